/*
 * Shows short toasts built from the app's common_toast layout, taking the text either as a string
 * or as a string resource.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valnorix.shop.R;

public class ToastUtil {

    /**
     * 使用自定义布局显示Toast，文本为空时显示空字符串
     */
    public static void show(Context context, String text) {
        // With a null parent, the layout parameters of the layout's root are not applied.
        View v = LayoutInflater.from(context).inflate(R.layout.common_toast,null);
        TextView tv = (TextView) v.findViewById(R.id.toast_message_tv);
        if(TextUtils.isEmpty(text)){
            text = "";
        }
        tv.setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);//设置显示的时间长度
        toast.setView(v);
        toast.show();
    }

    /**
     * Toast
     */
    public static void show(Context context, int resId) {
        // getString throws Resources.NotFoundException for an unknown resource id.
        show(context, context.getString(resId));
    }
}
