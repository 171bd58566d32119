package x8;

import org.jdom2.Attribute;

/** An XML attribute under the name the app calls; hands on to JDOM2. */
public class a_2 {
    private final Attribute attribute;

    a_2(Attribute attribute) {
        this.attribute = attribute;
    }

    /** The attribute's value. */
    public String q() {
        return attribute.getValue();
    }
}
