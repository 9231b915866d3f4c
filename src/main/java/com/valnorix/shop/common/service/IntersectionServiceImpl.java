/*
 * Looks up roads and intersections by posting form parameters to two server endpoints and turning
 * each JSON reply into a business result for a registered listener. Each request builds its own
 * AjaxUtilImpl with an inner callback. Road lookups go through CallBackListener, which parses the
 * reply's "Table" array into RoadVO objects; the GPS lookup goes through GPSCallBackListener,
 * which keeps only the first InterSectionVO. The two listener fields are read only when a reply
 * arrives, so a listener must be set before then, and with none set the reply is dropped.
 */
package com.valnorix.shop.common.service;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.common.vo.RoadVO;
import com.valnorix.shop.user.vo.InterSectionVO;

import java.util.ArrayList;
import java.util.List;

public class IntersectionServiceImpl implements IntersectionService {

    /**
     * Both getFirstIntersection and getSecondIntersection post here; they differ only in the
     * parameters sent and the request code their callback passes on.
     */
    private static final String urlGetRoadList = AppConstant.SERVIC_URL + "common/GetRoad.ashx";

    /**
     * Only getInterSectionFromGPS posts to this endpoint.
     */
    private static final String urlGetInterSection = AppConstant.SERVIC_URL + "common/Getnearestintersection.ashx";


    /**
     * Shared by both road lookups. Replacing it while a request is in flight sends that reply to
     * the new listener.
     */
    IntersectionServiceGetListCallBackListener intersectionServiceGetListCallBackListener=null;

    @Override
    public void setIntersectionCallBackListener(IntersectionServiceGetListCallBackListener intersectionServiceGetListCallBackListener) {
        this.intersectionServiceGetListCallBackListener=intersectionServiceGetListCallBackListener;
    }


    /**
     * Starts the first-road search by sending city, keyword and selectCount. The reply is tagged
     * with request code 1 and showPop true, so the listener gets onSuccess(roads, 1, true);
     * nothing is returned directly.
     */
    @Override
    public void getFirstIntersection(String cityCode, String keyWord, int selectNum) {

        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new CallBackListener(1,true));

        List<NameValuePair> params = new ArrayList<>();
        // String.valueOf on a null String yields the text "null", so a missing city code is still
        // sent rather than failing here.
        params.add(new BasicNameValuePair("cityCode", String.valueOf(cityCode)));

        params.add(new BasicNameValuePair("keyword", String.valueOf(keyWord)));

        params.add(new BasicNameValuePair("selectCount", String.valueOf(selectNum)));


