/*
 * Lets the user edit the notification time, the kilometre and month alert intervals, alert sound
 * and sharing, and save them. onCreate builds the toolbar and buttons and loads the stored values;
 * the stored values are kept twice, once as originals and once as working copies. The preference
 * listener and the time picker change only the working copies. On save, the CarroramaAsync task
 * calls taskExecute, which writes back just the values that differ from their originals, then
 * closes the screen. Leaving without saving asks for confirmation when any working copy differs.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.carrorama.utils.ActivityUtils;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Actividade que possibilita configurar notificações, intervalo de alerta e configurações de som.
 */
public class ConfiguracaoGeralActivity extends PreferenceActivity implements CarroramaAsync.CarroramaTaskListerner, TimePickerDialog.OnTimeSetListener {
    /**
     * Working copies are static because the static preference listener writes them;
     * setupSimplePreferencesScreen resets them on each onCreate, so values from an earlier
     * instance do not carry over.
     */
    private static String time;
    private static boolean statusSom;
    private static int intervaloKm, intervaloMeses;
    private static boolean statusCompartilhar;

    Preference prefTimePicker;

    /**
     * Values as loaded at startup; houveMudancas and taskExecute compare the working copies
     * against these.
     */
    private String timeOriginal;
    private boolean statusSomOriginal;
    private boolean statusCompartilharOriginal;
    private int intervaloKmOriginal, intervaloMesesOriginal;
    /**
     * Set by salvarDados so that the onBackPressed fired after saving closes the screen without
     * asking again.
     */
    private boolean jaFoiSalvo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opcoes_geral);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_geral);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        ImageView imgAjuda = (ImageView) findViewById(R.id.imgAjuda);
        imgAjuda.setVisibility(View.VISIBLE);

        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                Intent i = new Intent(ConfiguracaoGeralActivity.this, AjudaActivity.class);
                // Tells the help screen which section it was opened from.
                i.putExtra("analytics_builder", "Opções - Geral");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The pre-Lollipop shadow view is hidden from API 21 on.
        if (Build.VERSION.SDK_INT >= 21) findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);

        Button btSalvar = (Button) findViewById(R.id.btSalvarConfiguracaoGeral);
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");
        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View view) {
                salvarDados();
            }
        });

        // Must be reset before any back press, or the unsaved-changes check would be skipped.
        jaFoiSalvo = false;

        setupSimplePreferencesScreen();

        // Runs after the screen has read its values, so this sync does not affect the originals
        // captured above.
        CarroramaDelegate.getInstance().sharedPrefManager.sincronizarPreferencias();
    }

    private void setupSimplePreferencesScreen() {

        // The keys looked up below must exist in this XML, or findPreference returns null and the
        // next call throws.
        addPreferencesFromResource(R.xml.opcao_geral);

        getListView().setDivider(null);

        prefTimePicker = findPreference("UP_NotificationTime");
        prefTimePicker.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            public boolean onPreferenceClick(Preference preference) {
                // Returning false leaves the click unconsumed; the chosen time comes back later
                // through onTimeSet.
                showTimePickerDialog();
                return false;
            }
        });


        // Hora de notificação
        time = timeOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_NotificationTime");
        // Same key as prefTimePicker; its summary shows the stored "HH:mm" string, since the
        // listener has no branch for a plain Preference.
        Preference prefTime = findPreference("UP_NotificationTime");
        prefTime.setSummary(time);
        bindPreferenceSummaryToValue(prefTime, TypesPref.STRING);

        // Intervalo Km
        intervaloKm = intervaloKmOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeKM");
        bindPreferenceSummaryToValue(findPreference("UP_AlertRangeKM"), TypesPref.INT);

        // Intervalo Meses
        intervaloMeses = intervaloMesesOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences("UP_AlertRangeMonths");
        bindPreferenceSummaryToValue(findPreference("UP_AlertRangeMonths"), TypesPref.INT);

        // Status do som
        statusSom = statusSomOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_Sound");
        bindPreferenceSummaryToValue(findPreference("UP_Sound"), TypesPref.BOOLEAN);

        // Status compartilhar facebook
        statusCompartilhar = statusCompartilharOriginal = CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("UP_ShareFacebook");
        bindPreferenceSummaryToValue(findPreference("UP_ShareFacebook"), TypesPref.BOOLEAN);

    }

    /**
     * Altera Summary do preferencia para o valor setado
     */
    private static void bindPreferenceSummaryToValue(Preference preference, TypesPref typePref) {
        preference.setOnPreferenceChangeListener(sBindPreferenceSummaryToValueListener);

        if (typePref == TypesPref.BOOLEAN) {
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                    CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences(preference.getKey()));
        }
        else if (typePref == TypesPref.INT) {
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                    CarroramaDelegate.getInstance().sharedPrefManager.getIntPreferences(preference.getKey()));
        }
        else if (typePref == TypesPref.STRING) {
            sBindPreferenceSummaryToValueListener.onPreferenceChange(preference,
                    CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences(preference.getKey()));
        }
    }

    private static Preference.OnPreferenceChangeListener sBindPreferenceSummaryToValueListener = new Preference.OnPreferenceChangeListener() {

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Every value is handled as text; for list entries the value string is the option
            // value, not the displayed label.
            String stringValue = value.toString();
            CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // The summary shows the entry label matching the value; when the value is not
                // among the options, index is -1 and the summary is cleared.
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                listPreference.setValueIndex(index);

                if (preference.getKey().equals("UP_AlertRangeKM")) {
                    // Only the two interval keys update working copies; the entry value must be
                    // numeric, or parseInt throws.
                    intervaloKm = Integer.parseInt(stringValue);
                }
                else if (preference.getKey().equals("UP_AlertRangeMonths")) {
                    intervaloMeses = Integer.parseInt(stringValue);
                }

            }
            else if (preference instanceof CheckBoxPreference) {
                if (preference.getKey().equals("UP_Sound")) {
                    // parseBoolean yields true only for "true" (any case), so any other text
                    // unchecks the box.
                    statusSom = Boolean.parseBoolean(stringValue);
                    ((CheckBoxPreference) preference).setChecked(statusSom);
                }
                else if (preference.getKey().equals("UP_ShareFacebook")) {
                    statusCompartilhar = Boolean.parseBoolean(stringValue);
                    ((CheckBoxPreference) preference).setChecked(statusCompartilhar);
                }
            }


            // Returning true lets Android keep the new value in the preference.
            return true;
        }


    };

    private boolean houveMudancas() {
        // Any one differing field counts as a change. This assumes time is not null, since equals
        // is called on it.
        return !(time.equals(timeOriginal)) || (statusSom != statusSomOriginal) || (intervaloKm != intervaloKmOriginal) || (intervaloMeses != intervaloMesesOriginal) || (statusCompartilhar != statusCompartilharOriginal);
    }

    @Override
    public void onBackPressed() {
        // After a save, or with nothing changed, the screen closes at once with a fade; otherwise
        // the dialog offers to save or to discard.
        if (!jaFoiSalvo) {
            if (houveMudancas()) {
                DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving starts the async task, which closes the screen itself when it
                        // finishes.
                        salvarDados();
                    }
                };

                DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Discarding closes through the superclass directly, because calling
                        // this.onBackPressed would show the dialog again.
                        ConfiguracaoGeralActivity.super.onBackPressed();
                        ActivityUtils.openWithFade(ConfiguracaoGeralActivity.this);
                    }
                };

                DialogHelper.gerarAvisoDeModificacao(this, actionPositive, actionNegative);

            }
            else {
                super.onBackPressed();
                ActivityUtils.openWithFade(this);
            }
        }
        else {
            super.onBackPressed();
            ActivityUtils.openWithFade(this);
        }
    }

    /**
     * Chama a função de salvar tarefa
     */
    private void salvarDados() {
        // Flagged before the task starts, because the task's closing call goes back through
        // onBackPressed.
        jaFoiSalvo = true;

        CarroramaAsync ca = new CarroramaAsync(ConfiguracaoGeralActivity.this, this);
        ca.execute();
    }

    /**
     * Shows the success text and icon, runs the success callback on the UI thread, then blocks for
     * 2000 ms so the message stays visible before the screen closes.
     */
    public void finalizaDialog(final CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Configurações salvas com sucesso!");
        carroramaDialog.showIcon(true);

        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });

        TempoMensagem.sleep(2000);
    }

    /**
     * Goes through runOnUiThread so the close runs on the UI thread, whatever thread taskExecute
     * was called on.
     */
    public void runOnUiThreadBackPressed() {
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                ConfiguracaoGeralActivity.this.onBackPressed();
            }

        });
    }

    /**
     * Writes each setting only when it differs from its original, keyed to the active user's
     * external id; a new notification time also reschedules notifications. The reminder flag and
     * the sync trigger run on every save. An exception is printed, and both the success message
     * and the close are then skipped.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        try {
            carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

            Usuario user = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

            // Salva alterações de notificações
            if (!(time.equals(timeOriginal))) {
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_NotificationTime", time, user.getId_usuario_externo_fk(), true);
                CarroramaDelegate.getInstance().notificationsManager.updateTime(user.getId_usuario_externo_fk());
            }

            // Salva alterações de som
            if (statusSom != statusSomOriginal) {
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_Sound", statusSom, user.getId_usuario_externo_fk(), true);
            }

            // Salva alterações na opção de compartilhar facebook
            if (statusCompartilhar != statusCompartilharOriginal) {
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_ShareFacebook", statusCompartilhar, user.getId_usuario_externo_fk(), true);
            }

            // Salva alterações dos intervalos de alerta
            if (intervaloKm != intervaloKmOriginal) {
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_AlertRangeKM", intervaloKm, user.getId_usuario_externo_fk(), true);
            }
            if (intervaloMeses != intervaloMesesOriginal) {
                CarroramaDelegate.getInstance().sharedPrefManager.updateUserPreference("UP_AlertRangeMonths", intervaloMeses, user.getId_usuario_externo_fk(), true);
            }

            // Set on every save, even when no setting changed.
            CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference(Constaint.lembrete, true);

            SyncUtils.TriggerRefresh();

            finalizaDialog(carroramaDialog);

            runOnUiThreadBackPressed();

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks which sharedPrefManager getter bindPreferenceSummaryToValue uses to read a stored
     * value.
     */
    public enum TypesPref {
        BOOLEAN,
        INT,
        STRING
    }

    private void showTimePickerDialog() {
        // Expects time as "HH:mm": for "08:30", substring(0,2) gives 8 and substring(3,5) gives
        // 30. A shorter string throws. The final true selects 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(ConfiguracaoGeralActivity.this,
                Integer.parseInt(time.substring(0, 2)),
                Integer.parseInt(time.substring(3, 5)), true);
        tpd.setTitle(prefTimePicker.getTitle().toString());
        // Hour, minute and second steps for the library picker: any hour, minutes in steps of 15,
        // seconds in steps of 10.
        tpd.setTimeInterval(1, 15, 10);
        tpd.setOkText(R.string.btn_confirmacao_opcao_geral);
        tpd.setCancelText(R.string.btn_cancelamento_opcao_geral);
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // Pads to two digits so the result keeps the "HH:mm" shape showTimePickerDialog parses: 7
        // and 5 give "07:05". Seconds are dropped. Only the working copy and the summary change
        // until save.
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        time = hourString + ":" + minuteString;
        prefTimePicker.setSummary(time);
    }

}
