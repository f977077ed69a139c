/*
 * Shows the user's reminders in a list and routes each tap by the reminder's notification message
 * type id. The first list comes from the launching intent's "lembreteList" extra, and later
 * reloads come from LembretesHelper through an async task. Type 4, and type 6 while still in the
 * future, only show a status alert. Overdue type 6 asks whether the maintenance was resolved and,
 * on yes, updates it, deletes its notifications, registers a sync and reloads. Other types open a
 * screen for result, and a RESULT_OK return reloads the list. buildList and buildListResult each
 * hold a copy of the click logic, so a change must go into both.
 */
package br.com.telnetia.carrorama.notificacoes.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.activity.DadosImpostoActivity;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.notificacoes.adapter.LembreteAdapter;
import br.com.telnetia.carrorama.notificacoes.helper.LembretesHelper;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.LembretesUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONStringer;

public class ListarLembreteActivity extends NavigationDrawerActivity {

    /**
     * Log tag, used when sending the analytics screen fails in onStart.
     */
    private String tag = ListarLembreteActivity.class.getSimpleName();

    /**
     * Bound in onCreate; buildList and buildListResult each replace its adapter and item click
     * listener.
     */
    private ListView lvLembretes;

    //----------------------- LIFE CYCLE ----------------------------

    private static int ACTIVITY_LEMBRETE_CLICK = 1001;

    /**
     * The layout and the inherited KEYWORD and ACTION fields are set before super.onCreate, so the
     * superclass's onCreate already finds them in place. Toolbar, help icon, list and banner are
     * set up after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lembretes);

        String[] keywords = {"Meus lembretes","Validade CNH"};
        // nextInt(keywords.length) returns a value from 0 to length - 1, so with two keywords
        // idKeyword is 0 or 1 and picks "Meus lembretes" or "Validade CNH".
        Random r = new Random();
        int idKeyword = r.nextInt(keywords.length);

        if (idKeyword <= keywords.length - 1 && idKeyword >= 0){
            KEYWORD = keywords[idKeyword];
        } else {
            KEYWORD = keywords[0];
        }

        ACTION = "listarLembrete";

        // Runs after setContentView and the fields above, unlike the usual order of calling super
        // first.
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.lembretes));
        cToolbar.setModule(true);
        cToolbar.setHelpRightIcon(true);

        // The toolbar gets the reminders title, module mode and the right-hand help icon before
        // menuConstant is set.
        configureToolbar(cToolbar);
        menuConstant = 6;

        // One try covers all remaining setup, so an exception in any step skips the steps after
        // it, such as the list and the banner, and is only printed.
        try {
            // Help opens AjudaActivity with request code 0, which onActivityResult ignores because
            // it only reacts to ACTIVITY_LEMBRETE_CLICK.
            imgAjuda.setOnClickListener(new OnOneClickListener() {

                @Override
                public void onClickOne(View v) {
                    Intent i;

                    try {
                        i = new Intent(ListarLembreteActivity.this, AjudaActivity.class);
                        // The help screen gets the label "Lembretes", the same name this screen
                        // sends to analytics in onStart.
                        i.putExtra("analytics_builder","Lembretes");
                        startActivityForResult(i,0);
                        overridePendingTransition(android.R.anim.fade_in,
                                android.R.anim.fade_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // On API 21 and above the pre-Lollipop shadow view is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            lvLembretes = (ListView) findViewById(R.id.lvLembretes);

            TextView labelSub1 = (TextView) findViewById(R.id.labelLembretes1);
            TextView labelLembrete2 = (TextView) findViewById(R.id.labelLembrete2);
            TextView labelLembrete3 = (TextView) findViewById(R.id.labelLembrete3);

            TypefacesManager.setFont(this,labelSub1,"Roboto-Regular.ttf");
            TypefacesManager.setFont(this,labelLembrete2,"Roboto-Regular.ttf");

            // Builds the list from the intent extra before the banner fragment is placed in
            // frameBanner.
            buildList();

            replaceFragment(R.id.frameBanner, AdmobConstants.id_lembretes, AdmobFragment.TypeBanner.smartBanner);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Analytics failures are only logged as warnings, so they never stop onStart.
            AnalyticsUtils.sendScreen("Lembretes");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Builds the first list from the launching intent and installs the tap handling. A missing
     * extra gives an empty list, which ListEmptyUtils covers with the "no reminders" texts.
     */
    private void buildList() {
        try {
            Serializable d = getIntent().getSerializableExtra("lembreteList");

            // The extra must be an Object[]; any other Serializable throws ClassCastException,
            // caught at the end, and the list is then left without an adapter.
            Object[] lembretesList = (Object[]) d;

            List<Lembrete> amList = new ArrayList<>();

            if (lembretesList != null) {
                // amList stays empty when the extra is null, so the adapter is still created and
                // the empty view can show.
                ArrayTools.convertToList(lembretesList,amList);
            }

            LembreteAdapter adapter = new LembreteAdapter(this, amList);

            lvLembretes.setAdapter(adapter);

            // Links the list to emptyView and gives it the title and subtitle shown when there are
            // no reminders.
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this,lvLembretes,findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhum_lembrete));
            listEmptyUtils.setSubTitle(getString(R.string.lembrete_gerado));

