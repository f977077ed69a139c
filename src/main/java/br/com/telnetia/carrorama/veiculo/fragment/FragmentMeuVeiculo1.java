/*
 * Lets the user edit a vehicle's basic data (nickname, brand, model and fuel types) and start its
 * reset or deletion. The fragment reads and writes the vehicle object held by MeuVeiculoActivity,
 * refreshes its own labels and icons from that object, and hands saving, resetting and deleting
 * back to the activity. Brand, model and fuel choices come back from child activities through
 * onActivityResult under request codes 1001, 1002 and 1003. The activity's btnAtivo flag is set
 * before each child activity or dialog opens, and a click is ignored while it is set.
 */
package br.com.telnetia.carrorama.veiculo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.veiculo.activity.AdicionarCombustiveisActivity;
import br.com.telnetia.carrorama.veiculo.activity.EscolherMarcaModeloActivity;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.veiculo.model.Modelo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * First page of the vehicle editor; the hosting activity must be a MeuVeiculoActivity, because
 * onCreateView casts getActivity() to that type.
 */
public class FragmentMeuVeiculo1 extends Fragment {
	
	/**
	 * Species ids compared with the vehicle's id_especie_fk; the model picker only opens for these
	 * two values.
	 */
	private static final int ESPECIE_CARRO = 1;
	private static final int ESPECIE_MOTO = 2;
	/**
	 * The four fuel constants are the icon view ids themselves, so a resource id built from a fuel
	 * id can be compared with them directly to tell which vehicle flag to set.
	 */
	private static final int GASOLINA = R.id.imgCombustivel1MeuVeiculo;
	private static final int ETANOL = R.id.imgCombustivel2MeuVeiculo;
	private static final int DIESEL = R.id.imgCombustivel3MeuVeiculo;
	private static final int GNV = R.id.imgCombustivel4MeuVeiculo;
	
	private EditText etApelido;
	private TextView tvMarca;
	private TextView tvModelo;
	/**
	 * Selected FamiliaCombustivel entries, typed as Object[] so the array can be sent to and read
	 * back from AdicionarCombustiveisActivity as a Serializable extra.
	 */
	private Object[] arrayCombustiveis;
	private TextView tvCombustiveis;
	/**
	 * Set in onCreateView and used by every listener and helper below to reach the shared vehicle
	 * object and the btnAtivo flag.
	 */
	MeuVeiculoActivity activityMeuVeiculo; 
	/**
	 * Set to true only after the view is built and loadData has run.
	 */
	public boolean isLoaded;
	/**
	 * True while the "unsaved changes" warning from resetarDados is open or being answered, so its
	 * buttons know to offer saving before resetting.
	 */
	private boolean perguntadoNoReset;
	/**
	 * Set by the positive answer to the changes warning to choose the save path; both flags are
	 * cleared again once that path is taken.
	 */
	private boolean saveNoReset;
	View rootView;
	private Marca marca;
	private Modelo modelo;

	/**
	 * Takes no arguments; all state comes from the host activity once the view is created.
	 */
	public static final FragmentMeuVeiculo1 newInstance() {
		FragmentMeuVeiculo1 f = new FragmentMeuVeiculo1();

		return f;
	}

