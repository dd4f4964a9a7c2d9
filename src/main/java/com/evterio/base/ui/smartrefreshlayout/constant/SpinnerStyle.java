package com.evterio.base.ui.smartrefreshlayout.constant;

/**
 * How a header moves while pulled: Translate moves it down together with the content.
 */
public enum SpinnerStyle {
    Translate
}
