/*
 * Checks reminders end to end. dados saves a car's insurance expiring in 20 days and an unpaid
 * fine due in 10, and registers their notifications. The tests then inspect the alarm the app
 * scheduled, the notification an alarm posts, the list reached from the drawer and the
 * notification settings screen. Only the earliest pending reminder holds an alarm, so tests read
 * the next scheduled alarm and compare it with toqueEmDias. Queries through conta and texto
 * confirm the rows in tb_notificacoes, tb_configuracoes_notificacoes and tb_sincronizacao.
 */
package br.com.telnetia.carrorama.notificacoes;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.mikepenz.materialdrawer.Drawer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.despesas.helper.DespesasHelper;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.pagamento.activity.PagamentoActivity;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.manutencao.helper.ManutencaoHelper;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.notificacoes.activity.ConfiguracaoNotificacaoActivity;
import br.com.telnetia.carrorama.notificacoes.activity.ListarLembreteActivity;
import br.com.telnetia.carrorama.preferencias.activity.ConfiguracaoActivity;
import br.com.telnetia.carrorama.preferencias.model.Opcao;
import br.com.telnetia.carrorama.notificacoes.model.Lembrete;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user with a car, an insurance expiring in 20 days and a fine due in 10 days, saved
 * through the calls DadosSeguroActivity and DadosMultaActivity make. Both types notify 5 days
 * ahead by default, at the user's notification time.
 */
public class LembretesTest extends AppTestBase {

    protected Usuario usuario;
    protected Veiculo veiculo;
    /**
     * Ids returned by the inserts, used to match the saved rows, intent extras and notifications.
     */
    protected int idSeguro, idMulta;
    /**
     * Name of the insurer picked in dados, part of the insurance reminder's expected title.
     */
    protected String seguradora;

    /**
     * Gives the date `dias` days from today in local time as yyyy-MM-dd, the form the models here
     * take and return; negative values give past dates.
     */
    static String emDias(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dias);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The instant a reminder for the day `dias` from today rings, at the user's notification time. */
    static long toqueEmDias(int dias) throws Exception {
        // The stored time must be HH:mm for the parse. With 09:30 stored, toqueEmDias(5) is the
        // epoch milliseconds of five days ahead at 09:30 local time.
        String hora = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_NotificationTime");
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(emDias(dias) + " " + hora).getTime();
    }

    @Before
    public void dados() throws Exception {
        CarroramaDatabase db = CarroramaDatabase.getInstance();
        // MinhaContaRegistroActivity: account, preferences and notification settings from the server
        usuario = registraUsuario("lembretes@teste.com");
        veiculo = criaVeiculo(usuario, "Meu carro", 1, 161, 1140);

        // DadosSeguroActivity.taskExecute (one installment, already paid)
        seguradora = texto("SELECT nm_empresa FROM tb_empresas WHERE id_categoria_empresa_fk = 2 ORDER BY id_empresa LIMIT 1");
        Seguro s = new Seguro();
        s.setDt_inicio(emDias(-30));
        s.setDt_validade(emDias(20));
        s.setId_veiculo_fk(veiculo.getId_veiculo());
        s.setId_empresa_fk(db.Empresa().consultaIdByNome(seguradora, 2));
        s.setNum_apolice("AP-1");
        s.setQt_parcelas(1);
        s.setQt_parcelas_pagas(1);
        s.setVl_parcela(1200);
        s.setVl_pago_total(1200);
        s.setVl_total(1200);
        // The returned id is set back on the model before the sync, installments and notification
        // use it.
        idSeguro = db.Seguro().inserirSeguros(s);
        s.setId_seguro(idSeguro);
        SyncManager.getInstance().registerSync(s, idSeguro, EnumSync.INSERT, s.getId_veiculo_fk());
        // Installments are generated from the saved insurance, and its validity date then drives
        // the end-of-insurance notification.
        DespesasHelper.gerarParcelas(s, idSeguro, true);
        CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoFimSeguro(s.getDt_validade(), veiculo.getId_veiculo(), idSeguro);

        // DadosMultaActivity.taskExecute
        Multa m = new Multa();
        m.setDs_multa("Velocidade");
        m.setDt_multa(emDias(-5));
        m.setDt_vencimento_pagamento(emDias(10));
        m.setVl_multa(195.23);
        m.setId_veiculo_fk(veiculo.getId_veiculo());
        m.setLocal_multa("Av. Central");
        m.setPaga(false);
        m.setId_forma_pagamento(1);
        // The insert's result is cast to int before it is set on the model and passed to the
        // notification.
        idMulta = (int) db.Multa().inserirMultas(m);
        m.setId_multa(idMulta);
        CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoMulta(m.getDt_vencimento_pagamento(), m.getId_veiculo_fk(), idMulta);
        SyncManager.getInstance().registerSync(m, idMulta, EnumSync.INSERT, m.getId_veiculo_fk());
    }

