/*
 * Six public static String fields, each set to its own name; they are not final, so any code can
 * reassign them.
 */
package com.evterio.usercenter.modify;

public class ModifyType {
    public static String MODIFYNICKNAME = "MODIFYNICKNAME";
    public static String MODIFYSEX = "MODIFYSEX";
    public static String MODIFYPHONE = "MODIFYPHONE";
    public static String MODIFYEMAIL = "MODIFYEMAIL";
    public static String MODIFYLOGINNAME = "MODIFYLOGINNAME";
    public static String MODIFYBIRTHDAY = "MODIFYBIRTHDAY";
}
