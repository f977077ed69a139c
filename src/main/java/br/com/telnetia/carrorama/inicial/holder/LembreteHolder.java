/*
 * Shows up to maxLembrete reminders for the current vehicle and opens a screen, dialog or alert
 * when one is tapped. Reminders come first from gerarListaDeLembretesVencidos and then, while room
 * remains, from gerarListaDeLembretesAVencer. execute starts a TaskHelper run when nothing has
 * been loaded yet or the Constaint.lembrete preference flag is set. executeInBackground clears the
 * flag and fills list through the inner MapearLembrete, after which atualizarView binds list to an
 * adapter or cancelarTask shows the empty message. Resolving a maintenance reminder from its
 * dialog sets the flag again and calls execute, so the list reloads.
 */
package br.com.telnetia.carrorama.inicial.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.InicialDelegate;
import br.com.telnetia.carrorama.delegate.PopUpClickDelegate;
import br.com.telnetia.carrorama.delegate.TaskDelegate;
import br.com.telnetia.carrorama.helper.PopUpHelper;
import br.com.telnetia.carrorama.helper.TaskHelper;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.notificacoes.adapter.LembreteAdp;
import br.com.telnetia.carrorama.notificacoes.helper.LembretesHelper;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.utils.LembretesUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONStringer;

public class LembreteHolder extends AtualizarHolder implements TaskDelegate, View.OnClickListener, PopUpClickDelegate, AdapterView.OnItemClickListener {

    /**
     * Request code passed to startActivityForResult when a tapped reminder opens another screen.
     */
    private static final int RETORNO_ALERTA = 1;

    private String tag = LembreteHolder.class.getSimpleName();

    private Activity ctx;
    private Veiculo mVeiculo;
    private InicialDelegate inicialDelegate;

    /**
     * Null until the first executeInBackground run. MapearLembrete appends to it directly, and
     * atualizarView hands it to the adapter.
     */
    private List<Lembrete> list;
    /**
     * Cap on the number of reminders shown. MapearLembrete stops adding once list reaches it, and
     * the second source is read only while list is below it.
     */
    private int maxLembrete;

    private ListView ltvLembrete;

    private LinearLayout lnlAtualizar, lnlNenhumCadastrado;
    private TextView lblMensagem, lblSubMensagem;
    private ImageView imgMenu;
    /**
     * Kept so onItemClick can map a tapped position back to its Lembrete; atualizarView replaces
     * it on each run.
     */
    private LembreteAdp lembreteAdp;

    private boolean isRunningTask;
    private LinearLayout lnlLayout;

    public LembreteHolder(Activity ctx, Veiculo mVeiculo, int maxLembrete, InicialDelegate inicialDelegate) {
        this.ctx = ctx;
        this.mVeiculo = mVeiculo;
        this.maxLembrete = maxLembrete;
        this.inicialDelegate = inicialDelegate;
    }

