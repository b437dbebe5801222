/*
 * Each item test opens table(), where the user is to discard, opens the item panel with button 18
 * and presses 19 swap, 20 see-through or 21 hidden discard; swap then uses 22 to confirm and 23 to
 * cancel. The count reads 2 before any use, drops by one per use and is kept in the gdmj
 * preferences as itemCount. Other tests cover the sound buttons 9 and 10, the exit button 8 and
 * the back key, each leaving a save that the menu continues from.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.melsalia.sounds.ChinaMjSound;
import com.melsalia.sounds.ChinaMjSoundPool;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

/** The items, the ad panel, the sound switch and leaving the table, through GameView's buttons. */
public class ItemTest extends AppHost {
	/** The user to discard, holding four 1s and the drawn R; the computer pungs or wins on an R. */
	static Table table() {
		// Spaces are only for reading: the user holds 14 tiles against the computer's 13, with N
		// and W first in the wall.
		return new Table("1111 234 567 99 S R", "234 567 888 EE RR", "NW").turn(0, Table.MOVE);
	}

	/** Opens the item panel (18) and presses item button n, drawing each frame as the draw thread would. */
	static void item(GameView view, int n) throws Exception {
		snapshot(view, "items");
		press(view, view.buttons, 18);
		snapshot(view, "items");
		press(view, view.buttons, n);
	}

