/*
 * Starts the card game from the main screen's game button with data "10", which
 * UserManualW22.onCreate treats as continue: state 150 for a positive saved poker id, else 100.
 */
package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenPokerListener implements View.OnClickListener {
	final UserMain main;

	OpenPokerListener(UserMain main) {
		this.main = main;
	}
	
	@Override
	public final void onClick(View v) {
		final int startMode = 10;
	    Intent intent = new Intent(main, com.privelor.ideapoker.UserManualW22.class);
	    intent.setData(Uri.parse(String.format("%d", startMode)));
	    main.startActivity(intent);
	}
}
