package n7;

/** Image scale types under the name the app calls; each stands for Universal Image Loader's of the same name. */
public enum d_2 {
    EXACTLY
}
