/*
 * Stand-in for the Easemob/Hyphenate helpdesk ContentFactory (not served here): makes the queue
 * and visitor descriptions passed to the chat screen.
 */
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    public static QueueIdentityInfo createQueueIdentityInfo(String queueName) {
        return new QueueIdentityInfo().queueName(queueName);
    }

    public static VisitorInfo createVisitorInfo(String name) {
        return new VisitorInfo().name(name);
    }
}
