/*
 * Activity that shows the page named in its launching Intent inside a WebView, with a header title
 * and buttons for back, forward, reload-or-stop and share. onCreate inflates the layout, looks up
 * the views and wires their clicks, then reads the title and link extras and starts the load. The
 * anonymous WebViewClient drives the shared state as pages start and finish: it flips the refresh
 * flag and swaps the button drawables. It also keeps ordinary links inside the WebView, and
 * cancels loads that hit certificate errors after reporting them and showing a dialog. Every
 * method except the SSL callback wraps its work in try/catch.
 */
package br.com.telnetia.carrorama.outros.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Tela de cotação de seguro.
 */
public class WebViewActivity extends CarroramaActivity implements View.OnClickListener {

    // Variáveis de log
    private String tag = WebViewActivity.class.getSimpleName();

    // Componentes da tela
    private WebView webview;
    /**
     * Visible from onPageStarted until onPageFinished hides it.
     */
    private ProgressBar progressBar;
    private TextView txtTituloHeader;
    private ImageView imgVoltar; // Header
    private ImageView imgCompartilhar; // Header
    private ImageView imgAtualizar;
    private ImageView imgBack;
    private ImageView imgAvancar;

    // variável para saber se página carregou até o final (Refresh = ATUALIZAR)
    private boolean refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before instanciarView, since findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.activity_web_view);

        try {
            // instanciarView runs before preencher because preencher writes to txtTituloHeader and
            // webview, which would otherwise still be null.
            instanciarView();
            preencher();
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen name is sent on every onStart, not just on creation. A failure only prints a
        // stack trace.
        try {
            // Envia para o Google Analytics
            AnalyticsUtils.sendScreen("Cotação de seguro");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pegar componentes do layout
     */
    private void instanciarView() {
        // If an id is absent from the layout, findViewById yields null and the later calls on that
        // view throw. Those exceptions are caught and logged by the method that makes the call.
        try {
            // Header
            txtTituloHeader = (TextView) findViewById(R.id.txtTituloHeader);// Header
            imgVoltar = (ImageView) findViewById(R.id.imgVoltar); // Header
            retirarAjuda();
            // Fim Header

            imgBack = (ImageView) findViewById(R.id.imgBack);
            imgAvancar = (ImageView) findViewById(R.id.imgAvancar);
            imgAtualizar = (ImageView) findViewById(R.id.imgAtualizar);
            webview = (WebView) findViewById(R.id.webview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            imgCompartilhar = (ImageView) findViewById(R.id.imgCompartilhar); // Header

            // Configurar eventos
            configurarEvento();
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Configura os eventos necessários
     */
    private void configurarEvento() {
        // All five listeners are set inside one try, in this order, so a null view stops the rest
        // from being wired. Each listener routes to this activity's onClick.
        try {
            imgCompartilhar.setOnClickListener(this);// Header
            imgAtualizar.setOnClickListener(this);
            imgBack.setOnClickListener(this);
            imgAvancar.setOnClickListener(this);
            imgVoltar.setOnClickListener(this); // Header
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /*
     * Colocar informações na view
     */
    private void preencher() {
        try {
            String url_site;

            // With no Intent or no extras, the title stays unset and nothing is loaded. The title
            // and link are read with keys held in Constaint.
            Intent intent = this.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String titulo = bundle.getString(Constaint.titulo);
                    url_site = bundle.getString(Constaint.link);

                    // Header
                    txtTituloHeader.setText(titulo);// Header
                    TypefacesManager.setFont(this, txtTituloHeader, "Roboto-Medium.ttf");// Header
                    carregarUrl(url_site);
                }
            }

        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Realiza configurações para carregar url na tela
     *
     * @param url_site
     * URL do site do qual será exibida
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void carregarUrl(String url_site) {
        // The client is attached before loadUrl, so the first page already triggers onPageStarted
        // and onPageFinished. JavaScript is also enabled before that page's scripts run. DOM
        // storage and zoom support are set only after the load call is issued.
        try {
            webview.setWebViewClient(webViewClient);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setBuiltInZoomControls(false);
            webview.loadUrl(url_site);

            webview.getSettings().setDomStorageEnabled(true);
            webview.getSettings().setSupportZoom(true);
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Ao fechar a tela provoca a volta da animação
     */
    @Override
    public void finish() {
        // super.finish() runs first, then closeWithSlide gets this activity. An exception from
        // closeWithSlide is only logged.
        super.finish();
        try {
            ActivityUtils.closeWithSlide(this);
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Evento ao clicar em qualquer view configurada
     */
    @Override
    public void onClick(View v) {
        // Dispatch is on the clicked view's id. Any id not listed falls to default and does
        // nothing.
        try {
            switch (v.getId()) {
                case R.id.imgVoltar:
                    onBackPressed();
                    break;

                // Back and forward are guarded by canGoBack and canGoForward, so taps with no
                // history are ignored. The arrows' images are updated only in onPageFinished.
                case R.id.imgBack:
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                    break;

                case R.id.imgAvancar:
                    if (webview.canGoForward()) {
                        webview.goForward();
                    }
                    break;

                case R.id.imgAtualizar:
                    // refresh is false from construction until the first onPageFinished, and again
                    // while any page loads. So the same button stops a load in progress and
                    // reloads a finished page. Example: a tap during a load calls stopLoading; a
                    // tap after onPageFinished set the flag true calls reload.
                    if (refresh) { // atualizar
                        webview.reload();
                    } else { // parar
                        webview.stopLoading();
                    }
                    break;

                case R.id.imgCompartilhar:
                    // The header title goes as the subject and the WebView's current URL as plain
                    // text, through whatever app handles ACTION_SEND.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, txtTituloHeader.getText().toString());
                    share.putExtra(Intent.EXTRA_TEXT, webview.getUrl());
                    share.setType("text/plain");
                    startActivity(share);
                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());
        }
    }

    /**
     * Controle do WebView que faz com que tenha eventos com webpage
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                // Marks the page as loading. The next tap on imgAtualizar will then stop the load,
                // and its icon switches to the stop drawable to match.
                refresh = false;
                progressBar.setVisibility(View.VISIBLE);
                imgAtualizar.setImageDrawable(getResources().getDrawable(R.drawable.bt_webview_stop));
            } catch (Exception ex) {
                Log.w(tag, ex.getMessage());
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // Marks the load as done, so the button now reloads. Its icon changes back and the
                // progress bar is removed from the layout.
                refresh = true;
                imgAtualizar.setImageDrawable(getResources().getDrawable(R.drawable.bt_webview_reload));
                progressBar.setVisibility(View.GONE);
                // The settingsleft and settingsright drawables mean the move is possible; the
                // _over drawables mean it is not. Both arrows are refreshed after each finished
                // page.
                if (webview.canGoBack()) {
                    imgBack.setImageDrawable(getResources().getDrawable(R.drawable.settingsleft));
                } else {
                    imgBack.setImageDrawable(getResources().getDrawable(R.drawable.settingsleft_over));
                }

                if (webview.canGoForward()) {
                    imgAvancar.setImageDrawable(getResources().getDrawable(R.drawable.settingsright));
                } else {
                    imgAvancar.setImageDrawable(getResources().getDrawable(R.drawable.settingsright_over));
                }
            } catch (Exception ex) {
                Log.w(tag, ex.getMessage());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("market://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
            } catch (Exception ex) {
                Log.w(tag, ex.getMessage());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Sends an analytics event labelled with the WebView's URL and value 0. Its action
            // names the primary SSL error, falling back to "SslError.SSL_GENERIC". The chained
            // ternaries cover the same four cases as the switch below.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("SSL Error")
                    .setAction(error.getPrimaryError() == SslError.SSL_UNTRUSTED ? "SslError.SSL_UNTRUSTED"
                            : error.getPrimaryError() == SslError.SSL_EXPIRED ? "SslError.SSL_EXPIRED"
                            : error.getPrimaryError() == SslError.SSL_IDMISMATCH ? "SslError.SSL_IDMISMATCH"
                            : error.getPrimaryError() == SslError.SSL_NOTYETVALID ? "SslError.SSL_NOTYETVALID" : "SslError.SSL_GENERIC")
                    .setLabel(view.getUrl())
                    .setValue(0)
                    .build());

            // Este é um erro SSL, faça algo sobre isso!
            // Diálogo que informa o usuário da autenticidade do certificado
            AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);
            AlertDialog alertDialog = builder.create();

            // This default message is kept for any primary error not listed in the switch.
            String message = "Erro genérico de Certificado SSL.";
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "A autoridade de certificação não é confiável.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "O certificado está expirado.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "Incompatibilidade de hostname do certificado.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "O certificado ainda não é válido.";
                    break;
                default:
                    break;
            }
            // cancel() refuses the certificate, so the load does not proceed. The dialog only
            // explains why, and its OK button just dismisses it.
            handler.cancel();

            alertDialog.setTitle("Erro de Certificado SSL");
            alertDialog.setMessage(message);
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }

    };

}
