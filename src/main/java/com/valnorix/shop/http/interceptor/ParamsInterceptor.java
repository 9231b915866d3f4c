package com.valnorix.shop.http.interceptor;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.http.model.HttpParams;

/**
 * Adds the common parameters every server call carries, the same ones AjaxUtilImpl appends for the
 * older stack. CorporationID, DepartmentID and UserID are only added when the caller has not set
 * them (names compared ignoring case).
 */
public class ParamsInterceptor {

    /**
     * Runs on every send. The unconditional puts replace any caller value under the exact same
     * name. A caller's key that differs only in case stays, so both get sent.
     */
    public void intercept(HttpParams params) {
        params.put("ClientPlat", "Android");
        params.put("FunVer", "5");
        params.put("ClientVersion", AppStatic.ClientVersion);
        params.put("MallID", String.valueOf(AppStatic.getMallId()));
        params.put("NoCache", String.valueOf(AppStatic.NoCache));
        params.put("CustomerId", String.valueOf(AppStatic.getCustomerID()));
        params.put("identify", String.valueOf(AppConstant.getDevice_id(MallApplication.getContext())));
        params.put("Token", String.valueOf(AppStatic.getToken()));
        params.put("CustomerGrade", AppStatic.getCustomerGrade());
        params.put("GetPreSaleProduct", "2");
        // The check ignores case because HttpParams keys are case-sensitive. Without it, a
        // caller's "corporationid" would go out next to a second "CorporationID".
        if (!params.containsIgnoreCase("CorporationID")) {
            params.put("CorporationID", String.valueOf(1));
        }
        if (!params.containsIgnoreCase("DepartmentID")) {
            params.put("DepartmentID", AppStatic.getDepartmentID());
        }
        if (!params.containsIgnoreCase("UserID")) {
            // Logged-out users are sent UserID "0".
            params.put("UserID", AppStatic.isLogined() ? ("" + AppStatic.getUser().getUserID()) : "0");
        }
    }
}
