/*
 * Stand-in for the Easemob/Hyphenate helpdesk easeui CommonUtils (not served here): a short
 * digest of a message for notifications. Stand-in messages carry no body, so the digest names
 * the message type only for non-text messages.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

import com.hyphenate.chat.Message;

public class CommonUtils {

    public static String getMessageDigest(Message message, Context context) {
        if (message == null || message.getType() == Message.Type.TXT) {
            return "";
        }
        return "[" + message.getType().name().toLowerCase() + "]";
    }
}
