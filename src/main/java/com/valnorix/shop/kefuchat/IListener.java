/*
 * Callback contract that ListenerManager invokes with each broadcast action and payload.
 */
package com.valnorix.shop.kefuchat;

public interface IListener {
    void notifyEvent(String action , Object content);
}
