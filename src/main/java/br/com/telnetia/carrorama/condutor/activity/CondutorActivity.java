/*
 * Shows and edits the active user's driver record across two tabs, personal data and driver's
 * license, and saves it in a background task. On creation it loads the stored driver into both
 * fragments and sets up a two-page ViewPager. It opens the license page when the intent carries
 * goCNH. Saving reads the fragments' widgets into a new Condutor, checks the CPF and the license
 * dates, and then runs CarroramaAsync, which calls back taskExecute to update or insert, register
 * a sync and leave the screen. The back button and drawer closing share one exit path, which
 * offers to save when the form differs from the loaded record and no save has started.
 */
package br.com.telnetia.carrorama.condutor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.condutor.fragment.DadosCNHFragment;
import br.com.telnetia.carrorama.condutor.fragment.DadosCondutorFragment;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.Mask;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the CarroramaAsync task listener, so the save task started in salvandoDados calls
 * back taskExecute with its progress dialog.
 */
public class CondutorActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {

    /**
     * Log tag used when setting the button font fails.
     */
    private String tag = CondutorActivity.class.getSimpleName();

    /**
     * Both fragments are created in onCreate before loadData hands them condutorAtual; obterDados
     * reads their widgets directly, so their views must exist when saving or comparing.
     */
    DadosCondutorFragment frOne;
    DadosCNHFragment frTwo;
    /**
     * True selects the personal-data screen name and start page. instancarView sets it true and
     * the goCNH extra can turn it false; switching tabs does not change it.
     */
    private boolean dadosPessoais;
    /**
     * Current analytics screen name, also passed to AjudaActivity so help matches the tab.
     */
    private String analytics_builder;
    /**
     * Set true as soon as a save task starts, so onBackPressed then leaves without comparing the
     * form or prompting.
     */
    public boolean jaFoiSalvo;
    private Button btnSalvar;
    /**
     * Record stored for the active user when the screen opened, or null if none. It is the
     * baseline for houveMudancas and the source of the id used when saving.
     */
    private Condutor condutorAtual = null;
    /**
     * External driver id copied into every record obterDados builds; stays 0 when no stored record
     * exists.
     */
    private int condutorExterno = 0;
    /**
     * Titles are given to the adapter in this order, so "Dados pessoais" is page 0 and "CNH" page
     * 1.
     */
    private static final String TAB_ONE = "Dados pessoais" ;
    private static final int TAB_ONE_INDEX = 0;
    private static final String TAB_TWO = "CNH" ;
    private static final int TAB_TWO_INDEX = 1;
    /**
     * Set by onDrawerClosed and never reset. Once true, every exit path calls the base
     * onDrawerClosed instead of going back.
     */
    boolean navigationDrawerAction = false;

