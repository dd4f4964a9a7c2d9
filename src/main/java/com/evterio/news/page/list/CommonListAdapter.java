/*
 * Feeds a RecyclerView a mixed list of news models, choosing a custom item view for each row from
 * the integer type that the model reports. getItemViewType reads Model.getType, onCreateViewHolder
 * builds the matching view class, and onBindViewHolder casts holder.itemView back to that same
 * class and hands it the part of the model it shows. The isFour and isAnQing flags choose among
 * three views for type 9. Both create and bind read them, so they need to be set before the first
 * holder is created and left unchanged afterwards. Audio rows (type 10) report play-icon taps back
 * here, and each tap triggers a rebind of every row.
 */
package com.evterio.news.page.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.ArticleListModel;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.LiveModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.ScrollNoticeArticleModel;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.model.TopicModel;
import com.evterio.news.page.list.items.ItemAudioLeftPicRightText;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemBigPicView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemMediaHoriPicsView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemSomePicsView;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter  extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {
    /**
     * Backing list that every method reads. setModels appends to it, so a reload of page 1 has to
     * clear it through getModels first, which the fragment does.
     */
    private List<Model> models;
    private boolean isFour;
    private boolean isAnQing;

    /**
     * Returns the live list itself, so clearing or editing the result changes what the adapter
     * shows once it is notified.
     */
    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * Appends to the existing list instead of replacing it: 10 rows plus a page of 10 gives 20
     * rows. No change notification is sent here, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setModels(List<Model> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    {
        // Starts with an empty list so getItemCount and getItemViewType work before any data has
        // arrived.
        models = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case number here must build the same class that the same case casts to in
        // onBindViewHolder, or binding throws ClassCastException.
        View view = null;
        switch (viewType) {
            case 0://轮播图
                view = new ItemBanner(parent.getContext());
                break;
            case 1://自定义图片
                view = new ItemCustomPicView(parent.getContext());
                break;
            case 2://滚动通知栏
                view = new ItemScrollNoticeView(parent.getContext());
                break;
            case 3://横屏轮播图
                view = new ItemHoriPicsView(parent.getContext());
                break;
            case 4://大图模式
                view = new ItemBigPicView(parent.getContext());
                break;
            case 5: //左图右字
                view = new ItemLeftTextRightPicView(parent.getContext());
                break;
            case 6: // 短视频
                view = new ItemShortVideoView(parent.getContext());
                break;
            case 7: // 多图模式
                view = new ItemSomePicsView(parent.getContext());
                break;
            case 8: // 三图文章模式
                view = new ItemSmallPicsView(parent.getContext());
                break;
                case 9: // 政务、普通三图或媒体横图模式
                   // onBindViewHolder tests the same flags in the same order. When both flags are
                   // set, isFour wins.
                   if(isFour){
                       view = new ItemSmallPicsGovernmentView(parent.getContext());
                   }else if(!isAnQing){
                       view = new ItemSmallPicsView(parent.getContext());
                   }else{
                       view = new ItemMediaHoriPicsView(parent.getContext());
                   }
                    break;
            case 10: // 音频模式（左图右字）
                view = new ItemAudioLeftPicRightText(parent.getContext());
                break;
            default:
                // Unknown types, including the -1 that getItemViewType can return, get a
                // placeholder layout that the default case in onBindViewHolder leaves untouched.
                view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_item_none, null);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type came from this same model's getType, so the switch below tells
        // which view class the itemView is.
        Model model = models.get(position);
        String src=model.getSrc();
        switch (holder.getItemViewType()) {
            case 0: {
                ArticleListModel banners = model.getBanners();
                ItemBanner itemBanner = (ItemBanner)holder.itemView;
                // A banner row without banner data skips loadData, so a recycled banner view keeps
                // the images it showed before.
                if(banners != null){
                    itemBanner.loadData(banners.getResults());
                }
            }
            break;
            case 1: {
                ItemCustomPicView itemCustomPicView = (ItemCustomPicView) holder.itemView;
                itemCustomPicView.setCustomPic(model.getCustomPicModel());
            }
            break;
            case 2: {
                ItemScrollNoticeView itemScrollNoticeView = (ItemScrollNoticeView) holder.itemView;
                List<String> noticlist = new ArrayList<String>();
                itemScrollNoticeView.setSrc(src);
                // src "1" selects the article notice model, and any other value, including null,
                // selects the text notice model. src is passed to the view before its notices.
                if("1".equals(src)){
                    ScrollNoticeArticleModel scrollNoticeArticleModel = model.getScrollNoticeArticleModel();
                    itemScrollNoticeView.setNotices(scrollNoticeArticleModel.getResults());
                }else{
                    ScrollNoticeTextModel scrollNoticeTextModel = model.getScrollNoticeTextModel();
                    itemScrollNoticeView.setNotices(scrollNoticeTextModel);
                }

            }
            break;
            case 3: {
                ItemHoriPicsView itemHoriPicsView = ((ItemHoriPicsView)holder.itemView);
                itemHoriPicsView.setSrc(src);
                // src "3" selects topic data and anything else selects live data. Case 4 uses the
                // same rule for its single-item models.
                if("3".equals(src)){
                    TopicModel topicModel = model.getTopicModel();
                    itemHoriPicsView.setTopicData(topicModel.getResults());
                }else{
                    LiveModel liveModel = model.getLiveModel();
                    itemHoriPicsView.setLiveData(liveModel.getResults());
                }
            }
            break;
            case 4: {
                ItemBigPicView itemBigPicView = (ItemBigPicView)holder.itemView;
                itemBigPicView.setSrc(src);
                if("3".equals(src)){
                    TopicInfoModel topicInfoModel = model.getTopicInfoModel();
                    itemBigPicView.setTopicData(topicInfoModel);
                }else{
                    LiveInfoModel liveInfoModel = model.getLiveInfoModel();
                    itemBigPicView.setLiveData(liveInfoModel);
                }
            }
            break;
            case 5: {
                ItemLeftTextRightPicView itemLeftTextRightPicView = (ItemLeftTextRightPicView)holder.itemView;
                itemLeftTextRightPicView.setData(model.getArticleModel());
            }
            break;
            case 6: {
                ItemShortVideoView itemShortVideoView = (ItemShortVideoView) holder.itemView;
                itemShortVideoView.setData(model.getShortVideoInfoModel());
            }
            break;
            case 7: {
                ItemSomePicsView itemSomePicsView = (ItemSomePicsView) holder.itemView;
                itemSomePicsView.setData(model.getArticleModel());
            }
            break;
            case 8: {
                ItemSmallPicsView itemSmallPicsView = (ItemSmallPicsView)holder.itemView;
                // This view receives the whole model, unlike types 5 and 7, which receive only the
                // article part.
                itemSmallPicsView.setData(model);
            }
            break;
            case 9: {
                if(isFour){
                    ItemSmallPicsGovernmentView itemSmallPicsGovernMentView =(ItemSmallPicsGovernmentView) holder.itemView;
                    itemSmallPicsGovernMentView.setData(model);
                }else if(!isAnQing){
                    ItemSmallPicsView itemSmallPicsViewMN =(ItemSmallPicsView) holder.itemView;
                    itemSmallPicsViewMN.setData(model);
                }else{
                    ItemMediaHoriPicsView itemMediaHoriPicsView = (ItemMediaHoriPicsView) holder.itemView;
                    itemMediaHoriPicsView.setTopicData(model);
                }
            }
            break;
            case 10:{
                ItemAudioLeftPicRightText audioLeftPicRightText = (ItemAudioLeftPicRightText)holder.itemView;
                audioLeftPicRightText.setData(model.getShortVideoInfoModel());
                // The same listener instance is attached on every bind, so every audio row reports
                // to this adapter.
                audioLeftPicRightText.setOnPlayIconClickListener(onPlayIconClickListener);
            }
            break;
            default:break;
        }
    }
    /**
     * On a play-icon tap, notifyDataSetChanged reruns onBindViewHolder for the visible rows. Each
     * audio row's setData then recomputes its playing flag from the play service, so icons on
     * other rows reset to match the track that is now playing.
     */
    private ItemAudioLeftPicRightText.OnPlayIconClickListener onPlayIconClickListener = new ItemAudioLeftPicRightText.OnPlayIconClickListener() {
        @Override
        public void onClick() {
            notifyDataSetChanged();
        }
    };

    /**
     * The model's own type number becomes the view type that both switch statements use.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (models != null) {
            Model model = models.get(position);;
            type = model.getType();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return models == null?0:models.size();
    }

    /**
     * Holds no fields of its own; each row's state lives in the item view it wraps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Takes effect only for holders created after this call, because onCreateViewHolder and
     * onBindViewHolder both read it for type 9.
     */
    public void setIsFour(boolean isFour) {
        this.isFour = isFour;
    }

    public void setIsAnQing(boolean isAnQing) {
        this.isAnQing = isAnQing;
    }
}
