/*
 * Schedules due-date notifications for vehicle items (financing, insurance, driver's licence,
 * maintenance, taxes, licensing, fines) as Notificacao rows through AppD's data objects, and keeps
 * one Android alarm armed for the earliest row. The novoAlarme* entry points map each item to a
 * fixed Alerta id from 1 to 13 and pass it to novoAlarme. novoAlarme builds the notification, plus
 * an optional advance copy driven by the alert's Configuracao, stores them, and calls
 * reOrganizarAlarmes. The bulk methods, removerAlertasDeParcelas and updateTime also end in
 * reOrganizarAlarmes, which re-arms the single broadcast to Notificator and purges fired rows. The
 * static TIME_TODAY and TIME_TOMORROW snapshots decide which rows count as fired or too old to
 * keep.
 */
package br.com.telnetia.carrorama.interno.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Alerta;
import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.Notificacao;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 *
 * Class Importante para manutenção dos alertas.
 *
 */
public class NotificationsManager {
    /**
     * Sentinel -1 for an id slot that does not apply; novoAlarme tests each id against it to
     * choose id_multiplo.
     */
    public static int SEM_ID = -1;

    /**
     * Sentinel -1 passed as the installment number by the single-event alarms.
     */
    public static int SEM_NUMERO = -1;

    /**
     * TIPO_* values are group codes for the bulk methods, not Alerta ids; each method maps a group
     * to one or more Alerta ids, e.g. TIPO_FINANCIAMENTO to 1 and 2.
     */
    public static final int TIPO_FINANCIAMENTO = 0;
    public static final int TIPO_SEGURO = 1;

    public static final int TIPO_CNH = 2;
    public static final int TIPO_MANUTENCOES = 3;
    public static final int TIPO_DPVAT = 4;
    public static final int TIPO_IPVA = 5;
    public static final int TIPO_LICENCIAMENTO = 6;
    public static final int TIPO_MULTA = 7;
    public static final int TIPO_TERMINO_SEGURO = 8;
    public static final int TIPO_LICENCIAMENTO_PROG = 9;

    /**
     * Static, so every instance shares them; settingTimeToday rewrites them and they are never
     * reset elsewhere.
     */
    public static long TIME_TODAY = 0;
    /**
     * Despite its name, settingTimeToday stores 00:00 of the current day here, not of the next
     * day.
     */
    public static long TIME_TOMORROW = 0;

    public static final String TAG = NotificationsManager.class.getSimpleName();

    Context context;

    public NotificationsManager(Context context) {
        // Holding the application context lets this object outlive the Activity or receiver that
        // created it.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }

        // Fills the time snapshots before any method compares against them.
        settingTimeToday();
    }

    /**
     * Alerta id 1; the financing id becomes id_multiplo and idParcela becomes id_submultiplo,
     * which removerAlertasDeParcelas later matches on.
     */
    public synchronized void novoAlarmeParcFinanciamento(long vencimento, int numParcela, int idVeiculo, int idFinanciamento, int idParcela) {
        novoAlarme(vencimento, numParcela, idVeiculo, 1, SEM_ID, SEM_ID, SEM_ID, idFinanciamento, SEM_ID, idParcela);
    }

    /**
     * Alerta id 2, one row per financing with no installment number.
     */
    public synchronized void novoAlarmeFimFinanciamento(long vencimento, int idVeiculo, int idFinanciamento){
        novoAlarme(vencimento, SEM_NUMERO, idVeiculo, 2, SEM_ID, SEM_ID, SEM_ID, idFinanciamento, SEM_ID, SEM_ID);
    }

    /**
     * Alerta ids 3 and 4 cover insurance installments and insurance end, both keyed on idSeguro.
     */
    public synchronized void novoAlarmeParcSeguro(long vencimento, int numParcela, int idVeiculo, int idSeguro, int idParcela){
        novoAlarme(vencimento, numParcela, idVeiculo, 3, idSeguro, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idParcela);
    }

    public synchronized void novoAlarmeFimSeguro(long vencimento, int idVeiculo, int idSeguro){
        novoAlarme(vencimento, SEM_NUMERO, idVeiculo, 4, idSeguro, SEM_ID, SEM_ID, SEM_ID, SEM_ID, SEM_ID);
    }

    /**
     * Alerta id 5 has no vehicle or item id, so id_multiplo ends up SEM_ID.
     */
    public synchronized void novoAlarmeCnh(long vencimento){
        novoAlarme(vencimento,SEM_NUMERO,SEM_ID,5,SEM_ID,SEM_ID,SEM_ID,SEM_ID,SEM_ID,SEM_ID);
    }

