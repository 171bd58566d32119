package com.google.ads.consent;

/** Stand-in for the consent library's status. */
public enum ConsentStatus {
    UNKNOWN,
    /**
     * No PERSONALIZED constant, unlike the consent library's enum.
     */
    NON_PERSONALIZED
}
