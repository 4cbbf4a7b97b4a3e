/*
 * Robolectric example that builds a banner from a script response, finishes its page and clicks a
 * link, then checks what the listener heard and which Intent was started. The test class is its
 * own listener and records events into a string.
 */
package com.rentavik.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.networkcomponent.rentavik.html.ScriptAdaptorFactory;
import com.rentavik.lib.network.beans.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerExampleTest implements IRentavikAdaptorListener {

    private final StringBuilder mHeard = new StringBuilder();

    @Test
    public void bannerFromScript() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no url or dataType, the factory picks the base adaptor, and getNewAd returns a
        // WebView for the inline HTML.
        WebView banner = (WebView) ScriptAdaptorFactory.createAdaptor(activity, "banner", new ResponseBean(
                "{\"responseData\": {\"data\": \"<a href='https://shop.test/'>Shop</a>\"}}"), this).getNewAd();
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(banner);

        // Drives the client by hand, so didLoad fires without a real page load.
        shadowOf(banner).getWebViewClient().onPageFinished(banner, null);
        // A URL other than the ad's own goes to the click handler, which starts an ACTION_VIEW
        // activity.
        shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "https://shop.test/");
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("listener heard: " + mHeard + "\nstarted: " + started.getAction() + " " + started.getData());
        // The network name rentavikScript comes from the adaptor, and fullscreen is false for a
        // banner.
        assertEquals("didLoad rentavikScript false", mHeard.toString());
        assertEquals(Intent.ACTION_VIEW + " https://shop.test/", started.getAction() + " " + started.getData());
    }

    public void didLoad(String network, boolean fullscreen) {
        mHeard.append("didLoad ").append(network).append(' ').append(fullscreen);
    }

    public void failedToLoad(String network, boolean fullscreen, String reason) {
        // Records only the reason, so a failure makes the first assertion fail with that text.
        mHeard.append("failedToLoad ").append(reason);
    }

    public void shownFullscreen(FullscreenInfo info) {
    }

    public void dismissedFullscreen(FullscreenInfo info) {
    }
}
