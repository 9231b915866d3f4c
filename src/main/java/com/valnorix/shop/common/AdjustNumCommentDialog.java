/*
 * Dialog version of the quantity field with a single cap, MaxQty, where 0 means no cap.
 * setProductItem seeds newQty from Qty, addProduct and subProduct step it between 1 and MaxQty,
 * and resetting redraws the seeded Qty. The watcher from addTextChange parses typed text:
 * non-numbers and values at or below zero are reset to 1 through myHandler, while a value over
 * MaxQty is reset to 1 at once. afterTextChanged reports PromotionID, ProductVariantID and newQty
 * to the listener on every change.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

/**
 * 调整商品数量的组件
 *
 */
public class AdjustNumCommentDialog {
    Context context;
    EditText etNum;
    /**
     * Seeded from Qty by setProductItem; the step methods and the watcher keep it at 1 or more.
     */
    int newQty = 0;
    long ProductVariantID;
    long PromotionID;
    int Qty, MaxQty;
    long MaxOrderCount,MaxOrderCountR,MaxTotalOrderCount,MaxTotalOrderCountR,MaxOrderCountPerDay,MaxOrderCountPerDayR;

    int ItemCount;
    AdjustMentCallBackListener adjustMentCallBackListener;
    static final int whatNotNum = 111;//非数字
    static final int whatNot0 = 222; //为0或者小于0
    static final int whatOver = 333; //超过最大数量
    /**
     * Last value parsed in beforeTextChanged; empty or non-numeric text leaves it unchanged.
     */
    int QtyOld4Check;

    /**
     * Corrections are queued, so the field is rewritten after onTextChanged returns; each case
     * sets 1, which the watcher then reports again.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case whatNotNum:
                    ToastUtil.show(context, "不是数字");
                    newQty = 1;
                    showNum(newQty);
                    break;
                case whatNot0:
                    ToastUtil.show(context, "不能小于或等于零");
                    newQty = 1;
                    showNum(newQty);
                    break;
            }
        }
    };

    public AdjustNumCommentDialog(Context context) {
        this.context = context;
    }

    public void setAdjustMentCallBackListener(AdjustMentCallBackListener adjustMentCallBackListener) {
        this.adjustMentCallBackListener = adjustMentCallBackListener;
    }

    //返回数量修改
    private void callBackadjustmentNum() {
        Intent data = new Intent();
        data.putExtra("ProductVariantID", ProductVariantID);
        data.putExtra("PromotionID", PromotionID);
        data.putExtra("Qty", newQty);
        adjustMentCallBackListener.adjustMentCallBack(data);
    }

    /**
     * 赋值过来，进行处理
     *
     */
    public void setProductItem(long PromotionID, int Qty, int MaxQty) {
        // A MaxQty of 0 turns off the cap in both addProduct and the watcher.
        this.PromotionID = PromotionID;
        this.Qty = Qty;
        this.MaxQty = MaxQty;
        newQty=this.Qty;
    }

    /**
     * 重置为原始数量
     *
     */
    public void resetting(){
        // Only redraws the field; newQty follows when the watcher parses the new text.
        showNum(this.Qty);
    }

    /**
     * 增加一个监听事件，然后进行数量修改
     *
     */
    public void addTextChange(EditText e) {
        this.etNum = e;
        this.etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qtyOld = s.toString();
                if (TextUtils.isEmpty(qtyOld)) {
                    //清空判断为1
                    newQty = 1;
                }else {
                    try {
                        int changeQty=Integer.parseInt(qtyOld);
                        if (changeQty>0 ){
                            newQty=changeQty;
                            // Over the cap, e.g. MaxQty 3 and input 7, the field is reset to 1,
                            // not clamped to 3, and showNum runs directly inside this callback.
                            if (newQty>MaxQty && MaxQty!=0){
                                ToastUtil.show(context,String.format("促销的最大购买数量为%s",MaxQty));
                                newQty=1;
                                showNum(newQty);
                            }
                        }else {
                            Message message=new Message();
                            message.what=whatNot0;
                            myHandler.sendMessage(message);
                        }
                    }catch (Exception exception){
                        Message message=new Message();
                        message.what=whatNotNum;
                        myHandler.sendMessage(message);

                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("哇啊哇哇beforeTextChanged","*****beforeTextChanged");
                try {
                    // Integer.valueOf throws NumberFormatException for empty text, so the catch
                    // keeps the previous value.
                    QtyOld4Check = Integer.valueOf(s.toString());
                } catch (NumberFormatException exception) {
                    // 空或非数字时保留上一次的值
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("*****afterTextChanged","*****afterTextChanged");
                // Runs after every edit and after each showNum, so the listener must be set before
                // any text changes.
                callBackadjustmentNum(); //返回给调用的页面
             }
        });
    }




    /**
     * 增加商品
     *
     */
    public void addProduct() {
        // At the cap, e.g. MaxQty 3 and newQty 3, only a toast is shown; a MaxQty of 0 never
        // blocks.
        if (newQty>=MaxQty && MaxQty!=0) {
            ToastUtil.show(context,String.format("当前促销的最大购买数量为%s",MaxQty));
        }else {
            newQty += 1;
            showNum(newQty);
        }
    }

    /**
     * 减小商品
     *
     */
    public void subProduct() {
        // The floor is 1; at 1 nothing happens.
        if (newQty > 1) {
            newQty -= 1;
            showNum(newQty);
        }
    }

    //更新显示数量
    private void showNum(int qty) {
        Log.d("增加方法执行了", "增加方法执行了");
        // setText triggers the watcher, which parses and reports the new value; the cursor then
        // moves to the end.
        etNum.setText(String.valueOf(qty).toString());
        CharSequence ctext = etNum.getText();
        if (ctext instanceof Spannable) {
            Spannable spanText = (Spannable) ctext;
            Selection.setSelection(spanText, ctext.length());
        }
    }


}
