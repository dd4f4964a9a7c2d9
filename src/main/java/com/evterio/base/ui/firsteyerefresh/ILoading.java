package com.evterio.base.ui.firsteyerefresh;

/**
 * A loading indicator that can be shown or hidden.
 */
public interface ILoading {
    void setVisibilityCustom(Visible visible);

    enum Visible {
        Gone, Visible, inVisible
    }
}
