package com.galbefen.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.ultis.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the server stand-in on this machine, with its own data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerCase {

    @Before
    public void server() {
        ApiServer.start();
        ApiServer.reset();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app's requests answer until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the app's requests answer, for what must not appear. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity the app started, past Dexter's own (only the first request starts it). */
    static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().startsWith("com.karumi.dexter"));
        return intent;
    }

    /** A category's movie list, as a category tap opens it. */
    static ListfilmActivity list(String id) {
        return start(ListfilmActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListfilmActivity.class).putExtra("id", id));
    }

    /** The movie list that a search box opens for the query. */
    static ListfilmActivity search(String query) {
        return start(ListfilmActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListfilmActivity.class)
                .putExtra("url", Constant.getSearch).putExtra("id", query));
    }

    /** The intent that a tap on the only movie found by the query builds. */
    static Intent tapMovie(String query) throws InterruptedException {
        RecyclerView list = search(query).findViewById(R.id.rcMovie);
        waitFor(() -> list.getAdapter() != null);
        item(list, 0).performClick();
        return started();
    }

    /** An item of the list as its adapter builds and binds it. */
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(list, i).findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }
}
