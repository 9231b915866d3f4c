/*
 * Keeps a process-wide list of IListener receivers, created on first getInstance, and sends each
 * sendBroadCast action and payload to all of them in registration order.
 */
package com.valnorix.shop.kefuchat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {
    public static ListenerManager instance ;
    /**
     * As a copy-on-write list, sendBroadCast iterates a snapshot, so listeners may register or
     * unregister during dispatch without a ConcurrentModificationException.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance(){
        if(instance == null){
            instance = new ListenerManager();
        }
        return instance;
    }

    public void registerListener(IListener listener){
        // Duplicates, judged by equals, are ignored, so a listener is notified once per broadcast.
        if(iListenerList.contains(listener)){
            return;
        }
        iListenerList.add(listener);
    }

    public void unRegisterListener(IListener listener){
        if(iListenerList.contains(listener)) {
            iListenerList.remove(listener);
        }
    }

    public void sendBroadCast(String action , Object content){
        for (IListener iListener : iListenerList){
            iListener.notifyEvent(action ,content);
        }
    }
}
