/*
 * Fills ListfilmActivity's three-column grid: each layout_items_vertical cell shows the poster
 * with a fixed shadow drawable over it, the title and the description. Tapping a cell opens
 * DetailMovieActivity with all nine MoviesModel fields as extras. ListfilmActivity builds a new
 * instance over its growing shared list after each page, so each new instance counts every page
 * loaded up to then.
 */
package com.galbefen.hd.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galbefen.hd.R;
import com.galbefen.hd.activity.DetailMovieActivity;
import com.galbefen.hd.model.MoviesModel;

import java.util.ArrayList;

public class MoviesVerticalAdapter extends RecyclerView.Adapter < MoviesVerticalAdapter.ViewHolder > {

	/**
	 * Replaced by the constructor's list; the caller keeps appending to that same list.
	 */
	ArrayList < MoviesModel > items = new ArrayList < > ();
	private Context context;

	public MoviesVerticalAdapter(Context context, ArrayList < MoviesModel > arrayList) {
		items = arrayList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_items_vertical, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		final MoviesModel item = items.get(position);

		try {
			Glide.with(context)
				.load(item.getPoster())
				.into(holder.poster);

			// The shadow is a bundled resource, loaded the same way for every cell whatever the
			// movie.
			Glide.with(context).load(R.drawable.ic_bg_shadow).into(holder.imgShadow);

			// The "&#8217;" entity is shown as an apostrophe. A null title throws here and leaves
			// the cell without description or click listener.
			holder.title.setText(item.getTitle().replaceAll("&#8217;", "'"));
			holder.des.setText(item.getDescription());

			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (item != null) {
						Intent intent = new Intent(context, DetailMovieActivity.class);
						// link holds the https embed url ListfilmActivity builds from
						// player_0_embed_player, or null when that field could not be read.
						intent.putExtra("link", item.getLink());
						intent.putExtra("id", item.getId());
						intent.putExtra("title", item.getTitle());
						intent.putExtra("banner", item.getBanner());
						intent.putExtra("poster", item.getPoster());
						intent.putExtra("description", item.getDescription());
						intent.putExtra("views", item.getViews());
						intent.putExtra("rate", item.getRate());
						intent.putExtra("quality", item.getQuality());
						// ListfilmActivity passes the application context, and starting an
						// activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			});


		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		private ViewGroup container;
		private ImageView poster;
		private TextView title;
		private LinearLayout btnWatch;
		private TextView des;
		private ImageView imgShadow;

		/**
		 * The views are looked up once per holder and reused as RecyclerView recycles cells.
		 */
		public ViewHolder(ViewGroup itemView) {
			super(itemView);
			container = itemView;
			poster = itemView.findViewById(R.id.imgBanner);
			title = itemView.findViewById(R.id.tvTitle);
			des = itemView.findViewById(R.id.tvDescription);
			btnWatch = itemView.findViewById(R.id.btnWatch);
			imgShadow = itemView.findViewById(R.id.imgShadow);
		}
	}

}