    static ShadowAlarmManager alarmes() {
        // Shadow of the application's AlarmManager, through which the tests read and fire the
        // scheduled alarms.
        return shadowOf((AlarmManager) CarroramaDelegate.getInstance().getSystemService(Context.ALARM_SERVICE));
    }

    /** Opens the reminders as the drawer's item 6 does, and returns the list screen. */
    static ListarLembreteActivity abreLembretes() throws Exception {
        // Starts from the main drawer screen, and the waits let its startup work run before the
        // drawer is driven.
        NavigationDrawerActivity home = (NavigationDrawerActivity) launch(new Intent(CarroramaDelegate.getInstance(), MainDrawerActivity.class));
        espera(1000);
        Drawer drawer = home.materialDrawerHelper.getDrawer();
        // Opened without animation so the drawer can be used at once.
        drawer.getDrawerLayout().openDrawer(Gravity.START, false);
        RecyclerView rv = drawer.getRecyclerView();
        // RecyclerView creates no view holders until it is measured and laid out. The tall 800 by
        // 4000 box leaves room for item 6's row, so findViewHolderForAdapterPosition has a holder
        // to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 800, 4000);
        // getPosition maps the drawer identifier 6 to its adapter position.
        rv.findViewHolderForAdapterPosition(drawer.getPosition(6)).itemView.performClick();
        espera(300);
        drawer.getDrawerLayout().closeDrawer(Gravity.START, false);
        espera(2000);
        Intent next;
        // The home screen may start other activities too, so the recorded intents are drained
        // until the reminder list appears; if none does, the test fails.
        while ((next = shadowOf(home).getNextStartedActivity()) != null) {
            if (ListarLembreteActivity.class.getName().equals(next.getComponent().getClassName()))
                return (ListarLembreteActivity) launch(next);
        }
        throw new AssertionError("ListarLembreteActivity not started");
    }

    static List<String> titulos(ListView lv) {
        List<String> l = new ArrayList<>();
        // Titles come out in adapter order, so indexOf on the result gives the list row to tap.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) l.add(((Lembrete) lv.getAdapter().getItem(i)).getTitulo());
        return l;
    }

    @Test
    public void listaMostraSeguroEMultaEAbreOPagamento() throws Exception {
        ListarLembreteActivity lista = abreLembretes();
        ListView lv = lista.findViewById(R.id.lvLembretes);
        List<String> t = titulos(lv);
        assertTrue(t.toString(), t.contains("Término Seguro - " + seguradora));
        assertTrue(t.toString(), t.contains("Multa - Av. Central"));
        // Exactly the two reminders from dados; the list text goes into each failure message.
        assertEquals(t.toString(), 2, t.size());

        int linha = t.indexOf("Multa - Av. Central");
        tocaLinha(lv, linha);
        // The tapped fine opens the payment screen for a result, carrying the Multa itself and the
        // activity tag lembretes.
        Intent pagar = shadowOf(lista).getNextStartedActivityForResult().intent;
        assertEquals(PagamentoActivity.class.getName(), pagar.getComponent().getClassName());
        assertEquals(idMulta, ((Multa) pagar.getSerializableExtra("parcelaDespesa")).getId_multa());
        assertEquals("lembretes", pagar.getStringExtra("activity"));
    }

