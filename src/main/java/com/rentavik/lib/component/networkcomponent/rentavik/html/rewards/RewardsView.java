/*
 * LoadingAwareWebView subtype that WebViewFactory builds for data type code 4, rewards.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.rewards;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.rentavik.html.LoadingAwareWebView;

public class RewardsView extends LoadingAwareWebView {

    public RewardsView(Context context) {
        super(context);
    }
}
