package com.evterio.base.http.retrofit.defaultimp;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Every call takes an absolute URL and yields the raw body as a String.
 */
public interface DefaultHttpService {

    @GET
    Call<String> commonGetApi(@Url String url);

    @GET
    Call<String> commonGetApi(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Call<String> commonPostApi(@Url String url);

    @FormUrlEncoded
    @POST
    Call<String> commonPostApi(@Url String url, @FieldMap Map<String, String> params);

    /**
     * A JSON or multipart body.
     */
    @POST
    Call<String> commonPostApi(@Url String url, @Body RequestBody body);
}
