/*
 * Static helpers that parse a JSON string and return the object or array stored under one
 * top-level key, or null when that key is absent.
 */
package com.evterio.news.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    //安全解析json对象,取出key对应的子对象
    public static JSONObject safeParserJSONObject(String jsonStr,String key) {
        try {
            JSONObject jb = JSON.parseObject(jsonStr);
            if (jb != null && jb.containsKey(key))
                return jb.getJSONObject(key);
            else
                return null;
        } catch (RuntimeException e) {
            return null;
        }
    }
    //安全解析json对象,取出key对应的数组
    public static JSONArray safeParserJSONArrary(String jsonStr,String key) {
        JSONObject jb = JSON.parseObject(jsonStr);
        if (jb != null && jb.containsKey(key))
            return jb.getJSONArray(key);
        else
            return null;
    }
}
