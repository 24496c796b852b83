/*
 * Bound service that looks up picture rows by slot and id and returns each result both to the
 * caller and to every registered callback. A client gets the one binder from onBind, registers
 * callbacks, opens the database through resetDatabase, then queries. Each query runs through
 * query(), reads one column of the first row, closes the cursor and hands the value on. The
 * callback list and the open database are shared by all clients of that binder.
 */
package com.privelor.toeflwords.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.privelor.database.DatabaseHelper;

import java.util.ArrayList;

/**
 * Picture service: answers from the pictures(slot, id, name, data) table of the database that
 * first-run setup copies, and hands each answer to the registered callbacks.
 */
public class MainService extends Service {
	/**
	 * Every callback here receives every query result, in registration order; registering the same
	 * callback twice makes it receive each result twice.
	 */
	private final ArrayList<ServiceCallback> callbacks = new ArrayList<ServiceCallback>();
	private DatabaseHelper helper;
	private SQLiteDatabase database;

	private final ServiceStub binder = new ServiceStub() {
		@Override
		public void registerCallback(ServiceCallback callback) {
			callbacks.add(callback);
		}

		@Override
		public void unregisterCallback(ServiceCallback callback) {
			callbacks.remove(callback);
		}

		/** Opens the database afresh; the other queries need it opened. */
		@Override
		public void resetDatabase(int mode) {
			// Closing first drops any earlier connection, so repeated resets do not stack open
			// handles; the mode argument plays no part.
			helper.close();
			database = helper.getReadableDatabase();
		}

		@Override
		public String getPictureName(int slot, int id) {
			final Cursor cursor = query("SELECT name FROM pictures WHERE slot = ? AND id = ?", slot, id);
			final String name = cursor.getString(0);
			cursor.close();
			// Each result is sent to the callbacks before it is returned, so a callback sees it
			// even when the caller drops the return value.
			for (ServiceCallback callback : callbacks) {
				callback.onResultName(name);
			}
			return name;
		}

		@Override
		public int getNextPictureId(int slot, int id) {
			// MIN(id) over ids above the given one yields the next id in the slot, e.g. ids 1, 2,
			// 5 and id 2 give 5.
			final Cursor cursor = query("SELECT MIN(id) FROM pictures WHERE slot = ? AND id > ?", slot, id);
			final int next = cursor.getInt(0);
			cursor.close();
			for (ServiceCallback callback : callbacks) {
				callback.onResultDetailed(Integer.toString(next));
			}
			return next;
		}

		@Override
		public byte[] getPictureData(int slot, int id) {
			final Cursor cursor = query("SELECT data FROM pictures WHERE slot = ? AND id = ?", slot, id);
			final byte[] data = cursor.getBlob(0);
			cursor.close();
			for (ServiceCallback callback : callbacks) {
				callback.onPictureQueried(data);
			}
			return data;
		}
	};

	/**
	 * Both keys are bound as text arguments, and the cursor is moved to its first row before it is
	 * returned; the caller reads that row and must close the cursor.
	 */
	private Cursor query(String sql, int slot, int id) {
		final Cursor cursor = database.rawQuery(sql, new String[] { Integer.toString(slot), Integer.toString(id) });
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the helper is made here; the database field stays null until resetDatabase opens
		// it.
		helper = new DatabaseHelper(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Closing the helper also closes the database it opened.
		helper.close();
		super.onDestroy();
	}
}
