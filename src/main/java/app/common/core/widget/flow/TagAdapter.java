/*
 * TagFlowLayout.setAdapter calls getCount once, then calls getView with getItem for each position
 * from 0 upward, and each call makes one tag view. The list is kept as passed and is not copied.
 */
package app.common.core.widget.flow;

import android.view.View;

import com.lee.module_common.widgets.flowlayout.FlowLayout;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item of the list. A null list counts as
 * empty.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
