/*
 * Runs the game as one fullscreen activity that switches its content view between the menu, help
 * and game views, all sharing the GameEngine created in onCreate. onCreate also restores ad
 * counters from shared preferences, clearing the daily count when the stored day is not today. It
 * then sets the native rules, shows the menu and starts loading a rewarded video. The game view
 * adds a top banner and loads an interstitial through newgdt. Lifecycle callbacks pass pause and
 * resume to the rewarded ad and to analytics and flag the engine for a full redraw.
 */
package net.melsalia.mj2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.melsalia.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

public class GdmjActivity extends Activity {
    FrameLayout rootLayout;
    GameEngine gameEngine;

    UpdateInfo updateInfo;

    RewardedVideoAd rewardedVideoAd;

    /**
     * Message codes for UpdateMessageHandler. msgOne opens the exit dialog and msgTwo shows the
     * network message; msgNone and msgThree do nothing.
     */
    private final int msgNone = 0;
    private final int msgOne = 1;
    private final int msgTwo = 2;
    private final int msgThree = 3;

    int adRetryCount = 0;

    InterstitialAd interstitialAd = null;

    //上次播放广告的时间
    long lastAdTime = 0;
    boolean firstAdCheck = true;

    /**
     * Counts calls to MayShowAd; it matters only until the first ad is allowed.
     */
    int adRequestCount = 0;

    /**
     * The first call returns false and the second returns true, which starts the clock. After
     * that, true comes back only when at least 400 seconds have passed since the last true, and
     * each true resets the clock. For example, a call 399 s after the last allowed ad gets false,
     * and one at 400 s gets true.
     */
    public boolean MayShowAd() {
        adRequestCount++;

        if (firstAdCheck) {
            if (adRequestCount >= 2) {
                Calendar c = Calendar.getInstance();
                Date d = c.getTime();
                lastAdTime = d.getTime();

                firstAdCheck = false;
                return true;
            } else return false;
        }

        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        long nowTime = d.getTime();

        // Integer division drops the milliseconds, so 399,999 ms counts as 399 seconds and is
        // refused.
        long deltaTime = (nowTime - lastAdTime) / 1000;
        if (deltaTime < 400) {
            return false;
        } else {
            lastAdTime = nowTime;
            return true;

        }
    }

    //异步更新界面线程对象
    @SuppressLint("HandlerLeak")
    public class UpdateMessageHandler extends Handler
    {
        public UpdateMessageHandler(Activity activity)
        {

        }

        /**
         * Runs on the handler's looper, so the dialogs it opens are built on that thread.
         */
        public void handleMessage(Message msg)
        {
            switch(msg.what) {
                case msgNone: {
                    break;
                }


                case msgOne:
                    MyClose();
                    break;

                case msgTwo: {
                    ShowMessage("网络已断开，少侠要重新开始游戏吗");
                    break;
                }


                case msgThree: {
                    break;
                }
            }
        }
    }

    /**
     * screenHandler is the handler given to the GameEngine in onCreate.
     */
    Handler screenHandler = new net.melsalia.mj2.ScreenMessageHandler(this);

    Handler uiHandler = new net.melsalia.mj2.UpdateMessageHandler(this);




    //退出游戏确定
  	public void MyClose()
  	{
		// Returns as soon as the dialog is shown; the two listener objects decide what Cancel and
		// Confirm do.
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
	            .setTitle(R.string.app_name).setMessage("要退出遊戲嗎?")
	            .setNegativeButton("取消",new ConfirmCancelListener(this))
	            .setPositiveButton("確定",new ExitConfirmListener(this)).show();
	}

