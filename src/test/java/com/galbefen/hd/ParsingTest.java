package com.galbefen.hd;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Each of the app's post parsers, seen through the intent a tap on the parsed movie builds.
 */
public class ParsingTest extends ServerCase {

    private static void assertParsed(Intent movie) {
        assertEquals("1014", movie.getStringExtra("id"));
        assertEquals("https://img.example/dark-knight-of-ember-hill-banner.jpg", movie.getStringExtra("banner"));
        assertEquals("1200000", movie.getStringExtra("views"));
        assertEquals("https://player.example/video/dark-knight-of-ember-hill/", movie.getStringExtra("link"));
        // the field the post lacks, and only that one, stays unset
        assertNull(movie.getStringExtra("poster"));
    }

    @Test
    public void customFieldsAreUnwrappedAndAMissingOneLeftUnset() throws Exception {
        JSONArray posts = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/posts.json")), "UTF-8"));
        ((JSONObject) posts.get(0)).getJSONObject("custom_fields").remove("poster_url");
        // a later post of the same lists that lacks its content and custom fields is still listed
        ((JSONObject) posts.get(4)).remove("content");
        ((JSONObject) posts.get(4)).remove("custom_fields");
        ApiServer.posts(posts);

        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView row = main.findViewById(R.id.actionMovies).findViewById(R.id.rcMovie);
        waitFor(() -> pager.getAdapter() != null && row.getAdapter() != null);
        pager.getChildAt(0).findViewById(R.id.imgBanner).performClick();
        assertParsed(started());
        item(row, 0).performClick();
        assertParsed(started());

        RecyclerView list = list("action").findViewById(R.id.rcMovie);
        RecyclerView home = start(HomeActivity.class, null).findViewById(R.id.rcMovie);
        waitFor(() -> list.getAdapter() != null && home.getAdapter() != null);
        item(list, 0).performClick();
        assertParsed(started());
        item(home, 0).performClick();
        assertParsed(started());
    }
}
