package x8;

import org.jdom2.Document;

/** An XML document under the name the app calls; hands on to JDOM2. */
public class k_2 {
    private final Document document;

    public k_2(Document document) {
        this.document = document;
    }

    public l_2 i() {
        return new l_2(document.getRootElement());
    }
}
