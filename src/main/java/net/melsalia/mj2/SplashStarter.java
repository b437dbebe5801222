/*
 * Runs from the splash screen. It sets up game sound, launches GdmjActivity, then finishes the
 * splash activity so it leaves the back stack.
 */
package net.melsalia.mj2;

import android.content.Intent;

final class SplashStarter implements Runnable {
   final SplashActivity activity;

   SplashStarter(SplashActivity splashactivity) {
      this.activity = splashactivity;
   }

   public final void run() {
      MelsaliaApplication.getInstance().initGameSound();
      Intent intent = new Intent(this.activity, GdmjActivity.class);
      this.activity.startActivity(intent);
      this.activity.finish();
   }
}
