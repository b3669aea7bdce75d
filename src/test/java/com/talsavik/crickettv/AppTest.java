/*
 * Robolectric tests that drive the app against FeedServer, which is restarted before each test and
 * resets feed.url to its channels feed. The helpers start MainActivity, wait for its list, tap a
 * row and capture the intent it starts. That intent then launches DetailActivity or
 * LiveTvChannelActivity, whose web view, full-screen button and orientation are checked.
 */
package com.talsavik.crickettv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rw.videowebview.VideoWebview;

import feedserver.FeedServer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Before
    public void startFeedServer() throws Exception {
        FeedServer.start();
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds in all. Between polls it idles the main
     * looper so that posted work, such as the stub ad callbacks, gets to run. It fails through
     * assertTrue if the condition never holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView startMain() throws InterruptedException {
        ListView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.androidList);
        // The list is ready once an adapter is set and the latest dialog has been closed.
        waitFor(() -> list.getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private static Intent tap(int row) throws InterruptedException {
        ListView list = startMain();
        shadowOf(list).performItemClick(row);
        // Robolectric only records the started intent, so each caller builds the target activity
        // from it.
        return shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
    }

    private static WebView webView(LiveTvChannelActivity tv) {
        // The web view sits inside VideoWebview, so the test reaches it through getWebView.
        return ((VideoWebview) tv.findViewById(R.id.webview)).getWebView();
    }

    private static void assertLoads(int row, String url) throws InterruptedException {
        // The URL may be loaded after setup returns, so the last loaded URL is polled rather than
        // read once.
        WebView webView = webView(Robolectric.buildActivity(LiveTvChannelActivity.class, tap(row)).setup().get());
        waitFor(() -> url.equals(shadowOf(webView).getLastLoadedUrl()));
    }

    @Test
    public void startListsEveryChannelOfTheFeed() throws Exception {
        ListView list = startMain();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Cricket Three", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Off air", ((TextView) row.findViewById(R.id.detail)).getText().toString());
        assertEquals(R.drawable.game, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapOpensTheRowsChannelOrForKidsItsDetail() throws Exception {
        Intent intent = tap(1);
        assertEquals(LiveTvChannelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://pages.example/cric2.html", intent.getStringExtra("livetvchannellink"));
        assertEquals("fb-stand-in", intent.getStringExtra("facebook"));

        // Points the feed at kids.json on the same server. The next @Before call resets the URL,
        // so the change lasts for this test only.
        System.setProperty("feed.url", System.getProperty("feed.url").replace("channels", "kids"));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, tap(0)).setup().get();
        assertEquals("Cricket Quiz", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("For kids", ((TextView) detail.findViewById(R.id.detail)).getText().toString());
        assertEquals("com.example.quiz", ((TextView) detail.findViewById(R.id.appid)).getText().toString());
    }

    @Test
    public void streamLinkPlaysThroughKeyPlayerPageAndBalancer() throws Exception {
        // Row 0 is expected to end at the final stream URL, not at the link given in the feed.
        assertLoads(0, "http://stream1.example:8088/live/cric1.m3u8");
    }

    @Test
    public void plainLinkLoadsStraightAndUnresolvedLinkLoadsItsPrefix() throws Exception {
        assertLoads(1, "http://pages.example/cric2.html");
        assertLoads(2, "http://backup.example/cric3");
    }

    @Test
    public void loadedPageShowsFullScreenAndPageErrorSaysChannelIsDown() throws Exception {
        LiveTvChannelActivity tv = Robolectric.buildActivity(LiveTvChannelActivity.class, tap(1)).setup().get();
        View fullScreen = tv.findViewById(R.id.fullscreen);
        assertEquals(View.GONE, fullScreen.getVisibility());
        WebView webView = webView(tv);
        // Fires the client's page-finished callback directly, since no real page loads here.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://pages.example/cric2.html");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        // Passes a null request and a null error, so the client's error handler must not touch
        // them.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, null, null);
        assertEquals("This channel is down, try other!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenTurnsToLandscapeAndBackTurnsBackThenLeaves() throws Exception {
        ActivityController<LiveTvChannelActivity> controller = Robolectric.buildActivity(LiveTvChannelActivity.class, tap(1)).setup();
        LiveTvChannelActivity tv = controller.get();
        View fullScreen = tv.findViewById(R.id.fullscreen);
        fullScreen.performClick();
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, tv.getRequestedOrientation());
        // Changing the qualifiers and then calling configurationChange acts out the rotation that
        // the landscape request asks for.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // Back in landscape only turns the screen back to portrait, so the activity keeps running.
        // A second back, once it is in portrait, finishes it.
        tv.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tv.getRequestedOrientation());
        assertFalse(tv.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        tv.onBackPressed();
        assertTrue(tv.isFinishing());
    }
}
