/*
 * Keeps a quantity field in step with stock and pre-order limits. addProduct and subProduct step
 * newQty by one and write it back with showNum. The watcher installed by addTextChange parses
 * whatever the user types. Bad or over-limit input is not corrected inside the watcher: it posts a
 * message code to myHandler, whose handleMessage shows a toast and rewrites the field. Every text
 * change, including these rewrites, ends in afterTextChanged, which sends the IDs and newQty to
 * the listener in an Intent. setProductItem, setAdjustMentCallBackListener and addTextChange must
 * run before the step methods, which read the limits and write to etNum.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 调整商品数量的组件
 *
 */
public class AdjustNumComment {
    Context context;
    EditText etNum;
    Button btnDetermine;
    Button btnCancel;
    TextView tvSub;
    TextView btnAdd;
    /**
     * Working quantity; it starts at 0 and setProductItem does not set it, so its first value
     * comes from the watcher or a step method.
     */
    int newQty = 0;
    long ProductVariantID;
    long PromotionID;
    long PromotionItemID;
    /**
     * A UUStockQty at or below 0 blocks stepping for ordinary items, but lets the PromotionID > 0,
     * ProductVariantID == 0 case keep growing; a MaxPreOrder at or below 0 means no pre-order cap.
     */
    int Qty, UUStockQty,MaxPreOrder;
    AdjustMentCallBackListener adjustMentCallBackListener;
    static final int whatNotNum = 111;//非数字
    static final int whatNot0 = 222; //为0或者小于0
    static final int whatOver = 333; //超过最大数量
    static final String msgNoUUStockQty="没有库存，不能调整购买数量、下单";
    /**
     * Corrections run here, after the watcher callback has returned, so the field is rewritten
     * outside onTextChanged; each case sets newQty and calls showNum, which fires the watcher
     * again with a valid value.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case whatNotNum:
                    ToastUtil.show(context, "您输入的数值过大或者不是数字");
                    newQty = 1;
                    showNum(newQty);
                    break;
                case whatNot0:
                    ToastUtil.show(context, "不能小于或等于零");
                    newQty = 1;
                    showNum(newQty);
                    break;
                case whatOver:
                    // whatOver carries the cap in msg.obj as an Integer from the watcher, so the
                    // field is clamped to that cap rather than reset to 1.
                    int overQty = Integer.parseInt(msg.obj.toString());
                    ToastUtil.show(context, String.format("输入数量不能大于%s", overQty));
                    newQty = overQty;
                    showNum(newQty);
                    break;

            }
        }
    };

    public AdjustNumComment(Context context) {
        this.context = context;
    }

    public void setAdjustMentCallBackListener(AdjustMentCallBackListener adjustMentCallBackListener) {
        this.adjustMentCallBackListener = adjustMentCallBackListener;
    }

    //返回数量修改
    private void callBackadjustmentNum() {
        // Called on every afterTextChanged, so the listener must be set before any text change.
        Intent data = new Intent();
        data.putExtra("PromotionItemID", PromotionItemID);
        data.putExtra("ProductVariantID", ProductVariantID);
        data.putExtra("PromotionID", PromotionID);
        data.putExtra("Qty", newQty);
        adjustMentCallBackListener.adjustMentCallBack(data);
    }

    /**
     * 赋值过来，进行处理
     *
     */
    public void setProductItem(long ProductVariantID, long PromotionItemID, long PromotionID, int Qty, int UUStockQty,int MaxPreOrder) {
        this.ProductVariantID = ProductVariantID;
        this.PromotionID = PromotionID;
        this.PromotionItemID = PromotionItemID;
        this.Qty = Qty;
        this.UUStockQty = UUStockQty;
        this.MaxPreOrder=MaxPreOrder;
    }

    /**
     * 增加一个针对pt的,因为牵扯到有普通商品和促销品
     *
     */
    public void addProduct() {
        // At or past stock. For example, with stock 0, PromotionID > 0, ProductVariantID 0,
        // MaxPreOrder 3 and newQty 2, the next test passes and newQty becomes 3; from 3 it falls
        // through to the MaxPreOrder branch and only shows the cap.
        if (newQty >= UUStockQty) {
            // newQty >= UUStockQty holds here, so the newQty < UUStockQty part is always false and
            // only an item with no stock can step up.
            if (PromotionID > 0 && ProductVariantID == 0 && (UUStockQty <= 0 || newQty < UUStockQty)) {
                if (MaxPreOrder<=0 || newQty<MaxPreOrder){
                    //共享促销品：库存为0或购买数量小于库存，且未达到预订上限
                    newQty += 1;
                    showNum(newQty);
                    return;
                }
            }
            // An ordinary item with no stock stops here with the no-stock message.
            if (UUStockQty <= 0 && (PromotionID <= 0 || ProductVariantID != 0)) {
                ToastUtil.show(context, msgNoUUStockQty);
                return;
            }
            if (MaxPreOrder>0 && PromotionID>0 && ProductVariantID == 0) {
                //PT共用 PreOrder
                if (newQty > MaxPreOrder) {
                    // Clamps to the smaller limit: stock 2 with MaxPreOrder 5 gives 2, while stock
                    // 0 or stock 7 gives 5.
                    newQty = (UUStockQty>0 && UUStockQty<=MaxPreOrder)?UUStockQty:MaxPreOrder;
                    showNum(newQty);
                    ToastUtil.show(context, String.format("最大购买数量为：%d", newQty));
                    return;
                }else{
                    ToastUtil.show(context, String.format("最大购买数量为：%d", MaxPreOrder));
                    return;
                }
            }
            // Ordinary item at its stock, e.g. stock 5 and newQty 5: the field is redrawn as 5 and
            // the cap is shown.
            showNum(UUStockQty);
            ToastUtil.show(context, String.format("最大购买数量为：%d", UUStockQty));
        } else {
            // Below stock, one step up.
            newQty += 1;
            showNum(newQty);
        }

    }

