package j7;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Universal Image Loader's MD5 disk-cache file-name generator under the name the app calls. */
public class c_2 extends Md5FileNameGenerator {
}
