/*
 * Android screen for the general settings: the daily notification time, whether sounds play, and
 * the km and month intervals for alerts. onCreate reads each value from the AppD singleton, shows
 * it, and keeps a copy as the original so that houveMudancas can spot edits. The time is picked in
 * TimePickerActivity and comes back through onActivityResult, while the two intervals are changed
 * in place by arrow listeners. salvarDados writes everything back to AppD on a worker thread
 * behind a full-screen dialog and then leaves through onBackPressed. onBackPressed asks whether to
 * save only when something changed and nothing has been saved yet.
 */
package br.com.telnetia.carrorama.opcoes;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TimePickerActivity;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.emun.TempoMensagem;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

public class ConfiguracaoGeralActivity extends CarroramaActivity {

    /**
     * Request code for the time picker; onActivityResult acts only on results that carry this
     * code.
     */
    protected static final int ACTIVITY_TIMEPICKER = 1001;

    // Titulos
    private TextView titulo, subTitulo, labelHorarios, labelSons, tvHorario, labelIntervaloAlertas, tvIntervaloAlertas,
                    tvKmIntervaloAlertas, tvMesesIntervaloAlertas;
    private Button btSalvar;
    private CheckBox cbSons;

    private LinearLayout llSetarHoraConfigGeral;
    private RelativeLayout layoutSons;
    private ImageView btHelper, btBack, ivIntervaloNotf;
    private LinearLayout layoutIntervaloNotf;

    private View btLeftKmIntervaloAlertas, btLeftMesesIntervaloAlertas, btRightKmIntervaloAlertas,
                    btRightMesesIntervaloAlertas, rlLeftKmIntervaloAlertas, rlLeftMesesIntervaloAlertas,
                    rlRightKmIntervaloAlertas, rlRightMesesIntervaloAlertas;

    /**
     * Snapshot of the values loaded in onCreate; houveMudancas compares the current screen state
     * against them to decide whether to show the unsaved-changes dialog.
     */
    private String timeOriginal;
    private boolean statusSomOriginal;
    /**
     * Set to true at the start of salvarDados, so the onBackPressed call that ends a save closes
     * the screen without asking again.
     */
    private boolean jaFoiSalvo;

