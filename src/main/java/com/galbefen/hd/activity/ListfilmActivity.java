/*
 * Shows one category's movies in a three-column grid that grows a page at a time. onCreate reads
 * the category id and an optional url override from the intent, then asks the server whether to
 * show content; only a "show" value of "1" starts loadMovies. loadMovies fetches the first page
 * and registers the scroll-to-end listener, which requests each next page through loadPage. Every
 * page appends its posts to the shared arrayList, and page and lastpost move together so a failed
 * load can roll both back.
 */
package com.galbefen.hd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galbefen.hd.R;
import com.galbefen.hd.adapter.MoviesVerticalAdapter;
import com.galbefen.hd.model.MoviesModel;
import com.galbefen.hd.ultis.Constant;
import com.galbefen.hd.ultis.LogX;
import com.galbefen.hd.ultis.RequestUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListfilmActivity extends AppCompatActivity {
	/**
	 * Count of items loaded before the current page, kept at (page - 1) * limit and used to pick
	 * the scroll position after each load.
	 */
	int lastpost = 0;
	/**
	 * Never cleared, so each new adapter shows every page loaded so far.
	 */
	ArrayList < MoviesModel > arrayList = new ArrayList < > ();

	private XRecyclerView rcMovie;
	private TextView tvLoad;

	String id = "";
	/**
	 * Page numbers start at 1 and each request asks for limit posts, so the second page is
	 * "&count=52&page=2".
	 */
	int page = 1,
	limit = 52;
	String url = Constant.getCat;
	RequestUtil util = new RequestUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_listfilm);
		Intent i = getIntent();
		id = i.getStringExtra("id");
		if (i.getStringExtra("url") != null) url = i.getStringExtra("url");
		new LogX(getApplicationContext()).NewEvent("Watch list " + id);
		initView();
		// If this request fails, or "show" holds anything but "1", no movies load and tvLoad keeps
		// its initial text.
		util.Get(Constant.getShow, new RequestUtil.CallbackRequest() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("show").equals("1")) {
						// loadMovies touches rcMovie, so it is posted to the UI thread rather than
						// run inside the request callback.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadMovies();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail() {}
		});

	}

	public void loadMovies() {
		loadPage(page, new Callback() {
			@Override
			public void onFail() {
				System.out.println("#load data null");
			}

			@Override
			public void onSuccess() {
				System.out.println("#load data ok");
			}

		});
		try {
			// onRefresh below does nothing, so pull-to-refresh is off and only loading at the
			// list's end is active.
			rcMovie.setPullRefreshEnabled(false);

		} catch (Exception ex) {

		}
		rcMovie.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {}

			@Override
			public void onLoadMore() {
				// Both counters move before the request; from page 1 this gives page 2 and
				// lastpost 52.
				page = page + 1;
				lastpost += limit;
				loadPage(page, new Callback() {
					@Override
					public void onFail() {
						// the page is asked again on the next scroll to the end
						page = page - 1;
						lastpost -= limit;
						rcMovie.loadMoreComplete();
					}

					@Override
					public void onSuccess() {}
				});
				Toast.makeText(ListfilmActivity.this, "Load more", Toast.LENGTH_SHORT).show();
			}
		});
	}

	interface Callback {
		void onFail();
		void onSuccess();
	}

	public void loadPage(int index, final Callback callback) {

		// The id is appended straight after url, so url must end just before the category id
		// value.
		new RequestUtil().Get(url + id + "&count=" + limit + "&page=" + index, new RequestUtil.CallbackRequest() {
			@Override
			public void onSuccess(String result) {
				try {

					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = new JSONArray(jsonObject.getString("posts"));

					// A positive count with posts appends them and rebuilds the grid; a positive
					// count with an empty array only closes the loading footer; a count of zero or
					// less shows "Can't find movie !" and turns load-more off.
					if (jsonObject.getInt("count") > 0) {
						if (jsonArray.length() > 0) {

							for (int i = 0; i < jsonArray.length(); i++) {

								JSONObject post = new JSONObject(jsonArray.get(i).toString());

								MoviesModel moviesModel = new MoviesModel();

								String id = null;
								// A field missing or JSON null stays null; title and content go
								// through Html.fromHtml so entities and tags become plain text.
								if (!post.isNull("id")) id = post.getString("id");
								moviesModel.setId(id);

								String title = null;
								if (!post.isNull("title"))
									title = Html.fromHtml(post.getString("title")).toString();
								moviesModel.setTitle(title);

								String content = null;
								if (!post.isNull("content"))
									content = Html.fromHtml(post.getString("content")).toString();
								moviesModel.setDescription(content);

								if (!post.isNull("custom_fields")) {

									JSONObject custom = new JSONObject(post.getString("custom_fields"));

									try {
										String s = custom.getString("featureds_img")
											.replace("[\"", "")
											.replace("\"]", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/");
										moviesModel.setBanner(s);
									} catch (Exception e) {}

									try {
										String s = custom.getString("views")
											.replace("[\"", "")
											.replace("\"]", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/");
										moviesModel.setViews(s);
									} catch (Exception e) {}

									try {
										String s = custom.getString("player_0_quality_player")
											.replace("[\"", "")
											.replace("\"]", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/");
										moviesModel.setQuality(s);
									} catch (Exception e) {}

									try {
										String s = custom.getString("poster_url")
											.replace("[\"", "")
											.replace("\"]", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/");
										moviesModel.setPoster(s);
									} catch (Exception e) {}

									try {
										String s = custom.getString("imdbRating")
											.replace("[\"", "")
											.replace("\"]", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/");
										moviesModel.setRate(s);
									} catch (Exception e) {

									}
									try {
										String s = custom.getString("player_0_embed_player")
											.replace("[\"", "")
											.replace("\"]", "")
											.replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "")
											.replace("\\\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "")
											.replaceAll("\\/", "")
											.replaceAll("\\\\", "/")
										.replaceAll("https://","").replaceAll("//","")+"/";

										moviesModel.setLink("https://"+ s);
									} catch (Exception e) {
										try {
											content =
												Html.fromHtml(post.getString("title")).toString();
										} catch (Exception exception) {

										}
									}

								}

								arrayList.add(moviesModel);
							}

							if (arrayList != null) {
								GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

								try {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// A new adapter over the whole list is set after every
											// page, then the grid jumps to lastpost - 9; after
											// page 2 that is position 43, near the end of the
											// first 52 items.
											MoviesVerticalAdapter moviesVerticalAdapter = new MoviesVerticalAdapter(getApplicationContext(), arrayList);
											moviesVerticalAdapter.notifyDataSetChanged();

											rcMovie.setLayoutManager(gridLayoutManager);
											rcMovie.setHasFixedSize(true);
											rcMovie.setAdapter(moviesVerticalAdapter);
											rcMovie.setNestedScrollingEnabled(false);
											tvLoad.setVisibility(View.GONE);
											callback.onSuccess();
											rcMovie.loadMoreComplete();

											rcMovie.scrollToPosition(lastpost - 9);

										}
									});
								} catch (Exception ex) {
									callback.onFail();
								}
							}
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Here page and lastpost stay advanced, since onFail is not
									// called.
									rcMovie.loadMoreComplete();
								}
							});
						}

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvLoad.setText("Can't find movie !");
							}
						});

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									rcMovie.loadMoreComplete();
									rcMovie.setLoadingMoreEnabled(false);
								} catch (Exception e) {}
							}

						});
					}
				} catch (JSONException e) {
					// Bad JSON or a missing "posts" or "count" goes to callback.onFail, which on
					// load-more rolls page and lastpost back.
					e.printStackTrace();
					callback.onFail();
				}
			}


			@Override
			public void onFail() {
				callback.onFail();
			}
		});
	}

	private void initView() {
		rcMovie = findViewById(R.id.rcMovie);
		tvLoad = findViewById(R.id.tvLoad);
	}
}
