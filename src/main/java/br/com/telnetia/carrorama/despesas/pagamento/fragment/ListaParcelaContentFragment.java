/*
 * Lists the installments of one expense, or the traffic fines of the active vehicle, filtered by a
 * tab label: due later, overdue, paid, or all. The arguments bundle supplies the label under
 * "index" and the expense object under "itemDespesa". loadData maps the label to a list kind and
 * calls one loader, which queries CarroramaDatabase for the expense's type and wraps each row in a
 * DespesaParcela. setAdapter then binds the rows to the list and opens PagamentoActivity on a tap.
 * When that screen returns RESULT_OK, the list is rebuilt and the result is passed to the host
 * activity.
 */
package br.com.telnetia.carrorama.despesas.pagamento.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.pagamento.model.DespesaParcela;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Two pieces of state pass from loadData to setAdapter: the built row list and the list kind. Both
 * are rewritten on every load.
 */
public class ListaParcelaContentFragment extends Fragment {
    /**
     * Found in onCreateView before the first load. setAdapter dereferences it, so loadData must
     * not run before the view is inflated.
     */
    private ListView listViewParcela;
    /**
     * Rows shown by the list. Null means not yet built, which is the signal each loader uses to
     * query the database again.
     */
    private List<DespesaParcela> listModelParcelas;

    /**
     * Labels matched against the "index" argument. The switch in loadData has no case for
     * TAB_FOUR, so "Todas" and any unmatched label both reach the default branch, which loads
     * every row.
     */
    private static final String TAB_FOUR = "Todas";
    private static final String TAB_ONE = "A vencer";
    private static final String TAB_TWO = "Vencidas";
    private static final String TAB_THREE = "Pagas";

    /**
     * List kind chosen in loadData: 0 due later, 1 overdue, 2 paid, 4 all. setAdapter tests only
     * 0, 1 and 2, so any other value is handled as all.
     */
    private int tipoLista;

    /**
     * Request code used when launching PagamentoActivity. onActivityResult does not check it, so
     * any result reaching this fragment with RESULT_OK triggers a reload.
     */
    protected static final int ACTIVITY_PAGAMENTO = 1001;

