/*
 * Rewards variant of the script adaptor, always fullscreen and always loaded by POST to a URL.
 * checkParameters forces fullscreen mode and takes the URL from the response, or from the response
 * data when the URL is missing, and rejects a null result. loadAd builds the rewards view; a
 * direct load shows the overlay at once with a loading bar, while a precache waits for the first
 * page to finish. Banner precaching is refused, and precaching an interstitial is the only action
 * it supports.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.view.View;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsFullscreenOverlay;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsView;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import java.util.Map;

final class RewardsScriptAdaptor extends RentavikBaseScriptAdaptor {

    /**
     * Name under which the rewards view exposes itself to the page's JavaScript.
     */
    private static final String SCRIPT_INTERFACE_NAME = "ScriptActivity";

    RewardsScriptAdaptor(Context context, String viewId) {
        super(context, viewId);
    }

    @Override
    protected void checkParameters(Map<String, ?> paramsFromServer)
            throws IllegalArgumentException {
        super.checkParameters(paramsFromServer);
        ResponseBean.ResponseData resData = getResponseData();
        
        // Rebuilds the URL provider that the parent has already set, so the fallback below can
        // change its URL.
        mUrlProvider = new UrlProvider(resData.getUrl());
        // Forced on whatever the response flags say, so the interstitial slot and the fullscreen
        // client are always used.
        setFullscreen(true);
        mDataToPost = resData.getData();
        
        // Without a URL, the response data itself is used as the URL.
        if (mUrlProvider.getUrl() == null) {
            mUrlProvider.setUrl(mDataToPost);
        }

        Utils.checkNotNull(mUrlProvider.getUrl(),
                "Url for rewards can not be null");
    }

    /** Its url is checked instead. */
    @Override
    protected void checkScriptContent() {
    }

    @Override
    public View getNewAd() {
        // Rewards never return a banner view; the overlay is shown instead.
        loadAd(false);
        return null;
    }

    private void loadAd(boolean precache) {
        setPrecacheInterstitialRequest(precache);
        WebViewFactory factory = new WebViewFactory(
                getContext(), getResponseData(), getFullResponse());
        factory.createImplementation(this, isFullscreen());
        if (!precache) {
            // Not precaching: the overlay is shown before the page loads; onShowOverlay then shows
            // the loading bar.
            onInterstitialHtmlLoaded();
        } else {
            // Precaching: the overlay is built only after the first page has finished.
            getWebView().setWebViewClient(new InterstitialLoadedWebViewClient());
        }
        String postUrl = mUrlProvider.getUrl();
        // The != compares references, so when the URL and the data are the same String object no
        // body is posted.
        String data = postUrl != mDataToPost ? mDataToPost : null;
        postRequest(postUrl, data);
    }

    @Override
    public View precacheAd() {
        LOG.logInfo(mTag, "Precache rewards banner currently not supported");
        return null;
    }

    @Override
    protected ScriptInterstitialOverlay<?> createFullscreenOverlay() {
        return new RewardsFullscreenOverlay((RewardsView) getWebView());
    }

    @Override
    public void precacheInterstitialAd() {
        loadAd(true);
    }

    @Override
    public IRentavikAdaptor.RentavikAdType getAdType() {
        return IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE;
    }

    @Override
    public boolean supports(String action) {
        // Only the precache-interstitial action is supported; every other action code, and null,
        // returns false.
        return IRentavikAdaptor.AdaptorAction.PRECACHE_INTERSTITIAL.getCode().equals(action);
    }

    @Override
    public void rewardsViewCreated(RewardsView view) {
        super.rewardsViewCreated(view);
        // Registered after the view is stored, so the page can call the view's own methods.
        view.addJavascriptInterface(view, SCRIPT_INTERFACE_NAME);
    }

    @Override
    public void onShowOverlay() {
        super.onShowOverlay();
        // The loading bar appears only for overlays shown at once; a precached one is shown after
        // its page has loaded.
        if (!isPrecacheInterstitialRequest()) {
            ((LoadingAwareWebView) getWebView()).showLoadingBar();
        }
    }

    @Override
    @Deprecated
    protected FullscreenParams createParametersObject () {
        FullscreenParams p = new FullscreenParams();
        p.getScriptsParams().setInterstitialShowtime(getResponseData().getInterstitialShowtime());
        return p;
    }
}
