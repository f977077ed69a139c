/*
 * Shows the expense chart for a report passed in the fragment arguments. loadData takes the
 * report's section headers, picks the fuel, maintenance and expense totals by their exact titles,
 * and hands them with the three section flags to RelatorioHelper.inflateGrafico. inflateGrafico
 * draws into the included chart layout that onCreateView finds.
 */
package br.com.telnetia.carrorama.relatorio.gastos.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.gastos.adapter.RelatorioGastosAdapter;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosHeader;
import br.com.telnetia.carrorama.relatorio.gastos.model.GastosItem;
import br.com.telnetia.carrorama.relatorio.gastos.model.RelatorioGasto;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;

import java.util.HashMap;
import java.util.List;

public class GastosGraficoContentFragment extends Fragment {
    /**
     * Included chart layout, bound in onCreateView before loadData passes it to inflateGrafico.
     */
    private View v;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_relatorios_gastos_grafico, container,
                false);

        v = rootView.findViewById(R.id.include_layout_grafico);
        loadData();

        return rootView;
    }

    private void loadData(){
        Bundle bundle = this.getArguments();
        // The fragment must be created with arguments holding the report; without them bundle is
        // null and this throws.
        RelatorioGasto relatorioDeGastosModel = (RelatorioGasto) bundle.getSerializable("relatorioDeGastos");
        boolean checkAbastecimento = bundle.getBoolean("checkAbastecimento");
        boolean checkManutencao = bundle.getBoolean("checkManutencao");
        boolean checkDespesa = bundle.getBoolean("checkDespesa");
        bundle.getString("dataInicio");
        bundle.getString("dataTermino");

        List<GastosHeader> header = relatorioDeGastosModel.getListDataHeader();
        HashMap<GastosHeader, List<GastosItem>> listChildData = relatorioDeGastosModel.getListChildData();
        new RelatorioGastosAdapter(getContext(), header, listChildData);
        RelatorioHelper rh = new RelatorioHelper(getContext());

        double valorAbastecimento = 0;
        double valorManutencao = 0;
        double valorDespesa = 0;
        // A section whose title is absent keeps a total of 0; if a title appears twice, the later
        // header's value wins.
        for (GastosHeader gastoHeader : header){
            if(gastoHeader.getTitulo().equals("Abastecimentos")){
                valorAbastecimento = gastoHeader.getValor();
            }
            if(gastoHeader.getTitulo().equals("Manutenções")){
                valorManutencao = gastoHeader.getValor();
            }
            if(gastoHeader.getTitulo().equals("Despesas")){
                valorDespesa = gastoHeader.getValor();
            }
        }
        // Totals are passed as fuel, expense, maintenance, while the flags go fuel, maintenance,
        // expense.
        rh.inflateGrafico(v, checkAbastecimento, checkManutencao, checkDespesa, valorAbastecimento, valorDespesa, valorManutencao);
    }
}
