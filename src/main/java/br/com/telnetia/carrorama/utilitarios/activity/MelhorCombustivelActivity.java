/*
 * Compares an ethanol price with a gasoline price and shows which fuel is the better buy. onCreate
 * sets the search keyword and action, builds the toolbar and help link, finds the views and gives
 * the two price fields a monetary mask. Touching either field hides the result panel. Pressing
 * Calcular normalises short field texts, parses both prices, divides ethanol by gasoline and shows
 * ETANOL below a 0.7 ratio and GASOLINA otherwise. The result panel stays hidden until the next
 * tap, because touching a field hides it again.
 */
package br.com.telnetia.carrorama.utilitarios.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.componentes.BlockedSelectionEditText;

import java.util.Random;

public class MelhorCombustivelActivity extends NavigationDrawerActivity {

    /**
     * Static view references, assigned in onCreate and replaced each time the activity is created.
     */
    public static TextView labelTextoResultado, tvCombustivel, labelGasolina, labelEtanol, labelSubtitulo;
    public static BlockedSelectionEditText etValorEtanol, etValorGasolina;
    Button btCalcular;
    AlphaAnimation buttonClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout, KEYWORD and ACTION are all set before super.onCreate, so they are already in
        // place when the parent's onCreate runs.
        this.setContentView(R.layout.activity_utilitarios_melhor_combustivel);
        String[] keywords = {"Melhor combustível", "Gasolina x Etanol"};
        // nextInt(2) returns only 0 or 1, so the bounds check on the next line always picks
        // keywords[idKeyword].
        int idKeyword = new Random().nextInt(keywords.length);
        KEYWORD = idKeyword <= keywords.length - 1 && idKeyword >= 0 ? keywords[idKeyword] : keywords[0];
        ACTION = "melhorCombustivel";
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_melhor_combustivel));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 7;

        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(MelhorCombustivelActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Utilitários - Melhor Combustível");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // On Lollipop and later, the view named shadow_prelollipop is removed from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The first child of the content frame is the root of the layout inflated above, and
            // double-click prevention is applied to it.
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // A fade from full opacity to half.
        buttonClick = new AlphaAnimation(1, 0.5f);
        etValorEtanol = (BlockedSelectionEditText) findViewById(R.id.etValorEtanolMelhorCombustivel);
        etValorGasolina = (BlockedSelectionEditText) findViewById(R.id.etValorGasolinaMelhorCombustivel);
        labelTextoResultado = (TextView) findViewById(R.id.labelMelhorCustoBeneficio);
        tvCombustivel = (TextView) findViewById(R.id.labelResultadoMelhorCombustivel);
        labelGasolina = (TextView) findViewById(R.id.labelGasolinaMelhorCombustivel);
        labelEtanol = (TextView) findViewById(R.id.labelEtanolMelhorCombustivel);

        TypefacesManager.setFont(this, etValorEtanol, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etValorGasolina, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelEtanol, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelGasolina, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvCombustivel, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelTextoResultado, "Roboto-Regular.ttf");
        etValorEtanol.setMonetaryMaskTypeTwo();
        // Returning false leaves the touch unconsumed, so the field still takes focus and shows
        // the keyboard while the old result is hidden.
        etValorEtanol.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                findViewById(R.id.layoutResultMelhorCombustivel).setVisibility(View.INVISIBLE);
                return false;
            }
        });

        etValorGasolina.setMonetaryMaskTypeTwo();
        etValorGasolina.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                findViewById(R.id.layoutResultMelhorCombustivel).setVisibility(View.INVISIBLE);
                return false;
            }
        });

        btCalcular = (Button) findViewById(R.id.btCalcularMelhorCombustivel);
        TypefacesManager.setFont(this, btCalcular, "Roboto-Medium.ttf");
        btCalcular.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // This must run before the texts are read, because it can replace a short text
                // with a zero amount.
                validaMonetario();
                String valorEtanol = etValorEtanol.getText().toString();
                String valorGasolina = etValorGasolina.getText().toString();

                // small offset avoids division by zero
                double valorEtanoSemMask = (OperacoesMonetarias.stringMonetarioToDouble(valorEtanol) + 0.000001f);
                double valorGasolinaSemMask = (OperacoesMonetarias.stringMonetarioToDouble(valorGasolina) + 0.000001f);
                // Prices of 3.40 and 5.00 give a ratio of 0.68, which is ETANOL. Prices of 3.50
                // and 5.00 give about 0.70000006 with the offsets, which is not below 0.7f (about
                // 0.69999999), so GASOLINA is shown.
                double fatorEg = valorEtanoSemMask / valorGasolinaSemMask;


                View layoutResultMelhorCombustivel = findViewById(R.id.layoutResultMelhorCombustivel);
                ImageView ivCombustivel = (ImageView) findViewById(R.id.imageView4);

                layoutResultMelhorCombustivel.setVisibility(View.VISIBLE);
                // Ethanol is chosen only when it costs less than 70% of the gasoline price.
                if (fatorEg < 0.7f) {
                    ivCombustivel.setBackgroundResource(R.drawable.gas_etanol);
                    tvCombustivel.setText("ETANOL");
                } else {
                    ivCombustivel.setBackgroundResource(R.drawable.gas_gasolina);
                    tvCombustivel.setText("GASOLINA");
                }

            }
        });

    }


    /**
     * A text of seven characters or fewer is replaced with "R$ 0,000". That replacement is eight
     * characters long, so it passes this check on the next press.
     */
    private void validaMonetario() {
        if (etValorEtanol.getText().length() <= 7) {
            etValorEtanol.setText("R$ 0,000");
        }
        if (etValorGasolina.getText().length() <= 7) {
            etValorGasolina.setText("R$ 0,000");
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so that the closing transition becomes a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

}
