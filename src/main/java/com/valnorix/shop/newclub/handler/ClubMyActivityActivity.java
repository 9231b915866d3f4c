/*
 * Hosts two ClubMyActivityFragment tabs in a ViewPager, created with true for the first page and
 * false for the second, and keeps a two-button RadioGroup in step with it. Checking a button moves
 * the pager, and swiping the pager checks the matching button, so either control drives the other.
 * The top bar's back arrow closes the screen.
 */
package com.valnorix.shop.newclub.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.newclub.fragment.ClubMyActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class ClubMyActivityActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    ViewPager mContentVp;
    RadioGroup rg;
    RadioButton rb1;
    RadioButton rb2;
    private ContentPagerAdapter contentAdapter;
    private List<Fragment> tabFragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_my_activity);
        initViews();
    }
    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);
        mContentVp=(ViewPager) findViewById(R.id.vp_content);
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        //选中单选按钮时切换到对应页面
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Button IDs are compared at run time, so rb1 maps to page 0 and rb2 to page 1
                // whatever their resource values.
                if(checkedId==rb1.getId()){
                    mContentVp.setCurrentItem(0);
                }else if(checkedId==rb2.getId()){
                    mContentVp.setCurrentItem(1);
                }
            }
        });
        tabFragments = new ArrayList<>();
        //通过boolean参数区分两个标签页
        tabFragments.add(ClubMyActivityFragment.newInstance(true));
        tabFragments.add(ClubMyActivityFragment.newInstance(false));

        // The order of fragments in the list sets the page index, which must stay aligned with rb1
        // and rb2 in both listeners.
        contentAdapter = new ContentPagerAdapter(getSupportFragmentManager(), tabFragments);
        mContentVp.setAdapter(contentAdapter);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Only pages 0 and 1 exist. Checking a button here also fires the RadioGroup
                // listener, which asks for the page already shown.
                if(arg0 == 0){
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                }else if(arg0 == 1){
                    rb1.setChecked(false);
                    rb2.setChecked(true);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is wired to this listener, through setLeftOnClickListener.
        if(view.getId()==R.id.ivLeft){
            this.finish();
        }
    }
}
