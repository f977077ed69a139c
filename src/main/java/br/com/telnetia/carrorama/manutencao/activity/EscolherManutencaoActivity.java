/*
 * Lets the user pick a maintenance type from a sorted list of all maintenance items and opens the
 * matching registration screen for it. onCreate fills the list in a fixed order: loadView finds
 * the ListView, loadData queries and sorts the items, and loadDataInView binds them through
 * ComumAdapter and registers this activity as the click listener. onItemClick sends item id 5 to
 * NovoPneuActivity, id 6 to RodizioPneusActivity when the active vehicle's species is 1, and every
 * other item to DadosManutencaoActivity, each started for ACTIVITY_REGISTRA_MANUTENCAO. When that
 * child returns RESULT_OK, onActivityResult closes this chooser.
 */
package br.com.telnetia.carrorama.manutencao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.manutencao.pneu.activity.NovoPneuActivity;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EscolherManutencaoActivity extends NavigationDrawerActivity implements AdapterView.OnItemClickListener {

    private String analytics_builder;
    private List<ManutencaoItem> listManutencaoItem;
    private ListView lvItemManutencao;
    /**
     * Request code shared by all three registration screens, so onActivityResult treats a success
     * from any of them the same way.
     */
    protected static final int ACTIVITY_REGISTRA_MANUTENCAO = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so any view lookups the drawer superclass
        // makes in its own onCreate find this screen's views.
        setContentView(R.layout.activity_escolher_manutencao);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_escolha_manutencao));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        super.configureToolbar(cToolbar);

        // Inherited field; ListarManutencaoActivity sets the same value 3, so both maintenance
        // screens share it.
        menuConstant = 3;

        // The load steps depend on this order: loadDataInView needs both the ListView from
        // loadView and the list from loadData. One catch covers all of them and the banner, so an
        // exception thrown here also skips the banner.
        try {
            loadView();
            loadData();
            loadDataInView();
            replaceFragment(R.id.frameBanner, AdmobConstants.id_manutencao_principal, AdmobFragment.TypeBanner.smartBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void loadView() {
        try {
            // On API 21 and above the pre-Lollipop shadow view is hidden; older versions keep it
            // visible.
            if (Build.VERSION.SDK_INT >= 21) {
                findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
            }

            // LISTVIEW
            lvItemManutencao = (ListView) findViewById(R.id.lvListaManutencao);
            habilitarAjuda("Manutenção - Inicial");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadData() {
        try {
            listManutencaoItem = CarroramaDatabase.getInstance().ManutencaoItens().consultarTodosManutencaoItens();

            // The comparator only delegates to ManutencaoItem.compareTo, so the list ends up in
            // the items' natural order; Collections.sort is stable, so items comparing equal keep
            // the order the query returned.
            Collections.sort(listManutencaoItem, new Comparator<ManutencaoItem>() {
                @Override
                public int compare(ManutencaoItem lhs, ManutencaoItem rhs) {
                    return lhs.compareTo(rhs);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void loadDataInView() {
        try {
            ComumAdapter adapter = new ComumAdapter(EscolherManutencaoActivity.this, listManutencaoItem);
            lvItemManutencao.setAdapter(adapter);

            lvItemManutencao.setOnItemClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void erroRodizioParaMotos() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so the only way out is the OK button, which just dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Rodízio Indisponível");
        alertDialog.setMessage("Rodízio de pneus não está disponível para veículos do tipo motocicleta!");

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.openWithFade(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        analytics_builder = "Manutenção - Inicial";
        CarroramaDelegate.getInstance().analytics.setScreenName("Manutenção - Inicial");
        CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ManutencaoItem mi = (ManutencaoItem) parent.getAdapter().getItem(position);
        if (mi.getId_manutencao_item() == 5) {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            // The active vehicle of the active user supplies the species passed to the tire screen
            // as the extra especie.
            Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            Intent it = new Intent(this, NovoPneuActivity.class);
            it.putExtra("manutencaoItem", mi);
            it.putExtra("especie", veiculoAtivo.getId_especie_fk());
            startActivityForResult(it, EscolherManutencaoActivity.ACTIVITY_REGISTRA_MANUTENCAO);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (mi.getId_manutencao_item() == 6) {
            Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
            // Rotation opens only for species 1; any other species gets the dialog saying rotation
            // is unavailable for motorcycles, and nothing is started.
            if (veiculoAtivo.getId_especie_fk() == 1) {
                Intent it = new Intent(this, RodizioPneusActivity.class);
                it.putExtra("manutencaoItem", mi);
                it.putExtra("isCadastro", true);
                startActivityForResult(it, EscolherManutencaoActivity.ACTIVITY_REGISTRA_MANUTENCAO);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                erroRodizioParaMotos();
            }
        } else {
            // Every item other than 5 and 6 uses the generic form, with isCadastro true to mark a
            // new record rather than an edit.
            Intent it = new Intent(this, DadosManutencaoActivity.class);
            it.putExtra("manutencaoItem", mi);
            it.putExtra("isCadastro", true);
            startActivityForResult(it, EscolherManutencaoActivity.ACTIVITY_REGISTRA_MANUTENCAO);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for this screen's request code closes it; a cancelled registration
        // leaves the chooser open so another type can be picked.
        if (resultCode == RESULT_OK && requestCode == ACTIVITY_REGISTRA_MANUTENCAO) {
            finish();
            ActivityUtils.closeWithSlide(this);
        }

    }
}
