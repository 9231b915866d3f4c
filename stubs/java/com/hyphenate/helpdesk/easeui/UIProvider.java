/*
 * Stand-in for the Easemob/Hyphenate helpdesk easeui UIProvider (not served here): keeps the
 * providers the app sets, the notifier, and the stack of chat activities pushed and popped.
 */
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    private final List<Activity> activities = new ArrayList<>();
    private Notifier notifier;
    private UserProfileProvider userProfileProvider;
    private SettingsProvider settingsProvider;

    private UIProvider() {
    }

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (notifier == null) {
            notifier = new Notifier();
        }
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        this.userProfileProvider = provider;
    }

    public void setSettingsProvider(SettingsProvider provider) {
        this.settingsProvider = provider;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    public interface SettingsProvider {
        boolean isSpeakerOpened();

        boolean isMsgVibrateAllowed(Message message);

        boolean isMsgSoundAllowed(Message message);

        boolean isMsgNotifyAllowed(Message message);
    }
}
