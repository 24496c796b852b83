/*
 * Main menu activity. onCreate wires the three image buttons to listeners that open the card game
 * (continue or restart) or the manual, and starts StartupTask on its own thread to prepare the
 * database and config. It then adds a banner ad to the main layout and shows the EULA dialog if it
 * has not been accepted.
 */
package com.privelor.ideago;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.privelor.lordbeauty.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import app.eula.Eula;

public class UserMain extends Activity {
    private ImageButton gameButton;
    private ImageButton restartButton;
    private ImageButton manualButton;
    private AdView adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.main);
        // These ids must exist in R.layout.main, or the casts and setOnClickListener calls fail.
        gameButton = (ImageButton) findViewById(R.id.bt101);
        restartButton = (ImageButton) findViewById(R.id.bt102);
        manualButton = (ImageButton) findViewById(R.id.bt103);
        gameButton.setOnClickListener(new OpenPokerListener(this));
        restartButton.setOnClickListener(new OpenPokerRestartListener(this));
        manualButton.setOnClickListener(new OpenManualListener(this));
        (new Thread(new StartupTask(this))).start();
        // The ad is created in code and added to mainLayout, so that layout must be a
        // RelativeLayout.
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
        mainLayout.addView(adView);
        adView.loadAd(new AdRequest());
        // The returned flag is ignored; the menu is built either way and the dialog, when needed,
        // shows over it.
        Eula.showEulaIfNeeded(this);
    }

    @Override
    public void onDestroy() {
        // Releases the ad view before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
