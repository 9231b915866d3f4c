/*
 * Holds the app's shared settings: server base addresses, relative service paths, web page
 * addresses, request codes, feature switches and one shared Gson. When the class loads,
 * getServiceUrl picks the API base SERVIC_URL once, and a system property can override the
 * default. IS_PRODUCTION, the payment-mode values and the notify addresses are then derived from
 * SERVIC_URL in declaration order. The web-page addresses come from it through
 * getWebUrl4SERVICURL. The only mutable state is the static device id filled in by getDevice_id
 * and the writable webOpenCommand string.
 */
package com.valnorix.shop.common;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

public class AppConstant {

    /**
     * Request code, distinct from REQUEST_CODE_BAR_CODE and the 10001 to 10004 codes further down.
     */
    public static final int requestcode_client_promotions = 109 ;

    /**
     * Web host that getWebUrl4SERVICURL returns for the ALYurl, PRODUCTurl and PRODUCTurlHttps
     * bases. It ends in a slash, so page paths are appended without one.
     */
    public static final String PRODUCTWeb = "https://m.shop.example/";

    /**
     * Web host that getWebUrl4SERVICURL pairs with QAurl and STAGEurl.
     */
    public static final String QAWeb = "https://test2.shop.example/";
    public static final String QAurl = "https://qaapi.shop.example:7008/";
    /**
     * Relative service paths here begin with a slash, unlike the notify paths further down, which
     * are appended directly to SERVIC_URL.
     */
    public static final String PRODCUT_COLLECT = "/myfavorite/MyFavoriteUpdate_V1.ashx";
    /**
     * Same path as STOCK_CHECK, so both names reach one endpoint.
     */
    public static final String ENOUGH_MONEY_TOCHANGE = "/ShoppingCart/GetPromotForLargeSpending_B_V1.ashx";
    public static final String GET_RECOMMEND_ARTICLES = "/common/GetRecommendArticles.ashx";
    public static final String GET_PROMOTION_COUPON = "/Promotion/GetPromotionCoupon_BySubmitOrder_V1.ashx";
    public static final String GET_CITY_LIST = "/Deliver/CityListNew.ashx";

    /**
     * Web host that getWebUrl4SERVICURL pairs with DEVurl.
     */
    public static final String DEVWeb = "http://203.0.113.20:88/";
    public static final String DEVurl = "http://203.0.113.21:1802/";
    /**
     * IS_PRODUCTION counts this base as production, along with PRODUCTurl and PRODUCTurlHttps.
     */
    public static final String ALYurl= "http://203.0.113.10:7000/";
    public static final String STAGEurl = "";
    public static final String PRODUCTurl = "http://eshop.mall.example:7000/";

    //https
    public static final String PRODUCTurlHttps = "https://api.shop.example:7008/";

    /**
     * Each constant carries a base address, and toString returns that address rather than the
     * constant name, so a constant can stand in wherever a base string is expected.
     */
    public enum Urls {
        /**
         * Declaration order matters to fromTypeName, which returns the first constant that
         * matches.
         */
        PRODUCT_HTTPS(PRODUCTurlHttps), PRODUCT(PRODUCTurl), STAGE(STAGEurl), DEMO(""), QA(QAurl), ALY(ALYurl), DEV(DEVurl), DEV_HTTPS("");

        private String url;

        Urls(String url) {
            this.url = url;
        }

        /**
         * getServiceUrl and IS_PRODUCTION rely on this returning the address and not the name.
         */
        @Override
        public String toString() {
            return url;
        }

        /**
         * Looks up by address, not by name: it returns the first constant in declaration order
         * whose url equals typeName. For example, passing QAurl yields QA. An unmatched or null
         * argument gives null, and constants that share an address resolve to the earlier one.
         */
        public static Urls fromTypeName(String typeName) {
            for (Urls url : values()) {
                    if (url.toString().equals(typeName)) {
                    return url;
                }
            }
            return null;
        }
    }

