/*
 * Builds and shows a new AlertDialog for editing a cart quantity in steps of stepQty, starting
 * from num. The minus and plus controls change the EditText by one step. A TextWatcher turns any
 * text that starts with "0" into "1". The confirm button checks that the value is a multiple of
 * stepQty, then dismisses the dialog and passes the number to the EditInputListener. Each
 * showDialog call inflates a new view and dialog, so nothing carries over between calls except the
 * Context.
 */
package com.valnorix.shop.cart.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.ToastUtil;

/**
 * 描述：调整购物车数量的dialog
 */

public class CartAdjustNumDialog {

    private Context context;

    public CartAdjustNumDialog(Context context) {
        this.context = context;

    }


    public void showDialog(final int stepQty, int num, final EditInputListener editInputListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyDialog).create();

        View view = View.inflate(context, R.layout.dialog_cart_adjust_num, null);

        final TextView tvSub = (TextView) view.findViewById(R.id.tvSub);
        final TextView tvAdd = (TextView) view.findViewById(R.id.btnAdd);
        final EditText numEt = (EditText) view.findViewById(R.id.etNum);
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        Button btnDetermine = (Button) view.findViewById(R.id.btnDetermine);

        numEt.setText(num + "");
        // Puts the cursor at the end so typing adds to the shown number. This is repeated after
        // every setText in code, which would otherwise move the cursor.
        numEt.setSelection(numEt.getText().length());

        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Catches a bare "0" and leading zeros such as "05". setText runs this watcher
                // again, but "1" does not start with "0", so it stops after one extra pass.
                if (s.toString().startsWith("0")) {
                    numEt.setText("1");
                    numEt.setSelection(numEt.getText().length());
                    ToastUtil.show(context, "不能小于或等于零");
                    return;
                }
            }
        });


        tvSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(numEt.getText().toString())) {
                    ToastUtil.show(context, "数量不能为空");
                    return;
                }
                // Steps down only while the result stays above zero. With stepQty 6, a value of 12
                // becomes 6, while 6 is refused because 6 - 6 = 0, and a toast is shown.
                if (Integer.parseInt(numEt.getText().toString()) - stepQty > 0) {
                    numEt.setText("" + (Integer.parseInt(numEt.getText().toString()) - stepQty));
                    numEt.setSelection(numEt.getText().length());
                } else {
                    ToastUtil.show(context, "不能更少了");
                }
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(numEt.getText().toString())) {
                    ToastUtil.show(context, "数量不能为空");
                    return;
                }
                // Adds one step with no upper bound; for example 6 becomes 12 when stepQty is 6.
                numEt.setText("" + (Integer.parseInt(numEt.getText().toString()) + stepQty));
                numEt.setSelection(numEt.getText().length());

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnDetermine.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(numEt.getText().toString())) {
                    ToastUtil.show(context, "数量不能为空");
                    return;
                }

                // With stepQty 6, 18 passes, but 20 shows a toast and the dialog stays open for
                // correction.
                if (Integer.parseInt(numEt.getText().toString()) % stepQty != 0) {
                    ToastUtil.show(context, "数量必须是" + stepQty + "的倍数");
                    return;
                }
                // The dialog is dismissed before the callback runs, yet still passed to it, so the
                // listener receives an already closed dialog.
                dialog.dismiss();

                if (editInputListener != null) {
                    editInputListener.onEditInput(dialog, Integer.parseInt(numEt.getText().toString()));
                }

            }

        });

        dialog.setView(view);
        dialog.show();
    }


    /**
     * Receives the confirmed total item count, which the check above guarantees is a multiple of
     * stepQty. It does not receive the number of steps.
     */
    public interface EditInputListener {
        void onEditInput(android.app.AlertDialog dialog, int num);
    }
}
