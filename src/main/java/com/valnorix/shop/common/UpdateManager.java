/*
 * Runs an in-app upgrade. A dialog built from version data offers the update, and a background
 * thread downloads the package over HTTP into the app cache or the public downloads folder. A
 * main-thread Handler copies progress into the dialog and into an ongoing notification, and when
 * the download ends it dismisses the dialog and hands the file to installApk. installApk checks
 * the package name and signatures against the running app, then launches the system installer and
 * kills the process. The UI listeners, the Handler and the download thread share the dialogHolder,
 * progress, interceptFlag and saveFileName fields, so showCheckAndDownloadDialog must run before a
 * download starts or a Handler message arrives.
 */
package com.valnorix.shop.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.user.handler.MyMoreActivity;
import com.valnorix.shop.user.vo.VersionVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Locale;

public class UpdateManager {
    private BaseActivity activity;
    private Thread downLoadThread;
    private String apkUrl;
    public static final String ACTION_UPDATE = "valnorix.update";
    public static final String DOWNLOAD_PROGRESS = "DOWNLOAD_PROGRESS";
    public static final String SAVED_FILENAME = "SAVED_FILENAME";
    /**
     * Static, so it is shared by every instance. run sets it true when it starts and its finally
     * block clears it; the cancel button reads it to decide whether to raise interceptFlag.
     */
    public static boolean isDownloading;//是否正在下载
    LayoutInflater inflater;


    /**
     * These are message codes for mHandler: DOWN_UPDATE refreshes the progress shown, and
     * DOWN_OVER closes the dialog and starts installation.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    SharedPreferences sp;

    private Notification.Builder builder;

    private String serverApkVersion;
    private NotificationManager manager;

    /**
     * A percentage from 0 to 100. The download thread writes it, and the main thread reads it in
     * the Handler and the notification.
     */
    private int progress;
    /**
     * The cancel button sets this flag, and the download loop tests it after each buffer write, so
     * the download stops within one 1024-byte chunk.
     */
    private boolean interceptFlag = false;
    private ToolsUtil.DialogHolder dialogHolder;

    public UpdateManager(BaseActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        inflater = LayoutInflater.from(activity);
        sp = ToolsUtil.getSharedPreferences(activity);
        // The manager and builder must exist before any progress message, because
        // showDownloadingNotification does nothing when either is null.
        initDownloadingNotification();
    }

    /**
     * 检查更新信息
     *
     * @param vo vo
     */
    public void checkUpdateInfo(VersionVO vo) {
        // The server text holds literal backslash-n pairs, and turning them into real newlines
        // lets the dialog break lines.
        String info = vo.getUpdateInfo().replace("\\n", "\n");
        // Update state "2" marks a forced update. The cancel button then ends the process, and the
        // confirm button is disabled while downloading.
        boolean isMustUpdate = vo.getUpdateState().equals("2");
        showCheckAndDownloadDialog(vo.getServerVersion(), info, isMustUpdate);
    }

    /**
     * 通知栏更新
     *
     * @param info 文本
     */
    public void checkUpdateInfo(String info) {
        info = info.replace("\\n", "\n");
        // With an empty version the title has no version suffix, and the saved file becomes
        // "Mall.apk".
        showCheckAndDownloadDialog("", info, false);
    }

    /**
     * Kept in a field so the permission-denied callback and the download-failure reset can restore
     * the labels that match this mode.
     */
    boolean isMustUpdate = false;

