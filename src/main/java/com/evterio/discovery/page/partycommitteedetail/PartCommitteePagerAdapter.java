/*
 * Turns a list of labels into tabbed pages: one NoticeFragment per label, keyed by its label id
 * and titled by its label name.
 */
package com.evterio.discovery.page.partycommitteedetail;

import android.support.v4.app.FragmentManager;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.discovery.page.notice.NoticeFragment;

import java.util.ArrayList;
import java.util.List;

public class PartCommitteePagerAdapter extends BasePagerAdapter{
	
	private List<LabelModel> labelModels;

	public PartCommitteePagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public void setlabelModels(List<LabelModel> labelModels) {
		// Replaces the list when none is held yet or the new list is empty, and appends otherwise.
		// Holding 3 labels and adding 2 gives 5 pages, while passing an empty list leaves 0.
		if (this.labelModels == null || labelModels.size() == 0) {
			this.labelModels = labelModels;
		}else {
			this.labelModels.addAll(labelModels);
		}
	}
	
	public List<LabelModel> getlabelModels() {
		if (labelModels == null) {
			labelModels =  new ArrayList<>();
		}
		return this.labelModels;
	}

	@Override
	protected BasePageFragment getPage(int position) {
		LabelModel labelModel = labelModels.get(position);
		return NoticeFragment.newInstance(labelModel.getLabelId());
	}
	
	@Override
	  public CharSequence getPageTitle(int position) {
		// Yields an empty title when no list is held or when the entry at that position is null.
		return labelModels != null && labelModels.get(position) != null ? labelModels.get(position).getLabelName() : "";
	  }

	@Override
	public int getCount() {
		return labelModels == null ? 0 : labelModels.size();
	}
}
