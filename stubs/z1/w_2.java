package z1;

/** Stand-in for the ad service's video options and their builder. */
public class w_2 {
    public static class a_2 {
        /**
         * startMuted is ignored, unlike the real builder.
         */
        public a_2 b(boolean startMuted) {
            return this;
        }

        public w_2 a() {
            return new w_2();
        }
    }
}
