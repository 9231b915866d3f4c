package com.valnorix.shop.common.video.play;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.valnorix.shop.common.video.cover.GestureCover;

/**
 * Builds the receiver group (the covers) laid over the app's video views.
 */
public class ReceiverGroupManager {

    public static final String KEY_GESTURE_COVER = "gesture_cover";

    /**
     * The instance holds no state; only the groups it builds do.
     */
    private static final ReceiverGroupManager instance = new ReceiverGroupManager();

    private ReceiverGroupManager() {
    }

    public static ReceiverGroupManager get() {
        return instance;
    }

    /**
     * A new group each call, since a cover's view can sit on one video view only. It holds the
     * gesture cover (volume, brightness and seek by dragging).
     */
    public ReceiverGroup getReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        // The cover gets this context. Brightness changes work only when the context is an
        // Activity.
        receiverGroup.addReceiver(KEY_GESTURE_COVER, new GestureCover(context));
        return receiverGroup;
    }
}
