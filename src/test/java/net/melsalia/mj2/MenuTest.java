/*
 * Drives the menu into the game screen and the help screen and back, checking GameEngine's
 * nformname. The last test has a second thread hold the help view's holder lock while a tab is
 * pressed, checking that the page bitmap it holds is not recycled under it.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

/** The menu's buttons and the help screen, through the app's own classes as the app joins them. */
public class MenuTest extends AppHost {
	@Test
	public void startGameOpensTheTable() {
		start();
		MenuView menu = (MenuView) content();
		press(menu, menu.buttons, 0);
		assertTrue("the game screen shows", content() instanceof GameView);
		GameView game = (GameView) content();
		assertTrue("the table loads and a hand begins", waitFor(() -> !game.isReplay));
		assertEquals(GameEngine.GAMEFORM, activity.gameEngine.nformname);
	}

	@Test
	public void helpTabsScrollAndBackReturnsToTheMenu() {
		start();
		MenuView menu = (MenuView) content();
		press(menu, menu.buttons, 1);
		HelpView help = (HelpView) content();
		assertTrue(waitFor(() -> !help.loading));
		// Help opens on page index 5, and tab button n shows page index n - 1.
		assertEquals("the last page shows first", 5, help.pageIndex);

		press(help, help.buttons, 3);
		assertEquals("tab 3 shows the third page", 2, help.pageIndex);
		assertFalse("the current tab is greyed", help.buttons.GetButton(3).Enabled);
		assertTrue(help.buttons.GetButton(1).Enabled);

		// A drag 100 pixels upward, from y 400 to 300, must move the page's scroll offset above
		// zero.
		long t = SystemClock.uptimeMillis();
		help.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
		help.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 400, 300, 0));
		assertTrue("a drag scrolls the page", help.scrollOffset > 0);
		help.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 400, 300, 0));

		press(help, help.buttons, 0);
		assertTrue("back returns to the menu", content() instanceof MenuView);
		assertEquals(GameEngine.MENUFORM, activity.gameEngine.nformname);
	}

	@Test
	public void aTabWaitsForTheFrameBeingDrawn() throws Exception {
		start();
		MenuView menu = (MenuView) content();
		press(menu, menu.buttons, 1);
		HelpView help = (HelpView) content();
		assertTrue(waitFor(() -> !help.loading));
		CountDownLatch drawing = new CountDownLatch(1);
		boolean[] intact = new boolean[1];
		// holds the holder's lock and the page, as HelpViewDrawThread does while it draws a frame
		Thread frame = new Thread(() -> {
			synchronized (help.getHolder()) {
				Bitmap page = help.pages;
				drawing.countDown();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				intact[0] = !page.isRecycled();
			}
		});
		frame.start();
		// Waiting on the latch makes sure the lock is held before the tab is pressed.
		drawing.await();
		press(help, help.buttons, 3);
		frame.join();
		// A tab that recycled the old page without the holder's lock would show here as a recycled
		// page.
		assertTrue("the page under the frame is not recycled", intact[0]);
		assertEquals(2, help.pageIndex);
	}
}
