/*
 * Starts the app, draws the menu into a 1280x720 bitmap written as target/screen.png, and checks
 * that the pixel 4 rows below the top of the start button, at its middle column, is not opaque
 * black, so something was drawn there.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;

/** The README's start command: the app from its launcher to the menu, pictured in target/screen.png. */
public class StartApp extends AppHost {
	@Test
	public void startsAtTheMenu() throws Exception {
		start();
		assertTrue(content() instanceof MenuView);
		Bitmap screen = snapshot(content(), "screen");
		MenuView menu = (MenuView) content();
		BitButton play = menu.buttons.GetButton(0);
		assertNotEquals("the start button shows", 0xff000000, screen.getPixel(play.posX + play.GetWidth() / 2, play.posY + 4));
	}
}
