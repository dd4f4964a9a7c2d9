/*
 * Holds one parsed response payload for the live list screens. LiveListApi reads tvList or
 * liveList for the video rows and results for the tele row, depending on which request produced
 * it.
 */
package com.evterio.frequencyroom.model;

import java.util.List;

public class LiveListModel {
    List<LiveInfoModel> liveList;
    List<LiveInfoModel> tvList;

    public List<LiveInfoModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveInfoModel> liveList) {
        this.liveList = liveList;
    }

    public List<LiveInfoModel> getTvList() {
        return tvList;

    }

    public void setTvList(List<LiveInfoModel> tvList) {
        this.tvList = tvList;
    }

    List<LiveTeleModel> results;

    public List<LiveTeleModel> getResults() {
        return results;
    }

    public void setResults(List<LiveTeleModel> results) {
        this.results = results;
    }
}
