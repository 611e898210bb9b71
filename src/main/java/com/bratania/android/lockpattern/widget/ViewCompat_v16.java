package com.bratania.android.lockpattern.widget;

import android.view.View;

/**
 * Holds no state and cannot be instantiated; it only forwards to a View method.
 */
public class ViewCompat_v16 {

    private ViewCompat_v16() {
    }

    /**
     * Calls {@link View#announceForAccessibility(CharSequence)}.
     * 
     * @param view
     *            the view that created this announcement.
     * @param text
     *            the announce text.
     */
    public static void announceForAccessibility(View view, CharSequence text) {
        view.announceForAccessibility(text);
    }
}