	/**
	 * Inflates the form, sets fonts, wires the click handlers, then fills the fields by calling
	 * loadData. Each handler first checks isBtnAtivo and sets it before it opens anything, so a
	 * second tap while a screen or dialog is pending does nothing.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_meu_veiculo_1, container, false);
		
		activityMeuVeiculo = (MeuVeiculoActivity) getActivity();
		
		LinearLayout lCombustiveis = (LinearLayout) rootView.findViewById(R.id.layoutCombustiveisRegistro);
		final TextView labelApelido = (TextView) rootView.findViewById(R.id.labelApelidoMeuVeiculo);
		final TextView labelMarca = (TextView) rootView.findViewById(R.id.labelMarcaMeuVeiculo);
		final TextView labelModelo = (TextView) rootView.findViewById(R.id.labelModeloMeuVeiculo);
		final TextView labelCombustivel = (TextView) rootView.findViewById(R.id.labelCombustivelMeuVeiculo);
		final TextView labelResetar = (TextView) rootView.findViewById(R.id.tvResetarVeiculo);
		final TextView labelExcluir = (TextView) rootView.findViewById(R.id.tvExcluirVeiculo);
		
		etApelido = (EditText) rootView.findViewById(R.id.etApelidoMeuVeiculo);
		// Hides the soft keyboard when the page is built, using the nickname field's window token.
		InputMethodManager imm = (InputMethodManager) activityMeuVeiculo.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etApelido.getWindowToken(), 0);
		
		tvMarca = (TextView) rootView.findViewById(R.id.tvMarcaMeuVeiculo);
		tvModelo = (TextView) rootView.findViewById(R.id.tvModeloMeuVeiculo);
		tvCombustiveis = (TextView) rootView.findViewById(R.id.tvCombustivelMeuVeiculo);
		
		RelativeLayout lResetarVeiculo = (RelativeLayout) rootView.findViewById(R.id.layoutResetarVeiculoMeuVeiculo);
		RelativeLayout lExcluirVeiculo = (RelativeLayout) rootView.findViewById(R.id.layoutExcluirVeiculoMeuVeiculo);
		
		TypefacesManager.setFont(getActivity(), labelMarca, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelModelo, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelApelido, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelResetar, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelExcluir, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelCombustivel, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etApelido, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), tvMarca, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), tvModelo, "Roboto-Regular.ttf");
		
		// Opens the brand picker, passing the vehicle's species and current brand id; the result
		// arrives under request code 1001.
		tvMarca.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				if (!activityMeuVeiculo.isBtnAtivo()){
					activityMeuVeiculo.setBtnAtivo(true);
					Intent intent = new Intent(getActivity(), EscolherMarcaModeloActivity.class);
					intent.putExtra("tipo", "marca");
					intent.putExtra("especie", activityMeuVeiculo.getVeiculoAtualizado().getId_especie_fk());
					intent.putExtra("idMarcaModelo", activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk());
					startActivityForResult(intent, 1001);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});
		
		// Opens the model picker under request code 1002, sending the chosen brand, the species
		// and the current model id.
		tvModelo.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				if (!activityMeuVeiculo.isBtnAtivo()){
					// The model picker opens only for a car or motorcycle that already has a
					// brand. For example, species 1 with brand 0 does nothing, and btnAtivo is
					// left unset.
					if ( (activityMeuVeiculo.getVeiculoAtualizado().getId_especie_fk() == ESPECIE_CARRO && activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk()!=0) ||
							(activityMeuVeiculo.getVeiculoAtualizado().getId_especie_fk() == ESPECIE_MOTO && activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk()!=0) ) {
						activityMeuVeiculo.setBtnAtivo(true);
						Intent intent = new Intent(getActivity(), EscolherMarcaModeloActivity.class);
						intent.putExtra("tipo", "modelo");
						intent.putExtra("idMarca", activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk());
						intent.putExtra("especie", activityMeuVeiculo.getVeiculoAtualizado().getId_especie_fk());
						intent.putExtra("idMarcaModelo", activityMeuVeiculo.getVeiculoAtualizado().getId_modelo_fk());
						startActivityForResult(intent, 1002);
						getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
			}
		});
		
		// Opens the fuel picker with the current selection; the new selection comes back under
		// request code 1003.
		lCombustiveis.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				if (!activityMeuVeiculo.isBtnAtivo()){
					activityMeuVeiculo.setBtnAtivo(true);
					Intent intent = new Intent(getActivity(), AdicionarCombustiveisActivity.class);
					intent.putExtra("combustiveisSelecionados", (Serializable)arrayCombustiveis);
					startActivityForResult(intent, 1003);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
				}
			}
		});
		
		// Reset and delete only set btnAtivo here; the dialog buttons in resetarDados and the
		// negative button in excluirVeiculo clear it again.
		lResetarVeiculo.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				if (!activityMeuVeiculo.isBtnAtivo()) {
					activityMeuVeiculo.setBtnAtivo(true);
					resetarDados();
				}
			}
		});
		
		lExcluirVeiculo.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				if (!activityMeuVeiculo.isBtnAtivo()) {
					activityMeuVeiculo.setBtnAtivo(true);
					excluirVeiculo();
				}
			}
		});
		
		// loadData needs rootView, the views found above and activityMeuVeiculo, so it must run
		// after them. The reset flags are cleared each time the view is rebuilt.
		loadData();
		isLoaded = true;
		perguntadoNoReset = false;
		saveNoReset = false;
		return rootView;
	}

	/**
	 * Applies the child activity's result to the shared vehicle and refreshes the matching views;
	 * a result other than RESULT_OK leaves everything as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Portrait orientation is requested again on every result, whatever the request code.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (requestCode == 1001){
			if (resultCode == Activity.RESULT_OK){
				// A missing extra gives 0, which updateMarcaModeloView shows as "selecione".
				activityMeuVeiculo.getVeiculoAtualizado().setId_marca_fk(data.getIntExtra("idMarca", 0));
				// A new brand clears the model, so the model label switches to "selecione" until a
				// model is picked for that brand.
				activityMeuVeiculo.getVeiculoAtualizado().setId_modelo_fk(0);
				updateMarcaModeloView(activityMeuVeiculo.getVeiculoAtualizado());
			}
		}
		else if (requestCode == 1002){
			if (resultCode == Activity.RESULT_OK){
				activityMeuVeiculo.getVeiculoAtualizado().setId_modelo_fk(data.getIntExtra("idModelo", 0));
				updateMarcaModeloView(activityMeuVeiculo.getVeiculoAtualizado());
			}
		}
		else if (requestCode == 1003){
			if (resultCode == Activity.RESULT_OK){
				// Replaces the whole selection with the returned array; atualizaCombustiveis then
				// rewrites all four vehicle flags from it.
				arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");
				atualizaCombustiveis(arrayCombustiveis);
			}
		}
	}
	
	/**
	 * Fills the form from the activity's vehicle; the order of the first two calls matters.
	 */
	private void loadData(){
		// On first creation arrayCombustiveis is still null, so this call only shows icons from
		// the vehicle's fuel flags.
		atualizaCombustiveis(arrayCombustiveis);
		// Builds arrayCombustiveis from those same flags, so the fuel picker opens with the
		// vehicle's current fuels.
		carregaListaDeCombustiveisAtivos();
		marca = CarroramaDatabase.getInstance().Marca().consultarMarcasById(activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk());
		modelo = CarroramaDatabase.getInstance().Modelo().consultarModeloById(activityMeuVeiculo.getVeiculoAtualizado().getId_modelo_fk());
		etApelido.setText(activityMeuVeiculo.getVeiculoAtualizado().getApelido());
		tvMarca.setText(marca.getMarca());
		tvModelo.setText(modelo.getModelo());
		// Clears the fuel label after atualizaCombustiveis, called with a null array, has set it
		// to "selecione".
		tvCombustiveis.setText("");
	}
	
