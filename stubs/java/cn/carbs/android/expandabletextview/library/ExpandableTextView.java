/*
 * Stand-in for ExpandableTextView (cn.carbs.android.expandabletextview.library, a local copy of a
 * library no registry here serves). A TextView that, shrunk, shows its text cut to a few lines
 * ending in "...展开", and expanded shows all of it followed by " 收起". setText keeps the given
 * text as the original and shows it in the current state. When the text is longer than the
 * shrunk lines, a tap toggles the state and tells the OnExpandListener.
 */
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 2;
    private static final String ELLIPSIS = "...";
    private static final String HINT_EXPAND = "展开";
    private static final String HINT_SHRINK = " 收起";
    private static final int HINT_COLOR = 0xFF3498DB;

    // No initialisers: TextView's constructor already sets the first text through setText, and
    // an initialiser would run after it and wipe that text.
    private CharSequence originalText;
    private int state;
    private int futureWidth;
    private OnExpandListener expandListener;
    private boolean settingDisplay;
    /** Whether the text is longer than the shrunk lines, so there is something to toggle. */
    private boolean overflowing;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle());
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    /**
     * For rows that are reused: sets the text, the width to lay it out in before the view has
     * one (0: use the view's own width) and the state (STATE_SHRINK or STATE_EXPAND).
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        futureWidth = futureTextViewWidth;
        state = expandState == STATE_EXPAND ? STATE_EXPAND : STATE_SHRINK;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (settingDisplay) {
            super.setText(text, type);
            return;
        }
        originalText = text == null ? "" : text;
        showText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::showText);
        }
    }

    private void toggle() {
        if (!overflowing) return;
        state = state == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        showText();
        if (expandListener != null) {
            if (state == STATE_EXPAND) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    private void showText() {
        CharSequence shown = originalText;
        overflowing = false;
        int width = (getWidth() > 0 ? getWidth() : futureWidth) - getPaddingLeft() - getPaddingRight();
        if (width > 0 && !TextUtils.isEmpty(originalText)) {
            Layout layout = layoutFor(originalText, width);
            if (layout.getLineCount() > MAX_LINES_ON_SHRINK) {
                overflowing = true;
                shown = state == STATE_SHRINK ? shrunkText(width, layout) : withHint(originalText, HINT_SHRINK);
            }
        }
        settingDisplay = true;
        super.setText(shown, BufferType.NORMAL);
        settingDisplay = false;
    }

    /** The first lines, cut so that "...展开" still fits on the last one. */
    private CharSequence shrunkText(int width, Layout layout) {
        int end = layout.getLineEnd(MAX_LINES_ON_SHRINK - 1);
        while (end > 0) {
            CharSequence cut = trimEnd(originalText.subSequence(0, end));
            CharSequence candidate = withHint(TextUtils.concat(cut, ELLIPSIS), HINT_EXPAND);
            if (layoutFor(candidate, width).getLineCount() <= MAX_LINES_ON_SHRINK) {
                return candidate;
            }
            end--;
        }
        return withHint(ELLIPSIS, HINT_EXPAND);
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || Character.isWhitespace(text.charAt(end - 1)))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private CharSequence withHint(CharSequence text, String hint) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ForegroundColorSpan(HINT_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @SuppressWarnings("deprecation")
    private Layout layoutFor(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }
}
