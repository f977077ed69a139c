/*
 * Checks that the licensing deadline job turns each vehicle's plate ending and state into one
 * reminder tied to the current year's calendar row. Two vehicles get plates and state 20 through
 * the DAO, the job runs twice, and each must end with exactly one reminder whose due date is 31/12
 * of this year, and the calendar row it points to must report this year.
 */
package br.com.telnetia.carrorama.veiculo;

import org.junit.Test;

import java.util.Calendar;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.veiculo.helper.PrazoLicenciamentoHelper;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;

public class LicenciamentoTest extends VeiculoTestBase {

    @Test
    public void prazoPeloFinalDaPlacaEEstadoDoAnoCorrente() throws Exception {
        // two SP plates ending in 0 share this year's calendar row (due 31/12)
        Veiculo a = criaVeiculo(usuario, "Carro A", 1, 2, 8);
        Veiculo b = criaVeiculo(usuario, "Carro B", 1, 3, 15);
        for (Veiculo v : new Veiculo[]{a, b}) {
            v.setPlaca(v == a ? "ABC1230" : "XYZ9870");
            v.setId_uf_fk(20);
            CarroramaDatabase.getInstance().Veiculo().atualizaVeiculo(v);
        }
        // as the launcher and every vehicle save do, twice
        new PrazoLicenciamentoHelper().consultaLicenciamento();
        // The second run must not duplicate anything: the count below stays 1 per vehicle.
        new PrazoLicenciamentoHelper().consultaLicenciamento();

        int ano = Calendar.getInstance().get(Calendar.YEAR);
        int cal = conta("SELECT id_calendario_licenciamento FROM tb_calendario_licenciamento WHERE final_placa = 0 AND id_estado_fk = 20 AND ano_referencia = ? AND mes_referencia = 12 AND dia_referencia = 31", ano);
        for (Veiculo v : new Veiculo[]{a, b}) {
            // vencimento is kept in milliseconds; dividing by 1000 and formatting in local time
            // gives the calendar date, e.g. 2031-12-31 when ano is 2031.
            assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 11 AND antecipado = 0 AND id_veiculo_fk = ? AND id_objeto_fk = ?"
                    + " AND strftime('%Y-%m-%d', vencimento / 1000, 'unixepoch', 'localtime') = ?", v.getId_veiculo(), cal, ano + "-12-31"));
        }
        // the reminder reads its calendar row back (BroadcastNotifications)
        assertEquals(ano, CarroramaDatabase.getInstance().CalendarioLicenciamento().selectById(cal).getAnoReferencia());
    }
}