    private void showCheckAndDownloadDialog(String version, String info, boolean isMustUpdate) {

        this.isMustUpdate = isMustUpdate;
        serverApkVersion = version;
        dialogHolder = ToolsUtil.initAppStyleLongTextDialog(activity);

        dialogHolder.tv_info.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info)) dialogHolder.tv_info.setText(info);
        dialogHolder.tv_title.setText(String.format("发现新版本%s", version));

        dialogHolder.btn_confirm.setText(isMustUpdate ? "更新" : "下载更新");
        dialogHolder.btn_cancel.setText(isMustUpdate ? "退出" : "以后再说");

        dialogHolder.mProgress.setVisibility(View.INVISIBLE);
        dialogHolder.btn_confirm.setOnClickListener(v -> {
            // The confirm button changes role by its label. After a non-forced download starts it
            // shows the background-download text, so a second tap hides the dialog and shows the
            // notification instead of starting another thread. This label and the one set below
            // must stay identical.
            if ("后台下载".equals(dialogHolder.btn_confirm.getText().toString())) {
                dialogHolder.dialog.dismiss();
                showDownloadingNotification(progress);
            } else {
                downloadApk();
                dialogHolder.btn_cancel.setText("取消");
                dialogHolder.mProgress.setVisibility(View.VISIBLE);
                if (isMustUpdate) {
                    dialogHolder.btn_confirm.setText("下载中");
                    dialogHolder.btn_confirm.setEnabled(false);
                } else {
                    dialogHolder.btn_confirm.setText("后台下载");
                }
            }
        });
        dialogHolder.btn_cancel.setOnClickListener(v -> {
            if (isDownloading) {
                interceptFlag = true;
                isDownloading = false;
            }
            // Id 0 is the only notification id this class uses, so this removes the progress
            // notification whether or not a download ran.
            manager.cancel(0);
            //强制更新直接退出
            if (isMustUpdate) {
                //结束整个进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                Intent intent = new Intent();
                // When the user postpones, this broadcasts that action, then stores today's date
                // and the offered version under current_time and server_version.
                intent.setAction("com.valnorix.shop.bindCity.SENDBROADCAST");
                activity.sendBroadcast(intent);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("current_time", ToolsUtil.getNowDate());
                editor.putString("server_version", serverApkVersion);
                editor.apply();
                dialogHolder.dialog.dismiss();
            }
        });
        dialogHolder.dialog.show();
    }

    private void showDownloadingNotification(int progress) {
        if (manager != null && builder != null) {
            Intent intent = new Intent(ACTION_UPDATE);
            intent.putExtra(DOWNLOAD_PROGRESS, progress);
            intent.putExtra(SAVED_FILENAME, saveFileName);
            // At 100 the tap intent names MyMoreActivity and carries the progress and file name
            // extras. Below 100 it carries only the action string.
            if (progress == 100) {
                intent.setClass(activity, MyMoreActivity.class);
                builder.setContentText("下载完成，点击安装");
            } else builder.setContentText(String.format(Locale.CHINA, "新版本下载中 %s％...", progress));
            builder.setContentTitle(String.format(Locale.CHINA, "版本更新%s", serverApkVersion));
            // Request code 1 with FLAG_UPDATE_CURRENT makes each call replace the extras of the
            // same pending intent, so a tap delivers the latest progress and file name.
            builder.setContentIntent(PendingIntent.getActivity(activity, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            // The maximum is 100, so progress is used directly as a percentage; for example, 37
            // fills 37% of the bar.
            builder.setProgress(100, progress, false);
            manager.notify(0, builder.build());
        }
    }

    private void initDownloadingNotification() {
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new Notification.Builder(activity)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // From Android O a notification must belong to a channel. IMPORTANCE_LOW shows updates
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("9bianli.update", "版本更新", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            builder.setChannelId("9bianli.update");
        }
    }

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        // From M up to but not including N the file goes to the public downloads folder (see run),
        // which needs runtime write permission. From N on it goes to the app cache, which needs
        // none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.checkPermissions(new BaseActivity.OnPermissionCheckedListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        downLoadThread.start();
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        // On denial the dialog returns to its state before the download, so the
                        // user can try again.
                        dialogHolder.btn_confirm.setEnabled(true);
                        dialogHolder.btn_confirm.setText(isMustUpdate ? "更新" : "下载更新");
                        dialogHolder.btn_cancel.setText(isMustUpdate ? "退出" : "以后再说");
                        dialogHolder.mProgress.setVisibility(View.INVISIBLE);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Returning here means that, when permission was missing, the thread starts only
                // from the grant callback.
                return;
            }
        }
        downLoadThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    dialogHolder.tv_title.setText("下载中...");
                    dialogHolder.mProgress.setProgress(progress);
                    showDownloadingNotification(progress);
                    break;
                case DOWN_OVER:
                    // After the dialog is dismissed, checkOreo decides whether an install
                    // permission step comes before installApk.
                    dialogHolder.dialog.dismiss();
                    checkOreo();
                    break;
                default:
                    break;
            }
        }

    };

    String saveFileName, savePath;

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            isDownloading = true;
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(20000);
                // Asking for identity encoding keeps the response uncompressed, so the content
                // length matches the bytes written. Both the cached-file check and the percentage
                // rely on that.
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                //获取文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    savePath = activity.getCacheDir() + "/download/";
                } else {
                    savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/9bianli/";
                }
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name comes from the version; for example, version "3.2" gives
                // Mall3.2.apk inside savePath.
                saveFileName = savePath + String.format(Locale.CHINA, "Mall%s.apk", serverApkVersion);
                File ApkFile = new File(saveFileName);
                // A file for the same version whose size equals the server length is reused.
                // Progress jumps to 100, and DOWN_UPDATE then DOWN_OVER are queued without reading
                // the body.
                if (ApkFile.exists() && ApkFile.length() == length) {
                    progress = 100;
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    mHandler.sendEmptyMessage(DOWN_OVER);
                    is.close();
                    conn.disconnect();
                    return;
                }
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                do {
                    int numRead = is.read(buf);
                    // At end of stream read returns -1, which lowers count by one, but progress is
                    // then forced to 100 below.
                    count += numRead;
                    int lastProgress = progress;
                    // Float division avoids integer truncation. For example, 524288 bytes of
                    // 2097152 gives 0.25 * 100 = 25.
                    progress = (int) (((float) count / length) * 100);
                    if (numRead <= 0) {
                        progress = 100;
                    }
                    // A message goes out only when the whole percentage changes, so there are
                    // about 101 messages, not one per 1 KB buffer.
                    if (lastProgress != progress) {
                        //更新进度
                        mHandler.sendEmptyMessage(DOWN_UPDATE);
                    }
                    if (numRead <= 0) {
                        //下载完毕
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numRead);
                } while (!interceptFlag);
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Log.i("xxbh", "mal error");
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("xxbh", "IOException error");
                // The reset is posted to the Handler's thread because views can only change there.
                // It clears progress, removes the notification and puts the dialog back in its
                // offer state.
                mHandler.post(() -> {
                    progress = 0;
                    manager.cancel(0);
                    dialogHolder.btn_confirm.setEnabled(true);
                    dialogHolder.btn_confirm.setText(isMustUpdate ? "更新" : "下载更新");
                    dialogHolder.btn_cancel.setText(isMustUpdate ? "退出" : "以后再说");
                    dialogHolder.mProgress.setProgress(0);
                    dialogHolder.mProgress.setVisibility(View.INVISIBLE);
                    dialogHolder.tv_title.setText(String.format("发现新版本%s", serverApkVersion));
                });
            } finally {
                // This runs after success, cancel and failure, so the cancel button stops treating
                // the download as active.
                isDownloading = false;
            }
        }
    };

    public void checkOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When installs may be requested, a permission check runs first. On denial, if a
            // rationale should be shown, the unknown-sources settings page opens with request code
            // 191; otherwise installation goes ahead.
            boolean b = activity.getPackageManager().canRequestPackageInstalls();
            if (b) {
                activity.checkPermissions(new BaseActivity.OnPermissionCheckedListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        installApk(activity, saveFileName);
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                            //打开允许安装未知来源应用的设置页
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            activity.startActivityForResult(intent, 191);
                        } else installApk(activity, saveFileName);
                    }
                }, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            } else installApk(activity, saveFileName);
        } else installApk(activity, saveFileName);
    }

    /**
     * 安装新的安装包
     */
    public static void installApk(BaseActivity activity, String saveFileName) {
        File apkFile = new File(saveFileName);
        if (!apkFile.exists()) {
            return;
        }
        // A file whose package name or signatures differ from this app's is deleted, so the size
        // check will not reuse it later.
        if (!matchesInstalledApp(activity, apkFile)) {
            apkFile.delete();
            return;
        }
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //Android 7.0以上uri和intent.setDataAndType()使用FileProvider封装共享
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "com.valnorix.shop.FileProvider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile.getAbsoluteFile());
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The process is killed right after the installer starts, so the installer can replace the
        // running app.
        activity.startActivity(intent);
        //结束整个进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 安装包的包名和签名需与当前应用一致
     */
    private static boolean matchesInstalledApp(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES makes the archive info include the package's signers, which are
            // compared with the installed app's below.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The archive must have at least one signature. Arrays.equals compares element by
            // element in order, so both arrays must list the same signatures in the same order.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, it counts as a mismatch, so the caller deletes the
            // file.
            return false;
        }
    }

}
