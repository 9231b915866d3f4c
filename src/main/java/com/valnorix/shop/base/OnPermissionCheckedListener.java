/*
 * Callbacks reporting whether the permission named by type was granted or denied.
 */
package com.valnorix.shop.base;

public interface OnPermissionCheckedListener {

    void onPermissionGranted(String type);

    void onPermissionDenied(String type);

}
