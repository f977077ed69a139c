package br.com.telnetia.carrorama.usuario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/** Account jobs as a user drives them from the first-launch screen, against the stub server. */
public abstract class ContaTestBase extends AppTestBase {

    public static Intent tela(Class<?> c) {
        return new Intent().setClassName("br.com.telnetia.carrorama", c.getName());
    }

    /** OnOneClickListener drops clicks within 750 ms of uptime or of the last click. */
    public static void toca(Activity a, int id) throws Exception {
        espera(800);
        a.findViewById(id).performClick();
    }

    public static void escreve(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    /** The screen started last (getNextStartedActivity gives the most recent start first). */
    public static Intent ultima(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Every screen started and not yet looked at, most recent first. */
    public static java.util.List<String> iniciadas(Activity a) {
        java.util.List<String> telas = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            telas.add(i.getComponent().getClassName());
        }
        return telas;
    }

    public static String alerta() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    public static void confirma() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        espera(3000);
    }

    /** The app's start as the launcher does it; on a device with no account it settles on CriacaoContaActivity. */
    public static Activity inicia() throws Exception {
        return follow(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("br.com.telnetia.carrorama", NewLauncherActivity.class.getName()));
    }

    /** Criação de conta -> Criar conta -> e-mail, senha ×2 -> Salvar; returns the registration screen. */
    public static Activity registra(String email, String senha) throws Exception {
        Activity criacao = inicia();
        toca(criacao, R.id.btCriarConta);
        Intent pedido = shadowOf(criacao).getNextStartedActivityForResult().intent;
        Activity registro = launch(pedido);
        escreve(registro, R.id.etDadosEmailUsuario, email);
        escreve(registro, R.id.etDadosNovaSenha, senha);
        escreve(registro, R.id.etDadosRepitaSenha, senha);
        toca(registro, R.id.btSalvarUsuario);
        espera(3000);
        // A slow machine: the server's answer may come later; it ends the screen or shows an alert
        // (the request's own progress dialog is an AlertDialog too).
        for (int t = 0; t < 10000 && !registro.isFinishing()
                && (alerta() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); t += 500) {
            espera(500);
        }
        if (registro.isFinishing() && shadowOf(registro).getResultCode() == Activity.RESULT_OK) {
            // Criação de conta then opens the presentation, which ends the first run.
            shadowOf(criacao).receiveResult(pedido, Activity.RESULT_OK, null);
            launch(ultima(criacao));
        }
        return registro;
    }

    /** Criação de conta -> Fazer login -> e-mail, senha -> Entrar; returns the login screen. */
    public static Activity entra(String email, String senha) throws Exception {
        Activity criacao = inicia();
        toca(criacao, R.id.btFazerLogin);
        ShadowActivity.IntentForResult pedido = shadowOf(criacao).getNextStartedActivityForResult();
        Activity login = launch(pedido.intent);
        escreve(login, R.id.txtUsuario, email);
        escreve(login, R.id.etSenha, senha);
        toca(login, R.id.btEntrar);
        espera(3000);
        return login;
    }

    /** Another device: a new database file and app preferences, the same stub server. */
    public void outroAparelho() throws Exception {
        DatabaseControl.closeDatabase();
        RuntimeEnvironment.getApplication().deleteDatabase("CarroramaBD");
        RuntimeEnvironment.getApplication().getSharedPreferences("br.com.telnetia.carrorama", 0).edit().clear().commit();
        novaBaseEServidor();
    }
}
