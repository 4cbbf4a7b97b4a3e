/*
 * Robolectric tests that drive the script adaptors end to end: banners sent by post or by URL,
 * refused responses, interstitials shown over the activity and closed four ways, precaching, the
 * JavaScript bridge, app decorators, rewards and the deprecated activity launch. A dynamic proxy
 * implements the listener and records each call into mHeard. PostShadow replaces WebView.postUrl
 * so that it records the URL and body instead of loading them. Helpers build adaptors from a JSON
 * fragment, finish a page by calling the client, and reach into the decor view for the frame and
 * the bridge.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.html;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenConfiguration;
import com.rentavik.lib.network.beans.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptAdaptorTest.PostShadow.class)
public class ScriptAdaptorTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The decor starts with one child; an overlay adds a second one at index 1.
     */
    private final ViewGroup mDecor = (ViewGroup) mActivity.getWindow().getDecorView();
    private final List<String> mHeard = new ArrayList<>();
    /**
     * Records the method name, plus the last argument when there are two or more:
     * didLoad("rentavikScript", false) gives "didLoad false", while shownFullscreen(info) gives
     * just its name.
     */
    private final IRentavikAdaptorListener mListener = (IRentavikAdaptorListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {IRentavikAdaptorListener.class},
            (proxy, method, args) -> mHeard.add(method.getName() + (args.length > 1 ? " " + args[args.length - 1] : "")));

    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        String mPosted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            mPosted = url + " " + new String(postData);
        }
    }

    private RentavikBaseScriptAdaptor create(String responseData) throws Exception {
        // The fragment is spliced into single-quoted JSON, which org.json accepts; extra top-level
        // fields can follow it after a closing brace.
        return (RentavikBaseScriptAdaptor) ScriptAdaptorFactory.createAdaptor(mActivity, "1",
                new ResponseBean("{'responseData':" + responseData + "}"), mListener);
    }

    private static void finishPage(WebView view) {
        shadowOf(view).getWebViewClient().onPageFinished(view, null);
    }

    private RentavikBaseScriptAdaptor showInterstitial() throws Exception {
        // Closes responseData early so offer becomes a top-level field; the tests expect the ad on
        // screen once the page finishes.
        var adaptor = create("{'data':'ad','interstitialShowtime':5},'offer':1");
        assertNull(adaptor.getNewAd());
        finishPage(adaptor.getWebView());
        return adaptor;
    }

    /** The default frame: the ad, then "Close". */
    private static ViewGroup frame(Activity activity) {
        // Child 1 of the decor view is the overlay container, and its child 0 is the frame.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(1)).getChildAt(0);
    }

    private static IJsBridge bridge(WebView view) {
        // ScriptActivity is the JavaScript interface name the adaptor registers on the view.
        return (IJsBridge) shadowOf(view).getJavascriptInterface("ScriptActivity");
    }

    @Test
    public void bannerIsPostedOrFetchedReportsOnceAndOpensNothingOnceDestroyed() throws Exception {
        // With both url and data, the banner is sent by postUrl with the data as its body.
        assertEquals("http://a a=1", ((PostShadow) Shadow.extract(
                create("{'url':'http://a','data':'a=1'}").getNewAd())).mPosted);
        // Data type 1 with no data loads the url instead.
        var adaptor = create("{'url':'http://a','dataType':1}");
        var view = (WebView) adaptor.getNewAd();
        assertEquals("http://a", shadowOf(view).getLastLoadedUrl());
        var client = shadowOf(view).getWebViewClient();
        finishPage(view);
        // A second finish must not report again, so the heard list ends with a single didLoad.
        finishPage(view);
        // The ad's own URL stays in the view.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://a"));
        adaptor.pause();
        adaptor.resume();
        adaptor.destroy();
        assertTrue(shadowOf(view).wasOnPauseCalled() && shadowOf(view).wasOnResumeCalled()
                && shadowOf(view).wasDestroyCalled());
        // After destroy a click is still consumed, but no activity starts and no further event
        // arrives.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://b"));
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals(List.of("didLoad false"), mHeard);
    }

    @Test
    public void answersWithoutContentAreRefused() {
        // An interstitial with no data and a rewards ad with no url are both refused in init.
        assertEquals("Script content is null", assertThrows(IllegalArgumentException.class,
                () -> create("{'isInterstital':1}")).getMessage());
        assertEquals("Url for rewards can not be null", assertThrows(IllegalArgumentException.class,
                () -> create("{'dataType':4}")).getMessage());
    }

    @Test
    public void interstitialCoversTheActivityUntilClosedEachWay() throws Exception {
        // Both window flags must be set while the ad is shown and cleared after it closes.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // The four ways are the Close button, the back key on the overlay, the page bridge, and
        // letting the 5-second show time run out.
        for (int way = 0; way < 4; way++) {
            mHeard.clear();
            var adaptor = showInterstitial();
            adaptor.showPrecachedInterstitialAd();
            assertEquals(flags, mActivity.getWindow().getAttributes().flags & flags);
            // Orientation is locked while the ad is shown and unspecified afterwards.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, mActivity.getRequestedOrientation());
            switch (way) {
                case 0 -> frame(mActivity).getChildAt(1).performClick();
                case 1 -> mDecor.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                case 2 -> bridge(adaptor.getWebView()).closeActivity();
                // Advancing the main looper by the interstitialShowtime of 5 seconds closes the
                // ad.
                default -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            // Runs any posted close work before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // A second show after closing must do nothing: the decor is back to its single child,
            // and the event list has no second shownFullscreen.
            adaptor.showPrecachedInterstitialAd();
            assertEquals(1, mDecor.getChildCount());
            assertEquals(0, mActivity.getWindow().getAttributes().flags & flags);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, mActivity.getRequestedOrientation());
            assertEquals(List.of("didLoad true", "shownFullscreen", "dismissedFullscreen"), mHeard);
        }
    }

    @Test
    public void precachedInterstitialShowsOnlyWhenAsked() throws Exception {
        // isInterstital 1 makes this an interstitial that precaching loads but keeps off screen.
        var adaptor = create("{'data':'ad','isInterstital':1}");
        adaptor.precacheInterstitialAd();
        finishPage(adaptor.getWebView());
        // The ad is precached and loaded, yet the decor still has only its own child.
        assertEquals(1, mDecor.getChildCount());
        adaptor.showPrecachedInterstitialAd();
        assertEquals(List.of("didLoad true", "didLoad true", "shownFullscreen"), mHeard);
    }

    @Test
    public void pageBridgeOpensUrlsAndTellsTheSdkVersionFromAnyThread() throws Exception {
        var view = showInterstitial().getWebView();
        // openExternalURL starts an activity for the URL at once.
        bridge(view).openExternalURL("http://b");
        assertEquals("http://b", shadowOf(mActivity).getNextStartedActivity().getDataString());
        // Called off the main thread, so the reply URL is only posted, and nothing loads until the
        // main looper runs.
        var page = new Thread(() -> bridge(view).getSdkVersion());
        page.start();
        page.join();
        assertNull(shadowOf(view).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        // The reply calls the page's rentavikSdkVersion with Constants.SDK_VERSION.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("rentavikSdkVersion('1.0.0')"));
    }

    @Test
    public void appDecoratorFramesTheInterstitialAndDestroyTakesItDown() throws Exception {
        var frame = new View(mActivity);
        // The network key rentavikScript selects this decorator, which returns a plain view and
        // drops the content and the close listener.
        RentavikFullscreenActivity.setDecorator("rentavikScript", (content, closeListener) -> frame);
        var adaptor = showInterstitial();
        // Cleared at once, since the registry is static and would otherwise stay set for later
        // tests.
        RentavikFullscreenActivity.setDecorator("rentavikScript", null);
        assertSame(frame, ((ViewGroup) mDecor.getChildAt(1)).getChildAt(0));
        // Destroy alone removes the overlay from the decor.
        adaptor.destroy();
        assertEquals(1, mDecor.getChildCount());
    }

    @Test
    public void rewardsShowAtOnceWithALoadingBarAndPostTheData() throws Exception {
        var adaptor = create("{'url':'http://a','data':'a=1','dataType':4}");
        // Rewards support interstitial precaching but not the banner code.
        assertTrue(adaptor.supports("precacheInterstitial") && !adaptor.supports("banner"));
        // Neither call returns a view; the rewards view is shown at once and reached through
        // getWebView.
        assertNull(adaptor.precacheAd());
        assertNull(adaptor.getNewAd());
        var view = adaptor.getWebView();
        // The rewards view posts data to url, the same way a banner does.
        assertEquals("http://a a=1", ((PostShadow) Shadow.extract(view)).mPosted);
        // Child 0 of the view is the loading bar, which is hidden at progress 100.
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
    }

    @Test
    public void deprecatedLaunchShowsTheUrlUntilClosed() throws Exception {
        var adaptor = create("{'url':'http://a'}");
        adaptor.beforeLaunch();
        var activity = Robolectric.buildActivity(RentavikFullscreenActivity.class, adaptor.getIntent()).setup().get();
        assertEquals("http://a", shadowOf((WebView) frame(activity).getChildAt(0)).getLastLoadedUrl());
        // A new launch is not allowed while the fullscreen is open.
        assertFalse(adaptor.isAllowedToLaunch());
        assertEquals("Close", ((TextView) frame(activity).getChildAt(1)).getText());
        frame(activity).getChildAt(1).performClick();
        // Close finishes the activity, allows a new launch and removes the stored params.
        assertTrue(activity.isFinishing() && adaptor.isAllowedToLaunch());
        assertNull(RentavikFullscreenConfiguration.getFullscreenParams("http://a"));
    }
}
