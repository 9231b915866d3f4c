/*
 * Keeps the final character of the text visible when the last line is ellipsized, for example a
 * trailing symbol. After the normal measure, onMeasure cuts the visible part of the last line one
 * character at a time until that part plus "..." plus the final character fits the layout width.
 * It then sets the rebuilt text, and any earlier lines are kept unchanged.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class SymbolTextView extends TextView {

  public SymbolTextView(Context context) {
    super(context);
  }

  public SymbolTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SymbolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // 当前文本行数
    if (getLineCount() == 0)
      return;
    if (getLayout() == null)
      return;
    // 最后一行上的省略字符数量
    if (getLayout().getEllipsisCount(getLineCount() - 1) == 0)
      return;

    String text = getText().toString();
    // The final character is taken before the text is cut down below.
    String symbolText = text.substring(text.length() - 1, text.length());
    // 最后一行可显示的宽度（不含padding）
    int canSize = getLayout().getWidth();
    // 前面各行保持不变，只重排最后一行中未被省略的部分
    int lastLineStart = getLayout().getLineStart(getLineCount() - 1);
    String headText = text.substring(0, lastLineStart);
    text = text.substring(lastLineStart,
        lastLineStart + getLayout().getEllipsisStart(getLineCount() - 1));
    // 获取当前Paint
    TextPaint paint = getPaint();
    float textWidth = paint.measureText(text + "..." + symbolText);
    while (textWidth > canSize) {
      // 文本已删空时停止
      if (text.length() == 0)
        break;
      text = text.substring(0, text.length() - 1);
      textWidth = paint.measureText(text + "..." + symbolText);
    }
    text = headText + text + "..." + symbolText;
    // Calling setText triggers another layout pass. When the rebuilt line fits, that pass finds no
    // ellipsis and returns early.
    setText(text);
  }

}
