/*
 * Represents one stream entry as Gson maps it from JSON, binding each snake_case key to a private
 * String field with a getter and a setter. All values stay as text, including the type, the status
 * and the shared-social-URL flag, so any interpretation is left to the caller. Fields whose keys
 * are missing from the JSON stay null.
 */
package com.branevio.mytvapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stream {

    @SerializedName("stream_id")
    @Expose
    private String streamId;

    @SerializedName("stream_title")
    @Expose
    private String streamTitle;

    /**
     * The key string "stream_solgan" is what binds this field to the JSON. Renaming the Java field
     * leaves the mapping intact, but editing the key string breaks it.
     */
    @SerializedName("stream_solgan")
    @Expose
    private String streamSolgan;

    @SerializedName("stream_description")
    @Expose
    private String streamDescription;

    /**
     * The type is stored as raw text. A caller must parse it, or match it as a string, before
     * treating it as a number.
     */
    @SerializedName("stream_type")
    @Expose
    private String streamType;

    @SerializedName("stream_link")
    @Expose
    private String streamLink;

    @SerializedName("stream_thumb")
    @Expose
    private String streamThumb;

    @SerializedName("stream_icon")
    @Expose
    private String streamIcon;

    /**
     * A flag kept as a string, next to the four per-stream social and website URLs that follow.
     * This class sets no relation between the flag and those URLs.
     */
    @SerializedName("is_same_social_url")
    @Expose
    private String isSameSocialUrl;

    @SerializedName("stream_facebook_url")
    @Expose
    private String streamFacebookUrl;

    @SerializedName("stream_twitter_url")
    @Expose
    private String streamTwitterUrl;

    @SerializedName("stream_youtube_url")
    @Expose
    private String streamYoutubeUrl;

    @SerializedName("stream_website_url")
    @Expose
    private String streamWebsiteUrl;

    /**
     * There is no default value, so a stream without this key has a null status rather than an
     * empty string.
     */
    @SerializedName("stream_status")
    @Expose
    private String streamStatus;

    /**
     * The accessors are plain field reads and writes with no checks. Strings are immutable, so no
     * copying is involved.
     */
    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamTitle() {
        return streamTitle;
    }

    public void setStreamTitle(String streamTitle) {
        this.streamTitle = streamTitle;
    }

    public String getStreamSolgan() {
        return streamSolgan;
    }

    public void setStreamSolgan(String streamSolgan) {
        this.streamSolgan = streamSolgan;
    }

    public String getStreamDescription() {
        return streamDescription;
    }

    public void setStreamDescription(String streamDescription) {
        this.streamDescription = streamDescription;
    }

    public String getStreamType() {
        return streamType;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public String getStreamLink() {
        return streamLink;
    }

    public void setStreamLink(String streamLink) {
        this.streamLink = streamLink;
    }

    public String getStreamThumb() {
        return streamThumb;
    }

    public void setStreamThumb(String streamThumb) {
        this.streamThumb = streamThumb;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getIsSameSocialUrl() {
        return isSameSocialUrl;
    }

    public void setIsSameSocialUrl(String isSameSocialUrl) {
        this.isSameSocialUrl = isSameSocialUrl;
    }

    public String getStreamFacebookUrl() {
        return streamFacebookUrl;
    }

    public void setStreamFacebookUrl(String streamFacebookUrl) {
        this.streamFacebookUrl = streamFacebookUrl;
    }

    public String getStreamTwitterUrl() {
        return streamTwitterUrl;
    }

    public void setStreamTwitterUrl(String streamTwitterUrl) {
        this.streamTwitterUrl = streamTwitterUrl;
    }

    public String getStreamYoutubeUrl() {
        return streamYoutubeUrl;
    }

    public void setStreamYoutubeUrl(String streamYoutubeUrl) {
        this.streamYoutubeUrl = streamYoutubeUrl;
    }

    public String getStreamWebsiteUrl() {
        return streamWebsiteUrl;
    }

    public void setStreamWebsiteUrl(String streamWebsiteUrl) {
        this.streamWebsiteUrl = streamWebsiteUrl;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    public void setStreamStatus(String streamStatus) {
        this.streamStatus = streamStatus;
    }

}
