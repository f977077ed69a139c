/*
 * Fills a ViewPager with the home screen's five footer pages (expenses, tip, notices, fueling and
 * maintenance) through a ScreenSlidePagerAdapter on the activity's support FragmentManager, and
 * opens it at a chosen page. The pager is kept so getPosition can report the page shown. Calling
 * getPosition before setDataScreen dereferences a null pager.
 */
package br.com.telnetia.carrorama.inicial.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.inicial.fragment.ScreenSlidePageFragmentAbastecimento;
import br.com.telnetia.carrorama.inicial.fragment.ScreenSlidePageFragmentAvisos;
import br.com.telnetia.carrorama.inicial.fragment.ScreenSlidePageFragmentDespesa;
import br.com.telnetia.carrorama.inicial.fragment.ScreenSlidePageFragmentDicaCarrorama;
import br.com.telnetia.carrorama.inicial.fragment.ScreenSlidePageFragmentManutencoes;
import br.com.telnetia.carrorama.veiculo.adapter.ScreenSlidePagerAdapter;
import br.com.telnetia.g2framework.DataTools;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class MensagemRodapeHelper {
	private final FragmentActivity mActivity;
	private ViewPager vp;

	public MensagemRodapeHelper(FragmentActivity mActivity) {
		this.mActivity = mActivity;
	}

	public void setDataScreen(ViewPager vp) {
		// Default start page 2 is the third fragment in the list, the notices page.
		setDataScreen(vp, 2);
	}

	public int getPosition() {
		return vp.getCurrentItem();
	}

	public void setDataScreen(ViewPager vp, int mensagem) {

		this.vp = vp;

		List<Fragment> listLr = new ArrayList<>();

		// This order fixes each page's index, so the start index passed in depends on it.
		listLr.add(setarDadosDeDespesas());
		listLr.add(setarDicaCarrorama());
		listLr.add(setarAvisosImportantes());
		listLr.add(setarDadosDeAbastecimento());
		listLr.add(setarDadosDeManutencao());

		ScreenSlidePagerAdapter sspa = new ScreenSlidePagerAdapter(mActivity.getSupportFragmentManager(), listLr);
		try {
			vp.setAdapter(sspa);
		} catch (Exception e) {
			// An adapter failure is sent to analytics as a fatal exception with its stack trace
			// and then rethrown unchecked, so the caller still fails.
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder().setDescription(DataTools.stackTraceString(e)).setFatal(true).build());
			throw new RuntimeException(e);
		}
		vp.setCurrentItem(mensagem);
	}

	private Fragment setarDadosDeManutencao() {
		return new ScreenSlidePageFragmentManutencoes();
	}

	private Fragment setarDadosDeAbastecimento() {
		return new ScreenSlidePageFragmentAbastecimento();
	}

	private Fragment setarDicaCarrorama() {
		return new ScreenSlidePageFragmentDicaCarrorama();
	}

	private Fragment setarAvisosImportantes() {
		return new ScreenSlidePageFragmentAvisos();
	}

	private Fragment setarDadosDeDespesas() {
		return new ScreenSlidePageFragmentDespesa();
	}
}
