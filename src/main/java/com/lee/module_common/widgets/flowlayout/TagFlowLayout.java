/*
 * setAdapter rebuilds every child from the adapter and binds a click listener to each position, so
 * a child's index equals its adapter position. selectedPosition holds the single choice and is -1
 * when nothing is selected. select moves the selected state from the old child to the new one, and
 * getSelectedList reports it as a set. Nothing announces a change, so callers read getSelectedList
 * when they need it.
 */
package com.lee.module_common.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.common.core.widget.flow.TagAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow layout of tags from a TagAdapter with single choice: tapping a tag selects it and clears
 * the previous one. Tapping the selected tag again keeps it selected. Setting an adapter clears
 * the selection.
 */
@SuppressWarnings("rawtypes")
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private int selectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Reset before the rebuild, since positions from the old adapter say nothing about the new
        // views.
        selectedPosition = -1;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Clears any selected state the adapter's view arrived with, so the views agree with a
            // selectedPosition of -1.
            tagView.setSelected(false);
            final int position = i;
            // position copies the loop index because the lambda needs an effectively final value.
            tagView.setOnClickListener(v -> select(position));
            addView(tagView);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns a copy holding the selected position, or an empty set when nothing is selected.
     */
    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new HashSet<>();
        // A new set is built on every call, so changing it leaves the selection as it is.
        if (selectedPosition >= 0) {
            selected.add(selectedPosition);
        }
        return selected;
    }

    private void select(int position) {
        if (position == selectedPosition) {
            return;
        }
        // The bounds check skips the clear when that child no longer exists.
        if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
            getChildAt(selectedPosition).setSelected(false);
        }
        selectedPosition = position;
        // Because setAdapter adds one child per item in order, the position is also a valid child
        // index here.
        getChildAt(position).setSelected(true);
    }
}