    public synchronized void novoAlarmeManutencoes(long vencimento, int idVeiculo, int idManutencaoFk){
        novoAlarme(vencimento, SEM_NUMERO, idVeiculo, 6, SEM_ID, idManutencaoFk, SEM_ID, SEM_ID, SEM_ID, SEM_ID);
    }

    /**
     * Tax alarms use Alerta ids 7 to 12: IPVA 7/8, DPVAT 9/10, licensing 11/12, with the tax id in
     * the imposto slot.
     */
    public synchronized void novoAlarmeParcIpva(long vencimento, int numParcela, int idVeiculo, int idImposto, int idParcela){
        novoAlarme(vencimento, numParcela, idVeiculo, 8, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idImposto, idParcela);
    }

    public synchronized void novoAlarmePagIpva(long vencimento, int idVeiculo, int idImposto){
        novoAlarme(vencimento, SEM_NUMERO, idVeiculo, 7, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idImposto, SEM_ID);
    }

    public synchronized void novoAlarmeParcDpvat(long vencimento, int numParcela, int idVeiculo, int idImposto, int idParcela){
        novoAlarme(vencimento, numParcela, idVeiculo, 10, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idImposto, idParcela);
    }

    public synchronized void novoAlarmePagDpvat(long vencimento, int idVeiculo, int idImposto){
        novoAlarme(vencimento, SEM_NUMERO, idVeiculo, 9, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idImposto, SEM_ID);
    }

    public synchronized void novoAlarmeParcLicenciamento(long vencimento, int numParcela, int idVeiculo, int idImposto, int idParcela){
        novoAlarme(vencimento, numParcela, idVeiculo, 12, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idImposto, idParcela);
    }

    /**
     * Here idVeiculo is also passed in the imposto slot, so it is what becomes id_multiplo.
     */
    public synchronized void novoAlarmePagLicenciamento(long vencimento, int idVeiculo){
        novoAlarme(vencimento,SEM_NUMERO,idVeiculo, 11, SEM_ID, SEM_ID, SEM_ID, SEM_ID, idVeiculo, SEM_ID);
    }

    /**
     * Alerta id 13, stored with SEM_ID as id_submultiplo, which removerAlertasDeParcelas relies on
     * for fines.
     */
    public synchronized void novoAlarmeMulta(long vencimento,int idVeiculo, int idMulta){
        novoAlarme(vencimento,SEM_NUMERO, idVeiculo, 13, SEM_ID, SEM_ID, idMulta, SEM_ID, SEM_ID, SEM_ID);
    }

    private synchronized void novoAlarme(long vencimento, int numParcela, int idVeiculo,
                                         int tipoAlerta, int idSeguro,
                                         int idManutencao, int idMulta,
                                         int idFinanciamento, int idImposto,
                                         int idParcela) {
        // Refreshes the snapshots so the fired and insert tests below use the current day.
        settingTimeToday();

        // Consultar tipo de alerta
        Alerta alerta = AppD.getInstance().alerta.consultarAlertasById(tipoAlerta);

        // Consultar configuração
        Configuracao conf = AppD.getInstance().configuracoes.consultarConfiguracoesById(alerta.getId_configuracao_fk());

        // Zera o horário do vencimento e aplica o horário configurado
        vencimento = zerarHoraMinutoSegundo(vencimento);
        // Only the MINUTE field receives getTimeNotifications(), with the hour left at 0; Calendar
        // is lenient by default, so a value of 90 rolls over to 01:30 on the due day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(vencimento);
        c.set(Calendar.MINUTE, AppD.getInstance().getTimeNotifications());
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Notificacao ap = new Notificacao();
        ap.setId_veiculo_fk(idVeiculo);
        ap.setDescricao(alerta.getTitulo_alerta());
        ap.setVencimento(c.getTimeInMillis());
        ap.setAntecipado(false);
        // The row inherits the alert type's enabled flag at creation time;
        // reprogramarAlertasDeAntecedencia can later overwrite it.
        ap.setHabilitado(conf.getStatus_alerta());
        ap.setId_alertas_fk(tipoAlerta);

        // The first id that is not SEM_ID wins, checked in the order seguro, manutenção, multa,
        // financiamento, imposto; if none is set it stays SEM_ID.
        int idMultiplo = 0;

        if (idSeguro != NotificationsManager.SEM_ID) {
            idMultiplo = idSeguro;
        } else if(idManutencao != NotificationsManager.SEM_ID) {
            idMultiplo = idManutencao;
        } else if(idMulta != NotificationsManager.SEM_ID) {
            idMultiplo = idMulta;
        } else if(idFinanciamento != NotificationsManager.SEM_ID) {
            idMultiplo = idFinanciamento;
        } else if(idImposto != NotificationsManager.SEM_ID) {
            idMultiplo = idImposto;
        } else {
            idMultiplo = NotificationsManager.SEM_ID;
        }

        ap.setId_multiplo(idMultiplo);
        ap.setId_submultiplo(idParcela);
        ap.setMensagem_alerta("");
        // Marked as fired when its time is already before the moment captured in TIME_TODAY.
        ap.setAlertaDisparado(ap.getVencimento() < TIME_TODAY);

        // The advance copy is a clone moved back by dias_antecedencia whole days and flagged
        // antecipado, so the same item yields two rows.
        if (conf.getDias_antecedencia() > 0) {
            Notificacao apAnt = ap.clone();
            c = Calendar.getInstance();
            c.setTimeInMillis(apAnt.getVencimento());
            apAnt.setMensagem_alerta("");
            c.add(Calendar.DATE, -conf.getDias_antecedencia().intValue());
            apAnt.setVencimento(c.getTimeInMillis());
            apAnt.setAntecipado(true);
            apAnt.setAlertaDisparado(apAnt.getVencimento() < TIME_TODAY);

            // Rows dated before 00:00 today are dropped; e.g. with 5 days' notice and a due date 3
            // days away, the copy falls 2 days in the past and is skipped while the main row is
            // kept.
            if(apAnt.getVencimento() >= TIME_TOMORROW) {
                AppD.getInstance().notificacoes.inserirNotificacoes(apAnt);
            }
        }

        if(ap.getVencimento() >= TIME_TOMORROW) {
            AppD.getInstance().notificacoes.inserirNotificacoes(ap);
        }

        // Re-arms the alarm so a new row earlier than the current alarm takes effect.
        reOrganizarAlarmes();
    }

