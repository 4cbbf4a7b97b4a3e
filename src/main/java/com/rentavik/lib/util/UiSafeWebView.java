/*
 * WebView with JavaScript enabled that also takes lifecycle calls as IActivityLifeCycleAware.
 * Pause and resume map to the WebView's own methods, and destroy first closes any overlay the view
 * sits in.
 */
package com.rentavik.lib.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.OverlayContainer;

public class UiSafeWebView extends WebView implements IActivityLifeCycleAware {

    private OverlayContainer<?> mHostingOverlay;

    public UiSafeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Posted to the UI thread when called from another, as a page's script does. */
    @Override
    public void loadUrl(String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.loadUrl(url);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> super.loadUrl(url));
        }
    }

    public void setHostingOverlay(OverlayContainer<?> hostingOverlay) {
        mHostingOverlay = hostingOverlay;
    }

    @Override
    public void onPause(Activity activity) {
        onPause();
    }

    @Override
    public void onResume(Activity activity) {
        onResume();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Hidden before destroy, so the overlay's pause and close listener run while the view
        // still exists; a null or already-hidden overlay is skipped.
        if (mHostingOverlay != null && mHostingOverlay.isShowing()) {
            mHostingOverlay.hideOverlayed();
        }
        destroy();
    }
}
