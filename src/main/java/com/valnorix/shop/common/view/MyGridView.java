package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures at its full content height, so it can sit inside a scrolling parent
 * without its own scrolling.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
		
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		  // Let the grid take all the height it needs so every row is shown
		  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST);
		   // Shifting right by one keeps the size within the bits a MeasureSpec can hold; AT_MOST
		   // lets the grid stop at its real height.
		   super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
