/*
 * Lets the user pick, for each notification type, one of the OpcaoDiaAntecedencia options or the
 * off entry, and saves the choices. onCreate loads two sorted copies of the configuration list,
 * then builds one ListPreference per item of the working copy; a shared change listener writes
 * each pick back into that copy. Leaving compares the copy with the original by configuration id
 * and asks whether to save when they differ and nothing was saved. Saving runs CarroramaAsync,
 * whose taskExecute stores the copy, queues sync updates for changed items, shows a success
 * message and closes the screen.
 */
package br.com.telnetia.carrorama.notificacoes.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.notificacoes.adapter.ConfiguracaoNotificaoAdp;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacaoView;
import br.com.telnetia.carrorama.notificacoes.model.OpcaoDiaAntecedencia;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfiguracaoNotificacaoActivity extends PreferenceActivity
                                             implements CarroramaAsync.CarroramaTaskListerner{

    /**
     * Working copy edited by the preference listener and saved whole in taskExecute.
     */
    private List<ConfiguracaoNotificacaoView> cnvListModificada;
    /**
     * Snapshot from a second manager call, never edited here; the comparison in verificaMudancas
     * holds only if the two lists share no element objects.
     */
    private List<ConfiguracaoNotificacaoView> cnvListOriginal;
    /**
     * Rebuilt on each verificaMudancas call with the working-copy items that differ from their
     * original.
     */
    private List<ConfiguracaoNotificacaoView> cnvListToSync;
    /**
     * Static, so every instance of this activity shares it; it is replaced each time a screen is
     * set up.
     */
    private static List<OpcaoDiaAntecedencia> odaList;
    private ListView lv;
    private ConfiguracaoNotificaoAdp adapter;
    /**
     * Set true as soon as a save starts, so onBackPressed then leaves without asking even though
     * the original list still differs.
     */
    private boolean foiSalvo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes_notificacoes);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_opcao_geral_notificacao);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        ImageView imgAjuda = (ImageView) findViewById(R.id.imgAjuda);
        imgAjuda.setVisibility(View.VISIBLE);

        // Opens AjudaActivity with request code 0 and an analytics_builder extra naming this
        // screen, using a fade transition.
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                Intent i = new Intent(ConfiguracaoNotificacaoActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Opções - Notificações");
                startActivityForResult(i,0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if(Build.VERSION.SDK_INT >= 21)
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        Button btSalvar = (Button) findViewById(R.id.btSalvarConfiguracaoNotificacoes);
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");
        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvandoDados();
            }
        });

        // buildList must run first, because setupSimplePreferencesScreen iterates
        // cnvListModificada, which is null until then.
        buildList();
        foiSalvo = false;
        setupSimplePreferencesScreen();
    }

    /**
     * Builds the preference screen with one list preference per notification type.
     */
    private void setupSimplePreferencesScreen() {
        // Add the notifications category.
        PreferenceScreen pf = getPreferenceManager().createPreferenceScreen(this);
        PreferenceCategory pc = new PreferenceCategory(this);
        pc.setTitle(R.string.title_categoria_notificacao);
        pf.addPreference(pc);


        // Build the entries and values shared by every notification type.
        odaList = CarroramaDelegate.getInstance().notificationsManager.retornaTodasOpcoesDiasAntecedencia();
        // l1 holds labels and l2 values, matched by position: index 0 is "Desligada" with value
        // "0", then each option's text with its id. With options of id 3 and 7, the values are
        // "0", "3", "7".
        List<String> l1 = new ArrayList<>(), l2 = new ArrayList<>();

        l1.add("Desligada");
        l2.add(Integer.toString(0));
        for(OpcaoDiaAntecedencia oda : odaList){
            l1.add(oda.getOpcao());
            l2.add(Integer.toString(oda.getId_dias_antecedencia()));
        }
        CharSequence[] entries      = l1.toArray(new CharSequence[l1.size()]);
        CharSequence[] entriesVal   = l2.toArray(new CharSequence[l2.size()]);

        for (ConfiguracaoNotificacaoView cnv : cnvListModificada) {
            ListPreference np = new ListPreference(this);
            // The key is the notification type id as text; the listener finds the configuration by
            // this key and updates only the first item with that type id.
            np.setKey(Integer.toString(cnv.getId_notificacao_tipo_fk()));
            np.setEntries(entries);
            np.setEntryValues(entriesVal);

            String title = cnv.getNotificacao_tipo();
            if(title.equals("Seguro")){
                title = "Seguros";
            }else if(title.equals("Condutor")){
                title = "CNH Condutor";
            }

            np.setDialogTitle(title);
            np.setTitle(title);
            np.setNegativeButtonText(R.string.btn_cancelamento_opcao_geral);
            pf.addPreference(np);

            // The listener is bound only when the item's days id matches an option; a disabled
            // item then shows value "0" at index 0. With no match, the preference gets no summary
            // and no listener, so picks on it never reach cnvListModificada.
            for(OpcaoDiaAntecedencia oda : odaList){
                if(oda.getId_dias_antecedencia() == cnv.getId_dias_antecedencia_fk()){
                    String sDia = cnv.isStatus_notificacao() ? Integer.toString(oda.getId_dias_antecedencia()) : "0";

                    bindPreferenceSummaryToValue(np, sDia);
                }
            }
        }

        setPreferenceScreen(pf);
        getListView().setDivider(null);
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    private Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // With the example values above, "7" maps to index 2; a value not in the list gives
            // -1.
            String stringValue = value.toString();

            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.
            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);

            listPreference.setValueIndex(index);

            for (ConfiguracaoNotificacaoView cnv : cnvListModificada) {
                if(Integer.toString(cnv.getId_notificacao_tipo_fk()).equals(listPreference.getKey())){
                    // Index 0 is the "Desligada" entry: it clears the status and keeps the old
                    // days id. Any other index sets the status true and the days id to the parsed
                    // value, so "7" gives 7.
                    if(index == 0){
                        cnv.setStatus_notificacao(false);
                    }else{
                        cnv.setStatus_notificacao(true);
                        cnv.setId_dias_antecedencia_fk(Integer.parseInt(stringValue));
                    }
                    break;
                }
            }
            return true;
        }
    };

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method.
     *
     * @see #sBindPreferenceSummaryToValueListener
     */
    private void bindPreferenceSummaryToValue(ListPreference preference, String s) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        // Trigger the listener immediately with the given value.
        sBindPreferenceSummaryToValueListener.onPreferenceChange(preference, s);
    }

    /**
     * foiSalvo is set before the task runs, so a back press during or after saving skips the
     * unsaved-changes dialog.
     */
    private void salvandoDados(){
        foiSalvo = true;
        CarroramaAsync sOp = new CarroramaAsync(this, this);
        sOp.execute();
    }

    /**
     * Called from taskExecute: shows the success text and icon, runs the delegate's sucess on the
     * UI thread, then waits 2000 ms through TempoMensagem.sleep so the message stays visible
     * before the screen closes.
     */
    public void finalizaDialog(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Configurações salvas com sucesso!");
        carroramaDialog.showIcon(true);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });

        TempoMensagem.sleep(2000);
    }

    /**
     * Posts onBackPressed to the UI thread; taskExecute uses it to close the screen once saving is
     * done.
     */
    public void runOnUiThreadBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    /**
     * The two lists come from separate calls and are sorted by ConfiguracaoNotificacaoView's own
     * compareTo, so display order and comparison order match.
     */
    private void buildList() {
        cnvListModificada = CarroramaDelegate.getInstance().notificationsManager.retornaListagemConfiguracaoNotificacao();
        Collections.sort(cnvListModificada,new Comparator<ConfiguracaoNotificacaoView>() {
            @Override
            public int compare(final ConfiguracaoNotificacaoView object1, final ConfiguracaoNotificacaoView object2) {
                return object1.compareTo(object2);
            }
        });

        cnvListOriginal = CarroramaDelegate.getInstance().notificationsManager.retornaListagemConfiguracaoNotificacao();
        Collections.sort(cnvListOriginal,new Comparator<ConfiguracaoNotificacaoView>() {
            @Override
            public int compare(final ConfiguracaoNotificacaoView object1, final ConfiguracaoNotificacaoView object2) {
                return object1.compareTo(object2);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (verificaMudancas()) {
            if (foiSalvo) {
                super.onBackPressed();
                ActivityUtils.openWithFade(this);
            } else {
                // Save: salvandoDados sets foiSalvo, and when the task finishes taskExecute calls
                // onBackPressed again, which then takes the branch above.
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        salvandoDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ConfiguracaoNotificacaoActivity.super.onBackPressed();
                        ActivityUtils.openWithFade(ConfiguracaoNotificacaoActivity.this);
                    }
                };

                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            }
        } else {
            super.onBackPressed();
            ActivityUtils.openWithFade(this);
        }
    }

    /**
     * Pairs items by getId_configuracao_notificacao and keeps those where equals is false, so
     * ConfiguracaoNotificacaoView.equals decides what counts as a change. An empty working list
     * yields false and an empty sync list.
     */
    private boolean verificaMudancas(){
        boolean hasChanges = false;
        cnvListToSync = new ArrayList<>();
        for (ConfiguracaoNotificacaoView cnv : cnvListModificada){
            for (ConfiguracaoNotificacaoView cnvCmp : cnvListOriginal){
                if (cnv.getId_configuracao_notificacao() == cnvCmp.getId_configuracao_notificacao()
                        && !cnv.equals(cnvCmp)){
                    hasChanges = true;
                    cnvListToSync.add(cnv);
                }
            }
        }
        return hasChanges;
    }

    /**
     * Saves every item in cnvListModificada under the active user's external id, changed or not.
     * verificaMudancas is then called again so cnvListToSync reflects the final edits, and each of
     * its items gets an UPDATE sync record before SyncUtils.TriggerRefresh.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        CarroramaDelegate.getInstance().notificationsManager.salvarConfiguracoesNotificacoes(cnvListModificada, usuario.getId_usuario_externo_fk());

        // Retrieve what needs to be synced
        verificaMudancas();

        // Registra pros UPDATES pendentes
        for(ConfiguracaoNotificacaoView cnv : cnvListToSync){
            SyncManager.getInstance().registerSync(cnv, cnv.getId_configuracao_notificacao(), EnumSync.UPDATE);
        }
        SyncUtils.TriggerRefresh();


        // Sets the Constaint.lembrete app preference to true, then shows success and closes;
        // onBackPressed leaves at once because foiSalvo is already true.
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
        finalizaDialog(carroramaDialog);
        runOnUiThreadBackPressed();
    }
}
