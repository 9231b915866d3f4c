/*
 * Builds and shows a payment-method picker anchored to the bottom of the screen for a given
 * amount. The four-argument constructor stores the amount, the method list and the callback.
 * builder() must then run before show(), because it inflates the layout, fills in the amount and
 * the list, preselects the first method and creates the Dialog that show() and the click handlers
 * use. The chosen method's ID is kept in one field: list clicks update it, and the submit button
 * passes it to the listener.
 */
package com.valnorix.shop.balance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.PaymentMethodVO;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyListView;

import java.util.List;

public class PayMethodDialog {

    /**
     * Receives the ID of the currently selected method when the submit button is tapped, after the
     * dialog has been dismissed.
     */
    public interface OnSubmitPayListener {
        void onSubmitPay(int paymentMethodID);
    }

    private Context context;
    private Display display;

    private Dialog dialog;

    private ImageView closeImg;

    private TextView moneyTv;

    private MyListView payMethodListView;
    private MyAdapter<PaymentMethodItemView, PaymentMethodVO> paymentMethodAdapter;

    private TextView submitTv;
    private TextView tipsTv;

    /**
     * Holds the selected method ID. builder() sets it to the first entry's ID, and each list click
     * overwrites it.
     */
    private int paymentMethodId = 0;

    private List<PaymentMethodVO> paymentMethodVOList;

    private double money;

    OnSubmitPayListener onSubmitPayListener;


    /**
     * Sets only the context and display. Money stays 0, and the list and listener stay null.
     */
    public PayMethodDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PayMethodDialog(Context context, double money, List<PaymentMethodVO> paymentMethodVOList, OnSubmitPayListener onSubmitPayListener) {
        this.context = context;
        this.money = money;
        this.onSubmitPayListener = onSubmitPayListener;
        this.paymentMethodVOList = paymentMethodVOList;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PayMethodDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_method, null);

        // 获取自定义布局中的控件
        view.setMinimumWidth(display.getWidth());
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        moneyTv = view.findViewById(R.id.money_tv);
        payMethodListView = view.findViewById(R.id.pay_method_list);

        submitTv = view.findViewById(R.id.submit_tv);
        tipsTv = view.findViewById(R.id.tips_tv);

        tipsTv.setText(ToolsUtil.stringFilter(context.getString(R.string.pay_code_tips)));


        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned later in builder(). This handler runs only on a click after
                // the dialog is shown, so dialog is set by then.
                dialog.dismiss();
            }
        });

        // The amount line is a currency sign at sp_18 followed by the formatted money at sp_30,
        // both in the same colour.
        SpannableBuilder spannableBuilder = SpannableBuilder.create(context);
        spannableBuilder.append("¥ ", R.dimen.sp_18, R.color.yellow_pay_method_money_color);
        spannableBuilder.append(ToolsUtil.formatMoney(money), R.dimen.sp_30, R.color.yellow_pay_method_money_color);

        moneyTv.setText(spannableBuilder.build());
        paymentMethodAdapter = new MyAdapter<>(context, paymentMethodVOList, PaymentMethodItemView.class, PaymentMethodVO.class);
        payMethodListView.setAdapter(paymentMethodAdapter);
        // Each click records the ID found at the clicked position, so list positions must map
        // one-to-one to paymentMethodVOList entries.
        payMethodListView.setOnItemClickListener((AdapterView<?> adapterView, View view12, int position, long l) -> paymentMethodId = paymentMethodVOList.get(position).getPaymentMethodId());
        // The first row is checked and its ID stored up front, so submitting without any click
        // still sends a method ID. The list must hold at least one entry, or get(0) throws.
        payMethodListView.setItemChecked(0, true);
        paymentMethodId = paymentMethodVOList.get(0).getPaymentMethodId();

        //监听确定按钮
        if (onSubmitPayListener != null) {
            // When no listener was given, the submit button gets no click handler and does
            // nothing.
            submitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback runs, so the listener sees it
                    // already closed.
                    dialog.dismiss();
                    onSubmitPayListener.onSubmitPay(paymentMethodId);
                }
            });
        }
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Gravity LEFT|BOTTOM with x and y offsets of 0 pins the window to the bottom-left corner.
        // Together with the minimum width set to the display width, the content spans the bottom
        // of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Returns this so that construction, builder() and show() can be chained.
        return this;
    }

    /**
     * Requires builder() to have run first, because until then dialog is null.
     */
    public void show() {
        dialog.show();
    }

}