	/**
	 * Hides all four fuel icons, then shows either the icons named in the array or, when the array
	 * is null, the icons whose vehicle flags are set. The parameter hides the field of the same
	 * name, so nothing here changes the arrayCombustiveis field.
	 */
	private void atualizaCombustiveis(Object[] arrayCombustiveis){
		ImageView iv = (ImageView)rootView.findViewById(GASOLINA);
		iv.setVisibility(View.GONE);
		iv = (ImageView)rootView.findViewById(ETANOL);
		iv.setVisibility(View.GONE);
		iv = (ImageView)rootView.findViewById(DIESEL);
		iv.setVisibility(View.GONE);
		iv = (ImageView)rootView.findViewById(GNV);
		iv.setVisibility(View.GONE);
		// With an array, the vehicle flags are cleared first and then set again only for fuels in
		// the array, so the array is the whole selection rather than an addition to it.
		if (arrayCombustiveis != null){
			activityMeuVeiculo.getVeiculoAtualizado().setCb_gasolina(false);
			activityMeuVeiculo.getVeiculoAtualizado().setCb_etanol(false);
			activityMeuVeiculo.getVeiculoAtualizado().setCb_diesel(false);
			activityMeuVeiculo.getVeiculoAtualizado().setCb_gnv(false);
			int length = arrayCombustiveis.length;
			for (int i = 0; i < length; i++) {
				FamiliaCombustivel c1 = (FamiliaCombustivel) arrayCombustiveis[i];
				
				// Builds the icon id from the fuel id. For example, fuel id 3 names
				// imgCombustivel3MeuVeiculo, which equals DIESEL, so the diesel icon is shown and
				// cb_diesel is set.
				int nomeResId = getResources().getIdentifier("imgCombustivel" + c1.getId_combustivel() + "MeuVeiculo", "id", getActivity().getPackageName());
				iv = (ImageView)rootView.findViewById(nomeResId);
				iv.setVisibility(View.VISIBLE);
				
				// The chain below maps the found id back to the vehicle flag; the four constants
				// are distinct ids, so at most one branch applies for each entry.
				if (nomeResId == GASOLINA) {
					activityMeuVeiculo.getVeiculoAtualizado().setCb_gasolina(true);
				}
				else if (nomeResId == ETANOL){
					activityMeuVeiculo.getVeiculoAtualizado().setCb_etanol(true);
				}
				else if (nomeResId == DIESEL){
					activityMeuVeiculo.getVeiculoAtualizado().setCb_diesel(true);
				}
				else if (nomeResId == GNV){
					activityMeuVeiculo.getVeiculoAtualizado().setCb_gnv(true);
				}
			}
		} else{
			// Only the parameter gets this empty array, so the label check below reads length 0
			// and shows "selecione" whenever no array was passed.
			arrayCombustiveis = new Object[0];
			if (activityMeuVeiculo.getVeiculoAtualizado().isCb_gasolina()){
				iv = (ImageView)rootView.findViewById(GASOLINA);
				iv.setVisibility(View.VISIBLE);
			}
			
			if (activityMeuVeiculo.getVeiculoAtualizado().isCb_etanol()){
				iv = (ImageView)rootView.findViewById(ETANOL);
				iv.setVisibility(View.VISIBLE);
			}
			
			if (activityMeuVeiculo.getVeiculoAtualizado().isCb_diesel()){
				iv = (ImageView)rootView.findViewById(DIESEL);
				iv.setVisibility(View.VISIBLE);
			}
			
			if (activityMeuVeiculo.getVeiculoAtualizado().isCb_gnv()){
				iv = (ImageView)rootView.findViewById(GNV);
				iv.setVisibility(View.VISIBLE);
			}
		}
		// "selecione" prompts for a choice when the array is empty; any entry clears the label so
		// only the icons show.
		if (arrayCombustiveis.length==0){
			tvCombustiveis.setText("selecione");
		}
		else{
			tvCombustiveis.setText("");
		}
	}
	
