/*
 * Holds the app-wide settings record as Gson maps it from JSON. Each annotation binds one
 * snake_case key to a String field, and plain getters and setters expose the fields. Every value,
 * numbers and flags included, is kept as text, so callers parse or compare strings themselves. For
 * example, VideosAdapter compares getAdmob() to "1" and runs Integer.parseInt on the display-after
 * value. A key missing from the JSON leaves its field null.
 */
package com.branevio.mytvapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("setting_id")
    @Expose
    private String settingId;
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("app_tagline")
    @Expose
    private String appTagline;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    @SerializedName("app_contact")
    @Expose
    private String appContact;
    @SerializedName("app_email")
    @Expose
    private String appEmail;
    /**
     * The four link fields are stored exactly as received. Nothing in this class checks that they
     * are well-formed URLs.
     */
    @SerializedName("app_facebook_link")
    @Expose
    private String appFacebookLink;
    @SerializedName("app_twitter_link")
    @Expose
    private String appTwitterLink;
    @SerializedName("app_youtube_link")
    @Expose
    private String appYoutubeLink;
    @SerializedName("app_website_link")
    @Expose
    private String appWebsiteLink;
    /**
     * VideosAdapter reads this as a switch: only the exact string "1" enables the interstitial
     * path. A null value makes its equals call throw NullPointerException.
     */
    @SerializedName("admob")
    @Expose
    private String admob;
    @SerializedName("admob_banner_id")
    @Expose
    private String admobBannerId;
    /**
     * Passed unchanged as the ad unit id to InterstitialAd.load in VideosAdapter.
     */
    @SerializedName("admob_intrestitial_id")
    @Expose
    private String admobIntrestitialId;
    @SerializedName("admob_video_ad_id")
    @Expose
    private String admobVideoAdId;
    /**
     * Numeric text that VideosAdapter compares against the shared tap counter. "3" means an ad
     * load is tried on every third counted tap. "0" or "1" means a load is tried on every tap,
     * because the counter has already been incremented to at least 1 when it is compared.
     */
    @SerializedName("admob_intrestitial_ad_display_after")
    @Expose
    private String admobIntrestitialAdDisplayAfter;
    @SerializedName("disable_live_stream")
    @Expose
    private String disableLiveStream;
    @SerializedName("yt_api_key")
    @Expose
    private String ytApiKey;
    /**
     * Kept as text like every other field. A caller comparing it with an int version code has to
     * parse it first.
     */
    @SerializedName("app_version_code")
    @Expose
    private String appVersionCode;
    @SerializedName("app_update_type")
    @Expose
    private String appUpdateType;
    @SerializedName("app_update_msg")
    @Expose
    private String appUpdateMsg;
    @SerializedName("app_update_link")
    @Expose
    private String appUpdateLink;
    @SerializedName("one_signal_app_id")
    @Expose
    private String oneSignalAppId;
    @SerializedName("one_signal_rest_api_key")
    @Expose
    private String oneSignalRestApiKey;

    /**
     * Each accessor returns or replaces the raw field with no validation or conversion, and each
     * setter accepts null.
     */
    public String getSettingId() {
        return settingId;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppTagline() {
        return appTagline;
    }

    public void setAppTagline(String appTagline) {
        this.appTagline = appTagline;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getAppContact() {
        return appContact;
    }

    public void setAppContact(String appContact) {
        this.appContact = appContact;
    }

    public String getAppEmail() {
        return appEmail;
    }

    public void setAppEmail(String appEmail) {
        this.appEmail = appEmail;
    }

    public String getAppFacebookLink() {
        return appFacebookLink;
    }

    public void setAppFacebookLink(String appFacebookLink) {
        this.appFacebookLink = appFacebookLink;
    }

    public String getAppTwitterLink() {
        return appTwitterLink;
    }

    public void setAppTwitterLink(String appTwitterLink) {
        this.appTwitterLink = appTwitterLink;
    }

    public String getAppYoutubeLink() {
        return appYoutubeLink;
    }

    public void setAppYoutubeLink(String appYoutubeLink) {
        this.appYoutubeLink = appYoutubeLink;
    }

    public String getAppWebsiteLink() {
        return appWebsiteLink;
    }

    public void setAppWebsiteLink(String appWebsiteLink) {
        this.appWebsiteLink = appWebsiteLink;
    }

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getAdmobBannerId() {
        return admobBannerId;
    }

    public void setAdmobBannerId(String admobBannerId) {
        this.admobBannerId = admobBannerId;
    }

    public String getAdmobIntrestitialId() {
        return admobIntrestitialId;
    }

    public void setAdmobIntrestitialId(String admobIntrestitialId) {
        this.admobIntrestitialId = admobIntrestitialId;
    }

    public String getAdmobVideoAdId() {
        return admobVideoAdId;
    }

    public void setAdmobVideoAdId(String admobVideoAdId) {
        this.admobVideoAdId = admobVideoAdId;
    }

    public String getAdmobIntrestitialAdDisplayAfter() {
        return admobIntrestitialAdDisplayAfter;
    }

    public void setAdmobIntrestitialAdDisplayAfter(String admobIntrestitialAdDisplayAfter) {
        this.admobIntrestitialAdDisplayAfter = admobIntrestitialAdDisplayAfter;
    }

    public String getDisableLiveStream() {
        return disableLiveStream;
    }

    public void setDisableLiveStream(String disableLiveStream) {
        this.disableLiveStream = disableLiveStream;
    }

    public String getYtApiKey() {
        return ytApiKey;
    }

    public void setYtApiKey(String ytApiKey) {
        this.ytApiKey = ytApiKey;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppUpdateType() {
        return appUpdateType;
    }

    public void setAppUpdateType(String appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public String getAppUpdateMsg() {
        return appUpdateMsg;
    }

    public void setAppUpdateMsg(String appUpdateMsg) {
        this.appUpdateMsg = appUpdateMsg;
    }

    public String getAppUpdateLink() {
        return appUpdateLink;
    }

    public void setAppUpdateLink(String appUpdateLink) {
        this.appUpdateLink = appUpdateLink;
    }

    public String getOneSignalAppId() {
        return oneSignalAppId;
    }

    public void setOneSignalAppId(String oneSignalAppId) {
        this.oneSignalAppId = oneSignalAppId;
    }

    public String getOneSignalRestApiKey() {
        return oneSignalRestApiKey;
    }

    public void setOneSignalRestApiKey(String oneSignalRestApiKey) {
        this.oneSignalRestApiKey = oneSignalRestApiKey;
    }

}
