/*
 * Stand-in for the Easemob/Hyphenate helpdesk QueueIdentityInfo (not served here): the skill
 * group a chat is queued to.
 */
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {

    private String queueName;

    QueueIdentityInfo() {
    }

    public QueueIdentityInfo queueName(String queueName) {
        this.queueName = queueName;
        return this;
    }
}
