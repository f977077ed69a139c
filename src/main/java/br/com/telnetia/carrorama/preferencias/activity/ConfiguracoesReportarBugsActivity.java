/*
 * Collects a bug report from the user, made of a module and a free-text description, then builds a
 * diagnostic log and hands it, with an encoded copy of the local database, to an email app.
 * Tapping send first checks both fields and the storage permission. It then either runs gerarDados
 * at once or asks for the permission, and onRequestPermissionsResult runs gerarDados after a
 * grant. gerarDados appends device details, app details and table dumps chosen by module to the
 * shared strs list, writes them to a cache file and calls sendEmailBug, which attaches that file.
 * The chosen module comes back from EscolherModuloActivity in onActivityResult, which also empties
 * strs so the next report starts fresh.
 */
package br.com.telnetia.carrorama.preferencias.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.notificacoes.dao.ConfiguracoesNotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesDao_;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.preferencias.dao.PreferenciasUsuarioDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.LogSincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utils.ActivityUtils;
import br.com.telnetia.g2framework.FileTools;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;
import br.com.telnetia.g2framework.utils.PermissionsUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Screen reached from the navigation drawer, where the user picks a module, describes a problem
 * and sends a report by email with diagnostics attached.
 */
public class ConfiguracoesReportarBugsActivity extends NavigationDrawerActivity {
    /**
     * Lines of the report log. gerarDados appends to it on every run and never clears it itself;
     * only onActivityResult empties it. Any result, including the return from the email app,
     * therefore resets it before the next send.
     */
    private List<String> strs = new ArrayList<>();
    private TextView tvModuloReport;
    private EditText etDescReport;
    /**
     * Read from the launching intent at the end of loadView. The module row's click listener reads
     * it only at click time, so setting it after the listener is registered still takes effect.
     */
    private boolean initialCrashReport;
    /**
     * Base unit for byte conversions: SIZE_KB squared is 1,048,576 bytes (MB), and cubed is
     * 1,073,741,824 bytes (GB).
     */
    private static final long SIZE_KB = (1024L);

    /**
     * Module code that decides which table dumps gerarDados adds. It starts at 1, becomes 99 for a
     * crash report, and otherwise takes the value returned by EscolherModuloActivity.
     */
    private int idModulo = 1;
    private static final int ACTIVITY_ESCOLHER_MODULO = 1001;
    private static final int ACTIVITY_SEND_EMAIL = 1002;

    /**
     * Name of the log file written to the cache directory by gerarDados. sendEmailBug checks for
     * it to decide between attaching it and pasting the lines into the body.
     */
    private static final String LOCAL_LOG = "carrorama.log";

