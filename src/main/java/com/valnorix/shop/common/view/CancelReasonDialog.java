/*
 * Shows a dialog with a fixed list of cancellation reasons as single-choice rows, plus a text box
 * for a free-form reason. Subclasses supply DoR and DoL for the right and left buttons. The
 * clicked row is kept in whichView, and getCancelReason reads it. Focusing the text box clears
 * that row and checks the last one, so the reason is then built from the typed text. The right
 * button only calls DoR once a row has been picked or the box has gained focus; otherwise it shows
 * a toast through the context, which must be a BaseActivity. The dialog also acts as the callback
 * rows use to read the text box.
 */
package com.valnorix.shop.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CancelReasonDialog implements ChoiceModeSingleView.ChoiceModeSingleViewCallBack {

	private Context context;

	private Dialog dialog;

	private LayoutInflater inflater;

	private List<String> listData;

	private TextView tv_dialog_title;

	private TextView tv_the_right;

	private EditText ed_context;

	private ListView lv_mode_single;

	private LinearLayout ll_two_btn;

	private View tv_the_left;

	/**
	 * Stays 1 until the text box first gains focus, then becomes 0; nothing sets it back.
	 */
	private int noReason=1;  //默认一直没选项

	public CancelReasonDialog(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		dialog = new Dialog(this.context, R.style.MyDialog);
		listData = new ArrayList<>();
		// The last entry must stay last. The item click and focus handlers treat index size-1 as
		// the free-text row, and ChoiceModeSingleView matches its exact text.
		listData.add("商家接单太慢");
		listData.add("商家无法配送");
		listData.add("点错酒水，重新点");
		listData.add("信息填写有误，重新填");
		listData.add("临时有事,无法接收酒水");
		listData.add("不想买了");
		listData.add("其他原因");
		inView(this.context, R.layout.layout_cancel_reason_dialog);
	}

	/**
	 * Called by the right button after a reason is present; DoL is called by the left button with
	 * no check.
	 */
	public abstract void DoR(CancelReasonDialog dialog);

	public abstract void DoL(CancelReasonDialog dialog);

	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void showDialog() {
		dialog.show();
	}

	/**
	 * Row view last clicked; null when nothing was clicked or after the text box took focus.
	 */
	private ChoiceModeSingleView whichView=null;

	public String getCancelReason(){
		if(whichView==null){
			// Adds the prefix even when the box is empty.
			return "其他原因："+ed_context.getText().toString();
		}
		return whichView.getTextContext();
	}

	/**
	 * Shows the text in bold while a finger is down. Returning false lets the click listeners
	 * still run.
	 */
	private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(v instanceof TextView){
				TextPaint paint=((TextView)v).getPaint();
				switch (event.getAction()){
					case MotionEvent.ACTION_DOWN:
						paint.setFakeBoldText(true);
						break;
					default:
						paint.setFakeBoldText(false);
						break;
				}

			}
			return false;
		}
	};

	public void inView(Context context, int layoutId) {
		View view = View.inflate(context, layoutId, null);
		lv_mode_single = (ListView) view.findViewById(R.id.lv_mode_single);
		lv_mode_single.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				whichView=(ChoiceModeSingleView)view;
				// Any row but the last takes focus away from the box, and the focus handler then
				// hides the keyboard. The last row moves focus into the box.
				if(position!=listData.size()-1){
					ed_context.clearFocus();
				}else{
					ed_context.requestFocus();   //获取输入框的焦点

				}
			}
		});
		// In single-choice mode the ListView checks rows through ChoiceModeSingleView's Checkable
		// methods.
		lv_mode_single.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ModeSingleAdapter adapter=new ModeSingleAdapter();  // 构建数据适配器
		lv_mode_single.setAdapter(adapter);
		ed_context=(EditText)view.findViewById(R.id.ed_context);
		ed_context.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    whichView=null;
                    noReason=0;
                    // Keeps the free-text row's radio checked while typing, even though whichView
                    // is null.
                    lv_mode_single.setItemChecked(listData.size()-1, true);
                }else{
                    //键盘收起
                    QMUIKeyboardHelper.hideKeyboard(ed_context);
                }
            }
        });
		ll_two_btn=(LinearLayout)view.findViewById(R.id.ll_two_btn);
		tv_dialog_title = (TextView)view.findViewById(R.id.tv_dialog_title);
		tv_the_right=(TextView)view.findViewById(R.id.tv_the_right);
		tv_the_left=(TextView)view.findViewById(R.id.tv_the_left);
		tv_the_right.setOnTouchListener(onTouchListener);
		tv_the_left.setOnTouchListener(onTouchListener);
		tv_the_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DoL(CancelReasonDialog.this);
			}
		});
		tv_the_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A reason counts as given once a row was clicked or the box ever had focus, even
				// if the box is still empty.
				if(whichView==null&&noReason==1){
					((BaseActivity)context).toast("请选择取消订单原因");
				}else{
					DoR(CancelReasonDialog.this);
				}
			}
		});
		dialog.setContentView(view);
	}

	public boolean isShowing() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/** 单选列表适配器 */
	public class ModeSingleAdapter extends BaseAdapter {

		private TextView tv_context;

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChoiceModeSingleView singleView=null;
			if(convertView!=null){
				singleView=(ChoiceModeSingleView)convertView;
			}else{
				// New rows get this dialog as callback so the free-text row can read the box.
				singleView=new ChoiceModeSingleView(context,CancelReasonDialog.this);
			}
			String context=listData.get(position);
			singleView.setTextContext(context);
	        return singleView;
		}

	}

	@Override
	public String getEdText() {
		return ed_context.getText().toString();
	}
}
