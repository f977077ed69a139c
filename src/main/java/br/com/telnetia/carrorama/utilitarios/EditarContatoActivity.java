/*
 * Lets the user edit one saved useful-phone record. onCreate loads the record by the idContato
 * extra and fills three fields, and a shared watcher marks isChanged on any later typing. Saving
 * copies the fields back into the record and shows a blocking progress dialog. A worker thread
 * then writes to the database, reports success, sets RESULT_OK and leaves through onBackPressed.
 * onBackPressed reads isChanged and jaFoiSalvo to decide whether to leave at once or ask about
 * unsaved changes first.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.TelefoneUtil;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

public class EditarContatoActivity extends CarroramaActivity {
	
	/**
	 * Fallback descriptions chosen by retornaDescricaoPadraoParaId when an editable record is
	 * saved with an empty description.
	 */
	public static final String PERSONALIZADO_1 = "Personalizado 1";
	public static final String PERSONALIZADO_2 = "Personalizado 2";
	public static final String PERSONALIZADO_3 = "Personalizado 3";
	
	
	TelefoneUtil tuEdit;
	
	EditText etDescricao, etNome, etTelefone;

	private ImageView btHelper;
	AlphaAnimation buttonClick;
	
	private  ImageView btBack;

	TextView labelTitulo, labelSubTitulo, labelDescicao, labelNome, labelTelefone;
	RelativeLayout lDescricao;
	
	/**
	 * isChanged turns true on the first keystroke in any field, and jaFoiSalvo turns true once a
	 * save starts; together they pick the branch taken in onBackPressed.
	 */
	private boolean isChanged;
	private boolean jaFoiSalvo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_utilitarios_editar_contato);
		
		this.btHelper=(ImageView)findViewById(R.id.btHelper);
		this.btHelper.setVisibility(View.INVISIBLE);
		this.btBack=(ImageView)findViewById(R.id.btBack);
		this.btBack.setOnClickListener(new OnOneClickListener(){
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});
		this.isChanged = false;
		this.jaFoiSalvo = false;
		
		if(Build.VERSION.SDK_INT >= 11) {
			ViewGroup view = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			ViewTools.preventsDoubleClick(view.getChildAt(0));
		}

		Button btSalvar = (Button) findViewById(R.id.btSalvarEditarContato);
		
		lDescricao =  (RelativeLayout) findViewById(R.id.layoutDescricaoEditarContato);

		etDescricao = (EditText) findViewById(R.id.etDescricaoEditarContato);
		etNome =  (EditText) findViewById(R.id.etNomeEditarContato);
		etTelefone =  (EditText) findViewById(R.id.etTelefoneEditarContato);
		
		labelDescicao = (TextView) findViewById(R.id.labelDescricaoEditarContato);
		labelNome = (TextView) findViewById(R.id.labelNomeEditarContao);
		labelTelefone = (TextView) findViewById(R.id.labelTelefoneEditarContato);
		labelTitulo = (TextView) findViewById(R.id.labelTituloeditarContato);
		labelSubTitulo = (TextView) findViewById(R.id.labelSubTituloEditarContato);
		
		TypefacesManager.setFont(this, labelTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");


		TypefacesManager.setFont(this, etDescricao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etNome, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etTelefone, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelDescicao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelNome, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelTelefone, "HelveticaMed.ttf");
		
		// A missing extra gives -1, which is passed unchanged to the lookup.
		int id = getIntent().getIntExtra("idContato", -1);

		tuEdit = AppD.getInstance().telefonesUteis.consultarTelefonesUteisById(id);
		
		// One watcher is shared by all three fields, so an edit in any of them marks the screen as
		// changed.
		TextWatcher tw = new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isChanged = true;
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		};
		
		// Only editable records let the description be changed; name and phone stay enabled for
		// every record.
		etDescricao.setEnabled(tuEdit.getBl_editavel());
		
		etDescricao.setText(tuEdit.getTp_servico().trim());
		// The text is set before the watcher is attached, so filling the fields here does not
		// count as a user change.
		etDescricao.addTextChangedListener(tw);

		etNome.setText(tuEdit.getNm_contato().trim());
		etNome.addTextChangedListener(tw);

		etTelefone.setText(tuEdit.getTel_contato().trim());
		etTelefone.addTextChangedListener(tw);

		if(tuEdit.getBl_editavel())
			lDescricao.setBackgroundResource(R.drawable.componente_borda_arredondada);
		else
			lDescricao.setBackgroundResource(R.drawable.componente_borda_arredondada_fundotransparente);
		
		btSalvar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onbtSalvarClicked();
				
			}
		});

		
	}

	@Override
	public void onBackPressed() {
		
		// There are three cases: a save already started leaves at once; unsaved edits ask first;
		// no edits leaves at once.
		if(!jaFoiSalvo){
			if(isChanged){
				// Choosing to save runs the normal save. That save ends by calling onBackPressed
				// again with jaFoiSalvo already set, so the dialog does not reappear.
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onbtSalvarClicked();
					}
				};
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The qualified super call skips this override; a plain onBackPressed here
						// would reopen the dialog.
						EditarContatoActivity.super.onBackPressed();
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				}; 
				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			}else{
				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

			}
		}else{
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	
	private void onbtSalvarClicked() {

		// Only an exactly empty description is replaced by the default for the record id, so id 20
		// saved blank becomes "Personalizado 2", while a field holding only spaces is stored as
		// typed. Non-editable records keep their stored description.
		if(tuEdit.getBl_editavel())
			tuEdit.setTp_servico(
					etDescricao.getText().toString().equals("") ?
					retornaDescricaoPadraoParaId(tuEdit.getId_contato()) :
					etDescricao.getText().toString()
			);
		
		tuEdit.setNm_contato(etNome.getText().toString());
		tuEdit.setTel_contato(etTelefone.getText().toString());

		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);

		pd.show();
		// The custom layout is applied after show(), and every view looked up below belongs to
		// that layout.
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		// Blurring the screen can run out of memory; in that case the dialog gets a translucent
		// black background instead of the blurred image.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (java.lang.OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
		pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Not cancelable, so the dialog cannot be dismissed while the worker is still writing.
		pd.setCancelable(false);

		// Set before the worker starts, so the back press issued at the end of the save skips the
		// unsaved-changes question.
		jaFoiSalvo = true;

		// The database write runs off the UI thread, and each view change is posted back through
		// runOnUiThread.
		Thread mThread = new Thread() {
			public void run() {
				EditarContatoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Salvando...");

					}
				});

				//Atualiza o banco
				AppD.getInstance().telefonesUteis.atualizarTelefonesUteis(tuEdit);				

				//Finaliza o progress
				EditarContatoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						tv.setText("Telefone salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});



				// Keeps the success message on screen for the TempoMensagem.Lento interval before
				// the dialog closes.
				TempoMensagem.sleep(TempoMensagem.Lento);
				pd.dismiss();

				//Retorna para a tela anterior

				EditarContatoActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// RESULT_OK is the value TelefonesUteisActivity checks before reloading
						// its list.
						EditarContatoActivity.this.setResult(RESULT_OK);
						onBackPressed();
						
					}
				});
			}

		};
		mThread.start();
	}
	
	/**
	 * Esse método vai servir para adicionar a descrição padrão ade acordo com o id
	 * por padrão quando não for informado nada deve ter uma descrição
	 * @param id o id o registro
	 * @return a descrição para o registro
	 */
	private String retornaDescricaoPadraoParaId(int id){
		// 19 maps to PERSONALIZADO_1 and 20 to PERSONALIZADO_2; any other id, including -1, maps
		// to PERSONALIZADO_3.
		return id == 19 ? PERSONALIZADO_1 : id == 20 ? PERSONALIZADO_2 : PERSONALIZADO_3;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking is started here and stopped in onStop, matching the visible lifetime
		// of the screen.
		EasyTracker.getInstance().activityStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		
	}
	
}
