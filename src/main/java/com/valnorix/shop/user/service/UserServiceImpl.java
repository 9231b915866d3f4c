/*
 * Sends user-account, address, favorite, invoice, order-tracking and points requests to the mall
 * server as form posts, and turns the JSON replies into results for screen-side listeners. Each
 * request method first installs an AjaxUtilCallBackListener on the one shared ajax object, then
 * builds a list of name/value pairs and posts it to a fixed endpoint. Most handlers wrap the reply
 * in a ResultBusinessVO holding the server code, message and a Gson-parsed payload, and pass it to
 * a listener field that the caller sets through the matching setter before starting the request.
 * In the handlers that check for null, a missing listener means the reply is dropped. Parsing
 * errors caught there become a ServiceException built from an ErrorVO, and the newest methods take
 * their listener as an argument and pass the raw ResultVO through.
 */
package com.valnorix.shop.user.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.ExceptionServiceImpl;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ExceptionVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.CostomerPointExchangeRecordVO;
import com.valnorix.shop.user.vo.CustomerAddressListPagerVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;
import com.valnorix.shop.user.vo.CustomerPointLogVO;
import com.valnorix.shop.user.vo.InvoicesVO;
import com.valnorix.shop.user.vo.JudgeUserVo;
import com.valnorix.shop.user.vo.MyFavoriteListPagerVO;
import com.valnorix.shop.user.vo.OrderItemListPagerVO;
import com.valnorix.shop.user.vo.OrderSendingState;
import com.valnorix.shop.user.vo.PointGiftDetailVO;
import com.valnorix.shop.user.vo.UserGetPwdVo;
import com.valnorix.shop.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one listener field per kind of reply. The caller's order is therefore setter first,
 * request second. Because all requests go through the single ajax field, the listener installed by
 * the latest request call is the one that object holds.
 */
public class UserServiceImpl implements UserService {

	/**
	 * Every URL here is built from AppConstant.SERVIC_URL when this class is initialised, so a
	 * later change to that base value does not reach these constants. The literal [GUID] token in
	 * the image URL is not replaced anywhere in this class, so any user of that constant must
	 * replace it before fetching.
	 */
	public static final String urlGetUserInfo = AppConstant.SERVIC_URL + "UserCenter/GetUserInfo.ashx";
	public static final String urlVerificationImageGet = AppConstant.SERVIC_URL + "UserCenter/SendVerificationImage_New.ashx?i=[GUID]";

	/**
	 * Password or code login and token login use separate endpoints and report to separate
	 * listener fields, CallBackListener and CallBackListenerToken.
	 */
	private static final String urlLogin = AppConstant.SERVIC_URL + "UserCenter/GetMallUserLogin.ashx";
	private static final String urlLoginToken = AppConstant.SERVIC_URL + "UserCenter/GetMallUserInfo_Token.ashx";
	private static final String urlActiveUser = AppConstant.SERVIC_URL + "usercenter/CustomerActivate.ashx";
	private static final String urlForgot = AppConstant.SERVIC_URL + "UserCenter/ForgotPassword.ashx";
	private static final String urlVerifyCodeGet = AppConstant.SERVIC_URL + "UserCenter/SendVerificationCode.ashx";
	private static final String urlVerifyCodeGetNew = AppConstant.SERVIC_URL + "UserCenter/SendVerificationCode_New.ashx";
	/**
	 * Order, favorite and invoice endpoints. Their replies are parsed into pager objects or lists
	 * in the methods below.
	 */
	private static final String urlOrdersGet = AppConstant.SERVIC_URL + "ordercenter/orderlist.ashx";
	private static final String urlMyFavorite = AppConstant.SERVIC_URL + "myfavorite/MyFavoriteList.ashx";
	private static final String urlMyFavoriteUpdate = AppConstant.SERVIC_URL + "myfavorite/MyFavoriteUpdate.ashx";
	private static final String urlMyInvoices = AppConstant.SERVIC_URL + "usercenter/invoiceheaderselect.ashx";
	private static final String urlMyInvoicesAdd = AppConstant.SERVIC_URL + "usercenter/invoiceheaderupdate.ashx";

	/**
	 * Registration, phone-existence check and saved-address endpoints. The history-address URL
	 * sits under a common path rather than the user-centre path.
	 */
	private static final String urlRegister = AppConstant.SERVIC_URL + "usercenter/GetUserPassword.ashx";
	private static final String urlCheckExists = AppConstant.SERVIC_URL + "usercenter/CheckCustomerPhoneUsed.ashx";
	private static final String urlUpdateUsefulAddress = AppConstant.SERVIC_URL + "usercenter/UpdateUsefulAddress.ashx";
	private static final String urlGetUsefulAddress = AppConstant.SERVIC_URL + "usercenter/GetUsefulAddress_New.ashx";
	private static final String urlDeleteUsefulAddress = AppConstant.SERVIC_URL + "usercenter/DeleteUsefulAddress.ashx";
	private static final String urlHistoryAddress = AppConstant.SERVIC_URL + "common/gethistoryaddress.ashx";
	private static final String urlDelInvoiceInfo = AppConstant.SERVIC_URL + "usercenter/invoiceheaderdelete.ashx";
	private static final String urlIdentity = AppConstant.SERVIC_URL + "usercenter/useridentitybinding.ashx";

	private static final String urlJudgeUserAddress = AppConstant.SERVIC_URL + "UserCenter/IsValidAddress.ashx";

	private static final String urlGetordersLogistics = AppConstant.SERVIC_URL + "OrderCenter/GetLogisticsInfo.ashx";

	private static final String urlGetInvoiceHeaderList = AppConstant.SERVIC_URL + "OrderCenter/GetInvoiceHeaderList.ashx";
	private static final String urlDeleteInvoiceHeader = AppConstant.SERVIC_URL + "OrderCenter/DeleteInvoiceHeader.ashx";

	/**
	 * Points endpoints. Four of the handlers below read their table through a nested DataSet
	 * object, while the gift-detail handler reads it straight from the data.
	 */
	private static final String urlGetCustomerPointExchangeList = AppConstant.SERVIC_URL + "UserCenter/GetCustomerPointExchangeList_ForApp.ashx";
	private static final String urlCustomerPointLogList = AppConstant.SERVIC_URL + "UserCenter/GetCustomerPointLogList.ashx";
	private static final String urlGetCustomerPointGiftList = AppConstant.SERVIC_URL + "UserCenter/GetCustomerPointGiftList.ashx";
	private static final String urlGetCustomerPointGiftDetail = AppConstant.SERVIC_URL + "UserCenter/GetCustomerPointGiftDetail.ashx";
	private static final String urlCustomerPointExchange = AppConstant.SERVIC_URL + "UserCenter/CustomerPointExchange.ashx";
	private static final String urlModifyMallUserInfo = AppConstant.SERVIC_URL + "UserCenter/ModifyMallUserInfo.ashx";
	private static final String urlGetCustomerYearBill = AppConstant.SERVIC_URL + "UserCenter/GetCustomerYearBill.ashx";


