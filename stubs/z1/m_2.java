package z1;

/** Stand-in for the ad service's media content: it has a video controller. */
public class m_2 {
    private final v_2 videoController = new v_2();

    public v_2 getVideoController() {
        return videoController;
    }
}