    /**
     * Called only once, while SERVIC_URL is being initialized, so the property must be set before
     * this class is first loaded; setting it later changes nothing.
     */
    private static String getServiceUrl(Urls urls) {
        // the setting shop.service.url, when given, points the app at another server (tests, the start)
        return System.getProperty("shop.service.url", urls.toString());
    }

    /**
     * App_log日志开关
     */
    public static final boolean APP_LOG_FLAG = false;

    public static final String SP_NAME = "mall_config";

    /**
     * 图片缓存目录
     */
    public static final String APP_CACHE_DIR = "/Jbl2";

    /**
     * Resolves to /Jbl2/userPhoto, a folder under APP_CACHE_DIR.
     */
    public static final String PHOTO_CACHE_DIR = APP_CACHE_DIR
            + "/userPhoto";

    /**
     * 更改业务逻辑的服务器（开发 QA 生产）和 修改数据的服务器
     */
    public static final String SERVIC_URL = getServiceUrl(Urls.PRODUCT_HTTPS);

    /**
     * 勋章初始化
     */
    public static final String CLUB_RIGHTS = "https://m.shop.example/html/brandClub/Index.html";
    /**
     * 会员等级初始化
     */
    public static final String MEMBER_RIGHTS = "https://m.shop.example/html/customer/Index.html";
    /**
     * 勋章界面获取勋章提示
     */
    public static final String GET_MORE_CAP_TIPS = "https://m.shop.example/html/brandClub/getBottleCap.html";
    public static final long CORPORATIONID = 1;

    /**
     * 是否生产环境
     */
    public static final boolean IS_PRODUCTION = SERVIC_URL
            .equals(Urls.PRODUCT.toString())
            || SERVIC_URL.equals(Urls.PRODUCT_HTTPS.toString())
            || SERVIC_URL.equals(Urls.ALY.toString());

    /**
     * 银联支付开关
     */
    public static final boolean UnionPaymentEnable = true;

    /**
     * 支付宝支付开关
     */

    public static final boolean AliPaymentEnable = true;
    /**
     * 微信、支付宝（扫码）开关
     */

    public static final boolean WeiXinAlipay = true;

    /**
     * 银联支付的环境， 测试（01）- 生产（00）
     */
    public static final String UnionPayMode = IS_PRODUCTION ? "00" : "00";

    /**
     * 支付宝生产环境或测试环境，false - 测试
     */
    public static final boolean AliPayActual = IS_PRODUCTION;

    /**
     * 微信支付生产环境或测试环境，false - 测试
     */
    public static final boolean WXPayActual = IS_PRODUCTION;

    /**
     * 支付请求签名类型
     */
    public static final String VerifyVer = "1";

    /**
     * 预付卡 余额查询接口
     */
    public static final String GetPrePayCardBalance = "/PrePayCard/GetPrePayCardBalance.ashx";


    /**
     * Notify addresses are built from SERVIC_URL when the class loads, so they follow the chosen
     * server. The relative part has no leading slash because every built-in base ends in one.
     */
    public static final String WXPAY_NOTIFYURL = SERVIC_URL
            + "WxPay/WxNotify.aspx";
    /**
     * 预付卡 充值支付宝回调接口
     */
    public static final String PrePayCardAliPay_NOTIFYURL = SERVIC_URL + "Alipay/PrePayCard/PrePayCardAliPayNotify.aspx";
    /**
     * 预付卡 充值微信回调 接口
     */
    public static final String PrePayCardWxPay_NOTIFYURL = SERVIC_URL + "WxPay/PrePayCard/WxPayPrePayCardNotify.aspx";

    /**
     * 获取支付宝生成购物车订单时的参数
     */
    public static final String ALIPAY_CART_PARAMS = "/Alipay/GetPaymentInfo.ashx";
    /**
     * 获取支付宝预付卡充值时的参数
     */
    public static final String ALIPAY_RECHARGE_PARAMS = "/Alipay/GetPaymentInfoForPrePayCard.ashx";


