/*
 * Shows a list of alerts received through the launching intent, under a header with custom fonts.
 * It also has a help button that opens AjudaActivity and a back button that closes the screen.
 * onCreate looks up the views and sets the listeners before calling buildList, which needs lv to
 * be set. Analytics tracking is started in onStart and stopped in onStop.
 */
package br.com.telnetia.carrorama;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.interno.adapter.AlertaAdapter;
import br.com.telnetia.carrorama.interno.model.AlertasModel;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class AlertaActivity extends CarroramaActivity{

	private ListView lv;
	private AlertaAdapter adapter;
	private ImageView btHelper;
	private ImageView btBack;
	private TextView titulo;
	private TextView labelSub1;
	private TextView labelSub2;
	private TextView labelSub3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alerta);
		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		btHelper.setImageResource(R.drawable.header_help_importante);
		
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				
				Intent i2 = new Intent(AlertaActivity.this,AjudaActivity.class);
				startActivityForResult(i2, 0);
				// The fade pair replaces the default animation used when the help screen opens.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}
			
		});
		
		btBack.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				onBackPressed();
				
			}
		});
		
		lv = (ListView) findViewById(R.id.lvAlertas);
		titulo = (TextView) findViewById(R.id.labelCabecalhoAlertas);
		labelSub1 = (TextView) findViewById(R.id.labelAlertas1);
		labelSub2 = (TextView) findViewById(R.id.labelAlertas2);
		labelSub3 = (TextView) findViewById(R.id.labelAlertas3);

		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSub1, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelSub2, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelSub3, "HelveticaNeueLt.ttf");
		
		buildList();
	}
	
	private void buildList() {
		
		// The extra "alertaList" is read as an Object[]. When it is absent, amList stays empty and
		// the adapter gets an empty list instead of null, so the screen shows no rows.
		Object[] alertasList = (Object[]) this.getIntent().getSerializableExtra("alertaList");
		
		List<AlertasModel> amList = new ArrayList<AlertasModel>();
		
		if(alertasList != null)
			ArrayTools.convertToList(alertasList, amList);
		
	
		// The adapter is built only after amList has been handed to ArrayTools.convertToList.
		adapter = new AlertaAdapter(this, amList);
		
		lv.setAdapter(adapter);
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This is set after super.onBackPressed, so as the screen closes it slides out to the
		// right and the previous one slides in from the left.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
}
