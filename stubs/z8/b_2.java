package z8;

import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import java.io.IOException;
import java.io.Reader;

import x8.k_2;
import x8.r_2;

/** The XML document builder under the name the app calls; hands on to JDOM2's SAXBuilder. */
public class b_2 {
    private final SAXBuilder builder = new SAXBuilder();

    public k_2 a(Reader reader) throws r_2, IOException {
        try {
            return new k_2(builder.build(reader));
        } catch (JDOMException e) {
            throw new r_2(e);
        }
    }
}
