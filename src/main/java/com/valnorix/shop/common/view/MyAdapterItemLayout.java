/*
 * A LinearLayout base for list-item views filled from one data object of type B. Subclasses
 * implement setData to bind an item, given its position and parent ViewGroup.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 自定义适配器项View
 */
public abstract class MyAdapterItemLayout <B> extends LinearLayout{

	/**
	 * This two-argument constructor is the one used when the view is inflated from XML.
	 */
	public MyAdapterItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyAdapterItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyAdapterItemLayout(Context context) {
		super(context);
	}

	/**
	 * 设置加载数据的方法
	 * @param data
	 * @param position
	 * @param vg
	 */
	public abstract void setData(B data,int position, ViewGroup vg);
	
	 
	
}
