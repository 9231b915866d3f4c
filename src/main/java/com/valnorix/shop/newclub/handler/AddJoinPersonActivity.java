/*
 * Form screen for entering or editing one sign-up person's name and phone, returning the result to
 * the caller through setResult. The launching intent can supply an existing person, its position,
 * a mode value and a list of phone numbers already in use. Completing the form rejects a phone
 * already in that list and returns the person with isEditOrDelete true. Tapping the bottom layout,
 * which appears only when a person was passed in, returns the unchanged person with isEditOrDelete
 * false.
 */
package com.valnorix.shop.newclub.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.newclub.vo.SignUpPerson;

import java.util.ArrayList;

public class AddJoinPersonActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBarView;
    EditText nameEt, phoneEt;
    FrameLayout bottomLayout;
    TextView noChangeTipsTv;


    /**
     * Stays -1 when the caller sends no position; it is echoed back unchanged in both result
     * intents.
     */
    int position = -1;
    int from = 0;//1 编辑；3 手机号不可修改
    SignUpPerson person;
    /**
     * Replaced by the intent's "strList" extra when an intent is present; it holds the phone
     * numbers used for the duplicate check.
     */
    ArrayList<String> phoneList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_join_person);
        topBarView = findViewById(R.id.topBar);
        topBarView.setRightText("完成");
        topBarView.setLeftOnClickListener(this);
        topBarView.setRightOnClickListener(this);
        bottomLayout = findViewById(R.id.bottom_layout);
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        noChangeTipsTv = findViewById(R.id.can_not_change_tips_tv);
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", -1);
            person = (SignUpPerson) getIntent().getSerializableExtra("person");
            from = getIntent().getIntExtra("from", 0);
            phoneList = getIntent().getStringArrayListExtra("strList");
            // Prefilling and showing the bottom layout happen only when an existing person is
            // passed, so a new-person form has no bottom action.
            if (person != null) {
                nameEt.setText(person.getName());
                phoneEt.setText(person.getTelephone());
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setOnClickListener(this);
            }

        }
        // Mode 3 locks the phone field, hides the bottom action even if a person was given, and
        // empties phoneList so the duplicate check finds nothing.
        if (from == 3) {
            noChangeTipsTv.setVisibility(View.VISIBLE);
            phoneEt.setEnabled(false);
            phoneEt.setFocusable(false);
            bottomLayout.setVisibility(View.GONE);
            phoneList = new ArrayList<>();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                // Both fields must be non-empty before any duplicate check; otherwise only a toast
                // is shown and the screen stays open.
                if (!TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(phoneEt.getText().toString())) {
                    boolean has = false;
                    for (int i = 0; i < phoneList.size(); i++) {
                        if (from == 1) {
                            //编辑如果position与当前编辑position不相等
                            if (position + 1 != i) {
                                if (phoneList.get(i).equals(phoneEt.getText().toString())) {
                                    has = true;
                                    break;
                                }
                            }
                        } else {
                            if (phoneList.get(i).equals(phoneEt.getText().toString())) {
                                has = true;
                                break;
                            }
                        }
                    }
                    // A duplicate only shows a toast, leaving the form open for another try.
                    if (has) {
                        ToastUtil.show(this, "该手机号已添加");
                    } else {
                        returnSignUp();
                    }
                } else {
                    ToastUtil.show(this, "输入框不能为空！");
                }
                break;
            case R.id.bottom_layout:
                // Returns the person exactly as received, ignoring any text typed into the fields.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("person", person);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.putExtra("isEditOrDelete", false);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void returnSignUp() {
        // A new SignUpPerson is created only when none was passed in; otherwise the received
        // object is updated in place with the typed values.
        if (person == null) {
            person = new SignUpPerson();
        }
        person.setName(nameEt.getText().toString());
        person.setTelephone(phoneEt.getText().toString());
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("person", person);
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        intent.putExtra("isEditOrDelete", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
