/*
 * Shows the signed-in user's profile screen: a header with avatar, blurred backdrop and nickname,
 * a white toolbar that fades in as the header collapses, and a tab pager below it. prepareData
 * runs three steps in a fixed order: it creates the lists, the upload service and the scroll
 * listener, then reads the user from AppStatic to fill the header and level fields, then builds
 * the tabs from those fields. Tapping the avatar opens an image picker through TakePhotoTools. The
 * picked image arrives in onActivityResult and is uploaded by HeadPicServiceImpl, and only a
 * successful reply makes it the new avatar and backdrop. userBitmap is the bitmap these steps
 * share, and onDestroy recycles it.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.TakePhotoTools;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.common.view.magicindicator.ScaleTransitionPagerTitleView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.fragment.MyInfoClubFragment;
import com.valnorix.shop.user.fragment.MyInfoDetailFragment;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.service.HeadPicServiceUploadCallBackListener;
import com.valnorix.shop.user.vo.UserVO;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MyInfoActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.iv_user_avatar)
    QMUIRadiusImageView ivUserAvatar;
    @BindView(R.id.change_photo_tips_tv)
    TextView changePhotoTipsTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.photo_bg_img)
    ImageView photoBgImg;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    /**
     * Three parallel lists with one entry per tab at the same index: title, icon resource and page
     * fragment. bindIndicator fills them, and the pager and navigator adapters read them.
     */
    private List<String> tabIndicators;
    private List<Integer> tabIcons;
    private List<Fragment> tabFragments;
    HeadPicServiceImpl headPicService;
    private TakePhotoTools tools;
    /**
     * Current avatar image, decoded from the stored user record or taken from a newly picked photo
     * awaiting upload; setUserPhoto always displays this field.
     */
    private Bitmap userBitmap;
    /**
     * Level badge resource and grade name, set by showUserInfo and read once by bindIndicator for
     * the first tab; they stay 0 and null when no user is logged in.
     */
    int customerLevelImg;
    String customerLevelName;
    private UserVO userVO;
    /**
     * Header height in pixels from 160 dp; together with the toolbar height it bounds the scroll
     * range over which the toolbar fades in.
     */
    int height;
    /**
     * Request code for the edit-profile screen; a matching OK result reloads the header instead of
     * going to the photo handler.
     */
    public static int EDIT_USER_INFO = 101;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void prepareData() {
        initDataAndLoadUserPhoto();
        showUserInfo();
        bindIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An upload that answers later no longer reaches this screen.
        headPicService.setHeadPicServiceUploadCallBackListener(null);
        // The avatar view is cleared first so that it no longer draws the bitmap once it is
        // recycled.
        if (userBitmap != null && !userBitmap.isRecycled()) {
            ivUserAvatar.setImageDrawable(null);
            userBitmap.recycle();
        }
    }

    private void initDataAndLoadUserPhoto() {
        tabIndicators = new ArrayList<>();
        tabIcons = new ArrayList<>();
        tabFragments = new ArrayList<>();
        height = DeviceUtil.dip2px(this, 160f);
        if (tools == null) tools = new TakePhotoTools(this);
        headPicService = new HeadPicServiceImpl();
        // Called when the server answers an upload; only a successful result shows the picked
        // bitmap, so a failed upload leaves the old avatar on screen.
        headPicService.setHeadPicServiceUploadCallBackListener(new HeadPicServiceUploadCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<String> resultBusinessVO) {
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess()) {
                    toast("头像设置成功");
                    if (userBitmap != null) {
                        setUserPhoto();
                    }
                } else {
                    HideLoadingDialog();
                    toast("头像设置失败");
                }
            }

            @Override
            public void OnFailure(ServiceException ex) {
                HideLoadingDialog();
                toast("头像设置失败");
            }
        });
        // Maps the app bar offset, 0 when expanded and negative as it collapses, to toolbar
        // opacity, back-arrow icon and status bar mode.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    backImg.setImageResource(R.drawable.fanhui);
                } else {
                    // Fully collapsed once the offset reaches toolbarHeight - height; e.g. a 168
                    // px toolbar and height 480 px give a limit of -312, so any offset at or below
                    // -312 yields an opaque white bar and black arrow, and the status bar mode is
                    // left as last set.
                    if (verticalOffset <= toolbar.getHeight() - height) {
                        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        backImg.setImageResource(R.drawable.fanhui_black);
                    } else {
                        // Both operands are negative, so alpha runs from 0 to 1: offset -156 gives
                        // 0.5, which is above 0.4, so a light status bar, black arrow and toolbar
                        // alpha 127; offset -100 gives about 0.32, so a dark status bar, light
                        // arrow and alpha 81.
                        float alpha = (float) verticalOffset / (float) (toolbar.getHeight() - height);
                        if (alpha > 0.4f) {
                            QMUIStatusBarHelper.setStatusBarLightMode(MyInfoActivity.this);
                            backImg.setImageResource(R.drawable.fanhui_black);
                        } else {
                            QMUIStatusBarHelper.setStatusBarDarkMode(MyInfoActivity.this);
                            backImg.setImageResource(R.drawable.fanhui);
                        }
                        alpha = 255 * alpha;
                        toolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    }
                }
            }
        });
    }

    /**
     * Does nothing when no user is logged in. It is also rerun after a successful profile edit,
     * which refreshes the header but not the tabs already built.
     */
    private void showUserInfo() {
        if (AppStatic.isLogined()) {
            userVO = AppStatic.getUser();
            // Falls back to the mobile number when the nickname is null or empty.
            if (!TextUtils.isEmpty(userVO.getNickName())) {
                nicknameTv.setText(userVO.getNickName());
            } else {
                nicknameTv.setText(userVO.getMobilePhone());
            }

            customerLevelName = userVO.getCustomerGrade();
            // Grade names map to badges 1 to 5, with two names sharing the first badge and two
            // sharing the last; any other name gets badge 0.
            switch (customerLevelName) {
                case "注册会员":
                case "新会员":
                    customerLevelImg = R.drawable.my_member_level_1;
                    break;
                case "普卡会员":
                    customerLevelImg = R.drawable.my_member_level_2;
                    break;
                case "银卡会员":
                    customerLevelImg = R.drawable.my_member_level_3;
                    break;
                case "金卡会员":
                    customerLevelImg = R.drawable.my_member_level_4;
                    break;
                case "钻石会员":
                case "钻石卡会员":
                    customerLevelImg = R.drawable.my_member_level_5;
                    break;
                default:
                    customerLevelImg = R.drawable.my_member_level_0;
                    break;
            }

            //设置用户头像
            String headerPic = userVO.getHeaderPicContent();
            // With a stored picture, the string is decoded to a bitmap and shown. Without one, the
            // backdrop gets the default image, and the second Glide request on the same view
            // replaces the first.
            if (!TextUtils.isEmpty(headerPic)) {
                userBitmap = HeadPicServiceImpl.stringtoBitmap(headerPic);
                setUserPhoto();
            } else {
                Glide.with(this).load(R.drawable.head).into(photoBgImg);
                Glide.with(this).load(R.drawable.my_account_info_bg).apply(new RequestOptions().centerCrop()).into(photoBgImg);
            }
        }
    }

    private void bindIndicator() {
        // The level tab is always first; a club tab is appended only when a city state exists and
        // its brand-club flag is 1.
        tabIndicators.add(customerLevelName);
        tabIcons.add(customerLevelImg);
        tabFragments.add(MyInfoDetailFragment.newInstance());
        boolean bool = false;
        if (AppStatic.getCityStateVO() != null) {
            if (AppStatic.getCityStateVO().getIsOpenBrandClub() == 1) {
                bool = true;
            } else {
                bool = false;
            }
        }

        if (bool) {
            tabIndicators.add("俱乐部成员");
            tabIcons.add(R.drawable.my_club_member);
            tabFragments.add(MyInfoClubFragment.newInstance());
        }
        // The pager adapter and the navigator share the same title list, so pager page i and title
        // i stay matched.
        viewpager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabIndicators == null ? 0 : tabIndicators.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView =
                        new ScaleTransitionPagerTitleView(
                                context,
                                getResources().getColor(R.color.default_text),
                                getResources().getColor(R.color.grey333)
                        );

                simplePagerTitleView.setIncludeFontPadding(false);
                simplePagerTitleView.setText(tabIndicators.get(index));
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setTextSize(17);
                // The icon list runs in step with the title list, so each index gives a tab its
                // title and its leading icon; a guest's level tab has no icon (0).
                simplePagerTitleView.setCompoundDrawablesWithIntrinsicBounds(tabIcons.get(index) == 0 ? null : getResources().getDrawable(tabIcons.get(index)), null, null, null);
                simplePagerTitleView.setCompoundDrawablePadding(ToolsUtil.dip2px(MyInfoActivity.this,5));
                simplePagerTitleView.setPadding(ToolsUtil.dip2px(MyInfoActivity.this,15), 0, ToolsUtil.dip2px(MyInfoActivity.this,15), 0);
                // Tapping a title moves the pager to that tab, and ViewPagerHelper.bind below
                // keeps the indicator in step as pages change.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A fixed 24 dp wide, 3 dp high rounded line in one colour under the selected
                // title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setColors(getResources().getColor(R.color.my_info_line_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    /**
     * Shows userBitmap at full quality in the round avatar, and cross-fades a blurred copy into
     * the header backdrop through Glide.
     */
    private void setUserPhoto() {
        ivUserAvatar.setImageBitmap(userBitmap);
        RequestBuilder<Bitmap> builder = Glide.with(this).asBitmap().load(userBitmap);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.my_account_info_bg)
                .error(R.drawable.my_account_info_bg);
        // BlurTransformation(9, 1) blurs with radius 9 and no downsampling.
        builder.apply(RequestOptions.bitmapTransform(new BlurTransformation(9, 1))).transition(BitmapTransitionOptions.withCrossFade()).into(photoBgImg);
    }

    @Override
    protected boolean is_LIGHT_STATUS_BAR() {
        return false;
    }

    @OnClick({R.id.iv_user_avatar, R.id.back_img})
    public void onViewClicked(View view) {
        // The avatar opens the picker dialog, whose chosen image comes back through
        // onActivityResult; the back arrow closes the screen.
        switch (view.getId()) {
            case R.id.iv_user_avatar:
                tools.showGetImageDialog();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_USER_INFO && resultCode == RESULT_OK) {
            showUserInfo();
        } else {
            // Results other than a successful profile edit go to TakePhotoTools, which calls back
            // with the picked bitmap or null.
            tools.onActivityResult(requestCode, resultCode, data, new TakePhotoTools.OnBitmapCreateListener() {
                @Override
                public void onBitmapCreate(Bitmap bitmap, String path) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if (bitmap != null) {
                        // Stored before the upload so the success callback can show it; the
                        // loading dialog shown next is hidden in either callback.
                        userBitmap = bitmap;
                        ShowLoadingDialog(MyInfoActivity.this);

                        Calendar calendar = Calendar.getInstance();
                        // Clears the folder under the external storage path before the upload. The
                        // file name is today's date in year-month-day form plus .jpg, and the
                        // branch ID falls back to 0 when no city state is loaded.
                        ToolsUtil.deleteFolder(ToolsUtil.getSDPath() + "/Jbl2/userPhoto");
                        headPicService.upload(1L, AppStatic.getCityStateVO() == null ? 0 : AppStatic.getCityStateVO().getBranchID(), sdf.format(calendar.getTime()) + ".jpg", bitmap);
                    } else {
                        toast("头像设置失败");
                    }
                }
            });
        }
    }
}
