package com.evterio.base.ui.smartrefreshlayout.api;

/**
 * The refresh layout as headers and listeners see it (SmartRefreshLayout implements it).
 */
public interface RefreshLayout {
}
