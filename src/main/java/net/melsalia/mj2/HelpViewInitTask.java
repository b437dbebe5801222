/*
 * Calls initBitmap on the help view, then clears its loading flag and requests a redraw.
 */
package net.melsalia.mj2;

final class HelpViewInitTask implements Runnable {
	final HelpView owner;
	HelpViewInitTask(final HelpView hv) { owner = hv; }
    
	@Override
	public final void run() {
		owner.initBitmap();
		owner.loading = false;
		owner.needRedraw = true;
	}
}
