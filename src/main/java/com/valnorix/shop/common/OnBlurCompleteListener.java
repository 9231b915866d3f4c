/*
 * A single-method callback that signals a blur has finished, without passing any result.
 */
package com.valnorix.shop.common;

public interface OnBlurCompleteListener {
    void onBlurComplete();
}
