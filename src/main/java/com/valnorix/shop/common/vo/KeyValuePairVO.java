package com.valnorix.shop.common.vo;

/**
 * EventBus message and mall config entry: a key naming the event or setting and its value
 * (any object; receivers cast it to the type the key implies).
 */
public class KeyValuePairVO {
    private String key;
    private Object value;

    /**
     * Key and value are fixed once built. Nothing here rejects a null value.
     */
    public KeyValuePairVO(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
