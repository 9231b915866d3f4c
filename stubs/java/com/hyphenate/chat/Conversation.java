/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's Conversation (not served here). A
 * conversation only knows its id; with no server, no official (service) account is known.
 */
package com.hyphenate.chat;

public class Conversation {

    private final String id;
    private OfficialAccount officialAccount;

    Conversation(String id) {
        this.id = id;
    }

    public OfficialAccount officialAccount() {
        return officialAccount;
    }
}
