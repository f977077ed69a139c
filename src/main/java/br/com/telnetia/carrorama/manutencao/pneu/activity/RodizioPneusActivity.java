/*
 * Shows a two-tab pager for tire rotation: an "Adicionar" tab backed by AdicionarContentFragment
 * and a "Histórico" tab backed by HistoricoContentFragment. onCreate looks up the active user and
 * vehicle, binds the footer views, and only then builds the pager and tabs, because both depend on
 * those views. Changing tabs swaps the footer between the advance button and the footer texts and
 * reports a screen view to analytics. The back key first checks whether the add fragment has
 * unsaved changes and, if so, asks through a dialog whether to save or leave.
 */
package br.com.telnetia.carrorama.manutencao.pneu.activity;

import android.content.DialogInterface;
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

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.pneu.fragment.AdicionarContentFragment;
import br.com.telnetia.carrorama.manutencao.pneu.fragment.HistoricoContentFragment;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class RodizioPneusActivity extends NavigationDrawerActivity {

    /**
     * Request code kept at class level. No result handling for it appears in this class.
     */
    protected static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;
    private static final int TAB_ONE_INDEX = 0;
    private static final int TAB_TWO_INDEX = 1;
    private static final String TAB_ONE = "Adicionar";
    private static final String TAB_TWO = "Histórico";
    /**
     * Screen name last sent to analytics, updated on resume and on tab change; the help screen
     * receives it as an extra.
     */
    private String analytics_builder;
    private Veiculo veiculoAtual;
    /**
     * Starts true and is set to true again in loadView; this class never sets it to false, so the
     * Histórico branches that depend on it are not reached from here.
     */
    private boolean adicionar = true;
    /**
     * Index of the tab the footer was last set up for, so alteraRodapeSeForNecessario can tell a
     * real change from a repeat.
     */
    private int currentPositionTab;
    private LinearLayout llRodapeRodizioPneu;

    Button btAvancar;

    AdicionarContentFragment frOne;
    HistoricoContentFragment frTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the drawer flag are set before super.onCreate, so both are already in
        // place when the base class's onCreate runs.
        setContentView(R.layout.activity_manutencao_rodizio_pneu);
        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_rodizio_pneus));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        this.configureToolbar(cToolbar);
        menuConstant = 3;

        // setElevation only exists from API 21, so older devices keep the app bar's default
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBar = (AppBarLayout) findViewById(R.id.actionBarToolbarMaterialDesign);
            appBar.setElevation(0);
        }

        // Passes the current analytics screen name, so the help screen knows whether it was opened
        // from the add tab or the history tab.
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(RodizioPneusActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", analytics_builder);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        frOne = new AdicionarContentFragment();
        frTwo = new HistoricoContentFragment();

        // Both lookups dereference their result without a null check, so a missing active user
        // fails here.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        veiculoAtual = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        // Must run before loadData and setupViewPager, which use btAvancar and llRodapeRodizioPneu
        // bound here.
        loadView();
        loadData();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        setupViewPager(viewPager);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Calling super.onTabSelected keeps a tab tap moving the pager. The extra call then
        // updates the footer and analytics for the new position.
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int position = tab.getPosition();
                alteraRodapeSeForNecessario(position);
            }
        });
    }

    /**
     * Binds the advance button and the footer and gives them fonts. It does not decide which of
     * them is visible; loadData and the tab listener do that.
     */
    protected void loadView() {
        btAvancar = (Button) findViewById(R.id.btSalvarDadosAbastecimento);
        llRodapeRodizioPneu = (LinearLayout) findViewById(R.id.llRodapeRodizioPneu);
        TextView txtRodape1 = (TextView) findViewById(R.id.txtRodape1);
        TextView txtRodape2 = (TextView) findViewById(R.id.txtRodape2);
        TextView txtRodape3 = (TextView) findViewById(R.id.txtRodape3);

        TypefacesManager.setFont(this, txtRodape1, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtRodape2, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, txtRodape3, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, btAvancar, "Roboto-Medium.ttf");

        adicionar = true;
    }

    /**
     * Looks up the vehicle again on every start, so returning to this screen after the active
     * vehicle was removed closes it. The super call reaches the base back handling directly and
     * skips the unsaved-changes dialog below.
     */
    @Override
    protected void onStart() {
        Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuarioAtivo.getId_usuario_externo_fk());

        super.onStart();
        if (veiculoAtivo == null) {
            super.onBackPressed();
        }
    }

    /**
     * With unsaved changes, the positive button runs the same save path as the advance button, and
     * the negative one discards the changes and leaves. Without changes, it leaves at once with a
     * fade.
     */
    public void onBackPressed() {
        if(adicionar) {
            if(frOne.isChanged){
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        frOne.onBtAvancarClicked();
                    }
                };
                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The qualified super is needed inside the anonymous listener; a plain
                        // onBackPressed() would call this override again and reopen the dialog.
                        RodizioPneusActivity.super.onBackPressed();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };
                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            }else{
                super.onBackPressed();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }else{
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Reaches the base class's back handling directly, skipping the unsaved-changes check in
     * onBackPressed.
     */
    public void onBackPressedFromSuper(){
        super.onBackPressed();
    }

    @Override
    protected void onResume(){
        super.onResume();

        if(adicionar) {
            analytics_builder = "Manutenção - Pneus Rodízio - Inicial";
        }else{
            analytics_builder = "Manutenção - Pneus Rodízio - Histórico";
        }

        CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The fragments are added in tab order, so frOne is page 0 (TAB_ONE_INDEX) and frTwo is page 1
     * (TAB_TWO_INDEX). The advance button always acts on frOne, whatever tab is showing.
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(frOne, TAB_ONE);
        adapter.addFragment(frTwo, TAB_TWO);

        btAvancar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                frOne.onBtAvancarClicked();
            }
        });

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment is the only writer and grows
     * both together, so any position valid for getItem is also valid for getPageTitle.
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
     * Initial footer state for tab 0: advance button shown, footer texts hidden.
     */
    private void loadData(){
        currentPositionTab = 0;
        btAvancar.setVisibility(View.VISIBLE);
        llRodapeRodizioPneu.setVisibility(View.GONE);
    }

    /**
     * Example: going from tab 0 to tab 1 leaves mostraBtnAvancar false, so the button hides and
     * the footer texts show. Going from 1 back to 0 sets it true and reverses that.
     * currentPositionTab is then updated so the next call compares against the new tab.
     */
    private void alteraRodapeSeForNecessario(int position){
        boolean mostraBtnAvancar = false;
        if(position != currentPositionTab){
            if(position == TAB_ONE_INDEX){
                mostraBtnAvancar = true;
            }
        }

        btAvancar.setVisibility(mostraBtnAvancar ? View.VISIBLE : View.GONE);
        llRodapeRodizioPneu.setVisibility(!mostraBtnAvancar ? View.VISIBLE : View.GONE);

        currentPositionTab = position;

        if(position == 0) {
            analytics_builder = "Manutenção - Pneus Rodízio - Inicial";
        }else{
            analytics_builder = "Manutenção - Pneus Rodízio - Histórico";
        }

        CarroramaDelegate.getInstance().analytics.setScreenName(analytics_builder);
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
