/*
 * Opens the news detail screen for an id by passing it to NewDetailActivity.launch.
 */
package com.evterio.news.utils;

import android.content.Context;

import com.evterio.news.page.newsdetail.NewDetailActivity;

public class JumpUtils {

    public static void jumpDetail(Context context, String id) {
        NewDetailActivity.launch(context, id);
    }
}
