/*
 * Fetches section data, child sections and point rules from several server endpoints and hands
 * parsed results to listeners held in fields. Each instance method builds a fresh AjaxUtilImpl
 * with an anonymous callback that copies code and message into a ResultBusinessVO, parses the
 * reply's "Table" array with the shared Gson instance, and calls onSuccess or onFailure. Null data
 * becomes a CommonException with a fixed message. Listener fields are read only when a reply
 * arrives, and a null listener drops the reply. The static helpers skip parsing and hand the
 * caller's own AjaxUtilCallBackListener the raw ResultVO.
 */
package com.valnorix.shop.common.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.CustomerPointRuleVO;
import com.valnorix.shop.common.vo.ParentSectionVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.common.vo.SectionAdverVO;
import com.valnorix.shop.common.vo.SectionProductVO;
import com.valnorix.shop.common.vo.SectionSelectTypeEnum;
import com.valnorix.shop.common.vo.SectionVO;
import com.valnorix.shop.common.vo.SectionsVO;

import java.util.ArrayList;
import java.util.List;

public class SectionServiceImpl implements SectionService {

    /**
     * Used by getSectionData and getCartShowShoppingBag, both of which send the GetSection,
     * GetSectionItem and GetProductInfo flags.
     */
    public static final String urlSection = AppConstant.SERVIC_URL + "Common/Section_V1.ashx";


    /**
     * Used by getList, the static getSection helper and getCustomerPointRules.
     */
    private static final String urlGetList = AppConstant.SERVIC_URL + "common/section.ashx";
    /**
     * Used only by the static getSection1 helper.
     */
    private static final String urlGetList1 = AppConstant.SERVIC_URL + "common/section1.ashx";
    /**
     * Used by getSection2 and getChildSectionList.
     */
    private static final String urlGetList2 = AppConstant.SERVIC_URL + "common/section2.ashx";
    /**
     * Used only by getMultiChildSectionList.
     */
    private static final String urlGetMultiSection = AppConstant.SERVIC_URL + "common/MultiSections2.ashx";


    /**
     * Shared by getSectionData and getList. A listener serving both tells replies apart by the
     * clientRequestCode echoed in SectionVO.
     */
    SectionServiceGetListCallBackListener getListCallBackListener = null;
    /**
     * Shared by getChildSectionList and getMultiChildSectionList; replies from the two reach the
     * same listener.
     */
    ChildSectionServiceGetListCallBackListener ChildgetListCallBackListener=null;
   CommentCallBackListener commentCallBackListener;
    /**
     * Its setter is not declared in SectionService, so it can only be set through this concrete
     * class.
     */
    GetCustomerPointRulesCallBackListener getCustomerPointRulesCallBackListener = null;

    public void setGetCustomerPointRulesCallBackListener(GetCustomerPointRulesCallBackListener getCustomerPointRulesCallBackListener) {

        this.getCustomerPointRulesCallBackListener = getCustomerPointRulesCallBackListener;
    }

    @Override
    public void setSectionServiceGetListCallBackListener(SectionServiceGetListCallBackListener getListCallBackListener) {
        this.getListCallBackListener = getListCallBackListener;
    }

    public void setChildSectionServiceGetListCallBackListener(ChildSectionServiceGetListCallBackListener ChildgetListCallBackListener){
        this.ChildgetListCallBackListener=ChildgetListCallBackListener;
    }
    /**
     * Casts whatever is passed to CommentCallBackListener; an object of another type throws
     * ClassCastException here, at call time.
     */
    public <T> void setgetDataService(T t){
       commentCallBackListener=(CommentCallBackListener)t;
    }

