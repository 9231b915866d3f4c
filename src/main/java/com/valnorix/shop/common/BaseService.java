package com.valnorix.shop.common;

/**
 * 服务基类.
 */
public class BaseService {
}
