/*
 * Callbacks an adaptor sends its host about loading and about fullscreen ads appearing and going
 * away; FullscreenInfo is an immutable pair of the network name and an activity flag.
 */
package com.rentavik.lib.component;

public interface IRentavikAdaptorListener {

    void didLoad(String network, boolean fullscreen);
    void failedToLoad(String network, boolean fullscreen, String reason);
    void shownFullscreen(FullscreenInfo info);
    void dismissedFullscreen(FullscreenInfo info);

    class FullscreenInfo {
        private final String mNetworkName;
        private final boolean mActivity;

        public FullscreenInfo(String networkName, boolean activity) {
            mNetworkName = networkName;
            mActivity = activity;
        }

        public String getNetworkName() {
            return mNetworkName;
        }

        public boolean isActivity() {
            return mActivity;
        }
    }
}
