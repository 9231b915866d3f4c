/*
 * Stand-in for playerbase's ReceiverGroup (not served here): the covers laid over a video view,
 * by key, in the order they were added, with their shared GroupValue.
 */
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {

    private final Map<String, BaseCover> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue = new GroupValue();

    public ReceiverGroup() {
    }

    public void addReceiver(String key, BaseCover receiver) {
        receiver.attach(key, groupValue);
        receivers.put(key, receiver);
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }

    /** The receivers in the order they were added. */
    public List<BaseCover> getReceivers() {
        return new ArrayList<>(receivers.values());
    }
}
