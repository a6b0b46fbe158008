/*
 * Click handler that closes the loans fragment's menu popup and resets the search label to the
 * "any type" text. The popup must already exist; if it is null, a NullPointerException is thrown.
 */
package app.loan.filter;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendelia.youxin.fragment.LoansFragment;

import com.zendelia.boyindai.R;

public final class FilterResetListener implements View.OnClickListener {
    public final LoansFragment fragment;

    public FilterResetListener(LoansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow popup = this.fragment.menuPopup;
        if (popup == null) {
            throw null;
        } else {
            popup.dismiss();
            TextView tvSearch = (TextView) this.fragment.findCachedView(R.id.tvSearch);
            tvSearch.setText("类型不限");
        }
    }
}
