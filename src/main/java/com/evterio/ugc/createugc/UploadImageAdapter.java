/*
 * Supplies a three-column grid of picked media followed by a trailing add tile, with a cap of 9
 * items. Each cell uses one layout holding a thumbnail, a delete badge and an add button;
 * onBindViewHolder shows whichever of them suits the position. Deleting removes the entry from the
 * list passed to setData, which is the caller's own list object. The add tile calls
 * AddMoreListener.onAddButtonClick.
 */
package com.evterio.ugc.createugc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evterio.base.utils.DPUtils;
import com.evterio.ugc.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LocalMedia> mMessageList;
    private Context mContext;
    /**
     * Largest number of media cells shown. Once this many are shown, the add tile is hidden.
     */
    private static final int MAX_IMAGE_SIZE = 9;
    private FrameLayout.LayoutParams mParam;
    private AddMoreListener mMoreListener;
    protected LayoutInflater mInflater;
    private OnItemClickListener mClickListener;

    public UploadImageAdapter(Context mActivity, AddMoreListener listener) {
        this.mContext = mActivity;
        // Square cell side equals the screen width minus 30dp, divided across three columns. For
        // example, a 1080px screen at density 3 gives (1080 − 90) / 3 = 330px.
        int width = (DPUtils.getScreenWidth(mContext) - DPUtils.dp2px(mContext, 30.0F)) / 3;
        mParam = new FrameLayout.LayoutParams(width, width);
        this.mMoreListener = listener;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list by reference without copying it. The caller must call
     * notifyDataSetChanged afterwards, as the fragment does.
     */
    public void setData(List<LocalMedia> mMessageList) {
        this.mMessageList = mMessageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.feugc_item_upload, parent, false);
        view.setLayoutParams(mParam);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(viewHolder.getAdapterPosition(), v, viewHolder);
                }
            }
        });
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // A holder whose position is pending or removed reports NO_POSITION; ignoring the
                // tap avoids removing the wrong entry.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mMessageList.remove(position);
                UploadImageAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoreListener != null) {
                    mMoreListener.onAddButtonClick();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;
            // Every position before the last shows a media thumbnail, loaded from its local path
            // with a placeholder image.
            if (position < getItemCount() -1){
                holder.thumbnail.setLayoutParams(mParam);
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.VISIBLE);
                holder.more.setVisibility(View.GONE);
                LocalMedia mInfo = mMessageList.get(position);
                String path = mInfo.getPath();
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_img)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(mContext).load("file://" +path).apply(options).into(holder.thumbnail);
            } else {
                // The last position becomes the add tile only while fewer than 9 items are shown.
                // For example, with 3 items the count is 4 and position 3 shows the button; with 9
                // items the count is 10, position 9 fails the test and the cell is left blank.
                if (position < getItemCount() && position < MAX_IMAGE_SIZE) {
                    holder.thumbnail.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                    holder.more.setLayoutParams(mParam);
                    holder.more.setVisibility(View.VISIBLE);
                } else {
                    holder.more.setVisibility(View.GONE);
                    holder.thumbnail.setVisibility(View.GONE);
                    holder.delete.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        if(mMessageList == null) {
            return 1;
        } else {
            // Always one more than the number of visible items, and never above 10. For example,
            // null gives 1 (only the add tile), 4 items give 5, and 12 items give 10. With more
            // than 9 items, the entries after the ninth are not displayed.
            return mMessageList.size() > MAX_IMAGE_SIZE ? (MAX_IMAGE_SIZE + 1) : (mMessageList.size() + 1);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView more;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            more = itemView.findViewById(R.id.addmore);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface AddMoreListener {
        void onAddButtonClick();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

}
