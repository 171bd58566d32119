package x8;

import org.jdom2.Attribute;
import org.jdom2.Element;

import java.util.ArrayList;
import java.util.List;

/** An XML element under the name the app calls; hands on to JDOM2. */
public class l_2 {
    private final Element element;

    l_2(Element element) {
        this.element = element;
    }

    /** The child elements. */
    public List<l_2> x() {
        List<l_2> children = new ArrayList<>();
        for (Element child : element.getChildren()) {
            children.add(new l_2(child));
        }
        return children;
    }

    /** The attribute of that name, or null. */
    public a_2 r(String name) {
        Attribute attribute = element.getAttribute(name);
        return attribute == null ? null : new a_2(attribute);
    }

    /** The element's text. */
    public String e() {
        return element.getText();
    }
}
