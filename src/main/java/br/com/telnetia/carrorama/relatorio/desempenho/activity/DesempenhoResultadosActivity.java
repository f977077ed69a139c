/*
 * Shows the results of a performance report: it reads the report, date range, fuel flag and totals
 * from the launching intent, shows an average-performance and an average-cost-per-distance figure,
 * and hosts a two-tab pager with a list fragment and a chart fragment. onCreate sets up the
 * toolbar and help button, reads the extras, then builds the pager and tabs before buildList sorts
 * the report headers and fills the two summary fields. The lista flag records which tab is
 * showing, and onResume and setTabs both use it to choose the analytics screen name. That name is
 * also kept in analytics_builder so the help screen can be told where it was opened from.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.adapter.RelatorioDesempenhoAdapter;
import br.com.telnetia.carrorama.relatorio.desempenho.fragment.DesempenhoGraficoContentFragment;
import br.com.telnetia.carrorama.relatorio.desempenho.fragment.DesempenhoListaContentFragment;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoHeader;
import br.com.telnetia.carrorama.relatorio.desempenho.model.RelatorioDesempenho;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DesempenhoResultadosActivity extends NavigationDrawerActivity {

    /**
     * Current analytics screen name, set in onResume and on every tab change; it is passed to the
     * help screen, so it stays null until the first resume.
     */
    private String analytics_builder;

    /**
     * Report headers taken from the "rdm" extra and sorted in descending order by buildList.
     */
    public List<DesempenhoHeader> rDeDesempenho;
    public RelatorioDesempenhoAdapter adapter;
    public boolean isOutOfApp;
    public RelatorioHelper rh;

    /**
     * Chooses the unit shown for average performance, km/L when false and km/m³ when true; it is
     * read from the "isGnv" extra.
     */
    public boolean isGnv = false;
    private double desempenhoMedio;
    private double totalGasto;
    private double distanciaPercorrida;
    private TextView tvGastoMedioRelDesempenho;
    private TextView tvDesmpMedioRelDesempenho;

    public String dataInicio;
    public String dataTermino;
    /**
     * True while the list tab (index 0) is selected and false for any other tab; it starts true
     * because the pager opens on the list tab.
     */
    protected boolean lista;

    /**
     * Tab titles; the order in which setupViewPager adds the fragments must match TAB_ONE_INDEX
     * and TAB_TWO_INDEX.
     */
    private static final String TAB_ONE = "Lista";
    private static final String TAB_TWO = "Gráfico";
    private static final int TAB_ONE_INDEX = 0;
    private static final int TAB_TWO_INDEX = 1;

    DesempenhoListaContentFragment frOne;
    DesempenhoGraficoContentFragment frTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_relatorios_desempenho);

        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        // The two dates are shown as given in the title, as "start a end"; if an extra is missing,
        // the text "null" appears in its place.
        dataInicio = getIntent().getStringExtra("dataInicio");
        dataTermino = getIntent().getStringExtra("dataTermino");
        cToolbar.setTitle(dataInicio + " a " + dataTermino);
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        //Defines qual item do menu deve ficar em destaque
        menuConstant = 4;

        // Sent in onCreate, so a report query event is counted each time the activity is created,
        // including when it is recreated.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Relatórios").setAction("Consulta de Relatório").setLabel("Desempenho").setValue(0).build());

        /*AJUDA*/
        imgAjuda.setOnClickListener(new OnOneClickListener(){

            @Override
            public void onClickOne(View v) {
                // Opened for a result with request code 0, and with the current screen name so the
                // help content can match the visible tab.
                Intent i = new Intent(DesempenhoResultadosActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", analytics_builder);
                startActivityForResult(i, 0);

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // setElevation exists only from API 21; setting it to 0 there removes the app bar shadow
        // above the tabs.
        if (Build.VERSION.SDK_INT >= 21 ){
            AppBarLayout layout = (AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign);
            layout.setElevation(0);

        }

        isOutOfApp = true;
        lista = true;
        isGnv = this.getIntent().getBooleanExtra("isGnv", false);
        // Missing extras default to 0; a zero distance is handled in buildList by a fallback text.
        desempenhoMedio = this.getIntent().getDoubleExtra("DesempenhoMedio", 0);
        totalGasto = this.getIntent().getDoubleExtra("TotalGasto", 0);
        distanciaPercorrida = this.getIntent().getDoubleExtra("DistanciaPercorrida", 0);

        TextView labelGastoMedioRelDesempenho = (TextView) findViewById(R.id.labelGastoMedioRelDesempenho);
        tvGastoMedioRelDesempenho = (TextView) findViewById(R.id.tvGastoMedioRelDesempenho);

        TextView labelDesmpMedioRelDesempenho = (TextView) findViewById(R.id.labelDesmpMedioRelDesempenho);
        tvDesmpMedioRelDesempenho = (TextView) findViewById(R.id.tvDesmpMedioRelDesempenho);

        TypefacesManager.setFont(this, labelGastoMedioRelDesempenho, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvGastoMedioRelDesempenho, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, labelDesmpMedioRelDesempenho, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvDesmpMedioRelDesempenho, "Roboto-Regular.ttf");

        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        // Links the tabs to the pager so the tab titles come from Adapter.getPageTitle.
        tabs.setupWithViewPager(viewPager);

        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call moves the pager to the chosen tab; the switch then updates lista
                // and reports the matching screen view.
                super.onTabSelected(tab);
                switch (tab.getPosition()) {
                    case TAB_ONE_INDEX:
                        lista = true;
                        setTabs();
                        break;
                    default:
                        lista = false;

                        setTabs();
                        break;
                }
            }
        });

        // Called after the summary TextViews are found, because the Runnable it posts writes to
        // them.
        buildList();
    }

    private void buildList() {
        // The "rdm" extra is required; if it is absent, the getListDataHeader call fails with a
        // NullPointerException.
        RelatorioDesempenho rdm = (RelatorioDesempenho) this.getIntent().getSerializableExtra("rdm");
        // One decimal for average performance; the decimal separator follows the default locale.
        final DecimalFormat df = new DecimalFormat("#####0.0");
        adapter = new RelatorioDesempenhoAdapter(DesempenhoResultadosActivity.this, rdm.getListDataHeader(), rdm.getListChildData());
        rDeDesempenho = rdm.getListDataHeader();

        //Reordenar a lista para ficar em ordem decrescente
        Collections.sort(rDeDesempenho, new Comparator<DesempenhoHeader>() {

            @Override
            public int compare(DesempenhoHeader lhs, DesempenhoHeader rhs) {
                return rhs.compareTo(lhs);
            }
        });
        // onCreate already runs on the UI thread, so the Runnable runs at once, not later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                double tmp;
                DecimalFormat dfM = new DecimalFormat("#####0.00");

                if (!isGnv) {

                    // Rounded to two decimals and then formatted to one, e.g. 10.456 becomes
                    // round(1045.6)/100 = 10.46, shown as "10.5 km/L".
                    tmp = Math.round(desempenhoMedio * 100) / 100.0;
                    tvDesmpMedioRelDesempenho.setText(df.format(tmp) + " km/L");

                    // Cost per unit of distance, e.g. 250 spent over 500 gives 0.5, shown as "R$
                    // 0.50" with the locale's separator. The quotient is only shown when the
                    // distance is positive; otherwise a zero placeholder is shown.
                    tmp = Math.round((totalGasto / distanciaPercorrida) * 100) / 100.0;
                    if(distanciaPercorrida > 0)
                        tvGastoMedioRelDesempenho.setText("R$ " + dfM.format(tmp));
                    else
                        tvGastoMedioRelDesempenho.setText("R$ 0,00 (?)");


                } else {
                    tmp = Math.round(desempenhoMedio * 100) / 100.0;
                    // Same rounding as the other branch, with the unit km/m³ built from the
                    // superscript-three character.
                    tvDesmpMedioRelDesempenho.setText(df.format(tmp) + " km/m" + '\u00B3');
                    tmp = Math.round((totalGasto / distanciaPercorrida) * 100) / 100.0;
                    if(distanciaPercorrida > 0)
                        tvGastoMedioRelDesempenho.setText("R$ " + dfM.format(tmp));
                    else
                        tvGastoMedioRelDesempenho.setText("R$ 0,00 (?)");
                }
            }
        });


    }


    @Override
    protected void onPause() {
        super.onPause();
        this.isOutOfApp = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the screen report each time the activity comes back to the front, using
        // whichever tab was last selected.
        if (lista) {
            analytics_builder = "Relatórios - Desempenho - Resultado - Lista";
            CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Desempenho - Resultado - Lista");
        } else {
            analytics_builder = "Relatórios - Desempenho - Resultado - Gráfico";
            CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Desempenho - Resultado - Gráfico");
        }
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isOutOfApp = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isOutOfApp = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // The fragment instances are created once here and kept in frOne and frTwo; the pager
        // adapter returns these same instances.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        frOne = new DesempenhoListaContentFragment();
        adapter.addFragment(frOne, TAB_ONE);
        frTwo = new DesempenhoGraficoContentFragment();
        adapter.addFragment(frTwo, TAB_TWO);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }


    /**
     * Pager adapter backed by two parallel lists; a position indexes both the fragment and its
     * title, so addFragment must always add to both.
     */
    static class Adapter extends FragmentPagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment added beforehand; a position outside the range added throws
            // IndexOutOfBoundsException.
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
     * Called from the tab listener after lista changes; it updates analytics_builder and sends a
     * screen view, as onResume does.
     */
    private void setTabs ()  {
        try {
            if (lista) {
                analytics_builder = "Relatórios - Desempenho - Resultado - Lista";
                CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Desempenho - Resultado - Lista");
            } else if (!lista) {
                analytics_builder = "Relatórios - Desempenho - Resultado - Gráfico";
                CarroramaDelegate.getInstance().analytics.setScreenName("Relatórios - Desempenho - Resultado - Gráfico");
            }
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
