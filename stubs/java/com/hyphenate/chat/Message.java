/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's Message (not served here). A message
 * has a direction, a type, a sender and a receiver, and a text message its text; stand-in messages
 * carry no extension attributes.
 */
package com.hyphenate.chat;

import org.json.JSONObject;

public class Message {

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    private final Direct direct;
    private final Type type;
    private final String from;
    private final String to;
    /** The text of a TXT message; null for other types. */
    private final String text;
    /** A received message starts unread; a sent one is never unread. */
    private boolean unread;

    public Message(Direct direct, Type type, String from) {
        this(direct, type, from, null, null);
    }

    private Message(Direct direct, Type type, String from, String to, String text) {
        this.direct = direct;
        this.type = type;
        this.from = from;
        this.to = to;
        this.text = text;
        this.unread = direct == Direct.RECEIVE;
    }

    /** A text message from the logged-in user to the given service number. */
    public static Message createTxtSendMessage(String content, String to) {
        return new Message(Direct.SEND, Type.TXT, ChatClient.getInstance().currentUser(), to, content);
    }

    /** The id of the conversation the message belongs to: the other party. */
    String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    /** The text of a text message, null for other types. */
    public String getText() {
        return text;
    }

    public boolean isUnread() {
        return unread;
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    public Type getType() {
        return type;
    }

    /** Throws when the attribute is absent, as every attribute is here. */
    public JSONObject getJSONObjectAttribute(String name) throws Exception {
        throw new Exception("attribute " + name + " not found");
    }
}
