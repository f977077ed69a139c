/*
 * Asks the user whether the records counted on the device should be taken over by the Usuario
 * passed in the Intent or discarded. onCreate binds the views, reads five counts and the Usuario
 * from the launching Intent, then fills the summary text and wires the two buttons. Each button
 * opens a confirmation dialog. Confirming runs a CarroramaAsync task that either transfers the
 * records to the user or wipes them, then syncs through SyncManager. The task ends either by
 * finishing with RESULT_OK or by showing an alert whose button leaves the screen through the
 * superclass back handling; the overridden back key does nothing, so these are the only ways out.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.AllDeleteHelper;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

public class TomarPosseActivity extends CarroramaActivity
{
    /**
     * Each count is read from the Intent in loadData and is only used to format the summary text;
     * -1 never survives, because loadData throws on it.
     */
    private int numeroAbastecimentos;//Numero de abastecimentos
    private int numeroDespesas;//Numero de despesas
    private int numeroManutencoes;//Numero de manutenções
    private int numeroNotificacoes;//Numero de notificações
    private int numeroVeiculos;//Numero de veiculos
    /**
     * Account from the Intent's "usuario" extra; the discard task flags it active, saves it and
     * may later delete it, and the transfer task passes it to processoDeTomadaDePosse.
     */
    private Usuario usuario;//Modelo de usuário
    private Button btNao;//Botão de não
    private Button btSim;//Botão de sim
    /**
     * Shows the formatted R.string.volume_dados summary; it is bound in loadView and filled in
     * loadDataInView.
     */
    private TextView tvMigracao;//Textview de quantidade de itens em posse

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomar_posse);

        // Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set directly on the Toolbar found in the layout.
        toolbar.setTitle(R.string.title_tomar_posse);

        // The order matters: loadView binds tvMigracao and both buttons, and loadData fills the
        // counts and usuario. Only after both can loadDataInView format the text and attach
        // listeners; calling it earlier would hit null views or show zero counts.
        loadView();
        loadData();
        loadDataInView();
    }

    //Carrega os dados na view
    private void loadDataInView()
    {
        // The format arguments follow the resource order, which is vehicles, refuelings,
        // maintenances, expenses, notifications. This differs from the field declaration order, so
        // keep them aligned with R.string.volume_dados when editing either.
        tvMigracao.setText(getResources().getString(R.string.volume_dados, numeroVeiculos, numeroAbastecimentos, numeroManutencoes, numeroDespesas, numeroNotificacoes));

        // The "yes" path keeps the records for this user, but only after the migration warning is
        // confirmed.
        btSim.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Any exception thrown while starting the transfer task is only printed,
                        // and the user stays on this screen to choose again.
                        try {
                            tomarPosseDosDadosDoAplicativo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes the warning; nothing is changed and both buttons
                        // stay usable.
                        dialog.dismiss();
                    }
                };

                // The final true marks this as the keep-data warning; the discard button passes
                // false to the same helper.
                DialogHelper.gerarAvisoDeMigracao(TomarPosseActivity.this,yesAction, noAction,true);
            }
        });

        // The "no" path discards the local records, again behind the same kind of confirmation.
        btNao.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The whole discard, including the sync and the database cleanup, runs
                        // inside the CarroramaAsync task started by deletarDadosDoAplicativo.
                        deletarDadosDoAplicativo();
                    }
                };

                DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };

                DialogHelper.gerarAvisoDeMigracao(TomarPosseActivity.this,yesAction, noAction,false);
            }
        });
    }

    //Carrega os componentes da view
    private void loadView()
    {
        // From API level 21 on, the shadow view meant for older versions is hidden; below 21 it
        // stays visible.
        if (Build.VERSION.SDK_INT >= 21) findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        TextView labelTituloInicializacao = (TextView)findViewById(R.id.labelTituloInicializacao);
        TextView textMigracao1 = (TextView)findViewById(R.id.textMigracao1);
        tvMigracao = (TextView)findViewById(R.id.tvMigracao);
        TextView textMigracao2 = (TextView)findViewById(R.id.textMigracao2);
        TextView textMigracao3 = (TextView)findViewById(R.id.textMigracao3);

        // Both buttons are kept in fields because loadDataInView attaches their listeners after
        // this method returns.
        btSim = (Button)findViewById(R.id.btSim);
        btNao = (Button)findViewById(R.id.btNao);

        //Editar fontes
        TypefacesManager.setFont(this, labelTituloInicializacao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, textMigracao1, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvMigracao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, textMigracao2, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, textMigracao3, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSim, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, btNao, "Roboto-Medium.ttf");
    }

    // Carrega os dados enviados na Intent
    private void loadData(){

        //Número de veículos
        numeroVeiculos = getIntent().getIntExtra("numeroVeiculos", -1);
        // getIntExtra returns the -1 default when a key is missing, so each check turns an absent
        // count into a RuntimeException that stops onCreate. A count of 0 is valid. For example,
        // numeroVeiculos=3 passes, but omitting numeroDespesas yields -1 and throws.
        if(numeroVeiculos==-1)
        { throw new RuntimeException("numeroVeiculos não foi enviado."); }

        //Número de abastecimentos
        numeroAbastecimentos = getIntent().getIntExtra("numeroAbastecimentos", -1);
        if(numeroAbastecimentos==-1)
        { throw new RuntimeException("numeroAbastecimentos não foi enviado."); }

        //Número de manutenções
        numeroManutencoes = getIntent().getIntExtra("numeroManutencoes", -1);
        if(numeroManutencoes==-1)
        { throw new RuntimeException("numeroManutencoes não foi enviado."); }

        //Número de notificações
        numeroNotificacoes = getIntent().getIntExtra("numeroNotificacoes", -1);
        if(numeroNotificacoes==-1)
        { throw new RuntimeException("numeroNotificacoes não foi enviado."); }

        //Número de despesas
        numeroDespesas = getIntent().getIntExtra("numeroDespesas", -1);
        if(numeroDespesas==-1)
        { throw new RuntimeException("numeroDespesas não foi enviado."); }

        //Modelo de usuário posto em posse
        usuario = (Usuario)getIntent().getSerializableExtra("usuario");
        // A missing or null "usuario" extra also aborts, since both background tasks dereference
        // this field without further checks.
        if(usuario==null)
        { throw new RuntimeException("usuario não foi enviado."); }
    }

    //processo de deletar os dados do usuário atual do aplicativo
    private void deletarDadosDoAplicativo() {

        // All the work below runs in taskExecute with a progress dialog. Every alert, success
        // signal and finish is posted through runOnUiThread, while the dialog text is updated
        // directly on carroramaDialog.
        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog)
            {
                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);

                // When processoDeDescarteDeDados returns false, no user row is touched and the
                // flow goes straight to the generic "Erro" alert at the end.
                if(CarroramaDatabase.getInstance().Comum().processoDeDescarteDeDados())
                {//Os dados foram descartados
                    try
                    {
                        //Desabilita todos os usuários e ativa o usuário atual
                        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
                        usuario.setAtivo_sistema(true);
                        // The row is saved before the non-syncable defaults are written and the
                        // sync runs, both keyed by getId_usuario_externo_fk. A connection or
                        // server error from sincronizarDados jumps to the catch block, which
                        // deletes this saved user again.
                        CarroramaDatabase.getInstance().Usuario().salvaUsuario(usuario);
                        //----------------------------------------------

                        //Altera as configurações Não sincronizáveis - atualiza id do usuario
                        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(usuario.getId_usuario_externo_fk());
                        //tenta sincronizar os dados do usuário
                        SyncManager.getInstance().sincronizarDados(false);

                        //Existem configurações para esse usuário
                        if(CarroramaDelegate.getInstance().sharedPrefManager.isExistsSharedPreferencesForUserId(usuario.getId_usuario_externo_fk()) &&
                                CarroramaDelegate.getInstance().notificationsManager.isExistsNotificationPreferencesForUserId(usuario.getId_usuario_externo_fk()))
                        {

                            //Atualiza preferência do usuário para informar que esse usuário já foi sincronizado;
                            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);

                            // This branch is reached only when both shared preferences and
                            // notification preferences exist for the external id after the sync.
                            // The event label is the email passed through
                            // DataTools.transmutaTexto, with value 0.
                            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                                    .setCategory("Funcionalidades")
                                    .setAction("Tomada de Posse - Não")
                                    .setLabel(DataTools.transmutaTexto(usuario.getEmail_usuario(), false))
                                    .setValue(0)
                                    .build());

                            //Informação na tela para o usuário do dispositivo
                            carroramaDialog.setText("Dados excluídos com sucesso!");
                            // The dialog switches to the success text and icon before the pause
                            // below, so the user sees them.
                            carroramaDialog.showIcon(true);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // CarroramaDelegate.sucess is posted to the UI thread and is
                                    // not called from the task.
                                    CarroramaDelegate.getInstance().sucess();
                                }
                            });


                            // Sleep da mensagem de sucesso
                            TempoMensagem.sleep(2000);

                            // This is posted after the 2000 ms TempoMensagem pause so the success
                            // message stays visible. RESULT_OK then reports the completed choice
                            // to the activity that started this one.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TomarPosseActivity.this.setResult(RESULT_OK);
                                    TomarPosseActivity.this.finish();
                                }
                            });

                            return;
                        }
                        else
                        {//Não existem configurações para esse usuário
                            //Limpa os objetos do usuario
                            AllDeleteHelper deleteHelper = new AllDeleteHelper();
                            // When preferences are missing for the account, it is removed locally:
                            // first its objects, then its row, and finally all users are disabled,
                            // so no user is left active. An alert then asks the user to check the
                            // connection and try again.
                            deleteHelper.deleteAllObjectsFromUser(usuario);
                            //-------------------------------------------------------

                            //Deleta o usuário atual
                            CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(usuario);
                            //Desabilita todos os usuários
                            CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // onBackPressed is a no-op in this class, so the
                                            // superclass version is called explicitly to leave the
                                            // screen. The slide animation then replaces the
                                            // default exit transition.
                                            TomarPosseActivity.super.onBackPressed();

                                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        }
                                    };

                                    DialogHelper.gerarAlerta(TomarPosseActivity.this,
                                            "Dados da conta",
                                            "Ocorreu um erro ao tentar recuperar os cadastros da conta. \n" +
                                                    "Por favor, verifique sua conexão com a Internet e tente novamente!",
                                            action);
                                }
                            });

                            return;
                        }
                    }
                    catch (SynchronizationConnectionException | SynchronizationServerException e) {
                        // A sync connection or server failure gets the same cleanup and the same
                        // connection alert as the missing-preferences branch: the user's objects
                        // and row are deleted and all users are disabled.
                        e.printStackTrace();

                        //Limpa os objetos do usuario
                        AllDeleteHelper deleteHelper = new AllDeleteHelper();
                        deleteHelper.deleteAllObjectsFromUser(usuario);

                        // Deleta o usuário atual
                        CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(usuario);

                        // Desabilita todos os usuários
                        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This again uses the superclass back handling, because
                                        // this class swallows the back key.
                                        TomarPosseActivity.super.onBackPressed();

                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                };

                                DialogHelper.gerarAlerta(TomarPosseActivity.this,
                                        "Dados da conta",
                                        "Ocorreu um erro ao tentar recuperar os cadastros da conta. \n" +
                                                "Por favor, verifique sua conexão com a Internet e tente novamente!",
                                        action);
                            }
                        });

                        return;
                    }
                }
                else
                {//Deu erro ao deletar os dados no banco de dados
                    // Here only processoDeDescarteDeDados failed and no user was saved, so the
                    // alert just reports the error and leaves the screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    TomarPosseActivity.super.onBackPressed();

                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                }
                            };

                            DialogHelper.gerarAlerta(TomarPosseActivity.this,
                                    "Erro",
                                    "Erro ao excluir o cadastro.\n" +
                                            "Por favor, tente novamente!",
                                    action);
                        }
                    });

                    return;
                }
            }
        });
        // execute starts the task; the method returns at once, and all results arrive through the
        // callbacks above.
        ca.execute();
    }

    //processo de tomada dos dados do usuário atual do aplicativo
    private void tomarPosseDosDadosDoAplicativo()
    {
        try
        {
            // This mirrors the discard task: the work runs in taskExecute, and all screen changes
            // are posted with runOnUiThread.
            CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
                @Override
                public void taskExecute(CarroramaDialog carroramaDialog)
                {
                    carroramaDialog.setText("Transferindo...");

                    // processoDeTomadaDePosse(usuario) performs the local transfer. true leads to
                    // the preference updates, sync and success finish; false leads to the "Erro ao
                    // transferir cadastro" alert.
                    if(CarroramaDatabase.getInstance().Comum().processoDeTomadaDePosse(usuario))
                    {//Essa tomada de posse já acabou
                        //Não mostra mais o primeiro sync
                        CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_FirstSetSyncComplete", true, usuario.getId_usuario_externo_fk(), false);

                        //fecha o status do primeiro acesso
                        CarroramaDelegate.firstOpen = false;

                        //Atualiza preferência do usuário para informar que esse usuário já foi sincronizado;
                        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);

                        // This local variable shadows the field, so the analytics label uses
                        // whichever user the database now reports as active, not the Intent's
                        // object.
                        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

                        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                                .setCategory("Funcionalidades")
                                .setAction("Tomada de Posse - Sim")
                                .setLabel(DataTools.transmutaTexto(usuario.getEmail_usuario(), false))
                                .setValue(0)
                                .build());

                        //Atualiza diretamente os dados para a nuvem
                        try
                        {
                            // A connection or server error here is only printed. Because the local
                            // transfer already returned true, the flow still reaches the success
                            // message, the 2000 ms pause and the RESULT_OK finish.
                            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSincronizando);
                            SyncManager.getInstance().sincronizarDados(false);
                        }
                        catch (SynchronizationConnectionException | SynchronizationServerException ex) {
                            ex.printStackTrace();
                        }

                        carroramaDialog.setText("Salvo e sincronizado com sucesso!");
                        // The text and icon are set before sucess is posted and the pause starts,
                        // so they stay on screen for the 2000 ms.
                        carroramaDialog.showIcon(true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CarroramaDelegate.getInstance().sucess();
                            }
                        });

                        // Sleep da mensagem de sucesso
                        TempoMensagem.sleep(2000);

                        // Finishing is posted only after TempoMensagem.sleep(2000) returns, so the
                        // success message stays visible first.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TomarPosseActivity.this.setResult(RESULT_OK);
                                TomarPosseActivity.this.finish();
                            }
                        });

                        return;
                    }
                    else
                    {
                        // On failure no preferences are changed, and the alert's button leaves the
                        // screen through the superclass back handling.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The explicit super call bypasses this class's empty
                                        // onBackPressed; the slide animation then replaces the
                                        // default exit transition.
                                        TomarPosseActivity.super.onBackPressed();

                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    }
                                };

                                DialogHelper.gerarAlerta(TomarPosseActivity.this,
                                        "Erro",
                                        "Erro ao transferir cadastro.\n" +
                                                "Por favor, tente novamente!",
                                        action);
                            }
                        });

                        return;
                    }
                }
            });
            ca.execute();
        }
        catch (Exception e) {
            // Errors thrown while building or starting the task are only printed here; errors
            // raised later inside taskExecute do not reach this catch.
            e.printStackTrace();
        }
    }

    // O botão voltar fica desativado nesta tela
    @Override
    public void onBackPressed() {

    }
}
