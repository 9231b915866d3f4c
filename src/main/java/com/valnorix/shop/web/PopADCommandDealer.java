/*
 * Turns promotion and pop-up command strings into navigation inside the shopping app.
 * dealWithCommandFull takes either an app-scheme link or an http link. It strips the scheme from
 * the first and passes the rest to dealWithCommand, and it opens the second in the product web
 * view. dealWithCommand splits the command on '/' and switches on the first segment, and sometimes
 * on the second or third. Depending on the branch it starts an activity, switches a tab when the
 * caller is already HomeActivity, shows a dialog, or finishes the caller with a result. Promotion
 * sections are looked up in the application cache first and fetched through the section service
 * otherwise; jump then picks the target screen by section name.
 */
package com.valnorix.shop.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.handler.ClubArticleDetailActivity;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DebugUtil;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.ChildSectionServiceGetListCallBackListener;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.vo.ParentSectionVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.SectionsVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawRecordActivity;
import com.valnorix.shop.newclub.view.NewClubDialog;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawBean;
import com.valnorix.shop.newclub.vo.PaySuccessClubVO;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.product.handler.ProductSearchResultActivity;
import com.valnorix.shop.product.handler.SectionProductListActivity;
import com.valnorix.shop.product.service.LocalSearchKeyService;
import com.valnorix.shop.product.service.LocalSearchKeyServiceImpl;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.valnorix.shop.user.handler.MyCouponActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.MywalletActivity;
import com.valnorix.shop.user.handler.NearStoreActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only static helpers and no state. Each method works on the activity passed in, which
 * starts the next screen or shows the dialog.
 */
public class PopADCommandDealer {
    public static void dealWithCommandFull(BaseActivity baseActivity, String command) {
        if (!TextUtils.isEmpty(command) && command.startsWith("pxjhmall://")) {
            dealWithCommand(baseActivity, command.replace("pxjhmall://", ""));
        } else if (!TextUtils.isEmpty(command) && command.startsWith("http")) {
            ProductWebView.goProductWebViewWithLogin(baseActivity, command, "促销活动");
        }
    }

