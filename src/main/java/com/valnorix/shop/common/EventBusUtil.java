/*
 * Defines event-name string constants and forwards register, unregister and post calls to the
 * default greenrobot EventBus instance.
 */
package com.valnorix.shop.common;

import com.valnorix.shop.common.vo.KeyValuePairVO;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static final String CONNECT_CHAT = "CONNECT_CHAT";
    public static final String LOCATION_CHANGE = "LOCATION_CHANGE";
    public static final String IS_LOGIN_FINISH = "IS_LOGIN_FINISH";
    public static final String RELOCATE = "RELOCATE";
    public static final String CHAT_MSG = "CHAT_MSG";
    public static final String BOOT_PAGE = "BOOT_PAGE";
    public static final String EXIT = "EXIT";
    public static final String OPEN_LOCATION_SERVICE_TIP = "OPEN_LOCATION_SERVICE_TIP";

    /**
     * Each registered object should be unregistered later, so the bus stops delivering to it.
     */
    public static void register(Object obj) {
        EventBus.getDefault().register(obj);
    }

    public static void unregister(Object obj) {
        EventBus.getDefault().unregister(obj);
    }

    public static void sendEvent(KeyValuePairVO vo) {
        EventBus.getDefault().post(vo);
    }

    /**
     * The bus keeps the most recent sticky event per class, so each sticky KeyValuePairVO replaces
     * the previous one.
     */
    public static void sendStickyEvent(KeyValuePairVO vo) {
        EventBus.getDefault().postSticky(vo);
    }
}
