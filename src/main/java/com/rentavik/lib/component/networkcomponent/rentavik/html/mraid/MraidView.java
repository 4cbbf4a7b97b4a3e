/*
 * UiSafeWebView subtype that WebViewFactory builds for data type code 2.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.mraid;

import android.content.Context;

import com.rentavik.lib.util.UiSafeWebView;

public class MraidView extends UiSafeWebView {

    public MraidView(Context context) {
        super(context);
    }
}
