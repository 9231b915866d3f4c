package com.valnorix.shop.common;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接多段不同字号、颜色的文字：
 * SpannableBuilder.create(context).append("还差", R.dimen.sp_10, R.color.white).append(...).build()
 * Each piece takes its size from a dimension resource and its colour from a colour resource.
 */
public class SpannableBuilder {

    private final Context context;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    private SpannableBuilder(Context context) {
        this.context = context;
    }

    public static SpannableBuilder create(Context context) {
        return new SpannableBuilder(context);
    }

    /**
     * Appends the text with the size of dimenRes (in pixels) and the colour of colorRes. Null text
     * appends nothing.
     */
    public SpannableBuilder append(CharSequence text, int dimenRes, int colorRes) {
        // Empty text also returns early, before any resource lookup, so the ids are not checked.
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        // A whole-pixel size, which AbsoluteSizeSpan takes as pixels, not dp.
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        int color = context.getResources().getColor(colorRes);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this piece's size and
        // colour.
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        // Returns the live builder, not a copy, so later append calls change text that was already
        // handed out.
        return builder;
    }
}
