/*
 * Translates module labels into short English type words through a static map filled once when the
 * class loads.
 */
package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

public class ModuleTypeManger {
    public static final String MODULE_VIDEO_LIVE_KEY  ="视频直播";
    public static final String MODULE_AUDIO_LIVE_KEY  = "音频直播";
    public static final String MODULE_SEEDING_MASTER_KEY  = "主播";
    public static final String MODULE_GONGGAO_KEY  = "公告";
    public static final String MODULE_SUBJECT_KEY  = "专题";
    public static final String MODULE_INTERACTION_KEY  = "互动贴";
    public static final String MODULE_DANGJIAN_KEY  = "党建";
    public static final String MODULE_TRAFFIC_KEY  = "路况贴";
    public static final String MODULE_SERVICE_KEY  = "服务贴";
    public static final String MODULE_INSTITUTION_KEY  = "机构贴";
    public static final String MODULE_COMMUNITY_KEY  = "社区贴";

    /**
     * All eleven label constants are mapped, and the keys are the label strings themselves, so
     * lookups must match them exactly.
     */
    private static Map<String,String> pageTypes = new HashMap<String,String>();
    static{
        pageTypes.put(MODULE_VIDEO_LIVE_KEY,"live");
        pageTypes.put(MODULE_AUDIO_LIVE_KEY,"broadcast");
        pageTypes.put(MODULE_SEEDING_MASTER_KEY,"anchor");
        pageTypes.put(MODULE_SUBJECT_KEY,"special");
        pageTypes.put(MODULE_SERVICE_KEY,"service");
        pageTypes.put(MODULE_INSTITUTION_KEY,"institution");
        pageTypes.put(MODULE_COMMUNITY_KEY,"community");
        pageTypes.put(MODULE_TRAFFIC_KEY,"traffic");
        pageTypes.put(MODULE_INTERACTION_KEY,"interaction");
        pageTypes.put(MODULE_DANGJIAN_KEY,"communist");
        pageTypes.put(MODULE_GONGGAO_KEY,"notice");

    }

    /**
     * Returns the mapped word, for example live for the video live label, or null for any string
     * not in the map.
     */
    public static String getWordType(String type){
        return  pageTypes.get(type);
    }

}
