/*
 * Appends a processing style to an image URL to request one of three widths, unless the URL
 * already carries a query string.
 */
package com.evterio.base.business;

public class ImageSizeUtils {

    public static final int TYPE_MIN = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_MAX = 3;

    public static String getLoadedImageSize(String imageUrl, int type){
        String url = imageUrl ;
        // Example: a.jpg with TYPE_MIDDLE becomes a.jpg?x-oss-process=style/320w_100q.src, while
        // a.jpg?v=1 or an unknown type stays unchanged; imageUrl must be non-null since contains
        // is called on it.
        if(!url.contains("?")){
            switch (type){
                case TYPE_MIN:
                    url = imageUrl + "?x-oss-process=style/240w_100q.src";
                    break;
                case TYPE_MIDDLE:
                    url = imageUrl + "?x-oss-process=style/320w_100q.src";
                    break;
                case TYPE_MAX:
                    url = imageUrl + "?x-oss-process=style/540w_100q.src";
                    break;
                default:
                    break;
            }


        }
        return url;
    }
}
