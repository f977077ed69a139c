/*
 * Shows the screen where a signed-in user buys, or restores, the sync licence through in-app
 * billing and then registers that purchase with the sync server. When the window first gains
 * focus, a full-screen progress dialog runs a background check. That check reads the store price
 * and whether the user already owns the product, which sets isPurchase and the screen texts. The
 * main button then starts either the billing flow, whose outcome returns through onActivityResult,
 * or the restore flow. A successful billing result and the restore path both reach
 * fluxoDeRestauracao, which sends the purchase to the server, consumes it on success and closes
 * with RESULT_OK. The fields pd, tv, valorSincronizacao, isPurchase and result are shared between
 * the UI thread and these worker threads.
 */
package br.com.telnetia.carrorama.compra.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.OperationApplicationException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.compra.helper.InAppPurchasesHelper;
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

import com.google.android.gms.analytics.HitBuilders;

/**
 * Expects to be started for a result with a Serializable "usuario" extra; the value held in result
 * is returned to the caller when the screen closes.
 */
public class ComprarSincronizacaoActivity extends CarroramaActivity {

    /**
     * Billing helper created and initialised in onCreate and released in onDestroy; the store
     * queries, purchase, token lookup and consume below all go through it.
     */
    private InAppPurchasesHelper iaph;

    private TextView textBeneficiosSync;

    private Button btComprar;

    /**
     * btHelper is hidden and btBack made visible in loadDataInView.
     */
    private ImageView btBack, btHelper;

    private Usuario usuario;

    /**
     * tv is the text view inside whichever pd is current; both are replaced together each time a
     * loading dialog is built.
     */
    private TextView tv;
    /**
     * Rebuilt by onWindowFocusChanged and by construirLoading; the retry dialog shows this same
     * instance again instead of building a new one.
     */
    private ProgressDialog pd;

    /**
     * Set to 1 when the main button is pressed; onActivityResult, fluxoDeCompras and
     * criaCompraUsuario look the product up by this id.
     */
    private int idProdutoEscolhido;

    /**
     * Its class name is compared with ConfiguracaoActivity to pick the flag passed to
     * purchaseSyncProcess.
     */
    private ComponentName callingActivity;

    /**
     * Store price string from getPrice; it is parsed with stringMonetarioToDoublePurchase when it
     * contains a dot and with stringMonetarioToDouble otherwise.
     */
    private String valorSincronizacao;

    /**
     * True when the store reports the user has not bought the product yet; chooses between the
     * purchase and restore texts and flows.
     */
    private boolean isPurchase;

    /**
     * Guards onWindowFocusChanged so the store check runs only on the first focus change after
     * onCreate.
     */
    private boolean firstable;

    private TextView labelTituloInicializacao;

