package o2;

import z1.w_2;

/** Stand-in for the ad service's native ad options and their builder. */
public class b_2 {
    public static class a_2 {
        public a_2 h(w_2 videoOptions) {
            return this;
        }

        public a_2 d(int choicesPlacement) {
            return this;
        }

        public a_2 f(boolean requestMultipleImages) {
            return this;
        }

        public b_2 a() {
            // Options set are dropped, unlike the real builder.
            return new b_2();
        }
    }
}
