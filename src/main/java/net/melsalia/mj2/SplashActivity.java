/*
 * Measures the screen on launch, stores the size in MelsaliaApplication for every later layout,
 * shows the splash image and starts a SplashStarter on a new thread. Width and height are ordered
 * as landscape, and on API levels 11 and 12 the status bar height is taken off the height.
 */
package net.melsalia.mj2;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.widget.LinearLayout;

import com.melsalia.utils.TLog;

import java.lang.reflect.Field;

public class SplashActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		Display dis = this.getWindowManager().getDefaultDisplay();
		int screenWidth, screenHeight;
		screenWidth = dis.getWidth();
		screenHeight = dis.getHeight();
		// Swaps the sides so the width is the longer one: a 720x1280 reading becomes 1280x720.
		if (screenWidth < screenHeight)
		{
			int nspare = screenWidth;
			screenWidth = screenHeight;
			screenHeight = nspare;
		}
		if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 13)
		{ 
			// Status bar height is read from the hidden internal dimen resource
			Class<?> dimenClass;   
	        Object obj = null;   
	        Field field = null; 
	        int statusBarResId;   
	        try   
	        {   
	        	dimenClass = Class.forName("com.android.internal.R$dimen");   
	            obj = dimenClass.newInstance();   
	            field = dimenClass.getField("status_bar_height");   
	        }   
	        catch (ClassNotFoundException e)   
	        {   
	        }   
	        catch (InstantiationException e)   
	        {   
	        }   
	        catch (IllegalAccessException e)   
	        {   
	        }   
	        catch (NoSuchFieldException e)   
	        {   
	        }   
	       
	        // This stays 0 if the id lookup throws one of the exceptions caught below, which
	        // leaves the height unchanged.
	        int statusBarHeight = 0;   
	        try  
	        {   
	            // The field holds the resource id of the status bar dimension, which is turned
	            // into pixels for this device.
	            statusBarResId =Integer.parseInt(field.get(obj).toString());     
	            statusBarHeight = getResources().getDimensionPixelSize(statusBarResId); 
	            TLog.e("screeninfo", String.valueOf(statusBarResId));
	        }   
	        catch (IllegalArgumentException e)   
	        {   
	        }   
	        catch (IllegalAccessException e)   
	        {   
	        }   
	       
	       screenHeight = screenHeight - statusBarHeight;
		}
		// These values decide whether From1280 decodes unscaled, which happens only for exactly
		// 1280x720.
		MelsaliaApplication.getInstance().screenWidth = screenWidth;
		MelsaliaApplication.getInstance().screenHeight = screenHeight;
		
		LinearLayout l = new LinearLayout(this);
		l.setBackgroundResource(R.drawable.splashscreen4);
		setContentView(l);
		// SplashStarter runs on its own thread, leaving the UI thread free to show the splash
		// layout.
		new Thread(new SplashStarter(this)).start();
	}

	@Override
	protected void onDestroy()
	{
		TLog.v("123", "ondestroy"); 
		super.onDestroy();
	}
}
