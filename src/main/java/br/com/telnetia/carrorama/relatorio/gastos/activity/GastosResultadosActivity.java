/*
 * Shows the results of an expense report in three tabs (list, chart, export), with a footer that
 * shows either the overall total or an export button. onCreate reads the serialized RelatorioGasto
 * and the extras from the intent. loadData builds a RelatorioGastosAdapter to compute and display
 * the total, and reads the date range used as the toolbar title. The ViewPager then gets three
 * fragments that all share the same extras bundle. Selecting a tab calls
 * alteraRodapeSeForNecessario, which compares against currentPositionTab to toggle the footer and
 * records the analytics screen name that the help button passes to AjudaActivity.
 */
package br.com.telnetia.carrorama.relatorio.gastos.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.relatorio.gastos.adapter.RelatorioGastosAdapter;
import br.com.telnetia.carrorama.relatorio.gastos.fragment.GastosExportContentFragment;
import br.com.telnetia.carrorama.relatorio.gastos.fragment.GastosGraficoContentFragment;
import br.com.telnetia.carrorama.relatorio.gastos.fragment.GastosListaContentFragment;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GastosResultadosActivity
 * Tela de Resultados
 */
public class GastosResultadosActivity extends NavigationDrawerActivity {

    /**
     * Footer block holding the total label; it is shown whenever the export button is hidden, and
     * the other way round.
     */
    private LinearLayout linearTotalGasto;
    private TextView lblTotalGastosResultado;
    private Button btnExportarGastos;

    /**
     * Report date range read by loadData from the extras "dataInicio" and "dataTermino", and
     * joined as the toolbar title.
     */
    private String dtInicio, dtTermino;
    /**
     * Tab index seen on the previous footer update; loadData starts it at 0 so the first
     * comparison is against the list tab.
     */
    private int currentPositionTab;

    /**
     * Built in loadData; here only its getValorTotal is used, to fill the footer total.
     */
    private RelatorioGastosAdapter relatorioDeGastos;
    private RelatorioGasto relatorioDeGastosModel;
    /**
     * Screen name of the selected tab, assigned only in alteraRodapeSeForNecessario and sent along
     * when the help screen is opened.
     */
    private String analytics_builder;

    /**
     * Intent extras, handed unchanged as arguments to all three fragments.
     */
    private Bundle extra;

    /**
     * These positions must match the order in which setupViewPager adds the fragments.
     */
    private static final int TAB_ONE_INDEX = 0;
    private static final int TAB_TWO_INDEX = 1;
    private static final int TAB_THREE_INDEX = 2;

    /**
     * Tab captions returned by Adapter.getPageTitle.
     */
    private static final String TAB_ONE = "Lista";
    private static final String TAB_TWO = "Gráfico";
    private static final String TAB_THREE = "Exportar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relatorios_gastos);
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();

        extra = getIntent().getExtras();
        // Must be read before loadData, which takes the header list and child map from this model.
        relatorioDeGastosModel = (RelatorioGasto) extra.getSerializable("relatorioDeGastos");

        linearTotalGasto = (LinearLayout) findViewById(R.id.linearTotalGastos);
        lblTotalGastosResultado = (TextView) findViewById(R.id.labelTotalGastosResultado);
        btnExportarGastos = (Button) findViewById(R.id.btExportarGastos);
        TypefacesManager.setFont(this, lblTotalGastosResultado, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btnExportarGastos, "Roboto-Regular.ttf");
        // Has to run before the toolbar title is built, since it is what fills dtInicio and
        // dtTermino.
        loadData();

        // Configuração da Toolbar
        cToolbar.setTitle(dtInicio + " a " + dtTermino);
        cToolbar.setModule(false);
        configureToolbar(cToolbar);

        // informa ao botão Ajuda qual Help deve ser mostrado
        menuConstant = 4;
        // Opens the help screen, passing the current tab's screen name under "analytics_builder".
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(GastosResultadosActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", analytics_builder);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Remover a elevação, principalmente do Toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign);
            appBarLayout.setElevation(0);
        }

        // Analytics
        CarroramaDelegate.getInstance().analytics.send(
                new HitBuilders.EventBuilder()
                        .setCategory("Relatórios")
                        .setAction("Consulta de Relatório")
                        .setLabel("Gastos")
                        .setValue(0)
                        .build());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Called after the adapter is set, so the tabs take their captions from getPageTitle.
        tabs.setupWithViewPager(viewPager);

