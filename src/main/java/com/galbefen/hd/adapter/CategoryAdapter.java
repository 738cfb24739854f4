/*
 * Binds each category's title and banner image into a layout_category row and opens
 * ListfilmActivity for that category when the row is tapped. The constructor's list is used as
 * given rather than copied, so the caller's later changes show after a notify.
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
import com.galbefen.hd.activity.ListfilmActivity;
import com.galbefen.hd.model.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter < CategoryAdapter.ViewHolder > {

	ArrayList < CategoryModel > items = new ArrayList < > ();
	private Context context;

	public CategoryAdapter(Context context, ArrayList < CategoryModel > arrayList) {
		items = arrayList;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
			.inflate(R.layout.layout_category, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		// The catch below only logs, so a failing step leaves that row partly bound.
		final CategoryModel item = items.get(position);

		try {
			holder.title.setText(item.getTitle());

			Glide.with(context)
				.load(item.getBanner())
				.into(holder.poster);

			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only the "id" extra is sent, so ListfilmActivity falls back to its default
					// category url.
					Intent intent = new Intent(context, ListfilmActivity.class);
					intent.putExtra("id", item.getId());
					// NEW_TASK lets startActivity work even when the stored context is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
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
		private TextView des;
		private LinearLayout btnWatch;

		public ViewHolder(ViewGroup itemView) {
			super(itemView);
			container = itemView;
			poster = itemView.findViewById(R.id.imgbanner);
			title = itemView.findViewById(R.id.tvTitle);
		}
	}

}
