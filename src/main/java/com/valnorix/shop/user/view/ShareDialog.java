/*
 * Shows a share sheet. The three-argument constructor inflates the layout, sets the title text,
 * makes the two close views dismiss the dialog, and fills a grid with the targets from ShareBean.
 * The other two constructors add no content, so gv stays null for them.
 */
package com.valnorix.shop.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.adapter.ShareGridViewAdapter;

import java.util.List;

public class ShareDialog extends Dialog {
	private LayoutInflater inflater;
	private GridView gv;
	/**
	 * No item click handler is set in this class; callers fetch the grid through this getter to
	 * attach one.
	 */
	public GridView getGridView(){
		return gv;
	}
	public ShareDialog(Context context) {
		super(context);
	}


	public ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ShareDialog(Activity context, int defStyleRes, String share_title) {
		super(context, defStyleRes);
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the size comes from lp below: full width, height wrapping
		// the content.
		View view = inflater.inflate(R.layout.dialog_share, null);
		TextView tv_share_title=(TextView)view.findViewById(R.id.tv_share_title);
		tv_share_title.setText(share_title);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		addContentView(view, lp);
		view.findViewById(R.id.v_finish).setOnClickListener(onClickListener);
		ImageView iv = (ImageView) view.findViewById(R.id.close_img);
		iv.setOnClickListener(onClickListener);
		gv = (GridView) view.findViewById(R.id.gv_share);
		// getShareBean also initialises the share SDK with this activity before the adapter is
		// built.
		List<String[]> dataBean = ShareBean.getShareBean(context);
		gv.setAdapter(new ShareGridViewAdapter(dataBean, context));

	}

	/**
	 * Used by both v_finish and close_img, and it only dismisses the dialog.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

}
