package com.evterio.base.http.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.evterio.base.RippleApi;
import com.evterio.base.http.retrofit.converter.FastJsonConverterFactory;
import com.evterio.base.http.retrofit.interceptor.CookiesInterceptor;
import com.evterio.base.http.retrofit.interceptor.LocalCacheInterceptor;
import com.evterio.base.http.retrofit.interceptor.NetworkCacheInterceptor;
import com.evterio.base.http.retrofit.interceptor.UserAgentInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/***
 * okhttp + retrofit + rxjava + rxandroid 封装的Retrofit网络框架
 * 默认的converter是FastjsonConverterFactory
 */
@SuppressWarnings("unused")
public class RetrofitClient {

    private Retrofit retrofit;

    private OkHttpClient okHttpClient;

    private RetrofitClient() {
        // 不允许外部直接创建对象
    }

    // 获得实例对象的唯一访问方法，由于只有static声明的函数才能被class调用
    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call, and JVM class
     * initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public <T> T getHttpService(Class<T> service) {
        // Uses the fixed default base URL and the fastjson converter.
        return getHttpService(service,"http://apis.youcai.tudou.com");
    }
    public <T> T getHttpService(Class<T> service,String Url) {
       return getHttpService(service,Url, FastJsonConverterFactory.create());
    }

    public <T> T getHttpService(Class<T> service,String Url,Converter.Factory factory) {
        return getHttpService(service,Url,factory,null);
    }

    /**
     * Every call builds a new Retrofit over one shared OkHttpClient, created on the first call,
     * and the retrofit field keeps only the latest one. Connect timeout is 20 * 1000 ms
     * = 20 s. The disk cache lives in the app cache dir, capped at 10 * 1024 * 1024 = 10,485,760
     * bytes. Interceptors run in the order added.
     */
    public <T> T getHttpService(Class<T> service, String Url,Converter.Factory factory, CallAdapter.Factory callFactory) {

        synchronized (this) {
        if (okHttpClient == null) {
        // 设置网络请求的超时时间和缓存
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .cache(new Cache(RippleApi.getInstance().getContext().getCacheDir(), 10 * 1024 * 1024))
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new CookiesInterceptor())
                .addInterceptor(new LocalCacheInterceptor(60, null))
                .addInterceptor(new NetworkCacheInterceptor(60, null));
        okHttpClient = okBuilder.build();
        }
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        // Callbacks run on the main thread, as Retrofit does by itself on a device (it takes the
        // main thread only when it finds a Dalvik VM).
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        builder.callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        });

        // With no call adapter, only Retrofit's built-in ones apply, so service methods must
        // return Call.
        if(callFactory != null) {
            builder.addCallAdapterFactory(callFactory);
        }
        // Retrofit's build() throws if no base URL is set.
        builder.baseUrl(Url);
        if(factory != null) {
            builder.addConverterFactory(factory);
        }
       retrofit = builder.build();

       return retrofit.create(service);
    }

    /**
     * 传入的Observable是被观察者，作为原始的Observable事件源
     * 调用subscribeOn(Schedulers.io())设定subscribe()将要发生在子线程中来规划自己开始事件的线程
     * 调用observeOn(AndroidSchedulers.mainThread())设定之后操作符发生的线程，比如下边的观察者
     *
     * 最后调用subscribe()来将观察者和被观察者放在一起组成订阅发布模型
     *
     * @param beanObservable
     * @param subscriber
     * @param <T>
     */
    public <T> void toSubscribe(Observable<T> beanObservable, Observer<T> subscriber) {
        // Work and disposal run on the io scheduler. Observer callbacks are delivered on the
        // Android main thread.
        beanObservable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
