package com.evterio.base.business.event;

/**
 * EventBus event asking the shown lists to reload; refresh 0 means reload from the first page.
 */
public class RefreshEvent {

    public int refresh;
}
