/*
 * Exercises the support screens reached from the utilities menu: the password gate on the hidden
 * image, mailing the database, restoring it from a chosen file, enciphering and deciphering it,
 * the sync queue centre, the notification list and the odometer check. Jobs behind the password
 * are run through executa, which calls the screen's private method by reflection. Most work
 * happens off the main thread, so the tests poll with espera before asserting, usually twenty
 * rounds of 300 ms, for a file, an intent or a progress-dialog message. Before raw database bytes
 * are read, most tests call DatabaseControl.closeDatabase so the file on disk is complete.
 */
package br.com.telnetia.carrorama.utilitarios;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.notificacoes.activity.ListarNotificacaoActivity;
import br.com.telnetia.carrorama.outros.validaHodometro.ValidaHodometroActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracoesReportarBugsActivity;
import br.com.telnetia.carrorama.sincronizacao.activity.CentralSincronizacaoActivity;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import stubserver.StubServer;
import ua.com.vassiliev.androidfilebrowser.FileBrowserActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The support menu's jobs. Its passwords are stored as hashes, so each test runs what a right
 * password runs (the success branch of ListarUtilitarioActivity.acionarMenuSecreto).
 */
public class MenuSuporteTest extends UtilitariosTestBase {

    /**
     * Path of the app's SQLite file, from the context's getDatabasePath. Copies and restores are
     * compared against it byte for byte.
     */
    private File base() {
        return CarroramaDelegate.getInstance().getDatabasePath("CarroramaBD");
    }

    /**
     * Polls up to 20 times, 300 ms apart (about 6 s), until the most recent dialog has a TextView
     * with this id holding exactly this text. A missing dialog, a missing view or a different
     * message just keeps the loop waiting. Running out of rounds throws an AssertionError that
     * names the text.
     */
    private static void espera(Activity a, int id, String texto) throws Exception {
        for (int i = 0; i < 20; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView tv = d == null ? null : (TextView) d.findViewById(id);
            if (tv != null && texto.equals(tv.getText().toString())) return;
            espera(300);
        }
        throw new AssertionError("no \"" + texto + "\" shown");
    }

    @Test
    public void cincoToquesPedemASenhaESenhaErradaNaoAbreNada() throws Exception {
        Activity menu = abreUtilitarios();
        // Five taps on the hidden image bring up the password prompt.
        for (int i = 0; i < 5; i++) menu.findViewById(R.id.imgSecretMenu).performClick();
        AlertDialog senha = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Acesso Restrito", shadowOf(senha).getTitle().toString());
        ((EditText) shadowOf(senha).getView()).setText("errada");
        senha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(500);
        // A wrong password starts no activity, and no other dialog replaces the prompt, which
        // stays the latest one.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(senha, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void enviarBaseAnexaUmaCopiaDelaEOLogDeSincronizacao() throws Exception {
        Activity menu = abreUtilitarios();
        // Runs the step a right password leads to. The confirmation it shows is accepted on the
        // next line.
        executa(menu, "alertaEnvioDeBd");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent escolha = null;
        // The chooser is started after background work, so its intent is polled for up to 20
        // rounds of 300 ms.
        for (int i = 0; i < 20 && escolha == null; i++) {
            espera(300);
            escolha = shadowOf(menu).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send-multiple intent. Its first attachment is a byte-for-byte copy
        // of the database file, and its second is the sync log in the carrorama folder of external
        // storage.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals("support@backup.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> anexos = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, anexos.size());
        assertArrayEquals(Files.readAllBytes(base().toPath()), Files.readAllBytes(new File(anexos.get(0).getPath()).toPath()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "carrorama/sync_log.txt").getPath(), anexos.get(1).getPath());
    }

    @Test
    public void restaurarBaseDeUmArquivoEscolhido() throws Exception {
        // a backup holding an edited contact, then the contact changed again
        Contato c = CarroramaDatabase.getInstance().Contatos().selectById(1);
        c.setNm_contato("Na cópia");
        CarroramaDatabase.getInstance().Contatos().update(c);
        // Closing flushes the open database, so the copy taken next holds the name "Na cópia" with
        // every write on disk.
        DatabaseControl.closeDatabase();
        File copia = new File(Environment.getExternalStorageDirectory(), "copia.db");
        Files.copy(base().toPath(), copia.toPath());
        // This later name lives only in the live database. Seeing "Na cópia" again at the end
        // proves the restore replaced the file.
        c.setNm_contato("Depois da cópia");
        CarroramaDatabase.getInstance().Contatos().update(c);

        Activity menu = abreUtilitarios();
        BasicoDao_.release();
        executa(menu, "callFileExplorerImport");
        ShadowActivity.IntentForResult pedido = shadowOf(menu).getNextStartedActivityForResult();
        Activity navegador = launch(pedido.intent);
        assertTrue(navegador instanceof FileBrowserActivity);
        ListView arquivos = navegador.findViewById(R.id.activity_file_browser_lvArquivos);
        // Finds the row whose adapter item is the copy's plain file name.
        int linha = -1;
        for (int i = 0; i < arquivos.getAdapter().getCount(); i++) {
            if ("copia.db".equals(arquivos.getAdapter().getItem(i))) linha = i;
        }
        tocaLinha(arquivos, linha);
        // Picking a file closes the browser with RESULT_OK. Its result intent is then handed to
        // the menu by hand, as the platform would do, and that starts the restore.
        assertTrue(navegador.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(navegador).getResultCode());
        shadowOf(menu).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(navegador).getResultIntent());

        // The restore reports success in the progress dialog, and the contact then reads the name
        // saved in the copy.
        espera(menu, R.id.layout_progress_bar_tvTexto, "Base restaurada com sucesso!");
        assertEquals("Na cópia", CarroramaDatabase.getInstance().Contatos().selectById(1).getNm_contato());
    }

