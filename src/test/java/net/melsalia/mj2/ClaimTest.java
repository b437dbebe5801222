/*
 * Each test builds a Table, opens it through the continue path, ticks until the claim buttons show
 * and presses buttons by index: 0 pung, 1 kong, 2 win, 3 pass, 6 chow with 15 to 17 choosing
 * which, 7 ready, 5 next hand, 13 and 14 scroll the fan list. The Table's player 1 is the computer
 * but appears as game.players[2].
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Claims, self-drawn moves, the ready hand and the result panel, from positions the menu's continue path opens. */
public class ClaimTest extends AppHost {
	/**
	 * NDISC is a table field; MELD, NM and FLOWERS are offsets within a player block.
	 */
	static final int NDISC = 26, MELD = 15, NM = 31, FLOWERS = 81;

	/** The ready computer discards a 5 that the user may chow three ways, pung, kong or win on. */
	private static Table on5() {
		// The computer's 14 tiles end with the 5, and its READY flag is set; the empty next string
		// leaves the wall in kind order.
		return new Table("3455567EEERRR", "1112228889WWN5", "").turn(1, Table.MOVE).player(1, Table.READY, 1);
	}

	private GameView offered(Table t) throws Exception {
		GameView view = openTable(t);
		// Button 3, pass, shows whenever a claim is offered, so the first tick that shows it ends
		// the wait.
		assertTrue("the computer's discard is offered", tickUntil(view, () -> view.buttons.GetButton(3).Visibled));
		return view;
	}

	private static List<Integer> shown(GameView view, int... ids) {
		List<Integer> r = new ArrayList<>();
		for (int i : ids)
			if (view.buttons.GetButton(i).Visibled)
				r.add(i);
		return r;
	}

	private static String tiles(MjGroup g) {
		// first holds the face number here, so tiles sorted as characters read like "456",
		// whatever order the group keeps.
		char[] s = new char[g.tileCount];
		for (int i = 0; i < s.length; i++)
			s[i] = (char) ('0' + g.tiles[i].first);
		Arrays.sort(s);
		return new String(s);
	}

	@Test
	public void aDiscardOffersItsClaimsAndAChowIsChosenBy16() throws Exception {
		GameView view = offered(on5());
		// Chow, pung, kong, win and pass show; ready and the three chow choices stay hidden until
		// asked for.
		assertEquals(Arrays.asList(0, 1, 2, 3, 6), shown(view, 0, 1, 2, 3, 6, 7, 15, 16, 17));
		press(view, view.buttons, 6);
		// Pressing chow hides the other claims and shows the three choices beside pass.
		assertEquals("three chows to choose from", Arrays.asList(3, 15, 16, 17), shown(view, 0, 1, 2, 3, 6, 15, 16, 17));
		press(view, view.buttons, 16);
		PlayerState user = view.game.players[0];
		assertEquals(1, user.gMjNum);
		assertEquals(2, user.gMj[0].kind);
		assertEquals("the middle chow", "456", tiles(user.gMj[0]));
		assertTrue("then the user discards", view.game.canChoose && user.bHand);
	}

	@Test
	public void pung() throws Exception {
		GameView view = offered(on5());
		press(view, view.buttons, 0);
		PlayerState user = view.game.players[0];
		assertEquals("555", tiles(user.gMj[0]));
		assertEquals(1, user.gMj[0].kind);
		assertTrue(view.game.canChoose && user.bHand);
	}

	@Test
	public void exposedKongDrawsFromTheFarEnd() throws Exception {
		GameView view = offered(on5());
		press(view, view.buttons, 1);
		PlayerState user = view.game.players[0];
		assertEquals("5555", tiles(user.gMj[0]));
		assertEquals(3, user.gMj[0].kind);
		assertEquals("exposed", 1, user.m_nGangType[0]);
		assertEquals("the far end's flowers laid aside", 8, user.m_nBuhua);
		assertTrue("the replacement tile", view.game.canChoose && user.bHand);
	}

	@Test
	public void passLetsTheUserDraw() throws Exception {
		GameView view = offered(on5());
		press(view, view.buttons, 3);
		PlayerState user = view.game.players[0];
		assertTrue(tickUntil(view, () -> user.bHand));
		assertEquals(0, user.gMjNum);
		// The computer's 5 stays as the first tile in its discard list.
		assertEquals("the discard stays with the computer", 5, view.game.players[2].GivedMj[0].first);
	}

	@Test
	public void winOnADiscard() throws Exception {
		GameView view = offered(on5());
		press(view, view.buttons, 2);
		assertEquals(2, view.game.gameState);
		assertTrue(view.game.players[0].bhu);
		assertFalse(view.game.players[0].fanFlags[80]);
	}

	@Test
	public void concealedKongOnTheUsersDraw() throws Exception {
		// The user holds three 5s and draws the fourth, the only next tile.
		GameView view = offered(new Table("123555789EEGR", "1112224448WWN", "5").turn(0, Table.DRAW));
		// Only kong and pass show on the user's own draw here.
		assertEquals(Arrays.asList(1, 3), shown(view, 0, 1, 2, 3, 6, 7));
		press(view, view.buttons, 1);
		PlayerState user = view.game.players[0];
		assertEquals("5555", tiles(user.gMj[0]));
		assertEquals("concealed", 0, user.m_nGangType[0]);
		assertTrue("the replacement tile", view.game.canChoose && user.bHand);
	}

	@Test
	public void selfDrawnWin() throws Exception {
		// R completes EEE plus a pair of R; the drawn R is the only next tile.
		GameView view = offered(new Table("123456789EEER", "1112224448WWN", "R").turn(0, Table.DRAW).set(NDISC, 8));
		assertEquals(Arrays.asList(2, 3, 7), shown(view, 0, 1, 2, 3, 6, 7));
		press(view, view.buttons, 2);
		assertEquals(2, view.game.gameState);
		assertTrue(view.game.players[0].bhu);
		assertTrue("concealed and self-drawn", view.game.players[0].fanFlags[56]);
	}