	/**
	 * Listener fields start null and are filled only by their setters. A request sent before its
	 * setter has run gets a reply that the null-checking handlers silently ignore.
	 */
	UserLoginCallBackListener CallBackListener = null;
	UserLoginCallBackListener CallBackListenerToken = null;

	UserInfoCallBackListener userInfoCallBackListener = null;
	UserResetPwdCallBackListener resetPwdCallBackListener = null;
	UserGetVerifyCodeCallBackListener getVerifyCodeCallBackListener = null;
	UserOrdersCallBackListener getOrdersCallbackListener = null;
	UserGetFavoritesCallBackListener favoriateCallBackListener = null;
	UserInvoicesInfoCallBackListener invoicesInfoCallBackListener = null;

	/**
	 * Several operations share the UserNoParamsCallBackListener type but keep separate fields, so
	 * a delete-address reply never reaches the favorite or invoice listener.
	 */
	UserNoParamsCallBackListener favoriateUpdateCallBackListener = null;
	UserNoParamsCallBackListener invoicesUpdateCallBackListener = null;

	UserGetPwdCallBackListener userGetPwdCallBackListener = null;
	UserCheckExistsCallBackListener userExistsCallBackListener = null;
	UserAddressListCallBackListener addOrUpdateAddressCallbackListener = null;
	UserNoParamsCallBackListener deleteAddressCallbackListener = null;
	UserAddressListPagerCallBackListener userAddressListCallBackListener = null;
	UserNoParamsCallBackListener delInvoiceInfoCallBackListener = null;
	UserAddressListCallBackListener userHistoryAddressListCallBackListener = null;
	UserNoParamsCallBackListener userIndentityCallBackListener = null;
	JudgeUserCallBackListener judgeUserCallBackListener = null;	//判断用户,地址是否在接送范围

	/**
	 * The only transport object. Every request method replaces its callback with
	 * setAjaxUtilCallBackListener just before calling post on it.
	 */
	AjaxUtil ajax = new AjaxUtilImpl();
	/**
	 * These points and logistics listeners have no initialiser, so as object fields they default
	 * to null until their setters run.
	 */
	OrdersLogistiCallBackListener ordersLogistiCallBackListener ;
	CustomerPointExchangeListCallBackListener customerPointExchangeListCallBackListener ;
	CustomerPointLogListCallBackListener customerPointLogListCallBackListener ;
	CustomerPointGiftListCallBackListener customerPointGiftListCallBackListener ;
	CustomerPointGiftDetailCallBackListener customerPointGiftDetailCallBackListener ;
	CustomerPointExchangeCallBackListener customerPointExchangeCallBackListener ;
	public UserServiceImpl() {

	}

	public void setCustomerPointExchangeCallBackListener(CustomerPointExchangeCallBackListener customerPointExchangeCallBackListener){
		this.customerPointExchangeCallBackListener = customerPointExchangeCallBackListener ;
	}

	public void setCustomerPointGiftDetailCallBackListener(CustomerPointGiftDetailCallBackListener customerPointGiftDetailCallBackListener){
		this.customerPointGiftDetailCallBackListener = customerPointGiftDetailCallBackListener ;
	}

	public void setCustomerPointGiftListCallBackListener(CustomerPointGiftListCallBackListener customerPointGiftListCallBackListener){
		this.customerPointGiftListCallBackListener = customerPointGiftListCallBackListener ;
	}

	public void setCustomerPointLogListCallBackListener(CustomerPointLogListCallBackListener customerPointLogListCallBackListener){
		this.customerPointLogListCallBackListener = customerPointLogListCallBackListener ;
	}

	@Override
	public void setUserInfoCallbackListener(UserInfoCallBackListener md) {
		userInfoCallBackListener = md;
	}

	@Override
	public void setLoginCallbackListener(UserLoginCallBackListener md) {
		CallBackListener = md;
	}
	@Override
	public void setLoginCallbackListener4Token(UserLoginCallBackListener md) {
		CallBackListenerToken = md;
	}
	@Override
	public void setjudgeUser(JudgeUserCallBackListener md) {
		judgeUserCallBackListener = md;
	}

	@Override
	public void setResetPwdCallbackListener(UserResetPwdCallBackListener md) {
		resetPwdCallBackListener = md;
	}

	@Override
	public void setGetVerifyCodeCallbackListener(UserGetVerifyCodeCallBackListener md) {
		getVerifyCodeCallBackListener = md;
	}

	@Override
	public void setOrdersCallbackListener(UserOrdersCallBackListener md) {
		getOrdersCallbackListener = md;
	}

	@Override
	public void setFavoriteCallbackListener(UserGetFavoritesCallBackListener md) {
		favoriateCallBackListener = md;
	}

	@Override
	public void setInvoicesInfoCallbackListener(UserInvoicesInfoCallBackListener md) {
		invoicesInfoCallBackListener = md;

	}

	@Override
	public void setDelFavoriteCallBackListener(UserNoParamsCallBackListener md) {
		favoriateUpdateCallBackListener = md;

	}

	@Override
	public void setAddInvoicesInfoCallBackListener(UserNoParamsCallBackListener md) {
		invoicesUpdateCallBackListener = md;

	}

