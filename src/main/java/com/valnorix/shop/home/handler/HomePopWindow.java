/*
 * Shows a pop-up advert picture passed in through the intent, but only when the "POP_ID" extra is
 * positive and equals AppStatic.getMallId(); otherwise the window closes at once. Glide loads the
 * picture at its original size and rounds its corners through cornersCrop. Tapping the picture
 * routes its navigation URL, logs a UMon event and closes the window. The close button only closes
 * it. The flag field decides whether finish plays the top-to-bottom exit animation.
 */
package com.valnorix.shop.home.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.RoundCornerImageView;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.web.PopADCommandDealer;
import com.valnorix.shop.web.ProductWebView;

import java.security.MessageDigest;

/**
 * 首页弹出的广告窗口
 */
public class HomePopWindow extends BaseActivity implements View.OnClickListener {

    private ImageView close_pop;
    private RoundCornerImageView img_pop;

    /**
     * Advert data read from the "POP_SECTION" extra in initView and read again in onClick for the
     * URL and title.
     */
    private HomeData.TableBean adverVO;

    //判断从哪一种方式结束跳转
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_pop);
        initView();
    }

    private void initView() {
        //广告项目，图片，跳转类型，url，id
        adverVO = (HomeData.TableBean) getIntent().getSerializableExtra("POP_SECTION");
        long mallId = getIntent().getLongExtra("POP_ID", -1);
        close_pop = findViewById(R.id.close_pop);
        img_pop = findViewById(R.id.img_pop);

        this.setFinishOnTouchOutside(false);        //表示点到窗口外部不关闭窗口


        //判断id是否正确
        if (mallId > 0 && mallId == AppStatic.getMallId()) {
            // SIZE_ORIGINAL keeps the decoded source size, so the fixed corner radius below is
            // measured in source pixels.
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
                    .transform(new BitmapTransformation() {
                        @Override
                        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                            // outWidth and outHeight are ignored, so the result has the same size
                            // as the decoded bitmap, with a radius of 50 px.
                            return cornersCrop(pool, toTransform, 50);
                        }

                        @Override
                        public void updateDiskCacheKey(MessageDigest messageDigest) {

                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.DATA);             //只缓存原始图片数据
            Glide.with(this).load(adverVO.getSectionImagePath()).apply(options).into(img_pop);        //广告展示图片
        } else {
            // A missing "POP_ID" falls back to -1 and also ends here, as does any id that differs
            // from the current mall.
            finish();
        }


        close_pop.setOnClickListener(this);
        img_pop.setOnClickListener(this);
    }


    /**
     * The exit animation is skipped once flag is false, which only an image tap sets. Closing by
     * the button or by an id mismatch slides the window out.
     */
    @Override
    public void finish() {
        super.finish();
        if (flag) {
            overridePendingTransition(R.anim.top_to_bottom_exit, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pop:
                // Cleared before any navigation, so every finish that follows this tap, including
                // the one in the catch, skips the exit animation.
                flag = false;
                String url = adverVO.getNavigationUrl();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("pxjhmall://")) {
                        String URLCommand = url.replaceAll("pxjhmall://", "");
                        try {
                            PopADCommandDealer.dealWithCommand(this, URLCommand);
                        } catch (Exception e) {
                            // A failing command closes the window here. Execution then still
                            // reaches the event log and the finish below.
                            finish();
                        }
                    } else {
                        //跳转商品详情或者普通的h5页面
                        if (adverVO.getNavigationUrl().startsWith("http")) {
                            url = adverVO.getNavigationUrl();
                        } else {
                            url = "http://" + adverVO.getNavigationUrl();
                        }
                        ProductWebView.goProductWebViewWithLogin(this, url, "");
                    }
                }
                // Logged even when the URL is empty. For command URLs the logged value keeps its
                // prefix, because only URLCommand was stripped.
                UMonUtils.UMonEvent(this, UMonUtils.PopAd(), url, adverVO.getSectionTitle());
                finish();
                break;
            case R.id.close_pop:
                finish();
                break;
        }
    }


    //图片加圆角
    private Bitmap cornersCrop(BitmapPool pool, Bitmap toTransform, float roundpx) {
        // Draws the source through a clamped BitmapShader into a round rectangle on a same-sized
        // ARGB_8888 bitmap. The bitmap is taken from Glide's pool when one is available, otherwise
        // newly created.
        Bitmap bitmap;
        if (toTransform == null) {
            // A null input gives a null result.
            return null;
        }

        bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(),
                toTransform.getHeight());
        // The same radius is used on both axes, so each corner is a circular arc.
        canvas.drawRoundRect(rectF, roundpx, roundpx, paint);
        return bitmap;
    }
}
