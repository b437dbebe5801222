/*
 * Gives each test a running app and helpers that drive it. start goes from the splash to
 * GdmjActivity and waits for MenuView; openTable also writes a Table as mj2.sav, presses the
 * menu's first button and answers the continue dialog. Helpers that change the UI end by idling
 * the main looper, so posted work runs before the test checks state. Table lays out ints at fixed
 * offsets and writes them as text for the engine to read back.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric: starts it from SplashActivity, hands each
 * started activity on, runs the main looper, and touches and draws the views as a device would.
 * SurfaceHolder callbacks and the game timer are not started; tests call OnTimer as the timer would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppHost {
	/**
	 * Set by start; content, openTable and the tests read it, so start must run first.
	 */
	protected GdmjActivity activity;

	/** Starts the app as the launcher does and returns with the menu loaded. */
	protected GdmjActivity start() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash may start the next activity from posted work, so the looper is polled until
		// an intent is queued; none in time leaves null and fails the assertion.
		Intent next = waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null) ? shadowOf(splash).getNextStartedActivity() : null;
		assertNotNull("the splash hands on to the game activity", next);
		activity = Robolectric.buildActivity(GdmjActivity.class, next).setup().get();
		MenuView menu = (MenuView) content();
		assertTrue("the menu loads", waitFor(() -> !menu.loading));
		return activity;
	}

	/** The view the activity shows now. */
	protected View content() {
		idle();
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The activity's view may sit inside a FrameLayout; its first child is then the app's
		// view.
		return v instanceof android.widget.FrameLayout ? ((ViewGroup) v).getChildAt(0) : v;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls the main looper until the condition holds, for at most ten seconds. */
	protected static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted wait counts as the condition never holding.
				return false;
			}
		}
		return false;
	}

	/** Presses and releases at (x, y), as a finger would. */
	protected static void touch(View view, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// The release comes 50 ms after the press at the same point, so the view sees a tap and
		// not a drag.
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.onTouchEvent(down);
		view.onTouchEvent(up);
		idle();
	}

	/** Touches the middle of button i of a view's button bar. */
	protected static void press(View view, BitButtonArray buttons, int i) {
		BitButton b = buttons.GetButton(i);
		touch(view, b.posX + b.GetWidth() / 2, b.posY + b.GetHeight() / 2);
	}

	/** Draws a view as its draw thread would and writes the picture to target/NAME.png. */
	protected static Bitmap snapshot(View view, String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		// getMethod finds only public methods, so this works only for views whose onDraw is
		// public; the 1280x720 bitmap matches the test screen's qualifiers, and the target
		// directory must already exist.
		view.getClass().getMethod("onDraw", Canvas.class).invoke(view, new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return bitmap;
	}

	/** Opens the table from the menu's start button: a new game, or the saved one when given. */
	protected GameView openTable(Table saved) throws Exception {
		start();
		if (saved != null)
			saved.write(new File(activity.getFilesDir(), "mj2.sav"));
		MenuView menu = (MenuView) content();
		press(menu, menu.buttons, 0);
		if (saved != null)
			answer(DialogInterface.BUTTON_POSITIVE);
		GameView view = (GameView) content();
		// isReplay going false is taken as the table being ready.
		assertTrue("the table loads", waitFor(() -> !view.isReplay));
		return view;
	}

	/** Presses a button of the dialog showing now. */
	protected static void answer(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("a dialog shows", dialog);
		dialog.getButton(which).performClick();
		idle();
	}

	/** Runs the game timer for n ticks. */
	protected static void tick(GameView view, int n) {
		for (int i = 0; i < n; i++)
			view.OnTimer();
		idle();
	}

	/** Runs the game timer until the condition holds, at most 3000 ticks (one minute of play). */
	protected static boolean tickUntil(GameView view, BooleanSupplier condition) {
		// The condition is checked before each tick, so no tick runs when it already holds.
		for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++)
			view.OnTimer();
		idle();
		return condition.getAsBoolean();
	}

	/** Touches the user's hand tile i; i == CardNum is the drawn tile. */
	protected static void touchTile(GameView view, int i) {
		int n = view.game.players[0].CardNum;
		// The hand is laid out leftward from the right edge: with 13 tiles it starts 14 tile
		// widths plus 18 design units from the edge, one tile width being the gap left for the
		// drawn tile.
		int left = view.changePix_X(800) - view.mjwidth * n - view.mjwidth - view.changePix_X(18);
		int x = i == n ? view.changePix_X(800) - view.mjwidth / 2 : left + i * view.mjwidth + view.mjwidth / 2;
		// The touch is half a tile up from the row, which sits 10 design units above the bottom
		// edge.
		touch(view, x, view.changePix_Y(480) - view.changePix_Y(10) - view.mjheight / 2);
	}

	/**
	 * A position in the engine's own saved record: engine.c's Eng struct, its ints in declaration
	 * order. Tiles are written as in a hand: 1..9 characters, E S W N winds, R G B dragons.
	 */
	protected static final class Table {
		/**
		 * Indices into v: single fields below WALL, the wall's 72 slots from WALL (31 + 72 = 103 =
		 * PLAYER), then two player blocks of SIZE ints; NH, READY and SCORE are offsets within a
		 * block.
		 */
		static final int GS = 8, BANKER = 13, TURN = 14, PHASE = 15, WAIT = 16, TBL = 17, ROBK = 18,
				WINNER = 27, WINTILE = 28, HEAD = 29, TAIL = 30, WALL = 31, PLAYER = 103, SIZE = 190,
				NH = 14, READY = 82, SCORE = 89;
		/**
		 * Values for PHASE, set together with TURN by turn.
		 */
		static final int DRAW = 0, MOVE = 1, CLAIM = 2;
		/**
		 * 103 + 2 * 190 = 483 ints.
		 */
		final int[] v = new int[PLAYER + 2 * SIZE];

		/** Player 0 is the user, 1 the computer; the wall's next tiles come first, then the rest. */
		Table(String user, String computer, String next) {
			// Copies left per kind: kinds 0..15 have four, 16..23 one each, 72 tiles in all; hands
			// and next take from these and the rest fills the wall.
			int[] left = new int[24];
			for (int k = 0; k < 24; k++)
				left[k] = k < 16 ? 4 : 1;
			for (int i = 0; i < 4; i++)
				v[i] = i;
			v[4] = 1;
			v[5] = 1;
			v[GS] = 1;
			v[TBL] = v[ROBK] = v[WINNER] = v[WINTILE] = -1;
			hand(0, user, left);
			hand(1, computer, left);
			int n = 0;
			for (int k : kinds(next)) {
				left[k]--;
				v[WALL + n++] = k;
			}
			for (int k = 0; k < 24; k++)
				while (left[k]-- > 0)
					v[WALL + n++] = k;
			// The n wall tiles are moved to the end of the 72 slots, so the wall runs from HEAD =
			// 72 - n to TAIL = 71 with next's tiles first; with hands of 13 and 14 tiles, n = 45
			// and HEAD = 27. arraycopy handles the overlap as if through a temporary copy.
			System.arraycopy(v, WALL, v, WALL + 72 - n, n);
			v[HEAD] = 72 - n;
			v[TAIL] = 71;
			// Both players start with a score of 18888.
			v[PLAYER + SCORE] = v[PLAYER + SIZE + SCORE] = 18888;
		}

		private void hand(int p, String tiles, int[] left) {
			int[] ks = kinds(tiles);
			for (int i = 0; i < ks.length; i++) {
				v[PLAYER + p * SIZE + i] = ks[i];
				left[ks[i]]--;
			}
			// NH holds the hand's tile count.
			v[PLAYER + p * SIZE + NH] = ks.length;
		}

		static int[] kinds(String tiles) {
			// '1'..'9' give kinds 0..8 and E S W N R G B give 9..15, so "5 E" gives [4, 9]; spaces
			// are dropped first.
			return tiles.replace(" ", "").chars().map(c -> c <= '9' ? c - '1' : 9 + "ESWNRGB".indexOf(c)).toArray();
		}

		/** Sets one field; for a player's field, give its offset within the player. */
		Table set(int field, int value) {
			v[field] = value;
			// Returns the table so that calls chain.
			return this;
		}

		Table player(int p, int field, int value) {
			v[PLAYER + p * SIZE + field] = value;
			return this;
		}

		Table turn(int p, int phase) {
			return set(TURN, p).set(PHASE, phase);
		}

		void write(File f) throws Exception {
			try (FileWriter w = new FileWriter(f)) {
				// A header of "mj2" and the int count, then every int of v space-separated on one
				// line.
				w.write("mj2 " + v.length + "\n");
				for (int x : v)
					w.write(x + " ");
			}
		}
	}
}