	/**
	 * Logs in with the user's phone, password or verification code and login type, and reports the
	 * first user row to CallBackListenerToken.
	 */
	@Override
	public void loginToken(final UserVO user) {

		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				// The null check sits inside the handler, so the listener field is read when the
				// reply arrives. A setter called after the request but before the reply still
				// takes effect.
				if(CallBackListenerToken != null){
					try{
						ResultBusinessVO<UserVO> re = new ResultBusinessVO<UserVO>();
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());

						// Success here is decided by result.isSuccess(). The password login below
						// tests specific code values instead.
						if (result.isSuccess()) {
							JsonObject jo = result.getData();
							// The user comes from the first element of the Table array in the
							// data. An empty array or a missing Table makes get(0) or jo.get
							// throw, and that exception is caught below and sent to OnFailure.
							UserVO userVo = AppConstant.GSON.fromJson(jo.get("Table").getAsJsonArray().get(0), new TypeToken<UserVO>() { }.getType());
							re.setData(userVo);
							CallBackListenerToken.OnSuccess(re);
						} else {
							// A non-success reply is still delivered through OnSuccess with null
							// data and the server's code and message. Listeners must therefore
							// check the code, not only which callback fired.
							re.setData(null);
							CallBackListenerToken.OnSuccess(re);
						}
					}catch(Exception e){
						// This catch also covers exceptions thrown by the listener's own
						// OnSuccess. A listener that fails while handling a good reply is then
						// called a second time, through OnFailure.
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						CallBackListenerToken.OnFailure(new ServiceException(errorVo));
					}
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(CallBackListenerToken != null){
					CallBackListenerToken.OnFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// CorporationID is always sent as 1. User fields pass through String.valueOf, so a null
		// object getter sends the text "null" rather than an empty value.
		list.add(new BasicNameValuePair("CorporationID", String.valueOf(1)));
		list.add(new BasicNameValuePair("MobilePhone", String.valueOf(user.getMobilePhone())));
		list.add(new BasicNameValuePair("UserPass", String.valueOf(user.getUserPsw())));
		list.add(new BasicNameValuePair("VerificationCode", String.valueOf(user.getVerificationCode())));
		list.add(new BasicNameValuePair("LoginType", String.valueOf(user.getLoginType())));
		// The client alias and OS version fall back to an empty string when AppStatic has none,
		// unlike the user fields above.
		list.add(new BasicNameValuePair("ClientAlias", AppStatic.getClientAlias() == null ? "" : AppStatic.getClientAlias()));
		list.add(new BasicNameValuePair("OSVersion", AppStatic.getOSVersion() == null ? "" : AppStatic.getOSVersion()));

		// The token request sends the same fields as the password login except ClientModel and
		// ClientManufacturer.
		ajax.post(urlLoginToken, list);
	}
	@Override
	public void login(final UserVO user) {

		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(CallBackListener != null){
					try{
						ResultBusinessVO<UserVO> re = new ResultBusinessVO<UserVO>();
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());

						// Only codes 1 and 2 carry a user row. Any other code, including other
						// success codes, is passed on as OnSuccess with null data.
						if (result.getCode() == 1 || result.getCode() == 2) {
							JsonObject jo = result.getData();
							UserVO userVo = AppConstant.GSON.fromJson(jo.get("Table").getAsJsonArray().get(0), new TypeToken<UserVO>() { }.getType());
							re.setData(userVo);
							// The listener is notified before the device report runs. If building
							// or sending the report throws, the catch below calls OnFailure after
							// OnSuccess has already been delivered.
							CallBackListener.OnSuccess(re);

							//如果设备是 Emulator.Brandon 那么就报告给服务器一下
							reportBrandonDevice(userVo);

						} else {
							re.setData(null);
							CallBackListener.OnSuccess(re);
						}
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						CallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(CallBackListener != null){
					CallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("CorporationID", String.valueOf(1)));
		list.add(new BasicNameValuePair("MobilePhone", String.valueOf(user.getMobilePhone())));
		list.add(new BasicNameValuePair("UserPass", String.valueOf(user.getUserPsw())));
		list.add(new BasicNameValuePair("VerificationCode", String.valueOf(user.getVerificationCode())));
		list.add(new BasicNameValuePair("LoginType", String.valueOf(user.getLoginType())));
		list.add(new BasicNameValuePair("ClientAlias", AppStatic.getClientAlias() == null ? "" : AppStatic.getClientAlias()));
		list.add(new BasicNameValuePair("ClientModel", AppStatic.getClientModel() == null ? "" : AppStatic.getClientModel()));
		list.add(new BasicNameValuePair("ClientManufacturer", AppStatic.getClientManufacture() == null ? "" : AppStatic.getClientManufacture()));
		list.add(new BasicNameValuePair("OSVersion", AppStatic.getOSVersion() == null ? "" : AppStatic.getOSVersion()));

		ajax.post(urlLogin, list);
	}

	/**
	 * 如果设备是 Emulator.Brandon 那么就报告给服务器一下
	 * @param user
	 */
	private void reportBrandonDevice(final UserVO user){
		//如果设备是 Emulator.Brandon 那么就报告给服务器一下
		if (AppStatic.isIsEmulator() || AppStatic.emulatorLike.length() > 0) {
			// Runs only when AppStatic flags the device as an emulator or emulatorLike holds some
			// reason text. emulatorLike must not be null here, because length() is called on it
			// directly.
			ExceptionVO exceptionVo = new ExceptionVO();
			// The server name is found by looking up the current base URL among the
			// AppConstant.Urls values. When no value matches, the report says unknown instead of
			// failing.
			AppConstant.Urls urls = AppConstant.Urls.fromTypeName(AppConstant.SERVIC_URL);
			// The message packs the emulator reason, server name, channel metadata, web URL,
			// device id, OS version and device details into one formatted string, one item per
			// line after the reason.
			exceptionVo.setErrorMessage(String.format("Brandon Device reason：%s\n\nServer：%s\nChannel：%s\nWebUrl：%s\ndevice_id：%s\nandroid：%s\n%s",
					AppStatic.emulatorLike, (urls == null ? "unknown" : urls.name()), ToolsUtil.getAppMetaDataString(MallApplication.mInstance, "UMENG_CHANNEL", "unknown")
					, AppConstant.getWebUrl4SERVICURL(), AppConstant.device_id, AppStatic.getOSVersion(), DeviceUtil.getDeviceInfo(MallApplication.mInstance)));
			exceptionVo.setSdkVersion(String.valueOf(AppStatic.getSDKVersionNumber()));
			// The report is tied to the customer who just logged in, taken from the parsed user
			// row.
			exceptionVo.setCustomerID(user.getCustomerID());
			exceptionVo.setPlatform("android");
			exceptionVo.setPlatformmodel("Brandon");
			exceptionVo.setAppVersion(AppStatic.getAppVersion(MallApplication.mInstance));
			// The mall id is filled only when a city is selected. Otherwise that field stays at
			// whatever ExceptionVO holds by default.
			if (AppStatic.getCity() != null) {
				exceptionVo.setMallID(AppStatic.getCity().getMallid());
			}
			// A fresh ExceptionServiceImpl sends the report, so this upload does not replace the
			// listener on the shared ajax object.
			new ExceptionServiceImpl().commit(exceptionVo);
		}
	}

	@Override
	public void getUserInfo(long userID) {
		// Uses the shared UserCallBackListener class, so the reply goes to
		// userInfoCallBackListener. The activation request below uses the same class and reports
		// to the same listener.
		ajax.setAjaxUtilCallBackListener(new UserCallBackListener());
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("UserID", String.valueOf(userID)));
		ajax.post(urlGetUserInfo, list);

	}

	/**
	 * Resets the password for a phone using a verification code. The result's Boolean data is just
	 * the reply's success flag, and no payload is parsed.
	 */
	@Override
	public void resetPwd(String phone, String password, long verifyCode) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if(resetPwdCallBackListener != null){
					try{
						ResultBusinessVO<Boolean> re = new ResultBusinessVO<Boolean>();
						re.setCode(result.getCode());
						re.setData(result.isSuccess());
						re.setMsg(result.getMessage());
						resetPwdCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						resetPwdCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(resetPwdCallBackListener != null){
					resetPwdCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Parameter names are lower camel case here, while login uses MobilePhone and UserPass.
		// The server expects each endpoint's own spelling.
		list.add(new BasicNameValuePair("mobilePhone", String.valueOf(phone)));
		list.add(new BasicNameValuePair("password", String.valueOf(password)));
		list.add(new BasicNameValuePair("verificationCode", String.valueOf(verifyCode)));
		ajax.post(urlForgot, list);
	}

	@Override
	public void activeUser(String phone, String password, long verifyCode) {
		// Activation shares the user-info reply handling, so a caller waiting for activation must
		// have set the user-info listener, not a login listener.
		ajax.setAjaxUtilCallBackListener(new UserCallBackListener());
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("mobilePhone", String.valueOf(phone)));
		list.add(new BasicNameValuePair("password", String.valueOf(password)));
		list.add(new BasicNameValuePair("verificationCode", String.valueOf(verifyCode)));
		ajax.post(urlActiveUser, list);
	}

	@Override
	public void getVerifyCode(long branchID, String phone, String sourceCode) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if(getVerifyCodeCallBackListener != null){

					// The result shell is built outside the try, so code and message are set even
					// when reading Code fails.
					ResultBusinessVO<String> re = new ResultBusinessVO<String>();
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					try {
						// The string data is the Code field of the reply. If the data or that
						// field is missing, the NullPointerException is caught and reported as a
						// CommonException failure.
						String code = result.getData().get("Code").getAsString();
						re.setData(code);
						getVerifyCodeCallBackListener.OnSuccess(re);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						getVerifyCodeCallBackListener.OnFailure(new ServiceException(errorVo));

					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(getVerifyCodeCallBackListener != null){
					getVerifyCodeCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("branchID", String.valueOf(branchID)));
		list.add(new BasicNameValuePair("phone", String.valueOf(phone)));
		list.add(new BasicNameValuePair("sourceCode", String.valueOf(sourceCode)));
		ajax.post(urlVerifyCodeGet, list);
	}

	/**
	 * Newer verification-code request carrying a verify key, verify code and verify version as
	 * well. It reports to the same listener as getVerifyCode.
	 */
	public void getVerifyCodeNew(String verifyKey, String verifyCode, long branchID, String phone, String sourceCode, String verifyVer) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				// No payload is read, so the data of the result is always null here, and the
				// caller sees only the code and message.
				if(getVerifyCodeCallBackListener != null){
					ResultBusinessVO<String> re = new ResultBusinessVO<String>();
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					getVerifyCodeCallBackListener.OnSuccess(re);
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(getVerifyCodeCallBackListener != null){
					getVerifyCodeCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("VerifyKey", String.valueOf(verifyKey)));
		list.add(new BasicNameValuePair("VerifyCode", String.valueOf(verifyCode)));
		list.add(new BasicNameValuePair("branchID", String.valueOf(branchID)));
		list.add(new BasicNameValuePair("phone", String.valueOf(phone)));
		list.add(new BasicNameValuePair("sourceCode", String.valueOf(sourceCode)));
		list.add(new BasicNameValuePair("VerifyVer", String.valueOf(verifyVer)));
		ajax.post(urlVerifyCodeGetNew, list);
	}

	@Override
	public void getUserAddressInfo() {

	}

	/**
	 * Fetches the order list. The entire data object, not a Table array, is mapped onto
	 * OrderItemListPagerVO.
	 */
	@Override
	public void getOrders(String filter) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(getOrdersCallbackListener != null){
					try{
						ResultBusinessVO<OrderItemListPagerVO> re = new ResultBusinessVO<OrderItemListPagerVO>();
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<OrderItemListPagerVO>() {
						}.getType();
						OrderItemListPagerVO myOrderList = AppConstant.GSON.fromJson(jo, type);
						re.setData(myOrderList);
						getOrdersCallbackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						getOrdersCallbackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(getOrdersCallbackListener != null){
					getOrdersCallbackListener.OnFailure(e);
				}
			}
		});

		// The order request is posted with an empty parameter list.
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		ajax.post(urlOrdersGet, list);
	}

	@Override
	public void getFavorites(long pageSize, long pageIndex, long pageCount) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(favoriateCallBackListener != null){
					try{
						ResultBusinessVO<MyFavoriteListPagerVO> re = new ResultBusinessVO<MyFavoriteListPagerVO>();
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<MyFavoriteListPagerVO>() {
						}.getType();
						MyFavoriteListPagerVO myFavjp = AppConstant.GSON.fromJson(jo, type);

						re.setData(myFavjp);
						favoriateCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("CommonException");
						favoriateCallBackListener.OnFailure(new ServiceException(errorVo));

					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(favoriateCallBackListener != null){
					favoriateCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		// Parameter keys are sent exactly as written: pageSize and pageIndex in lower camel case,
		// PageCount capitalised.
		list.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		list.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		list.add(new BasicNameValuePair("PageCount", String.valueOf(pageCount)));

		ajax.post(urlMyFavorite, list);
	}

	@Override
	public void delFavorites(long ID, long productVariantID) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(favoriateUpdateCallBackListener != null){
					ResultBusinessVO<Boolean> re = new ResultBusinessVO<Boolean>();
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					try {
						// The flag is the result's own success state; data is not read.
						boolean flag = result.isSuccess();
						re.setData(flag);
						favoriateUpdateCallBackListener.OnSuccess(re);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						// Errors here are labelled ServiceException, while the login and profile
						// handlers label theirs CommonException. Listeners that branch on the type
						// string see different labels per operation.
						errorVo.setExceptiontype("ServiceException");
						favoriateUpdateCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(favoriateUpdateCallBackListener != null){
					favoriateUpdateCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		// Identifies the favorite both by its own id and by the product variant id.
		list.add(new BasicNameValuePair("favoriteID", String.valueOf(ID)));
		list.add(new BasicNameValuePair("productvariantID", String.valueOf(productVariantID)));

		ajax.post(urlMyFavoriteUpdate, list);
	}

	@Override
	public void getInvoicesInfo() {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				// The result is built before the listener check, so this work is done even when no
				// listener is set.
				ResultBusinessVO<List<InvoicesVO>> re = new ResultBusinessVO<List<InvoicesVO>>();
				re.setCode(result.getCode());
				re.setMsg(result.getMessage());
				if(invoicesInfoCallBackListener != null){
					try {
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<List<InvoicesVO>>() {
						}.getType();
						// A missing Table makes Gson return null, which is passed on as null data,
						// rather than throwing.
						List<InvoicesVO> invoices = AppConstant.GSON.fromJson(jo.get("Table"), type);
						re.setData(invoices);
						invoicesInfoCallBackListener.OnSuccess(re);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						invoicesInfoCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(invoicesInfoCallBackListener != null){
					invoicesInfoCallBackListener.OnFailure(e);
				}
			}
		});
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		ajax.post(urlMyInvoices, list);
	}

	@Override
	public void AddInvoicesInfo(String invoiceHead, long orderID) {
		// NoParamsCallBackListener stores the listener value present at this moment. A setter
		// called after this line does not change where this reply goes.
		ajax.setAjaxUtilCallBackListener(new NoParamsCallBackListener(invoicesUpdateCallBackListener));

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		// Only the header text is sent to the update endpoint.
		list.add(new BasicNameValuePair("InvoiceHeader", String.valueOf(invoiceHead)));

		ajax.post(urlMyInvoicesAdd, list);
	}

	@Override
	public void setUserRegisterCallBackListener(UserGetPwdCallBackListener ur) {
		userGetPwdCallBackListener = ur;
	}

	@Override
	public void registerUser(UserVO item, String password) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				ResultBusinessVO<UserGetPwdVo> re = new ResultBusinessVO<UserGetPwdVo>();
				re.setCode(result.getCode());
				re.setMsg(result.getMessage());
				JsonObject jo = result.getData();

				// The whole data object is mapped onto UserGetPwdVo by class, with no Table
				// lookup.
				UserGetPwdVo userGetPwd = AppConstant.GSON.fromJson(jo, UserGetPwdVo.class);
				re.setData(userGetPwd);
				userGetPwdCallBackListener.OnSuccess(re);
			}

			@Override
			public void onFailure(ServiceException e) {
				// The incoming exception is replaced by a new ServiceException with the
				// CommonException label. Only its message survives into the ErrorVO.
				ErrorVO errorVo = new ErrorVO() ;
				errorVo.setErrormessage(e.getMessage());
				errorVo.setExceptiontype("CommonException");
				userGetPwdCallBackListener.OnFailure(new ServiceException(errorVo));

			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("registersource", "AndroidApp"));
		list.add(new BasicNameValuePair("UserPass", item.getUserPsw()));
		// These values are added as the getters return them, without String.valueOf, unlike the
		// login requests.
		list.add(new BasicNameValuePair("MobilePhone", item.getMobilePhone()));
		list.add(new BasicNameValuePair("VerifyCode", item.getVerifyCode()));

		ajax.post(urlRegister, list);
	}

	@Override
	public void setUserExistsCallBackListener(UserCheckExistsCallBackListener ue) {
		userExistsCallBackListener = ue;
	}

	@Override
	public void checkExists(long phone, final int requestCode) {

		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				if(userExistsCallBackListener != null){
					try{
						ResultBusinessVO<Integer> re = new ResultBusinessVO<Integer>();
						re.setCode(result.getCode());
						// The data is the caller's own requestCode, not anything from the server.
						// One listener can serve several checks and tell them apart, for example 1
						// for registration and 2 for password reset. The answer itself is in the
						// code.
						re.setData(requestCode);
						re.setMsg(result.getMsg());
						userExistsCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						userExistsCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(userExistsCallBackListener != null){
					userExistsCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("phone", String.valueOf(phone)));
		ajax.post(urlCheckExists, list);
	}

	@Override
	public void setAddOrUpdateAddressCallbackListener(UserAddressListCallBackListener im) {
		addOrUpdateAddressCallbackListener = im;
	}

	@Override
	public void setDeleteAddressCallbackListener(UserNoParamsCallBackListener dd) {
		deleteAddressCallbackListener = dd;
	}

	@Override
	public void setGetAddressListCallbackListener(UserAddressListPagerCallBackListener ua) {
		userAddressListCallBackListener = ua;
	}

	@Override
	public void addOrUpdateAddress(CustomerAddressVO item, boolean isChecked, final boolean isSelect) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(addOrUpdateAddressCallbackListener != null){
					try{
						ResultBusinessVO<List<CustomerAddressVO>> re = new ResultBusinessVO<List<CustomerAddressVO>>();
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());
						// With isSelect false the data stays null and only the code and message
						// are delivered. isSelect is final so this handler can read it after the
						// method returns.
						if(isSelect){
							JsonObject jo = result.getData();
							java.lang.reflect.Type type = new TypeToken<List<CustomerAddressVO>>() {
							}.getType();
							List<CustomerAddressVO> addresss = AppConstant.GSON.fromJson(jo.get("Table"), type);
							re.setData(addresss);
						}
						addOrUpdateAddressCallbackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						addOrUpdateAddressCallbackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(addOrUpdateAddressCallbackListener != null){
					addOrUpdateAddressCallbackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("customerName", String.valueOf(item.getCustomerName())));
		list.add(new BasicNameValuePair("customerPhone", String.valueOf(item.getCustomerPhone())));
		// The address's own ID is sent as UsefulAddressesID, which the server can use to tell an
		// edit from a new address.
		list.add(new BasicNameValuePair("UsefulAddressesID", String.valueOf(item.getID())));
		list.add(new BasicNameValuePair("CityCode", String.valueOf(item.getCityCode())));
		list.add(new BasicNameValuePair("UserID", String.valueOf(item.getUserID())));
		list.add(new BasicNameValuePair("isChecked", String.valueOf(isChecked)));
		list.add(new BasicNameValuePair("isSelect", String.valueOf(isSelect)));
		list.add(new BasicNameValuePair("AddressAdditionalInfo", String.valueOf(item.getAddressAdditionalInfo())));
		list.add(new BasicNameValuePair("longitude", String.valueOf(item.getLongitude())));//经度
		list.add(new BasicNameValuePair("latitude", String.valueOf(item.getLatitude())));//纬度
		list.add(new BasicNameValuePair("address", String.valueOf(item.getAddress())));
		list.add(new BasicNameValuePair("addressHeader", String.valueOf(item.getAddressHeader())));//地址 "XXX大厦"
		// The tag is added without String.valueOf, so a null tag is passed to the pair as null
		// rather than the text "null".
		list.add(new BasicNameValuePair("Tag", item.getTag()));
		ajax.post(urlUpdateUsefulAddress, list);
	}

	@Override
	public void deleteAddress(String ids) {
		ajax.setAjaxUtilCallBackListener(new NoParamsCallBackListener(deleteAddressCallbackListener));
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The ids string is sent unchanged in one IDs parameter, so several addresses can go in
		// one request if the caller joins them.
		list.add(new BasicNameValuePair("IDs", String.valueOf(ids)));
		ajax.post(urlDeleteUsefulAddress, list);
	}

	@Override
	public void getAddressList(int pageIndex, int pageSize, int addressType) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				ResultBusinessVO<CustomerAddressListPagerVO> re = new ResultBusinessVO<CustomerAddressListPagerVO>();
				re.setCode(result.getCode());
				re.setMsg(result.getMessage());
				if(userAddressListCallBackListener != null){
					try{
						JsonObject jo = result.getData();
						java.lang.reflect.Type typeToken = new TypeToken<CustomerAddressListPagerVO>() {
						}.getType();
						CustomerAddressListPagerVO addresslp = AppConstant.GSON.fromJson(jo, typeToken);
						re.setData(addresslp);
						userAddressListCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						userAddressListCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(userAddressListCallBackListener != null){
					userAddressListCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
		list.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		// these address types ask for all addresses
		switch (addressType) {
			// For example, addressType 2220 adds isall=1 after pageIndex and pageSize, while any
			// other value, such as 10, sends only the two paging parameters.
			case 20:
			case 2220:
			case 2222:
				list.add(new BasicNameValuePair("isall", "1"));
				break;
			default:
				break;
		}
		ajax.post(urlGetUsefulAddress, list);
	}

	@Override
	public void getHistoryAddressList(long cityCode) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

			@Override
			public void onSuccess(ResultVO result) {
				ResultBusinessVO<List<CustomerAddressVO>> re = new ResultBusinessVO<List<CustomerAddressVO>>();
				re.setCode(result.getCode());
				re.setMsg(result.getMessage());
				if(userHistoryAddressListCallBackListener != null){
					try {
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<List<CustomerAddressVO>>() {
						}.getType();
						List<CustomerAddressVO> addresss = AppConstant.GSON.fromJson(jo.get("Table"), type);
						re.setData(addresss);
						userHistoryAddressListCallBackListener.OnSuccess(re);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						userHistoryAddressListCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(userHistoryAddressListCallBackListener != null){
					userHistoryAddressListCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cityCode", String.valueOf(cityCode)));
		ajax.post(urlHistoryAddress, list);
	}

	@Override
	public void setUserHistoryAddressListCallBackListener(UserAddressListCallBackListener ua) {
		this.userHistoryAddressListCallBackListener = ua;
	}

	@Override
	public void DelInvoicesInfo(long customerInvoiceheaderID) {

		// The delete-invoice listener is captured now by the wrapper, so it must be set before
		// this call.
		ajax.setAjaxUtilCallBackListener(new NoParamsCallBackListener(delInvoiceInfoCallBackListener));

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("customerInvoiceheaderID", String.valueOf(customerInvoiceheaderID)));
		ajax.post(urlDelInvoiceInfo, list);
	}

	@Override
	public void setDelInvoicesInfoCallbackListener(UserNoParamsCallBackListener di) {
		this.delInvoiceInfoCallBackListener = di;
	}

	@Override
	public void setUserIndentityCallBackListener(UserNoParamsCallBackListener ui) {
		this.userIndentityCallBackListener = ui;
	}

	@Override
	public void userIdentityBind(String openID, String clientID) {
		// Binds an outside identity to the account. The reply's success flag arrives as Boolean
		// data through the captured listener.
		ajax.setAjaxUtilCallBackListener(new NoParamsCallBackListener(userIndentityCallBackListener));

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// openID is sent as identity and clientID as platform.
		list.add(new BasicNameValuePair("identity", openID));
		list.add(new BasicNameValuePair("platform", clientID));
		ajax.post(urlIdentity, list);
	}

	/**
	 * Turns a success-or-failure reply into a Boolean result for the UserNoParamsCallBackListener
	 * operations. Unlike the anonymous handlers, it holds its listener from construction instead
	 * of reading a field when the reply arrives.
	 */
	public class NoParamsCallBackListener implements AjaxUtilCallBackListener {
		UserNoParamsCallBackListener callbacklistener = null;
		NoParamsCallBackListener(UserNoParamsCallBackListener callbacklistener){
			this.callbacklistener = callbacklistener;
		}

		@Override
		public void onSuccess(ResultVO result) {
			if(callbacklistener != null){
				try{
					ResultBusinessVO<Boolean> re = new ResultBusinessVO<Boolean>();
					re.setCode(result.getCode());
					// The data is just the reply's success flag, and the message comes from
					// getMsg.
					re.setData(result.isSuccess());
					re.setMsg(result.getMsg());
					callbacklistener.OnSuccess(re);

				}catch(Exception e){
					e.printStackTrace();
					ErrorVO errorVo = new ErrorVO() ;
					errorVo.setErrormessage(e.getMessage());
					errorVo.setExceptiontype("ServiceException");
					callbacklistener.OnFailure(new ServiceException(errorVo));
				}
			}
		}

		@Override
		public void onFailure(ServiceException e) {
			if(callbacklistener != null){
				callbacklistener.OnFailure(e);
			}
		}
	}

	@Override
	public void judgeUserAddress(CustomerAddressVO item) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(judgeUserCallBackListener != null){
					try{
						ResultBusinessVO<JudgeUserVo> re = new ResultBusinessVO<JudgeUserVo>();
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<JudgeUserVo>() {
						}.getType();
						// The parse comes before code and message are set, so a parse error gives
						// OnFailure with none of the server's code or message.
						JudgeUserVo jp = AppConstant.GSON.fromJson(jo, type);
						re.setData(jp);
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());
						judgeUserCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						judgeUserCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(judgeUserCallBackListener != null){
					judgeUserCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("cityCode", String.valueOf(item.getCityCode())));
		list.add(new BasicNameValuePair("longitude", String.valueOf(item.getLongitude())));
		list.add(new BasicNameValuePair("latitude", String.valueOf(item.getLatitude())));

		ajax.post(urlJudgeUserAddress, list);

	}

	@Override
	public void perfectUserData(UserVO item) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(judgeUserCallBackListener != null){
					try{
						ResultBusinessVO<JudgeUserVo> re = new ResultBusinessVO<JudgeUserVo>();
						JsonObject jo = result.getData();
						java.lang.reflect.Type type = new TypeToken<JudgeUserVo>() {
						}.getType();
						JudgeUserVo jp = AppConstant.GSON.fromJson(jo, type);
						re.setData(jp);
						re.setCode(result.getCode());
						re.setMsg(result.getMessage());
						judgeUserCallBackListener.OnSuccess(re);
					}catch(Exception e){
						e.printStackTrace();
						ErrorVO errorVo = new ErrorVO() ;
						errorVo.setErrormessage(e.getMessage());
						errorVo.setExceptiontype("ServiceException");
						judgeUserCallBackListener.OnFailure(new ServiceException(errorVo));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(judgeUserCallBackListener != null){
					judgeUserCallBackListener.OnFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("name", String.valueOf(item.getName())));
		list.add(new BasicNameValuePair("birthday", String.valueOf(item.getBirthday())));
		list.add(new BasicNameValuePair("sexID", String.valueOf(item.getSexID())));
		ajax.post(urlModifyMallUserInfo, list);
	}

	/**
	 * Inner class, so it reads the outer userInfoCallBackListener each time a reply arrives. It
	 * serves both getUserInfo and activeUser.
	 */
	public class UserCallBackListener implements AjaxUtilCallBackListener {

		@Override
		public void onSuccess(ResultVO result) {
			if(userInfoCallBackListener != null){
				try{
					ResultBusinessVO<UserVO> re = new ResultBusinessVO<UserVO>();
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					if (result.isSuccess()) {
						JsonObject jo = result.getData();

						// An empty Table array yields OnSuccess with null data. The login handlers
						// throw in that case and report failure instead.
						if ( jo.get("Table").getAsJsonArray().size() > 0 ) {
							UserVO user = AppConstant.GSON.fromJson(jo.get("Table").getAsJsonArray().get(0), new TypeToken<UserVO>() { }.getType());
							re.setData(user);
							userInfoCallBackListener.OnSuccess(re);
						} else {
							re.setData(null);
							userInfoCallBackListener.OnSuccess(re);
						}
					} else {
						re.setData(null);
						userInfoCallBackListener.OnSuccess(re);
					}
				}catch(Exception e){
					e.printStackTrace();
					ErrorVO errorVo = new ErrorVO() ;
					errorVo.setErrormessage(e.getMessage());
					errorVo.setExceptiontype("CommonException");
					userInfoCallBackListener.OnFailure(new ServiceException(errorVo));
				}
			}
		}

		@Override
		public void onFailure(ServiceException e) {
			if(userInfoCallBackListener != null){
				userInfoCallBackListener.OnFailure(e);
			}
		}
	}

	@Override
	public void setOrdersLogistiCallBackListener(OrdersLogistiCallBackListener odl) {
		this.ordersLogistiCallBackListener = odl;
	}
	@Override
	public void getoRdersLogistics(String OrderCode) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(ordersLogistiCallBackListener != null){
					// The data is turned back into a string and parsed with JsonUtils, not Gson.
					// With no try block, a parse error propagates out of onSuccess instead of
					// reaching OnFailure.
					OrderSendingState orderSendingState = JsonUtils.jsonToObject(result.getData().toString(), OrderSendingState.class);
					ordersLogistiCallBackListener.OnSuccess(orderSendingState.getTable(), orderSendingState.getTable1());
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				ordersLogistiCallBackListener.OnFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("OrderCode", OrderCode));
		ajax.post(urlGetordersLogistics, list);
	}
	public void setCustomerPointExchangeListCallBackListener(CustomerPointExchangeListCallBackListener odl) {
		this.customerPointExchangeListCallBackListener = odl;
	}
	/**
	 * Loads one page of point exchange records. Like the other points list handlers, it has no try
	 * block, so parse errors are not turned into OnFailure calls.
	 */
	public void getCustomerPointExchangeList(int pageIndex,int pageSize) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(customerPointExchangeListCallBackListener != null){
					JsonObject jsonObject = result.getData() ;
					ResultBusinessVO<List<CostomerPointExchangeRecordVO>> re = new ResultBusinessVO<List<CostomerPointExchangeRecordVO>>();

					java.lang.reflect.Type type = new TypeToken<List<CostomerPointExchangeRecordVO>>() {
					}.getType();
					// These lists sit one level deeper than elsewhere: the reply data must look
					// like {"DataSet":{"Table":[...]}}. A missing DataSet makes getAsJsonObject
					// throw.
					JsonElement jsonElement = jsonObject.get("DataSet");
					List<CostomerPointExchangeRecordVO> list = AppConstant.GSON.fromJson(jsonElement.getAsJsonObject().get("Table"), type);
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					re.setData(list);
					customerPointExchangeListCallBackListener.onSuccess(re);
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(customerPointExchangeListCallBackListener != null){
					customerPointExchangeListCallBackListener.onFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Points endpoints take lower-case pageindex and pagesize. The ints are turned into text
		// by string concatenation.
		list.add(new BasicNameValuePair("pageindex", ""+pageIndex));
		list.add(new BasicNameValuePair("pagesize", ""+pageSize));
		ajax.post(urlGetCustomerPointExchangeList, list);
	}


	/**
	 * Loads one page of the customer's points log, read from the same DataSet then Table nesting
	 * as the exchange records.
	 */
	public void getCustomerPointLogList(int pageindex,int pagesize) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(customerPointLogListCallBackListener != null){
					JsonObject jsonObject = result.getData() ;
					ResultBusinessVO<List<CustomerPointLogVO>> re = new ResultBusinessVO<List<CustomerPointLogVO>>();

					java.lang.reflect.Type type = new TypeToken<List<CustomerPointLogVO>>() {
					}.getType();
					JsonElement jsonElement = jsonObject.get("DataSet");
					List<CustomerPointLogVO> list = AppConstant.GSON.fromJson(jsonElement.getAsJsonObject().get("Table"), type);
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					re.setData(list);
					customerPointLogListCallBackListener.onSuccess(re);
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(customerPointLogListCallBackListener != null){
					customerPointLogListCallBackListener.onFailure(e);
				}
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("pageindex", ""+pageindex));
		list.add(new BasicNameValuePair("pagesize", ""+pagesize));
		ajax.post(urlCustomerPointLogList, list);
	}

	/**
	 * Loads one page of gifts that can be bought with points, filtered by gifttype. The list is
	 * read from DataSet then Table.
	 */
	public void getCustomerPointGiftList(int gifttype,int pageindex, int pagesize) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(customerPointGiftListCallBackListener != null){
					JsonObject jsonObject = result.getData() ;
					ResultBusinessVO<List<CustomerPointGiftVO>> re = new ResultBusinessVO<List<CustomerPointGiftVO>>();

					java.lang.reflect.Type type = new TypeToken<List<CustomerPointGiftVO>>() {
					}.getType();
					JsonElement jsonElement = jsonObject.get("DataSet");
					List<CustomerPointGiftVO> list = AppConstant.GSON.fromJson(jsonElement.getAsJsonObject().get("Table"), type);
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					re.setData(list);
					customerPointGiftListCallBackListener.onSuccess(re);
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				customerPointGiftListCallBackListener.onFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("gifttype", ""+gifttype));
		list.add(new BasicNameValuePair("pageindex", ""+pageindex));
		list.add(new BasicNameValuePair("pagesize", ""+pagesize));
		ajax.post(urlGetCustomerPointGiftList, list);
	}


	/**
	 * Loads one gift's detail rows. Here Table sits directly under the reply data, with no DataSet
	 * level, so this parsing cannot be shared with the list handlers above.
	 */
	public void getCustomerPointGiftDetail(int giftid) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(customerPointGiftDetailCallBackListener != null){
					JsonObject jsonObject = result.getData() ;
					ResultBusinessVO<List<PointGiftDetailVO>> re = new ResultBusinessVO<List<PointGiftDetailVO>>();

					java.lang.reflect.Type type = new TypeToken<List<PointGiftDetailVO>>() {
					}.getType();
					List<PointGiftDetailVO> list = AppConstant.GSON.fromJson(jsonObject.get("Table"), type);
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					re.setData(list);
					customerPointGiftDetailCallBackListener.onSuccess(re);
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				customerPointGiftDetailCallBackListener.onFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("giftid", ""+giftid));
		ajax.post(urlGetCustomerPointGiftDetail, list);
	}



	/**
	 * Exchanges points for a gift, sending quantity, contact details, a to-store flag, a delivery
	 * department and coordinates. The reply's Count field is passed to the listener as Long data.
	 */
	public void getCustomerPointExchange(int giftid,int ExchangeAmount,
										 String CustomerPhone,
										 String CustomerName,
										 String CustomerAddress,
										 int IsToStore,
										 long DeliveryDepartmentID,
										 String Latitude,
										 String Longitude) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(customerPointExchangeCallBackListener != null){
					ResultBusinessVO<Long> re = new ResultBusinessVO<Long>();

					JsonObject jsonObject = result.getData() ;
					java.lang.reflect.Type type = new TypeToken<Long>() {
					}.getType();
					// Gson reads the Count element as a Long. A missing Count gives null data
					// rather than an exception.
					Long id = (Long)AppConstant.GSON.fromJson(jsonObject.get("Count"), type);
					re.setData(id);
					re.setCode(result.getCode());
					re.setMsg(result.getMessage());
					customerPointExchangeCallBackListener.onSuccess(re);
				}
			}
			@Override
			public void onFailure(ServiceException e) {
				if(customerPointExchangeCallBackListener != null){
					customerPointExchangeCallBackListener.onFailure(e);
				}
			}
		});

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("giftid", ""+giftid));
		list.add(new BasicNameValuePair("ExchangeAmount", ""+ExchangeAmount));
		list.add(new BasicNameValuePair("CustomerPhone", CustomerPhone));
		list.add(new BasicNameValuePair("CustomerName", CustomerName));
		list.add(new BasicNameValuePair("CustomerAddress", CustomerAddress));
		// IsToStore and DeliveryDepartmentID are sent as plain numbers. Latitude and Longitude go
		// as the caller's strings unchanged.
		list.add(new BasicNameValuePair("IsToStore", ""+IsToStore));
		list.add(new BasicNameValuePair("DeliveryDepartmentID", ""+DeliveryDepartmentID));
		list.add(new BasicNameValuePair("Latitude", Latitude));
		list.add(new BasicNameValuePair("Longitude", Longitude));
		ajax.post(urlCustomerPointExchange, list);

	}



	/**
	 * The parameter CallBackListener hides the login listener field of the same name inside this
	 * method, so the wrapper forwards the raw ResultVO to the caller's own listener. The key is
	 * sexId here, while perfectUserData sends sexID to the same endpoint.
	 */
	public void modifyMallUserInfo(String name, String birthday, int sexId, final AjaxUtilCallBackListener CallBackListener) {
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				CallBackListener.onSuccess(result);
			}
			@Override
			public void onFailure(ServiceException e) {
				CallBackListener.onFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("name", name));
		list.add(new BasicNameValuePair("sexId", String.valueOf(sexId)));
		list.add(new BasicNameValuePair("birthday", birthday));

		ajax.post(urlModifyMallUserInfo, list);
	}

