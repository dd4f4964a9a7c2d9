package com.evterio.base.http.retrofit.subscribers;

import com.evterio.base.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Forwards each value to the listener. onSubscribe keeps no Disposable, so the subscription cannot
 * be disposed from here.
 */
public class BaseSubscriber<T> implements Observer<T>{

    protected SubscriberOnNextListener mOnNextListener;

    protected boolean mShowErrMsg = true;

    protected String mErrorMessage = null;

    public BaseSubscriber(SubscriberOnNextListener onNextListener, boolean showErrMsg) {
        this.mOnNextListener = onNextListener;
        this.mShowErrMsg = showErrMsg;
    }

    public BaseSubscriber(SubscriberOnNextListener onNextListener, boolean showErrMsg, String errorMessage) {
        this.mOnNextListener = onNextListener;
        this.mShowErrMsg = showErrMsg;
        this.mErrorMessage = errorMessage;
    }

    public BaseSubscriber(SubscriberOnNextListener onNextListener) {
       // Shows error messages by default.
       this(onNextListener, true);
    }

    /**
     * Timeouts, connection failures (an unknown host too, as when offline) and JSONException end
     * here, with a toast when mShowErrMsg is set: mErrorMessage if one was given, else a message
     * for the kind of failure. Any other error is rethrown wrapped on the thread delivering
     * onError, which is the main thread when used through toSubscribe.
     */
    @Override
    public void onError(Throwable e) {
        // 打印异常堆栈便于定位
        e.printStackTrace();

        // 处理一些网络连接相关的异常。
        if (e instanceof SocketTimeoutException) {
            if (mShowErrMsg) {
                showError("网络连接超时");
            }

        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            if (mShowErrMsg) {
                showError("网络连接失败");
            }

        } else if (e instanceof JSONException) {
            if (mShowErrMsg) {
                showError("数据解析失败");
            }

        } else {
            throw new RuntimeException(e);
        }
    }

    private void showError(String message) {
        ToastUtils.show(mErrorMessage != null ? mErrorMessage : message);
    }

    @Override
    public void onComplete() {

    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // With a null listener, values are dropped.
        if (mOnNextListener != null) {
            mOnNextListener.onNext(t);
        }
    }
}
