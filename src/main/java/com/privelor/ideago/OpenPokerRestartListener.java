/*
 * Starts the card game from the restart button with data "5", for which UserManualW22.onCreate
 * zeroes the four scores and sets game state 100.
 */
package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenPokerRestartListener implements View.OnClickListener {
	final UserMain main;

	OpenPokerRestartListener(UserMain main) {
		this.main = main;
	}
	
	@Override
	public final void onClick(View v) {
		final int startMode = 5;
	    Intent intent = new Intent(main, com.privelor.ideapoker.UserManualW22.class);
	    intent.setData(Uri.parse(String.format("%d", startMode)));
	    main.startActivity(intent);
	}
}
