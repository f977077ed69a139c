/*
 * Shows and edits the basic data of the vehicle held by the host MeuVeiculoActivity: nickname,
 * brand, model and fuels. It also offers to reset or delete that vehicle. onCreateView binds the
 * views and listeners, takes the host activity and fills the fields. The brand, model and fuel
 * pickers are started for a result, and onActivityResult writes the chosen values back into
 * mva.veiculoAtualizado and refreshes the views. Reset and delete first confirm through dialogs,
 * then run a worker thread. That thread removes the vehicle's dependent records, updates or
 * deletes the vehicle, reports analytics, shows success, waits and navigates back. All vehicle
 * state lives in fields of mva shared with the host.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.CadastroVeiculoHelper;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.interno.model.Acessorio;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.interno.model.Financiamento;
import br.com.telnetia.carrorama.interno.model.Imposto;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.carrorama.veiculo.activity.AdicionarCombustiveisActivity;
import br.com.telnetia.carrorama.veiculo.AdicionarMarcaModeloActivity;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

/**
 * Works only inside MeuVeiculoActivity, because loadData casts getActivity() to that type and
 * every handler reads and writes its fields.
 */
public class PrincipalFragment extends Fragment{

	private TextView labelApelido, labelMarca, labelModelo, labelCombustivel, labelResetar, labelExcluir;
	private TextView tvMarca, tvModelo, tvCombustiveis;
	protected EditText etApelido;
	private View layout;
	private MeuVeiculoActivity mva;
	/**
	 * Flags for the two-step reset flow. perguntadoNoReset is true while the unsaved-changes
	 * warning is pending. saveNoReset is set when the user accepts that warning, so the positive
	 * handler saves before resetting.
	 */
	protected boolean perguntadoNoReset, saveNoReset;
	/**
	 * Species ids compared against getId_especie_fk() when deciding whether the model picker may
	 * open.
	 */
	protected static final int ESPECIE_CARRO = 1;
	protected static final int ESPECIE_MOTO = 2;
	/**
	 * The fuel images are named imgCombustivel<N>MeuVeiculo, so a fuel whose id is N (1 to 4) maps
	 * to one of these four views.
	 */
	private static final int GASOLINA = R.id.imgCombustivel1MeuVeiculo;
	private static final int ETANOL = R.id.imgCombustivel2MeuVeiculo;
	private static final int DIESEL = R.id.imgCombustivel3MeuVeiculo;
	private static final int GNV = R.id.imgCombustivel4MeuVeiculo;
	private LinearLayout lCombustiveis;
	private RelativeLayout lResetarVeiculo, lExcluirVeiculo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		layout = inflater.inflate(R.layout.fragment_meu_veiculo_1, container, false);

		// Order matters: loadView needs layout, loadData sets mva, and loadViewInData needs both
		// the views and mva. The click listeners also read mva, but only when clicked, so setting
		// it afterwards is fine.
		loadView();
		loadData();
		loadViewInData();

