package com.evterio.base.ui.fragment;

/**
 * Called once a fragment has built its views.
 */
public interface ICreateViewCallback {
    void createView();
}
