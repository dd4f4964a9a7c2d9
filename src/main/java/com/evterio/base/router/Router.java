/*
 * Starts screens in other packages without compile-time references: each public method hands a
 * fixed fully qualified Activity class name, and maybe a Bundle, to launch(). Because the names
 * are plain strings, renaming or moving a target Activity still compiles and then fails only when
 * the screen is opened. The keys each Bundle must hold are defined by the target screens, not
 * here.
 */
package com.evterio.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the app's screens for the packages that must not import each other: each target is
 * started by class name, with the caller's Bundle as the Intent's extras.
 */
public class Router {

    /**
     * setClassName(context, name) resolves the class inside the caller's own app package. A name
     * that matches no declared Activity makes startActivity throw ActivityNotFoundException, which
     * is not caught here.
     */
    private static void launch(Context context, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // With a null Bundle the Intent carries no extras at all. The screens opened with no
        // Bundle always get none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A context that is not an Activity, such as the Application or a Service, has no task to
        // start into. Android needs FLAG_ACTIVITY_NEW_TASK there, and without it startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launchLoginActivity(Context context) {
        launch(context, "com.evterio.usercenter.login.LoginActivity", null);
    }

    public static void launchMineActivity(Context context) {
        launch(context, "com.evterio.usercenter.MineActivity", null);
    }

    public static void launchMyUgcActivity(Context context) {
        launch(context, "com.evterio.ugc.myugc.MyUgcActivity", null);
    }

    public static void launchStartLiveActivity(Context context) {
        launch(context, "com.evterio.live.page.live.StartLiveActivity", null);
    }

    public static void launchSearchActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.search.SearchActivity", bundle);
    }

    public static void launchCommonUgcActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.ugc.UgcCommonActivity", bundle);
    }

    public static void launchUgcCreateActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.ugc.createugc.UgcCreateActivity", bundle);
    }

    public static void launchNewsDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.newsdetail.NewDetailActivity", bundle);
    }

    public static void launchLiveDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.livedetail.LiveDetailActivity", bundle);
    }

    public static void launchMediaNumDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.medianumber.MediaNumberDetailActivity", bundle);
    }

    public static void launchUserMediaNumDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.medianumber.UserMediaNumberDetailActivity", bundle);
    }

    public static void launchWebViewActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.htmlcontent.WebViewActivity", bundle);
    }

    public static void launchLabelDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity", bundle);
    }

    public static void launchNewNoteDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.seedingmaster.page.notedetail.NoteDetailActivity", bundle);
    }

    public static void launchPostDetailActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.ugc.ugcdetail.PostingDetailActivity", bundle);
    }

    public static void launchFrequencyActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.frequencyroom.page.room.FrequencyRoomActivity", bundle);
    }

    public static void launchCommentListActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.comment.CommentDetailActivity", bundle);
    }

    public static void launchChatActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.chat.ChatActivity", bundle);
    }

    /**
     * The lowercase name is what callers use, so it stays as is.
     */
    public static void launchtelelivevideosActivity(Context context, Bundle bundle) {
        launch(context, "com.evterio.news.page.videos.TeleLiveVideosActivity", bundle);
    }
}
