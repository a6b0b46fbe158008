/*
 * Binds each row of a BaseQuickAdapter by handing the view holder and item to a callback supplied
 * by the caller, so one generic adapter serves any row layout without subclassing.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ConvertAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public ConvertCallback<T> converter;

    public interface ConvertCallback<T> {
        void onConvert(BaseViewHolder baseViewHolder, T t);
    }

    public ConvertAdapter(int layoutResId, ConvertCallback<T> convertCallback) {
        super(layoutResId);
        this.converter = convertCallback;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T t) {
        // Copied to a local so the check and the call use the same reference; with a null
        // converter the row is left unbound.
        ConvertCallback<T> convertCallback = this.converter;
        if (convertCallback != null) {
            convertCallback.onConvert(baseViewHolder, t);
        }
    }
}
