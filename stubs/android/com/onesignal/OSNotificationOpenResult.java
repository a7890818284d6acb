// Stand-in for the OneSignal 3 SDK: the push service.
package com.onesignal;

/**
 * What the user opened: the notification and the action taken on it.
 */
public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
