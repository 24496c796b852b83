package com.privelor.ideapoker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.privelor.toeflwords.service.ServiceStub;

final class GameServiceConnection implements ServiceConnection {
	final UserManualW22 game;
	
	GameServiceConnection(UserManualW22 game) {
		this.game = game;
	}
	
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    	Log.d("UserManualW22", "onServiceConnected");
    	// The first connection comes in the 3000 state and moves to 4000 below. A reconnect, after
    	// the service went away, takes the new binder, registers and resets again, but does not
    	// reschedule the task, which would throw IllegalStateException.
    	if (game.serviceState >= 3000) {
    		game.svr = ServiceStub.asInterface(service);
        	try {
        		game.svr.registerCallback(game.svrCallback);
				game.svr.resetDatabase(1);
				// The reply packs two fields: rs / 10000 is the slot and rs % 10000 the id range,
				// e.g. 120007 gives slot 12, range 7.
				int rs = Integer.parseInt(game.svr.getPictureName(game.gameSlot, 43660000));
				game.gameSlot = rs / 10000;
				// Must come after gameSlot is updated, because it queries the new slot.
				game.baseId = game.svr.getNextPictureId(game.gameSlot, 43660000);
				game.idRange = rs % 10000;
			} catch (RemoteException e) {
				Log.e("UserManualW22", "", e);
			}
	    	// Reached even when a remote call failed, leaving the defaults in place.
			// First redraw after 1 s, then every 1.5 s.
	    	if (game.serviceState == 3000)
				game.timer.schedule(game.refreshTask, 1000, 1500);
	    	game.serviceState = 4000;
    	}
    }
 
    @Override
    public final void onServiceDisconnected(ComponentName name) {
    	Log.d("UserManualW22", "onServiceDisconnected");
    	// Until the service connects again, loadPictureStream calls need svr and will find it null.
    	game.svr = null;
    }
}