    //CONSTANTES DE PERMISSOES
    public static final int PERMISSIONS_REQUEST_ACESS_STORAGE = 1;
    /**
     * Permission status seen when send was tapped. onRequestPermissionsResult compares it with the
     * status after the request before offering the settings dialog.
     */
    public int currentStatusPermission = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_opcoes_reportar_bugs);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_reportar_problema));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        // Toolbar has the help icon on the right, which loadView wires to the help screen through
        // imgAjuda.
        configureToolbar(cToolbar);
        menuConstant = 9;
        // Builds the view and its listeners, and applies the crash-report mode from the intent.
        loadView();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void loadView() {

        // Applies double-click prevention to the root view of the layout, the first child of the
        // content frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(
                    0);
            ViewTools.preventsDoubleClick(v);
        }

        // On Lollipop and later the fallback shadow view for older versions is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View sombra = (View) findViewById(R.id.shadow_prelollipop);
            sombra.setVisibility(View.GONE);
        }

        TextView labelModuloReport = (TextView) findViewById(R.id.labelModuloReport);
        tvModuloReport = (TextView) findViewById(R.id.tvModuloReport);
        TypefacesManager.setFont(this, labelModuloReport, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, tvModuloReport, "Roboto-Regular.ttf");

        TextView labelDescReport = (TextView) findViewById(R.id.labelDescReport);
        etDescReport = (EditText) findViewById(R.id.etDescReport);
        TypefacesManager.setFont(this, labelDescReport, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etDescReport, "Roboto-Regular.ttf");

        TextView tvTextoAlert = (TextView) findViewById(R.id.tvTextoAlert);
        TypefacesManager.setFont(this, tvTextoAlert, "Roboto-Regular.ttf");

        TextView tvTextPermission = (TextView) findViewById(R.id.labelDetailPermission);
        TypefacesManager.setFont(this, tvTextPermission, "Roboto-Regular.ttf");
        tvTextPermission.setText(R.string.permission_storage_info_detail);

        Button btSalvar = (Button) findViewById(R.id.btEnviarReport);
        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");

        // Help icon opens AjudaActivity and passes an analytics label naming this screen.
        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(ConfiguracoesReportarBugsActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Opções - Reportar Problema");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // Invalid when the module text is empty or still only the placeholder "selecione",
                // or when the description is empty. For example, "selecione" becomes "" after the
                // replace and triggers the alert.
                if (tvModuloReport.getText().toString().replace("selecione", "").equals("")
                        || etDescReport.getText().toString().equals("")) {
                    DialogHelper.gerarAlerta(ConfiguracoesReportarBugsActivity.this,
                            "Dados Inválidos",
                            "Por favor, selecione o módulo e insira uma descrição para o problema encontrado.\n" +
                                    "Essa informações são importantes para que a causa seja encontrada e o problema solucionado o quanto antes.");

                } else {


                    // Both storage permissions are requested together, but only the write
                    // permission's status decides the branch. Status 0 runs gerarDados directly, 1
                    // or 2 requests permission and the flow continues in
                    // onRequestPermissionsResult, and any other value does nothing.
                    String[] permissStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    String permission = permissStorage[0];
                    int statusPermission = PermissionsUtils.getPermissionStatus(ConfiguracoesReportarBugsActivity.this, permission);
                    // Kept so the permission callback can tell whether status 2 was already the
                    // case before this request.
                    currentStatusPermission = statusPermission;

                    if (statusPermission == 0) {
                        gerarDados();
                    } else if (statusPermission == 1 || statusPermission == 2) {
                        ActivityCompat.requestPermissions(ConfiguracoesReportarBugsActivity.this,
                                permissStorage,
                                PERMISSIONS_REQUEST_ACESS_STORAGE);

                    }
                }
            }
        });

        RelativeLayout rlModuloReport = (RelativeLayout) findViewById(R.id.rlModuloReport);
        rlModuloReport.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                // During a crash report the module stays fixed to installation/update, so choosing
                // another module is refused with an alert.
                if (initialCrashReport) {
                    DialogHelper.gerarAlerta(ConfiguracoesReportarBugsActivity.this,
                            "Selecão Indisponível",
                            "É necessário reportar o problema na inicialização do aplicativo antes de poder " +
                                    "reportar problemas em outros módulos do aplicativo.");
                } else {
                    Intent it = new Intent(ConfiguracoesReportarBugsActivity.this, EscolherModuloActivity.class);
                    // Current module text is passed along so the chooser can show it; the answer
                    // returns to onActivityResult under ACTIVITY_ESCOLHER_MODULO.
                    it.putExtra("modulo", tvModuloReport.getText().toString());
                    startActivityForResult(it, ACTIVITY_ESCOLHER_MODULO);
                    ActivityUtils.openWithSlide(ConfiguracoesReportarBugsActivity.this);
                }
            }
        });

        initialCrashReport = getIntent().getBooleanExtra("initialCrashReport", false);

        // Crash-report mode preselects module 99, which makes gerarDados add the "report" extra
        // and skip the user email. The white text color marks a chosen module, the same color
        // onActivityResult sets after a pick.
        if (initialCrashReport) {
            tvModuloReport.setText("Instalação/Atualização");
            idModulo = 99;
            tvModuloReport.setTextColor(getResources().getColor(R.color.branco));
        } else {
            tvModuloReport.setText("selecione");
            tvModuloReport.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
        }
    }

    /**
     * Builds the full report in strs, writes it to the cache log, then calls sendEmailBug. It runs
     * only after validation and with storage permission at status 0 or granted. Because strs is
     * not cleared here, it relies on onActivityResult having emptied it since the last run.
     */
    private void gerarDados() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd/MMMM/yyyy HH:mm:ss");

        strs.add("-------------------------------------------------------------------------------------");
        strs.add("NÃO APAGUE O CONTEÚDO ABAIXO, POIS ELE SERÁ ÚTIL NA RESOLUÇÃO DE BUGS E FALHAS.");
        strs.add("-------------------------------------------------------------------------------------");

        strs.add("CARRORAMA LOG >> " + sdf.format(new Date()));
        strs.add("-------------------------------------------------------------------------------------");

        try {
            // Reports versionName and versionCode, for example "  Versão App: 2.1 - 45". If the
            // package lookup fails, the line reads ERROR! and the build goes on.
            strs.add("  Versão App: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName +
                    " - " + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            strs.add("  Versão App: ERROR!");
            e.printStackTrace();
        }

        strs.add("  Modelo Dispositivo: " + getDeviceName());
        strs.add("  Sistema Operacional: Android " + android.os.Build.VERSION.RELEASE);


        // getTotalBytes needs API 18, and this runs only above it. Total size of the data
        // partition in GB, for example 34,359,738,368 bytes / 1,073,741,824 = 32, shown as "32
        // GB".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            double espacoSd = (double) stat.getTotalBytes() / (double) (SIZE_KB * SIZE_KB * SIZE_KB);
            DecimalFormat df = new DecimalFormat("##.##");
            strs.add("  Capacidade Armazenamento: " + df.format(espacoSd) + " GB");
        }

        // Free space on the external storage directory in GB, rounded by the "##.##" pattern to at
        // most two decimals, for example 12.3456 gives "12.35".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            File pathExt = Environment.getExternalStorageDirectory();
            double espacoSd = (double) pathExt.getFreeSpace() / (double) (SIZE_KB * SIZE_KB * SIZE_KB);
            DecimalFormat df = new DecimalFormat("##.##");
            strs.add("  Espaço Disponível: " + df.format(espacoSd) + " GB");
        }

        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        // Diagonal in inches from the pixel counts divided by the physical dpi. For example, 720
        // px at 240 xdpi is 3 in and 1280 px at 240 ydpi is 5.333 in; 9 + 28.44 = 37.44, whose
        // square root 6.119 prints as "6.12".
        double areaPixels = (met.widthPixels / met.xdpi * (met.widthPixels / met.xdpi) + met.heightPixels / met.ydpi * (met.heightPixels / met.ydpi));
        double tamanhoTela = Math.sqrt(areaPixels);
        DecimalFormat df = new DecimalFormat("##.##");
        String strSize = df.format(tamanhoTela);

        File dbFile = getDatabasePath("CarroramaBD");
        double tamanhoDb;
        String unidade;
        // Picks the largest unit the file reaches. For example, 5,242,880 bytes is below 1 GB but
        // at least 1 MB, so it prints "5 MB"; 1,500 bytes gives 1.46 KB; below 1,024 the raw byte
        // count is used.
        if (dbFile.length() >= SIZE_KB * SIZE_KB * SIZE_KB) {
            tamanhoDb = (double) dbFile.length() / (double) (SIZE_KB * SIZE_KB * SIZE_KB);
            unidade = "GB";
        } else if (dbFile.length() >= SIZE_KB * SIZE_KB) {
            tamanhoDb = (double) dbFile.length() / (double) (SIZE_KB * SIZE_KB);
            unidade = "MB";
        } else if (dbFile.length() >= SIZE_KB) {
            tamanhoDb = (double) dbFile.length() / (double) SIZE_KB;
            unidade = "KB";
        } else {
            tamanhoDb = dbFile.length();
            unidade = "B";
        }

        strs.add("  Tamanho do Banco de Dados: " + df.format(tamanhoDb) + " " + unidade);
        strs.add("  Tamanho Tela: " + strSize + "\"");

        // Raw width and height from the default display, taken through the deprecated getters.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int width = d.getWidth();
        @SuppressWarnings("deprecation")
        int height = d.getHeight();

        strs.add("  Dimensão Tela: " + width + " X " + height + " pt");

        // DEFAULT_INPUT_METHOD holds the component id of the current default keyboard.
        strs.add("  Teclado Utilizado: " +
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));

        // Resolves the HOME intent to find the launcher. If the resolution lands on the framework
        // package "android" rather than one app, every activity that can handle HOME is listed
        // instead.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo res = getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null) {
            strs.add("  Launcher Utilizado: ERROR!");
        } else if ("android".equals(res.activityInfo.packageName)) {
            strs.add("  Launcher Utilizado: ");
            for (ResolveInfo resolveInfo : list)
                strs.add("  - " + resolveInfo.activityInfo.packageName);
        } else {
            strs.add("  Launcher Utilizado: " + res.activityInfo.packageName);
        }

        // Root is reported when an "su" file exists in any of the directories checked by
        // findBinary.
        strs.add("  Modo Root: " + ((isRooted()) ? "Ativado" : "Desativado"));

        String permissoes = null;
        String[] permissStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permissLocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        String permissionStorage = permissStorage[0];
        String permissionLocation = permissLocation[0];
        int statusPermissionStorage = PermissionsUtils.getPermissionStatus(this, permissionStorage);
        int statusPermissionLocation = PermissionsUtils.getPermissionStatus(this, permissionLocation);


        // Status 0 counts as granted here. Storage comes first and location is appended with a
        // separator: both gives "Armazenamento | Localização", location alone gives "Localização",
        // and neither gives "Nenhuma permissão concedida".
        if (statusPermissionStorage == 0) {
            permissoes = "Armazenamento";
        }
        if (statusPermissionLocation == 0) {
            if (permissoes == null) {
                permissoes = "Localização";
            } else {
                permissoes = permissoes + " | Localização";
            }
        }


        if (permissoes == null) {
            permissoes = "Nenhuma permissão concedida";
        }

        strs.add("  Permissões: " + permissoes);

        // Skipped in crash-report mode. Otherwise the email is added only when there is an active
        // user whose external id is not 0.
        if (idModulo != 99) {
            Usuario u = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
            if (u != null) {
                if (u.getId_usuario_externo_fk() != 0) {
                    strs.add("  Email do Usuário: " + u.getEmail_usuario());
                }
            }
        }


        strs.add("-------------------------------------------------------------------------------------");
        strs.add("");
        strs.add("REPORTE DE PROBLEMAS");
        strs.add("-------------------------------------------------------------------------------------");
        strs.add("  Módulo: " + tvModuloReport.getText().toString());
        strs.add("  Descrição: \"" + etDescReport.getText().toString() + "\"");
        strs.add("-------------------------------------------------------------------------------------");

        strs.add("");
        strs.add("DETALHAMENTO");

        strs.add("-------------------------------------------------------------------------------------");


        // Keywords in the lowercased description add dumps beyond the chosen module. An odometer
        // spelling, with or without accent and with or without the leading h, adds both fueling
        // and maintenance. "gasto" adds fueling and "manut" adds maintenance. For example, module
        // 6 with "erro na manutenção" gets both the maintenance and the useful-phone dumps.
        boolean hasHodometro = etDescReport.getText().toString().toLowerCase().contains("hodometro") ||
                etDescReport.getText().toString().toLowerCase().contains("hodômetro") ||
                etDescReport.getText().toString().toLowerCase().contains("odometro") ||
                etDescReport.getText().toString().toLowerCase().contains("odômetro");

        boolean hasAbastecimento = etDescReport.getText().toString().toLowerCase().contains("gasto");
        boolean hasManutencao = etDescReport.getText().toString().toLowerCase().contains("manut");

        // Module 4 collects every vehicle-cost section: fueling, maintenance, tires, rotation and
        // all the financial tables. Modules 1, 2 and 3 each take one part of that set.
        if (idModulo == 1 || idModulo == 4 || hasHodometro || hasAbastecimento) {
            strs.add("<ABASTECIMENTO>");
            strs.add(CarroramaDatabase.getInstance().Abastecimento().selectAllReturnString());
        }

        if (idModulo == 2 || idModulo == 4 || hasHodometro || hasManutencao) {
            strs.add("<MANUTENÇÃO>");
            strs.add(CarroramaDatabase.getInstance().Manutencao().selectAllReturnString());
        }

        if (idModulo == 4) {
            strs.add("<PNEUS>");
            strs.add(CarroramaDatabase.getInstance().Pneus().selectAllReturnString());
            strs.add("<RODIZIO DE PNEUS>");
            strs.add(CarroramaDatabase.getInstance().RodizioPneus().selectAllReturnString());
        }

        if (idModulo == 3 || idModulo == 4) {
            strs.add("<FINANCIAMENTO>");
            strs.add(CarroramaDatabase.getInstance().Financiamento().selectAllReturnString());
            strs.add(CarroramaDatabase.getInstance().FinanciamentoParcelas().selectAllReturnString());
            strs.add("<SEGUROS>");
            strs.add(CarroramaDatabase.getInstance().Seguro().selectAllReturnString());
            strs.add(CarroramaDatabase.getInstance().SeguroParcela().selectAllReturnString());
            strs.add("<IMPOSTOS>");
            strs.add(CarroramaDatabase.getInstance().Imposto().selectAllReturnString());
            strs.add(CarroramaDatabase.getInstance().ImpostoParcela().selectAllReturnString());
            strs.add("<MULTAS>");
            strs.add(CarroramaDatabase.getInstance().Multa().selectAllReturnString());
            strs.add("<OUTRAS DESPESAS>");
            strs.add(CarroramaDatabase.getInstance().Despesas().selectAllReturnString());
        }

        // Modules 5, 9 and 10 read some tables through DAOs built on the CarroramaDelegate
        // instance rather than through CarroramaDatabase.
        if (idModulo == 5) {
            strs.add("<NOTIFICAÇÕES>");
            NotificacoesDao_ nDao = new NotificacoesDao_(CarroramaDelegate.getInstance());
            strs.add(nDao.selectAllReturnString());

            strs.add("<PREFERENCIAS DOS USUARIOS>");
            PreferenciasUsuarioDao_ puDao = new PreferenciasUsuarioDao_(CarroramaDelegate.getInstance());
            strs.add(puDao.selectAllReturnString());

            strs.add("<CONFIGURAÇÕES DE NOTIFICAÇÕES>");
            ConfiguracoesNotificacoesDao_ cnDao = new ConfiguracoesNotificacoesDao_(CarroramaDelegate.getInstance());
            strs.add(cnDao.selectAllReturnString());
        }

        if (idModulo == 6) {
            strs.add("<TELEFONES UTEIS>");
            strs.add(CarroramaDatabase.getInstance().TelefonesUteis().selectAllReturnString());
        }

        if (idModulo == 7) {
            strs.add("<CONDUTOR>");
            strs.add(CarroramaDatabase.getInstance().Condutores().selectAllReturnString());
        }

        if (idModulo == 8) {
            strs.add("<MEU VEÍCULO>");
            strs.add(CarroramaDatabase.getInstance().Veiculo().selectAllReturnString());
        }

        if (idModulo == 9) {
            strs.add("<USUÁRIOS>");
            strs.add(CarroramaDatabase.getInstance().Usuario().selectAllReturnString());

            strs.add("<PREFERENCIAS DOS USUARIOS>");
            PreferenciasUsuarioDao_ puDao = new PreferenciasUsuarioDao_(CarroramaDelegate.getInstance());
            strs.add(puDao.selectAllReturnString());

            strs.add("<CONFIGURAÇÕES DE NOTIFICAÇÕES>");
            ConfiguracoesNotificacoesDao_ cnDao = new ConfiguracoesNotificacoesDao_(CarroramaDelegate.getInstance());
            strs.add(cnDao.selectAllReturnString());

            // Dumps selected shared-preference flags by key so their current values appear in the
            // report.
            strs.add("<CONFIGURAÇÕES DO APLICATIVO>");
            strs.add("AP_PosUpdate300: " + CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_PosUpdate300"));
            strs.add("AP_SyncFirstLogin: " + CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin"));
            strs.add("AP_GetSyncTime: " + CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_GetSyncTime"));
            strs.add("AP_GoToLogin: " + CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_GoToLogin"));
            strs.add("AP_LastEmailUserDevice: " + CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_LastEmailUserDevice"));
            strs.add("AP_SyncFirstLogin: " + CarroramaDelegate.getInstance().sharedPrefManager.getBooleanPreferences("AP_SyncFirstLogin"));

        }

        if (idModulo == 10) {
            strs.add("<USUÁRIOS>");
            strs.add(CarroramaDatabase.getInstance().Usuario().selectAllReturnString());

            strs.add("<SINCRONIZAÇÃO>");
            SincronizacaoDao_ sincronizacaoDAO = new SincronizacaoDao_(CarroramaDelegate.getInstance());
            strs.add(sincronizacaoDAO.selectAllReturnString());
            LogSincronizacaoDao_ logSincronizacaoDAO = new LogSincronizacaoDao_(CarroramaDelegate.getInstance());
            strs.add(logSincronizacaoDAO.selectAllReturnString());

            strs.add("<PREFERENCIAS DOS USUARIOS>");
            PreferenciasUsuarioDao_ puDao = new PreferenciasUsuarioDao_(CarroramaDelegate.getInstance());
            strs.add(puDao.selectAllReturnString());
        }

        // Crash mode adds the report text passed by the launcher in the "report" extra.
        if (idModulo == 99) {
            strs.add("<INSTALAÇÃO/ATUALIZAÇÃO>");
            strs.add(getIntent().getStringExtra("report"));
        }

        strs.add("-------------------------------------------------------------------------------------");
        strs.add("");
        strs.add("EXCEÇÕES");
        strs.add("-------------------------------------------------------------------------------------");
        // Appends the stored exception stack, read from shared preferences under
        // AP_ExceptionStack.
        strs.add(readExceptionShared());
        strs.add("-------------------------------------------------------------------------------------");
        strs.add("");

        // The array is presized, so toArray fills and returns this same array, keeping the list
        // order.
        String[] logLines = new String[strs.size()];
        String[] logArray = strs.toArray(logLines);

        // Written to the cache directory under LOCAL_LOG, which is where sendEmailBug looks for
        // it.
        FileTools.writeToFile(logArray, getCacheDir().getPath(), LOCAL_LOG);


        sendEmailBug();
    }

    /**
     * Composes a multi-attachment email with the encoded database and, when present, the log file,
     * then starts the email app. Any exception is printed and stops the send silently, with no
     * intent launched.
     */
    private void sendEmailBug() {
        try {

            // Despite its name, this text goes into EXTRA_TEXT as the body; the fixed subject is
            // set separately.
            String finalSubject = "Módulo: " + tvModuloReport.getText().toString()
                    + "\nDescrição: "
                    + etDescReport.getText().toString() + "\n\n"
                    + " Sistema Operacional: " + "Android" + " \n\n";

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"suporte@app.example"});

            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Reportar problema [Android]");


            ArrayList<Uri> uris = new ArrayList<Uri>();


            // Any earlier encoded copy is deleted first, so the attachment reflects the current
            // database.
            if (new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER + "data.carrorama").exists()) {
                new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER + "data.carrorama").delete();
            }

            // CRIANDO ARQUIVO CRIPTO
            FileTools.saveFileEncode("CRYPT_KEY_PLACEHOLDER", "carrorama",
                    "data.carrorama", getDatabasePath("CarroramaBD"));
            File fileEnc = new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER + "data.carrorama");
            // createNewFile only creates the file when it is missing, so an encoded file just
            // written stays as is; the attachment uses a plain file URI.
            fileEnc.createNewFile();
            uris.add(Uri.fromFile(fileEnc));


            // ESCREVE O ANEXO

            if (!(new File(getCacheDir(), LOCAL_LOG).exists())) {
                // Fallback when the cache log is missing: the report lines are pasted into the
                // body instead.
                for (String string : strs) {
                    finalSubject = finalSubject + string + "\n";
                }
            } else {
                File fileLog = new File(getCacheDir(), LOCAL_LOG);
                // The cache file is shared through the app's FileProvider authority.
                // FLAG_GRANT_READ_URI_PERMISSION below lets the email app read that content URI.
                uris.add(FileProvider.getUriForFile(this, CarroramaConfiguration.FileConfig.FILE_PROVIDER, fileLog));
            }

            emailIntent.putExtra(Intent.EXTRA_TEXT, finalSubject);

            emailIntent.setType("plain/text");
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Started for a result so that the return path goes through onActivityResult, which
            // clears strs.
            startActivityForResult(emailIntent, ACTIVITY_SEND_EMAIL);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private String readExceptionShared() {
        return CarroramaDelegate.getInstance().sharedPrefManager.getStringPreferences("AP_ExceptionStack");

    }

    /**
     * Avoids repeating the maker when the model already starts with it, and the check is
     * case-sensitive. For example, maker "M" with model "M 10" gives "M 10", while model "X10"
     * gives "M X10".
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A chosen module replaces the label and code; a missing "idModulo" extra falls back to 1.
        // Results from any other request, or cancellations, leave both unchanged.
        if (requestCode == ACTIVITY_ESCOLHER_MODULO && resultCode == RESULT_OK) {
            String modulo = data.getStringExtra("modulo");
            tvModuloReport.setText(modulo);
            idModulo = data.getIntExtra("idModulo", 1);

            tvModuloReport.setTextColor(getResources().getColor(R.color.branco));
        }
        // Runs for every result, including help and email, so each new report begins with an empty
        // strs.
        strs.clear();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtils.openWithFade(this);
    }

    private boolean isRooted() {
        return findBinary("su");
    }

    /**
     * Checks a fixed list of eight directories and stops at the first one that holds a file with
     * the given name. It returns false if none do.
     */
    private boolean findBinary(String binaryName) {
        boolean found = false;
        String[] places = {"/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/",
                "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            if (new File(where + binaryName).exists()) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACESS_STORAGE: {


                // An empty permissions array, which can happen when the request is interrupted,
                // ends handling with no report and no analytics.
                if (permissions.length == 0) {
                    break;
                }
                // The outcome is read again from PermissionsUtils for the first requested
                // permission, which is the write permission, rather than from grantResults.
                int statusPermission = PermissionsUtils.getPermissionStatus(ConfiguracoesReportarBugsActivity.this, permissions[0]);
                List<String> namesPermissions = new ArrayList<>();
                Collections.addAll(namesPermissions, permissions);

                // On a grant the report is built and sent, and the grant is logged for every
                // requested permission name.
                if (statusPermission == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    gerarDados();
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permissão concedida");

                } else {
                    // permission denied
                    AnalyticsUtils.sendEventPermissions(namesPermissions, "Permissão negada");

                    // The settings dialog appears only when status 2 held both before and after
                    // this request. Its positive action opens this app's details page in system
                    // settings, and its negative action does nothing.
                    if (statusPermission == 2 && currentStatusPermission == 2) {

                        DialogInterface.OnClickListener actionPositive = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        };

                        DialogInterface.OnClickListener actionNegative = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        };

                        int messageRef = R.string.permission_not_allowed_storage_logs_permanent;

                        DialogHelper.gerarAvisoDePermissaoComPossibilidadeDeIrParaConfiguracoes(this, actionPositive, actionNegative, getString(messageRef));
                    }
                }
                break;
            }
        }
    }
}
