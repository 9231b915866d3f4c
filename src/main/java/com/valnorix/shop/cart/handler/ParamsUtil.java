package com.valnorix.shop.cart.handler;

import com.valnorix.shop.cart.vo.Model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the Bestpay (翼支付) strings from the order Model: the place-order request body, the
 * MD5 sign of the payment parameters and the parameter string handed to PaymentTask.pay.
 * Signs are the uppercase MD5 of "NAME=value&...&KEY=merchant key", like the order query in
 * MakeOrdersPayMethodActivity.goCallBlack.
 */
public class ParamsUtil {

    /**
     * Form body (x-www-form-urlencoded) of the place-order request, with its MAC and the risk
     * control JSON. ORDERAMOUNT is in fen at this point.
     */
    public static String buildOrderParams(Model model, String key, String riskControlInfo) {
        String[][] fields = {
                {"MERCHANTID", model.getMERCHANTID()},
                {"ORDERSEQ", model.getORDERSEQ()},
                {"ORDERREQTRANSEQ", model.getORDERREQTRANSEQ()},
                {"ORDERTIME", model.getORDERTIME()},
                {"ORDERAMOUNT", model.getORDERAMOUNT()},
        };
        // The MAC is over the raw values of the five fields while the body carries them
        // URL-encoded; CURTYPE, PRODUCTDESC and RISKCONTROLINFO are sent but not signed.
        String mac = md5Upper(join(fields, false) + "&KEY=" + nonNull(key));
        StringBuilder sb = new StringBuilder(join(fields, true));
        sb.append("&CURTYPE=").append(encode(model.getCURTYPE()));
        sb.append("&PRODUCTDESC=").append(encode(model.getPRODUCTDESC()));
        sb.append("&RISKCONTROLINFO=").append(encode(riskControlInfo));
        sb.append("&MAC=").append(mac);
        return sb.toString();
    }

    /**
     * MD5 sign of the payment parameters (all of buildPayParams' fields except SIGNTYPE and SIGN).
     */
    public static String getSign(Model model, String key) {
        return md5Upper(join(payFields(model), false) + "&KEY=" + nonNull(key));
    }

    /**
     * The parameter string for PaymentTask.pay: the payment fields, then SIGNTYPE and SIGN (set
     * on the model from getSign first).
     */
    public static String buildPayParams(Model model) {
        // Values go in unencoded, matching the text getSign hashed.
        return join(payFields(model), false)
                + "&SIGNTYPE=" + nonNull(model.getSIGNTYPE())
                + "&SIGN=" + nonNull(model.getSIGN());
    }

    /**
     * Both getSign and buildPayParams walk this list, so its order is the order of the signed
     * string; reordering or adding a field changes the sign.
     */
    private static String[][] payFields(Model model) {
        return new String[][]{
                {"SERVICE", model.getSERVICE()},
                {"MERCHANTID", model.getMERCHANTID()},
                {"MERCHANTPWD", model.getMERCHANTPWD()},
                {"BACKMERCHANTURL", model.getBACKMERCHANTURL()},
                {"ORDERSEQ", model.getORDERSEQ()},
                {"ORDERREQTRANSEQ", model.getORDERREQTRANSEQ()},
                {"ORDERTIME", model.getORDERTIME()},
                {"ORDERVALIDITYTIME", model.getORDERVALIDITYTIME()},
                {"CUSTOMERID", model.getCUSTOMERID()},
                {"ORDERAMOUNT", model.getORDERAMOUNT()},
                {"PRODUCTAMOUNT", model.getPRODUCTAMOUNT()},
                {"ATTACHAMOUNT", model.getATTACHAMOUNT()},
                {"CURTYPE", model.getCURTYPE()},
                {"BUSITYPE", model.getBUSITYPE()},
                {"PRODUCTID", model.getPRODUCTID()},
                {"PRODUCTDESC", model.getPRODUCTDESC()},
                {"ACCOUNTID", model.getACCOUNTID()},
                {"USERIP", model.getUSERIP()},
                {"DIVDETAILS", model.getDIVDETAILS()},
                {"SUBJECT", model.getSUBJECT()},
                {"SWTICHACC", model.getSWTICHACC()},
                {"OTHERFLOW", model.getOTHERFLOW()},
        };
    }

    /** "NAME=value&NAME=value", values URL-encoded when encode is set. */
    private static String join(String[][] fields, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) {
            if (sb.length() > 0) sb.append('&');
            // A null value still yields "NAME=", so every field takes part in the sign.
            sb.append(field[0]).append('=').append(encode ? encode(field[1]) : nonNull(field[1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(nonNull(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms always support UTF-8, so this is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static String md5Upper(String plaintext) {
        try {
            // Uppercased so the hex digest matches the uppercase form the signs use.
            return CryptUtil.md5Digest(plaintext).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
