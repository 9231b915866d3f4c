/*
 * A BaseAdapter that reports no items and supplies no views, together with a helper that builds
 * and shows an AlertDialog with optional buttons.
 */
package com.valnorix.shop.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class MallBaseAadapter extends BaseAdapter {

    @Override
    public int getCount() {
        // With a count of 0, a list bound to this adapter never calls getItem or getView.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return null;
    }

    public void SimpleAlertDialog(String title, String message, String positiveButton, DialogInterface.OnClickListener positiveListener,String negativeButton, DialogInterface.OnClickListener negativeListener, Context context) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // Only the exact empty string leaves a button out. Null does not equal "", so it still
        // adds a button with that label.
        if(!"".equals(positiveButton))
            builder.setPositiveButton(positiveButton,positiveListener);
        if(!"".equals(negativeButton))
            builder.setNegativeButton(negativeButton,negativeListener);
        builder.create().show();
    }
}
