/*
 * Dialog-styled activity where the user types or scans a coupon code and binds it to the account.
 * onCreate sets the layout, sizes the window to 80% of the screen width, then wires the views and
 * creates the service with its bind callback. The confirm button sends the non-empty code through
 * bindCoupons. On response code 1 the activity finishes with result 1001 and the first returned
 * coupon under "BIND_COUPONS"; otherwise it finishes with 1002. The scan button checks an
 * app-level camera setting and then, above Android M, the runtime camera permission before
 * starting CaptureActivity. Its "result" extra fills the input field.
 */
package com.valnorix.shop.user.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ErrorCode;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.BindCouponsService;
import com.valnorix.shop.user.service.PromotionCouponSevice;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;
import com.valnorix.shop.zxing.camera.CaptureActivity;

import java.util.List;

/**
 * 领取优惠券activity弹窗
 */
public class MycouponsFragmentActivityDialog extends BaseActivity implements View.OnClickListener {
    TextView llcancel, llsure;
    EditText coupons_code;

    TextView start_zxing_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupons);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a fraction of the stored screen width, e.g. 1080 px gives 864 px; the
        // height is left as the layout sets it.
        lp.width = (int) (AppStatic.screenWidth * 0.8);
        window.setAttributes(lp);
        initView();
        // initData creates the service that the confirm button calls, and runs right after the
        // listeners are set, inside onCreate.
        initData();
    }

    private void initView() {
        llcancel = (TextView) findViewById(R.id.left_tv);
        llsure = (TextView) findViewById(R.id.right_tv);
        llcancel.setOnClickListener(this);
        llsure.setOnClickListener(this);
        coupons_code = (EditText) findViewById(R.id.coupons_code);
        start_zxing_tv = (TextView) findViewById(R.id.start_zxing_tv);
        start_zxing_tv.setOnClickListener(this);
    }

    // 请求接口
    PromotionCouponSevice promotionCouponSevice;


    private void initData() {
        promotionCouponSevice = new PromotionCouponSeviceImpl();
        promotionCouponSevice.setBindCouponsServiceCartCallBackListener(new BindCouponsService() {
            @Override
            public void OnSuccess(ResultBusinessVO<List<CouponVO>> data) {
                bindCouponCode(data);
            }

            @Override
            public void OnFailure(ServiceException exception) {
                toast(exception.getMessage());
            }
        });
    }

    private void bindCouponCode(ResultBusinessVO<List<CouponVO>> result) {
        // Only code 1 counts as success; any other code is mapped to a message through ErrorCode.
        if (result.getCode() == 1) {
            toast("优惠券添加成功");
            Intent intent = new Intent();
            // Only the first coupon of the returned list is passed back, and the caller inserts it
            // at the top of its list.
            intent.putExtra("BIND_COUPONS", result.getData().get(0));
            setResult(1001, intent);
            finish();
        } else {
            toast(ErrorCode.getErrorMsgByCode(Integer.valueOf(result.getCode())));
            // The caller ignores 1002, so a failed bind leaves its list unchanged.
            setResult(1002, new Intent());
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is used; the scanner is the only activity started for a result
        // here, with request code 0.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            coupons_code.setText(scanResult);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.start_zxing_tv:
                AppSettingUtil appSettingUtil = AppSettingUtil.getInstance();
                // The app's own camera setting is checked first; if it is off, the dialog's
                // positive button continues into useCamera.
                if (appSettingUtil.isCameraAccess()) {
                    useCamera();
                } else {
                    appSettingUtil.showCameraAccessDialog(this, new AppSettingUtil.OnPozClickedListener() {
                        @Override
                        public void onClick() {
                            useCamera();
                        }
                    });
                }
                break;
            case R.id.right_tv:
                // Only an empty field is rejected; a code of spaces is still sent.
                if (TextUtils.isEmpty(coupons_code.getText().toString())) {
                    toast("优惠券码不能为空");
                    return;
                }
                promotionCouponSevice.bindCoupons(coupons_code.getText().toString());
                break;
            default:
                break;
        }
    }

    private void useCamera() {
        // The runtime permission check runs only when the base class flag for Android M and above
        // is set; older versions start the scanner directly.
        if (sdkIsAboveM) {
            checkPermissions(new OnPermissionCheckedListener() {
                @Override
                public void onPermissionGranted(String permission) {
                    gotoOtherForResult(CaptureActivity.class, 0);
                }

                @Override
                public void onPermissionDenied(String permission) {
                    toast("请在系统设置中启动相机权限");
                }
            }, Manifest.permission.CAMERA);
        } else {
            gotoOtherForResult(CaptureActivity.class, 0);
        }
    }

}
