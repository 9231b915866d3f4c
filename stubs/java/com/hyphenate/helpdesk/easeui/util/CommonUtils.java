/*
 * Stand-in for the Easemob/Hyphenate helpdesk easeui CommonUtils (not served here): a short
 * digest of a message for notifications and lists: a text message's text, else the message type.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;

import com.hyphenate.chat.Message;

public class CommonUtils {

    public static String getMessageDigest(Message message, Context context) {
        if (message == null) {
            return "";
        }
        if (message.getType() == Message.Type.TXT) {
            return message.getText() == null ? "" : message.getText();
        }
        return "[" + message.getType().name().toLowerCase() + "]";
    }
}
