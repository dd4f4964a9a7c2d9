/*
 * Picks the app's accent color: the string stored in SpManager under APP_MAIN_COLOR_KEY when set
 * and not #D11212, otherwise the maincolor resource.
 */
package com.evterio.base.business;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.evterio.base.R;
import com.evterio.base.manager.sp.SpManager;

public class MainColorUtils {

    public static int getMainColor(Context context){
        int mainColor;
        String APP_MAIN_COLOR_KEY = SpManager.getInstance().get("APP_MAIN_COLOR_KEY");
        // The comparison ignores case, so #d11212 also falls back; other stored strings must be a
        // format Color.parseColor accepts.
        if(!TextUtils.isEmpty(APP_MAIN_COLOR_KEY) && !APP_MAIN_COLOR_KEY.equalsIgnoreCase("#D11212")){
            mainColor = Color.parseColor(APP_MAIN_COLOR_KEY);
        }else{
            mainColor = context.getResources().getColor(R.color.maincolor);
        }
        return mainColor;
    }
}
