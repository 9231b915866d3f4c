package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 首字母索引条
 * <p>
 * Drawn by its PinnedHeaderListView along the list's right edge. It shows the section letters of
 * the list (the items at the section positions) from top to bottom; touching or dragging over a
 * letter makes the list jump to that section and show the letter in its preview.
 */
public class IndexBarView extends View {

    private IIndexBarFilter mIndexBarFilter;
    private ArrayList<String> mListItems;
    private ArrayList<Integer> mListSections;
    private final ArrayList<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsTouching;

    public IndexBarView(Context context) {
        this(context, null);
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The letter color. The size below is 12sp, so it follows the user's font scale.
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * @param listView     the list the bar drives
     * @param listItems    the list's rows as text; the rows at the section positions are the letters
     * @param listSections positions of the section rows
     */
    public void setData(PinnedHeaderListView listView, ArrayList<String> listItems, ArrayList<Integer> listSections) {
        mIndexBarFilter = listView;
        mListItems = listItems;
        mListSections = listSections;
        invalidate();
    }

    /**
     * Letters are read from the current lists each time, since the activity fills them after
     * setData.
     */
    private void loadLetters() {
        mLetters.clear();
        if (mListItems == null || mListSections == null) {
            return;
        }
        for (Integer position : mListSections) {
            // Positions outside the items are skipped, so only existing rows become letters.
            if (position >= 0 && position < mListItems.size()) {
                mLetters.add(mListItems.get(position));
            }
        }
    }

    /**
     * The list position of the section whose letter is given, or -1.
     */
    int getSectionPosition(String letter) {
        if (mListItems == null || mListSections == null) {
            return -1;
        }
        for (Integer position : mListSections) {
            // Returns the first matching section, so a repeated letter always leads to its first
            // section.
            if (position >= 0 && position < mListItems.size() && mListItems.get(position).equals(letter)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadLetters();
        if (mLetters.isEmpty()) {
            return;
        }
        // The inner height is split evenly. For example, 260 px and 26 letters give 10 px each.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.size();
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Shifts the baseline by half of ascent plus descent, so each letter is centered on
            // centerY.
            canvas.drawText(mLetters.get(i), x, centerY - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                filterAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a DOWN on this bar.
                if (mIsTouching) {
                    filterAt(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                // Only a PinnedHeaderListView has a preview to hide. Other filters get no call on
                // release.
                if (mIndexBarFilter instanceof PinnedHeaderListView) {
                    ((PinnedHeaderListView) mIndexBarFilter).hidePreview();
                }
                return true;
            // Every action is consumed, so the bar keeps the whole gesture.
            default:
                return true;
        }
    }

    private void filterAt(float y) {
        loadLetters();
        if (mLetters.isEmpty() || mIndexBarFilter == null) {
            return;
        }
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / mLetters.size();
        // Example: y 35, top padding 5 and 10 px per letter give index 3. Touches past either end
        // are clamped to the first or last letter.
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        // The filter receives the raw y and the bar's measured height along with the letter.
        mIndexBarFilter.filterList(y, getMeasuredHeight(), mLetters.get(index));
    }
}
