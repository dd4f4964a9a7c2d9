/*
 * Data model for a post record that can be passed through Android Parcels. Getters and setters
 * store values without checks or copies, including the three String lists parents, images and
 * videos. writeToParcel writes all 31 fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Times appear twice,
 * ctime and utime as Strings beside ctime_Long and utime_Long as longs, and nothing here keeps the
 * two forms in step.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PostModel implements Parcelable {

    private String moduleId;
    /**
     * Counts such as lookNum, likeNum and commentNum are plain ints, 0 until set, with no check
     * against negative values.
     */
    private int lookNum;
    private String releaseType;
    private String uUserId;
    private int status;
    private String userId;
    private String ctime;
    private String utime;
    private String postId;
    private String releasePortrait;
    private String _id;
    private int likeNum;
    private String companyId;
    private String isCache;
    private String appCode;
    private String releaseName;
    private String type;
    private long utime_Long;
    /**
     * An int, not a boolean; the class places no limit on its value.
     */
    private int isTop;
    private int commentNum;
    private String releaseId;
    private String uUserName;
    private String status_zh;
    private String userName;
    /**
     * One of three long fields, with utime_Long and ctime_Long, all parcelled via writeLong.
     */
    private long order;
    private String remark;
    private String content;
    private long ctime_Long;
    /**
     * Lists may be null; they are parcelled with writeStringList and come back through
     * createStringArrayList.
     */
    private List<String> parents;

    private List<String> images;
    private List<String> videos;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this model.
     */
    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    /**
     * The accessor names spell the field uUserId as UUserId; renaming the field does not rename
     * these methods. The same holds for uUserName.
     */
    public String getUUserId() {
        return uUserId;
    }

    public void setUUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReleasePortrait() {
        return releasePortrait;
    }

    public void setReleasePortrait(String releasePortrait) {
        this.releasePortrait = releasePortrait;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUtime_Long() {
        return utime_Long;
    }

    public void setUtime_Long(long utime_Long) {
        this.utime_Long = utime_Long;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public String getUUserName() {
        return uUserName;
    }

    public void setUUserName(String uUserName) {
        this.uUserName = uUserName;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public List<String> getParents() {
        return parents;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    /**
     * Like getVideos, returns the live list; setImages stores the caller's list without copying.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 20 Strings, 5 ints, 3 longs and 3 String lists, interleaved as listed. A Parcel keeps
     * no field names, so the constructor must read each type at the same position, and any new
     * field needs a matching line in both places. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleId);
        dest.writeInt(this.lookNum);
        dest.writeString(this.releaseType);
        dest.writeString(this.uUserId);
        dest.writeInt(this.status);
        dest.writeString(this.userId);
        dest.writeString(this.ctime);
        dest.writeString(this.utime);
        dest.writeString(this.postId);
        dest.writeString(this.releasePortrait);
        dest.writeString(this._id);
        dest.writeInt(this.likeNum);
        dest.writeString(this.companyId);
        dest.writeString(this.isCache);
        dest.writeString(this.appCode);
        dest.writeString(this.releaseName);
        dest.writeString(this.type);
        dest.writeLong(this.utime_Long);
        dest.writeInt(this.isTop);
        dest.writeInt(this.commentNum);
        dest.writeString(this.releaseId);
        dest.writeString(this.uUserName);
        dest.writeString(this.status_zh);
        dest.writeString(this.userName);
        dest.writeLong(this.order);
        dest.writeString(this.remark);
        dest.writeString(this.content);
        dest.writeLong(this.ctime_Long);
        // A null list is written as length -1, and createStringArrayList turns that back into
        // null, so null lists survive the round trip. A non-null list comes back as a new
        // ArrayList holding the same strings.
        dest.writeStringList(this.parents);
        dest.writeStringList(this.images);
        dest.writeStringList(this.videos);
    }

    /**
     * Leaves every String and list null and every number 0 until setters run.
     */
    public PostModel() {
    }

    /**
     * Reads in writeToParcel's exact order. Reading lookNum with readLong instead of readInt, for
     * example, would consume part of the next value and shift every later read.
     */
    protected PostModel(Parcel in) {
        this.moduleId = in.readString();
        this.lookNum = in.readInt();
        this.releaseType = in.readString();
        this.uUserId = in.readString();
        this.status = in.readInt();
        this.userId = in.readString();
        this.ctime = in.readString();
        this.utime = in.readString();
        this.postId = in.readString();
        this.releasePortrait = in.readString();
        this._id = in.readString();
        this.likeNum = in.readInt();
        this.companyId = in.readString();
        this.isCache = in.readString();
        this.appCode = in.readString();
        this.releaseName = in.readString();
        this.type = in.readString();
        this.utime_Long = in.readLong();
        this.isTop = in.readInt();
        this.commentNum = in.readInt();
        this.releaseId = in.readString();
        this.uUserName = in.readString();
        this.status_zh = in.readString();
        this.userName = in.readString();
        this.order = in.readLong();
        this.remark = in.readString();
        this.content = in.readString();
        this.ctime_Long = in.readLong();
        // Same list order as the write: parents, images, videos.
        this.parents = in.createStringArrayList();
        this.images = in.createStringArrayList();
        this.videos = in.createStringArrayList();
    }

    /**
     * Android looks up this public static CREATOR to rebuild a PostModel. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size with
     * every slot null.
     */
    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel source) {
            return new PostModel(source);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };
}
