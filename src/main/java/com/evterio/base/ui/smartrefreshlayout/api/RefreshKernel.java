package com.evterio.base.ui.smartrefreshlayout.api;

/**
 * Handed to a header once its layout has measured it (RefreshHeader.onInitialized).
 */
public interface RefreshKernel {
}
