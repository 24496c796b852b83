/*
 * Runs on the main thread that created the game activity and turns each what=1 message from
 * RefreshTask into a play view redraw, which is skipped while the game is paused.
 */
package com.privelor.ideapoker;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
	final UserManualW22 game;
	
	GameHandler(UserManualW22 game) {
		super();
		this.game = game;
	}
	
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // paused is set in onPause and cleared in onResume, so no redraw happens while the
                // activity is in the background.
                if (!game.paused) {
                	game.playView.refresh();
                }
                break;
            default:
            	break;
        }
        super.handleMessage(msg);
    }
}
