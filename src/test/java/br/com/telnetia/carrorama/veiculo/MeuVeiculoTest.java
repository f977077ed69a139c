/*
 * Robolectric tests that drive the Meu Veículo screen tab by tab and then check what reached the
 * database. Each test creates vehicles with criaVeiculo, opens the screen with the active vehicle
 * as the "veiculoAtualizado" extra, and moves between ViewPager pages with aba. It fills fields
 * through the inherited helpers, saves, waits for the activity to close, and queries tables with
 * conta or texto. Order matters: a page must be shown before its views are looked up, and a picker
 * or camera result must be received before saving.
 */
package br.com.telnetia.carrorama.veiculo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.veiculo.activity.MeuVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.componentes.WheelYearPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeuVeiculoTest extends VeiculoTestBase {

    /** The drawer's intent for Meu Veículo, with the active vehicle. */
    private static Intent intencao() {
        // The active vehicle is read from the database at each call, so a reopened screen gets the
        // values saved by the previous one. The first test's second half relies on this to see
        // 55,0 L again.
        Veiculo ativo = br.com.telnetia.carrorama.CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo();
        return new Intent(CarroramaDelegate.getInstance(), MeuVeiculoActivity.class).putExtra("veiculoAtualizado", ativo);
    }

    /** Opens Meu Veículo as the drawer does. */
    private MeuVeiculoActivity abre() throws Exception {
        // launch hands back a plain Activity, so the cast assumes it starts the class named in the
        // intent.
        return (MeuVeiculoActivity) launch(intencao());
    }

    private static void aba(Activity a, int n) throws Exception {
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(n);
        // The wait after the page change comes before any lookup of the new page's views. Page 1
        // holds plate, state and year, 2 doors and tank, 3 accessories and 4 photos.
        espera(500);
    }

    @Test
    public void editaDocumentosEspecificacaoAcessoriosEFoto() throws Exception {
        // Each test starts from a single fresh vehicle, which intencao then finds as the active
        // one.
        Veiculo v = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        MeuVeiculoActivity a = abre();

        aba(a, 1);
        escreve(a, R.id.etPlacaMeuVeiculo, "ABC1230");
        escolhe(a, R.id.tvEstadoMeuVeiculo, R.id.lvEstados, "São Paulo");
        toca(a, R.id.layoutAnoFabricacaoMeuVeiculo);
        AlertDialog ano = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelYearPicker) shadowOf(ano).getView()).setYear(2012);
        ano.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        aba(a, 2);
        escreve(a, R.id.etPortasMeuVeiculo, "4");
        EditText tanque = a.findViewById(R.id.etCapacidadeTanqueMeuVeiculo);
        // An empty tank field already shows 0,0 L. Typed digits count tenths of a litre, so the
        // keys 5, 5, 0 give 55,0 L, which is stored as 55.
        assertEquals("0,0 L", tanque.getText().toString());
        digita(tanque, "550");
        assertEquals("55,0 L", tanque.getText().toString());

        aba(a, 3);
        ListView acessorios = a.findViewById(R.id.lvAcessorios);
        // Tapping the first two rows selects two accessories, matching the two rows expected in
        // tb_acessorios.
        for (int linha = 0; linha < 2; linha++)
            acessorios.performItemClick(acessorios.getChildAt(linha), linha, linha);

        aba(a, 4);
        File png = new File(a.getCacheDir(), "foto.png");
        // A 40x30 red PNG in the cache directory stands in for the image the album returns.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With storage already granted, the album button starts ACTION_GET_CONTENT directly
        // instead of asking for permission, unlike the last test.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        toca(a, R.id.btnAlbum);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // The picker's answer carries the file Uri as its data, as a gallery would.
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        espera(500);
        // edit mode, the page's avatar tool, done
        toca(a, R.id.btnEditar);
        toca(a, R.id.layoutEditarAvatrFotos);
        // Marking the photo as avatar in edit mode is what makes avatar = 1 in tb_fotos.
        toca(a, R.id.btnFinalizarEdicao);

        toca(a, R.id.btSalvarMeuVeiculo);
        esperaFechar(a);

        int id = v.getId_veiculo();
        // The state id 20 is the one this test expects for São Paulo, and the same value filters
        // the licensing calendar below.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_veiculos WHERE id_veiculo = ? AND placa = 'ABC1230' AND id_uf_fk = 20 AND ano_fabricacao = 2012 AND portas = 4 AND capacidade_tanque = 55", id));
        // Saving an edited vehicle leaves exactly one sync row for it, with action 3.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Veiculo' AND id_acao = 3 AND id_objeto_fk = ?", id));
        // the accessories synced carry their own row ids
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_acessorios WHERE id_veiculo_fk = ?", id));
        // Joining on id_objeto_fk proves that each accessory sync row points at a real accessory
        // id rather than at the vehicle.
        assertEquals(2, conta("SELECT COUNT(*) FROM tb_sincronizacao s JOIN tb_acessorios a ON a.id_acessorio = s.id_objeto_fk WHERE s.classe_objeto = 'Acessorio' AND s.id_acao = 2"));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_fotos WHERE id_veiculo_fk = ? AND avatar = 1 AND length(foto_veiculo) > 0", id));
        // the licensing reminder of a SP plate ending in 0 (due 31/12 of this year)
        int cal = conta("SELECT id_calendario_licenciamento FROM tb_calendario_licenciamento WHERE final_placa = 0 AND id_estado_fk = 20 AND ano_referencia = ?", Calendar.getInstance().get(Calendar.YEAR));
        // That calendar id becomes id_objeto_fk of the reminder, with message 11 and antecipado =
        // 0.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 11 AND antecipado = 0 AND id_veiculo_fk = ? AND id_objeto_fk = ?", id, cal));

        // opened again, the capacity comes back as saved; erased key by key and typed anew
        a = abre();
        aba(a, 2);
        tanque = a.findViewById(R.id.etCapacidadeTanqueMeuVeiculo);
        assertEquals("55,0 L", tanque.getText().toString());
        // Four one-character deletes before the cursor act like backspaces and bring the field
        // back to 0,0 L. Typing 420 then reads as 42,0 L.
        for (int tecla = 0; tecla < 4; tecla++)
            tanque.getText().delete(tanque.getSelectionStart() - 1, tanque.getSelectionStart());
        assertEquals("0,0 L", tanque.getText().toString());
        digita(tanque, "420");
        assertEquals("42,0 L", tanque.getText().toString());
        toca(a, R.id.btSalvarMeuVeiculo);
        esperaFechar(a);
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_veiculos WHERE id_veiculo = ? AND capacidade_tanque = 42", id));
    }

    /** Types one key at a time at the cursor, as a keyboard does. */
    private static void digita(EditText campo, String teclas) {
        // Inserting key by key at the cursor lets the field's formatting react to each character,
        // which a single setText would not show.
        for (char tecla : teclas.toCharArray())
            campo.getText().insert(campo.getSelectionStart(), String.valueOf(tecla));
    }

    @Test
    public void mesmoEstadoDeNovoMantemOMunicipio() throws Exception {
        Veiculo v = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        MeuVeiculoActivity a = abre();
        aba(a, 1);
        escolhe(a, R.id.tvEstadoMeuVeiculo, R.id.lvEstados, "São Paulo");
        // The municipality chooser reuses the lvMarcaModelo list.
        escolhe(a, R.id.tvMunicipioMeuVeiculo, R.id.lvMarcaModelo, "Campinas");
        // Picking the state already chosen must not clear the municipality, so Campinas is still
        // saved.
        escolhe(a, R.id.tvEstadoMeuVeiculo, R.id.lvEstados, "São Paulo");
        toca(a, R.id.btSalvarMeuVeiculo);
        esperaFechar(a);
        assertEquals("Campinas", texto("SELECT m.nm_municipio FROM tb_veiculos v JOIN tb_municipios m ON m.id_municipio = v.id_municipio_fk WHERE v.id_veiculo = ?", v.getId_veiculo()));
    }

    @Test
    public void fotoDaCameraGravadaPeloUriConcedido() throws Exception {
        Veiculo v = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        MeuVeiculoActivity a = abre();
        aba(a, 4);
        toca(a, R.id.btnCamera);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // The camera gets its target through EXTRA_OUTPUT rather than returning the image itself.
        Uri saida = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // another app can write only through a content Uri with a grant
        assertEquals("content", saida.getScheme());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // the camera writes the cache file the Uri names
        try (OutputStream out = new FileOutputStream(new File(a.getCacheDir(), saida.getLastPathSegment()))) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Null data is what a camera sends when it has written to EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        espera(500);
        toca(a, R.id.btSalvarMeuVeiculo);
        esperaFechar(a);
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_fotos WHERE id_veiculo_fk = ? AND length(foto_veiculo) > 0", v.getId_veiculo()));
    }

    @Test
    public void placaCurtaERecusada() throws Exception {
        Veiculo v = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        MeuVeiculoActivity a = abre();
        aba(a, 1);
        // Five characters are too short for a plate; an empty field would be accepted.
        escreve(a, R.id.etPlacaMeuVeiculo, "ABC12");
        toca(a, R.id.btSalvarMeuVeiculo);
        assertEquals("Por favor, informe uma placa válida ou deixe o campo em branco.", alerta());
        // The refused save writes nothing, so no vehicle has a non-empty plate.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_veiculos WHERE placa <> ''"));
    }

    @Test
    public void excluiOVeiculoEOutroFicaAtivo() throws Exception {
        Veiculo v = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        // A second vehicle must exist for one to become active after the deletion.
        Veiculo moto = criaVeiculo(usuario, "Minha moto", 2, 102, 79);
        MeuVeiculoActivity a = abre();
        escreve(a, R.id.etApelidoMeuVeiculo, "Outro nome");
        toca(a, R.id.layoutExcluirVeiculoMeuVeiculo);
        // Deleting needs the confirmation dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperaFechar(a);
        // deleted, and the unsaved nickname never asked about nor written back
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_veiculos WHERE id_veiculo = ?", v.getId_veiculo()));
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_pneus WHERE id_veiculo_fk = ?", v.getId_veiculo()));
        // The remaining vehicle becomes the active one, with ativo_sistema = 1.
        assertEquals(1, conta("SELECT ativo_sistema FROM tb_veiculos WHERE id_veiculo = ?", moto.getId_veiculo()));
        assertTrue(a.isFinishing());
        // The default passed is true, so this holds only if the screen set isEdicao to false in
        // its result.
        assertEquals(false, shadowOf(a).getResultIntent().getBooleanExtra("isEdicao", true));
    }

    @Test
    public void recriadaAposAsConfiguracoesVaiAoInicioEFecha() throws Exception {
        criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        // The controller is kept because the screen is recreated later through it.
        ActivityController<MeuVeiculoActivity> c = Robolectric.buildActivity(MeuVeiculoActivity.class, intencao()).setup();
        MeuVeiculoActivity a = c.get();
        // on the photos tab once the swipe ended, the far tabs detached
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        toca(a, R.id.btnAlbum);
        String[] pedidas = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // Both requested permissions come back as -1, PackageManager.PERMISSION_DENIED.
        a.onRequestPermissionsResult(MeuVeiculoActivity.PERMISSIONS_REQUEST_ACESS_STORAGE_ALBUM, pedidas, new int[]{-1, -1});
        // The refusal shows a dialog whose positive button is accepted here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera(500);
        // Clearing the queue ensures the next started activity checked below comes from the
        // recreated screen.
        shadowOf(a).clearNextStartedActivities();
        // Android recreates the screen on the way back from the settings
        a = c.recreate().get();
        // Once recreated, the screen starts MainDrawerActivity and finishes itself instead of
        // staying open.
        assertEquals(MainDrawerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
