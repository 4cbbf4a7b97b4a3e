/*
 * Version string the bridge reports when a page calls getSdkVersion.
 */
package com.rentavik.lib.constants;

public final class Constants {

    public static final String SDK_VERSION = "1.0.0";
}
