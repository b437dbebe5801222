/*
 * Builds three static maps from the numbers the game plays to raw resource ids, filled once by the
 * static block when the class is first used. ChinaMjSoundPool.loadSfxs loads each map's values and
 * keeps them under the same keys, so play takes these numbers.
 */
package com.melsalia.sounds;

import java.util.HashMap;

import net.melsalia.mj2.R;

/**
 * The numbers the views play, each to its raw resource snd_N.
 */
public class ChinaMjSound {
	/** Tile calls (GameView.zhenrenyuyin): 51..59 suit 0, 42..50 suit 1, 33..41 suit 2, 60..66 suit 3. */
	public static final HashMap<Integer, Integer> womanSoundMap = new HashMap<Integer, Integer>();
	/** Action calls 67..73. */
	public static final HashMap<Integer, Integer> manSoundMap = new HashMap<Integer, Integer>();
	/** Game sounds 3, 10, 18, 20, 21 and 25. */
	public static final HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();

	/**
	 * Order matters: index i holds the clip for number 33 + i, so WOMAN[0] is snd_33 and WOMAN[33]
	 * is snd_66; inserting or dropping an entry shifts every later number.
	 */
	private static final int[] WOMAN = {
		R.raw.snd_33, R.raw.snd_34, R.raw.snd_35, R.raw.snd_36, R.raw.snd_37, R.raw.snd_38,
		R.raw.snd_39, R.raw.snd_40, R.raw.snd_41, R.raw.snd_42, R.raw.snd_43, R.raw.snd_44,
		R.raw.snd_45, R.raw.snd_46, R.raw.snd_47, R.raw.snd_48, R.raw.snd_49, R.raw.snd_50,
		R.raw.snd_51, R.raw.snd_52, R.raw.snd_53, R.raw.snd_54, R.raw.snd_55, R.raw.snd_56,
		R.raw.snd_57, R.raw.snd_58, R.raw.snd_59, R.raw.snd_60, R.raw.snd_61, R.raw.snd_62,
		R.raw.snd_63, R.raw.snd_64, R.raw.snd_65, R.raw.snd_66 };
	private static final int[] MAN = {
		R.raw.snd_67, R.raw.snd_68, R.raw.snd_69, R.raw.snd_70, R.raw.snd_71, R.raw.snd_72, R.raw.snd_73 };
	/**
	 * Parallel to SOUND: entry i here is the key for SOUND[i], so both arrays must keep the same
	 * length and order.
	 */
	private static final int[] SOUND_NUMBERS = { 3, 10, 18, 20, 21, 25 };
	private static final int[] SOUND = {
		R.raw.snd_3, R.raw.snd_10, R.raw.snd_18, R.raw.snd_20, R.raw.snd_21, R.raw.snd_25 };

	static {
		for (int i = 0; i < WOMAN.length; i++)
			womanSoundMap.put(33 + i, WOMAN[i]);
		for (int i = 0; i < MAN.length; i++)
			manSoundMap.put(67 + i, MAN[i]);
		// Keys come from SOUND_NUMBERS rather than the index, since these numbers are not
		// consecutive.
		for (int i = 0; i < SOUND.length; i++)
			soundMap.put(SOUND_NUMBERS[i], SOUND[i]);
	}
}
