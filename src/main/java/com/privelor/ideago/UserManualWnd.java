/*
 * Shows the user manual. The activity reads a raw text resource line by line into a scrolling
 * TextView, picking the English file when the default locale's language is "en" and the Chinese
 * one otherwise. Each line gets a trailing newline, and a read error keeps whatever was read
 * before it.
 */
package com.privelor.ideago;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.privelor.lordbeauty.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class UserManualWnd extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.usermanualwnd);
        TextView manualText = (TextView) findViewById(R.id.tvum);
        // Without this movement method the TextView would not scroll through the long manual text.
        manualText.setMovementMethod(ScrollingMovementMethod.getInstance());
        StringBuilder sb = new StringBuilder();
        String line = null;
        String lang = Locale.getDefault().getLanguage();
        // Any language other than "en", such as "fr", gets the Chinese manual.
        int resId = R.raw.leeego_usermanual_cn;
        if (lang.compareTo("en") == 0) {
        	resId = R.raw.leeego_usermanual_en;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(getResources().openRawResource(resId)));
            while ((line = in.readLine()) != null) sb.append(line).append('\n');
            in.close();
        } catch (IOException ioe) {
        } finally {
            // This close covers the path where readLine threw; closing a BufferedReader that is
            // already closed has no effect.
            try { if (in != null) in.close(); } catch (IOException ioe) {}
        }
        manualText.setText(sb);
        manualText.setOnClickListener(new ManualClickListener(this));
    }
}
