/*
 * Runs the order-centre requests (paged order list, order detail, cancel and delete), each as a
 * form POST through its own AjaxUtilImpl. Replies are parsed with Gson from "Table"-named arrays
 * into view objects. The list joins products to orders by order code, and the detail splits gift
 * lines from regular products and hangs each gift on its promoted product. Results go to listeners
 * held in fields and read when the reply arrives; the second cancelOrder overload takes its
 * listener per call instead. AjaxUtil failures pass through unchanged. Exceptions in list or
 * detail parsing, or inside a listener's success call, become a ServiceException.
 */
package com.valnorix.shop.user.service;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.PaySwitch;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.ClubProd;
import com.valnorix.shop.user.vo.ClubProdeDetails;
import com.valnorix.shop.user.vo.MyOrderItemNum;
import com.valnorix.shop.user.vo.OrderCancelParaVO;
import com.valnorix.shop.user.vo.OrdersDetailProductVO;
import com.valnorix.shop.user.vo.OrdersDetailVO;
import com.valnorix.shop.user.vo.OrdersListPagerVO;
import com.valnorix.shop.user.vo.OrdersProductVO;
import com.valnorix.shop.user.vo.OrdersSearchParameter;
import com.valnorix.shop.user.vo.OrdersVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrdersServiceImpl implements OrdersService{

	/**
	 * All four endpoints sit under AppConstant.SERVIC_URL; both cancelOrder overloads post to
	 * urlOrderCancel.
	 */
	private static final String urlGetList = AppConstant.SERVIC_URL+"ordercenter/OrderList_New.ashx";
	private static final String urlGetDetail = AppConstant.SERVIC_URL+"ordercenter/orderdetails.ashx";
	private static final String urlOrderCancel = AppConstant.SERVIC_URL+"ordercenter/ordercancel.ashx";
	private static final String urlDelOrder = AppConstant.SERVIC_URL+"ordercenter/orderhide.ashx";

	/**
	 * Each listener is read by its callback when the reply arrives, so it must be set before then.
	 * If it is null the reply is ignored, and replacing it mid-request sends the reply to the new
	 * one.
	 */
	OrdersServiceGetListCallBackListener getListCallBackListener;
	OrdersServiceGetDetailCallBackListener getDetailCallBackListener;
	OrderCancelCallBackListener cancelOrderCallBackListener;
	OrderDeleteCallBackListener deleteOrderCallBackListener;


	@Override
	public void setOrdersServiceGetListCallBackListener(OrdersServiceGetListCallBackListener getListCallBackListener) {
		this.getListCallBackListener = getListCallBackListener;
	}

	@Override
	public void setOrdersServiceGetDetailCallBackListener(OrdersServiceGetDetailCallBackListener getDetailCallBackListener) {
		this.getDetailCallBackListener = getDetailCallBackListener;
	}
	
	@Override
	public void getList(OrdersSearchParameter parameter) {
		// A new AjaxUtilImpl per request keeps overlapping calls from overwriting each other's
		// callback.
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(getListCallBackListener!=null){
					try {
						ResultBusinessVO<OrdersListPagerVO> orders = new ResultBusinessVO<OrdersListPagerVO>();
						orders.setCode(result.getCode());
						orders.setMsg(result.getMessage());
						// Unlike the map service, the server time is copied into the result too.
						orders.setServerTime(result.getServerTime());
						JsonObject jo = result.getData();
						// Paging fields come from the top-level data object, while the rows come
						// from its nested "DataSet": orders in Table, products in Table1 and
						// MyOrderItemNum rows in Table2.
						OrdersListPagerVO ordersListPagerVO = AppConstant.GSON.fromJson(jo, OrdersListPagerVO.class);
						// A missing DataSet makes get return null and getAsJsonObject throw; the
						// catch below reports that through onFailure.
						JsonObject jo1 =  jo.get("DataSet").getAsJsonObject();
						Type ordersListType = new TypeToken<List<OrdersVO>>(){}.getType();
						List<OrdersVO> ordersList = AppConstant.GSON.fromJson(jo1.get("Table"), ordersListType);
						
						Type ordersProductListType = new TypeToken<List<OrdersProductVO>>(){}.getType();
						List<OrdersProductVO> ordersProductList = AppConstant.GSON.fromJson(jo1.get("Table1"), ordersProductListType);
						
						Type ordersItemNumListType = new TypeToken<List<MyOrderItemNum>>(){}.getType();
						List<MyOrderItemNum> ordersItemNumList = AppConstant.GSON.fromJson(jo1.get("Table2"), ordersItemNumListType);
						
						// attach each product to the order with the same order code
						if(ordersProductList!=null){
							// A product is added only to the first order with an equal order code,
							// and products matching no order are dropped. A null Table1 leaves
							// every order's product list untouched. Example: products for codes A,
							// A and B with orders A and C give order A two products and discard
							// the B product.
							for (OrdersProductVO product : ordersProductList) {
								for (OrdersVO order : ordersList) {
									if(product.getOrderCode().equals(order.getOrderCode())){
										order.getListProduct().add(product);
										break;
									}
								}
							}
						}

						// Table2 rows are stored as parsed, with no joining.
						ordersListPagerVO.setListOrdersItemNum(ordersItemNumList);
						ordersListPagerVO.setListOrders(ordersList);
						orders.setData(ordersListPagerVO);
						getListCallBackListener.onSuccess(orders);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("CommonException");
						getListCallBackListener.onFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(getListCallBackListener!=null){
					getListCallBackListener.onFailure(e);
				}
			}
		});
		List<NameValuePair> postData = new ArrayList<>();
		// Only page index, page size and order status type are sent, each as text.
		postData.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
		postData.add(new BasicNameValuePair("PageSize", String.valueOf(parameter.getPageSize())));
		postData.add(new BasicNameValuePair("OrderStatusType", String.valueOf(parameter.getOrderStatusType())));
		ajaxUtil.post(urlGetList, postData);

	}

	@Override
	public void getDetail(String orderCode) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(getDetailCallBackListener!=null){
					try {
						ResultBusinessVO<OrdersDetailVO> order = new ResultBusinessVO<OrdersDetailVO>();
						order.setCode(result.getCode());
						order.setMsg(result.getMessage());
						order.setServerTime(result.getServerTime());
						JsonObject jo = result.getData();
						// Only the first row of Table becomes the order and the first row of
						// Table2 its pay switch; an empty array throws and is reported through
						// onFailure.
						OrdersDetailVO data1 = AppConstant.GSON.fromJson(jo.get("Table").getAsJsonArray().get(0), OrdersDetailVO.class);
						PaySwitch paySwitch = AppConstant.GSON.fromJson(jo.get("Table2").getAsJsonArray().get(0), PaySwitch.class);
						data1.setPaySwitch(paySwitch);

						List<ClubProd> table3 = AppConstant.GSON.fromJson(jo.get("Table3"), new TypeToken<List<ClubProd>>(){}.getType());
						data1.setTable3(table3);
						List<ClubProdeDetails> table4 = AppConstant.GSON.fromJson(jo.get("Table4"), new TypeToken<List<ClubProdeDetails>>(){}.getType());
						data1.setTable4(table4);

						// split gift items from regular products
						List<OrdersDetailProductVO> productsList = AppConstant.GSON.fromJson(jo.get("Table1"), new TypeToken<List<OrdersDetailProductVO>>(){}.getType());
						// Regular products are appended to the list returned by getListProduct()
						// and gifts are collected separately, both keeping Table1 order. A line
						// counts as a gift when its PromotionGiftItemID is above zero; zero or
						// negative ids mean a regular product.
						List<OrdersDetailProductVO> productsList1 = data1.getListProduct();
						List<OrdersDetailProductVO> productsList2 = new ArrayList<>();
						for (OrdersDetailProductVO ordersDetailProductVO : productsList) {
							if(ordersDetailProductVO.getPromotionGiftItemID() > 0){
								productsList2.add(ordersDetailProductVO);
							}else{
								productsList1.add(ordersDetailProductVO);
							}
						}
						// gifts matching a product's promotion go to that product, the rest to the larger list
						List<OrdersDetailProductVO> productsList3 = data1.getListLarger();
						// temp stays true while the current gift has no owner; it is reset after a
						// match so the next gift starts unmatched.
						boolean temp = true;
						for (OrdersDetailProductVO ordersDetailProductVO : productsList2) {
							for (OrdersDetailProductVO ordersDetailProductVO2 : productsList1) {
								// A gift joins the first regular product with the same nonzero
								// PromotionID and the same PromotionItemID. Example: a gift with
								// PromotionID 5 and PromotionItemID 2 goes to the first product
								// with 5 and 2, while a gift with PromotionID 0 never matches.
								if(ordersDetailProductVO.getPromotionID()!=0 && ordersDetailProductVO.getPromotionID() == ordersDetailProductVO2.getPromotionID()){
									if(ordersDetailProductVO.getPromotionItemID() == ordersDetailProductVO2.getPromotionItemID()){
										ordersDetailProductVO2.getListGift().add(ordersDetailProductVO);
										temp = false;
										break;
									}
								}
							}
							// Gifts with no matching product go to the list returned by
							// getListLarger().
							if(temp){
								productsList3.add(ordersDetailProductVO);
							}else{
								temp = true;
							}
						}
						
						order.setData(data1);
						getDetailCallBackListener.onSuccess(order);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("CommonException");
						getDetailCallBackListener.onFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(getDetailCallBackListener!=null){
					getDetailCallBackListener.onFailure(e);
				}
				
			}

			
		});
		List<NameValuePair> postData = new ArrayList<>();
		postData.add(new BasicNameValuePair("OrderCode", String.valueOf(orderCode)));
		ajaxUtil.post(urlGetDetail, postData);
	}
	

	@Override
	public  void cancelOrder(final OrderCancelParaVO para,final OrdersVO item,final View view){
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(cancelOrderCallBackListener!=null){
					ResultBusinessVO<Integer> errorcode = new ResultBusinessVO<Integer>();
					errorcode.setCode(result.getCode());
					// The result's data is the integer "Code" field of the reply data, kept apart
					// from the envelope code set above.
					errorcode.setData(result.getData().get("Code").getAsInt());
					errorcode.setMsg(result.getMessage());
					// Only the listener call is guarded; its exceptions are reported with type
					// "ServiceException", not the "CommonException" used for parsing errors in
					// getList and getDetail.
					try {
						cancelOrderCallBackListener.OnSuccess(errorcode,item, view);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("ServiceException");
						cancelOrderCallBackListener.OnFailure(new ServiceException(errorVO));
					}	
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if(cancelOrderCallBackListener!=null){
					cancelOrderCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> postData = new ArrayList<>();
		// Four form fields are sent: order code, cancel reason, who cancelled, and version.
		postData.add(new BasicNameValuePair("ordercode", String.valueOf(para.getOrderCode())));
		postData.add(new BasicNameValuePair("CancelReason", String.valueOf(para.getCancelReason())));
		postData.add(new BasicNameValuePair("CanceledBy", String.valueOf(para.getCancelBy())));
		postData.add(new BasicNameValuePair("Version", String.valueOf(para.getVersion())));
		ajaxUtil.post(urlOrderCancel, postData);
	}

	/**
	 * This overload is outside the OrdersService interface: the listener comes per call and is
	 * captured by the callback. It does not touch the cancelOrderCallBackListener field and gets
	 * no item or View.
	 */
	public  void cancelOrder(final OrderCancelParaVO para, final OrdersDetailCancelCallBackListener ordersDetailCancelCallBackListener){
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(ordersDetailCancelCallBackListener!=null){
					ResultBusinessVO<Integer> errorcode = new ResultBusinessVO<>();
					errorcode.setCode(result.getCode());
					errorcode.setData(result.getData().get("Code").getAsInt());
					errorcode.setMsg(result.getMessage());
					try {
						ordersDetailCancelCallBackListener.OnSuccess(errorcode);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("ServiceException");
						ordersDetailCancelCallBackListener.OnFailure(new ServiceException(errorVO));
					}
				}
			}

			@Override
			public void onFailure(ServiceException e) {
				if(ordersDetailCancelCallBackListener!=null){
					ordersDetailCancelCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> postData = new ArrayList<>();
		postData.add(new BasicNameValuePair("ordercode", String.valueOf(para.getOrderCode())));
		postData.add(new BasicNameValuePair("CancelReason", String.valueOf(para.getCancelReason())));
		postData.add(new BasicNameValuePair("CanceledBy", String.valueOf(para.getCancelBy())));
		postData.add(new BasicNameValuePair("Version", String.valueOf(para.getVersion())));
		ajaxUtil.post(urlOrderCancel, postData);
	}


	@Override
	public void setCancelOrderCallBackListener(OrderCancelCallBackListener cancelOrderCallBackListener) {
		this.cancelOrderCallBackListener = cancelOrderCallBackListener;
	}

	@Override
	public void setDeleteOrderCallBackListener(OrderDeleteCallBackListener deleteOrderCallBackListener) {
		this.deleteOrderCallBackListener = deleteOrderCallBackListener;
		
	}

	@Override
	public void deleteOrder(String orderCode, final OrdersVO item, final View view) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO result) {
				if(deleteOrderCallBackListener!=null){
					ResultBusinessVO<Integer> errorcode = new ResultBusinessVO<Integer>();
					errorcode.setCode(result.getCode());
					errorcode.setData(result.getData().get("Code").getAsInt());
					errorcode.setMsg(result.getMessage());
					try {
						deleteOrderCallBackListener.OnSuccess(errorcode,item, view);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO errorVO = new ErrorVO();
						errorVO.setErrormessage(e.getMessage());
						errorVO.setExceptiontype("ServiceException");
						deleteOrderCallBackListener.OnFailure(new ServiceException(errorVO));
					}	
				}
			}
			
			@Override
			public void onFailure(ServiceException e) {
				if(deleteOrderCallBackListener!=null){
					deleteOrderCallBackListener.OnFailure(e);
				}
			}
		});
		List<NameValuePair> postData = new ArrayList<>();
		// orderCode is added as given, without the String.valueOf wrapping used elsewhere.
		postData.add(new BasicNameValuePair("ordercode", orderCode));
		ajaxUtil.post(urlDelOrder, postData);
		
	}
	
	
}
