/*
 * Records a vehicle's fill-ups, with two tabs: an entry form and a history list. loadData picks
 * the default fuel, payment method and station. It takes them from the vehicle's last fill-up, or
 * from the vehicle's enabled fuels when it has none. loadDataInView fills the form from that data
 * and stores obterAbastecimento's result as abastecimentoPadrao, so it needs loadData to have run
 * first, as onActivityResult calls them. The two tab buttons set adicionar and call
 * segmentControl, which swaps the visible layout. In history mode it also rebuilds the list and
 * wires tap-to-edit through EditarActivity and long-press-to-delete.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.interno.helper.Constantes;
import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdicionarHistoricoActivity extends PrincipalActivity {

    /**
     * True while the form tab is shown and false on the history tab; segmentControl, onResume and
     * onBackPressed read it to pick the layout, the analytics screen name and the back behaviour.
     */
    private boolean adicionar = true;

    // Layout
    private ListView lv;
    private LinearLayout lAdicionar;
    private LinearLayout lHistorico;
    private Button btAdicionar;
    private Button btHistorico;

    /**
     * Replaced by buildListHistoricoAbastecimento on every call; onResume runs it, so an adapter
     * exists before a history tab click reaches adapter.clearData().
     */
    private ComumAdapter adapter;
    /**
     * Row last tapped or long-pressed in the history list; the delete dialog reads it later, when
     * the user picks an option.
     */
    private Abastecimento abastecimentoLista;

    @Override
    protected void loadView() {
        super.loadView();

        changeSecondHeader(true);

        lv = (ListView) findViewById(R.id.lvHistoricoAbastecimentos);
        lAdicionar = (LinearLayout) findViewById(R.id.layoutAddAbastecimento);
        lHistorico = (LinearLayout) findViewById(R.id.layoutHistoricoAbastecimento);
        btAdicionar = (Button) findViewById(R.id.btAdicionarAbastecimento);
        btHistorico = (Button) findViewById(R.id.btHistoricoAbastecimento);

        // Starting button styles match the form tab, as in segmentControl's adicionar branch.
        btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
        btHistorico.setBackgroundResource(Constantes.fundoTransparenteDireito);

        TypefacesManager.setFont(this, btAdicionar, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, btHistorico, "HelveticaNeueLt.ttf");

        // Every view load starts on the form tab, whatever tab was shown before.
        adicionar = true;
        btAdicionar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adicionar = true;
                segmentControl();
            }
        });

        btHistorico.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adicionar = false;
                segmentControl();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();

        // A null result means the active vehicle has no fill-up yet, which selects the
        // first-fill-up defaults below.
        abastecimentoAnterior = AppD.getInstance().abastecimento.consultaUltimoAbastecimento(veiculoAtivo.getId_veiculo());

        if (abastecimentoAnterior == null) {
            isPrimeiroAbastecimento = true;
            List<Combustivel> listCombustivel;
            // The fuel id comes from the first enabled flag, in the order gasolina 1, etanol 2,
            // diesel 3, otherwise 4; e.g. a vehicle with only etanol and gnv enabled gets id 2;
            // get(0) takes the first row and throws on an empty list.
            if (veiculoAtivo.isCb_gasolina()) {
                listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(1);
            } else if (veiculoAtivo.isCb_etanol()) {
                listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(2);
            } else if (veiculoAtivo.isCb_diesel()) {
                listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(3);
            } else {
                listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(4);
            }
            combustivel = listCombustivel.get(0);

            // Defaults with no history: the first payment method by weight and the station with id
            // 1.
            formaPagamento = AppD.getInstance().formasPagamento.selectAllOrderByPeso().get(0);
            postoSelecionado = AppD.getInstance().posto.consultaPostoById(1L);
        } else {
            isPrimeiroAbastecimento = false;
            // The previous fuel is kept unless its id is 1 to 4 and the vehicle no longer has that
            // fuel enabled; e.g. last fill-up diesel (3), vehicle now gasolina only, so the chain
            // below picks id 1.
            combustivel = AppD.getInstance().combustivel.consultarTipoCombustivelById(abastecimentoAnterior.getId_combustivel());
            // Verifica se o combustivel do veiculo mudou para carregar um outro por padrão
            if ((combustivel.getId_combustivel() == 1 && !veiculoAtivo.isCb_gasolina())
                    || (combustivel.getId_combustivel() == 2 && !veiculoAtivo.isCb_etanol())
                    || (combustivel.getId_combustivel() == 3 && !veiculoAtivo.isCb_diesel())
                    || (combustivel.getId_combustivel() == 4 && !veiculoAtivo.isCb_gnv())) {
                List<Combustivel> listCombustivel;
                if (veiculoAtivo.isCb_gasolina()) {
                    listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(1);
                } else if (veiculoAtivo.isCb_etanol()) {
                    listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(2);
                } else if (veiculoAtivo.isCb_diesel()) {
                    listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(3);
                } else {
                    listCombustivel = AppD.getInstance().combustivel.consultarTipoCombustivelByIdCombustivel(4);
                }
                combustivel = listCombustivel.get(0);
            }

            formaPagamento = AppD.getInstance().formasPagamento.selectById(abastecimentoAnterior.getId_forma_pagamento());
            postoSelecionado = AppD.getInstance().posto.consultaPostoById(abastecimentoAnterior.getId_posto());
            // An inactive station (status false) is replaced by the station with id 1.
            if (!postoSelecionado.getStatus()) {
                postoSelecionado = AppD.getInstance().posto.consultaPostoById(1L);
            }
        }
    }

    @Override
    protected void loadDataInView() {
        super.loadDataInView();

        // Today's date in yyyy-MM-dd form, in the device locale.
        String data = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        changeDataAbastecimento(data);

        int hodometro = AppD.getInstance().comum.retornaUltimoHodometro(veiculoAtivo.getId_veiculo());
        changeHodometro(hodometro);

        changeTanqueCheio(false);

        // The price per litre is carried over from the previous fill-up; with none, the field
        // keeps whatever it had.
        if (abastecimentoAnterior != null) {
            changeValorLitro(abastecimentoAnterior.getVlLitro());
        }
        // Id 0 marks a new record, whereas EditarActivity puts the edited record's id here.
        idAbastecimento = 0;
        abastecimentoPadrao = obterAbastecimento();
    }

    /**
     * Applies the tab chosen by adicionar: it swaps the white/transparent backgrounds and the
     * black/white text between the buttons, and shows one layout while hiding the other.
     */
    private void segmentControl() {
        if (adicionar) {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Abastecimento - Cadastro");
            btAdicionar.setBackgroundResource(Constantes.fundoBrancoEsquerto);
            btHistorico.setBackgroundResource(Constantes.fundoTransparenteDireito);
            btAdicionar.setTextColor(getResources().getColor(android.R.color.black));
            btHistorico.setTextColor(getResources().getColor(android.R.color.white));
            lAdicionar.setVisibility(LinearLayout.VISIBLE);
            lHistorico.setVisibility(LinearLayout.INVISIBLE);

            // Re-reads the last odometer whenever the form tab is shown, so the form reflects the
            // records as they now stand.
            int hodometro = AppD.getInstance().comum.retornaUltimoHodometro(veiculoAtivo.getId_veiculo());
            changeHodometro(hodometro);
        } else {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Abastecimento - Histórico");
            btAdicionar.setBackgroundResource(Constantes.fundoTransparenteEsquerto);
            btHistorico.setBackgroundResource(Constantes.fundoBrancoDireito);
            btAdicionar.setTextColor(getResources().getColor(android.R.color.white));
            btHistorico.setTextColor(getResources().getColor(android.R.color.black));
            lAdicionar.setVisibility(LinearLayout.INVISIBLE);
            lHistorico.setVisibility(LinearLayout.VISIBLE);

            // The old adapter is cleared, then replaced by a fresh one built from the database.
            adapter.clearData();
            buildListHistoricoAbastecimento();

            // Listeners are set again on each switch to history, replacing the previous ones.
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(AdicionarHistoricoActivity.this, EditarActivity.class);

                    abastecimentoLista = (Abastecimento) adapter.getItem(position);

                    // The full record is reloaded by id and passed as the "abastecimento" extra
                    // that EditarActivity reads; request code 1234 is matched in onActivityResult.
                    intent.putExtra("abastecimento", getAbastecimento(abastecimentoLista.getId()));
                    startActivityForResult(intent, 1234);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    abastecimentoLista = (Abastecimento) adapter.getItem(position);
                    opcoesAbastecimento();
                    // Returning true consumes the long press, so no item click follows it.
                    return true;
                }
            });
        }
    }

    private void buildListHistoricoAbastecimento() {
        List<Abastecimento> listaAbastecimentos = AppD.getInstance().abastecimento
                .consultarAbastecimentoHistorico(veiculoAtivo.getId_veiculo());
        adapter = new ComumAdapter(this, listaAbastecimentos);
        lv.setAdapter(adapter);
    }

    /**
     * Takes the first row of the query by id; an empty result throws IndexOutOfBoundsException.
     */
    private Abastecimento getAbastecimento(int id) {
        return AppD.getInstance().abastecimento.consultarAbastecimentoById(id).get(0);
    }

    private void opcoesAbastecimento() {
        // Array positions must match the switch cases: 0 deletes, 1 cancels.
        final CharSequence[] opcoes = {"Excluir Abastecimento", "Cancelar"};

        AlertDialog.Builder builder = new AlertDialog.Builder(AdicionarHistoricoActivity.this);
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0: // Excluir Abastecimento
                        AppD.getInstance().abastecimento.removeAbastecimento(abastecimentoLista.getId());
                        // Rebuilding sets a new adapter, so the deleted row disappears from the
                        // list.
                        buildListHistoricoAbastecimento();
                        break;
                    case 1: // Cancelar
                        break;
                    default:
                        break;
                }
            }
        });

        builder.show();
    }

    @Override
    protected void onResume() {
        // The list is built before super.onResume, so the adapter is ready for any later tab
        // switch.
        buildListHistoricoAbastecimento();
        super.onResume();

        if (adicionar) {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Abastecimento - Cadastro");
        } else {
            EasyTracker.getInstance().activityStop(this);
            EasyTracker.getTracker().sendView("Abastecimento - Histórico");
        }
    }

    @Override
    public void onBackPressed() {
        // On the form tab the default back handling runs; on the history tab the activity finishes
        // with a slide-to-the-right transition.
        if (adicionar) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the edit screen, whatever resultCode, reloads the defaults and resets
        // the form fields.
        if (requestCode == 1234) {
            loadData();
            loadDataInView();
        }
    }
}
