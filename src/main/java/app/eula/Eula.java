package app.eula;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.privelor.lordbeauty.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Shows a licence dialog until the user accepts. Acceptance is remembered in the "eula"
 * preferences file under "eula.accepted".
 */
public final class Eula {
	/**
	 * Closes 'closeable', ignoring any checked exceptions. Does nothing if
	 * 'closeable' is null.
	 */
	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Displays the EULA if necessary. This method should be called from the
	 * onCreate() method of your main Activity.
	 * 
	 * @param activity
	 *            The Activity that shows the EULA dialog.
	 * @return Whether the user has agreed already.
	 */
	public static boolean showEulaIfNeeded(final Activity activity) {
		final SharedPreferences preferences = activity.getSharedPreferences(
				"eula", Activity.MODE_PRIVATE);
		// The flag defaults to false, so a fresh install or cleared app data shows the dialog
		// again.
		if (!preferences.getBoolean("eula.accepted", false)) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					activity);
			builder.setTitle(R.string.eula_title);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.eula_accept,
					new EulaAcceptListener(preferences, activity));
			builder.setNegativeButton(R.string.eula_refuse,
					new EulaRefuseListener(activity));
			builder.setOnCancelListener(new EulaCancelListener(activity));
			builder.setMessage(readEulaText(activity));
			builder.create().show();
			// Returns false while the dialog is still open. The user's answer arrives later
			// through the listeners, not through this return value.
			return false;
		}
		return true;
	}

	private static CharSequence readEulaText(Activity activity) {
		BufferedReader in = null;
		try {
			// Only the language code "en" (any English region) gets eula.txt; every other language
			// gets eula_cn.txt.
			if (Locale.getDefault().getLanguage().compareTo("en") == 0) {
				in = new BufferedReader(new InputStreamReader(activity
						.getAssets().open("eula.txt")));
			} else {
				in = new BufferedReader(new InputStreamReader(activity
						.getAssets().open("eula_cn.txt")));
			}
			String line;
			final StringBuilder buffer = new StringBuilder();
			while ((line = in.readLine()) != null) {
				// readLine strips line terminators, so each line gets '\n' back to keep the text's
				// line breaks.
				buffer.append(line).append('\n');
			}
			return buffer;
		} catch (IOException e) {
			// A missing or unreadable asset gives an empty message instead of an exception.
			return "";
		} finally {
			closeQuietly(in);
		}
	}
}
