/*
 * Single callback that delivers a MessageAndCodeVo; it declares no failure path.
 */
package com.valnorix.shop.home.service;

import com.valnorix.shop.user.vo.MessageAndCodeVo;

public interface CodeMessageCallBackListener {
	public void onSuccess(MessageAndCodeVo messageAndCodeVo);
}