    /**
     * TIME_TODAY keeps the exact current instant; the same Calendar is then truncated to midnight
     * for TIME_TOMORROW.
     */
    private void settingTimeToday() {
        Calendar cal = Calendar.getInstance();
        TIME_TODAY = cal.getTimeInMillis();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        TIME_TOMORROW = cal.getTimeInMillis();
    }

    /**
     * Relies on the query's ordering; returns null when no rows exist.
     */
    public synchronized Notificacao recuperarProximoAlerta() {

        List<Notificacao> tmp = AppD.getInstance().notificacoes.consultarNotificacoesOrderByVencimento();

        return  tmp.size() > 0 ? tmp.get(0) : null;
    }

    /**
     * Only one alarm exists at a time: the earliest row by vencimento arms it, and an empty table
     * cancels it.
     */
    public synchronized void reOrganizarAlarmes() {

        List<Notificacao> tmp = AppD.getInstance().notificacoes.consultarNotificacoesOrderByVencimento();

        if (tmp.size() > 0) {
            // The alarm is chosen from the list read before the disabling and purging below, so
            // those updates do not affect this choice.
            setAlarm(tmp.get(0).getVencimento());
        } else {
            unsetAlarm();
        }

        // Atualiza alertas para permaneçam desativados
        Calendar c = Calendar.getInstance();
        AppD.getInstance().notificacoes.desativarNotificacoesDesabilitadosByVencimento(c.getTimeInMillis());

        // Runs last, after the alarm is already armed.
        removerAlertasDoDiaAnterior();
    }

    private void removerAlertasDoDiaAnterior() {
        List<Notificacao> apList = AppD.getInstance().notificacoes.consultarAlertasDisparados();

        for (Notificacao apTmp : apList) {
            // Deletes fired rows dated before 00:00 of the day last captured by settingTimeToday;
            // the snapshot is not refreshed here, so a long-lived instance uses its last stored
            // day.
            if(TIME_TOMORROW > apTmp.getVencimento()) AppD.getInstance().notificacoes.removerNotificacoesById(apTmp.getId());
        }
    }

    /**
     * Works on one row by id and, unlike the bulk methods, does not re-arm the alarm afterwards.
     */
    public synchronized boolean desativarAlerta(int id) {
        boolean deletou = AppD.getInstance().notificacoes.desativarAlertaDisparado(id);
        return deletou;
    }

