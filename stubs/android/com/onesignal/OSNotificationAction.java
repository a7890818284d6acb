// Stand-in for the OneSignal 3 SDK: the push service.
package com.onesignal;

/**
 * How a notification was opened: a plain open, or a tap on one of its buttons.
 */
public class OSNotificationAction {

    public enum ActionType {
        Opened,
        ActionTaken
    }

    public ActionType type;
    public String actionID;
}
