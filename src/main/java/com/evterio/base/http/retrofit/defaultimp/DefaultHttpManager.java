/*
 * Wraps a string-returning Retrofit service into callback-style helpers for GET/POST, JSON bodies
 * and multipart file uploads. Each public method builds a Call<String> on the shared service, then
 * hands it to handleDataStringAndWrapCallback (parse the body with fastjson into the callback's
 * type) or wrapCallback (pass the raw body through). Callbacks run on the main thread, since
 * RetrofitClient gives the service a callback executor that posts to the main looper. Tagged
 * uploads are kept in callMap so canncel can look them up later.
 */
package com.evterio.base.http.retrofit.defaultimp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.RetrofitClient;
import com.evterio.base.http.retrofit.converter.StringConverterFactory;
import com.evterio.base.http.retrofit.requestbody.CustomRequestBody;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DefaultHttpManager {

    private DefaultHttpService httpService;


    // 取消tag与请求的映射
    private Map<String,Call> callMap = new HashMap<String,Call>();
    private DefaultHttpManager() {
        // StringConverterFactory with no call adapter means every service method yields
        // Call<String> holding the raw response text.
        httpService = RetrofitClient.getInstance().getHttpService(DefaultHttpService.class,"http://apis.youcai.tudou.com", StringConverterFactory.create(),null);
    }

    // 获得实例对象的唯一访问方法，由于只有static声明的函数才能被class调用
    public static DefaultHttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DefaultHttpManager INSTANCE = new DefaultHttpManager();
    }


    /**
     * methodType 1 selects GET and any other value selects POST; a null requestParam picks the
     * overloads without parameters.
     */
    public <T> void callForJsonData(int methodType, String requestUrl, Map<String, String> requestParam, DefaultHttpCallback<T> callback){

        Call<String> call;
        if(requestParam == null){
            call = (methodType== 1?httpService.commonGetApi(requestUrl):
                    httpService.commonPostApi(requestUrl));
        }else{
            call = (methodType== 1?httpService.commonGetApi(requestUrl, requestParam):
                    httpService.commonPostApi(requestUrl, requestParam));
        }

        // The target type comes from the callback's own generic declaration: for new
        // DefaultHttpCallback<User>(){...} the first interface is DefaultHttpCallback<User>, so
        // params[0] is User.class. A callback whose class does not declare a parameterized
        // interface first, or whose argument is not a plain Class, fails here with a cast or index
        // exception before the request is sent.
        Type[] types =callback.getClass().getGenericInterfaces();
        Type[] params = ( (ParameterizedType) types[0]).getActualTypeArguments();
        Class<T> reponseClass = (Class <T> )params[0];

        handleDataStringAndWrapCallback(call, callback, reponseClass);
    }


    public void callForStringData(int methodType, String requestUrl, Map<String, String> requestParam, DefaultHttpCallback<String> callback){
        Call<String> call;
        if(requestParam == null){
            call = (methodType==1?httpService.commonGetApi(requestUrl):
                    httpService.commonPostApi(requestUrl));
        }else{
            call = (methodType== 1?httpService.commonGetApi(requestUrl, requestParam):
                    httpService.commonPostApi(requestUrl, requestParam));
        }
        wrapCallback(call,callback);
    }


    /**
     * Body parsing happens inside onResponse, so any fastjson error becomes onResponseError
     * instead of escaping to the executor.
     */
    public <T> void handleDataStringAndWrapCallback(Call<String> call, final DefaultHttpCallback<T> callback, final Class<T> clazz){
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(callback!=null){
                    try {
                        // onResponse fires for every HTTP status that arrives, so error-status
                        // replies also reach this parse.
                        T data = JSON.parseObject(response.body(), clazz);
                        callback.handleResponse(data);
                    }catch (Exception e){
                        callback.onResponseError(e);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(callback!=null){
                    callback.onResponseError(t);
                }
            }
        });
    }


    /**
     * No parsing happens here; the body is handed to the callback exactly as the converter
     * produced it.
     */
    public <T> void wrapCallback(Call<T> call, final DefaultHttpCallback<T> callback){
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if(callback!=null) {
                    callback.handleResponse( response.body());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if(callback!=null) {
                    // A call stopped through canncel shows up in onFailure, and this line replaces
                    // its exception with one that says the request was canceled.
                    Throwable e = call.isCanceled() ? new RuntimeException("rquest canceled!!"):t;
                    callback.onResponseError(e);
                }
            }
        });
    }


    /**
     * 直接上传json字符串
     * @param methodType
     * @param requestUrl
     * @param jsonStr
     * @param callback
     * @param <T>
     */
    public <T> void postJsonStringForData(int methodType, String requestUrl, String jsonStr, final DefaultHttpCallback<T> callback){
        Call<String> call;
        // Only POST is used here whatever methodType holds, and the JSON text goes as the raw
        // request body.
        call = httpService.commonPostApi(requestUrl, buildParams(jsonStr));

        Type[] types =callback.getClass().getGenericInterfaces();
        Type[] params = ( (ParameterizedType) types[0]).getActualTypeArguments();
        Class<T> reponseClass = (Class <T> )params[0];

        handleDataStringAndWrapCallback(call, callback, reponseClass);
    }

    /**
     * 构造json字符串转请求格式
     * @param jsonObject 请求参数
     * @return
     */
    private RequestBody buildParams(String jsonObject) {
        // A null or empty string becomes "" so RequestBody.create still gets a non-null body.
        if (TextUtils.isEmpty(jsonObject)){
            jsonObject = "";
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        return body;
    }

    /**
     *  自定义的文件上传方法
     * @param requestUrl
     * @param requestParam
     * @param filePath
     * @param callback
     * @param progressCallback
     */
    public void uploadFile(String requestUrl,  Map<String, String> requestParam,String filePath, final DefaultHttpCallback<String> callback,  final ProgressCallback progressCallback ){

        File file = new File(filePath);
        // When the file is missing nothing is sent and the callback is never invoked.
        if(file.exists()) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            // Offset 0 with the full length makes CustomRequestBody stream the whole file and
            // report progress against file.length(); the cast to int bounds the size that can be
            // reported.
            CustomRequestBody requestBody = new CustomRequestBody(filePath, mediaType, 0, (int) file.length(), progressCallback);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            // Caller parameters become form fields ahead of the fixed fileName field and the file
            // part.
            if(requestParam!=null && requestParam.size()>0) {
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            builder.setType(MultipartBody.FORM)
                    .addFormDataPart("fileName", "filename")
                    .addFormDataPart( "file", file .getName(), requestBody);
            RequestBody multipartBody = builder.build();
            Call<String> call = httpService.commonPostApi(requestUrl, multipartBody);
            wrapCallback(call,callback);
        }
    }


    /**
     *  带取消tag的文件上传方法，可通过canncel(tag)取消请求
     * @param cancelTag
     * @param requestUrl
     * @param requestParam
     * @param filePath
     * @param callback
     * @param progressCallback
     */
    public void uploadFile(String cancelTag,String requestUrl,  Map<String, String> requestParam,String filePath, final DefaultHttpCallback<String> callback,  final ProgressCallback progressCallback ){

        File file = new File(filePath);
        if(file.exists()) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            CustomRequestBody requestBody = new CustomRequestBody(filePath, mediaType, 0, (int) file.length(), progressCallback);

            MultipartBody.Builder builder = new MultipartBody.Builder();
            if(requestParam!=null && requestParam.size()>0) {
                for (Map.Entry<String, String> entry : requestParam.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            builder.setType(MultipartBody.FORM)
                   .addFormDataPart("fileName", "filename")

                   .addFormDataPart( "file", file .getName(), requestBody);
            RequestBody multipartBody = builder.build();
            Call<String> call = httpService.commonPostApi(requestUrl, multipartBody);
            wrapCallback(call,callback);

            // The call is registered only after enqueue, and an existing tag is overwritten, so
            // canncel then reaches only the latest upload under that tag.
            callMap.put(cancelTag,call);
        }
    }


    public void canncel(String tag) {
        // An unknown tag is ignored; entries stay in callMap after cancel or completion, so a
        // repeated cancel calls cancel again on the same Call.
        if (callMap!=null && callMap.containsKey(tag)) {
            Call<String> call = callMap.get(tag);
            call.cancel();
        }
    }


}
