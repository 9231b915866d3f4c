/*
 * Plain bean describing an update check result: server version, update state code, change notes,
 * version name and code, description and download location, all as Strings. Unlike the other beans
 * in this package it does not implement Serializable, so it cannot be passed where Serializable is
 * required.
 */
package com.valnorix.shop.user.vo;

public class VersionVO {

	private String ServerVersion;// 服务器最新版本

	private String UpdateState;// “1”代表“检测到新版本”; “2”代表“已经是最新版本”

	private String UpdateInfo;// 版本更新的具体内容,在检测到新版本时有内容，否则为null

	private String VersionName;// 版本名称

	private String VersionCode;// 版本Code

	private String Description;// 版本描述

	private String DownloadUrl;// 下载地址

	public String getServerVersion() {
		return ServerVersion;
	}

	public void setServerVersion(String serverVersion) {
		ServerVersion = serverVersion;
	}

	/**
	 * Returns the raw state code string; compare it with equals, since it is a String and not an
	 * int.
	 */
	public String getUpdateState() {
		return UpdateState;
	}

	public void setUpdateState(String updateState) {
		UpdateState = updateState;
	}

	public String getUpdateInfo() {
		return UpdateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		UpdateInfo = updateInfo;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}

	public String getVersionCode() {
		return VersionCode;
	}

	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
}
