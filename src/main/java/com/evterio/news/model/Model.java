/*
 * One content item as the list screens receive it: a numeric type and a src string tell which of
 * the many payload fields is filled, and the rest stay null. TeleVideoListApi, for example, builds
 * items with src "1", type 6 or 10 and only shortVideoInfoModel set, then later writes viewCount
 * from a batch lookup. Items can nest through subModels. No field is checked or kept consistent
 * here; every accessor simply reads or replaces one field.
 */
package com.evterio.news.model;

import java.util.List;

public class Model {

    /**
     * Child items of the same shape; null until set, since nothing here creates the list.
     */
    private List<Model> subModels;
    /**
     * Read count written by TeleVideoListApi.setViewCount; stays 0 when the batch lookup fails or
     * returns no entry for the item.
     */
    private int viewCount;
    private TopicInfoModel topicInfoModel;
    private LiveInfoModel liveInfoModel;
    private TopicModel topicModel;
    private LiveModel liveModel;
    /**
     * Source marker compared as a string; "1" together with type 6 or 10 makes TeleVideoListApi
     * also copy the read count into shortVideoInfoModel.
     */
    private String src;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private ArticleModel articleModel;

    private ShortVideoInfoModel shortVideoInfoModel;
    private ScrollNoticeArticleModel scrollNoticeArticleModel;
    private CustomPicModel customPicModel;
    /**
     * Kind code that picks the payload; TeleVideoListApi sets 10 for items with audio tracks and 6
     * otherwise.
     */
    private int type;
    /**
     * Carousel entries kept as one article list rather than as a List of items.
     */
    private ArticleListModel banners;
    private List<MediaBean> medias;
    private MediaNumInfo mediaNumInfo;

    public List<MediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaBean> medias) {
        this.medias = medias;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    //滚动的图文
    public ScrollNoticeArticleModel getScrollNoticeArticleModel() {
        return scrollNoticeArticleModel;
    }

    public void setScrollNoticeArticleModel(ScrollNoticeArticleModel scrollNoticeArticleModel) {
        this.scrollNoticeArticleModel = scrollNoticeArticleModel;
    }

    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public TopicModel getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(TopicModel topicModel) {
        this.topicModel = topicModel;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ScrollNoticeTextModel getScrollNoticeTextModel() {
        return scrollNoticeTextModel;
    }

    public void setScrollNoticeTextModel(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
    }

    public ArticleModel getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleModel articleModel) {
        this.articleModel = articleModel;
    }

    public ShortVideoInfoModel getShortVideoInfoModel() {
        return shortVideoInfoModel;
    }

    public void setShortVideoInfoModel(ShortVideoInfoModel shortVideoInfoModel) {
        this.shortVideoInfoModel = shortVideoInfoModel;
    }

    public CustomPicModel getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(CustomPicModel customPicModel) {
        this.customPicModel = customPicModel;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArticleListModel getBanners() {
        return banners;
    }

    public void setBanners(ArticleListModel banners) {
        this.banners = banners;
    }
}
