/*
 * Drives an app payment in two steps. executorWeiXin fetches prepay data for an order through
 * WeiXinPayServiceImpl and hands it to the WeiXinPayTask. sendReq turns such a WpResult into a
 * PayReq and sends it through the IWXAPI made in the constructor. setWeiXinPayTask must be called
 * before executorWeiXin, because the callbacks use the task without a null check.
 */
package com.valnorix.shop.weixinpay;

import android.app.Activity;
import android.util.Log;

import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class WeiXinPayTaskExecutor {
    Activity activity;
    WeiXinPayTask weiXinPayTask;

    public WeiXinPayTaskExecutor(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity, "");
        api.registerApp("");
    }

    public void setWeiXinPayTask(WeiXinPayTask weiXinPayTask) {
        this.weiXinPayTask = weiXinPayTask;
    }

    public void executorWeiXin(String out_trade_no) {
        // When the installed version fails isSuppostWeixin, nothing is requested and the task gets
        // no callback.
        if (isSuppostWeixin()) {
            final WeiXinPayService weiXinPayService = new WeiXinPayServiceImpl();
            weiXinPayService.setServiceClubGetListCallBackListener(new CommentCallBackListener() {
                @Override
                public <T> void OnSuccess(final ResultBusinessVO<T> result) {
                    // Code 1 marks the result payable and -1 marks it not payable, both through
                    // onRespSuccess; any other code produces no callback.
                    if (result.getCode() == 1) {
                        WpResult wpResult = (WpResult) result.getData();
                        wpResult.setPay(true);
                        weiXinPayTask.onRespSuccess(wpResult);
                    } else if (result.getCode() == -1) {
                        WpResult wpResult = (WpResult) result.getData();
                        wpResult.setPay(false);
                        weiXinPayTask.onRespSuccess(wpResult);
                    }
                }

                @Override
                public void OnFailure(final ServiceException error) {
                    weiXinPayTask.onRespFail(error);
                }
            });
            // The client IP comes from getLocalHostIp, and the trade type is always "APP".
            weiXinPayService.getWeiXinPayFromService(out_trade_no, getLocalHostIp(), "APP");

        }
    }

    // 已安装的微信版本是否支持支付
    public boolean isSuppostWeixin() {
        // Compares the supported API level against a fixed minimum.
        if (api.getWXAppSupportAPI() >= 570425345) {
            return true;
        }
        return false;
    }

    private IWXAPI api;


    public void sendReq(WpResult result) {
        // Fields are copied one to one from WpResult; only packageValue and extData are fixed
        // strings.
        PayReq req = new PayReq();
        req.partnerId = result.getPartnerid();
        req.appId = result.getAppid();
        req.prepayId = result.getPrepayid();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = result.getSign();
        req.extData = "app data"; // optional
        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api.sendReq(req);
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv6; on a
     * SocketException, or when none is found, it returns an empty string.
     */
    public static String getLocalHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enAddress = networkInterface.getInetAddresses(); enAddress.hasMoreElements(); ) {
                    InetAddress address = enAddress.nextElement();
                    if (!address.isLoopbackAddress()) {
                        String hostIp = address.getHostAddress();
                        return hostIp;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WeiXinPay", "获取本地ip地址失败");
            ex.printStackTrace();
        }
        return "";
    }

}
