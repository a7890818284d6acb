// Stand-in for the OneSignal 3 SDK: the push service.
package com.onesignal;

/**
 * A received notification.
 */
public class OSNotification {

    public OSNotificationPayload payload;
}
