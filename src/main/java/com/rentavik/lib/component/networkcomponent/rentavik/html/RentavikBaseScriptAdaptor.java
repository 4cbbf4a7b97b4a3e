/*
 * Shows a script or HTML creative from the ad response in a web view, either as a banner or as a
 * fullscreen overlay. checkParameters reads the response first and decides fullscreen mode, the
 * URL and the inline content. getNewAd then has WebViewFactory build a view, which the
 * view-created callbacks store in the banner or interstitial slot, and loads inline content, a GET
 * or a POST into it. In fullscreen mode the first finished page calls onInterstitialHtmlLoaded,
 * which builds the overlay and either shows it at once or reports a precached load. The overlay
 * callbacks pause the banner while the overlay is up, and resume it afterwards.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.ITrackClickResponseHandler;
import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.AbstractRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.component.networkcomponent.rentavik.FullscreenParams;
import com.rentavik.lib.component.networkcomponent.rentavik.OverlayContainer;
import com.rentavik.lib.component.networkcomponent.rentavik.html.mraid.MraidView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ormma.OrmmaView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsView;
import com.rentavik.lib.network.beans.CreativeDataType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.UiSafeWebView;
import com.rentavik.lib.util.Utils;

import java.util.Map;

class RentavikBaseScriptAdaptor extends AbstractRentavikAdaptor
        implements WebViewFactory.IViewConfigurator, WebViewFactory.IFactoryCallback, OverlayContainer.IOverlayListener {

    protected static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Network name reported to the adaptor listener.
     */
    protected static final String NETWORK_NAME = "rentavikScript";
    /**
     * Passed to both shownFullscreen and dismissedFullscreen so the listener gets the same network
     * name and flag for each overlay.
     */
    static final IRentavikAdaptorListener.FullscreenInfo FULLSCREEN_INFO =
            new IRentavikAdaptorListener.FullscreenInfo(NETWORK_NAME, false);

    /**
     * Inline creative, used only when the response has no URL; getNewAd clears it after loading
     * it.
     */
    protected String mScriptContent;
    /**
     * Body posted to the URL for non-redirect creatives; it holds the same response data as
     * mScriptContent.
     */
    protected String mDataToPost;

    /**
     * Chooses the slot that getWebView and setWebView use, whether getNewAd returns a view, and
     * the ad type; onCloseOverlay clears it.
     */
    private boolean mFullscreen;
    protected UrlProvider mUrlProvider;
    private boolean mPrecacheInterstitialRequest;

    /**
     * Kept as two slots so the banner can be paused behind an overlay and resumed once the overlay
     * is closed.
     */
    private UiSafeWebView mBannerView, mInterstitialView;
    private ScriptInterstitialOverlay<?> mScriptFullscreen;

    /**
     * Set by onShowOverlay and read once by pause(), which then clears it.
     */
    private boolean mSkipPause;

    RentavikBaseScriptAdaptor(Context context, String viewId) {
        super(context, viewId);
        mTag = "RentavikScriptAdaptor" + viewId;
    }

    @Override
    protected void checkParameters(Map<String, ?> paramsFromServer) throws IllegalArgumentException {
        // Parent checks run before any field is taken from the response data.
        super.checkParameters(paramsFromServer);
        ResponseBean.ResponseData resData = getResponseData();

        // Fullscreen mode is settled here because getWebView, setWebView and getAdType all depend
        // on it.
        setFullscreen(resData);
        mUrlProvider = new UrlProvider(resData.getUrl());
        mScriptContent = resData.getData();
        mDataToPost = resData.getData();

        // Inline content is required only without a URL, since only then does getNewAd load it;
        // with a URL, null data just means a POST with no body.
        if (mUrlProvider.getUrl() == null) {
            checkScriptContent();
        }
    }

    /**
     * Subclasses that need no inline content override this with an empty body.
     */
    protected void checkScriptContent() {
        Utils.checkNotNull(mScriptContent,
                "Script content is null");
    }

    /**
     * Fullscreen when the offer's interstitial flag equals 1 or, failing that, the full response's
     * offer flag equals 1; null or any other value gives a banner. Comparing through
     * Integer.valueOf(1).equals avoids unboxing a null flag.
     */
    private void setFullscreen(ResponseBean.ResponseData resData) {
        Integer isInter = resData.getIsInterstital();
        // Check if the offer is interstital
        mFullscreen = Integer.valueOf(1).equals(isInter);

        if (!mFullscreen) {
            // If not, check the offer flag of the full response
            isInter = getFullResponse().getOffer();
            mFullscreen = Integer.valueOf(1).equals(isInter);
        }
    }

    @Override
    public ITrackClickResponseHandler getResponseHandler() {
        // A new handler is built on each call from the current state and URL provider.
        return new ScriptClickResponseHandler(getContext(), getState(), mUrlProvider);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void resume() {
        UiSafeWebView view = getWebView();
        if (view != null) {
            // The context is cast to Activity, so this adaptor must be created with an Activity
            // context.
            view.onResume((Activity) getContext());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void pause() {
        UiSafeWebView view = getWebView();
        // If onShowOverlay has just set the flag, this one pause is skipped; the flag is cleared
        // either way, so the next pause acts normally.
        if (!mSkipPause && view != null) {
            view.onPause((Activity) getContext());
        }
        mSkipPause = false;
    }

    @Override
    public View getNewAd() {
        // A direct request is not a precache; precacheInterstitialAd sets the flag to true after
        // this method returns.
        mPrecacheInterstitialRequest = false;

        // Must run before the loads below, because it creates the view that getWebView returns.
        createComponent();
        CreativeDataType currentType = Utils.getDataTypeByCode(getResponseData().getDataType());
        String url = mUrlProvider.getUrl();

        // Three cases: no URL loads the inline content, a redirect data type loads the URL with
        // GET, any other type posts mDataToPost to it.
        if (url == null) {
            // Loaded with no base URL and no MIME type, as UTF-8; the field is then cleared.
            getWebView().loadDataWithBaseURL(null, mScriptContent, null, "utf-8", null);
            mScriptContent = null;
        } else {
            if (currentType == CreativeDataType.CreativeDataType_redirect) {
                getRequest(url);
            } else {
                postRequest(url, mDataToPost);
            }
        }

        // Fullscreen ads return no view; they appear later through the overlay once the page has
        // finished loading.
        return mFullscreen ? null : getWebView();
    }

    protected void postRequest(String url, String params) {
        // Null params send a POST with a null body.
        byte[] postData = null;
        if (params != null) {
            postData = Utils.getParamsBytes(params);
        }
        getWebView().postUrl(url, postData);
    }

    private void getRequest(String url) {
        getWebView().loadUrl(url);
    }

    @Override
    public View precacheAd() {
        return getNewAd();
    }

    @Override
    public void precacheInterstitialAd() {
        precacheAd();
        // Set after precacheAd because getNewAd resets the flag; the page-finished callback fires
        // later and reads true, so the overlay is kept for showPrecachedInterstitialAd.
        mPrecacheInterstitialRequest = true;
    }

    @Override
    public void showPrecachedInterstitialAd() {
        // Does nothing until the first page has finished, since only onInterstitialHtmlLoaded
        // creates the overlay.
        if (mScriptFullscreen != null) {
            mScriptFullscreen.showOverlayed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // Only a lifecycle-aware view is destroyed and removed from its slot, and the slot is the
        // one picked by the current fullscreen mode.
        WebView webView = getWebView();
        if (webView instanceof IActivityLifeCycleAware) {
            ((IActivityLifeCycleAware) webView).onDestroy(null);
            setWebView(null);
        }
    }

    @Override
    public IRentavikAdaptor.RentavikAdType getAdType() {
        return mFullscreen ? IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE :
                IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public boolean supports(String action) {
        return true;
    }

    /**
     * Creates the web view implementation and sets its web view client.
     */
    private void createComponent() {
        // The factory is given this adaptor as configurator and callback; getWebView below relies
        // on one of the view-created callbacks having stored the new view through setWebView.
        WebViewFactory factory = new WebViewFactory(getContext(), getResponseData(),
                getFullResponse());
        factory.createImplementation(this, mFullscreen);
        // Banners get a client that reports to the listener; fullscreen views get a client that
        // waits for the page to finish before building the overlay.
        if (!mFullscreen) {
            getWebView().setWebViewClient(new ScriptBannerWebClient(
                    (AbstractAdaptor.AdaptorListenerWrapper) getAdaptorListener(), NETWORK_NAME,
                    mFullscreen, mUrlProvider));
        } else {
            getWebView().setWebViewClient(new InterstitialLoadedWebViewClient());
        }
    }

    protected class InterstitialLoadedWebViewClient extends WebViewClient {
        /**
         * Keeps onInterstitialHtmlLoaded to one run per client even when onPageFinished fires
         * again for later pages or redirects, and skips it once the adaptor is destroyed.
         */
        private boolean mFired;

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!mFired && !isDestroyed()) {
                onInterstitialHtmlLoaded();
                mFired = true;
            }
        }
    }

    protected void onInterstitialHtmlLoaded() {
        // The earlier overlay is kept only to check whether it is still on screen.
        ScriptInterstitialOverlay<?> previous = mScriptFullscreen;
        mScriptFullscreen = createFullscreenOverlay();
        mScriptFullscreen.setOverlayListener(this);
        // The setter ignores a null or non-positive showtime and keeps the overlay default.
        mScriptFullscreen.setOverlayShowTime(getResponseData().getInterstitialShowtime());
        // A direct load shows the overlay unless an earlier one is still showing, which is
        // reported as a failure; a precache only reports didLoad and waits for
        // showPrecachedInterstitialAd.
        if (!mPrecacheInterstitialRequest) {
            if (previous != null && previous.isShowing()) {
                getAdaptorListener().failedToLoad(NETWORK_NAME, mFullscreen,
                        "An interstitial is already showing");
            } else {
                mScriptFullscreen.showOverlayed();
            }
        } else {
            getAdaptorListener().didLoad(NETWORK_NAME, true);
        }
    }

    protected ScriptInterstitialOverlay<?> createFullscreenOverlay() {
        return new ScriptInterstitialOverlay<>(getWebView());
    }

    @Override
    @Deprecated
    public Intent getIntent() {
        // Deprecated activity path: marks the intent with the script fullscreen implementation id
        // and the ad URL.
        Intent i = super.getIntent();
        i.putExtra("imlementationIdKey", ScriptFullscreen.IMPLEMENTATION_ID);
        i.putExtra("url", mUrlProvider.getUrl());
        return i;
    }

    @Override
    @Deprecated
    public boolean isAllowedToLaunch() {
        return !ScriptFullscreen.sIsShowing;
    }

    @Override
    @Deprecated
    public void onActivityNotFound(String destActivityClassName) {
        // Clears the showing flag and drops the params stored under this URL, so isAllowedToLaunch
        // allows a later launch.
        ScriptFullscreen.sIsShowing = false;
        RentavikFullscreenConfiguration.removeFullscreenParams(mUrlProvider.getUrl());
    }

    @Override
    @Deprecated
    public void beforeLaunch() {
    }

    @Deprecated
    protected FullscreenParams createParametersObject () {
        return new FullscreenParams();
    }

    @Override
    public void configure(RewardsView view) {
    }

    @Override
    public void configure(OrmmaView view) {
    }

    @Override
    public void configure(MraidView view) {
    }

    @Override
    public void configure(CloseableContainer<?> view) {
    }

    @Override
    public void configureFinally(WebView webView, View view, IActivityLifeCycleAware lifecycleAware) {
    }

    /**
     * Shared by every view-created callback: sizes the view and stores it in the slot picked by
     * fullscreen mode.
     */
    private void configureCommon(UiSafeWebView view) {
        view.setLayoutParams(getLayoutParamsResolver().resolveParameters());
        setWebView(view);
    }

    @Override
    public void rewardsViewCreated(RewardsView view) {
        configureCommon(view);
    }

    @Override
    public void ormmaViewCreated(OrmmaView view) {
        configureCommon(view);
    }

    @Override
    public void mraidViewCreated(MraidView view) {
        configureCommon(view);
    }

    @Override
    public void defaultViewCreated(UiSafeWebView view) {
        configureCommon(view);
        AbstractAdaptor.AdaptorListenerWrapper listener = (AbstractAdaptor.AdaptorListenerWrapper) getAdaptorListener();
        // The default view also gets a redirect click client that reports to the listener.
        getWebView().setWebViewClient(new RedirectClickListener(listener, NETWORK_NAME, true, mUrlProvider));
    }

    protected UiSafeWebView getWebView() {
        // Which view is returned depends on mFullscreen at call time, so after onCloseOverlay this
        // yields the banner view.
        return mFullscreen ? mInterstitialView : mBannerView;
    }

    protected void setWebView(UiSafeWebView view) {
        if (mFullscreen) {
            mInterstitialView = view;
        } else {
            mBannerView = view;
        }
    }

    public boolean isFullscreen() {
        return mFullscreen;
    }

    protected void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    @Override
    public void onShowOverlay() {
        // Pauses the banner behind the overlay, then reports the load and the fullscreen show to
        // the listener.
        if (mBannerView != null) {
            mBannerView.onPause(null);
        }
        // skip the next pause() call
        mSkipPause = true;
        IRentavikAdaptorListener listener = getAdaptorListener();
        listener.didLoad(NETWORK_NAME, true);
        listener.shownFullscreen(FULLSCREEN_INFO);
    }

    @Override
    public void onCloseOverlay() {
        getAdaptorListener().dismissedFullscreen(FULLSCREEN_INFO);
        // The interstitial view is destroyed and its slot emptied; clearing mFullscreen makes
        // getWebView, getAdType and getNewAd act in banner mode afterwards.
        mInterstitialView.onDestroy((Activity) getContext());
        mInterstitialView = null;
        mFullscreen = false;

        if (mBannerView != null) {
            mBannerView.onResume(null);
        }
    }

    public boolean isPrecacheInterstitialRequest() {
        return mPrecacheInterstitialRequest;
    }

    public void setPrecacheInterstitialRequest(boolean precacheInterstitialRequest) {
        mPrecacheInterstitialRequest = precacheInterstitialRequest;
    }

}
