/*
 * Holds the description of a live room as a plain mutable bean: room fields, a comment setting,
 * display counters and a list of LivesBean stream entries. Accessors only read or replace single
 * fields, with no validation or conversion, and the list setters keep the caller's list object.
 * Times, flags such as isDel and isOpen, and the ViewSetBean counters are all stored as text, so
 * callers must parse them wherever numbers or booleans are needed.
 */
package com.evterio.news.model;

import java.util.List;

public class LiveInfoModel {

    /**
     * viewCount is an int that defaults to 0. It is held separately from the text counters in
     * viewSet, and nothing here links the two.
     */
    private int viewCount;
    private String uuserId;
    private String roomName;
    private String cuserId;
    /**
     * utime and ctime are plain strings; nothing parses them or checks their order, and the same
     * holds for startTime and endTime.
     */
    private String utime;
    private CommentConfigBean commentConfig;
    private String ctime;
    private String _id;
    private int template;
    /**
     * The field is named H5url with a capital H, and its accessors are getH5url and setH5url,
     * which differs from ActiveModel's getH5Url.
     */
    private String H5url;
    private String companyId;
    private String endTime;
    private String listImg;
    private String type;
    private String isDel;
    private String isOpen;
    private String cuserName;
    private String desc;
    /**
     * order is a long with no bounds check; this class does not sort anything by it.
     */
    private long order;
    private String startTime;
    private ViewSetBean viewSet;
    private List<LivesBean> lives;
    /**
     * menu is a list of plain strings that stays null until set.
     */
    private List<String> menu;

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public CommentConfigBean getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfigBean commentConfig) {
        this.commentConfig = commentConfig;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getH5url() {
        return H5url;
    }

    public void setH5url(String H5url) {
        this.H5url = H5url;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ViewSetBean getViewSet() {
        return viewSet;
    }

    public void setViewSet(ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    /**
     * Wraps a single text state for comments; callers compare the string themselves.
     */
    public static class CommentConfigBean {

        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Both counters are Strings, so any arithmetic on pvBase or pvShow needs parsing first, and
     * the caller must handle null or non-numeric text.
     */
    public static class ViewSetBean {

        private String pvBase;
        private String pvShow;

        public String getPvBase() {
            return pvBase;
        }

        public void setPvBase(String pvBase) {
            this.pvBase = pvBase;
        }

        public String getPvShow() {
            return pvShow;
        }

        public void setPvShow(String pvShow) {
            this.pvShow = pvShow;
        }
    }

    /**
     * One stream entry in lives, with text flags isBack and isNew and a boolean selection flag.
     */
    public static class LivesBean {

        /**
         * The boolean field isSelected is exposed through isSelected() and setSelected. Under the
         * standard bean naming rules its property name is therefore selected, not isSelected.
         */
        private boolean isSelected;
        private String isBack;
        private String isNew;
        private String name;
        private String stream;
        private String thumbnail;
        private String uuid;
        private String type;
        /**
         * backUrl and stream are separate strings; nothing in this class chooses between them
         * based on isBack.
         */
        private String backUrl;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            // Assigns the field without "this" because the parameter is named selected and does
            // not shadow isSelected.
            isSelected = selected;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }
    }
}