		return layout;
	}

	private void loadViewInData() {
		// The host must already have filled veiculoAtualizado, marca and modelo with non-null
		// values, or these toString calls throw. The fuel label is left empty here;
		// atualizaCombustiveis sets it later.
		etApelido.setText(mva.veiculoAtualizado.getApelido().toString());
		tvMarca.setText(mva.marca.getMarca().toString());
		tvModelo.setText(mva.modelo.getModelo().toString());
		tvCombustiveis.setText("");
	}

	private void loadData() {
		// Throws ClassCastException if the fragment is attached to any other activity.
		mva = (MeuVeiculoActivity) getActivity();

	}

	/**
	 * Request codes let onActivityResult tell which picker returned.
	 */
	protected static final int ACTIVITY_LISTA_MARCAS = 1001;
	protected static final int ACTIVITY_LISTA_MODELO = 1002;
	protected static final int ACTIVITY_LISTA_COMBUSTIVEL = 1003;
	private void loadView() {

		labelApelido = (TextView) layout.findViewById(R.id.labelApelidoMeuVeiculo);
		etApelido = (EditText) layout.findViewById(R.id.etApelidoMeuVeiculo);

		labelMarca = (TextView) layout.findViewById(R.id.labelMarcaMeuVeiculo);
		labelModelo = (TextView) layout.findViewById(R.id.labelModeloMeuVeiculo);
		tvMarca = (TextView) layout.findViewById(R.id.tvMarcaMeuVeiculo);
		tvModelo = (TextView) layout.findViewById(R.id.tvModeloMeuVeiculo);

		lCombustiveis = (LinearLayout) layout.findViewById(R.id.layoutComustiveisCadastro);
		labelCombustivel = (TextView) layout.findViewById(R.id.labelCombustivelMeuVeiculo);
		labelResetar = (TextView) layout.findViewById(R.id.tvResetarVeiculo);
		labelExcluir = (TextView) layout.findViewById(R.id.tvExcluirVeiculo);
		tvCombustiveis = (TextView) layout.findViewById(R.id.tvCombustivelMeuVeiculo);
		lResetarVeiculo = (RelativeLayout) layout.findViewById(R.id.layoutResetarVeiculoMeuVeiculo);
		lExcluirVeiculo = (RelativeLayout) layout.findViewById(R.id.layoutExcluirVeiculoMeuVeiculo);

		TypefacesManager.setFont(getActivity(), labelApelido, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), etApelido, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), labelMarca, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), labelModelo, "HelveticaMed.ttf");
		TypefacesManager.setFont(getActivity(), tvMarca, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), tvModelo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), tvCombustiveis, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(getActivity(), labelResetar, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(getActivity(), labelExcluir, "HelveticaNeueLt.ttf");

		TypefacesManager.setFont(getActivity(), labelCombustivel, "HelveticaMed.ttf");

		// Hides the soft keyboard for the nickname field's window so the screen opens without it.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etApelido.getWindowToken(), 0);

		tvMarca.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View arg0) {
				// The brand picker receives the species and the current brand id under
				// "idMarcaModelo". Its answer comes back under ACTIVITY_LISTA_MARCAS.
				Intent intent = new Intent(mva, AdicionarMarcaModeloActivity.class);
				intent.putExtra("tipo", "marca");
				intent.putExtra("especie", mva.veiculoAtualizado.getId_especie_fk());
				intent.putExtra("idMarcaModelo", mva.veiculoAtualizado.getId_marca_fk());
				startActivityForResult(intent, ACTIVITY_LISTA_MARCAS);
				mva.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		tvModelo.setOnClickListener(new OnOneClickListener() {
			
			@Override
			public void onClickOne(View arg0) {
				// Opens the model list only when a brand is chosen for a car or motorcycle. For
				// example, species 1 with brand 0 ignores the tap, and tvModelo then shows
				// "selecione uma marca".
				if((mva.veiculoAtualizado.getId_especie_fk() == ESPECIE_CARRO && mva.veiculoAtualizado.getId_marca_fk() != 0)
						||
						(mva.veiculoAtualizado.getId_especie_fk() == ESPECIE_MOTO && mva.veiculoAtualizado.getId_marca_fk() != 0)){
					Intent intent = new Intent(mva, AdicionarMarcaModeloActivity.class);
					intent.putExtra("tipo", "modelo");
					intent.putExtra("idMarca", mva.veiculoAtualizado.getId_marca_fk());
					intent.putExtra("especie", mva.veiculoAtualizado.getId_especie_fk());
					// For the model picker, "idMarcaModelo" carries the current model id, while
					// the brand travels separately as "idMarca".
					intent.putExtra("idMarcaModelo", mva.veiculoAtualizado.getId_modelo_fk());
					startActivityForResult(intent, ACTIVITY_LISTA_MODELO);
					mva.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				} 

			}
		});
		
		lCombustiveis.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				Intent intent = new Intent(mva, AdicionarCombustiveisActivity.class);
				// Passes the host's current fuel selection so the picker can start from it. The
				// new array returns under ACTIVITY_LISTA_COMBUSTIVEL.
				intent.putExtra("combustiveisSelecionados", mva.arrayCombustiveis);
				startActivityForResult(intent, ACTIVITY_LISTA_COMBUSTIVEL);
				
				mva.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		
		lResetarVeiculo.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) { 
				resetarDados();
			}
		});
		lExcluirVeiculo.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				excluirVeiculo();
			}
		});
	}

	/**
	 * Id 0 means "not chosen" for both brand and model and shows a gray placeholder. A non-zero id
	 * is looked up and the first match is stored in mva.marca or mva.modelo, so an id with no row
	 * makes get(0) throw. Ids are read from mva.veiculoAtualizado; the parameter is consulted only
	 * for the brand check in the empty-model branch.
	 */
	protected void updateMarcaModeloView(Veiculo veiculo) {
		//marca
		if(mva.veiculoAtualizado.getId_marca_fk() != 0){
			mva.marca = AppD.getInstance().marca.consultarMarcasById(mva.veiculoAtualizado.getId_marca_fk()).get(0);
			tvMarca.setText(mva.marca.getMarca());
			tvMarca.setTextColor(Color.WHITE);
		} else {
			tvMarca.setText("selecione");
			tvMarca.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
		}
		//modelo
		if(mva.veiculoAtualizado.getId_modelo_fk() != 0){
			mva.modelo = AppD.getInstance().modelo.consultarModeloById(mva.veiculoAtualizado.getId_modelo_fk()).get(0);
			tvModelo.setText(mva.modelo.getModelo());
			tvModelo.setTextColor(Color.WHITE);
		} else {
			// Tells the user whether only the model is missing or the brand must be picked first.
			if(veiculo.getId_marca_fk() != 0){
				tvModelo.setText("selecione");
			} else {
				tvModelo.setText("selecione uma marca");
			}
			tvModelo.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
		}
	}
	
	/**
	 * First hides all four fuel icons. A non-null array rebuilds every fuel flag from its entries.
	 * A null array leaves the flags alone and only redraws icons from them, but the label then
	 * reads "selecione" because the array is replaced with an empty one.
	 */
	protected void atualizaCombustiveis(Object arrayCombustiveis[]) {

		ImageView iv = (ImageView) layout.findViewById(R.id.imgCombustivel1MeuVeiculo);
		iv.setVisibility(View.GONE);

		iv = (ImageView) layout.findViewById(R.id.imgCombustivel2MeuVeiculo);
		iv.setVisibility(View.GONE);		

		iv = (ImageView) layout.findViewById(R.id.imgCombustivel3MeuVeiculo);
		iv.setVisibility(View.GONE);		

		iv = (ImageView) layout.findViewById(R.id.imgCombustivel4MeuVeiculo);
		iv.setVisibility(View.GONE);

		// Example: entries with fuel ids 1 and 3 show icons 1 and 3 and set gasolina and diesel
		// true. Etanol and gnv stay false because all four flags are cleared first.
		if(arrayCombustiveis != null){
			mva.veiculoAtualizado.setCb_gasolina(false);
			mva.veiculoAtualizado.setCb_etanol(false);
			mva.veiculoAtualizado.setCb_diesel(false);
			mva.veiculoAtualizado.setCb_gnv(false);
			for(int i=0;i<arrayCombustiveis.length;i++){

				// The view id is resolved from the fuel id by resource name. An id outside 1 to 4
				// has no matching view, so getIdentifier gives 0 and findViewById gives null.
				int id = getResources().getIdentifier("imgCombustivel"+((Combustivel)arrayCombustiveis[i]).getId_combustivel()+"MeuVeiculo", "id", mva.getPackageName());
				ImageView temp = (ImageView) layout.findViewById(id);
				temp.setVisibility(View.VISIBLE);
				if(id == R.id.imgCombustivel1MeuVeiculo){
					mva.veiculoAtualizado.setCb_gasolina(true);
				} else if(id == R.id.imgCombustivel2MeuVeiculo){
					mva.veiculoAtualizado.setCb_etanol(true);
				} else if(id == R.id.imgCombustivel3MeuVeiculo){
					mva.veiculoAtualizado.setCb_diesel(true);
				} else if(id == R.id.imgCombustivel4MeuVeiculo){
					mva.veiculoAtualizado.setCb_gnv(true);
				}

			}
		} else {
			arrayCombustiveis = new Object[0];
			if(mva.veiculoAtualizado.isCb_gasolina()){
				ImageView temp = (ImageView) layout.findViewById(R.id.imgCombustivel1MeuVeiculo);
				temp.setVisibility(View.VISIBLE);
			}
			if(mva.veiculoAtualizado.isCb_etanol()){
				ImageView temp = (ImageView) layout.findViewById(R.id.imgCombustivel2MeuVeiculo);
				temp.setVisibility(View.VISIBLE);
			}
			if(mva.veiculoAtualizado.isCb_diesel()){
				ImageView temp = (ImageView) layout.findViewById(R.id.imgCombustivel3MeuVeiculo);
				temp.setVisibility(View.VISIBLE);
			}
			if(mva.veiculoAtualizado.isCb_gnv()){
				ImageView temp = (ImageView) layout.findViewById(R.id.imgCombustivel4MeuVeiculo);
				temp.setVisibility(View.VISIBLE);
			}
		}

		// An empty array shows "selecione"; any selected fuel clears the label so only the icons
		// show.
		if(arrayCombustiveis.length ==0){
			tvCombustiveis.setText("selecione");
		} else {
			tvCombustiveis.setText("");
		}

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forces portrait again whenever a picker returns, whatever its result.
		mva.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		if(requestCode == ACTIVITY_LISTA_MARCAS){
			if (resultCode == Activity.RESULT_OK) {
				// A new brand invalidates the old model, so the model id is reset to 0 and the
				// model label falls back to "selecione". A missing extra also yields 0, meaning
				// unset.
				mva.veiculoAtualizado.setId_marca_fk(data.getIntExtra("idMarca", 0));
				mva.veiculoAtualizado.setId_modelo_fk(0);
				updateMarcaModeloView(mva.veiculoAtualizado);

			}
		} else if(requestCode == ACTIVITY_LISTA_MODELO){
			if (resultCode == Activity.RESULT_OK) {
				mva.veiculoAtualizado.setId_modelo_fk(data.getIntExtra("idModelo", 0));
				updateMarcaModeloView(mva.veiculoAtualizado);

			} 
		} else if(requestCode == ACTIVITY_LISTA_COMBUSTIVEL){
			if (resultCode == Activity.RESULT_OK) {
				// Stores the returned selection on the host so the next fuel-picker launch starts
				// from it, then redraws the icons and flags.
				mva.arrayCombustiveis = (Object[])data.getSerializableExtra("combustiveisSelecionados");
				atualizaCombustiveis(mva.arrayCombustiveis);
					
			}
		} 
	}
	
	/**
	 * Flow with unsaved changes: the first warning sets perguntadoNoReset. Accepting it validates,
	 * then offers "reset and save" (resetandoVeiculo(true)) or "save only" (mva.salvandoDados()).
	 * Declining offers reset without saving (resetandoVeiculo(false)). Without changes, only the
	 * plain reset warning appears, and its positive button resets with false.
	 */
	private void resetarDados() {

		// Runs before houveAlteracao and before the dialogs validate mva.veiculoAtualizado, so
		// both read its values after this call.
		mva.atribuiValoresAoObjetoVeiculo();

		DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// perguntadoNoReset is only true when this dialog is the unsaved-changes warning,
				// which is how a positive answer becomes "save first".
				if(perguntadoNoReset){
					saveNoReset = true;
				}
				
				if(saveNoReset){
					
					perguntadoNoReset = false;
					saveNoReset = false;
					
					// Saving requires a non-blank nickname, non-zero brand and model, and at least
					// one of gasolina, etanol or diesel. A vehicle with only GNV selected reaches
					// the error dialog.
					if(!(mva.veiculoAtualizado.getApelido().trim().equals("") || mva.veiculoAtualizado.getId_marca_fk() == 0 || mva.veiculoAtualizado.getId_modelo_fk() == 0 || (!mva.veiculoAtualizado.isCb_gasolina() && !mva.veiculoAtualizado.isCb_etanol() && !mva.veiculoAtualizado.isCb_diesel())) ){
						Log.d("", "Mostrar pergunta para reset");
						AlertDialog.Builder builder = new AlertDialog.Builder(mva);
						builder.setTitle("Limpar Dados");
						builder.setMessage("Deseja limpar os dados do veículo? \nEsta operação não poderá ser desfeita e excluirá todas as informações do seu veículo.\n Dados como apelido, marca, modelo e combustíveis serão mantidos.");

						builder.setPositiveButton("Limpar", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("", "Salvar e reseta!!!");

								resetandoVeiculo(true);

							}
						});
						builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("", "Salvar veículo!!!");
								mva.salvandoDados();
							}
						});
						builder.show();

					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(mva);
						builder.setTitle("Erro!");
						builder.setMessage("Para atualizar dados do veículo certifique-se que ele possui um apelido, uma marca, um modelo e pelo menos um combustível selecionado.");

						builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Both flags are cleared so the next reset tap starts over at the
								// first warning.
								perguntadoNoReset = false;
								saveNoReset = false;
								dialog.dismiss();
							}
						});
						builder.show();
					}
				} else {

					Log.d("", "Escolheu resetar");
					resetandoVeiculo(false);
				}
			}
		};

		DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A negative answer never saves. A reset may still follow if this was the
				// unsaved-changes warning.
				saveNoReset = false;

				if(perguntadoNoReset){
					AlertDialog.Builder builder = new AlertDialog.Builder(mva);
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
				} else {

					Log.d("", "Não resetou o veículo!!!");
					perguntadoNoReset = false;
					saveNoReset = false;
				}

			}

		};

		// If perguntadoNoReset is still true from an earlier flow, the flag is cleared and the
		// plain reset warning is shown instead of repeating the changes warning.
		if(mva.houveAlteracao(true)){
			if(!perguntadoNoReset){
				perguntadoNoReset = true;
				DialogGenerator.gerarAvisoDeModificacaoNoReset(mva, actionPositive, actionNegative);
			} else {
				perguntadoNoReset = false;
				DialogGenerator.gerarAvisoDeResetVeiculo(mva, actionPositive, actionNegative);
			}
		} else {
			perguntadoNoReset = false;
			DialogGenerator.gerarAvisoDeResetVeiculo(mva, actionPositive, actionNegative);
		}
	}
	/**
	 * isInsercao is true only on the path that saved pending edits. It is passed on to
	 * resetaVeiculoComStatusInsercao and adds an extra analytics event. The progress dialog cannot
	 * be cancelled, so the user waits until the worker thread finishes.
	 */
	private void resetandoVeiculo(final boolean isInsercao) {
		final ProgressDialog pd = new ProgressDialog(mva, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		// Blurs the activity's current screen and uses it as the full-screen backdrop of the
		// progress dialog.
		Bitmap b = ImagesTools.Blur.blur(mva);

		pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		rl.setBackgroundDrawable(new BitmapDrawable(b));

		pd.setCancelable(false);
		// Set before the work starts, so the host sees the vehicle as already saved.
		mva.jaFoiSalvo = true;

		Thread mThread = new Thread(){
			public void run(){
				// View updates from the worker thread are posted to the UI thread; the database
				// work below stays off it.
				mva.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
						tv.setText("Salvando...");
					}
				});

				exclusaoDeDadosDoVeiculo();

				// Rebuilds the vehicle from the edited and the old copy, then writes it back with
				// atualizaVeiculo.
				mva.veiculoAtualizado = mva.veiculoAtualizado.resetaVeiculoComStatusInsercao(isInsercao, mva.veiculoAtualizado, mva.veiculoAntigo);

				AppD.getInstance().veiculo.atualizaVeiculo(mva.veiculoAtualizado);

				// Saves every existing accessory of the vehicle marked inactive, which turns them
				// all off.
				AppD.getInstance().acessorio.salvaListaAcessorios(getListaVazia(), mva.veiculoAtualizado.getId_veiculo());

				EasyTracker.getInstance().setContext(mva);
				Tracker tracker = EasyTracker.getTracker();

				if(isInsercao){
					tracker.sendEvent("Atualização de Dados", "Edição de Veículo", "id_modelo = " + mva.veiculoAtualizado.getId_modelo_fk(), 0L);
				}
				tracker.sendEvent("Funcionalidades", "Resetar Veículo",	"-", 0L);

				mva.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
						tv.setText("Veículo salvo com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

						AppD.getInstance().sucess();

					}
				});

				// Keeps the success message on screen for TempoMensagem.Lento before closing the
				// dialog and leaving the screen.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				mva.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mva.onBackPressed();
					}
				});
			}
		};
		mThread.start();


	}
	/**
	 * Only the positive answer deletes; the negative one just logs.
	 */
	private void excluirVeiculo() {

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

				Log.d("", "Descartar");

			}

		};
		DialogGenerator.gerarAvisoDeExclusaoVeiculo(mva, actionPositive, actionNegative);

	}
	/**
	 * Same progress sequence as resetandoVeiculo, but after clearing the dependent records the
	 * vehicle row itself is deleted.
	 */
	private void excluindoVeiculo() {
		final ProgressDialog pd = new ProgressDialog(mva, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		Bitmap b = ImagesTools.Blur.blur(mva);

		pd.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
		rl.setBackgroundDrawable(new BitmapDrawable(b));

		pd.setCancelable(false);
		mva.jaFoiSalvo = true;

		Thread mThread = new Thread(){
			public void run(){
				mva.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
						tv.setText("Excluindo...");
					}
				});

				exclusaoDeDadosDoVeiculo();

				// Runs after exclusaoDeDadosDoVeiculo, so the records that point to this vehicle
				// are gone before its row is removed.
				AppD.getInstance().veiculo.deletaVeiculo(mva.veiculoAtualizado.getId_veiculo());

				EasyTracker.getInstance().setContext(mva);
				Tracker tracker = EasyTracker.getTracker();

				tracker.sendEvent("Funcionalidades",
						"Excluir Veículo",	"-", 0L);

				mva.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
						tv.setText("Veículo excluído com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

						AppD.getInstance().sucess();

					}
				});

				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				mva.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mva.onBackPressed();
					}
				});
			}
		};
		mThread.start();
	}

	/**
	 * Child rows are removed before their parents: tyre rotations before the maintenances that own
	 * them, and installments before their financing, insurance or tax. Runs on the worker thread
	 * for both reset and delete.
	 */
	private void exclusaoDeDadosDoVeiculo() {

		AppD.getInstance().abastecimento.deletarAbastecimentosByVeiculo(mva.veiculoAtualizado.getId_veiculo());

		// Only maintenances with item id 6 have tyre-rotation rows, which are removed by
		// maintenance id.
		List<Manutencao> manutecoesRodizio = AppD.getInstance().manutencao.selectByIdItemAndIdVeiculo(6, mva.veiculoAtualizado.getId_veiculo());
		for(Manutencao m : manutecoesRodizio){
			AppD.getInstance().rodizioPneus.removerRodizioPneusByManutencaoId(m.getId_manutencao());
		}
		AppD.getInstance().pneus.removerPneusByVeiculo (mva.veiculoAtualizado.getId_veiculo());

		AppD.getInstance().manutencao.removerManutencoesByVeiculo(mva.veiculoAtualizado.getId_veiculo());

		Financiamento f = AppD.getInstance().financiamento.consultarFinanciamentoByIdVeiculo(mva.veiculoAtualizado.getId_veiculo());
		// A vehicle without financing gets null here and skips this step.
		if(f != null){
			AppD.getInstance().financiamentoParcelas.removerFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());
			AppD.getInstance().financiamento.deletarFinanciamentoByIdVeiculo(mva.veiculoAtualizado.getId_veiculo());
		}

		List<Seguro> seguroList = AppD.getInstance().seguro.consultaSeguroByIdVeiculo(mva.veiculoAtualizado.getId_veiculo());
		for(Seguro seguro : seguroList){
			AppD.getInstance().seguroParcela.removerSeguroParcelasByIdSeguro(seguro.getId_seguro());
			AppD.getInstance().seguro.removeSeguro(seguro.getId_seguro());
		}

		List<Imposto> impostoList = AppD.getInstance().imposto.consultarImpostosByIdVeiculo(mva.veiculoAtualizado.getId_veiculo());
		for(Imposto imposto : impostoList){
			AppD.getInstance().impostoParcela.removerImpostoParcelasByImposto(imposto.getId_imposto());
			AppD.getInstance().imposto.removerImpostosById(imposto.getId_imposto());
		}
		
		AppD.getInstance().multa.removerMultasByVeiculo(mva.veiculoAtualizado.getId_veiculo());
		AppD.getInstance().despesas.removerDespesasByVeiculo(mva.veiculoAtualizado.getId_veiculo());

		AppD.getInstance().fotos.removerTodasFotos(mva.veiculoAtualizado.getId_veiculo());
		CadastroVeiculoHelper cvh = new CadastroVeiculoHelper(mva);
		// Registers a fresh tyre set for the vehicle's species right after the old tyres and
		// photos are removed. On the delete path this also happens before the vehicle row is
		// deleted.
		cvh.registraNovosPneus(mva.veiculoAtualizado.getId_veiculo(), mva.veiculoAtualizado.getId_especie_fk());

		AppD.getInstance().notificacoes.removerNotificacoesByVeiculo(mva.veiculoAtualizado.getId_veiculo());


	}

	/**
	 * Despite the name, returns all of the vehicle's accessories, each with acessorio_ativo set to
	 * false, ready for salvaListaAcessorios.
	 */
	private List<Acessorio> getListaVazia(){
		List<Acessorio> listaVazia = AppD.getInstance().acessorio.retornaListaAcessorios(mva.veiculoAtualizado.getId_veiculo());
		for(Acessorio acessorio : listaVazia){
			acessorio.setAcessorio_ativo(false);
		}

		return listaVazia;
	}
}
