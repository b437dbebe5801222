/*
 * Converts design coordinates and design-sized bitmaps to the current screen size held by
 * MelsaliaApplication. decode800 and decode1280 both go through decodeScaled, which decodes at
 * stored pixel size and then resizes by the screen-to-design ratio.
 */
package com.melsalia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import net.melsalia.mj2.MelsaliaApplication;

/**
 * Scaling reads the screen size that SplashActivity stores in MelsaliaApplication.
 */
public class Utils {
	/** 800x480 design units to the screen; multiplying first keeps integer precision. */
	public static int changePix_X(int x)
	{
		// For example, on a 1280-wide screen x = 400 gives 1280 * 400 / 800 = 640.
		return MelsaliaApplication.getInstance().screenWidth * x / 800;
	}

	public static int changePix_Y(int y)
	{
		return MelsaliaApplication.getInstance().screenHeight * y / 480;
	}

	/** The drawable at its own pixel size, for an exact 1280x720 screen. */
	public static Bitmap decodeUnscaled(Resources res, int id)
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Without this the decoder would density-scale the image, and the ratio below would then
		// apply to an already scaled size.
		opts.inScaled = false;
		return BitmapFactory.decodeResource(res, id, opts);
	}

	/** A drawable made for 1280x720, scaled to the screen. */
	public static Bitmap decode1280(Resources res, int id)
	{
		return decodeScaled(res, id, 1280, 720);
	}

	/** A drawable made for 800x480, scaled to the screen. */
	public static Bitmap decode800(Resources res, int id)
	{
		return decodeScaled(res, id, 800, 480);
	}

	private static Bitmap decodeScaled(Resources res, int id, int designWidth, int designHeight)
	{
		Bitmap b = decodeUnscaled(res, id);
		MelsaliaApplication app = MelsaliaApplication.getInstance();
		// Width and height use separate ratios, so a screen with another aspect than the design
		// stretches the image.
		int w = b.getWidth() * app.screenWidth / designWidth;
		int h = b.getHeight() * app.screenHeight / designHeight;
		// No resize is needed on a screen of the design size, for example a 1280x720 drawable on a
		// 1280x720 screen, and the decoded bitmap is returned as is.
		if (w == b.getWidth() && h == b.getHeight())
			return b;
		Bitmap scaled = Bitmap.createScaledBitmap(b, w, h, true);
		// The unscaled source is recycled once the scaled copy exists, so the caller only ever
		// holds one bitmap.
		b.recycle();
		return scaled;
	}

	public static void recycle(Bitmap b)
	{
		if (b != null && !b.isRecycled())
			b.recycle();
	}

	public static String getDataPath(Context context)
	{
		return context.getFilesDir().getAbsolutePath();
	}
}
