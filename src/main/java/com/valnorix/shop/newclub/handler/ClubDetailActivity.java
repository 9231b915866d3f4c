/*
 * Shows a single club. onCreate reads the "clubId" string extra, and loadClub then asks the server
 * for that club in the current city branch. On success, the first row of the reply titles the top
 * bar and is handed to a ClubFragment in club_container. The container stays empty until the reply
 * arrives, and it stays empty if the reply has no rows.
 */
package com.valnorix.shop.newclub.handler;

import android.os.Bundle;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.fragment.ClubFragment;
import com.valnorix.shop.newclub.vo.ClubBean;

/**
 * 俱乐部详情：全部俱乐部列表点进来的一个俱乐部（"clubId"，字符串），取到俱乐部信息后放入 ClubFragment
 * （商品、活动、介绍三个标签）。
 */
public class ClubDetailActivity extends BaseActivity {

    TopBarView topBar;
    String clubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        topBar = findViewById(R.id.topBar);
        if (getIntent() != null) {
            // clubId stays null when the extra is missing, and it is then passed on as it is as
            // the BrandClubID value.
            clubId = getIntent().getStringExtra("clubId");
        }
        loadClub();
    }

    private void loadClub() {
        request(AppConstant.GET_CLUB_DETAIL_INFO)
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("BrandClubID", clubId)
                .execute(new HttpCallBack<ClubBean>(this, true, false) {
                    @Override
                    public void onSuccess(ClubBean clubBean) {
                        // Only row 0 is used. A null reply, a null table or an empty table leaves
                        // the title and the container untouched.
                        if (clubBean != null && clubBean.getTable() != null && clubBean.getTable().size() > 0) {
                            ClubBean.TableBean club = clubBean.getTable().get(0);
                            topBar.setTitle(club.getBrandClubName());
                            // 只在第一次取到数据时放入，避免重复添加
                            if (getSupportFragmentManager().findFragmentById(R.id.club_container) == null) {
                                getSupportFragmentManager().beginTransaction()
                                        .add(R.id.club_container, ClubFragment.newInstance(club))
                                        .commitAllowingStateLoss();
                            }
                        }
                    }
                });
    }
}