        // Subclassing ViewPagerOnTabSelectedListener keeps super.onTabSelected moving the pager to
        // the tapped tab, while the override adds the footer and analytics update.
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                final int position = tab.getPosition();
                alteraRodapeSeForNecessario(position);
            }
        });
    }

    /**
     * Adds the list, chart and export fragments in that order, so pager positions 0, 1 and 2 match
     * the TAB_*_INDEX constants.
     */
    private void setupViewPager(final ViewPager viewPager) {
        final Adapter adapter = new Adapter(getSupportFragmentManager());

        //Tab1
        GastosListaContentFragment frOne = new GastosListaContentFragment();
        frOne.setArguments(extra);
        adapter.addFragment(frOne, TAB_ONE);

        //Tab2
        GastosGraficoContentFragment frTwo = new GastosGraficoContentFragment();
        frTwo.setArguments(extra);
        adapter.addFragment(frTwo, TAB_TWO);

        //Tab3
        final GastosExportContentFragment frThree = new GastosExportContentFragment();
        frThree.setArguments(extra);
        adapter.addFragment(frThree, TAB_THREE);

        // The footer button forwards to the export fragment the pager currently holds at its position.
        btnExportarGastos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // instantiateItem returns the fragment the FragmentManager already holds for
                // position 2, or adds one through a pending transaction. finishUpdate commits that
                // transaction before the export is triggered.
                GastosExportContentFragment frExport =
                        (GastosExportContentFragment) adapter.instantiateItem(viewPager, TAB_THREE_INDEX);
                adapter.finishUpdate(viewPager);
                frExport.cliqueNoBotaoExportar();
            }
        });

        // Atribui o adapter para o viewPager
        viewPager.setAdapter(adapter);
        // All three callbacks are empty; footer changes come from the tab listener instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int newPosition) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Método para "carregar" os dados no ecrã
    private void loadData() {
        // Starts in the list-tab footer state: total visible, export button hidden.
        currentPositionTab = 0;
        linearTotalGasto.setVisibility(View.VISIBLE);
        btnExportarGastos.setVisibility(View.GONE);
        // Without extras the dates stay null and the total label is never set.
        if (extra != null) {
            boolean checkAbastecimento = extra.getBoolean("checkAbastecimento");
            boolean checkManutencao = extra.getBoolean("checkManutencao");
            boolean checkDespesa = extra.getBoolean("checkDespesa");
            dtInicio = extra.getString("dataInicio");
            dtTermino = extra.getString("dataTermino");
            // The adapter gets the grouped data, but its total is computed only from the header
            // values.
            List<GastosHeader> header = relatorioDeGastosModel.getListDataHeader();
            HashMap<GastosHeader, List<GastosItem>> childItens = relatorioDeGastosModel.getListChildData();
            relatorioDeGastos = new RelatorioGastosAdapter(GastosResultadosActivity.this, header, childItens);
            // Refresh na label do Total
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Grouped with two decimals using the default locale's symbols; 1234.5 becomes
                    // "R$ 1,234.50" under an English locale or "R$ 1.234,50" under pt_BR.
                    DecimalFormat df = new DecimalFormat("###,###,##0.00");
                    lblTotalGastosResultado.setText("R$ " + df.format(relatorioDeGastos.getValorTotal()));
                }
            });
        }
    }

    /**
     * The export button becomes visible only when moving from tab 0 or 1 to tab 2. Every other
     * case shows the total, including a repeated call for the current tab: for example, with the
     * current tab at 2 and a new position of 2, the flag stays false.
     */
    private void alteraRodapeSeForNecessario(int position) {
        boolean mostraBtnExportar = false;
        if (!(position == currentPositionTab)) {
            if(((position == TAB_ONE_INDEX) || (position == TAB_TWO_INDEX)) && ((currentPositionTab == TAB_THREE_INDEX))) {
                mostraBtnExportar = false;
            } else if((position == TAB_THREE_INDEX) && ((currentPositionTab == TAB_ONE_INDEX) || (currentPositionTab == TAB_TWO_INDEX))) {
                mostraBtnExportar = false;
                if(position == TAB_THREE_INDEX) {
                    mostraBtnExportar = true;
                }
            } else {
                mostraBtnExportar = false;
            }
        }
        // The two footer views are toggled in opposite directions, so exactly one of them is
        // visible.
        btnExportarGastos.setVisibility(mostraBtnExportar ? View.VISIBLE : View.GONE);
        linearTotalGasto.setVisibility(mostraBtnExportar ? View.GONE : View.VISIBLE);
        // Stored after the comparison, so the next call compares against this tab.
        currentPositionTab = position;

        // Analytics
        if(position == TAB_ONE_INDEX) {
            analytics_builder = "Relatórios - Gastos - Resultado - Lista";
            CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Gastos - Resultado - Lista");
        } else if(position == TAB_TWO_INDEX) {
            analytics_builder = "Relatórios - Gastos - Resultado - Gráfico";
            CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Gastos - Resultado - Gráfico");
        } else {
            analytics_builder = "Relatórios - Gastos - Resultado - Exportar";
            CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Gastos - Resultado - Exportar");
        }
        // Sends a screen view hit under the name just set above.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Keeps fragments and captions in two parallel lists, where a page's position is its index in
     * both. Fragments must be added before the adapter is given to the pager, because getCount is
     * read from the list size.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together so fragment and caption indexes stay aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // Applies a fade transition when leaving the screen with back.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
