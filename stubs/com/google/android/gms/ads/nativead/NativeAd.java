package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import z1.m_2;

/**
 * Stand-in for the ad service's native ad: its headline is the ad unit it was loaded for; it has
 * no body, call to action or icon, and media content without video.
 */
public class NativeAd {
    /** Set only by a test's own call: native ads then come without media content. */
    public static boolean withoutMediaContent = false;
    private final String headline;
    private final m_2 mediaContent = withoutMediaContent ? null : new m_2();

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An ad image. */
    public interface Image {
        Drawable a();
    }

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public String c() {
        return headline;
    }

    public Image d() {
        return null;
    }

    public m_2 e() {
        return mediaContent;
    }
}
