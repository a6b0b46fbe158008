/*
 * Opens the shared yes/no popup on the host activity, anchored to the card row for kind 0 and the
 * second row for kind 1.
 */
package com.zendelia.youxin.activity

import android.view.View
import android.widget.TextView
import com.zendelia.boyindai.R

class ChoiceClickListener(private val kind: Int, private val activity: IdentityAuth2Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The flag passed to the popup tells the item listener which row is being
                // answered.
                IdentityAuth2Activity.showPopup(activity, activity.findViewById<TextView>(R.id.tvCard), activity.yesNoItems, true)
            }
            1 -> {
                IdentityAuth2Activity.showPopup(activity, activity.findViewById<TextView>(R.id.tvWld), activity.yesNoItems, false)
            }
        }
    }

}
