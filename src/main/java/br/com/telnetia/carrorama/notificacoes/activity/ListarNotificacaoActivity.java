/*
 * Shows every notification from the delegate's notifications manager in a ListView through
 * ComumAdapter, after setting fonts on the header labels. Two private routines share one pattern
 * for long work: they open a full-screen, non-cancelable progress dialog with a blurred backdrop,
 * then start a worker thread. That thread posts text and icon changes to the UI thread, runs a
 * blocking call (clearing completed synchronizations, or syncing with the server), pauses two
 * seconds, reloads the list on the UI thread and closes the dialog. listObjectSync is the single
 * place the list is (re)built, so both routines end by calling it.
 */
package br.com.telnetia.carrorama.notificacoes.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.List;

/**
 * ListarNotificacaoActivity é uma classe que monta uma lista com todas as notificações do Carrorama
 */

public class ListarNotificacaoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups find
        // no views.
        setContentView(R.layout.activity_mostrar_notificacoes);
        TextView labelTituloAbastecimento = (TextView) findViewById(R.id.labelTituloAbastecimento);
        TextView lblDisparado = (TextView) findViewById(R.id.lblDisparado);
        TextView lblPendente = (TextView) findViewById(R.id.lblPendente);
        TextView lblNoDia = (TextView) findViewById(R.id.lblNoDia);
        TextView lblAntecipado = (TextView) findViewById(R.id.lblAntecipado);

        TypefacesManager.setFont(this, labelTituloAbastecimento, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, lblDisparado, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, lblPendente, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, lblNoDia, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, lblAntecipado, "HelveticaNeueLt.ttf");

        // The list is filled only after the layout and fonts are ready, since it looks up lvSync
        // in the inflated layout.
        listObjectSync();
    }

    private void listObjectSync(){
        // Reads the whole list anew on each call and binds a fresh ComumAdapter, so calling this
        // again after data changes replaces what the ListView shows.
        List<Notificacao> listAp = CarroramaDelegate.getInstance().notificationsManager.retornarTodasNotificacoes();
        ListView lvSync = (ListView) findViewById(R.id.lvSync);

        ComumAdapter adapter = new ComumAdapter(this, listAp);
        lvSync.setAdapter(adapter);
    }

    private void apagandoDadosCompletos(){
        //Criando o progresso
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
        // The custom layout is applied after show(), because ProgressDialog builds its own content
        // when first shown and would replace a layout set earlier.
        pd.show();

        pd.setContentView(R.layout.layout_progress_bar);

        //Abaixo eu coloco um fundo de blurr
        RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
        // Blurring a capture of the screen can run out of memory; in that case the backdrop falls
        // back to a translucent black ARGB color instead of failing.
        try {
            Bitmap b = ImagesTools.Blur.blur(this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));
        }catch(OutOfMemoryError e){
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }

        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

        TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

        // Stretching the dialog window to MATCH_PARENT makes the blurred backdrop cover the whole
        // screen.
        pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back presses cannot close the dialog while the worker is still
        // running.
        pd.setCancelable(false);

        Thread mThread = new Thread() {
            @Override
            public void run() {
                // run() executes on the worker thread, so every view change is posted with
                // runOnUiThread rather than done directly.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Deletando...");
                    }
                });

                // Blocking call made off the UI thread; the success text and icon are posted only
                // once it returns.
                SyncManager.getInstance().limparSincronizacoesCompletas();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Deletado com sucesso!");
                        pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                        pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

                        CarroramaDelegate.getInstance().sucess();
                    }
                });

                // Waits 2000 ms so the success message stays visible before the list reloads and
                // the dialog closes.
                TempoMensagem.sleep(2000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // listObjectSync touches views, so it is posted to the UI thread like the
                        // other view changes.
                        listObjectSync();
                    }
                });

                pd.dismiss();
            }
        };

        mThread.start();
    }

    /**
     * Método responsável por tentar realizar a sincronização de forma imediata com o servidor
     */
    private void sincronizarRapido(){

        //Criando o progresso
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
        pd.show();

        pd.setContentView(R.layout.layout_progress_bar);

        //Abaixo eu coloco um fundo de blurr
        RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);
        try {
            Bitmap b = ImagesTools.Blur.blur(this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));
        }catch(OutOfMemoryError e){
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }

        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);

        TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

        pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pd.setCancelable(false);

        Thread mThread = new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Sincronizando...");
                    }
                });

                try {
                    // Runs on the worker thread; the UI shows success only if this returns without
                    // throwing.
                    SyncManager.getInstance().sincronizarDados(false);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText("Sincronização efetuada com sucesso!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

                            CarroramaDelegate.getInstance().sucess();
                        }
                    });
                } catch (final SynchronizationConnectionException e) {
                    // On a connection failure the exception is declared final so the posted
                    // runnable can read its messages; the same image view is made visible but
                    // switched to the failure icon, and error() is called instead of sucess().
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText("Erro na sincronização.\n" + e.getMessage() + "\n" + e.getLocalizedMessage());
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);

                            ((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);

                            CarroramaDelegate.getInstance().error();
                        }
                    });
                } catch (SynchronizationServerException e) {
                    // A server exception is only printed: the text stays "Sincronizando...", no
                    // icon is shown, and the flow still goes on to the pause and close below.
                    e.printStackTrace();
                }

                // Reached after success and after either exception, so the dialog always closes
                // after the pause.
                TempoMensagem.sleep(2000);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listObjectSync();
                    }
                });

                pd.dismiss();
            }
        };

        mThread.start();
    }
}
