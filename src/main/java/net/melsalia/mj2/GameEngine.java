/*
 * Links the Java code to the native library mj2, which is loaded once when the class is first
 * initialized. The native methods pass data through char and int arrays that the caller supplies.
 * The engine also holds shared UI and ad state that the activity reads and writes directly, such
 * as the current form, the redraw flags and the daily ad counters. The constructor picks four
 * different random seat values and copies the screen size from the application, and save passes
 * those seat values to the native savegame.
 */
package net.melsalia.mj2;

import android.content.Context;
import android.os.Handler;

import java.util.Random;

public class GameEngine
{
	/**
	 * The activity sets this to true on pause, on resume and on configuration changes.
	 */
	public boolean bneedgameredraw = true;

	/**
	 * Values for nformname, naming the active view.
	 */
	public static final int MENUFORM=0;
	public static final int FACEFORM=1;
	public static final int RULLFORM=2;
	public static final int HELPFORM=3;
	public static final int GAMEFORM=4;

	int screenWidth = 800;
	int screenHeight = 480;

	boolean discardOnTouchDown = false;
	boolean soundOn = true;

	boolean continueGame = false;
	int adType = 34;
	public int nItemCount;

	boolean inGameForm=false;
	protected boolean needRedraw=false;

	long lastAdVideoTime = 0;


	public native int ontimer();

	public native int haverec();

	public native int loadgame();

	public native int getgameinfo(char [] str);
	public native int newplay(char [] str);

	public native int chooseaction(char [] str);
	public native int sethideitem();

	public native int setspeed(int mode,int speed);
	
	public native int setrull(int a,int b,int c);
	public native int newgame(char [] str);
	public native int playmj(char [] str);

	public native int getgamepalyerscore(int [] str);
	public native int getplayeraction(char [] str);


	public native int  getplayerid(char [] str);
	public native int savegame(char [] str);
	public native int huanpaiitem(char [] str);

	public native int getsoundlist(char [] str);
	
	Context context;
	Handler handler;


	long rewardCountdown = 0;
	
  	public GameEngine( Context context,Handler handler)
  	{
  		this.context = context;
  		this.handler = handler;


	    seatRandom=new int[4];
	
	    Random rd=new Random();
	
	    //为四个座位取互不相同的随机数(0-11)，最多尝试1000次
	    boolean bre;
	    for(int i=0;i<4;i++)
	    {
	    	int maxloop=0;
	
		    do {
		    	bre=false;

			    // On each try, seat i clashes with probability i/12, which is at most 3/12 for the
			    // last seat, so reaching the cap is very unlikely.
			    seatRandom[i]=rd.nextInt(12);

				for(int j=0;j<i;j++)
				{
					if(seatRandom[i]==seatRandom[j])
					{
						bre=true;
						break;
					}
				}

				maxloop++;

				if(maxloop>=1000) break;
			}while(bre);
	    }

	    // Overwrites the 800x480 field defaults with the size stored by the application.
	    screenWidth = MelsaliaApplication.getInstance().screenWidth;
		screenHeight = MelsaliaApplication.getInstance().screenHeight;

  	}


	int counterM=0;

	/**
	 * Runs before any native method can be called, so the library is bound by the time a
	 * GameEngine exists.
	 */
	static
	{
		System.loadLibrary("mj2");
	}

	int adRewardAmount = 4;

	public int nformname = 0;

	boolean rewardLoading=false;
	boolean adShowing=false;

	boolean rewardGranted=false;

	String adDay="";
	int adCountToday=0;

  	int[] seatRandom;

  	public void save()
	{

		int i;
		// Only the first four of the ten chars are filled, each with a seat value from 0 to 11;
		// the other six stay zero.
		char [] sysstr = new char[10];
		for(i=0;i<4;i++)
		{
			sysstr[i] = (char)seatRandom[i];
		}
		savegame(sysstr);
	}
  	
  	String version="1.8";
}
