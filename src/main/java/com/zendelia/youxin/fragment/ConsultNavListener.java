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

      public final int index;
      public final Object host;

      @Override
      public final void onClick(View view) {
         switch(index) {
            case 0:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun1Activity.class));
               return;
            case 1:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun2Activity.class));
               return;
            case 2:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun3Activity.class));
               return;
            case 3:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun4Activity.class));
               return;
            case 4:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun5Activity.class));
               return;
            case 5:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun6Activity.class));
               return;
            case 6:
               ((ConsultFragment)this.host).startActivity(new Intent(((ConsultFragment)this.host).getContext(), ZiXun7Activity.class));
               return;
            default:
               throw null;
         }
      }

      public ConsultNavListener(int index, Object host) {
         this.index = index;
         this.host = host;
      }


}
