/*
 * Timer task that runs on the Timer's own thread and posts a what=1 message, so the redraw itself
 * happens on the handler's thread.
 */
package com.privelor.ideapoker;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	final UserManualW22 game;
	
	RefreshTask(UserManualW22 game) {
		super();
		this.game = game;
	}
	
    @Override
    public final void run() {
        // Each run sends a new message; GameHandler ignores any other what value.
        Message message = new Message();
        message.what = 1;
        game.handler.sendMessage(message);
    }
}
