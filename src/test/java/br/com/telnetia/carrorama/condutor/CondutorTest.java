/*
 * Registers a driver through the two-page form and checks the stored row, the expiry reminder and
 * the sync entry; an invalid CPF must be refused. preenche fills the name and CPF on the first
 * page and the licence number, category and expiry date on the second, then saves. The expiry date
 * is always two years ahead, so the reminder text and the stored date follow from the current
 * year. VeiculoTestBase provides the active user, database counts via conta and the alert text via
 * alerta.
 */
package br.com.telnetia.carrorama.condutor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.condutor.utils.CondutorUtils;
import br.com.telnetia.carrorama.veiculo.VeiculoTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CondutorTest extends VeiculoTestBase {

    /**
     * Returns the screen after the save click; callers decide whether to wait for it to close or
     * to read an alert.
     */
    private Activity preenche(String cpf) throws Exception {
        Activity a = launch(new Intent(CarroramaDelegate.getInstance(), CondutorActivity.class));
        escreve(a, R.id.etNomeCondutor, "Maria Silva");
        escreve(a, R.id.etCpfCondutor, cpf);
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        espera(500);
        escreve(a, R.id.etNumeroRegistroCnh, "01234567890");
        escolhe(a, R.id.rlCategoriaCnh, R.id.lvMarcaModelo, "B");
        // Month 4 is counted from zero as in Calendar: the row is later found with a date ending
        // "-05-20".
        escolheData(a, R.id.layoutDataVencimentoCnh, Calendar.getInstance().get(Calendar.YEAR) + 2, 4, 20);
        toca(a, R.id.btnSalvar);
        return a;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void condutorComCnhELembreteDeVencimento() throws Exception {
        Activity a = preenche("529.982.247-25");
        // the chosen category and date, painted white, read on their fields
        assertTrue(contraste((TextView) a.findViewById(R.id.tvCategoriaCnh)) >= 3);
        assertTrue(contraste((TextView) a.findViewById(R.id.tvDataVencimentoCnh)) >= 3);
        // the expiry message follows the date just picked
        TextView aviso = a.findViewById(R.id.tvMensagemVencimentoCnh);
        assertEquals(View.VISIBLE, aviso.getVisibility());
        assertTrue(aviso.getText().toString(), aviso.getText().toString().startsWith("Faltam "));
        // whole months on the same day of month, and one calendar year across 29 February
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
        // 16 December to 16 April on the same day of month gives exactly 4 whole months.
        assertEquals("Faltam 4 meses para sua habilitação vencer.",
                CondutorUtils.calculaDataVencimento(f.parse("16/12/2026"), f.parse("16/04/2027"), false));
        // 2020 is a leap year, so these dates are 366 days apart, still shown as 1 year.
        assertEquals("Falta 1 ano para sua habilitação vencer.",
                CondutorUtils.calculaDataVencimento(f.parse("01/01/2020"), f.parse("01/01/2021"), false));
        esperaFechar(a);
        int ano = Calendar.getInstance().get(Calendar.YEAR) + 2;
        // The CPF is stored as digits only, "529.982.247-25" becoming 52998224725; conta returns
        // the single id the join finds.
        int id = conta("SELECT c.id_condutor FROM tb_condutores c JOIN tb_categorias_cnh k ON k.id_categoria_cnh = c.id_categoria_cnh_fk"
                + " WHERE c.nm_condutor = 'Maria Silva' AND c.cpf = '52998224725' AND c.num_cnh = '01234567890' AND k.nm_categoria = 'B'"
                + " AND c.dt_vencimento_cnh = ? AND c.id_usuario_externo_fk = ?", ano + "-05-20", usuario.getId_usuario_externo_fk());
        // Exactly one reminder of message type 5, not marked as in advance, is created for the new
        // driver.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 5 AND antecipado = 0 AND id_objeto_fk = ?", id));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Condutor' AND id_acao = 2 AND id_objeto_fk = ?", id));
    }

    @Test
    public void cpfInvalidoERecusado() throws Exception {
        // Differs from the valid number only in its last check digit.
        preenche("529.982.247-24");
        assertEquals("O CPF informado não é válido!", alerta());
        // The refusal leaves tb_condutores empty.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_condutores"));
    }
}
