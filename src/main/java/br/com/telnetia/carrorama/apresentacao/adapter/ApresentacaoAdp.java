/*
 * Supplies the pages of the swipeable introduction, building one ApresentacaoFragment per
 * Apresentacao in the given list. Only the page at the final position is flagged as last, and
 * every page receives the same mostrarTelaConfigInicial value to pass on to its start button.
 */
package br.com.telnetia.carrorama.apresentacao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.telnetia.carrorama.apresentacao.fragment.ApresentacaoFragment;
import br.com.telnetia.carrorama.apresentacao.model.Apresentacao;

import java.util.ArrayList;
import java.util.List;

public class ApresentacaoAdp extends FragmentPagerAdapter {
    private List<Apresentacao> list;
    private List<Fragment> listFragment = new ArrayList<>();
    private boolean mostrarTelaConfigInicial;

    public ApresentacaoAdp(FragmentManager fm, List<Apresentacao> list, boolean mostrarTelaConfigInicial) {
        super(fm);
        this.list = list;
        this.mostrarTelaConfigInicial = mostrarTelaConfigInicial;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            // Only the final index counts as last; for a list of three items, positions 0 and 1
            // get false and position 2 gets true.
            boolean ultimo = (position == list.size() - 1);
            fragment = ApresentacaoFragment.newInstance(list.get(position), ultimo, mostrarTelaConfigInicial);
            listFragment.add(fragment);

        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned for that position.
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list size directly, so the list given to the constructor must
        // not be null.
        return list.size();
    }
}
