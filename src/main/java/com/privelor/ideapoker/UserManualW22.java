/*
 * Card game activity. onCreate builds the PokerPlayView, restores the four scores from leeego_cfg,
 * picks the start state from the intent data ("10" continue, "5" restart), binds the picture
 * service and sets serviceState to 3000. On connect, GameServiceConnection sets gameSlot, baseId
 * and idRange and schedules refreshTask, which posts to GameHandler for a redraw every 1.5 s
 * unless paused. loadPictureStream maps a picture index into that id range. onDestroy stops the
 * timer, saves the scores with pokerid 2012, unregisters the callback, unbinds and releases the
 * view.
 */
package com.privelor.ideapoker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import com.privelor.lordbeauty.R;
import com.privelor.toeflwords.service.IService;
import com.privelor.toeflwords.service.ServiceCallback;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class UserManualW22 extends Activity {
	PokerPlayView playView;
    /**
     * State of the picture service: 100 initially, 3000 once onCreate has bound the service, 4000
     * after the connection has started the timer.
     */
    int serviceState = 100;
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;
	boolean paused = false;
    /**
     * These defaults hold until the service connects; with idRange 1, every index maps to baseId.
     */
    int baseId = 43660001;
    int idRange = 1;
    int gameSlot = 66;
	/**
	 * A Timer is scheduled once, by the first connection, and is cancelled and dropped in
	 * onDestroy.
	 */
	Timer timer = new Timer();
	Handler handler = new GameHandler(this);													// 接收定时刷新的计时器事件
	TimerTask refreshTask = new RefreshTask(this);
	DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);
	IService svr = null;																		// 服务接口类
	ServiceCallback svrCallback = new GameServiceCallback(this);
	private ServiceConnection conn = new GameServiceConnection(this);

    public final ByteArrayInputStream loadPictureStream(final int index) {
        ByteArrayInputStream inputStream = null;
        try {
            // For example, with baseId 43660001 and idRange 3, index 7 gives 43660001 + 1 =
            // 43660002. A negative index gives a negative remainder, and an idRange of 0 throws
            // ArithmeticException.
            final int id = baseId + index%idRange;
            final byte[] data = svr.getPictureData(gameSlot, id);
            inputStream = new ByteArrayInputStream(data);
        } catch (RemoteException e) {
            Log.e("UserManualW22", "", e);
        }
        return inputStream;
    }
    
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        playView = new PokerPlayView(this);
        setContentView(playView);
        prefs = getSharedPreferences("leeego_cfg", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // An absent key reads as 0; StartupTask zeroes it and onDestroy stores 2012, so it is
        // positive after any finished game session.
        int playID = prefs.getInt("pokerid", 0);
        playView.scoreLeft = prefs.getInt("scoreLeft", 0);
        playView.scoreMiddle = prefs.getInt("scoreMiddle", 0);
        playView.scoreRight = prefs.getInt("scoreRight", 0);
        playView.scoreTotal = prefs.getInt("scoreTotal", 0);
        String dataString = this.getIntent().getDataString();
		// Missing data takes the default branch, which keeps the loaded scores and the view's own
		// gameState. Data that is not a number throws NumberFormatException.
		switch (dataString != null ? Integer.parseInt(dataString) : 0) {
    		case 10:
    			// continue play game
    			if (playID > 0) {
    				playView.gameState = 150;
    			} else {
    				playView.gameState = 100;
    			}
    			break;
    		case 5:
    			// restart game
    			playView.scoreLeft = 0;
    			playView.scoreMiddle = 0;
    			playView.scoreRight = 0;
    			playView.scoreTotal = 0;
    			playView.gameState = 100;
    			break;
    		default:
    			break;
        }
        Intent intent = new Intent(this, com.privelor.toeflwords.service.MainService.class);
        this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // This is set after bindService returns; onServiceConnected runs later on the main thread,
        // sees 3000 the first time and starts the timer.
        serviceState = 3000;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	timer.cancel();
    	timer = null;
    	refreshTask.cancel();
    	refreshTask = null;
    	if (prefsEditor != null) {
        	prefsEditor.putInt("scoreLeft", playView.scoreLeft);
        	prefsEditor.putInt("scoreMiddle", playView.scoreMiddle);
        	prefsEditor.putInt("scoreRight", playView.scoreRight);
        	prefsEditor.putInt("scoreTotal", playView.scoreTotal);
            // This marks a saved game, so the next continue (data "10") starts in state 150.
            prefsEditor.putInt("pokerid", 2012);
        	prefsEditor.commit();
        }
        // svr is null if the service never connected or has disconnected, and then unregistering
        // is skipped.
        if (svr != null) {
            try {
            	svr.unregisterCallback(svrCallback);
            } catch (RemoteException re) {
                Log.e("UserManualW22", "", re);
            }
        }
        this.unbindService(conn);
        playView.releaseResources();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean handled = true;
	    switch (keyCode) {
	     	// Back opens the exit confirmation instead of finishing at once; ExitDialogListener
	     	// finishes only on yes. Returning true consumes the key.
	     	case KeyEvent.KEYCODE_BACK:
	     		Log.i("PokerPlayView", "onKeyDown");
	     		new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.exittitle).setMessage(R.string.exitquestion).setPositiveButton(R.string.exityes, exitListener)
	     		.setNegativeButton(R.string.exitno, exitListener).create().show();         
	     		break;
	     	default:
	     		handled = super.onKeyDown(keyCode, event);
	     		break;
	    }
	    return handled;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The timer keeps firing while paused; GameHandler checks this flag and skips the redraw.
		paused = true;
	} 
	
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
	}
}
