/*
 * Shows the terms of use in a WebView loaded from a fixed address, under a toolbar whose back
 * arrow leaves the screen. onCreate sets up the toolbar and double-click prevention, then calls
 * loadView. Both the arrow and the system back key end in onBackPressed, which adds a slide
 * transition.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

/**
 * <p>{@link CarroramaActivity} responsável por mostrar na WebView a url com os termos de uso.</p>
 */
public class PoliticaTermosActivity extends CarroramaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica_termos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_termo);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Routes the arrow through onBackPressed so it gets the same slide animation as the back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View decorView = getWindow().getDecorView();
            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
            View view = contentView.getChildAt(0);
            ViewTools.preventsDoubleClick(view);
        }
        loadView();
    }

    private void loadView() {
        // On Lollipop and later the pre-Lollipop shadow view is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        WebView webViewPolitica = (WebView) findViewById(R.id.webViewPolitica);
        TypefacesManager.setFont(this, webViewPolitica, "HelveticaNeueLt.ttf");
        webViewPolitica.loadUrl("http://termsapp.example/legal/termos-de-uso.php");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slides the previous screen in from the left while this one leaves to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