    /**
     * Record built from the form by salvarDados, checked by validar and written by taskExecute.
     */
    private Condutor condutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_condutor);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.condutor));
        cToolbar.setModule(true);
        cToolbar.setHelpRightIcon(true);

        configureToolbar(cToolbar);

        menuConstant = 8;

        try {
            // The help icon opens AjudaActivity with the current screen name and request code 0,
            // with a fade transition.
            imgAjuda.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    Intent i = new Intent(CondutorActivity.this, AjudaActivity.class);
                    i.putExtra("analytics_builder", analytics_builder);
                    startActivityForResult(i, 0);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // The fragments must exist before instancarView, whose setTabs calls
            // frOne.fecharTeclados, and before loadData assigns their condutorAtual.
            frOne = new DadosCondutorFragment();
            frTwo = new DadosCNHFragment();

            // instancarView forces dadosPessoais to true, so the goCNH check must come after it or
            // the override would be lost.
            instancarView();

            loadData();

            jaFoiSalvo = false;

            // setTabs already sent a personal-data screen hit inside instancarView; onResume sends
            // one again using the value decided here.
            if (getIntent().getBooleanExtra("goCNH", false)){
                dadosPessoais = false;
            }

            final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
            tabs.setupWithViewPager(viewPager);

            // Only delegates to the pager listener, which moves the pager to the tapped tab.
            tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager){
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                }
            });


            // Index 1 is the CNH page because setupViewPager adds frTwo second.
            if (!dadosPessoais){
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void instancarView() {
        try {

            // setElevation exists only from API 21, so older devices keep the default app bar
            // shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign);
                appBarLayout.setElevation(0);
            }

            btnSalvar = (Button) findViewById(R.id.btnSalvar);

            configurarFonte();

            dadosPessoais = true;
            setTabs();

            // Save goes through salvarDados, the same entry point the discard-changes dialog's
            // positive button uses.
            btnSalvar.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onClickOne(View v) {
                    salvarDados();
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void configurarFonte() {
        try {
            TypefacesManager.setFont(CondutorActivity.this,  btnSalvar , "Roboto-Medium.ttf");
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Looks up the active user and then that user's driver by external user id. Only SQLException
     * is caught here; anything else reaches onCreate's catch.
     */
    private void loadData() {
        try {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            condutorAtual = CarroramaDatabase.getInstance().Condutores().consultarCondutorByIdUsuarioExterno(usuario.getId_usuario_externo_fk());

            if(null != condutorAtual) {
                condutorExterno = condutorAtual.getId_condutor_externo();
                // A CPF longer than 11 characters is cut to its first 11, e.g. a 14-character
                // value keeps only characters 0 to 10.
                if (condutorAtual.getCpf() != null){
                    if (condutorAtual.getCpf().length() > 11)
                    {
                        condutorAtual.setCpf(condutorAtual.getCpf().substring(0, 11));
                    }
                }
                // Any date containing "?" is blanked to "", the same value obterDados gives an
                // unselected date, so the comparison in houveMudancas treats it as empty.
                if (condutorAtual.getDt_nascimento() != null){
                    if (condutorAtual.getDt_nascimento().contains("?")){
                        condutorAtual.setDt_nascimento("");
                    }
                }
                if (condutorAtual.getDt_primeira_habilitacao() != null){
                    if (condutorAtual.getDt_primeira_habilitacao().contains("?")){
                        condutorAtual.setDt_primeira_habilitacao("");
                    }
                }
                if (condutorAtual.getVencimento_cnh() != null){
                    if (condutorAtual.getVencimento_cnh().contains("?")){
                        condutorAtual.setVencimento_cnh("");
                    }
                }
            }
            // Fragments receive the record even when it is null, which means there is no stored
            // driver yet.
            frOne.condutorAtual = condutorAtual;
            frTwo.condutorAtual = condutorAtual;

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the screen name from dadosPessoais, closes the matching fragment's keyboards, then
     * sends one screen-view hit.
     */
    private void setTabs(){
        try {
            if (dadosPessoais){
                analytics_builder = "Condutor - Dados Pessoais";

                CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);

                frOne.fecharTeclados();
            } else {
                if (!dadosPessoais){
                    analytics_builder = "Condutor - CNH";
                    CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
                    frTwo.fecharTeclados();
                }
            }
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * With false, builds a record from the current widgets. With true, builds a blank baseline
     * with id 1 for comparing when no stored record exists. On SQLException a fresh empty Condutor
     * is returned instead.
     */
    private Condutor obterDados(boolean setDadosDefault) {
        Condutor c = null;
        try {

            c = new Condutor();

            Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            if (!setDadosDefault){
                // Keeps the stored id so an update targets the existing row; 0 when there is no
                // stored record.
                c.setId_condutor((condutorAtual != null) ? condutorAtual.getId_condutor() : 0);
                c.setAnotacoes(frOne.etAnotacoes.getText().toString());
                // The typed CPF is passed through Mask.pushMask, the same form compared against
                // the stored CPF and checked by DataTools.isCPF.
                c.setCpf(Mask.pushMask(frOne.etCpf.getText().toString()));
                // The label text "selecione" means no date was picked and becomes ""; any other
                // text is converted from the Brazilian to the US date format.
                if (frOne.lblDataNascimentoCondutor.getText().toString().equals("selecione")){
                    c.setDt_nascimento("");
                } else {
                    c.setDt_nascimento(DateTools.fromStringBrToStringUs(frOne.lblDataNascimentoCondutor.getText().toString()));
                }
                if (frTwo.tvDataPrimeiraHabilitacao.getText().toString().equals("selecione")){
                    c.setDt_primeira_habilitacao("");
                } else {
                    c.setDt_primeira_habilitacao(DateTools.fromStringBrToStringUs(frTwo.tvDataPrimeiraHabilitacao.getText().toString()));
                }
                c.setNm_condutor(frOne.etNome.getText().toString());
                c.setNum_cnh(frTwo.etNumeroRegistro.getText().toString());
                c.setRg((frOne.txtIdentidade.getText().toString()));
                // The category label is looked up by its display text to store its id; "selecione"
                // stores 0.
                if (frTwo.tvCategoria.getText().toString().equals("selecione")){
                    c.setTipo_cnh(0);
                } else {
                    c.setTipo_cnh(CarroramaDatabase.getInstance().CondutoresCategoria().consultarCategoriaCnhByString(frTwo.tvCategoria.getText().toString()).getId_categoria_cnh());
                }
                if (frTwo.tvDataVencimentoHabilitacao.getText().toString().equals("selecione")){
                    c.setVencimento_cnh("");
                } else {
                    c.setVencimento_cnh(DateTools.fromStringBrToStringUs(frTwo.tvDataVencimentoHabilitacao.getText().toString()));
                }
                // Status is false here; salvarDados sets it true only on the record it actually
                // saves.
                c.setStatus(false);
                c.setId_usuario_externo(user.getId_usuario_externo_fk());
                c.setId_condutor_externo(condutorExterno);
            } else {
                c.setId_condutor(1);
                c.setAnotacoes("");
                c.setCpf("");
                c.setDt_nascimento("");
                c.setDt_primeira_habilitacao("");
                c.setNm_condutor("");
                c.setNum_cnh("");
                c.setRg("");
                c.setTipo_cnh(0);
                c.setVencimento_cnh("");
                c.setStatus(false);
                c.setId_usuario_externo(user.getId_usuario_externo_fk());
                c.setId_condutor_externo(condutorExterno);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            c = new Condutor();
        }
        return c;
    }

    /**
     * Compares nine user-editable fields of the form against the stored record, or against the
     * blank default when none exists. Ids, status and external ids are ignored. With no stored
     * record, any non-empty field counts as a change.
     */
    public boolean houveMudancas() {

        try {

            Condutor c = obterDados(false);

            // Example: stored birth date blanked to "" and label still "selecione" give "" on both
            // sides, so no change is reported.
            Condutor cComp = (condutorAtual != null) ? condutorAtual : obterDados(true);

            if (!cComp.getAnotacoes().equals(c.getAnotacoes()) || !cComp.getCpf().equals(c.getCpf()) || !cComp.getDt_nascimento().equals(c.getDt_nascimento()) || !cComp.getDt_primeira_habilitacao().equals(c.getDt_primeira_habilitacao()) || !cComp.getNm_condutor().equals(c.getNm_condutor()) || !cComp.getNum_cnh().equals(c.getNum_cnh()) || !cComp.getRg().equals(c.getRg()) || cComp.getTipo_cnh() != c.getTipo_cnh() || !cComp.getVencimento_cnh().equals(c.getVencimento_cnh())) {
                return true;
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        return false;

    }

    /**
     * The flag is raised before the task runs, so a back press during saving exits without the
     * change prompt. The async task calls taskExecute through this listener.
     */
    private void salvandoDados() {

        try {

            jaFoiSalvo = true;

            CarroramaAsync ca = new CarroramaAsync(this, this);
            ca.execute();


        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called at the end of taskExecute. It shows the success text and icon, plays the success
     * feedback on the UI thread, and calls TempoMensagem.sleep(2000) before returning, so the exit
     * step comes after that call.
     */
    public void finalizaDialog(CarroramaDialog carroramaDialog){
        try
        {
            carroramaDialog.setText("Condutor salvo com sucesso!");
            carroramaDialog.showIcon(true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CarroramaDelegate.getInstance().sucess();
                }
            });

            TempoMensagem.sleep(2000);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts the exit to the UI thread. By now jaFoiSalvo is true, so the onBackPressed call here
     * leaves without prompting and returns RESULT_OK to the caller.
     */
    public void runOnUiThreadBackPressed(){

        try {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (navigationDrawerAction){
                            // Uses the base onDrawerClosed, because this class's override would
                            // loop back into onBackPressed.
                            CondutorActivity.super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                        } else {

                            setResult(RESULT_OK, new Intent());
                            onBackPressed();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the record with status true. A non-empty CPF field must pass DataTools.isCPF on its
     * masked value, or an alert is shown and nothing is saved. An empty CPF skips that check and
     * goes straight to the date rules.
     */
    public void salvarDados() {

        try {

            condutor = obterDados(false);
            condutor.setStatus(true);

            if (!frOne.etCpf.getText().toString().equals("")){
                if (DataTools.isCPF(Mask.pushMask(frOne.etCpf.getText().toString()))){
                    if (validar()){
                        salvandoDados();
                    }
                } else {
                    DialogHelper.gerarAlerta(CondutorActivity.this, "Dados Inválidos", "O CPF informado não é válido!");
                    CarroramaDelegate.getInstance().error();
                }
            } else {
                if (validar()){
                    salvandoDados();
                }
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the license date rules to condutor, comparing the date strings with compareTo. If
     * both dates are set, first license must be before expiry and not after today. If only first
     * license is set, it must not be after today. Expiry alone, or neither date, passes. Equal
     * strings give compareTo 0, so the same day for both dates is rejected.
     */
    private boolean validar() {
        boolean valido = true;
        try {

            if (!condutor.getDt_primeira_habilitacao().equals("") || !condutor.getVencimento_cnh().equals("")) {
                if (!condutor.getDt_primeira_habilitacao().equals("") && !condutor.getVencimento_cnh().equals("")) {
                    if (condutor.getDt_primeira_habilitacao().compareTo(condutor.getVencimento_cnh()) >= 0) {
                        DialogHelper.gerarAlerta(CondutorActivity.this, "Datas Inválidas", "Data de vencimento da CNH deve ser maior que a data da 1ª habilitação.");
                        CarroramaDelegate.getInstance().error();
                        valido = false;
                    } else if (condutor.getDt_primeira_habilitacao().compareTo(DateTools.getTodayString(false)) > 0) {
                        DialogHelper.gerarAlerta(CondutorActivity.this, "Datas Inválidas", "Data da 1ª habilitação não pode ser superior a hoje.");
                        CarroramaDelegate.getInstance().error();
                        valido = false;
                    }
                } else if (!condutor.getDt_primeira_habilitacao().equals("") && condutor.getVencimento_cnh().equals("")) {
                    if (condutor.getDt_primeira_habilitacao().compareTo(DateTools.getTodayString(false)) > 0) {
                        DialogHelper.gerarAlerta(CondutorActivity.this, "Datas Inválidas", "Data da 1ª habilitação não pode ser superior a hoje.");
                        CarroramaDelegate.getInstance().error();
                        valido = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            valido = false;
        }
        return valido;
    }

    /**
     * Decides how to leave. If nothing was saved and the form changed, a dialog offers to save,
     * which exits after a successful save through taskExecute, or to discard and leave. Otherwise
     * it leaves at once. Leaving means the base onDrawerClosed after a drawer action, else the
     * base back navigation with a fade.
     */
    @Override
    public void onBackPressed(){

        try {

            if (!jaFoiSalvo){
                if (houveMudancas()){
                    DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            salvarDados();
                        }
                    };

                    DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            if (navigationDrawerAction){
                                CondutorActivity.super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                            } else {
                                CondutorActivity.super.onBackPressed();
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }

                        }
                    };

                    DialogHelper.gerarAvisoDeModificacao(CondutorActivity.this, actionPositive, actionNegative);
                } else {

                    if (navigationDrawerAction){
                        super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                    } else {
                        super.onBackPressed();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                }
            } else {

                if (navigationDrawerAction){
                    super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                } else {
                    super.onBackPressed();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }


        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Resends a screen-view hit on every resume, named from dadosPessoais as it stood at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (dadosPessoais){
                analytics_builder = "Condutor - Dados Pessoais";
                CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
            } else {
                analytics_builder = "Condutor - CNH";
                CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
            }

            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs inside CarroramaAsync. It queries again whether the active user has a driver. If so, it
     * updates the row with this.condutor and registers an UPDATE sync. If not, it inserts, adopts
     * the returned id and registers an INSERT sync. The local condutor only decides the branch;
     * everything written comes from the field.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {

        try {

            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Condutor condutor = CarroramaDatabase.getInstance().Condutores().consultarCondutorByIdUsuarioExterno(usuario.getId_usuario_externo_fk());

            if (condutor != null){
                CarroramaDatabase.getInstance().Condutores().atualizarCondutores(this.condutor);
                SyncManager.getInstance().registerSync(this.condutor, this.condutor.getId_condutor(), EnumSync.UPDATE);
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Atualização de Dados")
                        .setAction("Edição de Condutor")
                        .setLabel("Categoria CNH: "+this.condutor.getTipo_cnh())
                        .setValue(0L)
                        .build());
            } else {
                int id = CarroramaDatabase.getInstance().Condutores().salvaCondutor(this.condutor);
                this.condutor.setId_condutor(id);

                SyncManager.getInstance().registerSync(this.condutor, id, EnumSync.INSERT);
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Inserção de Dados")
                        .setAction("Cadastro de Condutor")
                        .setLabel("Categoria CNH: "+this.condutor.getTipo_cnh())
                        .setValue(0L)
                        .build());
            }

            // Existing notifications for this driver id are deleted first. A new CNH notification
            // is scheduled only when an expiry date is set, so clearing the date leaves none.
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(5, this.condutor.getId_condutor());

            if (this.condutor.getVencimento_cnh() != null && !this.condutor.getVencimento_cnh().equals("")){
                CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoCnh(this.condutor.getVencimento_cnh(), this.condutor.getId_condutor());
            }

            // Starts a sync so the registered change is sent, then marks the reminder preference
            // true before showing success and leaving.
            SyncUtils.TriggerRefresh();

            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

            finalizaDialog(carroramaDialog);
            runOnUiThreadBackPressed();
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Routes drawer navigation through onBackPressed so unsaved changes are offered for saving
     * first. The exit paths then call the base onDrawerClosed.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        this.navigationDrawerAction = true;
        onBackPressed();
    }

    /**
     * Pages are added in tab order, and the adapter is set only after both are added. The
     * page-change callbacks do nothing.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(frOne, TAB_ONE);
        adapter.addFragment(frTwo, TAB_TWO);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }

        });
    }

    /**
     * Holds fragments and titles in two lists that addFragment keeps aligned, so one position
     * indexes both. A position outside them throws IndexOutOfBoundsException.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
