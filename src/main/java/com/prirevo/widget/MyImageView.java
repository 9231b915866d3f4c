/*
 * Extends ImageView so that every setImageBitmap, setImageDrawable and setImageResource call
 * reports the new image to an OnImageLoadedListener and plays a fade-in. canDo gates the listener:
 * setting a listener re-arms it, and while doListenerOnce is true the first callback disarms it. A
 * free message object can be attached and read back by callers.
 */
package com.prirevo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	private OnImageLoadedListener onImageLoadedListener;
	/**
	 * Re-armed only by setOnImageLoadedListener and cleared after each callback while
	 * doListenerOnce holds.
	 */
	private boolean canDo = true;
	// 是否只能触发一次onImageLoadedListener
	private boolean doListenerOnce = true;
	private Animation animation;
	private Object message;

	public void setOnImageLoadedListener(
			OnImageLoadedListener onImageLoadedListener) {
		this.onImageLoadedListener = onImageLoadedListener;
		canDo = true;
	}

	public MyImageView(Context context) {
		super(context);
		init(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The animation plays on every image set, even after the listener has been disarmed.
	 */
	private void callback(Object obj) {
		if (onImageLoadedListener != null && canDo) {
			onImageLoadedListener.onImageSet(this, obj);
		}
		if (doListenerOnce) {
			canDo = false;
		}
		if (animation != null) {
			startAnimation(animation);
		}
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public interface OnImageLoadedListener {
		public void onImageSet(MyImageView myimageview, Object src);
	}

	public void setImageLoadedListenerOnce(boolean doListenerOnce) {
		this.doListenerOnce = doListenerOnce;
	}

	public void setOnImageLoadedAnimation(Animation anim) {
		this.animation = anim;
	}

	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		callback(bm);
	}

	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		callback(drawable);
	}

	public void setImageResource(int resId) {
		super.setImageResource(resId);
		callback(resId);
	}

	private void init(Context context) {
		// Default 200 ms fade from transparent to opaque; setOnImageLoadedAnimation can replace
		// it, and a null animation plays nothing.
		animation = new AlphaAnimation(0, 1);
		animation.setDuration(200);
	}

}