    /**
     * 品牌会员需要的接口
     */
    /**
     * 判断是否有新的掌柜说和点评信息
     */
    public static final String GET_CLUB_TAB_2 = "/BrandClub/BrandClub_GetSectionItem.ashx";
    /**
     * 获取支付状态
     */
    public static final String GET_PAYSUCCESS_CLUB = "/BrandClub/BrandClub_PaymentSuccess_ByOrderCode.ashx";
    /**
     * 获取所有品牌会员信息
     */
    public static final String GET_ALL_CLUB = "/BrandClub/BrandClub_SelectByCustomerID.ashx";
    /**
     * 获取所有品牌会员信息2
     */
    public static final String GET_CLUB_2 = "/BrandClub/BrandClub_SelectByCustomerID_V1.ashx";
    /**
     * 获取对应的品牌会员商品信息
     */
    public static final String GET_CLUB_SHOP = "/BrandClub/BrandClubProducts_Select.ashx";
    /**
     * 获取指定会员下对应的文章列表
     */
    public static final String GET_CLUB_ARTICLE_LIST = "/BrandClub/BrandClub_GetArticleList.ashx";
    /**
     * 获取品牌会员图标信息
     */
    public static final String GET_CLUB_ICON_FROM_USER_CENTER = "/BrandClub/BrandClub_IsJoin_ByCustomerID.ashx";
    /**
     * 检测是否成功加入品牌会员
     */
    public static final String GET_IS_JOIN_CLUB = "/BrandClub/BrandClub_IsJoin_ByCustomerID.ashx";
    /**
     * 加入品牌会员
     */
    public static final String JOIN_CLUB = "/BrandClub/BrandClub_Join.ashx";
    /**
     * 主页面取得该用户所加入品牌会员的方法
     */
    public static final String GET_MY_CLUB_ACTIVITY = "/BrandClub/BrandClub_GetActivity_ByCustomerID.ashx";
    /**
     * 获取对应品牌会员的详情信息
     */
    public static final String GET_CLUB_DETAIL = "/BrandClub/BrandClub_Details_SelectByBrandClubID_V1.ashx";
    /**
     * 获取对应品牌会员的详情信息
     */
    public static final String GET_CLUB_DETAIL_INFO = "/BrandClub/BrandClub_Details_SelectByBrandClubID.ashx";
    /**
     * 获取对应品牌会员的活动信息
     */
    public static final String GET_CLUB_ACTIVITY = "/BrandClub/BrandClubActivities_Select.ashx";
    /**
     * 获取对应品牌会员的福利信息
     */
    public static final String GET_CLUB_WELFARE = "/BrandClub/BrandClub_GetWelfare_ByCustomerID_V1.ashx";
    /**
     * 获取对应的品牌会员活动详情
     */
    public static final String GET_CLUB_ACTIVITY_DETAIL = "/BrandClub/BrandClubActivity_Details_Select.ashx";
    /**
     * 报名参与品牌会员活动
     */
    public static final String SIGN_UP_CLUB_ACTIVITY = "/BrandClub/BrandClubActivity_Apply_Submit.ashx";
    /**
     * 获取对应品牌会员的掌柜说和点评文章详情
     */
    public static final String GET_CLUB_ARTICLE_DETAIL = "/BrandClub/BrandClubArticle_Details.ashx";
    /**
     * 获取所有掌柜说和点评的评论列表
     */
    public static final String GET_CLUB_COMMENT_LIST = "/BrandClub/BrandClubArticleComments.ashx";
    /**
     * 对用户评论点赞 点赞，评论用同一个接口
     */
    public static final String OPERATE_COMMENT = "/BrandClub/BrandClub_OperateArticle.ashx";
    /**
     * 对掌柜说和点评评论点赞 点赞，评论用同一个接口
     */
    public static final String CLUB_ARTICLE_SHARE_CLICK_COUNT = "/BrandClub/BrandClub_OperateArticle.ashx";
    public static final String CLUB_WRITE_COMMENT = "/BrandClub/BrandClub_SubmitComment.ashx";
    /**
     * 获取推荐商品列表
     */
    public static final String GET_GUESS_PRODUCT_LIST = "/Product/InterestProduct.ashx";
    public static final String REGISTER_SOURCE = "AndroidApp";
    /**
     * 第三方登录注册
     */
    public static final String GET_ACCESS_TOKEN = "/UserCenter/GetAccessToken.ashx";

