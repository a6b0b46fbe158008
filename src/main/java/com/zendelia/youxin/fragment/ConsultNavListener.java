/*
 * Handles a click on a consult entry by starting one of seven activities, chosen by the index it
 * was built with. It starts the activity from the host fragment, using the fragment's context.
 */
package com.zendelia.youxin.fragment;

import android.content.Intent;
import android.view.View;

import com.zendelia.youxin.activity.ZiXun1Activity;
import com.zendelia.youxin.activity.ZiXun2Activity;
import com.zendelia.youxin.activity.ZiXun3Activity;
import com.zendelia.youxin.activity.ZiXun4Activity;
import com.zendelia.youxin.activity.ZiXun5Activity;
import com.zendelia.youxin.activity.ZiXun6Activity;
import com.zendelia.youxin.activity.ZiXun7Activity;

public final class ConsultNavListener implements View.OnClickListener {

      /**
       * Fixed at construction. It must be between 0 and 6 to match a case in onClick.
       */
      public final int index;
      /**
       * Starts the activity and supplies the context, so the fragment must still be attached when
       * a click arrives.
       */
      public final ConsultFragment host;

      @Override
      public final void onClick(View view) {
         // Index 0 opens ZiXun1Activity, and so on up to 6, which opens ZiXun7Activity.
         switch(index) {
            case 0:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun1Activity.class));
               return;
            case 1:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun2Activity.class));
               return;
            case 2:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun3Activity.class));
               return;
            case 3:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun4Activity.class));
               return;
            case 4:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun5Activity.class));
               return;
            case 5:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun6Activity.class));
               return;
            case 6:
               this.host.startActivity(new Intent(this.host.getContext(), ZiXun7Activity.class));
               return;
            default:
               // Throwing null raises a NullPointerException, so any index outside 0 to 6 fails on
               // click rather than at construction.
               throw null;
         }
      }

      public ConsultNavListener(int index, ConsultFragment host) {
         this.index = index;
         this.host = host;
      }


}
