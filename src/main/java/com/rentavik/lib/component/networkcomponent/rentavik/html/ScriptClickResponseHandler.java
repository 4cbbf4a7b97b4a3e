/*
 * Opens a clicked ad URL with an ACTION_VIEW Intent through the given context.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.ITrackClickResponseHandler;

class ScriptClickResponseHandler implements ITrackClickResponseHandler {

    private final Context mContext;
    private final AbstractAdaptor.State mState;
    private final UrlProvider mUrlProvider;

    ScriptClickResponseHandler(Context context, AbstractAdaptor.State state, UrlProvider urlProvider) {
        mContext = context;
        mState = state;
        mUrlProvider = urlProvider;
    }

    @Override
    public void handleResponse(String url) {
        // Checks the state that was passed in when the handler was built.
        if (mState == AbstractAdaptor.State.DESTROYED) {
            return;
        }
        // A null URL falls back to the ad's own URL from the provider; any other URL is opened as
        // given.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url != null ? url : mUrlProvider.getUrl())));
    }
}
