/*
 * Shows a splash layout and, three seconds after each onStart, opens InicializacaoActivity with a
 * fade, but only if the screen is still in the foreground. inExecution is set in onStart and
 * onResume and cleared in onPause, onStop and onDestroy, so a timer that finishes after the user
 * leaves launches nothing.
 */
package br.com.telnetia.carrorama;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class LauncherActivity extends CarroramaActivity {
	
	boolean inExecution;
	
	@TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_launcher);
 
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		inExecution = true;
		
		// Runs for 3000 ms; the 1000 ms ticks do nothing and only onFinish matters.
		new CountDownTimer(3000,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {}
			
			@Override
			public void onFinish() {
				if(inExecution){
					Intent intent = new Intent(getApplicationContext(), InicializacaoActivity.class);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		}.start();
	}
	
	@Override
	protected void onResume(){
		inExecution = true;
		super.onResume();
	}
	
	@Override
	protected void onPause(){
		inExecution = false;
		super.onPause();
	}
	
	
	@Override
	protected void onStop(){
		inExecution = false;
		super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		inExecution = false;
		super.onDestroy();
	}

	/**
	 * Empty so back cannot leave the splash before the timer fires.
	 */
	@Override
	public void onBackPressed(){}
}
