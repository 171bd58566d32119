/*
 * Holds two strings, roku_remove_native_ads_id and roku_remove_interstitial_ads_id, set through
 * the two-argument constructor or the setters and read through the getters. @Keep stops code
 * shrinking from removing or renaming the class and its members, so field and method names stay as
 * written.
 */
package onn.tv.remote.tvremote.roku;

import androidx.annotation.Keep;

@Keep
public class ApplicationModal {
    private String roku_remove_native_ads_id;
    private String roku_remove_interstitial_ads_id;

    public ApplicationModal(String roku_remove_native_ads_id, String roku_remove_interstitial_ads_id) {
        this.roku_remove_native_ads_id = roku_remove_native_ads_id;
        this.roku_remove_interstitial_ads_id = roku_remove_interstitial_ads_id;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ApplicationModal() {

    }

    public String getRoku_remove_interstitial_ads_id() {
        return roku_remove_interstitial_ads_id;
    }

    public String getRoku_remove_native_ads_id() {
        return roku_remove_native_ads_id;
    }

    public void setRoku_remove_interstitial_ads_id(String roku_remove_interstitial_ads_id) {
        this.roku_remove_interstitial_ads_id = roku_remove_interstitial_ads_id;
    }

    public void setRoku_remove_native_ads_id(String roku_remove_native_ads_id) {
        this.roku_remove_native_ads_id = roku_remove_native_ads_id;
    }
}
