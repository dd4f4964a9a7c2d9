package com.evterio.news.event;

/**
 * Posted by the channel screen. data is the channel list JSON; changed asks for the tabs to be
 * reloaded; otherwise position (not -1) is the tab to switch to.
 */
public class ChannelChangeEvent {
    public String data;
    public boolean changed;
    public int position = -1;
}
