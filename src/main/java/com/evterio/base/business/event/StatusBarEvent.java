package com.evterio.base.business.event;

/**
 * EventBus event from a tab page: when change is set, the host tints the status bar with color
 * (dark icons when darkStatusBarTest).
 */
public class StatusBarEvent {

    public boolean change;
    public boolean darkStatusBarTest;
    public int color;
}
