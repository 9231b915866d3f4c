package com.valnorix.shop.common.service;

/**
 * One posted form parameter. Two pairs are equal when both name and value are equal, which is how
 * ToolsUtil.removeDuplicate drops repeated parameters.
 */
public class BasicNameValuePair implements NameValuePair {
	private String name;
	private String value;

	public BasicNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public void setName(String name) {
		// Changing name or value changes hashCode, so a pair already held in a hash set must not
		// be changed.
		this.name = name;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BasicNameValuePair)) {
			return false;
		}
		BasicNameValuePair other = (BasicNameValuePair) o;
		// Null-tolerant comparison: two pairs whose names and values are both null are equal.
		return (name == null ? other.name == null : name.equals(other.name))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal pairs hash alike.
		return 31 * (name == null ? 0 : name.hashCode()) + (value == null ? 0 : value.hashCode());
	}
}
