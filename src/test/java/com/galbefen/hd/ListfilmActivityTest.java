/*
 * Exercises the movie list screen for searches and categories against ApiServer; each test may
 * replace its posts or settings, or stop and restart it. The tests check the listed titles, paging
 * by 52 with a retry after a failed load-more, the message for an unknown category, and an empty
 * list when the show setting is off or the server cannot be reached.
 */
package com.galbefen.hd;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbefen.hd.activity.ListfilmActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ListfilmActivityTest extends ServerCase {

    @Test
    public void searchOfTwoWordsListsTheMoviesHoldingBoth() throws Exception {
        ListfilmActivity activity = search("dark knight");
        RecyclerView list = activity.findViewById(R.id.rcMovie);
        waitFor(() -> list.getAdapter() != null);
        // Only posts containing both words are listed, in this order.
        assertEquals(Arrays.asList("Dark Knight of Ember Hill", "Return of the Dark Knight Order"), titles(list));
        assertEquals(View.GONE, activity.findViewById(R.id.tvLoad).getVisibility());
        // Index 0 is the first LogX entry, the list event that names the query.
        assertTrue(ShadowLog.getLogsForTag("LogX").get(0).msg.endsWith("Watch list dark knight"));
    }

    @Test
    public void categoryLoadsPagesOf52AndAppendsTheNextOnLoadMore() throws Exception {
        // Sixty posts with minutes 01 to 60 have distinct dates, so newest-first order puts Movie
        // 60 at the top and Movie 1 at the bottom.
        JSONArray posts = new JSONArray();
        for (int i = 1; i <= 60; i++) {
            posts.put(new JSONObject().put("id", i).put("title", "Movie " + i).put("content", "<p>Plot " + i + "</p>")
                    .put("date", String.format("2024-01-01 00:%02d:00", i)).put("categories", new JSONArray().put("action"))
                    .put("custom_fields", new JSONObject()));
        }
        ApiServer.posts(posts);
        RecyclerView list = list("action").findViewById(R.id.rcMovie);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds 52 of the 60 posts; the other 8 are left for the next page.
        assertEquals(52, list.getAdapter().getItemCount());
        assertEquals("Movie 60", titles(list).get(0));

        // a load-more whose request fails is asked again on the next scroll to the end
        ApiServer.stop();
        // Scrolling to index 51, the last loaded item, triggers a load-more while the server is
        // down, so that request fails.
        list.scrollToPosition(51);
        settle();
        ApiServer.start();
        ApiServer.posts(posts);
        // Scrolling away and back to the end triggers load-more again, which shows that the failed
        // page was not recorded as loaded.
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(51);
        // 52 + 8 = 60. Position k holds Movie 60 − k, so index 51 is Movie 9 and index 59 is Movie
        // 1.
        waitFor(() -> list.getAdapter().getItemCount() == 60);
        assertEquals("Movie 9", titles(list).get(51));
        assertEquals("Movie 1", titles(list).get(59));
    }

    @Test
    public void unknownCategoryCantFindMovie() throws Exception {
        // The server has no posts for the slug westerns, so the loading label changes to the
        // not-found text.
        TextView load = list("westerns").findViewById(R.id.tvLoad);
        waitFor(() -> "Can't find movie !".contentEquals(load.getText()));
    }

    @Test
    public void listStaysEmptyUnlessTheServerShowsContent() throws Exception {
        // With show set to "0", the screen must stay on its loading text with no adapter. The
        // second pass repeats the check with the server stopped.
        ApiServer.setting("show", "0");
        for (int attempt = 0; attempt < 2; attempt++) {
            ListfilmActivity activity = list("action");
            settle();
            assertNull(((RecyclerView) activity.findViewById(R.id.rcMovie)).getAdapter());
            assertEquals("Loading...", ((TextView) activity.findViewById(R.id.tvLoad)).getText().toString());
            // then with the request itself failing
            ApiServer.stop();
        }
    }
}