    /**
     * Removes every row of the group's Alerta ids whose id_multiplo matches; TIPO_TERMINO_SEGURO
     * touches only id 4, and an unknown tipo removes nothing but still re-arms.
     */
    public synchronized void deletarAlertasEmMassa(int tipo, int idMultiplo){
        if(tipo == TIPO_FINANCIAMENTO){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(1, idMultiplo);
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(2, idMultiplo);
        }else if(tipo == TIPO_SEGURO){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(3, idMultiplo);
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(4, idMultiplo);
        }else if(tipo == TIPO_CNH){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(5, idMultiplo);
        }else if(tipo == TIPO_MANUTENCOES){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(6, idMultiplo);
        }else if(tipo == TIPO_DPVAT){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(9, idMultiplo);
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(10, idMultiplo);
        }else if(tipo == TIPO_IPVA){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(7, idMultiplo);
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(8, idMultiplo);
        }else if(tipo == TIPO_LICENCIAMENTO){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(12, idMultiplo);
        }else if(tipo == TIPO_MULTA){
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(13, idMultiplo);
        }else if (tipo == TIPO_TERMINO_SEGURO) {
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(4, idMultiplo);
        }else if(tipo == TIPO_LICENCIAMENTO_PROG) {
            AppD.getInstance().notificacoes.removerNotificacoesByTipoEMultiploId(11, idMultiplo);
        }

        reOrganizarAlarmes();
    }

    /**
     * DPVAT, IPVA and licensing toggle all six tax ids 7 to 12 together, so disabling one tax
     * group disables the other two; TIPO_TERMINO_SEGURO and TIPO_LICENCIAMENTO_PROG match no
     * branch.
     */
    public synchronized void desativarAlertasEmMassa(int tipo){
        if(tipo == TIPO_FINANCIAMENTO){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(1);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(2);
        }else if(tipo == TIPO_SEGURO){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(3);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(4);
        }else if(tipo == TIPO_DPVAT || tipo == TIPO_IPVA || tipo == TIPO_LICENCIAMENTO){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(7);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(8);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(9);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(10);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(11);
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(12);
        }else if(tipo == TIPO_MANUTENCOES){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(6);
        }else if(tipo == TIPO_CNH){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(5);
        }else if(tipo == TIPO_MULTA){
            AppD.getInstance().notificacoes.desativarNotificacoesByTipo(13);
        }

        reOrganizarAlarmes();
    }

    /**
     * Mirror of desativarAlertasEmMassa with the same group-to-id mapping, including the shared
     * tax branch.
     */
    public synchronized void ativarAlertasEmMassa(int tipo){
        if(tipo == TIPO_FINANCIAMENTO){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(1);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(2);
        }else if(tipo == TIPO_SEGURO){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(3);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(4);
        }else if(tipo == TIPO_DPVAT || tipo == TIPO_IPVA || tipo == TIPO_LICENCIAMENTO){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(7);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(8);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(9);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(10);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(11);
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(12);
        }else if(tipo == TIPO_MANUTENCOES){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(6);
        }else if(tipo == TIPO_CNH){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(5);
        }else if(tipo == TIPO_MULTA){
            AppD.getInstance().notificacoes.ativarNotificacoesByTipo(13);
        }

        reOrganizarAlarmes();
    }

    /**
     * Removes the rows of one installment, matched by Alerta id, id_multiplo and id_submultiplo.
     */
    public synchronized void removerAlertasDeParcelas(int tipo, int idMultiplo, int idSubMultiplo){
        if(tipo == TIPO_FINANCIAMENTO){
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(1, idMultiplo, idSubMultiplo);
        }else if(tipo == TIPO_SEGURO){
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(3, idMultiplo, idSubMultiplo);
        }else if(tipo == TIPO_CNH || tipo == TIPO_MANUTENCOES){
            // Nada já que a lógica permite alertas únicos.
        }else if(tipo == TIPO_DPVAT){
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(10, idMultiplo, idSubMultiplo);
        }else if(tipo == TIPO_IPVA){
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(8, idMultiplo, idSubMultiplo);
        }else if(tipo == TIPO_LICENCIAMENTO){
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(12, idMultiplo, idSubMultiplo);
        }else if(tipo == TIPO_MULTA){
            // Fines are stored with SEM_ID as submultiplo by novoAlarmeMulta, so SEM_ID is passed
            // here to match them.
            AppD.getInstance().notificacoes.removerNotificacoesByMultiploESubMultiplo(13, idMultiplo, SEM_ID);
        }

        reOrganizarAlarmes();
    }

	/**
	 * Cancels first, then registers a broadcast to Notificator with request code 0;
	 * FLAG_UPDATE_CURRENT replaces the "vencimento" extra on the existing PendingIntent.
	 */
	private synchronized void setAlarm(long milis) {

        // desarma alarme anterior.
        unsetAlarm();

        // Used only to format the log line below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", DateTools.searchLocaleByString("pt_BR"));
        Intent it = new Intent(context, Notificator.class);
        it.putExtra("vencimento", milis);
        PendingIntent p = PendingIntent.getBroadcast(context,0, it, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milis);
        AlarmManager alarme = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long time = c.getTimeInMillis();

        // RTC_WAKEUP fires at wall-clock time and wakes the device.
        alarme.set(AlarmManager.RTC_WAKEUP, time, p);
        Log.i(TAG, "Alarme agendado para " + sdf.format(c.getTime()));
    }

