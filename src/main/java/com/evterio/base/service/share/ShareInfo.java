/*
 * Plain mutable holder of the content handed to IShare.share; needMoreAction starts out false.
 */
package com.evterio.base.service.share;

public class ShareInfo {

    public String title;

    public String description;

    public String imgUrl;

    public String pathUrl;

    public String userId;

    public boolean needMoreAction = false;

}
