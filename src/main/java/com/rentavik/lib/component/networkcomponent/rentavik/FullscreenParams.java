/*
 * Per-ad fullscreen settings; the single ScriptsParams object lives as long as its owner, and an
 * interstitial show time of null means none was set.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

public class FullscreenParams {

    private final ScriptsParams mScriptsParams = new ScriptsParams();

    public ScriptsParams getScriptsParams() {
        return mScriptsParams;
    }

    public static class ScriptsParams {
        private Integer mInterstitialShowtime;

        public Integer getInterstitialShowtime() {
            return mInterstitialShowtime;
        }

        public void setInterstitialShowtime(Integer interstitialShowtime) {
            mInterstitialShowtime = interstitialShowtime;
        }
    }
}
