/*
 * Lists the insurance records of the active vehicle and lets the user pick one, add a new one,
 * open its payments or delete it. buildList reloads the records from AppD on every onResume, so
 * records added in DadosSeguroActivity appear on return. Three fields work together: posicaoAntiga
 * is the checked row index, SeguroAdapter gets it to draw the check mark, and seguroSelecionado is
 * the record that the payments button and the delete dialog act on. A long press points
 * seguroSelecionado at the pressed row only for the dialog. Deleting resets the check to the first
 * row, while cancelling restores the checked record.
 */
package br.com.telnetia.carrorama.despesas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.SeguroAdapter;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class SeguroActivity extends CarroramaActivity {

    private Context                         context;
    private TextView                        labelCabecalhoSeguro;
    private RelativeLayout                  rlRodape;
    private ImageView                       imgRodape;
    private TextView                        labelPagamentoParcelaFinanciamento;
    private TextView                        labelSubtituloSeguro;
    private TextView                        tvValidadeSeguro;
    private TextView                        labelValidadeSeguro;
    private TextView                        labelTextoVencimentoSeguro;
    private TextView                        labelNovoSeguro;
    private ListView                        lvHistoricoSeguro;
    private RelativeLayout                  rlNovoSeguro;
    private RelativeLayout                  rlParcelas;
    private Veiculo                         veiculoAtivo;
    /**
     * Replaced by each buildList call; the payments handler, the selection handlers and the dialog
     * all read it.
     */
    private List<Seguro>                    listaSeguros;
    private Seguro                          seguroSelecionado;
    private SeguroAdapter                   seguroAdapter;
    private TextView                        label1;
    private TextView                        label2;
    private TextView                        label3;

    private ImageView btHelper;
    private ImageView btBack;

    /**
     * Index in listaSeguros of the checked row. buildList calls listaSeguros.get with it, so it
     * has to be a valid index whenever the list is non-empty.
     */
    private int                             posicaoAntiga;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_despesas_seguro);

        btHelper = (ImageView) findViewById(R.id.btHelper);
        btBack = (ImageView) findViewById(R.id.btBack);

        btHelper.setOnClickListener(new OnOneClickListener()
        {

            @Override
            public void onClickOne(View v)
            {
                Intent i = new Intent(SeguroActivity.this, AjudaActivity.class);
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

        // veiculoAtivo is read only here, so every later reload in this activity queries the same
        // vehicle id.
        context         = this;
        veiculoAtivo    = AppD.getInstance().veiculo.retornaVeiculoAtivo();
        // inicializa os componentes nesta view
        loadView();
        // inicia a posicao selecionada como zero (primeiro item do historico)
        posicaoAntiga = 0;
        // navega para nova tela de adicionar seguros
        rlNovoSeguro.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // navega para a tela de dados do seguro
                Intent intent = new Intent(SeguroActivity.this, DadosSeguroActivity.class);
                // Started without a request code. The new record appears because onResume rebuilds
                // the list on return.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        rlParcelas.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // On an empty list the alpha effect only dims rlParcelas, so this check is what
                // keeps the payments screen from opening with no records.
                if (!listaSeguros.isEmpty()) {
                    // navega para a tela de pagamentos do seguro selecionado
                    Intent intent = new Intent(SeguroActivity.this, ListaPagamentosActivity.class);
                    // Sends the checked record, which is either the one set by a tap or the one
                    // buildList picked from posicaoAntiga.
                    intent.putExtra("itemDespesa", seguroSelecionado);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        // Procura o seguro selecionado pelo usuario na listagem do historico
        lvHistoricoSeguro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
                // retorna o seguro selecionado
                seguroSelecionado = (Seguro) adapter.getItemAtPosition(pos);
                // Tapping the row that is already checked changes nothing on screen.
                if (posicaoAntiga != pos) {
                    // getChildCount covers only the rows currently on screen, and each of them has
                    // its check hidden before the tapped row's check is shown. Example: with row 0
                    // checked, tapping row 2 hides row 0's check, shows row 2's and sets
                    // posicaoAntiga to 2.
                    for (int i=0; i< adapter.getChildCount(); i++) {
                        View aux = adapter.getChildAt(i);
                        ImageView iv = (ImageView) aux.findViewById(R.id.imgCheck);
                        iv.setVisibility(View.INVISIBLE);
                    }
                    ImageView iv = (ImageView) v.findViewById(R.id.imgCheck);
                    iv.setVisibility(View.VISIBLE);
                    posicaoAntiga = pos;

                    // atualiza a posicao selecionada no adapter
                    SeguroAdapter sa = (SeguroAdapter) adapter.getAdapter();
                    // The adapter is given the new index as well, since the loop above only
                    // touches rows currently on screen.
                    sa.setPosicao(pos);

                }
            }
        });

        // deleta o seguro
        lvHistoricoSeguro.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapter, View v, int pos, long id) {
                // Replaces seguroSelecionado without moving the check mark or posicaoAntiga. If
                // the dialog is cancelled, excluirSeguro selects the checked item again.
                seguroSelecionado = (Seguro) adapter.getItemAtPosition(pos);
                // exibe as opcoes de exclusao
                excluirSeguro();
                // Returning true consumes the long press, so the tap handler does not also move
                // the check.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        // atualiza a listView
        buildList();
        // buildList runs before super.onResume, on the first start as well as on every return to
        // this screen.
        super.onResume();
    }

    // constroi a listaSeguros
    private void buildList() {
        // recupera a listaSeguros de seguros
        listaSeguros = AppD.getInstance().seguro.consultaSeguroByIdVeiculo(veiculoAtivo.getId_veiculo());
        // se a listaSeguros estiver vazia, esconde o rodape e aplica o efeito alpha
        if (listaSeguros.isEmpty()) {
            // INVISIBLE rather than GONE, so the footer still holds its space in the layout.
            rlRodape.setVisibility(View.INVISIBLE);
            imgRodape.setVisibility(View.INVISIBLE);
            // adiciona o efeito alpha ao bto rlParcelas
            ViewTools.addAlphaEffect(rlParcelas);
            // seta para null o adapter da listaSeguros
            lvHistoricoSeguro.setAdapter(null);
        } else {
            rlRodape.setVisibility(View.VISIBLE);
            imgRodape.setVisibility(View.VISIBLE);
            // se a listaSeguros estiver carregada, define o adapter e de acordo com a posicaoAntiga, seta a listaSeguros
            seguroAdapter = new SeguroAdapter(this, listaSeguros, posicaoAntiga);
            lvHistoricoSeguro.setAdapter(seguroAdapter);
            // pega o seguro atual de acordo com a posicaoAntiga
            seguroSelecionado = listaSeguros.get(posicaoAntiga);
            // remove o efeito alpha do bto rlParcelas
            ViewTools.removeAlphaEffect(rlParcelas);
        }
    }

    // carrega as view da tela
    private void loadView() {
        // Only binds views and applies fonts. onCreate wires the listeners after this returns,
        // because they need these fields.
        rlNovoSeguro = (RelativeLayout) findViewById(R.id.rlDadosNovoSeguro);
        rlRodape = (RelativeLayout) findViewById(R.id.rlRodape);
        imgRodape = (ImageView) findViewById(R.id.imgRodape);
        rlParcelas = (RelativeLayout) findViewById(R.id.rlParcelaSeguros);

        labelCabecalhoSeguro = (TextView) findViewById(R.id.labelCabecalhoSeguro);
        TypefacesManager.setFont(SeguroActivity.this, labelCabecalhoSeguro, "HelveticaThn.ttf");

        labelSubtituloSeguro = (TextView) findViewById(R.id.labelSubtituloSeguro);
        TypefacesManager.setFont(SeguroActivity.this, labelSubtituloSeguro, "HelveticaNeueLt.ttf");

        labelTextoVencimentoSeguro = (TextView) findViewById(R.id.labelTextoVencimentoSeguro);
        TypefacesManager.setFont(SeguroActivity.this, labelTextoVencimentoSeguro, "HelveticaNeueLt.ttf");

        labelNovoSeguro = (TextView) findViewById(R.id.labelNovoSeguro);
        TypefacesManager.setFont(SeguroActivity.this, labelNovoSeguro, "HelveticaNeueLt.ttf");

        labelPagamentoParcelaFinanciamento = (TextView) findViewById(R.id.labelPagamentoParcelaFinanciamento);
        TypefacesManager.setFont(SeguroActivity.this, labelPagamentoParcelaFinanciamento, "HelveticaNeueLt.ttf");

        labelValidadeSeguro = (TextView) findViewById(R.id.labelValidadeSeguro);
        TypefacesManager.setFont(SeguroActivity.this, labelValidadeSeguro, "HelveticaMed.ttf");

        tvValidadeSeguro = (TextView) findViewById(R.id.tvValidadeSeguro);
        TypefacesManager.setFont(SeguroActivity.this, tvValidadeSeguro, "HelveticaNeueLt.ttf");

        lvHistoricoSeguro = (ListView) findViewById(R.id.lvHistoricoSeguro);

        label1 = (TextView) findViewById(R.id.label1);
        TypefacesManager.setFont(SeguroActivity.this, label1, "HelveticaNeueLt.ttf");

        label2 = (TextView) findViewById(R.id.label2);
        TypefacesManager.setFont(SeguroActivity.this, label2, "HelveticaNeueLt.ttf");

        label3 = (TextView) findViewById(R.id.label3);
        TypefacesManager.setFont(SeguroActivity.this, label3, "HelveticaNeueLt.ttf");
    }

    // volta para a tela anterior
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // Exclui o seguro
    private void excluirSeguro() {
        // Index 0 deletes. "Cancelar" falls to default and selects the checked item again.
        final CharSequence[] opcoes = { "Excluir Seguro", "Cancelar" };
        // The dialog acts on seguroSelecionado as the long press set it.
        AlertDialog.Builder builder = new AlertDialog.Builder(SeguroActivity.this);
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int opt) {
                switch (opt) {
                    // Deletes in order: alerts, then payment installments, then the insurance
                    // itself, all keyed by the same getId_seguro().
                    case 0:
                        //remover os alarmes associados a aquela despesa.
                        AppD.getInstance().notificationsManager.deletarAlertasEmMassa(1, seguroSelecionado.getId_seguro());

                        // remove os pagamentos vinculados ao seguro
                        AppD.getInstance().seguroParcela.removerSeguroParcelasByIdSeguro(seguroSelecionado.getId_seguro());

                        // remove o item
                        AppD.getInstance().seguro.removeSeguro(seguroSelecionado.getId_seguro());

                        // recarrega a lista
                        posicaoAntiga = 0;
                        // posicaoAntiga is reset first, so buildList checks and selects the first
                        // remaining record. With none left, it takes the empty branch instead.
                        buildList();
                        break;
                    default:
                        seguroSelecionado = listaSeguros.get(posicaoAntiga);
                        break;
                }
            }
        });
        // Dismissing the dialog without picking an option, for example with the back key, restores
        // the checked record just as "Cancelar" does.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                seguroSelecionado = listaSeguros.get(posicaoAntiga);
            }
        });
        builder.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop, so analytics sees both the start and the stop of
        // this screen.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
