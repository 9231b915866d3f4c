/*
 * Sends form-encoded POST requests on a shared cached thread pool and delivers each outcome
 * through an Android Handler to whichever single listener is registered. post appends common
 * client and session parameters to the caller's list, then postSingle queues a TaskRunnable. The
 * runnable encodes the list, picks HTTPS_POST or HTTP_POST from the URL prefix and reads the body
 * as one string. It then packs the body, URL, parameters and timing into a Message. handleMessage
 * parses the body into a ResultVO for the object listener, or passes the raw text to the string
 * listener. The listener fields are read when the message is handled, not when the request starts,
 * so a listener set in between receives the result.
 */
package com.valnorix.shop.common.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.user.vo.MessageAndCodeVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

public class AjaxUtilImpl implements AjaxUtil {
	public static final String TAG = AjaxUtilImpl.class.getSimpleName();
	/**
	 * After either setter runs, only one of these two fields is non-null, and handleMessage checks
	 * the object listener first.
	 */
	AjaxUtilCallBackListener callBackListener;
	AjaxUtilStringCallBackListener stringCallBackListener;
	/**
	 * Static, so every instance shares one pool; it creates threads as needed and reuses idle
	 * ones, so concurrent posts run in parallel rather than one after another.
	 */
	private static ExecutorService cachedThreadPool = Executors
			.newCachedThreadPool();

	@Override
	public void setAjaxUtilCallBackListener(
			AjaxUtilCallBackListener ajaxUtilCallBackListener) {
		// Clearing the other field makes this listener the only receiver of later results.
		this.stringCallBackListener = null;
		this.callBackListener = ajaxUtilCallBackListener;
	}

	@Override
	public void setAjaxUtilStringCallBackListener(
			AjaxUtilStringCallBackListener ajaxUtilStringCallBackListener) {

		this.callBackListener = null;
		this.stringCallBackListener = ajaxUtilStringCallBackListener;

	}

	/**
	 * Created on the first response with a special code and then reused. Every such ResultVO gets
	 * this same object attached, so a later special response overwrites the code and message that
	 * an earlier receiver may still hold.
	 */
	MessageAndCodeVo messageAndCodeVo;

	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates this instance. All listener callbacks run on that thread, which must have a Looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case postSuccess:// 请求成功
				Bundle bundle = msg.getData();
				String resultStr = bundle.getString("resultStr");
				String url = bundle.getString("url");
				String param = bundle.getString("param");
				String time = bundle.getString("time");
				String startTime = bundle.getString("startTime");

				// The startTime prefix matches these lines to the start logs written in
				// TaskRunnable.run for the same request.
				ToolsUtil.showDebugLog(startTime + "_URL", url);
				ToolsUtil.showDebugLog(startTime + "_PARAMS", param);
				ToolsUtil.showDebugLog(startTime + "_TIME_USED", time);
				ToolsUtil.showDebugLog(startTime + "_返回数据", resultStr);

				if (callBackListener != null) {

					try {
						// A body that is not a ResultVO object, such as the text buildResult
						// returns after a read error, makes this throw, and the catch below turns
						// it into onFailure. A null result from parsing or an exception thrown by
						// the listener's own onSuccess ends up there too.
						ResultVO resultVo = AppConstant.GSON.fromJson(
								resultStr, ResultVO.class);
						// These three codes become failures even though the HTTP exchange
						// succeeded. For example, code 8888 with message m yields an ErrorVO with
						// code "8888" and message m, after the ResultVO is annotated with the
						// MessageAndCodeVo.
						if (resultVo.getCode ( ) == -2 || resultVo.getCode ( ) == 8888 || resultVo.getCode ( ) == 7777) {
						  // 特殊返回码：记录code和message，按失败回调
						  if (messageAndCodeVo == null) {
						    messageAndCodeVo = new MessageAndCodeVo ( );
						  }
						  messageAndCodeVo.setCode (resultVo.getCode ( ) );
						  messageAndCodeVo.setMessage ( resultVo.getMessage ( ) );
						  resultVo.setMessageAndCodeVo(messageAndCodeVo );

						  ErrorVO errorVo = new  ErrorVO ();
						  // The failure carries the server's code and message.
						  errorVo.setCode(String.valueOf(resultVo.getCode ( )));
						  errorVo.setErrormessage(resultVo.getMessage ( ));
						  callBackListener.onFailure(new ServiceException(errorVo));

						} else {
						  callBackListener.onSuccess ( resultVo );
						}

					} catch (Exception e1) {
						e1.printStackTrace();
						ErrorVO errorVo = new ErrorVO();
						errorVo.setErrormessage(e1.getMessage());
						// This is the same type as transport failures use, so a listener cannot
						// tell parse errors from network errors by type alone.
						errorVo.setExceptiontype("CommonException");
						callBackListener.onFailure(new ServiceException(
								errorVo));
					}

				} else {

					// With no listener registered, the response is only logged and then dropped.
					if (stringCallBackListener != null) {

						stringCallBackListener.onSuccess(resultStr);
					}
					
					
				}


