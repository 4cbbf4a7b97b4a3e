/*
 * WebViewClient that lets the ad's own URL load in the view and hands every other navigation to
 * the adaptor's click handling.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentavik.lib.component.AbstractAdaptor;

class RedirectClickListener extends WebViewClient {

    protected final AbstractAdaptor.AdaptorListenerWrapper mListener;
    protected final String mNetworkName;
    protected final boolean mFullscreen;
    private final UrlProvider mUrlProvider;

    RedirectClickListener(AbstractAdaptor.AdaptorListenerWrapper listener, String networkName, boolean fullscreen,
            UrlProvider urlProvider) {
        mListener = listener;
        mNetworkName = networkName;
        mFullscreen = fullscreen;
        mUrlProvider = urlProvider;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is read from the shared provider on each call, so setUrl takes effect at once;
        // returning true stops the WebView from loading the clicked page itself.
        if (url.equals(mUrlProvider.getUrl())) {
            return false;
        }
        mListener.clicked(url);
        return true;
    }
}
