/*
 * Edits one vehicle across five tabbed fragments and persists the result. onCreate reads the
 * Veiculo from the intent and keeps a clone of it as the baseline. It also wires the pager, the
 * tabs, the help icon and the save button. onStart and tab selection call setTabs, which records
 * the analytics screen and closes keyboards on the other tabs. Saving, resetting and deleting each
 * run inside a CarroramaAsync task: they write to CarroramaDatabase, queue SyncManager entries and
 * then return RESULT_OK through onBackPressed. jaFoiSalvo and navigationDrawerAction decide
 * whether going back asks about unsaved changes or closes through the drawer.
 */
package br.com.telnetia.carrorama.veiculo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import android.view.ViewGroup;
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
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.veiculo.adapter.ScreenSlidePagerAdapter;
import br.com.telnetia.carrorama.veiculo.fragment.FragmentMeuVeiculo1;
import br.com.telnetia.carrorama.veiculo.fragment.FragmentMeuVeiculo2;
import br.com.telnetia.carrorama.veiculo.fragment.FragmentMeuVeiculo3;
import br.com.telnetia.carrorama.veiculo.fragment.FragmentMeuVeiculo4;
import br.com.telnetia.carrorama.veiculo.fragment.FragmentMeuVeiculo5;
import br.com.telnetia.carrorama.veiculo.fragment.ScreenSlidePageFragment;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.utils.PermissionsUtils;

import com.google.android.gms.analytics.HitBuilders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Uses the toolbar setup, imgAjuda, materialDrawerHelper and menuConstant of
 * NavigationDrawerActivity. Normal setup needs a serialized Veiculo under the intent extra
 * veiculoAtualizado.
 */
public class MeuVeiculoActivity extends NavigationDrawerActivity {
    /**
     * Positions of the five tabs. They match the order in which setupViewPager adds frOne to
     * frFive, and tela takes the same values.
     */
    private static final int TAB_ONE_INDEX = 0;
    private static final int TAB_TWO_INDEX = 1;
    private static final int TAB_THREE_INDEX = 2;
    private static final int TAB_FOUR_INDEX = 3;
    private static final int TAB_FIVE_INDEX = 4;

    private String tag = MeuVeiculoActivity.class.getSimpleName();

    FragmentMeuVeiculo1 frOne;
    FragmentMeuVeiculo2 frTwo;
    FragmentMeuVeiculo3 frThree;
    FragmentMeuVeiculo4 frFour;
    FragmentMeuVeiculo5 frFive;

    ViewPager viewPager;
    /**
     * True only when restoring a state saved with wasToSettings set. In that case onCreate skips
     * all setup and onStart leaves for the main screen.
     */
    private boolean goBack;

    /**
     * Set true when the user chooses to open the app's settings from the storage permission
     * dialog. onSaveInstanceState stores it, so a recreated instance reads it back as goBack.
     */
    public boolean wasToSettings;

    /**
     * Index of the tab last reported, 0 to 4. setTabs and onResume pick the analytics screen name
     * from it.
     */
    private int tela;

    /**
     * Clone of the vehicle as received, or as reset, used as the baseline by every change check.
     * It stays null if cloning fails or setup stops early.
     */
    private Veiculo veiculoAntigo;
    /**
     * The vehicle being edited. atribuiValoresAoObjetoVeiculo copies fragment input into it before
     * every check or save.
     */
    private Veiculo veiculoAtualizado;

    /**
     * Set true as soon as a save, reset or delete starts, so the closing onBackPressed call skips
     * the unsaved-changes prompt.
     */
    private boolean jaFoiSalvo;
    /**
     * Screen name of the current tab, passed to AjudaActivity as an extra.
     */
    private String analytics_builder;
    private String newFilePath;
    /**
     * Request code for the album storage permission, matched in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_ACESS_STORAGE_ALBUM = 4;

    /**
     * Static, so every instance of this activity shares one value. onResume resets it to false.
     */
    private static boolean btnAtivo;

    /**
     * Becomes true when the drawer closes. From then on, a back press with nothing to confirm
     * closes through the drawer instead of finishing the screen. Nothing in this class sets it
     * back to false.
     */
    boolean navigationDrawerAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so its views already exist while the base
        // class sets itself up; keep this order when changing either call.
        setContentView(R.layout.activity_meu_veiculo);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();

