package x8;

/** The XML parser's checked parse error under the name the app calls; wraps JDOM2's. */
public class r_2 extends Exception {
    public r_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