	@Test
	public void readyHandDiscardsItsDrawsByTheTimer() throws Exception {
		// next puts N, 1 and 3 first in the wall: the user draws N, the computer takes the 1, and
		// the 3 is the user's next draw.
		Table t = new Table("123456789EEES", "225588WWRRGGB", "N13").turn(0, Table.DRAW).player(1, Table.READY, 1);
		GameView view = offered(t);
		PlayerState user = view.game.players[0];
		assertEquals(Arrays.asList(3, 7), shown(view, 0, 1, 2, 3, 6, 7));
		press(view, view.buttons, 7);
		List<Integer> enabled = new ArrayList<>();
		for (int i = 0; i <= user.CardNum; i++)
			if (user.m_bEnabled[i])
				enabled.add(i);
		// Index 12 is S, the last held tile, and 13 is the drawn N at index CardNum.
		assertEquals("only S and the drawn N keep the hand ready", Arrays.asList(12, 13), enabled);
		touchTile(view, 12);
		assertTrue("the discard declares it", user.bting && user.bDrawPlay);
		assertTrue("the drawn 3 goes by itself", tickUntil(view, () -> user.GivedMjNum == 2));
		assertEquals(3, user.GivedMj[1].first);
		assertEquals(1, view.game.gameState);
	}

	@Test
	public void wonHandPanelScrollsAndNextHandRollsTheDice() throws Exception {
		// a concealed kong of east, 123 789 RRR and a single wait on 5, ready, two flowers; the computer
		// discards the wall's last tile: 13 fans
		Table t = new Table("1235789RRR", "111222999WWNN5", "").turn(1, Table.MOVE).player(1, Table.READY, 1)
				.player(0, Table.READY, 1).player(0, FLOWERS, 2).player(0, MELD, 3).player(0, MELD + 1, 9)
				.player(0, MELD + 2, 1).player(0, MELD + 3, -1).player(0, NM, 1);
		// HEAD 72 leaves no wall tiles between HEAD and TAIL.
		GameView view = offered(t.set(Table.HEAD, 72));
		press(view, view.buttons, 2);
		assertEquals(2, view.game.gameState);
		// A hundred ticks give the result panel time to show before it is drawn.
		tick(view, 100);
		snapshot(view, "result");
		int n = 0;
		for (boolean f : view.game.players[0].fanFlags)
			n += f ? 1 : 0;
		assertEquals(13, n);
		// Five presses of 14 are more than 13 fans allow, so the offset stops at its limit; one
		// press of 13 then steps back one.
		for (int i = 0; i < 5; i++)
			press(view, view.buttons, 14);
		assertEquals("scrolls to the last ten", n - view.maxShownFans, view.scrollOffset);
		press(view, view.buttons, 13);
		assertEquals(n - view.maxShownFans - 1, view.scrollOffset);
		press(view, view.buttons, 5);
		assertEquals("the next hand's dice", 3, view.game.gameState);
	}

	@Test
	public void anEmptyWallEndsTheHandDrawn() throws Exception {
		GameView view = openTable(new Table("123456789EEES", "225588WWRRGGB", "").turn(0, Table.DRAW).set(Table.HEAD, 72));
		assertTrue(tickUntil(view, () -> view.game.gameState == 2));
		assertFalse(view.game.players[0].bhu || view.game.players[2].bhu);
		assertEquals(0, view.game.players[0].currscore);
		assertEquals(18888, view.game.players[2].score);
		assertTrue(view.buttons.GetButton(5).Visibled);
	}

	@Test
	public void aScoreBelowZeroEndsTheGame() throws Exception {
		// Starting the computer at 1000 lets one lost hand take its score below zero.
		GameView view = offered(on5().player(1, Table.SCORE, 1000));
		press(view, view.buttons, 2);
		assertTrue(view.game.players[2].score < 0);
		press(view, view.buttons, 5);
		assertEquals(view.game.players[2].name + "的資金已經輸完，遊戲結束。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		File sav = new File(activity.getFilesDir(), "mj2.sav");
		// The save is deleted first, so its presence afterwards proves the end of the game wrote a
		// new one.
		assertTrue(sav.delete());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue("back to the menu", content() instanceof MenuView);
		assertTrue("saved", sav.exists());
	}

	@Test
	public void thePanelShowsTheFansTheEngineScored() throws Exception {
		// 111 444 777 concealed, 99, and 222 on the computer's discard: full flush 24, three concealed
		// pungs 16, all pungs 6, concealed hand 2, terminal pung 1, pair of 9s 1
		GameView view = offered(new Table("1112244477799", "333555666888S2", "").turn(1, Table.MOVE).player(1, Table.READY, 1));
		press(view, view.buttons, 2);
		PlayerState user = view.game.players[0], computer = view.game.players[2];
		List<Integer> fans = new ArrayList<>();
		for (int i = 1; i <= 88; i++)
			if (user.fanFlags[i])
				fans.add(i);
		// The fan sum is 24 + 16 + 6 + 2 + 1 + 1 = 50, paid at 100 a fan: 5000, so 18888 rises to
		// 23888 for the user and falls to 13888 for the computer.
		assertEquals(Arrays.asList(22, 33, 48, 62, 73, 87), fans);
		assertEquals(50, user.fan);
		assertEquals(5000, user.currscore);
		assertEquals(23888, user.score);
		assertEquals(-5000, computer.currscore);
		assertEquals(13888, computer.score);
	}
}
