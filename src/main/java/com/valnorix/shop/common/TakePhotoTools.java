/*
 * Runs an Android pick-or-shoot, then crop, flow for one image. A sheet offers the camera or the
 * gallery, and the chosen source is launched for a result; the host activity or fragment must pass
 * its onActivityResult into this object's onActivityResult. A camera shot is written to a cache
 * file whose path is kept in capturedFilePath and decoded on a worker thread. Both camera shots
 * and gallery picks then go to a crop activity, which writes to a second cache file recorded in
 * filePath. The BITMAP result decodes that file for the caller's listener, so one instance must
 * live across all three activity results.
 */
package com.valnorix.shop.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.user.view.ActionSheetDialog;

import java.io.File;
import java.util.List;

public class TakePhotoTools {
    /**
     * Request codes for the three launches; onActivityResult dispatches on them, so the host must
     * not reuse these values for its own requests.
     */
    public static final int CAMARA = 300;//相机
    public static final int GALLERY = 301;//相册
    public static final int BITMAP = 302;//图片

    private boolean mShouldClip = true;
    private String[] mItems = new String[]{"相机", "图库"};
    private String mFolderString = Environment.getExternalStorageDirectory().getPath()
            + "/SunlyTech/clip/";
    /**
     * Every launch path casts this to BaseActivity, so the context given to the Context
     * constructor must be one.
     */
    private Context mContext;
    private static String mPath;
    /**
     * Bounds given to calculateInSampleSize when decoding the camera shot, not the size of the
     * cropped result.
     */
    private int defaultHeight = 1080;
    private int defaultWidth = 1920;
    /**
     * Sent as outputX and outputY to the crop intent for both camera and gallery images.
     */
    private int defaultClipWidth = 320;
    private int defaultClipHeight = 320;
    private Fragment mFragment;
    /**
     * When true, launches go through mFragment so results reach that fragment's onActivityResult;
     * otherwise they go through the activity.
     */
    private boolean fromFragment;
    private TakePhotoTools() {
    }
    /**
     * Set by every createTakePhotoFile call; the camera decode reads it, and startZoomPhoto later
     * repoints it at the crop file.
     */
    private String capturedFilePath;

    public TakePhotoTools(Context context) {
        this.mContext = context;
    }

    /**
     * The fragment must already be attached, since its activity is read and cast to BaseActivity
     * here.
     */
    public TakePhotoTools(Fragment fragment) {
        this.mFragment = fragment;
        this.mContext = (BaseActivity) fragment.getActivity();
        this.fromFragment = true;
    }
    public void setClipWidth(int clipWidth) {
        this.defaultClipWidth = clipWidth;
    }

    public void setClipHeight(int clipHeight) {
        this.defaultClipHeight = clipHeight;
    }
    public void setFromFragment(boolean fromFragment) {
        this.fromFragment = fromFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }
    /**
     * 设置选取图片的最大高度
     */
    public void setHeight(int defaultHeight) {
        this.defaultHeight = defaultHeight;
    }

