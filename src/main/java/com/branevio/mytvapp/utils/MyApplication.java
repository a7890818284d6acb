/*
 * Starts OneSignal push when the app starts, then routes each opened notification to one of three
 * places. A "launchURL" in the payload opens a view intent for that URL. Failing that, "video_url"
 * plus "video_type" in the additional data are stored in Constants and SplashActivity is started.
 * Otherwise SplashActivity is simply started. A static reference to the application is set in both
 * the constructor and onCreate, and getInstance returns it.
 */
package com.branevio.mytvapp.utils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.branevio.mytvapp.SplashActivity;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application{
    String TAG = "OneSignal";
    private static MyApplication mInstance;
    public MyApplication() {
        // Set in the constructor as well, so getInstance returns this object even before onCreate
        // runs.
        mInstance = this;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the handler class below, so every opened notification reaches
        // notificationOpened. Activities are later started from this Application context, which is
        // why each intent adds FLAG_ACTIVITY_NEW_TASK.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationOpenHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }


    private class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            Log.i(TAG,"result.notification.payload.toJSONObject().toString(): "+result.notification.payload.toJSONObject().toString());

            // Read the launch URL and the custom video fields from the notification
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            JSONObject payload = result.notification.payload.toJSONObject();

            String launchURL = null;
            String videoURL = null;
            String videoType=null;


            boolean openURL = false;
            boolean openVideo = false;




            if(payload!=null) {
                launchURL = payload.optString("launchURL", null);
                // optString can give the text "null" for a JSON null value, so that string is
                // treated the same as a missing key.
                if(launchURL!=null && !launchURL.equals("null")){
                    openURL = true;
                }
            }
            if(data!=null) {
                videoURL = data.optString("video_url", null);
                videoType = data.optString("video_type", null);

                // Both fields must be present and non-"null"; if only one is present, the
                // splash-screen branch is taken instead.
                if(videoURL!=null && !videoURL.equals("null") && videoType!=null && !videoType.equals("null")){
                    openVideo = true;
                }
            }

            // A launch URL wins over video data when a notification carries both.
            if (openURL) {
                Log.i(TAG, "Browser Intent with url: " + launchURL);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setData(Uri.parse(launchURL));
                startActivity(intent);
            }else if (openVideo) {
                Constants.STREAM_URL = videoURL;
                // video_type must be a decimal integer string such as "2"; any other text makes
                // parseInt throw here.
                Constants.STREAM_TYPE = Integer.parseInt(videoType);
                Log.i(TAG, "Play Video "+videoURL);
                playVideo();
            }else{
                Log.i(TAG, "Open Splash Screen ");
                Intent intent = new Intent(MyApplication.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }


            // Only notifications opened through an action button log the button id; a plain tap
            // skips this.
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i(TAG, "Button pressed with id: " + result.action.actionID);
        }
    }
    /**
     * Expects Constants.STREAM_URL and STREAM_TYPE to be set already, as notificationOpened does
     * just before calling it.
     */
    private void playVideo() {
        Log.i(TAG, "Function Play Video  "+ Constants.STREAM_URL+" "+ Constants.STREAM_TYPE);
        Constants.FROM_NOTIFICATION = true;
        Intent intent = new Intent(MyApplication.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
