/*
 * Builds a fullscreen home screen whose content depends on a server flag. onCreate binds the
 * views, asks for storage write permission, starts the ad loader and then fetches the show
 * setting. Only when that reply's show field equals "1" is control() posted to the UI thread.
 * control() loads two images, fetches recent movies into a four-column grid, and wires the bottom
 * navigation and search box. Until then, navigation taps and search submissions have no listeners.
 */
package com.galbefen.hd;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.galbefen.hd.activity.FavoriteActivity;
import com.galbefen.hd.activity.GenresActivity;
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.adapter.MoviesVerticalAdapter;
import com.galbefen.hd.model.MoviesModel;
import com.galbefen.hd.ultis.AppUltis;
import com.galbefen.hd.ultis.Constant;
import com.galbefen.hd.ultis.LoadFanAds;
import com.galbefen.hd.ultis.RequestUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    private BottomNavigationView navigation;
    private AutoCompleteSearchView svText;
    private RecyclerView rcMovie;
    /**
     * Replaced as a whole by each successful recent-movies reply; the UI-thread runnable reads
     * this field when it runs, not a copy taken earlier.
     */
    private ArrayList<MoviesModel> arrayList = new ArrayList<>();
    private int count = 6;
    /**
     * One RequestUtil instance serves both the show-flag request and the recent-movies request.
     */
    RequestUtil util = new RequestUtil();
    private TextView tvLoadAds;
    private ImageView srcMain, imgIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        // Must run before the ad loader and show request start, because their callbacks touch
        // tvLoadAds and the view fields control() uses.
        initView();
        FacebookSdk.isInitialized();
        // Every listener method is empty, so granting, denying or a rationale prompt changes
        // nothing else on this screen.
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                    }
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }
                }).check();
        // Failing or closing the ad hides the loading label; success leaves it as it is.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                tvLoadAds.setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                tvLoadAds.setVisibility(View.GONE);
            }
        });

        // Content is only shown when the server enables it
        util.Get(Constant.getShow, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A body that is not JSON or has no show key throws, and the exception is only
                    // printed, so the screen stays without content; a reply like {"show":"0"}
                    // parses but also never reaches control().
                    JSONObject jb = new JSONObject(data);
                    String show = jb.getString("show");
                    if(show.equals("1")){
                        // control() changes views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                control();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });


    }

    /**
     * Binds the six view fields by id; the activity_home layout must contain all of them or later
     * calls on these fields fail.
     */
    private void initView() {
        navigation = findViewById(R.id.navigation);
        svText = findViewById(R.id.svText);
        rcMovie = findViewById(R.id.rcMovie);
        srcMain = findViewById(R.id.srcMain);
        imgIcon = findViewById(R.id.imgIcon);
        tvLoadAds = findViewById(R.id.tvLoadAds);
    }

    /**
     * Sets every listener in this screen, so navigation and search only respond after the show
     * flag has enabled content.
     */
    public void control (){
        Glide.with(getApplicationContext()).load(R.drawable.screen_bg).into(srcMain);
        Glide.with(getApplicationContext()).load(R.drawable.icon_top).into(imgIcon);

        // count is never changed here, so the request always carries count=6 and the grid holds at
        // most the returned six items.
        util.Get(Constant.getRecent+"&count="+count, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                        // Convert turns the reply into the movie list; a null result returns
                        // before any view is touched, leaving the layout manager built just above
                        // unused.
                        arrayList = new AppUltis().Convert(data);
                        // Four spans per row, so a reply of six items fills one row of four and a
                        // second row of two.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
                    if (arrayList == null)return;
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh adapter is built for each reply; notifyDataSetChanged on
                                // it has no effect yet because it is not attached until setAdapter
                                // below.
                                MoviesVerticalAdapter moviesVerticalAdapter = new MoviesVerticalAdapter(getApplicationContext(), arrayList);
                                moviesVerticalAdapter.notifyDataSetChanged();
                                rcMovie.setLayoutManager(gridLayoutManager);
                                rcMovie.setHasFixedSize(true);
                                rcMovie.setAdapter(moviesVerticalAdapter);
                                // Nested scrolling is off so the grid moves with its scrolling
                                // parent instead of scrolling on its own.
                                rcMovie.setNestedScrollingEnabled(false);

                            }
                        });
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        svText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Opens ListfilmActivity with the search endpoint as url and the raw query text as
                // id; returning true marks the submission as handled, so SearchView does nothing
                // further with it.
                Intent intent = new Intent(getApplicationContext(), ListfilmActivity.class);
                intent.putExtra("url",Constant.getSearch);
                intent.putExtra("id",query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing is consumed without any action, so no suggestions are produced as the
                // text changes.
                return true;
            }
        });
    }

    /**
     * The home item opens FavoriteActivity and the notifications item opens GenresActivity; any
     * other id returns false, so that item is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent intent = new Intent(getApplicationContext(), FavoriteActivity.class);
                    startActivity(intent);
                    return true;

                case R.id.navigation_notifications:
                    Intent intent1 = new Intent(getApplicationContext(), GenresActivity.class);
                    startActivity(intent1);
                    return true;
            }
            return false;
        }
    };
}