    /**
     * Current and originally loaded alert intervals; 0 is shown as "tudo". The arrows cycle km
     * from 0 to 1000 in steps of 100 and months from 0 to 12.
     */
    private int intervaloKm, intervaloMeses, intervaloKmOriginal, intervaloMesesOriginal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes_geral);

        btHelper = (ImageView) findViewById(R.id.btHelper);
        btBack = (ImageView) findViewById(R.id.btBack);

        btHelper.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                Intent i = new Intent(ConfiguracaoGeralActivity.this, AjudaActivity.class);

                // Request code 0 is not handled in onActivityResult, so whatever the help screen
                // returns is ignored.
                ConfiguracaoGeralActivity.this.startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        btBack.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                onBackPressed();
            }
        });

        // aqui recuperamos o objeto CheckBox do arquivo XML
        cbSons = (CheckBox) findViewById(R.id.checkTocarSons);
        layoutSons = (RelativeLayout) findViewById(R.id.layoutTocarSons);

        titulo = (TextView) findViewById(R.id.labelCabecalhoconfiguracaoGeral);
        subTitulo = (TextView) findViewById(R.id.labelSubCabecalhoConfiguracaoGeral);
        labelHorarios = (TextView) findViewById(R.id.labelHorariosDasNotificacoes);
        labelSons = (TextView) findViewById(R.id.labelTocarSons);
        btSalvar = (Button) findViewById(R.id.btSalvarConfiguracaoGeral);
        tvHorario = (TextView) findViewById(R.id.tvHorarioAlertaGeral);
        labelIntervaloAlertas = (TextView) findViewById(R.id.labelIntervaloAlertas);
        tvIntervaloAlertas = (TextView) findViewById(R.id.tvIntervaloAlertas);
        tvKmIntervaloAlertas = (TextView) findViewById(R.id.tvKmIntervaloAlertas);
        tvMesesIntervaloAlertas = (TextView) findViewById(R.id.tvMesesIntervaloAlertas);

        ivIntervaloNotf = (ImageView) findViewById(R.id.ivIntervaloNotf);
        layoutIntervaloNotf = (LinearLayout) findViewById(R.id.layoutIntervaloNotf);

        // preventsDoubleClick is applied to the first child of the content view only on API level
        // 11 and above; older devices skip it.
        if(Build.VERSION.SDK_INT >= 11) {

            final View activityRootView = ((ViewGroup) ConfiguracaoGeralActivity.this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);

            ViewTools.preventsDoubleClick(activityRootView);
        }

        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, titulo, "HelveticaThn.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, subTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, btSalvar, "HelveticaThn.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, labelHorarios, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, labelSons, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, tvHorario, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, labelIntervaloAlertas, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, tvIntervaloAlertas, "helvetica-normal.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, tvKmIntervaloAlertas, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, tvMesesIntervaloAlertas, "HelveticaNeueLt.ttf");

        layoutIntervaloNotf.setVisibility(View.VISIBLE);
        ivIntervaloNotf.setVisibility(View.VISIBLE);

        // Must run before the originals are compared anywhere, since it fills intervaloKmOriginal
        // and intervaloMesesOriginal as well as the current values.
        inicializarComponentesDoIntervaloNotificacoes();

        // The stored time is a count of minutes since midnight; for example, 425 gives 7 hours and
        // 5 minutes.
        int timeInt = AppD.getInstance().getTimeNotifications();
        int timeHoras = timeInt / 60;
        int timeMinutos = timeInt % 60;

        // Pads hours and minutes below 10 with a leading zero, so 425 minutes becomes "07:05".
        // salvarDados relies on this fixed HH:MM layout when it reads the text back with
        // substring.
        this.timeOriginal = (timeHoras < 10 ? '0' + String.valueOf(timeHoras) : timeHoras)
                + ":" + (timeMinutos < 10 ? '0' + String.valueOf(timeMinutos) : timeMinutos);
        this.statusSomOriginal = AppD.getInstance().getStatusSom();

        tvHorario.setText(this.timeOriginal);

        cbSons.setChecked(this.statusSomOriginal);

        llSetarHoraConfigGeral = (LinearLayout) findViewById(R.id.rlSetarHoraConfigGeral);
        llSetarHoraConfigGeral.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                Intent it = new Intent(ConfiguracaoGeralActivity.this, TimePickerActivity.class);
                // Passes the time currently on screen, not the saved one, under the key "time".
                it.putExtra("time", tvHorario.getText());
                startActivityForResult(it, ACTIVITY_TIMEPICKER);
                ConfiguracaoGeralActivity.this.overridePendingTransition(R.anim.slide_in_bottom, 0);
            }
        });

        // Lets a tap anywhere on the sounds row flip the checkbox, not only a tap on the box
        // itself.
        layoutSons.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                if (cbSons.isChecked()) {
                    cbSons.setChecked(false);
                } else {
                    cbSons.setChecked(true);
                }
            }
        });

        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                salvarDados();
            }
        });

        // Starts each new instance as unsaved, so the first back press still checks for changes.
        jaFoiSalvo = false;
    }

    private void inicializarComponentesDoIntervaloNotificacoes() {

        // Chained assignment gives the current value and its original the same starting value, so
        // houveMudancas reports no change until an arrow is pressed.
        intervaloKm = intervaloKmOriginal = AppD.getInstance().getIntervaloKmsAlertas();
        intervaloMeses = intervaloMesesOriginal =  AppD.getInstance().getIntervaloMesesAlertas();

        // A value of 0 is labelled "tudo" instead of "0 km"; every listener below repeats this
        // labelling after it changes the value.
        if(intervaloKm == 0) {

            tvKmIntervaloAlertas.setText("tudo");

        } else {

            tvKmIntervaloAlertas.setText(intervaloKm + " km");
        }

        if(intervaloMeses == 0) {

            tvMesesIntervaloAlertas.setText("tudo");

        } else if(intervaloMeses == 1) {

            tvMesesIntervaloAlertas.setText(intervaloMeses + " mês");

        } else {

            tvMesesIntervaloAlertas.setText(intervaloMeses + " meses");
        }

        View.OnClickListener ooclKmRight = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Steps up by 100 and wraps past the top: 1000 + 100 = 1100 is above 1000, so the
                // value resets to 0 and shows "tudo".
                intervaloKm += 100;

                if(intervaloKm > 1000) {

                    intervaloKm = 0;
                }

                if(intervaloKm == 0) {

                    tvKmIntervaloAlertas.setText("tudo");

                } else {

                    tvKmIntervaloAlertas.setText(intervaloKm + " km");
                }
            }
        };

        View.OnClickListener ooclKmLeft = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Steps down by 100 and wraps below zero: 0 - 100 = -100 becomes 1000, so the left
                // arrow cycles 0 → 1000 → 900 …
                intervaloKm -= 100;

                if(intervaloKm < 0) {

                    intervaloKm = 1000;
                }

                if(intervaloKm == 0) {

                    tvKmIntervaloAlertas.setText("tudo");

                } else {

                    tvKmIntervaloAlertas.setText(intervaloKm + " km");
                }
            }
        };

        View.OnClickListener ooclMesesRight = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same wrap for months: 12 + 1 = 13 resets to 0 ("tudo"), and the left arrow takes
                // 0 - 1 = -1 to 12.
                intervaloMeses += 1;

                if(intervaloMeses > 12) {

                    intervaloMeses = 0;
                }

                if(intervaloMeses == 0) {

                    tvMesesIntervaloAlertas.setText("tudo");

                } else if(intervaloMeses == 1) {

                    tvMesesIntervaloAlertas.setText(intervaloMeses + " mês");

                } else {

                    tvMesesIntervaloAlertas.setText(intervaloMeses + " meses");
                }
            }
        };

        View.OnClickListener ooclMesesLeft = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                intervaloMeses -= 1;

                if(intervaloMeses < 0) {

                    intervaloMeses = 12;
                }

                if(intervaloMeses == 0) {

                    tvMesesIntervaloAlertas.setText("tudo");

                } else if(intervaloMeses == 1) {

                    tvMesesIntervaloAlertas.setText(intervaloMeses + " mês");

                } else {

                    tvMesesIntervaloAlertas.setText(intervaloMeses + " meses");
                }
            }
        };

        // Both the surrounding area and the arrow inside it get the same listener, so a tap on
        // either one changes the value exactly once.
        rlLeftKmIntervaloAlertas = this.findViewById(R.id.rlLeftKmIntervaloAlertas);
        btLeftKmIntervaloAlertas = (View) this.findViewById(R.id.btLeftKmIntervaloAlertas);

        rlRightKmIntervaloAlertas = this.findViewById(R.id.rlRightKmIntervaloAlertas);
        btRightKmIntervaloAlertas = (View) this.findViewById(R.id.btRightKmIntervaloAlertas);

        rlLeftMesesIntervaloAlertas = this.findViewById(R.id.rlLeftMesesIntervaloAlertas);
        btLeftMesesIntervaloAlertas = (View) this.findViewById(R.id.btLeftMesesIntervaloAlertas);

        rlRightMesesIntervaloAlertas = this.findViewById(R.id.rlRightMesesIntervaloAlertas);
        btRightMesesIntervaloAlertas = (View) this.findViewById(R.id.btRightMesesIntervaloAlertas);

        rlLeftKmIntervaloAlertas.setOnClickListener(ooclKmLeft);
        btLeftKmIntervaloAlertas.setOnClickListener(ooclKmLeft);

        rlRightKmIntervaloAlertas.setOnClickListener(ooclKmRight);
        btRightKmIntervaloAlertas.setOnClickListener(ooclKmRight);

        rlLeftMesesIntervaloAlertas.setOnClickListener(ooclMesesLeft);
        btLeftMesesIntervaloAlertas.setOnClickListener(ooclMesesLeft);

        rlRightMesesIntervaloAlertas.setOnClickListener(ooclMesesRight);
        btRightMesesIntervaloAlertas.setOnClickListener(ooclMesesRight);

    }

    private void salvarDados() {

        // Set before the worker starts, so the onBackPressed posted at the end of the save, or a
        // back press during it, goes straight out without the unsaved-changes prompt.
        jaFoiSalvo = true;

        final ProgressDialog pd = new ProgressDialog(ConfiguracaoGeralActivity.this, R.style.MyProgressBar);
        pd.show();

        // The custom layout replaces the dialog's content; the findViewById calls on pd below look
        // inside this layout.
        pd.setContentView(R.layout.layout_progress_bar);

        RelativeLayout rl = (RelativeLayout) pd.findViewById(R.id.rlFundoProgress);

        // Blurring a bitmap of the screen can run out of memory; in that case the background falls
        // back to a semi-transparent black colour.
        try {
            Bitmap b = ImagesTools.Blur.blur(ConfiguracaoGeralActivity.this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));

        } catch (OutOfMemoryError error) {
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }

        final TextView tv = (TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto);
        TypefacesManager.setFont(ConfiguracaoGeralActivity.this, tv, "HelveticaNeueLt.ttf");

        pd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not cancelable, so the user cannot dismiss the dialog while the worker is still writing.
        pd.setCancelable(false);

        Thread mThread = new Thread() {

            @Override
            public void run() {

                // Reads hours from characters 0–1 and minutes from 3–4 of an "HH:MM" string:
                // "07:05" gives 7 and 5, stored as 7 × 60 + 5 = 425 minutes.
                int timeHoras = Integer.parseInt(tvHorario.getText().toString().substring(0, 2));
                int timeMinutos = Integer.parseInt(tvHorario.getText().toString().substring(3, 5));

                AppD.getInstance().setTimeNotifications((timeHoras * 60) + timeMinutos);

                if (cbSons.isChecked()) {

                    AppD.getInstance().ligaSom();

                } else {

                    AppD.getInstance().desligaSom();
                }

                // Runs after the new time and sound setting have been stored in AppD.
                AppD.getInstance().notificationsManager.updateTime();

                AppD.getInstance().setIntervaloKmsAlertas(intervaloKm);
                AppD.getInstance().setIntervaloMesesAlertas(intervaloMeses);

                // Success text and icon swaps touch dialog views, so they are posted to the UI
                // thread while the worker continues.
                ConfiguracaoGeralActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        tv.setText("Configurações salvas com sucesso!");
                        pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                        pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                        AppD.getInstance().sucess();
                    }
                });

                // Keeps the success state on screen for the TempoMensagem.Lento duration before
                // the dialog closes.
                TempoMensagem.sleep(TempoMensagem.Lento);

                pd.dismiss();

                // Leaving is posted to the UI thread; because jaFoiSalvo is already true,
                // onBackPressed takes its direct exit branch.
                ConfiguracaoGeralActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        onBackPressed();
                    }
                });
            }

        };

        mThread.start();

    }

    /**
     * Sets the displayed time only when the picker returns RESULT_OK; if it is cancelled, the
     * previous text stays and houveMudancas sees no time change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_TIMEPICKER && resultCode == RESULT_OK) {
            tvHorario.setText(data.getStringExtra("time"));
        }

    }

    /**
     * True if any of the four settings differs from what onCreate loaded. The time is compared as
     * displayed text, so a picker result with the same time in a different format still counts as
     * a change.
     */
    private boolean houveMudancas() {

        return !tvHorario.getText().toString().equals(this.timeOriginal)
                || cbSons.isChecked() != this.statusSomOriginal
                || intervaloKm != this.intervaloKmOriginal
                || intervaloMeses != this.intervaloMesesOriginal;
    }

    /**
     * Three exits: already saved, so leave at once; unsaved with no changes, so leave at once;
     * unsaved with changes, so ask first.
     */
    @Override
    public void onBackPressed() {

        if(!jaFoiSalvo) {

            if (houveMudancas()) {

                // Saving from the dialog does not leave here; salvarDados itself posts
                // onBackPressed once it finishes.
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Calls the superclass directly so this override, and its change check, is
                        // not entered again.
                        ConfiguracaoGeralActivity.super.onBackPressed();
                        ConfiguracaoGeralActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                };

                DialogGenerator.gerarAvisoDeModificacao(ConfiguracaoGeralActivity.this, actionPositive, actionNegative);

            } else {

                super.onBackPressed();
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

        } else {

            super.onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Analytics tracking is started here and stopped in onStop, so each visible period of the
     * screen is tracked as one pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
