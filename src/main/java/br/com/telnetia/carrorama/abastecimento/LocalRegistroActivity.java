/*
 * Creates or edits a station record from a name and notes form, then writes it through AppD's
 * posto store. The isCadastro intent extra picks the mode, and in edit mode the serialized posto
 * extra fills the fields. onCreate snapshots the form into postoAntigo so onBackPressed can ask
 * before discarding edits, and jaFoiSalvo skips that question once a save has begun. salvarDados
 * validates the name, shows a full-screen progress dialog and runs salvarEditar on a background
 * thread, posting UI updates with runOnUiThread and finally closing the screen. After saving, the
 * new or edited id is stored as the list screen's static active id.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

public class LocalRegistroActivity extends CarroramaActivity {

    private TextView          titulo;
    private TextView          subTitulo;
    private EditText          etNomePosto, etNotasPosto;
    private TextView          labelNome, labelNotas;
    private ImageView         btBack, btHelper;
    private Button            btCadastrar;
    /**
     * True for a new record, false when editing the posto passed in the intent.
     */
    private boolean           isCadastro;
    /**
     * posto is the record being edited or built; postoAntigo holds the form content right after
     * onCreate and is compared in houveMudancas.
     */
    private Posto             posto, postoAntigo;
    private int               idPosto;
    /**
     * Set before the save thread starts so the closing onBackPressed finishes directly instead of
     * checking for changes.
     */
    private boolean           jaFoiSalvo;

    /**
     * Plain instance used only to call setIdPostoAtivo, which writes a static field, so the list
     * screen highlights this record the next time it rebuilds in onStart.
     */
    private final LocalListaActivity lp = new LocalListaActivity();

    /*
     * ============================================ CICLO DE VIDA ==========================================================
     */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abastecimento_local_registro);

        /* Recupera os componentes da tela */
        btHelper    = (ImageView) findViewById(R.id.btHelper);
        btBack      = (ImageView) findViewById(R.id.btBack);
        titulo      = (TextView) findViewById(R.id.labelCabecalhoAddPosto);
        subTitulo   = (TextView) findViewById(R.id.labelSubCabecalhoAddPosto);
        etNomePosto = (EditText) findViewById(R.id.etNomePostoCadastro);
        etNotasPosto = (EditText) findViewById(R.id.etNotasPostoCadastro);
        btCadastrar = (Button) findViewById(R.id.btCadastrarEditarPosto);

        /* FONTS */
        TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
        TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, labelNome, "HelveticaMed.ttf");
        TypefacesManager.setFont(this, labelNotas, "HelveticaMed.ttf");
        TypefacesManager.setFont(this, etNomePosto, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, etNotasPosto, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, btCadastrar, "HelveticaThn.ttf");

        Intent i = getIntent();
        // A missing extra means create mode.
        isCadastro = i.getBooleanExtra("isCadastro", true);
        if (!isCadastro) {
            subTitulo.setText("Edição de local");
            // Edit mode needs the posto extra; its id is also kept in idPosto.
            posto       = (Posto) i.getSerializableExtra("posto");
            idPosto     = posto.getId();
            carregaValores();
        } else {
            subTitulo.setText("Cadastro de local");
            posto = new Posto();
        }

        // Taken after carregaValores, so in edit mode the snapshot holds the loaded values and an
        // untouched form reports no changes.
        postoAntigo = getPostoTelaMudanca();

        btCadastrar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                salvarDados();
            }
        });

        btBack.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                onBackPressed();
            }
        });

        btHelper.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                Intent i = new Intent(LocalRegistroActivity.this, AjudaActivity.class);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        jaFoiSalvo = false;

    }

    /*
     * ================================================= FUNÇÕES ============================================================
     */

    @SuppressWarnings("deprecation")
    private void carregaValores() {
        etNomePosto.setText(posto.getNome());
        etNotasPosto.setText(posto.getObservacoes());

    }
    
    @SuppressWarnings("deprecation")
    protected void salvarDados() {
        // Only an exactly empty name fails; a name made of spaces passes validation.
        if (etNomePosto.getText().toString().equals("")) {
            alertaValidacao();
        } else {

            // Marked before the thread starts, so any back navigation from here on closes without
            // the unsaved-changes prompt.
            jaFoiSalvo = true;

            // inicia efeito de progress bar
            final ProgressDialog pd = new ProgressDialog(LocalRegistroActivity.this, R.style.MyProgressBar);
            pd.show();
            pd.setContentView(R.layout.layout_progress_bar);
            RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

            // If blurring the screen runs out of memory, the background falls back to a flat
            // translucent colour so the dialog still shows.
            try {
                Bitmap b = ImagesTools.Blur.blur(LocalRegistroActivity.this);
                rl.setBackgroundDrawable(new BitmapDrawable(b));
        
            } catch (OutOfMemoryError error_AndroidBug) {
                        error_AndroidBug.printStackTrace();
                        rl.setBackgroundColor(Color.parseColor("#AA000000")); // fundo escuro com alfa
            }

            final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
            TypefacesManager.setFont(this, tv, "HelveticaNeueLt.ttf");
            // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole screen.
            pd.getWindow().setLayout(-1, -1);
            // Back cannot dismiss the dialog while the save runs.
            pd.setCancelable(false);

            // Storage work runs off the UI thread; text and visibility changes go through
            // runOnUiThread because views may only be touched from the UI thread.
            Thread mThread = new Thread() {

                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText(getResources().getString(R.string.salvando));
                        }
                    });

                    salvarEditar();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText("Posto salvo com sucesso!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            AppD.getInstance().sucess();
                        }
                    });

                    // Keeps the success message on screen for the TempoMensagem.Lento delay before
                    // the dialog closes.
                    TempoMensagem.sleep(TempoMensagem.Lento);

                    pd.dismiss();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // jaFoiSalvo is already true, so this finishes the activity without
                            // the change prompt.
                            onBackPressed();
                        }
                    });
                }

                
            };
            mThread.start();
        }
    }

    /**
     * temApenasUmPosto counts every stored station, active or not, before any insert. In edit mode
     * getPostoTela returns this same object, so the flag set here is saved by atualizaPosto.
     */
    private void salvarEditar() {
        if (temApenasUmPosto()) {
            posto.setAtivo(true);
        } else {
            posto.setAtivo(false);
        }

        posto = getPostoTela();

        if (isCadastro) {
            // The id returned by criaPosto is narrowed to int before being stored and passed to
            // the list screen.
            idPosto = (int) AppD.getInstance().posto.criaPosto(posto);
            lp.setIdPostoAtivo(idPosto);

            EasyTracker.getInstance().setContext(LocalRegistroActivity.this);
            Tracker tracker = EasyTracker.getTracker();
            // Analytics event with the station name in the label and a value of 0; the edit branch
            // sends the matching update event.
            tracker.sendEvent("Inserção de Dados", "Cadastro de Posto", "Local: " + posto.getNome(), (long) 0);
            
        } else {
            AppD.getInstance().posto.atualizaPosto(posto);
            // An edited record keeps its id, so that id becomes the list's active one.
            lp.setIdPostoAtivo(posto.getId());

            Tracker tracker = EasyTracker.getTracker();
            tracker.sendEvent("Atualização de Dados", "Edição de Posto", "Local: " + posto.getNome(), (long) 0);
        }
    }

    private boolean temApenasUmPosto() {
        List<Posto> p = AppD.getInstance().posto.consultaTodosPosto();
        return p.size() == 1;
    }

    /**
     * Edit mode reuses this.posto so its id survives the update, while create mode starts from a
     * new object. Either way the status is forced to true and latitude and longitude to 0.0.
     * Concatenating with "" turns each Editable into a String.
     */
    private Posto getPostoTela() {
        Posto posto = this.posto;
        if (isCadastro) {
            posto = new Posto();
        }
        posto.setNome("" + etNomePosto.getText());
        posto.setObservacoes("" + etNotasPosto.getText());
        posto.setStatus(true);
        posto.setLatitude(0.0);
        posto.setLongitude(0.0);
        return posto;
    }

    /**
     * Copies the fields the same way as getPostoTela but always onto a new object, so taking the
     * snapshot never alters the posto being edited.
     */
    private Posto getPostoTelaMudanca() {
        Posto posto = new Posto();
        posto.setNome("" + etNomePosto.getText());
        posto.setObservacoes("" + etNotasPosto.getText());
        posto.setStatus(true);
        posto.setLatitude(0.0);
        posto.setLongitude(0.0);
        return posto;
    }

    /**
     * Non-cancelable alert, so it closes only through OK; AppD's error() is called once it is
     * shown.
     */
    private void alertaValidacao() {
        AlertDialog alertDialog = new AlertDialog.Builder(LocalRegistroActivity.this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Campos Obrigatórios");
        alertDialog.setMessage("Por favor, informe o nome do posto!");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
        AppD.getInstance().error();
    }

    /**
     * Compares the name first and the notes only when the names match. Example: a loaded name
     * "Centro" edited to "Centro 2" returns true. In edit mode the call to getPostoTela also
     * writes the current text into this.posto.
     */
    private boolean houveMudancas() {
        boolean retorno = false;

        Posto p = getPostoTela();

        if (!postoAntigo.getNome().equals(p.getNome())) {
            retorno = true;
        } else if (!postoAntigo.getObservacoes().equals(p.getObservacoes())) {
            retorno = true;
        }

        return retorno;
    }

    /*
     * ======================================== FUNÇÕES DE SISTEMA ========================================================
     */

    @Override
    public void onBackPressed() {
        // Already saved, or unchanged, closes at once; changed content shows DialogGenerator's
        // modification warning instead.
        if (!jaFoiSalvo) {
            if (!houveMudancas()) {
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {

                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Saving validates again; with an empty name the alert shows and the
                        // screen stays open.
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Calls the superclass directly so this override's change check is not run
                        // again.
                        LocalRegistroActivity.super.onBackPressed();
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                };

                DialogGenerator.gerarAvisoDeModificacao(this, actionPositive, actionNegative);
            }

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
    
    @Override
    protected void onStart() {
        // Sends a screen view whose name depends on the mode.
        super.onStart();
        if (isCadastro) {
            EasyTracker.getTracker().sendView("Abastecimento - Posto - Cadastro");
        }else{
            EasyTracker.getTracker().sendView("Abastecimento - Posto - Edição");    
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
