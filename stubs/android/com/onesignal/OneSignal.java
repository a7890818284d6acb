// Stand-in for the OneSignal 3 SDK: the push service, which can be told to open a notification
// as a device would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/**
 * The push service. init() keeps the opened-notification handler; openNotification plays the
 * service's part and hands an opened notification to it.
 */
public final class OneSignal {

    private static NotificationOpenedHandler notificationOpenedHandler;

    private OneSignal() {
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public interface NotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Test hook: builds an opened notification with this payload and action and hands it,
     * synchronously, to the handler kept by init(). Does nothing if no handler is kept.
     */
    public static void openNotification(String launchURL, JSONObject additionalData,
            OSNotificationAction.ActionType type, String actionID) {
        NotificationOpenedHandler handler = notificationOpenedHandler;
        if (handler == null) {
            return;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.launchURL = launchURL;
        payload.additionalData = additionalData;

        OSNotification notification = new OSNotification();
        notification.payload = payload;

        OSNotificationAction action = new OSNotificationAction();
        action.type = type;
        action.actionID = actionID;

        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        result.action = action;
        handler.notificationOpened(result);
    }

    public static final class Builder {

        private NotificationOpenedHandler notificationOpenedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.notificationOpenedHandler = handler;
            return this;
        }

        /**
         * Ignored here; the real SDK sets how notifications show while the app is open.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /**
         * Ignored here; the real SDK applies this setting.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public void init() {
            OneSignal.notificationOpenedHandler = this.notificationOpenedHandler;
        }
    }
}
