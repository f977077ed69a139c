/*
 * An Android screen for editing the active vehicle, split into five tabs (main, documentation,
 * specification, accessories, photos) that take turns in the single R.id.tela container. onCreate
 * binds the views, loads the vehicle and its related records through the AppD singleton, creates
 * the five fragments and then shows the tab held in tela. On save, the values typed into the
 * fragments' fields are copied back into veiculoAtualizado and validated. The vehicle, accessories
 * and photos are then written on a background thread, and the screen closes. veiculoAntigo is a
 * copy taken at load time; houveAlteracao compares against it to detect edits.
 */
package br.com.telnetia.carrorama.veiculo.testes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaFragmentActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.Acessorio;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;
import br.com.telnetia.carrorama.interno.model.Fotos;
import br.com.telnetia.carrorama.veiculo.model.Marca;
import br.com.telnetia.carrorama.interno.model.Modelo;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeuVeiculoActivity extends CarroramaFragmentActivity{

	private TextView tvCabecalho;
	private Button btSalvar;

	private ImageView imgCarro;
	private ImageView imgCondutor;
	private ImageView imgDetalhes;
	private ImageView imgFotos;

	private RelativeLayout btCarro;
	private RelativeLayout btCondutor;
	private RelativeLayout btDetalhes;
	private RelativeLayout btFotos;

	/**
	 * Main tab; its etApelido field supplies the vehicle nickname when values are collected.
	 */
	private PrincipalFragment principal;

	/**
	 * Documentation tab; owner, years, chassis, RENAVAM, plate, colour, category, municipality and
	 * purchase date are read from its fields.
	 */
	private DocumentacaoFragment documentacao;

	/**
	 * Specification tab; doors, passengers, power, tank capacity, estimated value and notes are
	 * read from its fields.
	 */
	private EspecificacaoFragment especificacao;

	private FotosFragment fotos;

	/**
	 * Working vehicle that atribuiValoresAoObjetoVeiculo overwrites from the form. This is the
	 * object saved by salvandoDados.
	 */
	protected Veiculo veiculoAtualizado;
	/**
	 * Snapshot taken in loadData after the chassis is trimmed, so the trimming alone is not
	 * reported as a change by houveAlteracao.
	 */
	protected Veiculo veiculoAntigo;
	protected Marca marca;
	protected Modelo modelo;
	protected EstadoFederacao estado;
	/**
	 * Holds a Combustivel[] with only the fuels the vehicle is flagged for, in gasoline, ethanol,
	 * diesel, CNG order.
	 */
	protected Object[] arrayCombustiveis;
	protected List<Fotos> listaFotos;
	/**
	 * Selected tab, 1 to 5 in button order from left to right; any other value makes
	 * segmentControl change nothing.
	 */
	private int tela;
	/**
	 * Set to true as soon as a save starts, before the background work runs.
	 */
	protected boolean jaFoiSalvo;

	/**
	 * Both flags are reset to false each time loadData runs.
	 */
	protected boolean perguntadoNoReset;
	protected boolean saveNoReset;

	/**
	 * When true, houveAlteracao reports a change in non-reset mode whatever the field comparison
	 * says.
	 */
	protected boolean isChanged;
	private ImageView imgAcessorios;
	private RelativeLayout btAcessorios;
	/**
	 * Baseline accessory list from load time, matched by position against the fragment's current
	 * list in alteracaoNaListaDeAcessorios.
	 */
	protected List<Acessorio> acessorios1;
	protected List<Acessorio> acessorios2;
	private AcessoriosFragment acessorios;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_testes_meu_veiculo);

		// Start on the main tab; onStart calls segmentControl again, so this value decides what is
		// first shown.
		tela = 1;

		// Views must be bound and fragments created before segmentControl runs, because it touches
		// both the image views and the fragment fields.
		loadView();
		loadData();
		loadFragments();
		segmentControl();
	}

	private void loadData()
	{
		veiculoAtualizado = AppD.getInstance().veiculo.retornaVeiculoAtivo();
		// Chassis values longer than 17 characters are cut to their first 17; for example, a
		// 20-character value keeps characters 0 to 16.
		if(veiculoAtualizado != null && veiculoAtualizado.getChassi() != null && veiculoAtualizado.getChassi().length() > 17)
			veiculoAtualizado.setChassi(veiculoAtualizado.getChassi().substring(0, 17));

		veiculoAntigo = veiculoAtualizado.retornaCopia();

		// Takes the first match of each lookup, so the query is expected to return at least one
		// brand and one model for the stored ids.
		marca = AppD.getInstance().marca.consultarMarcasById(veiculoAtualizado.getId_marca_fk()).get(0);
		modelo = AppD.getInstance().modelo.consultarModeloById(veiculoAtualizado.getId_modelo_fk()).get(0);

		// A state id of 0 or below means none was chosen; an empty EstadoFederacao keeps the field
		// non-null.
		if(veiculoAtualizado.getId_uf_fk() > 0)
			estado = AppD.getInstance().estado.consultaById(veiculoAtualizado.getId_uf_fk());
		else
			estado = new EstadoFederacao();

		perguntadoNoReset = false;
		saveNoReset = false;

		// Must run after veiculoAtualizado is set, because it reads the vehicle's fuel flags.
		carregaListaDeCombustiveisAtivos();
		// The accessory list is fetched twice, giving a baseline (acessorios1) and a second list
		// (acessorios2) from the same query.
		acessorios1 = AppD.getInstance().acessorio.retornaListaAcessorios(veiculoAtualizado.getId_veiculo());
		acessorios2 = AppD.getInstance().acessorio.retornaListaAcessorios(veiculoAtualizado.getId_veiculo());
		listaFotos = AppD.getInstance().fotos.consultarTodasAsFotosByIdVeiculo(veiculoAtualizado.getId_veiculo());
	}

	private void loadFragments()
	{
		// Each fragment is put into the same container by its own commit, so after all five only
		// principal remains shown. The instances stay in fields so segmentControl can swap them
		// back in later.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		documentacao = new DocumentacaoFragment();
		ft.replace(R.id.tela, documentacao);
		ft.commit();

		ft = getSupportFragmentManager().beginTransaction();
		especificacao = new EspecificacaoFragment();
		ft.replace(R.id.tela, especificacao);
		ft.commit();
		
		ft = getSupportFragmentManager().beginTransaction();
		acessorios = new AcessoriosFragment();
		ft.replace(R.id.tela, acessorios);
		ft.commit();

		ft = getSupportFragmentManager().beginTransaction();
		fotos = new FotosFragment();
		ft.replace(R.id.tela, fotos);
		ft.commit();
		
		ft = getSupportFragmentManager().beginTransaction();
		principal = new PrincipalFragment();
		ft.replace(R.id.tela, principal);
		ft.commit();
	}

	private void loadView()
	{
		tvCabecalho = (TextView) findViewById(R.id.labelCabecalhoMeusVeiculos);
		btSalvar = (Button) findViewById(R.id.btSalvarMeuVeiculo);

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

		// Each tab button only sets tela and calls segmentControl, which redraws every tab and
		// swaps the fragment.
		btCarro.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				tela = 1;
				segmentControl();
			}
		});

		btCondutor.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				tela = 2;
				segmentControl();
			}
		});

		btDetalhes.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				tela = 3;
				segmentControl();
			}
		});

		btAcessorios.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				tela = 4;
				segmentControl();
			}
		});

		btFotos.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				tela = 5;
				segmentControl();
			}
		});

		// Saving goes through salvarDados, which validates before any write.
		btSalvar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View arg0) {
				salvarDados();
			}
		});

		// Called before any segmentControl run, which reads the Constantes background resource
		// fields for the tab buttons.
		Constantes.setImagesSegmentControl(this);

		TypefacesManager.setFont(this, tvCabecalho, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");
	}

	/**
	 * Every case turns on the icon of the selected tab and turns off the other four. It gives the
	 * selected button a white background and the rest transparent ones, using the left and right
	 * edge variants for the outer buttons and the borderless variant for the inner ones. It then
	 * reports a screen view and replaces the container with that tab's fragment.
	 */
	private void segmentControl()
	{
		// The transaction is opened before the switch; for an unknown tela it is never committed.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		switch (tela) {
		case 1:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Principal");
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

			ft.replace(R.id.tela, principal);
			ft.commit();
			break;

		case 2:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Documento");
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

			ft.replace(R.id.tela, documentacao);
			ft.commit();
			break;

		case 3:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Especificações");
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

			ft.replace(R.id.tela, especificacao);
			ft.commit();
			break;

		case 4:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Acessórios");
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

			ft.replace(R.id.tela, acessorios);
			ft.commit();
			break;

		case 5:
			EasyTracker.getInstance().activityStop(this);
			EasyTracker.getTracker().sendView("Meu Veículo - Fotos");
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

			ft.replace(R.id.tela, fotos);
			ft.commit();
			break;

		default:
			break;
		}
	}

	/**
	 * Maps each fuel flag to a fixed position in the consultarCombustivel result: gasoline 0,
	 * ethanol 1, diesel 2, CNG 3. For a vehicle with ethanol and CNG set, the list becomes [item
	 * 1, item 3]. indexToInsert always equals the current size, so each add appends. The lookup
	 * list must have at least four entries for any fuel at position 3 to be read.
	 */
	private void carregaListaDeCombustiveisAtivos() {
		List<Combustivel> combustivelList =  AppD.getInstance().combustivel.consultarCombustivel();

		List<Combustivel> tempCombustivelList = new ArrayList<Combustivel>();

		int indexToInsert =0;
		if(veiculoAtualizado.isCb_gasolina()){
			tempCombustivelList.add(indexToInsert++, combustivelList.get(0));
		}
		if(veiculoAtualizado.isCb_etanol()){
			tempCombustivelList.add(indexToInsert++, combustivelList.get(1));
		}

		if(veiculoAtualizado.isCb_diesel()){
			tempCombustivelList.add(indexToInsert++, combustivelList.get(2));
		}

		if(veiculoAtualizado.isCb_gnv()){
			tempCombustivelList.add(indexToInsert++, combustivelList.get(3));
		}

		// An array sized to the filtered list, so a vehicle with no fuel flags gets an empty
		// array.
		arrayCombustiveis = new Combustivel[tempCombustivelList.size()];
		tempCombustivelList.toArray(arrayCombustiveis);	
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Re-applies the current tab on every start, so after returning from another screen the
		// last selected tab and its highlight are shown again.
		segmentControl();
	}

	/**
	 * Reads the live views of all three form fragments, so their views must already exist. Empty
	 * numeric fields become 0; other non-numeric text makes Integer.parseInt or Double.parseDouble
	 * throw NumberFormatException.
	 */
	protected void atribuiValoresAoObjetoVeiculo()
	{
		veiculoAtualizado.setApelido(principal.etApelido.getText().toString());

		veiculoAtualizado.setNm_proprietario(documentacao.etProprietario.getText().toString());
		veiculoAtualizado.setUnico_dono(documentacao.unicoDono);
		veiculoAtualizado.setAno_fabricacao((!documentacao.etAnoFabricacao.getText().toString().equals("")) ? Integer.parseInt(documentacao.etAnoFabricacao.getText().toString()) : 0);
		veiculoAtualizado.setAno_modelo((!documentacao.etAnoModelo.getText().toString().equals("")) ? Integer.parseInt(documentacao.etAnoModelo.getText().toString()) : 0);
		veiculoAtualizado.setChassi(documentacao.etChassi.getText().toString());
		veiculoAtualizado.setCodigo_renavam(documentacao.etRenavam.getText().toString());
		veiculoAtualizado.setMunicipio_registro(documentacao.etMunicipio.getText().toString());
		veiculoAtualizado.setCategoria(documentacao.etCategoria.getText().toString());
		veiculoAtualizado.setCor_predominante(documentacao.etCor.getText().toString());
		veiculoAtualizado.setPlaca(documentacao.etPlaca.getText().toString());
		// The purchase date text is passed through DateTools.fromStringBrToStringUs before being
		// stored.
		veiculoAtualizado.setDt_compra(DateTools.fromStringBrToStringUs(documentacao.tvDataCompra.getText().toString()));
		veiculoAtualizado.setPortas((!especificacao.etPortas.getText().toString().equals("")) ? Integer.parseInt(especificacao.etPortas.getText().toString()) : 0);
		veiculoAtualizado.setPassageiros((!especificacao.etPassageiros.getText().toString().equals("")) ? Integer.parseInt(especificacao.etPassageiros.getText().toString()) : 0);
		veiculoAtualizado.setPotencia(especificacao.etPotencia.getText().toString());
		// Currency and litre texts are cleaned first; a field that is empty after cleaning stores
		// 0.
		veiculoAtualizado.setCapacidade_tanque((!formataValoresComSimboloParaInsert(especificacao.etCapacidadeTanque.getText().toString()).equals("")) ? Double.parseDouble(formataValoresComSimboloParaInsert(especificacao.etCapacidadeTanque.getText().toString())) : 0);
		veiculoAtualizado.setVl_estimado((!formataValoresComSimboloParaInsert(especificacao.etValorVeiculo.getText().toString()).equals("")) ? Double.parseDouble(formataValoresComSimboloParaInsert(especificacao.etValorVeiculo.getText().toString())) : 0);
		veiculoAtualizado.setComentario(especificacao.etAnotacoes.getText().toString());
	}

	/**
	 * Removes "R$", every "L", every "." and every space, and turns "," into ".". For example, "R$
	 * 25.000,50" becomes "25000.50" and "50 L" becomes "50", both ready for Double.parseDouble.
	 */
	private String formataValoresComSimboloParaInsert(String valor) {
		String valorFinal = valor.toString().replace("R$", "");
		return valorFinal.toString().replace("L", "").toString().replace(".", "").toString().replace(",", ".").toString().replace(" ", "");
	}

	/**
	 * Writes the form into veiculoAtualizado first, so the comparison sees current input. With
	 * reset true, only the vehicle fields are compared. Otherwise a change to the accessory list
	 * or the isChanged flag also counts, and those checks are skipped once an earlier one is true.
	 */
	protected boolean houveAlteracao(boolean reset)
	{
		atribuiValoresAoObjetoVeiculo();
		return (reset)?
				veiculoAtualizado.houveAlteracao(veiculoAntigo, reset):
					veiculoAtualizado.houveAlteracao(veiculoAntigo, reset) || alteracaoNaListaDeAcessorios() || isChanged;
	}

	/**
	 * Compares the two lists by position, looking only at each accessory's active flag, and stops
	 * at the first difference. An empty current list returns false. The baseline must have at
	 * least as many entries as the current list, or get throws IndexOutOfBoundsException.
	 */
	private boolean alteracaoNaListaDeAcessorios() {
		List<Acessorio> listaAtual = acessorios.getAcessorios2();
		List<Acessorio> listaAntiga = acessorios1;

		boolean alteracao = false;
		int index = 0;
		for (Acessorio acessorioAtual : listaAtual) {
			Acessorio acessorioAntigo = listaAntiga.get(index++);
			if(acessorioAtual.isAcessorio_ativo() != acessorioAntigo.isAcessorio_ativo())
			{
				alteracao = true;
				break;
			}
		}
		return alteracao;
	}

	/**
	 * The form is copied in before validation. getApelido is never null here, since it comes from
	 * toString().
	 */
	private void salvarDados() 
	{
		atribuiValoresAoObjetoVeiculo();

		// Rejects a blank nickname, a missing brand or model (id 0), or a vehicle with none of the
		// four fuel flags set.
		if (veiculoAtualizado.getApelido().trim().equals("")
				|| veiculoAtualizado.getId_marca_fk() == 0
				|| veiculoAtualizado.getId_modelo_fk() == 0
				|| (!veiculoAtualizado.isCb_gasolina() && !veiculoAtualizado.isCb_etanol() && !veiculoAtualizado.isCb_diesel() && !veiculoAtualizado.isCb_gnv())) {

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
			// Error feedback from AppD; the early return keeps salvandoDados from running.
			AppD.getInstance().error();
			return;
		} else {
			salvandoDados();
		}
	}

	protected void salvandoDados() {

		jaFoiSalvo = true;

		// A full-screen progress dialog whose background is a blurred bitmap from
		// ImagesTools.Blur. If building that bitmap runs out of memory, a translucent black
		// background is used instead.
		final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
		pd.show();
		pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}
		// -1 is MATCH_PARENT for both width and height.
		pd.getWindow().setLayout(-1, -1);
		// Cannot be cancelled, so the user cannot leave while the writes are running.
		pd.setCancelable(false);

		// Database writes run off the UI thread; every dialog text or visibility change is posted
		// back with runOnUiThread.
		Thread mThread = new Thread() {
			@Override
			public void run() {

				MeuVeiculoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((TextView)pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Atualizando dados do veículo. Por favor, aguarde.");
					}
				});

				// The vehicle is written first, then the accessory list from the fragment, then
				// the photos, all keyed by the same vehicle id.
				AppD.getInstance().veiculo.atualizaVeiculo(veiculoAtualizado);
				AppD.getInstance().acessorio.salvaListaAcessorios(acessorios.getAcessorios2(), veiculoAtualizado.getId_veiculo());
				saveImagesListInBd();

				EasyTracker.getInstance().setContext(MeuVeiculoActivity.this);

				Tracker tracker = EasyTracker.getTracker();

				tracker.sendEvent("Atualização de Dados", "Edição de Veículo", "id_modelo = " + veiculoAtualizado.getId_modelo_fk(), 0l);

				MeuVeiculoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((TextView)pd.findViewById(R.id.layout_progress_bar_tvTexto)).setText("Veículo atualizado com sucesso!");
						pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
						AppD.getInstance().sucess();
					}
				});			

				// Pauses the background thread so the success message stays visible before the
				// dialog is closed.
				TempoMensagem.sleep(TempoMensagem.Lento);

				pd.dismiss();

				MeuVeiculoActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Leaves the screen after a completed save by handing a back press to the
						// activity.
						MeuVeiculoActivity.this.onBackPressed();
					}
				});
			}
		};

		mThread.start();
	}

	/**
	 * Replaces the stored photos as a whole. It clears the files in the photos fragment's
	 * directory, removes every photo row of the vehicle, then inserts each entry of listaFotos
	 * again. An empty list leaves the vehicle with no photos.
	 */
	private void saveImagesListInBd() {
		deleteImagesTmp();
		AppD.getInstance().fotos.removerTodasFotos(veiculoAtualizado.getId_veiculo());
		for (Fotos f : listaFotos) {
			AppD.getInstance().fotos.inserirFotos(f);
		}
	}

	/**
	 * Deletes every entry returned by listFiles in the photos fragment's directory, ignoring the
	 * result of each delete.
	 */
	private void deleteImagesTmp() {
		for (File tmp : fotos.directory.listFiles()) {
			tmp.delete();
		}
	}
}
