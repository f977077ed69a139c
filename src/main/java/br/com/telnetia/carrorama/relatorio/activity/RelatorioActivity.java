/*
 * Reports home screen inside the navigation drawer. It sets up the toolbar with a help icon, gives
 * the summary labels a common font and lists two report options, Gastos with id 1 and Desempenho
 * with id 2. It then asks RelatorioHelper to fill the summary for the active user's active
 * vehicle, and loads a banner ad. Tapping Gastos always opens its filter screen. Any other option
 * opens the Desempenho filter only when the active vehicle has at least two full-tank refuels;
 * otherwise a blocking alert is shown instead.
 */
package br.com.telnetia.carrorama.relatorio.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.gastos.activity.GastoFiltroActivity;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;
import br.com.telnetia.carrorama.relatorio.model.Relatorio;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class RelatorioActivity extends NavigationDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate runs, so the superclass's onCreate already has
        // this screen's content view in place.
        setContentView(R.layout.activity_relatorios_principal);
        super.onCreate(savedInstanceState);
        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.relatorios));
        cToolbar.setModule(true);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 4;

        // From API 21 up the view shadow_prelollipop is hidden; on older versions it keeps the
        // visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final View shadowView = findViewById(R.id.shadow_prelollipop);
            shadowView.setVisibility(View.GONE);
        }

        // imgAjuda is inherited. Help opens AjudaActivity with this screen's label in the
        // analytics_builder extra, using request code 0 and a fade transition.
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(RelatorioActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Relatórios - Inicial");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // Applies ViewTools.preventsDoubleClick to the root of the inflated layout, which is the
        // first child of android.R.id.content; this is skipped below API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            ViewTools.preventsDoubleClick(((ViewGroup) getWindow().getDecorView()
                    .findViewById(android.R.id.content)).getChildAt(0));
        }

        TextView tvResumoUltimosDias = (TextView) findViewById(R.id.tvResumoUltimosDias);

        TextView tvGastoMediaDia = (TextView) findViewById(R.id.tvGastoMediaDia);
        TextView tvGastoMediaDiaValor = (TextView) findViewById(R.id.tvGastoMediaDiaValor);

        TextView tvTotalRodado = (TextView) findViewById(R.id.tvTotalRodado);
        TextView tvTotalRodadoValor = (TextView) findViewById(R.id.tvTotalRodadoValor);

        TextView tvGastoMediaKm = (TextView) findViewById(R.id.tvGastoMediaKm);
        TextView tvGastoMediaKmValor = (TextView) findViewById(R.id.tvGastoMediaKmValor);

        TextView tvMediaKmDia = (TextView) findViewById(R.id.tvMediaKmDia);
        TextView tvMediaKmDiaValor = (TextView) findViewById(R.id.tvMediaKmDiaValor);

        ListView listRelatorio = (ListView) findViewById(R.id.listRelatorio);

        // Every summary label and its value get the same Roboto-Regular font through
        // TypefacesManager; no text is set here.
        TypefacesManager.setFont(this, tvResumoUltimosDias, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, tvGastoMediaDia, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvGastoMediaDiaValor, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, tvTotalRodado, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvTotalRodadoValor, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, tvGastoMediaKm, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvGastoMediaKmValor, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, tvMediaKmDia, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvMediaKmDiaValor, "Roboto-Regular.ttf");

        // The click listener reads each Relatorio back from this adapter by position, so the ids
        // from returnListOpcoes drive navigation.
        ComumAdapter ca = new ComumAdapter(RelatorioActivity.this, returnListOpcoes());
        listRelatorio.setAdapter(ca);

        listRelatorio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Relatorio o = (Relatorio) parent.getAdapter().getItem(position);

                Intent it = null;
                // Only id 1 goes straight to a screen; every other id is treated as Desempenho and
                // must first pass the refuel check.
                if (o.getId() == 1) {
                    it = new Intent(RelatorioActivity.this, GastoFiltroActivity.class);
                } else {
                    if (abastecimentosSufucientes()) {
                        it = new Intent(RelatorioActivity.this, DesempenhoFiltroActivity.class);
                    } else {
                        alertaAbastecimentosInsuficientes();
                    }
                }
                // it stays null when the alert was shown, so no activity is started in that case.
                if (it != null) {
                    startActivity(it);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        // The active vehicle is found through the active user's external id, and that vehicle's id
        // is what RelatorioHelper summarizes.
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        RelatorioHelper helper = new RelatorioHelper(this);
        helper.inflateRelatorioResumido(this, v.getId_veiculo());

        // Places a smart banner for the reports ad id into frameBanner.
        replaceFragment(R.id.frameBanner, AdmobConstants.id_relatorios, AdmobFragment.TypeBanner.smartBanner);
    }

    /**
     * Repeats the active user and vehicle lookup at click time, so it reflects the current
     * selection, then counts that vehicle's full-tank refuels. At least two are required: one
     * record returns false and triggers the alert, while two or more return true.
     */
    private boolean abastecimentosSufucientes() {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo v = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
        List<Abastecimento> c = CarroramaDatabase.getInstance().Abastecimento().consultarAbastecimentoByIdVeiculoFiltroTanqueCheio(v.getId_veiculo());
        return c.size() >= 2;
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through OK,
     * which simply dismisses it.
     */
    private void alertaAbastecimentosInsuficientes() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Abastecimentos Insuficientes");
        builder.setMessage("O veículo ativo não possui abastecimentos de Tanque Cheio suficientes para que o cálculo de desempenho possa ser feito!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Plays the same fade on leaving as on the forward transitions.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds a new list on each call. The ids here must stay in step with the checks in the item
     * click listener, where 1 means Gastos and anything else means Desempenho.
     */
    private List<Relatorio> returnListOpcoes() {
        List<Relatorio> opcoes = new ArrayList<Relatorio>();

        Relatorio r = new Relatorio();
        r.setId(1);
        r.setNome("Gastos");
        opcoes.add(r);

        Relatorio r1 = new Relatorio();
        r1.setId(2);
        r1.setNome("Desempenho");
        opcoes.add(r1);

        return opcoes;
    }
}
