/*
 * Serializable account profile bean holding identity, login, contact, birthday, membership and
 * discount data. Most accessors read or assign one field directly; only getMobilePhone and
 * getHeaderPicContent normalise, turning null or empty into "". Numeric IDs are longs, several
 * yes/no markers are ints, and IsBinding is reachable through two pairs of accessors that share
 * the same field.
 */
package com.valnorix.shop.user.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class UserVO implements Serializable {

	/**
	 * UserID and CustomerID are primitive longs, so an instance where they were never set reports
	 * 0 rather than null.
	 */
	private long UserID;
	/**
	 * Kept as given; the getter returns the same string the setter received.
	 */
	private String UserPsw;
	private long CustomerID;
	private String UserName;
	private String MobilePhone;
	private String CustomerGrade;
	private String CustomerPoint;
	private String UserPicUrl;
	private String LastLoginTime;
	private String Nickname;
	private String Name;
	/**
	 * EarnedPoints is a long while CustomerPoint is a String, so the two cannot be compared
	 * without parsing.
	 */
	private long EarnedPoints;
	private String Birthday;
	private String SexID;
	private String BirthYear;
	private String BirthMonth;
	private String AgeGroup;
	private String Identity;
	private String VerifyCode;// 接口登录不是验证码请设定为这个字段
	private String LoginType;
	private String MemberTag;
	/**
	 * Defaults to the empty string, so getCustomerIdentityTags returns "" rather than null until
	 * the setter replaces it; passing null to the setter brings null back.
	 */
	private String CustomerIdentityTags = "";
	private String HeaderPicContent;
	private boolean IsBinding;
	private String VerificationCode;
	private String Token;
	/**
	 * Starts at 1f, so an instance whose rate was never set reports 1.0 rather than 0.
	 */
	private float DiscountRate = 1f;
	/**
	 * These int markers, like the other ints below, read 0 when never set.
	 */
	private int IsBirthdayEdit;
	private int IsBrandClubMember;
	private int IsNeedToImprove;
	private int IsBrandClubAdmin;

	public String getAgeGroup() {
		return AgeGroup;
	}

	public void setAgeGroup(String ageGroup) {
		AgeGroup = ageGroup;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getSexID() {
		return SexID;
	}

	public void setSexID(String sexID) {
		SexID = sexID;
	}

	public long getUserID() {
		return UserID;
	}

	public void setUserID(long UserID) {
		this.UserID = UserID;
	}

	public String getVerifyCode() {
		return VerifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		VerifyCode = verifyCode;
	}

	public long getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(long CustomerID) {
		this.CustomerID = CustomerID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getMobilePhone() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so callers never get
        // null here; e.g. a null MobilePhone yields "" while a string of spaces is returned as is.
        if (TextUtils.isEmpty(MobilePhone)) {
            return "";
        }
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}

	public String getCustomerGrade() {
		return CustomerGrade;
	}

	public void setCustomerGrade(String customerGrade) {
		CustomerGrade = customerGrade;
	}

	public String getCustomerPoint() {
		return CustomerPoint;
	}

	public void setCustomerPoint(String customerPoint) {
		CustomerPoint = customerPoint;
	}

	public String getUserPicUrl() {
		return UserPicUrl;
	}

	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}

	/**
	 * Accessor names use NickName while the field is Nickname; both getter and setter map to that
	 * one field.
	 */
	public String getNickName() {
		return Nickname;
	}

	public void setNickName(String nickName) {
		Nickname = nickName;
	}

	public String getUserPsw() {
		return UserPsw;
	}

	public void setUserPsw(String userPsw) {
		UserPsw = userPsw;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public long getEarnedPoints() {
		return EarnedPoints;
	}

	public void setEarnedPoints(long earnedPoints) {
		EarnedPoints = earnedPoints;
	}

	public String getBirthYear() {
		return BirthYear;
	}

	public void setBirthYear(String birthYear) {
		BirthYear = birthYear;
	}

	public String getBirthMonth() {
		return BirthMonth;
	}

	public void setBirthMonth(String birthMonth) {
		BirthMonth = birthMonth;
	}

	public String getIdentity() {
		return Identity;
	}

	public void setIdentity(String identity) {
		Identity = identity;
	}

	/**
	 * isIsBinding/setIsBinding and isBinding/setBinding all read and write IsBinding, so a change
	 * through either pair is seen by the other.
	 */
	public boolean isIsBinding() {
		return IsBinding;
	}

	public void setIsBinding(boolean isBinding) {
		IsBinding = isBinding;
	}

	public String getHeaderPicContent() {
        // Same normalisation as getMobilePhone: null or empty content comes back as "", any other
        // value unchanged.
        if (TextUtils.isEmpty(HeaderPicContent)) {
            return "";
        }
		return HeaderPicContent;
	}

	public void setHeaderPicContent(String headerPicContent) {
		HeaderPicContent = headerPicContent;
	}

	public String getMemberTag() {
		return MemberTag;
	}

	public void setMemberTag(String memberTag) {
		MemberTag = memberTag;
	}

	/**
	 * Plain read; unlike the phone and picture getters, null passes through.
	 */
	public String getLoginType() {
		return this.LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public String getVerificationCode() {
		return VerificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public float getDiscountRate() {
		return DiscountRate;
	}

	public void setDiscountRate(float discountRate) {
		DiscountRate = discountRate;
	}

	public String getCustomerIdentityTags() {
		return CustomerIdentityTags;
	}

	public void setCustomerIdentityTags(String customerIdentityTags) {

		CustomerIdentityTags = customerIdentityTags;
	}

	public int getIsBirthdayEdit() {
		return IsBirthdayEdit;
	}

	public void setIsBirthdayEdit(int isBirthdayEdit) {
		IsBirthdayEdit = isBirthdayEdit;
	}

	public boolean isBinding() {
		return IsBinding;
	}

	public void setBinding(boolean binding) {
		IsBinding = binding;
	}

	public int getIsBrandClubMember() {
		return IsBrandClubMember;
	}

	public void setIsBrandClubMember(int isBrandClubMember) {
		IsBrandClubMember = isBrandClubMember;
	}

	public int getIsNeedToImprove() {
		return IsNeedToImprove;
	}

	public void setIsNeedToImprove(int isNeedToImprove) {
		IsNeedToImprove = isNeedToImprove;
	}

	public int getIsBrandClubAdmin() {
		return IsBrandClubAdmin;
	}

	public void setIsBrandClubAdmin(int isBrandClubAdmin) {
		IsBrandClubAdmin = isBrandClubAdmin;
	}

}
