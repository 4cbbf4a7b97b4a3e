/*
 * UiSafeWebView subtype that WebViewFactory builds for data type code 3.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html.ormma;

import android.content.Context;

import com.rentavik.lib.util.UiSafeWebView;

public class OrmmaView extends UiSafeWebView {

    public OrmmaView(Context context) {
        super(context);
    }
}
