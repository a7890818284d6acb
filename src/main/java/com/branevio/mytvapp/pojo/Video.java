/*
 * Holds one video as Gson parses it from the backend's JSON. Gson fills the fields by reflection
 * through the serialized names, and callers read them through the getters; there are no setters.
 * Every value stays a string, including counts such as views and length, so callers parse them
 * where they need numbers.
 */
package com.branevio.mytvapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a video entry. Every field is a String; a key missing from the JSON leaves its
 * field null.
 */
public class Video {

    @SerializedName("video_id")
    @Expose
    private String videoId;

    @SerializedName("video_title")
    @Expose
    private String videoTitle;

    @SerializedName("video_description")
    @Expose
    private String videoDescription;

    /**
     * "0" is a video file that ExoPlayer plays, "1" a YouTube watch URL.
     */
    @SerializedName("video_type")
    @Expose
    private String videoType;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    @SerializedName("video_thumb")
    @Expose
    private String videoThumb;

    /**
     * Kept as text, so sorting by views means parsing the string first: "10" sorts before "9" as
     * text.
     */
    @SerializedName("video_views")
    @Expose
    private String videoViews;

    /**
     * Also text, in whatever format the backend sends.
     */
    @SerializedName("video_length")
    @Expose
    private String videoLength;

    /**
     * Each video carries its category's name and thumbnail, so rows can show them without looking
     * up the category.
     */
    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("category_thumb")
    @Expose
    private String categoryThumb;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public String getVideoViews() {
        return videoViews;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryThumb() {
        return categoryThumb;
    }
}
