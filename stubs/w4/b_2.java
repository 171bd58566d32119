package w4;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import z4.e_2;

/** Stand-in for the app store's review manager. */
public interface b_2 {
    /** Requests the info that a review flow needs. */
    e_2<ReviewInfo> b();

    /** Launches the review flow. */
    e_2<Void> a(Activity activity, ReviewInfo reviewInfo);
}
