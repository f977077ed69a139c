/*
 * Shows and edits a driver's name, identity number, CPF, birth date and notes in a form, filled
 * from the Condutor placed in condutorAtual before the view is created. onCreateView finds the
 * views, sets their fonts and adds a CPF mask, then loadData wires a date picker to the birth-date
 * row and copies the driver's fields into the form. The birth-date label also holds state: it
 * shows either the placeholder "selecione" or a dd/MM/yyyy string. The picker reads that text back
 * each time it opens, and onDateSet or onActivityResult overwrite it.
 */
package br.com.telnetia.carrorama.condutor.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.Mask;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.componentes.CustomDatePickerDialog;
import br.com.telnetia.g2framework.utils.KeyboardUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DadosCondutorFragment extends Fragment implements
		DatePickerDialog.OnDateSetListener {

	View rootView;
	/**
	 * Must be set before onCreateView runs, since loadData reads it only then; null leaves the
	 * form empty with the gray date placeholder.
	 */
	public Condutor condutorAtual;
	public TextView lblDataNascimentoCondutor;

	public EditText etNome, etCpf, etAnotacoes, txtIdentidade;

	/**
	 * Copied from the driver's external id in loadData; stays 0 when no driver is set.
	 */
	private int condutorExterno = 0;

	/**
	 * Request code matched in onActivityResult for a birth date coming back from another activity.
	 */
	protected static final int ACTIVITY_DATE_PICKER_NASCIMENTO = 1001;

	private CustomDatePickerDialog datePickerDialog;
	private TextView labelNome;
	private TextView labelAnotacoes;
	private TextView labelCpf;
	private TextView labelNascimento;
	private TextView labelIdentidade;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_dados_condutor, container,
				false);

		labelNome = (TextView)rootView.findViewById(R.id.labelNomeCondutor);
		labelIdentidade = (TextView)rootView.findViewById(R.id.labelIdentidadeCondutor);
		labelCpf = (TextView)rootView.findViewById(R.id.labelCpfCondutor);
		labelNascimento = (TextView)rootView.findViewById(R.id.labelNascimetoCondutor);
		labelAnotacoes = (TextView)rootView.findViewById(R.id.labelAnotacoesCondutor);
		etNome = (EditText) rootView.findViewById(R.id.etNomeCondutor);
		etCpf = (EditText) rootView.findViewById(R.id.etCpfCondutor);
		lblDataNascimentoCondutor = (TextView) rootView
				.findViewById(R.id.lblDataNascimentoCondutor);
		etAnotacoes = (EditText) rootView.findViewById(R.id.etAnotacoesCondutor);
		txtIdentidade = (EditText) rootView.findViewById(R.id.txtIdentidade);
		
		TypefacesManager.setFont(getActivity(), etNome, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), txtIdentidade, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etCpf, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), lblDataNascimentoCondutor, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), etAnotacoes, "Roboto-Regular.ttf");
		
		TypefacesManager.setFont(getActivity(), labelNome, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelIdentidade, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelCpf, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelNascimento, "Roboto-Regular.ttf");
		TypefacesManager.setFont(getActivity(), labelAnotacoes, "Roboto-Regular.ttf");
		
		// The watcher is attached before loadData, so the CPF that loadData sets from the driver
		// is also shaped by the ###.###.###-## pattern.
		TextWatcher cpfMask = Mask.putMask("###.###.###-##", etCpf);
		etCpf.addTextChangedListener(cpfMask);
		
		// loadData writes into every view found above and attaches the picker's click handler, so
		// it must run after they are all bound.
		loadData();

		return rootView;
	}

	// *-----------------------------------------------------------------*
	/*
	 * Método : Retorno do Date Picker
	 * 
	 * Descrição : Chamado pela activity sempre que requisitada um result;
	 * exibe a data de nascimento recebida
	 */
	// *-----------------------------------------------------------------*
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent it) {
		super.onActivityResult(requestCode, resultCode, it);
		// Only this request code with RESULT_OK is handled; any other code or a cancelled result
		// leaves the label unchanged.
		switch (requestCode) {
		case ACTIVITY_DATE_PICKER_NASCIMENTO:
			try {
				switch (resultCode) {
				case Activity.RESULT_OK:
					// The returned "data" extra is shown as it arrives and turned white, the same
					// look that onDateSet gives a chosen date.
					String data = it.getStringExtra("data");
					lblDataNascimentoCondutor.setText(data);
					lblDataNascimentoCondutor.setTextColor(getResources()
							.getColor(R.color.branco));
					break;
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	private void loadData() {
		RelativeLayout layoutnascimentoCondutor = (RelativeLayout) rootView
				.findViewById(R.id.layoutnascimentoCondutor);
		// The dialog is built once per view with a placeholder 0,0,0 date, and updateDate sets the
		// real date each time it opens. This fragment is its OnDateSetListener, so a confirmed
		// choice ends in onDateSet.
		datePickerDialog = new CustomDatePickerDialog(getContext(), this, 0, 0,
				0);
		// Both buttons are relabelled with app strings and take the dialog itself as click
		// listener, so confirm and cancel go through the dialog's own handling.
		datePickerDialog.setButton(Dialog.BUTTON_POSITIVE,
				getResources().getString(R.string.btn_confirmacao_opcao_geral),
				datePickerDialog);
		datePickerDialog.setButton(Dialog.BUTTON_NEGATIVE,
				getResources()
						.getString(R.string.btn_cancelamento_opcao_geral),
				datePickerDialog);

		layoutnascimentoCondutor.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {

				// Forces a pt-BR configuration onto the activity's resources before the picker is
				// shown; the JVM default locale is also set further down.
				Locale locale = new Locale("pt", "BR");
				Configuration config = getResources().getConfiguration();
				config.locale = locale;
				getActivity()
						.getBaseContext()
						.getResources()
						.updateConfiguration(
								config,
								getActivity().getBaseContext().getResources()
										.getDisplayMetrics());

				Calendar c = Calendar.getInstance();

				// The starting date comes from the label. The placeholder is first replaced by
				// DateTools.getTodayString(true), then the text is parsed as dd/MM/yyyy into c. An
				// empty label or a failed parse leaves c at the current moment.
				String date = lblDataNascimentoCondutor.getText().toString();
				if ((date != null) && (!date.equals(""))) {
					if (date.equals("selecione")) {
						date = DateTools.getTodayString(true);
					}
					Locale.setDefault(new Locale("pt", "BR"));

					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy",
							new Locale("pt", "BR"));
					Date d;
					try {
						d = sdf.parse(date);
						c.setTime(d);
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}

				datePickerDialog.setPermanentTitle("Data nascimento");
				
				// Calendar months are zero-based like the picker's, so they pass through
				// unchanged.
				datePickerDialog.updateDate(c.get(Calendar.YEAR),
						c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

				// Hides the soft keyboard of whichever view has focus, so it does not stay open
				// under the dialog.
				View view = getActivity().getCurrentFocus();
				KeyboardUtils.fecharTeclado(getContext(), view);
				
				datePickerDialog.show();
			}
		});

		try {
			// Copies the driver into the form. An empty dt_nascimento shows the gray placeholder;
			// otherwise the stored value goes through DateTools.fromStringUsToStringBr before
			// display in white.
			if (condutorAtual != null) {
				condutorExterno = condutorAtual.getId_condutor_externo();
				etNome.setText(condutorAtual.getNm_condutor());
				txtIdentidade.setText(condutorAtual.getRg());
				etCpf.setText(condutorAtual.getCpf());
				
				if (condutorAtual.getDt_nascimento().equals("")) {
					lblDataNascimentoCondutor.setText("selecione");
					lblDataNascimentoCondutor.setTextColor(getResources()
							.getColor(R.color.cinza_escuro_fontes));
				} else {
					lblDataNascimentoCondutor.setText(DateTools.fromStringUsToStringBr(condutorAtual.getDt_nascimento()));
					lblDataNascimentoCondutor.setTextColor(getResources()
							.getColor(R.color.branco));
				}
				etAnotacoes.setText(condutorAtual.getAnotacoes());
			} else {
				lblDataNascimentoCondutor.setText("selecione");
				lblDataNascimentoCondutor.setTextColor(getResources().getColor(
						R.color.cinza_escuro_fontes));
			}
		} catch (Resources.NotFoundException | SQLException e1) {

			e1.printStackTrace();
		}

	}

	/**
	 * Hides the keyboard for each of the four edit fields in turn, using the app's own
	 * KeyboardUtils rather than the framework one imported above. An exception is printed and
	 * swallowed, and the fields after it are skipped.
	 */
	public void fecharTeclados() {
		try {
			br.com.telnetia.carrorama.utils.KeyboardUtils
					.fecharTeclado(getActivity(), etNome);
			br.com.telnetia.carrorama.utils.KeyboardUtils.fecharTeclado(getActivity(), etCpf);
			br.com.telnetia.carrorama.utils.KeyboardUtils.fecharTeclado(getActivity(), etAnotacoes);
			br.com.telnetia.carrorama.utils.KeyboardUtils.fecharTeclado(getActivity(), txtIdentidade);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear arrives zero-based, so it is incremented before padding; for example
		// dayOfMonth 7 and monthOfYear 4 give "07" and "05". The resulting dd/MM/yyyy text is the
		// format the click handler parses back.
		String day = String.format("%02d", dayOfMonth);
		String month = String.format("%02d", ++monthOfYear);

		String formatedDate = day + "/" + month + "/" + year;

		lblDataNascimentoCondutor.setText(formatedDate);
		lblDataNascimentoCondutor.setTextColor(getResources().getColor(
				R.color.branco));

	}

}
