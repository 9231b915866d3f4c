/*
 * Posts form fields to promotion endpoints on the server and turns each JSON reply into typed
 * results for a listener. Each request method builds a fresh AjaxUtilImpl, attaches an anonymous
 * callback and then posts. The callback copies code and message from the ResultVO, parses the data
 * object's tables with AppConstant.GSON and TypeToken list types, and calls the listener held in a
 * field. Listener fields are read only when the reply arrives, so a listener replaced between
 * request and reply receives that reply. Parse errors are caught and sent to onFailure as a
 * ServiceException of type CommonException.
 */
package com.valnorix.shop.promotions.service;

import android.text.TextUtils;
import android.util.Log;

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
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.promotions.vo.NewPromotionsVO;
import com.valnorix.shop.promotions.vo.PromoDetailVO;
import com.valnorix.shop.promotions.vo.PromotionsListPagerVO;
import com.valnorix.shop.promotions.vo.PromotionsSearchParameter;
import com.valnorix.shop.promotions.vo.PromotionsVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表业务层
 *
 */
public class PromotionsServiceImpl implements PromotionsService {
	/**活动列表接口地址*/
	private static final String urlGetList = AppConstant.SERVIC_URL + "promotion/Promotion.ashx";

	/**
	 * Alternative list endpoint, used instead of urlGetList whenever
	 * AppConstant.EnableNewPromotion is true; the posted fields and the reply parsing are the same
	 * for both.
	 */
	private static final String urlGetList_new = AppConstant.SERVIC_URL + "promotion/Promotion_New.ashx";
	/**活动详情接口地址*/
	private static final String GetPromotionDetailInfo = AppConstant.SERVIC_URL + "Promotion/GetPromotionDetailInfo_V1.ashx";
	/**秒杀抢购接口地址*/
	private static final String urlGetFlashSale = AppConstant.SERVIC_URL + "Promotion/Pormotion_FlashSale.ashx";
	/**活动可卖数量接口地址*/
	private static final String GetPromotionDetailLimit = AppConstant.SERVIC_URL + "Promotion/GetPromotionDetailLimit_V1.ashx";
	/**活动列表接口回调接口*/
	PromotionsServiceGetListCallBackListener getListCallBackListener;
	/**活动详情接口回调接口*/
	PromotionServiceGetDetailCallBackListener promotionServiceGetDetailCallBackListener;
	/**秒杀抢购接口回调接口*/
	PromotionsServiceGetFlashSaleCallBackListener promotionsServiceGetFlashSaleCallBackListener;

	/**
	 * 设置活动列表接口回调
	 * @param getListCallBackListener
	 */
	@Override
	public void setServiceGetListCallBackListener(PromotionsServiceGetListCallBackListener getListCallBackListener) {
		this.getListCallBackListener = getListCallBackListener;
	}

