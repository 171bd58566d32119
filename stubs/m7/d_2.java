package m7;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The image loader under the name the app calls; hands on to Universal Image Loader. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 f() {
        return INSTANCE;
    }

    public void g(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    public void c(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
