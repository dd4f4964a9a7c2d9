/*
 * Retrofit converter factory for String replies only, which hands the body text over unparsed.
 */
package com.evterio.base.http.retrofit.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands String replies over as the raw body text.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null for any other type tells Retrofit to try the next factory. That is why
        // this one can come before a JSON factory without taking its replies.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    // Reads the whole body as text; the finally block closes it even if reading
                    // fails.
                    return value.string();
                } finally {
                    value.close();
                }
            }
        };
    }
}
