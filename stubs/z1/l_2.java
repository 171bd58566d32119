package z1;

/** Stand-in for the ad service's load error. */
public class l_2 extends a_2 {
    public l_2(String message) {
        super(message);
    }
}
