/*
 * Name and value pair used to build request POST parameters.
 */
package com.valnorix.shop.common.service;

public interface NameValuePair {

    void setName(String name);

    void setValue(String Value);

    String getName();

    String getValue();
}
