/*
 * Edits one vehicle passed in the intent extra "veiculoAtualizado" and saves, resets or deletes
 * it. onCreate binds the views through ajustesDeView, keeps an untouched copy in veiculoAntigo and
 * fills five tab panels; segmentControl switches between them using the field tela. Brand, model,
 * fuel, state, purchase-date and photo sub-screens are started with request codes, and
 * onActivityResult folds their results back into veiculoAtualizado or the labels. Save, reset and
 * delete each show a progress dialog while a worker thread writes through the AppD data objects,
 * then call onBackPressed. Once jaFoiSalvo is set, onBackPressed skips the unsaved-changes prompt.
 * Photos stay in memory as byte arrays in listaFotos and reach the database only on save, and the
 * static btnAtivo flag blocks a second launch while a sub-screen or dialog is pending.
 */
package br.com.telnetia.carrorama.veiculo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaFragmentActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.AcessoriosItemAdapter;
import br.com.telnetia.carrorama.veiculo.adapter.ScreenSlidePagerAdapter;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.fragments.ScreenSlidePageFragment;
import br.com.telnetia.carrorama.interno.helper.CadastroVeiculoHelper;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Acessorio;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.veiculo.activity.AdicionarCombustiveisActivity;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.interno.model.Modelo;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends CarroramaFragmentActivity; getSupportFragmentManager, used by the photo pager adapter,
 * comes from this support-library base.
 */
public class MeuVeiculoActivity extends CarroramaFragmentActivity{

	/**
	 * The date picker's result comes back through the requestCode == 0 branch of onActivityResult.
	 * The help screen is also started with code 0, so that branch reads the "data" extra only when
	 * the result is RESULT_OK.
	 */
	protected static final int ACTIVITY_DATE_PICKER = 0;
	private EditText etApelido;
	private EditText etProprietario;
	private EditText etAnoModelo;
	private EditText etAnoFabricacao;
	private EditText etChassi;
	private EditText etRenavam;
	private EditText etCategoria;
	private EditText etCor;
	private EditText etPlaca;
	private EditText etPortas;
	private EditText etPassageiros;
	private EditText etPotencia;
	private EditText etAnotacoes;

	/**
	 * These two fields get a volume mask and a monetary mask in ajustesDeView. Their formatted
	 * text is stripped by formataValoresComSimboloParaInsert before it is parsed as a double.
	 */
	private BlockedSelectionEditText etCapacidadeTanque;	
	private BlockedSelectionEditText etValorVeiculo;

	private TextView tvMarca;
	private TextView tvModelo;
	private TextView tvDataCompra;
	private TextView tvCombustiveis;
	private TextView tvEstado;
	/**
	 * Declared as a plain TextView even though it is named like the edit fields;
	 * atribuiValoresAoObjetoVeiculo still copies its text into municipio_registro.
	 */
	private TextView etMunicipio;

	private ImageView imgCarro;
	private ImageView imgCondutor;
	private ImageView imgDetalhes;
	private ImageView imgAcessorios;
	private ImageView imgFotos;
	private ImageView imgCheck;
	private ImageView btBack;

	private ImageView btHelper;

	private TextView tvCabecalho;
	private TextView labelApelido;
	private TextView labelMarca;
	private TextView labelModelo;
	private TextView labelCombustivel;
	private TextView labelResetar;
	private TextView labelExcluir;

	private TextView labelProprietario;
	private TextView labelUnicoDono;
	private TextView labelAnoModelo;
	private TextView labelFabricacao;
	private TextView labelChassi;
	private TextView labelRenavam;
	private TextView labelMunicipio;
	private TextView labelEstado;
	private TextView labelCategoria;
	private TextView labelCor;
	private TextView labelDataCompra;
	private TextView labelPlaca;
	private TextView labelPortas;
	private TextView labelPassageiros;
	private TextView labelPotencia;
	private TextView labelCapacidadeTanque;
	private TextView labelValorVeiculo;
	private TextView labelAnotacoes;

	private TextView labelCancelarEdicao;
	private TextView labelAlbum;
	private TextView labelCamera;
	private TextView labelEditarFotos;
	private TextView labelEditarAvatar;

	private Button btSalvar;

	private ListView lvAcessorios;

	/**
	 * The five segment buttons. Each one sets tela from 1 to 5 and calls segmentControl, which
	 * repaints all five buttons and shows the matching panel below.
	 */
	private RelativeLayout btCarro;
	private RelativeLayout btCondutor;
	private RelativeLayout btDetalhes;
	private RelativeLayout btAcessorios;
	private RelativeLayout btFotos;

	/**
	 * The five tab panels. segmentControl keeps exactly one of them VISIBLE and sets the other
	 * four to GONE.
	 */
	private RelativeLayout lCarro;
	private RelativeLayout lCondutor;
	private RelativeLayout lDetalhes;
	private RelativeLayout lAcessorios;
	private RelativeLayout lFoto;

	private RelativeLayout lUnicoDono;
	private RelativeLayout lDataCompra;
	private RelativeLayout lExcluirVeiculo;
	private RelativeLayout lResetarVeiculo;

	private LinearLayout lCombustiveis;

	private RelativeLayout layoutCancelarEdicao;
	private RelativeLayout layoutCamera;
	private RelativeLayout layoutAlbum;

	private RelativeLayout layoutEditarFotos;
	/**
	 * Toggled by the edit and cancel-edit buttons. viewGetAFocus reads it to choose between edit
	 * tools and the avatar symbol, and setFotoAvatar does nothing while it is false.
	 */
	private boolean edicaoFotosHabilitada = false;


	/**
	 * The working vehicle that every form field is written into. veiculoAntigo is a copy taken in
	 * onCreate after the initial normalisation; houveAlteracao compares against it and the reset
	 * logic receives it.
	 */
	private Veiculo veiculoAtualizado;
	private Veiculo veiculoAntigo;

	private Marca marca;
	private Modelo modelo;

	/**
	 * Wraps acessorios2, the cloned accessory list; getAcessorios2 reads the edited list back from
	 * it.
	 */
	AcessoriosItemAdapter adapter;

	/**
	 * Used only to show the initial state abbreviation. Later choices from the state picker write
	 * straight to tvEstado and id_uf_fk.
	 */
	private EstadoFederacao estado;

	private LinearLayout layoutCameraAlbum;
	private ViewPager rvs;
	private LinearLayout llMiniaturasFotos;

	/**
	 * Mirrors the check image of the single-owner row. It is flipped by that row's click listener
	 * and copied into the vehicle by atribuiValoresAoObjetoVeiculo.
	 */
	private boolean unicoDono;
	/**
	 * Set to true before any save, reset or delete thread starts, so the onBackPressed those
	 * threads post at the end closes the screen without asking about changes.
	 */
	private boolean jaFoiSalvo;

	/**
	 * Species ids compared with getId_especie_fk in the model picker's click listener; the model
	 * screen opens only for these two species and only once a brand is set.
	 */
	private final static int ESPECIE_CARRO = 1;
	private final static int ESPECIE_MOTO = 2;

	/**
	 * Current tab, from 1 to 5; segmentControl and onResume switch on it. onStart sets the first
	 * value from the "Foto" extra.
	 */
	private int tela;

	/**
	 * Static, so the flag is shared by every instance of this activity. It is set when a picker or
	 * confirmation dialog opens and cleared in onResume or in the dialog handlers, which stops
	 * double launches.
	 */
	private static boolean btnAtivo = false;	
	/**
	 * Resource ids of the four fuel icons. atualizaCombustiveis compares the id it resolves by
	 * name against these to decide which fuel flag to set.
	 */
	private static final int GASOLINA = R.id.imgCombustivel1MeuVeiculo;
	private static final int ETANOL = R.id.imgCombustivel2MeuVeiculo;
	private static final int DIESEL = R.id.imgCombustivel3MeuVeiculo;
	private static final int GNV = R.id.imgCombustivel4MeuVeiculo;

	/**
	 * One progress dialog field shared by the save, reset and delete flows. Each flow creates a
	 * new dialog, and its worker thread dismisses it.
	 */
	private ProgressDialog pd;

	/**
	 * The Combustivel objects currently selected. The field is still null at the first
	 * atualizaCombustiveis call in onCreate, so icons come from the vehicle's flags.
	 * carregaListaDeCombustiveisAtivos then fills it. It is sent to the fuel picker and replaced
	 * by that picker's result.
	 */
	private Object[] arrayCombustiveis;
	/**
	 * State of the two-step reset flow. perguntadoNoReset means the "unsaved changes" prompt is
	 * showing; a positive answer to it turns saveNoReset on, which sends the flow down the
	 * save-then-reset path. Both flags are cleared afterwards.
	 */
	private boolean perguntadoNoReset;
	private boolean saveNoReset;

	/* INICIALIZA FOTOS */
	private PagerAdapter mPagerAdapter;
	/**
	 * Temporary photo folder under external storage. inicializarVariaveisDeFotos creates it, and
	 * deleteImagesTmp empties it before photos are written to the database.
	 */
	private File directory;
	/**
	 * Request codes for the camera and the album, and the cap that verifyMaxImages checks before
	 * either one is opened.
	 */
	private static int FOTO_PROCESS = 1001;
	private static int FOTO_GALLERY = 1002;
	private static int PHOTO_MAX_FILES = 5;
	/**
	 * Null until onStart loads it from the database; onStart uses that null check to set up the
	 * photo views only once. Each entry holds the PNG bytes produced by getImage.
	 */
	private List<Fotos> listaFotos;

	/**
	 * Path of the output file chosen before the camera or album is launched. onActivityResult
	 * falls back to it when the returned intent carries no usable URI or bitmap.
	 */
	private String newFilePath;
	/**
	 * Bounds passed to ImagesTools.decodeSampledBitmapFromUri so large pictures are decoded at a
	 * reduced sample size.
	 */
	private static int DEFAULT_WIDTH = 1024;
	private static int DEFAULT_HEIGHT = 1024;
	/**
	 * Relative to the external storage root. Callers append "/tmp.jpg", which gives
	 * ".../carrorama/tmp//tmp.jpg"; java.io.File collapses the doubled separator, so the
	 * comparison of absolute paths in the file-URI branch of onActivityResult still matches.
	 */
	private static String CARRORAMA_TMP_PATH = "/carrorama/tmp/";

	/**
	 * Marks the darkening overlay inside each thumbnail. trocarImagemSelecionada finds overlays by
	 * comparing child tags against this object.
	 */
	private static final Object TAG_ESCURECIMENTO = "escurecimento";
	/**
	 * Set when a photo is added, deleted or has its avatar flag toggled. houveAlteracao(false) ORs
	 * it in because the photo list is never compared field by field.
	 */
	private boolean isChanged;

	/** FIM **/

