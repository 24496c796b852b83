/*
 * Robolectric tests of the start activity: its layout, the licence dialog and its three outcomes,
 * the first-run setup that copies the database and resets saved counters, the database copy's
 * failure paths, the buttons that open the game or the manual, and the manual's choice of
 * language. start() runs the full lifecycle and answer() clicks a dialog button and drains the
 * main looper, so effects land before the asserts. Some tests change the default locale, which is
 * put back after each test.
 */
package com.privelor.ideago;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;
import com.privelor.database.DatabaseHelper;
import com.privelor.lordbeauty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserMainTest {
	/**
	 * Captured when each test instance is made, before any test changes the default locale.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static UserMain start() {
		// setup() runs create, start, resume and visible, so a first launch has its licence dialog
		// showing on return.
		return Robolectric.buildActivity(UserMain.class).setup().get();
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Draining the looper lets the click's queued work, such as dismissal and finish, run
		// before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startScreenHoldsThreeButtonsAndTheAdUnderTheLicence() {
		final UserMain main = start();
		final RelativeLayout layout = main.findViewById(R.id.mainLayout);
		assertTrue(layout.findViewById(R.id.bt101) instanceof ImageButton);
		assertTrue(layout.findViewById(R.id.bt102) instanceof ImageButton);
		assertTrue(layout.findViewById(R.id.bt103) instanceof ImageButton);
		// The ad view is added last, after the three buttons.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void licenceShowsUntilAcceptedAndRefuseOrCancelClose() {
		UserMain main = start();
		// The English text under the test's default locale.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Licence agreement\n"));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());

		// A Chinese default locale switches the licence to the Chinese text.
		Locale.setDefault(Locale.CHINA);
		main = start();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("许可协议\n"));
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());

		main = start();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(main.isFinishing());
		assertTrue(main.getSharedPreferences("eula", 0).getBoolean("eula.accepted", false));
		// After acceptance, a fresh start must add no dialog to the shown count.
		final int shown = ShadowDialog.getShownDialogs().size();
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void firstRunSetupCopiesTheDatabaseAndResetsTheCountersOnce() {
		// Built without lifecycle calls, so only the setup task run here touches the files and
		// preferences.
		final UserMain main = Robolectric.buildActivity(UserMain.class).get();
		final SharedPreferences prefs = main.getSharedPreferences("leeego_cfg", 0);
		// Nonzero seeds make the reset to zero visible.
		prefs.edit().putInt("pokerid", 2012).putInt("nOrder", 3).commit();
		new StartupTask(main).run();
		final File file = main.getDatabasePath("privelor66.db");
		final SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(4, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM pictures", null));
		db.close();
		// 6 is the value the setup stores under this key.
		assertEquals(6, prefs.getInt("sgfFileInsted", 0));
		assertEquals(0, prefs.getInt("pokerid", -1));
		assertEquals(0, prefs.getInt("nOrder", -1));

		// With the file deleted and nOrder set again, a second run that neither recreates the file
		// nor resets nOrder shows the setup runs only once.
		prefs.edit().putInt("nOrder", 3).commit();
		file.delete();
		new StartupTask(main).run();
		assertFalse(file.exists());
		assertEquals(3, prefs.getInt("nOrder", -1));
	}

	@Test(expected = FileNotFoundException.class)
	public void aFailedCopyReachesTheCallerAndNoEmptyDatabasePassesForTheCopy() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// The state that a copy cut off after the helper opened the file leaves behind.
		new DatabaseHelper(app).getReadableDatabase().close();
		// The copy must still replace the empty file: the table then holds the 4 copied rows.
		new DatabaseHelper(app).copyDatabaseIfMissing();
		final SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("privelor66.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(4, DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM pictures", null));
		db.close();

		app.deleteDatabase("privelor66.db");
		// System assets lack the database file, so opening it fails, and the test expects that
		// FileNotFoundException to reach the caller.
		new DatabaseHelper(new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		}).copyDatabaseIfMissing();
	}

	@Test
	public void buttonsOpenTheGameToContinueOrRestartAndTheManual() {
		final UserMain main = start();
		answer(DialogInterface.BUTTON_POSITIVE);
		main.findViewById(R.id.bt101).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.privelor.ideapoker.UserManualW22", intent.getComponent().getClassName());
		// The continue button passes "10" as the intent data, and the restart button "5".
		assertEquals("10", intent.getDataString());
		main.findViewById(R.id.bt102).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.privelor.ideapoker.UserManualW22", intent.getComponent().getClassName());
		assertEquals("5", intent.getDataString());
		main.findViewById(R.id.bt103).performClick();
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals(UserManualWnd.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void manualShowsTheEnglishTextForEnglishAndTheChineseOtherwise() {
		// The UK locale gives the English manual; Chinese, below, gives the Chinese one.
		Locale.setDefault(Locale.UK);
		TextView text = Robolectric.buildActivity(UserManualWnd.class).setup().get().findViewById(R.id.tvum);
		assertTrue(text.getText().toString().startsWith("Lord Beauty - user manual\n"));
		Locale.setDefault(Locale.CHINA);
		text = Robolectric.buildActivity(UserManualWnd.class).setup().get().findViewById(R.id.tvum);
		assertTrue(text.getText().toString().startsWith("用户手册\n"));
	}
}
