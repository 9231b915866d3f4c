/*
 * Holds one choice of a single-select list; text and status are both given at construction, as
 * there is no no-argument constructor.
 */
package com.valnorix.shop.user.vo;

/**
 * 单选列表的一项：Key 为显示文字，Value 为状态（0 未选，1 选中，2 不可选）
 */
public class StringEntry {

    private String Key;
    private int Value;

    public StringEntry(String key, int value) {
        Key = key;
        Value = value;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public int getValue() {
        return Value;
    }

    /**
     * Moving a choice between states goes through here, e.g. 0 to 1 when it is selected; nothing
     * checks that the value is 0, 1 or 2.
     */
    public void setValue(int value) {
        Value = value;
    }
}
