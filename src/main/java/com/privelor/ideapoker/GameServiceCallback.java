/*
 * Callback object that the game registers with the picture service on connect and unregisters in
 * onDestroy. Its three results are only logged and change no game state.
 */
package com.privelor.ideapoker;

import android.util.Log;

import com.privelor.toeflwords.service.ServiceCallback;

final class GameServiceCallback extends ServiceCallback {
	final UserManualW22 game;
	
	GameServiceCallback(UserManualW22 game) {
		super();
		this.game = game;
	}
	
	@Override
	public final void onResultName(final String pictureName) {
		Log.d("UserManualW22", " result : after call showResultName");
	}

	@Override
	public final void onResultDetailed(final String detailedResult) {
		Log.d("UserManualW22", " result : after call showResultDetailed");
	}
	
	@Override
	public final void onPictureQueried(final byte[] buffer) {
		Log.d("UserManualW22", " result : after call quertyAPictureSvr");
	}
}