    /**
     * Expects a command with the scheme prefix already removed. Segments are positional: strs[0]
     * picks the branch, and later indices carry ids, names or sub-pages. Each branch reads fixed
     * indices, so the command must hold as many segments as that branch reads. First segments and
     * sub-commands that no case names match nothing and do nothing.
     */
    public static void dealWithCommand(BaseActivity baseActivity, String command) {
        Intent intent;
        long promotionID;
        DebugUtil.LogLog(false, "PopADCommandDealer", "dealWithCommand: " + command);
        // String.split drops trailing empty strings. "Category/Shoes" gives ["Category","Shoes"],
        // and "ProductSearch/" gives a one-element array, so it opens the empty search screen.
        String[] strs = command.split("/");
        switch (strs[0]) {
            case "Category":
                // Already on HomeActivity, the category switches in place rather than stacking a
                // new HomeActivity. That in-place call gets an empty string when there is no
                // second segment, whereas a newly started HomeActivity gets no categoryPage extra
                // at all.
                if (baseActivity instanceof HomeActivity) {
                    ((HomeActivity) baseActivity).changeCategory(strs.length > 1 ? strs[1] : "");
                } else {
                    Intent intent1 = new Intent(baseActivity, HomeActivity.class);
                    if (strs.length > 1) {
                        intent1.putExtra("categoryPage", strs[1]);
                    }
                    gotoOther(baseActivity, intent1);
                }
                break;
            case "UserCenter":
                // With no second segment, or a second segment of "1", this opens the user tab,
                // which is tab 3 of HomeActivity. Any other second segment names a sub-page.
                if (strs.length == 1 || strs[1].equals("1")) {
                    if (baseActivity instanceof HomeActivity) {
                        ((HomeActivity) baseActivity).changeTab(3);
                    } else {
                        Intent intent1 = new Intent(baseActivity, HomeActivity.class);
                        // The extra value is strs[0], which in this branch is the literal
                        // "UserCenter".
                        intent1.putExtra("myAccount", strs[0]);
                        gotoOther(baseActivity, intent1);
                    }
                } else {
                    // A second segment naming no case, such as "UserCenter/Orders", starts
                    // nothing.
                    switch (strs[1]) {
                        case "Coupon":
                            gotoOther(baseActivity, MyCouponActivity.class);
                            break;
                        case "Login":
                            gotoOther(baseActivity, UserLoginActivity2.class);
                            break;
                    }
                }
                break;
            case "CustomerPoint":
                gotoOther(baseActivity, MyPointsActivity.class);
                break;
            case "ProductSearch":
                // A bare ProductSearch opens the search input screen. ProductSearch/keyword goes
                // straight to results through search2, which also records the keyword.
                if (strs.length == 1) {
                    gotoOther(baseActivity, ProductSearchActivity.class);
                } else {
                    search2(baseActivity, strs[1]);
                }
                break;
            case "ProductDetail":
                // Needs four segments: variant id and promotion id, both parsed as long, and a
                // flag that is true only for the literal "1". Example: "ProductDetail/123/45/1"
                // opens PromoDetailAcitivity with 123, 45 and true, while "ProductDetail/123/0/0"
                // opens ProductDetailActivity with 123, 0 and false.
                long productVariantID = Long.parseLong(strs[1]);
                promotionID = Long.parseLong(strs[2]);
                boolean isPromoPage = "1".equals(strs[3]);
                Intent productIntent = null;
                if (promotionID > 0) {
                    productIntent = new Intent(baseActivity, PromoDetailAcitivity.class);
                } else {
                    productIntent = new Intent(baseActivity, ProductDetailActivity.class);
                }
                productIntent.putExtra("productVariantID", productVariantID);
                productIntent.putExtra("promotionID", promotionID);
                productIntent.putExtra("IsPromotionPage", isPromoPage);
                baseActivity.startActivity(productIntent);
                // Passing 0 for both animation resources turns off the transition for this screen
                // change only. Other branches start their screens through gotoOther and keep the
                // default animation.
                baseActivity.overridePendingTransition(0, 0);
                break;
            case "Page":
                // Page commands read their target from strs[1], so they need a second segment.
                switch (strs[1]) {
                    case "Home":
                        intent = new Intent(baseActivity, HomeActivity.class);
                        intent.putExtra("homePage", 0);
                        gotoOther(baseActivity, intent);
                        break;
                    case "Stores":
                        intent = new Intent(baseActivity, NearStoreActivity.class);
                        intent.putExtra("ishome", 1);
                        gotoOther(baseActivity, intent);
                        break;
                    case "CouponCenter":
                        gotoOther(baseActivity, GetMoreCouponActivity.class);
                        break;
                    case "ShoppingCart":
                        // The cart is tab 2 of HomeActivity. The same number goes into the
                        // "homePage" extra when HomeActivity has to be started.
                        if (baseActivity instanceof HomeActivity) {
                            ((HomeActivity) baseActivity).changeTab(2);
                        } else {
                            intent = new Intent(baseActivity, HomeActivity.class);
                            intent.putExtra("homePage", 2);
                            gotoOther(baseActivity, intent);
                        }
                        break;
                    case "Coupon":
                        // Coupon and MyOrder route through the activity's gotoOtherWithLogin,
                        // while Page/Login and most other targets here start their screen
                        // directly.
                        baseActivity.gotoOtherWithLogin(new Intent(baseActivity, MyCouponActivity.class));
                        break;
                    case "MyOrder":
                        baseActivity.gotoOtherWithLogin(new Intent(baseActivity, MyOrderActivity.class));
                        break;
                    case "Login":
                        gotoOther(baseActivity, UserLoginActivity2.class);
                        break;
                    case "UserCenter":
                        // Exactly two segments open the user tab; a third segment is dispatched
                        // below. When HomeActivity has to be started, its myAccount extra carries
                        // strs[1], the literal "UserCenter".
                        if (strs.length == 2) {
                            if (baseActivity instanceof HomeActivity) {
                                ((HomeActivity) baseActivity).changeTab(3);
                            } else {
                                Intent intent1 = new Intent(baseActivity, HomeActivity.class);
                                if (strs.length > 1) {
                                    intent1.putExtra("myAccount", strs[1]);
                                }
                                gotoOther(baseActivity, intent1);
                            }
                            break;
                        }
                        switch (strs[2]) {
                            case "Coupon":
                                gotoOther(baseActivity, MyCouponActivity.class);
                                break;
                            case "Login":
                                gotoOther(baseActivity, UserLoginActivity2.class);
                                break;
                            case "TEL":
                                // Dials the city's order phone with no confirm dialog, and does
                                // nothing when the city has no enabled order phone.
                                callPhoneService(baseActivity);
                                break;
                        }
                        break;
                    case "Search":
                        // Mirrors the top-level ProductSearch branch, with the keyword in the
                        // third segment instead of the second.
                        if (strs.length == 2) {
                            gotoOther(baseActivity, ProductSearchActivity.class);
                        } else {
                            search2(baseActivity, strs[2]);
                        }
                        break;
                    case "CustomerPoint":
                        gotoOther(baseActivity, MyPointsActivity.class);
                        break;
                    case "BrandClub":
                        // The club page name is the empty string, both for the in-place changeClub
                        // call and for the clubPage extra.
                        if (baseActivity instanceof HomeActivity) {
                            ((HomeActivity) baseActivity).changeClub("");
                        } else {
                            intent = new Intent(baseActivity, HomeActivity.class);
                            intent.putExtra("clubPage", "");
                            gotoOther(baseActivity, intent);
                        }
                        break;
                    case "ShareGift":
                        // The mall id is turned into a string to key the stored mall config. A
                        // "ShareGift" config value of exactly "1" switches the dialog title to the
                        // longer fixed label. Any other value keeps the short one, including a
                        // missing value, since equals is called on the literal.
                        String mall_id = AppStatic.getMallId(baseActivity) + "";
                        String isPrize = ToolsUtil.getMallConfigInSP(mall_id, "ShareGift", baseActivity);
                        String share_title = "分享";
                        if ("1".equals(isPrize)) {
                            share_title = "分享有礼";
                        }
                        // Logged-in users get a share dialog filled from four more config entries,
                        // with the URL built by buildShareAppUrl. Everyone else is sent to the
                        // login screen.
                        if (AppStatic.isLogined()) {
                            baseActivity.showShareDialog(baseActivity, ToolsUtil.getMallConfigInSP(mall_id, "ShareGift_Image", baseActivity),
                                    ToolsUtil.getMallConfigInSP(mall_id, "ShareGift_Title", baseActivity),
                                    ToolsUtil.getMallConfigInSP(mall_id, "ShareGift_Info", baseActivity),
                                    AppStatic.buildShareAppUrl(0, ToolsUtil.getMallConfigInSP(mall_id, "ShareGift_Url", baseActivity)),
                                    share_title);
                        } else {
                            gotoOther(baseActivity, new Intent(baseActivity, UserLoginActivity2.class));
                        }
                        break;
                }
                break;
            case "ProductSearchByCoupon":
                // Needs a second segment, and an empty coupon code leads to no navigation.
                String couponCode = strs[1];
                if (!StringUtils.isEmpty(couponCode)) {
                    Intent couponSearch = new Intent(baseActivity, ProductSearchResultActivity.class);
                    couponSearch.putExtra("promotionCouponCode", couponCode);
                    gotoOther(baseActivity, couponSearch);
                }
                break;
            case "YWT":
                // Navigates nowhere. It returns the order code to the activity that started this
                // one for a result, as RESULT_OK with an OrderCode extra, and then closes this
                // activity.
                String orderCode = strs[1];
                Intent intent2=new Intent();
                intent2.putExtra("OrderCode",orderCode);
                baseActivity.setResult(Activity.RESULT_OK,intent2);
                baseActivity.finish();
                break;
            // Unlike Page/BrandClub, this takes an optional club id and tab. A missing,
            // non-numeric or zero id opens HomeActivity's club page, and a nonzero id opens
            // ClubMainActivity. Example: "BrandClub/7/news" starts ClubMainActivity with CLUB_ID 7
            // and tab "news", while "BrandClub/x/news" opens HomeActivity's club page "news". Four
            // or more segments match no branch.
            case "BrandClub":
                if(strs.length==1){
                    if (baseActivity instanceof HomeActivity) {
                        ((HomeActivity) baseActivity).changeClub("");
                    } else {
                        Intent intent1= new Intent(baseActivity, HomeActivity.class);
                        intent1.putExtra("clubPage", "");
                        gotoOther(baseActivity,intent1);
                    }
                }else if(strs.length==2){
                    // A parse failure leaves ClubId at 0, which the next check treats as no club.
                    int ClubId=0;
                    try{
                        ClubId=Integer.parseInt(strs[1]);
                    }catch (Exception e){

                    }
                    if(ClubId==0){
                        if (baseActivity instanceof HomeActivity) {
                            ((HomeActivity) baseActivity).changeClub("");
                        } else {
                            Intent intent1= new Intent(baseActivity, HomeActivity.class);
                            if (strs.length > 1) {
                                intent1.putExtra("clubPage", "");
                            }
                            gotoOther(baseActivity,intent1);
                        }
                    }else{
                        Intent intent1=new Intent(baseActivity,ClubMainActivity.class);
                        intent1.putExtra("CLUB_ID",ClubId);
                        gotoOther(baseActivity,intent1);
                    }
                }else if (strs.length==3){
                    // Same parse-or-zero rule as the two-segment form; here strs[2] is
                    // additionally passed as the club page or the tab.
                    int ClubId=0;
                    try{
                        ClubId=Integer.parseInt(strs[1]);
                    }catch (Exception e){

                    }
                    if(ClubId==0){
                        if (baseActivity instanceof HomeActivity) {
                            ((HomeActivity) baseActivity).changeClub(strs[2]);
                        } else {
                            Intent intent1= new Intent(baseActivity, HomeActivity.class);
                            if (strs.length > 1) {
                                intent1.putExtra("clubPage", strs[2]);
                            }
                            gotoOther(baseActivity,intent1);
                        }
                    }else{
                        Intent intent1=new Intent(baseActivity,ClubMainActivity.class);
                        intent1.putExtra("CLUB_ID",ClubId);
                        intent1.putExtra("tab",strs[2]);
                        gotoOther(baseActivity,intent1);
                    }
                }
                break;
            case "BrandClubActivity":
                // Only the exact two-segment form navigates. A non-numeric id still opens the
                // detail screen, with activityId 0.
                if(strs.length==2){
                    Intent activityIntent=new Intent(baseActivity, ClubActivityDetailActivity.class);
                    int activityId=0;
                    try{
                        activityId=Integer.parseInt(strs[1]);
                    }catch (Exception e){

                    }
                    activityIntent.putExtra("activityId",activityId);
                    gotoOther(baseActivity,activityIntent);
                }
                break;
            case "BrandClubArticle":
                // Same shape as BrandClubActivity. A non-numeric article id is sent as 0.
                if(strs.length==2){
                    Intent activityIntent=new Intent(baseActivity, ClubArticleDetailActivity.class);
                    int articleID=0;
                    try{
                        articleID=Integer.parseInt(strs[1]);
                    }catch (Exception e){

                    }
                    activityIntent.putExtra("ArticleID",articleID);
                    gotoOther(baseActivity,activityIntent);
                }
                break;
            case "Wallet":
                // Cash and BrandClubCash open the same wallet screen on position 0 or 1, and
                // Coupon opens the coupon list. All three go through the login check; any other
                // third value does nothing.
                if(strs.length>=2){
                    Intent activityIntent=new Intent(baseActivity,MywalletActivity.class);
                    switch (strs[1]){
                        case "Cash":
                            activityIntent.putExtra("position",0);
                            baseActivity.gotoOtherWithLogin(activityIntent);
                            break;
                        case "BrandClubCash":
                            activityIntent.putExtra("position",1);
                            baseActivity.gotoOtherWithLogin(activityIntent);
                            break;
                        case "Coupon":
                            baseActivity.gotoOtherWithLogin(new Intent(baseActivity, MyCouponActivity.class));
                            break;
                    }
                }
                break;
            case "BrandClubLuckdraw":
                // strs[1] is read before any length check, so the command needs a second segment.
                // Prize needs four segments, the activity code and the club id. A non-numeric club
                // id is stored as 0, and the bean is passed serialized inside a Bundle.
                if(strs[1].equals("Prize")){
                    if(strs.length>=4){
                        ClubLuckyDrawBean.TableBean bean=new ClubLuckyDrawBean.TableBean();
                        bean.setLuckyDrawActivityCode(strs[2]);
                        try {
                            bean.setBrandClubID(Integer.parseInt(strs[3]));
                        }catch (Exception e){
                            bean.setBrandClubID(0);
                        }
                        Intent intent1=new Intent(baseActivity,ClubLuckyDrawRecordActivity.class);
                        Bundle b=new Bundle();
                        b.putSerializable("luckyDrawBean",bean);
                        intent1.putExtras(b);
                        gotoOther(baseActivity,intent1);
                    }
                }else if(strs[1].equals("Activity")){
                    if(strs.length>=4){
                        if(AppStatic.isLogined()){
                            // The URL is built from the configured lucky-draw base, the activity
                            // code in strs[2] and the logged-in customer id, plus a literal
                            // at=[accesstoken] parameter. strs[3] becomes the page title. With
                            // code A1 and customer 88 the query is ?c=A1&cid=88&at=[accesstoken].
                            String url= AppConstant.luckyDrawUrl+"?c="+strs[2]+"&cid="+ AppStatic.getUser().getCustomerID()+"&at=[accesstoken]";
                            CommonWebViewActivity.goWebViewWithLogin(baseActivity,url,strs[3]);
                        }else{
                            gotoOther(baseActivity,UserLoginActivity2.class);
                        }
                    }
                }
                break;

            case "Tel":
                // Unlike Page/UserCenter/TEL, this number comes from the command itself, and the
                // user must confirm it in a dialog before the dialer opens.
                String helpNumPhone = strs[1];
                if (!StringUtils.isEmpty(helpNumPhone)) {
                    callPhoneService(baseActivity, helpNumPhone);
                }
                break;
            case "Section":
                // Only PromotionPage is handled, with the section name taken from the third
                // segment.
                switch (strs[1]) {
                    case "PromotionPage":
                        getPromotionPageData(baseActivity, strs[2]);
                        break;
                }
                break;
            case "PaySucceed":
                // The order code comes from the second segment; an empty code leads to no
                // navigation.
                String code=strs[1];
                if(!StringUtils.isEmpty(code)){
                    goLogisticsActivityOrShowClubDialog(baseActivity,code);
                }
                break;
        }
    }

