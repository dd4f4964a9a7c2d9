// Stand-in for librestreaming's RESConfig (me.lake.librestreaming): the pusher's settings.
package me.lake.librestreaming.model;

/**
 * This stub only gives back the video size, default camera and address; the library's RESConfig
 * also returns the bit rate, frame rate, GOP and modes set below.
 */
public class RESConfig {

    private int filterMode;
    private Size targetVideoSize = new Size(1280, 720);
    private int bitRate;
    private int videoFPS;
    private int videoGOP;
    private int renderingMode;
    private int defaultCamera;
    private int frontCameraDirectionMode;
    private int backCameraDirectionMode;
    private String rtmpAddr;

    public static RESConfig obtain() {
        return new RESConfig();
    }

    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
    }

    public void setTargetVideoSize(Size targetVideoSize) {
        this.targetVideoSize = targetVideoSize;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setVideoGOP(int videoGOP) {
        this.videoGOP = videoGOP;
    }

    public void setRenderingMode(int renderingMode) {
        this.renderingMode = renderingMode;
    }

    public void setDefaultCamera(int defaultCamera) {
        this.defaultCamera = defaultCamera;
    }

    public void setFrontCameraDirectionMode(int frontCameraDirectionMode) {
        this.frontCameraDirectionMode = frontCameraDirectionMode;
    }

    public void setBackCameraDirectionMode(int backCameraDirectionMode) {
        this.backCameraDirectionMode = backCameraDirectionMode;
    }

    public void setRtmpAddr(String rtmpAddr) {
        this.rtmpAddr = rtmpAddr;
    }

    public Size getTargetVideoSize() {
        return targetVideoSize;
    }

    public int getDefaultCamera() {
        return defaultCamera;
    }

    public String getRtmpAddr() {
        return rtmpAddr;
    }
}