    /**
     * 增加一个减小pt的,因为牵扯到有普通商品和促销品
     *
     */
    public void subProduct() {
        // Decrements are blocked only when stock is at or below 0 and the item is not a
        // PromotionID > 0, ProductVariantID == 0 item within its pre-order cap.
        if (UUStockQty <= 0 && !(PromotionID > 0 && ProductVariantID == 0 && (MaxPreOrder<=0 || newQty<=MaxPreOrder))) {
            // 如果属于共享促销品
            if (PromotionID > 0 && ProductVariantID == 0 && MaxPreOrder>0 && newQty>MaxPreOrder){
                //把数量变成最大数量
                newQty=MaxPreOrder;
                showNum(newQty);
                ToastUtil.show(context, String.format("最大购买数量为：%d", MaxPreOrder));
                return;
            }
            ToastUtil.show(context, msgNoUUStockQty);
            return;
        }
        // Never goes below 1.
        if (newQty > 1) {
            newQty -= 1;
            showNum(newQty);
        }
    }

    /**
     * 添加文本改变监听事件，然后进行数量修改
     *
     */
    public void addTextChange(EditText etNum) {
        this.etNum = etNum;
        this.etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String qtyOld = s.toString();
                Log.d("执行后的方法", "执行后的方法aaaa");
                // An emptied field counts as 1 but is not redrawn, so the box can stay blank while
                // 1 is reported.
                if (TextUtils.isEmpty(qtyOld)) {
                    //清空判断为1
                    newQty = 1;
                } else {
                    try {
                        // Non-digit text and values past Integer.MAX_VALUE throw here and end in
                        // the whatNotNum branch.
                        int changeQty = Integer.parseInt(qtyOld);
                        if (changeQty > 0) {
                            newQty = changeQty;
                            // The first half covers an ordinary item above its stock (a quantity
                            // of 1 always passes). The second half covers the promotion case above
                            // a positive stock or above a positive MaxPreOrder.
                            if ((newQty > UUStockQty && newQty > 1 && (PromotionID == 0 || ProductVariantID != 0))
                                    || (PromotionID>0 && ProductVariantID==0 && ((UUStockQty>0 && newQty > UUStockQty) || (MaxPreOrder>0 && newQty>MaxPreOrder)) )) {
                                //库存为0，随便调整，
                                //不为0时候，如果不是PT共用调整，只获取库存
                                Message message = new Message();
                                message.what = whatOver;
                                int overNum = 1;
                                if (PromotionID>0 && ProductVariantID==0 ){
                                    // With one limit at 0, the other positive one is the cap; with
                                    // both nonzero the smaller one wins, e.g. stock 10 and
                                    // MaxPreOrder 4 gives 4.
                                    if (UUStockQty==0 || MaxPreOrder==0){
                                        if (UUStockQty>0) {overNum = UUStockQty;}
                                        if (MaxPreOrder>0) {overNum = MaxPreOrder;}
                                    }else {
                                        overNum = UUStockQty-MaxPreOrder>0?MaxPreOrder:UUStockQty;
                                    }
                                }else {
                                    if (UUStockQty>0) {
                                        overNum = UUStockQty;
                                    }else {
                                        // With no positive stock, whatNot0 is queued ahead of
                                        // whatOver and overNum stays 1, so both messages reset the
                                        // field to 1.
                                        Message messageQT0 = new Message();
                                        messageQT0.what = whatNot0;
                                        myHandler.sendMessage(messageQT0);
                                    }
                                }
                                message.obj = overNum;
                                myHandler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = whatNot0;
                            myHandler.sendMessage(message);
                        }
                    } catch (Exception e) {
                        Message message = new Message();
                        message.what = whatNotNum;
                        myHandler.sendMessage(message);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("执行后的方法", "执行后的方法aaaa");
                // Reports after every change, including rewrites by showNum, so the listener may
                // see the raw value first and the corrected one once the handler has run.
                callBackadjustmentNum(); //返回给调用的页面
            }
        });
    }

    //更新显示数量
    private void showNum(int qty) {
        Log.d("增加执行了", "我执行了" + qty);
        // setText re-enters the watcher, so newQty is parsed and reported again; the cursor then
        // moves to the end so further typing appends.
        etNum.setText(String.valueOf(qty));
        CharSequence ctext = etNum.getText();
        if (ctext instanceof Spannable) {
            Spannable spanText = (Spannable) ctext;
            Selection.setSelection(spanText, ctext.length());
        }
    }


}
