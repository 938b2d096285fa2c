/*
 * Finishes every registered activity when it receives its own action string. Activities are added
 * to and removed from a static list through the static methods.
 */
package com.rd.huatest.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedList;

public class ActivityExitReceiver extends BroadcastReceiver {

    /**
     * The list is static, so all receiver instances share it. addFirst puts the newest
     * registration at the head, so that activity is finished first, and the contains() check keeps
     * duplicates out.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();
    public static final String action = "com.hiart.ui.receiver.FINISH";

    public static void registerAppExitListener(Activity activity) {
        if (!activities.contains(activity)) {
            activities.addFirst(activity);
        }
    }

    /**
     * Empties the list without finishing any activity.
     */
    public static void release() {
        if (activities != null) {
            activities.clear();
        }
    }

    public static void unRegisterAppExitListener(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Intents with any other action, or no action, are ignored.
        if (action != null && action.equals(ActivityExitReceiver.action)) {

            if (activities != null && !activities.isEmpty()) {
                for (Activity activity : activities) {
                    activity.finish();
                }
            }
        }
    }
}
