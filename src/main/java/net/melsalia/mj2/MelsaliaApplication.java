/*
 * Holds process-wide state reached through getInstance(): the screen size set by SplashActivity,
 * the sound pool, and the splash bitmap that the menu and help views draw while loading.
 * initGameSound fills the pool and decodes the splash image. destroySound releases both, so it
 * needs initGameSound to have run first.
 */
package net.melsalia.mj2;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.melsalia.sounds.ChinaMjSound;
import com.melsalia.sounds.ChinaMjSoundPool;
import com.melsalia.utils.Utils;

public class MelsaliaApplication extends Application {

	/**
	 * The constructor sets this when the framework creates the application; getInstance creates an
	 * instance itself only if none exists yet.
	 */
	private static MelsaliaApplication instance;
	public ChinaMjSoundPool soundPool;
	/**
	 * Both stay -1 until SplashActivity stores the landscape screen size.
	 */
	public int screenWidth = -1, screenHeight = -1;
	
	Bitmap splashBitmap = null;
	
	public MelsaliaApplication()
	{
		instance = this;
	}
	public static synchronized MelsaliaApplication getInstance()
	{
		if (instance == null)
			instance = new MelsaliaApplication();
		return instance;
	}
	public Bitmap From1280(Resources r, int id)
	{
		if ((getInstance().screenWidth == 1280) && (getInstance().screenHeight == 720))
			return Utils.decodeUnscaled(r, id);
		else
			return Utils.decode1280(r, id);
	}
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }
    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
	public void destroySound()
	{
		soundPool.destroy();
		splashBitmap.recycle();
	}
	
	public void initGameSound()
	{
		soundPool = new ChinaMjSoundPool();
		soundPool.initSounds(this);
		soundPool.loadSfxs(ChinaMjSound.womanSoundMap);
		soundPool.loadSfxs(ChinaMjSound.manSoundMap);
		soundPool.loadSfxs(ChinaMjSound.soundMap);
		splashBitmap = From1280(this.getResources(), R.drawable.splashscreen4);
	}
}
