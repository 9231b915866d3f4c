/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's ChatManager (not served here, and
 * its IM server cannot be reached): keeps conversations by id and the message listeners the app
 * registers. No message ever arrives from a server; a message sent is kept in its conversation
 * and reported failed through the Callback, unless a test's own call sets otherwise.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatManager {

    /** 0 means success; any other value is the error code reported. Tests may change it. */
    private static int sendResult = ChatClient.ERROR_SERVER_UNREACHABLE;

    private final List<MessageListener> messageListeners = new ArrayList<>();
    private final Map<String, Conversation> conversations = new HashMap<>();

    ChatManager() {
    }

    /** Lets a test choose what sendMessage answers: 0 for success, otherwise the error code. */
    public static void setSendResult(int errorCode) {
        sendResult = errorCode;
    }

    /** The conversations kept here, by id. */
    public Map<String, Conversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /** Keeps the message in its conversation and reports the send through the callback. */
    public void sendMessage(Message message, Callback callback) {
        Conversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.messages.add(message);
        }
        if (sendResult == 0) {
            if (callback != null) callback.onSuccess();
            for (MessageListener l : new ArrayList<>(messageListeners)) {
                l.onMessageSent();
            }
        } else if (callback != null) {
            callback.onError(sendResult, "send failed: IM server not reachable");
        }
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

    /**
     * Unread received messages over all conversations kept here; 0 while none has arrived.
     */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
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
