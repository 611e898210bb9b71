/*
 * Picks create or compare mode from the intent action, then reacts to each finished drawing that
 * LockPatternView reports to onPatternDetected. A drawing with too few cells is cleared; otherwise
 * its cells become a digit string. In compare mode a match returns RESULT_OK, and each miss counts
 * toward mMaxRetries and ends in RESULT_FAILED. In create mode the first drawing goes into mFirst,
 * the button's first press switches mConfirming on, and a matching redraw enables the press that
 * returns mFirst. Cancel always returns RESULT_CANCELED.
 */
package com.bratania.android.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.kr.welrivia.lockcam.R;

import com.bratania.android.lockpattern.widget.LockPatternView;

import java.util.List;

/**
 * Creates a pattern (drawn, drawn again to confirm, then confirmed) or checks one against
 * EXTRA_PATTERN. A pattern is its cells in order, each cell index as a digit.
 */
public class LockPatternActivity extends Activity implements LockPatternView.OnPatternListener {

    /**
     * Prefixed with the class name so these names stay distinct from other apps' actions and
     * extras.
     */
    public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN = LockPatternActivity.class.getName() + ".compare_pattern";
    public static final String EXTRA_PATTERN = LockPatternActivity.class.getName() + ".pattern";
    /** Result when the user used up the retries of a check. */
    public static final int RESULT_FAILED = RESULT_FIRST_USER + 1;

    private TextView mTextInfo;
    private LockPatternView mLockPatternView;
    private Button mBtnConfirm;
    private boolean mCreating;
    /**
     * mRetries counts wrong drawings in compare mode; the minimum and the maximum come from
     * integer resources.
     */
    private int mMinDots, mMaxRetries, mRetries;
    /** In creation: the first drawing, and whether it is being drawn again to confirm it. */
    private String mFirst;
    private boolean mConfirming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alp_42447968_lock_pattern_activity);
        // Any action other than ACTION_CREATE_PATTERN, including none, gives compare mode.
        mCreating = ACTION_CREATE_PATTERN.equals(getIntent().getAction());
        mMinDots = getResources().getInteger(R.integer.alp_42447968_pkey_display_min_wired_dots_default);
        mMaxRetries = getResources().getInteger(R.integer.alp_42447968_pkey_display_max_retries_default);

        mTextInfo = (TextView) findViewById(R.id.alp_42447968_textview_info);
        mLockPatternView = (LockPatternView) findViewById(R.id.alp_42447968_view_lock_pattern);
        mLockPatternView.setOnPatternListener(this);
        mBtnConfirm = (Button) findViewById(R.id.alp_42447968_button_confirm);
        // Disabled until a usable drawing exists, and hidden in compare mode because a match
        // finishes the activity at once.
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setVisibility(mCreating ? View.VISIBLE : View.GONE);
        mTextInfo.setText(mCreating ? R.string.alp_42447968_msg_draw_an_unlock_pattern
                : R.string.alp_42447968_msg_draw_pattern_to_unlock);

        findViewById(R.id.alp_42447968_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button acts twice: the first press keeps mFirst and asks for a redraw,
                // and the second returns the pattern.
                if (!mConfirming) {
                    // Continue: the first drawing is kept, now it is drawn again.
                    mConfirming = true;
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setText(R.string.alp_42447968_cmd_confirm);
                    mLockPatternView.clearPattern();
                    mTextInfo.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                } else {
                    // mFirst is returned rather than the redraw; they are equal because the button
                    // is enabled in this state only after a matching redraw.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, mFirst.toCharArray()));
                    finish();
                }
            }
        });
    }

    @Override
    public void onPatternStart() {
        // Each new drawing disables the button, so a redraw that stops matching cannot be
        // confirmed until it matches again.
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<Integer> pattern) {
    }

    @Override
    public void onPatternDetected(List<Integer> pattern) {
        // A short drawing is rejected before any other check, so it neither counts as a retry nor
        // replaces mFirst. With mMinDots 4, a three-cell drawing shows the connect-4-dots message.
        if (pattern.size() < mMinDots) {
            mTextInfo.setText(getResources().getQuantityString(R.plurals.alp_42447968_pmsg_connect_x_dots,
                    mMinDots, mMinDots));
            mLockPatternView.clearPattern();
            return;
        }
        StringBuilder drawn = new StringBuilder();
        // Cells are 0 to 8, one digit each, so the string is unambiguous: cells 0, 1, 2 and 5 give
        // "0125".
        for (int cell : pattern)
            drawn.append(cell);

        if (!mCreating) {
            char[] stored = getIntent().getCharArrayExtra(EXTRA_PATTERN);
            if (drawn.toString().equals(new String(stored))) {
                setResult(RESULT_OK);
                finish();
            } else if (++mRetries >= mMaxRetries) {
                setResult(RESULT_FAILED);
                finish();
            } else {
                mTextInfo.setText(R.string.alp_42447968_msg_try_again);
                mLockPatternView.clearPattern();
            }
        } else if (!mConfirming) {
            // Until the button is pressed, each new drawing replaces the recorded one.
            mFirst = drawn.toString();
            mTextInfo.setText(R.string.alp_42447968_msg_pattern_recorded);
            mBtnConfirm.setEnabled(true);
        } else if (drawn.toString().equals(mFirst)) {
            mTextInfo.setText(R.string.alp_42447968_msg_your_new_unlock_pattern);
            mBtnConfirm.setEnabled(true);
        } else {
            mTextInfo.setText(R.string.alp_42447968_msg_try_again);
            mLockPatternView.clearPattern();
        }
    }
}
