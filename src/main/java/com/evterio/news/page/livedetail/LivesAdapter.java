/*
 * Shows live items as 130dp-wide thumbnail cells and hides the video icon on the bean marked
 * selected. The selection is kept in the beans themselves. A tap clears the flag on every bean,
 * selects the tapped one, rebinds the whole list and then passes the position and bean to the
 * optional listener.
 */
package com.evterio.news.page.livedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LivesAdapter extends RecyclerView.Adapter<LivesAdapter.LiveViewHolder> {
    private List<LiveInfoModel.LivesBean> lives;
    private OnItemOnClickListener listener;

    /**
     * Creates an empty list lazily, so callers never get null, and that list then becomes the
     * adapter's backing list.
     */
    public List<LiveInfoModel.LivesBean> getLives() {
        if (lives == null) {
            lives = new ArrayList<>();
        }
        return lives;
    }

    /**
     * The first call adopts the given list itself, and later calls append to it, so repeated loads
     * add up rather than replace. Nothing is notified here, so views change only after a notify
     * call; a null argument after the first call throws in addAll.
     */
    public void setLives(List<LiveInfoModel.LivesBean> lives) {
        if(this.lives == null){
            this.lives = lives;
        }else{
            this.lives.addAll(lives);
        }
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_livedetail_live_item_layout, null);
        // The width is fixed at 130dp converted to pixels, and the height fills the parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DPUtils.dp2px(130), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, final int position) {
        final LiveInfoModel.LivesBean livesBean = lives.get(position);

        // The selected live hides the play icon, and all others show it.
        if (livesBean.isSelected())
            holder.icon_video.setVisibility(View.GONE);
        else
            holder.icon_video.setVisibility(View.VISIBLE);

        ImageBinder.bind(holder.picView, livesBean.getThumbnail(), R.drawable.default_img);

        // The position is captured at bind time and is the one reported to the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first means that, after a tap, only the tapped bean is
                // selected; notifyDataSetChanged then rebinds all cells so every icon updates.
                for (LiveInfoModel.LivesBean bean : lives)
                    bean.setSelected(false);
                livesBean.setSelected(true);
                notifyDataSetChanged();

                if (listener != null)
                    listener.onItemOnclick(position, livesBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lives != null ? lives.size() : 0;
    }

    public void setListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private ImageView icon_video;

        public LiveViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.picView);
            icon_video = (ImageView) itemView.findViewById(R.id.icon_video);
        }
    }

    public interface OnItemOnClickListener {
        void onItemOnclick(int position, LiveInfoModel.LivesBean livesBean);
    }
}
