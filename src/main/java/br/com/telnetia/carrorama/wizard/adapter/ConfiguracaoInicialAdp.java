/*
 * Supplies a three-page wizard to a ViewPager: vehicle, insurance and driver pages, each built
 * with the shared ConfiguracaoDelegate. As pages are instantiated, it records each fragment by
 * position in listFragment. getInterfaces later hands those fragments back, cast to
 * ConfiguracaoInterface, so a caller can collect each page's object.
 */
package br.com.telnetia.carrorama.wizard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.carrorama.wizard.fragment.CondutorFragment;
import br.com.telnetia.carrorama.wizard.fragment.SeguroFragment;
import br.com.telnetia.carrorama.wizard.fragment.VeiculoFragment;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoInicialAdp extends FragmentPagerAdapter {
    private Context ctx;
    private List<Fragment> listFragment = new ArrayList<>();
    private ConfiguracaoDelegate configuracaoDelegate;
    public ConfiguracaoInicialAdp(FragmentManager fm, Context context, ConfiguracaoDelegate configuracaoDelegate) {
        super(fm);
        ctx = context;
        this.configuracaoDelegate = configuracaoDelegate;
    }

    /**
     * Each call builds a new fragment; instantiateItem stores it in listFragment at its position.
     * Any position above 1 yields a CondutorFragment.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            if(position == 0){
                fragment = VeiculoFragment.newInstance(configuracaoDelegate);

            }else if(position == 1){
                fragment = SeguroFragment.newInstance(configuracaoDelegate);
            }else
            {
                fragment = CondutorFragment.newInstance(configuracaoDelegate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the FragmentManager already holds for this position and
        // calls getItem only when none exists, so listFragment also captures restored fragments.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Pads with nulls so set can address the position; opening position 2 on an empty list
        // adds three nulls, then fills index 2.
        while (listFragment.size() <= position) {
            listFragment.add(null);
        }
        listFragment.set(position, fragment);
        return fragment;
    }

    /**
     * Returns the created pages in page order. The cast holds because all three
     * page types implement ConfiguracaoInterface.
     */
    public List<ConfiguracaoInterface> getInterfaces(){
        List<ConfiguracaoInterface> t = new ArrayList<>();
        // Pages never instantiated stay null and are skipped, so a list index matches the page
        // position only when all earlier pages exist.
        for (Fragment f : listFragment) {
            if (f != null) {
                t.add( (ConfiguracaoInterface) f);
            }
        }
        return t;
    }


    @Override
    public int getCount() {
        return 3;
    }
}
