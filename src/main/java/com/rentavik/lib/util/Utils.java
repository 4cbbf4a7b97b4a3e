/*
 * Small helpers: a null check that throws IllegalArgumentException, a data type lookup by code,
 * and the UTF-8 bytes of a string.
 */
package com.rentavik.lib.util;

import com.rentavik.lib.network.beans.CreativeDataType;

import java.nio.charset.StandardCharsets;

public final class Utils {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static CreativeDataType getDataTypeByCode(Integer code) {
        CreativeDataType[] types = CreativeDataType.values();
        // Example: 2 gives mraid, while null, -1 or 5 give html.
        return code != null && code >= 0 && code < types.length ? types[code] : CreativeDataType.CreativeDataType_html;
    }

    public static byte[] getParamsBytes(String params) {
        return params.getBytes(StandardCharsets.UTF_8);
    }
}
