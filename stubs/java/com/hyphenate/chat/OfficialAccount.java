/*
 * Stand-in for the Easemob/Hyphenate customer-service SDK's OfficialAccount (not served here):
 * the service account a conversation belongs to, known by its name.
 */
package com.hyphenate.chat;

public class OfficialAccount {

    private final String name;

    public OfficialAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