    /**
     * A null city state counts as brand club off. Only an IsOpenBrandClub value of exactly 1 takes
     * the club path.
     */
    private static void goLogisticsActivityOrShowClubDialog(final BaseActivity baseActivity, final String orderCode) {
        boolean isShowClub = (AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub()==1);

        if (isShowClub) {
            // The loading dialog shown here is hidden in onSuccess, just before the club dialog
            // opens with the order code and the response table.
            baseActivity.ShowLoadingDialog(baseActivity);
            baseActivity.request("/BrandClub/BrandClub_PaymentSuccess_ByOrderCode.ashx")
                    .params("OrderCode", orderCode)
                    .execute(new HttpCallBack<PaySuccessClubVO>(baseActivity,true,false) {
                        @Override
                        public void onSuccess(PaySuccessClubVO vo) {
                            baseActivity.HideLoadingDialog();
                            new NewClubDialog(baseActivity).showPaySuccessClubDialog(baseActivity, orderCode, vo.getTable());
                        }
                    });
        } else {
            // Without the club feature, order detail opens at once and the calling activity is
            // finished unless it is already finishing, so Back from order detail does not return
            // to it.
            Intent intent = new Intent(baseActivity, MyOrderDetailActivity.class);
            intent.putExtra("OrderCode", orderCode);
            baseActivity.startActivity(intent);
            if (!baseActivity.isFinishing()) {
                baseActivity.finish();
            }
        }
    }

