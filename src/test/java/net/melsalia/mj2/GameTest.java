/*
 * Plays the start of a new hand from the menu: game state 3 while the dice roll, state 1 once
 * dealt, then the banker user's draw and discard, then ticks until the computer discards, melds or
 * the hand ends.
 */
package net.melsalia.mj2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The game screen's jobs, from the menu through GameView, GameEngine and libmj2 as the app joins them. */
public class GameTest extends AppHost {
	@Test
	public void diceThenDealThenTheUserDiscardsAndTheComputerAnswers() throws Exception {
		GameView view = openTable(null);
		PlayerState user = view.game.players[0], computer = view.game.players[2];
		assertEquals("a hand begins with the dice", 3, view.game.gameState);
		assertTrue("the dice roll", tickUntil(view, () -> view.game.diceFrame > 5));
		assertTrue("then the deal", tickUntil(view, () -> view.game.gameState == 1));
		assertEquals(13, computer.CardNum);
		assertTrue("the banker, the user, draws", tickUntil(view, () -> view.game.canChoose));
		// A claim offered on the user's draw would hold the hand, so pass clears it before the
		// drawn tile is touched.
		if (view.buttons.GetButton(3).Visibled)
			press(view, view.buttons, 3);
		// Index CardNum is the drawn tile, so touching it discards what was just drawn and leaves
		// 13 in hand.
		touchTile(view, user.CardNum);
		assertTrue("the touched tile is discarded", user.bDrawPlay);
		assertEquals(13, user.CardNum);
		assertTrue("the computer answers", tickUntil(view, () -> computer.bDrawPlay || computer.gMjNum > 0 || view.game.gameState == 2));
		snapshot(view, "table");
	}
}