        cToolbar.setTitle(getResources().getString(R.string.meu_veiculo));
        cToolbar.setModule(true);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 5;

        // Any exception during setup, including the IllegalStateException for a missing vehicle,
        // is only logged as a warning. The activity then stays open with whatever fields were set
        // before the failure.
        try {
            goBack = false;
            // A fresh start has no bundle, so goBack stays false. Otherwise it is read from the
            // key written by onSaveInstanceState.
            if (savedInstanceState != null)
                goBack = savedInstanceState.getBoolean("wasToSettings");

            // On that path all view setup is skipped: the fragments, viewPager and vehicle fields
            // stay null, and onStart immediately starts MainDrawerActivity and finishes this one.
            if (goBack) {
                wasToSettings = false;
            } else {
                //ANIMAÇÃO E TABS
                if (Build.VERSION.SDK_INT >= 21) {
                    ((AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign)).setElevation(0);
                }

                viewPager = (ViewPager) findViewById(R.id.viewpager);
                // Must run before setupWithViewPager, which builds one tab per adapter page.
                // Without it the getTabAt calls below would find no tabs.
                setupViewPager(viewPager, savedInstanceState);

                final TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
                tabs.setupWithViewPager(viewPager);

                tabs.getTabAt(TAB_ONE_INDEX).setIcon(R.drawable.selector_meu_veiculo_tab1);
                tabs.getTabAt(TAB_TWO_INDEX).setIcon(R.drawable.selector_meu_veiculo_tab2);
                tabs.getTabAt(TAB_THREE_INDEX).setIcon(R.drawable.selector_meu_veiculo_tab3);
                tabs.getTabAt(TAB_FOUR_INDEX).setIcon(R.drawable.selector_meu_veiculo_tab4);
                tabs.getTabAt(TAB_FIVE_INDEX).setIcon(R.drawable.selector_meu_veiculo_tab5);

                // Extends the pager listener, so super still switches the page when a tab is
                // selected. The override then records the index and refreshes analytics and
                // keyboards.
                tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);

                        tela = tab.getPosition();
                        setTabs();
                    }
                });

                // The help screen receives the current tab's screen name and is started for a
                // result with request code 0.
                imgAjuda.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onClickOne(View v) {
                        Intent i = new Intent(MeuVeiculoActivity.this, AjudaActivity.class);
                        i.putExtra("analytics_builder", analytics_builder);
                        startActivityForResult(i, 0);
                        MeuVeiculoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });

                // Both start at their defaults here. onStart sets tela again before the screen is
                // shown.
                jaFoiSalvo = false;
                tela = 0;

                ajustesDeView();

                if (Build.VERSION.SDK_INT >= 11) {
                    View v = ((ViewGroup) this
                            .getWindow().getDecorView()
                            .findViewById(android.R.id.content)).getChildAt(0);
                    ViewTools.preventsDoubleClick(v);
                }

                veiculoAtualizado = (Veiculo) getIntent().getSerializableExtra("veiculoAtualizado");
                // Without the veiculoAtualizado extra, this throw ends setup and the outer catch
                // logs it. veiculoAtualizado and veiculoAntigo then stay null.
                if (veiculoAtualizado == null) throw new IllegalStateException("FATAL ERROR: Activity ativada sem veículo enviado.");

                // A chassis longer than 17 characters is cut to its first 17, so an 18-character
                // value loses its last character. A null chassis is left alone.
                if (veiculoAtualizado.getChassi() != null) {
                    //TESTE PARA NÃO DEIXAR PASSAR DO TAMANHO DO CHASSI.
                    if (veiculoAtualizado.getChassi().length() > 17) {
                        veiculoAtualizado.setChassi(veiculoAtualizado.getChassi().substring(0, 17));
                    }
                }

                // Only an empty purchase date is replaced with today's date from DateTools. A null
                // date stays null.
                if (veiculoAtualizado.getDt_compra() != null) {
                    if (veiculoAtualizado.getDt_compra().equals(""))
                        veiculoAtualizado.setDt_compra(DateTools.getTodayString(false));
                }

                // The clone is taken after the chassis and date adjustments above, so those
                // adjustments are part of the baseline rather than differences from it.
                try {
                    veiculoAntigo = (Veiculo) veiculoAtualizado.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("wasToSettings", wasToSettings);
    }

    /**
     * Both delegate to the photo fragment, so they need frFive, which exists only after normal
     * setup in onCreate.
     */
    public void deletarFoto() {
        frFive.deletarFoto();
    }

    public void setFotoAvatar() {
        frFive.setFotoAvatar();
    }

    private void ajustesDeView() {
        final Button btSalvar = (Button) findViewById(R.id.btSalvarMeuVeiculo);
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");

        // Pressing Salvar runs the same validation and save path as choosing to save in the
        // unsaved-changes dialog.
        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(!jaFoiSalvo) {
            // houveAlteracao(false) also copies the loaded fragments' input into
            // veiculoAtualizado, so this check changes the vehicle even if the user then discards.
            if (houveAlteracao(false)) {
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving goes through validation. If validation fails, an alert is shown
                        // and the screen stays open. If it passes, the save task calls
                        // onBackPressed again with jaFoiSalvo set, which closes the screen.
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discarding finishes directly through the superclass, bypassing this
                        // override, even when navigationDrawerAction is set.
                        MeuVeiculoActivity.super.onBackPressed();
                        MeuVeiculoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            } else {
                if (navigationDrawerAction) {
                    // The base class's drawer handling runs instead of finishing. This class's own
                    // onDrawerClosed override is bypassed, so the set-flag-then-go-back cycle does
                    // not repeat.
                    MeuVeiculoActivity.super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                } else {
                    super.onBackPressed();
                    this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } else {
            if (navigationDrawerAction) {
                MeuVeiculoActivity.super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
            } else {
                super.onBackPressed();
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * For the tab index in tela, it sets the analytics screen name and stores it in
     * analytics_builder for the help screen. It also closes the keyboard of each loaded fragment
     * among frOne to frThree other than the current tab; tab 3 closes all three. It reads the
     * fragment fields, so it must run only after setupViewPager.
     */
    private void setTabs() {
        if (tela == 0) {
            analytics_builder = "Meu Veículo - Inicial";
            CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Inicial");
            if (frTwo.isLoaded)
                frTwo.fecharTeclados();
            if (frThree.isLoaded)
                frThree.fecharTeclados();
        }

        else if (tela == 1) {
            analytics_builder = "Meu Veículo - Documento";
            CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Documento");
            if (frOne.isLoaded)
                frOne.fecharTeclados();
            if (frThree.isLoaded)
                frThree.fecharTeclados();
        }

        else if (tela == 2) {
            analytics_builder = "Meu Veículo - Especificações";
            CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Especificações");
            if (frOne.isLoaded)
                frOne.fecharTeclados();
            if (frTwo.isLoaded)
                frTwo.fecharTeclados();
        }

        else if (tela == 3) {
            analytics_builder = "Meu Veículo - Acessórios";
            CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Acessórios");
            if (frOne.isLoaded)
                frOne.fecharTeclados();
            if (frTwo.isLoaded)
                frTwo.fecharTeclados();
            if (frThree.isLoaded)
                frThree.fecharTeclados();
        }

        else if (tela == 4) {
            analytics_builder = "Meu Veículo - Fotos";
            CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Fotos");

            // On the photos tab, if there are photos, the slide currently shown in frFive's pager
            // gets focus and is marked as the selected image. An empty list skips both steps.
            if (frFive.isLoaded) {
                if (frFive.listaFotos.size() != 0) {
                    frFive.viewGetAFocus(((ScreenSlidePageFragment) ((ScreenSlidePagerAdapter) frFive.mPagerAdapter).getItem(frFive.rvs.getCurrentItem())));
                    frFive.trocarImagemSelecionada(frFive.rvs.getCurrentItem());
                }
            }
            if (frOne.isLoaded)
                frOne.fecharTeclados();
            if (frTwo.isLoaded)
                frTwo.fecharTeclados();
            if (frThree.isLoaded)
                frThree.fecharTeclados();
        }

        // Sent on every call, so each tab switch and each onStart produces one screen-view hit.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Copies the input first, then compares veiculoAtualizado with the baseline. With reset false,
     * a change in the accessory list (checked only if frFour has loaded) or frFive.isChanged also
     * counts. With reset true, only the vehicle comparison, given the reset flag, decides.
     */
    public boolean houveAlteracao(boolean reset) {
        boolean alteracao = false;

        //ATRIBUIÇÃO AOS ATRIBUTOS DA ENTIDADE
        atribuiValoresAoObjetoVeiculo();

        if (reset) {
            alteracao = veiculoAtualizado.houveAlteracao(veiculoAntigo, reset);
        } else {
            boolean alteracaoAcessorios = frFour.isLoaded && frFour.alteracaoNaListaDeAcessorios();

            if (veiculoAtualizado.houveAlteracao(veiculoAntigo, reset) || alteracaoAcessorios || frFive.isChanged) {
                alteracao = true;
            }
        }

        return alteracao;
    }

    /**
     * Copies input only from fragments whose isLoaded is set, so fields of a tab never opened keep
     * the values the vehicle arrived with. Numeric fields that are empty or fail to parse are
     * stored as 0; for example, "2015" becomes 2015 and "" becomes 0.
     */
    public void atribuiValoresAoObjetoVeiculo() {
        if (frOne.isLoaded) {
            veiculoAtualizado.setApelido(frOne.getTextApelido());
        }
        if (frTwo.isLoaded) {
            veiculoAtualizado.setUnico_dono(frTwo.isUnicoDono());
            try {
                veiculoAtualizado.setAno_fabricacao(!frTwo.equals("") ? Integer.parseInt(frTwo.getTextAnoFabricacao()) : 0);
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setAno_fabricacao(0);
            }
            try {
                veiculoAtualizado.setAno_modelo(!frTwo.getTextAnoModelo().equals("") ?
                        Integer.parseInt(frTwo.getTextAnoModelo()) : 0);
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setAno_modelo(0);
            }
            veiculoAtualizado.setChassi(frTwo.getTextChassi());
            veiculoAtualizado.setCodigo_renavam(frTwo.getTextRenavam());
            veiculoAtualizado.setCategoria(frTwo.getTextCategoria());
            veiculoAtualizado.setCor_predominante(frTwo.getTextCor());
            veiculoAtualizado.setPlaca(frTwo.getTextPlaca());
            // The date text is converted from DD/MM/YYYY to YYYY-MM-DD, and an empty field becomes
            // today's date.
            veiculoAtualizado.setDt_compra(formataDataParaInsert(frTwo.getTextDataCompra()));
            veiculoAtualizado.setNm_proprietario(frTwo.getTextProprietario());
        }
        if (frThree.isLoaded) {
            // Runs before the parses, so a tank or value field holding little more than its unit
            // is first rewritten as an explicit zero.
            validaMonetario();
            try {
                veiculoAtualizado.setPortas(!frThree.getTextPortas().equals("") ?
                        Integer.parseInt(frThree.getTextPortas()) : 0);
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setPortas(0);
            }
            try {
                veiculoAtualizado.setPassageiros(!frThree.getTextPassageiros().equals("") ?
                        Integer.parseInt(frThree.getTextPassageiros()) : 0);
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setPassageiros(0);
            }
            veiculoAtualizado.setPotencia(frThree.getTextPotencia());
            try {
                // The displayed text is stripped of its symbols before parsing; for example, "50,5
                // L" becomes "50.5". Text that cannot be parsed is stored as 0.
                veiculoAtualizado.setCapacidade_tanque(Double.parseDouble(formataValoresComSimboloParaInsert(frThree.getTextCapacidadeTanque())));
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setCapacidade_tanque(0);
            }
            try {
                veiculoAtualizado.setVl_estimado(Double.parseDouble(formataValoresComSimboloParaInsert(frThree.getTextValorVeiculo())));
            } catch (NumberFormatException ne) {
                veiculoAtualizado.setVl_estimado(0);
            }
            veiculoAtualizado.setComentario(frThree.getTextAnotacoes());
        }
    }

    /**
     * Rewrites the fragment's fields themselves, not only the parsed values. A tank text of four
     * characters or fewer becomes "0,0 L" (five characters). A value text of six or fewer becomes
     * "R$ 0,00" (seven). So a field showing only "L" or "R$ " turns into a visible zero.
     */
    private void validaMonetario() {
        //Perfumaria. (R$ ou L)
        if (frThree.getTextCapacidadeTanque().length() <= 4) {
            frThree.setCapacidadeTanque("0,0 L");
        }
        if (frThree.getTextValorVeiculo().length() <= 6) {
            frThree.setValorVeiculo("R$ 0,00");
        }
    }

    /**
     * Reads fixed positions: characters 0-1 as the day, 3-4 as the month and 6-9 as the year.
     * Input must therefore be DD/MM/YYYY, and it becomes YYYY-MM-DD. Text shorter than ten
     * characters makes substring throw StringIndexOutOfBoundsException, which
     * atribuiValoresAoObjetoVeiculo does not catch.
     */
    private String formataDataParaInsert(String data) {
        // An empty field is filled with today's date in the same dd/MM/yyyy pattern, so the
        // slicing below still applies.
        if (data.equals("")) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            data = dateFormat.format(cal.getTime());
        }

        String dia, mes, ano, dataFormatada;
        dia = data.substring(0, 2);
        mes = data.substring(3, 5);
        ano = data.substring(6, 10);

        dataFormatada = ano + "-" + mes + "-" + dia;
        Log.d("", "Data recebida por parâmetro: " + data + "\nData formatada para insert: " + dataFormatada);
        return dataFormatada;
    }

    /**
     * Turns Brazilian-formatted display text into a plain decimal. It removes "R$", the letter L,
     * thousands dots and both normal and non-breaking spaces, then swaps the decimal comma for a
     * dot; "R$ 1.234,56" becomes "1234.56". Dots are removed before commas are converted, and that
     * order keeps the new decimal point.
     */
    private String formataValoresComSimboloParaInsert(String valor) {
        valor = valor.replace("R$", "").replace("L", "").replace(".", "").replace(",", ".").replace(" ", "").replace("\u00A0", "");

        return valor;
    }

    /**
     * Copies the input, then validates it. It requires a non-blank nickname, non-zero brand and
     * model ids, and at least one fuel. A plate is optional, but a non-empty one shorter than 7
     * characters, such as "ABC123", is rejected. Any failure shows an alert and signals an error
     * through the delegate without saving.
     */
    private void salvarDados() {
        atribuiValoresAoObjetoVeiculo();

        if (!veiculoAtualizado.getApelido().trim().equals("") && veiculoAtualizado.getId_marca_fk() != 0
                && veiculoAtualizado.getId_modelo_fk() != 0 &&
                (veiculoAtualizado.isCb_gasolina() || veiculoAtualizado.isCb_etanol() || veiculoAtualizado.isCb_diesel() || veiculoAtualizado.isCb_gnv())) {
            if (veiculoAtualizado.getPlaca().length() < 7 && !veiculoAtualizado.getPlaca().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Dados Inválidos!");
                builder.setMessage("Por favor, informe uma placa válida ou deixe o campo em branco.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                CarroramaDelegate.getInstance().error();
            } else {
                salvandoDados();
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Dados Inválidos!");
            builder.setMessage("Por favor, informe um apelido, uma marca, um modelo e ao menos um combustível.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            CarroramaDelegate.getInstance().error();
        }
    }

    /**
     * jaFoiSalvo is set before the task starts, so the onBackPressed call at its end, and any back
     * press meanwhile, skip the unsaved-changes prompt. The task body sends its UI work through
     * runOnUiThread and pauses, so it is written to run off the main thread.
     */
    public void salvandoDados() {
        final MeuVeiculoActivity mVA = this;
        jaFoiSalvo = true;
        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                //Salvando Veículo
                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);
                // The row is always written, but a sync UPDATE is queued only when the vehicle
                // differs from the baseline.
                CarroramaDatabase.getInstance().Veiculo().atualizaVeiculo(veiculoAtualizado);

                if (veiculoAtualizado.houveAlteracao(veiculoAntigo, false)) {
                    SyncManager.getInstance().registerSync(veiculoAtualizado, veiculoAtualizado.getId_veiculo(), EnumSync.UPDATE, veiculoAtualizado.getId_veiculo());
                }

                // Accessories are saved only if their tab has loaded; otherwise the stored list is
                // left as it is.
                if (frFour.isLoaded) {
                    List<Acessorio> listaAcessoriosInclusao = frFour.getAcessorios2();

                    CarroramaDatabase.getInstance().Acessorio().salvaListaAcessorios(listaAcessoriosInclusao, veiculoAtualizado.getId_veiculo());

                    // The subject of the TRUNCATE sync entry is an Acessorio with zero ids and an
                    // empty name; only its vehicle id is set.
                    Acessorio tmp = new Acessorio();
                    tmp.setAcessorio_ativo(false);
                    tmp.setId_acessorio(0);
                    tmp.setId_acessorio_item(0);
                    tmp.setId_veiculo_fk(veiculoAtualizado.getId_veiculo());
                    tmp.setNm_acessorio("");

                    // When the list has changed, the TRUNCATE for the vehicle's accessories is
                    // queued first and an INSERT for each active accessory after it. Inactive
                    // accessories are saved locally but get no sync entry.
                    if (frFour.alteracaoNaListaDeAcessorios()) {
                        SyncManager.getInstance().registerSync(tmp, tmp.getId_acessorio(), EnumSync.TRUNCATE, tmp.getId_veiculo_fk());

                        for (Acessorio a : listaAcessoriosInclusao) {
                            if (a.isAcessorio_ativo())
                                SyncManager.getInstance().registerSync(a, a.getId_acessorio(), EnumSync.INSERT, a.getId_veiculo_fk());
                        }
                    }
                }

                if (frFive.isLoaded) {
                    frFive.saveImagesListInBd();
                }

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Atualização de Dados")
                        .setAction("Edição de Veículo")
                        .setLabel("id_modelo = " + veiculoAtualizado.getId_modelo_fk())
                        .setValue(0).build()
                );

                //Verificação de Licença.
                PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
                p.consultaLicenciamento();
                // TODO - REVER ESSE FORÇA TODOS ATIVO COMO TRUE.
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                // Shows the success message and holds the task for the pause in finalizaDialog
                // before the screen closes.
                finalizaDialog(carroramaDialog);

                mVA.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the save came from a drawer close, it ends through the base class's
                        // onDrawerClosed. Otherwise RESULT_OK with isEdicao true is set, and
                        // onBackPressed finishes the screen because jaFoiSalvo is already true.
                        if (navigationDrawerAction) {
                            MeuVeiculoActivity.super.onDrawerClosed(materialDrawerHelper.getDrawer().getDrawerLayout());
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(Constaint.isEdicao, true);
                            setResult(Activity.RESULT_OK, intent);
                            onBackPressed();
                        }
                    }
                });
            }
        });
        ca.execute();
    }

    /**
     * Called from inside the save task. The TempoMensagem.sleep(2000) pause keeps the success text
     * visible before the caller closes the screen.
     */
    public void finalizaDialog(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Veículo salvo com sucesso!");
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
     * Clears the vehicle's dependent data, calls registraNovosPneus, rebuilds veiculoAtualizado
     * through resetaVeiculoComStatusInsercao, then saves and syncs. Unlike salvandoDados, it
     * ignores navigationDrawerAction and reads frFour for an empty accessory list whether or not
     * that tab has loaded.
     */
    public void resetandoVeiculo(final boolean isInsercao) {
        final MeuVeiculoActivity mVA = this;
        jaFoiSalvo = true;
        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                //region Resetando Veículo
                //REMOÇÕES
                carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

                VeiculoHelper cvh = new VeiculoHelper();
                cvh.exclusaoDeDadosDoVeiculo(veiculoAtualizado);

                cvh.registraNovosPneus(veiculoAtualizado.getId_veiculo(), veiculoAtualizado.getId_especie_fk());

                //INSERÇÕES
                veiculoAtualizado = veiculoAtualizado.resetaVeiculoComStatusInsercao(isInsercao, veiculoAtualizado, veiculoAntigo);
                // The baseline is taken again right after the reset, so later change checks
                // compare against the reset vehicle, not the one received.
                try {
                    veiculoAntigo = (Veiculo) veiculoAtualizado.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                //Salvando Veículo
                CarroramaDatabase.getInstance().Veiculo().atualizaVeiculo(veiculoAtualizado);
                // Sync gets a TRUNCATE for the vehicle id before the emptied accessory list is
                // saved, and an UPDATE after it.
                SyncManager.getInstance().registerSync(veiculoAtualizado, veiculoAtualizado.getId_veiculo(), EnumSync.TRUNCATE, veiculoAtualizado.getId_veiculo());
                //Salvando Acessórios em Zero
                CarroramaDatabase.getInstance().Acessorio().salvaListaAcessorios(frFour.getListaVazia(veiculoAtualizado.getId_veiculo()), veiculoAtualizado.getId_veiculo());
                SyncManager.getInstance().registerSync(veiculoAtualizado, veiculoAtualizado.getId_veiculo(), EnumSync.UPDATE, veiculoAtualizado.getId_veiculo());

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Atualização de Dados")
                        .setAction("Edição de Veículo")
                        .setLabel("id_modelo = " + veiculoAtualizado.getId_modelo_fk())
                        .setValue(0).build()
                );

                // With isInsercao the same edit event is sent a second time, so a reset sends
                // three analytics events instead of two.
                if (isInsercao) {
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Atualização de Dados")
                            .setAction("Edição de Veículo")
                            .setLabel("id_modelo = " + veiculoAtualizado.getId_modelo_fk())
                            .setValue(0).build()
                    );
                }

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Funcionalidades")
                        .setAction("Resetar Veículo")
                        .setLabel("-")
                        .setValue(0).build()
                );

                //Verificação de Licença.
                PrazoLicenciamentoHelper p = new PrazoLicenciamentoHelper();
                p.consultaLicenciamento();
                //endregion

                carroramaDialog.setText("Veículo salvo com sucesso!");
                carroramaDialog.showIcon(true);

                // Asks the sync layer for an immediate refresh, which salvandoDados does not do.
                SyncUtils.TriggerRefresh();
                // TODO - REVER ESSE FORÇA TODOS ATIVO COMO TRUE.
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                // The same two-second pause as in finalizaDialog, written inline here.
                TempoMensagem.sleep(2000);

                mVA.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(Constaint.isEdicao, true);
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        });
        ca.execute();
    }

    /**
     * Removes the dependent data first, then the vehicle row for this id and external user. It
     * then queues a DELETE sync and triggers a refresh. The result extra isEdicao is false, which
     * lets the caller tell a deletion apart from saves and resets.
     */
    public void excluindoVeiculo() {
        final MeuVeiculoActivity mVA = this;
        jaFoiSalvo = true;

        CarroramaAsync ca = new CarroramaAsync(this, new CarroramaAsync.CarroramaTaskListerner() {
            @Override
            public void taskExecute(CarroramaDialog carroramaDialog) {
                carroramaDialog.setText("Excluindo...");

                VeiculoHelper cvh = new VeiculoHelper();
                cvh.exclusaoDeDadosDoVeiculo(veiculoAtualizado);
                CarroramaDatabase.getInstance().Veiculo().deletaVeiculo(veiculoAtualizado.getId_veiculo(), veiculoAtualizado.getId_usuario_externo_fk());
                SyncManager.getInstance().registerSync(veiculoAtualizado, veiculoAtualizado.getId_veiculo(), EnumSync.DELETE);

                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                        .setCategory("Funcionalidades")
                        .setAction("Excluir Veículo")
                        .setLabel("-")
                        .setValue(0).build()
                );

                SyncUtils.TriggerRefresh();
                // TODO - REVER ESSE FORÇA TODOS ATIVO COMO TRUE.
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.gasto, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.desempenho, true);
                CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

                carroramaDialog.setText("Veículo excluído com sucesso!");
                carroramaDialog.showIcon(true);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                TempoMensagem.sleep(2000);

                mVA.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.putExtra(Constaint.isEdicao, false);
                        setResult(Activity.RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        });
        ca.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // goBack is true only after recreation following a trip to settings. In that case the user
        // is sent to the main screen instead of the tabs, and this screen, never set up, closes.
        if (goBack) {
            Intent intent = new Intent(this, MainDrawerActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            finish();
        } else if (getIntent().getIntExtra("Foto", 0) == 1) {
            tela = 4;
            setTabs();
        } else {
            tela = 0;
            setTabs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset on every resume. Because the field is static, the reset affects every instance.
        btnAtivo = false;
        // Repeats setTabs' choice of screen name without touching keyboards, then sends another
        // screen view, so a start followed by a resume sends two hits. A tela outside 0 to 4 keeps
        // the previous screen name.
        switch (tela) {
            case 0:
                analytics_builder = "Meu Veículo - Inicial";
                CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Inicial");
                break;
            case 1:
                analytics_builder = "Meu Veículo - Documento";
                CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Documento");
                break;
            case 2:
                analytics_builder = "Meu Veículo - Especificações";
                CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Especificações");
                break;
            case 3:
                analytics_builder = "Meu Veículo - Acessórios";
                CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Acessórios");
                break;
            case 4:
                analytics_builder = "Meu Veículo - Fotos";
                CarroramaDelegate.getInstance().analytics.setScreenName("Meu Veículo - Fotos");
                break;
        }

        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        navigationDrawerAction = true;
        onBackPressed();
    }

    /**
     * Fragments are added in tab order, so adapter positions 0 to 4 hold frOne to frFive and match
     * the TAB_*_INDEX constants. The titles are empty because each tab shows only the icon set in
     * onCreate.
     */
    private void setupViewPager(ViewPager viewPager, Bundle savedInstanceState) {
        Adapter adapter = new Adapter(getSupportFragmentManager());

        frOne = FragmentMeuVeiculo1.newInstance();
        adapter.addFragment(frOne, "");
        frTwo = FragmentMeuVeiculo2.newInstance();
        adapter.addFragment(frTwo, "");
        frThree = FragmentMeuVeiculo3.newInstance();
        adapter.addFragment(frThree, "");
        frFour = FragmentMeuVeiculo4.newInstance();
        adapter.addFragment(frFour, "");
        frFive = FragmentMeuVeiculo5.newInstance();
        adapter.addFragment(frFive, "");

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    /**
     * Keeps fragments and titles in two lists that addFragment keeps index-aligned. getItem hands
     * back the instances created in setupViewPager rather than building new ones.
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

    /**
     * Falls back to a new Veiculo when setup did not set the field, as on the goBack path or after
     * a failure in onCreate. Changes made to that fallback are not kept by this activity.
     */
    public Veiculo getVeiculoAtualizado() {
        return veiculoAtualizado == null ? new Veiculo() : veiculoAtualizado;
    }

    public Veiculo getVeiculoAntigo() {
        return veiculoAntigo == null ? new Veiculo() : veiculoAntigo;
    }

    public boolean isBtnAtivo() {
        return btnAtivo;
    }

    public void setBtnAtivo(boolean ativo) {
        btnAtivo = ativo;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACESS_STORAGE_ALBUM: {
                int statusPermission = PermissionsUtils.getPermissionStatus(this, permissions[0]);

                List<String> namesPermissions = new ArrayList<>();
                Collections.addAll(namesPermissions, permissions);

                if (statusPermission == PackageManager.PERMISSION_GRANTED) {
                    frFive.openAlbum();
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permissão concedida");
                } else {
                    //Jogando evento no Google Analytics
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permissão negada");

                    // The settings dialog appears only when both the status just read and
                    // frFive.currentStatusPermission equal 2. Any other denial only records the
                    // event.
                    if (statusPermission == 2 && frFive.currentStatusPermission == 2) {
                        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is set before leaving so onSaveInstanceState can store
                                // it for a possible recreation.
                                wasToSettings = true;
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        };

                        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Nenhuma ação;
                            }
                        };

                        int messageRef = R.string.permission_not_allowed_storage_permanent;

                        DialogHelper.gerarAvisoDePermissaoComPossibilidadeDeIrParaConfiguracoes(this,
                                actionPositive, actionNegative, getString(messageRef));
                    }
                }
            }
            break;
        }
    }
}
