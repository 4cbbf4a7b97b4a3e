/*
 * UiSafeWebView that can show a ProgressBar over itself and hides it once the page reports full
 * progress.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.rentavik.lib.util.UiSafeWebView;

public class LoadingAwareWebView extends UiSafeWebView {

    private ProgressBar mLoadingBar;

    public LoadingAwareWebView(Context context) {
        super(context);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Before showLoadingBar runs, the bar is null and progress is ignored.
                if (newProgress >= 100 && mLoadingBar != null) {
                    mLoadingBar.setVisibility(GONE);
                }
            }
        });
    }

    public void showLoadingBar() {
        // Each call adds a new bar, and only the latest one is hidden.
        mLoadingBar = new ProgressBar(getContext());
        addView(mLoadingBar);
    }
}
