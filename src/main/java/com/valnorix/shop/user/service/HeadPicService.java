/*
 * Uploads a bitmap as a head picture for a corporation and branch, reporting to a registered
 * listener.
 */
package com.valnorix.shop.user.service;

import android.graphics.Bitmap;

public interface HeadPicService {
	void setHeadPicServiceUploadCallBackListener(HeadPicServiceUploadCallBackListener l);
	void upload(long CorporationID,long BranchID,String filename,Bitmap bitmap);
}
