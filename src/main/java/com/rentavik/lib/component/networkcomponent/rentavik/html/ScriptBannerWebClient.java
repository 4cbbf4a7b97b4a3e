/*
 * Click-redirecting client that also reports the page load to the listener.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;

import com.rentavik.lib.component.AbstractAdaptor;

class ScriptBannerWebClient extends RedirectClickListener {

    private boolean mLoaded;

    ScriptBannerWebClient(AbstractAdaptor.AdaptorListenerWrapper listener, String networkName, boolean fullscreen,
            UrlProvider urlProvider) {
        super(listener, networkName, fullscreen, urlProvider);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only the first finished page reports didLoad, and none is reported once an error has
        // been seen; errors are reported on every call.
        if (!mLoaded) {
            mLoaded = true;
            mListener.didLoad(mNetworkName, mFullscreen);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mLoaded = true;
        mListener.failedToLoad(mNetworkName, mFullscreen, description);
    }
}
