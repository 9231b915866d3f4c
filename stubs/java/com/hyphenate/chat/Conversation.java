/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's Conversation (not served here). A
 * conversation knows its id and its messages; a visitor only talks to service numbers, so each
 * conversation's official (service) account is named by the conversation id.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final String id;
    private final OfficialAccount officialAccount;
    /** The messages of this conversation, oldest first. */
    final List<Message> messages = new ArrayList<>();

    Conversation(String id) {
        this.id = id;
        this.officialAccount = new OfficialAccount(id);
    }

    public String conversationId() {
        return id;
    }

    /** A copy of the messages, oldest first. */
    public List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public OfficialAccount officialAccount() {
        return officialAccount;
    }

    /** Received messages not yet read. */
    public int getUnreadMsgCount() {
        int count = 0;
        for (Message message : messages) {
            if (message.direct() == Message.Direct.RECEIVE && message.isUnread()) {
                count++;
            }
        }
        return count;
    }
}