    /**
     * 设置选取图片的最大宽度
     */
    public void setWidth(int defaultWidth) {
        this.defaultWidth = defaultWidth;
    }
    /**
     * 弹出选择框
     */
    public void showGetImageDialog() {
        // Sheet items are indexed from 0 in the order added, which the listener's switch relies
        // on.
        ActionSheetDialog dialog = new ActionSheetDialog((BaseActivity) mContext).builder();
        dialog.addSheetItem("拍摄", listener);
        dialog.addSheetItem("从手机相册选择", listener);
        dialog.show();

    }
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            // Index 0 is the shooting item and 1 the album item; any other index does nothing.
            switch (which) {
                case 0://相机
                    AppSettingUtil appSettingUtil = AppSettingUtil.getInstance();
                    // openCamera performs this same access check itself before reaching useCamera.
                    if (appSettingUtil.isCameraAccess()) {
                        openCamera();
                    } else {
                        appSettingUtil.showCameraAccessDialog((BaseActivity) mContext, new AppSettingUtil.OnPozClickedListener() {
                            @Override
                            public void onClick() {
                                openCamera();
                            }
                        });
                    }
                    break;
                case 1://相册
                    openGallery();
                    break;
            }
        }
    };
    /**
     * 打开相机
     */
    public void openCamera() {
        AppSettingUtil appSettingUtil = AppSettingUtil.getInstance();
        if (appSettingUtil.isCameraAccess()) {
            useCamera();
        }else {
            appSettingUtil.showCameraAccessDialog((BaseActivity) mContext, new AppSettingUtil.OnPozClickedListener() {
                @Override
                public void onClick() {
                    useCamera();
                }
            });
        }
    }

    /**
     * Asks for the runtime CAMERA permission through BaseActivity; only on grant is a capture path
     * chosen by SDK level, and a denial only shows a toast.
     */
    private void useCamera() {
        ((BaseActivity) mContext).checkPermissions(new BaseActivity.OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String permission) {
                if (BaseActivity.sdkIsAboveN) {
                    doTakePhoto();
                } else {
                    doTakePhotoOld();
                }
            }

            @Override
            public void onPermissionDenied(String permission) {
                ToastUtil.show(mContext, "请在设置中启动相机权限");
            }
        }, Manifest.permission.CAMERA);
    }

    private void doTakePhotoOld() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing is launched and no CAMARA result will arrive.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File file = createTakePhotoFile("takephoto.jpg");
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            if (fromFragment) {
                mFragment.startActivityForResult(intent, CAMARA);
            } else {
                ((BaseActivity) mContext).startActivityForResult(intent, CAMARA);
            }
        }
    }
    /**
     * 如果SDK版本大于N，改用该方法。
     */
    private void doTakePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //确认有可以处理拍照的应用
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File imageFile = createTakePhotoFile("takephoto.jpg");

            //创建图片文件uri,用于保存拍摄的图片
            Uri imageFileUri = FileProvider.getUriForFile(mContext,
                    "com.valnorix.shop.FileProvider", imageFile);

            //遍历拍照相关的应用，授予所有相关拍照应用写入该uri的权限
            List<ResolveInfo> resInfoList = mContext.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // A camera app cannot write to this app's content Uri without an explicit grant, so
            // the package of each resolving activity gets write permission.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                mContext.grantUriPermission(packageName, imageFileUri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
            if (fromFragment) {
                mFragment.startActivityForResult(intent, CAMARA);
            } else {
                ((BaseActivity) mContext).startActivityForResult(intent, CAMARA);
            }
        }
    }

    /**
     * 从相册中取图片
     */
    public void openGallery() {
        // The result data carries a content Uri for the chosen image, which the GALLERY branch
        // turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (fromFragment) {
            mFragment.startActivityForResult(intent, GALLERY);
        } else {
            ((BaseActivity) mContext).startActivityForResult(intent, GALLERY);
        }
    }


    /**
     * 创建一个用于拍摄图片的文件，并记录其路径
     */
    private File createTakePhotoFile(String fileName) {
        // The shot and the crop output share one cache folder under fixed names, so each new
        // capture or crop overwrites the previous file of that name.
        String p = ToolsUtil.getCacheDir("/Jbl2/userPhoto");
        File file = new File(p, fileName);
        // The camera decode and the crop step depend on this side effect rather than on the
        // returned File.
        capturedFilePath = file.getPath();
        return file;
    }

    public interface OnBitmapCreateListener {
        void onBitmapCreate(Bitmap bitmap, String filePath);
    }

    /**
     * Path of the crop output, written by startZoomPhoto and read when the BITMAP result arrives;
     * the GALLERY branch declares a local of the same name that shadows it.
     */
    String filePath = "";

    /**
     * 处理拍照、相册和裁剪的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, final OnBitmapCreateListener listener) {
        // 结果码不是成功时直接返回
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed launch gives false, while any RESULT_OK gives true, even for a
            // request code outside the three.
            return false;
        }
        Bitmap bitmap;
        switch (requestCode) {
            case CAMARA:
                // The decoded bitmap is ignored here and only its file path goes on to the crop;
                // the caller's listener is called only in the BITMAP branch.
                getBitmapFromCamara(new OnBitmapCreateListener() {
                    @Override
                    public void onBitmapCreate(Bitmap bitmap, String filePath) {
                        Uri fileUri;
                        if (BaseActivity.sdkIsAboveN) {
                            fileUri = FileProvider.getUriForFile(mContext, "com.valnorix.shop.FileProvider", new File(filePath));
                        } else {
                            fileUri = Uri.fromFile(new File(filePath));
                        }
                        startZoomPhoto(fileUri, defaultClipWidth, defaultClipHeight);//控制头像输出的大小
                    }
                });
                break;
            case GALLERY: {
                // The picked content Uri is resolved to a file path through the DATA column, then
                // wrapped again as a FileProvider or file Uri for the crop activity.
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = mContext.getContentResolver().query(uri, filePathColumn,
                        null, null, null);
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(filePathColumn[0]);
                String filePath = cursor.getString(index);
                /*
                 *  根据图片路径生成uri
                 */
                Uri fileUri;
                if (BaseActivity.sdkIsAboveN) {
                    fileUri = FileProvider.getUriForFile(mContext, "com.valnorix.shop.FileProvider", new File(filePath));
                } else {
                    fileUri = Uri.fromFile(new File(filePath));
                }
                startZoomPhoto(fileUri, defaultClipWidth, defaultClipHeight);//控制头像输出的大小
                break;
            }
            case BITMAP:
                // Decodes the crop output at full size; if the decode returns null the listener is
                // skipped and the method still returns true.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    listener.onBitmapCreate(bitmap, filePath);
                }
                break;
        }
        return true;
    }

    //this is from camara
    public void getBitmapFromCamara(final OnBitmapCreateListener onBitmapCreateListener) {
        // new Handler() binds to the looper of the calling thread, so the callback runs there;
        // when called from onActivityResult, that is the main thread.
        Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bitmap bitmap = (Bitmap) msg.obj;
                // capturedFilePath is read when the message is handled, not when decoding started.
                onBitmapCreateListener.onBitmapCreate(bitmap, capturedFilePath);
            }
        };
        new Thread() {
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass only fills outWidth and outHeight in options; the bitmap it
                // returns is null.
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(capturedFilePath, options);
                int args = calculateInSampleSize(options, defaultWidth, defaultHeight);

                // Fresh options for the real decode, so only the computed sample size carries over
                // from the first pass.
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = args;
                bitmap = BitmapFactory.decodeFile(capturedFilePath, options);
                Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 0;
                mHandler.sendMessage(msg);
            }
        }.start();

    }


    /**
     * Returns 2 when the image already fits within reqWidth by reqHeight, else the smaller of the
     * rounded height and width ratios. Example: a 4000 by 3000 shot against 1920 by 1080 gives
     * round(2.78) = 3 and round(2.08) = 2, so 2; a 2000 by 1000 image gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 2;

        if (height <= reqHeight && width <= reqWidth) {

        } else {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width
                    / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * 调用系统的裁剪功能
     *
     * @param uri
     */
    public void startZoomPhoto(Uri uri, int width, int height) {
        // Creating the crop file repoints capturedFilePath at crop.jpg, so the camera shot's path
        // is no longer held after this.
        File file = createTakePhotoFile("crop.jpg");
        File compF = file;
        filePath = file.getPath();

        // This action is not part of the Android SDK; when no app answers it, the catch shows a
        // toast and no BITMAP result follows.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (BaseActivity.sdkIsAboveN) {
            // Lets the crop app read a FileProvider input Uri on N and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square 1:1 crop scaled to width by height pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // With return-data false, the crop app is asked to write to EXTRA_OUTPUT instead of
        // returning the image in the intent, which is why the BITMAP branch reads filePath.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(compF));
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        try {
            if (fromFragment) {
                mFragment.startActivityForResult(intent, BITMAP);
            } else {
                ((BaseActivity) mContext).startActivityForResult(intent, BITMAP);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtil.show(mContext, "未找到可以剪裁图片的程序");
        }
    }

}
