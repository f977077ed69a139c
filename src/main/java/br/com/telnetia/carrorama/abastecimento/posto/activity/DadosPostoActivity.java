/*
 * Screen for creating or editing a fuel station, picked by the isCadastro intent extra; in edit
 * mode the station arrives serialized in the intent and fills the fields. The brand comes from
 * SelecionarBandeiraActivity as a display name and is mapped back to a company id by a database
 * lookup on that name. Saving validates the fields, then runs CarroramaAsync, whose taskExecute
 * callback writes the station, registers it for sync, shows a confirmation and triggers a back
 * press that finishes the screen. Back press otherwise compares the fields with a snapshot taken
 * at load and asks before discarding changes. The toolbar trash icon confirms and then
 * soft-deletes the station.
 */
package br.com.telnetia.carrorama.abastecimento.posto.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.empresa.activity.SelecionarBandeiraActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

public class DadosPostoActivity extends NavigationDrawerActivity
		implements AlertDialogHelperDelegate, CarroramaAsync.CarroramaTaskListerner {

	/**
	 * Request code for the brand picker; onActivityResult only accepts results carrying this code.
	 */
	protected static final int		SELECIONAR_BANDEIRA	= 1337;
	private String					tag					= DadosPostoActivity.class.getSimpleName();
	private EditText				etNomePosto, etNotasPosto;
	private int						idPosto;
	private Posto					mPosto;
	private TextView				tvSelecionarBandeira;
	private boolean					isCadastro;
	/**
	 * Snapshot of the field values taken once setup is done, used as the baseline by
	 * houveMudancas.
	 */
	private Posto					postoAntigo;
	/**
	 * Set once a save starts, so that onBackPressed finishes directly without checking for
	 * changes.
	 */
	private boolean					jaFoiSalvo;
	private String					analytics_builder;
	private static final int		RETORNO_ALERTA_EXCLUIR	= 1;
	/**
	 * Read from the intent extras and left at 0 when absent, because Bundle.getInt returns 0 for a
	 * missing key.
	 */
	private int						idPostoAtivo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_abastecimento_local_registro);
		disableNavigationDrawer = true;
		super.onCreate(savedInstanceState);

		CustomToolbar cToolbar = new CustomToolbar();
		cToolbar.setTitle(getResources().getString(R.string.title_locais_dados));
		cToolbar.setModule(false);

		menuConstant = 1;

		// Pega dados da tela anterior
		Intent i = getIntent();
		// When the extra is missing, the default true treats the screen as a new station.
		isCadastro = i.getBooleanExtra(Constaint.isCadastro, true);
		// Verifica se o botão deletar deve aparecer
		// Ele aparece apenas dependendo do tipo de tela
		cToolbar.setTrashRightIcon(isCadastro ? false : true);

		configureToolbar(cToolbar);

		// All setup sits in one try block, so an exception at any step is only logged and the
		// steps after it are skipped.
		try {
			RelativeLayout rlSelecionarBandeira = (RelativeLayout) findViewById(R.id.rlSelecionarBandeira);
			rlSelecionarBandeira.setOnClickListener(new OnOneClickListener() {

				@Override
				public void onClickOne(View v) {
					Intent intent = new Intent(DadosPostoActivity.this,
							SelecionarBandeiraActivity.class);
					// Pega o valor anterior para a seleção atual
					intent.putExtra("Bandeira", tvSelecionarBandeira.getText().toString());
					startActivityForResult(intent, SELECIONAR_BANDEIRA);
					ActivityUtils.openWithSlide(DadosPostoActivity.this);
				}
			});
			
			// Deletar posto na toolbar 
			imgDeletar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The "App bar" label travels through the dialog helper and comes back as
						// the parameter of the positive callback, which passes it to
						// sendEventDelete.
						pedidoDesativarPosto("App bar");
					} catch (Exception e) {
						Log.w(tag, e.getMessage());
					}
				}
			});
			
			etNomePosto = (EditText) findViewById(R.id.etNomePostoCadastro);
			etNotasPosto = (EditText) findViewById(R.id.etNotasPostoCadastro);
			Button btnCadastrar = (Button) findViewById(R.id.btCadastrarEditarPosto);
			tvSelecionarBandeira = (TextView) findViewById(R.id.tvSelecionarBandeira);
			TextView labelNome = (TextView) findViewById(R.id.tvBandeira);
			TextView labelNotas = (TextView) findViewById(R.id.labelNomePosto);

			etNomePosto.requestFocus();

			// Seta fontes
			TypefacesManager.setFont(this, labelNome, "Roboto-Regular.ttf");
			TypefacesManager.setFont(this, labelNotas, "Roboto-Regular.ttf");
			TypefacesManager.setFont(this, etNomePosto, "Roboto-Regular.ttf");
			TypefacesManager.setFont(this, etNotasPosto, "Roboto-Regular.ttf");
			TypefacesManager.setFont(this, btnCadastrar, "Roboto-Medium.ttf");
			TypefacesManager.setFont(this, tvSelecionarBandeira, "Roboto-Regular.ttf");


			if (!isCadastro) {
				// Carrega dados passados pela lista
				mPosto = (Posto) i.getSerializableExtra(Constaint.posto);
				idPosto = mPosto.getId();
				carregaValores();
			} else {
				mPosto = new Posto();
				imgDeletar.setVisibility(View.GONE);
			}

			// The snapshot is taken after carregaValores, so in edit mode it holds the loaded
			// values. In create mode it holds empty texts and whatever company id the lookup
			// returns for an empty brand name.
			postoAntigo = getPostoTelaMudanca();

			btnCadastrar.setOnClickListener(new OnOneClickListener() {

				@Override
				public void onClickOne(View v) {
					salvarDados();
				}
			});

			jaFoiSalvo = false;

			// Atributos especiais da activity
			Intent intent = getIntent();
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					idPostoAtivo = bundle.getInt(Constaint.idPostoAtivo);
				}
			}

		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
	
	/**
	 * Shows a confirmation that carries mPosto as its object and RETORNO_ALERTA_EXCLUIR as its
	 * identifier. The user's answer arrives in OnAlertDialogHelperPositiveButtonDelegate or
	 * OnAlertDialogHelperNegativeButtoDelegate.
	 */
	private void pedidoDesativarPosto(String parameterAnalytics) {
		try {
			AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this,
					RETORNO_ALERTA_EXCLUIR, parameterAnalytics);
			alertDialogHelper.setTitle(getString(R.string.desativar_posto));
			alertDialogHelper.setPositiveButton(getString(R.string.desativar));
			alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
			alertDialogHelper.setObject(mPosto);
			alertDialogHelper.show();
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs again when the brand picker returns, so the screen name is sent again each
		// time the screen comes back to the front.
		if (isCadastro) {
			analytics_builder = "Abastecimento - Posto - Cadastro";
		} else {
			analytics_builder = "Abastecimento - Posto - Edição";
		}
		AnalyticsUtils.sendScreen(analytics_builder);
	}

	private void carregaValores() {
		etNomePosto.setText(mPosto.getNome());
		etNotasPosto.setText(mPosto.getObservacoes());
		// The brand text comes from the company name lookup for the station's company id, and
		// getPostoTela later reverses this lookup to get the id back.
		tvSelecionarBandeira.setText(CarroramaDatabase.getInstance().Empresa()
				.consultaNomeById(mPosto.getId_empresa_fk(), 1));
	}

	/**
	 * Both the name and the brand text must be non-empty; a name made only of spaces passes this
	 * check. The flag is set before the task starts, so a back press during or after the save
	 * closes the screen without a prompt.
	 */
	protected void salvarDados() {
		if (!etNomePosto.getText().toString().equals("")
				&& !tvSelecionarBandeira.getText().toString().equals("")) {			
			jaFoiSalvo = true;
			// Cria a caixa de dialogo
			CarroramaAsync ca = new CarroramaAsync(this, this);
			ca.execute();			
		} else {
			alertaValidacao();
		}
	}

	public void runOnUiThreadBackPressed(){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				onBackPressed();
			}
		});
	}

	/**
	 * Writes the screen values into the station and stamps it with the active user's external id,
	 * replacing the 0 set by getPostoTela. Create mode stores the id returned by criaPosto and
	 * registers an INSERT; edit mode updates the record and registers an UPDATE under the existing
	 * id.
	 */
	private void salvarEditar() {

		// The active flag is true exactly when the database returns a single station.
		if (temApenasUmPosto()) {
			mPosto.setAtivo(true);
		} else {
			mPosto.setAtivo(false);
		}

		mPosto = getPostoTela();
		// Verificar se é cadastro
		Usuario u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
		mPosto.setId_usuario_externo_fk(u.getId_usuario_externo_fk());
		if (isCadastro) {
			idPosto = CarroramaDatabase.getInstance().Posto().criaPosto(mPosto);
			mPosto.setId(idPosto);
			// Inserir no Sync
			SyncManager.getInstance().registerSync(mPosto, idPosto, EnumSync.INSERT);
			// Evento de cadastro
			// Inserção de Dados - Cadastro de Posto - Bandeira: <nome da bandeira>
			CarroramaDelegate
					.getInstance().analytics.send(new HitBuilders.EventBuilder()
							.setCategory("Inserção de Dados").setAction("Cadastro de Posto")
							.setLabel("Bandeira: " + CarroramaDatabase.getInstance().Empresa()
									.consultaNomeById(mPosto.getId_empresa_fk(), 1))
							.setValue(0).build());
		} else {
			// Atualizar no Sync
			CarroramaDatabase.getInstance().Posto().atualizaPosto(mPosto);
			SyncManager.getInstance().registerSync(mPosto, mPosto.getId(), EnumSync.UPDATE);
			// Evento de atualização
			// Atualização de Dados - Edição de Posto - Bandeira: <nome da bandeira>
			CarroramaDelegate
					.getInstance().analytics.send(new HitBuilders.EventBuilder()
							.setCategory("Atualização de Dados").setAction("Edição de Posto")
							.setLabel("Bandeira: " + CarroramaDatabase.getInstance().Empresa()
									.consultaNomeById(mPosto.getId_empresa_fk(), 1))
							.setValue(0).build());
		}

		// A new station's id goes back under idPostoAtivo so the calling screen can select it; an
		// edit returns RESULT_OK with no data.
		if (isCadastro) {
			Intent it = new Intent();
			it.putExtra(Constaint.idPostoAtivo, idPosto);
			setResult(Activity.RESULT_OK, it);
		} else {
			setResult(Activity.RESULT_OK);
		}

	}

	/**
	 * Verifica se existe apenas um posto cadastrado
	 */
	private boolean temApenasUmPosto() {
		// An empty list gives false, the same as a list of two or more.
		List<Posto> p = CarroramaDatabase.getInstance().Posto().consultaTodosPosto();
		return (p.size() == 1 ? true : false);
	}

	/**
	 * Pega as informações na tela
	 */
	private Posto getPostoTela() {
		// In edit mode this writes into mPosto itself rather than into a copy, so every call
		// changes mPosto, including the call from houveMudancas.
		Posto p = (isCadastro ? new Posto() : mPosto);
		p.setNome(etNomePosto.getText().toString());
		p.setObservacoes(etNotasPosto.getText().toString());
		p.setStatus(true);
		p.setLatitude(0.0);
		p.setLongitude(0.0);
		p.setId_usuario_externo_fk(0);
		// The company id is looked up from the brand name currently on screen.
		p.setId_empresa_fk(CarroramaDatabase.getInstance().Empresa()
				.consultaIdByNome(tvSelecionarBandeira.getText().toString(), 1));

		return p;
	}

	/**
	 * This always builds a new object, so the snapshot never shares state with mPosto. The "" +
	 * getText() concatenation turns each Editable into a String.
	 */
	private Posto getPostoTelaMudanca() {
		Posto p = new Posto();
		p.setNome("" + etNomePosto.getText());
		p.setObservacoes("" + etNotasPosto.getText());
		p.setStatus(true);

		p.setLatitude(0.0);
		p.setLongitude(0.0);
		p.setId_usuario_externo_fk(0);
		p.setId_empresa_fk(CarroramaDatabase.getInstance().Empresa()
				.consultaIdByNome(tvSelecionarBandeira.getText().toString(), 1));

		return p;
	}

	private void alertaValidacao() {
		// Cria alerta
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setCancelable(false);
		// Seta título
		alertDialog.setTitle("Campos Obrigatórios");
		// Seta a mensagem do alerta
		alertDialog.setMessage("Por favor, informe o nome do posto e a bandeira!");
		// Seta botão "OK"
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ao clicar em "OK" o alerta é fechado!
				dialog.dismiss();
			}
		});
		// Mostra o alerta
		alertDialog.show();
		CarroramaDelegate.getInstance().error();
	}

	/**
	 * Only the name, the notes and the company id are compared; the other fields are fixed in both
	 * objects. For example, if only the brand changed, the two company ids differ and the result
	 * is true.
	 */
	private boolean houveMudancas() {
		boolean retorno = false;
		Posto p = getPostoTela();
		if (!postoAntigo.getNome().equals(p.getNome())) {
			retorno = true;
		} else if (!postoAntigo.getObservacoes().equals(p.getObservacoes())) {
			retorno = true;
		} else if (postoAntigo.getId_empresa_fk() != p.getId_empresa_fk()) {
			retorno = true;
		}
		return retorno;
	}

	@Override
	public void onBackPressed() {
		// There are three paths: after a save the screen just finishes, when nothing changed it
		// closes with a fade, and otherwise the user is asked whether to save.
		if (!jaFoiSalvo) {
			if (!houveMudancas()) {
				super.onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				// Dependendo da ação do usuário, salva ou não.
				DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// If a required field is empty, salvarDados shows the validation alert
						// instead of saving.
						salvarDados();
					}
				};
				DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The call goes through DadosPostoActivity.super so that this override's
						// change check is skipped and the prompt does not open again.
						DadosPostoActivity.super.onBackPressed();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
				};

				// Mostra um dialogo alertando o usuário
				DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
			}

		} else {
			// salvarEditar has already set the result by this point.
			finish();
		}
	}

	@Override
	public void finish() {
		// Every way of closing the screen goes through here, so each one gets the fade transition.
		super.finish();
		try {
			ActivityUtils.openWithFade(this);	
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker leaves the current brand text unchanged. On RESULT_OK the name is
		// read from the nome_bandeira extra.
		if (requestCode == SELECIONAR_BANDEIRA) {
			if (resultCode == RESULT_OK) {
				String nomeBandeira = data.getStringExtra("nome_bandeira");
				tvSelecionarBandeira.setText(nomeBandeira);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This performs the save on CarroramaAsync's behalf, then shows the success text and icon on
	 * the loading dialog.
	 */
	@Override
	public void taskExecute(CarroramaDialog carroramaDialog) {

		carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);
		// Salva
		salvarEditar();
		SyncUtils.TriggerRefresh();
		// Mensagem de confirmação
		carroramaDialog.setText("Posto salvo com sucesso!");
		carroramaDialog.showIcon(true);
		// Aguarda 2 segundos
		TempoMensagem.sleep(2000);
		// Realização de onBackPressed
		runOnUiThread(runBackPressed);
	}

	
	/**
	 * This confirms the deletion as a soft delete: the station object attached to the dialog gets
	 * status false, is updated and synced, and the refresh is triggered.
	 */
	@Override
	public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject,
			String parameter) {
		try {
			try {
				// Se aceitar o alerta
				Posto mPosto = (Posto) mObject;
				// Mudar estado
				mPosto.setStatus(false);				

				CarroramaDatabase.getInstance().Posto().atualizaPosto(mPosto);
				SyncManager.getInstance().registerSync(mPosto, mPosto.getId(), EnumSync.UPDATE);
				SyncUtils.TriggerRefresh();

				// Avisar a Activity pai que alguma coisa foi modificada
				if (idPostoAtivo == mPosto.getId()) {
					Intent intent = new Intent();
					intent.putExtra(Constaint.idPostoAtivo, idPosto);
					setResult(Activity.RESULT_OK, intent);
				} else {
					setResult(Activity.RESULT_OK);
				}	

				AnalyticsUtils.sendEventDelete("Abastecimento - Posto - Edição", parameter);

				// Fecha a activity
				finish();
			} catch (Exception e) {
				Log.w(tag, e.getMessage());
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
	
	/**
	 * Cancelling the deletion leaves the station as it is.
	 */
	@Override
	public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject,
			String parameter) {		
	}

	/**
	 * Wraps onBackPressed so that taskExecute can post it with runOnUiThread, logging any
	 * exception instead of letting it propagate.
	 */
	private Runnable runBackPressed = new Runnable() {
		@Override
		public void run() {
			try {
				onBackPressed();
			} catch (Exception e) {
				Log.w(tag, e.getMessage());
			}
		}
	};

	@Override
	public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject,
			String parameter) {
		// Stub de implementação
	}
}
