/*
 * Lets the user fill in name, birthday and sex, prefilled from the shared user held by AppStatic.
 * onCreate wires the views, registers the service result listener, then prefills, in that order.
 * Because of that order, the radio checks made while prefilling reach the sex listener and set
 * sexId to the stored value. Submitting validates the form and hands a UserVO to
 * UserServiceImpl.perfectUserData. The listener registered in initData copies the form values into
 * the shared user and closes the page when the result code is 1. The nested date listener rejects
 * future months and writes year-month text to the birthday field.
 */
package com.valnorix.shop.user.handler;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.JudgeUserCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.JudgeUserVo;
import com.valnorix.shop.user.vo.UserVO;

import java.util.Calendar;

/**
 * 完善用户信息页面
 */
public class PerfectUserActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    RadioButton cbManCheck;
    RadioButton cbWoManCheck;
    RadioButton privaryCheck;
    EditText et_user_name;
    TextView tvBirth;
    RadioGroup sexRadioGroup;
    LinearLayout llSubmit;

    UserServiceImpl serviceImpl;
    DatePicker mDatePicker;
    SelectBirthday birth;
    //性别 默认保密
    private int sexId = 3;

    /**
     * 性别选择监听器
     */
    private RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        /**
         * @param group     被改变的组件
         * @param checkedId 选中控件ID
         */
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each branch maps one radio button id to the code sent on submit: 1 for man, 2 for
            // woman, 3 for private; any other id leaves sexId unchanged.
            if (checkedId == R.id.cbManCheck) {
                sexId = 1;
            }
            if (checkedId == R.id.cbWoManCheck) {
                sexId = 2;
            }
            if (checkedId == R.id.privaryCheck) {
                sexId = 3;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_perfect);

        //载入视图
        initView();
        //载入数据
        initData();
        //判断内容,填充内容到控件中
        checkEmpty();

    }


    private void initView() {
        cbManCheck = (RadioButton) findViewById(R.id.cbManCheck);
        cbWoManCheck = (RadioButton) findViewById(R.id.cbWoManCheck);
        privaryCheck = (RadioButton) findViewById(R.id.privaryCheck);

        llSubmit = findViewById(R.id.llSubmit);
        llSubmit.setOnClickListener(this);

        topBar = findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);
        // It is not added to any layout here; onDateSet only stores the accepted date in it.
        mDatePicker = new DatePicker(getBaseContext());
        /**用户昵称*/
        et_user_name = findViewById(R.id.et_user_name);
        tvBirth = findViewById(R.id.tvBirth);
        tvBirth.setOnClickListener(this);
        sexRadioGroup = findViewById(R.id.sexRadioGroup);
        // It is registered before checkEmpty runs, so the setChecked calls there also update
        // sexId.
        sexRadioGroup.setOnCheckedChangeListener(changeListener);

        serviceImpl = new UserServiceImpl();
    }

    private void initData() {
        // Only this listener updates the shared user and closes the page; the submit branch in
        // onClick does neither.
        serviceImpl.setjudgeUser(new JudgeUserCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<JudgeUserVo> result) {
                // Code 1 copies the fields as they read when the response arrives, not a snapshot
                // of what was submitted; codes of 0 or below show the server message, and any
                // other positive code is ignored.
                if (result.getCode() == 1) {
                    // 将数据更新到单例中
                    AppStatic.getUser().setBirthday(tvBirth.getText().toString().trim());
                    AppStatic.getUser().setUserName(et_user_name.getText().toString());
                    AppStatic.getUser().setSexID(String.valueOf(sexId));

                    toast("资料完善成功");
                    // 关闭页面
                    finish();

                } else if (result.getCode() <= 0) {
                    toast("新增数据失败" + result.getMsg());
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                toast(e.getMessage());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSubmit:
                // 提交信息
                if (checkEmptyByText()) {
                    UserVO userVO = new UserVO();
                    userVO.setName(et_user_name.getText().toString().trim());
                    userVO.setBirthday(tvBirth.getText().toString());
                    userVO.setSexID(String.valueOf(sexId));

                    serviceImpl.perfectUserData(userVO);

                }
                break;
            case R.id.tvBirth:
                // 启动时间控件
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

                // A new popup is created on each tap, seeded with the current birthday text and
                // shown at the bottom, using the ivLeft view as its anchor.
                birth = new SelectBirthday(PerfectUserActivity.this, tvBirth.getText().toString(), false);
                birth.showAtLocation(findViewById(R.id.ivLeft), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ivLeft:
                // 返回
                finish();
                break;
        }
    }

    /**
     * 内容检查
     * 检查输入内容
     *
     * @return 内容均不为空时返回 true。
     */
    private boolean checkEmptyByText() {
        // The name is trimmed, so whitespace-only input fails; the birthday text is checked as it
        // is.
        if (TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            toast("用户名不能为空");
            return false;
        }

        if (TextUtils.isEmpty(tvBirth.getText())) {
            toast("生日不能为空");
            return false;
        }

        return true;
    }

    /**
     * 内容检查
     * 判断数据不为空填充数据
     **/
    private void checkEmpty() {
        // 获取当前用户数据
        UserVO user = AppStatic.getUser();
        if (user != null) {
            String userName = user.getUserName();
            if (!TextUtils.isEmpty(userName)) {
                et_user_name.setText(userName);
                et_user_name.setSelection(userName.length());
            }
            // A stored birthday disables the field, so tapping it can no longer open the birthday
            // popup from onClick.
            if (!TextUtils.isEmpty(user.getBirthday())) {
                tvBirth.setText(user.getBirthday().toString().trim());
                tvBirth.setEnabled(false);// 不能单独更改生日
            }
            if (!TextUtils.isEmpty(user.getSexID())) {
                String sex = user.getSexID();
                // Only the codes 1, 2 and 3 check a button; any other value leaves the group
                // unchecked and sexId at its default of 3.
                if (sex.equals("1")) {
                    cbManCheck.setChecked(true);
                } else if (sex.equals("2")) {
                    cbWoManCheck.setChecked(true);
                } else if (sex.equals("3")) {
                    privaryCheck.setChecked(true);
                }
            }

        }
    }

    /**
     * Date-set listener that accepts only dates no later than the current month; the day is not
     * checked, so any day in the current month passes.
     */
    public class MyDatePickerDialog implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar m = Calendar.getInstance();
            int mYear = m.get(Calendar.YEAR);
            int mMonth = m.get(Calendar.MONTH);
            if (year > mYear) {
                toast("请不要输入超过当前时间的年份");
                return;
            } else if (year == mYear && monthOfYear > mMonth) {
                toast("请不要输入超过当前时间的月份");
                return;
            }
            mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
            // The text holds only the year and the 1-based month without zero padding, so
            // monthOfYear 4 is shown as 5 and the day is dropped.
            tvBirth.setText(year + "-" + (monthOfYear + 1));
        }
    }
}
