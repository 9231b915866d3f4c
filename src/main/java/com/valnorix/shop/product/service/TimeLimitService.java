package com.valnorix.shop.product.service;

/**
 *
 * 配送时间限制service
 *
 *
 */
public interface TimeLimitService {

    /**
     * 获取配送时间限制
     * @param scheduleId
     */
    public void getLimitTime(long scheduleId);



    /**
     * 设置获取配送时间限制回调函数
     * @param  timeLimitCallBackListener
     */
    public void setLimitTimeCallBackListener(TimeLimitCallBackListener timeLimitCallBackListener);



}
