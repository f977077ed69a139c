/*
 * Edits a time received in the "time" extra as "HH:MM" on a wheel picker and returns the chosen
 * time in the same format. Confirm sets RESULT_OK with the new value; Cancel only closes, leaving
 * the default canceled result. Both paths close through onBackPressed to apply the slide-out
 * animation.
 */
package br.com.telnetia.carrorama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.WheelTimePicker;

public class TimePickerActivity extends CarroramaActivity {

	private WheelTimePicker wtp;
	private Button btConfirmar;
	private Button btCancelar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_picker);

		String time = getIntent().getStringExtra("time");

		wtp = (WheelTimePicker) findViewById(R.id.timepicker);
		// Characters 0–1 give the hour and 3–4 the minute, so "07:45" sets 7 and 45; the extra
		// must be present and in that shape, or parsing fails.
		wtp.setHour(Integer.parseInt(time.substring(0, 2)));
		wtp.setMinute(Integer.parseInt(time.substring(3, 5)));
		wtp.setVisibleItems(7);

		btConfirmar = (Button) findViewById(R.id.btConfirmarTelaHodometro);
		btCancelar = (Button) findViewById(R.id.btCancelarHodometro);

		TypefacesManager.setFont(this, btCancelar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btConfirmar, "HelveticaNeueLt.ttf");
		
		btCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btConfirmar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent returnIntent = new Intent();
				String hour;
				String minute;
				
				// Single digits get a leading zero, so hour 7 and minute 5 become "07:05".
				if(wtp.getHour() < 10){
					hour = "0"+wtp.getHour();
				}else hour = ""+wtp.getHour();
				
				if(wtp.getMinute() < 10){
					minute = "0"+wtp.getMinute();
				}else minute = wtp.getMinute()+"";
				
				returnIntent.putExtra("time",hour+":"+minute);
				// The result is set before onBackPressed finishes the activity, so the caller
				// receives it.
				setResult(RESULT_OK, returnIntent);
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}

}
