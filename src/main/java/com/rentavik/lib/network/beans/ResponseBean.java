/*
 * Wraps an ad server's JSON reply and reads each field on demand, turning absent or JSON-null
 * values into Java null.
 */
package com.rentavik.lib.network.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBean {

    private final JSONObject mResponse;
    private final ResponseData mResponseData;

    public ResponseBean(String json) throws JSONException {
        mResponse = new JSONObject(json);
        JSONObject data = mResponse.optJSONObject("responseData");
        // Null when responseData is missing or is not an object, which callers of getResponseData
        // must allow for.
        mResponseData = data == null ? null : new ResponseData(data);
    }

    public Integer getOffer() {
        return getInteger(mResponse, "offer");
    }

    public ResponseData getResponseData() {
        return mResponseData;
    }

    private static Integer getInteger(JSONObject json, String key) {
        // isNull covers both a missing key and JSON null; a value that is present but not a number
        // reads as 0 through optInt.
        return json.isNull(key) ? null : json.optInt(key);
    }

    public static class ResponseData {
        private final JSONObject mData;

        ResponseData(JSONObject data) {
            mData = data;
        }

        public String getUrl() {
            // A url value that is not a string comes back in its string form.
            return mData.isNull("url") ? null : mData.optString("url");
        }

        public String getData() {
            return mData.isNull("data") ? null : mData.optString("data");
        }

        public Integer getIsInterstital() {
            return getInteger(mData, "isInterstital");
        }

        public Integer getDataType() {
            return getInteger(mData, "dataType");
        }

        public Integer getInterstitialShowtime() {
            return getInteger(mData, "interstitialShowtime");
        }
    }
}
