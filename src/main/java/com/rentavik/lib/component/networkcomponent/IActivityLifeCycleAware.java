package com.rentavik.lib.component.networkcomponent;

import android.app.Activity;

/** The activity may be null. */
public interface IActivityLifeCycleAware {

    void onPause(Activity activity);
    void onResume(Activity activity);
    void onDestroy(Activity activity);
}
