/*
 * Base for ad adaptors that holds the context, a lifecycle state and the listener the host passed
 * to init, and blocks listener callbacks once the adaptor is destroyed. A caller builds the
 * adaptor and then calls init, which wraps the listener and hands the server parameters to the
 * subclass's checkParameters. The subclass later reports through getAdaptorListener. destroy flips
 * the state, and after that the wrapper drops every load and fullscreen event.
 * LayoutParamsResolver sizes the ad view from getAdType.
 */
package com.rentavik.lib.component;

import android.content.Context;
import android.view.ViewGroup;

import java.util.Map;

public abstract class AbstractAdaptor implements IRentavikAdaptor {

    public enum State {ACTIVE, DESTROYED}

    protected String mTag;

    private final Context mContext;
    private IRentavikAdaptorListener mAdaptorListener;
    /**
     * Only destroy assigns this, so an adaptor never goes back to ACTIVE.
     */
    private State mState = State.ACTIVE;

    protected AbstractAdaptor(Context context, String viewId) {
        mContext = context;
    }

    public void init(Map<String, ?> paramsFromServer, IRentavikAdaptorListener listener)
            throws IllegalArgumentException {
        // Wrapped before the check runs, so the listener is set even when checkParameters throws.
        mAdaptorListener = new AdaptorListenerWrapper(listener);
        checkParameters(paramsFromServer);
    }

    protected abstract void checkParameters(Map<String, ?> paramsFromServer);

    public Context getContext() {
        return mContext;
    }

    public IRentavikAdaptorListener getAdaptorListener() {
        return mAdaptorListener;
    }

    public State getState() {
        return mState;
    }

    public boolean isDestroyed() {
        return mState == State.DESTROYED;
    }

    protected LayoutParamsResolver getLayoutParamsResolver() {
        return new LayoutParamsResolver();
    }

    @Override
    public void destroy() {
        mState = State.DESTROYED;
    }

    public class LayoutParamsResolver {

        /**
         * Width always fills the parent; height also fills it for an interstitial and wraps the
         * content for a banner.
         */
        public ViewGroup.LayoutParams resolveParameters() {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getAdType() == RentavikAdType.INTERSTITIAL_AD_TYPE
                            ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public class AdaptorListenerWrapper implements IRentavikAdaptorListener {
        private final IRentavikAdaptorListener mListener;

        AdaptorListenerWrapper(IRentavikAdaptorListener listener) {
            mListener = listener;
        }

        @Override
        public void didLoad(String network, boolean fullscreen) {
            if (!isDestroyed()) mListener.didLoad(network, fullscreen);
        }

        @Override
        public void failedToLoad(String network, boolean fullscreen, String reason) {
            if (!isDestroyed()) mListener.failedToLoad(network, fullscreen, reason);
        }

        @Override
        public void shownFullscreen(FullscreenInfo info) {
            if (!isDestroyed()) mListener.shownFullscreen(info);
        }

        @Override
        public void dismissedFullscreen(FullscreenInfo info) {
            if (!isDestroyed()) mListener.dismissedFullscreen(info);
        }

        /**
         * The state is not checked here; whether a destroyed adaptor opens the URL depends on the
         * response handler the subclass returns.
         */
        public void clicked(String url) {
            getResponseHandler().handleResponse(url);
        }
    }
}