    public static final String FunVer = "5";
    /**
     * 获取验证码
     */
    public static final String PAY_CODE_GET_VETIFY = "/UserCenter/SendVerificationCode_New.ashx";
    /**
     * 修改用户信息
     */
    public static final String CHANGE_USER_INFO = "/UserCenter/ModifyMallUserInfoAndGetBirthInfo.ashx";
    /**
     * Same path as CHANGE_USER_INFO.
     */
    public static final String CHANGE_USER_INFO_AND_GET_BIRTH_INFO = "/UserCenter/ModifyMallUserInfoAndGetBirthInfo.ashx";

    /**
     * 获取首页数据
     */
    public static final String GET_HOME_DATA = "/Common/Section_V1.ashx";

    public static final String GET_UNION_PAY_INFO = "/UnionPay/GetUnionPayInfo.ashx";

    /**
     * 优惠券中心优惠券 列表
     */
    public static final String GET_COUPON_CENTER = "/UserCenter/PromotionCouponCenter_Select.ashx";

    /**
     * 获取优惠券列表
     */
    public static final String GET_COUPON_LIST = "/Product/PromotionCouponCenter_PV_Select.ashx";
    /**
     * 领取优惠券
     */
    public static final String GET_COUPON = "/UserCenter/PromotionCouponCenter_GetCoupon.ashx";

    /**
     * 红包
     */
    public static final String GET_RED_PACKET = "/promotion/PromotionCouponForCustomer.ashx";
    /**
     * 红包数量
     */
    public static final String GET_RED_PACKET_NUM = "/UserCenter/GetPromotionCouponActivityItemsCount.ashx";
    /**
     * 红包
     */
    public static final String GET_CLUB_RED_PACKET = "/BrandClub/BrandClub_GetCashCoupon_ByCustomerID.ashx";

    /**
     * 获取订单列表(1)
     */
    public static final String ORDER_LIST_1 = "/OrderCenter/OrderList_V1.ashx";
    /**
     * 获取订单列表(2)
     */
    public static final String ORDER_LIST_2 = "/OrderCenter/OrderListHistory_V1.ashx";
    public static final String GET_ORDER_LIST_FROM_USER_CENTER = "/OrderCenter/NewOrderList.ashx";
    /**
     * 订单取消
     */
    public static final String CANCEL_ORDER = "/ordercenter/ordercancel.ashx";
    /**
     * 删除订单
     */
    public static final String DELETE_ORDER = "/ordercenter/orderhide.ashx";
    /**
     * 获取订单详情
     */
    public static final String ORDER_DETAIL = "/OrderCenter/OrderDetails_V1.ashx";

    public static final String GET_ORDERS_LOGISTICS = "/OrderCenter/GetLogisticsInfo.ashx";

    /**
     * 支付订单和注册订单 的状态获取
     */
    public static final String VETIFY_UNION_PAY = "/UnionPay/UnionPayOrderQuery.aspx";
    public static final String CLUB_WELFARE_EXCHANGE = "/BrandClub/BrandClubProductPointGiftExchange.ashx";


    public static final String CLUB_WELFARE_LIST = "/BrandClub/BrandClubProductPointGiftItemsList.ashx";

    public static final String CLUB_WELFARE_DETAIL = "/BrandClub/BrandClubProductPointGiftDetail.ashx";

    public static final String ClientPlat = "Android";

    /**
     * A single Gson instance, created when the class loads and shared by callers instead of
     * building one per use.
     */
    public static final Gson GSON = new Gson();


    /**
     * Caches the id in a static field. The factory runs only when device_id is null or empty.
     */
    public static String getDevice_id(Context c) {
        // Null and empty both count as unset. Because device_id starts empty, the first call
        // always runs the factory, and a null or empty result from the factory makes the next call
        // run it again.
        if (device_id == null || device_id.isEmpty()) {
            device_id = new DeviceUuidFactory(c).getDeviceId();
        }
        return device_id;
    }