    /**
     * Posts the three flags to urlSection and reports through getListCallBackListener. Only
     * GetProductInfo changes how the reply is parsed; GetSection and GetSectionItem are sent but
     * not looked at again.
     */
    public void getSectionData(final String sectionName, int GetSection, int GetSectionItem, int GetProductInfo, final int clientRequestCode) {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO resultVO) {


                if (getListCallBackListener != null) {


                    try {

                        ResultBusinessVO<SectionVO> defaultReulstBusiness = new ResultBusinessVO<SectionVO>();


                        defaultReulstBusiness.setCode(resultVO.getCode());

                        defaultReulstBusiness.setMsg(resultVO.getMessage());

                        SectionVO sectionVO = new SectionVO();
                        // The mall id is read from AppStatic when the reply arrives, not when the
                        // request is made; getList instead echoes its mallId argument.
                        sectionVO.setMallId(AppStatic.getMallId());

                        sectionVO.setClientRequestCode(clientRequestCode);

                        if (resultVO.getData() != null) {

                            JsonObject result = resultVO.getData();

                            // A value of 1 parses "Table" as products; any other value, such as 0
                            // or 2, parses it as adverts, so exactly one of the two lists is
                            // filled.
                            if (GetProductInfo == 1) {
                                List<SectionProductVO> sectionProductVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionProductVO>>() {
                                }.getType());

                                sectionVO.setListSectionProduct(sectionProductVOList);


                            } else {

                                List<SectionAdverVO> SectionAdverVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionAdverVO>>() {
                                }.getType());

                                sectionVO.setListSectionAdver(SectionAdverVOList);

                            }


                            defaultReulstBusiness.setData(sectionVO);

                            getListCallBackListener.onSuccess(defaultReulstBusiness);


                        } else {

                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");

                            getListCallBackListener.onFailure(new ServiceException(errorVO));

                        }


                    } catch (Exception ex) {

                        // The try also wraps the listener's onSuccess, so an exception thrown
                        // there comes back to the same listener as onFailure with that exception's
                        // message.
                        ex.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(ex.getMessage());
                        errorVO.setExceptiontype("CommonException");

                        getListCallBackListener.onFailure(new ServiceException(errorVO));

                    }


                }


            }

            @Override
            public void onFailure(ServiceException serviceException) {

                if (getListCallBackListener != null) {
                    getListCallBackListener.onFailure(serviceException);
                }

            }


        });

        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("SectionName", sectionName));

        params.add(new BasicNameValuePair("GetSection", String.valueOf(GetSection)));

        params.add(new BasicNameValuePair("GetSectionItem", String.valueOf(GetSectionItem)));

        params.add(new BasicNameValuePair("GetProductInfo", String.valueOf(GetProductInfo)));

        // Every instance request except getCustomerPointRules sends platform "Android"; the static
        // helpers do not send it.
        params.add(new BasicNameValuePair("platform", "Android"));

        ajaxUtil.post(urlSection, params);

    }


    /**
     * Posts SectionName and SelectType to urlGetList and reports through getListCallBackListener.
     * The selectType also decides, when the reply comes back, which VO type the "Table" array is
     * parsed into.
     */
    @Override
    public void getList(final String sectionName, final SectionSelectTypeEnum selectType, final int clientRequestCode, final long mallId) {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO resultVO) {


                if (getListCallBackListener != null) {


                    try {

                        ResultBusinessVO<SectionVO> defaultReulstBusiness = new ResultBusinessVO<SectionVO>();


                        defaultReulstBusiness.setCode(resultVO.getCode());

                        defaultReulstBusiness.setMsg(resultVO.getMessage());

                        SectionVO sectionVO = new SectionVO();
                        // mallId is never sent to the server; it is only copied into the result so
                        // the listener can match it.
                        sectionVO.setMallId(mallId);

                        sectionVO.setClientRequestCode(clientRequestCode);

                        if (resultVO.getData() != null) {

                            JsonObject result =resultVO.getData();

                            // Only the Product type yields a product list; every other enum value
                            // is parsed as adverts.
                            if (selectType == SectionSelectTypeEnum.Product) {
                                List<SectionProductVO> sectionProductVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionProductVO>>() {
                                }.getType());

                                sectionVO.setListSectionProduct(sectionProductVOList);


                            } else {

                                List<SectionAdverVO> SectionAdverVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionAdverVO>>() {
                                }.getType());

                                sectionVO.setListSectionAdver(SectionAdverVOList);

                            }
                            defaultReulstBusiness.setData(sectionVO);

                            getListCallBackListener.onSuccess(defaultReulstBusiness);

                        } else {

                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");

                            getListCallBackListener.onFailure(new ServiceException(errorVO));

                        }


                    } catch (Exception ex) {

                        ex.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(ex.getMessage());
                        errorVO.setExceptiontype("CommonException");

                        getListCallBackListener.onFailure(new ServiceException(errorVO));

                    }


                }


            }

            @Override
            public void onFailure(ServiceException serviceException) {

                if (getListCallBackListener != null) {
                    getListCallBackListener.onFailure(serviceException);
                }

            }


        });

        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("SectionName", sectionName));

        // A null selectType throws NullPointerException here, after the callback is registered but
        // before anything is posted.
        params.add(new BasicNameValuePair("SelectType", selectType.toString()));

        params.add(new BasicNameValuePair("platform", "Android"));

        ajaxUtil.post(urlGetList, params);
    }


    /**
     * Gives the caller's listener the raw ResultVO with no parsing or listener-field checks. Note
     * the lowercase "sectionName" key, unlike the "SectionName" key sent by the instance methods.
     */
    public static void getSection(AjaxUtilCallBackListener ajaxUtilCallBackListener, String sectionName) {

        AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sectionName", sectionName));

        ajaxUtil.post(urlGetList, params);

    }

    /**
     * Same as getSection but posts to urlGetList1.
     */
    public static void getSection1(AjaxUtilCallBackListener ajaxUtilCallBackListener, String sectionName) {

        AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sectionName", sectionName));

        ajaxUtil.post(urlGetList1, params);

    }

    /**
     * Fixed request for the ShowShoppingBag section: asks for section data only (GetSection 1,
     * item and product flags 0), with the raw reply going to the caller.
     */
    public static void getCartShowShoppingBag(AjaxUtilCallBackListener ajaxUtilCallBackListener) {

        AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sectionName", "ShowShoppingBag"));
        params.add(new BasicNameValuePair("GetSection", "1"));
        params.add(new BasicNameValuePair("GetSectionItem", "0"));
        params.add(new BasicNameValuePair("GetProductInfo", "0"));


        ajaxUtil.post(urlSection, params);
    }

    /**
     * Same as getSection but posts to urlGetList2, the endpoint getChildSectionList also uses.
     */
    public static void getSection2(AjaxUtilCallBackListener ajaxUtilCallBackListener, String sectionName) {

        AjaxUtilImpl ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(ajaxUtilCallBackListener);
        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sectionName", sectionName));

        ajaxUtil.post(urlGetList2, params);

    }


    /**
     * Fetches child sections of one section from urlGetList2 and wraps the parsed SectionsVO list
     * in a ParentSectionVO tagged with clientRequestCode.
     */
    @Override
    public void getChildSectionList(String sectionName, final int clientRequestCode) {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {

                if (ChildgetListCallBackListener != null) {

                    try {

                        ResultBusinessVO<ParentSectionVO> defaultReulstBusiness = new ResultBusinessVO<ParentSectionVO>();


                        ParentSectionVO parentSectionVO = new ParentSectionVO();


                        defaultReulstBusiness.setCode(resultVO.getCode());

                        defaultReulstBusiness.setMsg(resultVO.getMessage());


                        if (resultVO.getData() != null) {

                            JsonObject result = resultVO.getData();


                            List<SectionsVO> sectionsVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionsVO>>() {
                            }.getType());


                            // The request code is set only on the success path; failures reach the
                            // listener with no code attached.
                            parentSectionVO.setClientRequestCode(clientRequestCode);



                            parentSectionVO.setListSection(sectionsVOList);


                            defaultReulstBusiness.setData(parentSectionVO);

                            ChildgetListCallBackListener.onSuccess(defaultReulstBusiness);


                        } else {

                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");

                            ChildgetListCallBackListener.onFailure(new ServiceException(errorVO));

                        }


                    } catch (Exception ex) {

                        ex.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(ex.getMessage());
                        errorVO.setExceptiontype("CommonException");

                        ChildgetListCallBackListener.onFailure(new ServiceException(errorVO));

                    }


                }
            }

            @Override
            public void onFailure(ServiceException serviceException) {
                if (ChildgetListCallBackListener != null) {
                    ChildgetListCallBackListener.onFailure(serviceException);
                }

            }
        });


        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("SectionName", sectionName));

        params.add(new BasicNameValuePair("platform", "Android"));


        ajaxUtil.post(urlGetList2, params);


    }

    /**
     * Like getChildSectionList but sends a combined name string to urlGetMultiSection. It never
     * sets clientRequestCode on the ParentSectionVO, so the listener cannot match these replies by
     * code.
     */
    @Override
    public void getMultiChildSectionList(String multiSectionNames) {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {

                if (ChildgetListCallBackListener != null) {

                    try {

                        ResultBusinessVO<ParentSectionVO> defaultReulstBusiness = new ResultBusinessVO<ParentSectionVO>();


                        ParentSectionVO parentSectionVO = new ParentSectionVO();


                        defaultReulstBusiness.setCode(resultVO.getCode());

                        defaultReulstBusiness.setMsg(resultVO.getMessage());


                        if (resultVO.getData() != null) {

                            JsonObject result = resultVO.getData();

                            // Writes the whole reply payload to the debug log on each success.
                            Log.d("&&&&",result.toString());


                            List<SectionsVO> sectionsVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<SectionsVO>>() {
                            }.getType());


                            parentSectionVO.setListSection(sectionsVOList);


                            defaultReulstBusiness.setData(parentSectionVO);

                            ChildgetListCallBackListener.onSuccess(defaultReulstBusiness);


                        } else {

                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");

                            ChildgetListCallBackListener.onFailure(new ServiceException(errorVO));

                        }


                    } catch (Exception ex) {

                        ex.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(ex.getMessage());
                        errorVO.setExceptiontype("CommonException");

                        ChildgetListCallBackListener.onFailure(new ServiceException(errorVO));

                    }


                }
            }

            @Override
            public void onFailure(ServiceException serviceException) {
                if (ChildgetListCallBackListener != null) {
                    ChildgetListCallBackListener.onFailure(serviceException);
                }

            }
        });


        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("SectionName", multiSectionNames));

        params.add(new BasicNameValuePair("platform", "Android"));


        ajaxUtil.post(urlGetMultiSection, params);


    }

    /**
     * Unlike the other handlers, onSuccess has no try/catch. Null data or a missing "Table" is
     * reported through onFailure.
     */
    public void getCustomerPointRules() {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {
                if (getCustomerPointRulesCallBackListener != null) {
                    ResultBusinessVO<List<CustomerPointRuleVO>> listResultBusinessVO = new ResultBusinessVO<List<CustomerPointRuleVO>>();
                    listResultBusinessVO.setCode(resultVO.getCode());
                    listResultBusinessVO.setMsg(resultVO.getMessage());
                    JsonObject result=resultVO.getData();
                    if (result == null || result.get("Table") == null) {
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage("服务端停止服务");
                        errorVO.setExceptiontype("CommonException");
                        getCustomerPointRulesCallBackListener.onFailure(new ServiceException(errorVO));
                        return;
                    }
                    // Gson parse errors here are not caught, so they propagate out of onSuccess
                    // instead of reaching onFailure.
                    listResultBusinessVO.setData(AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<CustomerPointRuleVO>>() {
                    }.getType()));
                    getCustomerPointRulesCallBackListener.onSuccess(listResultBusinessVO);
                }


            }

            // Transport failures are passed on unchanged when a listener is set.
            @Override
            public void onFailure(ServiceException serviceException) {
                if (getCustomerPointRulesCallBackListener != null) {
                    getCustomerPointRulesCallBackListener.onFailure(serviceException);
                }
            }
        });

        List<com.valnorix.shop.common.service.NameValuePair> params = new ArrayList<com.valnorix.shop.common.service.NameValuePair>();
        // Uses the all-lowercase "sectionname" key and asks for section items only (GetSectionItem
        // 1, other flags 0).
        params.add(new BasicNameValuePair("sectionname", "CustomerPointRules"));
        params.add(new BasicNameValuePair("GetSection", "0"));
        params.add(new BasicNameValuePair("GetSectionItem", "1"));
        params.add(new BasicNameValuePair("GetProductInfo", "0"));

        ajaxUtil.post(urlGetList, params);

    }


}
