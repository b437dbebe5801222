/*
 * Timer callback that forwards each tick to the help view's OnTimer, running on the timer's
 * thread.
 */
package net.melsalia.mj2;

import java.util.TimerTask;

final class HelpViewTimerTask extends TimerTask {
	final HelpView owner;
	HelpViewTimerTask(final HelpView hv) { owner = hv; }
	
	@Override
	public final void run() {
		owner.OnTimer();
	}
}
