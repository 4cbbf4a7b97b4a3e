/*
 * Lays a child view over a parent ViewGroup inside a container the subclass builds, and forwards
 * lifecycle calls to the child. showOverlayed builds the container, lets the subclass place the
 * child, adds the container to the parent at full size, resumes the child and tells the listener;
 * hideOverlayed undoes these steps. setOverlayListener must be called before either method, since
 * both call the listener without a null check.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.util.LoggerExt;

public abstract class OverlayContainer<T extends View & IActivityLifeCycleAware> implements IActivityLifeCycleAware {

    protected static final LoggerExt LOG = LoggerExt.getInstance();
    protected static final String TAG = "OverlayContainer";

    public interface IOverlayListener {
        void onShowOverlay();
        void onCloseOverlay();
    }

    private final ViewGroup mParent;
    private final T mChild;
    private ViewGroup mContainer;
    protected boolean mShown;
    private IOverlayListener mOverlayListener;

    public OverlayContainer(ViewGroup parent, T child) {
        mParent = parent;
        mChild = child;
    }

    protected abstract View addChildToLayout(ViewGroup containerLayout, T childView);

    protected abstract ViewGroup createContainerLayout();

    /**
     * Returns at once while mShown is set, so repeated calls don't stack containers on the parent.
     */
    public void showOverlayed() {
        if (mShown) {
            return;
        }
        mShown = true;
        mContainer = createContainerLayout();
        addChildToLayout(mContainer, mChild);
        mParent.addView(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Passes null since the overlay holds no Activity.
        onResume(null);
        mOverlayListener.onShowOverlay();
    }

    public void hideOverlayed() {
        // Showing is judged by the container reference, which is cleared below, so a second hide
        // returns early.
        if (!isShowing()) {
            return;
        }
        mParent.removeView(mContainer);
        mContainer = null;
        onPause(null);
        mOverlayListener.onCloseOverlay();
    }

    public boolean isShowing() {
        return mContainer != null;
    }

    public void setOverlayListener(IOverlayListener overlayListener) {
        mOverlayListener = overlayListener;
    }

    public T getChildView() {
        return mChild;
    }

    public Context getContext() {
        return mChild.getContext();
    }

    @Override
    public void onPause(Activity activity) {
        mChild.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mChild.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mChild.onDestroy(activity);
    }
}
