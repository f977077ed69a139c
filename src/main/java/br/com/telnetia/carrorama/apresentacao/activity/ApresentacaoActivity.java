/*
 * Shows an introduction slideshow: a ViewPager of pages loaded from ApresentacaoDao.getList(), a
 * background ImageView that follows the current page, and a circle indicator whose fill colour
 * changes by page. onCreate reads the mostrarTelaConfigInicial flag from the launching Intent,
 * looks up the views and records that the first launch has happened. onResume then builds the
 * pager, passing that flag to ApresentacaoAdp, but only the first time, because it runs again on
 * every return to the activity. Code that holds this activity as an ImagemDelegate can also swap
 * the background image directly.
 */
package br.com.telnetia.carrorama.apresentacao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.apresentacao.adapter.ApresentacaoAdp;
import br.com.telnetia.carrorama.apresentacao.dao.ApresentacaoDao;
import br.com.telnetia.carrorama.apresentacao.model.Apresentacao;
import br.com.telnetia.carrorama.delegate.ImagemDelegate;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ApresentacaoActivity extends AppCompatActivity implements ImagemDelegate {

    private String tag = ApresentacaoActivity.class.getSimpleName();

    private ViewPager viewPager;
    private ImageView imgFoto;
    private CirclePageIndicator circlePageIndicator;
    /**
     * Stays true when the Intent has no extras or no such key, because getBoolean is given true as
     * its default.
     */
    private boolean mostrarTelaConfigInicial = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apresentacao);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                mostrarTelaConfigInicial = bundle.getBoolean(Constaint.mostrarTelaConfigInicial, true);
            }
        }

        try {
            instanciarView();

            // Sits after instanciarView in the same try, but instanciarView catches its own
            // errors, so this preference is still written even if a view lookup fails.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_FirstInstall", false);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // onResume runs after onCreate and again after each pause, which is why
            // configViewPager guards against building the pager twice.
            configViewPager();
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void instanciarView() {
        try {
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            imgFoto = (ImageView) findViewById(R.id.imgFoto);
            circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    private void configViewPager() {
        try {
            // A null adapter means the pager has not been set up yet; without this check each
            // resume would create a new adapter and stack another page-change listener.
            if (viewPager.getAdapter() == null) {
                final List<Apresentacao> list = ApresentacaoDao.getList();
                final ApresentacaoAdp apresentacaoAdp = new ApresentacaoAdp(getSupportFragmentManager(), list, mostrarTelaConfigInicial);
                viewPager.setAdapter(apresentacaoAdp);
                // Keeps two pages on each side of the current one alive, so neighbouring pages are
                // not rebuilt during swipes.
                viewPager.setOffscreenPageLimit(2);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Starts at -1 so the first callback, for page 0, always sets the image and
                    // colour.
                    private int currentPosition = -1;

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        // onPageScrolled fires on every frame of a drag, and i is the leftmost
                        // visible page. Swiping forward from 0 to 1 keeps i at 0 until the pager
                        // settles, while swiping back from 1 to 0 makes i 0 at once, so the check
                        // updates only when that index changes.
                        if (currentPosition != i) {
                            currentPosition = i;
                            Apresentacao apresentacao = list.get(i);
                            imgFoto.setImageResource(apresentacao.getImagem());
                            circlePageIndicator.setFillColor(getColorIndicator(i));
                        }
                    }

                    @Override
                    public void onPageSelected(int i) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // Opens on the first page before the indicator is attached, so the indicator
                // starts at position 0.
                viewPager.setCurrentItem(0);

                circlePageIndicator.setViewPager(viewPager);
            }
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    @Override
    public void onImageAlterar(int imagemId) {
        try {
            imgFoto.setImageResource(imagemId);
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Page 0 maps to red, page 1 to yellow, and any later page to green; for example, page 4 is
     * green.
     */
    private int getColorIndicator(int page) {
        return (page == 0) ? getResources().getColor(R.color.vermelho_bola) : (page == 1) ? getResources().getColor(R.color.amarelo_bola) :  getResources().getColor(R.color.verde_bola);
    }
}
