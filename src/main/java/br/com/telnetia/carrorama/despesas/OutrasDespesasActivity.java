/*
 * Shows the other-expenses screen for the active vehicle, split by two segment buttons into an add
 * panel and a history panel. On the add panel each of four tiles opens DadosOutrasDespesasActivity
 * with a numeric "tipoOD" extra. In the history panel, tapping a row opens the same screen with
 * that Despesa, and a long press offers deletion. Every launch of the detail screen uses request
 * code ACTIVITY_ADD, so onActivityResult knows to rebind the views and reload the list from AppD.
 * The main flag records which segment is showing, so onResume and loadSegment report the matching
 * analytics view name.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.Despesa;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OutrasDespesasActivity extends CarroramaActivity {

    private RelativeLayout layoutAdicionarOD;
    private LinearLayout layoutHistoricoOD;

    private TextView tituloOD;
    private Button segAdicionarOD;
    private Button segHistoricoOD;

    private ListView listaDespesaOD;

    private TextView labelPedagio, labelEstacionamento, labelLavagem, labelDiversos;
    private RelativeLayout rlPedagio, layoutDiversos, rlEstacionamento, layoutLavagem;

    /**
     * Request code for every launch of DadosOutrasDespesasActivity. onActivityResult reloads only
     * for this code, so returning from the help screen, started with request 0, triggers no
     * reload.
     */
    public static final int ACTIVITY_ADD = 1001;

    /**
     * Id of the active vehicle, read again on every loadView call and used by loadLista to filter
     * the expenses it queries.
     */
    private int idVeiculo;
    private List<Despesa> listDespesas;

    /**
     * Type code of the last add tile pressed (1 to 4); it is written right before being put in the
     * intent and read nowhere else.
     */
    private int tipoOD;

    /**
     * True while the add panel is showing and false for history; it starts true because onCreate
     * shows the add panel first.
     */
    private boolean main;

    private ImageView btHelper;
    private ImageView btBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despesas_outras_despesas);

        btHelper = (ImageView) findViewById(R.id.btHelper);
        btBack = (ImageView) findViewById(R.id.btBack);

        btHelper.setOnClickListener(new OnOneClickListener()
        {

            @Override
            public void onClickOne(View v)
            {
                Intent i = new Intent(OutrasDespesasActivity.this, AjudaActivity.class);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        });

        btBack.setOnClickListener(new OnOneClickListener()
        {
            @Override
            public void onClickOne(View v)
            {
                onBackPressed();
            }
        });

        // preventsDoubleClick is applied to the content root only from API level 11 up; older
        // devices skip it.
        if(Build.VERSION.SDK_INT >=11)
        {
            View v = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        this.main = true;

        // loadView has to run before the segment styling below, because it is what assigns
        // segAdicionarOD and segHistoricoOD.
        loadView();

        // The starting look matches loadSegment(0) for backgrounds (white left, transparent
        // right), while text colours stay as the layout defines them.
        Constantes.setImagesSegmentControl(OutrasDespesasActivity.this);
        segAdicionarOD.setBackgroundResource(Constantes.fundoBrancoEsquerto);
        segHistoricoOD.setBackgroundResource(Constantes.fundoTransparenteDireito);

        // The history list is filled up front even though the add panel is visible, so switching
        // segments later needs no query.
        loadLista();

    }

    /**
     * Binds views, sets fonts, reads the active vehicle and wires all click listeners. Calling it
     * again, as onActivityResult does, replaces the earlier listeners and refreshes idVeiculo.
     */
    private void loadView() {

        tituloOD = (TextView) findViewById(R.id.labelTituloOutrasDespesas);
        segAdicionarOD = (Button) findViewById(R.id.btAdicionarOutrasDespesas);
        segHistoricoOD = (Button) findViewById(R.id.btHistoricoOutrasDespesas);

        layoutAdicionarOD = (RelativeLayout) findViewById(R.id.layoutOutrasDespesasAdicionar);
        layoutHistoricoOD = (LinearLayout) findViewById(R.id.layoutOutrasDespesasHistorico);

        labelPedagio = (TextView) findViewById(R.id.labelPedagioOD);
        labelEstacionamento = (TextView) findViewById(R.id.labelEstacionamentoOD);
        labelLavagem = (TextView) findViewById(R.id.labelLavagemOD);
        labelDiversos = (TextView) findViewById(R.id.labelDiversosOD);

        rlPedagio = (RelativeLayout) findViewById(R.id.rlPedagio);
        layoutDiversos = (RelativeLayout) findViewById(R.id.layoutDiversos);
        rlEstacionamento = (RelativeLayout) findViewById(R.id.rlEstacionamento);
        layoutLavagem = (RelativeLayout) findViewById(R.id.layoutLavagem);

        listaDespesaOD = (ListView) findViewById(R.id.lvHistoricoOutrasDespesas);

        //setTypeFaces
        TypefacesManager.setFont(OutrasDespesasActivity.this, tituloOD, "HelveticaThn.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, segAdicionarOD, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, segHistoricoOD, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, labelDiversos, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, labelPedagio, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, labelEstacionamento, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(OutrasDespesasActivity.this, labelLavagem, "HelveticaNeueLt.ttf");

        //recebendo id Do Veiculo
        Veiculo v = AppD.getInstance().veiculo.retornaVeiculoAtivo();
        // If the active vehicle changed in the meantime, the next loadLista filters by the new id.
        idVeiculo = v.getId_veiculo();

        segAdicionarOD.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                loadSegment(0);
            }
        });

        segHistoricoOD.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                loadSegment(1);
            }
        });

        // Each tile sends its own type code: rlPedagio 1, rlEstacionamento 2, layoutLavagem 3,
        // layoutDiversos 4. The detail screen receives it under the "tipoOD" extra.
        rlPedagio.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                tipoOD = 1;
                Intent i = new Intent(OutrasDespesasActivity.this, DadosOutrasDespesasActivity.class);
                i.putExtra("tipoOD", tipoOD);
                startActivityForResult(i, ACTIVITY_ADD);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rlEstacionamento.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                tipoOD = 2;
                Intent i = new Intent(OutrasDespesasActivity.this, DadosOutrasDespesasActivity.class);
                i.putExtra("tipoOD", tipoOD);
                startActivityForResult(i, ACTIVITY_ADD);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        layoutLavagem.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                tipoOD = 3;
                Intent i = new Intent(OutrasDespesasActivity.this, DadosOutrasDespesasActivity.class);
                i.putExtra("tipoOD", tipoOD);
                startActivityForResult(i, ACTIVITY_ADD);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        layoutDiversos.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                tipoOD = 4;
                Intent i = new Intent(OutrasDespesasActivity.this, DadosOutrasDespesasActivity.class);
                i.putExtra("tipoOD", tipoOD);
                startActivityForResult(i, ACTIVITY_ADD);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Replaces listDespesas with a fresh query for idVeiculo, sorts it and binds a new
     * ComumAdapter, then sets the tap and long-press handlers on the list.
     */
    private void loadLista() {
        //carregando as despesas
        listDespesas = AppD.getInstance().despesas.consultarTodasDespesasByIdVeiculo(idVeiculo);

        //ordena as despesas
        Collections.sort(listDespesas, new Comparator<Despesa>() {
            @Override
            public int compare(Despesa lhs, Despesa rhs) {
                return lhs.compareTo(rhs);
            }
        });

        // setando o adapter para o listView
        listaDespesaOD.setAdapter(new ComumAdapter(OutrasDespesasActivity.this, listDespesas));
        listaDespesaOD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                ComumAdapter ca = (ComumAdapter) parent.getAdapter();
                Despesa de = (Despesa) ca.getItem(position);
                Intent i = new Intent(OutrasDespesasActivity.this, DadosOutrasDespesasActivity.class);
                // Opening an existing row sends the Despesa itself under "objItemHistorico" and
                // its getId_item_fk() under the same "tipoOD" key the tiles use.
                i.putExtra("objItemHistorico", de);
                i.putExtra("tipoOD", de.getId_item_fk());
                startActivityForResult(i, ACTIVITY_ADD);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        listaDespesaOD.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
                ComumAdapter ca = (ComumAdapter) parent.getAdapter();
                final Despesa de = (Despesa) ca.getItem(position);
                // setando as opções de long click.
                opcoesOutrasDespesa(de);
                // Returning true consumes the long press, so onItemClick does not also fire for
                // the same touch.
                return true;
            }
        });
    }

    /**
     * Switches panels: op 0 shows the add panel and any other value shows history. Each branch
     * swaps the segment backgrounds and text colours, updates main and sends the matching
     * analytics view after calling activityStop.
     */
    private void loadSegment(int op) {
        if (op == 0) {
            this.main = true;
            //Analytics
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Principal");

            layoutAdicionarOD.setVisibility(View.VISIBLE);
            layoutHistoricoOD.setVisibility(View.GONE);
            segAdicionarOD.setBackgroundResource(Constantes.fundoBrancoEsquerto);
            segHistoricoOD.setBackgroundResource(Constantes.fundoTransparenteDireito);
            segAdicionarOD.setTextColor(getResources().getColor(android.R.color.black));
            segHistoricoOD.setTextColor(getResources().getColor(android.R.color.white));
        } else {

            this.main = false;
            //Analytics
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Histórico");

            layoutAdicionarOD.setVisibility(View.GONE);
            layoutHistoricoOD.setVisibility(View.VISIBLE);
            segHistoricoOD.setBackgroundResource(Constantes.fundoBrancoDireito);
            segAdicionarOD.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
            segHistoricoOD.setTextColor(getResources().getColor(android.R.color.black));
            segAdicionarOD.setTextColor(getResources().getColor(android.R.color.white));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the result code is, so backing out of the detail screen without saving
        // also reloads.
        if (requestCode == ACTIVITY_ADD) {
            // loadView rereads the active vehicle before the list is queried again.
            loadView();
            // The old list object is emptied before loadLista assigns a new list and a new
            // adapter.
            listDespesas.clear();
            loadLista();
        }
    }

    /**
     * Offers delete or cancel for a long-pressed row. Index 0 removes the expense by
     * getId_despesa() and rebuilds the list with loadLista. Index 1, "Cancelar", matches no case,
     * so the dialog just closes.
     */
    private void opcoesOutrasDespesa(final Despesa despesa) {
        final CharSequence[] opcoes = {"Excluir Despesa", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(OutrasDespesasActivity.this);
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0: //Excluir despesa

                        AppD.getInstance().despesas.removerDespesasById(despesa.getId_despesa());

                        //atualiza a lista de despesas
                        loadLista();
                        break;

                }
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Reports the view of the segment that was showing, so returning from the detail or help
     * screen sends the same name as before leaving.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(this.main) {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Principal");
        } else {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Despesas - Outras Despesas - Histórico");
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops analytics tracking for this activity each time it leaves the screen.
        EasyTracker.getInstance().activityStop(this);

    }

}
