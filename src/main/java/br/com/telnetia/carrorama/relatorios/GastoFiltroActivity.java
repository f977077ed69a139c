/*
 * A filter screen where the user picks a start and end date and any of three expense categories,
 * then opens a results screen with a loaded expense report. The date rows launch a picker for a
 * result, and onActivityResult writes the chosen text back into the matching label. The category
 * rows flip three boolean flags and keep a selection counter in step with them. The view button
 * checks the dates first and then the counter. Only then does carregaRelatorio query the report on
 * a worker thread and hand it, the dates and the flags to GastosResultadosActivity.
 */
package br.com.telnetia.carrorama.relatorios;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.DatePickerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.RelatorioHelper;
import br.com.telnetia.carrorama.interno.model.RelatorioGasto;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Date;

public class GastoFiltroActivity extends CarroramaActivity {

	private TextView tvTitulo;
	private TextView tvSubTitulo;
	private TextView tvInicioPeriodo;
	private TextView tvDataInicioPeriodo;
	private TextView tvTermioPeriodo;
	private TextView tvDataTerminoPeriodo;

	private TextView lblGastoAbastecimento;
	private TextView lblGastoManutencao;
	private TextView lblGastoDespesa;

	private RelativeLayout rlDataInicioGasto;
	private RelativeLayout rlDataTerminoGasto;

	private RelativeLayout rlGastoFiltroManutencao;
	private RelativeLayout rlGastoFiltroDespesa;
	private RelativeLayout rlGastoFiltroAbastecimento;

	private ImageView btHelper;
	private ImageView btBack;

	private CheckBox ckAbastecimento;
	private CheckBox ckDespesa;
	private CheckBox ckManutencao;

	private Button btVisualizarGastoFiltro;

	// Codigos de identificação de qual date picker foi chamado.
	private static final int ACTIVITY_DATE_PICKER_INICIO = 1001;
	/**
	 * These request codes are the only link between a picker launch and its result. Each date row
	 * starts the picker with its own code, and onActivityResult uses the code to choose which
	 * label to update.
	 */
	private static final int ACTIVITY_DATE_PICKER_TERMINO = 1002;

	/**
	 * Each flag tracks whether its checkbox is ticked. Besides the layout, the flags are the
	 * source of truth: they are passed to RelatorioHelper and copied into the results intent.
	 */
	private boolean checkAbastecimento;
	private boolean checkManutencao;
	private boolean checkDespesa;

	/**
	 * Counts how many of the three flags are true, so it stays between 0 and 3. A row click adds
	 * one only when its flag was false and removes one only when it was true; a value of 0 blocks
	 * the report.
	 */
	private int checkSelecionouAlgum;

	protected boolean isPrimeiroFiltro;