	static String hand(PlayerState p) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < p.CardNum; i++)
			s.append((int) p.Mj[i].second).append(':').append((int) p.Mj[i].first).append(' ');
		// Each tile reads as second:first; while bHand holds, the drawn tile is appended last.
		return p.bHand ? s.append((int) p.HandMj.second).append(':').append((int) p.HandMj.first).toString() : s.toString();
	}

	int saved() {
		// -1 means the count was never saved.
		return activity.getSharedPreferences("gdmj", Context.MODE_PRIVATE).getInt("itemCount", -1);
	}

	@Test
	public void swapMarksTilesThenCancelOrSwapsThemWithTheWall() throws Exception {
		GameView view = openTable(table());
		PlayerState user = view.game.players[0];
		String before = hand(user);
		item(view, 19);
		assertTrue("the swap buttons show", view.buttons.GetButton(22).Visibled && view.buttons.GetButton(23).Visibled);
		for (int i = 0; i < 3; i++)
			touchTile(view, i);
		assertTrue("the touched tiles are marked", user.m_bSelected[0] && user.m_bSelected[1] && user.m_bSelected[2]);
		press(view, view.buttons, 23);
		assertFalse("cancel ends the marking", view.buttons.GetButton(22).Visibled);
		assertEquals(before, hand(user));
		// Cancel spends no item, so the count stays at 2.
		assertEquals(2, activity.gameEngine.nItemCount);

		item(view, 19);
		for (int i = 0; i < 3; i++)
			touchTile(view, i);
		press(view, view.buttons, 22);
		assertNotEquals("three 1s went back to the wall", before, hand(user));
		assertEquals(1, activity.gameEngine.nItemCount);
		// Using an item stores the new count at once.
		assertEquals("the count is kept", 1, saved());
	}

	@Test
	public void seeThroughShowsTheComputersHand() throws Exception {
		GameView view = openTable(table());
		item(view, 20);
		assertEquals(1000, view.flatMode);
		assertEquals(1, activity.gameEngine.nItemCount);
		assertEquals(1, saved());
	}

	@Test
	public void aHiddenDiscardCannotBeClaimed() throws Exception {
		GameView view = openTable(table());
		PlayerState user = view.game.players[0], computer = view.game.players[2];
		item(view, 21);
		assertEquals(1, activity.gameEngine.nItemCount);
		touchTile(view, user.CardNum);
		assertTrue("the R is discarded", user.bDrawPlay);
		// The wait ends once the computer discards, melds or the hand ends, and the asserts then
		// rule out the meld and the win.
		assertTrue(tickUntil(view, () -> computer.bDrawPlay || computer.gMjNum > 0 || view.game.gameState == 2));
		assertEquals("the computer neither pungs", 0, computer.gMjNum);
		assertEquals("nor wins", 1, view.game.gameState);
	}

	@Test
	public void noItemsLeftSaysSo() throws Exception {
		GameView view = openTable(table());
		// With no items left, the press must show the message and change nothing.
		activity.gameEngine.nItemCount = 0;
		item(view, 20);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("沒有道具啦！"));
		assertEquals(0, view.flatMode);
	}

	@Test
	public void adPanelShowsItsStatusAndTheWatchButtonStaysOff() throws Exception {
		GameView view = openTable(table());
		snapshot(view, "adpanel");
		press(view, view.buttons, 18);
		assertTrue(view.adVisible);
		snapshot(view, "adpanel");
		assertTrue(view.buttons.GetButton(24).Visibled);
		assertFalse("no ad loads, so there is none to watch", view.buttons.GetButton(24).Enabled);
		// Neither loading nor showing an ad leaves the panel's line at no ad for now.
		assertFalse("the line reads: no ad for now", activity.gameEngine.rewardLoading || activity.gameEngine.adShowing);
		Object shown = ShadowAlertDialog.getLatestDialog();
		press(view, view.buttons, 24);
		// The same latest dialog object before and after shows no new dialog opened.
		assertEquals("nothing shows", shown, ShadowAlertDialog.getLatestDialog());
		assertEquals("nothing is granted", 2, activity.gameEngine.nItemCount);
	}

	static boolean anyPlayed(ShadowSoundPool pool) {
		for (Map<Integer, Integer> m : Arrays.asList(ChinaMjSound.womanSoundMap, ChinaMjSound.manSoundMap, ChinaMjSound.soundMap))
			for (int res : m.values())
				if (pool.wasResourcePlayed(res))
					return true;
		return false;
	}

	@Test
	public void soundOffThenOn() throws Exception {
		GameView view = openTable(table());
		// The pool field is private, so reflection reaches the SoundPool the app plays through;
		// Robolectric's shadow records each resource played.
		Field f = ChinaMjSoundPool.class.getDeclaredField("pool");
		f.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) f.get(MelsaliaApplication.getInstance().soundPool));
		press(view, view.buttons, 9);
		assertTrue(view.buttons.GetButton(10).Visibled);
		// Earlier plays are cleared so only the muted discard is checked.
		pool.clearPlayed();
		touchTile(view, 0);
		assertTrue(view.game.players[0].bDrawPlay);
		// The check covers every resource in the three ChinaMjSound maps.
		assertFalse("sound off: the discard is silent", anyPlayed(pool));
		press(view, view.buttons, 10);
		assertTrue(tickUntil(view, () -> view.game.players[2].bDrawPlay));
		assertTrue("sound on: the computer's discard is heard", anyPlayed(pool));
	}

	@Test
	public void exitButtonSavesAndTheMenuContinues() throws Exception {
		GameView view = openTable(table());
		touchTile(view, 0);
		// Touching tile 0 discards it first, so the saved hand differs from the dealt one.
		String before = hand(view.game.players[0]);
		press(view, view.buttons, 8);
		answer(DialogInterface.BUTTON_POSITIVE);
		MenuView menu = (MenuView) content();
		assertTrue(waitFor(() -> !menu.loading));
		press(menu, menu.buttons, 0);
		answer(DialogInterface.BUTTON_POSITIVE);
		GameView again = (GameView) content();
		assertTrue(waitFor(() -> !again.isReplay));
		assertEquals("the same hand as when leaving", before, hand(again.game.players[0]));
	}

	@Test
	public void backKeyAsksThenSavesAndReturnsToTheMenu() throws Exception {
		openTable(table());
		File rec = new File(activity.getFilesDir(), "mj2.sav");
		// The save is deleted first, so its presence afterwards proves the back key saved again.
		assertTrue(rec.delete());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("要退出遊戲嗎?", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(content() instanceof MenuView);
		assertTrue("the game is saved", rec.exists());
	}
}