            lvLembretes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item comes from the adapter and is cast to Lembrete, the type
                    // LembreteAdapter was given.
                    Lembrete am = (Lembrete) parent.getAdapter().getItem(position);

                    // Captured as final so the yes-callback of the dialog, which runs later, can
                    // still read the object id.
                    final int idObjeto = am.getId_objeto_fk();

                    // type 4, and type 6 while still in the future, only show the status alert
                    if (am.getId_notificacao_mensagem_fk() == 4 || (am.getId_notificacao_mensagem_fk() == 6 && am.isFuturo())){
                        // Uses LembretesUtils.gerarAlerta, not this class's private gerarAlerta.
                        LembretesUtils.gerarAlerta(ListarLembreteActivity.this,am);
                    } else {
                        // overdue type 6: ask whether the maintenance was resolved
                        if (am.getId_notificacao_mensagem_fk() == 6 && !am.isFuturo()){
                            // Runs the resolve steps in order: load the maintenance, mark it
                            // resolved, save it, delete its type 6 notifications, register the
                            // sync, set the preference, then reload. If the lookup returns null,
                            // setResolvida throws, the catch prints it, and nothing is saved.
                            DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(idObjeto);

                                        m.setResolvida(true);

                                        // The maintenance is saved before its notifications are
                                        // deleted and before the sync is registered with the
                                        // updated object.
                                        CarroramaDatabase.getInstance().Manutencao().atualizarManutencoes(m);

                                        // Deletes the notifications of message type 6 for this
                                        // maintenance id.
                                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6,m.getIdManutencao());

                                        JSONStringer jstr = new JSONStringer();
                                        try {
                                            // Builds the JSON text {"excluirPagamento":0} that
                                            // goes with the sync record.
                                            jstr = jstr.object().key("excluirPagamento").value(0L).endObject();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // Queues an UPDATE for the maintenance, keyed by its id
                                        // and vehicle id, with the JSON above.
                                        SyncManager.getInstance().registerSync(m,m.getIdManutencao(), EnumSync.UPDATE,m.getIdVeiculo(),jstr.toString());

                                        // Sets the Constaint.lembrete app preference to true once
                                        // a maintenance is resolved.
                                        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                                        // Reloads from LembretesHelper instead of the intent
                                        // extra, so the resolved reminder's current state is
                                        // shown.
                                        buildListResult();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };

                            // Shows the resolve question with the yes and no actions above.
                            LembretesUtils.gerarAvisoParaResolverManutencao(ListarLembreteActivity.this, yesAction,noAction);
                        } else {
                            // A null intent means the type has no target screen, so the tap does
                            // nothing.
                            Intent i = retornaIntent(am);

                            if (i != null) {
                                // Uses ACTIVITY_LEMBRETE_CLICK so that a RESULT_OK return reloads
                                // the list in onActivityResult.
                                startActivityForResult(i, ACTIVITY_LEMBRETE_CLICK);
                                overridePendingTransition(android.R.anim.fade_in,
                                        android.R.anim.fade_out);
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a reminder to the screen it opens: types 1, 3, 13 and 8, 10, 12 open PagamentoActivity
     * with the financing installment, insurance installment, fine or tax installment as
     * "parcelaDespesa". Type 5 opens CondutorActivity at the licence, and type 11 opens
     * DadosImpostoActivity. Any other type returns null. When a lookup returns null, the payment
     * intent is still returned but without extras.
     */
    private Intent retornaIntent(Lembrete am){
        Intent i = null;

        // Only SQLException is caught; if it is thrown after the intent is created, the partly
        // filled intent is still returned, and other exceptions pass to the click listener.
        try {
            // reminders tied to an installment open the payment screen
            if (am.getId_notificacao_mensagem_fk() == 1 || am.getId_notificacao_mensagem_fk() == 3 ||
                    am.getId_notificacao_mensagem_fk() == 13 || am.getId_notificacao_mensagem_fk() == 10 ||
                    am.getId_notificacao_mensagem_fk() == 8 || am.getId_notificacao_mensagem_fk() == 12) {

                i = new Intent(ListarLembreteActivity.this, PagamentoActivity.class);

                if (am.getId_notificacao_mensagem_fk() == 1) {
                    FinanciamentoParcela fp = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasById(am.getId_objeto_fk());

                    if (fp != null) {
                        i.putExtra("parcelaDespesa", fp);
                        // The "activity" extra tells PagamentoActivity it was opened from
                        // reminders, and it is set only together with the installment.
                        i.putExtra("activity", "lembretes");
                    }
                } else if (am.getId_notificacao_mensagem_fk() == 3) {

                    SeguroParcela sp = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasById(am.getId_objeto_fk());

                    if (sp != null) {
                        i.putExtra("parcelaDespesa", sp);
                        i.putExtra("activity", "lembretes");
                    }
                } else if (am.getId_notificacao_mensagem_fk() == 13) {

                    Multa m = CarroramaDatabase.getInstance().Multa().consultarMultasById(am.getId_objeto_fk());

                    if (m != null) {
                        i.putExtra("parcelaDespesa", m);
                        i.putExtra("activity", "lembretes");
                    }
                } else if (am.getId_notificacao_mensagem_fk() == 10 || am.getId_notificacao_mensagem_fk() == 8
                        || am.getId_notificacao_mensagem_fk() == 12) {
                    ImpostoParcela ip = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasById(am.getId_objeto_fk());

                    if (ip != null) {
                        i.putExtra("parcelaDespesa", ip);
                        i.putExtra("activity", "lembretes");
                    }
                }
            } else if (am.getId_notificacao_mensagem_fk() == 5){

                i = new Intent(ListarLembreteActivity.this,CondutorActivity.class);
                i.putExtra("goCNH",true);
            } else if (am.getId_notificacao_mensagem_fk() == 11) {
                i = new Intent(ListarLembreteActivity.this, DadosImpostoActivity.class);
                i.putExtra("idVeiculo", am.getId_veiculo_fk());
                // The reference year is the current year at the moment of the tap, read from
                // Calendar.
                i.putExtra("anoReferencia", Calendar.getInstance().get(Calendar.YEAR));
                i.putExtra("tipoImposto", 3);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return i;

    }

    /**
     * Builds a non-cancelable alert with only an OK button. The message depends on isDate and
     * isFuturo: km reminders show the km value, negated when overdue, so a getKm of -250 reads "já
     * ultrapassou 250 km". Date reminders use the text from venceuHojeOuAmanhaOuOntem.
     */
    private void gerarAlerta(final Lembrete lembrete){
        try {

            DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            AlertDialog alertDialog = new AlertDialog.Builder(ListarLembreteActivity.this).create();
            // Not cancelable, so only the OK button closes the dialog.
            alertDialog.setCancelable(false);
            // The window feature is requested before the dialog is shown, as required for it to
            // take effect.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", actionPositive);

            if (lembrete.isDate() == false) {
                if (lembrete.isFuturo()) {
                    alertDialog.setMessage("Situação do lembrete: OK! \n\n(vence daqui a " + lembrete.getKm() + " km)");
                    alertDialog.show();
                } else {
                    alertDialog.setMessage("Situação do lembrete: Vencido! \n\n(já ultrapassou " + (lembrete.getKm() * -1) + " km)");
                    alertDialog.show();
                }
            } else {
                if (lembrete.isFuturo()) {
                    alertDialog.setMessage("Situação do lembrete: OK! \n\n(" + venceuHojeOuAmanhaOuOntem(lembrete.getVencimento(), lembrete.isFuturo()) + ")");
                    alertDialog.show();
                } else {
                    alertDialog.setMessage("Situação do lembrete: Vencido! \n\n(" + venceuHojeOuAmanhaOuOntem(lembrete.getVencimento(), lembrete.isFuturo()) + ")");
                    alertDialog.show();
                }
            }

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the day difference from DateTools.getDifferenceNumberOfToday into text. For the
     * future, 1 gives "vence amanhã!", 0 gives "vence hoje!", and 5 gives "vence daqui a 5 dias".
     * For the past, -1 gives "venceu ontem!" and -4 gives "ultrapassou 4 dias". On an exception
     * the empty initial value is returned.
     */
    private String venceuHojeOuAmanhaOuOntem(String vencimento, boolean futuro){
        String s = "";

        try {
            int dias = DateTools.getDifferenceNumberOfToday(vencimento);

            if (futuro){

                if (dias == 1)
                    s = "vence amanhã!";
                else if (dias == 0)
                    s = "vence hoje!";
                else
                    s = "vence daqui a " + dias + " dias";
            } else {

                if (dias == -1)
                    s = "venceu ontem!";
                else
                    s = "ultrapassou " + (dias * -1) + " dias";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    /**
     * Reloads the list from LembretesHelper inside a CarroramaAsync task with a loading message.
     * The adapter and listener are replaced through runOnUiThread, so the views change on the main
     * thread whatever thread taskExecute runs on. The empty-view setup from buildList is not
     * repeated here.
     */
    private void buildListResult(){
        try {
            CarroramaAsync ca = new CarroramaAsync(ListarLembreteActivity.this, new CarroramaAsync.CarroramaTaskListerner() {
                @Override
                public void taskExecute(CarroramaDialog carroramaDialog) {
                    // Shows the default loading text in the task dialog while the reminders are
                    // read.
                    carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoCarregando);
                    LembretesHelper helper = new LembretesHelper();

                    // Final so the Runnable below can hand the fetched list to the new adapter.
                    final List<Lembrete> amList = helper.getLembretesList();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LembreteAdapter adapter = new LembreteAdapter(ListarLembreteActivity.this, amList);
                            lvLembretes.setAdapter(adapter);

                            // A copy of the tap handling in buildList; keep the two in step when
                            // the type rules change.
                            lvLembretes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Reads the item through parent.getItemAtPosition, which
                                    // returns the same object as the adapter's getItem in
                                    // buildList.
                                    Lembrete am = (Lembrete) parent.getItemAtPosition(position);

                                    final int idObjeto = am.getId_objeto_fk();

                                    // type 4, and type 6 while still in the future, only show the status alert
                                    if (am.getId_notificacao_mensagem_fk() == 4 || (am.getId_notificacao_mensagem_fk() == 6 && am.isFuturo())){
                                        LembretesUtils.gerarAlerta(ListarLembreteActivity.this,am);
                                    } else {
                                        // overdue type 6: ask whether the maintenance was resolved
                                        if (am.getId_notificacao_mensagem_fk() == 6 && !am.isFuturo()){
                                            DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        // As in buildList, a null maintenance makes
                                                        // setResolvida throw, and the catch only prints it.
                                                        Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(idObjeto);

                                                        m.setResolvida(true);

                                                        CarroramaDatabase.getInstance().Manutencao().atualizarManutencoes(m);

                                                        CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6,m.getIdManutencao());


                                                        JSONStringer jstr = new JSONStringer();
                                                        try {
                                                            jstr = jstr.object().key("excluirPagamento").value(0L).endObject();
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        SyncManager.getInstance().registerSync(m, m.getIdManutencao(), EnumSync.UPDATE, m.getIdVeiculo(), jstr.toString());

                                                        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
                                                        // Calls itself again after a resolve, so each
                                                        // resolve starts a new async reload and installs a
                                                        // new adapter.
                                                        buildListResult();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            };

                                            DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            };

                                            LembretesUtils.gerarAvisoParaResolverManutencao(ListarLembreteActivity.this, yesAction,noAction);
                                        } else {
                                            Intent i = retornaIntent(am);

                                            if (i != null) {
                                                startActivityForResult(i, ACTIVITY_LEMBRETE_CLICK);
                                                overridePendingTransition(android.R.anim.fade_in,
                                                        android.R.anim.fade_out);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
            // Starts the task; without this call the list would not reload.
            ca.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //----------------------- INTENT ----------------------------

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same fade transition used when opening screens from this one.
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Reloads only for screens opened from a reminder tap that return RESULT_OK; the help screen's
     * code 0 and canceled results keep the current list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == ACTIVITY_LEMBRETE_CLICK && resultCode == RESULT_OK) {
                buildListResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
