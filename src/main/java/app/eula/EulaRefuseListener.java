/*
 * Closes the given activity when the licence dialog's negative button is pressed, leaving the
 * acceptance flag unset.
 */
package app.eula;

import android.app.Activity;
import android.content.DialogInterface;

final class EulaRefuseListener implements DialogInterface.OnClickListener {
	final Activity activity;

	EulaRefuseListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
