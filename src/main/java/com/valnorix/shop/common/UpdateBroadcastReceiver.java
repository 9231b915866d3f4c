/*
 * Relays a download broadcast to MyMoreActivity, copying the progress and saved file name extras
 * onto a new activity intent.
 */
package com.valnorix.shop.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnorix.shop.user.handler.MyMoreActivity;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        //启动MyMoreActivity，并把下载进度和保存的文件名传过去
        int succ = intent.getIntExtra("DOWNLOAD_PROGRESS",0);
        String name = intent.getStringExtra("SAVED_FILENAME");
        Intent i = new Intent(context, MyMoreActivity.class);
        i.putExtra("DOWNLOAD_PROGRESS",succ);
        i.putExtra("SAVED_FILENAME",name);

        //在广播接收器中不能直接启动Activity，要添加这个标记
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

}