    /**
     * Builds a PendingIntent with the same component and request code 0; PendingIntent matching
     * ignores extras, so this matches the one set in setAlarm and cancel removes it.
     */
    private void unsetAlarm() {
        Intent it = new Intent(context, Notificator.class);
        PendingIntent p = PendingIntent.getBroadcast(context,0,it,0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(p);

        Log.i(TAG, "unsetAlarm() - alarme cancelado.");
    }

    /**
     * Rewrites the time of day on every stored row after the notification time setting changes,
     * using the same minute-field rule as novoAlarme.
     */
    public synchronized void updateTime() {
        List<Notificacao> aprog = AppD.getInstance().notificacoes.consultarTodasNotificacoes();
        Calendar c = Calendar.getInstance();

        long time;
        for (Notificacao tmp : aprog) {
            time = zerarHoraMinutoSegundo(tmp.getVencimento());
            c.setTimeInMillis(time);
            c.set(Calendar.MINUTE, AppD.getInstance().getTimeNotifications());
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            tmp.setVencimento(c.getTimeInMillis());

            // Compares against the live clock rather than TIME_TODAY, so a row moved to a later
            // time today is un-fired.
            if (tmp.getVencimento() >= Calendar.getInstance().getTimeInMillis()) {
                tmp.setAlertaDisparado(false);
            } else {
                tmp.setAlertaDisparado(true);
            }

            AppD.getInstance().notificacoes.atualizarNotificacoes(tmp);
        }

        reOrganizarAlarmes();
    }

    /**
     * Rebuilds advance copies from scratch: all existing ones are deleted first, then new ones are
     * derived from the rows the query returns. It neither refreshes the snapshots nor re-arms the
     * alarm.
     */
    public synchronized void reprogramarAlertasDeAntecedencia() {
        AppD.getInstance().notificacoes.removerNotificacoesDeAntecipacao();
        List<Notificacao> apList = AppD.getInstance().notificacoes.consultarTodasNotificacoesNaoRepetivel();

        for (Notificacao ap : apList) {
            Alerta alerta = AppD.getInstance().alerta.consultarAlertasById(ap.getId_alertas_fk());

            // Consultar configuração
            Configuracao confs = AppD.getInstance().configuracoes.consultarConfiguracoesById(alerta.getId_configuracao_fk());

            // Syncs each row's enabled flag with its alert type's configuration; disabled types
            // get no advance copy.
            if (!confs.getStatus_alerta()) {
                ap.setHabilitado(false);
                AppD.getInstance().notificacoes.atualizarNotificacoes(ap);
                continue;
            } else {
                ap.setHabilitado(true);
                AppD.getInstance().notificacoes.atualizarNotificacoes(ap);
            }

            if (confs.getDias_antecedencia().intValue() > 0) {
                Notificacao apAnt = ap.clone();
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(apAnt.getVencimento());
                // The copy's message has "hoje." replaced with the due date in dd/MM/yyyy, then a
                // period is appended.
                apAnt.setMensagem_alerta(ap.getMensagem_alerta().replace("hoje.",new SimpleDateFormat("dd/MM/yyyy",
                        DateTools.searchLocaleByString("pt_BR")).format(c.getTime())) + ".");
                c.add(Calendar.DATE, -confs.getDias_antecedencia().intValue());
                apAnt.setVencimento(c.getTimeInMillis());
                apAnt.setAntecipado(true);
                apAnt.setAlertaDisparado(apAnt.getVencimento() < TIME_TODAY);

                // Uses the stored snapshot, so copies landing before 00:00 of the last captured
                // day are not inserted.
                if (apAnt.getVencimento() >= TIME_TOMORROW){
                    AppD.getInstance().notificacoes.inserirNotificacoes(apAnt);
                }
            }
        }
    }

    /**
     * Truncates to 00:00 in the default time zone and returns a boxed Long, which callers unbox.
     */
    public Long zerarHoraMinutoSegundo(long tempo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(tempo);
        c.set(Calendar.MILLISECOND,0);
        c.set(Calendar.SECOND,0);
        c.set(Calendar.MINUTE,0);
        c.set(Calendar.HOUR_OF_DAY,0);

        return c.getTimeInMillis();
    }

    public static void verificarAlertaDeHodometro(int hodometro) {

    }
}
