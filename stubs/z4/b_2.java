package z4;

/** Stand-in for the app store's on-failure listener. */
public interface b_2 {
    void b(Exception e);
}
