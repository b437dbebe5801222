/*
 * Runs initBitmap on the menu view, then marks loading finished and sets bneedredraw.
 */
package net.melsalia.mj2;

final class MenuViewInitTask implements Runnable {
	final MenuView owner;
	MenuViewInitTask(final MenuView mv) { owner = mv; }
    
	@Override
	public final void run() {
		owner.initBitmap();
		// Cleared only after initBitmap returns, so loading stays true for the whole
		// initialization.
		owner.loading = false;
		owner.bneedredraw = true;
	}
}