				break;

			// Both listeners get an ErrorVO with only the exception message and type set and no
			// code; the message is null when the caught exception carried none.
			case postFailure:// 请求失败
				if (callBackListener != null) {

					String exceptionMsg = msg.getData().getString("exceptionMsg");
					ErrorVO errorVo = new ErrorVO();
					errorVo.setErrormessage(exceptionMsg);
					errorVo.setExceptiontype("CommonException");
					callBackListener.onFailure(new ServiceException(errorVo));

				} else {

					if (stringCallBackListener != null) {
						String exceptionMsg = msg.getData().getString(
								"exceptionMsg");
						ErrorVO errorVo = new ErrorVO();
						errorVo.setErrormessage(exceptionMsg);
						errorVo.setExceptiontype("CommonException");

						stringCallBackListener.onFailure(new ServiceException(
								errorVo));
					}
				}

			default:
				break;
			}
		}
	};
	/**
	 * Message.what values shared by TaskRunnable, postFailure and handleMessage.
	 */
	private static final int postSuccess = 1;
	private static final int postFailure = 2;

	/**
	 * post请求，获取数据
	 * 
	 * @param url
	 *            需要请求的URL
	 * @param nvpsall
	 *            参数队列
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void post(final String url, final List<? extends NameValuePair> nvpsall) {

		// Not a copy: the caller's list gets the common parameters appended, so reusing that list
		// for a second post duplicates them. Callers pass List<NameValuePair> or
		// List<BasicNameValuePair>; only BasicNameValuePair items are appended, so both stay sound.
		List<NameValuePair> nvps = (List<NameValuePair>) nvpsall;

		// The common parameters go after the caller's own in this fixed order. A caller entry that
		// uses one of these names is therefore sent twice rather than replaced.
		nvps.add(new BasicNameValuePair("ClientPlat",
				ClientPlat));
		nvps.add(new BasicNameValuePair("FunVer",
				FunVer));

		nvps.add(new BasicNameValuePair("ClientVersion",
				AppStatic.ClientVersion));
		nvps.add(new BasicNameValuePair("MallID", String
				.valueOf(AppStatic.getMallId())));
		nvps.add(new BasicNameValuePair("NoCache", String
				.valueOf(AppStatic.NoCache)));
		nvps.add(new BasicNameValuePair("CustomerId", String
				.valueOf(AppStatic.getCustomerID())));
		nvps.add(new BasicNameValuePair("identify", String
				.valueOf(AppConstant.getDevice_id(MallApplication
						.getContext()))));
		nvps.add(new BasicNameValuePair("Token", String.valueOf(AppStatic
				.getToken())));
		nvps.add(new BasicNameValuePair("CustomerGrade", AppStatic
				.getCustomerGrade()));
		nvps.add(new BasicNameValuePair("GetPreSaleProduct",
				GetPreSaleProduct));
		boolean isCorporationID = false;
		boolean isDepartmentID = false;
		boolean isUserID = false;
		// The match ignores case, so a caller's "userid" also counts. The scan also sees the
		// common entries just appended, but none of them uses these three names.
		for (NameValuePair nameValue : nvps) {
			if ("CorporationID".equalsIgnoreCase(nameValue.getName())) {
				isCorporationID = true;
			}
			if ("DepartmentID".equalsIgnoreCase(nameValue.getName())) {
				isDepartmentID = true;
			}
			if ("UserID".equalsIgnoreCase(nameValue.getName())) {
				isUserID = true;
			}
		}
		if (!isCorporationID) {
			// When the caller gave no CorporationID, the value "1" is sent.
			nvps.add(new BasicNameValuePair("CorporationID",
					String.valueOf(1)));
		}
		if (!isDepartmentID) {
			nvps.add(new BasicNameValuePair("DepartmentID", AppStatic
					.getDepartmentID()));
		}
		if (!isUserID) {
			// The logged-in user's id as text, otherwise "0"; for example, user id 42 gives "42".
			nvps.add(new BasicNameValuePair("UserID", AppStatic.isLogined() ? ("" + AppStatic
					.getUser ( ).getUserID ()) : "0"));
		}

		// Returns at once; the outcome arrives later through the handler.
		postSingle(url, nvps);
		return;
	}

	/**
	 * 请求开始
	 * 
	 * @param url
	 *            要请求的URL
	 * @param nvps
	 *            参数集合
	 */
	public void postSingle(final String url, final List<NameValuePair> nvps) {

		// The runnable keeps a reference to this same list, so changes the caller makes after post
		// returns can show up in the encoded request.
		TaskRunnable taskRunnable = new TaskRunnable(url, nvps);
		cachedThreadPool.execute(taskRunnable);
	}

	/**
	 * HttpURLConnect请求HTTP数据
	 * 
	 * @param url
	 *            发送的URL
	 * @param PostData
	 *            发送的URL参数，以&分隔
	 * @return 返回的相应字符内容
	 * @throws Exception
	 *             各种发生的异常，如FileNotFoundException，SocketTimeoutException
	 */
	private static String HTTP_POST(String url, String PostData)
			throws Exception {
		URL reqURL = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) reqURL.openConnection();
		conn.setRequestMethod ( "POST");
		// 连接超时
		conn.setConnectTimeout(20000);
		// Connecting and reading each wait up to 20000 ms. A SocketTimeoutException then reaches
		// the runnable's catch and becomes a failure message.
		conn.setReadTimeout(20000);
		// 传送数据
		conn.setDoInput(true);
		conn.setDoOutput(true);
		// buildPrams output is URL-encoded ASCII, so the byte count sent as Content-Length equals
		// its character count.
		byte[] PostContent = PostData.getBytes();
		conn
				.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
		conn.setRequestProperty("Charset", "uft-8");
		conn.setRequestProperty("Content-Length",
				String.valueOf(PostContent.length));

		// The body must be written before getResponseCode, which sends the request and waits for
		// the status line.
		OutputStream os = conn.getOutputStream();
		os.write(PostContent);
		os.flush();
		String sCurrentLine = "";
		// Any status other than 200 is thrown as text like "404:Not Found", so the caller reports
		// a failure.
		if (conn.getResponseCode() == 200) {

			InputStream is = conn.getInputStream();

			sCurrentLine = buildResult(is);

		} else {
			throw new IOException(conn.getResponseCode() + ":"
					+ conn.getResponseMessage());
		}

		conn.disconnect();
		return sCurrentLine;
	}

	/**
	 * HttpsURLConnection 请求HTTPS数据
	 * 
	 * @param url
	 *            发送的URL
	 * @param PostData
	 *            发送的URL参数，以&分隔
	 * @return 返回的相应字符内容
	 * @throws Exception
	 *             各种发生的异常，如FileNotFoundException，SocketTimeoutException
	 */
	private static String HTTPS_POST(String url, String PostData)
			throws Exception {
		URL reqURL = new URL(url);
		// This cast holds because run sends only URLs starting with lowercase "https" here. An
		// uppercase "HTTPS" URL goes to HTTP_POST instead, where the connection is still an
		// HttpURLConnection.
		HttpsURLConnection conn = (HttpsURLConnection) reqURL.openConnection();
		// 连接超时
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		// 不使用缓存
		conn.setUseCaches(false);
		// 传送数据
		conn.setDoInput(true);
		conn.setDoOutput(true);
		byte[] PostContent = PostData.getBytes();
		conn
				.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
		conn.setRequestProperty("Charset", "uft-8");
		conn.setRequestProperty("Content-Length",
				String.valueOf(PostContent.length));
		OutputStream os = conn.getOutputStream();
		os.write(PostContent);
		os.flush();
		String sCurrentLine = "";
		if (conn.getResponseCode() == 200) {
			InputStream is = conn.getInputStream();

			sCurrentLine = buildResult(is);

		} else {
			throw new IOException(conn.getResponseCode() + ":"
					+ conn.getResponseMessage());

		}
		conn.disconnect();
		return sCurrentLine;

	}

	/**
	 * 将参数队列转换成字符
	 * 
	 * @param nvps
	 *            参数队列
	 * @return 字符
	 */
	private static String buildPrams(List<NameValuePair> nvps) {
		// For example, [(a,"1"),(b,"x y")] gives "a=1&b=x+y", and a null or empty list gives "".
		StringBuilder prams = new StringBuilder();
		if (nvps != null && nvps.size() > 0) {
			// 将队列中的参数拼接成URL&请求格式
			for (NameValuePair nvp : nvps) {
				prams.append(encodeParam(nvp.getName())).append("=");
				prams.append(encodeParam(nvp.getValue())).append("&");
			}
		}
		// 去掉末尾的&符
		if (prams.length() > 0) {
			prams = new StringBuilder(prams.substring(0, prams.length() - 1));
		}
		return prams.toString();
	}

	/**
	 * String.valueOf turns a null name or value into the text "null", and that text is what gets
	 * sent. UTF-8 is a charset every Java platform must support, so the catch only wraps the
	 * checked exception.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 提前请求的数据
	 * 
	 * @param is
	 *            HttpURLCOnnection的InputStream
	 * @return 返回的数据
	 */
	private static String buildResult(InputStream is) {
		// Lines are joined with no separator, so line breaks in the body are lost. On a read error
		// the whole result becomes the text "IOException", which the caller handles as if it were
		// the body.
		StringBuilder sTotalString = new StringBuilder();
		String sCurrentLine = "";
		try {
			BufferedReader l_reader = new BufferedReader(new InputStreamReader(
					is));
			while ((sCurrentLine = l_reader.readLine()) != null) {
				sTotalString.append(sCurrentLine);
			}

			l_reader.close();
		} catch (IOException e) {
			sCurrentLine = "IOException";
			sTotalString = new StringBuilder(sCurrentLine);
			e.printStackTrace();
		}

		return sTotalString.toString();
	}

	/**
	 * get请求，未实现，调用时只打印异常
	 * 
	 * @param url
	 *            要发送的URL
	 * @param nvps
	 *            参数队列
	 */
	@Override
	public void get(final String url, final List<NameValuePair> nvps) {

		// No listener is notified and nothing goes over the network.
		ErrorVO errorVo = new ErrorVO();
		errorVo.setCode("ServiceException");
		errorVo.setErrormessage("本方法没有实现，不可用");
		ServiceException ee = new ServiceException(errorVo);
		try {
			throw ee;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * post失败处理
	 * 
	 * @param ee
	 *            异常信息
	 */
	private void postFailure(Exception ee) {

		// Called on a pool thread; sending through the handler moves the failure onto the
		// Handler's thread, where the listeners are called.
		Message sendMsg = new Message();
		sendMsg.what = postFailure; // 请求失败
		Bundle bundle = new Bundle();
		bundle.putString("exceptionMsg", ee.getMessage());
		sendMsg.setData(bundle);
		handler.sendMessage(sendMsg);
	}

	/**
	 * An inner class, so it uses the enclosing instance's handler and therefore its listeners.
	 * Each request gets its own runnable holding the URL and the parameter list.
	 */
	class TaskRunnable implements Runnable {

		private String url;
		private List<NameValuePair> nvps;

		public TaskRunnable(String url, List<NameValuePair> nvps) {
			this.url = url;
			this.nvps = nvps;
		}

		@Override
		public void run() {

			// Serves as the log prefix and as the base for elapsed time. For example, a start of
			// 1000 and an end of 1350 store "350" under "time".
			final long startTime = System.currentTimeMillis();
			ToolsUtil.showDebugLog(startTime + "_开始URL", url);
			ToolsUtil.showDebugLog(startTime + "_开始URLPara",
					buildPrams(nvps));
			try {

				String resultStr = "";

				if (url.startsWith("https")) {
					resultStr = HTTPS_POST(url, buildPrams(nvps));
				} else {

					resultStr = HTTP_POST(url, buildPrams(nvps));

				}

				Message sendMsg = handler.obtainMessage();
				sendMsg.what = postSuccess; // 请求成功
				Bundle bundle = new Bundle();
				bundle.putString("resultStr", resultStr);
				bundle.putString("url", url);
				bundle.putString("param", buildPrams(nvps));
				bundle.putString("startTime", String.valueOf(startTime));
				bundle.putString("time", String.valueOf(System
						.currentTimeMillis()
						- startTime));

				sendMsg.setData(bundle);
				handler.sendMessage(sendMsg);
			} catch (Exception e) {
				postFailure(e);

			}

		}

	};
	/**
	 * Sent with every post as the ClientPlat, FunVer and GetPreSaleProduct parameters.
	 */
	final String ClientPlat = "Android";
	final String FunVer = "5";
	final String GetPreSaleProduct = "2";

}