	/**
	 * Written by the worker thread in carregaRelatorio and read by the UI-thread runnable that
	 * builds the results intent.
	 */
	private RelatorioGasto relatorioDeGastos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_relatorios_gastos_filtro);

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				final Intent i = new Intent(GastoFiltroActivity.this,
						AjudaActivity.class);
				GastoFiltroActivity.this.startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);

			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// All three categories start selected, so the counter starts at 3 to match. Changing one
		// default without the other would break the zero check.
		checkAbastecimento = true;
		checkManutencao = true;
		checkDespesa = true;
		checkSelecionouAlgum = 3;

		tvTitulo = (TextView) findViewById(R.id.labelTituloRelatorioGasto);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubtituloRelatorioGastos);
		tvInicioPeriodo = (TextView) findViewById(R.id.labelInicioPeriodoGastos);
		tvDataInicioPeriodo = (TextView) findViewById(R.id.labelDataInicioGastos);
		tvTermioPeriodo = (TextView) findViewById(R.id.labelTerminoPeriodoGastos);
		tvDataTerminoPeriodo = (TextView) findViewById(R.id.labelDataTerminoGastos);
		lblGastoAbastecimento = (TextView) findViewById(R.id.labelGastosAbastecimento);
		lblGastoManutencao = (TextView) findViewById(R.id.labelGastosManutencao);
		lblGastoDespesa = (TextView) findViewById(R.id.labelGastosDespesa);
		rlDataInicioGasto = (RelativeLayout) findViewById(R.id.rlDataInicioGasto);
		rlDataTerminoGasto = (RelativeLayout) findViewById(R.id.rlDataTerminoGasto);
		rlGastoFiltroManutencao = (RelativeLayout) findViewById(R.id.rlGastoFiltroManutencao);
		rlGastoFiltroDespesa = (RelativeLayout) findViewById(R.id.rlGastoFiltroDespesa);
		rlGastoFiltroAbastecimento = (RelativeLayout) findViewById(R.id.rlGastoFiltroAbastecimento);
		ckAbastecimento = (CheckBox) findViewById(R.id.checkGastosAbastecimento);
		ckDespesa = (CheckBox) findViewById(R.id.checkGastosDespesa);
		ckManutencao = (CheckBox) findViewById(R.id.checkGastosManutencao);
		btVisualizarGastoFiltro = (Button) findViewById(R.id.btVisualizarGastosFiltro);

		// setando as fontes
		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvInicioPeriodo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvDataInicioPeriodo,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, tvTermioPeriodo, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvDataTerminoPeriodo,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblGastoAbastecimento,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblGastoManutencao,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, lblGastoDespesa, "HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, btVisualizarGastoFiltro,
				"HelveticaThn.ttf");

		// The default range covers the last 30 days up to today, giving a range the validator
		// accepts without any change.
		tvDataInicioPeriodo.setText(DateTools.getDifferenceDateOfToday(-30,
				true));
		tvDataTerminoPeriodo.setText(DateTools.getTodayString(true));

		rlDataInicioGasto.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(final View v) {

				final Intent it = new Intent(GastoFiltroActivity.this,
						DatePickerActivity.class);
				// The label's current text goes to the picker under the key "data", the same key
				// onActivityResult reads back.
				it.putExtra("data", tvDataInicioPeriodo.getText());

				startActivityForResult(it, ACTIVITY_DATE_PICKER_INICIO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlDataTerminoGasto.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(final View v) {
				final Intent it = new Intent(GastoFiltroActivity.this,
						DatePickerActivity.class);
				it.putExtra("data", tvDataTerminoPeriodo.getText());
				startActivityForResult(it, ACTIVITY_DATE_PICKER_TERMINO);
				overridePendingTransition(R.anim.slide_in_bottom, 0);
			}
		});

		rlGastoFiltroManutencao = (RelativeLayout) findViewById(R.id.rlGastoFiltroManutencao);
		rlGastoFiltroManutencao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Each category row flips its flag and checkbox together and adjusts the counter.
				// For example, with all three on (counter 3), one tap here clears maintenance and
				// leaves 2; a second tap restores 3.
				if (checkManutencao == false) {
					ckManutencao.setChecked(true);
					checkManutencao = true;
					checkSelecionouAlgum++;
				} else {
					ckManutencao.setChecked(false);
					checkManutencao = false;
					checkSelecionouAlgum--;
				}
			}
		});

		rlGastoFiltroDespesa = (RelativeLayout) findViewById(R.id.rlGastoFiltroDespesa);
		rlGastoFiltroDespesa.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (checkDespesa == false) {
					ckDespesa.setChecked(true);
					checkDespesa = true;
					checkSelecionouAlgum++;
				} else {
					ckDespesa.setChecked(false);
					checkDespesa = false;
					checkSelecionouAlgum--;
				}
			}
		});

		// Works the same way as the other two rows, for the fueling category.
		rlGastoFiltroAbastecimento.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (checkAbastecimento == false) {
					ckAbastecimento.setChecked(true);
					checkAbastecimento = true;
					checkSelecionouAlgum++;
				} else {
					ckAbastecimento.setChecked(false);
					checkAbastecimento = false;
					checkSelecionouAlgum--;
				}
			}
		});

		btVisualizarGastoFiltro.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(final View v) {

				// The date order is checked before the category count, so an invalid range shows
				// only the date dialog. Each failure also calls AppD's error() alongside its
				// dialog.
				if (validarDatas(tvDataInicioPeriodo.getText().toString(),
						tvDataTerminoPeriodo.getText().toString())) {
					if (checkSelecionouAlgum != 0) {
						carregaRelatorio();
					} else {
						filtroSelecionado();
						AppD.getInstance().error();
					}
				} else {
					dataInvalida();
					AppD.getInstance().error();
				}

			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The two checks are independent and match at most one code. A cancelled picker (no
		// RESULT_OK) leaves the label as it was.
		if (requestCode == ACTIVITY_DATE_PICKER_INICIO) {
			if (resultCode == Activity.RESULT_OK) {
				final String date = data.getStringExtra("data");
				changeDataInicio(date);
			}
		}
		if (requestCode == ACTIVITY_DATE_PICKER_TERMINO) {
			if (resultCode == Activity.RESULT_OK) {
				final String date = data.getStringExtra("data");
				changeDataTermino(date);
			}
		}

	}

	private void changeDataInicio(final String data) {
		tvDataInicioPeriodo.setText(data);
	}

	private void changeDataTermino(final String data) {
		tvDataTerminoPeriodo.setText(data);
	}

	/**
	 * The dialog cannot be cancelled, so the user must press OK to close it.
	 */
	private void filtroSelecionado() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("Por favor, selecione ao menos uma categoria para gerar o relatório.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}

	private void dataInvalida() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("Dados Inválidos");
		builder.setMessage("A data de término deve ser maior ou igual que data de início.");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				dialog.dismiss();
			}

		});
		builder.show();
	}

	/**
	 * Parses both strings with DateTools' Brazilian-format parser and returns true only when the
	 * start is not after the end. Equal dates pass. A parse failure or any other exception is
	 * caught and returns false, so the caller treats unreadable text as an invalid range.
	 */
	public boolean validarDatas(final String dataDe, final String dataPara) {
		boolean result = false;
		try {
			final Date datade = DateTools.fromStringBrToDate(dataDe);
			final Date datapara = DateTools.fromStringBrToDate(dataPara);

			// The dates are compared as epoch milliseconds, so the same day parsed from both
			// labels gives equal values and passes.
			if (datade.getTime() <= datapara.getTime()) {
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The slide-out animation is applied after the normal back handling, which also covers the
	 * header back button because it calls this method.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * activityStart here pairs with activityStop in onStop, so analytics sees the screen for as
	 * long as it is visible. A screen view is sent on each start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("Relatórios - Gastos - Filtro");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Shows a full-screen progress dialog, runs the report query on a new thread, then posts the
	 * launch of the results screen back to the UI thread.
	 */
	private void carregaRelatorio() {

		final RelatorioHelper rh = new RelatorioHelper(this);
		final ProgressDialog pd = new ProgressDialog(this,
				R.style.MyProgressBar);
		pd.show();
		// setContentView must come after show(), because the custom layout views are looked up
		// from the dialog just below.
		pd.setContentView(R.layout.layout_progress_bar);

		// transforma o background do progress em blurred
		final RelativeLayout rl = (RelativeLayout) pd
				.findViewById(R.id.rlFundoProgress);
		try {
			// Blurring a capture of the screen can run out of memory. In that case the background
			// falls back to a semi-transparent black colour, so the dialog still covers the
			// screen.
			final Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (final OutOfMemoryError e) {
			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		final TextView tv = (TextView) pd
				.findViewById(R.id.layout_progress_bar_tvTexto);

		TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

		// Stretches the dialog window to fill the screen so the blurred or dimmed background
		// covers the whole activity.
		pd.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		pd.setCancelable(false);

		// The query runs here rather than on the UI thread. Every view change inside it is wrapped
		// in runOnUiThread.
		final Thread mThread = new Thread() {
			@Override
			public void run() {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setGravity(Gravity.CENTER);
						tv.setText("Carregando...");
					}
				});

				// The flags and date labels are read at this moment on the worker thread. Changes
				// the user makes after tapping the button do not affect the query.
				relatorioDeGastos = rh.getRelatorioDeGastos(
						checkAbastecimento, checkManutencao, checkDespesa,
						tvDataInicioPeriodo.getText().toString(),
						tvDataTerminoPeriodo.getText().toString());

				// This runnable only runs after getRelatorioDeGastos has returned, so
				// relatorioDeGastos is already assigned when it is read here.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						final Intent i = new Intent(GastoFiltroActivity.this,
								GastosResultadosActivity.class);

						i.putExtra("dataInicio",
								tvDataInicioPeriodo.getText());
						i.putExtra("dataTermino",
								tvDataTerminoPeriodo.getText());
						i.putExtra("checkAbastecimento", checkAbastecimento);
						i.putExtra("checkManutencao", checkManutencao);
						i.putExtra("checkDespesa", checkDespesa);
						// Passing the report as an extra needs RelatorioGasto to fit a putExtra
						// overload, such as Serializable or Parcelable.
						i.putExtra("relatorioDeGastos", relatorioDeGastos);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);

					}
				});
				// Called from the worker thread right after the launch runnable is posted, not
				// after it has run.
				pd.dismiss();
			}
		};

		mThread.start();

	}

}
