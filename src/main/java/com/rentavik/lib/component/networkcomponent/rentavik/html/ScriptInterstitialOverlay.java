/*
 * Fullscreen overlay that places a web view, wrapped by a decorator, over the activity's decor
 * view. While shown, it turns on the fullscreen and no-limits window flags and restores them on
 * hide only if it added them itself, and it also changes and later restores the screen
 * orientation. The page gets a JavaScript bridge named "ScriptActivity" that can close the
 * overlay, open external URLs and ask for the SDK version. A handler closes the overlay after the
 * showtime; the timer is started on resume and cancelled on pause.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.DefaultInterstitialDecorator;
import com.rentavik.lib.component.networkcomponent.rentavik.OverlayContainer;
import com.rentavik.lib.constants.Constants;
import com.rentavik.lib.util.ScreenOrientationManager;
import com.rentavik.lib.util.UiSafeWebView;

/**
 * The child must be both a web view and lifecycle-aware, since the overlay calls loadUrl and
 * setHostingOverlay on it.
 */
public class ScriptInterstitialOverlay<T extends UiSafeWebView & IActivityLifeCycleAware> 
		extends OverlayContainer<T> implements View.OnClickListener, IJsBridge, Runnable {

    private final ScreenOrientationManager mScreenOrientationManager;
    private final Handler mHandler;
    /**
     * In seconds; autoClose multiplies by 1000, so the default 1800 closes after 30 minutes.
     */
    private int mOverlayShowTime = 1800;
    /**
     * Record whether each flag was already set before showing, so hideOverlayed clears only flags
     * this overlay added.
     */
    private boolean mHasDefaultFullscreenFlag;
    private boolean mHasDefaultNoLimitFlag;

	public ScriptInterstitialOverlay(T child) {
		// The container is the activity's decor view, so the child's context must be an Activity.
		super((ViewGroup) ((Activity) child.getContext())
				.getWindow().getDecorView(), child);
        child.addJavascriptInterface(this, "ScriptActivity");
        // Created on the constructing thread's looper; closes and auto-close timeouts run there.
        mHandler = new Handler();
        mScreenOrientationManager = new ScreenOrientationManager(
                (Activity) ((Activity) child.getContext())
                        .getWindow().getContext());
	}

	@Override
	protected View addChildToLayout(ViewGroup containerLayout, T childView) {
		// A decorator registered for "rentavikScript" takes precedence; otherwise the default one
		// wraps the child in this overlay's closeable container.
		RentavikFullscreenActivity.IDecorator decor = RentavikFullscreenActivity
				.getDecorator("rentavikScript");

		if (decor == null) {
			decor = new DefaultInterstitialDecorator() {

				@Override
				protected CloseableContainer<T> createContainer(
						Activity activity) {
					return ScriptInterstitialOverlay.this.createCloseableContainer();
				}
			};
		}

        View decoratedView = decor.decorate(childView, this);
        // A null result from the decorator falls back to the bare child view.
        if (decoratedView == null) {
            LOG.logWarning(TAG,
                    "Decorate view is null! Will use original one.");
            decoratedView = childView;
        }
        
        childView.requestFocus(View.FOCUS_DOWN);
        containerLayout.addView(decoratedView);
        return decoratedView;
	}

    /**
     * Subclasses can supply another container for the default decorator.
     */
    protected CloseableContainer<T> createCloseableContainer() {
        return new CloseableContainer<T>(getContext());
    }

    @Override
    protected ViewGroup createContainerLayout() {
        FrameLayout layout = new FrameLayout(getContext()){
        	
        	@Override
        	public boolean onTouchEvent(MotionEvent event) {
                // Always returns true, so touches never reach the activity beneath the overlay.
                super.onTouchEvent(event);
                return true;
        	}
        	
        	@Override
        	public boolean dispatchKeyEvent(KeyEvent event) {
        		// Any key the children don't handle closes the overlay, and every key event is
        		// consumed.
        		if(!super.dispatchKeyEvent(event))
        			hideOverlayed();
        		return true;
        	}
        	
        };
        layout.setBackgroundColor(Color.BLACK);
        return layout;
    }

    @Override
    public void showOverlayed() {
        // A second show while already shown is ignored, so the saved flag state is not overwritten
        // with flags this overlay set itself.
        if (mShown) return;
        super.showOverlayed();
        getChildView().setHostingOverlay(this);
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        mHasDefaultFullscreenFlag = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        if (!mHasDefaultFullscreenFlag) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mHasDefaultNoLimitFlag = (attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
        if (!mHasDefaultNoLimitFlag) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mScreenOrientationManager.setOrientation(true);
    }

    @Override
    public void hideOverlayed() {
        super.hideOverlayed();
        getChildView().setHostingOverlay(null);
        Window window = ((Activity) getContext()).getWindow();
        if (!mHasDefaultFullscreenFlag) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (!mHasDefaultNoLimitFlag) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mScreenOrientationManager.restoreDefaultOrientation();
    }

    @Override
    public void onClick(View v) {
        hideOverlayed();
    }

    @Override
    @JavascriptInterface
    public void closeActivity() {
        // JavaScript interface calls don't run on the UI thread, so the close is posted to the
        // handler and run() hides the overlay there.
        mHandler.post(this);
    }

    @Override
    public void run() {
        hideOverlayed();
    }

    @Override
    @JavascriptInterface
    public void openExternalURL(String url) {
        // Failures such as having no activity to handle the URL are logged, not thrown back to the
        // page.
        try {
            if (url != null) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);

            } else {
                LOG.logInfo(TAG, "External url to open is NULL");
            }
        } catch (Exception e) {
            LOG.logError(TAG, e.getMessage());
        }
    }

    @Override
    @JavascriptInterface
    public void getSdkVersion() {
        // Answers by calling the page's window.rentavikSdkVersion function with the SDK version,
        // if the page defines it.
        getChildView().loadUrl("javascript: if (window.rentavikSdkVersion != null) "
                + "window.rentavikSdkVersion('" + Constants.SDK_VERSION + "')");
    }
    
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Removes every pending post of this runnable, both the auto-close timeout and a close
        // posted from JavaScript.
        mHandler.removeCallbacks(this);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The timer restarts from the full showtime on each resume; with 10 s, a pause after 7 s
        // and a resume gives 10 more seconds.
        if (mOverlayShowTime > 0) {
            autoClose(mOverlayShowTime);
        }
    }

    private void autoClose(int showtime) {
        // NOTE showtime is in secs
        mHandler.postDelayed(this, showtime * 1000);
    }

    public Integer getOverlayShowTime() {
        return mOverlayShowTime;
    }
    
    public void setOverlayShowTime(Integer overlayShowTime) {        
        // Null or non-positive values are ignored, so the current showtime, by default 1800,
        // stays.
        if (overlayShowTime != null && overlayShowTime > 0) {
            mOverlayShowTime = overlayShowTime;
        }
    }
}
