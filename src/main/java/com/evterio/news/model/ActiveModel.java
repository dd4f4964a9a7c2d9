/*
 * Holds the data of a voting activity as a plain mutable bean. It has three parts: top-level
 * activity settings, a nested ActionParametersBean that repeats many of the same settings and adds
 * vote counts, and a list of VoteOptionsBeanX entries that carry no counts. Every accessor only
 * reads or writes one field. Nothing here validates, converts or reconciles values, so the
 * top-level and nested copies of a setting can differ, and callers must choose which one to read.
 * No constructor is declared, so a new instance holds nulls, zeros and false until its setters
 * run.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * Any reference field that is never set stays null, so code reading strings or lists from this
 * class must handle null. The list getters return the stored list objects themselves, so changes a
 * caller makes to a returned list are visible through this instance.
 */
public class ActiveModel {

    /**
     * The identifier is kept under the name _id, and its accessors get_id and set_id keep the
     * underscore, unlike the other camel-case names.
     */
    private String _id;
    private String actionName;
    private ActionParametersBean actionParameters;
    private int actionSetting;
    private String activityImg;
    /**
     * afterVotingShowResult and beforeVotingShowResult are independent flags: setting one never
     * changes the other, and both are false on a new instance.
     */
    private boolean afterVotingShowResult;
    private String appCode;
    private boolean beforeVotingShowResult;
    private String bgImg;
    private String bgMusicUrl;
    private String companyId;
    private String creator;
    /**
     * ctime keeps a creation time as text while ctimeStamp keeps a separate long. Neither setter
     * updates the other, so the two agree only if whoever fills the object sets both consistently.
     */
    private String ctime;
    private long ctimeStamp;
    private String cuserId;
    private String cuserName;
    /**
     * startTime and endTime are plain strings with no parsing or ordering check, so an end time
     * earlier than the start time is stored unchanged.
     */
    private String endTime;
    private String h5Url;
    /**
     * isDel is a String rather than a boolean, so any test on it must compare text, and an unset
     * value is null rather than false.
     */
    private String isDel;
    private String logoImg;
    /**
     * Despite its name, optionList is an int, not a list; the option entries themselves are held
     * in voteOptions.
     */
    private int optionList;
    /**
     * perUserVotingLimitTimes and votingLimit are separate ints. Nothing checks one against the
     * other or rejects negatives, and both read 0 when never set.
     */
    private int perUserVotingLimitTimes;
    private String prototypeId;
    private String prototypeName;
    /**
     * pv is a plain int counter that defaults to 0. Whether it is displayed is carried by the
     * separate showPv flag, and neither field affects the other.
     */
    private int pv;
    private String shareImageUrl;
    private String shareRemark;
    private String shareTitle;
    private boolean showPv;
    private boolean showVotes;
    private String sortBy;
    private String startTime;
    private int status;
    private String templateId;
    private String templateName;
    private String templateType;
    private int use;
    private String userName;
    private String uuserName;
    private String votingInstructions;
    private int votingLimit;
    /**
     * action_date keeps its underscore in the accessor names getAction_date and setAction_date.
     */
    private List<String> action_date;
    private List<String> topPicUrls;
    /**
     * Top-level options use VoteOptionsBeanX, which has no votes field, so per-option counts exist
     * only in ActionParametersBean's own voteOptions list.
     */
    private List<VoteOptionsBeanX> voteOptions;

    /**
     * getH5Url and setH5Url come before the other accessors but work the same way: they return or
     * replace the field directly.
     */
    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public ActionParametersBean getActionParameters() {
        return actionParameters;
    }

    public void setActionParameters(ActionParametersBean actionParameters) {
        this.actionParameters = actionParameters;
    }

    public int getActionSetting() {
        return actionSetting;
    }