    @Test
    public void restaurarDeArquivoQueSumiuAvisaENaoApagaABase() throws Exception {
        Activity menu = abreUtilitarios();
        BasicoDao_.release();
        executa(menu, "callFileExplorerImport");
        ShadowActivity.IntentForResult pedido = shadowOf(menu).getNextStartedActivityForResult();
        // The browser is skipped: a result naming a file that does not exist is delivered straight
        // to the menu.
        Intent resultado = new Intent().putExtra(FileBrowserActivity.RETURN_FILE_PATH_EXTRA,
                new File(Environment.getExternalStorageDirectory(), "sumiu.db").getPath());
        shadowOf(menu).receiveResult(pedido.intent, Activity.RESULT_OK, resultado);
        espera(menu, R.id.layout_progress_bar_tvTexto, "Arquivo não encontrado!");
        // The useful-phones table keeps its seeded row count, so a missing file leaves the current
        // database in place.
        assertEquals(21, conta("SELECT COUNT(*) FROM tb_telefones_uteis"));
    }

    @Test
    public void decifraOArquivoDoRelatorioDeProblemas() throws Exception {
        // the bug report screen writes the enciphered copy of the database, carrorama/data.carrorama
        shadowOf(CarroramaDelegate.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo launcher = new ResolveInfo(); // a device has a home screen; the report names it
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        shadowOf(CarroramaDelegate.getInstance().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        // The screen is opened with initialCrashReport set to true. The storage permissions
        // granted above let it write into external storage.
        Activity relatorio = launch(new Intent(CarroramaDelegate.getInstance(), ConfiguracoesReportarBugsActivity.class)
                .putExtra("initialCrashReport", true));
        ((EditText) relatorio.findViewById(R.id.etDescReport)).setText("Não abre");
        // Waits past the 750 ms in which OnOneClickListener drops clicks, so the send tap counts.
        espera(800);
        relatorio.findViewById(R.id.btEnviarReport).performClick();
        File cifrado = new File(pastaCarrorama, "data.carrorama");
        // The enciphered file must exist, have content and differ from the closed database's
        // bytes.
        assertTrue(cifrado.length() > 0);
        DatabaseControl.closeDatabase();
        byte[] original = Files.readAllBytes(base().toPath());
        assertFalse(Arrays.equals(original, Files.readAllBytes(cifrado.toPath())));

        Activity menu = abreUtilitarios();
        // decryptDB reads data.carrorama and writes data_compra.bd in the same folder.
        executa(menu, "decryptDB");
        File decifrado = new File(pastaCarrorama, "data_compra.bd");
        // Waits until the output exists, then 300 ms more, so a file still being written is not
        // read.
        for (int i = 0; i < 20 && !decifrado.exists(); i++) espera(300);
        espera(300);
        // Deciphering must give back exactly the database's bytes.
        assertArrayEquals(original, Files.readAllBytes(decifrado.toPath()));
    }

    @Test
    public void cifraABase() throws Exception {
        Activity menu = abreUtilitarios();
        DatabaseControl.closeDatabase();
        byte[] original = Files.readAllBytes(base().toPath());
        // encryptDB writes its output as data.compra in the carrorama folder.
        executa(menu, "encryptDB");
        File cifrado = new File(pastaCarrorama, "data.compra");
        for (int i = 0; i < 20 && !cifrado.exists(); i++) espera(300);
        espera(300);
        assertFalse(Arrays.equals(original, Files.readAllBytes(cifrado.toPath())));
        // the same screen's decoder gives the database back
        assertTrue(cifrado.renameTo(new File(pastaCarrorama, "data.carrorama")));
        executa(menu, "decryptDB");
        File decifrado = new File(pastaCarrorama, "data_compra.bd");
        for (int i = 0; i < 20 && !decifrado.exists(); i++) espera(300);
        espera(300);
        assertArrayEquals(original, Files.readAllBytes(decifrado.toPath()));
    }

    @Test
    public void centralDeSincronizacaoSincronizaELimpa() throws Exception {
        // Counts queue rows before the screen opens. The setup's takeover filled the queue, so the
        // count is above zero.
        int fila = conta("SELECT COUNT(*) FROM tb_sincronizacao");
        assertTrue(fila > 0); // the takeover queued the user's rows
        Activity central = launch(new Intent(CarroramaDelegate.getInstance(), CentralSincronizacaoActivity.class));
        // The list shows one row per queued entry, and the label counts all of them as unresolved.
        assertEquals(fila, ((ListView) central.findViewById(R.id.lvSync)).getAdapter().getCount());
        assertEquals("Não resolvidos: " + fila, ((TextView) central.findViewById(R.id.lblNaoResolvido)).getText().toString());

        // Waits out the click guard before the actions button is tapped.
        espera(800);
        central.findViewById(R.id.btAcoes).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Sincronizar
        espera(central, R.id.layout_progress_bar_tvTexto, "Sincronização efetuada com sucesso!");
        // Syncing marks every queued row resolved and sends the package to the stub server.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE resolvido = 0"));
        assertTrue(StubServer.calls().toString(), StubServer.calls().contains("setSyncPackageV2/DATA"));
        TextView naoResolvidos = central.findViewById(R.id.lblNaoResolvido);
        // The label is updated after the dialog message appears, so it is polled for up to 40
        // rounds of 300 ms (about 12 s).
        for (int i = 0; i < 40 && !naoResolvidos.getText().toString().equals("Não resolvidos: 0"); i++) espera(300);
        assertEquals("Não resolvidos: 0", naoResolvidos.getText().toString());

        central.findViewById(R.id.btAcoes).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // Limpar
        espera(central, R.id.layout_progress_bar_tvTexto, "Deletado com sucesso!");
        // Clearing deletes the rows outright. The list empties after its own refresh, which is
        // polled the same way.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_sincronizacao"));
        ListView lista = central.findViewById(R.id.lvSync);
        for (int i = 0; i < 40 && lista.getAdapter().getCount() > 0; i++) espera(300);
        assertEquals(0, lista.getAdapter().getCount());
    }

    @Test
    public void listaTodasAsNotificacoes() throws Exception {
        int veiculo = criaVeiculo(usuario, "Meu carro", 1, 161, 1140).getId_veiculo();
        // Creates one fine notification for a new vehicle, so the table is not empty.
        CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoMulta("2099-03-10", veiculo, 1);
        int notificacoes = conta("SELECT COUNT(*) FROM tb_notificacoes");
        assertTrue(notificacoes > 0);

        Activity lista = launch(new Intent(CarroramaDelegate.getInstance(), ListarNotificacaoActivity.class));
        ListView l = lista.findViewById(R.id.lvSync);
        // The list holds every notification row. Building the first row's view makes any binding
        // error surface.
        assertEquals(notificacoes, l.getAdapter().getCount());
        l.getAdapter().getView(0, null, l);
    }

    @Test
    public void validaHodometroListaAbastecimentosEManutencoesPeloHodometro() throws Exception {
        // The screen reads these two JSON files from the carrorama folder: one of fuelings and one
        // of maintenances. Each entry is a date and an odometer reading held as a string.
        Files.write(new File(pastaCarrorama, "abastecimentos.txt").toPath(),
                "[{\"dt_abastecimento\":\"2024-01-05\",\"hodometro\":\"10500\"},{\"dt_abastecimento\":\"2024-02-05\",\"hodometro\":\"11800\"}]".getBytes("UTF-8"));
        Files.write(new File(pastaCarrorama, "manutencoes.txt").toPath(),
                "[{\"dt_manutencao\":\"2023-12-20\",\"hodometro\":\"9800\"}]".getBytes("UTF-8"));

        Activity tela = launch(new Intent(CarroramaDelegate.getInstance(), ValidaHodometroActivity.class));
        ListView l = tela.findViewById(R.id.lvValidateHodometer);
        // Both files merge into three rows in ascending order, with readings 9800, 10500, 11800
        // and dates rising alike, so the maintenance comes first. Each row shows its kind, its
        // reading and its date turned from year-month-day into day/month/year.
        assertEquals(3, l.getAdapter().getCount());
        String[][] esperado = {{"Manutenção", "9800", "20/12/2023"}, {"Abastecimento", "10500", "05/01/2024"},
                {"Abastecimento", "11800", "05/02/2024"}};
        for (int i = 0; i < 3; i++) {
            android.view.View linha = l.getAdapter().getView(i, null, l);
            assertEquals(esperado[i][0], ((TextView) linha.findViewById(R.id.tvTipo)).getText().toString());
            assertEquals(esperado[i][1], ((TextView) linha.findViewById(R.id.tvHodometro)).getText().toString());
            assertEquals(esperado[i][2], ((TextView) linha.findViewById(R.id.tvData)).getText().toString());
        }
    }
}
