package z1;

/** Stand-in for the ad service's ad listener: told when a load fails. */
public abstract class c_2 {
    public void l(l_2 error) {
    }
}