    public void setActionSetting(int actionSetting) {
        this.actionSetting = actionSetting;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public boolean isAfterVotingShowResult() {
        return afterVotingShowResult;
    }

    public void setAfterVotingShowResult(boolean afterVotingShowResult) {
        this.afterVotingShowResult = afterVotingShowResult;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public boolean isBeforeVotingShowResult() {
        return beforeVotingShowResult;
    }

    public void setBeforeVotingShowResult(boolean beforeVotingShowResult) {
        this.beforeVotingShowResult = beforeVotingShowResult;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgMusicUrl() {
        return bgMusicUrl;
    }

    public void setBgMusicUrl(String bgMusicUrl) {
        this.bgMusicUrl = bgMusicUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public int getOptionList() {
        return optionList;
    }

    public void setOptionList(int optionList) {
        this.optionList = optionList;
    }

    public int getPerUserVotingLimitTimes() {
        return perUserVotingLimitTimes;
    }

    public void setPerUserVotingLimitTimes(int perUserVotingLimitTimes) {
        this.perUserVotingLimitTimes = perUserVotingLimitTimes;
    }

    public String getPrototypeId() {
        return prototypeId;
    }

    public void setPrototypeId(String prototypeId) {
        this.prototypeId = prototypeId;
    }

    public String getPrototypeName() {
        return prototypeName;
    }

    public void setPrototypeName(String prototypeName) {
        this.prototypeName = prototypeName;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareRemark() {
        return shareRemark;
    }

    public void setShareRemark(String shareRemark) {
        this.shareRemark = shareRemark;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public boolean isShowPv() {
        return showPv;
    }

    public void setShowPv(boolean showPv) {
        this.showPv = showPv;
    }

    public boolean isShowVotes() {
        return showVotes;
    }

    public void setShowVotes(boolean showVotes) {
        this.showVotes = showVotes;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getVotingInstructions() {
        return votingInstructions;
    }

    public void setVotingInstructions(String votingInstructions) {
        this.votingInstructions = votingInstructions;
    }

    public int getVotingLimit() {
        return votingLimit;
    }

    public void setVotingLimit(int votingLimit) {
        this.votingLimit = votingLimit;
    }

    public List<String> getAction_date() {
        return action_date;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * seen through getAction_date.
     */
    public void setAction_date(List<String> action_date) {
        this.action_date = action_date;
    }

    public List<String> getTopPicUrls() {
        return topPicUrls;
    }

    /**
     * Keeps the given list object itself; replacing it later does not affect a list that was
     * returned earlier.
     */
    public void setTopPicUrls(List<String> topPicUrls) {
        this.topPicUrls = topPicUrls;
    }

    public List<VoteOptionsBeanX> getVoteOptions() {
        return voteOptions;
    }

    public void setVoteOptions(List<VoteOptionsBeanX> voteOptions) {
        this.voteOptions = voteOptions;
    }

    /**
     * Nested settings group that mirrors many top-level fields, such as images, share texts,
     * voting limits, result flags and pv, and adds votesTotal and per-option votes. Its values are
     * independent of the outer object's fields; setting one side never updates the other.
     */
    public static class ActionParametersBean {

        private String logoImg;
        /**
         * votesTotal is only stored, never computed from the options' votes. A total of 8 for
         * options with 3 and 5 votes holds only if the producer set it that way.
         */
        private int votesTotal;
        private int perUserVotingLimitTimes;
        private String activityImg;
        private boolean beforeVotingShowResult;
        private String bgImg;
        private boolean showPv;
        private String shareImageUrl;
        private int pv;
        private String shareRemark;
        private String votingInstructions;
        private boolean showVotes;
        private String shareTitle;
        private String bgMusicUrl;
        private int optionList;
        private boolean afterVotingShowResult;
        private int votingLimit;
        private String sortBy;
        private List<String> topPicUrls;
        /**
         * Uses VoteOptionsBean, the variant that carries a votes count, unlike the outer
         * voteOptions list.
         */
        private List<VoteOptionsBean> voteOptions;

        public String getLogoImg() {
            return logoImg;
        }

        public void setLogoImg(String logoImg) {
            this.logoImg = logoImg;
        }

        public int getVotesTotal() {
            return votesTotal;
        }

        public void setVotesTotal(int votesTotal) {
            this.votesTotal = votesTotal;
        }

        public int getPerUserVotingLimitTimes() {
            return perUserVotingLimitTimes;
        }

        public void setPerUserVotingLimitTimes(int perUserVotingLimitTimes) {
            this.perUserVotingLimitTimes = perUserVotingLimitTimes;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }

        public boolean isBeforeVotingShowResult() {
            return beforeVotingShowResult;
        }

        public void setBeforeVotingShowResult(boolean beforeVotingShowResult) {
            this.beforeVotingShowResult = beforeVotingShowResult;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public boolean isShowPv() {
            return showPv;
        }

        public void setShowPv(boolean showPv) {
            this.showPv = showPv;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public String getShareRemark() {
            return shareRemark;
        }

        public void setShareRemark(String shareRemark) {
            this.shareRemark = shareRemark;
        }

        public String getVotingInstructions() {
            return votingInstructions;
        }

        public void setVotingInstructions(String votingInstructions) {
            this.votingInstructions = votingInstructions;
        }

        public boolean isShowVotes() {
            return showVotes;
        }

        public void setShowVotes(boolean showVotes) {
            this.showVotes = showVotes;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getBgMusicUrl() {
            return bgMusicUrl;
        }

        public void setBgMusicUrl(String bgMusicUrl) {
            this.bgMusicUrl = bgMusicUrl;
        }

        public int getOptionList() {
            return optionList;
        }

        public void setOptionList(int optionList) {
            this.optionList = optionList;
        }

        public boolean isAfterVotingShowResult() {
            return afterVotingShowResult;
        }

        public void setAfterVotingShowResult(boolean afterVotingShowResult) {
            this.afterVotingShowResult = afterVotingShowResult;
        }

        public int getVotingLimit() {
            return votingLimit;
        }

        public void setVotingLimit(int votingLimit) {
            this.votingLimit = votingLimit;
        }

        public String getSortBy() {
            return sortBy;
        }

        public void setSortBy(String sortBy) {
            this.sortBy = sortBy;
        }

        public List<String> getTopPicUrls() {
            return topPicUrls;
        }

        public void setTopPicUrls(List<String> topPicUrls) {
            this.topPicUrls = topPicUrls;
        }

        public List<VoteOptionsBean> getVoteOptions() {
            return voteOptions;
        }

        public void setVoteOptions(List<VoteOptionsBean> voteOptions) {
            this.voteOptions = voteOptions;
        }

        /**
         * One voting option with its number, title, description, image URLs and its own vote
         * count.
         */
        public static class VoteOptionsBean {

            /**
             * no is an int that defaults to 0; nothing here checks that option numbers are unique
             * within a list.
             */
            private int no;
            /**
             * optionDescripe keeps that spelling in its accessors, getOptionDescripe and
             * setOptionDescripe, so renaming it changes the method names too.
             */
            private String optionDescripe;
            private String title;
            private int votes;
            /**
             * frontImgUrl is a list despite its singular name, and it is null rather than empty
             * until set.
             */
            private List<String> frontImgUrl;

            public int getNo() {
                return no;
            }

            public void setNo(int no) {
                this.no = no;
            }

            public String getOptionDescripe() {
                return optionDescripe;
            }

            public void setOptionDescripe(String optionDescripe) {
                this.optionDescripe = optionDescripe;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getVotes() {
                return votes;
            }

            /**
             * Replaces the count outright. There is no increment method, so adding one vote means
             * reading getVotes, adding one and setting the result; for example, 4 becomes 5.
             */
            public void setVotes(int votes) {
                this.votes = votes;
            }

            public List<String> getFrontImgUrl() {
                return frontImgUrl;
            }

            public void setFrontImgUrl(List<String> frontImgUrl) {
                this.frontImgUrl = frontImgUrl;
            }
        }
    }

    /**
     * Option shape used by the outer voteOptions list. It has the same fields as VoteOptionsBean
     * minus votes, so copying from VoteOptionsBean into this class drops the counts.
     */
    public static class VoteOptionsBeanX {

        private int no;
        private String optionDescripe;
        private String title;
        private List<String> frontImgUrl;

        public int getNo() {
            return no;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public String getOptionDescripe() {
            return optionDescripe;
        }

        public void setOptionDescripe(String optionDescripe) {
            this.optionDescripe = optionDescripe;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getFrontImgUrl() {
            return frontImgUrl;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setFrontImgUrl(List<String> frontImgUrl) {
            this.frontImgUrl = frontImgUrl;
        }
    }
}
