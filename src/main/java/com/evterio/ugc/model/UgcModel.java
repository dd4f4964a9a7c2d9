/*
 * Holds one content item, with its author's user fields, its article fields and its attached media
 * and keyword lists, and moves it through an Android Parcel. writeToParcel and the Parcel
 * constructor handle the fields in one fixed sequence that differs from the declaration order.
 * That sequence is likeNum, then the article scalars, then the four lists, with the four ugc_ user
 * fields last. CREATOR rebuilds items from that stream, and the nested CibiaoBean follows the same
 * pattern for keyword entries. UgcListFragment writes a count into likeNum when it resumes.
 */
package com.evterio.ugc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evterio.base.business.model.Audio;
import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;

import java.util.List;

public class UgcModel implements Parcelable {

    /**
     * Defaults to 0. UgcListFragment.onResume overwrites it with ViewCountApi's count for the row
     * at the stored position.
     */
    private int likeNum;//点赞数
//--------------用户属性
    private String ugc_name;
    /**
     * The ugc_ fields, ugc_name included, are parcelled after all the other fields, not at their
     * declared place.
     */
    private String ugc_headimgurl;
    private String ugc_userId;
    private String ugc_phone;
    //-------------文章属性
    private String indexid;
    private String userid;
    private String source;
    private String thumbnail;//标题展示图
    private String srcontent;
    private String title;//资讯标题
    private String isRelease;
    private String ctime;//创建时间
    private String summary;//摘要
    private String utime;//更新时间
    /**
     * weight, status and repetnum are ints, so a model built with the no-arg constructor holds 0
     * in each rather than null.
     */
    private int weight;
    private String _id;
    private String docid;
    private String isNew;
    private String appcode;
    private int status;//发布状态
    private String vocabulary;
    private String servicecode;
    private String companyid;
    private String isIndex;
    private String pushtime;//发布时间
    private int repetnum;
    private String intime;
    private String author;//作者
    private String releaseName;//发布账号名
    /**
     * The list fields start null. When parcelled, a null list is written as a -1 length and read
     * back as null, while an empty list comes back as a new empty ArrayList.
     */
    private List<Image> images;
    private List<CibiaoBean> cibiao;//关键词
    private List<Audio> audios;//音频
    private List<Video> videos;//视频

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Takes any int with no range check, negative values included.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getUgc_name() {
        return ugc_name;
    }

    public void setUgc_name(String ugc_name) {
        this.ugc_name = ugc_name;
    }

    public String getUgc_headimgurl() {
        return ugc_headimgurl;
    }

    public void setUgc_headimgurl(String ugc_headimgurl) {
        this.ugc_headimgurl = ugc_headimgurl;
    }

    public String getUgc_userId() {
        return ugc_userId;
    }

    public void setUgc_userId(String ugc_userId) {
        this.ugc_userId = ugc_userId;
    }

    public String getUgc_phone() {
        return ugc_phone;
    }

    public void setUgc_phone(String ugc_phone) {
        this.ugc_phone = ugc_phone;
    }

    public String getIndexid() {
        return indexid;
    }

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public int getRepetnum() {
        return repetnum;
    }

