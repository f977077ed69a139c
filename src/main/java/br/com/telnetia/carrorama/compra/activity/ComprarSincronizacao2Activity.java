/*
 * Screen that lets a user buy, or restore, a synchronization product through Google Play in-app
 * billing. onStart binds the billing service, and statusServico records whether that binding is
 * pending (0), connected (1) or failed (-1). On first window focus a task waits for the binding,
 * reads the store price and whether the user already owns the product, and so picks purchase or
 * restore mode for the view. The button opens a blocking progress dialog. A purchase goes through
 * the Play flow and comes back in onActivityResult before fluxoDeRestauracao runs; a restore calls
 * fluxoDeRestauracao directly. fluxoDeRestauracao registers the purchase with the sync server, and
 * the outcome reaches the caller through result in onBackPressed.
 */
package br.com.telnetia.carrorama.compra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.OperationApplicationException;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.compra.helper.InAppPurchases2Helper;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ItemCompra;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;

import java.util.Calendar;

public class ComprarSincronizacao2Activity extends CarroramaActivity {

	/**
	 * Makes the billing check in onWindowFocusChanged run only on the first focus after each
	 * onStart, which sets it back to true.
	 */
	private boolean firstable;

	/**
	 * Created only in onServiceConnected, so it stays null until the billing binding succeeds;
	 * every flow that uses it runs after statusServico became 1.
	 */
	private InAppPurchases2Helper iaph;

	private TextView labelTituloInicializacao;
	private TextView textBeneficiosSync;
	private Button btComprar;
	private ImageView btHelper;
	private ImageView btBack;

	private Usuario usuario;

	/**
	 * Seconds to wait for the billing binding before giving up; compared against the
	 * second-of-minute values in timer_entrada and timer_real.
	 */
	private int timer_limit = 10;
	private int timer_entrada;
	private int timer_real;
	/**
	 * Code handed to the caller by onBackPressed; it becomes RESULT_OK only after the sync server
	 * accepted the purchase.
	 */
	private int result = Activity.RESULT_CANCELED;

	/**
	 * Built in construirLoading; the restore, retry and failure paths call pd and tv, so
	 * construirLoading must have run before them.
	 */
	private ProgressDialog pd;
	private TextView tv;

	/**
	 * Written by the service callbacks and by onStart, and polled by the waiting loop in
	 * onWindowFocusChanged.
	 */
	private int statusServico = 0;
	/**
	 * True when the user has not yet bought the product, which selects the purchase flow; false
	 * selects the restore flow.
	 */
	private boolean isPurchase;

	/**
	 * Store price string, null until fluxoDeVerificacaoDeCompras finds the product; whether it
	 * contains "." decides which OperacoesMonetarias parser reads it.
	 */
	private String valorSincronizacao;

	ServiceConnection mServiceConn;

	private int idProdutoEscolhido;
	
