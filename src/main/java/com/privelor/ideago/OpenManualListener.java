/*
 * Opens the user manual activity when the main screen's manual button is clicked, passing start
 * mode 5666 as the intent's data, written as decimal text.
 */
package com.privelor.ideago;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenManualListener implements View.OnClickListener {
	final UserMain main;

	OpenManualListener(UserMain main) {
		this.main = main;
	}
	
	@Override
	public final void onClick(View v) {
		final int startMode = 5666;
	    Intent intent = new Intent(main, com.privelor.ideago.UserManualWnd.class);
	    intent.setData(Uri.parse(String.format("%d", startMode)));
	    main.startActivity(intent);
	}
}