	/**
	 * Builds arrayCombustiveis from the vehicle's fuel flags, in the order gasoline, ethanol,
	 * diesel, CNG.
	 */
	private void carregaListaDeCombustiveisAtivos(){
		List<FamiliaCombustivel> tipoCombustivelList = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivel();
		List<FamiliaCombustivel> tempTipoCombustivelList = new ArrayList<FamiliaCombustivel>();
		int indexToInsert = 0;
		if (activityMeuVeiculo.getVeiculoAtualizado().isCb_gasolina()){
			// Fuel rows are taken by position: index 0 for gasolina, 1 for etanol, 2 for diesel
			// and 3 for gnv. With only gasolina and gnv set, the result is {row 0, row 3}.
			tempTipoCombustivelList.add(indexToInsert, tipoCombustivelList.get(0));
			indexToInsert++;
		}
		if (activityMeuVeiculo.getVeiculoAtualizado().isCb_etanol()){
			tempTipoCombustivelList.add(indexToInsert, tipoCombustivelList.get(1));
			indexToInsert++;
		}
		if (activityMeuVeiculo.getVeiculoAtualizado().isCb_diesel()){
			tempTipoCombustivelList.add(indexToInsert, tipoCombustivelList.get(2));
			indexToInsert++;
		}
		if (activityMeuVeiculo.getVeiculoAtualizado().isCb_gnv()){
			tempTipoCombustivelList.add(indexToInsert, tipoCombustivelList.get(3));
			indexToInsert++;
		}
		
		// The array is created as FamiliaCombustivel[] so toArray can fill it in place. It is
		// still stored in an Object[] field for the Serializable extra.
		arrayCombustiveis = new FamiliaCombustivel[tempTipoCombustivelList.size()];
		tempTipoCombustivelList.toArray((FamiliaCombustivel[])arrayCombustiveis);
	}
	
