/*
 * Holds the manual window for the manual text's click listener; its clicks do nothing.
 */
package com.privelor.ideago;

import android.view.View;

final class ManualClickListener implements View.OnClickListener {
	final UserManualWnd wnd;
	
	ManualClickListener(UserManualWnd wnd) {
		this.wnd = wnd;
	}
	@Override
	public final void onClick(View v) {
	}
}
