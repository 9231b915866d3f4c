/*
 * No-argument callback that HomeActivityService.setCityList runs once the city list is stored.
 */
package com.valnorix.shop.home.service;

public interface SetSomeThingCallBlack {
	/**
	 * 执行函数
	 */
	void doSomeThing();
}
