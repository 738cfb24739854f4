/*
 * Drives the movie detail screen under Robolectric using the helpers inherited from ServerCase.
 * Each test opens a movie from the intent tapMovie builds, reads its views back, and clicks
 * buttons to check which activities start. The tests cover display and playback, the favourite
 * toggle's round trip through the favourites screen, and the download button for a user who has
 * not activated the app.
 */
package com.galbefen.hd;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.hd.activity.ActiveActivity;
import com.galbefen.hd.activity.DetailMovieActivity;
import com.galbefen.hd.activity.FavoriteActivity;
import com.galbefen.hd.activity.WatchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailMovieActivityTest extends ServerCase {

    /**
     * Returns a TextView's shown text trimmed, so assertions compare only the visible words.
     */
    private static String text(DetailMovieActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString().trim();
    }

    /**
     * Identifies the favourite button's current icon by the drawable resource id Robolectric
     * recorded when it created the drawable, because drawables cannot be compared by value.
     */
    private static int favouriteIcon(DetailMovieActivity detail) {
        return shadowOf(((ImageView) detail.findViewById(R.id.imgAdd)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheMovieAndPlayWatchesItsLink() throws Exception {
        DetailMovieActivity detail = start(DetailMovieActivity.class, tapMovie("orbit"));
        assertEquals("Orbit of Glass", text(detail, R.id.tvTitle));
        assertEquals("A station crew loses contact with Earth.", text(detail, R.id.tvDescription));
        assertEquals("HD", text(detail, R.id.tvQuality));
        assertEquals("1M+", text(detail, R.id.tvView));
        // The rating is checked only for shape: one digit, a dot and one digit, such as 7.9.
        assertTrue(text(detail, R.id.tvRate).matches("\\d\\.\\d"));
        settle();
        // no ad fills: the label and the native ad's block go
        assertEquals(View.GONE, detail.findViewById(R.id.tvLoadAds).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.content).getVisibility());

        detail.findViewById(R.id.btnPlay).performClick();
        Intent watch = started();
        assertEquals(WatchActivity.class.getName(), watch.getComponent().getClassName());
        // The link is the player URL taken from the parsed post, ending in the slash the parsers
        // append.
        assertEquals("https://player.example/video/orbit-of-glass/", watch.getStringExtra("link"));
        // Index 1 is the second LogX entry logged in this test, and it must be the watch event.
        assertTrue(ShadowLog.getLogsForTag("LogX").get(1).msg.endsWith("Watch movies"));

        WebView player = start(WatchActivity.class, watch).findViewById(R.id.webView);
        // Starting the watch screen with the exact intent it received checks that it loads the
        // extra verbatim.
        assertEquals(watch.getStringExtra("link"), shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void favouriteIsStoredListedAndRemoved() throws Exception {
        Intent movie = tapMovie("orbit");
        DetailMovieActivity detail = start(DetailMovieActivity.class, movie);
        // ic_rate marks a movie not yet in favourites, and ic_favorite_w marks one that is.
        assertEquals(R.drawable.ic_rate, favouriteIcon(detail));
        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_favorite_w, favouriteIcon(detail));

        FavoriteActivity favourites = start(FavoriteActivity.class, null);
        assertEquals(Collections.singletonList("Orbit of Glass"), titles(favourites.findViewById(R.id.rcMovie)));
        assertEquals(View.GONE, favourites.findViewById(R.id.tvLoad).getVisibility());

        // A new detail screen for the same movie must show the favourite state from what was
        // saved, not from the earlier screen.
        detail = start(DetailMovieActivity.class, movie);
        assertEquals(R.drawable.ic_favorite_w, favouriteIcon(detail));
        detail.findViewById(R.id.btnFavorite).performClick();
        assertEquals(R.drawable.ic_rate, favouriteIcon(detail));
        favourites = start(FavoriteActivity.class, null);
        // Once the only favourite is removed, the favourites screen shows this toast and sets no
        // adapter.
        assertEquals("No Movie Favorite !", ShadowToast.getTextOfLatestToast());
        assertNull(((android.support.v7.widget.RecyclerView) favourites.findViewById(R.id.rcMovie)).getAdapter());
    }

    @Test
    public void downloadWhileNotActiveAsksForActivation() throws Exception {
        DetailMovieActivity detail = start(DetailMovieActivity.class, tapMovie("orbit"));
        // Nothing in this test activates the app, so tapping download must show a toast and open
        // the activation screen.
        detail.findViewById(R.id.btnDownload).performClick();
        assertEquals("You need Active !", ShadowToast.getTextOfLatestToast());
        assertEquals(ActiveActivity.class.getName(), started().getComponent().getClassName());
    }
}
