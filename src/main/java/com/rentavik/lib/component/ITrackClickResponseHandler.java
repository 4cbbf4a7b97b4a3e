/*
 * Acts on a URL the user clicked in an ad.
 */
package com.rentavik.lib.component;

public interface ITrackClickResponseHandler {

    void handleResponse(String url);
}
