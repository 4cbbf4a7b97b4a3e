/*
 * Contract an ad adaptor offers its host: building or precaching a banner or interstitial view,
 * showing it, forwarding lifecycle calls, and the deprecated methods of the older Activity-based
 * launch.
 */
package com.rentavik.lib.component;

import android.content.Intent;
import android.view.View;

public interface IRentavikAdaptor {

    enum RentavikAdType {BANNER_AD_TYPE, INTERSTITIAL_AD_TYPE}

    enum AdaptorAction {
        PRECACHE_INTERSTITIAL;

        /**
         * The code string that supports(String) is asked with for this action.
         */
        public String getCode() {
            return "precacheInterstitial";
        }
    }

    View getNewAd();
    View precacheAd();
    void precacheInterstitialAd();
    void showPrecachedInterstitialAd();
    void pause();
    void resume();
    void destroy();
    RentavikAdType getAdType();
    String getNetworkName();
    boolean supports(String action);
    ITrackClickResponseHandler getResponseHandler();

    @Deprecated
    Intent getIntent();
    @Deprecated
    boolean isAllowedToLaunch();
    @Deprecated
    void beforeLaunch();
    @Deprecated
    void onActivityNotFound(String destActivityClassName);
}
