/*
 * Shows the installments of one expense item, taken from the launching intent's "itemDespesa"
 * extra, in four tabs. onCreate picks the toolbar title from the item's runtime type, looking up
 * the tax type name in the database when it is an Imposto. It then sets up the toolbar, the banner
 * and the view pager, and links the tab strip to the pager. onStart makes the same type checks to
 * pick the analytics screen name. setupViewPager gives each of the four list fragments its tab
 * label plus the same item, and registers them in the nested Adapter.
 */
package br.com.telnetia.carrorama.despesas.pagamento.activity;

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
import android.view.ViewGroup;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;
import br.com.telnetia.carrorama.despesas.pagamento.fragment.ListaParcelaContentFragment;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class ListaPagamentosActivity extends NavigationDrawerActivity {

    private Veiculo veiculoAtivo;

    /**
     * These labels serve twice: as the visible tab titles and as the "index" argument that tells
     * each fragment which installments to list.
     */
    private static final String TAB_ONE     = "A vencer";
    private static final String TAB_TWO     = "Vencidas";
    private static final String TAB_THREE   = "Pagas";
    private static final String TAB_FOUR    = "Todas";

    /**
     * Positions follow the order in which setupViewPager adds the fragments.
     */
    private static final int TAB_ONE_INDEX      = 0;
    private static final int TAB_TWO_INDEX      = 1;
    private static final int TAB_THREE_INDEX    = 2;
    private static final int TAB_FOUR_INDEX     = 3;

    /**
     * Set to the first tab by loadData.
     */
    private int currentPositionTab;

    private int tipoLista;

    /**
     * Kept so that onStart can choose the analytics screen from the same item.
     */
    private Object itemDespesa;

    protected static final int ACTIVITY_PAGAMENTO = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_despesas_listar_parcelas);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();

        // Anything that is not a Financiamento, Seguro or Imposto falls to the "Multas" title.
        // That includes a missing extra, because null fails every instanceof test.
        itemDespesa = getIntent().getSerializableExtra("itemDespesa");

        if(itemDespesa instanceof Financiamento) {
            cToolbar.setTitle("Financiamento");
        }else if(itemDespesa instanceof Seguro) {
            cToolbar.setTitle("Seguro");
        }else if(itemDespesa instanceof Imposto) {
            Imposto i = (Imposto) itemDespesa;
            // The title is the tax type name, a space, then the reference year. The tax type id
            // must resolve to a row, since the result is used directly.
            ImpostosTipos impostosTipos = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(i.getId_tipo_imposto_fk());
            cToolbar.setTitle(impostosTipos.getNm_imposto() + " " + i.getAno_referencia());
        }else
            cToolbar.setTitle("Multas");

        cToolbar.setModule(false);

        this.configureToolbar(cToolbar);

        menuConstant = 2;

        this.loadData();

        // Applies ViewTools.preventsDoubleClick to the first child of the content frame, which is
        // the root of the layout set above.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            View v = ((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // setElevation exists only from Lollipop on; zero removes the app bar's shadow.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign);
            appBarLayout.setElevation(0f);
        }

        tipoLista = 0;

        Intent intent = this.getIntent();
        // getStringExtra yields null when the extra is absent, and that value is still handed to
        // the banner fragment.
        if (intent != null) {
            String admob = intent.getStringExtra(Constaint.admob);
            replaceFragment(R.id.frameBanner, admob, AdmobFragment.TypeBanner.smartBanner);
        }

        // The adapter must be filled before setupWithViewPager, because the tab strip builds its
        // tabs from the adapter's page titles.
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        // Extending ViewPagerOnTabSelectedListener and calling super keeps tab taps moving the
        // pager to the matching page.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                tab.getPosition();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible, so each return to this screen sends another
        // screen-view hit. The Imposto branch queries the database again.
        if(itemDespesa instanceof Financiamento) {
            CarroramaDelegate.getInstance().analytics.setScreenName("Despesas - Financiamento - Parcelas");
        }else if(itemDespesa instanceof Seguro) {
            CarroramaDelegate.getInstance().analytics.setScreenName("Despesas - Seguro - Parcelas");
        }else if(itemDespesa instanceof Imposto) {
            Imposto i = (Imposto) itemDespesa;
            ImpostosTipos it = CarroramaDatabase.getInstance().ImpostoTipo().consultarImpostosTiposById(i.getId_tipo_imposto_fk());
            CarroramaDelegate.getInstance().analytics.setScreenName("Despesas - Impostos - " + it.getNm_imposto() + " - Parcelas");
        }else
            CarroramaDelegate.getInstance().analytics.setScreenName("Despesas - Multas - Lista");

        // Sent after setScreenName so that the hit carries the chosen name.
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Builds the four fragments the same way. Each one re-reads the item from the intent and
     * differs only in its tab label, which is both its "index" argument and its page title.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        ListaParcelaContentFragment frOne = new ListaParcelaContentFragment();
        Bundle bundleOne = new Bundle();
        bundleOne.putString("index", TAB_ONE);
        bundleOne.putSerializable("itemDespesa", this.getIntent().getSerializableExtra("itemDespesa"));
        frOne.setArguments(bundleOne);
        adapter.addFragment(frOne, TAB_ONE);

        ListaParcelaContentFragment frTwo = new ListaParcelaContentFragment();
        Bundle bundleTwo = new Bundle();
        bundleTwo.putString("index", TAB_TWO);
        bundleTwo.putSerializable("itemDespesa", this.getIntent().getSerializableExtra("itemDespesa"));
        frTwo.setArguments(bundleTwo);
        adapter.addFragment(frTwo, TAB_TWO);

        ListaParcelaContentFragment frThree = new ListaParcelaContentFragment();
        Bundle bundleThree = new Bundle();
        bundleThree.putString("index", TAB_THREE);
        bundleThree.putSerializable("itemDespesa", this.getIntent().getSerializableExtra("itemDespesa"));
        frThree.setArguments(bundleThree);
        adapter.addFragment(frThree, TAB_THREE);

        ListaParcelaContentFragment frFour = new ListaParcelaContentFragment();
        Bundle bundleFour = new Bundle();
        bundleFour.putString("index", TAB_FOUR);
        bundleFour.putSerializable("itemDespesa", this.getIntent().getSerializableExtra("itemDespesa"));
        frFour.setArguments(bundleFour);
        adapter.addFragment(frFour, TAB_FOUR);

        // Set only after all four additions, since getCount reads the list size.
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
    }

    /**
     * Serves fragments built in advance. addFragment appends to both lists together, so position i
     * holds a fragment and its title.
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
     * Only resets the current tab position to the first tab.
     */
    private void loadData() {
        currentPositionTab = TAB_ONE_INDEX;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the fade replaces the default transition when the
        // activity closes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
