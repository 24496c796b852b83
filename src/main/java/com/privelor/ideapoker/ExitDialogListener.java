/*
 * Handles both buttons of the game's exit confirmation: only the positive button finishes the game
 * activity, while the negative one just lets the dialog close.
 */
package com.privelor.ideapoker;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final UserManualW22 game;

	ExitDialogListener(UserManualW22 game) {
		this.game = game;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			game.finish();
			break;
		default:
			break;
		}
	}
}
