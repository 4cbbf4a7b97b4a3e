/*
 * Calls a hosted page makes into the SDK through its JavaScript interface.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

public interface IJsBridge {

    void closeActivity();
    void openExternalURL(String url);
    void getSdkVersion();
}
