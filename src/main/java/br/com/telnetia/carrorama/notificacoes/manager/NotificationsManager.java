/*
 * Stores due-date reminders for vehicle costs and driver licences in the local database and keeps
 * one Android alarm pointed at the earliest stored reminder. The novaNotificacao* methods turn a
 * yyyy-MM-dd due date into a reminder at the user's preferred time of day. When the user's
 * configuration asks for days of notice, they also add an earlier copy, and they insert only
 * reminders dated from the start of the current day onward. Most methods that change reminders end
 * in reOrganizarNotiicacoes, which drops fired rows from past days and re-arms or cancels the
 * alarm that targets BroadcastNotifications. Settings changes also rebuild the advance copies
 * through reprogramarNotificacoesDeAntecedencia before that final reschedule. The static
 * TIME_TODAY and TIME_TOMORROW cutoffs are shared by all instances and are refreshed by the
 * constructor and by each new reminder.
 */
package br.com.telnetia.carrorama.notificacoes.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.notificacoes.broadcast.BroadcastNotifications;
import br.com.telnetia.carrorama.notificacoes.dao.ConfiguracoesNotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesMensagensDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesTiposDao_;
import br.com.telnetia.carrorama.notificacoes.dao.OpcoesDiasAntecedenciaDao_;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacaoView;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoMensagem;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoTipo;
import br.com.telnetia.carrorama.notificacoes.model.OpcaoDiaAntecedencia;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class NotificationsManager {

    /**
     * These values are passed to novaNotificacao as the message id and looked up with
     * consultarNotiicacoesMensagensById; the notification type is then read from the message that
     * comes back.
     */
    public static final int TIPO_FINANCIAMENTO_PARCELAS = 1;
    public static final int TIPO_FINANCIAMENTO_FIM = 2;
    public static final int TIPO_SEGURO_PARCELAS = 3;
    public static final int TIPO_SEGURO_VIGENCIA = 4;
    public static final int TIPO_CNH = 5;
    public static final int TIPO_MANUTENCOES = 6;
    public static final int TIPO_IPVA_PRAZO = 7;
    public static final int TIPO_IPVA_PARCELA = 8;
    public static final int TIPO_DPVAT_PRAZO = 9;
    public static final int TIPO_DPVAT_PARCELA = 10;
    public static final int TIPO_LICENCIAMENTO_PRAZO = 11;
    public static final int TIPO_LICENCIAMENTO_PARCELA = 12;
    public static final int TIPO_MULTA = 13;

    private static final String TAG = NotificationsManager.class.getSimpleName();
    /**
     * Passed as the vehicle id for licence reminders so that the idVeiculo > 0 test in
     * novaNotificacao takes the driver branch.
     */
    public static int SEM_ID = -1;
    /**
     * Holds the current instant as of the last settingTimeToday call; it is static, so every
     * instance reads the same value.
     */
    private static long TIME_TODAY = 0l;
    public NotificacoesMensagensDao_ notificacoesMensagens;
    public NotificacoesDao_ notificacoes;
    protected NotificacoesTiposDao_ notificacoesTipos;
    protected OpcoesDiasAntecedenciaDao_ opcoesDiasAntecedencia;
    protected ConfiguracoesNotificacoesDao_ configuracoesNotificacoes;

    /**
     * Each DAO is built on the application delegate. The cutoffs are computed at once so that
     * reprogramarNotificacoesDeAntecedencia, which never refreshes them, has values from the
     * start.
     */
    public NotificationsManager() {
        super();

        configuracoesNotificacoes = new ConfiguracoesNotificacoesDao_(CarroramaDelegate.getInstance());
        notificacoes = new NotificacoesDao_(CarroramaDelegate.getInstance());
        notificacoesMensagens = new NotificacoesMensagensDao_(CarroramaDelegate.getInstance());
        notificacoesTipos = new NotificacoesTiposDao_(CarroramaDelegate.getInstance());
        opcoesDiasAntecedencia = new OpcoesDiasAntecedenciaDao_(CarroramaDelegate.getInstance());

        settingTimeToday();
    }

    /**
     * Each public novaNotificacao* wrapper only fixes the message id; the shared lock is taken
     * here and held through novaNotificacao and the reschedule.
     */
    public synchronized void novaNotificacaoParcFinanciamento(String vencimento, int idVeiculo, int idParcela) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_FINANCIAMENTO_PARCELAS, idParcela);
    }

    public synchronized void novaNotificacaoFimFinanciamento(String vencimento, int idVeiculo, int idFinanciamento) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_FINANCIAMENTO_FIM, idFinanciamento);
    }

    public synchronized void novaNotificacaoParcSeguro(String vencimento, int idVeiculo, int idParcela) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_SEGURO_PARCELAS, idParcela);
    }

    public synchronized void novaNotificacaoFimSeguro(String vencimento, int idVeiculo, int idSeguro) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_SEGURO_VIGENCIA, idSeguro);
    }

    /**
     * Licence reminders have no vehicle; idCondutor is passed as the object id, and
     * novaNotificacao also uses it to find the driver's user.
     */
    public synchronized void novaNotificacaoCnh(String vencimento, int idCondutor) {
        this.novaNotificacao(vencimento, SEM_ID, TIPO_CNH, idCondutor);
    }

    public synchronized void novaNotificacaoManutencoes(String vencimento, int idVeiculo, int idManutencaoFk) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_MANUTENCOES, idManutencaoFk);
    }

    public synchronized void novaNotificacaoParcIpva(String vencimento, int idVeiculo, int idParcela) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_IPVA_PARCELA, idParcela);
    }

    public synchronized void novaNotificacaoPagIpva(String vencimento, int idVeiculo, int idImposto) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_IPVA_PRAZO, idImposto);
    }

    public synchronized void novaNotificacaoParcDpvat(String vencimento, int idVeiculo, int idParcela) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_DPVAT_PARCELA, idParcela);
    }

    public synchronized void novaNotificacaoPagDpvat(String vencimento, int idVeiculo, int idImposto) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_DPVAT_PRAZO, idImposto);
    }

    public synchronized void novaNotificacaoParcLicenciamento(String vencimento, int idVeiculo, int idParcela) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_LICENCIAMENTO_PARCELA, idParcela);
    }

    public synchronized void novaNotificacaoPagLicenciamento(String vencimento, int idVeiculo, int idCalLic) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_LICENCIAMENTO_PRAZO, idCalLic);
    }

    public synchronized void novaNotificacaoMulta(String vencimento, int idVeiculo, int idMulta) {
        this.novaNotificacao(vencimento, idVeiculo, TIPO_MULTA, idMulta);
    }

    /**
     * The user is resolved through the vehicle owner, or through the driver when there is no
     * positive vehicle id. The date is then parsed, moved to the preferred time and stored
     * together with an optional advance copy, and the alarm is recomputed.
     */
    private synchronized void novaNotificacao(String vencimento, int idVeiculo, int id_notificacao_mensagem, int idObjeto) {
        Usuario u;

        long dataVencimento = 0;
        // A vehicle id of SEM_ID or 0 falls through to the driver lookup, which treats idObjeto as
        // a driver id.
        if(idVeiculo > 0) {
            Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(idVeiculo);
            u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(v.getId_usuario_externo_fk());
        }else{
            Condutor c = CarroramaDatabase.getInstance().Condutores().consultarCondutorById(idObjeto);
            u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioByIdExterno(c.getId_usuario_externo());
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // If parsing fails, dataVencimento stays 0. That value zeroes to local midnight of the
            // epoch day, which is before TIME_TOMORROW, so no row is inserted, but the reschedule
            // still runs.
            dataVencimento = sdf.parse(vencimento).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The static cutoffs are refreshed here because they may still hold a previous day when
        // the manager was built earlier.
        settingTimeToday();

        NotificacaoMensagem notificacaoMensagem = notificacoesMensagens.consultarNotiicacoesMensagensById(id_notificacao_mensagem);
        // Settings are stored per notification type and user, so a message's type decides which
        // on/off flag and lead-days option apply.
        ConfiguracaoNotificacao conf = configuracoesNotificacoes.consultarConfiguracoesByIdNotificacaoTipoAndUsuarioExterno(notificacaoMensagem.getId_notificacao_tipo_fk(), u.getId_usuario_externo_fk());

        // Zerando horas
        dataVencimento = zerarHoraMinutoSegundo(dataVencimento);

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dataVencimento);

        // Colocando a hora pré configurada pelo usuário
        String time = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_NotificationTime");

        // The preference is read by position: characters 0-1 are the hour and 3-4 the minutes. For
        // example, "08:30" gives 8 and 30.
        int timeHoras = Integer.parseInt(time.substring(0,2));
        int timeMinutos = Integer.parseInt(time.substring(3, 5));

        // The hour is folded into MINUTE and the lenient Calendar rolls it over. With 8 and 30 the
        // field is set to 510, giving 08:30 on the due day; this works only because the hours were
        // zeroed first.
        c.set(GregorianCalendar.MINUTE, (timeHoras*60) + timeMinutos);
        c.set(GregorianCalendar.SECOND, 0);
        c.set(GregorianCalendar.MILLISECOND, 0);

        Notificacao ap = new Notificacao();
        ap.setId_veiculo_fk(idVeiculo);
        ap.setVencimento(c.getTimeInMillis());
        ap.setAntecipado(false);
        ap.setHabilitado(conf.isStatus_notificacao());
        ap.setId_notificacao_mensagem_fk(id_notificacao_mensagem);
        ap.setId_objeto_fk(idObjeto);
        // Reminders already in the past are stored as fired so that reOrganizarNotiicacoes can
        // discard them.
        ap.setDisparado(ap.getVencimento() < TIME_TODAY);

        // The lead-days option comes from the user's configuration for this type; a qtd_dias of 0
        // means no advance copy.
        OpcaoDiaAntecedencia opcaoDiaAntecedencia = opcoesDiasAntecedencia.selectById(conf.getId_dias_antecedencia_fk());

        if(u != null) {
            ap.setId_usuario_externo_fk(u.getId_usuario_externo_fk());
        }

        if (opcaoDiaAntecedencia.getQtd_dias() > 0) {
            Notificacao apAnt = null;
            // The advance copy starts as a clone of ap, taking everything set above, and then gets
            // its own date and flags.
            try { // return the clone
                apAnt = (Notificacao) ap.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            c = Calendar.getInstance();
            assert apAnt != null;
            c.setTimeInMillis(apAnt.getVencimento());
            // Subtracting days keeps the time of day and crosses month boundaries. For example, a
            // reminder due on the 2nd at 08:30 with 5 days of notice moves to 08:30 five days
            // earlier, in the previous month.
            c.add(GregorianCalendar.DAY_OF_MONTH, -opcaoDiaAntecedencia.getQtd_dias());

            apAnt.setVencimento(c.getTimeInMillis());
            apAnt.setAntecipado(true);
            apAnt.setDisparado(apAnt.getVencimento() < TIME_TODAY);

            // The cutoff is the start of today, not now. An advance copy falling earlier today is
            // still inserted, already marked as fired if its time has passed.
            if(apAnt.getVencimento() >= TIME_TOMORROW) {
                notificacoes.inserirNotificacoes(apAnt);
            }
        }

        // The main reminder follows the same cutoff. A due date before today stores nothing, while
        // one later today is kept even if its time has passed.
        if(ap.getVencimento() >= TIME_TOMORROW) {
            notificacoes.inserirNotificacoes(ap);
        }

        // The reschedule runs whether or not anything was inserted, so the alarm always reflects
        // the table afterwards.
        reOrganizarNotiicacoes();
    }

    private static long TIME_TOMORROW = 0l;
    /**
     * TIME_TODAY gets the current instant. TIME_TOMORROW gets local midnight at the start of the
     * current day, which serves as the insertion cutoff here and as the removal cutoff in
     * removerNotificacoesDoDiaAnterior.
     */
    private void settingTimeToday() {
        Calendar cal = Calendar.getInstance();
        TIME_TODAY = cal.getTimeInMillis();

        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.SECOND,0);
        cal.set(Calendar.MILLISECOND, 0);

        TIME_TOMORROW = cal.getTimeInMillis();
    }

    /**
     * The first row of the vencimento-ordered query is returned, or null when there are none.
     */
    public synchronized Notificacao recuperarProximaNotificacao() {
        List<Notificacao> tmp = notificacoes.consultarNotificacoesOrderByVencimento();
        return tmp.size() > 0 ? tmp.get(0) : null;
    }

    /**
     * The steps run in order: disabled reminders are deactivated, fired rows from past days are
     * purged, and then the alarm is armed for the earliest remaining row. The purge must come
     * before the query so that a deleted row cannot be picked as the next alarm.
     */
    public synchronized void reOrganizarNotiicacoes() {
        Calendar c = Calendar.getInstance();

        // 2.1) Desativando todas que tiveram suas configurações desativadas
        notificacoes.desativarNotificacoesDesabilitadosByVencimento(c.getTimeInMillis());

        // 3) Remover antigas
        removerNotificacoesDoDiaAnterior();

        // 4) re-Agendar
        List<Notificacao> tmp = notificacoes.consultarNotificacoesOrderByVencimento();
        // An empty table cancels the alarm instead of leaving one armed for a reminder that no
        // longer exists.
        if(tmp.size() > 0) {
            setAlarm(tmp.get(0).getVencimento());
        }else{
            unsetAlarm();
        }
    }

    /**
     * Only rows returned as fired are candidates. A fired reminder from earlier today survives,
     * while one dated before today's midnight is deleted by id.
     */
    private void removerNotificacoesDoDiaAnterior() {
        List<Notificacao> apList = notificacoes.consultarNotificacoesDisparadas();
        for(Notificacao apTmp : apList) {
            if(TIME_TOMORROW > apTmp.getVencimento()) {
                notificacoes.removerNotificacoesById(apTmp.getId_notificacao());
            }
        }
    }

    /**
     * Rows are deleted by message id and object id, and the alarm is then recomputed from what
     * remains.
     */
    public synchronized void deletarNotificacoes(int idMensagem, int idObjeto) {
        this.notificacoes.deleteByTipoAndObjeto(idMensagem, idObjeto);
        reOrganizarNotiicacoes();
    }

    /**
     * A type can map to several messages, so each of its message ids is deactivated for the user
     * before a single reschedule.
     */
    public synchronized void desativarNotificacoesEmMassa(int idTipoNotificacao, int id_usuario_externo_fk) {
        List<NotificacaoMensagem> notificacaoMensagens = this.notificacoesMensagens.selectByNotificacaoTipoId(idTipoNotificacao);
        for(NotificacaoMensagem nm : notificacaoMensagens) {
            notificacoes.desativarNotificacoesByTipo(nm.getId_notificacao_mensagem(), id_usuario_externo_fk);
        }
        reOrganizarNotiicacoes();
    }

    /**
     * This mirrors desativarNotificacoesEmMassa and re-enables every message of the type for the
     * user before rescheduling.
     */
    public synchronized void ativarNotificacoesEmMassa(int idTipoNotificacao, int id_usuario_externo_fk) {
        List<NotificacaoMensagem> notificacaoMensagens = this.notificacoesMensagens.selectByNotificacaoTipoId(idTipoNotificacao);
        for(NotificacaoMensagem nm : notificacaoMensagens) {
            notificacoes.ativarNotificacoesByTipo(nm.getId_notificacao_mensagem(), id_usuario_externo_fk);
        }
        reOrganizarNotiicacoes();
    }

    /**
     * This works like deletarNotificacoes; idMultiplo is matched against the stored object id.
     */
    public synchronized void removerNotificacoesDeParcelas(int idMensagem, int idMultiplo) {
        this.notificacoes.deleteByTipoAndObjeto(idMensagem, idMultiplo);
        reOrganizarNotiicacoes();
    }

    /**
     * Any pending alarm is cancelled first, then one RTC_WAKEUP alarm is set at milis. It fires a
     * broadcast to BroadcastNotifications that carries the due time as the "vencimento" extra.
     */
    private synchronized void setAlarm(long milis) {
        this.unsetAlarm(); // cancelando o alarme ABSOLUTAMENTE antes de setar qualquer coisa.

        // The pt_BR formatter is used only for the log line below.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", DateTools.searchLocaleByString("pt_BR"));

        Intent it = new Intent(CarroramaDelegate.getInstance(), BroadcastNotifications.class);
        it.putExtra("vencimento", milis);

        // Request code 0 with FLAG_UPDATE_CURRENT means there is a single PendingIntent for this
        // receiver; rearming replaces its extra instead of adding a second alarm.
        PendingIntent p = PendingIntent.getBroadcast(CarroramaDelegate.getInstance(), 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milis);

        AlarmManager alarme = (AlarmManager) CarroramaDelegate.getInstance().getSystemService(Context.ALARM_SERVICE);

        long time = c.getTimeInMillis();
        alarme.set(AlarmManager.RTC_WAKEUP, time, p);

        Log.i(TAG, "Alarme agendado para " + sdf.format(c.getTime()));
    }

    private void unsetAlarm() {
        Intent it = new Intent(CarroramaDelegate.getInstance(), BroadcastNotifications.class);
        // This Intent matches the one built in setAlarm because Intent matching ignores extras and
        // the component and request code are the same, so cancel removes that alarm.
        PendingIntent p = PendingIntent.getBroadcast(CarroramaDelegate.getInstance(), 0, it, 0);

        AlarmManager am = (AlarmManager) CarroramaDelegate.getInstance().getSystemService(Context.ALARM_SERVICE);
        am.cancel(p);
        Log.i(TAG, "unsetAlarm() - alarme cancelado.");
    }

    /**
     * Every reminder of the user is moved to the newly preferred time of day on its own date, and
     * its fired flag is reset against the real current time before the reschedule.
     */
    public synchronized void updateTime(int id_usuario_externo_fk) {
        List<Notificacao> aprog = this.notificacoes.consultarTodasNotificacoesByIdUsuario(id_usuario_externo_fk);

        Calendar c = Calendar.getInstance();
        for(Notificacao tmp : aprog) {
            long time = zerarHoraMinutoSegundo(tmp.getVencimento());
            c.setTimeInMillis(time);

            // The preference is reread on each pass; the same hour-to-minutes rollover as in
            // novaNotificacao applies.
            final String timeNotif = CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("UP_NotificationTime");

            final int timeHoras = Integer.parseInt(timeNotif.substring(0,2));
            final int timeMinutos = Integer.parseInt(timeNotif.substring(3, 5));

            c.set(GregorianCalendar.MINUTE, (timeHoras*60) + timeMinutos);
            c.set(GregorianCalendar.SECOND, 0);
            c.set(GregorianCalendar.MILLISECOND, 0);

            tmp.setVencimento(c.getTimeInMillis());

            // This compares with a fresh current time rather than TIME_TODAY, so it does not
            // depend on when the cutoffs were last refreshed.
            if(tmp.getVencimento() >= Calendar.getInstance().getTimeInMillis()) {
                tmp.setDisparado(false);
            }else{
                tmp.setDisparado(true);
            }

            this.notificacoes.atualizarNotificacoes(tmp);
        }

        this.reOrganizarNotiicacoes();
    }

    /**
     * Advance copies for a user are rebuilt from the current settings. The old copies are removed
     * first so the loop does not duplicate them, and the enabled flag is rewritten on each
     * remaining reminder. This method does not reschedule; callers run reOrganizarNotiicacoes
     * afterwards.
     */
    public synchronized void reprogramarNotificacoesDeAntecedencia(int id_usuario_externo_fk) {
        this.notificacoes.removerNotificacoesDeAntecipacaoByIdUsuario(id_usuario_externo_fk);

        List<Notificacao> apList = this.notificacoes.consultarTodasNotificacoesNaoRepetivelByIdUsuario(id_usuario_externo_fk);

        for(Notificacao ap : apList) {

            NotificacaoMensagem notificacaoMensagem = notificacoesMensagens.consultarNotiicacoesMensagensById(ap.getId_notificacao_mensagem_fk());

            ConfiguracaoNotificacao confs = this.configuracoesNotificacoes
                    .consultarConfiguracoesByIdNotificacaoTipoAndUsuarioExterno(
                            notificacaoMensagem.getId_notificacao_tipo_fk()
                            ,ap.getId_usuario_externo_fk());

            OpcaoDiaAntecedencia opcaoDiaAntecedencia = this.opcoesDiasAntecedencia.selectById(confs.getId_dias_antecedencia_fk());

            if(!confs.isStatus_notificacao()) {
                ap.setHabilitado(false);
                this.notificacoes.atualizarNotificacoes(ap);
            }else {
                ap.setHabilitado(true);
                this.notificacoes.atualizarNotificacoes(ap);

                // Copies are made only for enabled types with a positive lead. They use the same
                // date arithmetic and start-of-today cutoff as novaNotificacao, with TIME_TODAY
                // and TIME_TOMORROW as last computed by settingTimeToday.
                if(opcaoDiaAntecedencia.getQtd_dias() > 0) {
                    Notificacao apAnt = null;
                    try { // return the clone
                        apAnt = (Notificacao) ap.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }

                    Calendar c = Calendar.getInstance();
                    assert apAnt != null;
                    c.setTimeInMillis(apAnt.getVencimento());
                    c.add(GregorianCalendar.DAY_OF_MONTH, -opcaoDiaAntecedencia.getQtd_dias());

                    apAnt.setVencimento(c.getTimeInMillis());
                    apAnt.setAntecipado(true);
                    apAnt.setDisparado(apAnt.getVencimento() < TIME_TODAY);

                    if(apAnt.getVencimento() >= TIME_TOMORROW) {
                        notificacoes.inserirNotificacoes(apAnt);
                    }
                }
            }
        }
    }

    /**
     * The result is local midnight of the day containing tempo, returned boxed. For example, an
     * instant at 17:45 gives 00:00 of that same day.
     */
    public Long zerarHoraMinutoSegundo(long tempo) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(tempo);
        c.set(GregorianCalendar.MILLISECOND, 0);
        c.set(GregorianCalendar.SECOND, 0);
        c.set(GregorianCalendar.MINUTE, 0);
        c.set(GregorianCalendar.HOUR_OF_DAY, 0);
        return c.getTimeInMillis();
    }

    /**
     * Each setting is saved, and all reminders of its type are then enabled or disabled in bulk.
     * After the loop, the advance copies are rebuilt and the alarm is recomputed; that last
     * reschedule is the one that takes the new copies into account.
     */
    public void salvarConfiguracoesNotificacoes(List<ConfiguracaoNotificacaoView> configuracaoNotificacaoViews, int id_usuario_externo_fk) {
        for(ConfiguracaoNotificacaoView cnv : configuracaoNotificacaoViews) {
            this.configuracoesNotificacoes.atualizarDados(cnv);

            if(cnv.isStatus_notificacao()) {
                this.ativarNotificacoesEmMassa(cnv.getId_notificacao_tipo_fk(), id_usuario_externo_fk);
            }else{
                this.desativarNotificacoesEmMassa(cnv.getId_notificacao_tipo_fk(), id_usuario_externo_fk);
            }
        }
        this.reprogramarNotificacoesDeAntecedencia(id_usuario_externo_fk);
        this.reOrganizarNotiicacoes();
    }

    /**
     * This is the single-setting form of the method above, with the user taken from the
     * configuration itself.
     */
    public void salvarConfiguracoesNotificacoes(ConfiguracaoNotificacao configuracaoNotificacao) {
        this.configuracoesNotificacoes.atualizarDados(configuracaoNotificacao);

        if(configuracaoNotificacao.isStatus_notificacao()) {
            this.ativarNotificacoesEmMassa(configuracaoNotificacao.getId_notificacao_tipo_fk(), configuracaoNotificacao.getId_usuario_externo_fk());
        }else{
            this.desativarNotificacoesEmMassa(configuracaoNotificacao.getId_notificacao_tipo_fk(), configuracaoNotificacao.getId_usuario_externo_fk());
        }
        this.reprogramarNotificacoesDeAntecedencia(configuracaoNotificacao.getId_usuario_externo_fk());
        this.reOrganizarNotiicacoes();
    }

    public NotificacaoTipo selecionarNotificacaoTipo(int id) {
        return this.notificacoesTipos.selectById(id);
    }

    public List<Notificacao> retornarTodasNotificacoes() {
        return this.notificacoes.consultarTodasNotificacoes();
    }

    public List<Notificacao> retornarLembretesRecentesByUsuario(int id_usuario_externo_fk) {
        return this.notificacoes.consultarTodasNotificacoesMaisRecentesPorTipoEUsuario(id_usuario_externo_fk);
    }

    public NotificacaoMensagem retornaNotificacaoMensagemById(int id) {
        return this.notificacoesMensagens.consultarNotiicacoesMensagensById(id);
    }

    public List<ConfiguracaoNotificacao> retornaTodasConfiguracoesNotificacoes(int id_usuario_externo_fk) {
        return this.configuracoesNotificacoes.consultarConfiguracoesByIdUsuario(id_usuario_externo_fk);
    }

    public ConfiguracaoNotificacao retornaConfiguracaoNotificacaoByTipoEUsuario(int id_tipo_notificacao, int id_usuario_externo_fk) {
        return this.configuracoesNotificacoes.consultarConfiguracoesByIdNotificacaoTipoAndUsuarioExterno(id_tipo_notificacao, id_usuario_externo_fk);
    }

    public List<OpcaoDiaAntecedencia> retornaTodasOpcoesDiasAntecedencia() {
        return this.opcoesDiasAntecedencia.selectAll();
    }

    /**
     * The active user's settings are joined with the display name of each type. A type id missing
     * from the type table would make selectById's result null here.
     */
    public List<ConfiguracaoNotificacaoView> retornaListagemConfiguracaoNotificacao() {


        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

        List<ConfiguracaoNotificacao> cursor = this.configuracoesNotificacoes.consultarConfiguracoesByIdUsuario(usuario.getId_usuario_externo_fk());

        List<ConfiguracaoNotificacaoView> listagem = new ArrayList<>();
        for(ConfiguracaoNotificacao cn : cursor) {
            ConfiguracaoNotificacaoView cnv = new ConfiguracaoNotificacaoView();
            cnv.setId_configuracao_notificacao(cn.getId_configuracao_notificacao());
            cnv.setId_usuario_externo_fk(cn.getId_usuario_externo_fk());
            cnv.setStatus_notificacao(cn.isStatus_notificacao());
            cnv.setId_notificacao_tipo_fk(cn.getId_notificacao_tipo_fk());
            cnv.setId_dias_antecedencia_fk(cn.getId_dias_antecedencia_fk());
            // One type lookup is made per setting row.
            cnv.setNotificacao_tipo(this.notificacoesTipos.selectById(cn.getId_notificacao_tipo_fk()).getNm_notificacao());
            listagem.add(cnv);
        }
        return listagem;
    }

    /**
     * Only settings rows are removed here; stored reminders and the alarm are not touched.
     */
    public void deleteConfiguracaoNotificacao(int id_usuario_externo) {
        this.configuracoesNotificacoes.deleteByIdUsuario(id_usuario_externo);
    }

    /**
     * The alarm is not recomputed here; it keeps pointing at its previous time until a method that
     * calls reOrganizarNotiicacoes runs.
     */
    public void deletarTodasNotificacoesByVeiculoId(int id) {
        this.notificacoes.removerNotificacoesByVeiculo(id);
    }

    /**
     * The new setting is inserted and then applied in the same order as
     * salvarConfiguracoesNotificacoes: bulk enable or disable, rebuild of the advance copies, then
     * reschedule.
     */
    public void inserirConfiguracaoNotificacao(ConfiguracaoNotificacao configuracaoNotificacao) {
        this.configuracoesNotificacoes.insert(configuracaoNotificacao);

        if(configuracaoNotificacao.isStatus_notificacao()) {
            this.ativarNotificacoesEmMassa(configuracaoNotificacao.getId_notificacao_tipo_fk(), configuracaoNotificacao.getId_usuario_externo_fk());
        }else{
            this.desativarNotificacoesEmMassa(configuracaoNotificacao.getId_notificacao_tipo_fk(), configuracaoNotificacao.getId_usuario_externo_fk());
        }
        this.reprogramarNotificacoesDeAntecedencia(configuracaoNotificacao.getId_usuario_externo_fk());
        this.reOrganizarNotiicacoes();
    }

    /**
     * Only counts are compared, so the result is true when the user has as many settings rows as
     * there are types, whichever types those rows refer to.
     */
    public boolean isExistsNotificationPreferencesForUserId(int id_usuario_externo) {
        List<NotificacaoTipo> notificacaoTipos = this.notificacoesTipos.selectAll();
        List<ConfiguracaoNotificacao> configuracaoNotificacaos = this.configuracoesNotificacoes.consultarConfiguracoesByIdUsuario(id_usuario_externo);
        if(notificacaoTipos.size() == configuracaoNotificacaos.size()) {
            return true;
        }
        return false;
    }
}
