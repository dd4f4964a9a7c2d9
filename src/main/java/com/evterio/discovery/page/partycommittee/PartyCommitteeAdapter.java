/*
 * Binds a list of modules to grid cells that show a name and a circular thumbnail; tapping a cell
 * opens the detail screen for that module's id. The list grows page by page through setShowModels.
 * getShowModels hands out the same list for clearing, so callers share one mutable list with the
 * adapter.
 */
package com.evterio.discovery.page.partycommittee;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.discovery.R;
import com.evterio.discovery.page.partycommitteedetail.PartyCommitteeDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PartyCommitteeAdapter extends RecyclerView.Adapter {
	

	/**
	 * Null until the first getShowModels or setShowModels call; getItemCount reports 0 while it is
	 * null.
	 */
	private List<ModuleModel> showModels;
	
	public List<ModuleModel> getShowModels() {
		if (showModels == null) {
			showModels = new ArrayList<>();
		}
		return showModels;
	}

	/**
	 * The first call adopts the caller's list as it is; later calls append to it. For example,
	 * after clearing, a page of 9 followed by a page of 4 leaves 13 items.
	 */
	public void setShowModels(List<ModuleModel> showModels) {
		if (this.showModels == null) {
			this.showModels = showModels;
		}else {
			this.showModels.addAll(showModels);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.dis_partycommittee_item_layout, null);
		// Inflating with a null parent drops the layout root's own params, so full width and
		// wrap-content height are set here.
		ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		RecyclerView.ViewHolder holder = new ItemViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ItemViewHolder) {
			ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
			itemViewHolder.branchName.setText(showModels.get(position).getName());
			// Falls back to default_img when the URL yields no image.
			ImageBinder.bindCircleImage(itemViewHolder.branchImage, showModels.get(position).getThumbnailUrl(), R.drawable.default_img);
			itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads the list at click time, using the position captured at bind time.
					PartyCommitteeDetailActivity.launch(v.getContext(), showModels.get(position).get_id());
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return showModels == null ? 0 : showModels.size();
	}
	
	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public TextView branchName;
		public ImageView branchImage;

		public ItemViewHolder(View itemView) {
			super(itemView);
			branchName = (TextView)itemView.findViewById(R.id.branchName);
			branchImage = (ImageView)itemView.findViewById(R.id.branchImage);
		}	

	}
}