    /**
     * Public and not final, so code outside this class can also replace the cached id;
     * getDevice_id refills it only when it is null or empty.
     */
    public static String device_id = "";

    /**
     * 限制最大长度为60
     */
    public static final int LimitedMaxLen = 60;

    /**
     * 扫描二维码
     */
    public static final int REQUEST_CODE_BAR_CODE = 0x64;

    /**
     * Four consecutive request codes, distinct from requestcode_client_promotions and
     * REQUEST_CODE_BAR_CODE.
     */
    public static final int IMPROVE_USER_INFO_AB_LIST = 10001;
    public static final int IMPROVE_USER_INFO_A_LIST_PRODUCT_INFO = 10002;
    public static final int IMPROVE_USER_INFO_C_LIST = 10003;
    public static final int IMPROVE_USER_INFO_D_LIST_PRODUCT_INFO = 10004;

    /**
     * Same path as ENOUGH_MONEY_TOCHANGE despite the different name.
     */
    public static final String STOCK_CHECK = "/ShoppingCart/GetPromotForLargeSpending_B_V1.ashx";

    public static final String EXIT_ACTION = "exit_all_activity";

    public static final String HOME_CATEGORY_SELECT_FROM_ACTIVITY = "HOME_CATEGORY_SELECT_FROM_ACTIVITY";
    public static final String HOME_CATEGORY_SELECT_FROM_HOME = "HOME_CATEGORY_SELECT_FROM_HOME";
    public static final String SHOW_HIDE_FLOAT_AD = "SHOW_HIDE_FLOAT_AD";

    //获取所有发票列表
    public static final String GET_INVOICE_INFO_LIST = "/invoice/GetInvoiceHeaderList.ashx";
    //开预付卡流水发票
    public static final String INVOICE = "/invoice/OpenPrePayCardInvoice.ashx";
    public static final String PRODUCT_DETAIL = "/product/ProductVariantDetails_Select_V1.ashx";
    public static final String PRODUCT_DETAIL_2 = "/product/ProductVariantDetails_CustomerID_V1.ashx";
    public static final String PRODUCT_COMMENT = "/Product/GetProductCommentList.ashx";
    //盐付卡的二维码
    public static final String PAY_CODE_GET_QR_CODE = "/PrePayCard/GetPrePayCardQrCode.ashx";
    public static final String PAY_CODE_RESULT_QUERY = "/PrePayCard/GetPrePayCardQrCodeResult.ashx";
    //电子发票
    public static final String GET_INVOICE_RECORD_LIST = "/invoice/GetPrePayCardInvoiceList.ashx";
    public static final String GET_INVOICE_BY_BALANCE_LIST = "/invoice/GetPrePayCardNoInvoiceBill.ashx";
    public static final String SEND_INVOICE_EMAIL = "/invoice/SendInvoice.ashx ";

    /**
     * 预付卡充值
     */
    public static final String PrePayCardLog_Select = "/PrePayCard/PrePayCardLog_Select.ashx";
    public static final String PrePayCardRechargeOrder_Insert = "/PrePayCard/PrePayCardReChargeOrder_Insert.ashx";
    /**
     * 消费
     */
    public static final String PrePayCardCusume = "/PrePayCard/PrePayCardCusume.ashx";
    public static final String GetPrePayCardTypeCodes = "/PrePayCard/GetPrePayCardTypeCodes.ashx";

    /**
     * 预付卡查询页面
     */
    public static final String yufuka_url = "http://www.upcard.com.cn:8092/webqry/hzls/qry.htm";


    public static final String Flash_SALE_AB_LIST = "/Promotion/PromotionFlashSale_AB_Select_V1.ashx";


