/*
 * Keeps the backend endpoint URLs, all built by appending script names to one base URL, together
 * with mutable static fields that act as app-wide shared state. The notification handler in
 * MyApplication writes STREAM_URL, STREAM_TYPE and FROM_NOTIFICATION before it opens the splash
 * screen.
 */
package com.branevio.mytvapp.utils;

import com.branevio.mytvapp.pojo.Setting;
import com.branevio.mytvapp.pojo.Video;

public class Constants {

    /**
     * The backend's base URL; the Java system property "mytvapp.server" points a run elsewhere.
     */
    public static final String SERVER_URL = System.getProperty("mytvapp.server", "https://media-server.example/mytvapp/");
    public static final String SERVER_IMG_FIRST = SERVER_URL + "images/";

    public static final String TRENDING_VIDEOS_URL = SERVER_URL + "getTrendingVideos.php";
    public static final String LATEST_VIDEOS_URL = SERVER_URL + "getLatestVideos.php";
    public static final String RANDOM_VIDEOS_URL = SERVER_URL + "getRandomVideos.php";

    public static final String CATEGORIES_URL = SERVER_URL + "getCategories.php";
    /**
     * Ends in "cat_id=", so callers append a category id to the end to get a full request URL.
     */
    public static final String CATEGORY_DETAIL_URL = SERVER_URL + "getCategoryDetail.php?cat_id=";

    public static final String STREAMS_URL = SERVER_URL + "getStreams.php";
    public static final String SETTINGS_URL = SERVER_URL + "getSettings.php";

    /**
     * Ends in "vid=", so the video id is appended directly after it.
     */
    public static final String UPDATE_VIEW = SERVER_URL+"updateViews.php?vid=";

    /**
     * Null until some code assigns it, so readers must not assume it is loaded.
     */
    public static Video[] VIDEOS_DATA;
    public static Setting SETTINGS;
    public static int STREAM_COUNT;
    public static int ADS_COUNT;

    public static final String YOUTUBE_IMG_FIRST = "https://img.youtube.com/vi/";
    public static final String YOUTUBE_IMG_BACK = "/mqdefault.jpg";

    /**
     * Filled by MyApplication with the parsed numeric "video_type" from a notification, together
     * with STREAM_URL.
     */
    public static int STREAM_TYPE;
    public static String STREAM_URL;

    /**
     * A Boolean object with a default of false; MyApplication.playVideo sets it to true just
     * before it opens SplashActivity for a notification video.
     */
    public static Boolean FROM_NOTIFICATION = false;

    public static int NOTIFICATION_AD_TYPE = 0;
    public static String ST_FACEBOOK;
    public static String ST_TWITTER;
    public static String ST_YOUTUBE;
    public static String ST_WEBSITE;
}
