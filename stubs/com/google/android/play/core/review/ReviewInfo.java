package com.google.android.play.core.review;

/** Stand-in for the app store's review info: a token for one review flow. */
public class ReviewInfo {
}
