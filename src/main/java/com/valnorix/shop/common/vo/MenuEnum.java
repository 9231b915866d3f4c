/*
 * Four menu constants; ordinal() runs from 0 for Home to 3 for UserCenter.
 */
package com.valnorix.shop.common.vo;

public enum MenuEnum {
    Home,Category,Cart,UserCenter;
}
