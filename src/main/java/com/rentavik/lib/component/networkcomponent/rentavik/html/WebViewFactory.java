package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.view.View;
import android.webkit.WebView;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.html.mraid.MraidView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ormma.OrmmaView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsView;

final class WebViewFactory {

    interface IViewConfigurator {
        void configure(RewardsView view);
        void configure(OrmmaView view);
        void configure(MraidView view);
        void configure(CloseableContainer<?> view);
        void configureFinally(WebView webView, View view, IActivityLifeCycleAware lifecycleAware);
    }
}
