package com.galbefen.hd;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;

import com.galbefen.hd.activity.ActiveActivity;
import com.galbefen.hd.activity.DownloadActivity;
import com.galbefen.hd.activity.FavoriteActivity;
import com.galbefen.hd.activity.GenresActivity;
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.ultis.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ScreensTest extends ServerCase {

    @Test
    public void homeShowsSixRecentMoviesAndLeadsToFavouritesGenresAndSearch() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.rcMovie);
        // The adapter is set only once the app's request has answered, so this polls the main
        // looper. It fails after 300 rounds of 50 ms, about 15 seconds.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getItemCount());
        // titles() creates and binds a holder for every position and reads its tvTitle text, so
        // this checks what position 0 actually binds.
        assertEquals("Dark Knight of Ember Hill", titles(grid).get(0));
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, home.findViewById(R.id.tvLoadAds).getVisibility());

        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        // The mapping is cross-wise: navigation_notifications opens GenresActivity and
        // navigation_home opens FavoriteActivity, as the next assertions pin down.
        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(GenresActivity.class.getName(), started().getComponent().getClassName());
        navigation.setSelectedItemId(R.id.navigation_home);
        assertEquals(FavoriteActivity.class.getName(), started().getComponent().getClassName());
        ((SearchView) home.findViewById(R.id.svText)).setQuery("dark knight", true);
        // The query travels in the "id" extra, the same key a genre slug uses below.
        assertEquals("dark knight", started().getStringExtra("id"));
    }

    @Test
    public void homeStaysEmptyUnlessTheServerShowsContent() throws Exception {
        // The @Before reset reloads settings.json, so this change lasts only for this test.
        ApiServer.setting("show", "0");
        HomeActivity home = start(HomeActivity.class, null);
        // settle() idles for a fixed 30 rounds (about 1.5 s) instead of waitFor(), because the
        // condition here must stay false.
        settle();
        assertNull(((RecyclerView) home.findViewById(R.id.rcMovie)).getAdapter());
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        assertNull(started());
    }

    @Test
    public void genresListsTwentyAndOpensTheTappedGenre() {
        // This is asserted right after setup with no waiting, so all 20 genres must be present
        // without a server answer.
        RecyclerView genres = start(GenresActivity.class, null).findViewById(R.id.rcMovie);
        assertEquals(20, genres.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) genres.getLayoutManager()).getSpanCount());
        // item() binds position 14 through the adapter, so the click runs the listener that bind
        // attaches.
        item(genres, 14).performClick();
        Intent list = started();
        assertEquals(ListfilmActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("reality-tv", list.getStringExtra("id"));
    }

    @Test
    public void wrongOrEmptyActivationCodeIsRefused() {
        ActiveActivity active = start(ActiveActivity.class, null);
        // Both a wrong code and an empty field must get the same toast and start nothing.
        for (String code : new String[]{"12345", ""}) {
            ((EditText) active.findViewById(R.id.edActive)).setText(code);
            active.findViewById(R.id.btnActive).performClick();
            assertEquals("Active code not available", ShadowToast.getTextOfLatestToast());
            assertNull(started());
        }
        assertFalse(active.isFinishing());
        // The default of false means the check also passes when "isactive" was never written.
        assertFalse(new Prefs(RuntimeEnvironment.getApplication()).getBoolean("isactive", false));
    }

    @Test
    public void downloadPageBinds1080ToItsFirstLink() throws Exception {
        View button = start(DownloadActivity.class, null).findViewById(R.id.btn1080);
        // The listener appears only after the download page has been fetched and read, so the
        // click must wait for it.
        waitFor(button::hasOnClickListeners);
        button.performClick();
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://downloads.example/link/pGwa1mQXVbfO8Xu-1080.mp4", open.getDataString());
    }
}
