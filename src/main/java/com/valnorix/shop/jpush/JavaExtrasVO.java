package com.valnorix.shop.jpush;

/**
 * The extras JSON of a push message: a key naming the target (Category, Product, Promotion, ...)
 * and a value naming its argument.
 */
public class JavaExtrasVO {

    /**
     * There are no setters, so these values come only from JSON mapping.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