	/**
	 * 活动列表
	 * @param parameter
	 */
	@Override
	public void getList(PromotionsSearchParameter parameter) {
		// Each call gets its own AjaxUtil, and the callback is attached before post, so this
		// callback handles this request's reply.
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO vo) {
				// If no listener is set when the reply arrives, the reply is dropped without being
				// logged or parsed.
				if (getListCallBackListener != null) {
					// Logs the raw data object under the tag xxbh before parsing; a missing data
					// object logs as the text null.
					Log.i("xxbh",String.valueOf(vo.getData()));
					try {
						// Code and message are copied as received, whether or not the server
						// reports success, so the listener sees the server's code even on a
						// business error.
						ResultBusinessVO<PromotionsListPagerVO> result = new ResultBusinessVO<>();
						result.setCode(vo.getCode());
						result.setMsg(vo.getMessage());
						PromotionsListPagerVO json= new PromotionsListPagerVO();

						// A reply with no data object is reported as a failure with a fixed
						// message, not as an empty page.
						if(vo.getData()!=null){
							JsonObject data =vo.getData();
							if (data.has("RecordCount")) {
								json.setPageCount(data.get("RecordCount").getAsInt());
							}
							if (data.has("PageCount")) {
								json.setPageCount(data.get("PageCount").getAsInt());
							}
							if (data.has("PageIndex")) {
								json.setPageIndex(data.get("PageIndex").getAsInt());
							}
							if (data.has("PageSize")) {
								json.setPageSize(data.get("PageSize").getAsInt());
							}
							// If DataSet is absent, data.get returns null and getAsJsonObject
							// throws, and the catch below turns that into onFailure.
							JsonObject jsonDataSet = data.get("DataSet").getAsJsonObject();

							Type productListType = new TypeToken<List<PromotionsVO>>(){}.getType();
							// Rows under DataSet.Table become the page's promotions; a missing
							// Table leaves the list null rather than empty, because Gson returns
							// null for a null element.
							List<PromotionsVO> lpvo = AppConstant.GSON.fromJson(jsonDataSet.get("Table"), productListType);
							json.setListPromotions(lpvo);
							result.setData(json);
							// onSuccess is called inside the try, so if the listener itself
							// throws, the catch also calls onFailure for the same reply.
							getListCallBackListener.onSuccess(result);
						} else {
							ErrorVO error = new ErrorVO();
							error.setErrormessage("服务端停止服务");
							error.setExceptiontype("CommonException");
							getListCallBackListener.onFailure(new ServiceException(error));
						}
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						getListCallBackListener.onFailure(new ServiceException(error));
					}

				}
			}
			@Override
			public void onFailure(ServiceException ex) {
				// Transport failures pass through to the listener unchanged.
				if (getListCallBackListener != null) {
					getListCallBackListener.onFailure(ex);
				}
			}
		});

		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		
		// ProductCategory is posted only when it is non-empty; TextUtils.isEmpty treats null and
		// empty text alike, so either one omits the field.
		if(!TextUtils.isEmpty(parameter.getProductCategory())){
			postData.add(new BasicNameValuePair("ProductCategory", parameter.getProductCategory()));
		}														
		// PageIndex and PageSize are always posted as text; values 2 and 20 post as PageIndex=2
		// and PageSize=20.
		postData.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
		postData.add(new BasicNameValuePair("PageSize", String.valueOf(parameter.getPageSize())));

		postData.add(new BasicNameValuePair("Width", String.valueOf(parameter.getWidth())));
		postData.add(new BasicNameValuePair("Height", String.valueOf(parameter.getHeight())));
		postData.add(new BasicNameValuePair("sPromotionTypeKey", String.valueOf(parameter.getsPromotionTypeKey())));


		// The flag is read at post time and only chooses the endpoint; the same postData goes to
		// either one.
		if(AppConstant.EnableNewPromotion){
			ajaxUtil.post(urlGetList_new, postData);
		}else {
			ajaxUtil.post(urlGetList, postData);
		}

	}

	/**
	 * 设置活动详情接口回调
	 * @param promotionServiceGetDetailCallBackListener
	 */
	@Override
	public void setServiceGetPromoDetail(PromotionServiceGetDetailCallBackListener promotionServiceGetDetailCallBackListener) {
		this.promotionServiceGetDetailCallBackListener = promotionServiceGetDetailCallBackListener;
	}

	/**
	 * 活动详情
	 * @param parameter
	 */
	@Override
	public void getPromoDetail(PromotionsSearchParameter parameter) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO vo) {
				if (promotionServiceGetDetailCallBackListener != null) {
					try {
						ResultBusinessVO<PromoDetailVO> vo2 = new ResultBusinessVO<>();
						vo2.setCode(vo.getCode());
						vo2.setMsg(vo.getMessage());
						// A reply without a data object throws at the first data.get below, and
						// the catch reports it through onFailure with the exception's message.
						JsonObject data = vo.getData();
						Type promotionsVOList= new TypeToken<List<NewPromotionsVO>>(){}.getType();
						Type productInfoList= new TypeToken<List<ProductInfoVO>>(){}.getType();
						Type giftList= new TypeToken<List<ProductGiftItemVO>>(){}.getType();
						Type productListImg= new TypeToken<List<ProductImageVO>>(){}.getType();
						PromoDetailVO json = new PromoDetailVO();

						// Table holds the promotion itself, and only its first row is kept; an
						// empty or missing Table leaves the promotion in the detail unset.
						List<NewPromotionsVO> listNewPromotions = AppConstant.GSON.fromJson(data.get("Table"), promotionsVOList);
						if (listNewPromotions != null && listNewPromotions.size() > 0) {
							json.setNewPromotionsVO(listNewPromotions.get(0));
						}
						// Table1, Table2 and Table3 fill product info, gift items and product
						// images; any missing table leaves its list null.
						List<ProductInfoVO> pdlList = AppConstant.GSON.fromJson(data.get("Table1"), productInfoList);
						json.setProductInfo(pdlList);
						List<ProductGiftItemVO> pglList = AppConstant.GSON.fromJson(data.get("Table2"), giftList);
						json.setListGiftItem(pglList);
						List<ProductImageVO> piList = AppConstant.GSON.fromJson(data.get("Table3"), productListImg);
						json.setListProductImg(piList);
						vo2.setData(json);
						// Called inside the try, so an exception thrown by the listener's
						// onSuccess leads to a second call, this time to onFailure.
						promotionServiceGetDetailCallBackListener.onSuccess(vo2);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						promotionServiceGetDetailCallBackListener.onFailure(new ServiceException(error));
					}
				}
			}
			@Override
			public void onFailure(ServiceException ex) {
				if (promotionServiceGetDetailCallBackListener != null) {
					promotionServiceGetDetailCallBackListener.onFailure(ex);
				}
			}
		});

		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		// All five fields are always posted; each value goes through String.valueOf, so a null
		// object value would post as the text null.
		postData.add(new BasicNameValuePair("PromotionID", String.valueOf(parameter.getPromotionID())));
		postData.add(new BasicNameValuePair("PromotionItemID", String.valueOf(parameter.getPromotionItemID())));
		postData.add(new BasicNameValuePair("platform", String.valueOf(parameter.getPlatform())));
		postData.add(new BasicNameValuePair("Width", String.valueOf(parameter.getWidth())));
		postData.add(new BasicNameValuePair("Height", String.valueOf(parameter.getHeight())));
		ajaxUtil.post(GetPromotionDetailInfo, postData);
	}

	/**
	 * 设置秒杀抢购接口回调
	 * @param promotionsServiceGetFlashSaleCallBackListener
	 */
	@Override
	public void setPromotionsServiceGetFlashSaleCallBackListener(PromotionsServiceGetFlashSaleCallBackListener promotionsServiceGetFlashSaleCallBackListener) {
		this.promotionsServiceGetFlashSaleCallBackListener = promotionsServiceGetFlashSaleCallBackListener;
	}

	/**
	 * 秒杀抢购
	 * @param platform
	 */
	@Override
	public void getFlashSale(String platform) {
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
			@Override
			public void onSuccess(ResultVO vo) {
				if (promotionsServiceGetFlashSaleCallBackListener != null) {
					try {
						ResultBusinessVO<List<NewPromotionsVO>> vo2 = new ResultBusinessVO<>();
						vo2.setCode(vo.getCode());
						vo2.setMsg(vo.getMessage());
						JsonObject data = vo.getData();
						Type listFlashVO= new TypeToken<List<NewPromotionsVO>>(){}.getType();
						// A reply without a data object throws here and ends in onFailure through
						// the catch; Table is the only table read.
						List<NewPromotionsVO> listFlashSaleVO = AppConstant.GSON.fromJson(data.get("Table"), listFlashVO);
						// Called after parsing; a missing "Table" is logged as the text "null" and
						// the listener receives a null list.
						Log.i("flashsale",String.valueOf(data.get("Table")));
						vo2.setData(listFlashSaleVO);
						promotionsServiceGetFlashSaleCallBackListener.onSuccess(vo2);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error = new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						promotionsServiceGetFlashSaleCallBackListener.onFailure(new ServiceException(error));
					}
				}
			}
			@Override
			public void onFailure(ServiceException ex) {
				if (promotionsServiceGetFlashSaleCallBackListener != null) {
					promotionsServiceGetFlashSaleCallBackListener.onFailure(ex);
				}
			}
		});

		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		// A null platform posts as the text null, because String.valueOf of a null String
		// reference returns that text.
		postData.add(new BasicNameValuePair("platform", String.valueOf(platform)));

		ajaxUtil.post(urlGetFlashSale, postData);
	}

	/**
	 * 活动可卖数量接口
	 * @param getListCallBackListener
	 * @param PromotionID
	 * @param Qty
	 */
	public void GetPromotionDetailLimit_V1(AjaxUtilCallBackListener getListCallBackListener,long PromotionID,int Qty){
		AjaxUtil ajaxUtil = new AjaxUtilImpl();
		// The caller's listener is attached directly, so it receives the raw ResultVO unparsed,
		// and none of the listener fields is used or checked.
		ajaxUtil.setAjaxUtilCallBackListener(getListCallBackListener);
		List<NameValuePair> postData = new ArrayList<NameValuePair>();
		postData.add(new BasicNameValuePair("PromotionID", String.valueOf(PromotionID)));
		// The quantity goes under the name PromotionQty; for example, PromotionID 1024 and Qty 3
		// post PromotionID=1024 and PromotionQty=3.
		postData.add(new BasicNameValuePair("PromotionQty", String.valueOf(Qty)));
		ajaxUtil.post(GetPromotionDetailLimit, postData);
	}
}
