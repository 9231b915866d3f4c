/*
 * Stand-in for the Easemob/Hyphenate helpdesk easeui Notifier (not served here): keeps the
 * notification info provider. With no server no message arrives, so nothing is ever notified
 * and reset() has nothing to clear.
 */
package com.hyphenate.helpdesk.easeui;

import android.content.Intent;

import com.hyphenate.chat.Message;

public class Notifier {

    private NotificationInfoProvider notificationInfoProvider;

    Notifier() {
    }

    public void setNotificationInfoProvider(NotificationInfoProvider provider) {
        this.notificationInfoProvider = provider;
    }

    public void reset() {
    }

    public interface NotificationInfoProvider {
        String getTitle(Message message);

        int getSmallIcon(Message message);

        String getDisplayedText(Message message);

        String getLatestText(Message message, int fromUsersNum, int messageNum);

        Intent getLaunchIntent(Message message);
    }
}
