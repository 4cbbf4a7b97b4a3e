/*
 * Mutable ad URL that the click listener and the click handler share, so setUrl changes both.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

class UrlProvider {

    private String mUrl;

    UrlProvider(String url) {
        mUrl = url;
    }

    String getUrl() {
        return mUrl;
    }

    void setUrl(String url) {
        mUrl = url;
    }
}
