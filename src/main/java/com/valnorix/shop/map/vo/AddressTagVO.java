/*
 * Holds an address tag's display name and whether it is the chosen tag, with plain getters and
 * setters and no checks.
 */
package com.valnorix.shop.map.vo;

/**
 * 描述： 地址标签（家、公司、常用），selected 为当前选中的标签
 */
public class AddressTagVO {

	String tagName;
	boolean selected;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