    @Test
    public void umAlarmeParaOLembreteMaisCedo() throws Exception {
        // the fine's 5-days-ahead copy (day +5) comes before the insurance's (day +15)
        assertEquals(1, alarmes().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm a = alarmes().getNextScheduledAlarm();
        // The alarm wakes the device and rings at the fine's early-copy time, and its intent
        // carries that same instant as vencimento.
        assertEquals(AlarmManager.RTC_WAKEUP, a.type);
        assertEquals(toqueEmDias(5), a.triggerAtTime);
        assertEquals(toqueEmDias(5), shadowOf(a.operation).getSavedIntent().getLongExtra("vencimento", 0));
    }

    @Test
    public void alarmePostaANotificacaoEAgendaAProxima() throws Exception {
        // Firing the pending intent by hand stands in for the alarm going off.
        alarmes().getNextScheduledAlarm().operation.send();
        espera(500);

        NotificationManager nm = (NotificationManager) CarroramaDelegate.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> postadas = shadowOf(nm).getAllNotifications();
        assertEquals(1, postadas.size());
        Notification n = postadas.get(0);
        // The message shows the fine's due date, ten days ahead, turned from yyyy-MM-dd into
        // dd/MM/yyyy.
        String dataBr = new SimpleDateFormat("dd/MM/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(emDias(10)));
        assertEquals("O prazo de pagamento da multa Velocidade do veiculo Meu carro vence " + dataBr + ".",
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent abre = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NewLauncherActivity.class.getName(), abre.getComponent().getClassName());

        // Once posted, the early-copy row's disparado column reads back as 1.
        assertEquals(1, conta("SELECT disparado FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 13 AND antecipado = 1"));
        // next: the fine's own due day
        assertEquals(toqueEmDias(10), alarmes().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aposReiniciarOAlarmeVolta() throws Exception {
        AlarmManager am = (AlarmManager) CarroramaDelegate.getInstance().getSystemService(Context.ALARM_SERVICE);
        // Cancelling the pending intent clears the only alarm, so whatever is scheduled next comes
        // from the boot handling.
        am.cancel(alarmes().peekNextScheduledAlarm().operation);
        assertEquals(0, alarmes().getScheduledAlarms().size());

        Application app = CarroramaDelegate.getInstance();
        // The broadcast is sent through the app itself, and the alarm comes back at the fine's
        // early time, day +5.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        espera(500);
        assertEquals(toqueEmDias(5), alarmes().peekNextScheduledAlarm().triggerAtTime);
    }

    /** Opens the notification settings from the settings hub, picks option `opcao` for the fines and saves. */
    static void configuraMultas(int opcao, String resumo) throws Exception {
        // The settings hub lists Opcao rows, and the one with id 4 leads to the notification
        // settings, started as a plain activity.
        Activity hub = launch(new Intent(CarroramaDelegate.getInstance(), ConfiguracaoActivity.class));
        ListView opcoes = hub.findViewById(R.id.listOpcoes);
        int linha = 0;
        while (((Opcao) opcoes.getAdapter().getItem(linha)).getId() != 4) linha++;
        tocaLinha(opcoes, linha);
        ConfiguracaoNotificacaoActivity conf = (ConfiguracaoNotificacaoActivity) launch(shadowOf(hub).getNextStartedActivity());

        ListView prefs = conf.getListView();
        // Preference key 6 matches the id_notificacao_tipo_fk 6 rows queried afterwards, and it
        // starts at the default of five days.
        ListPreference multas = (ListPreference) conf.getPreferenceScreen().findPreference("6");
        assertEquals("5 dias", String.valueOf(multas.getSummary()));
        int pos = 0;
        while (prefs.getAdapter().getItem(pos) != multas) pos++;
        prefs.performItemClick(prefs.getAdapter().getView(pos, null, prefs), pos, prefs.getAdapter().getItemId(pos));
        ListView dias = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Clicks row `opcao` of the choice list: the tests use 0 for Desligada and 2 for 1 dia.
        dias.performItemClick(dias.getChildAt(opcao), opcao, opcao);
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // what the dialog's posted close does on a device
        espera(300);
        assertEquals(resumo, String.valueOf(multas.getSummary()));
        espera(1000);
        conf.findViewById(R.id.btSalvarConfiguracaoNotificacoes).performClick();
        // Polls for the screen to finish for up to 20 waits of 500 ms, ten seconds in all, after
        // which the assertion fails.
        for (int i = 0; i < 20 && !conf.isFinishing(); i++) espera(500);
        assertTrue(conf.isFinishing());
    }

    @Test
    public void desligarMultasTiraSeusLembretes() throws Exception {
        configuraMultas(0, "Desligada");

        // Turning the type off stores status 0, leaves no enabled row with
        // id_notificacao_mensagem_fk 13, and queues one sync row for the settings.
        assertEquals(0, conta("SELECT status_notificacao FROM tb_configuracoes_notificacoes WHERE id_notificacao_tipo_fk = 6 AND id_usuario_externo_fk = ?", usuario.getId_usuario_externo_fk()));
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 13 AND habilitado = 1"));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'ConfiguracaoNotificacaoView' AND id_acao = 3"));
        // the alarm moves to the insurance, and the list keeps only the insurance
        assertEquals(toqueEmDias(15), alarmes().peekNextScheduledAlarm().triggerAtTime);
        // The list is opened again through the drawer, so it reflects the saved settings.
        List<String> t = titulos((ListView) abreLembretes().findViewById(R.id.lvLembretes));
        assertEquals(Collections.singletonList("Término Seguro - " + seguradora), t);
    }

    @Test
    public void vencidosVemDasTabelasEAManutencaoSeResolve() throws Exception {
        // a fine already due and a maintenance whose validity passed: no alarm row, listed as overdue
        Multa m = new Multa();
        m.setDs_multa("Farol");
        m.setDt_multa(emDias(-40));
        m.setDt_vencimento_pagamento(emDias(-3));
        m.setVl_multa(88.38);
        m.setId_veiculo_fk(veiculo.getId_veiculo());
        m.setLocal_multa("Rua Velha");
        m.setId_forma_pagamento(1);
        // Inserted and notified like the fine in dados, but due three days ago.
        int idVencida = (int) CarroramaDatabase.getInstance().Multa().inserirMultas(m);
        CarroramaDelegate.getInstance().notificationsManager.novaNotificacaoMulta(m.getDt_vencimento_pagamento(), veiculo.getId_veiculo(), idVencida);
        Manutencao mt = new Manutencao();
        mt.setIdVeiculo(veiculo.getId_veiculo());
        mt.setNomeManutencao("Troca de óleo");
        mt.setDataManutencao(emDias(-60));
        mt.setDataValidade(emDias(-2));
        mt.setLocal("Oficina");
        mt.setIdFormaPagamento(1);
        // Saved through ManutencaoHelper with a validity two days past; the returned id is used to
        // check the resolved flag.
        int idManutencao = new ManutencaoHelper().salvarManutencao(mt);
        // The past-due fine gets no row with id_notificacao_mensagem_fk 13.
        assertEquals(0, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_objeto_fk = ? AND id_notificacao_mensagem_fk = 13", idVencida));

        ListarLembreteActivity lista = abreLembretes();
        ListView lv = lista.findViewById(R.id.lvLembretes);
        List<String> t = titulos(lv);
        // The two reminders from dados plus the overdue fine and the overdue maintenance.
        assertEquals(t.toString(), 4, t.size());
        Lembrete multa = (Lembrete) lv.getAdapter().getItem(t.indexOf("Multa - Rua Velha"));
        // An overdue entry is not future, and it keeps the fine's own due date.
        assertEquals(false, multa.isFuturo());
        assertEquals(emDias(-3), multa.getVencimento());

        int linha = t.indexOf("Manutenção - Troca de óleo");
        assertTrue(t.toString(), linha >= 0);
        tocaLinha(lv, linha);
        // Tapping the maintenance asks for confirmation. The positive button marks it resolved,
        // queues a sync row and takes it off the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Sim"
        espera(2000);
        assertEquals(1, conta("SELECT resolvida FROM tb_manutencoes WHERE id_manutencao = ?", idManutencao));
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_sincronizacao WHERE classe_objeto = 'Manutencao' AND id_objeto_fk = ? AND id_acao = 3", idManutencao));
        // titulos re-reads the same ListView, whose adapter has dropped the resolved entry.
        assertEquals(3, titulos(lv).size());
        assertTrue(!titulos(lv).contains("Manutenção - Troca de óleo"));
    }

    @Test
    public void antecedenciaNovaRefazACopiaEOAlarme() throws Exception {
        configuraMultas(2, "1 dia");
        // Option 2, shown as 1 dia, is stored as id_dias_antecedencia_fk 2, so the fine due on day
        // +10 now rings on day +9.
        assertEquals(2, conta("SELECT id_dias_antecedencia_fk FROM tb_configuracoes_notificacoes WHERE id_notificacao_tipo_fk = 6 AND id_usuario_externo_fk = ?", usuario.getId_usuario_externo_fk()));
        assertEquals(toqueEmDias(9), alarmes().peekNextScheduledAlarm().triggerAtTime);
        // Still one early copy, so the change replaces it instead of adding another.
        assertEquals(1, conta("SELECT COUNT(*) FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 13 AND antecipado = 1"));
    }
}
