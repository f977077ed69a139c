/*
 * Shows one list that merges refuel and maintenance records read from two JSON files in the app
 * folder. Each record becomes a ValidaHodometro row, the rows are sorted by odometer value, and a
 * ComumAdapter binds them to the list view. onCreate sets the fonts and builds the list once.
 * sincronizarRapido runs a data sync on a worker thread behind a full-screen progress dialog and
 * reports the outcome in that dialog. It then waits two seconds and rebuilds the list on the UI
 * thread by rereading both files.
 */
package br.com.telnetia.carrorama.outros.validaHodometro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.outros.validaHodometro.model.ValidaHodometro;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationConnectionException;
import br.com.telnetia.carrorama.sincronizacao.exception.SynchronizationServerException;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.g2framework.FileTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidaHodometroActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valida_hodometro);
        final TextView labelTituloAbastecimento = findViewById(R.id.labelTituloAbastecimento);
        final TextView lblResolvido = findViewById(R.id.lblResolvido);
        final TextView lblNaoResolvido = findViewById(R.id.lblNaoResolvido);
        TypefacesManager.setFont(ValidaHodometroActivity.this, labelTituloAbastecimento, "Roboto-Medium.ttf");
        TypefacesManager.setFont(ValidaHodometroActivity.this, lblResolvido, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ValidaHodometroActivity.this, lblNaoResolvido, "HelveticaNeueLt.ttf");

        listObjetosValidaHodometro();
    }

    /**
     * Each file is parsed in its own try block, so a missing or malformed file only drops its own
     * records and the other file is still read. If an element fails part way, for instance a
     * missing key, the entries added before it stay in the list and the rest of that file is
     * skipped.
     */
    private void listObjetosValidaHodometro(){

        List<ValidaHodometro> sList = new ArrayList<>();
        String jsonAbastecimento = FileTools.readToFile(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER, "abastecimentos.txt");

        try {
            JSONArray jsonArray = new JSONArray(jsonAbastecimento);
            if(jsonArray != null){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Refuel rows carry the flag true, which later picks their row background.
                    // Both kinds keep the odometer as the raw string from the file; it is parsed
                    // only when sorting.
                    ValidaHodometro vh = new ValidaHodometro("Abastecimento", jsonObject.getString("dt_abastecimento"), jsonObject.getString("hodometro"), true);
                    sList.add(vh);
                }
            }
        }catch (Exception e){
            Log.i("Erro : ", e.getMessage());
        }

        String jsonManutencao = FileTools.readToFile(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER, "manutencoes.txt");

        try {
            JSONArray jsonArray = new JSONArray(jsonManutencao);
            if(jsonArray != null){
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Maintenance rows carry the flag false. The date comes from dt_manutencao
                    // instead of dt_abastecimento.
                    ValidaHodometro vh = new ValidaHodometro("Manutenção", jsonObject.getString("dt_manutencao"), jsonObject.getString("hodometro"), false);
                    sList.add(vh);
                }
            }
        }catch (Exception e){
            Log.i("Erro : ", e.getMessage());
        }

        //ordena pelo valor do hodometro, em ordem crescente
        Collections.sort(sList, new Comparator<ValidaHodometro>() {
            @Override
            public int compare(ValidaHodometro lhs, ValidaHodometro rhs) {
                // compareTo parses both odometer strings as doubles, so the order is numeric: 980
                // comes before 1500, where string order would put "1500" first. A non-numeric
                // odometer throws NumberFormatException here, outside both try blocks.
                return lhs.compareTo(rhs);
            }
        });


        final ListView lvSync = (ListView) findViewById(R.id.lvValidateHodometer);
        // A new adapter is built on each call, so a rebuild after sync replaces the rows instead
        // of appending to them.
        final ComumAdapter adapter = new ComumAdapter(this, sList);
        lvSync.setAdapter(adapter);
    }

    /**
     * Every view change made from the worker thread is posted with runOnUiThread, because only the
     * main thread may touch views. The outcome is shown in the same dialog that showed the loading
     * state.
     */
    private void sincronizarRapido() {
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressBar);
        pd.show();
        pd.setContentView(R.layout.layout_progress_bar);

        final RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

        try {
            // Blurring a screenshot of the screen can run out of memory. In that case the dialog
            // background falls back to a fixed color.
            Bitmap b = ImagesTools.Blur.blur(this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));

        } catch (OutOfMemoryError e) {
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }

        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
        TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");

        // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole window.
        pd.getWindow().setLayout(-1, -1);
        // Making the dialog non-cancelable keeps back presses from closing it while the worker
        // thread is running.
        pd.setCancelable(false);
        Thread mThread = new Thread() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText("Carregando...");
                    }
                });

                try {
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
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText("Erro ao carregar arquivos de hodometro.\n" + e.getMessage() + "\n" + e.getLocalizedMessage());
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            ((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
                            CarroramaDelegate.getInstance().error();
                        }
                    });
                } catch (SynchronizationServerException e) {

                    e.printStackTrace();
                }

                // This runs on the worker thread, so the outcome text stays on screen for two
                // seconds before the list reloads and the dialog closes.
                TempoMensagem.sleep(2000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listObjetosValidaHodometro();
                    }
                });

                pd.dismiss();
            }
        };
        mThread.start();
    }
}