    public void setRepetnum(int repetnum) {
        this.repetnum = repetnum;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this model.
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    /**
     * Must be declared by hand, because the protected Parcel constructor removes Java's implicit
     * default one. It leaves every reference field null and every int 0.
     */
    public UgcModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.likeNum);
        dest.writeString(this.indexid);
        dest.writeString(this.userid);
        dest.writeString(this.source);
        dest.writeString(this.thumbnail);
        dest.writeString(this.srcontent);
        dest.writeString(this.title);
        dest.writeString(this.isRelease);
        dest.writeString(this.ctime);
        dest.writeString(this.summary);
        dest.writeString(this.utime);
        dest.writeInt(this.weight);
        dest.writeString(this._id);
        dest.writeString(this.docid);
        dest.writeString(this.isNew);
        dest.writeString(this.appcode);
        dest.writeInt(this.status);
        dest.writeString(this.vocabulary);
        dest.writeString(this.servicecode);
        dest.writeString(this.companyid);
        dest.writeString(this.isIndex);
        dest.writeString(this.pushtime);
        dest.writeInt(this.repetnum);
        dest.writeString(this.intime);
        dest.writeString(this.author);
        dest.writeString(this.releaseName);
        // Each list's element type must be Parcelable. The reader restores them in this same order
        // through the CREATOR fields of Image, CibiaoBean, Audio and Video.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.cibiao);
        dest.writeTypedList(this.audios);
        dest.writeTypedList(this.videos);
        // The user fields go last although they are declared first, and the reader reads them last
        // too.
        dest.writeString(this.ugc_name);
        dest.writeString(this.ugc_headimgurl);
        dest.writeString(this.ugc_userId);
        dest.writeString(this.ugc_phone);
    }

    /**
     * Reached through CREATOR; reads each field back in exactly the order writeToParcel wrote it.
     */
    protected UgcModel(Parcel in) {
        this.likeNum = in.readInt();
        this.indexid = in.readString();
        this.userid = in.readString();
        this.source = in.readString();
        this.thumbnail = in.readString();
        this.srcontent = in.readString();
        this.title = in.readString();
        this.isRelease = in.readString();
        this.ctime = in.readString();
        this.summary = in.readString();
        this.utime = in.readString();
        this.weight = in.readInt();
        this._id = in.readString();
        this.docid = in.readString();
        this.isNew = in.readString();
        this.appcode = in.readString();
        this.status = in.readInt();
        this.vocabulary = in.readString();
        this.servicecode = in.readString();
        this.companyid = in.readString();
        this.isIndex = in.readString();
        this.pushtime = in.readString();
        this.repetnum = in.readInt();
        this.intime = in.readString();
        this.author = in.readString();
        this.releaseName = in.readString();
        // createTypedArrayList builds a new ArrayList from the stored count and each element's
        // CREATOR, or returns null if the list was written as null.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.cibiao = in.createTypedArrayList(CibiaoBean.CREATOR);
        this.audios = in.createTypedArrayList(Audio.CREATOR);
        this.videos = in.createTypedArrayList(Video.CREATOR);
        this.ugc_name = in.readString();
        this.ugc_headimgurl = in.readString();
        this.ugc_userId = in.readString();
        this.ugc_phone = in.readString();
    }

    /**
     * Android code that rebuilds a UgcModel from a Parcel looks up this static field by name.
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<UgcModel> CREATOR = new Parcelable.Creator<UgcModel>() {
        @Override
        public UgcModel createFromParcel(Parcel source) {
            return new UgcModel(source);
        }

        @Override
        public UgcModel[] newArray(int size) {
            // Allocates an array of the requested size with every slot null, for the caller to
            // fill.
            return new UgcModel[size];
        }
    };

    /**
     * One keyword entry with an id and a name, parcelled as two strings, cbid then cbname. Its
     * read and write orders must stay matched, just as in UgcModel.
     */
    public static class CibiaoBean implements Parcelable {
        private String cbid;
        private String cbname;

        public String getCbid() {
            return cbid;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public String getCbname() {
            return cbname;
        }

        public void setCbname(String cbname) {
            this.cbname = cbname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cbid);
            dest.writeString(this.cbname);
        }

        public CibiaoBean() {
        }

        /**
         * Reads cbid, then cbname, mirroring writeToParcel above.
         */
        protected CibiaoBean(Parcel in) {
            this.cbid = in.readString();
            this.cbname = in.readString();
        }

        /**
         * UgcModel's Parcel constructor uses this to rebuild the cibiao list one element at a
         * time.
         */
        public static final Creator<CibiaoBean> CREATOR = new Creator<CibiaoBean>() {
            @Override
            public CibiaoBean createFromParcel(Parcel source) {
                return new CibiaoBean(source);
            }

            @Override
            public CibiaoBean[] newArray(int size) {
                return new CibiaoBean[size];
            }
        };
    }
}
