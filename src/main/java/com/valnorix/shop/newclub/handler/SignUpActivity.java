/*
 * Collects one sign-up for an activity. onCreate reads activityApplyId and maxNum, fills the
 * applicant from the logged-in user and lists companions through ClubSignUpPersonAdapter. Each
 * edit of the applicant or a companion goes to AddJoinPersonActivity with its own request code,
 * and onActivityResult writes the returned person back into self or persons. submit sends the
 * applicant's name and phone as separate fields and all companions as one JSON string.
 */
package com.valnorix.shop.newclub.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.adapter.ClubSignUpPersonAdapter;
import com.valnorix.shop.newclub.vo.SignUpPerson;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动报名：报名人本人（取自登录用户，手机号不可改）加同行人，每人姓名和手机号，合计不超过 "maxNum" 人。
 * 本人和同行人都在 AddJoinPersonActivity 里填写；提交成功后以 RESULT_OK 返回活动详情页。
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The request code tells onActivityResult whether to replace self, append a companion, or
     * replace or remove the companion at a given position.
     */
    private static final int REQUEST_ADD = 1;
    private static final int REQUEST_EDIT = 2;
    private static final int REQUEST_EDIT_SELF = 3;

    TopBarView topBar;
    TextView myNameTv;
    TextView myPhoneTv;
    TextView maxNumTipsTv;
    RecyclerView personRecyclerView;
    ClubSignUpPersonAdapter adapter;

    /**
     * Both stay 0 when the intent lacks them. With maxNum 0 the add check blocks every companion,
     * since 0 + 1 >= 0.
     */
    int activityApplyId = 0;
    int maxNum = 0;
    SignUpPerson self;
    /**
     * Holds companions only, since the applicant is kept apart in self. The adapter gets this same
     * list object, which is never reassigned, so every change made here shows up in the adapter's
     * data.
     */
    List<SignUpPerson> persons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("活动报名");
        topBar.setLeftOnClickListener(this);
        myNameTv = findViewById(R.id.my_name_tv);
        myPhoneTv = findViewById(R.id.my_phone_tv);
        maxNumTipsTv = findViewById(R.id.max_num_tips_tv);
        personRecyclerView = findViewById(R.id.person_recyclerview);
        findViewById(R.id.my_info_layout).setOnClickListener(this);
        findViewById(R.id.add_person_tv).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);

        if (getIntent() != null) {
            activityApplyId = getIntent().getIntExtra("activityApplyId", 0);
            maxNum = getIntent().getIntExtra("maxNum", 0);
        }
        maxNumTipsTv.setText("每次报名最多" + maxNum + "人（含本人）");

        self = new SignUpPerson();
        // Without a logged-in user, self is a new SignUpPerson with nothing set here, and submit
        // refuses until the applicant is edited.
        if (AppStatic.getUser() != null) {
            self.setName(AppStatic.getUser().getName());
            self.setTelephone(AppStatic.getUser().getMobilePhone());
        }
        showSelf();

        adapter = new ClubSignUpPersonAdapter(this, persons);
        adapter.setOnItemChildClickListener(this);
        personRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        personRecyclerView.setAdapter(adapter);
    }

    private void showSelf() {
        myNameTv.setText(self.getName());
        myPhoneTv.setText(self.getTelephone());
    }

    /**
     * 已填的手机号：第 0 个是本人，其后依次是同行人（AddJoinPersonActivity 编辑第 position 个同行人时跳过第 position+1 个）
     */
    private ArrayList<String> phoneList() {
        ArrayList<String> phones = new ArrayList<>();
        phones.add(self.getTelephone());
        for (SignUpPerson person : persons) {
            phones.add(person.getTelephone());
        }
        return phones;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.my_info_layout: {
                Intent intent = new Intent(this, AddJoinPersonActivity.class);
                intent.putExtra("person", self);
                // Only the person and from value 3 go along here. Unlike the companion paths, no
                // phone list is sent.
                intent.putExtra("from", 3);
                gotoOtherForResult(intent, REQUEST_EDIT_SELF);
            }
            break;
            case R.id.add_person_tv: {
                // 本人占一个名额
                if (persons.size() + 1 >= maxNum) {
                    ToastUtil.show(this, "每次报名最多" + maxNum + "人");
                    return;
                }
                Intent intent = new Intent(this, AddJoinPersonActivity.class);
                intent.putStringArrayListExtra("strList", phoneList());
                gotoOtherForResult(intent, REQUEST_ADD);
            }
            break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.edit_img) {
            Intent intent = new Intent(this, AddJoinPersonActivity.class);
            intent.putExtra("person", persons.get(position));
            // The position sent here is read back in onActivityResult to replace or remove the
            // companion at that same index.
            intent.putExtra("position", position);
            intent.putExtra("from", 1);
            intent.putStringArrayListExtra("strList", phoneList());
            gotoOtherForResult(intent, REQUEST_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a result without data leaves self, persons and every view as they
        // were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        SignUpPerson person = (SignUpPerson) data.getSerializableExtra("person");
        int position = data.getIntExtra("position", -1);
        // The default is true, so a result without this extra counts as an edit, not a removal.
        boolean isEditOrDelete = data.getBooleanExtra("isEditOrDelete", true);
        switch (requestCode) {
            case REQUEST_EDIT_SELF:
                self = person;
                showSelf();
                break;
            case REQUEST_ADD:
                persons.add(person);
                // notifyDataSetChanged redraws the whole list, because the adapter holds this same
                // persons list.
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_EDIT:
                if (isEditOrDelete) {
                    persons.set(position, person);
                } else {
                    // With false, the companion at position is dropped and every later companion
                    // moves up one index.
                    persons.remove(position);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void submit() {
        // Only the applicant is checked. Companions are sent as they are.
        if (TextUtils.isEmpty(self.getName()) || TextUtils.isEmpty(self.getTelephone())) {
            ToastUtil.show(this, "请完善报名人信息");
            return;
        }
        request(AppConstant.SIGN_UP_CLUB_ACTIVITY)
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("ActivityApplyID", activityApplyId + "")
                .params("ApplyName", self.getName())
                .params("ApplyPhone", self.getTelephone())
                .params("ApplyPersons", JsonUtils.objectToJson(persons))
                .execute(new HttpCallBack<Object>(this, true, false) {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.show(SignUpActivity.this, "报名成功");
                        // RESULT_OK lets the calling screen know the sign-up went through before
                        // this one closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
