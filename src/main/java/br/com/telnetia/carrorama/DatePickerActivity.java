/*
 * Lets the user pick a date on a wheel picker and returns it to the caller as a "data" extra in
 * dd/MM/yyyy form. The incoming "data" extra, in the same form, sets where the wheels start. When
 * that extra is missing or cannot be parsed, the wheels start at today. Confirm sets the result
 * and closes. Cancel closes without a result, so the caller gets RESULT_CANCELED.
 */
package br.com.telnetia.carrorama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.WheelDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerActivity extends CarroramaActivity{

	private Button btConfirmar;
	private Button btCancelar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_date_picker);
		
		String date = getIntent().getStringExtra("data");
		
		Calendar c = Calendar.getInstance();
		
		if(date != null){
			SimpleDateFormat sdf  = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
			try {
				Date d = sdf.parse(date);
				c.setTime(d);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		
		final WheelDatePicker wdp = (WheelDatePicker) findViewById(R.id.datepicker);
		wdp.setLocale(new Locale("pt", "BR"));
		wdp.setVisibleItems(7);
		
		wdp.setDay(c.get(Calendar.DAY_OF_MONTH));
		// Calendar months count from zero and the wheel counts from one: March is 2 in Calendar
		// and 3 on the wheel.
		wdp.setMonth(c.get(Calendar.MONTH) + 1);
		wdp.setYear(c.get(Calendar.YEAR));
		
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
				// Only the date part of this calendar reaches the formatted string, so the time of
				// day it starts with does not matter.
				Calendar c = Calendar.getInstance();
				c.set(Calendar.DAY_OF_MONTH, wdp.getDay());
				// This undoes the one-based wheel month: 12 (December) becomes Calendar's 11.
				c.set(Calendar.MONTH, wdp.getMonth() - 1);
				c.set(Calendar.YEAR, wdp.getYear());
				
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
				String date = sdf.format(c.getTime());
				Intent returnIntent = new Intent();
				returnIntent.putExtra("data",date);
				setResult(Activity.RESULT_OK,returnIntent);
				onBackPressed();
			}
		});
	}




	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Zero means the screen underneath gets no entering animation while this one slides out to
		// the bottom.
		overridePendingTransition(0, R.anim.slide_out_bottom);
	}
	
}
