/*
 * Robolectric tests of the game activity, driven by a real picture service bound the way Android
 * binds it. Before each test the database is copied and the service's binder registered, so the
 * game's bindService receives it; open() then starts the game with "10" to continue or "5" to
 * restart, as the start screen's buttons do. The tests cover loading of saved scores, the picture
 * queries and reconnection, a hand played by ticks and a tap, the back-key confirmation, and
 * saving and unbinding on exit. The static field last tracks the latest game so its timer can be
 * stopped after each test.
 */
package com.privelor.ideapoker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privelor.database.DatabaseHelper;
import com.privelor.toeflwords.service.MainService;
import com.privelor.toeflwords.service.ServiceStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserManualW22Test {
	private final Application app = RuntimeEnvironment.getApplication();
	private IBinder binder;
	private SharedPreferences prefs;
	private static UserManualW22 last;

	/** The host's part: first-run setup's copy of the database, and the service bound as Android binds it. */
	@Before
	public void bindService() throws Exception {
		new DatabaseHelper(app).copyDatabaseIfMissing();
		// onBind is called directly because the test stands in for the system; null is enough
		// since the intent is not read.
		binder = Robolectric.buildService(MainService.class).create().get().onBind(null);
		// Makes any bindService for this component connect to the binder above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), binder);
		prefs = app.getSharedPreferences("leeego_cfg", 0);
	}

	/** Opens the game as the start screen's buttons do, connected to the service. */
	private static ActivityController<UserManualW22> open(String data) {
		final ActivityController<UserManualW22> controller =
				Robolectric.buildActivity(UserManualW22.class, new Intent(Intent.ACTION_VIEW, Uri.parse(data))).setup();
		// Idling delivers the queued service connection before the test inspects the game.
		idle();
		last = controller.get();
		return controller;
	}

	/** A game left open would tick on into the next test. */
	@After
	public void stopTimer() {
		// The game's own timer keeps ticking after a test, so it is cancelled here.
		if (last.timer != null) {
			last.timer.cancel();
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tick(UserManualW22 game) {
		// One tick driven by hand; the idle runs the work the tick queued.
		new RefreshTask(game).run();
		idle();
	}

	@Test
	public void continueResumesASavedGameElseStartsNewAndRestartZeroesTheScores() {
		ActivityController<UserManualW22> controller = open("10");
		// "10" with no saved game in the preferences starts a new game, state 100.
		assertEquals(100, controller.get().playView.gameState);
		controller.destroy();

		// A saved pokerid of 2012 marks a game to continue, so "10" then gives state 150 with the
		// four saved scores.
		prefs.edit().putInt("pokerid", 2012).putInt("scoreLeft", 1).putInt("scoreMiddle", 2)
				.putInt("scoreRight", 3).putInt("scoreTotal", 4).commit();
		controller = open("10");
		PokerPlayView view = controller.get().playView;
		assertEquals(150, view.gameState);
		assertArrayEquals(new int[] {1, 2, 3, 4}, new int[] {view.scoreLeft, view.scoreMiddle, view.scoreRight, view.scoreTotal});
		controller.destroy();

		// "5" restarts: state 100 and all four scores at 0, even with a saved game present.
		view = open("5").get().playView;
		assertEquals(100, view.gameState);
		assertArrayEquals(new int[] {0, 0, 0, 0}, new int[] {view.scoreLeft, view.scoreMiddle, view.scoreRight, view.scoreTotal});
	}

	@Test
	public void gameConnectsToThePictureServiceAndItsTimerDeals() throws Exception {
		final UserManualW22 game = open("10").get();
		assertEquals(66, game.gameSlot);
		assertEquals(3, game.idRange);
		assertEquals(43660001, game.baseId);
		// Waits up to 100 times 50 ms for the game's timer to deal, which sets state 200.
		for (int i = 0; i < 100 && game.playView.gameState != 200; i++) {
			Thread.sleep(50);
			idle();
		}
		// A deal gives the player 25 cards.
		assertEquals(25, game.playView.api.ReadCardLength(0));

		final byte[] picture = game.loadPictureStream(4).readAllBytes();
		// A total score of 4 must load the picture stored under id 43660002 in slot 66, byte for
		// byte.
		assertArrayEquals(ServiceStub.asInterface(binder).getPictureData(66, 43660002), picture);
		assertEquals(160, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
		final String logs = ShadowLog.getLogsForTag("UserManualW22").toString();
		// These log lines show that each of the three callback kinds reached the game.
		assertTrue(logs.contains("after call showResultName"));
		assertTrue(logs.contains("after call showResultDetailed"));
		assertTrue(logs.contains("after call quertyAPictureSvr"));

		// The service goes away and the system connects a new one.
		final ServiceConnection conn = shadowOf(app).getBoundServiceConnections().get(0);
		final ComponentName name = new ComponentName(app, MainService.class);
		conn.onServiceDisconnected(name);
		conn.onServiceConnected(name, Robolectric.buildService(MainService.class).create().get().onBind(null));
		assertArrayEquals(picture, game.loadPictureStream(4).readAllBytes());
	}

	@Test
	public void ticksDealThePlayerTapsACardAndTheTrickScoresForItsTaker() {
		final ActivityController<UserManualW22> controller = open("5");
		final UserManualW22 game = controller.get();
		// The timer is stopped so that each tick comes only from this test.
		game.timer.cancel();
		final PokerPlayView view = game.playView;
		final jPokerAPI api = view.api;
		tick(game);
		assertEquals(25, api.ReadCardLength(0));
		// Grade 0 means it is the player's turn, the only time a tap plays a card.
		assertEquals(0, api.GetGrade());

		final int cw = view.getWidth() / 13;
		// x = cw/2 and y one pixel below the top of the two card rows hit column 0 of row 0, so
		// index 0, the first card.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cw / 2, view.getHeight() - cw * 3 / 2 * 2 + 1, 0));
		assertEquals(24, api.ReadCardLength(0));
		assertEquals(1, api.ReadOutCardLength(0));

		// A tick while paused must not let seat 1 play: it keeps 25 cards.
		controller.pause();
		tick(game);
		assertEquals(25, api.ReadCardLength(1));
		controller.resume();
		// After resume each tick lets the next computer seat play one card, 25 down to 24.
		for (int seat = 1; seat < 4; seat++) {
			tick(game);
			assertEquals(24, api.ReadCardLength(seat));
		}
		final int[] scores = {view.scoreTotal, view.scoreLeft, view.scoreMiddle, view.scoreRight};
		// The full trick scores exactly one point, and the seat whose turn GetGrade now reports is
		// the one that scored it.
		assertEquals(1, scores[0] + scores[1] + scores[2] + scores[3]);
		assertEquals(1, scores[api.GetGrade()]);
	}

	@Test
	public void backAsksToConfirmAndOnlyYesCloses() {
		final UserManualW22 game = open("5").get();
		// The back key is consumed and raises a confirmation dialog instead of closing.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative answer keeps the game open; the positive one below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(game.isFinishing());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingSavesTheScoresAndLetsGoOfTheService() throws Exception {
		final ActivityController<UserManualW22> controller = open("5");
		final PokerPlayView view = controller.get().playView;
		view.scoreLeft = 1;
		view.scoreMiddle = 2;
		view.scoreRight = 3;
		view.scoreTotal = 4;
		// Leaving stores the four scores and pokerid 2012 as a game to continue, and unbinds the
		// service once.
		controller.pause().stop().destroy();
		assertArrayEquals(new int[] {1, 2, 3, 4, 2012}, new int[] {prefs.getInt("scoreLeft", 0), prefs.getInt("scoreMiddle", 0),
				prefs.getInt("scoreRight", 0), prefs.getInt("scoreTotal", 0), prefs.getInt("pokerid", 0)});
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

		final int logged = ShadowLog.getLogsForTag("UserManualW22").size();
		// A query after the game has gone must add no log line under its tag, so its callback no
		// longer answers.
		ServiceStub.asInterface(binder).getPictureName(66, 43660000);
		assertEquals(logged, ShadowLog.getLogsForTag("UserManualW22").size());
	}
}
