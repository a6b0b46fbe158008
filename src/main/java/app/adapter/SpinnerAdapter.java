/*
 * Supplies text rows for a dropdown list from a list of strings. Recycled row views are reused
 * through a holder kept in the view's tag, and every row except the last draws a divider. getItem
 * and getItemId carry no data, so callers read the chosen text from items themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendelia.boyindai.R;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    /**
     * Null means zero rows; getView reads it directly by position.
     */
    public List<String> items;
    public final Context context;

    public SpinnerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row text comes only from items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewTemp;

        SpinnerViewHolder viewHolder;
        // Only a fresh row is inflated and gets its holder stored as the tag; a recycled row
        // returns its holder from the tag, which skips the findViewById lookups.
        if (convertView == null) {
            viewTemp = LayoutInflater.from(context).inflate(R.layout.identity_spiner_text_item, parent, false);
            viewHolder = new SpinnerViewHolder();
            viewHolder.textView = viewTemp.findViewById(R.id.textViewCustom);
            viewHolder.divider = viewTemp.findViewById(R.id.line_common);
            viewTemp.setTag(viewHolder);
        } else {
            viewTemp = convertView;
            viewHolder = (SpinnerViewHolder) viewTemp.getTag();
        }
        viewHolder.textView.setText(items.get(position));

        // The last item shows no divider
        if (position == items.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return viewTemp;
    }

    public static class SpinnerViewHolder {
        public TextView textView;
        public View divider;
    }

}
