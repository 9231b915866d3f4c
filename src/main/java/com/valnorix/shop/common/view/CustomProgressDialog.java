/*
 * Shows a transparent-style progress dialog with a looping GIF and a tip label. onCreate inflates
 * the layout first and then loads the GIF, because initData needs the views found in initView.
 * setContent can be called before or after the dialog is shown: the tip is stored for initView and
 * also pushed to the label once it exists. Touching outside the dialog or pressing back dismisses
 * it.
 */
package com.valnorix.shop.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CustomProgressDialog extends ProgressDialog {
    private Context mContext;
    private ImageView mImageView;
    private AnimationDrawable mAnimation;
    private GifImageView gifImageView;
    private TextView mLoadingTv;
    private String mLoadingTip;
    private int mResid;
    private String oldLoadingTip;

    public CustomProgressDialog(Context context) {
        super(context, R.style.TRANSDIALOG);
    }

    private int count = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Copies the raw GIF resource into memory in 2048-byte chunks, because GifImageView takes
        // the whole file as a byte array.
        InputStream is  = getContext().getResources().openRawResource(R.drawable.loading);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[2048];
            int count;
            // read returns -1 at end of stream; each pass writes only the count bytes actually
            // read.
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                bout.write(buffer, 0, count);
            }
            bout.flush();
            is.close();
            bout.close();
            byte[] raw = bout.toByteArray();
            gifImageView.setBytes(raw);
            gifImageView.startAnimation();
            gifImageView.setRepeated(true);
            return;
        } catch (IOException e) {
            // If reading fails, the label still shows but no animation starts.
            e.printStackTrace();
        }
    }

    /**
     * 设置提示内容
     *
     */
    public void setContent(String str) {
        // Kept for initView when the dialog is not shown yet.
        mLoadingTip = str;
        if (mLoadingTv != null) {
            mLoadingTv.setText(str);
        }
    }

    private void initView() {
        setContentView(R.layout.progress_dialog);
        gifImageView = findViewById(R.id.gifImageView);
        mLoadingTv = findViewById(R.id.loading_tv);
        // Applies any tip stored by an earlier setContent; if setContent was never called, this is
        // null.
        mLoadingTv.setText(mLoadingTip);
    }
}
