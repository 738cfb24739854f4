/*
 * A RelativeLayout that shows one titled row of movies. Load sets the title, wires the more button
 * and fetches the category's posts through RequestUtil. loadMovies parses the JSON reply into
 * MoviesModel objects and appends them to the shared arrayList. It then attaches either a
 * three-column grid or a horizontal list adapter to the RecyclerView on the activity's UI thread.
 * The caller's Callback hears success once parsing ends, and failure when the request or parsing
 * fails. Load needs the views that initView inflates, and only the attribute constructors run
 * initView.
 */
package com.galbefen.hd.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbefen.hd.R;
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.adapter.MoviesAdapter;
import com.galbefen.hd.adapter.MoviesVerticalAdapter;
import com.galbefen.hd.model.MoviesModel;
import com.galbefen.hd.ultis.Constant;
import com.galbefen.hd.ultis.RequestUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoviesViews extends RelativeLayout {
    private Context mcontext;
    private LayoutInflater mInflater;
    private View view_movies;
    LinearLayout nativeAdContainer;
    private TextView tvTitle, btnMore;
    private RecyclerView rcMovie;

    private ArrayList<MoviesModel> arrayList = new ArrayList<>();


    /**
     * Leaves the layout uninflated; initView must run before Load, which touches tvTitle and
     * btnMore.
     */
    public MoviesViews(Context context) {
        super(context);
        this.mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
    }

    public MoviesViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView(attrs);
    }

    public MoviesViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mcontext = context;
        mInflater = LayoutInflater.from(mcontext);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        // attachToRoot is true, so the layout becomes this view's child and the returned
        // view_movies is this view itself.
        view_movies = mInflater.inflate(R.layout.layout_movies_view, this, true);


        rcMovie = view_movies.findViewById(R.id.rcMovie);
        tvTitle = view_movies.findViewById(R.id.tvTitle);
        btnMore =  view_movies.findViewById(R.id.btnMore);


    }

    public void Load(Activity activity, String id, String title,boolean grid, Callback callback) {

        // The request starts before the title is set; the list fills in later, from the request
        // callback.
        loadMovies(activity,grid, id,callback);
        tvTitle.setText(title);
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ListfilmActivity.class);
                // ListfilmActivity receives the category id under the extra key id.
                intent.putExtra("id",id);
                // NEW_TASK lets startActivity work when getContext() is not an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    private void loadMovies(final Activity activity, final boolean grid, final String id, final Callback callback) {
        // Builds the request URL from Constant.getCat, the category id and a count of 9.
        new RequestUtil().Get(Constant.getCat + id+"&count=9", new RequestUtil.CallbackRequest() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // posts is read as text and parsed again; a reply without posts throws
                    // JSONException and ends in callback.onFail().
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("posts"));

                    // With an empty posts array nothing is added and no adapter is set, yet
                    // callback.onSuccess() still runs.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = new JSONObject(jsonArray.get(i).toString());
                            MoviesModel moviesModel = new MoviesModel();

                            // A post lacking id, title, content or custom_fields leaves only
                            // those unset.
                            if (!object.isNull("id")) {
                                moviesModel.setId(object.getString("id"));
                            }
                            if (!object.isNull("title")) {
                                moviesModel.setTitle(object.getString("title"));
                            }
                            if (!object.isNull("content")) {
                                moviesModel.setDescription(Html.fromHtml(object.getString("content")).toString());
                            }
                            if (!object.isNull("custom_fields")){
                                JSONObject custom = new JSONObject(object.getString("custom_fields"));

                                try {
                                    moviesModel.setBanner(custom.getString("featureds_img").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\", "/") );
                                }catch (Exception e){}
                                try {
                                    moviesModel.setViews(custom.getString("views").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\", "/") );
                                }catch (Exception e){}
                                try {
                                    moviesModel.setQuality(custom.getString("player_0_quality_player").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\", "/") );
                                }catch (Exception e){}
                                try {
                                    moviesModel.setPoster( custom.getString("poster_url").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\", "/"));
                                }catch (Exception e){}
                                try {
                                    moviesModel.setRate(custom.getString("imdbRating").replace("[\"","").replace("\"]","").replaceAll("\\/","").replaceAll("\\\\", "/"));
                                }catch (Exception e){}

                                   try {
                                        moviesModel.setLink( "https://" + custom.getString("player_0_embed_player").replace("[\"","").replace("\"]","")
                                .replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"","")
                                .replace("\\\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>","")
                                .replaceAll("\\/","").replaceAll("\\\\", "/").replaceAll("https://","").replaceAll("//","")+"/");
                                    } catch (Exception e) {
                                    }



                            }

                            // arrayList is a field that nothing here clears, so a second Load
                            // appends to the movies of the first.
                            arrayList.add(moviesModel);
                        }

                        if (arrayList != null) {
                            try {
                                // View changes are posted to the activity's UI thread, where
                                // Android requires them to happen.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (grid) {
                                            // Grid mode lays the movies out three per row with
                                            // MoviesVerticalAdapter.
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3);
                                            rcMovie.setLayoutManager(gridLayoutManager);
                                            MoviesVerticalAdapter moviesVerticalAdapter = new MoviesVerticalAdapter(getContext(), arrayList);
                                            moviesVerticalAdapter.notifyDataSetChanged();
                                            rcMovie.setAdapter(moviesVerticalAdapter);
                                            rcMovie.setHasFixedSize(true);
                                            // Nested scrolling is off, so the grid scrolls with
                                            // its parent instead of on its own.
                                            rcMovie.setNestedScrollingEnabled(false);
                                        } else {
                                            // Otherwise the movies form one horizontal row built
                                            // by MoviesAdapter.
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext
                                                    (), LinearLayoutManager.HORIZONTAL,false);
                                            rcMovie.setLayoutManager(linearLayoutManager);
                                            MoviesAdapter moviesAdapter = new MoviesAdapter(getContext(), arrayList);
                                            moviesAdapter.notifyDataSetChanged();
                                            rcMovie.setAdapter(moviesAdapter);
                                            rcMovie.setHasFixedSize(true);
                                            rcMovie.setNestedScrollingEnabled(false);
                                        }


                                    }
                                });
                            } catch (Exception e) {

                            }
                        }


                    }
                    // Runs right after parsing, so it can come before the posted adapter setup has
                    // run.
                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    e.printStackTrace();
                    // Malformed JSON anywhere outside the per-field tries reports failure to the
                    // caller.
                    callback.onFail();
                }
            }

            @Override
            public void onFail() {
                // A failed request is passed straight on to the caller.
                callback.onFail();
            }
        });
    }

    /**
     * Lets the owner learn whether the row's data loaded; both methods are called from
     * RequestUtil's callbacks, on whatever thread those run.
     */
    public interface Callback {
        void onSuccess();

        void onFail();

    }
}
