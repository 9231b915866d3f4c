/*
 * Uploads head pictures and converts bitmaps to and from the Base64 text that carries them. upload
 * encodes the bitmap with convertIconToString, posts it with corporation, branch and file name,
 * and hands the server's Code field to the registered listener. stringtoBitmap turns the URL-safe
 * alphabet back with convertStringBack, decodes the text, and falls back to a drawable when
 * decoding fails. combineHeadBitmap pastes a scaled head onto a frame bitmap.
 */
package com.valnorix.shop.user.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class HeadPicServiceImpl implements HeadPicService{
    private static final String urlUpload = AppConstant.SERVIC_URL + "usercenter/uploadheadpic.ashx";
    /**
     * Read when the reply arrives; while it is null, replies are ignored.
     */
    HeadPicServiceUploadCallBackListener uploadCallBackListener;
    
    private static int IMAGE_MAX_WIDTH = 480;
	private static int IMAGE_MAX_HEIGHT = 960;
    
    public static String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 创建一个字节数组输出流
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		// 设置位图的压缩格式，质量为80，并放入字节数组输出流中
		byte[] bitmapBytes = baos.toByteArray();
		// 将字节数组输出流转化为字节数组byte[]
		String base64String = Base64.encodeToString(bitmapBytes, Base64.URL_SAFE);
		// URL-safe Base64 uses - and _ in place of + and /; the line breaks the encoder inserts
		// are removed so the value fits one form field.
		base64String = base64String.replaceAll("\r|\n", "");
		return base64String;
	}
	
	private static String convertStringBack(String imgStr) {
		if(imgStr==null)
			return null;
		// Maps - and _ back to + and / so the text decodes with the standard alphabet; null passes
		// through as null.
		imgStr = imgStr.replaceAll("-", "+").replaceAll("_", "/").replaceAll("\r|\n", "");
		return imgStr;
	}
	
	public static Bitmap stringtoBitmap(String string){
		// Uses R.drawable.head as the fallback image.
		return stringtoBitmap(string,R.drawable.head);
	}
	/**
	 * A null or malformed string, a decode exception or bytes that are not an image all give the
	 * defResource bitmap instead.
	 */
	public static Bitmap stringtoBitmap(String string,int defResource){
		//将字符串转换成Bitmap类型
		string = convertStringBack(string);
		Bitmap bitmap=null;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds = true;  
		
		try {
			byte[] bitmapArray;
			bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap=BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(bitmap==null)
			bitmap=BitmapFactory.decodeResource(MallApplication.getContext().getResources(), defResource);
		return bitmap;
	}
	
	/**
	 * Returns null for a null frame. The head is scaled to a square 65% of the frame width and
	 * drawn with equal left and top offsets. For example, a 200×300 frame gives a 130×130 head at
	 * (35, 35), centred across but near the top. The result is a new ARGB_8888 bitmap.
	 */
	public static Bitmap combineHeadBitmap(Bitmap bitmap,Bitmap head){
		if(bitmap == null){  
	        return null;  
	    }  
	    int w = bitmap.getWidth();  
	    int h = bitmap.getHeight();  
	    
	    double pW = w * 0.65;
	    //正方形
	    int zoomSize = (int) pW;
	    head=HeadPicServiceImpl.resizeBitmap(head, zoomSize, zoomSize);


	    Bitmap rBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
	    Canvas canvas = new Canvas(rBitmap);  
	    canvas.drawBitmap(bitmap, 0, 0, null);  
	    // The subtraction uses integer division before the cast, so a width of 201 gives a head of
	    // 130 and an offset of 35, not 35.5.
	    float x=(float) ((w-head.getWidth())/2);
	    
	    canvas.drawBitmap(head, x, x, null);  
	    canvas.save();  
	    canvas.restore();  
	    return rBitmap;  
	}
	
	/**
	 * Scales to exactly w by h with filtering, ignoring the source aspect ratio.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap,int w,int h){
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
	
	private static int getImageScale(byte[] byteArray) {  
        int bitScale = 1;  
        BitmapFactory.Options options = new BitmapFactory.Options();  
        options.inJustDecodeBounds = true;  
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);  
        while ((options.outWidth / bitScale >= IMAGE_MAX_WIDTH)  
                || (options.outHeight / bitScale >= IMAGE_MAX_HEIGHT)) {  
            bitScale *= 2;  
        }  
        return bitScale;  
    }  
    
    @Override
	public void setHeadPicServiceUploadCallBackListener(HeadPicServiceUploadCallBackListener l) {
		uploadCallBackListener=l;
	}

	@Override
	public void upload(long CorporationID, long BranchID, String filename,Bitmap bitmap) {
		AjaxUtil ajax=new AjaxUtilImpl();
		ajax.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener(){
			@Override
			public void onSuccess(ResultVO result) {
				if(uploadCallBackListener!=null)
				{
					try
					{
						ResultBusinessVO<String> data=new ResultBusinessVO<String>();
						data.setCode(result.getCode());
						data.setMsg(result.getMessage());
						// The listener gets the Code field of the reply's data object as a string;
						// if that field is absent, the exception goes to OnFailure as a
						// CommonException.
						data.setData(result.getData().get("Code").getAsString());
						uploadCallBackListener.OnSuccess(data);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorVO error=new ErrorVO();
						error.setErrormessage(e.getMessage());
						error.setExceptiontype("CommonException");
						uploadCallBackListener.OnFailure(new ServiceException(error));
					}
				}
			}

			@Override
			public void onFailure(ServiceException ex) {
				if(uploadCallBackListener!=null)
				{
					uploadCallBackListener.OnFailure(ex);
				}
			}			
		});	
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform","Android"));
		params.add(new BasicNameValuePair("CorporationID",String.valueOf((CorporationID))));
		params.add(new BasicNameValuePair("BranchID",String.valueOf(BranchID)));
		params.add(new BasicNameValuePair("filename", filename));
		// JPEG compression and encoding run inside this call, before the post is made.
		String strFile = convertIconToString(bitmap);
		params.add(new BasicNameValuePair("filecontent", strFile));
		ajax.post(urlUpload, params);
	}
}
