/*
 * Contract for a sharing component. Callers pass an Activity and a ShareInfo to share, register
 * listeners for start, success, error and cancel callbacks and for zoom and copy actions, and hand
 * activity results back through onActivityResult.
 */
package com.evterio.base.service.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IShare {

    enum Platform {
        WECHAT,
        WECHAT_CIRCLE,
        QQ,
        SINA
    }

    void share(Activity activity, ShareInfo shareInfo);

    void addShareListener(IShareListener shareListener);

    void removeShareListener();

    void addActionListener(IActionListener actionListener);

    void removeActionListener();

    /**
     * The host passes its activity-result triple here so the implementation can handle results of
     * a share flow.
     */
    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    interface IActionListener {

        void zoom(int index);

        void copy();

    }

    interface IShareListener {
        void start();
        void onSuccess(ShareInfo callbackInfo);
        void onError();
        void onCancel();
    }

}