	/**
	 * Compared with ConfiguracaoActivity so the sync server is told whether the purchase began
	 * from the settings screen.
	 */
	private ComponentName  callingActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_comprar_sincronizacao);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Only the second within the current minute is kept; the wait loop wraps it modulo 60.
		this.timer_entrada = Calendar.getInstance().get(Calendar.SECOND);
		this.firstable = true;
		this.statusServico = 0;

		// getCallingActivity is non-null only when this screen was started for a result;
		// fluxoDeRestauracao dereferences it.
		this.callingActivity = this.getCallingActivity();
		
		assert this.callingActivity != null;

		// The callbacks swap the status the wait loop polls; a connection also creates the helper
		// that every billing call goes through.
		this.mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				statusServico = -1;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				IInAppBillingService mService = IInAppBillingService.Stub
						.asInterface(service);
				iaph = new InAppPurchases2Helper(mService);
				statusServico = 1;
			}
		};

		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Android requires a service intent to be explicit before it can be bound, so the Play
		// Store package is pinned here.
		serviceIntent.setPackage("com.android.vending");
		boolean servico = CarroramaDelegate.getInstance().bindService(serviceIntent,
				this.mServiceConn, Context.BIND_AUTO_CREATE);

		// When bindService returns false no callback will ever arrive, so the status is marked
		// failed directly; otherwise the wait loop would run until its timeout.
		if (!servico) {
			this.statusServico = -1;
		}

		this.loadView();
		this.loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbinds through the same CarroramaDelegate context used to bind, and only while the
		// connection is live.
		if (this.statusServico == 1) {
			CarroramaDelegate.getInstance().unbindService(this.mServiceConn);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The helper decides from the request and result codes whether the Play purchase
		// succeeded; if it did not, only the loading dialog is closed and the screen stays open.
		if (iaph.onActivityResult(requestCode, resultCode)) {
			/* Google Analytics */
			ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager()
					.retornaProdutoById(this.idProdutoEscolhido);

			// The event value is the price in thousandths, so a price the parser reads as 4.99 is
			// sent as Math.round(4990.0) = 4990.
			if (this.valorSincronizacao.contains(".")) {
				CarroramaDelegate.getInstance().analytics
						.send(new EventBuilder()
								.setCategory("Controle Sincronização")
								.setAction("Compra Produto Interno")
								.setLabel(pc.getChaveProduto())
								.setValue(
										Math.round(OperacoesMonetarias
												.stringMonetarioToDoublePurchase(this.valorSincronizacao) * 1000))
								.build());

			} else {

				CarroramaDelegate.getInstance().analytics
						.send(new EventBuilder()
								.setCategory("Controle Sincronização")
								.setAction("Compra Produto Interno")
								.setLabel(pc.getChaveProduto())
								.setValue(
										Math.round(OperacoesMonetarias
												.stringMonetarioToDouble(this.valorSincronizacao) * 1000))
								.build());
			}

			CarroramaDelegate.getInstance().analytics
					.send(new EventBuilder()
							.setCategory("Controle Sincronização")
							.setAction("Registro Compra Sync")
							.setLabel(DataTools.transmutaTexto(usuario.getEmail_usuario(), false))
							.setValue(0).build());
			/* Fim Google Analytics */

			Thread mThread = new Thread() {
				public void run() {
					fluxoDeRestauracao();
				};
			};
			
			mThread.start();
		} else {
			this.pd.dismiss();
		}
	}

	/**
	 * Runs off the UI thread. It takes the purchase token from Play for the user's email and
	 * product 1, builds the user purchase with the parsed price, and sends it to the sync server.
	 * Only when the server accepts does it consume the purchase, show success for two seconds, and
	 * close with RESULT_OK. A rejection or a sync exception closes the loading dialog and offers a
	 * retry.
	 */
	private void fluxoDeRestauracao() {

		ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager()
				.retornaProdutoById(1);
		String purchaseToken = iaph.getPurchaseToken(usuario.getEmail_usuario(),
				pc.getChaveProduto());

		double valorProduto = 0.0;

		if (this.valorSincronizacao.contains(".")) {
			valorProduto = OperacoesMonetarias
					.stringMonetarioToDoublePurchase(this.valorSincronizacao);
		} else {
			valorProduto = OperacoesMonetarias
					.stringMonetarioToDouble(this.valorSincronizacao);
		}

		// idProdutoEscolhido is set to 1 by the button, so this matches the product whose token
		// was just read.
		CompraUsuario compraUsuario = CarroramaDelegate.getInstance().PurchasesManager()
				.criaCompraUsuario(this.idProdutoEscolhido, purchaseToken,
						valorProduto,
						1);

		try {
			
			if (SyncManager.getInstance().Syncronizator()
					.purchaseSyncProcess(usuario, compraUsuario, this.callingActivity.getClassName().equals(ConfiguracaoActivity.class.getCanonicalName()))) {
				// The purchase is consumed only after the server has recorded it; a failure before
				// this point leaves it unconsumed so a retry can still find its token.
				iaph.consumePurchase(compraUsuario.getChaveTransacao());
				TempoMensagem.sleep(2000);

				this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv.setText("Compra realizada com sucesso!");

						pd.findViewById(R.id.layout_progress_bar_pbLoading)
								.setVisibility(View.GONE);
						pd.findViewById(R.id.layout_progress_bar_ivSucesso)
								.setVisibility(View.VISIBLE);

						CarroramaDelegate.getInstance().sucess();
					}
				});

				// The second pause keeps the success icon visible before the screen closes.
				TempoMensagem.sleep(2000);
				result = Activity.RESULT_OK;

				this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						onBackPressed();
					}
				});

			} else {
				pd.dismiss();

				this.dialogDeTentarNovamente();
			}
		} catch (SynchronizationConnectionException | SynchronizationServerException e) {
			pd.dismiss();

			this.dialogDeTentarNovamente();
		}
	}

	/**
	 * Called from worker threads, so the dialog itself is built inside runOnUiThread. Retry shows
	 * the existing loading dialog again, resets its text and reruns fluxoDeRestauracao on a new
	 * thread. Cancel closes the screen with RESULT_CANCELED.
	 */
	private void dialogDeTentarNovamente() {
		DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				pd.show();
				Thread mThread = new Thread() {
					public void run() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tv.setText( getString(R.string.carregando));
							}
						});
						fluxoDeRestauracao();
					}
				};
				mThread.start();
			}
		};

		DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result = Activity.RESULT_CANCELED;

				onBackPressed();
			}
		};

		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogHelper.gerarAvisoDeAtivacaoSemSucesso(ComprarSincronizacao2Activity.this,
						positive, negative);
			}
		});
	}

	/**
	 * Runs on the UI thread after fluxoDeVerificacaoDeCompras has set isPurchase and
	 * valorSincronizacao. Purchase mode formats the parsed price into the benefits text, and
	 * restore mode shows the restore text instead. Both modes use the same button, which always
	 * chooses product 1 and opens the loading dialog.
	 */
	private void loadDataInView() {
		if (this.isPurchase) {
			
			double valorProduto = 0.0;
			
			if (this.valorSincronizacao.contains(".")) {
				valorProduto = OperacoesMonetarias
						.stringMonetarioToDoublePurchase(this.valorSincronizacao);
				
				
			} else {
				valorProduto = OperacoesMonetarias
						.stringMonetarioToDouble(this.valorSincronizacao);				
			}
			
			this.textBeneficiosSync.setText(this.getResources().getString(
					R.string.comprar_sincronizacao, valorProduto));
			this.labelTituloInicializacao.setText("Benefícios");
			this.btComprar.setText(R.string.botao_comprar_sincronizacao);
		} else {
			this.textBeneficiosSync.setText(this.getResources().getString(
					R.string.restaurar_sincronizacao));
			this.labelTituloInicializacao.setText("Restauração");
			this.btComprar.setText(R.string.botao_restaurar_sincronizacao);
		}

		// The help icon is hidden on this screen; only the back arrow is offered, and it reports a
		// cancellation.
		this.btHelper.setVisibility(View.GONE);

		this.btBack.setVisibility(View.VISIBLE);
		this.btBack.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				result = Activity.RESULT_CANCELED;

				onBackPressed();

			}
		});

		this.btComprar.setOnClickListener(new OnOneClickListener() {

			@Override
			public void onClickOne(View v) {
				idProdutoEscolhido = 1;

				construirLoading();
			}
		});

	}

	/**
	 * Builds a full-screen progress dialog that cannot be cancelled, then runs the purchase or
	 * restore flow on a new thread according to isPurchase.
	 */
	private void construirLoading() {
		this.pd = new ProgressDialog(this, R.style.MyProgressBar);
		this.pd.show();
		this.pd.setContentView(R.layout.layout_progress_bar);

		RelativeLayout rl = (RelativeLayout) this.pd
				.findViewById(R.id.rlFundoProgress);

		// Blurring the screen can run out of memory, so OutOfMemoryError is caught together with
		// exceptions and a translucent black background is used instead.
		try {
			Bitmap b = ImagesTools.Blur.blur(this);
			rl.setBackgroundDrawable(new BitmapDrawable(b));
		} catch (OutOfMemoryError | Exception e) {

			rl.setBackgroundColor(Color.parseColor("#AA000000"));
		}

		this.tv = (TextView) this.pd
				.findViewById(R.id.layout_progress_bar_tvTexto);

		TypefacesManager.setFont(this, this.tv,
				"HelveticaNeueLt.ttf");

		this.pd.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.pd.setCancelable(false);

		Thread mThread = new Thread() {
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv.setText( getString(R.string.carregando));
					}
				});

				if (isPurchase) {
					fluxoDeCompras();
				} else {
					fluxoDeRestauracao();
				}
			};
		};
		mThread.start();
	}

	/**
	 * Checks that Play still lists the product and then starts the Play purchase screen; the
	 * outcome returns through onActivityResult. A missing product is turned into
	 * IllegalStateException so it shares the error path with the billing exceptions: an analytics
	 * report, an alert and a closed loading dialog.
	 */
	private void fluxoDeCompras() {
		try {
			ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager()
					.retornaProdutoById(this.idProdutoEscolhido);

			ItemCompra itemCompra = iaph
					.returnShopInformations(pc.getChaveProduto());

			if (itemCompra == null) {
				throw new IllegalStateException("Compra não Disponível!");
			}

			iaph.purchaseProcess(ComprarSincronizacao2Activity.this,
					pc.getChaveProduto(), usuario.getEmail_usuario());
		} catch (RemoteException | IntentSender.SendIntentException
				| OperationApplicationException | IllegalStateException e) {
			e.printStackTrace();

			CarroramaDelegate.getInstance().analytics
					.send(new HitBuilders.ExceptionBuilder()
							.setDescription(DataTools.stackTraceString(e))
							.setFatal(false).build());

			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogHelper
							.gerarAlerta(
									ComprarSincronizacao2Activity.this,
									"Erro",
									"Não foi possível fazer a compra no momento. Verifique sua conexão com a Internet e se você está autenticado na Play Store.");
					pd.dismiss();
				}
			});
		}
	}

	/**
	 * Looks up the views that loadDataInView fills and sets their fonts; it must run before
	 * loadDataInView.
	 */
	private void loadView() {
		TextView labelCabecalhoTomarPosse = (TextView) this
				.findViewById(R.id.labelCabecalhoTomarPosse);
		this.labelTituloInicializacao = (TextView) this
				.findViewById(R.id.labelTituloInicializacao);

		this.textBeneficiosSync = (TextView) this.findViewById(R.id.textBeneficiosSync);

		this.btComprar = (Button) this.findViewById(R.id.btComprar);

		this.btBack = (ImageView) this.findViewById(R.id.imgVoltar);
		this.btHelper = (ImageView) this.findViewById(R.id.imgAjuda);

		TypefacesManager.setFont(this, labelCabecalhoTomarPosse,
				"Roboto-Medium.ttf");
		TypefacesManager.setFont(this, this.labelTituloInicializacao,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, this.textBeneficiosSync,
				"HelveticaNeueLt.ttf");
		TypefacesManager.setFont(this, this.btComprar,
				"Roboto-Medium.ttf");
	}

	/**
	 * The user extra supplies the email that the billing helper and the sync server use in each
	 * flow.
	 */
	private void loadData() {
		Intent mIntent = this.getIntent();
		this.usuario = (Usuario) mIntent.getSerializableExtra("usuario");

		assert this.usuario != null;
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		setResult(result, new Intent());
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (this.firstable) {
			this.firstable = false;

			super.onWindowFocusChanged(hasFocus);

			CarroramaAsync ca = new CarroramaAsync(this,
					new CarroramaAsync.CarroramaTaskListerner() {

						@Override
						public void taskExecute(CarroramaDialog carroramaDialog) {
							carroramaDialog
									.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);

							// Waits on the billing binding from onStart: 0 means still pending, 1
							// connected, -1 failed. It polls every 750 ms and gives up with an alert
							// once timer_limit (10) seconds have passed since timer_entrada.
							while (statusServico == 0) {
								timer_real = Calendar.getInstance().get(
										Calendar.SECOND);
								// Adding 60 before the modulo handles a minute change: entering at
								// second 55 and reading 3 gives (3 - 55 + 60) % 60 = 8, so it
								// keeps waiting; at second 5 the value is 10, and it gives up.
								if ((timer_real - timer_entrada + 60) % 60 >= timer_limit) {
									DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											onBackPressed();
										}
									};

									DialogHelper
											.gerarAlerta(
													ComprarSincronizacao2Activity.this,
													"Sem Conexão",
													"Um erro ocorreu ao se conectar com os servidores Google, verifique sua conexão e tente novamente!",
													action);
									// Leaving here skips the purchase check, so the only way
									// forward is the alert's button, which closes the screen.
									return;
								} else {
									TempoMensagem.sleep(750);
								}
							}

							if (statusServico == -1) {
								DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
										onBackPressed();
									}
								};

								DialogHelper
										.gerarAlerta(
												ComprarSincronizacao2Activity.this,
												"Sem Internet",
												"Para executar esta ação conecte-se à Internet e tente novamente!",
												action);
							} else {
								fluxoDeVerificacaoDeCompras();
							}
						}
					});
			ca.execute();
		}
	}

	/**
	 * Uses product 1. If Play returns no shop information it shows a no-connection alert that
	 * closes the screen. Otherwise it stores the price and sets isPurchase to the opposite of
	 * hasPurchased before filling the view on the UI thread.
	 */
	private void fluxoDeVerificacaoDeCompras() {
		ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager()
				.retornaProdutoById(1);
		ItemCompra itemCompra = iaph.returnShopInformations(pc
				.getChaveProduto());

		if (itemCompra != null) {
			this.valorSincronizacao = itemCompra.getPrice();
			this.isPurchase = iaph.hasPurchased(usuario.getEmail_usuario(),
					pc.getChaveProduto()) ? false : true;
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					loadDataInView();
				}
			});
		} else {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							onBackPressed();
						}
					};

					DialogHelper
							.gerarAlerta(
									ComprarSincronizacao2Activity.this,
									"Sem Internet",
									"Para executar esta ação conecte-se à Internet e tente novamente!",
									action);
				}
			});
		}
	}
}
