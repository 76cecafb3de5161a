// Stand-in for the Facebook Audience Network SDK: no ad service is reached from this build,
// so every request ends, on the main thread, in an error saying that no ad could be loaded.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
   private AdListener adListener;

   /**
    * The placement id and size are ignored here; the SDK uses them to request a banner.
    */
   public AdView(Context context, String placementId, AdSize adSize) {
      super(context);
   }

   public void setAdListener(AdListener adListener) {
      this.adListener = adListener;
   }

   public void loadAd() {
      post(new Runnable() {
         @Override
         public void run() {
            if (adListener != null) {
               adListener.onError(AdView.this, new AdError("No ad server: no ad could be loaded"));
            }
         }
      });
   }

   public void destroy() {
      adListener = null;
   }
}
