/*
 * Lists favorite movies from the local database in a three-column grid. onCreate binds views,
 * opens DatabaseHelper and reads GetFavorite. If that returns a list, it goes to
 * MoviesVerticalAdapter and the loading label is hidden; a null result shows a toast instead. The
 * helper is closed after the read in both cases unless a SQLException interrupts it.
 */
package com.galbefen.hd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galbefen.hd.R;
import com.galbefen.hd.adapter.MoviesVerticalAdapter;
import com.galbefen.hd.ultis.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class FavoriteActivity extends AppCompatActivity {
    private TextView tvLoad;
    private XRecyclerView rcMovie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favorite);
        initView();
        // Pull-to-refresh is off because the list is loaded only once, in onCreate.
        rcMovie.setPullRefreshEnabled(false);
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());
        try {
            helper.openDataBase();
            // The raw list is passed to the adapter unchanged. An empty but non-null list still
            // builds an empty grid and hides the label, with no toast.
            final ArrayList arrayList = helper.GetFavorite();
            if (arrayList != null) {
                final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
                try {
                    // onCreate already runs on the UI thread, so runOnUiThread executes the
                    // runnable at once rather than posting it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MoviesVerticalAdapter adapter = new MoviesVerticalAdapter(getApplicationContext(), arrayList);
                            adapter.notifyDataSetChanged();
                            rcMovie.setLayoutManager(manager);
                            rcMovie.setHasFixedSize(true);
                            rcMovie.setAdapter(adapter);
                            rcMovie.setNestedScrollingEnabled(false);
                            tvLoad.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {

                }

            } else {
                Toast.makeText(this, "No Movie Favorite !", Toast.LENGTH_SHORT).show();
            }
            // The list has already been handed to the adapter, so closing the helper here does not
            // affect what the grid shows.
            helper.close();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvLoad = findViewById(R.id.tvLoad);
        rcMovie = findViewById(R.id.rcMovie);
    }
}
