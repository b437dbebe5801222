/*
 * Dispatches UI messages to the activity by what code. 1 opens the menu view, 2 the game view and
 * 6 the help view; 21 handles the interstitial ad, 22 and 23 show or load the rewarded video, and
 * 25 saves the item count. 101 closes the app and 103 shows the String in obj, while 3, 4, 100,
 * 102 and any other code do nothing.
 */
package net.melsalia.mj2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class ScreenMessageHandler extends Handler {
   final GdmjActivity activity;

   ScreenMessageHandler(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void handleMessage( Message message) {
      if(message.what == 1) {
         this.activity.initMenuView();
      } else if(message.what == 2) {
         this.activity.initGameView();
      } else if(message.what != 3 && message.what != 4) {
         if(message.what == 6) {
            this.activity.initHelpView();
         } else if(message.what == 21) {
            // adType -1 skips the ad entirely but still requests a redraw.
            if(this.activity.gameEngine.adType == -1) {
               this.activity.gameEngine.bneedgameredraw = true;
               return;
            }

            // Shown only when MayShowAd allows it and an ad is loaded. adShowing is set before
            // show is called.
            if(this.activity.MayShowAd() && this.activity.interstitialAd.isLoaded()) {
               this.activity.gameEngine.adShowing = true;
               this.activity.interstitialAd.show();
            } else {
               this.activity.gameEngine.adShowing = false;
            }

            this.activity.gameEngine.bneedgameredraw = true;
         } else if(message.what == 22) {
            // When no video is loaded, message 22 does nothing.
            if(this.activity.rewardedVideoAd.isLoaded()) {
               this.activity.rewardedVideoAd.show();
               return;
            }
         } else if(message.what == 23) {
            // Requests a load only when no video is already loaded.
            if(!this.activity.rewardedVideoAd.isLoaded()) {
               this.activity.loadRewardVideo();
               return;
            }
         } else if(message.what == 25) {
            // Writes the same itemCount key that RewardVideoListener persists.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("gdmj", Context.MODE_PRIVATE).edit();
            editor.putInt("itemCount", this.activity.gameEngine.nItemCount);
            editor.commit();
         } else {
            if(message.what == 100) {
               return;
            }

            if(message.what == 101) {
               this.activity.MyClose();
            } else if(message.what == 102) {
               return;
            }

            if(message.what == 103) {
               String text = (String)message.obj;
               this.activity.ShowMessage(text);
               return;
            }
         }
      }

   }
}
