/*
 * Draws the performance chart for the hosting DesempenhoResultadosActivity, taking the tank
 * records, date range and fuel flag from that activity's fields. Drawing waits for a global layout
 * pass because the chart needs the area's measured size, and the activity's isOutOfApp flag
 * decides whether a pass still has to draw.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.relatorio.desempenho.activity.DesempenhoResultadosActivity;
import br.com.telnetia.carrorama.relatorio.desempenho.model.DesempenhoHeader;
import br.com.telnetia.carrorama.relatorio.helper.RelatorioHelper;

import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the performance report as a bar chart, one bar per tank, drawn from the host activity's
 * data once the chart area has been laid out.
 */
public class DesempenhoGraficoContentFragment extends Fragment {

    public DesempenhoGraficoContentFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_relatorios_desempenho_grafico, container, false);
        final View v = rootView.findViewById(R.id.include_layout_grafico);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity.
        final DesempenhoResultadosActivity dra = (DesempenhoResultadosActivity) getActivity();

        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Draws the chart until it has been laid out with a non-zero height.
                if (dra.isOutOfApp) {
                    // A new RelatorioHelper is made on every attempt and kept in the activity's rh
                    // field.
                    dra.rh = new RelatorioHelper(dra);

                    Collections.sort(dra.rDeDesempenho, new Comparator<DesempenhoHeader>() {
                        @Override
                        public int compare(DesempenhoHeader lhs, DesempenhoHeader rhs) {
                            // Swapping the arguments reverses DesempenhoHeader's own ordering, so
                            // the activity's list is sorted in place in descending order.
                            return rhs.compareTo(lhs);
                        }
                    });

                    int height = dra.rh.inflateGraficoDesempenho(v, dra.rDeDesempenho, dra.dataInicio, dra.dataTermino, dra.isGnv);

                    // The listener is never removed, so clearing the flag is what stops later
                    // layout passes from redrawing.
                    if (height != 0)
                        dra.isOutOfApp = false;
                }
            }
        });

        return rootView;
    }
}
