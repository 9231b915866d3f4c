/*
 * Pop-up selector that shows a list of businesses in a full-width PopBusinessView. Callers
 * register an item click listener, which is forwarded to the view, and a list callback on the
 * popup's own business service. Loaded results are shown by passing them to notifyData, which
 * hands them to the view's adapter.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.service.BusinessService;
import com.valnorix.shop.user.service.BusinessServiceGetListCallBackListener;
import com.valnorix.shop.user.service.BusinessServiceImpl;
import com.valnorix.shop.user.vo.BusinessVO;

import java.util.List;

/**
 * 商家选择控件
 */
public class PopBusiness extends PopupWindow {
	/** 布局 **/
	PopBusinessView PopBusinessView;
	/** 上下文 **/
	Context context;
	/** 当前城市 **/
	long mallID;

	BusinessService businessImpl = new BusinessServiceImpl();

	String key;
	public PopBusiness(Context context) {
		super(context);
		init(context, null);
	}

	public PopBusiness(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {

		setBackgroundDrawable(null);
		// Lets the soft keyboard open while the popup is showing, and resizes the window around
		// it.
		setInputMethodMode(INPUT_METHOD_NEEDED);
		setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setAnimationStyle(R.style.AnimationPreview);
		setOutsideTouchable(true);
		this.context = context;
		PopBusinessView = new PopBusinessView(context);;
		super.setContentView(PopBusinessView);

		super.setWidth(LayoutParams.MATCH_PARENT);
		super.setHeight(LayoutParams.WRAP_CONTENT);
		
		// Read only once, at construction, so a later city change does not update mallID.
		mallID = AppStatic.getCity().getMallid();
	}

	public void setBusinessItemClickListener(AdapterView.OnItemClickListener listener) {
		this.PopBusinessView.setBusinessItemClickListener(listener);
	}
	/**
	 * The listener is attached to this popup's own service instance, not to one shared with other
	 * popups.
	 */
	public void  setCallBack(BusinessServiceGetListCallBackListener listener)
	{
		businessImpl.setBusinessServiceGetListCallBackListener(listener);
	}
	
	public void SetKey(String key){
		this.key = key;;
	}
	/**
	 * 设置数据
	 */
	public void notifyData(List<BusinessVO> list) {
		PopBusinessView.setAdapter(list);
	}
}
