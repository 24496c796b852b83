/*
 * Runs on a background thread at startup. When the config version stored in the leeego_cfg
 * preferences is below 6, it copies the bundled database into place if missing, then stores
 * version 6 and zeroes the counters, styles and poker id. Once the version is stored, later runs
 * skip all of this.
 */
package com.privelor.ideago;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.privelor.database.DatabaseHelper;

import java.io.IOException;

final class StartupTask implements Runnable {
	final UserMain main;
	
	StartupTask(UserMain main) {
		this.main = main;
	}
	
    @Override
    public final void run() {
    	final String LOG_COPY_TAG	= "copy db files";
    	final String LOG_ERROR_TAG = "setring";
    	final String CONFIG_FILENAME = "leeego_cfg";
    	final String CONFIG_VERSION = "sgfFileInsted";
    	final String CONFIG_COUNT = "nOrder";
    	final String CONFIG_STYLE = "nStyleNow";
    	final String CONFIG_STYLE_0 = "nEachStyle0";
    	final String CONFIG_STYLE_2 = "nEachStyle2";
    	// Keys live in the leeego_cfg file that UserManualW22 also reads; pokerid must match the
    	// key it uses.
    	final String CONFIG_POKER_ID = "pokerid";

    	// Raising this number makes every install whose stored value is below it run the branch
    	// below once more, zeroing the counters and poker id again.
    	final int CONFIG_VERSION_NO = 6;
         
   	    SharedPreferences prefs = main.getSharedPreferences(CONFIG_FILENAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        
    	// An absent key reads as 0, so a fresh install always takes the branch; once 6 is stored
    	// it no longer does.
    	int installedVersion = prefs.getInt(CONFIG_VERSION, 0);
    	if (installedVersion < CONFIG_VERSION_NO) {
            DatabaseHelper myDbHelper = null;
            try {
            	// The constructor records the database folder that copyDatabaseIfMissing checks
            	// and writes into.
            	myDbHelper = new DatabaseHelper(main);
            	myDbHelper.copyDatabaseIfMissing();
            	Log.i(LOG_COPY_TAG, "success");
    		} catch (IOException ioe) {
    			Log.i(LOG_ERROR_TAG, ioe.getMessage());
    		}
        	// Stored even after a logged IOException, so that case is not retried.
        	prefsEditor.putInt(CONFIG_VERSION, CONFIG_VERSION_NO);
        	prefsEditor.putInt(CONFIG_COUNT, 0);
        	prefsEditor.putInt(CONFIG_STYLE, 0);
        	prefsEditor.putInt(CONFIG_STYLE_0, 0);
        	prefsEditor.putInt(CONFIG_STYLE_2, 0);
        	// With pokerid at 0, the game's continue button starts a new game in state 100 until
        	// UserManualW22.onDestroy stores 2012.
        	prefsEditor.putInt(CONFIG_POKER_ID, 0);
        	// commit writes synchronously, which here blocks only this background thread.
        	prefsEditor.commit();
    	}
    }
}
