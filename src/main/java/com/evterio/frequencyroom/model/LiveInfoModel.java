/*
 * Holds five string fields with getters and setters, filled from the reply and read by the room
 * rows; no value is parsed or checked here.
 */
package com.evterio.frequencyroom.model;

/**
 * One live room of queryLiveByModuleType (tvList / liveList), as the room rows bind it.
 */
public class LiveInfoModel {
    private String _id;
    private String listImg;
    private String roomName;
    private String startTime;
    /**
     * Start and end times stay as the strings the server sends; no date format is applied in this
     * class.
     */
    private String endTime;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
