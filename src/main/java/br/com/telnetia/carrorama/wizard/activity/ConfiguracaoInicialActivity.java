/*
 * Runs a first-run setup wizard in a ViewPager whose adapter supplies pages for a vehicle (index
 * 0), an insurance policy (index 1) and a driver (index 2), each exposing its entered object
 * through ConfiguracaoInterface. The Next button moves forward one page at a time. On the last
 * page it validates the vehicle and insurance entries and, if they pass, starts a CarroramaAsync
 * task. That task's taskExecute callback writes each non-empty record to the local database,
 * registers each insert for sync and sends an analytics event. After the save, or when
 * OnClickPularDelegate is called, abrirLogin closes this activity and opens MainDrawerActivity.
 */
package br.com.telnetia.carrorama.wizard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.carrorama.wizard.adapter.ConfiguracaoInicialAdp;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

/**
 * Acts as its own click, page-change, delegate and async-task listener, so the adapter, the pager
 * and CarroramaAsync all call back into this single instance.
 */
public class ConfiguracaoInicialActivity extends CarroramaActivity
        implements
        	ConfiguracaoDelegate,
        	View.OnClickListener,
        	ViewPager.OnPageChangeListener,
        	CarroramaAsync.CarroramaTaskListerner {

    private String tag = ConfiguracaoInicialActivity.class.getSimpleName();
    private ViewPager viewPager;
    private Button btnProximo;
    private Toolbar toolbar;
    /**
     * Created only in configViewPager; both validation and saving read the page objects through
     * its getInterfaces list, so they depend on that setup having run.
     */
    private ConfiguracaoInicialAdp configuracaoInicialAdp;


    /************
     *
     * Eventos
     *
     ************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao_inicial);

        // The transparent navigation icon on the first page hides the back arrow without removing
        // its click listener; onPageSelected swaps it for a real arrow on later pages.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.configuracao_inicial);
        toolbar.setNavigationIcon(android.R.color.transparent);

        try {
            instanciarView();
            configViewPager();
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On page 0 this asks for item -1, which ViewPager clamps to 0, so the hidden
                    // icon does nothing there.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Calls configViewPager again, but its null-adapter check makes this a no-op once onCreate has
     * attached the adapter, so page state is not rebuilt on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            configViewPager();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {

            // The pre-Lollipop shadow view is hidden on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            viewPager = (ViewPager) findViewById(R.id.viewPager);

            btnProximo = (Button) findViewById(R.id.btnProximo);

            // The button's listener is wired here, so instanciarView must run before the user can
            // press Next.
            TypefacesManager.setFont(this, btnProximo, "Roboto-Medium.ttf");

            // Configurar Evento de Clique do botão Próximo
            configurarEvento();

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configViewPager() {
        try {
            if (viewPager.getAdapter() == null) {
                configuracaoInicialAdp = new ConfiguracaoInicialAdp(getSupportFragmentManager(), getBaseContext(), this);
                viewPager.setAdapter(configuracaoInicialAdp);
                // Keeps pages up to two positions away from the current one alive, so moving
                // between neighbouring steps does not destroy their fragments.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setCurrentItem(0);
                // The listener is added inside the null-adapter guard, so it is registered only
                // once even though configViewPager runs from both onCreate and onResume.
                viewPager.addOnPageChangeListener(this);
            }
        } catch (Exception e) {
            try {
                Log.w(tag, e.getMessage());
            } catch (Exception e2) {
                Log.w(tag, e2.getMessage());
            }
        }
    }

    private void configurarEvento() {
        try {
            // Forwards to the activity's onClick, so the button shares the id switch below.
            btnProximo.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    ConfiguracaoInicialActivity.this.onClick(v);
                }
            });
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnProximo:
                    // With three pages, lastPosition is 2; on pages 0 and 1 Next only scrolls
                    // forward, and on page 2 it validates and saves.
                    int lastPosition = viewPager.getAdapter().getCount() - 1;

                    if (viewPager.getCurrentItem() < lastPosition) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    } else {
                        if (verificarConsistencia()) {
                            salvarConfiguracao();
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /************
     *
     * Rotinas
     *
     ************/
    private boolean verificarConsistencia() {
        // Returns true only when every filled-in section is complete. When it returns false, it
        // also jumps to the offending page and shows a dialog; a section equal to a freshly
        // constructed object counts as untouched and is skipped.
        boolean consistencia = false;
        List<ConfiguracaoInterface> list = configuracaoInicialAdp.getInterfaces();
        // The index-to-type casts assume the adapter's interface order: 0 is the vehicle page and
        // 1 the insurance page.
        Veiculo v = (Veiculo) list.get(0).returnObject();
        Seguro s = (Seguro) list.get(1).returnObject();

        if (!v.equals(new Veiculo())) {
            // A plate shorter than seven characters (empty included) or a zero state id fails; for
            // example, "ABC123" has length 6 and sends the user back to page 0.
            if (v.getPlaca().equals("") || v.getPlaca().length() < 7 || v.getId_uf_fk() == 0) {
                viewPager.setCurrentItem(0);
                DialogHelper.gerarAlerta(this,
                        getString(R.string.adialog_titulo_seguro_sem_placa),
                        getString(R.string.adialog_mensagem_veiculo_sem_placa_ou_estado),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                );
                return false;
            }

        }

        // The required insurance fields are the company id, a non-zero total and a non-empty
        // expiry date.
        if (!s.equals(new Seguro())) {
            if (s.getId_empresa_fk() == 0
                    || s.getVl_total() == 0
                    || TextUtils.isEmpty(s.getDt_validade())) {
                viewPager.setCurrentItem(1);
                DialogHelper.gerarAlerta(this,
                        getString(R.string.adialog_titulo_informacoes_incompletas),
                        getString(R.string.adialog_mensagem_informacoes_incompletas),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                );

                return false;
            } else {
                // Insurance is attached to the vehicle when saved, so a complete policy still
                // needs a vehicle with a valid plate and state; this check uses a different
                // message from the vehicle-only one.
                if (v.getPlaca().equals("") || v.getPlaca().length() < 7 || v.getId_uf_fk() == 0) {
                    viewPager.setCurrentItem(0);
                    DialogHelper.gerarAlerta(this,
                            getString(R.string.adialog_titulo_seguro_sem_placa),
                            getString(R.string.adialog_mensagem_seguro_sem_placa_ou_estado),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }
                    );
                    return false;
                }
            }
        }

        return true;
    }

    private void salvarConfiguracao() {
        try {
            // The activity is passed both as context and as the task listener, so the task calls
            // back into taskExecute below.
            CarroramaAsync ca = new CarroramaAsync(this, this);
            ca.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a wizard event labelled "Nenhum", then finishes this activity before opening
     * MainDrawerActivity, so Back from the main screen does not return to the wizard.
     */
    private void abrirLogin(){
        try {
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro Através do Wizard")
                    .setLabel("Nenhum")
                    .setValue(0)
                    .build());

            finish();
            Intent intent = new Intent(this, MainDrawerActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }catch (Exception e){
            Log.w(tag, e.getMessage());
        }
    }

    /******************************
     *
     * Interfaces Cunsumidas
     *
     *****************************/

    @Override
    public void OnClickPularDelegate() {
        // The exception is logged and then rethrown, so a failure here reaches the caller instead
        // of being swallowed.
        try {
            abrirLogin();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
            throw e;
        }
    }

    /**********************************
     *
     * Eventos do Pager View
     *
     *********************************/
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Page 0 gets the transparent icon and every other page the back arrow, matching the
            // toolbar's click handler.
            toolbar.setNavigationIcon(position == 0 ? android.R.color.transparent : R.drawable.ic_arrow_back);

            // The last page relabels the button to the finishing text, mirroring the lastPosition
            // test in onClick.
            btnProximo.setText(getString(position == viewPager.getAdapter().getCount() - 1 ? R.string.comecarEconomizar : R.string.proximo));
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /* ************************************
    *
    *	Carrorama Async
    *
    * ************************************/
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog){

        // These flags record which sections were actually inserted, for the analytics label and
        // follow-up work. The UI calls below are posted with runOnUiThread and the method sleeps,
        // so it is meant to run on the task's worker thread.
        boolean condutorSaved = false;
        boolean veiculoSaved = false;
        boolean seguroSaved = false;

        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);
        try {
            // The active user's external id is copied onto the driver and the vehicle, so a user
            // must exist before the wizard saves.
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            List<ConfiguracaoInterface> list = configuracaoInicialAdp.getInterfaces();

            // Each saved record has its new local id set back on it before registerSync, so the
            // sync entry refers to the inserted row.
            Condutor c = (Condutor) list.get(2).returnObject();
            if (!c.equals(new Condutor())) {

                c.setId_usuario_externo(usuario.getId_usuario_externo_fk());
                int idCondutor = CarroramaDatabase.getInstance().Condutores().salvaCondutor(c);

                c.setId_condutor(idCondutor);
                SyncManager.getInstance().registerSync(c, idCondutor, EnumSync.INSERT);

                // A CNH expiry notification is scheduled only when the expiry date is non-null and
                // non-empty.
                if (c.getVencimento_cnh() != null && !c.getVencimento_cnh().equals("")) {
                    CarroramaDelegate.getInstance().notificationsManager
                            .novaNotificacaoCnh(c.getVencimento_cnh(), c.getId_condutor());
                }

                condutorSaved = true;
            }

            Veiculo v = (Veiculo) list.get(0).returnObject();

            // A vehicle with a state but no plate is replaced by an empty Veiculo, so it is
            // treated as untouched and not saved.
            if (v.getPlaca().equals("") && v.getId_uf_fk() != 0) {
                v = new Veiculo();
            }

            if (!v.equals(new Veiculo())) {

                // Species id 1 gets one fixed brand/model pair and every other species gets the
                // other pair.
                if (v.getId_especie_fk() == 1) {
                    v.setId_marca_fk(161);
                    v.setId_modelo_fk(1140);
                } else {
                    v.setId_marca_fk(160);
                    v.setId_modelo_fk(1139);
                }

                // The plate doubles as the nickname, and all four fuel flags are enabled.
                v.setApelido(v.getPlaca());
                v.setCb_gasolina(true);
                v.setCb_etanol(true);
                v.setCb_diesel(true);
                v.setCb_gnv(true);
                v.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
                int idVeiculo = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(v);

                v.setId_veiculo(idVeiculo);
                SyncManager.getInstance().registerSync(v, idVeiculo, EnumSync.INSERT);

                VeiculoHelper cvh = new VeiculoHelper();
                // Tires are registered for the new vehicle id according to its species.
                cvh.registraNovosPneus(idVeiculo, v.getId_especie_fk());

                veiculoSaved = true;
            }

            Seguro s = (Seguro) list.get(1).returnObject();

            if (!s.equals(new Seguro())) {
                // The policy is stored as fully paid in one instalment starting today.
                s.setVl_pago_total(s.getVl_total());
                s.setQt_parcelas(1);
                s.setQt_parcelas_pagas(1);
                s.setDt_inicio(DateTools.getTodayString(false));

                // Saving runs vehicle before insurance so this reads the id just assigned. If the
                // vehicle section was empty, it reads whatever id the empty Veiculo holds.
                s.setId_veiculo_fk(v.getId_veiculo());
                int idSeguro = CarroramaDatabase.getInstance().Seguro().inserirSeguros(s);

                // Tabela de Sincronizacao
                s.setId_seguro(idSeguro);
                SyncManager.getInstance().registerSync(s, idSeguro, EnumSync.INSERT, s.getId_veiculo_fk());

                // Gerando Parcelas
                DespesasHelper.gerarParcelas(s, idSeguro, true);

                seguroSaved = true;
            }

            // Builds the analytics label from the saved sections in order; for example, driver and
            // insurance give "Condutor; Seguro", and nothing saved gives "Nenhum".
            String modulos = "";
            if (condutorSaved) {
                if (!modulos.equals("")) modulos += "; ";
                modulos += "Condutor";
            }

            if (veiculoSaved) {
                if (!modulos.equals("")) modulos += "; ";
                modulos += "Veiculo";

                // A licensing-deadline query runs only when a vehicle was inserted.
                PrazoLicenciamentoHelper helper = new PrazoLicenciamentoHelper();
                helper.consultaLicenciamento();

            }

            if (seguroSaved) {
                if (!modulos.equals("")) modulos += "; ";
                modulos += "Seguro";
            }

            if (modulos.equals("")) modulos = "Nenhum";

            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Inserção de Dados")
                    .setAction("Cadastro Através do Wizard")
                    .setLabel(modulos)
                    .setValue(0)
                    .build());

            // Login
            if(!modulos.equals("Nenhum")){
                // A sync refresh, the success text and the two-second pause happen only when at
                // least one section was saved; otherwise the wizard moves on without them.
                SyncUtils.TriggerRefresh();

                carroramaDialog.setText("Dados salvos com sucesso!");
                carroramaDialog.showIcon(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                TempoMensagem.sleep(2000);
            }

            // Runs in both branches, so the task always ends by leaving the wizard, whether or not
            // anything was saved.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    abrirLogin();
                }
            });

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
            // Rethrown after logging, leaving failure handling to CarroramaAsync.
            throw e;
        }
    }

    /**
     * Back steps to the previous page; only on page 0, where the previous index is -1, does it
     * fall through to the default behaviour.
     */
    @Override
    public void onBackPressed() {

        try {
            int currentPosition = this.viewPager.getCurrentItem();
            int beforePosition = currentPosition - 1;

            if (beforePosition == -1) {
                super.onBackPressed();
            } else {
                this.viewPager.setCurrentItem(beforePosition);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

}
