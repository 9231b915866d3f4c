/*
 * Activity that lets the user set a quantity with minus and plus buttons or by typing, then
 * returns that quantity with the variant and promotion IDs as a RESULT_OK result. The starting
 * quantity and the cap MaxQty come from the launching Intent, and a cap of 0 means no limit.
 * newQty is the shared working value: the click handlers, the text watcher and myHandler all write
 * it, and showNum writes it into the EditText. Typed input that is not a number, or is not above
 * zero, goes through myHandler, which resets the value to 1. Cancel finishes without setting a
 * result.
 */
package com.valnorix.shop.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;

public class AdjustmentNumSimpleDialog extends BaseActivity implements View.OnClickListener {

    TextView tvSub, btnAdd;
    EditText etNum;
    Button btnDetermine, btnCancel;

    /**
     * Returned unchanged in the result Intent along with PromotionID, so the caller can match the
     * new quantity to its line item.
     */
    long ProductVariantID;
    long PromotionID;
    int Qty;
    /**
     * Upper bound on the quantity; 0 turns off both the plus-button check and the typed-input
     * check.
     */
    int MaxQty;
    int ItemCount;

    long MaxOrderCount;
    long MaxOrderCountR;
    long MaxOrderCountPerDay;
    long MaxOrderCountPerDayR;
    long MaxTotalOrderCount;
    long MaxTotalOrderCountR;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSub:
                // The minus button never goes below 1; at 1 a tap does nothing.
                if (newQty > 1) {
                    newQty--;
                    showNum(newQty);
                }
                break;
            case R.id.btnAdd:
                // With MaxQty 5 and newQty 5, the next tap shows a toast and keeps 5; with MaxQty
                // 0 the check is skipped.
                if (newQty + 1 > MaxQty && MaxQty != 0) {
                    toast(String.format("当前促销的最大购买数量为%s", MaxQty));
                    return;
                }
                newQty++;
                showNum(newQty);
                break;
            case R.id.btnDetermine:
                // Qty is newQty, which also reflects typed text; an empty field counts as 1.
                Intent intent = new Intent();
                intent.putExtra("ProductVariantID", ProductVariantID);
                intent.putExtra("PromotionID", PromotionID);
                intent.putExtra("Qty", newQty);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.btnCancel:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * setText fires the TextWatcher, so every value shown here is parsed and checked again by
     * onTextChanged.
     */
    private void showNum(int Qty) {
        etNum.setText(String.valueOf(Qty));
        CharSequence text = etNum.getText();
        // EditText.getText returns an Editable, which is Spannable, so the cursor is moved to the
        // end of the number.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setContentView(R.layout.activity_adjustment_num);
        // Missing extras fall back to 0, so a missing MaxQty means no cap.
        this.ProductVariantID = intent.getLongExtra("ProductVariantID", 0L);
        this.PromotionID = intent.getLongExtra("PromotionID", 0L);
        this.Qty = intent.getIntExtra("Qty", 0);
        this.MaxQty = intent.getIntExtra("MaxQty", 0);
        this.ItemCount = intent.getIntExtra("ItemCount", 0);
        this.MaxOrderCount = intent.getLongExtra("MaxOrderCount", 0L);
        this.MaxOrderCountR = intent.getLongExtra("MaxOrderCountR", 0L);
        this.MaxOrderCountPerDay = intent.getLongExtra("MaxOrderCountPerDay", 0L);
        this.MaxOrderCountPerDayR = intent.getLongExtra("MaxOrderCountPerDayR", 0L);
        this.MaxTotalOrderCount = intent.getLongExtra("MaxTotalOrderCount", 0L);
        this.MaxTotalOrderCountR = intent.getLongExtra("MaxTotalOrderCountR", 0L);
        tvSub = (TextView) findViewById(R.id.tvSub);
        etNum = (EditText) findViewById(R.id.etNum);
        btnAdd = (TextView) findViewById(R.id.btnAdd);
        btnDetermine = (Button) findViewById(R.id.btnDetermine);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        tvSub.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnDetermine.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        // This runs before the watcher is added, so the first value is not checked; a Qty of 0
        // shows as 0 until the user edits it.
        newQty = this.Qty;
        showNum(newQty);

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("********onTextChanged", "********onTextChanged");

                String inputText = s.toString();//文本框获取内容
                // Empty text counts as 1 without rewriting the field, so clearing the box and
                // confirming returns Qty 1.
                if (TextUtils.isEmpty(inputText)) {
                    newQty = 1;
                    return;
                } else {
                    int num = 0;
                    try {
                        // parseInt throws for text such as "12a", "-" or "9999999999" (beyond int
                        // range), and the catch block handles each of these.
                        num = Integer.parseInt(inputText);
                        if (num > 0) {
                            newQty = num;
                            // Over the cap, the value resets to 1, not to the cap: typing 12 with
                            // MaxQty 10 shows a toast and the field becomes 1.
                            if (newQty > MaxQty && MaxQty != 0) {
                                toast(String.format("促销的最大购买数量为%s", MaxQty));
                                newQty = 1;
                                showNum(newQty);
                            }
                        } else {
                            // Zero and negative values such as "0" or "-3" are passed to
                            // myHandler. The reset then runs later on the looper, after this
                            // callback returns, not inside it.
                            Message msg = new Message();
                            msg.what = whatNot0;
                            myHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.what = whatNotNum;
                        myHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("********beforeTextChanged", "********beforeTextChanged");


            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("********afterTextChanged", "********afterTextChanged");
            }
        });
    }

    /**
     * Working quantity shared by the click handlers, the watcher and myHandler; btnDetermine
     * returns whatever it holds.
     */
    int newQty = 0;
    /**
     * Message codes from the watcher to myHandler; only the fact that they differ matters, because
     * they choose the case in handleMessage.
     */
    static final int whatNotNum = 111;
    static final int whatNot0 = 222;
    static final int whatOver = 333;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, and handleMessage runs there.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Both cases reset to 1. The showNum call fires the watcher again, which parses
                // "1" and leaves newQty at 1.
                case whatNotNum:
                    toast("不是数字");
                    newQty = 1;
                    showNum(newQty);
                    break;
                case whatNot0:
                    toast("不能小于或等于零");
                    newQty = 1;
                    showNum(newQty);
                    break;
            }
        }
    };
}
