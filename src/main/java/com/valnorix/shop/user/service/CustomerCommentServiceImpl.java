/*
 * Saves customer comments and loads paged comment lists, posting name-value parameters through a
 * fresh AjaxUtilImpl per call and reporting to two separately registered listeners. The list reply
 * is turned into a CustomerCommentListPagerVO: paging counts are copied when present,
 * DataSet.Table is parsed into CustomerCommentVO items with AppConstant.GSON, and each item's
 * date, nick name and reply text are adjusted in place. Any exception during that work, including
 * one thrown by the listener's OnSuccess, goes to the same listener's OnFailure as a
 * CommonException. A reply arriving with no matching listener set is dropped without parsing.
 */
package com.valnorix.shop.user.service;

import android.text.TextUtils;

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
import com.valnorix.shop.user.vo.CommentSearchParameter;
import com.valnorix.shop.user.vo.CustomerCommentListPagerVO;
import com.valnorix.shop.user.vo.CustomerCommentVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CustomerCommentServiceImpl implements CustomerCommentService {

    /**
     * Display format: a server date in the form yyyy-MM-ddTHH:mm:ss is printed as yy-MM-dd HH:mm,
     * dropping the century and the seconds.
     */
    SimpleDateFormat sdFormatMMDDhhmm = new SimpleDateFormat("yy-MM-dd HH:mm");
    /**
     * Parses CreatedDate; a four-digit year is read literally despite the yy pattern, and text
     * after the seconds, such as fractions, is ignored.
     */
    SimpleDateFormat sdFormatT = new SimpleDateFormat("yy-MM-dd'T'HH:mm:ss");

    /**
     * Each listener is read when its reply is handled, not when the request starts.
     */
    CustomerCommentServiceSaveCallBackListener saveCallBackListener;
    CustomerCommentServiceGetListCallBackListener getListCallBackListener;

    /**
     * Save endpoint, used by save; urlGetList serves getList.
     */
    private static final String urlSave = AppConstant.SERVIC_URL + "UserCenter/SaveCustomerComment.ashx";
    private static final String urlGetList = AppConstant.SERVIC_URL + "Product/GetProductCommentList.ashx";

    @Override
    public void setSaveCallBackListener(CustomerCommentServiceSaveCallBackListener callBackListener) {
        this.saveCallBackListener = callBackListener;
    }

    @Override
    public void setCustomerCommentServiceGetListCallBackListener(CustomerCommentServiceGetListCallBackListener callBackListener) {
        this.getListCallBackListener = callBackListener;
    }

    /**
     * orderCode and comment are sent as given, while the ids and level are sent as decimal text.
     */
    @Override
    public void save(String orderCode, long orderItemId, long productVariantID, int level, String comment) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO ajaxResult) {
                if (saveCallBackListener != null) {
                    try {
                        ResultBusinessVO<Boolean> result = new ResultBusinessVO<>();
                        result.setCode(ajaxResult.getCode());
                        // The Boolean is taken from result.isSuccess() once the code is set, not
                        // from the reply body, which save never reads.
                        result.setData(result.isSuccess());
                        result.setMsg(ajaxResult.getMessage());
                        saveCallBackListener.OnSuccess(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO vo = new ErrorVO();
                        vo.setErrormessage(ex.getMessage());
                        vo.setExceptiontype("CommonException");
                        saveCallBackListener.OnFailure(new ServiceException(vo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                if (saveCallBackListener != null)
                    saveCallBackListener.OnFailure(ex);
            }
        });
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        data.add(new BasicNameValuePair("OrderCode", orderCode));
        data.add(new BasicNameValuePair("OrderItemID", String.valueOf(orderItemId)));
        data.add(new BasicNameValuePair("ProductVariantID", String.valueOf(productVariantID)));
        data.add(new BasicNameValuePair("Level", String.valueOf(level)));
        data.add(new BasicNameValuePair("Comment", comment));
        ajaxUtil.post(urlSave, data);
    }

    /**
     * Fetches one page of comments; filters are added only when set, while paging values and
     * isAll=1 are always sent.
     */
    @Override
    public void getList(CommentSearchParameter parameter) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO ajaxResult) {
                if (getListCallBackListener != null) {
                    try {
                        ResultBusinessVO<CustomerCommentListPagerVO> result = new ResultBusinessVO<>();
                        result.setCode(ajaxResult.getCode());
                        result.setMsg(ajaxResult.getMessage());
                        JsonObject jsonObject = ajaxResult.getData();
                        CustomerCommentListPagerVO pageVO = new CustomerCommentListPagerVO();
                        // Each paging field is copied only when present; a missing one leaves the
                        // pager's own value untouched.
                        if (jsonObject.has("RecordCount")) {
                            pageVO.setRecordCount(jsonObject.get("RecordCount").getAsInt());
                        }
                        if (jsonObject.has("PageCount")) {
                            pageVO.setPageCount(jsonObject.get("PageCount").getAsInt());
                        }
                        if (jsonObject.has("PageIndex")) {
                            pageVO.setPageIndex(jsonObject.get("PageIndex").getAsInt());
                        }
                        if (jsonObject.has("PageSize")) {
                            pageVO.setPageSize(jsonObject.get("PageSize").getAsInt());
                        }

                        //抓table
                        JsonObject jsonDataSet = jsonObject.get("DataSet").getAsJsonObject();
                        // A missing Table parses to null, and the loop below then throws, so it
                        // too ends in OnFailure.
                        List<CustomerCommentVO> items = (List<CustomerCommentVO>) AppConstant.GSON.fromJson(
                                jsonDataSet.get("Table"),
                                new TypeToken<List<CustomerCommentVO>>() {
                                }.getType());

                        for (CustomerCommentVO customerCommentVO : items) {
                            String createdDate = customerCommentVO.getCreatedDate();
                            // Null dates stay null; a date that does not fit sdFormatT throws
                            // ParseException, which fails the whole page rather than one item.
                            if (createdDate != null) {
                                createdDate = sdFormatMMDDhhmm.format(sdFormatT.parse(createdDate));
                            }
                            customerCommentVO.setCreatedDate(createdDate);
                            // Null or empty nick names are replaced with a fixed anonymous label.
                            if (TextUtils.isEmpty(customerCommentVO.getNickName())) {
                                customerCommentVO.setNickName("匿名用户");
                            }

                            // Links a reply to its parent within this page only: with item B
                            // having ParentCommentID 5, the first item whose CommentID is 5 gets
                            // B's ReplyComment; a parent on another page is not found and nothing
                            // changes.
                            if (customerCommentVO.getParentCommentID() != 0) {
                                for (CustomerCommentVO customerReplyCommentVO : items) {
                                    if (customerReplyCommentVO.getCommentID() == customerCommentVO.getParentCommentID()) {
                                        customerReplyCommentVO.setReplyComment(customerCommentVO.getReplyComment());
                                        break;
                                    }
                                }
                            }
                        }

                        pageVO.setList(items);

                        result.setData(pageVO);
                        getListCallBackListener.OnSuccess(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorVO vo = new ErrorVO();
                        vo.setErrormessage(ex.getMessage());
                        vo.setExceptiontype("CommonException");
                        getListCallBackListener.OnFailure(new ServiceException(vo));
                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                if (getListCallBackListener != null)
                    getListCallBackListener.OnFailure(ex);
            }
        });
        List<NameValuePair> data = new ArrayList<NameValuePair>();
        // OrderCode is sent only when non-empty and each id only when positive; zero or negative
        // ids are left out.
        if (!TextUtils.isEmpty(parameter.getOrderCode())) {
            data.add(new BasicNameValuePair("OrderCode", parameter.getOrderCode()));
        }
        if (parameter.getOrderItemID() > 0) {
            data.add(new BasicNameValuePair("OrderItemID", String.valueOf(parameter.getOrderItemID())));
        }
        if (parameter.getProductVariantID() > 0) {
            data.add(new BasicNameValuePair("ProductVariantID", String.valueOf(parameter.getProductVariantID())));
        }
        data.add(new BasicNameValuePair("PageIndex", String.valueOf(parameter.getPageIndex())));
        data.add(new BasicNameValuePair("PageSize", String.valueOf(parameter.getPageSize())));
        data.add(new BasicNameValuePair("isAll", "1"));
        ajaxUtil.post(urlGetList, data);
    }
}
