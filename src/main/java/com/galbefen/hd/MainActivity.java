/*
 * Builds the main browse screen. onCreate binds the views, attaches bottom navigation, adds a
 * DiscoverFragment, and sets the upgrade button's role from a stored isactive flag. It then calls
 * control(), which fetches recent posts into a paged slider, starts four genre rows through
 * MoviesViews, and fills a horizontal list with twenty genres. When ad loading succeeds or fails,
 * getConfig() compares the server's version with the installed versionName and shows a rating or
 * update dialog. View updates from network replies are posted with runOnUiThread.
 */
package com.galbefen.hd;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.amsen.par.searchview.AutoCompleteSearchView;
import com.facebook.FacebookSdk;
import com.galbefen.hd.activity.ActiveActivity;
import com.galbefen.hd.activity.FavoriteActivity;
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.adapter.CategoryAdapter;
import com.galbefen.hd.adapter.NewAdapter;
import com.galbefen.hd.fragment.DiscoverFragment;
import com.galbefen.hd.model.CategoryModel;
import com.galbefen.hd.model.MoviesModel;
import com.galbefen.hd.ultis.Constant;
import com.galbefen.hd.ultis.LoadFanAds;
import com.galbefen.hd.ultis.Prefs;
import com.galbefen.hd.ultis.RequestUtil;
import com.galbefen.hd.ultis.ZoomOutPageTransformer;
import com.galbefen.hd.views.MoviesViews;
import com.galbefen.hd.views.RateDialog;
import com.galbefen.hd.views.UpdateDialog;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private TextView mTextMessage;
    private ViewPager viewPager;
    private NewAdapter adapter;
    private RecyclerView rcCategory;

    WormDotsIndicator wormDotsIndicator;
    /**
     * Each row is loaded in control() with its own genre key and title, and hides itself when its
     * load fails.
     */
    MoviesViews horrorMovie, comedyMovie, actionMovies;
    private MoviesViews scifiMovies;
    private AutoCompleteSearchView svText;
    TextView tvLoadAds;
    /**
     * Mirrors the stored isactive flag, read once in onCreate; it decides whether the upgrade
     * button opens ActiveActivity or the store page.
     */
    boolean active = false;
    private TextView btnUpgrade, tvTitle2;


    /**
     * Posts parsed by control() are appended here and the whole list is handed to NewAdapter for
     * the slider.
     */
    ArrayList<MoviesModel> arrayList = new ArrayList<>();
    /**
     * Filled with one entry per genre name in control() and shown in the horizontal category list.
     */
    ArrayList<CategoryModel> arrayCat = new ArrayList<>();

    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        svText = findViewById(R.id.svText);
        tvLoadAds = findViewById(R.id.tvLoadAds);
        tvLoadAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        FacebookSdk.isInitialized();
        // getConfig() runs after a success or a failure but not on close, so the version check
        // starts once the ad request has an outcome; closing only hides the loading label.
        new LoadFanAds().onLoad(getApplicationContext(), new LoadFanAds.Callback() {
            @Override
            public void onSuccess() {
                getConfig();
            }

            @Override
            public void onFail() {
                tvLoadAds.setVisibility(View.GONE);
                getConfig();
            }

            @Override
            public void onClose() {
                tvLoadAds.setVisibility(View.GONE);
            }
        });


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Added with no tag and outside the back stack, so pressing Back does not remove this
        // fragment by itself.
        Fragment fragment = new DiscoverFragment();
        addFragment(R.id.layout_content, fragment , null);
        actionMovies = findViewById(R.id.actionMovies);
        horrorMovie = findViewById(R.id.horrorMovie);
        comedyMovie = findViewById(R.id.comedyMovie);
        viewPager = findViewById(R.id.view_pager);
        // The true argument asks the pager to draw pages in reverse order while the zoom-out
        // transform is applied.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mTextMessage = findViewById(R.id.message);
        scifiMovies = findViewById(R.id.ScifiAction);
        wormDotsIndicator = findViewById(R.id.dots_indicator);
        rcCategory = findViewById(R.id.rcCategory);
        tvTitle2 = findViewById(R.id.tvTitle2);
        btnUpgrade = findViewById(R.id.btnUpgrade);


        // When isactive is stored as true, the title and button switch to a rating prompt;
        // otherwise the layout's own texts stay and a click opens ActiveActivity.
        if (new Prefs(getApplicationContext()).getBoolean("isactive",false)) {
            active = true;
            tvTitle2.setText("Rate Us App. Thanks you !");
            btnUpgrade.setText("Rate now !");
        }else {
            active = false;
        }

        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active == false) {
                    Intent intent1 = new Intent(getApplicationContext(),ActiveActivity.class);
                    startActivity(intent1);
                }else {
                    // Opens a fixed store page URL with ACTION_VIEW, so it relies on an installed
                    // app that can handle that link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                    startActivity(intent);
                }
            }
        });

        // The requests inside control() are asynchronous, so this returns at once and the search
        // listener below is attached before any reply arrives.
        control();

        svText.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(getApplicationContext(), ListfilmActivity.class);
                intent.putExtra("url",Constant.getSearch);
                intent.putExtra("id",query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
    }

    /**
     * Commits a plain add into the given container; because of disallowAddToBackStack, the
     * transaction cannot be undone with Back.
     */
    protected void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment, @NonNull String fragmentTag) {
        getSupportFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, fragmentTag)
                .disallowAddToBackStack()
                .commit();
    }

    /**
     * The home item opens FavoriteActivity, the notifications item only shows a toast, and any
     * other id returns false so it is not selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Intent i = new Intent(getApplicationContext(), FavoriteActivity.class);
                    startActivity(i);
                    return true;
                case R.id.navigation_notifications:
                    Toast.makeText(MainActivity.this, "Comming soon !", Toast.LENGTH_SHORT).show();
                    return true;
            }
            return false;
        }
    };

    /**
     * Needs both version and link in the reply; if either is missing, JSONException is caught and
     * printed and no dialog appears.
     */
    private void getConfig() {
        page  = 0 ;
        new RequestUtil().Get(Constant.getConfig, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String version = obj.getString("version");
                    String link = obj.getString("link");
                    try {
                        // Same version: ask for a rating once; otherwise offer the update
                        if (version.equals(getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The rate preference is read on the UI thread just before
                                    // showing; the dialog appears only while it is false, and both
                                    // dialogs receive the link from the reply.
                                    Prefs prefs = new Prefs(getApplicationContext());
                                    boolean rate = prefs.getBoolean("rate",false);
                                    if (rate == false) {
                                        RateDialog dialog = new RateDialog();
                                        dialog.showDialog(MainActivity.this, link);
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateDialog dialog = new UpdateDialog();
                                    dialog.showDialog(MainActivity.this, link);
                                }
                            });

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The posts request and the genre rows run independently, so an empty or failed posts reply
     * leaves the rows and category list unaffected.
     */
    private void control() {
        page  = 0 ;
        new RequestUtil().Get(Constant.getRecent, new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String data) {
                try {

                    JSONObject obj = new JSONObject(data);
                    // The posts value is parsed as its own JSON array; an empty array returns from
                    // onSuccess before the slider gets an adapter.
                    JSONArray dataArr = new JSONArray(obj.getString("posts"));
                    if (dataArr.length() == 0) return;

                    for (int i = 0; i < dataArr.length(); i++) {
                        // Each element is turned back into text and reparsed, so a non-object
                        // element throws JSONException and ends the loop for the remaining posts.
                        JSONObject jb = new JSONObject(dataArr.get(i).toString());
                        MoviesModel item = new MoviesModel();
                        // A post lacking id, title, content or custom_fields leaves only those
                        // unset.
                        if (!jb.isNull("id"))
                            item.setId(jb.getString("id"));
                        if (!jb.isNull("title"))
                            item.setTitle(jb.getString("title"));
                        if (!jb.isNull("content"))
                            item.setDescription(Html.fromHtml(jb.getString("content")).toString());
                        if (!jb.isNull("custom_fields")) {
                            // Custom field values arrive wrapped as ["..."] with escaped slashes
                            JSONObject custom = new JSONObject(jb.getString("custom_fields"));
                            try {
                                // Each field has its own try, so a missing key leaves only that
                                // field unset. Trace of the cleanup: ["a\/b"] loses its brackets
                                // and quotes to a\/b, then every forward slash is dropped to give
                                // a\b, and every backslash becomes a slash to give a/b.
                                item.setBanner(custom.getString("featureds_img").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/"));
                            } catch (Exception ex) {
                            }
                            try {
                                item.setViews(custom.getString("views").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/"));
                            } catch (Exception ex) {
                            }
                            try {
                                item.setQuality(custom.getString("player_0_quality_player").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/"));
                            } catch (Exception ex) {

                            }
                            try {
                                item.setPoster(custom.getString("poster_url").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/"));
                            } catch (Exception ex) {
                            }
                            try {
                                item.setRate(custom.getString("imdbRating").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/"));
                            } catch (Exception ex) {
                            }
                            try {
                                item.setLink("https://"+custom.getString("player_0_embed_player").replace("[\"", "")
                                        .replace("\"]", "").replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"","")
                                        .replace("\\\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>","")
                                        .replaceAll("\\/","").replaceAll("\\\\","/").replaceAll("https://","").replaceAll("//","")+"/");
                            } catch (Exception ex) {
                            }
                        }
                        // The item is added even when every optional field was missing, so the
                        // slider can hold posts with no banner or title.
                        arrayList.add(item);
                    }
                    if (arrayList != null) {
                        try {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The adapter is set before the dots indicator is bound, so
                                    // the indicator reads a pager that already has its pages.
                                    adapter = new NewAdapter(getApplicationContext(), arrayList);
                                    viewPager.setAdapter(adapter);
                                    wormDotsIndicator.setViewPager(viewPager);
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });

        // On failure the row is hidden; the try keeps an exception thrown by that view change from
        // escaping the callback.
        actionMovies.Load(MainActivity.this, "action", "Action Movie", true, new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                try {
                    actionMovies.setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }
        });
        comedyMovie.Load(MainActivity.this, "comedy", "Comedy Movie", true, new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                try {
                    comedyMovie.setVisibility(View.GONE);
                } catch (Exception ex) {
                }

            }
        });
        horrorMovie.Load(MainActivity.this, "horror", "Horror Movie", true, new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                try {
                    horrorMovie.setVisibility(View.GONE);
                } catch (Exception ex) {
                }

            }
        });
        scifiMovies.Load(MainActivity.this, "sci-fi", "Sci-Fi Movie", true, new MoviesViews.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {
                try {
                    scifiMovies.setVisibility(View.GONE);
                } catch (Exception ex) {
                }

            }
        });
        // Each id is the lowercased name, so "Sci-fi" becomes "sci-fi", which is the same key the
        // sci-fi row uses, and "Reality-TV" becomes "reality-tv".
        String[] arr = new String[]{"Action", "Animation", "Adventure", "Biography", "Comedy", "Crime", "Drama", "Family", "Fantasy",
                "History", "Horror", "Music", "Musical", "Mystery", "Reality-TV", "Romance", "Sci-fi", "Short", "Sport", "Thriller"};

        for (int i = 0; i < arr.length; i++) {
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.setTitle(arr[i]);
            categoryModel.setId(arr[i].toLowerCase());
            arrayCat.add(categoryModel);
        }

        // control() is called from onCreate on the UI thread, so runOnUiThread runs this block at
        // once instead of queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is built only after the loop above has filled arrayCat, so all
                // twenty genres are present when the list is first laid out.
                LinearLayoutManager linearLayoutManager  = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false);
                rcCategory.setLayoutManager(linearLayoutManager);
                CategoryAdapter adapter = new CategoryAdapter(getApplicationContext(),arrayCat);
                adapter.notifyDataSetChanged();
                rcCategory.setAdapter(adapter);
                rcCategory.setHasFixedSize(true);
                rcCategory.setNestedScrollingEnabled(false);
            }
        });
    }
}
