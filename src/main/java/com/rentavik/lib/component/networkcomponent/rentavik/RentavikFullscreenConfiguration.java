/*
 * Process-wide map from ad URL to FullscreenParams, filled before the fullscreen launch and
 * cleared when it closes; a second put for the same URL replaces the first.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import java.util.HashMap;
import java.util.Map;

public final class RentavikFullscreenConfiguration {

    private static final Map<String, FullscreenParams> sParams = new HashMap<>();

    public static void putFullscreenParams(String url, FullscreenParams params) {
        sParams.put(url, params);
    }

    public static FullscreenParams getFullscreenParams(String url) {
        return sParams.get(url);
    }

    public static void removeFullscreenParams(String url) {
        sParams.remove(url);
    }
}
