package br.com.telnetia.carrorama.wizard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import br.com.telnetia.carrorama.delegate.ConfiguracaoDelegate;
import br.com.telnetia.carrorama.delegate.ConfiguracaoInterface;
import br.com.telnetia.carrorama.wizard.fragment.CondutorFragment;
import br.com.telnetia.carrorama.wizard.fragment.SeguroFragment;
import br.com.telnetia.carrorama.wizard.fragment.VeiculoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager for the three wizard steps. Each page receives the same delegate.
 */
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
     * Each call builds a new fragment and appends it to listFragment. Any position above 1 yields
     * a CondutorFragment.
     */
    @Override
    public Fragment getItem(int position) {
        try {
            if(position == 0){
                listFragment.add(VeiculoFragment.newInstance(configuracaoDelegate));

            }else if(position == 1){
                listFragment.add(SeguroFragment.newInstance(configuracaoDelegate));
            }else
            {
                listFragment.add(CondutorFragment.newInstance(configuracaoDelegate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listFragment.get(position);
    }

    /**
     * Returns the created pages in the order getItem built them. The cast holds because all three
     * page types implement ConfiguracaoInterface.
     */
    public List<ConfiguracaoInterface> getInterfaces(){
        List<ConfiguracaoInterface> t = new ArrayList<>();
        for (Fragment f : listFragment) {
            t.add( (ConfiguracaoInterface) f);
        }
        return t;
    }


    @Override
    public int getCount() {
        // Fixed at three pages: VeiculoFragment, SeguroFragment, CondutorFragment.
        return 3;
    }
}
