/*
 * Confirm dialog tied to a MakeOrdersActivityNew. On the positive button it stores the captured
 * department and a city built from the captured position, then moves to the home screen and closes
 * the order screen. The negative button only dismisses.
 */
package com.valnorix.shop.cart.handler;

import android.content.Context;

import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.user.vo.PositionEntity;

class MakeOrdersActivityNewConfirmDialog extends AppleStyleConfirmDialog {
    final MakeOrdersActivityNew activity;
    final Department department;
    final PositionEntity positionEntity;

    MakeOrdersActivityNewConfirmDialog(MakeOrdersActivityNew activity, Context context, Department department, PositionEntity positionEntity) {
        super(context);
        this.activity = activity;
        this.department = department;
        this.positionEntity = positionEntity;
    }

    @Override
    public void pozDo(AppleStyleConfirmDialog dialog) {
        // The dialog is dismissed before the activity is finished. Then the home refresh flag,
        // department and current address are set, and only after that does navigation start.
        dialog.dismiss();
        HomeActivity.isUpHomefragment = true;
        activity.setDepartment(department);
        AppStatic.setUserCurrentAddressVO(activity.getNewCity(positionEntity));
        activity.gotoHomeAcitivity();
        activity.finish();
    }

    @Override
    public void negDo(AppleStyleConfirmDialog dialog) {
        dialog.dismiss();
    }
}
