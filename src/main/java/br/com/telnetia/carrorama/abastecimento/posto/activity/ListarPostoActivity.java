/*
 * Shows the active user's postos in a list and hands the chosen one back to the caller when the
 * screen closes. onCreate reads the incoming active id and builds the adapter through
 * listarHistorico. It also wires row taps, long presses and the floating button to this activity.
 * Taps open DadosPostoActivity to edit or register a posto, and a successful result reloads the
 * list. A long press asks through AlertDialogHelper whether to deactivate the posto, and the
 * positive callback stores the change, queues it for sync and reloads. The adapter and the active
 * id are static, so finish reads them and they keep their values across instances within the
 * process.
 */
package br.com.telnetia.carrorama.abastecimento.posto.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.posto.adapter.PostoAdp;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.delegate.AlertDialogHelperDelegate;
import br.com.telnetia.carrorama.helper.AlertDialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.utils.ListEmptyUtils;

import java.util.List;

public class ListarPostoActivity extends NavigationDrawerActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AlertDialogHelperDelegate {

    private String tag = ListarPostoActivity.class.getSimpleName();
    private FloatingActionButton floatingActionButton;
    private ListView ltvHistorico;
    /**
     * Static, so a new instance still sees the previous adapter until listarHistorico replaces it;
     * finish reads the selected id from it.
     */
    private static PostoAdp postoAdp;
    /**
     * Request code for DadosPostoActivity, matched in onActivityResult to decide when to reload
     * the list.
     */
    private static int RETORNO_LOCAL = 5000;
    /**
     * Id passed to each new adapter so that posto's row starts checked; being static, it keeps the
     * last value when the launching intent has no extras.
     */
    private static int idPostoAtivo;
    /**
     * Identifier handed to the deactivation dialog; the positive callback does not check it.
     */
    private static int RETORNO_ALERTA_EXCLUIR = 5001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_listar_posto);
        super.onCreate(savedInstanceState);

            /*CONFIGURA TOOLBAR CUSTOMIZADO*/
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_locais));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        this.configureToolbar(cToolbar);

        menuConstant = 1;
        try {
            instanciarView();
            Intent i = getIntent();
            // With no intent or extras the earlier static value stays; with extras but no key it
            // becomes 0.
            if (i != null) {
                Bundle bundle = i.getExtras();
                if (bundle != null) {
                    idPostoAtivo = bundle.getInt(Constaint.postoAtivo, 0);
                }
            }
            // Must run after instanciarView, which finds the ltvHistorico used here.
            listarHistorico();

            replaceFragment(R.id.frameBanner,
                    AdmobFragment.newInstance(AdmobConstants.id_posto, AdmobFragment.TypeBanner.smartBanner));

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            AnalyticsUtils.sendScreen("Abastecimento - Troca Posto");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
            ltvHistorico = (ListView) findViewById(R.id.ltvHistorico);

            habilitarAjuda("Abastecimento - Troca Posto");

            this.configurarFonte();
            // If either view lookup returned null, configurarEvento throws on its first listener
            // and logs, so none of the later listeners are attached.
            this.configurarEvento();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configurarFonte() {

    }

    private void configurarEvento() {
        try {
            ltvHistorico.setOnItemClickListener(this);
            ltvHistorico.setOnItemLongClickListener(this);
            floatingActionButton.setOnClickListener(this);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Rebuilds the adapter from the database on every call, which is how onCreate,
     * onActivityResult and the deactivate callback refresh the screen. If no active user is found,
     * the id lookup throws and is logged, and the previous adapter stays.
     */
    public void listarHistorico() {
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            List<Posto> list = CarroramaDatabase.getInstance().Posto().consultaPostosByIdUsuario(usuario.getId_usuario_externo_fk());
            postoAdp = new PostoAdp(getBaseContext(), list, idPostoAtivo);
            ltvHistorico.setAdapter(postoAdp);

            // Ties emptyView to the list, with the no-posto title and the prompt to register one.
            ListEmptyUtils listEmptyUtils = new ListEmptyUtils(this, ltvHistorico, findViewById(R.id.emptyView));
            listEmptyUtils.setTitle(getString(R.string.nenhum_posto));
            listEmptyUtils.setSubTitle(getString(R.string.toque_registrar_posto));

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * The posto travels as the dialog object and parameter names the trigger; both come back in
     * OnAlertDialogHelperPositiveButtonDelegate.
     */
    private void pedidoDesativarPosto(Posto mPosto, String parameter) {
        try {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this, this, RETORNO_ALERTA_EXCLUIR, parameter);
            alertDialogHelper.setTitle(getString(R.string.desativar_posto));
            alertDialogHelper.setPositiveButton(getString(R.string.desativar));
            alertDialogHelper.setNegativeButton(getString(R.string.cancelar_allcaps));
            alertDialogHelper.setObject(mPosto);
            alertDialogHelper.show();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Reports RESULT_OK on success. If any lookup here throws, no result is set and the activity
     * still closes.
     */
    @Override
    public void finish() {
        try {
            Intent intent = new Intent();
            // The adapter tracks checkbox taps, so this is the user's last choice and not
            // necessarily the id that came in.
            int mIdPosto = postoAdp.getIdPostoSelecionado();

            /*CASO O POSTO SELECIONADO TENHA SIDO DESATIVADO, O APP RETORNA O POSTO PADRAO (ID 1)*/
            Posto mPosto = CarroramaDatabase.getInstance().Posto().consultaPostoById(mIdPosto);
            // Example: if posto 7 was checked and later deactivated, its status is false and the
            // caller receives posto 1 instead.
            if (mPosto.getStatus() == false) {
                mPosto = CarroramaDatabase.getInstance().Posto().consultaPostoById(1);
                Intent it = new Intent();
                it.putExtra("posto", mPosto);
                setResult(RESULT_OK, it);

            } else {
                Posto mPosto2 = CarroramaDatabase.getInstance().Posto().consultaPostoById(mIdPosto);
                intent.putExtra("posto", mPosto2);
                setResult(RESULT_OK, intent);
            }

            super.finish();
            ActivityUtils.openWithFade(this);
        } catch (Exception e) {
            super.finish();
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Only a successful return from DadosPostoActivity refreshes; a cancel or any other
            // request code leaves the list as it is.
            if (resultCode == RESULT_OK && requestCode == RETORNO_LOCAL) {
                if (data != null) {
                    // A returned intent without the extra resets the active id to 0.
                    idPostoAtivo = data.getIntExtra(Constaint.idPostoAtivo, 0);
                } else {
                    if (postoAdp != null) {
                        // Without data, the checkbox choice made in the current adapter is carried
                        // into the rebuilt list.
                        idPostoAtivo = postoAdp.getIdPostoSelecionado();
                    }
                }
                // Rebuilds so a new or edited posto appears and the active row is checked again.
                listarHistorico();
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            switch (id) {
                case R.id.floatingActionButton:
                    AnalyticsUtils.sendEventFloating("Abastecimento - Troca Posto");
                    // Registration mode; the reply comes back under RETORNO_LOCAL.
                    Intent intent = new Intent(this, DadosPostoActivity.class);
                    intent.putExtra("isCadastro", true);
                    startActivityForResult(intent, RETORNO_LOCAL);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            int jId = parent.getId();
            switch (jId) {
                case R.id.ltvHistorico:
                    Posto mPosto = (Posto) postoAdp.getItem(position);
                    // Edit mode sends the posto, isCadastro false and the current active id; the
                    // reply also arrives under RETORNO_LOCAL.
                    Intent intent = new Intent(this, DadosPostoActivity.class);
                    intent.putExtra(Constaint.posto, mPosto);
                    intent.putExtra(Constaint.isCadastro, false);
                    intent.putExtra(Constaint.idPostoAtivo, idPostoAtivo);
                    startActivityForResult(intent, RETORNO_LOCAL);
                    ActivityUtils.openWithFade(this);
                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int jId = parent.getId();
            switch (jId) {
                case R.id.ltvHistorico:
                    Posto mPosto = (Posto) postoAdp.getItem(position);
                    pedidoDesativarPosto(mPosto, "Long Press");
                    // Returning true consumes the press, so onItemClick does not also open the
                    // edit screen.
                    return true;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
        // Any other list, or a failure, reports the press as unhandled.
        return false;
    }

    @Override
    public void OnAlertDialogHelperPositiveButtonDelegate(int identifier, Object mObject, String parameter) {
        try {
            // mObject is the posto set on the dialog in pedidoDesativarPosto.
            Posto mPosto = (Posto) mObject;
            // Deactivation only clears the status flag; the row stays stored, and if it was the
            // selected one, finish falls back to posto 1.
            mPosto.setStatus(false);
            CarroramaDatabase.getInstance().Posto().atualizaPosto(mPosto);
            // Queued as an UPDATE under the posto's id; TriggerRefresh below starts the sync after
            // the list is rebuilt.
            SyncManager.getInstance().registerSync(mPosto, mPosto.getId(), EnumSync.UPDATE);

            // Empties the old adapter's list, the same list object it was built with, before
            // listarHistorico creates a new adapter.
            postoAdp.clearData();
            listarHistorico();
            SyncUtils.TriggerRefresh();

            AnalyticsUtils.sendEventDelete("Abastecimento - Troca Posto", parameter);

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Cancel needs no action, so the posto is left unchanged.
     */
    @Override
    public void OnAlertDialogHelperNegativeButtoDelegate(int identifier, Object mObject, String parameter) {

    }

    /**
     * pedidoDesativarPosto sets no items on its dialog, so there is nothing to handle here.
     */
    @Override
    public void OnAlertDialogHelperItemsDelegate(int identifier, int which, Object mObject, String parameter) {

    }
}
