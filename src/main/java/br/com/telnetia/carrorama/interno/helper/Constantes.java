/*
 * Looks up the package's segment-control background drawables by resource name and stores their
 * resource ids in public static int fields, which other code reads after setImagesSegmentControl
 * has run. The fields hold no values until that method is called with a Context, so it must run
 * before any of them is read. A single call fills all ten fields, choosing between two sets of
 * drawable names by the device's API level.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.content.Context;
import android.os.Build;

public class Constantes {

    /**
     * Each field holds a drawable resource id, or 0 before setImagesSegmentControl runs or when no
     * drawable with the looked-up name exists, since getIdentifier returns 0 for an unknown name.
     */
    public static int fundoCinzaEscuroDireito;
    public static int fundoCinzaEscuroEsquerdo;
    public static int fundoCinzaClaroDireito;
    public static int fundoCinzaClaroEsquerdo;
    public static int fundoBrancoEsquerto;
    public static int fundoBrancoDireito;
    public static int fundoBrancoSemBorda;
    public static int fundoTransparenteSemBorda;
    public static int fundoTransparenteEsquerto;
    public static int fundoTransparenteDireito;

    /**
     * Resolves every id with getIdentifier against context's own package. Calling it again
     * overwrites all fields, so the last Context passed decides the values.
     */
    public static void setImagesSegmentControl(Context context){

        // These two borderless backgrounds use the same name on every API level, so they are set
        // before the version branch.
        fundoBrancoSemBorda = context.getResources().getIdentifier("componente_fundobranco_semborda", "drawable", context.getPackageName());
        fundoTransparenteSemBorda = context.getResources().getIdentifier("componente_fundotransparente_semborda", "drawable", context.getPackageName());

        // From API level 14 the plain names are used. Below it each name gets a _3 suffix; for
        // example fundoCinzaEscuroDireito becomes componente_borda_arredondada_direita_3.
        if (Build.VERSION.SDK_INT >= 14) {

            fundoCinzaEscuroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direita", "drawable", context.getPackageName());
            fundoCinzaEscuroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda", "drawable", context.getPackageName());

            fundoCinzaClaroDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundocinzaclaro", "drawable", context.getPackageName());
            fundoCinzaClaroEsquerdo = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundocinzaclaro", "drawable", context.getPackageName());

            fundoBrancoEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundobranco", "drawable", context.getPackageName());
            fundoBrancoDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundobranco", "drawable", context.getPackageName());

            fundoTransparenteEsquerto = context.getResources().getIdentifier("componente_borda_arredondada_esquerda_fundotransparente_semborda", "drawable", context.getPackageName());
            fundoTransparenteDireito = context.getResources().getIdentifier("componente_borda_arredondada_direito_fundotransparente_semborda", "drawable", context.getPackageName());


        }
        else{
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
}