  	public void ShowMessage(String str)
	{
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher)
	            .setTitle("信息").setMessage(str)
	            .setPositiveButton("确定",new ExitCancelListener(this)).show();
	}



	//安装下载的APK
    protected final void installApk(File file)
	{
		// Hands the file to the system through an ACTION_VIEW intent that carries the APK MIME
		// type and a file URI made by Uri.fromFile.
		Intent intent = new Intent();
		  //执行动作  
		intent.setAction(Intent.ACTION_VIEW);  
		//执行的数据类型  
		intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");  
		startActivity(intent);
	}


	//下载新版本APK，失败时返回null
	final File downloadApk(String path, ProgressDialog pd)
			throws IOException
		{
		
		// The URL is built outside the try, so a malformed path is thrown to the caller, while
		// failures inside the try are printed and return null.
		URL url = new URL(path);
        HttpURLConnection conn;
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null; 
        byte[] buffer; 
        int len;
        int total = 0;
        File file;
        try{
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
          //连接成功,设置下载进度框
            pd.setMax(conn.getContentLength());
            is = conn.getInputStream();          
                      
            // Writes to the app's external files directory when external storage is mounted, and
            // to Utils.getDataPath otherwise. The name is always gdmj.apk, so each download
            // replaces the previous one.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {

                file = new File(getExternalFilesDir(null), 
		         		"gdmj.apk");

            }
            else
            {
                String sdPath = Utils.getDataPath(this);
                file = new File(sdPath,"gdmj.apk");
            }
          //创建输出流
            fos  = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            buffer = new byte[1024*4];
            // Copies in 4 KB chunks and sets the progress to the running byte total after each
            // chunk.
            while((len = bis.read(buffer))!=-1){
                fos.write(buffer, 0, len);
                total += len;
              //获取当前下载量  
                pd.setProgress(total);
            }
            return file;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        } finally{
            if(fos!=null){
                fos.close();
            }
            if(bis!=null){
                bis.close();
            }
            if(is!=null){
                is.close();
            }
        }
    }
  
    

  	//获取当前时间
	public String getnowtime()
	{
		// Calendar months start at zero, hence the +1. Fields are not zero-padded, so month 3, day
		// 5 gives the year followed by -3-5.
		Calendar c = Calendar.getInstance();
		
		String strsy,strsm,strsd;
		
		strsy=Integer.toString(c.get(Calendar.YEAR));
		strsm=Integer.toString(c.get(Calendar.MONTH)+1);
		strsd=Integer.toString(c.get(Calendar.DAY_OF_MONTH));
		
		// onCreate compares this string with the stored ad day, so the daily reset depends on this
		// exact format.
		return strsy+"-"+strsm+"-"+strsd;
	}

	@Override
    protected void onDestroy() {

        // The rewarded ad and the sounds are released before the superclass tears the activity
        // down.
        rewardedVideoAd.destroy(this);
	    MelsaliaApplication.getInstance().destroySound();

		super.onDestroy();
	}

    @Override
	public void onPause() {

	    // Flags a full repaint so the screen is redrawn after the pause.
	    gameEngine.bneedgameredraw=true;

        rewardedVideoAd.pause(this);

	    MobclickAgent.onPause(this);

	  super.onPause();
	}

	@Override
	public void onResume() {
        MobclickAgent.onResume(this);


        rewardedVideoAd.resume(this);
	    gameEngine.bneedgameredraw=true;

          super.onResume();
	}

    //在这里收到消息
    @SuppressLint("HandlerLeak")
    public class ScreenMessageHandler extends Handler
    {
        public ScreenMessageHandler(Activity activity)
        {
        }
    }

    public void initHelpView()
    {
        gameEngine.nformname=GameEngine.HELPFORM;
        gameEngine.inGameForm=false;
        setContentView(new HelpView(this, gameEngine));
    }


    /**
     * Puts the GameView in a FrameLayout, lays a banner over its top-left corner and starts an
     * interstitial load. inGameForm is set true here, while the menu and help views set it false.
     */
    public void initGameView() {
        gameEngine.nformname = GameEngine.GAMEFORM;
        gameEngine.inGameForm = true;

        rootLayout = new FrameLayout(this);
        setContentView(rootLayout);

        GameView view = new GameView(this, gameEngine);
        rootLayout.addView(view);

        //还要把广告初始化
        AdView adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);


        // A FrameLayout stacks later children on top, so the banner added after the GameView
        // covers its top-left corner.
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        rootLayout.addView(adView, lp);

        adView.loadAd(new AdRequest.Builder().build());

        newgdt();

    }

    public void releaseGameView()
    {
    }

    public void initMenuView() {
        gameEngine.nformname = GameEngine.MENUFORM;
        gameEngine.inGameForm = false;
        setContentView(new MenuView(this, gameEngine));
    }

    /**
     * Cleared by newgdt whenever a new interstitial is requested.
     */
    boolean interstitialLoaded = false;

    public void newgdt()
    {
        Log.v("123", "newgdt");

        // Each call replaces the previous InterstitialAd and clears the loaded flag before the new
        // load begins.
        interstitialLoaded=false;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setAdListener(new InterstitialAdListener(this));

        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Flags a full repaint because the window may have new dimensions.
        gameEngine.bneedgameredraw=true;

        Log.e("123", "发生了屏幕操");

        super.onConfigurationChanged(config);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UMConfigure.init(this, 1, null);

        // requestWindowFeature has to run before any content is set, which initMenuView does
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The engine is created first because the lines below write the saved values into its
        // fields.
        gameEngine = new GameEngine(this, screenHandler);

        Calendar c=Calendar.getInstance();
        Date d=c.getTime();
        // Starts the ad clock at launch; MayShowAd overwrites it on its second call.
        lastAdTime = d.getTime();



        //读取广告参数
        SharedPreferences sp = getSharedPreferences("gdmj", Context.MODE_PRIVATE);

        // Defaults apply when a key is missing: adType 34, two items, a count of 1, and the
        // current time as the last video time.
        gameEngine.adType = sp.getInt("adType", 34);
        gameEngine.nItemCount = sp.getInt("itemCount", 2);
        gameEngine.adDay = sp.getString("sadday", "2019");
        gameEngine.adCountToday = sp.getInt("nad", 1);
        gameEngine.lastAdVideoTime = sp.getLong("lastadvideotime", c.getTime().getTime());
        // A stored day that differs from today's getnowtime string clears the daily count. The
        // default day string lacks the dashes that getnowtime produces, so a first run always
        // clears it.
        if (!gameEngine.adDay.equals(getnowtime())) {
            gameEngine.adDay = getnowtime();
            gameEngine.adCountToday = 0;
        }


        try {
            adRetryCount = 6;
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        // The native rules are set before the first view can start a game.
        gameEngine.setrull(1, 0, 0);

        initMenuView();

        MobileAds.initialize(this, new AdInitListener(this));

        // The rewarded instance and its listener must exist before loadRewardVideo, which calls
        // loadAd on this instance.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardVideoListener(this));
        loadRewardVideo();

    }

    /**
     * Keeps the engine's adShowing and needRedraw flags in step with the video's lifecycle, and
     * grants an item when the video closes.
     */
    RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            Log.v("-", "视频加载完成");

            gameEngine.needRedraw = true;
        }

        @Override
        public void onRewardedVideoAdOpened() {
            gameEngine.adShowing = true;
        }

        @Override
        public void onRewardedVideoStarted() {
            gameEngine.needRedraw = true;
            gameEngine.adShowing = true;
        }

        @Override
        public void onRewardedVideoAdClosed() {

            gameEngine.adShowing = false;


            //你有机会得到道具
            if (gameEngine.nItemCount < 30) {

                gameEngine.nItemCount++;
            }else
                {
                //达到上限，归零
                gameEngine.nItemCount = 0;
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            Log.v("-", "奖励   ");
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            gameEngine.adShowing = false;
            gameEngine.needRedraw = true;
        }
    };

    /**
     * Clears the showing and granted flags before each request so state from an earlier video does
     * not carry into the new one.
     */
    final void loadRewardVideo() {

        gameEngine.adShowing = false;
        gameEngine.rewardLoading = true;
        gameEngine.rewardGranted = false;


        String rewardAdID = "YOUR_REWARDED_AD_UNIT_ID";

        rewardedVideoAd.loadAd(rewardAdID, new AdRequest.Builder().build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){


        // Returning true consumes Back, so the default handler does not finish the activity; the
        // exit dialog decides instead.
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            MyClose();

            return(true);

        }


        return super.onKeyDown( keyCode, event);
    }
}
