/*
 * Only forwards the three standard View constructors, so it can be inflated from XML while taking
 * every method from BottomNavigationViewInner.
 */
package com.lee.module_common.widgets.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom navigation view used in layouts. All helpers live in BottomNavigationViewInner.
 */
public class BottomNavigationViewEx extends BottomNavigationViewInner {

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
