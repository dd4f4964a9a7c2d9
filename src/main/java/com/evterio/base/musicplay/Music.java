package com.evterio.base.musicplay;

/**
 * A sound to play: an id chosen by the caller (to recognise it later) and a stream URL.
 */
public class Music {
    private String id;
    private String path;
    private boolean playing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Set by PlayService while it plays this music. */
    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