	/**
	 * Refreshes the brand and model labels; set ids load names from the database in white, and
	 * unset ids show a grey prompt.
	 */
	protected void updateMarcaModeloView(Veiculo veiculo) {
		if (activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk() != 0){
			marca = CarroramaDatabase.getInstance().Marca().consultarMarcasById(activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk());
			tvMarca.setText(marca.getMarca());
			tvMarca.setTextColor(Color.WHITE);
		}
		else{
			tvMarca.setText("selecione");
			tvMarca.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
		}
		if (activityMeuVeiculo.getVeiculoAtualizado().getId_modelo_fk() != 0){
			modelo = CarroramaDatabase.getInstance().Modelo().consultarModeloById(activityMeuVeiculo.getVeiculoAtualizado().getId_modelo_fk());
			tvModelo.setText(modelo.getModelo());
			tvModelo.setTextColor(Color.WHITE);
		}
		else{
			// The veiculo argument only decides the prompt text: "selecione" when a brand exists,
			// "selecione uma marca" when none does.
			if (veiculo.getId_marca_fk() != 0)
				tvModelo.setText("selecione");
			else
				tvModelo.setText("selecione uma marca");
			tvModelo.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
		}
		
	}
	
	/**
	 * Public so the host activity can close the keyboard opened by the nickname field.
	 */
	public void fecharTeclados(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etApelido.getWindowToken(), 0);
	}
	
	/**
	 * Runs the reset flow. If the vehicle has unsaved changes, the first dialog asks about them,
	 * and the user may save and then reset, only save, only reset or cancel. Otherwise it goes
	 * straight to the plain reset confirmation.
	 */
	public void resetarDados(){
		// Asks the activity to build the vehicle object before houveAlteracao is checked at the
		// end of this method.
		activityMeuVeiculo.atribuiValoresAoObjetoVeiculo();
		final DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A positive answer while the changes warning is open chooses the save path; from
				// the plain reset warning this stays false and the vehicle is reset without
				// saving.
				if(perguntadoNoReset){
					saveNoReset = true;
				}
				// Both flags are cleared before the nested dialogs open, so the next call to
				// resetarDados starts from a clean state.
				if (saveNoReset){
					perguntadoNoReset = false;
					saveNoReset = false;
					
					// Saving requires a non-blank nickname, a brand, a model and at least one of
					// gasolina, etanol or diesel; gnv alone does not meet the last test.
					if (activityMeuVeiculo.getVeiculoAtualizado().getApelido().trim().equals("")
							|| activityMeuVeiculo.getVeiculoAtualizado().getId_marca_fk() == 0
							|| activityMeuVeiculo.getVeiculoAtualizado().getId_modelo_fk() == 0
							|| (!activityMeuVeiculo.getVeiculoAtualizado().isCb_gasolina()
								&& !activityMeuVeiculo.getVeiculoAtualizado().isCb_etanol()
								&& !activityMeuVeiculo.getVeiculoAtualizado().isCb_diesel()) ){
						
						//Mostrar alert informando
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("Erro!");
						builder.setMessage("Para atualizar cadastro do veículo certifique-se que ele "
								+ "possui um apelido, uma marca, um modelo e pelo menos um combustível selecionado.");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								perguntadoNoReset = false;
								saveNoReset = false;
								dialog.dismiss();
							}
						});
						builder.show();
					}
					else{
						Log.d("", "Mostrar pergunta para reset");
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle("Limpar Dados");
						builder.setMessage("Deseja limpar os cadastros do veículo? " +
								"\nEsta operação não poderá ser desfeita e excluirá todas as informações do seu veículo." +
								"\n Dados como apelido, marca, modelo e combustíveis serão mantidos.");
						// LIMPAR saves and then resets, through resetandoVeiculo(true).
						builder.setPositiveButton("LIMPAR", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("", "Salvar e reseta!!!");
								activityMeuVeiculo.resetandoVeiculo(true);
							}
						});
						
						// CANCELAR here still saves the changes; it only skips the reset.
						builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Log.d("", "Salvar veículo!!!");
								activityMeuVeiculo.salvandoDados();
							}
						});
						builder.show();
					}
				}
				else {
					// Reached from the plain reset warning: reset without saving.
					Log.d("", "Escolheu resetar");
					activityMeuVeiculo.resetandoVeiculo(false);
				}
				// btnAtivo is cleared as soon as the first dialog is answered, even while a nested
				// dialog is still showing.
				activityMeuVeiculo.setBtnAtivo(false);
			}
		};
		
		// Refusing to save the changes leads to a second question, whether to reset anyway; from
		// the plain reset warning it just cancels.
		final DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveNoReset = false;
				// Only the "Limpar" button here resets, through resetandoVeiculo(false); CANCELAR
				// leaves the vehicle as it is.
				if (perguntadoNoReset){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Limpar Dados");
					builder.setMessage("Deseja limpar os cadastros do veículo selecionado? " +
							"\nEsta operação não poderá ser desfeita e resetará todas as informações de Abastecimentos, Despesas, Manutenções," +
							" Detalhes do Veículo, Fotos, etc." +
							"\n Dados básicos (espécie, apelido, marca, modelo e combustíveis) serão mantidos intactos.");
					builder.setPositiveButton("Limpar", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Log.d("", "Resetou veículo!!!");
							activityMeuVeiculo.resetandoVeiculo(false);
						}
					});
					
					builder.setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							perguntadoNoReset = false;
							Log.d("", "Não resetou e nem salvou o veículo!!!");
						}
					});
					builder.show();
				}
				else{
					Log.d("", "Não resetou o veículo!!!");
					perguntadoNoReset = false;
					saveNoReset = false;
				}
				activityMeuVeiculo.setBtnAtivo(false);
			}
		};
		// perguntadoNoReset is set before the dialog shows, so the listeners above know the
		// changes warning is the one being answered.
		if ((activityMeuVeiculo.houveAlteracao(true) == true) && !perguntadoNoReset){
			perguntadoNoReset = true;
			DialogHelper.gerarAvisoDeModificacaoNoReset(getActivity(), actionPositive, actionNegative);
		}
		else{
			// With no changes, or with a changes question already open, the flag is cleared and
			// the plain reset warning is shown instead.
			perguntadoNoReset = false;
			DialogHelper.gerarAvisoDeResetVeiculo(getActivity(), actionPositive, actionNegative);
		}
	}
	
	/**
	 * Asks for confirmation before the activity deletes the vehicle. Only the negative button
	 * clears btnAtivo here.
	 */
	private void excluirVeiculo(){
		final DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.d("", "Excluir");
				activityMeuVeiculo.excluindoVeiculo();
			}
		};
		// Declining leaves the vehicle untouched and lets other buttons respond again.
		final DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activityMeuVeiculo.setBtnAtivo(false);
				Log.d("", "Descartar");
			}
		};
		DialogHelper.gerarAvisoDeExclusaoVeiculo(getActivity(), actionPositive, actionNegative);
	}
	
	/**
	 * Returns the nickname as currently typed, which may differ from the vehicle's stored apelido
	 * until the form is saved.
	 */
	public String getTextApelido(){
		return etApelido.getText().toString();
	}
	
}
