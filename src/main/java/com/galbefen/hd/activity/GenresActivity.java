/*
 * Builds a fixed set of genre names into CategoryModel items and shows them in a three-column grid
 * through CategoryAdapter. Each item's title is the display name and its id is the lowercased
 * name. All setup happens synchronously in onCreate.
 */
package com.galbefen.hd.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galbefen.hd.R;
import com.galbefen.hd.adapter.CategoryAdapter;
import com.galbefen.hd.adapter.NewAdapter;
import com.galbefen.hd.model.CategoryModel;

import java.util.ArrayList;

public class GenresActivity extends AppCompatActivity {
    private RecyclerView rcMovie;
    /**
     * Filled once in onCreate in the array's order, and rebuilt whenever the activity is
     * recreated.
     */
    private ArrayList<CategoryModel> arrayCat = new ArrayList<CategoryModel>();
    private NewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genres);
        initView();
        String s[] = new String[]{
                "Action",
                "Animation",
                "Adventure",
                "Biography",
                "Comedy",
                "Crime",
                "Drama",
                "Family",
                "Fantasy",
                "History",
                "Horror",
                "Music",
                "Musical",
                "Mystery",
                "Reality-TV",
                "Romance",
                "Sci-fi",
                "Short",
                "Sport",
                "Thriller"
        };
        for (int i = 0; i < s.length; i++) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setTitle(s[i]);
            // The id is the lowercased title, so "Reality-TV" becomes "reality-tv" and "Sci-fi"
            // becomes "sci-fi", with hyphens kept.
            categoryModel.setId(s[i].toLowerCase());
            arrayCat.add(categoryModel);
        }

        // onCreate is on the UI thread, so this runnable runs immediately, and the adapter it
        // creates is a local variable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
                rcMovie.setLayoutManager(gridLayoutManager);
                CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(), arrayCat);
                adapter.notifyDataSetChanged();
                rcMovie.setAdapter(adapter);
                rcMovie.setHasFixedSize(true);
                rcMovie.setNestedScrollingEnabled(false);
            }
        });

    }

    /**
     * Only the recycler is bound here, and this must happen before onCreate uses it.
     */
    private void initView() {
        rcMovie = findViewById(R.id.rcMovie);
    }
}