	List<Acessorio> acessorios1;
	List<Acessorio> acessorios2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before ajustesDeView calls findViewById; otherwise every
		// view field would be null.
		setContentView(R.layout.activity_veiculo_meu_veiculo);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);
		// The help screen is started with request code 0, the same code onActivityResult uses for
		// the date picker.
		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(MeuVeiculoActivity.this,AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);				
			}
		});
		// The back arrow goes through onBackPressed so the unsaved-changes prompt applies to it
		// too.
		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});
		
		jaFoiSalvo = false;

		tela = 1;
		// ajustesDeView binds the fields that the setText calls below rely on, so it must run
		// before any of them.
		ajustesDeView();

		// On API 11 and above, the first child of the content view is handed to
		// ViewTools.preventsDoubleClick.
		if (Build.VERSION.SDK_INT >= 11){

			ViewGroup content = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
			View view = content.getChildAt(0);

			ViewTools.preventsDoubleClick(view);

		}

		// The vehicle must arrive as a Serializable extra; without it the activity stops with
		// IllegalStateException.
		veiculoAtualizado = (Veiculo) getIntent().getSerializableExtra("veiculoAtualizado");
		if (veiculoAtualizado == null) {
			throw new IllegalStateException("FATAL ERROR: Activity ativada sem veículo enviado.");
		}

		if(veiculoAtualizado != null){
			// A chassis longer than 17 characters keeps only its first 17. For example, an
			// 18-character value loses its last character. This happens before retornaCopia, so
			// the truncation is not counted as a user edit.
			if(veiculoAtualizado.getChassi() != null && veiculoAtualizado.getChassi().length() > 17){
				veiculoAtualizado.setChassi(veiculoAtualizado.getChassi().substring(0, 17));
			}
			if(veiculoAtualizado.getDt_compra() != null){
				// An empty purchase date is replaced by today's date from DateTools; a null date
				// is left as it is.
				if (veiculoAtualizado.getDt_compra().equals("")) {
					veiculoAtualizado.setDt_compra(DateTools.getTodayString(false));
				}
			}
		}

		// The copy is taken after the normalisation above, so houveAlteracao compares edits only
		// against the adjusted values.
		veiculoAntigo = veiculoAtualizado.retornaCopia();

		// The vehicle's brand and model ids must exist: consultar...ById(...).get(0) throws
		// IndexOutOfBoundsException when the result list is empty.
		marca = AppD.getInstance().marca.consultarMarcasById(veiculoAtualizado.getId_marca_fk()).get(0);
		modelo = AppD.getInstance().modelo.consultarModeloById(veiculoAtualizado.getId_modelo_fk()).get(0);

		// When the state id is 0 or less, an empty EstadoFederacao is used, and its sigla is what
		// appears in tvEstado.
		if(veiculoAtualizado.getId_uf_fk() > 0){
			estado = AppD.getInstance().estado.consultaById(veiculoAtualizado.getId_uf_fk());
		}else{
			estado = new EstadoFederacao();
		}
		perguntadoNoReset = false;
		saveNoReset = false;
		// arrayCombustiveis is still null here, so this call only shows icons from the vehicle's
		// flags and leaves the flags alone. The next call builds the array from those same flags.
		atualizaCombustiveis(arrayCombustiveis);
		carregaListaDeCombustiveisAtivos();		
		etApelido.setText(veiculoAtualizado.getApelido().toString());
		tvMarca.setText(marca.getMarca().toString());
		tvModelo.setText(modelo.getModelo().toString());

		// The null-array path of atualizaCombustiveis treats its local copy as empty and writes
		// "selecione" to the label. This line clears that text again because the icons are already
		// shown.
		tvCombustiveis.setText("");

		unicoDono = veiculoAtualizado.isUnico_dono();
		// Only the "yes" image is set here; the "no" state keeps the image from the layout until
		// the row is clicked.
		if(unicoDono == true){
			imgCheck.setBackgroundResource(R.drawable.check_yes);
		}

		/* ABA CARRO */
		etProprietario.setText(veiculoAtualizado.getNm_proprietario());
		// Years of 0 or less stay blank, and atribuiValoresAoObjetoVeiculo turns a blank field
		// back into 0.
		if(veiculoAtualizado.getAno_modelo() > 0){
			etAnoModelo.setText(String.valueOf(veiculoAtualizado.getAno_modelo()));	
		}

		if(veiculoAtualizado.getAno_fabricacao() > 0){
			etAnoFabricacao.setText(String.valueOf(veiculoAtualizado.getAno_fabricacao()));
		}
		etChassi.setText(veiculoAtualizado.getChassi());

		/* ABA CONDUTOR */
		etRenavam.setText(veiculoAtualizado.getCodigo_renavam());
		etMunicipio.setText(veiculoAtualizado.getMunicipio_registro());	
		tvEstado.setText(estado.getSigla());
		etCategoria.setText(veiculoAtualizado.getCategoria());
		etCor.setText(veiculoAtualizado.getCor_predominante());

		etPlaca.setText(veiculoAtualizado.getPlaca());	
		// The stored date in yyyy-MM-dd form is shown as dd/MM/yyyy; see formataDataParaExibicao.
		tvDataCompra.setText(formataDataParaExibicao(veiculoAtualizado.getDt_compra()));

		// A value of 0 shows as an empty field for doors and passengers.
		etPortas.setText(veiculoAtualizado.getPortas() > 0 ? String.valueOf(veiculoAtualizado.getPortas()) : "");
		etPassageiros.setText(veiculoAtualizado.getPassageiros() > 0 ? String.valueOf(veiculoAtualizado.getPassageiros()) : "");

		/* ABA ESPECIFICAÇÕES */
		etPotencia.setText(String.valueOf(veiculoAtualizado.getPotencia()));
		etCapacidadeTanque.setText(String.valueOf(veiculoAtualizado.getCapacidade_tanque()));

		// String.valueOf(double) can end in a single decimal digit, so a zero is appended. For
		// example, 1500.5 gives "1500.5"; its last two characters ".5" contain a dot, so the text
		// becomes "1500.50". 1500.25 ends in "25" and is left unchanged.
		String str = String.valueOf(veiculoAtualizado.getVl_estimado());
				if(str.substring(str.length() - 2, str.length()).contains(".") || str.substring(str.length() - 2, str.length()).contains(",")){
					str += "0";
				}

		etValorVeiculo.setText(str);
		etAnotacoes.setText(veiculoAtualizado.getComentario());

		/* ABA ACESSÓRIOS */
		buildListAcessorios();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);
		// Any returning sub-screen puts this screen back in portrait orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(requestCode == 1){
			if (resultCode == RESULT_OK){ 
				// A new brand clears the model id to 0, so updateMarcaModeloView shows "selecione"
				// and saving is refused until a model is chosen again.
				veiculoAtualizado.setId_marca_fk(data.getIntExtra("idMarca", 0));
				veiculoAtualizado.setId_modelo_fk(0);
				updateMarcaModeloView(veiculoAtualizado);				
			}
		}else if(requestCode == 2){

			if (resultCode == RESULT_OK){ 
				veiculoAtualizado.setId_modelo_fk(data.getIntExtra("idModelo", 0));
				updateMarcaModeloView(veiculoAtualizado);											
			}

		}else if(requestCode == 3){

			if(resultCode == RESULT_OK){

				// The picker's array replaces the field; atualizaCombustiveis then clears all four
				// fuel flags and sets them again from this array.
				arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");				
				atualizaCombustiveis(arrayCombustiveis);				
			}

		}else if(requestCode == 4){ // Selecionar Estado

			if (resultCode == RESULT_OK){ 
				String uf = data.getStringExtra("estado");
				// A null or empty abbreviation only clears the label; id_uf_fk keeps its previous
				// value.
				if(uf != null && !uf.equals("")){

					int idEstado = data.getIntExtra("idEstado", 0);
					tvEstado.setText(uf);
					veiculoAtualizado.setId_uf_fk(idEstado);
				}else{

					tvEstado.setText("");

				}
			}
		}else if(requestCode == FOTO_PROCESS || requestCode == FOTO_GALLERY) { // PROCESSAR FOTO

			if(resultCode == RESULT_OK){

				// Marked as changed as soon as a photo result is OK, even when decoding later
				// yields no bytes.
				isChanged = true;				
				String filePath = null;

				// With no intent returned, the photo is expected in the output file given at
				// launch: newFilePath, or else the fixed tmp.jpg path.
				if(data == null){ // SEM INTENT DE RETORNO

					if(newFilePath != null){

						filePath = newFilePath;

					}else{

						filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg";

					}					
				}else if(data.getExtras() == null){ // RETORNO VIA URI

					// A result without extras is read through its URI. Content URIs are resolved
					// to a file path via the media DATA column, and file URIs are converted and
					// copied into the tmp folder. Anything else falls back to the expected output file.
					Uri _uri = data.getData();

					Log.d("", "URI = " + _uri);
					if(_uri != null && "content".equals(_uri.getScheme())){

						Cursor cursor = this.getContentResolver().query(_uri, new String[] { android.provider.MediaStore.Images.ImageColumns.DATA }, null, null, null);
						if (cursor.moveToFirst()) {

							// The picked file is copied into the tmp folder and the copy is used,
							// because addImagesInList deletes the file it reads. If the copy
							// fails, filePath stays null.
							final File	tmp = new File(cursor.getString(0));
							final File dest = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg");

							try {

								copy(tmp, dest);
								filePath = dest.getAbsolutePath();

							} catch (IOException e) {

								filePath = null;
								e.printStackTrace();
							}
						}

						cursor.close();						
					}else if(_uri != null && "file".equals(_uri.getScheme())) {

						try {

							// Parsed as java.net.URI so File can take it; a parse or copy failure
							// leaves filePath null. A file outside the tmp folder is copied there
							// first, because addImagesInList deletes the file it reads.
							URI juri = new URI(_uri.toString());
							final File src = new File(juri);
							final File dest = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg");
							if(src.getAbsolutePath().equals(dest.getAbsolutePath())){
								filePath = src.getAbsolutePath();
							}else{
								copy(src, dest);
								filePath = dest.getAbsolutePath();
							}

						} catch (URISyntaxException e) {

							e.printStackTrace();
						} catch (IOException e) {

							e.printStackTrace();
						}
					}else{

						if(newFilePath != null){

							filePath = newFilePath;

						}else{

							filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg";

						}
					}

				}else if(data.getExtras().getParcelable("data") != null){ // CAMERA

					// The camera returned its image as a "data" bitmap extra; it is written under
					// the tmp folder and that file's path is used.
					final Bitmap photo = (Bitmap) data.getExtras().getParcelable("data");
					filePath = ImagesTools.savebitmap(CARRORAMA_TMP_PATH + "tmp", photo).getAbsolutePath();

				}else{ // NÃO POSSUI BITMAP NO BUNDLE

					// Extras without a bitmap are handled like a missing intent, by reading the
					// launch output file.
					if(newFilePath != null){

						filePath = newFilePath;

					}else{

						filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg";

					}					
				}	

				// filePath is null only when a content query finds no row, a file URI fails to
				// parse, or copying the picked file fails.
				if(filePath != null){

					// addImagesInList decodes the file, appends it to listaFotos when decoding
					// succeeds, rebuilds the gallery and deletes the file.
					addImagesInList(filePath);					

				}else{

					// Reached when filePath is null, in any of the cases listed in the comment
					// above.
					DialogGenerator.gerarAlerta(this, "Aplicativo Incompatível","O aplicativo escolhido para selecionar a foto é incompatível com o Carrorama. Escolha outro aplicativo para continuar.");

				}
			} 			
		}else if(requestCode == 0){ // DATA COMPRA

			if(resultCode == RESULT_OK){	
				// The picker returns dd/MM/yyyy text; formataDataParaInsert converts it back when
				// the form is saved.
				String date = data.getStringExtra("data");
				tvDataCompra.setText(date);
			}
		}
	}

	/**
	 * Binds every view, applies fonts, segment backgrounds, input limits and masks, and installs
	 * all click and text listeners. It runs once from onCreate, before any data is put into the
	 * fields.
	 */
	private void ajustesDeView(){

		lCarro = (RelativeLayout) findViewById(R.id.layoutCarroMeuVeiculo);
		lCondutor = (RelativeLayout) findViewById(R.id.layoutCondutorMeuVeiculo);
		lDetalhes = (RelativeLayout) findViewById(R.id.layoutDetalhesMeuVeiculo);
		lAcessorios = (RelativeLayout) findViewById(R.id.layoutAcessoriosMeuVeiculo);
		lFoto = (RelativeLayout) findViewById(R.id.layoutFotos);

		lvAcessorios = (ListView) findViewById(R.id.lvAcessorios);
		// Turns off the accessory list's fading edges.
		lvAcessorios.setVerticalFadingEdgeEnabled(false);
		lvAcessorios.setFadingEdgeLength(0);

		lCombustiveis = (LinearLayout) findViewById(R.id.layoutComustiveisCadastro);
		lUnicoDono = (RelativeLayout) findViewById(R.id.layoutUnicoDono);

		imgCheck = (ImageView) findViewById(R.id.imgCheckUnicoDono);

		imgCarro = (ImageView) findViewById(R.id.imgMeusVeiculosCarro);
		imgCondutor = (ImageView) findViewById(R.id.imgMeuVeiculoCondutor);
		imgDetalhes = (ImageView) findViewById(R.id.imgMeuVeiculoDetalhes);
		imgAcessorios = (ImageView) findViewById(R.id.imgMeuVeicloAcessorios);
		imgFotos = (ImageView) findViewById(R.id.imgMeuVeiculoFotos);

		btCarro = (RelativeLayout) findViewById(R.id.btCarroMeuVeiculo);
		btCondutor = (RelativeLayout) findViewById(R.id.btCondutorMeuVeiculo);
		btDetalhes = (RelativeLayout) findViewById(R.id.btDetalhesMeuVeiculo);
		btAcessorios = (RelativeLayout) findViewById(R.id.btAcessoriosMeuVeiculo);
		btFotos = (RelativeLayout) findViewById(R.id.btFotosMeuVeiculo);

		tvCabecalho = (TextView) findViewById(R.id.labelCabecalhoMeusVeiculos);
		labelApelido = (TextView) findViewById(R.id.labelApelidoMeuVeiculo);
		etApelido = (EditText) findViewById(R.id.etApelidoMeuVeiculo);
		labelMarca = (TextView) findViewById(R.id.labelMarcaMeuVeiculo);
		labelModelo = (TextView) findViewById(R.id.labelModeloMeuVeiculo);
		tvMarca = (TextView) findViewById(R.id.tvMarcaMeuVeiculo);
		tvModelo = (TextView) findViewById(R.id.tvModeloMeuVeiculo);
		labelCombustivel = (TextView) findViewById(R.id.labelCombustivelMeuVeiculo);

		labelResetar = (TextView) findViewById (R.id.tvResetarVeiculo);
		labelExcluir = (TextView) findViewById (R.id.tvExcluirVeiculo);

		btSalvar = (Button) findViewById(R.id.btSalvarMeuVeiculo);

		labelProprietario = (TextView) findViewById(R.id.labelProprietarioMeuVeiculo);
		labelUnicoDono = (TextView) findViewById(R.id.labelUnicoDono);
		labelAnoModelo = (TextView) findViewById(R.id.labelAnoModeloMeuVeiculo);
		labelFabricacao = (TextView) findViewById(R.id.labelFabricacaoMeuVeiculo);
		labelChassi = (TextView) findViewById(R.id.labelChassiMeuveiculo);
		labelRenavam = (TextView) findViewById(R.id.labelRenavamMeuVeiculo);
		labelMunicipio = (TextView) findViewById(R.id.labelMunicipioMeuVeiculo);
		labelEstado = (TextView) findViewById(R.id.labelEstadoMeuVeiculo);		
		labelCategoria = (TextView) findViewById(R.id.labelCategoriaMeuVeiculo);
		labelCor = (TextView) findViewById(R.id.labelCorMeuVeiculo);
		labelDataCompra = (TextView) findViewById(R.id.labelDataCompraMeuVeiculo);
		labelPlaca = (TextView) findViewById(R.id.labelPlacaMeuVeiculo);

		lDataCompra = (RelativeLayout) findViewById(R.id.layoutDataCompraMeuVeiculo);

		etProprietario = (EditText) findViewById(R.id.etNomeProprietarioMeuVeiculo);
		etAnoModelo = (EditText) findViewById(R.id.etAnoModeloMeuVeiculo);
		etAnoFabricacao = (EditText) findViewById(R.id.etAnoFabricacaoMeuVeiculo);
		etChassi = (EditText) findViewById(R.id.etChassiMeuVeiculo);
		etRenavam = (EditText) findViewById(R.id.etRenavamMeuVeiculo);
		etMunicipio = (TextView) findViewById(R.id.etMunicipioMeuVeiculo);
		tvEstado = (TextView) findViewById(R.id.tvEstadoMeuVeiculo);
		etCategoria = (EditText) findViewById(R.id.etCategoriaMeuVeiculo);
		etCor = (EditText) findViewById(R.id.etCorMeuveiculo);

		tvDataCompra = (TextView) findViewById(R.id.tvDataCompraMeuVeiculo);
		etPlaca = (EditText) findViewById(R.id.etPlacaMeuVeiculo);

		tvCombustiveis = (TextView) findViewById(R.id.tvCombustivelMeuVeiculo);

		labelPortas = (TextView) findViewById(R.id.labelPortasMeuVeiculo);
		etPortas = (EditText) findViewById(R.id.etPortasMeuVeiculo);
		labelPassageiros = (TextView) findViewById(R.id.labelPassageirosMeuVeiculo);
		etPassageiros = (EditText) findViewById(R.id.etPassageirosMeuVeiculo);
		labelPotencia = (TextView) findViewById(R.id.labelPotenciaMeuVeiculo);
		etPotencia = (EditText) findViewById(R.id.etPotenciaMeuVeiculo);
		labelCapacidadeTanque = (TextView) findViewById(R.id.labelCapacidadeTanqueMeuVeiculo);
		etCapacidadeTanque = (BlockedSelectionEditText) findViewById(R.id.etCapacidadeTanqueMeuVeiculo);
		labelValorVeiculo = (TextView) findViewById(R.id.labelValorMeuVeiculo);
		etValorVeiculo = (BlockedSelectionEditText) findViewById(R.id.etValorMeuVeiculo);
		labelAnotacoes = (TextView) findViewById(R.id.labelAnotacoesMeuVeiculo);
		etAnotacoes = (EditText) findViewById(R.id.etAnotacoesMeuVeiculo);

		lResetarVeiculo = (RelativeLayout) findViewById(R.id.layoutResetarVeiculoMeuVeiculo);
		lExcluirVeiculo = (RelativeLayout) findViewById(R.id.layoutExcluirVeiculoMeuVeiculo);

		layoutCameraAlbum = (LinearLayout) findViewById(R.id.layoutCameraAlbum);
		layoutCancelarEdicao = (RelativeLayout) findViewById(R.id.layoutCancelarEdicao);
		layoutCamera = (RelativeLayout) findViewById(R.id.layoutCameraFotos);
		layoutAlbum = (RelativeLayout) findViewById(R.id.layoutAlbumFotos);
		layoutEditarFotos = (RelativeLayout) findViewById(R.id.layoutEditarFotos);
		labelCancelarEdicao = (TextView) findViewById(R.id.labelCancelarEdicaoFotos);		
		labelAlbum = (TextView) findViewById(R.id.labelAlbumFotos);
		labelCamera = (TextView) findViewById(R.id.labelCameraFotos);
		labelEditarFotos = (TextView) findViewById(R.id.labelEditarFotos);
		labelEditarAvatar = (TextView) findViewById(R.id.labelAvatarFotos);
		rvs = (ViewPager) findViewById(R.id.vpLayoutFotos);
		llMiniaturasFotos = (LinearLayout) findViewById(R.id.llMiniaturasFotos);

		/*********************************/

		TypefacesManager.setFont(this, tvCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, labelApelido, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etApelido, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelMarca, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelModelo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvMarca, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvModelo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelResetar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelExcluir, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelCombustivel, "HelveticaMed.ttf");

		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		TypefacesManager.setFont(this, labelProprietario, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelUnicoDono, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelAnoModelo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelFabricacao, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelChassi, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelRenavam, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelMunicipio, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelEstado, "HelveticaMed.ttf");		
		TypefacesManager.setFont(this, labelCategoria, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelCor, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelDataCompra, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelPlaca, "HelveticaMed.ttf");

		TypefacesManager.setFont(this, etProprietario, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etAnoModelo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etAnoFabricacao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etChassi, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etRenavam, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etMunicipio, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvEstado, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etCategoria, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etCor, "HelveticaNeueLt.ttf");


		TypefacesManager.setFont(this, tvDataCompra, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etPlaca, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etPortas, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etPassageiros, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etPotencia, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etCapacidadeTanque, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etValorVeiculo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, etAnotacoes, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(this, labelPortas, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelPassageiros, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelPotencia, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelCapacidadeTanque, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelValorVeiculo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, labelAnotacoes, "HelveticaMed.ttf");

		TypefacesManager.setFont(this, labelCancelarEdicao, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelAlbum, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelCamera, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, labelEditarFotos, "HelveticaNeueLt.ttf");	
		TypefacesManager.setFont(this, labelEditarAvatar, "HelveticaNeueLt.ttf");

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard so it does not pop up over the first tab when the screen opens.
		imm.hideSoftInputFromWindow(etApelido.getWindowToken(), 0);

		// Fills the Constantes background fields used just below and in segmentControl, so it must
		// run before any setBackgroundResource that reads them.
		Constantes.setImagesSegmentControl(MeuVeiculoActivity.this);
		btCarro.setBackgroundResource(Constantes.fundoBrancoEsquerto);
		btFotos.setBackgroundResource(Constantes.fundoTransparenteDireito);

		layoutCamera.setBackgroundResource(Constantes.fundoCinzaEscuroEsquerdo);
		layoutAlbum.setBackgroundResource(Constantes.fundoCinzaEscuroDireito);

		// Camera and album both require getExternalStorageDirectory to be non-null, because the
		// tmp files live there; otherwise a warning dialog is shown.
		layoutCamera.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				if(Environment.getExternalStorageDirectory() != null){

					openCamera();

				}else{

					DialogGenerator.gerarAlerta(MeuVeiculoActivity.this, "Aviso", "Não foi encontrado um local de armazenamento ou não há espaço suficiente para efetuar a operação.");

				}
			}
		});

		layoutAlbum.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				if(Environment.getExternalStorageDirectory() != null){

					openAlbum();

				}else{

					DialogGenerator.gerarAlerta(MeuVeiculoActivity.this, "Aviso", "Não foi encontrado um local de armazenamento ou não há espaço suficiente para efetuar a operação.");

				}

			}
		});

		layoutEditarFotos.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Edit mode turns on only when at least one photo exists. listaFotos is loaded in
				// onStart, before the user can tap here.
				if(listaFotos.size() > 0){					

					edicaoFotosHabilitada = true;
					habilitaEdicaoFotos();

				}
			}
		});

		layoutCancelarEdicao.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				edicaoFotosHabilitada = false;
				desabilitaEdicaoFotos();

			}
		});

		InputFilter[] filtersCapacidadeTanque = new InputFilter[1];	
		InputFilter[] filtersValorEstimado = new InputFilter[1];
		InputFilter[] filtersRenavam = new InputFilter[1];

		// Length limits: 15 characters for the value, 11 for the tank capacity and 11 for RENAVAM.
		// The two masks are then installed on the capacity and value fields.
		filtersValorEstimado[0] = new InputFilter.LengthFilter(15);
		etValorVeiculo.setFilters(filtersValorEstimado);
		filtersCapacidadeTanque[0] = new InputFilter.LengthFilter(11);
		filtersRenavam[0] = new InputFilter.LengthFilter(11);
		etRenavam.setFilters(filtersRenavam);
		etCapacidadeTanque.setFilters(filtersCapacidadeTanque);
		etValorVeiculo.setMonetaryMaskTypeOne();
		etCapacidadeTanque.setVolumeMask();

		lDataCompra.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// The current displayed date is sent to the picker as "data"; its answer arrives
				// under request code 0.
				Intent it = new Intent(MeuVeiculoActivity.this, DatePickerActivity.class);
				it.putExtra("data", (CharSequence) tvDataCompra.getText());
				startActivityForResult(it, 0);
				overridePendingTransition(R.anim.slide_in_bottom, 0);

			}
		});

		tvEstado.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// The current abbreviation is passed so the picker can preselect it; the result is
				// handled under code 4.
				Intent i = new Intent(MeuVeiculoActivity.this, SelecionaEstadoActivity.class);
				i.putExtra("estado", tvEstado.getText().toString());
				startActivityForResult(i, 4);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);												

			}
		});

		// Restricts the plate field to up to three capital letters followed by digits, seven
		// characters at most. beforeTextChanged saves the previous text, and onTextChanged
		// restores it when the new text fails the pattern. For example, "ABC12" matches
		// [A-Z]{3}[0-9]{2}, while "AB1" fails [A-Z]{3} and falls back to "AB".
		etPlaca.addTextChangedListener(new TextWatcher() {

			String placaAntiga;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// The watcher detaches itself so its own setText and setInputType calls do not
				// re-enter it; it is attached again at the end of this method.
				etPlaca.removeTextChangedListener(this);

				String placa = s.toString();

				if(placa.length() < 4){
					// Below four characters every character must be a capital letter; for an empty
					// field the pattern "[A-Z]{0}" matches "".
					Pattern pattern = Pattern.compile("[A-Z]{"+placa.length()+"}");
					Matcher matcher = pattern.matcher(placa);	
					if(!matcher.matches()){
						etPlaca.setText(placaAntiga);
					}
				}
				else if(placa.length() <= 7){
					// From four to seven characters: three letters, then length minus three
					// digits. Anything longer always restores the previous text.
					Pattern pattern = Pattern.compile("[A-Z]{3}[0-9]{"+ (placa.length() - 3) + "}");
					Matcher matcher = pattern.matcher(placa);	
					if(!matcher.matches()){
						etPlaca.setText(placaAntiga);
					}
				}else{
					etPlaca.setText(placaAntiga);
				}

				/* GAMBIARRA PARA CORRIGIR TECLADO */

				if (!(etPlaca.length() < 3 && etPlaca.getInputType() == (InputType.TYPE_CLASS_TEXT 
						| InputType.TYPE_TEXT_VARIATION_NORMAL 
						| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS 
						| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS))){

					// With fewer than three characters the keyboard becomes caps text. The input
					// type is changed only when it differs, and the hide/show pair makes the new
					// keyboard appear.
					if(etPlaca.length() < 3){

						etPlaca.setInputType(InputType.TYPE_CLASS_TEXT 
								| InputType.TYPE_TEXT_VARIATION_NORMAL 
								| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS 
								| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPlaca.getWindowToken(), 0);
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPlaca, InputMethodManager.SHOW_FORCED);
					}

				}

				if (!(etPlaca.length() >= 3 && etPlaca.getInputType() == InputType.TYPE_CLASS_NUMBER)){

					// From three characters on, a numeric keyboard is used for the digit part of
					// the plate; it is switched only once, when the input type is not numeric yet.
					if(etPlaca.length() >= 3){

						etPlaca.setInputType(InputType.TYPE_CLASS_NUMBER);
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPlaca.getWindowToken(), 0);
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etPlaca, InputMethodManager.SHOW_FORCED);
					}

				}

				/* FIM DA GAMBIARRA */ 

				etPlaca.addTextChangedListener(this);
				// Moves the cursor to the end, since setText and setInputType above can move it.
				etPlaca.setSelection(etPlaca.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				placaAntiga = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {

				String myS = s.toString();

				// Any lower-case text is replaced by its upper-case form. That setText goes
				// through the watcher again, because the listener is attached at this point.
				if(!myS.equals(myS.toUpperCase())){
					myS = myS.toUpperCase();
					etPlaca.setText(myS);
				}

			}
		});

		lUnicoDono.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Flips both the check image and the boolean; the vehicle object is updated only
				// when atribuiValoresAoObjetoVeiculo runs.
				if(unicoDono == true){
					imgCheck.setBackgroundResource(R.drawable.check_no);
					unicoDono = false;
				}else{
					imgCheck.setBackgroundResource(R.drawable.check_yes);
					unicoDono = true;					
				}

			}
		});

		btCarro.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Each tab button only stores its index in tela and repaints through
				// segmentControl.
				tela = 1;
				segmentControl();

			}
		});

		btCondutor.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				tela = 2;
				segmentControl();

			}
		});

		btDetalhes.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				tela = 3;
				segmentControl();
			}
		});

		btAcessorios.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				tela = 4;
				segmentControl();

			}
		});

		btFotos.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				tela = 5;
				segmentControl();				

			}
		});

		tvMarca.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Opens the brand list for the vehicle's species with the current brand id; the
				// choice comes back under request code 1.
				if(btnAtivo == false){
					btnAtivo = true;
					Intent intent = new Intent(MeuVeiculoActivity.this, AdicionarMarcaModeloActivity.class);
					intent.putExtra("tipo", "marca"); 
					intent.putExtra("especie", veiculoAtualizado.getId_especie_fk());
					intent.putExtra("idMarcaModelo", veiculoAtualizado.getId_marca_fk());
					startActivityForResult(intent, 1);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
			}
		});

		tvModelo.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				if(btnAtivo == false){

					// The model list opens only for the car or motorcycle species with a brand
					// already chosen; its result comes back under request code 2.
					if(
							(veiculoAtualizado.getId_especie_fk() == ESPECIE_CARRO && veiculoAtualizado.getId_marca_fk() != 0) ||
							veiculoAtualizado.getId_especie_fk() == ESPECIE_MOTO && veiculoAtualizado.getId_marca_fk() != 0
							){
						btnAtivo = true;
						Intent intent = new Intent(MeuVeiculoActivity.this, AdicionarMarcaModeloActivity.class);
						intent.putExtra("tipo", "modelo"); 
						intent.putExtra("idMarca", veiculoAtualizado.getId_marca_fk());
						intent.putExtra("especie", veiculoAtualizado.getId_especie_fk());
						intent.putExtra("idMarcaModelo", veiculoAtualizado.getId_modelo_fk());
						startActivityForResult(intent, 2);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				}

			}
		});

		lCombustiveis.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				if(btnAtivo == false){
					btnAtivo = true;

					Intent intent = new Intent(MeuVeiculoActivity.this, AdicionarCombustiveisActivity.class);
					// The current array is sent as the preselection; the new selection replaces it
					// under request code 3.
					intent.putExtra("combustiveisSelecionados", 
							(Serializable) arrayCombustiveis);
					startActivityForResult(intent, 3);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}

			}
		});

		btSalvar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// salvarDados validates first and saves only when nickname, brand, model and at
				// least one fuel are present.
				salvarDados();

			}
		});

		lResetarVeiculo.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				
				if(btnAtivo == false){

					btnAtivo = true;					
					resetarDados();
					
				}
			}
		});

		lExcluirVeiculo.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				
				if(btnAtivo == false){
					btnAtivo = true;
					excluirVeiculo();
				}
			}
		});

	}

	/**
	 * Loads the accessories from the database into acessorios1 and clones each one into
	 * acessorios2, which the adapter edits. The clones keep acessorios1 unchanged for the
	 * comparison in alteracaoNaListaDeAcessorios. A failed clone is only printed and that item is
	 * left out.
	 */
	private void buildListAcessorios() {

		acessorios1 = AppD.getInstance().acessorio
				.retornaListaAcessorios(veiculoAtualizado.getId_veiculo());
		acessorios2 = new ArrayList<Acessorio>();

		for(Acessorio a : acessorios1){

			try {

				acessorios2.add((Acessorio) a.clone());

			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}

		}

		adapter = new AcessoriosItemAdapter(MeuVeiculoActivity.this,
				acessorios2);
		lvAcessorios.setAdapter(adapter);
	}

	private List<Acessorio> getAcessorios2(){
		// Refreshes acessorios2 from the adapter, so callers get the list as currently edited in
		// the UI.
		acessorios2 = adapter.getListAcessorios();
		return acessorios2;
	}
	
	private List<Acessorio> getListaVazia(){
		// A fresh database copy of the accessory list with every entry set inactive; reset saves
		// it so all accessories are cleared.
		List<Acessorio> listaVazia = AppD.getInstance().acessorio
				.retornaListaAcessorios(veiculoAtualizado.getId_veiculo());
		
		for(Acessorio acessorio : listaVazia){		
			acessorio.setAcessorio_ativo(false);
		}
		
		return listaVazia;
	}

	@Override
	public void onBackPressed(){
		
		if (jaFoiSalvo == false) {

			// houveAlteracao(false) also copies every field into veiculoAtualizado before
			// comparing, so the vehicle reflects the form even when the user then discards.
			if(houveAlteracao(false) == true){

				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Keep goes through salvarDados, so invalid data shows the error dialog
						// instead of closing the screen.
						salvarDados();

					}
				};

				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {							

						// The outer activity's super is called so this override does not run again
						// and ask a second time.
						MeuVeiculoActivity.super.onBackPressed();
						MeuVeiculoActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				};

				DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);	

			}else{

				super.onBackPressed();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);							


			}

		} else {
			// Once save, reset or delete has run, leaving needs no prompt; those worker threads
			// end by calling this method.
			super.onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

		}


	}

	private void segmentControl(){

		// Each case does the same four things: reports the screen to EasyTracker, shows one panel
		// and hides the rest, sets the on/off icons, and gives the selected button the white
		// background. The first and last buttons use their left and right edge shapes.
		switch (tela) {
		case 1:

			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Principal");

			lCarro.setVisibility(View.VISIBLE);
			lCondutor.setVisibility(View.GONE);
			lDetalhes.setVisibility(View.GONE);
			lAcessorios.setVisibility(View.GONE);
			lFoto.setVisibility(View.GONE);

			imgCarro.setBackgroundResource(R.drawable.myvehicle1_on);
			imgCondutor.setBackgroundResource(R.drawable.myvehicle2_off);
			imgDetalhes.setBackgroundResource(R.drawable.myvehicle3_off);
			imgAcessorios.setBackgroundResource(R.drawable.myvehicle4_off);
			imgFotos.setBackgroundResource(R.drawable.myvehicle5_off);

			btCarro.setBackgroundResource(Constantes.fundoBrancoEsquerto);
			btCondutor.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btDetalhes.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAcessorios.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btFotos.setBackgroundResource(Constantes.fundoTransparenteDireito);

			break;

		case 2:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Documento");
			lCarro.setVisibility(View.GONE);
			lCondutor.setVisibility(View.VISIBLE);
			lDetalhes.setVisibility(View.GONE);
			lAcessorios.setVisibility(View.GONE);
			lFoto.setVisibility(View.GONE);

			imgCarro.setBackgroundResource(R.drawable.myvehicle1_off);
			imgCondutor.setBackgroundResource(R.drawable.myvehicle2_on);
			imgDetalhes.setBackgroundResource(R.drawable.myvehicle3_off);
			imgAcessorios.setBackgroundResource(R.drawable.myvehicle4_off);
			imgFotos.setBackgroundResource(R.drawable.myvehicle5_off);

			btCarro.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btCondutor.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btDetalhes.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAcessorios.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btFotos.setBackgroundResource(Constantes.fundoTransparenteDireito);


			break;

		case 3:

			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Especificações");

			lCarro.setVisibility(View.GONE);
			lCondutor.setVisibility(View.GONE);
			lDetalhes.setVisibility(View.VISIBLE);
			lAcessorios.setVisibility(View.GONE);
			lFoto.setVisibility(View.GONE);

			imgCarro.setBackgroundResource(R.drawable.myvehicle1_off);
			imgCondutor.setBackgroundResource(R.drawable.myvehicle2_off);
			imgDetalhes.setBackgroundResource(R.drawable.myvehicle3_on);
			imgAcessorios.setBackgroundResource(R.drawable.myvehicle4_off);
			imgFotos.setBackgroundResource(R.drawable.myvehicle5_off);

			btCarro.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btCondutor.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btDetalhes.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btAcessorios.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btFotos.setBackgroundResource(Constantes.fundoTransparenteDireito);

			break;

		case 4:
			
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Acessórios");
			
			lCarro.setVisibility(View.GONE);
			lCondutor.setVisibility(View.GONE);
			lDetalhes.setVisibility(View.GONE);
			lAcessorios.setVisibility(View.VISIBLE);
			lFoto.setVisibility(View.GONE);

			imgCarro.setBackgroundResource(R.drawable.myvehicle1_off);
			imgCondutor.setBackgroundResource(R.drawable.myvehicle2_off);
			imgDetalhes.setBackgroundResource(R.drawable.myvehicle3_off);
			imgAcessorios.setBackgroundResource(R.drawable.myvehicle4_on);
			imgFotos.setBackgroundResource(R.drawable.myvehicle5_off);

			btCarro.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btCondutor.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btDetalhes.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAcessorios.setBackgroundResource(Constantes.fundoBrancoSemBorda);
			btFotos.setBackgroundResource(Constantes.fundoTransparenteDireito);


			break;

		case 5:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Fotos");
			lCarro.setVisibility(View.GONE);
			lCondutor.setVisibility(View.GONE);
			lDetalhes.setVisibility(View.GONE);
			lAcessorios.setVisibility(View.GONE);
			lFoto.setVisibility(View.VISIBLE);

			imgCarro.setBackgroundResource(R.drawable.myvehicle1_off);
			imgCondutor.setBackgroundResource(R.drawable.myvehicle2_off);
			imgDetalhes.setBackgroundResource(R.drawable.myvehicle3_off);
			imgAcessorios.setBackgroundResource(R.drawable.myvehicle4_off);
			imgFotos.setBackgroundResource(R.drawable.myvehicle5_on);

			btCarro.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
			btCondutor.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btDetalhes.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btAcessorios.setBackgroundResource(Constantes.fundoTransparenteSemBorda);
			btFotos.setBackgroundResource(Constantes.fundoBrancoDireito);

			// With photos present, the current page gets its avatar or edit state and its
			// thumbnail is highlighted.
			if(listaFotos.size() != 0){

				viewGetAFocus(((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem())));
				trocarImagemSelecionada(rvs.getCurrentItem());

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Builds arrayCombustiveis from the four boolean flags. It maps the flags to indices 0 to 3 of
	 * consultarCombustivel in the order gasoline, ethanol, diesel, GNV, so that list must have at
	 * least four entries in this order. For example, with gasolina and gnv set the array becomes
	 * [list[0], list[3]].
	 */
	private void carregaListaDeCombustiveisAtivos(){
		
		List<Combustivel> combustivelList = AppD.getInstance().combustivel.consultarCombustivel();
		List<Combustivel> tempCombustivelList = new ArrayList<Combustivel>();
		int indexToInsert = 0;
		if(veiculoAtualizado.isCb_gasolina()){
			// indexToInsert always equals the current size, so each add appends and the selection
			// keeps the fixed fuel order.
			tempCombustivelList.add(indexToInsert, combustivelList.get(0));
			indexToInsert++;
		} 
		if(veiculoAtualizado.isCb_etanol()){
			tempCombustivelList.add(indexToInsert, combustivelList.get(1));
			indexToInsert++;
		}
		if(veiculoAtualizado.isCb_diesel()){
			tempCombustivelList.add(indexToInsert, combustivelList.get(2));
			indexToInsert++;
		}
		if(veiculoAtualizado.isCb_gnv()){
			tempCombustivelList.add(indexToInsert, combustivelList.get(3));
			indexToInsert++;
		}
		
		arrayCombustiveis = new Combustivel[tempCombustivelList.size()];
		tempCombustivelList.toArray(arrayCombustiveis);
	}

	/**
	 * Reloads brand and model names from veiculoAtualizado's ids, showing them in white, or a grey
	 * prompt when an id is 0. The parameter is used only to choose between the two model prompts.
	 * For example, after a brand change the model id is 0 and the brand id is not, so the model
	 * shows "selecione".
	 */
	protected void updateMarcaModeloView(Veiculo veiculo) {

		if(veiculoAtualizado.getId_marca_fk() != 0){
			marca = AppD.getInstance().marca.consultarMarcasById(veiculoAtualizado.getId_marca_fk()).get(0);
			tvMarca.setText(marca.getMarca());
			tvMarca.setTextColor(Color.WHITE);
		}else{

			tvMarca.setText("selecione");
			tvMarca.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));

		}					
		if(veiculoAtualizado.getId_modelo_fk() != 0){
			modelo = AppD.getInstance().modelo.consultarModeloById(veiculoAtualizado.getId_modelo_fk()).get(0);
			tvModelo.setText(modelo.getModelo());
			tvModelo.setTextColor(Color.WHITE);
		}else{

			if(veiculo.getId_marca_fk() != 0){

				tvModelo.setText("selecione");

			}else{

				tvModelo.setText("selecione uma marca");

			}

			tvModelo.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));

		}        			
	}

	/**
	 * All four icons are hidden first. Given an array, the method clears all four fuel flags and
	 * sets them again from the array. Given null, it shows icons from the existing flags without
	 * changing them. The label reads "selecione" only when no fuel is selected.
	 */
	private void atualizaCombustiveis(Object[] arrayCombustiveis){

		ImageView iv = (ImageView) findViewById(R.id.imgCombustivel1MeuVeiculo);
		iv.setVisibility(View.GONE);
		ImageView iv1 = (ImageView) findViewById(R.id.imgCombustivel2MeuVeiculo);
		iv1.setVisibility(View.GONE);
		ImageView iv2 = (ImageView) findViewById(R.id.imgCombustivel3MeuVeiculo);
		iv2.setVisibility(View.GONE);
		ImageView iv3 = (ImageView) findViewById(R.id.imgCombustivel4MeuVeiculo);
		iv3.setVisibility(View.GONE);

		if (arrayCombustiveis != null){

			veiculoAtualizado.setCb_gasolina(false);
			veiculoAtualizado.setCb_etanol(false);
			veiculoAtualizado.setCb_diesel(false);
			veiculoAtualizado.setCb_gnv(false);

			int id;
			ImageView iv4;

			for(int i=0; i < arrayCombustiveis.length; i++){

				// Resolves the icon by name from the fuel id. For example, id_combustivel 2 gives
				// "imgCombustivel2MeuVeiculo", which equals ETANOL, so setCb_etanol(true) is
				// called.
				id = this.getResources().getIdentifier("imgCombustivel" + ((Combustivel) arrayCombustiveis[i]).getId_combustivel() + "MeuVeiculo", "id", this.getPackageName());
				iv4 = (ImageView) findViewById(id);      		            		
				iv4.setVisibility(View.VISIBLE);

				if(id == GASOLINA){

					veiculoAtualizado.setCb_gasolina(true);

				}else if(id == ETANOL){

					veiculoAtualizado.setCb_etanol(true);

				}else if(id == DIESEL){

					veiculoAtualizado.setCb_diesel(true);

				}else if(id == GNV){

					veiculoAtualizado.setCb_gnv(true);

				}



			}

		}else{

			// This assigns the parameter, which hides the field; the field itself stays null, and
			// only the length check below sees the empty array.
			arrayCombustiveis = new Object[0];

			ImageView iv4;

			if(veiculoAtualizado.isCb_gasolina()){

				iv4 = (ImageView) findViewById(GASOLINA);      		            		
				iv4.setVisibility(View.VISIBLE);

			}

			if(veiculoAtualizado.isCb_etanol()){

				iv4 = (ImageView) findViewById(ETANOL);      		            		
				iv4.setVisibility(View.VISIBLE);

			}

			if(veiculoAtualizado.isCb_diesel()){

				iv4 = (ImageView) findViewById(DIESEL);      		            		
				iv4.setVisibility(View.VISIBLE);

			}

			if(veiculoAtualizado.isCb_gnv()){

				iv4 = (ImageView) findViewById(GNV);      		            		
				iv4.setVisibility(View.VISIBLE);

			}


		}

		if(arrayCombustiveis.length == 0){

			tvCombustiveis.setText("selecione");

		}else{

			tvCombustiveis.setText("");

		}
	}

	/**
	 * Copies the form into veiculoAtualizado, then compares it with veiculoAntigo. With reset true
	 * only the vehicle is compared, through Veiculo.houveAlteracao with the reset flag. Otherwise
	 * accessory changes and isChanged for photos also count.
	 */
	private boolean houveAlteracao(boolean reset){

		boolean alteracao = false;

		atribuiValoresAoObjetoVeiculo();

		if(reset == true){
			alteracao = veiculoAtualizado.houveAlteracao(veiculoAntigo, reset);
		}else{
			alteracao = veiculoAtualizado.houveAlteracao(veiculoAntigo, reset) || alteracaoNaListaDeAcessorios() || isChanged;
		}
		return alteracao;
	}

	/**
	 * Pairs current and original accessories by index and returns true at the first differing
	 * active flag. It relies on both lists being in the same order, with the original list at
	 * least as long as the current one.
	 */
	private boolean alteracaoNaListaDeAcessorios(){

		boolean alteracao = false;

		List<Acessorio> listaAtual = getAcessorios2();		
		List<Acessorio> listaAntiga = acessorios1;		

		int index = 0;

		for(Acessorio acessorioAtual : listaAtual){

			Acessorio acessorioAntigo = listaAntiga.get(index);
			index++;
			
			if(acessorioAtual.isAcessorio_ativo() != acessorioAntigo.isAcessorio_ativo()){
				
				alteracao = true;
				break;
			}

		}

		return alteracao;
	}

	/**
	 * Edit mode hides the camera/album bar and the edit button and shows the cancel label. It then
	 * refreshes the current page so it shows edit tools, and clears the neighbouring pages when
	 * getItem returns one.
	 */
	private void habilitaEdicaoFotos(){

		layoutCameraAlbum.setVisibility(View.INVISIBLE);
		layoutEditarFotos.setVisibility(View.INVISIBLE);
		layoutCancelarEdicao.setBackgroundResource(R.drawable.componente_borda_arredondada);
		labelCancelarEdicao.setVisibility(View.VISIBLE);			

		if(mPagerAdapter.getCount() > 0){

			ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem()));
			viewGetAFocus(sspf);

			ScreenSlidePageFragment sspf1 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem() - 1));

			if(sspf1 != null){

				viewOutOfFocus(sspf1);

			}

			ScreenSlidePageFragment sspf2 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem() + 1));

			if(sspf2 != null){

				viewOutOfFocus(sspf2);

			}

		}

	}

	/**
	 * Reverses habilitaEdicaoFotos. It restores the camera/album bar and refreshes the current
	 * page, which now shows only the avatar symbol when it is the avatar; neighbours are cleared.
	 */
	private void desabilitaEdicaoFotos(){

		layoutCameraAlbum.setVisibility(View.VISIBLE);
		layoutEditarFotos.setVisibility(View.VISIBLE);
		layoutCancelarEdicao.setBackgroundResource(android.R.color.transparent);
		labelCancelarEdicao.setVisibility(View.INVISIBLE);

		if(mPagerAdapter.getCount() > 0){

			ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem()));
			viewGetAFocus(sspf);

			ScreenSlidePageFragment sspf1 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem() - 1));

			if(sspf1 != null){

				viewOutOfFocus(sspf1);

			}

			ScreenSlidePageFragment sspf2 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(rvs.getCurrentItem() + 1));

			if(sspf2 != null){

				viewOutOfFocus(sspf2);

			}

		}

	}

	/**
	 * Copies every form field into veiculoAtualizado. Empty or unparsable numbers become 0, and
	 * the date is converted to yyyy-MM-dd. houveAlteracao, salvarDados and resetarDados all call
	 * this before they look at the vehicle.
	 */
	public void atribuiValoresAoObjetoVeiculo(){

		veiculoAtualizado.setApelido(etApelido.getText().toString());				
		veiculoAtualizado.setNm_proprietario(etProprietario.getText().toString());
		veiculoAtualizado.setUnico_dono(unicoDono);
		try {
			veiculoAtualizado.setAno_fabricacao(!etAnoFabricacao.getText().toString().equals("") ? Integer.parseInt(etAnoFabricacao.getText().toString()) : 0);
		} catch (NumberFormatException e) {
			veiculoAtualizado.setAno_fabricacao(0);
		}
		try {
			veiculoAtualizado.setAno_modelo(!etAnoModelo.getText().toString().equals("") ? Integer.parseInt(etAnoModelo.getText().toString()) : 0);
		} catch (NumberFormatException e) {
			veiculoAtualizado.setAno_modelo(0);
		}

		veiculoAtualizado.setChassi(etChassi.getText().toString());
		veiculoAtualizado.setCodigo_renavam(etRenavam.getText().toString());
		veiculoAtualizado.setMunicipio_registro(etMunicipio.getText().toString());
		veiculoAtualizado.setCategoria(etCategoria.getText().toString());
		veiculoAtualizado.setCor_predominante(etCor.getText().toString());
		veiculoAtualizado.setPlaca(etPlaca.getText().toString());
		veiculoAtualizado.setDt_compra(formataDataParaInsert(tvDataCompra.getText().toString()));
		try {
			veiculoAtualizado.setPortas(!etPortas.getText().toString().equals("") ? Integer.parseInt(etPortas.getText().toString()) : 0);
		} catch (NumberFormatException e) {
			veiculoAtualizado.setPortas(0);
		}
		try {
			veiculoAtualizado.setPassageiros(!etPassageiros.getText().toString().equals("") ? Integer.parseInt(etPassageiros.getText().toString()) : 0);
		} catch (NumberFormatException e) {
			veiculoAtualizado.setPassageiros(0);
		}		
		veiculoAtualizado.setPotencia(etPotencia.getText().toString());
		
		try {
			// For example, capacity text "50,5 L" is stripped to "50.5" and parsed as 50.5; text
			// that still fails to parse stores 0.
			veiculoAtualizado.setCapacidade_tanque(Double.parseDouble(formataValoresComSimboloParaInsert(etCapacidadeTanque.getText().toString())));
		} catch (NumberFormatException e) {
			veiculoAtualizado.setCapacidade_tanque(0);
		}
		
		try {
			veiculoAtualizado.setVl_estimado(Double.parseDouble(formataValoresComSimboloParaInsert(etValorVeiculo.getText().toString())));
		} catch (NumberFormatException e) {
			veiculoAtualizado.setVl_estimado(0);
		}		
		veiculoAtualizado.setComentario(etAnotacoes.getText().toString());
	}

	/**
	 * Turns dd/MM/yyyy into yyyy-MM-dd by fixed positions: day from 0 to 2, month from 3 to 5,
	 * year from 6 to 10. Empty input is replaced by today's date in dd/MM/yyyy first. Any other
	 * input needs at least 10 characters laid out this way.
	 */
	private String formataDataParaInsert(String data){

		if (data.equals("")) {
		    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy",
		            Locale.getDefault());
		    Calendar cal = Calendar.getInstance();
		    data = dateFormat.format(cal.getTime());
		}		
		
		String dia = data.substring(0, 2);
		String mes = data.substring(3, 5);
		String ano = data.substring(6, 10);

		String dataFormatada = ano + "-" + mes + "-" + dia;

		Log.d("", "Data recebida por parâmetro: " + data + "\nData formatada para insert: " + dataFormatada);

		return dataFormatada;
	}

	/**
	 * The reverse of formataDataParaInsert: yyyy-MM-dd becomes dd/MM/yyyy, taking year from 0 to
	 * 4, month from 5 to 7 and day from 8 to 10. An empty string uses today's date.
	 */
	private String formataDataParaExibicao(String data){

		if (data.equals("")) {
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
		            Locale.getDefault());
		    Calendar cal = Calendar.getInstance();
		    data = dateFormat.format(cal.getTime());
		}
		
		String dia = data.substring(8, 10);
		String mes = data.substring(5, 7);
		String ano = data.substring(0, 4);

		String dataFormatada = dia + "/" + mes + "/" + ano;

		Log.d("", "Data recebida por parâmetro: " + data + "\nData formatada para exibição: " + dataFormatada);

		return dataFormatada;
	}

	private String formataValoresComSimboloParaInsert(String valor){

		// Removes "R$", "L", thousands dots and spaces, and turns the decimal comma into a dot.
		// For example, "R$ 1.234,56" becomes "1234.56". The dots are removed before the comma is
		// replaced, otherwise the decimal point would be erased too.
		String valorFinal = valor.
				toString().replace("R$", "").
				toString().replace("L", "").
				toString().replace(".", "").
				toString().replace(",", ".").
				toString().replace(" ", "");

		return valorFinal;
	}

	private void salvarDados(){				

		atribuiValoresAoObjetoVeiculo();

		// A save is refused without a non-blank nickname, a brand id, a model id and at least one
		// fuel flag.
		if(veiculoAtualizado.getApelido().trim().equals("") || veiculoAtualizado.getId_marca_fk() == 0 || veiculoAtualizado.getId_modelo_fk() == 0 ||
				(veiculoAtualizado.isCb_gasolina() == false && veiculoAtualizado.isCb_etanol() == false && veiculoAtualizado.isCb_diesel() == false && veiculoAtualizado.isCb_gnv() == false) ){

			AlertDialog.Builder builder = new AlertDialog.Builder(MeuVeiculoActivity.this);
			builder.setTitle("Dados Inválidos!");
			builder.setMessage("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					dialog.dismiss();
				}
			});

			builder.show();								
			// Plays the app's error feedback through AppD after the dialog is shown.
			AppD.getInstance().error();

		}else{

			salvandoDados();

		}
	}
	
	private void salvandoDados() {

		// Set before the thread starts, so the onBackPressed posted at the end closes the screen
		// without a prompt.
		jaFoiSalvo = true;
		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			// A blurred capture of the screen is used as the dialog backdrop; if it runs out of
			// memory, a fixed colour is used instead.
			Bitmap b = ImagesTools.Blur.blur(MeuVeiculoActivity.this);				
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));				
		}	
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final TextView tv = ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto));
		TypefacesManager.setFont(MeuVeiculoActivity.this, tv, "HelveticaNeueLt.ttf");						
		// Not cancelable, so the user cannot dismiss it while the database writes are running.
		pd.setCancelable(false);

		Thread mThread = new Thread(){
			@Override
			public void run(){

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Atualizando dados do veículo. Por favor, aguarde.");
					}
				});
				
				// Writes the vehicle, then the edited accessory list, then the photo list, which
				// replaces every stored photo.
				AppD.getInstance().veiculo.atualizaVeiculo(veiculoAtualizado);
				AppD.getInstance().acessorio.salvaListaAcessorios(getAcessorios2(), veiculoAtualizado.getId_veiculo());

				saveImagesListInBd();				
				//Registra Google Analytics
				EasyTracker.getInstance().setContext(MeuVeiculoActivity.this);
				Tracker tracker = EasyTracker.getTracker();																				
				tracker.sendEvent("Atualização de Dados", "Edição de Veículo", "id_modelo = " + veiculoAtualizado.getId_modelo_fk(), 0L);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Veículo salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});

				// Keeps the success message on screen for TempoMensagem.Lento before the dialog
				// closes.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Posted to the UI thread; because jaFoiSalvo is true, the activity
						// finishes without asking.
						onBackPressed();
					}
				});
				
			}};

			mThread.start();

	}

	/**
	 * Copies the form first so houveAlteracao and the validation below see the current edits. If
	 * there are unsaved changes and the user has not been asked yet, the modification prompt is
	 * shown and perguntadoNoReset is set. Otherwise the plain reset prompt is shown.
	 */
	private void resetarDados(){

		atribuiValoresAoObjetoVeiculo();

		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A positive answer while perguntadoNoReset is set means "save my changes", so
				// saveNoReset is set. A positive answer to the plain reset prompt skips straight
				// to resetandoVeiculo(false).
				if(perguntadoNoReset == true){

					saveNoReset = true;

				}

				if(saveNoReset == true){

					perguntadoNoReset = false;
					saveNoReset = false;

					// The same validation as salvarDados; invalid data shows an error and clears
					// both flags without resetting.
					if(veiculoAtualizado.getApelido().trim().equals("") || veiculoAtualizado.getId_marca_fk() == 0 || veiculoAtualizado.getId_modelo_fk() == 0 ||
							(veiculoAtualizado.isCb_gasolina() == false && veiculoAtualizado.isCb_etanol() == false && veiculoAtualizado.isCb_diesel() == false && veiculoAtualizado.isCb_gnv() == false) ){

						AlertDialog.Builder builder = new AlertDialog.Builder(MeuVeiculoActivity.this);
						builder.setTitle("Erro!");
						builder.setMessage("Para atualizar dados do veículo certifique-se que ele possui um apelido, uma marca, um modelo e pelo menos um combustível selecionado.");
						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								perguntadoNoReset = false;
								saveNoReset = false;
								dialog.dismiss();

							}
						});									
						builder.show();

					}else{

						Log.d("", "Mostrar pergunta para reset");
						AlertDialog.Builder builder = new AlertDialog.Builder(MeuVeiculoActivity.this);
						builder.setTitle("Limpar Dados");
						builder.setMessage("Deseja limpar os dados do veículo? \nEsta operação não poderá ser desfeita e excluirá todas as informações do seu veículo.\n Dados como apelido, marca, modelo e combustíveis serão mantidos.");
						builder.setPositiveButton("Limpar", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								Log.d("", "Salvar e reseta!!!");
								// resetandoVeiculo(true) keeps the edited data as a new state
								// while wiping the related records, and logs an extra edit event.
								resetandoVeiculo(true);
							}
						});

						builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.dismiss();
								Log.d("", "Salvar veículo!!!");
								// Cancelling the reset here still saves the edits through the
								// normal save path.
								salvandoDados();
							}
						});									
						builder.show();		
					}

				}else{

					Log.d("", "Escolheu resetar");
					resetandoVeiculo(false);

				}
				
				// Frees the buttons again on every path through this handler.
				btnAtivo = false;

			}
		};

		DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				saveNoReset = false;

				// Declining to save on the modification prompt offers a reset that drops the
				// edits; declining the plain reset prompt does nothing.
				if(perguntadoNoReset == true){

					AlertDialog.Builder builder = new AlertDialog.Builder(MeuVeiculoActivity.this);
					builder.setTitle("Limpar Dados");
					builder.setMessage("Deseja limpar os dados do veículo selecionado? \nEsta operação não poderá ser desfeita e resetará todas as informações de Abastecimentos, Despesas, Manutenções, Detalhes do Veículo, Fotos, etc.\n Dados básicos (espécie, apelido, marca, modelo e combustíveis) serão mantidos intactos.");

					builder.setPositiveButton("Limpar", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							Log.d("", "Resetou veículo!!!");
							resetandoVeiculo(false);								
						}
					});

					builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							perguntadoNoReset = false;
							Log.d("", "Não resetou e nem salvou o veículo!!!");
						}
					});									
					builder.show();	
				}else{

					Log.d("", "Não resetou o veículo!!!");
					perguntadoNoReset = false;
					saveNoReset = false;

				}
				
				btnAtivo = false;

			}
		};

		// For example, after editing the nickname and tapping reset, houveAlteracao(true) is true
		// and perguntadoNoReset is false, so the modification prompt appears first.
		if(houveAlteracao(true) == true && perguntadoNoReset == false){

			perguntadoNoReset = true;
			DialogGenerator.gerarAvisoDeModificacaoNoReset(this, actionPositive, actionNegative);


		}else{

			perguntadoNoReset = false;
			DialogGenerator.gerarAvisoDeResetVeiculo(this, actionPositive, actionNegative);

		}
	}

	/**
	 * isInsercao and both vehicles are passed to resetaVeiculoComStatusInsercao, whose result
	 * replaces veiculoAtualizado. Related records are deleted first, then the reset vehicle and an
	 * all-inactive accessory list are written. The edit event is sent only when isInsercao is
	 * true; the reset event is always sent.
	 */
	private void resetandoVeiculo(final boolean isInsercao){

		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			Bitmap b = ImagesTools.Blur.blur(MeuVeiculoActivity.this);				
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));				
		}	
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final TextView tv = ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto));
		TypefacesManager.setFont(MeuVeiculoActivity.this, tv, "HelveticaNeueLt.ttf");						
		pd.setCancelable(false);
		
		jaFoiSalvo = true;

		Thread mThread = new Thread(){
			@Override
			public void run(){

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Salvando...");
					}
				});

				// Runs on the worker thread, so the many deletes do not block the UI.
				exclusaoDeDadosDoVeiculo();

				veiculoAtualizado = veiculoAtualizado.resetaVeiculoComStatusInsercao(isInsercao, veiculoAtualizado, veiculoAntigo);				

				AppD.getInstance().veiculo.atualizaVeiculo(veiculoAtualizado);
				AppD.getInstance().acessorio.salvaListaAcessorios(getListaVazia(), veiculoAtualizado.getId_veiculo());

				//Registra Google Analytics
				EasyTracker.getInstance().setContext(MeuVeiculoActivity.this);
				Tracker tracker = EasyTracker.getTracker();																				

				if(isInsercao){
					tracker.sendEvent("Atualização de Dados", "Edição de Veículo", "id_modelo = " + veiculoAtualizado.getId_modelo_fk(), 0L);
				}
				tracker.sendEvent("Funcionalidades", "Resetar Veículo", "-", 0L);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Veículo salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});

				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				});
			}};

			mThread.start();
	}

	/**
	 * Asks for confirmation. The positive choice runs excluindoVeiculo, and the negative one only
	 * releases btnAtivo.
	 */
	private void excluirVeiculo(){

		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("", "Excluir");
				excluindoVeiculo();

			}
		};

		DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				btnAtivo = false;
				Log.d("", "Descartar");

			}
		};

		DialogGenerator.gerarAvisoDeExclusaoVeiculo(this, actionPositive, actionNegative);

	}

	/**
	 * Same progress-dialog pattern as salvandoDados. It deletes every related record, then the
	 * vehicle row itself, sends an event, shows success and leaves through onBackPressed.
	 */
	private void excluindoVeiculo() {

		pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);
		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		try {
			Bitmap b = ImagesTools.Blur.blur(MeuVeiculoActivity.this);				
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));				
		}	
		pd.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		final TextView tv = ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto));
		TypefacesManager.setFont(MeuVeiculoActivity.this, tv, "HelveticaNeueLt.ttf");						
		pd.setCancelable(false);
		
		jaFoiSalvo = true;

		Thread mThread = new Thread(){
			@Override
			public void run(){

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Excluindo...");
					}
				});

				exclusaoDeDadosDoVeiculo();

				AppD.getInstance().veiculo.deletaVeiculo(veiculoAtualizado.getId_veiculo());

				//Registra Google Analytics
				EasyTracker.getInstance().setContext(MeuVeiculoActivity.this);
				Tracker tracker = EasyTracker.getTracker();																				
				tracker.sendEvent("Funcionalidades", "Excluir Veículo", "-", 0L);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText("Veículo excluído com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});

				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onBackPressed();
					}
				});

			}};

			mThread.start();

	}

	/**
	 * Deletes everything tied to the vehicle id, removing child rows before the rows they point
	 * to. Rotation records are removed per maintenance entry with item id 6 before the
	 * maintenances go. Financing installments go before the financing, and the installments of
	 * each insurance and tax go before that record. The tyres are registered afresh for the
	 * vehicle's species at the end.
	 */
	private void exclusaoDeDadosDoVeiculo(){

		// ABASTECIMENTOS
		AppD.getInstance().abastecimento.deletarAbastecimentosByVeiculo(veiculoAtualizado.getId_veiculo());

		// PNEUS E MANUTENÇÕES
		List<Manutencao> manutecoesRodizio = AppD.getInstance().manutencao.selectByIdItemAndIdVeiculo(6, veiculoAtualizado.getId_veiculo());		
		// The maintenance ids must be read here, while those rows still exist, because
		// removerManutencoesByVeiculo below deletes them.
		for(Manutencao m : manutecoesRodizio){

			AppD.getInstance().rodizioPneus.removerRodizioPneusByManutencaoId(m.getId_manutencao());

		}
		AppD.getInstance().pneus.removerPneusByVeiculo(veiculoAtualizado.getId_veiculo());
		AppD.getInstance().manutencao.removerManutencoesByVeiculo(veiculoAtualizado.getId_veiculo());

		// FINANCIAMENTO
		Financiamento f = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo(veiculoAtualizado.getId_veiculo());
		if (f != null){

			AppD.getInstance().financiamentoParcelas.removerFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());
			AppD.getInstance().financiamento.deletarFinanciamentoByIdVeiculo(veiculoAtualizado.getId_veiculo());

		}

		// SEGUROS
		List<Seguro> seguroList = AppD.getInstance().seguro.consultaSeguroByIdVeiculo(veiculoAtualizado.getId_veiculo());
		for(Seguro seguro : seguroList){

			AppD.getInstance().seguroParcela.removerSeguroParcelasByIdSeguro(seguro.getId_seguro());
			AppD.getInstance().seguro.removeSeguro(seguro.getId_seguro());	     					

		}

		// IMPOSTOS
		List<Imposto> impostoList = AppD.getInstance().imposto.consultarImpostosByIdVeiculo(veiculoAtualizado.getId_veiculo());

		for(Imposto imposto : impostoList){

			AppD.getInstance().impostoParcela.removerImpostoParcelasByImposto(imposto.getId_imposto());
			AppD.getInstance().imposto.removerImpostosById(imposto.getId_imposto());	     					

		}

		// MULTAS
		AppD.getInstance().multa.removerMultasByVeiculo(veiculoAtualizado.getId_veiculo());

		// DESPESAS
		AppD.getInstance().despesas.removerDespesasByVeiculo(veiculoAtualizado.getId_veiculo());

		// FOTOS
		AppD.getInstance().fotos.removerTodasFotos(veiculoAtualizado.getId_veiculo());

		// TIPOS DE PNEUS E VALOR INICIAL
		CadastroVeiculoHelper cvh = new CadastroVeiculoHelper(this);
		// Recreates the default tyre records for the species, so a reset vehicle still has tyres
		// after removerPneusByVeiculo.
		cvh.registraNovosPneus(veiculoAtualizado.getId_veiculo(), veiculoAtualizado.getId_especie_fk());

		// NOTIFICAÇÕES
		AppD.getInstance().notificacoes.removerNotificacoesByVeiculo(veiculoAtualizado.getId_veiculo());

	}

	// INICIO FOTOS

	private void openCamera(){

		// Below the photo cap, the output file is set to the fixed tmp.jpg and recorded in
		// newFilePath before the capture intent is started with EXTRA_OUTPUT.
		if(verifyMaxImages()){

			File newFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/tmp.jpg");
			newFilePath = newFile.getAbsolutePath();

			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));

			startActivityForResult(camera, FOTO_PROCESS);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}else{

			DialogGenerator.gerarAlerta(this, "Limite Atingido", "Você já atingiu o limite máximo 5 de fotos.");	

		}
	}

	private void openAlbum(){

		// The picker gets the "crop", "output" and "outputFormat" extras pointing at the tmp file;
		// whether it uses them depends on the picking app, so onActivityResult handles several
		// kinds of reply.
		if(verifyMaxImages()){

			final File newFile = returnNextFile();
			newFilePath = newFile.getAbsolutePath();

			final Intent pickCropImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pickCropImageIntent.setType("image/*");
			pickCropImageIntent.putExtra("crop", "false");
			pickCropImageIntent.putExtra("output", Uri.fromFile(newFile));

			pickCropImageIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

			startActivityForResult(pickCropImageIntent, FOTO_GALLERY);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		}else{

			DialogGenerator.gerarAlerta(this, "Limite Atingido", "Você já atingiu o limite máximo 5 de fotos.");	

		}
	}

	private boolean verifyMaxImages(){

		// For example, with 4 photos this returns true and with 5 it returns false.
		return listaFotos.size() < PHOTO_MAX_FILES;

	}

	private File returnNextFile(){

		// mkdirs creates the folder and any missing parents. The file name is always tmp.jpg, so
		// each capture or pick overwrites the previous temporary file.
		final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + CARRORAMA_TMP_PATH + "/");
		file.mkdirs();
		final File newFile = new File(file, "tmp.jpg");

		return newFile;
	}

	private void addImagesInList(String path){

		// Only a successful decode is added, but the gallery is rebuilt and moved to the last page
		// either way. The file is deleted after reading, which is why onActivityResult copies
		// picked files into the tmp folder.
		File f = new File(path);

		Fotos ft = new Fotos();
		ft.setId_veiculo_fk(veiculoAtualizado.getId_veiculo());
		ft.setAvatar(false);
		ft.setFoto_veiculo(getImage(f));

		if(ft.getFoto_veiculo() != null){

			listaFotos.add(ft);

		}

		loadImageListInGallery();		
		rvs.setCurrentItem(listaFotos.size() - 1);
		f.delete();
	}

	/**
	 * Decodes the file within the 1024x1024 bounds and fixes its orientation from the file, then
	 * compresses it to PNG. PNG is lossless, so the quality argument of 100 has no effect. Returns
	 * null when either image step yields nothing.
	 */
	private byte[] getImage(File f) {

		byte[] bs = null;
		Bitmap b = ImagesTools.decodeSampledBitmapFromUri(f.getAbsolutePath(), DEFAULT_WIDTH, DEFAULT_HEIGHT);

		if(b != null){

			b = ImagesTools.correctOrientation(b, f.getAbsoluteFile());

			if(b != null){

				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 100, stream);
				bs = stream.toByteArray();

			}
		}

		return bs;
	}

	/**
	 * Rebuilds every pager fragment and thumbnail from listaFotos and replaces the pager adapter;
	 * it is called after every add or delete. Thumbnails are built only on API 11 and above. The
	 * counter i then equals each photo's pager position, and a thumbnail click uses it.
	 */
	private void loadImageListInGallery(){

		llMiniaturasFotos.removeAllViews();
		ScreenSlidePageFragment sspf;
		int i = 0;
		List<Fragment> fragments = new ArrayList<Fragment>();

		for (Fotos f : listaFotos) {

			sspf = new ScreenSlidePageFragment(f, this);
			fragments.add(sspf);

			//Caso seja menor que HONEYCOMB não vai mostrar as miniaturas
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
				continue;
			}

			final ImageView iv = new ImageView(this);
			iv.setImageDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeByteArray(f.getFoto_veiculo(), 0, f.getFoto_veiculo().length)));
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			final View v = layoutMiniaturaFotos(iv, i);

			// Each thumbnail slot is 50dp square with a 5dp right margin.
			int lagxalt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(lagxalt, lagxalt);
			lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
			llMiniaturasFotos.addView(v, lp);

			i++;

		}

		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), fragments);
		rvs.setAdapter(mPagerAdapter);
	}

	private void loadImagesInList(){

		// Replaces listaFotos with the photos stored for this vehicle; onStart calls it once.
		listaFotos = AppD.getInstance().fotos.consultarTodasAsFotosByIdVeiculo(veiculoAtualizado.getId_veiculo());

	}

	private void inicializarViewsDeFotos() {

		// Turning off child clipping and using a negative 104dp page margin lets the neighbouring
		// pages overlap into view on both sides of the current photo.
		llMiniaturasFotos.setClipChildren(false);
		rvs.setClipChildren(false);
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 104, getResources().getDisplayMetrics());            
		rvs.setPageMargin(-margin);

		rvs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position){

				// On each page change, the new page gets its avatar or edit state, its neighbours
				// are cleared, and its thumbnail is highlighted.
				ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(position));
				viewGetAFocus(sspf);

				ScreenSlidePageFragment sspf1 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(position - 1));

				if(sspf1 != null){

					viewOutOfFocus(sspf1);

				}

				ScreenSlidePageFragment sspf2 = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(position + 1));

				if(sspf2 != null){

					viewOutOfFocus(sspf2);

				}

				float alphaValue = 0.25f;

				AlphaAnimation alpha = new AlphaAnimation(alphaValue, alphaValue);
				alpha.setDuration(0);
				alpha.setFillAfter(true);

				trocarImagemSelecionada(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});		
	}

	/**
	 * Hides the overlay tagged TAG_ESCURECIMENTO in every thumbnail, then shows it on the
	 * thumbnail at position. Thumbnails exist only on API 11 and above, so older devices skip
	 * this.
	 */
	private void trocarImagemSelecionada(int position){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){

			//DESELECIONA TODAS

			ViewGroup vg;
			for(int i=0; i<llMiniaturasFotos.getChildCount(); i++){

				vg = (ViewGroup) llMiniaturasFotos.getChildAt(i);

				for(int j=0; j<vg.getChildCount(); j++){

					Object tag = vg.getChildAt(j).getTag();

					if(tag != null){
						if(tag.equals(TAG_ESCURECIMENTO)){

							ImageView iv = (ImageView) vg.getChildAt(j);
							iv.setVisibility(View.GONE);

						}
					}
				}
			}

			//SELECIONA O ESCOLHIDO
			vg = (ViewGroup) llMiniaturasFotos.getChildAt(position);
			for(int j=0; j<vg.getChildCount(); j++){

				Object tag = vg.getChildAt(j).getTag();

				if(tag != null){

					if(tag.equals(TAG_ESCURECIMENTO)){

						ImageView iv = (ImageView) vg.getChildAt(j);
						iv.setVisibility(View.VISIBLE);

					}
				}
			}
		}
	}

	/**
	 * Creates the tmp folder. When mkdir fails and the path is not a directory, the path is
	 * deleted and mkdir retried; if that also fails, mkdirs is used, which also creates missing
	 * parent folders.
	 */
	private void inicializarVariaveisDeFotos(){

		String externalStorageDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String targetPath = externalStorageDirectoryPath + CARRORAMA_TMP_PATH + "/";
		directory = new File(targetPath);
		boolean success = false;
		if(!directory.exists()){
			success = directory.mkdir();
		}
		if (!success && !directory.isDirectory()){
			directory.delete();

			directory = new File(targetPath);

			if(!directory.mkdir()){

				directory.mkdirs();

			}
		}
	}

	private void saveImagesListInBd(){

		// Clears the leftover tmp files, then replaces every stored photo of the vehicle with the
		// current list, so the database matches listaFotos exactly, avatar flags included.
		deleteImagesTmp();

		AppD.getInstance().fotos.removerTodasFotos(veiculoAtualizado.getId_veiculo());

		for(Fotos f : listaFotos){

			AppD.getInstance().fotos.inserirFotos(f);

		}

	}

	private void deleteImagesTmp(){

		if(directory != null){

			// Deletes each file in the tmp folder; subfolders that are not empty are left in
			// place.
			for(File tmp : directory.listFiles()){

				tmp.delete();
			}
		}
	}

	private void viewGetAFocus(ScreenSlidePageFragment sspf){

		// In edit mode the focused page shows its edit tools and hides the avatar mark; otherwise
		// the avatar mark appears only on the avatar photo.
		if(edicaoFotosHabilitada){

			sspf.setAvatarSymbol(View.GONE);
			sspf.setEditTools(View.VISIBLE);

		}else{


			if(sspf.getFoto().isAvatar()){

				sspf.setEditTools(View.GONE);
				sspf.setAvatarSymbol(View.VISIBLE);

			}else{

				sspf.setEditTools(View.GONE);
				sspf.setAvatarSymbol(View.GONE);

			}

		}

	}

	/**
	 * Hides both overlays on a page that is not in focus.
	 */
	private void viewOutOfFocus(ScreenSlidePageFragment sspf){

		sspf.setEditTools(View.GONE);
		sspf.setAvatarSymbol(View.GONE);						
	}

	public void deletarFoto(){

		// Removes the current photo, rebuilds the gallery and then moves focus back one page. For
		// example, deleting position 2 of 3 leaves 2 photos, so pos equals the size and position 1
		// is focused. Deleting position 0 gives pos minus 1 equal to -1, so position 0 is focused.
		int pos = rvs.getCurrentItem();
		listaFotos.remove(pos);
		loadImageListInGallery();
		rvs.setCurrentItem(pos - 1);

		if(listaFotos.size() > 0){

			if((pos - 1) <= 0){

				ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(0));
				trocarImagemSelecionada(0);
				viewGetAFocus(sspf);

			}else if(pos == listaFotos.size()){

				trocarImagemSelecionada(pos - 1);
				ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getItem(pos - 1));
				viewGetAFocus(sspf);
				rvs.setCurrentItem(pos - 1);

			}else{

				rvs.setCurrentItem(pos - 1);
				trocarImagemSelecionada(pos - 1);
			}
		}

		// Marks the photos as changed so leaving asks about saving and saving rewrites them.
		isChanged = true;	
	}

	public void setFotoAvatar(){

		// At most one avatar: choosing one clears the flag on every other photo first, and tapping
		// the current avatar leaves none. The page's label is updated to match.
		if(edicaoFotosHabilitada){

			isChanged = true;
			Fotos f = listaFotos.get(rvs.getCurrentItem());

			if(f.isAvatar() == false){

				for(Fotos fTmp : listaFotos){	

					fTmp.setAvatar(false);

				}

				f.setAvatar(true);

				ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getFragments().get(rvs.getCurrentItem()));
				sspf.setEditAvatarText(f.isAvatar());

			}else{

				f.setAvatar(false);

				ScreenSlidePageFragment sspf = ((ScreenSlidePageFragment)((ScreenSlidePagerAdapter)(mPagerAdapter)).getFragments().get(rvs.getCurrentItem()));
				sspf.setEditAvatarText(f.isAvatar());
			}

		}
	}

	/**
	 * On API 11 and above, builds a black 45dp container holding the image and a hidden darkening
	 * overlay tagged TAG_ESCURECIMENTO; a tap moves the pager to position i. Older APIs get an
	 * empty View.
	 */
	public View layoutMiniaturaFotos(ImageView iv, final int i){

		View view;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){

			int lagxalt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, getResources().getDisplayMetrics());
			RelativeLayout layout = new RelativeLayout(this);
			view = layout;
			layout.setBackgroundColor(Color.parseColor("#000000"));
			layout.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(lagxalt, lagxalt);
			lp2.gravity = Gravity.CENTER;

			final ImageView myIv = new ImageView(this);			
			myIv.setBackgroundColor(Color.parseColor("#BB000000"));
			myIv.setVisibility(View.GONE);
			myIv.setTag(TAG_ESCURECIMENTO);
			layout.addView(iv, lp2);
			layout.addView(myIv, lp2);

			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					rvs.setCurrentItem(i);

				}
			});
		}else{

			view = new View(this);

		}

		return view;
	}

	/**
	 * Copies the whole source file into dst through file channels, overwriting dst. An IOException
	 * goes to the caller, which then leaves filePath unset.
	 */
	public void copy(File src, File dst) throws IOException {

		FileInputStream inStream = new FileInputStream(src);
		FileOutputStream outStream = new FileOutputStream(dst);
		FileChannel inChannel = inStream.getChannel();
		FileChannel outChannel = outStream.getChannel();
		inChannel.transferTo(0, inChannel.size(), outChannel);
		inStream.close();
		outStream.close();

	}

	// FIM FOTOS

	@Override
	protected void onStart(){

		super.onStart();

		// listaFotos is null only on the first start, so photo loading, pager setup, the tmp
		// folder and the gallery are prepared once, and the photo features rely on this having
		// run. An intent extra "Foto" equal to 1 opens the photos tab; any other value opens tab
		// 1.
		if(listaFotos == null){
			loadImagesInList();

			inicializarViewsDeFotos();

			inicializarVariaveisDeFotos();

			loadImageListInGallery();

			if(this.getIntent().getIntExtra("Foto", 0) == 1){
				tela = 5;
				segmentControl();
			}else{
				tela = 1;
				segmentControl();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from any sub-screen frees the static btnAtivo guard, then the current tab is
		// reported to EasyTracker.
		btnAtivo = false;

		//Registra Google Analytics
		switch (tela) {
		case 1:

			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Principal");
			break;

		case 2:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Documento");
			break;

		case 3:

			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Especificações");

			break;

		case 4:
			
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Acessórios");

			break;

		case 5:

			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Fotos");

			break;

		default:
			break;
		}	

	}

	@Override
	protected void onStop(){

		// Stops EasyTracker's tracking for this activity whenever it leaves the foreground.
		super.onStop();

		//Registra Google Analytics						
		EasyTracker.getInstance().activityStop(this);


	}

}
