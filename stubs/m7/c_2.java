package m7;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** Image display options under the name the app calls; hands on to Universal Image Loader. */
public class c_2 {
    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class b_2 {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public b_2 z(int imageOnLoading) {
            builder.showImageOnLoading(imageOnLoading);
            return this;
        }

        public b_2 y(n7.d_2 scaleType) {
            builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
            return this;
        }

        public b_2 t(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public b_2 v(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public b_2 w(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public c_2 u() {
            return new c_2(builder.build());
        }
    }
}
