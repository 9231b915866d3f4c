/*
 * Turns a tap on a share grid tile into a share through the Umeng SDK. Each constructor prepares a
 * UMImage thumbnail and a UMWeb link card, and most also prepare a UMMin mini program card when
 * isShareMiniProgram is set. onItemClick builds a ShareAction for the tapped position on the UI
 * thread, shares it and dismisses the dialog. Constructors that take an image URL download the
 * thumbnail on a background thread, so image, umWeb and uMmin can still be null at tap time, and
 * onItemClick then falls back to the default icon. Outcomes go to umShareListener, which shows a
 * toast and forwards to an optional ShareResultListener.
 */
package com.valnorix.shop.user.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.ImageDownload;
import com.valnorix.shop.common.ImageTools;
import com.valnorix.shop.common.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;
	private ShareDialog dialog;
	/**
	 * This thumbnail is shared by umWeb and uMmin. It stays null until a constructor, its download
	 * thread or onItemClick assigns it.
	 */
	private UMImage image = null;
	private UMMin uMmin;
	private UMWeb umWeb;
	/**
	 * Default values only; every constructor overwrites title, content and url with its own
	 * arguments.
	 */
	private String title = "20分钟喝上放心酒";
	private String content = "我正在使用示例商城客户端呢，下载地址http://m.shop.example/client_download.aspx";
	private String url = "http://m.shop.example/Client_download.aspx?id=139%22";

	/**
	 * Passed to setUserName on every UMMin built in this class.
	 */
	private static final String GH_username="YOUR_MINI_PROGRAM_ID";

	/**
	 * Static, so it applies to all instances. When false, no UMMin is built and only the UMWeb
	 * card is shared.
	 */
	private static boolean isShareMiniProgram=true;

	/**
	 * onResult, onError and onCancel show a toast first and then forward the call. onStart only
	 * forwards. Forwarding is skipped when shareResultListener is null.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			//分享开始的回调
			if (shareResultListener != null) {
				shareResultListener.onStart(share_media);
			}

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {

			ToastUtil.show(activity, "分享成功啦");
			if (shareResultListener != null) {
				shareResultListener.onResult(platform);
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

			ToastUtil.show(activity, "分享失败啦");
			if (shareResultListener != null) {
				shareResultListener.onError(platform,t);
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtil.show(activity, "分享取消了");
			if (shareResultListener != null) {
				shareResultListener.onCancel(platform);
			}
		}
	};

	/**
	 * 初始化数据
	 * 
	 * @param dialog
	 * @param activity
	 *
	 */


	public ShareItemClickListener(ShareDialog dialog, Activity activity, String title, Bitmap bitmap, String content, String url, long productVariantID) {
		// Everything is built synchronously here, before the constructor returns.
		super();
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.dialog = dialog;

		// A null bitmap falls back to the bundled web_share_icon drawable.
		if (bitmap != null) {
			image = new UMImage(activity, bitmap);
		} else {
			image = new UMImage(activity, R.drawable.web_share_icon);
		}

		// The page path carries productVariantID through %s, so 42 gives
		// pages/locate/locateWrting?shareProductVariantID=42.
		if(isShareMiniProgram){
			uMmin = new UMMin(url);

			uMmin.setTitle(title);
			uMmin.setDescription(content);
			uMmin.setThumb(image);

			uMmin.setUserName(GH_username);
			// 分享的小程序页面
			uMmin.setPath(String.format(Locale.CHINESE,"pages/locate/locateWrting?shareProductVariantID=%s", productVariantID));
		}

		// umWeb is built whatever the flag is, so every platform case has a link card.
		umWeb = new UMWeb(url, title, content, image);

	}

	/**
	 * This constructor never builds a UMMin, so for WEIXIN only umWeb is attached. It is the only
	 * constructor that takes a ShareResultListener.
	 */
	public ShareItemClickListener(ShareDialog dialog, Activity activity, String image_url, String title, String content, String url, ShareResultListener shareResultListener) {
		super();
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.dialog = dialog;
		this.shareResultListener = shareResultListener;

		// With an image URL, image and umWeb are set only when the download thread completes. An
		// empty or null URL uses the default icon right away.
		if (!TextUtils.isEmpty(image_url)) {
			new Thread() {
				@Override
				public void run() {
					// Transparent pixels are turned white before wrapping. Any exception while
					// downloading or decoding falls back to the default icon, and umWeb is built
					// in both cases.
					try {
						Bitmap bitmap = ImageTools.inputStreamToBitmap(ImageDownload.getImageStream(image_url));
						image = new UMImage(activity, ImageTools.replaceTransparentWithColor(bitmap,Color.WHITE));
					} catch (Exception e) {
						e.printStackTrace();
						image = new UMImage(activity, R.drawable.web_share_icon);
					}
					umWeb = new UMWeb(url, title, content, image);
				}
			}.start();
		} else {
			image = new UMImage(activity, R.drawable.web_share_icon);
			umWeb = new UMWeb(url, title, content, image);
		}
	}

    /**
     *
     * @param dialog
     * @param activity
     * @param image_url
     * @param title
     * @param content
     * @param url
     * @param miniProgramShareUrl 分享小程序的链接
     */
	public ShareItemClickListener(ShareDialog dialog, Activity activity, String image_url, String title, String content, String url, String miniProgramShareUrl) {
		super();
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.url = url;
		this.dialog = dialog;

        // encodedUrl starts as url and is replaced by the UTF-8 form-encoded miniProgramShareUrl;
        // if encoding throws, the plain url goes into the path. For example, a b&c becomes
        // a+b%26c, so it can sit inside the query of pages/webview/view1?url=.
        encodedUrl=url;

		try {
			encodedUrl = URLEncoder.encode(miniProgramShareUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        if (!TextUtils.isEmpty(image_url)) {
            // uMmin is also built on this thread, after umWeb. A tap before the download ends
            // shares without the mini program card, using a default-icon umWeb made in
            // onItemClick.
            new Thread() {

                @Override
                public void run() {
                    try {
                        Log.d("ShareItemClickListener", "ImageDownload: " + image_url);
                        Bitmap bitmap = ImageTools.inputStreamToBitmap(ImageDownload.getImageStream(image_url));
                        image = new UMImage(activity, ImageTools.replaceTransparentWithColor(bitmap,Color.WHITE));
                    } catch (Exception e) {
                        e.printStackTrace();
                        image = new UMImage(activity, R.drawable.web_share_icon);
                    }
                    umWeb = new UMWeb(url, title, content, image);

                    if(isShareMiniProgram){
                        uMmin = new UMMin(url);

                        uMmin.setTitle(title);
                        uMmin.setDescription(content);
                        uMmin.setThumb(image);

                        uMmin.setUserName(GH_username);
                        // 分享的小程序页面
                        uMmin.setPath(String.format(Locale.CHINESE,"pages/webview/view1?url=%s",encodedUrl));
                    }
                }
            }.start();
        } else {
            // Without an image URL, both cards use the default icon and are ready before the
            // constructor returns.
            image = new UMImage(activity, R.drawable.web_share_icon);
            umWeb = new UMWeb(url, title, content, image);

            if(isShareMiniProgram){
                uMmin = new UMMin(url);

                uMmin.setTitle(title);
                uMmin.setDescription(content);
                uMmin.setThumb(image);

                uMmin.setUserName(GH_username);
                // 分享的小程序页面
                uMmin.setPath(String.format(Locale.CHINESE,"pages/webview/view1?url=%s",encodedUrl));
            }
        }
    }
	/**
	 * The cast selects the ShareResultListener overload. A bare null would match both
	 * seven-argument constructors whose last parameter is String or ShareResultListener, so the
	 * call would be ambiguous.
	 */
	public ShareItemClickListener(ShareDialog dialog, Activity activity, String s, String s1, String s2, String s3) {
		this(dialog, activity, s, s1, s2, s3,(ShareResultListener) null);
	}

	/**
	 * Optional observer of share outcomes, called by umShareListener with the same platform and
	 * Throwable it receives.
	 */
	public interface ShareResultListener{
		void onStart(SHARE_MEDIA share_media);
		void onResult(SHARE_MEDIA share_media);
		void onError(SHARE_MEDIA share_media, Throwable t);
		void onCancel(SHARE_MEDIA share_media);
	}

	/**
	 * Null unless the listener-taking constructor was given one; the six-argument constructor
	 * passes null.
	 */
	private ShareResultListener shareResultListener;
    /**
     * Only assigned by the miniProgramShareUrl constructor.
     */
    private String encodedUrl;

    /**
     * The work is posted with runOnUiThread, which runs it at once when already on the UI thread.
     * A missing image or umWeb is first filled with the default icon, so each platform case has a
     * link card to attach.
     */
    @Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		/** 友盟分享 **/
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (image == null) {
					image = new UMImage(activity, R.drawable.web_share_icon);
				}
				if (umWeb == null) {
					umWeb = new UMWeb(url, title, content, image);
				}
				ShareAction mShareAction = new ShareAction(activity);
				switch (position) {
					// Position 0 attaches the text, umWeb and, when it was built, uMmin.
					case 0:
						mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
						mShareAction.setCallback(umShareListener);
						mShareAction.withText(content);
						if (umWeb != null) {
							mShareAction.withMedia(umWeb);
						}
						if (uMmin != null) {
							mShareAction.withMedia(uMmin);
						}
						break;
					case 1:
						mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
						mShareAction.setCallback(umShareListener);
						mShareAction.withText(content);
						mShareAction.withMedia(umWeb);
						break;
					// Positions 2 and 3 set the same platform, callback, media and text through
					// chained calls.
					case 2:
						mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(umWeb).withText(content);
						break;
					case 3:
						mShareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(umWeb).withText(content);
						break;
					case 4:
						mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).withMedia(umWeb).withText(content + "\n" + url);
						break;
					default:
						break;
				}
				// The dialog is dismissed right after share() is called, without waiting for
				// umShareListener.
				mShareAction.share();
				dialog.dismiss();
			}
		});
	}
}
