/*
 * Sends favourites requests to the shop server and turns each reply into a ResultBusinessVO for a
 * caller-supplied listener. Callers set the list or update listener, then call getList, update or
 * favoriteUpdate_V1. Each call builds its own AjaxUtilImpl, attaches an anonymous adapter and
 * posts form parameters. The adapter copies code and message from the ResultVO and fills in the
 * typed data. Any exception raised while doing so becomes a ServiceException of type
 * CommonException. Both update methods report through the same update listener.
 */
package com.valnorix.shop.user.service;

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
import com.valnorix.shop.user.vo.MyFavoriteListPagerVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FavouriteServiceImpl implements FavouriteService {
    /**
     * The three endpoints are fixed at class load from AppConstant.SERVIC_URL, and each method
     * posts to exactly one of them.
     */
    private static final String urlGetList = AppConstant.SERVIC_URL + "myfavorite/MyFavoriteList.ashx";
    private static final String urlUpdate = AppConstant.SERVIC_URL + "myfavorite/MyFavoriteUpdate.ashx";
    private static final String urlFavoriteUpdate = AppConstant.SERVIC_URL + "myfavorite/MyFavoriteUpdate_V1.ashx";
    /**
     * Listeners are read when the reply arrives, not when the request is sent, so a listener set
     * or cleared after a call still decides who hears that reply; with none set, the reply is
     * dropped.
     */
    FavouriteServiceGetListCallBackListener getListCallBackListener;
    FavouriteServiceUpdateCallBackListener updateCallBackListener;

    public void setFavouriteServiceGetListCallBackListener(FavouriteServiceGetListCallBackListener l) {
        this.getListCallBackListener = l;
    }

    public void setFavouriteServiceUpdateCallBackListener(FavouriteServiceUpdateCallBackListener l) {
        this.updateCallBackListener = l;
    }

    @Override
    public void getList(long pageSize, long pageIndex, long PageCount) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (getListCallBackListener != null) {
                    try {
                        ResultBusinessVO<MyFavoriteListPagerVO> data = new ResultBusinessVO<MyFavoriteListPagerVO>();
                        data.setCode(result.getCode());
                        data.setMsg(result.getMessage());
                        JsonObject res = result.getData();
                        // The TypeToken gives Gson the target type; the whole data object, not a
                        // sub-field, is mapped onto MyFavoriteListPagerVO.
                        Type type = new TypeToken<MyFavoriteListPagerVO>() {
                        }.getType();
                        data.setData((MyFavoriteListPagerVO) AppConstant.GSON.fromJson(res, type));
                        getListCallBackListener.OnSuccess(data);

                    } catch (Exception e) {
                        // Both parse errors and an exception thrown by the listener's own
                        // OnSuccess land here, so either is reported again through OnFailure with
                        // the exception message.
                        e.printStackTrace();
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        getListCallBackListener.OnFailure(new ServiceException(error));

                    }
                }

            }

            @Override
            public void onFailure(ServiceException ex) {
                if (getListCallBackListener != null) {
                    // Transport or server failures from AjaxUtil are passed on unchanged.
                    getListCallBackListener.OnFailure(ex);
                }

            }
        });


        // Keys are sent exactly as written, including the capitalised PageCount, and each long is
        // sent as its decimal string.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
        params.add(new BasicNameValuePair("pageIndex", String.valueOf(pageIndex)));
        params.add(new BasicNameValuePair("PageCount", String.valueOf(PageCount)));
        ajax.post(urlGetList, params);

    }


    /**
     * favoriteID is final so the anonymous adapter can capture it for building the result.
     */
    @Override
    public void update(long productVariantID, final int favoriteID) {

        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (updateCallBackListener != null) {
                    try {
                        ResultBusinessVO<Boolean> data = new ResultBusinessVO<Boolean>();
                        data.setCode(result.getCode());
                        data.setMsg(result.getMessage());
                        // The boolean comes from the request, not the reply: favoriteID 1 gives
                        // true, and 0 or any other value gives false, whatever the server put in
                        // data.
                        data.setData(favoriteID == 1);
                        updateCallBackListener.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        updateCallBackListener.onFailure(new ServiceException(error));

                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                if (updateCallBackListener != null) {
                    updateCallBackListener.onFailure(ex);
                }
            }
        });

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("productVariantID", String.valueOf(productVariantID)));
        params.add(new BasicNameValuePair("favoriteID", String.valueOf(favoriteID)));
        params.add(new BasicNameValuePair("platForm", "Android"));
        ajax.post(urlUpdate, params);

    }

    /**
     * Posts to the V1 endpoint, sending favoriteID under the key IsFavorite together with
     * RetailPrice; success is reported as favoriteID == 1 through the shared update listener, as
     * in update.
     */
    public void favoriteUpdate_V1(long productVariantID, final int favoriteID, String RetailPrice) {
        AjaxUtil ajax = new AjaxUtilImpl();
        ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO result) {
                if (updateCallBackListener != null) {
                    try {
                        ResultBusinessVO<Boolean> data = new ResultBusinessVO<Boolean>();
                        data.setCode(result.getCode());
                        data.setMsg(result.getMessage());
                        data.setData(favoriteID == 1);
                        updateCallBackListener.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO error = new ErrorVO();
                        error.setErrormessage(e.getMessage());
                        error.setExceptiontype("CommonException");
                        updateCallBackListener.onFailure(new ServiceException(error));

                    }
                }
            }

            @Override
            public void onFailure(ServiceException ex) {
                if (updateCallBackListener != null) {
                    updateCallBackListener.onFailure(ex);
                }
            }
        });

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("productVariantID", String.valueOf(productVariantID)));
        params.add(new BasicNameValuePair("IsFavorite", String.valueOf(favoriteID)));
        // String.valueOf on a null RetailPrice sends the text null rather than leaving the field
        // out.
        params.add(new BasicNameValuePair("RetailPrice", String.valueOf(RetailPrice)));
        params.add(new BasicNameValuePair("platForm", "Android"));
        ajax.post(urlFavoriteUpdate, params);
    }

}
