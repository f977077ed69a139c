/*
 * Resolves the drawable resource ids used to paint segmented-control pieces and keeps them in
 * static fields. setImagesSegmentControl looks each drawable up by name in the app's package at
 * run time, picking the plain names on API level 14 and later and the names ending in "_3" below
 * it, so it must run before any field is read; until then every field holds 0. The getters do not
 * read those fields: they return fixed compile-time R.drawable ids, the same on every API level.
 */
package br.com.telnetia.carrorama.helper;

import android.content.Context;
import android.os.Build;

import br.com.telnetia.carrorama.R;

public class SegmentedControlHelper {
    /**
     * Shared by all callers and written only by setImagesSegmentControl; these two borderless ids
     * resolve from the same names on every API level.
     */
    public static int fundoBrancoSemBorda;
    public static int fundoTransparenteSemBorda;

    /**
     * Left and right pieces whose names depend on the API level, for example
     * fundoCinzaEscuroDireito resolves "componente_borda_arredondada_direita" on API 14 but
     * "componente_borda_arredondada_direita_3" on API 13.
     */
    public static int fundoCinzaEscuroEsquerdo;
    public static int fundoCinzaEscuroDireito;
    public static int fundoCinzaClaroEsquerdo;
    public static int fundoCinzaClaroDireito;

    public static int fundoBrancoEsquerto;
    public static int fundoBrancoDireito;

    public static int fundoTransparenteEsquerto;
    public static int fundoTransparenteDireito;

    public static void setImagesSegmentControl(Context context) {

        // Resources.getIdentifier returns 0 when no drawable of that name exists in the package,
        // so a missing file leaves the field at 0 instead of throwing.
        fundoBrancoSemBorda = context.getResources().getIdentifier("componente_fundobranco_semborda", "drawable", context.getPackageName());
        fundoTransparenteSemBorda = context.getResources().getIdentifier("componente_fundotransparente_semborda", "drawable", context.getPackageName());

        // API level 14 is the switch point: 14 and above use the base names, 13 and below use the
        // "_3" variants.
        if (Build.VERSION.SDK_INT >= 14) {
            fundoCinzaEscuroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direita", "drawable", context.getPackageName());
            fundoCinzaEscuroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda", "drawable", context.getPackageName());

            fundoCinzaClaroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundocinzaclaro", "drawable", context.getPackageName());
            fundoCinzaClaroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundocinzaclaro", "drawable", context.getPackageName());

            fundoBrancoEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundobranco", "drawable", context.getPackageName());
            fundoBrancoDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundobranco", "drawable", context.getPackageName());

            fundoTransparenteEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundotransparente_semborda", "drawable", context.getPackageName());
            fundoTransparenteDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundotransparente_semborda", "drawable", context.getPackageName());

        } else {
            fundoCinzaEscuroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direita_3", "drawable", context.getPackageName());
            fundoCinzaEscuroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_3", "drawable", context.getPackageName());

            fundoCinzaClaroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundocinzaclaro_3", "drawable", context.getPackageName());
            fundoCinzaClaroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundocinzaclaro_3", "drawable", context.getPackageName());

            fundoBrancoEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundobranco_3", "drawable", context.getPackageName());
            fundoBrancoDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundobranco_3", "drawable", context.getPackageName());

            fundoTransparenteEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundotransparente_semborda_3", "drawable", context.getPackageName());
            fundoTransparenteDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundotransparente_semborda_3", "drawable", context.getPackageName());
        }
    }

    /**
     * Returns the compile-time id directly, ignoring setImagesSegmentControl and the API-level
     * branch; it matches fundoCinzaEscuroEsquerdo only after that method has run on API 14 or
     * later.
     */
    public static int getFundoCinzaEscuroEsquerdo() {
        return R.drawable.componente_borda_arredondada_esquerda;
    }

    public static int getFundoCinzaEscuroDireito() {
        return R.drawable.componente_borda_arredondada_direita;
    }

    public static int getFundoCinzaClaroEsquerdo() {
        return R.drawable.componente_borda_arredondada_esquerda_fundocinzaclaro;
    }

    public static int getFundoCinzaClaroDireito() {
        return R.drawable.componente_borda_arredondada_direito_fundocinzaclaro;
    }
}
