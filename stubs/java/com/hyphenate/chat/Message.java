/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's Message (not served here). A message
 * has a direction, a type and a sender; stand-in messages carry no extension attributes.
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

    public Message(Direct direct, Type type, String from) {
        this.direct = direct;
        this.type = type;
        this.from = from;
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
