/*
 * Drives the rewarded-video flow through shared engine fields. Completing a video sets
 * rewardGranted, adds adRewardAmount items and persists the counters. Closing reloads a video and
 * reports the outcome, while loading and load failure update adShowing, rewardLoading and
 * rewardCountdown.
 */
package net.melsalia.mj2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

final class RewardVideoListener implements RewardedVideoAdListener {
   final GdmjActivity activity;

   RewardVideoListener(GdmjActivity gdmjActivity) {
      this.activity = gdmjActivity;
   }

   public final void onRewarded(RewardItem rewarditem) {
   }

   public final void onRewardedVideoAdClosed() {
      // Read before loadRewardVideo runs. In this class only onRewardedVideoCompleted sets it, so
      // the message shows whether a video was watched to the end.
      boolean rewardGranted = this.activity.gameEngine.rewardGranted;
      this.activity.loadRewardVideo();
      if(rewardGranted) {
         this.activity.ShowMessage("成功領取遊戲道具!");
      } else {
         this.activity.ShowMessage("領取免費道具失敗！需要看完廣告才能領取。");
      }

      this.activity.gameEngine.bneedgameredraw = true;
   }

   public final void onRewardedVideoAdFailedToLoad(int errorCode) {
      this.activity.gameEngine.adShowing = false;
      this.activity.gameEngine.rewardLoading = false;
   }

   public final void onRewardedVideoAdLeftApplication() {
   }

   public final void onRewardedVideoAdLoaded() {
      Log.d("ADS_SHOW", "loaded");
      this.activity.gameEngine.adShowing = true;
      this.activity.gameEngine.rewardLoading = false;
      Calendar calendar = Calendar.getInstance();
      // Seconds left are 600 minus seconds since the last completed video. For example, a video
      // finished 250 s ago gives 350, and one finished more than 600 s ago gives a negative value.
      long elapsedSeconds = (calendar.getTime().getTime() - this.activity.gameEngine.lastAdVideoTime) / 1000L;
      this.activity.gameEngine.rewardCountdown = 600L - elapsedSeconds;
      this.activity.gameEngine.bneedgameredraw = true;
   }

   public final void onRewardedVideoAdOpened() {
   }

   public final void onRewardedVideoCompleted() {
      this.activity.gameEngine.rewardGranted = true;
      this.activity.gameEngine.nItemCount += this.activity.gameEngine.adRewardAmount;
      Calendar calendar = Calendar.getInstance();
      this.activity.gameEngine.lastAdVideoTime = calendar.getTime().getTime();
      ++this.activity.gameEngine.adCountToday;
      this.activity.gameEngine.adDay = this.activity.getnowtime();
      // Stores day, time, daily count and item total together in the gdmj preferences. commit
      // writes them synchronously.
      SharedPreferences.Editor editor = this.activity.getSharedPreferences("gdmj", Context.MODE_PRIVATE).edit();
      editor.putString("sadday", this.activity.gameEngine.adDay);
      editor.putLong("lastadvideotime", this.activity.gameEngine.lastAdVideoTime);
      editor.putInt("nad", this.activity.gameEngine.adCountToday);
      editor.putInt("itemCount", this.activity.gameEngine.nItemCount);
      editor.commit();
      // A completed video restarts the full 600 s countdown.
      this.activity.gameEngine.rewardCountdown = 600L;
   }

   public final void onRewardedVideoStarted() {
   }
}
