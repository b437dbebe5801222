/*
 * Wraps one SoundPool that plays at most four clips at once. initSounds must run first to keep the
 * context and build the pool, loadSfxs then loads map entries and keeps each returned id under its
 * number, and play looks the number up.
 */
package com.melsalia.sounds;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the game's short clips by their number (see ChinaMjSound).
 */
public class ChinaMjSoundPool {
	private Context context;
	private SoundPool pool;
	/** Number to the id SoundPool.load returned. */
	private final HashMap<Integer, Integer> loaded = new HashMap<Integer, Integer>();

	public void initSounds(Context context)
	{
		this.context = context;
		pool = new SoundPool.Builder().setMaxStreams(4).build();
	}

	/** Loads each raw resource of a number-to-R.raw map. */
	public void loadSfxs(Map<Integer, Integer> sounds)
	{
		// Loading a number a second time replaces its earlier id, so with overlapping maps the
		// last load wins.
		for (Map.Entry<Integer, Integer> s : sounds.entrySet())
			loaded.put(s.getKey(), pool.load(context, s.getValue(), 1));
	}

	/** Unknown numbers play nothing. */
	public void play(int number)
	{
		Integer id = loaded.get(number);
		if (id != null)
			pool.play(id, 1.0f, 1.0f, 1, 0, 1.0f);
	}

	public void destroy()
	{
		// After destroy the id map is empty, so play does nothing for any number.
		pool.release();
		loaded.clear();
	}
}
