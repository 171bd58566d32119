package com.google.ads.mediation.admob;

/** Stand-in for the ad service's adapter class, which only names whose request extras these are. */
public class AdMobAdapter {
}
