/*
 * Screen for filtering the vehicle performance report: the user picks a start date, an end date
 * and the fuel families, then the report is built and shown in DesempenhoResultadosActivity.
 * onCreate sets the default filter: the start date is the first refuelling of the active vehicle,
 * and the fuel choice comes from the vehicle's fuel flags or from how often each family was used.
 * The dates are shared in dataInicio/dataTermino and the fuels in arrayCombustiveis. The picker
 * dialogs (onDateSet), the fuel selection screen (onActivityResult) and the report task
 * (taskExecute) all read or replace them. visualizarRelatorio checks the dates and fuels before it
 * starts CarroramaAsync, whose listener callback is taskExecute.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.model.RelatorioDesempenho;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import com.google.android.gms.analytics.HitBuilders;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class DesempenhoFiltroActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner, DatePickerDialog.OnDateSetListener {
	/**
	 * Request codes that onActivityResult checks for returned dates. The date dialogs of this
	 * class report through onDateSet instead.
	 */
	protected static final int ACTIVITY_DATE_PICKER_INICIO = 0;
	protected static final int ACTIVITY_DATE_PICKER_TERMINO = 1;
	private static final int ACTIVITY_SELECIONA_COMBUSTIVEL = 2;
	/**
	 * View ids of the four fuel icons. The digit in each id name equals the fuel family id, which
	 * atualizaCombustiveis relies on when it builds the id name from the family id.
	 */
	private static final int DIESEL = R.id.imgCombustivel3Desempenho;
	/**
	 * Status codes returned by verificaCombustiveis and stored in validCombustiveis.
	 */
	private static final int ERRO_GNV = 3;
	private static final int ETANOL = R.id.imgCombustivel2Desempenho;
	private static final int GASOLINA = R.id.imgCombustivel1Desempenho;
	private static final int GNV = R.id.imgCombustivel4Desempenho;
	private static final int OK = 1;
	private static final int SEM_COMBUSTIVEIS = 2;
	/**
	 * Selected fuel families, held as FamiliaCombustivel objects in an Object[] so the array can
	 * travel as a Serializable intent extra. A null value means nothing is selected.
	 */
	private Object[] arrayCombustiveis;
	private Context context;
	private CustomDatePickerDialog datePickerDialogInicio;
	private CustomDatePickerDialog datePickerDialogTermino;
	private TextView lblSelCombustiveis;
	private TextView lblValorDataInicio;
	private TextView lblValorDataTermino;
	private int validCombustiveis = SEM_COMBUSTIVEIS;
	/**
	 * Format used by comparaData to parse dataInicio and dataTermino, the same day/month/year
	 * pattern that onDateSet writes.
	 */
	public DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
	/**
	 * Defaults for the period: the start date is moved back 30 days from today, but onCreate later
	 * replaces it with the first refuelling date.
	 */
	private String dataInicio = DateTools.getDifferenceDateOfToday(-30, true);
	private String dataTermino = DateTools.getTodayString(true);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_relatorios_desempenho_filtro);

		// Picks one analytics keyword at random. nextInt(3) returns 0 to 2, so the range check
		// always selects keywords[idKeyword]. KEYWORD and ACTION are assigned before
		// super.onCreate runs.
		String[] keywords = {"Desempenho veículo", "Desempenho", "Relatório de desempenho"};
		Random rand = new Random();
		int idKeyword = rand.nextInt((keywords.length));
		KEYWORD = ((idKeyword <= (keywords.length - 1) && idKeyword >= 0) ? keywords[idKeyword] : keywords[0]);
		ACTION = "listarDesempenho";

		super.onCreate(savedInstanceState);

		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(this.getResources().getString(R.string.title_desempenho));
		cToolbar.setModule(false);
		cToolbar.setHelpRightIcon(true);
		configureToolbar(cToolbar);
		menuConstant = 4;

		// From Lollipop on, the extra shadow view meant for older versions is hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final View shadowView = this.findViewById(R.id.shadow_prelollipop);
			shadowView.setVisibility(View.GONE);
		}

		// The help icon opens AjudaActivity with this screen's analytics label and a fade
		// transition.
		imgAjuda.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(DesempenhoFiltroActivity.this, AjudaActivity.class);
				i.putExtra("analytics_builder", "Relatórios - Desempenho - Filtro");
				DesempenhoFiltroActivity.this.startActivityForResult(i, 0);
				DesempenhoFiltroActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		context = this;

		TextView lblDataInicio = (TextView) findViewById(R.id.labelRelDataInicio);
		lblValorDataInicio = (TextView) findViewById(R.id.labelRelValorDataInicio);

		TextView lblDataTermino = (TextView) findViewById(R.id.labelRelDataTermino);
		lblValorDataTermino = (TextView) findViewById(R.id.labelRelValorDataTermino);

		TextView lblCombustiveis = (TextView) findViewById(R.id.labelRelCombustiveis);
		lblSelCombustiveis = (TextView) findViewById(R.id.labelRelCombustiveisSelecionar);

		View selecCombustivel = findViewById(R.id.rlDesSelecionarCombustivel);

		View selecDataInicio = findViewById(R.id.rlDesDataInicio);
		View selecDataTermino = findViewById(R.id.rlDesDataTermino);

		TypefacesManager.setFont(this, lblDataInicio, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, lblValorDataInicio, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, lblDataTermino, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, lblValorDataTermino, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, lblCombustiveis, "Roboto-Regular.ttf");
		TypefacesManager.setFont(this, lblSelCombustiveis, "Roboto-Regular.ttf");

		Button btVisualizar = (Button) findViewById(R.id.btVisualizarRelDesempenho);
		TypefacesManager.setFont(this, btVisualizar, "Roboto-Medium.ttf");

		lblValorDataInicio.setText(dataInicio);
		lblValorDataTermino.setText(dataTermino);

		// arrayCombustiveis is still null here, so every fuel icon is hidden and the label reads
		// "selecione" until the defaults below are computed.
		atualizaCombustiveis(arrayCombustiveis);

		// Both dialogs start at year, month and day 0. The real date is set with updateDate each
		// time a dialog is opened. Each dialog is also passed as its own button listener.
		datePickerDialogInicio = new CustomDatePickerDialog(this, this, 0, 0, 0);
		datePickerDialogInicio.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogInicio);
		datePickerDialogInicio.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogInicio);

		datePickerDialogTermino = new CustomDatePickerDialog(this, this, 0, 0, 0);
		datePickerDialogTermino.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.btn_confirmacao_opcao_geral), datePickerDialogTermino);
		datePickerDialogTermino.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.btn_cancelamento_opcao_geral), datePickerDialogTermino);

		// Forces pt-BR on the resources and the default locale, then opens the start-date dialog
		// on the date shown in the label. An empty or unparseable label leaves the Calendar at
		// today.
		selecDataInicio.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				Locale locale = new Locale("pt", "BR");
				Configuration config = getResources().getConfiguration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

				Calendar c = Calendar.getInstance();
				String date = lblValorDataInicio.getText().toString();

				if (date != null && !date.equals("")) {
					Locale.setDefault(new Locale("pt", "BR"));
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
					try {
						Date d = sdf.parse(date);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				datePickerDialogInicio.setPermanentTitle("Data início");
				// Calendar months are zero-based, like the ones updateDate expects, so day 5 of
				// month 3 becomes updateDate(year, 2, 5) with no adjustment.
				datePickerDialogInicio.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				// The keyboard is closed before the dialog shows so it does not cover the picker.
				View view = getCurrentFocus();
				KeyboardUtils.fecharTeclado(getBaseContext(), view);

				datePickerDialogInicio.show();
			}
		});

		// Same flow as the start-date handler, applied to the end-date label and dialog.
		selecDataTermino.setOnClickListener(new OnOneClickListener() {
			public void onClickOne(View v) {
				Locale locale = new Locale("pt", "BR");
				Configuration config = getResources().getConfiguration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

				Calendar c = Calendar.getInstance();
				String date = lblValorDataTermino.getText().toString();

				if (date != null && !date.equals("")) {
					Locale.setDefault(new Locale("pt", "BR"));
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("pt", "BR"));
					try {
						Date d = sdf.parse(date);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

				datePickerDialogTermino.setPermanentTitle("Data término");
				datePickerDialogTermino.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				View view = getCurrentFocus();
				KeyboardUtils.fecharTeclado(getBaseContext(), view);

				datePickerDialogTermino.show();
			}
		});

		// Sends the current selection to SelecionarCombustiveisActivity. The new selection comes
		// back in onActivityResult under ACTIVITY_SELECIONA_COMBUSTIVEL.
		selecCombustivel.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(DesempenhoFiltroActivity.this, SelecionarCombustiveisActivity.class);
				it.putExtra("combustiveisSelecionados", (Serializable) arrayCombustiveis);
				startActivityForResult(it, ACTIVITY_SELECIONA_COMBUSTIVEL);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});

		btVisualizar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				visualizarRelatorio();
			}
		});

		// Loads the active user, then that user's active vehicle and its first refuelling. The
		// refuelling date is converted from the US to the Brazilian date string and becomes the
		// default start date.
		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		Veiculo veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

		Abastecimento primeiroAbastecimento = CarroramaDatabase.getInstance().Abastecimento().consultarPrimeiroAbastecimento(veiculo.getId_veiculo(), -1);

		dataInicio = DateTools.fromStringUsToStringBr(primeiroAbastecimento.getDt_abastecimento());
		lblValorDataInicio.setText(dataInicio);

		// Builds the default fuel selection: every family is loaded, and the ones to drop are
		// collected in remove.
		List<FamiliaCombustivel> combs = CarroramaDatabase.getInstance().FamiliaCombustivel().consultarCombustivel();
		List<FamiliaCombustivel> remove = new ArrayList<FamiliaCombustivel>();

		// Fuel family ids: 1 gasolina, 2 etanol, 3 diesel, 4 GNV
		if (combs.size() == 1) {
			// With exactly one family available, it is dropped when the vehicle's flag for that
			// fuel is false, which can leave the selection empty.
			for (FamiliaCombustivel tipoCombustivel : combs) {
				if (!veiculo.isCb_gasolina() && tipoCombustivel.getId_combustivel() == 1) {
					remove.add(tipoCombustivel);
				} else if (!veiculo.isCb_etanol() && tipoCombustivel.getId_combustivel() == 2) {
					remove.add(tipoCombustivel);
				} else if (!veiculo.isCb_diesel() && tipoCombustivel.getId_combustivel() == 3) {
					remove.add(tipoCombustivel);
				} else if (!veiculo.isCb_gnv() && tipoCombustivel.getId_combustivel() == 4) {
					remove.add(tipoCombustivel);
				}
			}
		} else {
			// With several families, the vehicle's refuellings are counted per family by looking
			// up each refuelling's fuel type.
			List<Abastecimento> abastecimentos = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdVeiculo(veiculo.getId_veiculo());
			int gasolina = 0, etanol = 0, diesel = 0, gnv = 0;

			for (Abastecimento abastecimento : abastecimentos) {
				TipoCombustivel comb = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(abastecimento.getId_combustivel());
				if (comb.getId_familia_combustivel() == 1) {
					gasolina++;
				}
				if (comb.getId_familia_combustivel() == 2) {
					etanol++;
				}
				if (comb.getId_familia_combustivel() == 3) {
					diesel++;
				}
				if (comb.getId_familia_combustivel() == 4) {
					gnv++;
				}
			}

			// Keeps only the most used group. When both gasoline and ethanol were used, they count
			// as one group. For example, with gasoline 3, ethanol 2, diesel 4 and GNV 0, the sum 5
			// beats 4, so families 3 and 4 are removed. With diesel 6 instead, only diesel
			// remains.
			for (FamiliaCombustivel tipoCombustivel : combs) {
				if (gasolina > 0 && etanol > 0) {
					if (tipoCombustivel.getId_combustivel() != 1 && tipoCombustivel.getId_combustivel() != 2 && gasolina + etanol >= diesel && gasolina + etanol >= gnv) {
						remove.add(tipoCombustivel);
					} else if (tipoCombustivel.getId_combustivel() != 3 && diesel > gasolina + etanol && diesel >= gnv) {
						remove.add(tipoCombustivel);
					} else if (tipoCombustivel.getId_combustivel() != 4 && gnv > gasolina + etanol && gnv > diesel) {
						remove.add(tipoCombustivel);
					}
				} else {
					// Without that pair, the single most used family wins. Ties go to gasoline
					// first, then ethanol, then diesel. With no refuellings at all (every count
					// 0), only gasoline is kept.
					if (tipoCombustivel.getId_combustivel() != 1 && gasolina >= etanol && gasolina >= diesel && gasolina >= gnv) {
						remove.add(tipoCombustivel);
					} else if (tipoCombustivel.getId_combustivel() != 2 && etanol > gasolina && etanol >= diesel && etanol >= gnv) {
						remove.add(tipoCombustivel);
					} else if (tipoCombustivel.getId_combustivel() != 3 && diesel > gasolina && diesel > etanol && diesel >= gnv) {
						remove.add(tipoCombustivel);
					} else if (tipoCombustivel.getId_combustivel() != 4 && gnv > gasolina && gnv > etanol && gnv > diesel) {
						remove.add(tipoCombustivel);
					}
				}
			}
		}

		// The collected families are taken out, the icons are refreshed and the rest becomes the
		// stored selection.
		combs.removeAll(remove);

		atualizaCombustiveis(combs.toArray());
		arrayCombustiveis = combs.toArray();

	}

	/**
	 * Two date checks run in turn. validarDatas parses the label texts and shows the alert when
	 * the range is invalid. comparaData parses the fields with df, and if it fails nothing
	 * happens. The fuel status is then recomputed, and only OK starts the report.
	 */
	private void visualizarRelatorio() {
		if (!validarDatas(lblValorDataInicio.getText().toString(), lblValorDataTermino.getText().toString())) {
			dataInvalida();
			CarroramaDelegate.getInstance().error();
		} else {
			if (comparaData(df, dataInicio, dataTermino)) {
				validCombustiveis = verificaCombustiveis(arrayCombustiveis);
				if (validCombustiveis == ERRO_GNV) {
					DialogHelper.gerarAlerta(context, "Erro!", "Impossível gerar relatório de GNV e outros combustíveis");
					CarroramaDelegate.getInstance().error();
				} else if (validCombustiveis == SEM_COMBUSTIVEIS) {
					DialogHelper.gerarAlerta(context, "Erro!", "Impossível gerar relatório sem combustíveis selecionados");
					CarroramaDelegate.getInstance().error();
				} else {
					processandoRelatorio();
				}
			}
		}
	}

	/**
	 * CarroramaAsync gets this activity both as its context and as its listener. The report is
	 * built in taskExecute.
	 */
	private void processandoRelatorio() {
		CarroramaAsync ca = new CarroramaAsync(this, this);
		ca.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_DATE_PICKER_INICIO) {
			// -1 is Activity.RESULT_OK. Other result codes leave the current values as they are.
			if (resultCode == -1) {
				dataInicio = data.getStringExtra("data");
				lblValorDataInicio.setText(dataInicio);
			}
		} else if (requestCode == ACTIVITY_DATE_PICKER_TERMINO) {
			if (resultCode == -1) {
				dataTermino = data.getStringExtra("data");
				lblValorDataTermino.setText(dataTermino);
			}
		} else if (requestCode == ACTIVITY_SELECIONA_COMBUSTIVEL) {
			if (resultCode == -1) {
				// Replaces the whole selection with the returned array, then refreshes the icons
				// and the validation status to match it.
				arrayCombustiveis = (Object[]) data.getSerializableExtra("combustiveisSelecionados");
				atualizaCombustiveis(arrayCombustiveis);
				validCombustiveis = verificaCombustiveis(arrayCombustiveis);
			}
		}
	}

	/**
	 * Null or empty gives SEM_COMBUSTIVEIS. A single family gives OK, even GNV. Two or more that
	 * include family 4 give ERRO_GNV, so [gasoline, GNV] yields 3 and [GNV] yields 1. Entries that
	 * are not FamiliaCombustivel are skipped.
	 */
	private int verificaCombustiveis(Object[] arrayCombustiveis) {
		int valido = OK;

		if (arrayCombustiveis == null) {
			valido = SEM_COMBUSTIVEIS;
		} else {
			try {
				if (arrayCombustiveis.length == 0) {
					valido = SEM_COMBUSTIVEIS;
				} else if (arrayCombustiveis.length > 1) {
					for (Object familiaCombustivel : arrayCombustiveis) {
						if (familiaCombustivel instanceof FamiliaCombustivel) {
							if (((FamiliaCombustivel) familiaCombustivel).getId_combustivel() == 4) {
								valido = ERRO_GNV;
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return valido;
	}

	/**
	 * True when the start is on or before the end, so the same day passes. Any parse failure
	 * returns false.
	 */
	public boolean comparaData(DateFormat df, String dataInicio, String dataTermino) {
		boolean res = false;
		try {
			Date dataT = df.parse(dataTermino);
			Date dataI = df.parse(dataInicio);
			if (dataI.compareTo(dataT) <= 0) {
				res = true;
			}
		} catch (ParseException e) {
			// an unparseable date leaves the result false
		}
		return res;
	}

	/**
	 * Alert that cannot be cancelled, shown by visualizarRelatorio when validarDatas rejects the
	 * range. OK only closes it.
	 */
	private void dataInvalida() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("A data de término deve ser maior ou igual que a data de início.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Parses both strings through DateTools and compares their milliseconds, so equal instants
	 * pass. Any exception during parsing or comparison is printed and returns false.
	 */
	public boolean validarDatas(String dataDe, String dataPara) {
		boolean resultado = false;
		try {
			Date datade = DateTools.fromStringBrToDate(dataDe);
			Date datapara = DateTools.fromStringBrToDate(dataPara);
			if (datade.getTime() <= datapara.getTime()) {
				resultado = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultado;
	}

	/**
	 * Hides all four icons, then shows one per selected family. The view id is found by building
	 * the name from the family id, so family 3 resolves to imgCombustivel3Desempenho, the DIESEL
	 * icon. Each entry is cast to FamiliaCombustivel.
	 */
	private void atualizaCombustiveis(Object[] arrayCombustiveis) {
		ImageView ivGasolina = (ImageView) findViewById(GASOLINA);
		ivGasolina.setVisibility(View.GONE);

		ImageView ivEtanol = (ImageView) findViewById(ETANOL);
		ivEtanol.setVisibility(View.GONE);

		ImageView ivDiesel = (ImageView) findViewById(DIESEL);
		ivDiesel.setVisibility(View.GONE);

		ImageView ivGnv = (ImageView) findViewById(GNV);
		ivGnv.setVisibility(View.GONE);

		if (arrayCombustiveis != null) {
			for (Object combustivel : arrayCombustiveis) {
				int tipo = ((FamiliaCombustivel) combustivel).getId_combustivel();
				int id = context.getResources().getIdentifier("imgCombustivel" + tipo + "Desempenho", "id", context.getPackageName());
				ImageView ivCombustivel = (ImageView) findViewById(id);
				ivCombustivel.setVisibility(View.VISIBLE);
			}
		} else {
			// Only the local parameter becomes an empty array, and the field is left unchanged.
			// This lets the label check below treat null as "no selection".
			arrayCombustiveis = new Object[0];
		}

		// The prompt "selecione" shows only when nothing is selected. Otherwise the visible icons
		// stand for the selection.
		if (arrayCombustiveis.length == 0) {
			lblSelCombustiveis.setText("selecione");
		} else {
			lblSelCombustiveis.setText("");
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Sends a screen view hit to analytics each time the screen starts.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Send a screen view.
		CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Desempenho - Filtro");
		CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {
		RelatorioHelper rh = new RelatorioHelper(this);
		carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
		final RelatorioDesempenho rDeDesempenho = rh.getRelatorioDeDesempenho(dataInicio, dataTermino, arrayCombustiveis);

		boolean isGnv = false;
		// isGnv becomes true when any selected family has id 4, so the results screen can tell a
		// GNV report apart.
		for (Object combustivel : arrayCombustiveis) {
			if (((FamiliaCombustivel) combustivel).getId_combustivel() == 4) {
				isGnv = true;
			}

		}

		final Intent it = new Intent(DesempenhoFiltroActivity.this, DesempenhoResultadosActivity.class);
		it.putExtra("dataInicio", dataInicio);
		it.putExtra("dataTermino", dataTermino);
		it.putExtra("rdm", rDeDesempenho);
		it.putExtra("DesempenhoMedio", rh.getDesempenhoMedio());
		it.putExtra("TotalGasto", rh.getTotalGasto());
		it.putExtra("DistanciaPercorrida", rh.getDistanciaPercorrida());
		it.putExtra("isGnv", isGnv);

		// The results activity is started through runOnUiThread, together with its fade
		// transition.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(it);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

	}

	/**
	 * Builds a zero-padded day/month/year string. DatePicker months are zero-based, so day 7 with
	 * monthOfYear 0 gives "07/01/" followed by the year. The DatePicker instance tells which
	 * dialog sent the date. Any picker other than the start dialog's updates the end date.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String day = String.format("%02d", dayOfMonth);
		String month = String.format("%02d", monthOfYear + 1);
		String formatedDate = day + "/" + month + "/" + year;

		if (view == datePickerDialogInicio.getDatePicker()) {
			dataInicio = formatedDate;
			lblValorDataInicio.setText(formatedDate);
		} else {
			dataTermino = formatedDate;
			lblValorDataTermino.setText(formatedDate);
		}

	}

}
