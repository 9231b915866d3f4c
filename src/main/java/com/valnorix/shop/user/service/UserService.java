package com.valnorix.shop.user.service;

import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.UserVO;

/**
 * 用户中心服务：登录、用户信息、验证码、订单、收藏、发票抬头、地址等；结果通过下面设置的监听器返回。
 */
public interface UserService {

	void setUserInfoCallbackListener(UserInfoCallBackListener md);
	void setLoginCallbackListener(UserLoginCallBackListener md);
	void setLoginCallbackListener4Token(UserLoginCallBackListener md);
	void setjudgeUser(JudgeUserCallBackListener md);
	void setResetPwdCallbackListener(UserResetPwdCallBackListener md);
	void setGetVerifyCodeCallbackListener(UserGetVerifyCodeCallBackListener md);
	void setOrdersCallbackListener(UserOrdersCallBackListener md);
	void setFavoriteCallbackListener(UserGetFavoritesCallBackListener md);
	void setInvoicesInfoCallbackListener(UserInvoicesInfoCallBackListener md);
	void setDelFavoriteCallBackListener(UserNoParamsCallBackListener md);
	void setAddInvoicesInfoCallBackListener(UserNoParamsCallBackListener md);
	void loginToken(UserVO user);
	void login(UserVO user);
	void getUserInfo(long userID);
	void resetPwd(String phone, String password, long verifyCode);
	void activeUser(String phone, String password, long verifyCode);
	void getVerifyCode(long branchID, String phone, String sourceCode);
	void getUserAddressInfo();
	void getOrders(String filter);
	void getFavorites(long pageSize, long pageIndex, long pageCount);
	void delFavorites(long ID, long productVariantID);
	void getInvoicesInfo();
	void AddInvoicesInfo(String invoiceHead, long orderID);
	void setUserRegisterCallBackListener(UserGetPwdCallBackListener ur);
	void registerUser(UserVO item, String password);
	void setUserExistsCallBackListener(UserCheckExistsCallBackListener ue);
	void checkExists(long phone, int requestCode);
	void setAddOrUpdateAddressCallbackListener(UserAddressListCallBackListener im);
	void setDeleteAddressCallbackListener(UserNoParamsCallBackListener dd);
	void setGetAddressListCallbackListener(UserAddressListPagerCallBackListener ua);
	void addOrUpdateAddress(CustomerAddressVO item, boolean isChecked, boolean isSelect);
	void deleteAddress(String ids);
	void getAddressList(int pageIndex, int pageSize, int addressType);
	void getHistoryAddressList(long cityCode);
	void setUserHistoryAddressListCallBackListener(UserAddressListCallBackListener ua);
	void DelInvoicesInfo(long customerInvoiceheaderID);
	void setDelInvoicesInfoCallbackListener(UserNoParamsCallBackListener di);
	void setUserIndentityCallBackListener(UserNoParamsCallBackListener ui);
	void userIdentityBind(String openID, String clientID);
	void judgeUserAddress(CustomerAddressVO item);
	void perfectUserData(UserVO item);
	void setOrdersLogistiCallBackListener(OrdersLogistiCallBackListener odl);
	void getoRdersLogistics(String OrderCode);

}
