/*
 * Chooses the script adaptor for a server response and initializes it with the response and the
 * listener.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.network.beans.CreativeDataType;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import java.util.Collections;

public final class ScriptAdaptorFactory {

    public static IRentavikAdaptor createAdaptor(Context context, String viewId, ResponseBean response,
            IRentavikAdaptorListener listener) {
        // Data type code 4 gives RewardsScriptAdaptor; a missing, out-of-range or any other code
        // gives the base adaptor.
        RentavikBaseScriptAdaptor adaptor = Utils.getDataTypeByCode(response.getResponseData().getDataType())
                == CreativeDataType.CreativeDataType_rewards ? new RewardsScriptAdaptor(context, viewId)
                : new RentavikBaseScriptAdaptor(context, viewId);
        // AbstractRentavikAdaptor.checkParameters reads the "response" key; init can throw
        // IllegalArgumentException for content the adaptor refuses.
        adaptor.init(Collections.singletonMap("response", response), listener);
        return adaptor;
    }
}