        ajaxUtil.post(urlGetRoadList, params);

    }


    /**
     * Posts to the same road-list endpoint again, sending roadID1 instead of keyword and
     * selectCount. The reply carries request code 2 and passes isInit on as showPop; for example,
     * getSecondIntersection(city, 42, false) leads to onSuccess(roads, 2, false).
     */
    @Override
    public void getSecondIntersection(String cityCode, long firstRoadId, boolean isInit) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new CallBackListener(2,isInit));


        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityCode", String.valueOf(cityCode)));

        params.add(new BasicNameValuePair("roadID1", String.valueOf(firstRoadId)));


        ajaxUtil.post(urlGetRoadList, params);


    }



    //GPS
    IntersectionServiceGetListFromGPSCallBackListener intersectionServiceGetListFromGPSCallBackListener=null;
    @Override
    public void setInterSectionFromGPSCallBackListener(IntersectionServiceGetListFromGPSCallBackListener intersectionServiceGetListFromGPSCallBackListener) {
        this.intersectionServiceGetListFromGPSCallBackListener=intersectionServiceGetListFromGPSCallBackListener;

    }

    @Override
    public void getInterSectionFromGPS(String cityCode, double latitude, double longitude) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new GPSCallBackListener());

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cityCode", String.valueOf(cityCode)));

        params.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));

        params.add(new BasicNameValuePair("longitude", String.valueOf(longitude)));


        ajaxUtil.post(urlGetInterSection, params);
    }

    /**
     * Turns a nearest-intersection reply into a single InterSectionVO result. Unlike the road
     * callback it does not check for null data first; the resulting exception is caught and
     * reported as a CommonException failure.
     */
    private class GPSCallBackListener implements AjaxUtilCallBackListener{
        @Override
        public void onSuccess(ResultVO resultVO) {
            if(intersectionServiceGetListFromGPSCallBackListener!=null){

                try{
                    ResultBusinessVO<InterSectionVO> defaultIntersectionVOResultBusinessVO= new ResultBusinessVO<InterSectionVO>();
                    defaultIntersectionVOResultBusinessVO.setCode(resultVO.getCode());

                    JsonObject result=resultVO.getData();

                    defaultIntersectionVOResultBusinessVO.setMsg(resultVO.getMessage());


                    // Only element 0 of the parsed list is delivered. An empty "Table" makes
                    // get(0) throw, and a missing one leaves the list null, so both end in
                    // onFailure through the catch below.
                    List<InterSectionVO> interSectionVOList=AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<InterSectionVO>>() {}.getType());

                    defaultIntersectionVOResultBusinessVO.setData(interSectionVOList.get(0));

                    intersectionServiceGetListFromGPSCallBackListener.onSuccess(defaultIntersectionVOResultBusinessVO);

                }catch (Exception ex){

                    // The try also wraps the listener's own onSuccess, so an exception thrown
                    // there reaches the same listener again as onFailure.
                    ex.printStackTrace();
                    ErrorVO errorVO=new ErrorVO();
                    errorVO.setErrormessage(ex.getMessage());
                    errorVO.setExceptiontype("CommonException");

                    intersectionServiceGetListFromGPSCallBackListener.onFailure(new ServiceException(errorVO));

                }

            }

        }

        @Override
        public void onFailure(ServiceException serviceException) {

            if(intersectionServiceGetListFromGPSCallBackListener!=null){

                intersectionServiceGetListFromGPSCallBackListener.onFailure(serviceException);
            }

        }
    }










    /**
     * Shared callback for both road lookups. requstCode tells the listener which request the roads
     * answer (1 first, 2 second), and showPop is passed through untouched.
     */
    private class CallBackListener implements AjaxUtilCallBackListener{

        int requstCode;
        boolean showPop;
        CallBackListener(int requstCode,boolean showPop){
            this.requstCode=requstCode;
            this.showPop=showPop;
        }


        @Override
        public void onSuccess(ResultVO resultVO) {

            if(intersectionServiceGetListCallBackListener!=null){

                try{

                    ResultBusinessVO<List<RoadVO>> defaultReulstBusiness=new ResultBusinessVO<List<RoadVO>>();
                    defaultReulstBusiness.setCode(resultVO.getCode());


                    defaultReulstBusiness.setMsg(resultVO.getMessage());
                    // Null data is reported as a CommonException with a fixed message instead of
                    // being parsed.
                    if(resultVO.getData()!=null){

                        JsonObject result=resultVO.getData();
                        // If "Table" is absent, Gson returns null for the missing element and the
                        // listener receives a success whose data is null.
                        List<RoadVO> roadVOList = AppConstant.GSON.fromJson(result.get("Table"), new TypeToken<List<RoadVO>>() {}.getType());
                        defaultReulstBusiness.setData(roadVOList);

                        intersectionServiceGetListCallBackListener.onSuccess(defaultReulstBusiness,requstCode,showPop);


                    }else{

                        ErrorVO errorVO=new ErrorVO();
                        errorVO.setErrormessage("服务端停止服务");
                        errorVO.setExceptiontype("CommonException");

                        intersectionServiceGetListCallBackListener.onFailure(new ServiceException(errorVO));

                    }


                }catch(Exception ex){

                    ex.printStackTrace();
                    ErrorVO errorVO=new ErrorVO();
                    errorVO.setErrormessage(ex.getMessage());
                    errorVO.setExceptiontype("CommonException");

                    intersectionServiceGetListCallBackListener.onFailure(new ServiceException(errorVO));

                }


            }

        }

        /**
         * Transport-level failures from AjaxUtil are passed on unchanged.
         */
        @Override
        public void onFailure(ServiceException serviceException) {
            if(intersectionServiceGetListCallBackListener!=null){
                intersectionServiceGetListCallBackListener.onFailure(serviceException);
            }
        }
    }


}