    /**
     * Result code sent by onBackPressed; starts at 0, the value of RESULT_CANCELED, and becomes
     * RESULT_OK only after the server accepts the purchase.
     */
    private int result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comprar_sincronizacao);

        // getCallingActivity is non-null only when the screen was started for a result;
        // fluxoDeRestauracao later reads its class name.
        callingActivity = getCallingActivity();

        assert callingActivity != null;

        iaph = new InAppPurchasesHelper();
        // Initialised before the views and data load, so the helper is ready before any flow can
        // call it.
        iaph.init();

        loadView();

        loadData();

        // Set last, so the first onWindowFocusChanged after creation starts the store check.
        firstable = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        iaph.deinit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // iaph.onActivityResult decides from the request and result codes whether this return is a
        // completed purchase; if not, only the loading dialog is closed and the user stays on the
        // screen.
        if (iaph.onActivityResult(requestCode, resultCode)) {

            // The product is looked up here only so its key can label the analytics event.
            final ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager()
                    .retornaProdutoById(idProdutoEscolhido);

            // Envia o evento para enviar o produto que foi comprado.

            if (valorSincronizacao.contains(".")) {

                // The event value is the parsed price times 1000, rounded to a long; a price
                // parsed as 4.99 is sent as 4990.
                CarroramaDelegate
                        .getInstance()
                        .analytics
                        .send(
                                new HitBuilders.EventBuilder()
                                        .setCategory("Controle Sincronização")
                                        .setAction(
                                                "Compra Produto Interno")
                                        .setLabel(pc.getChaveProduto())
                                        .setValue(
                                                Math.round((OperacoesMonetarias.stringMonetarioToDoublePurchase(valorSincronizacao) * 1000)))
                                        .build());

            } else {

                CarroramaDelegate
                        .getInstance()
                        .analytics
                        .send(
                                new HitBuilders.EventBuilder()
                                        .setCategory("Controle Sincronização")
                                        .setAction(
                                                "Compra Produto Interno")
                                        .setLabel(pc.getChaveProduto())
                                        .setValue(
                                                Math.round((OperacoesMonetarias.stringMonetarioToDouble(valorSincronizacao) * 1000)))
                                        .build());

            }

            // A second event records the registration, labelled with the user's e-mail passed
            // through DataTools.transmutaTexto, with a value of 0.
            CarroramaDelegate
                    .getInstance()
                    .analytics
                    .send(
                            new HitBuilders.EventBuilder()
                                    .setCategory("Controle Sincronização")
                                    .setAction(
                                            "Registro Compra Sync")
                                    .setLabel(
                                            DataTools.transmutaTexto(usuario.getEmail_usuario(), false))
                                    .setValue(0).build());

            // The server registration blocks on the network and sleeps, so it runs on its own
            // thread while the non-cancellable dialog stays open.
            final Thread mThread = new Thread() {
                @Override
                public void run() {

                    fluxoDeRestauracao();

                }
            };

            mThread.start();

        } else {

            pd.dismiss();

        }

    }

    /**
     * Fluxo de operações, onde são enviados e recebidos os dados de compra do usuário para o servidor
     */

    private void fluxoDeRestauracao() {

        // Always uses the product with id 1 to find the purchase token, which is matched by the
        // user's e-mail and that product's key.
        final ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager().retornaProdutoById(1);

        final String purchaseToken = iaph.getPurchaseToken(
                usuario.getEmail_usuario(), pc.getChaveProduto());

        double valorProduto;

        // Same parsing rule as elsewhere: a dot in the price string selects
        // stringMonetarioToDoublePurchase.
        if (valorSincronizacao.contains(".")) {

            valorProduto = OperacoesMonetarias.stringMonetarioToDoublePurchase(valorSincronizacao);

        } else {

            valorProduto = OperacoesMonetarias.stringMonetarioToDouble(valorSincronizacao);

        }


        // Builds the purchase record from the chosen id, the token, the parsed price and a final
        // argument of 1.
        final CompraUsuario compraUsuario = CarroramaDelegate.getInstance().PurchasesManager().criaCompraUsuario(idProdutoEscolhido, purchaseToken, valorProduto, 1);

        try {

            // The last argument is true only when the caller is ConfiguracaoActivity. A false
            // return and either sync exception take the same path: close the dialog and offer a
            // retry.
            if (SyncManager
                    .getInstance()
                    .Syncronizator()
                    .purchaseSyncProcess(usuario, compraUsuario, callingActivity.getClassName().equals(
                            ConfiguracaoActivity.class.getCanonicalName()))) {

                /**
                 * Se retornar TRUE, a compra foi gravada no servidor; então
                 * consome a transação no Google e mostra que tudo foi feito com sucesso.
                 */

                // Consome a compra e garante que não vai reutilizar.

                iaph.consumePurchase(compraUsuario.getChaveTransacao());

                // This worker thread waits 2 seconds before the success view and another 2 before
                // closing, so each state stays on screen for that long.
                TempoMensagem.sleep(2000);

                // Mostra tela de sucesso.

                // <editor-fold desc="Mostra tela de sucesso.">

                runOnUiThread(new Runnable() {

                    public void run() {

                        // The spinner is hidden and the success image shown inside the same
                        // dialog, so no new dialog is created.
                        tv.setText("Compra realizada com sucesso!");
                        pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                        pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

                        CarroramaDelegate.getInstance().sucess();

                    }
                });

                // </editor-fold>

                TempoMensagem.sleep(2000);

                // result is set before onBackPressed is posted, so the caller receives RESULT_OK.
                result = Activity.RESULT_OK;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Posted to the UI thread because onBackPressed sets the result and
                        // finishes the activity.
                        onBackPressed();

                    }
                });

            } else {

                // The loading dialog closes first, then dialogDeTentarNovamente posts the retry
                // prompt to the UI thread.
                pd.dismiss();

                dialogDeTentarNovamente();

            }

        } catch (SynchronizationConnectionException e) {

            pd.dismiss();

            dialogDeTentarNovamente();

        } catch (SynchronizationServerException e) {

            pd.dismiss();

            dialogDeTentarNovamente();

        }

    }

    /**
     * Asks whether to retry the server registration. Yes reopens pd and reruns fluxoDeRestauracao
     * on a new thread, so the user can retry any number of times; No closes the screen with
     * RESULT_CANCELED. It can be called from a worker thread because the prompt itself is built on
     * the UI thread.
     */
    private void dialogDeTentarNovamente() {

        final DialogInterface.OnClickListener positive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Shows again the dialog dismissed just before the prompt, so tv still points at
                // its text view.
                pd.show();

                final Thread mThread = new Thread() {

                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                tv.setText(getString(R.string.carregando));

                            }
                        });

                        // Runs on this worker thread after the text update is posted.
                        fluxoDeRestauracao();

                    }

                };

                mThread.start();
            }
        };

        final DialogInterface.OnClickListener negative = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancelling the retry ends the screen with RESULT_CANCELED.
                result = Activity.RESULT_CANCELED;

                onBackPressed();

            }
        };

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                DialogHelper.gerarAvisoDeAtivacaoSemSucesso(ComprarSincronizacaoActivity.this, positive, negative);
            }
        });
    }

    /**
     * Carrega os textos na view de acordo com a compra ou a restauração.
     */

    private void loadDataInView() {

        // isPurchase and valorSincronizacao must already be set by fluxoDeVerificacaoDeCompras
        // before this runs.
        if (isPurchase) {

            double valorProduto;

            if (valorSincronizacao.contains(".")) {

                valorProduto = OperacoesMonetarias.stringMonetarioToDoublePurchase(valorSincronizacao);

            } else {

                valorProduto = OperacoesMonetarias.stringMonetarioToDouble(valorSincronizacao);

            }

            // The parsed price is passed as the format argument of the comprar_sincronizacao
            // string.
            textBeneficiosSync.setText(getResources().getString(R.string.comprar_sincronizacao, valorProduto));

            labelTituloInicializacao.setText("Benefícios");

            btComprar.setText(R.string.botao_comprar_sincronizacao);

        } else {

            // The restore text takes no format argument.
            textBeneficiosSync.setText(getResources().getString(R.string.restaurar_sincronizacao));

            labelTituloInicializacao.setText("Restauração");

            btComprar.setText(R.string.botao_restaurar_sincronizacao);

        }

        btHelper.setVisibility(View.GONE);

        // <editor-fold desc="Botão - Voltar">

        btBack.setVisibility(View.VISIBLE);
        // Back always leaves with RESULT_CANCELED, whatever result held before.
        btBack.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                result = Activity.RESULT_CANCELED;

                onBackPressed();

            }
        });

        // </editor-fold>
        // <editor-fold desc="Botão - Prosseguir. Inicia o fluxo de compra ou de restauração.">

        btComprar.setOnClickListener(new OnOneClickListener() {

            @Override
            public void onClickOne(View v) {

                // Only product id 1 is offered; the id is set before construirLoading so the flows
                // read the right product.
                idProdutoEscolhido = 1;

                construirLoading();

            }
        });

        // </editor-fold>

    }

    /**
     * Builds a full-screen, non-cancellable progress dialog over a blurred image, then runs either
     * the billing flow or the restore flow on a worker thread, chosen by isPurchase. The dialog is
     * built the same way as in onWindowFocusChanged.
     */
    private void construirLoading() {

        pd = new ProgressDialog(this, R.style.MyProgressBar);

        pd.show();

        pd.setContentView(R.layout.layout_progress_bar);

        RelativeLayout rl = (RelativeLayout) pd
                .findViewById(R.id.rlFundoProgress);
        try {

            // If blurring throws, including an OutOfMemoryError, the background falls back to a
            // translucent black.
            Bitmap b = ImagesTools.Blur.blur(this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));

        } catch (OutOfMemoryError e) {

            rl.setBackgroundColor(Color.parseColor("#AA000000"));

        } catch (Exception ee) {

            rl.setBackgroundColor(Color.parseColor("#AA000000"));

        }

        tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

        TypefacesManager.setFont(ComprarSincronizacaoActivity.this, tv,
                "HelveticaNeueLt.ttf");

        // Stretches the dialog window to fill the screen in both directions.
        pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Not cancellable, so the user cannot close it while a flow is running.
        pd.setCancelable(false);

        final Thread mThread = new Thread() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        tv.setText(getString(R.string.carregando));

                    }
                });

                if (isPurchase) {

                    fluxoDeCompras();

                } else {

                    fluxoDeRestauracao();

                }

            }
        };

        mThread.start();

    }

    /**
     * Starts the store purchase for the chosen product. It first confirms the store returns item
     * information, then hands off to iaph.purchaseProcess with the user's e-mail, and the outcome
     * arrives later in onActivityResult. A missing item raises IllegalStateException, which, like
     * the other three caught exceptions, is logged, reported to analytics as non-fatal, and shown
     * as an error alert before pd is closed.
     */
    private void fluxoDeCompras() {

        try {

            ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager().retornaProdutoById(idProdutoEscolhido);

            final ItemCompra itemCompra = iaph.returnShopInformations(pc
                    .getChaveProduto());

            if (itemCompra == null) {

                throw new IllegalStateException("Compra não Disponível!");

            }

            // On success pd stays open here; onActivityResult either dismisses it or passes it on
            // to fluxoDeRestauracao.
            iaph.purchaseProcess(this, pc.getChaveProduto(), usuario.getEmail_usuario());

        } catch (RemoteException e) {
            e.printStackTrace();

            CarroramaDelegate
                    .getInstance()
                    .analytics
                    .send(new HitBuilders.ExceptionBuilder()
                            .setDescription(DataTools.stackTraceString(e)).setFatal(false).build());

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    DialogHelper
                            .gerarAlerta(
                                    ComprarSincronizacaoActivity.this,
                                    "Erro",
                                    "Não foi possível fazer a compra no momento. Verifique sua conexão com a Internet e se você está autenticado na Play Store.");

                    pd.dismiss();

                }
            });

        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

            CarroramaDelegate
                    .getInstance()
                    .analytics
                    .send(new HitBuilders.ExceptionBuilder()
                            .setDescription(DataTools.stackTraceString(e)).setFatal(false).build());

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    DialogHelper
                            .gerarAlerta(
                                    ComprarSincronizacaoActivity.this,
                                    "Erro",
                                    "Não foi possível fazer a compra no momento. Verifique sua conexão com a Internet e se você está autenticado na Play Store.");

                    pd.dismiss();

                }
            });

        } catch (OperationApplicationException e) {
            e.printStackTrace();

            CarroramaDelegate
                    .getInstance()
                    .analytics
                    .send(new HitBuilders.ExceptionBuilder()
                            .setDescription(DataTools.stackTraceString(e)).setFatal(false).build());

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    DialogHelper
                            .gerarAlerta(
                                    ComprarSincronizacaoActivity.this,
                                    "Erro",
                                    "Não foi possível fazer a compra no momento. Verifique sua conexão com a Internet e se você está autenticado na Play Store.");

                    pd.dismiss();

                }
            });

        } catch (IllegalStateException e1) {
            e1.printStackTrace();

            CarroramaDelegate
                    .getInstance()
                    .analytics
                    .send(new HitBuilders.ExceptionBuilder()
                            .setDescription(DataTools.stackTraceString(e1)).setFatal(false).build());

            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    DialogHelper
                            .gerarAlerta(
                                    ComprarSincronizacaoActivity.this,
                                    "Erro",
                                    "Não foi possível fazer a compra no momento. Verifique sua conexão com a Internet e se você está autenticado na Play Store.");

                    pd.dismiss();

                }
            });

        }

    }

    /**
     * Binds views and sets fonts only; click handlers and texts are added later in loadDataInView,
     * once the store data is known.
     */
    private void loadView() {

        final TextView labelCabecalhoTomarPosse = (TextView) findViewById(R.id.labelCabecalhoTomarPosse);
        labelTituloInicializacao = (TextView) findViewById(R.id.labelTituloInicializacao);
        textBeneficiosSync = (TextView) findViewById(R.id.textBeneficiosSync);

        btComprar = (Button) findViewById(R.id.btComprar);

        btBack = (ImageView) findViewById(R.id.imgVoltar);
        btHelper = (ImageView) findViewById(R.id.imgAjuda);

        TypefacesManager.setFont(ComprarSincronizacaoActivity.this, labelCabecalhoTomarPosse, "Roboto-Medium.ttf");
        TypefacesManager.setFont(ComprarSincronizacaoActivity.this, labelTituloInicializacao, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ComprarSincronizacaoActivity.this, textBeneficiosSync, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ComprarSincronizacaoActivity.this, btComprar, "HelveticaThn.ttf");

    }

    /**
     * Resgata do Intent o objeto usuário logado.
     */

    private void loadData() {

        // The caller must put a Serializable Usuario under the key "usuario"; its e-mail keys the
        // store token lookup, the purchase and the server call.
        usuario = (Usuario) getIntent().getSerializableExtra("usuario");

        assert usuario != null;

    }

    @Override
    public void onBackPressed() {

        // setResult has to run before super.onBackPressed, which finishes the activity; the result
        // intent carries no extras.
        setResult(result, new Intent());

        super.onBackPressed();

        // Replaces the default closing transition with the slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * Only the first call does anything, including the forward to super. It builds the same
     * loading dialog as construirLoading and runs fluxoDeVerificacaoDeCompras on a worker thread.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (firstable) {

            firstable = false;

            super.onWindowFocusChanged(hasFocus);

            pd = new ProgressDialog(this, R.style.MyProgressBar);

            pd.show();

            pd.setContentView(R.layout.layout_progress_bar);

            RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
            try {

                Bitmap b = ImagesTools.Blur.blur(this);
                rl.setBackgroundDrawable(new BitmapDrawable(b));

            } catch (OutOfMemoryError e) {

                rl.setBackgroundColor(Color.parseColor("#AA000000"));

            } catch (Exception ee) {

                rl.setBackgroundColor(Color.parseColor("#AA000000"));

            }

            tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

            TypefacesManager.setFont(ComprarSincronizacaoActivity.this, tv,
                    "HelveticaNeueLt.ttf");

            pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            pd.setCancelable(false);

            final Thread mThread = new Thread() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            tv.setText(getString(R.string.carregando));

                        }
                    });

                    fluxoDeVerificacaoDeCompras();

                }
            };

            mThread.start();

        }

    }

    /**
     * Puxa o produto da loja para o programa exibir o preço para o usuário e
     * verifica se ele já comprou uma licença de sincronização. Em caso positivo,
     * então ele está querendo apenas restaurar a compra.
     */

    private void fluxoDeVerificacaoDeCompras() {

        // Checks product id 1, since idProdutoEscolhido is still 0 at this point.
        final ProdutoCompra pc = CarroramaDelegate.getInstance().PurchasesManager().retornaProdutoById(1);

        // Apenas dá um delay.

        TempoMensagem.sleep(2000);

        // A null item is treated as having no connection: the user is told to connect, and the
        // screen closes with the current result, still 0, which is RESULT_CANCELED.
        final ItemCompra itemCompra = iaph.returnShopInformations(pc
                .getChaveProduto());

        if (itemCompra != null) {

            valorSincronizacao = itemCompra.getPrice();
            // If the user already bought the product, isPurchase becomes false and the screen
            // switches to restoring that purchase.
            isPurchase = !iaph.hasPurchased(usuario.getEmail_usuario(), pc.getChaveProduto());
            runOnUiThread(new Runnable() {

                public void run() {

                    // Texts and button handlers are set only here, so until this check succeeds
                    // the main button has no handler.
                    loadDataInView();

                    pd.dismiss();

                }
            });

        } else {

            runOnUiThread(new Runnable() {

                public void run() {

                    pd.dismiss();

                    DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            onBackPressed();

                        }
                    };

                    DialogHelper
                            .gerarAlerta(
                                    ComprarSincronizacaoActivity.this,
                                    "Sem Internet",
                                    "Para executar esta ação conecte-se à Internet e tente novamente!",
                                    action);

                }

            });

        }

    }

}
