/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's ChatManager (not served here, and
 * its IM server cannot be reached): keeps conversations by id and the message listeners the app
 * registers. No message ever arrives from a server.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    private final List<MessageListener> messageListeners = new ArrayList<>();
    private final Map<String, Conversation> conversations = new HashMap<>();

    ChatManager() {
    }

    public Conversation getConversation(String id) {
        if (id == null) return null;
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