	public void getInvoiceHeaderList(final AjaxUtilCallBackListener invoiceListCallbackListener){
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				invoiceListCallbackListener.onSuccess(result);
			}
			@Override
			public void onFailure(ServiceException e) {
				invoiceListCallbackListener.onFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// The branch id comes from AppStatic.getCityStateVO(), which must not be null when this is
		// called, or the call throws before any request is sent.
		list.add(new BasicNameValuePair("branchid", ""+ AppStatic.getCityStateVO().getBranchID()));
		ajax.post(urlGetInvoiceHeaderList, list);
	}

	public void deleteInvoiceHeader(String invoiceHeaderID,final AjaxUtilCallBackListener invoiceListCallbackListener){
		// Passes the raw delete reply to the caller's listener, which must not be null because no
		// check is made.
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				invoiceListCallbackListener.onSuccess(result);
			}
			@Override
			public void onFailure(ServiceException e) {
				invoiceListCallbackListener.onFailure(e);
			}
		});
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("invoiceheaderid", invoiceHeaderID));
		ajax.post(urlDeleteInvoiceHeader, list);
	}

	/**
	 * 获得顾客年账单汇总
	 *
	 * @param year
	 * @param listener
	 */
	public void getCustomerYearBill(String year, final AjaxUtilCallBackListener listener) {
		// The caller's listener is installed directly, with no wrapper, so it receives the
		// unparsed ResultVO, and the year goes as a single parameter.
		ajax.setAjaxUtilCallBackListener(listener);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("year", year));
		ajax.post(urlGetCustomerYearBill, list);
	}

}
