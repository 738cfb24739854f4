/*
 * Checks the main screen against ApiServer: the pager of recent posts, the four genre rows, the
 * category list, taps that open the detail and list screens, bottom navigation, the upgrade
 * button, search, and the rate or update dialog chosen by the server's version. It also checks
 * that with the server stopped the genre rows hide and the pager stays empty, while the category
 * list still shows all 20 entries.
 */
package com.galbefen.hd;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbefen.hd.activity.ActiveActivity;
import com.galbefen.hd.activity.DetailMovieActivity;
import com.galbefen.hd.activity.FavoriteActivity;
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.ultis.Constant;
import com.galbefen.hd.ultis.Prefs;
import com.galbefen.hd.views.MoviesViews;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerCase {

    /**
     * Each genre row is a compound view with its own RecyclerView of id rcMovie, so the lookup
     * starts from the row's id.
     */
    private static RecyclerView row(MainActivity main, int id) {
        return main.findViewById(id).findViewById(R.id.rcMovie);
    }

    @Test
    public void listsRecentPostsGenreRowsAndCategoriesAndOpensTappedMovie() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Waits for all five loads, the pager and the four rows, since they finish independently.
        waitFor(() -> pager.getAdapter() != null && row(main, R.id.ScifiAction).getAdapter() != null
                && row(main, R.id.horrorMovie).getAdapter() != null && row(main, R.id.comedyMovie).getAdapter() != null
                && row(main, R.id.actionMovies).getAdapter() != null);

        // Ten recent posts fill ten pages, each with one indicator dot.
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, ((ViewGroup) main.findViewById(R.id.dots_indicator)).getChildCount());
        // the page beside the current one is zoomed out
        assertEquals(0.9f, pager.getChildAt(1).getScaleX(), 0.001f);
        assertEquals("Action Movie", ((TextView) main.findViewById(R.id.actionMovies).findViewById(R.id.tvTitle)).getText());
        assertEquals(Arrays.asList("Dark Knight of Ember Hill", "Return of the Dark Knight Order", "Runaway Freight", "Colony Nine"),
                titles(row(main, R.id.actionMovies)));
        assertEquals(Arrays.asList("Orbit of Glass", "Static Signals", "Colony Nine"), titles(row(main, R.id.ScifiAction)));
        assertEquals(3, titles(row(main, R.id.comedyMovie)).size());
        assertEquals(3, titles(row(main, R.id.horrorMovie)).size());
        RecyclerView categories = main.findViewById(R.id.rcCategory);
        // Twenty categories, with Sci-fi at index 16. The same count appears when every request
        // fails, as the last test checks.
        assertEquals(20, categories.getAdapter().getItemCount());
        assertEquals("Sci-fi", titles(categories).get(16));
        // the ad stand-in has no fill: the label goes
        assertEquals(View.GONE, main.findViewById(R.id.tvLoadAds).getVisibility());

        // Tapping the first page's banner opens the detail screen for the newest post, id 1014.
        pager.getChildAt(0).findViewById(R.id.imgBanner).performClick();
        Intent detail = started();
        assertEquals(DetailMovieActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1014", detail.getStringExtra("id"));
        assertEquals("Dark Knight of Ember Hill", detail.getStringExtra("title"));
        assertEquals("https://img.example/dark-knight-of-ember-hill-poster.jpg", detail.getStringExtra("poster"));
        assertEquals("7.9", detail.getStringExtra("rate"));

        // Tapping category 16 passes its lowercase slug, sci-fi, as the id extra, not the shown
        // title.
        item(categories, 16).performClick();
        Intent list = started();
        assertEquals(ListfilmActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("sci-fi", list.getStringExtra("id"));
        // The action row's More button opens the list with the slug action.
        main.findViewById(R.id.actionMovies).findViewById(R.id.btnMore).performClick();
        assertEquals("action", started().getStringExtra("id"));
    }

    @Test
    public void bottomItemsUpgradeBannerAndSearchLeadOn() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // navigation_notifications only shows a toast and starts nothing; navigation_home opens
        // the favourites screen.
        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertEquals("Comming soon !", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(FavoriteActivity.class.getName(), started().getComponent().getClassName());

        main.findViewById(R.id.btnUpgrade).performClick();
        assertEquals(ActiveActivity.class.getName(), started().getComponent().getClassName());

        ((android.support.v7.widget.SearchView) main.findViewById(R.id.svText)).setQuery("dark knight", true);
        // Submitting the search opens the list with the search URL prefix as url and the raw
        // query, space included, as id. The space is encoded only when the request is sent.
        Intent search = started();
        assertEquals(ListfilmActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Constant.getSearch, search.getStringExtra("url"));
        assertEquals("dark knight", search.getStringExtra("id"));
    }

    @Test
    public void sameVersionAsksForRatingUntilRated() throws Exception {
        // With no version override, the main screen shows the rate prompt rather than the update
        // dialog.
        start(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the started intent can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.example/store/hd", rate.getDataString());
        // The positive button must have stored the rate flag.
        assertEquals(true, new Prefs(RuntimeEnvironment.getApplication()).getBoolean("rate", false));

        // The reset ensures any dialog from the second start would be seen. The stored flag must
        // keep the prompt from appearing.
        ShadowDialog.reset();
        start(MainActivity.class, null);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherVersionOffersTheUpdate() throws Exception {
        // A different version together with a link makes the main screen offer the update, whose
        // button opens that link.
        ApiServer.setting("version", "2.0");
        ApiServer.setting("link", "https://play.example/store/hd2");
        start(MainActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("A new version is available.", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.example/store/hd2", started().getDataString());
    }

    @Test
    public void failedRequestsHideTheGenreRowsAndLeaveThePagerEmpty() throws Exception {
        // With the server stopped, every request the screen makes fails.
        ApiServer.stop();
        MainActivity main = start(MainActivity.class, null);
        MoviesViews action = main.findViewById(R.id.actionMovies);
        waitFor(() -> action.getVisibility() == View.GONE);
        settle();
        for (int id : new int[]{R.id.comedyMovie, R.id.horrorMovie, R.id.ScifiAction}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertNull(((ViewPager) main.findViewById(R.id.view_pager)).getAdapter());
        // Since the requests failed, neither the rate nor the update dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(20, ((RecyclerView) main.findViewById(R.id.rcCategory)).getAdapter().getItemCount());
    }
}
