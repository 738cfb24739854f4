/*
 * Shows movies as layout_items rows with poster, title and description, and on a tap opens
 * DetailMovieActivity with every field of that row's MoviesModel as string extras. The adapter
 * keeps the caller's list itself, so appending to it and notifying shows new rows.
 * onCreateViewHolder inflates and looks up the views once per holder; onBindViewHolder refills
 * them and sets a new listener each time a holder is reused.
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

public class MoviesAdapter extends RecyclerView.Adapter < MoviesAdapter.ViewHolder > {

	ArrayList < MoviesModel > items = new ArrayList < > ();
	private Context context;

	public MoviesAdapter(Context context, ArrayList < MoviesModel > arrayList) {
		items = arrayList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_items, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		final MoviesModel item = items.get(position);

		try {
			// Glide loads the poster url into the holder's image view, taking over any load a
			// reused holder had pending.
			Glide.with(context)
				.load(item.getPoster())
				.into(holder.poster);

			// The "&#8217;" entity is shown as an apostrophe. A null title throws here, and the
			// rest of that row's binding, including the click listener, is skipped.
			holder.title.setText(item.getTitle().replaceAll("&#8217;", "'"));
			holder.des.setText(item.getDescription());

			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (item != null) {
						// Nine extras are sent, with the same keys that MoviesVerticalAdapter and
						// NewAdapter use, so the detail screen reads them the same way from all
						// three.
						Intent intent = new Intent(context, DetailMovieActivity.class);
						intent.putExtra("id", item.getId());
						intent.putExtra("link", item.getLink());
						intent.putExtra("title", item.getTitle());
						intent.putExtra("banner", item.getBanner());
						intent.putExtra("poster", item.getPoster());
						intent.putExtra("description", item.getDescription());
						intent.putExtra("views", item.getViews());
						intent.putExtra("rate", item.getRate());
						intent.putExtra("quality", item.getQuality());
						// NEW_TASK lets the start succeed when the stored context is not an
						// Activity.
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

		/**
		 * btnWatch is looked up but gets no listener here; the whole row is the click target.
		 */
		public ViewHolder(ViewGroup itemView) {
			super(itemView);
			container = itemView;
			poster = itemView.findViewById(R.id.imgBanner);
			title = itemView.findViewById(R.id.tvTitle);
			 des = itemView.findViewById(R.id.tvDescription);
			btnWatch = itemView.findViewById(R.id.btnWatch);
		}
	}

}