    public static final String GET_FLASH_SALE_AB = "/common/GetFlashSaleSection.ashx";
    public static final String GET_FLASH_SALE_C = "/Promotion/PromotionFlashSaleHeader_Select_V1.ashx";
    public static final String GET_FLASH_SALE_D = "/Promotion/PromotionFlashSaleDHeader_Select.ashx";
    public static final String Flash_SALE_AB_LIST_BUY_STATUS = "/Promotion/PromotionFlashSale_AB_Select_2_V1.ashx";
    public static final String Flash_SALE_C_LIST = "/Promotion/PromotionFlashSale_Select_V1.ashx";
    public static final String Flash_SALE_SHARE = "/Common/ShareInfo_Select.ashx";
    public static final String ShareGift_Title = "示例商城只卖尖货";
    public static final String ShareGift_Info = "买真酒喝好酒到示例商城app客户端，你也赶紧下载吧！";
    public static final String ShareGift_Image = "https://m.shop.example/WeChat/ShareImage/appShareIcon.png";
    public static final String ShareGift_Url = "https://m.shop.example/Client_download.aspx?id=139";
    //是否启用新的优惠 B1，B2，C，D 优惠
    public static final boolean EnableNewPromotion = true;


    public static final String CLUB_TAB_HAS_READ = "/BrandClub/BrandClub_SectionItemMarkRead.ashx";
    //會員等級兌換記錄
    public static final String MY_CLUB_WELFARE = "/BrandClub/BrandClubProductPointExchangeList.ashx";
    public static final String MY_INFO_CLUB_TAB_INFO = "/BrandClub/BrandClubProductPointSelect.ashx";
    //礼品兑换详情
    public static final String CLUB_WELFARE_EXCHANGE_DETAIL = "/BrandClub/BrandClubProductPointExchangeDetail.ashx";
    //我的积分列表
    public static final String CLUB_CAP_LIST = "/BrandClub/BrandClubProductMyPointsList.ashx";

    //積分记录
    public static final String CLUB_CAP_RECORD_LIST = "/BrandClub/BrandClubProductPointLog_Select.ashx";

    //會員等級記錄
    public static final String LEVEL_VALUE_RECORD_LIST = "/BrandClub/BrandClubGrowthValueLog_Select.ashx";

    //瓶蓋兌換列表
    public static final String CAP_EXCHANGE_PRODUCT_LIST = "/BrandClub/BrandClubProductPointProduct_Select.ashx";

    public static final String CLUB_INTRODUCE = "/BrandClub/BrandClubExtensionInfo_Select.ashx";


    //抽奖记录
    public static final String BRAND_CLUB_LUCKY_DRAW_RECORD_LIST = "/BrandClub/BrandClub_LuckyDrawHistory_Select.ashx";

    public static final String BRAND_CLUB_AWARD_CODE_RECORD_LIST = "/BrandClub/BrandClub_LuckyDrawHistory_Select_All.ashx";

    //获取优惠券列表
    public static final String BRAND_CLUB_CASH_COUPON_SELECT = "/BrandClub/BrandClub_CashCouponItem_Select.ashx";

    //获取转盘列表
    public static final String BRAND_CLUB_LUCKY_DRAW_LIST = "/BrandClub/BrandClub_LuckyDrawActivitiesList.ashx";
    public static final String GET_CLUB_LUCKY_DRAW_LIST = "/BrandClub/BrandClub_LuckyDrawActivity_Select.ashx";

    //拆开优惠券
    public static final String BRAND_CLUB_CASH_COUPON_UNPACK = "/BrandClub/BrandClub_CashCoupon_UnPack.ashx";

    //品牌会员抽奖活动 兑换码
    public static final String BRAND_CLUB_LUCKY_DRAW_EXCHANGE = "/BrandClub/BrandClubLuckyDrawActivity_PrizeExchange.ashx";

    // 我的红包列表
    public static final String BRAND_CLUB_CASH_COUPON_USED_HISTORY = "/BrandClub/BrandClub_CashCoupon_UsedHistory_Select.ashx";

    //等级成长记录
    public static final String USER_CLUB_LEVEL_VALUE = "/BrandClub/BrandClubUserGrowthLevelSelect.ashx";

    //等级底部webview 地址
    public static final String CLUB_LEVEL_UP_TIPS = "https://m.shop.example/html/upgradeStrategy/Index.html";

    //使用須知
    public static final String ABOUT_9BIANLI = "https://m.shop.example/html/about/Index.html";

