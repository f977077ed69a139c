/*
 * Loads the active user from the local database, fills a form with that user's data and, on save,
 * writes the form back into the same object inside a CarroramaAsync task. The task stores the row,
 * registers it for sync as an UPDATE and calls TriggerRefresh, then reports success through
 * CarroramaDelegate. dtNascimento is the one piece of form state kept apart from the views:
 * setNascimento sets it together with the label, the date dialog writes it, and taskExecute copies
 * it into the user.
 */
package br.com.telnetia.carrorama.usuario.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * "Minha Conta" of a logged-in user: edits the user's own data in tb_usuarios, queues the change
 * for sync, and leads to the change-password and delete-account screens.
 */
public class MinhaContaEdicaoActivity extends NavigationDrawerActivity implements CarroramaAsync.CarroramaTaskListerner {

    /**
     * The active user as read in onCreate; taskExecute edits this same object, so the saved row
     * keeps every field the form does not edit, such as the e-mail.
     */
    private Usuario usuario;
    private EditText etNome;
    private EditText etApelido;
    private EditText etCpf;
    private TextView tvNascimento;
    private CheckBox chkNovidades;
    /**
     * Birth date as stored (yyyy-MM-dd), or "" when not given.
     */
    private String dtNascimento;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_usuario_minha_conta_edicao);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_minha_conta));
        cToolbar.setModule(true);
        configureToolbar(cToolbar);

        menuConstant = 0;
        // Must come before loadView, which reads usuario without a null check.
        usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        loadView();
    }

    private void loadView() {
        TextView tvEmail = (TextView) findViewById(R.id.tvEmailMinhaConta);
        etNome = (EditText) findViewById(R.id.etNomeMinhaConta);
        etApelido = (EditText) findViewById(R.id.etApelidoMinhaConta);
        etCpf = (EditText) findViewById(R.id.etCpfMinhaConta);
        tvNascimento = (TextView) findViewById(R.id.tvNascimentoMinhaConta);
        chkNovidades = (CheckBox) findViewById(R.id.chkNovidadesMinhaConta);
        Button btSalvar = (Button) findViewById(R.id.btSalvarMinhaConta);
        Button btTrocarSenha = (Button) findViewById(R.id.btTrocarSenhaMinhaConta);
        Button btExcluirConta = (Button) findViewById(R.id.btExcluirContaMinhaConta);

        TypefacesManager.setFont(this, tvEmail, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etNome, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etApelido, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etCpf, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvNascimento, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");

        tvEmail.setText(usuario.getEmail_usuario());
        etNome.setText(usuario.getNm_usuario());
        etApelido.setText(usuario.getApelido_usuario());
        etCpf.setText(usuario.getCpf());
        chkNovidades.setChecked(usuario.isStatus_receber_novidades());
        // Goes through setNascimento, so a null date becomes "" and the label reads "selecione".
        setNascimento(usuario.getDt_nascimento());

        tvNascimento.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                escolherNascimento();
            }
        });

        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                // This activity is the CarroramaTaskListerner handed to the task, and its
                // taskExecute does the saving.
                new CarroramaAsync(MinhaContaEdicaoActivity.this, MinhaContaEdicaoActivity.this).execute();
            }
        });

        btTrocarSenha.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                startActivity(new Intent(MinhaContaEdicaoActivity.this, MinhaContaTrocarSenhaActivity.class));
                ActivityUtils.openWithFade(MinhaContaEdicaoActivity.this);
            }
        });

        btExcluirConta.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                startActivity(new Intent(MinhaContaEdicaoActivity.this, MinhaContaExcluirActivity.class));
                ActivityUtils.openWithFade(MinhaContaEdicaoActivity.this);
            }
        });
    }

    private void setNascimento(String data) {
        // null is stored as "", the only empty form the rest of the class checks for.
        dtNascimento = data == null ? "" : data;
        // Shown in Brazilian order via DateTools, while dtNascimento keeps the stored yyyy-MM-dd
        // text.
        tvNascimento.setText(dtNascimento.equals("") ? "selecione" : DateTools.fromStringUsToStringBr(dtNascimento));
    }

    private void escolherNascimento() {
        Calendar c = Calendar.getInstance();
        // With no date yet the dialog opens on today, since Calendar.getInstance starts at the
        // current time.
        if (!dtNascimento.equals("")) {
            String[] partes = dtNascimento.split("-");
            // Calendar months count from 0, so a stored month field of 05 becomes month 4; the
            // text must be yyyy-MM-dd, as anything else makes parseInt or the array index throw.
            c.set(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]) - 1, Integer.parseInt(partes[2]));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Adds 1 back to the picker's 0-based month and pads the parts to four, two and
                // two digits, so month 2 and day 7 end as "-03-07".
                setNascimento(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void taskExecute(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Salvando dados...");

        // Trimmed text replaces the user's fields; an empty box is saved as an empty string.
        usuario.setNm_usuario(etNome.getText().toString().trim());
        usuario.setApelido_usuario(etApelido.getText().toString().trim());
        usuario.setCpf(etCpf.getText().toString().trim());
        usuario.setDt_nascimento(dtNascimento);
        usuario.setStatus_receber_novidades(chkNovidades.isChecked());

        // The local row is written first, then registerSync records the user under its id as an
        // UPDATE, and only then TriggerRefresh runs, so the change is already queued when it does.
        CarroramaDatabase.getInstance().Usuario().updateUser(usuario);
        SyncManager.getInstance().registerSync(usuario, usuario.getId_usuario(), EnumSync.UPDATE);
        SyncUtils.TriggerRefresh();

        carroramaDialog.setText("Dados salvos com sucesso!");
        carroramaDialog.showIcon(true);
        // CarroramaDelegate's sucess is posted to the UI thread through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CarroramaDelegate.getInstance().sucess();
            }
        });
        // The pause follows the success text, so the dialog shows that text and its icon while the
        // task waits.
        TempoMensagem.sleep(2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the fade replaces the default exit animation of the
        // closing screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