    /**
     * Empty public constructor, because the framework re-creates fragments by reflection. Data
     * arrives through the arguments bundle instead of constructor parameters.
     */
    public ListaParcelaContentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_despesas_listar_parcelas, container, false);
        listViewParcela = (ListView) rootView.findViewById(R.id.lvParcelas);
        // Loading happens on every view creation, so a view re-created from the back stack queries
        // the database again.
        loadData();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            getActivity();
            // Only a successful payment screen causes a reload; a cancelled one leaves the list as
            // it is.
            if (resultCode == Activity.RESULT_OK) {
                loadData();
                // Passes the success on to the host activity, so the screen that started the host
                // also receives RESULT_OK when the host finishes.
                getActivity().setResult(Activity.RESULT_OK);
            }
        } catch (Exception e) {
            // Any exception from the reload or from reaching the host activity is printed and
            // discarded, leaving the current list on screen.
            e.printStackTrace();
        }
    }

    /**
     * Reads the arguments, picks the loader for the tab and records the list kind before calling
     * it. The order matters because every loader ends in setAdapter, which reads tipoLista.
     */
    private void loadData() {

        Bundle bundle = getArguments();
        // The bundle must hold a non-null "index" string, since a switch on a null String throws
        // NullPointerException.
        String tab = bundle.getString("index");
        // Kept typed as Serializable because the loaders branch on its runtime class. An object of
        // none of the three expense classes, null included, is treated as the fines case.
        Serializable itemDespesa = bundle.getSerializable("itemDespesa");
        // Reset so the loader's null check passes and the rows are queried afresh. Without it, a
        // reload after a payment would bind the old list again.
        listModelParcelas = null;

        switch (tab) {
            case TAB_ONE:
                tipoLista = 0;
                carregarParcelasAVencer(itemDespesa);
                break;
            case TAB_TWO:
                tipoLista = 1;
                carregarParcelasAtrasadas(itemDespesa);
                break;
            case TAB_THREE:
                tipoLista = 2;
                carregarParcelasPagas(itemDespesa);
                break;
            default:
                tipoLista = 4;
                carregarTodasParcelas(itemDespesa);
                break;
        }
    }

    /**
     * Builds rows for every installment of the expense, or every fine of the active vehicle, then
     * binds them. If the list already exists, nothing is queried and the existing rows are bound
     * again.
     */
    private void carregarTodasParcelas(Object itemDespesa) {

        if (listModelParcelas == null) {
            listModelParcelas = new ArrayList<DespesaParcela>();

            if (itemDespesa instanceof Financiamento) {
                Financiamento f = (Financiamento) itemDespesa;
                // All installments of this financing, fetched by its id; the DAO call decides
                // which rows come back and in what order.
                List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());

                for (FinanciamentoParcela parcela : parcelas)
                {
                    // Each row keeps the expense as parent and the raw installment as child. The
                    // child is what a tap hands to the payment screen.
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(f.getVl_parcela());
                    // A count of one gives "Parcela única". Otherwise the number and the total are
                    // joined, so installment 3 of 12 reads "Parcela 3/12".
                    if( f.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + f.getQt_parcelas());

                    // Paid rows show the payment date and the amount paid; open rows show the due
                    // date and the financing's installment value. For example, installment 2 paid
                    // at 480.00 against an installment of 500.00 displays 480.00 with its payment
                    // date.
                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(f.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Seguro) {
                Seguro s = (Seguro) itemDespesa;
                List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarTodasParcelasByIdSeguro(s.getId_seguro());

                for (SeguroParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(s.getVl_parcela());
                    if( s.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + s.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(s.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Imposto) {
                Imposto i = (Imposto) itemDespesa;
                // Tax installments are queried by the tax id. An empty result leaves an empty
                // list, which is still bound.
                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImposto(i.getId_imposto());

                for (ImpostoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(i.getVl_parcela());
                    if( i.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + i.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(i.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else {
                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());
                List<Multa> parcelas = CarroramaDatabase.getInstance().Multa().consultarTodasMultas(veiculoAtivo.getId_veiculo());

                for (Multa parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    // Fines carry their own description and amount instead of an installment
                    // count, so no "Parcela" text is built.
                    dp.setValor(parcela.getVl_multa());
                    dp.setDescricao(parcela.getDs_multa());

                    // A paid fine shows its payment date and paid amount; an unpaid one shows its
                    // payment due date and the fine amount.
                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento_pagamento());
                        dp.setValor(parcela.getVl_multa());
                    }

                    listModelParcelas.add(dp);
                }
            }

        }

        // Runs outside the null check, so the list is bound whether it was just built or already
        // present.
        setAdapter();
    }

    /**
     * Same row building as carregarTodasParcelas, but each DAO call is the overdue variant for its
     * expense type.
     */
    private void carregarParcelasAtrasadas(Object itemDespesa) {

        if (listModelParcelas == null) {
            listModelParcelas = new ArrayList<DespesaParcela>();
            
            if (itemDespesa instanceof Financiamento) {
                Financiamento f = (Financiamento) itemDespesa;
                // This query decides which installments count as overdue; the loop applies no date
                // filter of its own.
                List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasVencidas(f.getId_financiamento());

                for (FinanciamentoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(f.getVl_parcela());
                    if( f.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + f.getQt_parcelas());

                    // The paid flag is still read for each row, so a row returned here that is
                    // marked paid is shown with its payment fields.
                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(f.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Seguro) {
                Seguro s = (Seguro) itemDespesa;
                List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasVencidas(s.getId_seguro());

                for (SeguroParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(s.getVl_parcela());
                    if( s.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + s.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(s.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Imposto) {
                Imposto i = (Imposto) itemDespesa;
                // Overdue tax installments, selected by the tax id.
                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoByIdImpostoVencidas(i.getId_imposto());

                for (ImpostoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(i.getVl_parcela());
                    if( i.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + i.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(i.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else {
                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                // Queried by the active vehicle's id, so changing the active vehicle changes which
                // fines this tab shows after a reload.
                List<Multa> parcelas = CarroramaDatabase.getInstance().Multa().consultarMultasVencidas(veiculoAtivo.getId_veiculo());

                for (Multa parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(parcela.getVl_multa());
                    dp.setDescricao(parcela.getDs_multa());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    }
                    else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento_pagamento());
                        dp.setValor(parcela.getVl_multa());
                    }

                    listModelParcelas.add(dp);
                }
            }
        }

        setAdapter();
    }

    /**
     * Builds the paid tab. Each expense type uses its paid-installment query, fines use the
     * paid-fines query for the active vehicle, and the row mapping matches the other loaders.
     */
    private void carregarParcelasPagas(Object itemDespesa) {

        if (listModelParcelas == null) {
            listModelParcelas = new ArrayList<DespesaParcela>();

            if (itemDespesa instanceof Financiamento) {
                Financiamento f = (Financiamento) itemDespesa;
                // Paid filtering lives in the DAO query, not in this loop.
                List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasPagas(f.getId_financiamento());

                for (FinanciamentoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(f.getVl_parcela());
                    if( f.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + f.getQt_parcelas());

                    // Rows taking this branch get their value and date from the installment's own
                    // payment fields rather than from the financing record.
                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(f.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Seguro) {
                Seguro s = (Seguro) itemDespesa;
                // Paid insurance installments, selected by the insurance id.
                List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasPagas(s.getId_seguro());

                for (SeguroParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(s.getVl_parcela());
                    if( s.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + s.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(s.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Imposto) {
                Imposto i = (Imposto) itemDespesa;
                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasByIdImpostoPagas(i.getId_imposto());

                for (ImpostoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(i.getVl_parcela());
                    if( i.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + i.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(i.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else {
                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                // Paid fines are selected by the vehicle id, like the other fine queries.
                List<Multa> parcelas = CarroramaDatabase.getInstance().Multa().consultarTodasMultasPagas(veiculoAtivo.getId_veiculo());

                for (Multa parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(parcela.getVl_multa());
                    dp.setDescricao(parcela.getDs_multa());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    }
                    else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento_pagamento());
                        dp.setValor(parcela.getVl_multa());
                    }

                    listModelParcelas.add(dp);
                }
            }
        }

        setAdapter();
    }

    /**
     * Builds the due-later tab, the first case in loadData, using the due-later query for each
     * expense type and for fines.
     */
    private void carregarParcelasAVencer(Object itemDespesa) {

        if (listModelParcelas == null) {
            listModelParcelas = new ArrayList<DespesaParcela>();

            if (itemDespesa instanceof Financiamento) {
                Financiamento f = (Financiamento) itemDespesa;
                // The query chooses the upcoming installments; unpaid rows among them show their
                // due date.
                List<FinanciamentoParcela> parcelas = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasAvencer(f.getId_financiamento());

                for (FinanciamentoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(f.getVl_parcela());
                    if( f.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + f.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(f.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Seguro) {
                Seguro s = (Seguro) itemDespesa;
                List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().consultarParcelasAvencer(s.getId_seguro());

                for (SeguroParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(s.getVl_parcela());
                    if( s.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + s.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(s.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else if (itemDespesa instanceof Imposto) {
                Imposto i = (Imposto) itemDespesa;
                // Tax installments due later, by tax id; the mapping below is the same as in the
                // other loaders.
                List<ImpostoParcela> parcelas = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoByIdImpostoAvencer(i.getId_imposto());

                for (ImpostoParcela parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(i.getVl_parcela());
                    if( i.getQt_parcelas() == 1 )
                        dp.setDescricao("Parcela única");
                    else
                        dp.setDescricao("Parcela " + parcela.getNum_parcela() + "/" + i.getQt_parcelas());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    } else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento());
                        dp.setValor(i.getVl_parcela());
                    }

                    listModelParcelas.add(dp);
                }
            } else {
                // The active user and vehicle are looked up again on each load, so the fines
                // follow whichever vehicle is active when the tab is reloaded.
                Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
                Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

                List<Multa> parcelas = CarroramaDatabase.getInstance().Multa().consultarMultasAVencer(veiculoAtivo.getId_veiculo());

                for (Multa parcela : parcelas)
                {
                    DespesaParcela dp = new DespesaParcela();
                    dp.setPai(itemDespesa);
                    dp.setFilho(parcela);

                    dp.setValor(parcela.getVl_multa());
                    dp.setDescricao(parcela.getDs_multa());

                    if (parcela.getPaga()) {
                        dp.setPaga(true);
                        dp.setData(parcela.getDt_pagamento());
                        dp.setValor(parcela.getVl_pago());
                    }
                    else {
                        dp.setPaga(false);
                        dp.setData(parcela.getDt_vencimento_pagamento());
                        dp.setValor(parcela.getVl_multa());
                    }

                    listModelParcelas.add(dp);
                }
            }
        }

        setAdapter();
    }

    /**
     * Binds listModelParcelas to the list view with a ComumAdapter and installs a tap handler. The
     * branch is chosen by tipoLista, and every branch, including the final one for any other
     * value, installs the same adapter type and the same handler.
     */
    private void setAdapter() {

        if (tipoLista == 0) //TAB A VENCER
        {
            // A new adapter is created on each call, so after a reload the list shows the rebuilt
            // rows.
            listViewParcela.setAdapter(new ComumAdapter(getContext(), listModelParcelas));
            listViewParcela.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read back through the adapter the view currently holds, so a tap
                    // after a reload gets the rebuilt row.
                    ComumAdapter ca = (ComumAdapter)parent.getAdapter();
                    DespesaParcela dp = (DespesaParcela)ca.getItem(position);

                    Intent it = new Intent(getActivity(), PagamentoActivity.class);
                    // Only the child object is sent under "parcelaDespesa". It must be
                    // Serializable, or the cast throws ClassCastException.
                    it.putExtra("parcelaDespesa", (Serializable) dp.getFilho());

                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult, which reloads the tab on RESULT_OK.
                    startActivityForResult(it, ACTIVITY_PAGAMENTO);
                    // Called on the host activity right after the launch.
                    ActivityUtils.openWithFade(getActivity());
                }
            });
        }else if (tipoLista == 1){ // TAB VENCIDAS
            // Overdue tab: same adapter and handler as the due-later tab.
            listViewParcela.setAdapter(new ComumAdapter(getContext(), listModelParcelas));
            listViewParcela.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ComumAdapter ca = (ComumAdapter)parent.getAdapter();
                    DespesaParcela dp = (DespesaParcela)ca.getItem(position);

                    Intent it = new Intent(getActivity(), PagamentoActivity.class);
                    it.putExtra("parcelaDespesa", (Serializable) dp.getFilho());

                    startActivityForResult(it, ACTIVITY_PAGAMENTO);
                    ActivityUtils.openWithFade(getActivity());
                }
            });
        }else if (tipoLista == 2){
            // Paid tab, kind 2: tapping a paid row also opens the payment screen with its child
            // object.
            listViewParcela.setAdapter(new ComumAdapter(getContext(), listModelParcelas));
            listViewParcela.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ComumAdapter ca = (ComumAdapter)parent.getAdapter();
                    DespesaParcela dp = (DespesaParcela)ca.getItem(position);

                    Intent it = new Intent(getActivity(), PagamentoActivity.class);
                    it.putExtra("parcelaDespesa", (Serializable) dp.getFilho());

                    startActivityForResult(it, ACTIVITY_PAGAMENTO);
                    ActivityUtils.openWithFade(getActivity());
                }
            });
        }else { // TAB TODAS
            // Reached for kind 4 and for any value other than 0, 1 or 2.
            listViewParcela.setAdapter(new ComumAdapter(getContext(), listModelParcelas));
            listViewParcela.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ComumAdapter ca = (ComumAdapter)parent.getAdapter();
                    DespesaParcela dp = (DespesaParcela)ca.getItem(position);

                    Intent it = new Intent(getActivity(), PagamentoActivity.class);
                    it.putExtra("parcelaDespesa", (Serializable) dp.getFilho());

                    // Every tab uses the same request code, so onActivityResult cannot tell which
                    // tab launched the screen. It reloads from this fragment's own arguments
                    // instead.
                    startActivityForResult(it, ACTIVITY_PAGAMENTO);
                    ActivityUtils.openWithFade(getActivity());
                }
            });
        }
    }
}