    //服務奉信webview 地址
    public static final String USER_SERVICE_AGREEMENT = "https://m.shop.example/html/commonInfoView/Index.html";

    //隱私极守则
    public static final String PRIVATE_POLICY = "https://m.shop.example/html/private/Index.html";


    //生日礼金
    public static final String BIRTHDAY_GIFT_SELECT = "/BirthdayGift/BirthdayGift_Select.ashx";
    //领取生日礼金
    public static final String BIRTHDAY_GIFT_RECEIVE = "/BirthdayGift/BirthdayGift_Receive.ashx";
    public static final int BIRTH_MON = 0;
    public static final int BIRTH_YEAR = 1975;


    /**
     * Calls getWebUrl4SERVICURL while the class is being initialized. This works only because
     * SERVIC_URL is declared and set above; if this line were moved above it, SERVIC_URL would
     * still be null and the switch would throw a NullPointerException.
     */
    public static final String notJoinUrl = getWebUrl4SERVICURL() + "BrandClubConst/CommonHtml/notjoin.html";
    public static final String luckyDrawUrl = getWebUrl4SERVICURL() + "Club/LuckyDraw/LotteryGames.aspx";

    /**
     * Bracketed tokens such as [customerid] stay literal in the stored string, and nothing in this
     * class replaces them.
     */
    public static final String birthdayGiftWebUrl = getWebUrl4SERVICURL() + "CustomerCenter/CustomerCenter_BirthdayGift.aspx?cid=[customerid]&uid=[userid]&bid=[branchid]";

    //微信分享地址
    public static final String ShareDownloadUrl_wandoujia = getWebUrl4SERVICURL() +"DetailProduct.aspx?ProductVariantID=[ProductVariantID]";

    //品牌会员分享地址
    public static final String CLUB_DETAIL_SHARE_URL = getWebUrl4SERVICURL() + "ClubPerfect/clubDetails.aspx?mid=[mallid]&bid=[branchid]&brandClubID=[BrandClubID]";


    /**
     * Writable shared string holding one value for the whole app.
     */
    public static String webOpenCommand = "";


    /**
     * Like the other share addresses, it is fixed when the class loads, so it cannot follow a
     * later change of host.
     */
    public static final String CLUB_ARTICLE_SHARE_URL = getWebUrl4SERVICURL() + "ClubPerfect/articleDetails.aspx?mid=[mallid]&bid=[branchid]&articleID=[ArticleID]";

    //会员礼品 兑换分享地址
    public static final String CLUB_WELFARE_DETAIL_SHARE_URL = getWebUrl4SERVICURL() + "ClubPerfect/welfareDetails.aspx?GroupGiftID=[GroupGiftID]&mid=[mallid]";

    /**
     * Maps the API base to its web host: the stage and QA bases give QAWeb, the dev base gives
     * DEVWeb, and the ALY and both product bases give PRODUCTWeb. Any other base is returned
     * unchanged. With no override, SERVIC_URL is PRODUCTurlHttps, so the result is PRODUCTWeb.
     */
    public static String getWebUrl4SERVICURL() {
        String url = "";
        String sericUrl = SERVIC_URL;
        // A switch on a String needs constant case labels, which these static final literal fields
        // are. Two labels with equal values would not compile, so the base addresses must stay
        // distinct.
        switch (sericUrl) {
            case STAGEurl://stage
            case QAurl://qa
                url = QAWeb;
                break;
            case DEVurl://dev
                url = DEVWeb;
                break;
            case ALYurl://ali
            case PRODUCTurl://http
            case PRODUCTurlHttps://https
                url = PRODUCTWeb;
                break;
            default://another server (the shop.service.url setting) is its own web host
                url = sericUrl;
                break;
        }
        return url;
    }

    /**
     * True only for the two market types in the set, matched by exact string; null or any other
     * value gives false. The set is rebuilt on every call.
     */
    public static boolean tipsVisible(String marketType) {
        Set<String> tipsRequireSet = new HashSet<>();
        tipsRequireSet.add("组合购");
        tipsRequireSet.add("加价购");
        return tipsRequireSet.contains(marketType);
    }
}
