/*
 * Sends Google Analytics hits through the tracker held in the analytics field of the
 * CarroramaDelegate singleton. Each event helper builds a HitBuilders.EventBuilder with a category
 * taken from AnalyticsConstant.Categoria, an action and a label, some with a fixed prefix added,
 * and a value of 0, then sends it. sendScreen instead sets the tracker's screen name and sends a
 * screen-view hit. Every method wraps its work in a catch of Exception and only logs a warning, so
 * an analytics failure never reaches the caller; the hit is simply not sent.
 */
package br.com.telnetia.carrorama.analytics.utils;

import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.analytics.constants.AnalyticsConstant;

import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

public class AnalyticsUtils {

    /**
     * Log tag shared by every warning below.
     */
    private static String tag = AnalyticsUtils.class.getSimpleName();

    public static void sendEventFloating(String action_screenName) {
        try {
            // Action is built as "Clique em " plus the given name, so "Abastecimento" becomes
            // "Clique em Abastecimento"; the label is a fixed "-" because this event carries no
            // detail.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.floating)
                    .setAction("Clique em " + action_screenName)
                    .setLabel("-")
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Records a deletion: the action reads "Exclusão de " plus the screen name and the label is
     * passed through unchanged.
     */
    public static void sendEventDelete(String action_screenName, String label) {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.exclusaoDados)
                    .setAction("Exclusão de " + action_screenName)
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Action is used as given while the label gets a "Card: " prefix, the reverse of the other
     * helpers.
     */
    public static void sendEventCard(String action, String label) {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.cards)
                    .setAction(action)
                    .setLabel("Card: " + label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Partner link activations share one fixed action, so only the label tells one partner from
     * another.
     */
    public static void sendEventPartner(String label) {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.funcionalidades)
                    .setAction("Ativação de Link Parceiro")
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public static void sendEventAd(String action, String label) {
        try {
            // Prefix here is "Clique em: " with a colon, unlike the floating-button event, so the
            // two families produce differently shaped action text.
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.anuncio)
                    .setAction("Clique em: " + action)
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Cancellation events prefix the action with "Cancelamento em: " and pass the label through.
     */
    public static void sendEventCancel(String action, String label) {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.cancelamento)
                    .setAction("Cancelamento em: " + action)
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    /**
     * Both action and label are sent exactly as given, under the warningPoint category.
     */
    public static void sendEventWarning(String action, String label) {
        try {
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.warningPoint)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public static void sendScreen(String screenName) {
        try {
            // The screen name must be set before sending because the ScreenViewBuilder hit carries
            // no name of its own; the tracker supplies it, and it stays set for later hits on the
            // same tracker.
            CarroramaDelegate.getInstance().analytics.setScreenName(screenName);
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }

    public static void sendEventPermissions(List<String> listPermissions, String action) {
        try {
            // Joins the permission names with " | ": for [CAMERA, STORAGE] the first pass sets
            // "CAMERA" and the second appends " | STORAGE". An empty list leaves the label "", and
            // a null list throws inside the try, so nothing is sent.
            String label = "";

            int index = 0;
            for (String perm : listPermissions) {
                if (index == 0) {
                    label = perm;
                } else {
                    label += " | " + perm;
                }
                index++;
            }

            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory(AnalyticsConstant.Categoria.permissoes)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(0);

            CarroramaDelegate.getInstance().analytics.send(builder.build());

        } catch (Exception e) {
            Log.w(tag, e.getMessage());
        }
    }
}
