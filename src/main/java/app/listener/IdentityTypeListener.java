/*
 * Handles a pick in the identity type popup list: the chosen string is written to the card field
 * or the other field, depending on isCard, and the activity's popup is closed.
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendelia.boyindai.R;

import com.zendelia.youxin.activity.IdentityAuth2Activity;


import java.util.List;

public final class IdentityTypeListener implements AdapterView.OnItemClickListener {
    public final IdentityAuth2Activity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isCard) {
            TextView tvCard = (TextView) activity.findCachedViewById(R.id.tvCard);
            // items holds the popup entries in display order, so the clicked position indexes the
            // same entry; each entry must be a CharSequence for this cast.
            tvCard.setText((CharSequence) items.get(position));
        } else {
            TextView tvWld = (TextView) activity.findCachedViewById(R.id.tvWld);
            tvWld.setText((CharSequence) items.get(position));
        }
        activity.popupWindow.dismiss();
    }
    /**
     * true writes the pick to tvCard; false writes it to tvWld.
     */
    public final boolean isCard;
    public final List items;

    public IdentityTypeListener(IdentityAuth2Activity identityAuth2Activity, boolean isCard, List items) {
        this.activity = identityAuth2Activity;
        this.isCard = isCard;
        this.items = items;
    }
}
