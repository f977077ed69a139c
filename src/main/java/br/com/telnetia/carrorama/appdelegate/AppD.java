/*
 * Process-wide singleton that wraps the running CarroramaDelegate as its base context. Every DAO
 * and the NotificationsManager built here receive this wrapper and share the application's
 * package, resources and storage. The constructor creates all DAOs and the three feedback players
 * once, eagerly; callers then read the public fields directly. Sound, alert time and alert
 * interval settings are written with commit, so a change is on disk when the setter returns. The
 * iOS2Android flag is kept only in memory.
 */
package br.com.telnetia.carrorama.appdelegate;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.interno.dao.AbastecimentosDAO;
import br.com.telnetia.carrorama.interno.dao.AcessoriosCtDAO;
import br.com.telnetia.carrorama.interno.dao.AlertasDAO;
import br.com.telnetia.carrorama.interno.dao.CalendarioLicenciamentoDAO;
import br.com.telnetia.carrorama.interno.dao.CombustiveisCtDAO;
import br.com.telnetia.carrorama.interno.dao.ComumDAO;
import br.com.telnetia.carrorama.interno.dao.CondutoresDAO;
import br.com.telnetia.carrorama.interno.dao.ConfiguracoesDAO;
import br.com.telnetia.carrorama.interno.dao.DespesasCtDAO;
import br.com.telnetia.carrorama.interno.dao.EstadosFederacaoDAO;
import br.com.telnetia.carrorama.interno.dao.FinanciamentoDAO;
import br.com.telnetia.carrorama.interno.dao.FinanciamentoParcelasDAO;
import br.com.telnetia.carrorama.interno.dao.FormasPagamentoDAO;
import br.com.telnetia.carrorama.interno.dao.FotosDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostoParcelasDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostosDAO;
import br.com.telnetia.carrorama.interno.dao.ImpostosTiposDAO;
import br.com.telnetia.carrorama.interno.dao.ManutencaoItensDAO;
import br.com.telnetia.carrorama.interno.dao.ManutencoesDAO;
import br.com.telnetia.carrorama.interno.dao.MarcasDAO;
import br.com.telnetia.carrorama.interno.dao.MensagensDAO;
import br.com.telnetia.carrorama.interno.dao.ModelosDAO;
import br.com.telnetia.carrorama.interno.dao.MultasDAO;
import br.com.telnetia.carrorama.interno.dao.NotificacoesDAO;
import br.com.telnetia.carrorama.interno.dao.PneusDAO;
import br.com.telnetia.carrorama.interno.dao.PostoDAO;
import br.com.telnetia.carrorama.interno.dao.RodizioPneusDAO;
import br.com.telnetia.carrorama.interno.dao.SeguroParcelasDAO;
import br.com.telnetia.carrorama.interno.dao.SegurosDAO;
import br.com.telnetia.carrorama.interno.dao.TelefonesUteisDAO;
import br.com.telnetia.carrorama.interno.dao.UsuarioDAO;
import br.com.telnetia.carrorama.interno.dao.VeiculosDAO;
import br.com.telnetia.carrorama.interno.notifications.NotificationsManager;

import com.android.volley.Request;

/**
 * Delegate of the older generation (the interno DAOs and the older screens). It is built over the
 * program's running application (CarroramaDelegate): package, assets and request queue are the
 * application's; it holds the older DAOs, the feedback sounds and the older settings.
 */
public class AppD extends ContextWrapper {

    // The older settings file: the older scripts write it and Atualizacao_3_0_0 reads it.
    private static final String PREFERENCIAS = "Config";

    /**
     * Created lazily by getInstance and never cleared, so the DAOs and players live as long as the
     * process.
     */
    private static AppD appD;

