/*
 * Shares a refuelling or a maintenance record on Facebook. Each sharing method reads related rows
 * from the local database and builds a title, a price string and a place label. It then asks the
 * app's JSON server, through a Volley POST, for a share link built from those values. When the
 * server answers, publishFacebook opens either the native share dialog or the web feed dialog,
 * using the response text as the link. A network error, or a failed feed post, shows an alert
 * whose button calls onBackPressed on the held activity.
 */
package br.com.telnetia.carrorama.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.google.android.gms.analytics.HitBuilders;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONStringer;

public class FacebookHelper {

    /**
     * Picture URL template; its %a placeholder is replaced with "supplying" or "maintenance" when
     * a dialog is built.
     */
    private static final String LINK_IMAGEM = "http://share.example/sharing/view/ShareImage.php?type=%a";
    /**
     * Receives the pending native share dialog so its result can be matched when the activity
     * forwards it.
     */
    private UiLifecycleHelper mUiHelper;
    private Activity mActivity;

    public FacebookHelper(Activity activity, UiLifecycleHelper uiHelper) {
        mActivity = activity;
        mUiHelper = uiHelper;
    }

    /**
     * Builds the refuelling labels and queues the request; the method returns before any dialog
     * appears, because the rest runs in the Volley callbacks.
     */
    public void abastecimentoSharing(Abastecimento abastecimento) {
        // The station is looked up by the record's station id, and its brand name by the station's
        // company id.
        Posto p = CarroramaDatabase.getInstance().Posto().consultaPostoById(abastecimento.getId_posto());
        String bandeira = CarroramaDatabase.getInstance().Empresa().consultaNomeById(p.getId_empresa_fk(), 1);
        final String local;
        // A station id of 1 is shown as "Desconhecido"; any other station is shown as "brand -
        // station name".
        if (p.getId() != 1)
            local = bandeira + " - " + p.getNome();
        else
            local = "Desconhecido";

        TipoCombustivel c = CarroramaDatabase.getInstance().TipoCombustivel().consultarTipoCombustivelById(abastecimento.getId_combustivel());
        final String combustivel = c.getNome_combustivel();

        // Price per litre with three decimals, using the default locale's separators; for example
        // 4.5 becomes "R$ 4.500" under US symbols.
        DecimalFormat df = new DecimalFormat("###,###,##0.000");
        final String valor = "R$ " + df.format(abastecimento.getVl_litro());

        // Fills the %a, %b and %c placeholders of the refuelling template with the fuel name, the
        // price and the place, in that order, and prefixes the server base URL.
        String url = CarroramaConfiguration.JsonServerConfiguration.URL + CarroramaConfiguration.JsonServerConfiguration.SHARE_ABASTECIMENTO.replace("%a", combustivel).replace("%b", valor).replace("%c", local);

        // The request body is {"Action":"shareSupplying","Url":url}. If building it throws, only
        // the stack trace is printed and the request is still queued.
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object()
                    .key("Action").value("shareSupplying")
                    .key("Url").value(url)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tag_json_obj = "json_obj_req";
        // The POST goes to the server's SHARE endpoint, and the raw response string becomes the
        // link of the Facebook post.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, CarroramaConfiguration.JsonServerConfiguration.URL + CarroramaConfiguration.JsonServerConfiguration.SHARE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // true selects the refuelling analytics action and the "supplying" picture.
                publishFacebook(local, combustivel, valor, response, true);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                publishError();
            }
        }) {
            // Overrides the body so the JSON text is sent as UTF-8 bytes.
            @Override
            public byte[] getBody() { return stringer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8); }
        };

        // Volley sends the request asynchronously, so exactly one of the two listeners above runs
        // later.
        CarroramaDelegate.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Same flow as abastecimentoSharing, but with the maintenance item's name, the total value and
     * the record's free-text place.
     */
    public void manutencaoSharing(Manutencao manutencao) {
        ManutencaoItem mi = CarroramaDatabase.getInstance().ManutencaoItens().consultarManutencaoItensById(manutencao.getIdManutencaoItem());
        final String tipoManutencao = mi.getNm_manutencao();

        // The token "DESCONHECIDO" is stripped from the place. If only blanks remain, the label
        // becomes "Desconhecido"; for example "DESCONHECIDO" gives "" and then "Desconhecido",
        // while "Oficina X" is kept as is.
        String localtmp = manutencao.getLocal().replace("DESCONHECIDO", "");
        final String local;
        if (localtmp.trim().equals("")) {
            local = "Desconhecido";
        } else {
            local = localtmp;
        }

        // Two decimals here; for example 1234.5 becomes "R$ 1,234.50" under US symbols.
        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        final String valor = "R$ " + df.format(manutencao.getValorTotal());

        String url = CarroramaConfiguration.JsonServerConfiguration.URL + CarroramaConfiguration.JsonServerConfiguration.SHARE_MANUTENCAO.replace("%a", tipoManutencao).replace("%b", valor).replace("%c", local);

        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object()
                    .key("Action").value("shareMaintenance")
                    .key("Url").value(url)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String tag_json_obj = "json_obj_req";
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, CarroramaConfiguration.JsonServerConfiguration.URL + CarroramaConfiguration.JsonServerConfiguration.SHARE, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // false selects the maintenance analytics action and the "maintenance" picture.
                publishFacebook(local, tipoManutencao, valor, response, false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                publishError();
            }
        }) {
            @Override
            public byte[] getBody() { return stringer.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8); }
        };

        CarroramaDelegate.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * The link is the server's response. Both branches log an analytics event and post the same
     * name, caption, description, link and picture, so a change to the post content must be made
     * in both.
     */
    private void publishFacebook(String local, String comb_manut, String valor, String link, boolean isAbastecimento) {
        // Check if the Facebook app is installed and we can present the share dialog
        if (FacebookDialog.canPresentShareDialog(mActivity,
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            // The event label records which dialog was used: "ShareDialog" here, "FeedDialog" in
            // the fallback.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Compartilhamento Facebook")
                    .setAction(isAbastecimento ? "Abastecimento" : "Manutenção")
                    .setLabel("ShareDialog")
                    .setValue(0)
                    .build());

            // Publish the post using the Share Dialog
            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(mActivity)
                    .setName(comb_manut + " - " + valor)
                    .setCaption("Carrorama")
                    .setDescription("Local: " + local)
                    .setLink(link)
                    .setPicture(isAbastecimento ? LINK_IMAGEM.replace("%a", "supplying") : LINK_IMAGEM.replace("%a", "maintenance"))
                    .build();
            // The pending call goes to the lifecycle helper; this branch never calls
            // publishComplete or publishError itself.
            mUiHelper.trackPendingDialogCall(shareDialog.present());
        } else {
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Compartilhamento Facebook")
                    .setAction(isAbastecimento ? "Abastecimento" : "Manutenção")
                    .setLabel("FeedDialog")
                    .setValue(0)
                    .build());

            // Fallback. For example, publish the post using the Feed Dialog
            Bundle params = new Bundle();
            // Same fields as the native dialog, passed as feed parameters together with the app id
            // from resources.
            params.putString("name", comb_manut + " - " + valor);
            params.putString("caption", "Carrorama");
            params.putString("description", "Local: " + local);
            params.putString("link", link);
            params.putString("picture", isAbastecimento ? LINK_IMAGEM.replace("%a", "supplying") : LINK_IMAGEM.replace("%a", "maintenance"));

            WebDialog feedDialog = (
                    new WebDialog.FeedDialogBuilder(mActivity,
                            mActivity.getResources().getString(R.string.app_id),
                            params))
                    .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                        @Override
                        public void onComplete(Bundle values,
                                               FacebookException error) {
                            // A post with or without a post_id, and a cancellation, all end in
                            // publishComplete; only other errors end in publishError.
                            if (error == null) {
                                // When the story is posted, report success.
                                final String postId = values.getString("post_id");
                                if (postId != null) {
                                    publishComplete();
                                } else {
                                    // User clicked the Cancel button
                                    publishComplete();
                                }
                            } else if (error instanceof FacebookOperationCanceledException) {
                                // User clicked the "x" button
                                publishComplete();
                            } else {
                                // Generic, ex: network error
                                publishError();
                            }
                        }

                    })
                    .build();
            // The feed dialog is shown at once; its outcome arrives in onComplete above.
            feedDialog.show();
        }
    }

    /**
     * Shows the after-sharing alert. Its button leaves the current screen through onBackPressed
     * and then dismisses the dialog.
     */
    private void publishComplete() {
        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mActivity.onBackPressed();
                dialog.dismiss();
            }
        };

        DialogHelper.gerarAlertaAposCompartilhar(mActivity, action);
    }

    /**
     * Public so callers can also use it. It shows the no-internet sharing alert, whose button
     * behaves the same as the one in publishComplete.
     */
    public void publishError() {
        DialogInterface.OnClickListener action = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mActivity.onBackPressed();
                dialog.dismiss();
            }
        };

        DialogHelper.gerarAlertaSemInternetCompartilhamento(mActivity, action);
    }
}
