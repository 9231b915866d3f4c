/*
 * Activity that shows a product's images in a cycling image switcher and closes when any image is
 * tapped. onCreate sets up the switcher and reads the variant, promotion and position extras. It
 * then registers a detail callback on a ProductServiceImpl and only after that calls loadData. On
 * success, the image file names from the product detail become the switcher's path list, which
 * Glide loads with fit-center scaling. On either kind of failure a toast is shown and the switcher
 * gets no paths; the loading dialog opened in loadData is hidden in both callback paths.
 */
package com.valnorix.shop.common.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;

import com.prirevo.adapter.ImagePagerAdapter;
import com.prirevo.widget.MyImageView;
import com.bumptech.glide.Glide;
import com.zendetec.imageswitcher.ImgSwitcher;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.service.ProductService;
import com.valnorix.shop.product.service.ProductServiceGetDetailCallBackListener;
import com.valnorix.shop.product.service.ProductServiceImpl;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductImageVO;

import java.util.ArrayList;
import java.util.List;

public class ImageShower extends BaseActivity {
    ImgSwitcher imgSwitcher;
    private int position;
    private long productVariantID;
    private long promotionID;
    ProductService productService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_imageshower);
        imgSwitcher = (ImgSwitcher) findViewById(R.id.imgSwitcher);
        imgSwitcher.setCycle(true);
        imgSwitcher.setDelayed(5000);
        imgSwitcher.setIndicatorColor(Color.argb(255, 238, 238, 238));
        // Tapping any image closes the viewer; the tapped position plays no part.
        imgSwitcher.setOnImageItemClickListener(new ImagePagerAdapter.OnImageItemClickListener() {
            @Override
            public void onClicked(MyImageView imageView, int position) {
                finish();
            }
        });
        imgSwitcher.setCustomImageLoader(new ImagePagerAdapter.CustomImageLoader() {
            @Override
            public void displayImage(MyImageView imageView, String imagePath, int position) {
                // Each path is an image file name from the product detail, loaded with the shared
                // Glide options and fitCenter so that the whole image fits the view.
                Glide.with(ImageShower.this).load(imagePath).apply(AppStatic.glide_options.fitCenter()).into(imageView);
            }
        });
        Intent intent = getIntent();
        // Missing extras default to 0 and are passed to getDetail as they are.
        this.productVariantID = intent.getLongExtra("productVariantID", 0);
        this.promotionID = intent.getLongExtra("promotionID", 0);
        this.position = intent.getIntExtra("position", 0);

        productService = new ProductServiceImpl();
        // The listener is registered before loadData runs, so the getDetail response has a
        // receiver.
        productService.setServiceDetailServiceGetDetailCallBackListener(new ProductServiceGetDetailCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<ProductDetailVO> result) {
                HideLoadingDialog();
                // A business-level failure (isSuccess false) and a transport failure in onFailure
                // show the same toast.
                if (result.isSuccess()) {
                    List<ProductImageVO> imageVOList = result.getData().getListImage();
                    List<String> list = new ArrayList<>();
                    // Paths keep the order of the returned image list; an empty list gives the
                    // switcher an empty path list.
                    for (ProductImageVO item : imageVOList) {
                        list.add(item.getFileName());
                    }
                    imgSwitcher.setImagePathList(list);
                } else {
                    ImageShower.this.toast("获取数据失败");
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                HideLoadingDialog();
                ImageShower.this.toast("获取数据失败");
            }
        });
        loadData();
    }

    /**
     * 从远程加载数据
     */
    private void loadData() {
        // The dialog is opened before the request, and each callback path closes it.
        ShowLoadingDialog(this);
        productService.getDetail(productVariantID, promotionID);
    }

    //动作标志：无
    private static final int NONE = 0;
    //动作标志：拖动
    private static final int DRAG = 1;
    //动作标志：缩放
    private static final int ZOOM = 2;
    //初始化动作标志
    private int mode = NONE;

    //记录Matrix
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    // 记录开始位置
    private PointF start = new PointF();
    //记录两指中间点位置
    private PointF mid = new PointF();
    //记录手指两指移动的距离
    private float oldDist;
}
