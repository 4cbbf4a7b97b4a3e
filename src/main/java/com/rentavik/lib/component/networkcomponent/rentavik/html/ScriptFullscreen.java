/*
 * Builds a web view in an interstitial overlay, applies the show time stored for the URL, and when
 * the overlay closes clears that entry and finishes the activity.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.app.Activity;

import com.rentavik.lib.component.networkcomponent.rentavik.OverlayContainer;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.util.UiSafeWebView;

/** The older launch: the url full screen in RentavikFullscreenActivity. */
@Deprecated
public class ScriptFullscreen implements OverlayContainer.IOverlayListener {

    public static final int IMPLEMENTATION_ID = 1;

    /**
     * True from construction until onCloseOverlay, and shared by every instance.
     */
    static boolean sIsShowing;

    private final Activity mActivity;
    private final String mUrl;

    public ScriptFullscreen(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
        UiSafeWebView webView = new UiSafeWebView(activity);
        ScriptInterstitialOverlay<UiSafeWebView> overlay = new ScriptInterstitialOverlay<>(webView);
        var params = RentavikFullscreenConfiguration.getFullscreenParams(url);
        overlay.setOverlayShowTime(params == null ? null : params.getScriptsParams().getInterstitialShowtime());
        // Set before showOverlayed, which calls the listener at once.
        overlay.setOverlayListener(this);
        webView.loadUrl(url);
        sIsShowing = true;
        overlay.showOverlayed();
    }

    @Override
    public void onShowOverlay() {
    }

    @Override
    public void onCloseOverlay() {
        sIsShowing = false;
        // Drops the parameters stored for this URL, so the static map does not keep them after the
        // ad closes.
        RentavikFullscreenConfiguration.removeFullscreenParams(mUrl);
        mActivity.finish();
    }
}
