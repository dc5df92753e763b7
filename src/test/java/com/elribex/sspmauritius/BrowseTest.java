/*
 * Drives ResourcesActivity over a cache that MyClassService fills from StandIn's API. The spinners
 * spclass, spsubject, spbook and splesson each narrow the card grid and reveal the next row, and a
 * tap on a card opens VideoFullActivity only when online. That screen lists links by section and
 * opens one in WebViewActivity. Every interaction is followed by idling the main looper, so posted
 * callbacks and layout run before the asserts.
 */
package com.elribex.sspmauritius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing the cached resources, opening one, its video screen and a link's web view. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    ResourcesActivity activity;
    RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The cache must be filled before the activity is built, since the screen reads it when it
        // starts.
        StandIn.cacheData();
        activity = Robolectric.buildActivity(ResourcesActivity.class).setup().get();
        grid = activity.findViewById(R.id.recyclerview);
        // Runs posted work such as the grid's first layout, so the grid has children and view
        // holders.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the first real entry of a spinner and returns how many cards the grid then holds. */
    int choose(int spinnerId) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(1);
        // Lets the selection callback and the grid update run before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getAdapter().getItemCount();
    }

    int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void eachSpinnerNarrowsTheGridAndRevealsTheNext() {
        // Example: the cache holds five resources, and each pick keeps one fewer (5, 4, 3, 2, 1)
        // while showing the next spinner row.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, visibility(R.id.ra2));

        assertEquals(4, choose(R.id.spclass));
        assertEquals(View.VISIBLE, visibility(R.id.ra2));
        assertEquals(View.GONE, visibility(R.id.ra3));
        assertEquals(3, choose(R.id.spsubject));
        assertEquals(View.VISIBLE, visibility(R.id.ra3));
        assertEquals(View.GONE, visibility(R.id.ra4));
        assertEquals(2, choose(R.id.spbook));
        assertEquals(View.VISIBLE, visibility(R.id.ra4));
        assertEquals(1, choose(R.id.splesson));
        assertEquals("Adding fractions | Unit 1", text(grid.getChildAt(0), R.id.subject_name));
    }

    @Test
    public void withoutCachedResourcesAGradePickLeavesTheGridHidden() {
        // commit writes synchronously, so the activity rebuilt below finds no resources list.
        activity.getSharedPreferences("appdata", Context.MODE_PRIVATE).edit().remove("resourcesdata_" + new AppHelper(activity).getResourceVersion()).commit();
        activity = Robolectric.buildActivity(ResourcesActivity.class).setup().get();

        ((Spinner) activity.findViewById(R.id.spclass)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With no cached resources a pick still reveals the next spinner row, but the grid stays
        // hidden.
        assertEquals(View.GONE, visibility(R.id.recyclerview));
        assertEquals(View.VISIBLE, visibility(R.id.ra2));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps the card at position and returns the activity that the tap started, or null. */
    Intent tap(int position) {
        // findViewHolderForAdapterPosition returns null unless the card is laid out, which the
        // idle in setUp ensures.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // since the last one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardShowsDecodedTextAndATapOpensTheVideoOnlyWhenOnline() {
        View card = grid.getChildAt(0);
        assertEquals("Fractions", text(card, R.id.a2));
        assertEquals("Mathematics", text(card, R.id.a3));

        Intent video = tap(0);
        assertEquals(VideoFullActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vidAddFrac", video.getStringExtra("vidid"));
        assertEquals("https://example.org/add-test.html", video.getStringExtra("tests"));

        // With no active network AppHelper.isNetworkConnected returns false, so the same tap
        // starts nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(0));
    }

    @Test
    public void videoScreenListsEachLinkAndARowOpensItInTheWebView() {
        // The intent from the first card feeds the video screen, as the app would deliver it.
        VideoFullActivity video = Robolectric.buildActivity(VideoFullActivity.class, tap(0)).setup().get();
        // In this test setup the youtube_fragment's view is a TextView that shows the vidid extra.
        assertEquals("vidAddFrac", ((TextView) video.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView()).getText().toString());

        ViewGroup pdfs = video.findViewById(R.id.ebooklayout);
        // The first resource has two PDF links, and each link becomes one row.
        assertEquals(2, pdfs.getChildCount());
        assertEquals("PDF 2", text(pdfs.getChildAt(1), R.id.subject_name));
        assertEquals("Test 1", text(((ViewGroup) video.findViewById(R.id.layout2)).getChildAt(0), R.id.subject_name));
        assertEquals("Audio 1", text(((ViewGroup) video.findViewById(R.id.layout3)).getChildAt(0), R.id.subject_name));
        assertEquals("Additional Resource 1", text(((ViewGroup) video.findViewById(R.id.layout4)).getChildAt(0), R.id.subject_name));
        // A section header stays visible when its section has links.
        assertEquals(View.VISIBLE, video.findViewById(R.id.extra_h).getVisibility());

        pdfs.getChildAt(1).performClick();
        Intent link = shadowOf(video).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/add2.pdf", link.getStringExtra("link"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, link).setup().get();
        // setContentView(webView) makes the WebView the only child of android.R.id.content, and
        // its shadow records the URL that loadUrl received.
        assertEquals("https://example.org/add2.pdf", shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void videoScreenHidesEmptySections() {
        // The second card's resource has one PDF and no test, audio or extra links, so those
        // headers are gone and layout2 holds no rows.
        VideoFullActivity video = Robolectric.buildActivity(VideoFullActivity.class, tap(1)).setup().get();

        assertEquals(1, ((ViewGroup) video.findViewById(R.id.ebooklayout)).getChildCount());
        for (int id : new int[]{R.id.tests_h, R.id.audio_h, R.id.extra_h})
            assertEquals(View.GONE, video.findViewById(id).getVisibility());
        assertEquals(0, ((ViewGroup) video.findViewById(R.id.layout2)).getChildCount());
    }
}
