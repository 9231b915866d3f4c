/*
 * Static helpers that fetch an image over HTTP GET as bytes or as a stream, and that save or load
 * a Bitmap as a JPEG under a download_images folder. saveFile and getFile build the same path from
 * filePath, ALBUM_PATH and fileName, so a file written by one can be read back by the other.
 */
package com.valnorix.shop.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载类
 */
public class ImageDownload {

	public static final String ALBUM_PATH    = "/download_images/";

	/**
	 * Reads the whole response body into memory with readStream; returns null for any status other
	 * than 200.
	 */
	public static byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Connect timeout of 5 seconds; no read timeout is set.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");

		InputStream inputStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			return readStream(inputStream);
		}
		return null;
	}

	/**
	 * Returns the open response stream on 200, otherwise null; the caller must close it.
	 */
	public static InputStream getImageStream(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, then closes both streams.
	 */
	public static byte[] readStream(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outstream.write(buffer, 0, len);
		}
		outstream.close();
		inputStream.close();
		return outstream.toByteArray();
	}

	public static void saveFile(Bitmap bm, String filePath, String fileName) throws IOException {
		// ALBUM_PATH starts with a slash, so filePath should not end with one.
		File dirFile = new File(filePath + ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirFile, fileName);
		Log.d("我执行了，当前的存储路径为：", file.getAbsolutePath());
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		// Quality 100 gives the largest JPEG; any alpha channel is lost in JPEG format.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

	public static Bitmap getFile(String filePath, String fileName) {
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; decodeFile returns null if
		// the file is missing or cannot be decoded.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565; //表示16位位图
		opt.inPurgeable     = true;
		opt.inInputShareable = true;
		Bitmap file = BitmapFactory.decodeFile(filePath + ALBUM_PATH + fileName, opt);
		return file;
	}
}
