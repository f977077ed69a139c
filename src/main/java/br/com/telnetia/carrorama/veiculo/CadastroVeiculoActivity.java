/*
 * Vehicle registration screen: the user switches between car and motorcycle, picks brand, model
 * and fuels in child screens started for a result, then saves. Each vehicle type keeps its own
 * CadastroVeiculo in memory, and especie picks which one the pickers read and onActivityResult
 * fills before the labels are refreshed. Saving reads the form through CadastroVeiculoHelper and
 * validates it. It then creates the vehicle and its tires on a worker thread, shows success, and
 * leaves through onBackPressed. The static btnAtivo flag blocks a second picker launch until
 * onResume clears it, while isBackPressed and jaFoiSalvo decide whether back asks to save.
 */
package br.com.telnetia.carrorama.veiculo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.CadastroVeiculoHelper;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.veiculo.activity.AdicionarCombustiveisActivity;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public class CadastroVeiculoActivity extends CarroramaActivity {

  	/**
  	 * Set true when a picker screen is launched and checked before launching another, so quick
  	 * repeated taps open only one; cleared in onResume. Being static, it is shared by every
  	 * instance of this class.
  	 */
  	private static boolean btnAtivo; 
  	
  	// Botoes 
  	private ImageView btBack;
  	private ImageView btHelper;
  	private Button btSalvarDados;
  	
  	// Labels e Textviews
  	private TextView labelCarro;
  	private TextView labelMoto;
  	private TextView tvMarca;
  	private TextView labelCombustivel;
  	private TextView tvCombustivel;
  	private TextView tvTitulo;
  	private TextView labelApelido;
  	private TextView labelMarca;
  	private TextView labelModelo;
  	private TextView tvSubTitulo;
  	private TextView tvModelo;
  	
    // Layout
  	private RelativeLayout lCombustiveis;
  	private LinearLayout lMotocicleta;
  	private LinearLayout lAutomovel;
  	
  	// Imagens
  	private ImageView imgCarro;
  	private ImageView imgMoto;
  	
  	
  	/**
  	 * True means back runs the unsaved-changes check. The save button sets it false so the
  	 * onBackPressed at the end of a save just finishes; a failed validation sets it back to true.
  	 */
  	private boolean isBackPressed;
  	/**
  	 * Set as soon as validation passes in salvarDados; after that, back with a non-blank form
  	 * finishes without the save prompt.
  	 */
  	private boolean jaFoiSalvo;
  
  	// Classes
  	public CadastroVeiculo automovel;
  	public CadastroVeiculo motocicleta;
  	/**
  	 * 1 for car, 2 for motorcycle; selects which record the pickers read and the results write,
  	 * and is sent to the brand and model pickers as "especie".
  	 */
  	public int especie; 
  	/**
  	 * Selected fuels, each cast to Combustivel when shown; sent to and received back from the fuel
  	 * picker as the "combustiveisSelecionados" extra.
  	 */
  	public Object[] arrayCombustiveis;
  	
  	 @Override
  	 protected void onCreate(Bundle savedInstanceState) {
  	   
  		  // The screen starts on the car segment, matching the backgrounds set at the end of
  		  // onCreate.
  		  especie = 1;
  		  isBackPressed = true;
  		  
  		  super.onCreate(savedInstanceState);
      
  		  setContentView(R.layout.activity_veiculo_cadastro_veiculo);
      
  		  btHelper = (ImageView) findViewById(R.id.btHelper);
  		  btBack = (ImageView) findViewById(R.id.btBack);
      
  		  btBack.setOnClickListener(new OnOneClickListener(){        
  			  public void onClickOne(View v) { onBackPressed(); }});
      
  		  btHelper.setOnClickListener(new OnOneClickListener(){
  			  public void onClickOne(View v) {
            
  				  Intent i = new Intent(CadastroVeiculoActivity.this,AjudaActivity.class);
  				  startActivityForResult(i, 0);
  				  overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      
  			  }});
        
  		  // Must run before the calls below, which use the views and layouts it looks up.
  		  ajustesDeView();

        // From Honeycomb on, the root content view is passed to ViewTools.preventsDoubleClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
          View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
          ViewTools.preventsDoubleClick(v);
        }
    
  		  // Fresh records have brand and model id 0, which updateMarcaModeloView treats as
  		  // "nothing chosen" and shows as grey placeholders.
  		  automovel = new CadastroVeiculo();
  		  motocicleta = new CadastroVeiculo();
  		  // An empty array leaves all four fuel icons hidden.
  		  arrayCombustiveis = new Object [0];
  		  
  		  updateMarcaModeloView(this.automovel);
  		  atualizaCombustiveis(this.arrayCombustiveis);
  	 		
  		  Constantes.setImagesSegmentControl(this);
  		  
  		  lAutomovel.setBackgroundResource(Constantes.fundoCinzaEscuroEsquerdo);
  		  lMotocicleta.setBackgroundResource(Constantes.fundoCinzaClaroDireito);
  	  }

   
  	/**
  	 * Binds the views, sets their typefaces and wires every click handler of the form.
  	 */
  	private void ajustesDeView() {
    
  		labelCarro = (TextView) findViewById(R.id.tvCarroCadastroVeiculo);
  		labelMoto = (TextView) findViewById(R.id.tvMotoCadastroVeiculo);
  		imgCarro = (ImageView) findViewById(R.id.imgCarroCadastroVeiculo);
  		imgMoto = (ImageView) findViewById(R.id.imgMotoCadastroVeiculo);
  		tvMarca = (TextView) findViewById(R.id.tvMarcaCadastro);
  		tvModelo = (TextView) findViewById(R.id.tvModeloCadastro);
  		lCombustiveis = (RelativeLayout) findViewById(R.id.layoutComustiveisCadastro);
  		labelCombustivel = (TextView) findViewById(R.id.labelCombustivelCadastro);
  		tvTitulo = (TextView) findViewById(R.id.labelCabecalhoCadastroVeiculo);
  		labelApelido = (TextView) findViewById(R.id.labelApelidoCadastro);
  		labelMarca = (TextView) findViewById(R.id.labelMarcaCadastro);
  		labelModelo = (TextView) findViewById(R.id.labelModeloCadastro);
  		tvSubTitulo = (TextView) findViewById(R.id.labelSubCabecalhocadastroVeiculo);
  		tvCombustivel = (TextView) findViewById(R.id.tvCombustivelCadastroVeiculo);
  		btSalvarDados = (Button) findViewById(R.id.btSalvarDadosCadastroVeiculo);
  		EditText etApelidoCadastroVeiculo = (EditText) findViewById(R.id.etApelidoCadastroVeiculo);

  		TypefacesManager.setFont(this, labelCarro, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, labelMoto, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, tvMarca, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, tvModelo, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, labelCombustivel, "HelveticaMed.ttf");
  		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
  		TypefacesManager.setFont(this, labelApelido, "HelveticaMed.ttf");
  		TypefacesManager.setFont(this, labelMarca, "HelveticaMed.ttf");
  		TypefacesManager.setFont(this, labelModelo, "HelveticaMed.ttf");
  		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, tvCombustivel, "HelveticaNeueLt.ttf");
  		TypefacesManager.setFont(this, btSalvarDados, "HelveticaThn.ttf");
  		TypefacesManager.setFont(this, etApelidoCadastroVeiculo, "HelveticaNeueLt.ttf");
  
  		lAutomovel = (LinearLayout) findViewById(R.id.lAutomovelCadastro);
  		lMotocicleta = (LinearLayout) findViewById(R.id.lMotocicletaCadastro);
      
  		// Switching segment only changes especie and the display; each type keeps its own
  		// selections, so going back to a type restores what was chosen for it.
  		lAutomovel.setOnClickListener(new OnOneClickListener() {
  			@Override
  			public void onClickOne(View v) {
  				especie = 1;
  				segmentControl();
  				updateMarcaModeloView(automovel);
  			}
  		});

  		lMotocicleta.setOnClickListener(new OnOneClickListener()  {

  			@Override
  			public void onClickOne(View v) {
  				especie = 2;
  				segmentControl();
  				updateMarcaModeloView(motocicleta);
  			}
  		});
  		
  		// Opens the brand picker with request code 1, sending the current type's brand id as
  		// "idMarcaModelo"; the answer arrives in onActivityResult.
  		tvMarca.setOnClickListener(new OnOneClickListener() {

  			@Override
  			public void onClickOne(View view) {
  				if (!btnAtivo){
  					btnAtivo = true;
  					Intent intent = new Intent(CadastroVeiculoActivity.this, AdicionarMarcaModeloActivity.class);
  					intent.putExtra("tipo", "marca");
  					intent.putExtra("especie", especie);
  					if (especie == 1){
  						intent.putExtra("idMarcaModelo", automovel.getMarca());
  					} 
  					else{
  						intent.putExtra("idMarcaModelo", motocicleta.getMarca());
  					}
  					startActivityForResult(intent, 1);
  					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  				}

  			}
  		});

  		tvModelo.setOnClickListener(new OnOneClickListener() {

  			@Override
  			public void onClickOne(View view) {

  				if (!btnAtivo){
  					btnAtivo = true;      
  					// The model picker needs a brand: with brand id 0 for the current type nothing
  					// opens and btnAtivo is reset, so later taps are not blocked.
  					if (((especie == 1) && (automovel.getMarca() != 0)) || ((especie == 2) && (motocicleta.getMarca() != 0))) {
  						Intent intent = new Intent(CadastroVeiculoActivity.this, AdicionarMarcaModeloActivity.class);
  						intent.putExtra("tipo", "modelo");
  						if (especie == 1){
  							intent.putExtra("idMarca", automovel.getMarca());
  							intent.putExtra("idMarcaModelo", automovel.getModelo());
  						} 
  						else{
  							intent.putExtra("idMarca", motocicleta.getMarca());
  							intent.putExtra("idMarcaModelo", motocicleta.getModelo());
  						}
  						intent.putExtra("especie", especie);
  						startActivityForResult(intent, 2);
  						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  					} 
  					else {
  						btnAtivo = false;
  					}
  				}
  			}

  		});

  		// Opens the fuel picker with request code 3, passing the current selection.
  		lCombustiveis.setOnClickListener(new OnOneClickListener() {
  			@Override	
  			public void onClickOne(View view) {
  				if (!btnAtivo) {
  					btnAtivo = true;
  					Intent intent = new Intent(CadastroVeiculoActivity.this, AdicionarCombustiveisActivity.class);
            
  					intent.putExtra("combustiveisSelecionados", arrayCombustiveis);
  					startActivityForResult(intent, 3);
  					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  				}
  			}
  		});
    
  		btSalvarDados.setOnClickListener(new OnOneClickListener() {
  			@Override
  			public void onClickOne(View v) {
  				// Cleared before saving so the onBackPressed issued at the end of the save
  				// finishes directly instead of prompting.
  				isBackPressed = false;
  				salvarDados();
  			}
  		});
  	}

  	/**
  	 * Validates the form read by the helper: the nickname must be non-empty after trimming, brand
  	 * and model ids non-zero, and at least one of the four fuel flags set. Otherwise it shows an
  	 * alert and nothing is stored.
  	 */
  	protected void salvarDados() {
      final CadastroVeiculoHelper cvh = new CadastroVeiculoHelper(this);
      final CadastroVeiculo cv = cvh.getDataScreen();

      if ( !cv.getApelido().trim().equals("") && cv.getMarca() != 0 && cv.getModelo() != 0 &&
    		  (cv.isGasolina() || cv.isEtanol() || cv.isDiesel() || cv.isGnv())) {
        
        // Marked saved before the worker starts, so back during or after the save does not offer
        // to save again.
        jaFoiSalvo = true;
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
        pd.show();
        pd.setContentView(R.layout.layout_progress_bar);
        // Fundo desfocado; sem memória suficiente usa uma cor translúcida
        RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
        try {
          Bitmap b = ImagesTools.Blur.blur(this);
          rl.setBackgroundDrawable( new BitmapDrawable( b ) );
        } 
        catch (OutOfMemoryError e){
        	rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }
        
        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
        TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
        
        pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The progress dialog cannot be dismissed by the user while the save runs.
        pd.setCancelable(false);
        
        // Storage and analytics run on this worker thread; every view change is posted back with
        // runOnUiThread.
        Thread mThread = new Thread() {
          @Override
          public void run() {
        	  
        	  runOnUiThread(new Runnable() {
        		  @Override
        		  public void run() {
        			  tv.setText(getResources().getString(R.string.salvando));
        		  }
        	  });
        	  
        	  // criaVeiculos returns the new vehicle's id, which ties the tires registered next to
        	  // that vehicle and its type.
        	  int id = AppD.getInstance().veiculo.criaVeiculos(cv);
		      cvh.registraNovosPneus(id, cv.getEspecie());
		      
		      EasyTracker.getInstance().setContext(CadastroVeiculoActivity.this);
	     	  Tracker tracker = EasyTracker.getTracker();
	     	  
	     	  // Analytics event labelled with the chosen model id, e.g. "id_modelo = 42".
	     	  tracker.sendEvent("Inserção de Dados", "Cadastro de Veículo", "id_modelo = " + cv.getModelo(), 0L);
        	  
        	  runOnUiThread( new Runnable() {
        		  @Override
        		  public void run() {
        			  tv.setText("Veículo salvo com sucesso!");
        			  pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
        			  pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
        			  AppD.getInstance().sucess();
        		  }
        	  });
            
        	  // Pauses the worker so the success message stays visible before the dialog closes.
        	  TempoMensagem.sleep(TempoMensagem.Lento);
            
        	  pd.dismiss();
            
        	  runOnUiThread(new Runnable() {
        		  @Override
        		  public void run() {
        			  // With isBackPressed false, or jaFoiSalvo true when the save came from the
        			  // back prompt, back finishes the screen without asking.
        			  onBackPressed();
        			  
        		  }
        	  });
          }
        };
        mThread.start();
      } 
      else {
        // Validation failed: alert, error feedback through AppD, and isBackPressed restored so a
        // later back checks for changes again.
        AlertDialog.Builder builder = new AlertDialog.Builder(CadastroVeiculoActivity.this);
        builder.setTitle("Dados Inválidos");
        builder.setMessage("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
        builder.show();
        AppD.getInstance().error();
        isBackPressed = true;
      }
    }

  	/**
  	 * Brand label shows the name in white when the brand id is non-zero, else grey "selecione".
  	 * Model label shows its name when the model id is non-zero, else grey "selecione", or
  	 * "selecione uma marca" while no brand is set. Example: brand 5, model 0 gives the brand name
  	 * in white and grey "selecione" for the model.
  	 */
  	protected void updateMarcaModeloView(CadastroVeiculo veiculo) {
  		
  		if (veiculo.getMarca() != 0) {
  			tvMarca.setText(veiculo.getNmMarca());
  			tvMarca.setTextColor(Color.WHITE);
  		} 
  		else {
  			tvMarca.setText("selecione");
  	  		tvMarca.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
  		}
  		
  		if (veiculo.getModelo() != 0) {
  			tvModelo.setText(veiculo.getNmModelo());
  			tvModelo.setTextColor(Color.WHITE);
  		} 
  		else {
  			if (veiculo.getMarca() != 0) {
  				tvModelo.setText("selecione");
  			}
  			else{
  				tvModelo.setText("selecione uma marca");
  			}
  	  		tvModelo.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
  		}
  	} 
  	
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);

  		// Marca
  		if (requestCode == 1) {
  			// A cancelled picker changes nothing.
  			if (resultCode == RESULT_OK) {
  				if (especie == 1) {
  					// A missing "idMarca" extra gives 0, which the rest of the screen treats as no
  					// brand.
  					automovel.setMarca(data.getIntExtra("idMarca", 0));
  					automovel.setNmMarca(data.getStringExtra("marca"));
  					// A new brand drops the model id to 0, since the old model belongs to the
  					// previous brand; the label then asks for a model again.
  					automovel.setModelo(0);
  					updateMarcaModeloView(automovel);
  				} 
  				else if (especie == 2) {
  					motocicleta.setMarca(data.getIntExtra("idMarca", 0));
  					motocicleta.setNmMarca(data.getStringExtra("marca"));
  					motocicleta.setModelo(0);
  					updateMarcaModeloView(motocicleta);
  				}
  			}
  		}
  		// Modelo
  		else if (requestCode == 2) {
  			// The model result only replaces the model id and name; the brand is untouched.
  			if (resultCode == RESULT_OK) {
  				if (especie == 1) {
  					automovel.setModelo(data.getIntExtra("idModelo", 0));
  					automovel.setNmModelo(data.getStringExtra("modelo"));
  					updateMarcaModeloView(automovel);
  				} 
  				else if (especie == 2) {
  					motocicleta.setModelo(data.getIntExtra("idModelo", 0));
  					motocicleta.setNmModelo(data.getStringExtra("modelo"));
  					updateMarcaModeloView(motocicleta);
  				}
  			}
  		} 
  		// Combustíveis
  		else if (requestCode == 3) {
  			if (resultCode == RESULT_OK) {
  				// Replaces the whole selection with the returned array, which is expected to be an
  				// Object[] of Combustivel, then redraws the icons.
  				arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");
  				atualizaCombustiveis(arrayCombustiveis);
  				// The text shows "selecione" when no fuel is chosen and is cleared when icons are
  				// shown in its place.
  				if (arrayCombustiveis.length == 0) {
  					tvCombustivel.setText("selecione");
  				} 
  				else {
  					tvCombustivel.setText("");
  				}
  			}
  		}
  	}

  	/**
  	 * The selected segment gets the dark background, the "on" icon and a golden label; the other
  	 * gets the light background, the "off" icon and a grey label.
  	 */
  	private void segmentControl() {

  		if (especie == 1) {
  			lAutomovel.setBackgroundResource(Constantes.fundoCinzaEscuroEsquerdo);
  			lMotocicleta.setBackgroundResource(Constantes.fundoCinzaClaroDireito);
  			imgCarro.setBackgroundResource(R.drawable.newcar_car_on);
  			imgMoto.setBackgroundResource(R.drawable.newcar_moto_off);
  			labelCarro.setTextColor(getResources().getColor(R.color.amarelo_dourado));
  			labelMoto.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));

  		} else {
  			lAutomovel.setBackgroundResource(Constantes.fundoCinzaClaroEsquerdo);
  			lMotocicleta.setBackgroundResource(Constantes.fundoCinzaEscuroDireito);
  			imgCarro.setBackgroundResource(R.drawable.newcar_car_off);
  			imgMoto.setBackgroundResource(R.drawable.newcar_moto_on);
  			labelCarro.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
  			labelMoto.setTextColor(getResources().getColor(R.color.amarelo_dourado));
  		}
  	} 

  	/**
  	 * Hides all four fuel icons, then shows one per selected fuel by building its view name from
  	 * the fuel id. For example, id 3 gives "imgCombustivel3Cadastro". Each fuel id must therefore
  	 * match one of the four icon views.
  	 */
  	private void atualizaCombustiveis(Object [] arrayCombustiveis) {
    
  		ImageView iv = (ImageView)findViewById(R.id.imgCombustivel1Cadastro);
  		iv.setVisibility(View.GONE);
  		ImageView iv1 = (ImageView)findViewById(R.id.imgCombustivel2Cadastro);
  		iv1.setVisibility(View.GONE);
  		ImageView iv2 = (ImageView)findViewById(R.id.imgCombustivel3Cadastro);
  		iv2.setVisibility(View.GONE);
  		ImageView iv3 = (ImageView)findViewById(R.id.imgCombustivel4Cadastro);
  		iv3.setVisibility(View.GONE);
    
  		// A null array leaves every icon hidden.
  		if(arrayCombustiveis != null) {
    
  			for(int i = 0; i < arrayCombustiveis.length; i++) {
    
  				int id = getResources().getIdentifier("imgCombustivel" + ((Combustivel) (arrayCombustiveis[i])).getId_combustivel() + "Cadastro", "id",getPackageName());
  				ImageView imageView = (ImageView) findViewById(id);
  				imageView.setVisibility(View.VISIBLE);
    
  			}
  		}
  	}

  	@Override
  	protected void onResume(){
  		super.onResume();
  		// Coming back from a picker clears the flag so pickers can be opened again.
  		btnAtivo = false;
  	}


  	/**
  	 * With isBackPressed true, the form snapshot counts the current type's brand and model. A
  	 * blank form leaves at once. Unsaved data asks whether to save: yes runs salvarDados, and no
  	 * leaves without saving. Already-saved data leaves directly. Every exit uses the slide
  	 * transition.
  	 */
  	@Override
  	public void onBackPressed() {
  		if (isBackPressed) {
  			final CadastroVeiculoHelper cvh = new CadastroVeiculoHelper(this);
  			CadastroVeiculo cv = cvh.getDataScreen();

  			// Brand and model are taken from the in-memory record of the current type, so a chosen
  			// brand alone makes the form non-blank.
  			if (especie == 1) {
  				cv.setMarca(automovel.getMarca());
  				cv.setModelo(automovel.getModelo());
  			} 
  			else {
  				cv.setMarca(motocicleta.getMarca());
  				cv.setModelo(motocicleta.getModelo());
  			}
        
  			if (cv.isBlank()) {
  				super.onBackPressed();
  				this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  			} 
  			else if(!jaFoiSalvo) {

  				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
            
  					@Override
  					public void onClick(DialogInterface dialog, int which) {
  						// salvarDados marks the form saved before its final onBackPressed, so that
  						// call reaches the plain finish branch.
  						salvarDados();
  					}
  				};

  				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

  					@Override
  					public void onClick(DialogInterface dialog, int which) {
  						CadastroVeiculoActivity.super.onBackPressed();
  						CadastroVeiculoActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  					}
  				};

  				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
  			} 
  			else {
  				super.onBackPressed();
  				this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);	 
  			}
  		} 
  		else {
  			super.onBackPressed();
  			this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  		}
  	}
  	
  	@Override
    protected void onStop() {
  		super.onStop();
  		// Stops analytics tracking for this screen, paired with activityStart in onStart.
  		EasyTracker.getInstance().activityStop(this);
  	}

  	@Override
  	protected void onStart() {
  		super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }
}
