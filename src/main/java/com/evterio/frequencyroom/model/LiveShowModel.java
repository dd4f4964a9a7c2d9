/*
 * Describes one row of LiveListAdapter. Its type picks the item view, and each type reads just one
 * of the other fields, so a row needs only the field its type binds.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;

import java.util.List;

public class LiveShowModel {
    /**
     * Audio and video live rows share the same horizontal item view but bind different fields:
     * audio reads moduleModels and video live reads liveInfoModels.
     */
    public static final int TYPE_AUDIO_LIVE = 0;
    public static final int TYPE_VIDEO_LIVE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VIDEO_TITLE = 3;

    public static final int TYPE_TELE_LIVE = 4;
    private LiveInfoModel liveInfoModel;
    private List<LiveInfoModel> liveInfoModels;
    /**
     * Defaults to 0, which is TYPE_AUDIO_LIVE, when setType is never called.
     */
    private int type;

    private List<ModuleModel> moduleModels;

    private List<LiveTeleModel> liveTele;
    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public List<LiveInfoModel> getLiveInfoModels() {
        return liveInfoModels;
    }

    public void setLiveInfoModels(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ModuleModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<ModuleModel> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public List<LiveTeleModel> getLiveTele() {
        return liveTele;
    }

    public void setLiveTele(List<LiveTeleModel> liveTele) {
        this.liveTele = liveTele;
    }
}
