/*
 * Stand-in for the Getui push SDK (a push service, can't be had). Pushes reach the app as the broadcast
 * UserPushReceiver reads (int extra "action" 10001 with byte[] "payload", or 10002 with "clientid"), which a test
 * or a run sends; the stand-in itself sends none.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }
}
