/*
 * Holds the type codes shared by the news screens: string types for top channels, int codes with
 * display labels for list layouts, and string tags for content sources.
 */
package com.evterio.news;

/**
 * 类型标识
 *
 */
public class TypeConsts {
    // 顶部tab类型
    public static final String SITE_LINK_TYPE = "sitelink"; // 外链分会场
    /**
     * HomePagerAdapter opens channels of this type or SITE_LINK_TYPE as web pages; every other
     * type gets a list page.
     */
    public static final String OUT_URL_TYPE = "outerUrl"; // 外链分会场
    public static final String PAGE_TYPE = "page"; // 分页

    // 列表类型
    public static final int BANNER_TYPE = 0; // 轮播图
    /**
     * Each layout pairs an int code with a label; the codes run from 0 to 10, and the audio code
     * has no label.
     */
    public static final String BANNER = "轮播图";
    public static final int CUSTOM_PIC_TYPE = 1; // 自定义横版一图

    public static final String CUSTOM_PIC = "自定义图片";
    public static final int SCROLL_NOTICE_TYPE = 2;
    public static final String SCROLL_NOTICE = "滚动公告区"; // 滚动公告区

    public static final int HORI_PICS_TYPE = 3; // 横版多图
    public static final String HORI_PICS = "横版多图";
    public static final int BIG_PIC_TYPE = 4; // 大图列表
    public static final String BIG_PIC = "大图列表";
    public static final int LEFT_TEXT_RIGHT_PIC_TYPE = 5; // 左文右图
    public static final String LEFT_TEXT_RIGHT_PIC = "左文右图";
    public static final int SHORT_VIDEO_TYPE = 6; // 小视频播放
    public static final String SHORT_VIDEO = "小视频播放";
    public static final int SOME_PICS_TYPE = 7; // 多图列表
    public static final String SOME_PICS = "多图列表";
    public static final int SMALL_PICS_TYPE = 8; // 小图列表
    public static final String SMALL_PICS = "小图列表";
    public static final int MEDIA_NUM_TYPE = 9; // 媒体号推荐
    public static final String MEDIA_NUM = "媒体号推荐";
    public static final int AUDIO_LIST_TYPE = 10; // 音频列表

    // 稿件标签

    public static final String SRC_ARTICLE = "1"; // 普通新闻文章
    /**
     * Source tags are strings, so they are compared with equals against the tag text, such as "2"
     * for a live item.
     */
    public static final String SRC_LIVE = "2"; // 直播
    public static final String SRC_TOPIC = "3"; // 专题
    public static final String SRC_WORD_MARK = "4"; // 词条
    public static final String SRC_MEDIA_NUM = "5"; // 媒体号
    public static final String SRC_MEDIA_NUM_CONTENT = "6"; // 媒体号内容
    public static final String SRC_TEXT = "0"; // 纯文字稿件

}
