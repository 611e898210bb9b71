/*
 * Turns touches into a pattern of cells and draws it. ACTION_DOWN clears the last pattern and
 * starts a new one, each down or move event lets hit add one cell, ACTION_UP hands the listener a
 * copy, and ACTION_CANCEL clears it. mPattern, mDrawing and the last touch point mX/mY are shared
 * between onTouchEvent, hit and onDraw. Cell centres and the dot size come from the view's current
 * width and height, so the grid scales with the view.
 */
package com.bratania.android.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import co.kr.welrivia.lockcam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user joins by touch. Cells are numbered 0 to 8, row by row; each
 * cell joins the pattern at most once.
 */
public class LockPatternView extends View {

    /** Told when a pattern starts, is cleared, gets a cell and is done. */
    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Integer> pattern);

        void onPatternDetected(List<Integer> pattern);
    }

    /**
     * Cells in the order they were joined; hit skips cells already present, so none repeats.
     */
    private final List<Integer> mPattern = new ArrayList<Integer>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;
    /**
     * True from ACTION_DOWN to ACTION_UP or ACTION_CANCEL; only then does onDraw draw the line to
     * the finger.
     */
    private boolean mDrawing;
    private float mX, mY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chosen dots take this colour too in onDraw.
        mPathPaint.setColor(context.getResources().getColor(R.color.alp_42447968_pattern_path_light));
        mPathPaint.setStrokeWidth(12);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void clearPattern() {
        mPattern.clear();
        invalidate();
        announce(R.string.alp_42447968_lockscreen_access_pattern_cleared);
        // Because ACTION_DOWN calls this, the listener hears onPatternCleared before
        // onPatternStart.
        if (mListener != null)
            mListener.onPatternCleared();
    }

    private float centerX(int cell) {
        // Centres sit at 1/6, 3/6 and 5/6 of the width: in a 300-wide view cell 5, in column 2,
        // has x = 300 * 5 / 6 = 250.
        return getWidth() * (2 * (cell % 3) + 1) / 6f;
    }

    private float centerY(int cell) {
        // Row is cell / 3: cell 5 is in row 1, so its centre has y at half the height.
        return getHeight() * (2 * (cell / 3) + 1) / 6f;
    }

    private float radius() {
        // In a 300x300 view this is 30: dots are drawn with radius 15 and a touch reaches a cell
        // within 60.
        return Math.min(getWidth(), getHeight()) / 10f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mX = event.getX();
        mY = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Each new touch discards the previous pattern, so a drawing never continues the last
            // one.
            clearPattern();
            mDrawing = true;
            announce(R.string.alp_42447968_lockscreen_access_pattern_start);
            if (mListener != null)
                mListener.onPatternStart();
            hit();
            break;
        case MotionEvent.ACTION_MOVE:
            hit();
            break;
        case MotionEvent.ACTION_UP:
            mDrawing = false;
            // A touch that joined no cell reports nothing, so the listener sees a start that is
            // never followed by a detection.
            if (!mPattern.isEmpty()) {
                announce(R.string.alp_42447968_lockscreen_access_pattern_detected);
                if (mListener != null)
                    mListener.onPatternDetected(new ArrayList<Integer>(mPattern));
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            mDrawing = false;
            clearPattern();
            break;
        }
        invalidate();
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /** Adds the cell under the finger, when the finger is within a dot's reach of its centre. */
    private void hit() {
        // Adds at most one cell per event: the lowest-numbered unjoined cell in reach of the touch
        // point. In a 300x300 view the centres are 100 apart with a reach of 60, so a point midway
        // between cells 0 and 1 is in reach of both and cell 0 is added. A fast move that skips
        // past a cell between two events does not add it.
        for (int cell = 0; cell < 9; cell++) {
            if (!mPattern.contains(cell) && Math.hypot(mX - centerX(cell), mY - centerY(cell)) < 2 * radius()) {
                mPattern.add(cell);
                announce(R.string.alp_42447968_lockscreen_access_pattern_cell_added);
                if (mListener != null)
                    mListener.onPatternCellAdded(new ArrayList<Integer>(mPattern));
                return;
            }
        }
    }

    private void announce(int resId) {
        // Announcements are made only on API 16 (Jelly Bean) and later; older versions get none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            ViewCompat_v16.announceForAccessibility(this, getContext().getString(resId));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One segment joins each cell to the next one, in the order they were joined.
        for (int i = 1; i < mPattern.size(); i++)
            canvas.drawLine(centerX(mPattern.get(i - 1)), centerY(mPattern.get(i - 1)),
                    centerX(mPattern.get(i)), centerY(mPattern.get(i)), mPathPaint);
        if (mDrawing && !mPattern.isEmpty()) {
            int last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mX, mY, mPathPaint);
        }
        for (int cell = 0; cell < 9; cell++) {
            // The dots are drawn after the lines so they sit on top; joined dots take the path
            // colour, the rest gray.
            mDotPaint.setColor(mPattern.contains(cell) ? mPathPaint.getColor() : Color.GRAY);
            canvas.drawCircle(centerX(cell), centerY(cell), radius() / 2, mDotPaint);
        }
    }
}
