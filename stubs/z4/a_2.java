package z4;

/** Stand-in for the app store's on-complete listener. */
public interface a_2<T> {
    void a(e_2<T> task);
}
