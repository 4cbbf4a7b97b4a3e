/*
 * Decorator that frames interstitial content in a CloseableContainer made by the subclass, whose
 * close button runs the given listener.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.view.View;

import com.rentavik.lib.component.networkcomponent.rentavik.html.CloseableContainer;

public abstract class DefaultInterstitialDecorator implements RentavikFullscreenActivity.IDecorator {

    protected abstract CloseableContainer<?> createContainer(Activity activity);

    @Override
    public View decorate(View content, View.OnClickListener closeListener) {
        // The content view must have been built with an Activity context, or this cast fails.
        CloseableContainer<?> container = createContainer((Activity) content.getContext());
        container.setContent(content, closeListener);
        return container;
    }
}
