// Stand-in for librestreaming's RESVideoChangeListener (me.lake.librestreaming): the pushed video's size changed.
package me.lake.librestreaming.core.listener;

public interface RESVideoChangeListener {
    void onVideoSizeChanged(int width, int height);
}
