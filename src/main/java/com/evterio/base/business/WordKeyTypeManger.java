/*
 * Maps three page labels to fixed six-character codes through a static map filled at class load;
 * getWordType returns null for any other label.
 */
package com.evterio.base.business;

import java.util.HashMap;
import java.util.Map;

public class WordKeyTypeManger {
    public static final String  PAGE_BAOLIAO_TYPE = "报料";
    public static final String  PAGE_315_TYPE = "天天315";
    public static final String  PAGE_ERSHOU_TYPE = "二手";

    private static Map<String,String> pageTypes = new HashMap<String,String>();
    static{
        pageTypes.put(PAGE_BAOLIAO_TYPE,"wW0NyK");
        pageTypes.put(PAGE_315_TYPE,"U3DFIt");
        pageTypes.put(PAGE_ERSHOU_TYPE,"AdYVe3");

    }

    public static String getWordType(String type){
        return  pageTypes.get(type);
    }

}
