/*
 * Records the user's acceptance of the licence dialog in the given preferences. Launches that find
 * the flag set show no licence dialog.
 */
package app.eula;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener {
	final SharedPreferences preferences;
	final Activity activity;

	EulaAcceptListener(SharedPreferences preferences, Activity activity) {
		this.preferences = preferences;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// commit() writes synchronously, so the flag is stored before this method returns.
		preferences.edit().putBoolean("eula.accepted", true).commit();
	}
}
