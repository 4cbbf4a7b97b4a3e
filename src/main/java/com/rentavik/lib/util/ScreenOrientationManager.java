/*
 * Locks or frees an activity's requested orientation, and can later put back the orientation it
 * had before.
 */
package com.rentavik.lib.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ScreenOrientationManager {

    private final Activity mActivity;
    private int mDefaultOrientation;

    public ScreenOrientationManager(Activity activity) {
        mActivity = activity;
        mDefaultOrientation = activity.getRequestedOrientation();
    }

    public void setOrientation(boolean lock) {
        // Recorded on every call, so a restore returns to the orientation from just before the
        // latest call.
        mDefaultOrientation = mActivity.getRequestedOrientation();
        mActivity.setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED
                : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void restoreDefaultOrientation() {
        mActivity.setRequestedOrientation(mDefaultOrientation);
    }
}
