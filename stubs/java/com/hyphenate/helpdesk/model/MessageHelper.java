/*
 * Stand-in for the Easemob/Hyphenate helpdesk MessageHelper (not served here). The agent is
 * read from a message's extension attributes, which stand-in messages never carry, so there is
 * no agent.
 */
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

public class MessageHelper {

    public static AgentInfo getAgentInfo(Message message) {
        return null;
    }
}
