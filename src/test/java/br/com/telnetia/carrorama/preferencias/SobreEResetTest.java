/*
 * Exercises three settings screens: the bug report, the recommendation e-mail and the reset that
 * wipes local data. The bug report must refuse a send without a module and then build a
 * multi-attachment e-mail. Each test starts the app with inicia from ContaTestBase, drives taps
 * with toca, and reads started intents from Robolectric shadows instead of opening other apps. The
 * report test also checks that the log attachment is served from the app cache through a content
 * Uri with a read grant, and is not written to CARRORAMA_FOLDER.
 */
package br.com.telnetia.carrorama.preferencias;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoSobreAppActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesResetarAppActivity;
import br.com.telnetia.carrorama.preferencias.activity.RecomendacaoActivity;
import br.com.telnetia.carrorama.usuario.ContaTestBase;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SobreEResetTest extends ContaTestBase {

    @Test
    public void reportarProblemaEscolheOModuloEMontaOEmail() throws Exception {
        inicia();
        // Option 4 of the settings list opens the about screen, which holds the report row.
        Activity sobre = ConfiguracoesTest.opcao(4);
        assertEquals(ConfiguracaoSobreAppActivity.class, sobre.getClass());
        toca(sobre, R.id.rlReportarBugs);
        Activity report = launch(ultima(sobre));
        assertEquals(ConfiguracoesReportarBugsActivity.class, report.getClass());

        escreve(report, R.id.etDescReport, "O relatório não abre.");
        toca(report, R.id.btEnviarReport);
        // Only the description is filled, so the first send is stopped by the module alert.
        assertTrue(alerta().startsWith("Por favor, selecione o módulo"));

        toca(report, R.id.rlModuloReport);
        // The module picker is started for a result. Launching its intent, clicking a row and
        // feeding the picker's result code and intent back through receiveResult stands in for the
        // system's round trip.
        ShadowActivity.IntentForResult pedido = shadowOf(report).getNextStartedActivityForResult();
        Activity modulos = launch(pedido.intent);
        ListView lista = modulos.findViewById(R.id.lvMarcaModelo);
        // performItemClick takes the row's view, position and id; row 2 is the one that yields the
        // module shown as Despesas in the mail text.
        lista.performItemClick(lista.getAdapter().getView(2, null, lista), 2, lista.getAdapter().getItemId(2));
        shadowOf(report).receiveResult(pedido.intent, shadowOf(modulos).getResultCode(), shadowOf(modulos).getResultIntent());

        // A device has a home launcher (the report names it) and the user grants storage access.
        android.content.pm.ResolveInfo home = new android.content.pm.ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        // The home intent is made to resolve to one launcher activity, so the report has a
        // launcher to name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Both storage permissions are granted before the send, so the test goes straight on to
        // the mail without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        toca(report, R.id.btEnviarReport);
        espera(500);
        // The mail is started for a result, so it is read from the next started-for-result request
        // rather than through ultima.
        Intent email = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Módulo: Despesas\nDescrição: O relatório não abre."));
        // the log is attached as a content Uri the mail app may read; it stays out of shared storage
        ArrayList<Uri> anexos = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Index 1 of the attachments is the log; index 0 is not inspected here.
        Uri log = anexos.get(1);
        assertEquals("content", log.getScheme());
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] lido = report.getContentResolver().openInputStream(log).readAllBytes(); // left open: its close needs java.io opened to Robolectric
        // The bytes served through the Uri must equal carrorama.log in the cache directory, and
        // that log must quote the description.
        assertArrayEquals(Files.readAllBytes(new File(report.getCacheDir(), "carrorama.log").toPath()), lido);
        assertTrue(new String(lido, "UTF-8").contains("  Descrição: \"O relatório não abre.\"\n"));
        assertFalse(new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER, "carrorama.log").exists());
    }

    @Test
    public void recomendarPeloBannerAbreOEmail() throws Exception {
        inicia();
        // tela builds an explicit intent by class name inside the app's package.
        Activity config = launch(tela(ConfiguracaoActivity.class));
        toca(config, R.id.imgBannerIndiqueParaAmigos);
        Activity recomendacao = launch(ultima(config));
        assertEquals(RecomendacaoActivity.class, recomendacao.getClass());
        toca(recomendacao, R.id.btRecomendacaoEmail);
        Intent email = ultima(recomendacao);
        // Only the action and the fixed subject of the recommendation mail are checked.
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("Carrorama - Recomendação de aplicativo", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void resetarApagaOsDadosLocais() throws Exception {
        inicia();
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Fusca");
        cv.setGasolina(true);
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        // The vehicle goes straight through the DAO, so the reset has a row to remove.
        CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
        // the user's photo, as an older version stored it
        DatabaseControl.openDatabase(CarroramaDelegate.getInstance()).execSQL("UPDATE tb_usuarios SET foto = X'0102' WHERE ativo_sistema = 1");

        Activity reset = ConfiguracoesTest.opcao(5);
        assertEquals(ConfiguracoesResetarAppActivity.class, reset.getClass());
        toca(reset, R.id.btResetarApp);
        // confirma clicks the dialog's positive button and already waits 3 s; the extra 2 s give
        // the reset's background work time to end.
        confirma();
        espera(2000);

        assertEquals(0, CarroramaDatabase.getInstance().Veiculo().consultarTodosVeiculos().size());
        // The reset removes the vehicles but keeps the active user's row, and the two-byte photo
        // written above is still two bytes long.
        assertEquals(2, conta("SELECT length(foto) FROM tb_usuarios WHERE ativo_sistema = 1"));
        // The reset screen hands RESULT_OK back to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }
}
