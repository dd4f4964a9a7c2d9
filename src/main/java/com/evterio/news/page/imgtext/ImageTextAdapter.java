/*
 * Binds ImageTextInfoModel entries to rows that show an avatar, a name, a time, text and a
 * nine-cell image grid. The backing list is either created lazily by getDatas or adopted by
 * setDatas. Callers that change the list must notify the adapter themselves. Each image URL serves
 * as both the thumbnail and the large image in the grid's click adapter.
 */
package com.evterio.news.page.imgtext;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.ImageTextInfoModel;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageTextAdapter extends RecyclerView.Adapter<ImageTextAdapter.ImageTextViewHolder> {

    /**
     * Stays null until getDatas or setDatas runs, and getItemCount reports 0 until then.
     */
    private List<ImageTextInfoModel> datas;

    @Override
    public ImageTextViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated without a parent, so explicit MATCH_PARENT width and WRAP_CONTENT
        // height params are set to make rows fill the list's width.
        View view = View.inflate(viewGroup.getContext(), R.layout.fehome_live_detail_pictext_item, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        ImageTextViewHolder holder = new ImageTextViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageTextViewHolder holder, int i) {
        ImageTextInfoModel model = datas.get(i);
        ImageBinder.bindCircleImage(holder.mUserPic, model.getPortrait(), R.drawable.febase_user_head);
        holder.mName.setText(model.getName());
        holder.mTime.setText(model.getCtime());
        holder.mContent.setText(model.getContent());

        List<String> images = model.getImages();
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        // Visibility is set on every bind, because a recycled holder may still carry the grid
        // state of an earlier row.
        if (images != null && images.size() > 0) {
            holder.mGridView.setVisibility(View.VISIBLE);
            for (String imagesBean : images) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imagesBean);
                info.setBigImageUrl(imagesBean);
                imageInfo.add(info);
            }
            // A fresh click adapter is built on every bind and replaces whatever the recycled
            // holder had.
            holder.mGridView.setAdapter(new NineGridViewClickAdapter(holder.itemView.getContext(), imageInfo));
        } else {
            holder.mGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Creates the list on first use and returns the adapter's own instance, so callers can add to
     * it in place.
     */
    public List<ImageTextInfoModel> getDatas() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    /**
     * The first call adopts the caller's list object itself, and later calls append to it. Neither
     * path notifies the adapter.
     */
    public void setDatas(List<ImageTextInfoModel> datas) {
        if (this.datas == null) {
            this.datas = datas;
        } else {
            this.datas.addAll(datas);
        }
    }

    /**
     * The child views are looked up once per holder and reused on each bind.
     */
    public class ImageTextViewHolder extends RecyclerView.ViewHolder { TextView mName;
        TextView mContent;
        TextView mTime;
        ImageView mUserPic;
        NineGridView mGridView;

        public ImageTextViewHolder(View itemView) {
            super(itemView);
            mName = (TextView)itemView.findViewById(R.id.user_name);
            mContent = (TextView)itemView.findViewById(R.id.content);
            mTime = (TextView)itemView.findViewById(R.id.update_time);
            mUserPic = (ImageView)itemView.findViewById(R.id.user_pic);
            mGridView = (NineGridView)itemView.findViewById(R.id.nineGrid);
        }
    }
}
