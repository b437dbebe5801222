/*
 * Receives the Google Mobile Ads SDK initialization callback. onInitializationComplete ignores the
 * status, so finishing initialization triggers nothing here.
 */
package net.melsalia.mj2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {
   final GdmjActivity activity;

   AdInitListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onInitializationComplete(InitializationStatus status) {
   }
}
