package z1;

import android.os.Bundle;

/** Stand-in for the ad service's ad request and its builder. */
public class f_2 {
    public static class a_2 {
        /**
         * Extras are dropped, unlike the real request builder.
         */
        public a_2 b(Class<?> adapter, Bundle extras) {
            return this;
        }

        public f_2 c() {
            return new f_2();
        }
    }
}
