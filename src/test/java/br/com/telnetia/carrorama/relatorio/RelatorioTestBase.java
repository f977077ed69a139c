package br.com.telnetia.carrorama.relatorio;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.manutencao.helper.ManutencaoHelper;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;

/**
 * The reports read what the other screens saved: an active vehicle (as CadastroVeiculoActivity saves it),
 * four fill-ups of Gasolina Comum (three full tanks), a maintenance, a financing of one installment, paid, and an other expense, all in the last 30 days, inserted the way those screens' save code does.
 *
 * By hand: fill-ups 200 + 150 + 100 + 125 = 575.00; maintenance 180.00; expenses 300.00 + 40.00 = 340.00;
 * total 1095.00. Odometer 10000 -> 10900: 900 km. Full-tank intervals: 10000 -> 10400 km refilled with 30 L
 * (13.3 km/l) and 10400 -> 10900 km refilled with 20 + 25 = 45 L (11.1 km/l); mean 12.2 km/l, fuel cost of
 * both intervals, counted from each stretch's opening fill, 200 + 150 + 100 = 450.00 over 900 km = R$ 0.50/km.
 */
public abstract class RelatorioTestBase extends AppTestBase {

    protected int idVeiculo;

    protected static String diasAtras(int dias) {
        return LocalDate.now().minusDays(dias).toString();
    }

    protected static String diasAtrasBr(int dias) {
        LocalDate d = LocalDate.now().minusDays(dias);
        return String.format("%02d/%02d/%04d", d.getDayOfMonth(), d.getMonthValue(), d.getYear());
    }

    protected void criaVeiculo() {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Meu carro");
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        cv.setGasolina(true);
        cv.setEtanol(true);
        cv.setId_usuario_externo_fk(usuario.getId_usuario_externo_fk());
        idVeiculo = CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
    }

    protected void abastece(String data, int hodometro, double litros, double total, boolean tanqueCheio, int idCombustivel) {
        Abastecimento a = new Abastecimento();
        a.setId_combustivel(idCombustivel);
        a.setHodometro(hodometro);
        a.setVl_litro(total / litros);
        a.setVl_total(total);
        a.setQt_litros(litros);
        a.setId_forma_pagamento(1);
        a.setDt_abastecimento(data);
        a.setId_posto(1);
        a.setUltimo_registrado(true);
        a.setTanque_cheio(tanqueCheio);
        a.setId_veiculo(idVeiculo);
        a.setObservacao("");
        CarroramaDatabase.getInstance().Abastecimento().criaAbastecimento(a);
    }

    /** A financing from Banco Bom, started dias days ago, with its installments. */
    protected void financia(int parcelas, int pagas, double parcela, double total, int dias) {
        Financiamento f = new Financiamento();
        f.setNm_financeira("Banco Bom");
        f.setQt_parcelas(parcelas);
        f.setQt_parcelas_pagas(pagas);
        f.setVl_parcela(parcela);
        f.setVl_total_vista(total);
        f.setId_veiculo_fk(idVeiculo);
        f.setDt_inicio(diasAtras(dias));
        f.setAtivo(true);
        int idF = CarroramaDatabase.getInstance().Financiamento().inserirFinanciamento(f);
        f.setId_financiamento(idF);
        DespesasHelper.gerarParcelas(f, idF, true);
    }

    /** The data the class comment describes. */
    protected void criaDados() {
        criaVeiculo();
        abastece(diasAtras(20), 10000, 40, 200.00, true, 1);
        abastece(diasAtras(15), 10400, 30, 150.00, true, 1);
        abastece(diasAtras(10), 10700, 20, 100.00, false, 1);
        abastece(diasAtras(5), 10900, 25, 125.00, true, 1);

        Manutencao m = new Manutencao();
        m.setIdVeiculo(idVeiculo);
        m.setNomeManutencao("Troca de óleo");
        m.setDataManutencao(diasAtras(12));
        m.setDataValidade(diasAtras(12));
        m.setHodometro(10600);
        m.setLocal("Oficina do Zé");
        m.setObservacao("");
        m.setValorTotal(180.00);
        m.setIdFormaPagamento(1);
        new ManutencaoHelper().salvarManutencao(m);

        financia(1, 1, 300.00, 300.00, 8);

        Despesa d = new Despesa();
        d.setIdVeiculo(idVeiculo);
        d.setNomeDespesa("Lavagem");
        d.setLocalDespesa("Lava-rápido");
        d.setDataDespesa(diasAtras(3));
        d.setValorDespesa(40.00);
        d.setIdFormaPagamento(1);
        d.setObservacao("");
        CarroramaDatabase.getInstance().Despesas().inserirDespesas(d);
    }

    protected static void clica(Activity a, int id) throws Exception {
        toca(a, id);
        espera(300);
    }

    /** Opens the home screen's drawer, taps the item with the given identifier and lets the drawer close. */
    protected static Activity menu(int identificador) throws Exception {
        NavigationDrawerActivity home = (NavigationDrawerActivity) launch(
                new Intent(RuntimeEnvironment.getApplication(), MainDrawerActivity.class));
        espera(500);
        Drawer drawer = home.materialDrawerHelper.getDrawer();
        drawer.getDrawerLayout().openDrawer(Gravity.START, false);
        RecyclerView rv = drawer.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 3000);
        rv.findViewHolderForAdapterPosition(drawer.getPosition(identificador)).itemView.performClick();
        espera(300);
        drawer.getDrawerLayout().closeDrawer(Gravity.START, false);
        espera(300);
        return proxima(home);
    }

    /** Picks a date in the CustomDatePickerDialog that the tapped row opened, as the user does. */
    protected static void escolheData(Activity a, int linha, String dataBr) throws Exception {
        String[] p = dataBr.split("/");
        escolheData(a, linha, Integer.parseInt(p[2]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[0]));
        espera(100);
    }

    /** All the texts a view shows, in order, separated by " | ". */
    protected static String textos(View v) {
        StringBuilder sb = new StringBuilder();
        junta(v, sb);
        return sb.toString();
    }

    private static void junta(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(" | ");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                junta(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
