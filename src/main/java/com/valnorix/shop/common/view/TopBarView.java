/*
 * A reusable title bar that inflates its layout into itself and reads optional styled attributes:
 * the left and right icons, a title as a resource or a string, right-side text, and a background
 * colour resource. Its setters switch the child views' content and visibility. By default the left
 * icon calls onBackPressed on the host Activity, and setLeftOnClickListener replaces that. Without
 * an attribute set, the fields keep their initial defaults.
 */
package com.valnorix.shop.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.newclub.view.RedCircleTextView;

public class TopBarView extends RelativeLayout {
  Context context;
  public ImageView ivLeft;
  public ImageView ivLeft2;
  public RedCircleTextView ivRight;
  public ImageView rightImg;
  public ImageView right2Img;
  public TextView rightTagTv;
  public TextView tvTitle;
  public TextView tvTag;
  private RelativeLayout rl_top_bar;
  private RelativeLayout rl_top_layout;
  private TextView tv_bar;
  private View rootview;
  public View dividerView;

  String textTitle, txtRight;

  int imgLeft, imgRight;
  int backgroundColor = R.color.white;
  int txtTitle = R.string.txt_nothing;

  public TopBarView(Context paramContext) {
    super(paramContext);
    init(paramContext, null);
  }

  public TopBarView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    init(paramContext, paramAttributeSet);
  }

  public TopBarView(Context paramContext, AttributeSet paramAttributeSet,
      int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    init(paramContext, paramAttributeSet);
  }

  private void init(Context paramContext, AttributeSet paramAttributeSet) {
    this.context = paramContext;
    LayoutInflater inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
    // and the inflater then returns this view itself as rootview.
    rootview = inflater.inflate(R.layout.view_top_bar, this, true);

    if (paramAttributeSet != null) {
      TypedArray typedArray = paramContext.obtainStyledAttributes(
          paramAttributeSet, R.styleable.topBar);
      try {
        // Attributes are read by position, and the positions must match the order of the topBar
        // styleable. When an attribute set exists but has no left icon, the back-arrow default
        // applies, unlike the no-attribute case.
        imgLeft = typedArray.getResourceId(1, R.drawable.user_arrow_l);
        imgRight = typedArray.getResourceId(2, 0);
        txtTitle = typedArray.getResourceId(4, R.string.txt_nothing);
        textTitle = typedArray.getString(5);
        txtRight = typedArray.getString(3);
        backgroundColor = typedArray.getResourceId(0, R.color.white);
      } finally {
        // Recycling in finally returns the TypedArray to its pool even if one of the reads throws.
        typedArray.recycle();
      }
    }

    rl_top_layout = findViewById(R.id.rl_top_layout);
    rl_top_bar = findViewById(R.id.rl_top_bar);
    tv_bar = findViewById(R.id.tv_bar);
    ivLeft = findViewById(R.id.ivLeft);
    ivLeft2 = findViewById(R.id.ivLeft2);
    ivRight = findViewById(R.id.ivRight);
    rightImg = findViewById(R.id.right_img);
    right2Img = findViewById(R.id.right_2_img);
    this.tvTitle = (TextView) findViewById(R.id.tvTitle);
    this.tvTag = findViewById(R.id.tvTag);
    rightTagTv = findViewById(R.id.right_tag_tv);
    dividerView = findViewById(R.id.divider_line_view);

    // Without attributes, imgLeft and imgRight stay 0, so the left and right icons are hidden, and
    // txtTitle keeps its empty-title default.
    setLeftIco(imgLeft);
    setRightIco(imgRight);
    setTitle(txtTitle);
    // backgroundColor is a colour resource id, not a colour value. When there are no attributes it
    // keeps its white default.
    tv_bar.setBackgroundColor(getResources().getColor(backgroundColor));
    rl_top_layout.setBackgroundColor(getResources().getColor(backgroundColor));

    // A string title is applied after the resource title, so when both are given the string wins.
    if (!TextUtils.isEmpty(textTitle)) {
      setTitle(textTitle);
    }
    // Right-side text makes ivRight visible even when no right icon was set.
    if (!TextUtils.isEmpty(txtRight)) {
      setRightText(txtRight);
    }

    // In the layout editor the back listener is not installed.
    if (isInEditMode()) {
      return;
    }

    ivLeft.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // A Context that is not itself an Activity leaves the back tap doing nothing.
        if (context instanceof Activity) {
          ((Activity) context).onBackPressed();
        }
      }
    });
  }


  /**
   * calr is a colour value, unlike the colour resource id used in init. rl_top_layout and rightImg
   * are not recoloured.
   */
  public void setTopBarBackgroundColor(int calr) {
    rootview.setBackgroundColor(calr);
    tv_bar.setBackgroundColor(calr);
    rl_top_bar.setBackgroundColor(calr);
    ivLeft.setBackgroundColor(calr);
    tvTitle.setBackgroundColor(calr);
    ivRight.setBackgroundColor(calr);
  }


  /**
   * rootview is this bar, so this replaces the whole bar's background.
   */
  public void setTopBarBackgroundDrawable(Drawable bg) {
    rootview.setBackground(bg);
  }

  public void setTopBarBackground(int bg) {
    rootview.setBackgroundResource(bg);
  }

  public void setTitleTextColor(int color) {
    tvTitle.setTextColor(color);
  }

  public void setTagText(String tagText) {
    tvTag.setVisibility(VISIBLE);
    tvTag.setText(tagText);
  }

  public void setDividerViewVisible(int visibleable) {
    dividerView.setVisibility(visibleable);
  }

  /**
   * This replaces the default back behaviour installed in init.
   */
  public void setLeftOnClickListener(OnClickListener l) {
    ivLeft.setOnClickListener(l);
  }

  public void setRightOnClickListener(OnClickListener l) {
    ivRight.setOnClickListener(l);
  }

  /**
   * A resource id of 0 hides the icon, and any other id shows it.
   */
  public void setLeftIco(int resId) {
    if (resId == 0) {
      ivLeft.setVisibility(View.GONE);
    } else {
      ivLeft.setImageResource(resId);
      ivLeft.setVisibility(View.VISIBLE);
    }
  }

  public void setRightIco(int resId) {
    if (resId == 0) {
      ivRight.setVisibility(View.GONE);
    } else {
      // The icon is set as a background, so it stretches to ivRight's bounds. setDrawableRightIco
      // instead places it as a compound drawable to the right of the text.
      ivRight.setBackgroundResource(resId);
      ivRight.setVisibility(View.VISIBLE);
    }
  }

  public void setDrawableRightIco(int resId) {
    if (resId == 0)
      ivRight.setVisibility(GONE);
    else {
      Drawable pwdDrawableRight = context.getResources().getDrawable(resId);
      ivRight.setCompoundDrawablesWithIntrinsicBounds(null, null, pwdDrawableRight, null);
      ivRight.setVisibility(VISIBLE);
    }
  }

  public void setRightText(String text) {
    ivRight.setVisibility(VISIBLE);
    ivRight.setText(text);
  }

  public void showRedCircle(boolean b) {
    // The boolean is mapped to 1 or 0 for setRedVisibility.
    ivRight.setRedVisibility(b ? 1 : 0);
  }

  public void setRightDrawable(int resId) {
    rightImg.setVisibility(VISIBLE);
    rightImg.setImageResource(resId);
  }

  public void setRight2Drawable(int resId) {
    right2Img.setVisibility(VISIBLE);
    right2Img.setImageResource(resId);
  }

  public void setRightImgClickListener(OnClickListener onClickListener) {
    rightImg.setOnClickListener(onClickListener);
  }

  public void setRight2ImgClickListener(OnClickListener onClickListener) {
    right2Img.setOnClickListener(onClickListener);
  }

  public void setRightTagTv(String tagText) {
    rightTagTv.setVisibility(VISIBLE);
    rightTagTv.setText(tagText);
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  /**
   * titleId is a string resource id, not a literal.
   */
  public void setTitle(int titleId) {
    tvTitle.setText(titleId);
  }
}
