/*
 * Pages through movies in a slider, one newspage view per movie showing banner, poster, title and
 * description. instantiateItem inflates the page, adds it to the container and returns the view
 * itself as the page key; isViewFromObject then matches by identity and destroyItem removes that
 * same view. Tapping the banner opens DetailMovieActivity with the movie's fields.
 */
package com.galbefen.hd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbefen.hd.R;
import com.galbefen.hd.activity.DetailMovieActivity;
import com.galbefen.hd.model.MoviesModel;

import java.util.List;

public class NewAdapter extends PagerAdapter {

	Context context;
	/**
	 * Kept by reference; getCount reads its size each time the pager asks.
	 */
	List<MoviesModel> items;

	/**
	 * These hold only the views of the page being instantiated; each call overwrites them, so they
	 * are valid only within that call.
	 */
	ImageView imgBanner;
	ImageView imgPoster;
	TextView tvTitle;
	TextView tvDescription;


	public NewAdapter(Context context, List<MoviesModel> items) {
		this.context = context;
		this.items = items;
	}

	private static class Item {
		private final int color;

		private Item(int color) {
			this.color = color;
		}
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = LayoutInflater.from(container.getContext()).inflate(R.layout.newspage, container, false);

		imgBanner = view.findViewById(R.id.imgBanner);
		imgPoster = view.findViewById(R.id.imgPoster);
		tvTitle = view.findViewById(R.id.tvTitle);
		tvDescription = view.findViewById(R.id.tvDescription);

		Glide.with(container.getContext()).load(items.get(position).getPoster()).into(imgPoster);
		Glide.with(container.getContext()).load(items.get(position).getBanner()).into(imgBanner);

		// The "&#8217;" entity is shown as an apostrophe.
		tvTitle.setText(items.get(position).getTitle().replaceAll("&#8217;", "'"));
		tvDescription.setText(items.get(position).getDescription());

		// The page must be in the container to be shown, and this same view is returned as its
		// key.
		container.addView(view);

		imgBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is read at tap time, so the extras come from whatever the list holds at
				// that index then.
				Intent intent = new Intent(context, DetailMovieActivity.class);
				intent.putExtra("id", items.get(position).getId());
				intent.putExtra("link", items.get(position).getLink());
				intent.putExtra("title", items.get(position).getTitle());
				intent.putExtra("banner", items.get(position).getBanner());
				intent.putExtra("poster", items.get(position).getPoster());
				intent.putExtra("description", items.get(position).getDescription());
				intent.putExtra("views", items.get(position).getViews());
				intent.putExtra("rate", items.get(position).getRate());
				intent.putExtra("quality", items.get(position).getQuality());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// True only for the exact view returned by instantiateItem, since that view is its own
		// key.
		return view == object;
	}


}