    /**
     * Public and non-final; all of them are set in the constructor before getInstance hands the
     * instance out.
     */
    public VeiculosDAO                veiculo;
    public AlertasDAO                 alerta;
    public NotificacoesDAO            notificacoes;
    public NotificationsManager       notificationsManager;
    public ImpostosDAO                imposto;
    public ImpostosTiposDAO           impostoTipo;
    public ImpostoParcelasDAO         impostoParcela;
    public PostoDAO                   posto;
    public CombustiveisCtDAO          combustivel;
    public SegurosDAO                 seguro;
    public SeguroParcelasDAO          seguroParcela;
    public ComumDAO                   comum;
    public FinanciamentoDAO           financiamento;
    public FinanciamentoParcelasDAO   financiamentoParcelas;
    public UsuarioDAO                 usuario;
    public PneusDAO                   pneus;
    public ModelosDAO                 modelo;
    public MarcasDAO                  marca;
    public ManutencoesDAO             manutencao;
    public ManutencaoItensDAO         manutencaoItens;
    public FotosDAO                   fotos;
    public AcessoriosCtDAO            acessorio;
    public FormasPagamentoDAO         formasPagamento;
    public EstadosFederacaoDAO        estado;
    public DespesasCtDAO              despesas;
    public ConfiguracoesDAO           configuracoes;
    public AbastecimentosDAO          abastecimento;
    public MultasDAO                  multa;
    public RodizioPneusDAO            rodizioPneus;
    public CondutoresDAO              condutores;
    public TelefonesUteisDAO          telefonesUteis;
    public MensagensDAO               mensagens;
    public CalendarioLicenciamentoDAO calendarioLicenciamento;

    /**
     * Each is created once and reused by every call of sucess, error and click.
     */
    private MediaPlayer success;
    private MediaPlayer error;
    private MediaPlayer click;

    private SharedPreferences settings;
    /**
     * Never written to settings, so it starts false in every new process.
     */
    private boolean iOS2Android = false;

    /**
     * synchronized so two threads calling at the same time cannot build two instances, each with
     * its own DAOs and players. CarroramaDelegate.getInstance must return a non-null context,
     * because it becomes the base that getSharedPreferences in the constructor goes through.
     */
    public static synchronized AppD getInstance() {
        if (appD == null) {
            appD = new AppD(CarroramaDelegate.getInstance());
        }
        return appD;
    }

    private AppD(Context base) {
        super(base);

        // MODE_PRIVATE keeps the file to this app. This one SharedPreferences object backs every
        // getter and setter below.
        this.settings = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);

        // Each DAO gets this wrapper while appD is still null. A DAO constructor that called
        // getInstance would therefore start building another AppD.
        this.veiculo                 = new VeiculosDAO(this);
        this.alerta                  = new AlertasDAO(this);
        this.notificacoes            = new NotificacoesDAO(this);
        this.notificationsManager    = new NotificationsManager(this);
        this.imposto                 = new ImpostosDAO(this);
        this.impostoTipo             = new ImpostosTiposDAO(this);
        this.impostoParcela          = new ImpostoParcelasDAO(this);
        this.posto                   = new PostoDAO(this);
        this.combustivel             = new CombustiveisCtDAO(this);
        this.seguro                  = new SegurosDAO(this);
        this.seguroParcela           = new SeguroParcelasDAO(this);
        this.comum                   = new ComumDAO(this);
        this.financiamento           = new FinanciamentoDAO(this);
        this.financiamentoParcelas   = new FinanciamentoParcelasDAO(this);
        this.usuario                 = new UsuarioDAO(this);
        this.pneus                   = new PneusDAO(this);
        this.modelo                  = new ModelosDAO(this);
        this.marca                   = new MarcasDAO(this);
        this.manutencao              = new ManutencoesDAO(this);
        this.manutencaoItens         = new ManutencaoItensDAO(this);
        this.fotos                   = new FotosDAO(this);
        this.acessorio               = new AcessoriosCtDAO(this);
        this.formasPagamento         = new FormasPagamentoDAO(this);
        this.estado                  = new EstadosFederacaoDAO(this);
        this.despesas                = new DespesasCtDAO(this);
        this.configuracoes           = new ConfiguracoesDAO(this);
        this.abastecimento           = new AbastecimentosDAO(this);
        this.multa                   = new MultasDAO(this);
        this.rodizioPneus            = new RodizioPneusDAO(this);
        this.condutores              = new CondutoresDAO(this);
        this.telefonesUteis          = new TelefonesUteisDAO(this);
        this.mensagens               = new MensagensDAO(this);
        this.calendarioLicenciamento = new CalendarioLicenciamentoDAO(this);

