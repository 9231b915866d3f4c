/*
 * Collects nickname, sex and birth year-month for the shared user and sends them to
 * UserServiceImpl.modifyMallUserInfo. The OldUser intent extra switches between two modes. One
 * edits existing data, prefilled from AppStatic, with the back key allowed; the other prefills the
 * mobile number, sets the left icon to 0 and ignores the back key. The Sex field and
 * userBirthDayCalendar carry the form state between the click handler, the year-month popup and
 * the submit; only the calendar's year and month are submitted, with the day fixed to 01. After a
 * successful save the shared user is updated and the page finishes, either at once or after a
 * coupon dialog.
 */
package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.StringSelectItemView;
import com.valnorix.shop.user.vo.StringEntry;
import com.valnorix.shop.user.vo.UserVO;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static java.util.Locale.CHINA;

public class PerfectingUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_user_name;// 姓名
    private CheckBox btn_man, btn_woman;// 男女单选按钮
    private LinearLayout ll_man, ll_woman;// 男女选择按钮的容器
    private RelativeLayout rl_activity;
    private TextView tv_year_select;// 生日选择按钮
    private View view_cancel;// 右侧清除按钮
    /**
     * Parses the stored birthday for the old-user prefill, so that value is expected in yyyy-MM-dd
     * form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * It starts at the current moment; inView may set it to the stored birthday, and the popup's
     * confirm sets its year, month and day.
     */
    Calendar userBirthDayCalendar = Calendar.getInstance();// 用来装日期的
    /**
     * 0 means not chosen yet and blocks submit in IsOkToDo; 1 is man and 2 is woman, matching the
     * sex codes on the shared user.
     */
    private int Sex = 0;// 用来记住是男还是女
    /**
     * Both lists are filled on the first popup opening and reused afterwards, so later openings
     * show the same rows.
     */
    final List<StringEntry> yearList = new ArrayList<>();
    /**
     * These hold the keys of the rows picked in the popup, a year key ending in 年 and a month key
     * ending in 月; confirm parses them back into the calendar.
     */
    String selectedYear = "";
    final List<StringEntry> monthList = new ArrayList<>();
    String selectedMonth = "";
    private boolean hasBirthDay;// 用户是否已有生日
    private boolean canEditBirthDay;// 是否可以编辑生日

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfecting_userinfo);
        // 判断是否可以编辑生日，这里获取服务接口用IsBirthdayEdit字段表示，值1表示可修改
        canEditBirthDay=AppStatic.getUser().getIsBirthdayEdit()==1;
        inView();
    }

    private void inView() {
        // 进入后判断是否为老用户，老用户才有修改什么的
        Button btn_okandback = findViewById(R.id.btn_okandback);
        btn_okandback.setOnClickListener(this);
        TopBarView topBarView = findViewById(R.id.topBar);
        topBarView.setTopBarBackgroundColor(Color.parseColor("#FFD23A"));
        rl_activity = findViewById(R.id.rl_activity);
        ll_man = findViewById(R.id.ll_man);
        btn_man = findViewById(R.id.btn_man);
        btn_man.setOnClickListener(this);
        ll_man.setOnClickListener(this);
        ll_woman = findViewById(R.id.ll_woman);
        btn_woman = findViewById(R.id.btn_woman);
        tv_year_select = findViewById(R.id.tv_year_select);
        tv_year_select.setOnClickListener(this);
        btn_woman.setOnClickListener(this);
        ll_woman.setOnClickListener(this);
        et_user_name = findViewById(R.id.et_user_name);
        // 判断进入者是否注册第一次，或者是否完成过提交过信息
        if (getIntent().hasExtra("OldUser")) {// 老用户
            // Sex codes other than 1 and 2 leave Sex at 0, so the user must tap a choice before
            // IsOkToDo passes.
            if ("1".equals(AppStatic.getUser().getSexID())) {
                Sex = 1;
                btn_man.setChecked(true);
            } else if ("2".equals(AppStatic.getUser().getSexID())) {
                Sex = 2;
                btn_woman.setChecked(true);
            }
            btn_okandback.setText("确定");
            String birthDay = AppStatic.getUser().getBirthday();
            hasBirthDay = !TextUtils.isEmpty(birthDay);
            if (hasBirthDay) {
                // The calendar takes the parsed date, so the popup opens on it and an unchanged
                // submit rebuilds the same year and month; MONTH index 2 is shown as 3月.
                userBirthDayCalendar.setTime(DateUtil.parseStringToDate(birthDay, sdf));
                int yearSelect = userBirthDayCalendar.get(Calendar.YEAR);
                int monthSelect = userBirthDayCalendar.get(Calendar.MONTH) + 1;
                tv_year_select.setText(String.format(CHINA,"%s年%s月",yearSelect,monthSelect));
                tv_year_select.setTextColor(canEditBirthDay?Color.BLACK:Color.parseColor("#b0b0b0"));
            } else {
                userBirthDayCalendar.set(Calendar.DAY_OF_MONTH, 1);
            }

            // 点击空白处时取消输入框焦点
            rl_activity.setOnTouchListener(new View.OnTouchListener() {
                // Returning false lets the touch go on to other handlers after the name field
                // loses focus.
                public boolean onTouch(View v, MotionEvent event) {
                    et_user_name.clearFocus();
                    return false;
                }
            });
            et_user_name.setText(AppStatic.getUser().getNickName());
            topBarView.setLeftIco(R.drawable.user_arrow_l);
        } else {
            // First-time users start with their mobile number in the name field, which already
            // passes the non-empty check.
            et_user_name.setText(AppStatic.getUser().getMobilePhone());
            topBarView.setLeftIco(0);
        }
        topBarView.setTitle("完善会员资料");
        // The clear button shows only while the name field has focus; losing focus, including
        // through the background touch set for old users, also hides the keyboard.
        et_user_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view_cancel.setVisibility(View.VISIBLE);
            } else {
                view_cancel.setVisibility(View.INVISIBLE);
                QMUIKeyboardHelper.hideKeyboard(v);
            }
        });
        view_cancel = findViewById(R.id.view_cancel);
        view_cancel.setOnClickListener(this);
        findViewById(R.id.iv_man).setOnClickListener(this);
        findViewById(R.id.iv_woman).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_man:// 选中男
            case R.id.btn_man:
            case R.id.iv_man:
                // The CheckBoxes are not grouped, so each branch unchecks the other one itself to
                // keep them exclusive.
                btn_man.setChecked(true);
                Sex = 1;
                btn_woman.setChecked(false);
                break;
            case R.id.ll_woman:// 选中女
            case R.id.btn_woman:
            case R.id.iv_woman:
                btn_woman.setChecked(true);
                Sex = 2;
                btn_man.setChecked(false);
                break;
            case R.id.btn_okandback:// 点击确定按钮
                if (IsOkToDo()) {// 如果条件满足
                    // 把数据提交保存到服务端
                    String email = et_user_name.getText().toString();
                    // It is built without zero padding and with the day fixed to 01, so a MONTH
                    // index of 2 gives year-3-01; the string is compared as plain text with the
                    // stored birthday.
                    String birthDay = userBirthDayCalendar.get(Calendar.YEAR)+"-"+(userBirthDayCalendar.get(Calendar.MONTH)+1)+"-01";
                    UserVO user = AppStatic.getUser();
                    // The save is skipped only when the sex code, the name text and the built
                    // birthday all equal the stored values as strings.
                    if ((""+this.Sex).equals(user.getSexID()) &&
                            email.equals(user.getNickName())&&
                            birthDay.equals(user.getBirthday())) {
                        toast("没有修改任何信息！");
                        return;
                    }
                    QMUIKeyboardHelper.hideKeyboard(v);

                    UserServiceImpl userService=new UserServiceImpl();
                    userService.modifyMallUserInfo(email,birthDay,this.Sex,new AjaxUtilCallBackListener(){
                        @Override
                        public void onSuccess(ResultVO resultVO) {
                            // Any code other than 1 stops here; only -2 shows the server message,
                            // and other failures are silent.
                            if (!(resultVO.getCode()==1)) {
                                if (-2 == resultVO.getCode()){
                                    toast(resultVO.getMessage());
                                    return;
                                }
                                return;
                            }
                            final Intent intent = new Intent();
                            // A Count extra of 4 shows a coupon dialog and leaves setResult and
                            // finish to the user's choice in it.
                            if (getIntent().hasExtra("Count") && getIntent().getIntExtra("Count", 48) == 4) {
                                new AppleStyleConfirmDialog(PerfectingUserInfoActivity.this, 2) {
                                    @Override
                                    public void pozDo(AppleStyleConfirmDialog dialog) {
                                        // Only this choice adds goCoupon to the result; unlike the
                                        // negative choice, it does not go to the home page for new
                                        // users.
                                        intent.putExtra("goCoupon",true);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void negDo(AppleStyleConfirmDialog dialog) {
                                        setResult(Activity.RESULT_OK, intent);
                                        if (!getIntent().hasExtra("OldUser"))
                                            gotoHomeAcitivity();
                                        finish();
                                    }
                                }.showDialog("提示", "恭喜您注册成功并获取新用户优惠券，是否现在查看优惠券。", "查看优惠券", "继续回首页");

                            } else {
                                toast("修改成功！");
                                // Clearing the edit flag on the shared user makes a later opening
                                // of this page read canEditBirthDay as false.
                                AppStatic.getUser().setIsBirthdayEdit(0);
                                setResult(Activity.RESULT_OK, intent);
                                if (!getIntent().hasExtra("OldUser"))
                                    gotoHomeAcitivity();
                                finish();
                            }
                            //更新个人信息
                            UserVO user = AppStatic.getUser();
                            user.setBirthday(birthDay);
                            user.setNickName(email);
                            user.setSexID(""+Sex);
                        }


                        @Override
                        public void onFailure(ServiceException exception) {
                            toast(exception.getMessage());
                        }
                    });
                }
                break;
            case R.id.tv_year_select:// 生日选取按钮
                QMUIKeyboardHelper.hideKeyboard(v);
                if (canEditBirthDay)
                        showYearMonthSelectDialog(v);
                else
                    toast("生日保存过不可更改");
                break;

            case R.id.view_cancel:// 清除输入的内容
                et_user_name.setText("");
                break;
            default:
                break;
        }
    }

    private void showYearMonthSelectDialog(View v) {
        int choiseYear = userBirthDayCalendar.get(Calendar.YEAR);
        // The loop stops before startYear, so the rows run from 19 years before the current year
        // down through 79 more, 80 rows, newest first.
        final int endYear = Calendar.getInstance().get(Calendar.YEAR)-19;
        int startYear = endYear - 80;
        // A calendar year after endYear, such as the current year for users without a birthday,
        // preselects endYear instead.
        if (choiseYear > endYear || choiseYear < startYear) {
            choiseYear = endYear;
        }
        if (yearList.isEmpty()) {
            for (int i = endYear; i > startYear; i--) {
                yearList.add(new StringEntry(String.format(CHINA, "%s年", i), 0));
            }
        }

        int choiseMonth = userBirthDayCalendar.get(Calendar.MONTH) + 1;
        if (choiseMonth > 12 || choiseMonth < 1)
            choiseMonth = 12;
        if (monthList.isEmpty()) {
            for (int i = 1; i <= 12; i++) {
                // Inserting at i - 1 appends in order, giving keys 1月 through 12月 at indexes 0 to
                // 11.
                monthList.add(i - 1, new StringEntry(String.format(CHINA, "%s月", i), 0));
            }
        }

        View contentView = View.inflate(this, R.layout.layout_year_month_select_pop, null);
        final PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        pw.setElevation(5);
        pw.setAnimationStyle(R.style.umeng_socialize_dialog_anim_fade);
        View v_bg = contentView.findViewById(R.id.v_bg);
        final TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        final ListView lv_year = contentView.findViewById(R.id.lv_year_select);
        final ListView lv_month = contentView.findViewById(R.id.lv_month_select);
        final MyAdapter<StringSelectItemView, StringEntry> year_adapter = new MyAdapter<>(this, yearList, StringSelectItemView.class, StringEntry.class);
        final MyAdapter<StringSelectItemView, StringEntry> month_adapter = new MyAdapter<>(this, monthList, StringSelectItemView.class, StringEntry.class);
        lv_year.setAdapter(year_adapter);
        lv_month.setAdapter(month_adapter);
        // Row taps only record the chosen key; the calendar changes only on confirm.
        lv_year.setOnItemClickListener((parent, view, position, id) -> {
            selectedYear = yearList.get(position).getKey();
            lv_year.setItemChecked(position, true);
        });
        lv_month.setOnItemClickListener((parent, view, position, id) -> {
            selectedMonth = monthList.get(position).getKey();
            lv_month.setItemChecked(position, true);
        });

        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).getKey().equals(String.format(CHINA,"%s年",choiseYear))) {
                lv_year.setItemChecked(i, true);
                // Scrolls so that the checked row sits two rows below the top when possible,
                // stopping at the first row.
                int po = i-2;
                lv_year.setSelection(po<0?0:po);
                // If no row matches, selectedYear keeps its previous value, which is empty on the
                // first opening.
                selectedYear = yearList.get(i).getKey();
                month_adapter.notifyDataSetChanged();
                break;
            }
        }
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).getKey().equals(String.format(CHINA,"%s月",choiseMonth))) {
                lv_month.setItemChecked(i, true);
                monthList.get(i).setValue((2));
                int pon = i-2;
                lv_month.setSelection(pon<0?0:pon);
                selectedMonth = monthList.get(i).getKey();
                break;
            }
        }
        lv_year.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_month.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping v_bg closes the popup without changing the calendar.
        v_bg.setOnClickListener(v1 ->  pw.dismiss());
        tv_confirm.setOnClickListener(v12 -> {
            pw.dismiss();
            try {
                // The keys are parsed by position: the first four characters give the year, and
                // the month key without its trailing 月 gives the month, so 5月 becomes MONTH index
                // 4.
                userBirthDayCalendar.set(Calendar.YEAR,Integer.parseInt(selectedYear.substring(0,4)));
                userBirthDayCalendar.set(Calendar.MONTH,Integer.parseInt(selectedMonth.substring(0,selectedMonth.length()-1))-1);
                userBirthDayCalendar.set(Calendar.DAY_OF_MONTH, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Joining the two keys gives the same year-month form that inView builds for a stored
            // birthday.
            tv_year_select.setText(selectedYear + selectedMonth);
            tv_year_select.setTextColor(Color.BLACK);
        });
        if (!pw.isShowing())
            pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // New users get no back navigation here; only old users reach the default handling.
        if (!getIntent().hasExtra("OldUser"))
            return;
        super.onBackPressed();
    }

    /**
     * Checks sex, then name, then the birthday label, shows one alert for the first missing item
     * and returns true only when all three are set; the birthday counts as missing while the label
     * is empty or still shows the prompt text.
     */
    public boolean IsOkToDo() {
        // 先判断性别
        if (Sex == 0) {
            SimpleAlertDialog("提示", "是【帅哥】还是【美女】 呢？", "好", "");
            return false;
        } else if (StringUtils.isEmpty(et_user_name.getText().toString())) {
            SimpleAlertDialog("提示", "客官，怎么称呼？", "好", "");
            return false;
        } else if ("请选择出生年月 >".equals(this.tv_year_select.getText().toString()) ||
                StringUtils.isEmpty(tv_year_select.getText().toString())) {
            SimpleAlertDialog("提示", "请选择出生年月", "好", "");
            return false;
        }
        return true;
    }

}
