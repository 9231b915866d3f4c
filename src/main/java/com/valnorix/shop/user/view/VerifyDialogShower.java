/*
 * Runs an image captcha step before an SMS code is sent. The constructor registers the service
 * callback, builds the dialog and loads a first captcha image tied to a fresh uuid. Confirm sends
 * that uuid with the typed code, branch id, username and mobile to getVerifyCodeNew. On OK the
 * callback dismisses the dialog and calls OnVerifyCodeFinished; on the other handled replies it
 * shows a toast and loads a new image. The dialog appears only through showVerifyDialog, which
 * also sets the listener that is notified.
 */
package com.valnorix.shop.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.UserGetVerifyCodeCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.UUID;

public class VerifyDialogShower {
    private Dialog verifyDialog;
    private EditText et_verify_image_code;
    private ImageView iv_verify_image;
    private UserServiceImpl userService;
    private BaseActivity activity;
    /**
     * Set by each loadVerifyImage call and sent with the typed code on confirm, so it always
     * belongs to the image currently shown.
     */
    private String uuid;

    private OnVerifyCodeFinished onVerifyCodeFinished;
    private String mUsername;

    public interface OnVerifyCodeFinished {
        void onVerifyCodeFinished();
    }

    public VerifyDialogShower(BaseActivity activity, String username, String mobile) {
        userService = new UserServiceImpl();
        this.activity = activity;
        this.mUsername = username;
        // Registered first, before the confirm button can send any request.
        setVerifyCodeCallBack();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        View view_verify_image = View.inflate(activity, R.layout.dialog_verify_image, null);
        builder.setView(view_verify_image);

        verifyDialog = builder.create();

        ImageView iv_close = (ImageView) view_verify_image.findViewById(R.id.iv_close);
        TextView tv_confirm = (TextView) view_verify_image.findViewById(R.id.tv_confirm);
        et_verify_image_code = (EditText) view_verify_image.findViewById(R.id.et_verify_image_code);
        iv_verify_image = (ImageView) view_verify_image.findViewById(R.id.iv_verify_image);

        if (AppStatic.getCity() != null) {
            // Image verification type "1" makes the field numeric; any other type, or no city,
            // allows text.
            et_verify_image_code.setInputType("1".equals(AppStatic.getCity().getImageVerificationType()) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
        } else {
            et_verify_image_code.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        iv_close.setOnClickListener(v -> verifyDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            String verify_image_code = et_verify_image_code.getText().toString().trim();

            // The input is trimmed, and an empty code is still sent.
            userService.getVerifyCodeNew(uuid, verify_image_code, AppStatic.getCityStateVO().getBranchID(), mUsername, mobile, "0");
        });


        // Tapping the image fetches a new one, which also changes uuid and clears the field.
        iv_verify_image.setOnClickListener(v -> loadVerifyImage());

        loadVerifyImage();

    }

    public void showVerifyDialog(OnVerifyCodeFinished onVerifyCodeFinished){
        // Stored before showing, because responses notify whichever listener was passed most
        // recently.
        this.onVerifyCodeFinished=onVerifyCodeFinished;
        verifyDialog.show();
        QMUIKeyboardHelper.showKeyboard(et_verify_image_code, true);
    }

    private void loadVerifyImage() {
        // A random UUID string is 36 characters with four hyphens. Removing them leaves 32 hex
        // digits, which replace [GUID] in the image URL template.
        uuid = UUID.randomUUID().toString().replaceAll("-", "");

        String urlVerificationImageGet = UserServiceImpl.urlVerificationImageGet.replace("[GUID]", uuid);
        Glide.with(activity).load(urlVerificationImageGet).apply(AppStatic.glide_options).into(iv_verify_image);
        // The old input belongs to the previous image, so it is cleared with each new uuid.
        et_verify_image_code.setText("");
    }

    private void setVerifyCodeCallBack() {
        userService.setGetVerifyCodeCallbackListener(new UserGetVerifyCodeCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<String> result) {

                if (result.isSuccess()) {
                    // Only four messages are handled. A successful result with any other message
                    // changes nothing and leaves the dialog open.
                    switch (result.getMsg()) {
                        case "OK":
                            ToastUtil.show(activity, "短信验证码发送成功！");
                            //成功显示界面
                            verifyDialog.dismiss();
                            // Null when showVerifyDialog was given null; the dismiss above still
                            // happens.
                            if (onVerifyCodeFinished!=null) {
                                onVerifyCodeFinished.onVerifyCodeFinished();
                            }
                            break;
                        case "VerifyCodeNull":
                            ToastUtil.show(activity, "图形验证码已失效！");
                            loadVerifyImage();
                            break;
                        case "VerifyCodeErr":
                            ToastUtil.show(activity, "图形验证码不正确！");
                            loadVerifyImage();
                            break;
                        case "Err":
                            ToastUtil.show(activity, "您已超出验证码最大获取次数,请次日重试！");
                            loadVerifyImage();
                            break;
                    }
                } else {
                    // A non-success result shows its message and forces a new image and uuid, like
                    // the error cases above.
                    ToastUtil.show(activity, "获取验证码失败：" + result.getMsg());
                    loadVerifyImage();
                }

            }

            @Override
            public void OnFailure(ServiceException e) {
                // OnFailure keeps the current image, uuid and typed code, so confirm can be
                // pressed again.
                ToastUtil.show(activity, "获取验证码错误");
                e.printStackTrace();

            }
        });
    }
}