        // MediaPlayer.create returns null when a player cannot be made; the sound methods check.
        this.success = MediaPlayer.create(this, R.raw.success);
        this.error   = MediaPlayer.create(this, R.raw.error);
        this.click   = MediaPlayer.create(this, R.raw.click);
    }

    /**
     * The cast holds because getInstance always wraps CarroramaDelegate.getInstance().
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        ((CarroramaDelegate) getBaseContext()).addToRequestQueue(req, tag);
    }

    /**
     * Verifica se o celular está no modo normal de tocar
     */
    private boolean isModoToqueNormal() {
        // Only RINGER_MODE_NORMAL counts, so vibrate and silent both mute the feedback sounds.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
    }

    /**
     * All three conditions must hold. The setting is checked first, so with sound off the audio
     * service is never queried.
     */
    private void tocar(MediaPlayer som) {
        if (getStatusSom() && som != null && isModoToqueNormal())
            som.start();
    }

    /**
     * Toca um sucesso depêndendo da configuração
     */
    public void sucess() {
        tocar(this.success);
    }

    /**
     * Toca um erro depêndendo da configuração
     */
    public void error() {
        tocar(this.error);
    }

    /**
     * Toca um clique depêndendo da configuração
     */
    public void click() {
        tocar(this.click);
    }

    public boolean getStatusSom() {
        // Any stored value above zero counts as on. A missing key defaults to 1, so sound is on
        // until desligaSom stores 0.
        return settings.getInt("Som", 1) > 0;
    }

    public void ligaSom() {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        settings.edit().putInt("Som", 1).commit();
    }

    public void desligaSom() {
        settings.edit().putInt("Som", 0).commit();
    }

    /**
     * Horário dos alertas em minutos desde a meia-noite (10:00 por padrão).
     */
    public int getTimeNotifications() {
        // The default 600 is 10 × 60. A stored 450 = 7 × 60 + 30 reads as 07:30.
        return settings.getInt("TimeNotification", 600);
    }

    public void setTimeNotifications(int minutos) {
        // Takes minutes since midnight, the unit getTimeNotifications returns. No range check is
        // made here, so the caller keeps the value within one day (0 to 1439).
        settings.edit().putInt("TimeNotification", minutos).commit();
    }

    public int getIntervaloKmsAlertas() {
        // Returns 300 until setIntervaloKmsAlertas stores a value.
        return settings.getInt("IntervaloKmsAlertas", 300);
    }

    public void setIntervaloKmsAlertas(int intervaloKm) {
        settings.edit().putInt("IntervaloKmsAlertas", intervaloKm).commit();
    }

    public int getIntervaloMesesAlertas() {
        // Returns 3 until setIntervaloMesesAlertas stores a value.
        return settings.getInt("IntervaloMesesAlertas", 3);
    }

    public void setIntervaloMesesAlertas(int intervaloMeses) {
        settings.edit().putInt("IntervaloMesesAlertas", intervaloMeses).commit();
    }

    /**
     * Marca que a próxima criação da base de dados importa os dados de um iPhone.
     */
    public boolean isiOS2Android() {
        return iOS2Android;
    }

    public void setiOS2Android(boolean iOS2Android) {
        // Nothing in this class resets the flag, so it stays as set until changed here again or
        // the process ends.
        this.iOS2Android = iOS2Android;
    }
}