    /**
     * Starts the class through an explicit Intent that carries no extras.
     */
    private static void gotoOther(BaseActivity baseActivity, Class<?> cls) {
        baseActivity.startActivity(new Intent(baseActivity, cls));
    }

    private static void gotoOther(BaseActivity baseActivity, Intent intent) {
        baseActivity.startActivity(intent);
    }

    /**
     * The request code sent with the Intent comes back to baseActivity's onActivityResult together
     * with the started screen's result.
     */
    private static void gotoOtherForResult(BaseActivity baseActivity, Class<?> cls, int requestCode) {
        baseActivity.startActivityForResult(new Intent(baseActivity, cls), requestCode);
    }

    private static void gotoOtherForResult(BaseActivity baseActivity, Intent intent, int requestCode) {
        baseActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The cache key joins city name, client version and a fixed suffix, so each city and version
     * keeps its own section list. getData writes under the same key. On a hit the cached object is
     * cast to a SectionsVO list and used with no network call. On a miss getData loads the list,
     * stores it and then jumps.
     */
    private static void getPromotionPageData(final BaseActivity baseActivity, final String page) {
        Object obj = MallApplication.getmInstance().getaCache().getAsObject(AppStatic.getCityName() + AppStatic.ClientVersion + "109");
        if (obj == null) {
            getData(baseActivity, page);
            return;
        }
        List<SectionsVO> l = (List<SectionsVO>) obj;
        jump(baseActivity, page, l);
    }

    private static void jump(BaseActivity baseActivity, String page, List<SectionsVO> l) {
        for (SectionsVO sectionsVO : l) {
            if (sectionsVO == null) {
                break;
            }
            if (sectionsVO.getSectionName().equals(page)) {
                if (!TextUtils.isEmpty(sectionsVO.getNavigationUrl())) {
                    ProductWebView.goProductWebViewWithLogin(baseActivity, sectionsVO.getNavigationUrl().startsWith("http") ? sectionsVO.getNavigationUrl() : "http://" + sectionsVO.getNavigationUrl(), "");
                } else if (sectionsVO.getOnlyOneChildProductVarriantID() > 0) {
                    //单个产品时
                    Intent intent = new Intent();
                    intent.putExtra("IsPromotionPage", true);
                    intent.putExtra("productVariantID", sectionsVO.getOnlyOneChildProductVarriantID());
                    intent.putExtra("promotionID", sectionsVO.getPromotionID());
                    intent.setClass(baseActivity.getBaseContext(), ProductDetailActivity.class);
                    gotoOther(baseActivity, intent);
                } else {//多个产品时
                    Intent intent = new Intent();
                    intent.putExtra("SectionName", sectionsVO.getSectionName().toString());
                    intent.putExtra("SectionTitle", sectionsVO.getSectionTitle().toString());
                    intent.putExtra("IsPromotionPage", true);
                    intent.setClass(baseActivity, SectionProductListActivity.class);
                    gotoOther(baseActivity, intent);
                }
            }
        }

    }

    /**
     * 获取版块数据，缓存后跳转
     */
    private static void getData(final BaseActivity baseActivity, final String page) {
        SectionServiceImpl sectionService = new SectionServiceImpl();
        // The listener is set before getChildSectionList is called so the reply has a handler. A
        // result is used only when its request code matches the promotions code sent below. The
        // list is cached under the key getPromotionPageData reads, so the next command skips the
        // network. Failures are dropped and nothing opens.
        sectionService.setChildSectionServiceGetListCallBackListener(new ChildSectionServiceGetListCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<ParentSectionVO> result) {
                ParentSectionVO p = result.getData();
                if (p.getClientRequestCode() == AppConstant.requestcode_client_promotions) {
                    MallApplication.getmInstance().getaCache().put(AppStatic.getCityName() + AppStatic.ClientVersion + "109", (Serializable) p.getListSection());
                    jump(baseActivity, page, p.getListSection());
                }
            }

            @Override
            public void onFailure(ServiceException serviceException) {
            }
        });
        sectionService.getChildSectionList("PromotionPage", AppConstant.requestcode_client_promotions);
    }

    /**
     * Takes any Context and starts the results screen on it directly. An empty keyword does
     * nothing. The keyword is saved to local search history only after the screen is started.
     */
    public static void search(Context baseActivity, String keyword) {
        LocalSearchKeyService localSearchKeyService = new LocalSearchKeyServiceImpl(baseActivity);
        Intent searchIntent = new Intent(baseActivity, ProductSearchResultActivity.class);
        if (!TextUtils.isEmpty(keyword)) {
            searchIntent.putExtra("keyword", keyword);
            baseActivity.startActivity(searchIntent);
            localSearchKeyService.save(keyword);
        }
    }

    /**
     * Same as search, but starts the screen through gotoOther on a BaseActivity.
     */
    public static void search2(BaseActivity baseActivity, String keyword) {
        LocalSearchKeyService localSearchKeyService = new LocalSearchKeyServiceImpl(baseActivity);
        Intent searchIntent = new Intent(baseActivity, ProductSearchResultActivity.class);
        if (!TextUtils.isEmpty(keyword)) {
            searchIntent.putExtra("keyword", keyword);
            gotoOther(baseActivity, searchIntent);
            localSearchKeyService.save(keyword);
        }
    }

    /**
     * Returns without action unless the city exists, has an order phone and has phone enabled.
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     */
    public static void callPhoneService(BaseActivity baseActivity) {
        String content_phone;
        if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
            content_phone = AppStatic.getCity().getOrderPhone();
        } else {
            return;
        }
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + content_phone));
        baseActivity.startActivity(phoneIntent);
    }


    /**
     * The number is shown as the dialog message. The positive button opens the dialer with it, and
     * both buttons dismiss the dialog.
     */
    public static void callPhoneService(final BaseActivity baseActivity, final String helpNumPhone) {
        AppleStyleConfirmDialog asd = new AppleStyleConfirmDialog(baseActivity, 3) {
            @Override
            public void pozDo(AppleStyleConfirmDialog dialog) {
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + helpNumPhone));
                baseActivity.startActivity(phoneIntent);
                this.dismiss();
            }

            @Override
            public void negDo(AppleStyleConfirmDialog dialog) {
                this.dismiss();
            }
        };
        asd.showDialog("提示", helpNumPhone, "去拨打", "取消");
    }

    /**
     * Returns false for a null context or a variant id that fails to parse, and true after
     * starting the screen. Promotion and package ids fall back to 0 when null or unparsable.
     * Example: ("123", null, "9") starts ProductDetailActivity with variant 123, promotion 0 and
     * promotionItemID 9.
     */
    public static boolean gotoProductDetail(Context baseActivity, String productVariantID,
                                            String promotionID, String goodsPackageID) {
        if (baseActivity == null) {
            return false;
        }
        long productVariantID_ = 0;
        try {
            productVariantID_ = Long.parseLong(productVariantID);
        } catch (Exception e) {
            return false;
        }
        long promotionID_ = 0;
        long goodsPackageID_ = 0;
        try {
            promotionID_ = Long.parseLong(promotionID);
        } catch (Exception e) {
            promotionID_ = 0;
        }
        try {
            goodsPackageID_ = Long.parseLong(goodsPackageID);
        } catch (Exception e) {
            goodsPackageID_ = 0;
        }
        Intent intent = new Intent();
        // The application context only supplies the package for the component name; the given
        // context does the actual starting.
        intent.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        intent.putExtra("productVariantID", productVariantID_);
        intent.putExtra("promotionID", promotionID_);
        intent.putExtra("promotionItemID", goodsPackageID_);
        baseActivity.startActivity(intent);
        return true;
    }
}
