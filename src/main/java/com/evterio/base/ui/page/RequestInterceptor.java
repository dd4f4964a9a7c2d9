package com.evterio.base.ui.page;

import java.util.Map;

/**
 * May change a feed request's parameters and returns the URL to ask.
 */
public interface RequestInterceptor {

    String intercept(String url, Map<String, String> params);
}
