/*
 * Builds the web view that fits a response's creative data type and hands it back through the
 * matching IFactoryCallback method. IViewConfigurator declares a configure step for each view
 * kind, plus a final step that receives the web view, the view to show and its lifecycle target.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.html.mraid.MraidView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ormma.OrmmaView;
import com.rentavik.lib.component.networkcomponent.rentavik.html.rewards.RewardsView;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.UiSafeWebView;
import com.rentavik.lib.util.Utils;

final class WebViewFactory {

    interface IViewConfigurator {
        void configure(RewardsView view);
        void configure(OrmmaView view);
        void configure(MraidView view);
        void configure(CloseableContainer<?> view);
        void configureFinally(WebView webView, View view, IActivityLifeCycleAware lifecycleAware);
    }

    interface IFactoryCallback {
        void rewardsViewCreated(RewardsView view);
        void ormmaViewCreated(OrmmaView view);
        void mraidViewCreated(MraidView view);
        void defaultViewCreated(UiSafeWebView view);
    }

    private final Context mContext;
    private final ResponseBean.ResponseData mResponseData;

    WebViewFactory(Context context, ResponseBean.ResponseData responseData, ResponseBean response) {
        mContext = context;
        mResponseData = responseData;
    }

    /**
     * Exactly one callback method runs per call, each time with a new view. Example: dataType 3
     * maps to ormma and calls ormmaViewCreated, while a null dataType, 0, 1 or anything from 5 up
     * falls through to the default UiSafeWebView.
     */
    void createImplementation(IFactoryCallback callback, boolean fullscreen) {
        switch (Utils.getDataTypeByCode(mResponseData.getDataType())) {
            case CreativeDataType_rewards:
                callback.rewardsViewCreated(new RewardsView(mContext));
                break;
            case CreativeDataType_mraid:
                callback.mraidViewCreated(new MraidView(mContext));
                break;
            case CreativeDataType_ormma:
                callback.ormmaViewCreated(new OrmmaView(mContext));
                break;
            default:
                callback.defaultViewCreated(new UiSafeWebView(mContext));
        }
    }
}
