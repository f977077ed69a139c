/*
 * Base fragment activity that sends volume keys to the music stream, activates Facebook app event
 * logging on each resume, and closes on back.
 */
package br.com.telnetia.carrorama;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.facebook.AppEventsLogger;

public class CarroramaFragmentActivity extends FragmentActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		super.onCreate(savedInstanceState);
		
	}
		
	@Override
	protected void onResume() {
		AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		// It finishes directly without calling super, so the fragment back stack is skipped and
		// back always closes the activity.
		this.finish();
	}
	
}
