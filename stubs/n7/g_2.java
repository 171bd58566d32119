package n7;

/** Task orders under the name the app calls; each stands for Universal Image Loader's of the same name. */
public enum g_2 {
    LIFO
}
