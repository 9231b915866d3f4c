/*
 * Flat value object with no logic: one String field per SDK parameter, each null until its setter
 * runs, and setters that store the text unchanged, with no trimming, formatting or validation.
 * SIGN is computed over the other values, so it has to be set after all of them. Any later change
 * to another field leaves the stored signature stale until SIGN is set again.
 */
package com.valnorix.shop.cart.vo;

/**
 * Order handed to the Bestpay (翼支付) SDK. Every value is text in the form the SDK expects (the
 * amounts in fen); the names are the SDK's parameter names, and SIGN is the MD5 signature over
 * the others.
 */
public class Model {

	private String MERCHANTID;
	private String MERCHANTPWD;
	private String ORDERSEQ;
	private String ORDERREQTRANSEQ;
	/**
	 * Times are text as well, and no date parsing happens here, so the caller must already have
	 * them in the SDK's format.
	 */
	private String ORDERTIME;
	private String ORDERVALIDITYTIME;
	/**
	 * Amounts are strings, not numbers, so the caller does the conversion: 12.50 in yuan becomes
	 * "1250" in fen. A value such as "12.50" would be stored exactly as it is.
	 */
	private String ORDERAMOUNT;
	private String PRODUCTAMOUNT;
	private String ATTACHAMOUNT;
	private String CURTYPE;
	private String PRODUCTID;
	private String PRODUCTDESC;
	/**
	 * CUSTOMERID, ACCOUNTID and USERIP are plain text like the rest; an empty string and null stay
	 * different states here, because nothing turns one into the other.
	 */
	private String CUSTOMERID;
	private String ACCOUNTID;
	private String BUSITYPE;
	private String USERIP;
	private String DIVDETAILS;
	private String BACKMERCHANTURL;
	private String SERVICE;
	private String SIGNTYPE;
	private String SIGN;
	private String SUBJECT;
	/**
	 * SWTICHACC is spelled as the SDK parameter name it carries; renaming the field or its
	 * accessors would break any code that reads it by that name.
	 */
	private String SWTICHACC;
	private String OTHERFLOW;

	/**
	 * Getters return the stored reference directly, so a value read back is exactly the string
	 * last set, or null.
	 */
	public String getMERCHANTID() {
		return MERCHANTID;
	}
	public void setMERCHANTID(String merchantid) {
		this.MERCHANTID = merchantid;
	}
	public String getMERCHANTPWD() {
		return MERCHANTPWD;
	}
	public void setMERCHANTPWD(String merchantpwd) {
		this.MERCHANTPWD = merchantpwd;
	}
	public String getORDERSEQ() {
		return ORDERSEQ;
	}
	public void setORDERSEQ(String orderseq) {
		this.ORDERSEQ = orderseq;
	}
	public String getORDERREQTRANSEQ() {
		return ORDERREQTRANSEQ;
	}
	public void setORDERREQTRANSEQ(String orderreqtranseq) {
		this.ORDERREQTRANSEQ = orderreqtranseq;
	}
	public String getORDERTIME() {
		return ORDERTIME;
	}
	public void setORDERTIME(String ordertime) {
		this.ORDERTIME = ordertime;
	}
	public String getORDERVALIDITYTIME() {
		return ORDERVALIDITYTIME;
	}
	public void setORDERVALIDITYTIME(String ordervaliditytime) {
		this.ORDERVALIDITYTIME = ordervaliditytime;
	}
	public String getORDERAMOUNT() {
		return ORDERAMOUNT;
	}
	public void setORDERAMOUNT(String orderamount) {
		this.ORDERAMOUNT = orderamount;
	}
	public String getPRODUCTAMOUNT() {
		return PRODUCTAMOUNT;
	}
	public void setPRODUCTAMOUNT(String productamount) {
		this.PRODUCTAMOUNT = productamount;
	}
	public String getATTACHAMOUNT() {
		return ATTACHAMOUNT;
	}
	public void setATTACHAMOUNT(String attachamount) {
		this.ATTACHAMOUNT = attachamount;
	}
	public String getCURTYPE() {
		return CURTYPE;
	}
	public void setCURTYPE(String curtype) {
		this.CURTYPE = curtype;
	}
	public String getPRODUCTID() {
		return PRODUCTID;
	}
	public void setPRODUCTID(String productid) {
		this.PRODUCTID = productid;
	}
	public String getPRODUCTDESC() {
		return PRODUCTDESC;
	}
	public void setPRODUCTDESC(String productdesc) {
		this.PRODUCTDESC = productdesc;
	}
	public String getCUSTOMERID() {
		return CUSTOMERID;
	}
	public void setCUSTOMERID(String customerid) {
		this.CUSTOMERID = customerid;
	}
	public String getACCOUNTID() {
		return ACCOUNTID;
	}
	public void setACCOUNTID(String accountid) {
		this.ACCOUNTID = accountid;
	}
	public String getBUSITYPE() {
		return BUSITYPE;
	}
	public void setBUSITYPE(String busitype) {
		this.BUSITYPE = busitype;
	}
	public String getUSERIP() {
		return USERIP;
	}
	public void setUSERIP(String userip) {
		this.USERIP = userip;
	}
	public String getDIVDETAILS() {
		return DIVDETAILS;
	}
	public void setDIVDETAILS(String divdetails) {
		this.DIVDETAILS = divdetails;
	}
	public String getBACKMERCHANTURL() {
		return BACKMERCHANTURL;
	}
	public void setBACKMERCHANTURL(String backmerchanturl) {
		this.BACKMERCHANTURL = backmerchanturl;
	}
	public String getSERVICE() {
		return SERVICE;
	}
	public void setSERVICE(String service) {
		this.SERVICE = service;
	}
	public String getSIGNTYPE() {
		return SIGNTYPE;
	}
	public void setSIGNTYPE(String signtype) {
		this.SIGNTYPE = signtype;
	}
	public String getSIGN() {
		return SIGN;
	}
	public void setSIGN(String sign) {
		this.SIGN = sign;
	}
	public String getSUBJECT() {
		return SUBJECT;
	}
	public void setSUBJECT(String subject) {
		this.SUBJECT = subject;
	}
	public String getSWTICHACC() {
		return SWTICHACC;
	}
	public void setSWTICHACC(String swtichacc) {
		this.SWTICHACC = swtichacc;
	}
	public String getOTHERFLOW() {
		return OTHERFLOW;
	}
	public void setOTHERFLOW(String otherflow) {
		this.OTHERFLOW = otherflow;
	}
}
