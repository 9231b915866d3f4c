/*
 * Callback pair that delivers a raw location fix and a reverse-geocoded position.
 */
package com.valnorix.shop.map.task;

import com.valnorix.shop.user.vo.PositionEntity;

public interface OnLocationGetListener {
    void onLocationGet(PositionEntity positionEntity);
    void onRegecodeGet(PositionEntity positionEntity);
}
