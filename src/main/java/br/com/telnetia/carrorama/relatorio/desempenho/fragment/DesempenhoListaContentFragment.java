/*
 * Shows the performance report list: onCreateView inflates the layout, finds the expandable list
 * and hands it the adapter held by the host activity, keeping no data of its own.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoResultadosActivity;

public class DesempenhoListaContentFragment extends Fragment {

    public ExpandableListView lvRelDesempenho;

    public DesempenhoListaContentFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_relatorios_desempenho_lista, container, false);
        lvRelDesempenho = (ExpandableListView) rootView.findViewById(R.id.lvRelDesempenho);
        loadData();

        return rootView;
    }

    private void loadData(){
        // The cast throws ClassCastException unless the host is a DesempenhoResultadosActivity,
        // and the list gets whatever adapter that activity holds when the view is created.
        DesempenhoResultadosActivity dra = (DesempenhoResultadosActivity) getActivity();
        this.lvRelDesempenho.setAdapter(dra.adapter);
    }

}
