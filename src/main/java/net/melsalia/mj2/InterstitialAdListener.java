/*
 * Mirrors the interstitial ad lifecycle into shared state. Opening sets the engine's adShowing
 * flag and closing clears it, and each also requests a redraw; loading marks interstitialLoaded.
 */
package net.melsalia.mj2;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
   final GdmjActivity activity;

   InterstitialAdListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   /**
    * After clearing the flags, calls newgdt on the activity.
    */
   public final void onAdClosed() {
      Log.v("123", "onAdClosed");
      this.activity.gameEngine.adShowing = false;
      this.activity.gameEngine.bneedgameredraw = true;
      this.activity.newgdt();
   }

   /**
    * Load failures are only logged, so interstitialLoaded keeps whatever value it had.
    */
   public final void onAdFailedToLoad(int errorCode) {
      Log.v("123", "onAdFailedToLoad");
   }

   public final void onAdLeftApplication() {
      Log.v("123", "onAdLeftApplication");
   }

   public final void onAdLoaded() {
      Log.v("123", "onAdLoaded");
      this.activity.interstitialLoaded = true;
   }

   public final void onAdOpened() {
      Log.v("123", "onAdOpened");
      this.activity.gameEngine.adShowing = true;
      this.activity.gameEngine.bneedgameredraw = true;
   }
}