    /**
     * Views must be bound before execute, which uses lnlNenhumCadastrado and lnlAtualizar. Events
     * are wired after atualizar from AtualizarHolder, and the empty-state panel starts hidden.
     */
    public void inflaterView(View convertView) {
        try {
            lnlAtualizar = (LinearLayout) convertView.findViewById(R.id.lnlAtualizar);
            lnlNenhumCadastrado = (LinearLayout) convertView.findViewById(R.id.lnlNenhumCadastrado);
            lnlNenhumCadastrado.setVisibility(View.GONE);

            lblMensagem = (TextView) convertView.findViewById(R.id.lblMensagemNenhumBeneficioNenhumBeneficio);
            lblSubMensagem = (TextView) convertView.findViewById(R.id.lblSubMensagem);
            imgMenu = (ImageView) convertView.findViewById(R.id.imgMenu);

            TextView lblTituloHolder = (TextView) convertView.findViewById(R.id.lblTituloHolder);

            TypefacesManager.setFont(ctx, lblTituloHolder, "Roboto-Medium.ttf");
            TypefacesManager.setFont(ctx, lblMensagem, "Roboto-Regular.ttf");
            TypefacesManager.setFont(ctx, lblSubMensagem, "Roboto-Regular.ttf");

            ltvLembrete = (ListView) convertView.findViewById(R.id.ltvLembrete);

            atualizar(ctx, convertView);
            configurarEvento();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarEvento() {
        try {
            imgMenu.setOnClickListener(this);
            lnlNenhumCadastrado.findViewById(R.id.btnCadastrar).setOnClickListener(this);
            ltvLembrete.setOnItemClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Método chamado toda vez que a tela é carregada ou recarregada.
     */
    public void execute() {
        try {

            boolean isAtualizar = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences(Constaint.lembrete);

            // A true flag means a refresh was requested, for example by the resolve action in
            // onItemClick. Once list is set, only this flag triggers a reload.
            if ((list == null && !isRunningTask) || isAtualizar) {
                // Hides an empty message left by an earlier cancelarTask so it does not stay on
                // screen during loading.
                lnlNenhumCadastrado.setVisibility(View.GONE);
                isRunningTask = true;

                TaskHelper task = new TaskHelper(this, lnlAtualizar);
                task.execute();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Usado para recarregar a ListView.
     */
    @Override
    public boolean executeInBackground() {
        boolean result = false;
        try {

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, false);

            list = new ArrayList<>();

            // With no vehicle the id stays 0, so MapearLembrete keeps only reminders whose vehicle
            // fk is 0.
            int id_veiculo = 0;

            if (mVeiculo != null)
                id_veiculo = mVeiculo.getId_veiculo();

            LembretesHelper helper = new LembretesHelper();
            List<Lembrete> listVencida = helper.gerarListaDeLembretesVencidos();
            MapearLembrete mapearLembrete = new MapearLembrete(id_veiculo);
            mapearLembrete.recuperar(listVencida);

            // Example with maxLembrete 3: if two matching entries come from the first source, the
            // second source is scanned and recuperar returns after adding one more. With three
            // from the first source, the second source is never fetched.
            if (list.size() < maxLembrete) {
                List<Lembrete> listVencer = helper.gerarListaDeLembretesAVencer();
                mapearLembrete.recuperar(listVencer);
            }

            // Any exception is logged and leaves result false, the same outcome as an empty list.
            if (list.size() > 0) {
                result = true;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        return result;
    }

    /**
     * Chamado após o executeInBackground.
     */
    @Override
    public void atualizarView() {
        try {
            // Resets both views, since an earlier cancelarTask may have left the list hidden and
            // the empty message shown.
            lnlNenhumCadastrado.setVisibility(View.GONE);
            ltvLembrete.setVisibility(View.VISIBLE);

            lembreteAdp = new LembreteAdp(ctx, list);
            ltvLembrete.setAdapter(lembreteAdp);

            lembreteAdp.setListViewHeightBasedOnItems(ltvLembrete);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void cancelarTask() {
        try {
            // Counterpart of atualizarView: hides the list and fills the empty-state panel with
            // the no-reminder texts.
            lnlNenhumCadastrado.setVisibility(View.VISIBLE);
            ltvLembrete.setVisibility(View.GONE);

            lblMensagem.setText(ctx.getString(R.string.nenhum_lembrete_exibido));
            lblSubMensagem.setText(ctx.getText(R.string.lembrete_gerado));
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                // The popup uses menu_lembrete with this holder as callback, so the selection
                // arrives in OnPopUpClickDelegate.
                case R.id.imgMenu:
                    PopUpHelper popUpHelper = new PopUpHelper(ctx, v);
                    popUpHelper.inflaterMenu(R.menu.menu_lembrete, this);
                    popUpHelper.show();
                    break;
                case R.id.btnCadastrar:
                    inicialDelegate.onNovoLembreteClickDelegate();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Chamado pela classe PopUpHelper assim que usuário seleciona algum item do
     * Menu.
     */
    @Override
    public void OnPopUpClickDelegate(int id, Object mObject) {
        try {

            // Only the see-all option is handled: it records an analytics event and leaves
            // navigation to inicialDelegate. Other ids do nothing.
            switch (id) {
                case R.id.menu_ver_todos:

                    String labelAnalystics = "Lembretes - " + ctx.getString(R.string.ver_todos);
                    AnalyticsUtils.sendEventCard("Filtrar", labelAnalystics);

                    inicialDelegate.OnLembreteClickDelegate();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * An inner, non-static class, so recuperar can append to the holder's list and read
     * maxLembrete. idVeiculo is the vehicle filter chosen in executeInBackground.
     */
    public class MapearLembrete {

        private int idVeiculo;

        public MapearLembrete(int idVeiculo) {
            this.idVeiculo = idVeiculo;
        }

        /**
         * Insere um ou mais lembretes dentro da lista de lembretes
         * independentes se eles estiverem vencidos ou a vencer.
         *
         * @param mList
         *            Lista de Lembretes que será varrida
         *            para levar pra tela
         */
        private void recuperar(List<Lembrete> mList) {
            try {

                for (int i = 0; i < mList.size(); i++) {

                    Lembrete lembrete = mList.get(i);
                    // A reminder is kept when its vehicle fk equals idVeiculo or is 0; fk 0 is
                    // accepted for every vehicle id.
                    if (lembrete.getId_veiculo_fk() == idVeiculo || lembrete.getId_veiculo_fk() == 0) {

                        // The same Lembrete can appear in both source lists, and contains, which
                        // uses Lembrete's equality, keeps it from being added twice.
                        if (!list.contains(lembrete)) {
                            // Non-future reminders get the red bullet and future ones the blue
                            // bullet. The informacao text comes from the due date for date-based
                            // reminders and from the km value otherwise.
                            lembrete.setImgLembrete(!lembrete.isFuturo() ? R.drawable.bullet_red : R.drawable.bullet_blue);

                            if (lembrete.isDate()) {
                                String infoKm = LembretesUtils.getDataInformacao(lembrete.getVencimento());
                                lembrete.setInformacao(infoKm);
                            } else {
                                String infoData = LembretesUtils.getKmInformacao(lembrete.getKm());
                                lembrete.setInformacao(infoData);
                            }

                            list.add(lembrete);
                            // Stops scanning as soon as the cap is reached, leaving later entries
                            // of mList unread.
                            if (list.size() == maxLembrete)
                                return;
                        }
                    }
                }

            } catch (Exception e) {
                Log.w(tag, e.getMessage());
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {

            // Relies on lembreteAdp from the last atualizarView, so positions refer to the list
            // currently bound.
            final Lembrete lembrete = (Lembrete) lembreteAdp.getItem(position);

            // The branches: fk 4 always goes to gerarAlerta, and so does fk 6 with a future
            // reminder. Fk 6 with a non-future reminder opens the resolve dialog. Any other fk
            // opens the screen from LembretesUtils.getIntent.
            if (lembrete.getId_notificacao_mensagem_fk() != 4
                    && (lembrete.getId_notificacao_mensagem_fk() != 6 || !lembrete.isFuturo())) {

                if (lembrete.getId_notificacao_mensagem_fk() == 6 && !lembrete.isFuturo()) {

                    DialogInterface.OnClickListener yesAction = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // The reminder's object fk is used as the Manutencao id. The
                                // record is marked resolved and saved before its notifications of
                                // type 6 are deleted.
                                Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(lembrete.getId_objeto_fk());
                                m.setResolvida(true);
                                CarroramaDatabase.getInstance().Manutencao().atualizarManutencoes(m);

                                CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(6, m.getIdManutencao());

                                // The sync payload is the JSON object {"excluirPagamento":0},
                                // registered as an UPDATE for the maintenance record and its
                                // vehicle.
                                JSONStringer jstr = new JSONStringer();
                                try {
                                    jstr.object().key("excluirPagamento").value(0).endObject();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                SyncManager.getInstance().registerSync(m, m.getIdManutencao(), EnumSync.UPDATE,
                                        m.getIdVeiculo(), jstr.toString());

                                // Setting the flag makes execute reload even though list is
                                // already set, so the list is rebuilt after the change.
                                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);
                                execute();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // Não resolveu manutenção
                    DialogInterface.OnClickListener noAction = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    // Both listeners are handed to LembretesUtils, which shows the prompt; the
                    // "no" listener only dismisses it.
                    LembretesUtils.gerarAvisoParaResolverManutencao(ctx, yesAction, noAction);
                } else {
                    Intent intent = LembretesUtils.getIntent(ctx, lembrete);
                    // A null intent means the tap does nothing.
                    if (intent != null) {
                        ctx.startActivityForResult(intent, RETORNO_ALERTA);
                        ctx.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }

            } else {
                LembretesUtils.gerarAlerta(ctx, lembrete);
            }

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

}
