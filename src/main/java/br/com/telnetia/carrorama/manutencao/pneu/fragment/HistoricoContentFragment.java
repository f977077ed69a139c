/*
 * Shows the tyre rotation history of the active user's active vehicle in a list. onCreateView
 * inflates the layout, keeps the ListView and calls loadData, which builds the rows right there
 * during view creation. It fetches the vehicle's rotation maintenances, expands each into its
 * RodizioPneu records wrapped as RodizioPneuView, sorts them and hands them to
 * ManutencaoRodizioAdp. With no active vehicle the fragment backs out instead of filling the list.
 */
package br.com.telnetia.carrorama.manutencao.pneu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.adapter.ManutencaoRodizioAdp;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneuView;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoricoContentFragment extends Fragment {

    /**
     * Set in onCreateView before loadData runs, because buildList writes the adapter into it;
     * swapping that order would leave this null when the adapter is set.
     */
    ListView lvHistorico;

    public HistoricoContentFragment() {
        //Constructor Padrão
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_historico_manutencao_rodizio_pneu, container, false);

        lvHistorico = (ListView) rootView.findViewById(R.id.lvHistorico);

        loadData();

        return rootView;
    }

    private void loadData() {
        buildList();
    }

    private void buildList() {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        Veiculo veiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

        // No active vehicle: leave the screen through the activity's back action and return before
        // the list or adapter is touched, so the ListView is never filled.
        if(veiculoAtivo==null){
            getActivity().onBackPressed();
            return;
        }

        List<Manutencao> manutecoesRodizio = CarroramaDatabase.getInstance().Manutencao().selectRodiziosByIdVeiculo(veiculoAtivo.getId_veiculo());

        List<RodizioPneuView> rodizioList = new ArrayList<>();

        for(Manutencao mntTmp : manutecoesRodizio){
            // Each maintenance may yield any number of rotation rows, and all of them are
            // flattened into one list.
            List<RodizioPneu> tmp = CarroramaDatabase.getInstance().RodizioPneus().selectByIdManutencao(mntTmp.getIdManutencao());

            for(RodizioPneu rp : tmp){
                // Building a view row queries the tyre table. If that throws, the row is skipped,
                // the stack trace printed and an analytics warning event sent with the rotation's
                // external id, so one bad tyre does not empty the whole history.
                try {
                    rodizioList.add(new RodizioPneuView(rp));
                } catch (Exception e) {
                    e.printStackTrace();
                    CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                            .setCategory("Warning Point")
                            .setAction("Rodizio com um Pneu Invalido.")
                            .setLabel("ID Rodizio Externo: "+rp.getId_rodizio_externo())
                            .setValue(0)
                            .build());
                }
            }
        }

        // Delegates to RodizioPneu.compareTo, which puts the newest dt_troca first, then the
        // higher maintenance id, then the lower tyre id.
        Collections.sort(rodizioList, new Comparator<RodizioPneuView>() {
            @Override
            public int compare(RodizioPneuView lhs, RodizioPneuView rhs) {
                return lhs.compareTo(rhs);
            }
        });

        ManutencaoRodizioAdp adapter = new ManutencaoRodizioAdp(getActivity(), rodizioList);
        lvHistorico.setAdapter(adapter);
    }
}
