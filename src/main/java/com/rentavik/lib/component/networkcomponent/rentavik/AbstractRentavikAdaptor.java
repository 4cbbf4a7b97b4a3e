/*
 * Adaptor base that takes its ad response from the "response" entry of the server parameters, and
 * can build an Intent for RentavikFullscreenActivity after storing fullscreen parameters under the
 * ad URL.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;
import android.content.Intent;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import java.util.Map;

public abstract class AbstractRentavikAdaptor extends AbstractAdaptor {

    private ResponseBean mResponse;

    protected AbstractRentavikAdaptor(Context context, String viewId) {
        super(context, viewId);
    }

    @Override
    protected void checkParameters(Map<String, ?> paramsFromServer) throws IllegalArgumentException {
        // A missing entry throws IllegalArgumentException; an entry of another type throws
        // ClassCastException on the cast below.
        Object response = paramsFromServer.get("response");
        Utils.checkNotNull(response, "Response is null");
        mResponse = (ResponseBean) response;
    }

    public ResponseBean getFullResponse() {
        return mResponse;
    }

    public ResponseBean.ResponseData getResponseData() {
        // Null when the response JSON had no responseData object.
        return mResponse.getResponseData();
    }

    @Override
    @Deprecated
    public Intent getIntent() {
        RentavikFullscreenConfiguration.putFullscreenParams(getResponseData().getUrl(), createParametersObject());
        return new Intent(getContext(), RentavikFullscreenActivity.class);
    }

    @Deprecated
    protected abstract FullscreenParams createParametersObject();
}
