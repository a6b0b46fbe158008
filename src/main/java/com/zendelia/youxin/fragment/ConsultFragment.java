/*
 * Shows the consult screen from its layout and sends each of seven entries to its own detail
 * activity. initListener looks up each entry through findCachedView and attaches a
 * ConsultNavListener carrying that entry's index. findCachedView stores looked-up views in
 * viewCache, and onDestroyView empties the cache so a recreated view hierarchy is searched fresh.
 */
package com.zendelia.youxin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lee.module_common.base.BaseFragment;
import com.zendelia.boyindai.R;

import com.lee.module_common.bean.ActionBarConfig;

import java.util.HashMap;

public final class ConsultFragment extends BaseFragment {
    // Views already looked up, keyed by id
    public HashMap viewCache;

    @Override
    public void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_consult, container, false);
        return view;
    }

    /**
     * Returns the view with this id from the current root view, using viewCache to skip repeated
     * searches. It returns null when the fragment has no view yet, so callers must check for null.
     */
    public View findCachedView(int id) {
        // The cache is created on first use, so it stays null until a lookup happens.
        if (this.viewCache == null) {
            viewCache = new HashMap<>();
        }

        // The int id is boxed to an Integer key. A null entry counts as a miss, so a view that was
        // not found is searched for again on the next call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before onCreateView or after the view is destroyed there is nothing to search, and
            // nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, views from a destroyed hierarchy would be returned after the fragment's
        // view is recreated.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Each entry opens its own consult page
        LinearLayout layoutZ1 = (LinearLayout)this.findCachedView(R.id.layout_z1);
        // An entry missing from the layout is skipped instead of throwing. Indices 0 to 6 go to
        // the seven entries in order and select the target in ConsultNavListener.
        if (layoutZ1 != null) {
            layoutZ1.setOnClickListener(new ConsultNavListener(0, this));
        }
        LinearLayout layoutZ2 = (LinearLayout)this.findCachedView(R.id.layout_z2);
        if (layoutZ2 != null) {
            layoutZ2.setOnClickListener(new ConsultNavListener(1, this));
        }
        LinearLayout layoutZ3 = (LinearLayout)this.findCachedView(R.id.layout_z3);
        if (layoutZ3 != null) {
            layoutZ3.setOnClickListener(new ConsultNavListener(2, this));
        }
        // Entries 4 to 7 are ConstraintLayouts, while entries 1 to 3 are LinearLayouts. Each cast
        // must match the view type in the layout.
        ConstraintLayout layoutZ4 = (ConstraintLayout)this.findCachedView(R.id.layout_z4);
        if (layoutZ4 != null) {
            layoutZ4.setOnClickListener(new ConsultNavListener(3, this));
        }
        ConstraintLayout layoutZ5 = (ConstraintLayout)this.findCachedView(R.id.layout_z5);
        if (layoutZ5 != null) {
            layoutZ5.setOnClickListener(new ConsultNavListener(4, this));
        }
        ConstraintLayout layoutZ6 = (ConstraintLayout)this.findCachedView(R.id.layout_z6);
        if (layoutZ6 != null) {
            layoutZ6.setOnClickListener(new ConsultNavListener(5, this));
        }
        ConstraintLayout layoutZ7 = (ConstraintLayout)this.findCachedView(R.id.layout_z7);
        if (layoutZ7 != null) {
            layoutZ7.setOnClickListener(new ConsultNavListener(6, this));
        }
    }

    @Override
    public void onMessageEvent(ActionBarConfig config) {

    }
}
