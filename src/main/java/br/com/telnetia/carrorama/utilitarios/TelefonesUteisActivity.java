/*
 * Shows the list of useful phone numbers read from the database. The list is built in onStart only
 * while it has no adapter. It is rebuilt in onActivityResult when an edit returns RESULT_OK under
 * request code ACTIVITY_EDITAR_TELEFONES_UTEIS. activeIndexList remembers the last tapped row, so
 * a rebuilt list scrolls back to it.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.TelefonesUteisAdapter;
import br.com.telnetia.carrorama.interno.model.TelefoneUtil;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class TelefonesUteisActivity extends CarroramaActivity {

	/**
	 * Request code that onActivityResult matches to decide whether to reload the list.
	 */
	public static final int ACTIVITY_EDITAR_TELEFONES_UTEIS = 10000;
	
	TelefoneUtil tu;
	
	private ImageView btHelper;
	AlphaAnimation buttonClick;
	
	private  ImageView btBack;
	/**
	 * Position of the last tapped row, reset to 0 on creation; loadList scrolls to it on every
	 * rebuild.
	 */
	private int activeIndexList;

	TextView titulo, subTitulo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeIndexList=0;
		setContentView(R.layout.activity_utilitarios_telefones_uteis);
		this.btHelper=(ImageView)findViewById(R.id.btHelper);
		this.btHelper.setImageResource(R.drawable.header_help_importante);
		this.btBack=(ImageView)findViewById(R.id.btBack);

		this.btHelper.setOnClickListener(new OnOneClickListener(){

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(TelefonesUteisActivity.this, AjudaActivity.class);
				startActivityForResult(i,0);	
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			
		});
		
		this.btBack.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View v) {
				onBackPressed();
				
			}
		});
		
		if(Build.VERSION.SDK_INT >= 11) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			ViewTools.preventsDoubleClick(view.getChildAt(0));
		}
		
		
		titulo = (TextView) findViewById(R.id.labelTituloTelefonesUteis);
		subTitulo = (TextView) findViewById(R.id.labelSubTituloTelefonesUteis);
		
		TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
	}
		
	@Override
	protected void onStart() {
		super.onStart();
		ListView list = (ListView) findViewById(R.id.lvTelefones);
		// Only the first onStart builds the list; later restarts keep the current adapter, and
		// fresh data after an edit arrives through onActivityResult instead.
		if(list.getAdapter() == null)
			loadList();
		
		EasyTracker.getInstance().activityStart(this); 
		
	}

	@Override
	protected void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//Atualiza a lista de telefones
		if(requestCode == ACTIVITY_EDITAR_TELEFONES_UTEIS && resultCode == RESULT_OK)
			loadList();
	}
	
	private void loadList(){
		
		//pegando todos os telefones
		List<TelefoneUtil> tuList = AppD.getInstance().telefonesUteis.consultarTodosTelefonesUteis();
		
		// Each reload creates a new adapter from a fresh query of all records, replacing the
		// previous adapter.
		TelefonesUteisAdapter adapter = new TelefonesUteisAdapter(this, tuList);
		final ListView list = (ListView) findViewById(R.id.lvTelefones);
		
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// In single-choice mode the last row is marked checked, while the scroll position is taken
		// from activeIndexList.
		list.setItemChecked(adapter.getCount()-1, true);
		list.setVerticalFadingEdgeEnabled(false);
		list.setFadingEdgeLength(0);
		registerForContextMenu(list);
		list.setSelection(activeIndexList);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position is stored before the adapter adjusts the row, so a later
				// reload scrolls back to it.
				activeIndexList = position;
				TelefonesUteisAdapter tua = (TelefonesUteisAdapter) parent.getAdapter();
				tua.adjustItemView(view, parent, position);
				
			}});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
}
