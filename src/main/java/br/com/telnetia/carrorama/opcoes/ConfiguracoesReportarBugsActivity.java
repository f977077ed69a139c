/*
 * Builds a plain-text diagnostic report from a bug form and hands it to an email app as an
 * attachment. The user picks a module in EscolherModuloActivity, which sets the shown module name
 * and idModulo, then types a description. On send, the click handler collects app, device,
 * storage, screen, keyboard and launcher details, the description, database dumps chosen by module
 * id and keywords, and saved exception files. It writes all of this to a cache file, shares it
 * through a FileProvider URI, and starts the email chooser. When the email activity returns, the
 * exception files are deleted, so they are read before they are removed.
 */
package br.com.telnetia.carrorama.opcoes;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.helper.DialogGenerator;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ConfiguracoesReportarBugsActivity extends CarroramaActivity {

	/**
	 * Name of the report file inside getCacheDir(); each send rewrites the same file.
	 */
	private static final String LOCAL_LOG = "carrorama" + ".log";

	private TextView tvTitulo, tvSubTitulo, tvModuloReport, labelModuloReport, labelDescReport,
			tvTextoAlert;
	private EditText etDescReport;
	private Button btSalvar;
	private ImageView btHelper, btBack;

	private RelativeLayout rlModuloReport;

	/**
	 * Request codes that onActivityResult uses to tell the module chooser's result apart from the
	 * return of the email app.
	 */
	private static final int ACTIVITY_ESCOLHER_MODULO = 1001;
	private static final int ACTIVITY_SEND_EMAIL = 1002;

	/**
	 * Selects which database sections go into the report; stays 1 until the chooser returns
	 * RESULT_OK with another value.
	 */
	private int idModulo = 1;

	private static final long SIZE_KB = 1024L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opcoes_reportar_bugs);
		loadView();
	}

	/**
	 * Binds the views, sets their fonts and click handlers, and resets the module label to the
	 * placeholder that the send button's validation checks for.
	 */
	@TargetApi(18)
	private void loadView() {

		tvTitulo = (TextView) findViewById(R.id.labelTituloReport);
		tvSubTitulo = (TextView) findViewById(R.id.labelSubTituloReport);

		TypefacesManager.setFont(this, tvTitulo, "HelveticaThn.ttf");
		TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");

		// The content root is looked up through the decor view only on HONEYCOMB and later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
					.getChildAt(0);
			ViewTools.preventsDoubleClick(v);
		}

		labelModuloReport = (TextView) findViewById(R.id.labelModuloReport);
		tvModuloReport = (TextView) findViewById(R.id.tvModuloReport);
		TypefacesManager.setFont(this, labelModuloReport, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, tvModuloReport, "HelveticaNeueLt.ttf");

		labelDescReport = (TextView) findViewById(R.id.labelDescReport);
		etDescReport = (EditText) findViewById(R.id.etDescReport);
		TypefacesManager.setFont(this, labelDescReport, "HelveticaMed.ttf");
		TypefacesManager.setFont(this, etDescReport, "HelveticaNeueLt.ttf");

		tvTextoAlert = (TextView) findViewById(R.id.tvTextoAlert);
		TypefacesManager.setFont(this, tvTextoAlert, "HelveticaNeueLt.ttf");

		btSalvar = (Button) findViewById(R.id.btEnviarReport);
		TypefacesManager.setFont(this, btSalvar, "HelveticaThn.ttf");

		btHelper = (ImageView) findViewById(R.id.btHelper);
		btBack = (ImageView) findViewById(R.id.btBack);

		btHelper.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent i = new Intent(ConfiguracoesReportarBugsActivity.this, AjudaActivity.class);
				startActivityForResult(i, 0);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		btBack.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				onBackPressed();
			}
		});

		// The whole report is built on the UI thread inside this click; every
		// selectAllReturnString call and each file read runs before the email intent starts.
		btSalvar.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {

				// "selecione" is the placeholder set at the end of loadView, so removing it leaves
				// an empty string until a module has been chosen. A description of only spaces is
				// not empty and passes.
				if (tvModuloReport.getText().toString().replace("selecione", "").equals("")
						|| etDescReport.getText().toString().equals("")) {

					DialogGenerator
							.gerarAlerta(
									ConfiguracoesReportarBugsActivity.this,
									"Dados Inválidos",
									"Por favor, selecione o módulo e insira uma descrição para o problema encontrado.\n"
											+ "Essa informações são importantes para que a causa seja encontrada e o problema solucionado o quanto antes.");
				} else {

					// LISTA DE INFORMAÇÕES
					List<String> strs = new ArrayList<String>();
					// With no locale given, the weekday and month names follow the device's
					// default locale.
					SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd/MMMM/yyyy HH:mm:ss");

					// CRIANDO O LOG
					strs.add("CARRORAMA LOG >> " + sdf.format(new Date()));

					strs.add("-------------------------------------------------------------------------------------");

					// VERSAO DO APP
					try {
						strs.add("  Versão App: "
								+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						strs.add("  Versão App: " + "ERROR!");
						e.printStackTrace();
					}

					// MODELO SMART
					strs.add("  Modelo Dispositivo: " + getDeviceName());

					// SO + VERSÃO
					strs.add("  Sistema Operacional: Android " + android.os.Build.VERSION.RELEASE);

					// HARD DISK
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
						// Total size of the data partition, divided by 1024^3 to give GB;
						// getTotalBytes needs API 18, and this branch runs only above
						// JELLY_BEAN_MR2.
						File path = Environment.getDataDirectory();
						StatFs stat = new StatFs(path.getPath());
						double espacoSd = (double) stat.getTotalBytes() / 1073741824.00;
						path = Environment.getExternalStorageDirectory();
						strs.add("  Capacidade Armazenamento: "
								+ new DecimalFormat("##.##").format(espacoSd) + " GB");
					}

					// ARMAZENAMENTO DISPONIVEL
					if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
						// Free space is taken from external storage, not from the data partition
						// used just above.
						File pathSd = Environment.getExternalStorageDirectory();
						double espacoSd = (double) pathSd.getFreeSpace() / 1073741824.00;
						strs.add("  Espaço Disponível: " + new DecimalFormat("##.##").format(espacoSd)
								+ " GB");
					}

					// DADOS DA TELA
					DisplayMetrics met = new DisplayMetrics();
					ConfiguracoesReportarBugsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(met);
					// Diagonal in inches from the pixel counts and densities, e.g. 1080 px at 440
					// xdpi = 2.45 in and 1920 px at 440 ydpi = 4.36 in, so sqrt(2.45² + 4.36²) ≈
					// 5.01.
					String strSize = "" + new DecimalFormat("##.##").format(Math.sqrt(met.widthPixels
							/ met.xdpi * (met.widthPixels / met.xdpi) + met.heightPixels
							/ met.ydpi * (met.heightPixels / met.ydpi)));

					// TAMANHO DA BASE DE DADOS
					File file = getDatabasePath("CarroramaBD");

					// Chooses the largest unit the size reaches, e.g. 3,500,000 bytes ≥ 1,048,576,
					// so 3,500,000 / 1,048,576 prints "3.34 MB". A missing database file has
					// length 0 and prints "0 B".
					String unidade = "B";
					double tamanhoDb = file.length();
					// 1024 * 1024 * 1024 is int arithmetic; it equals 1,073,741,824, which still
					// fits in an int.
					if (file.length() >= (1024 * 1024 * 1024)){
						unidade = "GB";
						tamanhoDb /= (1024 * 1024 * 1024);
					}
					else if (file.length() >= (1024 * 1024)){
						unidade = "MB";
						tamanhoDb /= (1024 * 1024);						
					}
					else if (file.length() >= 1024){
						unidade = "KB";
						tamanhoDb /= 1024;						
					}
								
					strs.add("  Tamanho do Banco de Dados: " + new DecimalFormat("##.##").format(tamanhoDb) + " " + unidade);
					strs.add("  Tamanho Tela: " + strSize + "\"");

					WindowManager mWndManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					Display d = mWndManager.getDefaultDisplay();
					int width = d.getWidth(); // Screen width
					int height = d.getHeight(); // Screen height
					strs.add("  Dimensão Tela: " + width + " X " + height + " pt");

					// TECLADO UTILIZADO
					strs.add("  Teclado Utilizado: "
							+ Settings.Secure.getString(getContentResolver(),
									Settings.Secure.DEFAULT_INPUT_METHOD));

					// LAUNCHER PADRÃO
					Intent intent = new Intent("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.HOME");

					// Every activity that can act as a home screen, listed below only when no
					// single default is resolved.
					List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

					ResolveInfo res = getPackageManager().resolveActivity(intent, 0);

					if (res.activityInfo == null) {
						strs.add("  Launcher Utilizado: " + "ERROR!");
					}

					// When no default home app is set, resolveActivity returns the platform's
					// chooser from package "android", so the report lists all candidates instead.
					if ("android".equals(res.activityInfo.packageName)) {
						strs.add("  Launcher Utilizado: ");
						for (ResolveInfo resolveInfo : list) {
							strs.add("  - " + resolveInfo.activityInfo.packageName);
						}
					} else
						strs.add("  Launcher Utilizado: " + res.activityInfo.packageName);

					strs.add("-------------------------------------------------------------------------------------");
					strs.add("");

					// REPORT DOS PROBLEMAS
					strs.add("REPORTE DE PROBLEMAS");
					strs.add("-------------------------------------------------------------------------------------");
					strs.add("  Módulo: " + tvModuloReport.getText().toString());
					strs.add("  Descrição: \"" + etDescReport.getText().toString() + "\"");
					strs.add("-------------------------------------------------------------------------------------");

					strs.add("");
					// DETALHAMENTO
					strs.add("DETALHAMENTO");
					strs.add("-------------------------------------------------------------------------------------");
					
					// DESCRIÇÃO CITA HODOMETRO?
					boolean hasHodometro = false;
					// Matching is on the lower-cased description, with and without accents, so
					// mentioning the odometer also pulls in both the fuel and the maintenance
					// dumps. "manut" matches any word that contains it.
					if (etDescReport.getText().toString().toLowerCase().contains("hodometro") ||
							etDescReport.getText().toString().toLowerCase().contains("hodômetro") ||
							etDescReport.getText().toString().toLowerCase().contains("odometro") ||
							etDescReport.getText().toString().toLowerCase().contains("odômetro"))
								hasHodometro = true;
					// DESCRIÇÃO CITA ABASTECIMENTO?
					boolean hasAbastecimento = false;
					if (etDescReport.getText().toString().toLowerCase().contains("abastecimento"))
						hasAbastecimento = true;
					// DESCRIÇÃO CITA MANUTENÇÃO?
					boolean hasManutencao = false;
					if (etDescReport.getText().toString().toLowerCase().contains("manut"))
						hasManutencao = true;
					
					// Module ids 1 and 4 share the fuel section; the keyword flags can add
					// sections even when another module id is selected.
					if (idModulo == 1 || idModulo == 4 || hasHodometro || hasAbastecimento) {
						strs.add("<ABASTECIMENTO>");
						strs.add(AppD.getInstance().abastecimento.selectAllReturnString());
					}

					if (idModulo == 2 || hasHodometro || hasManutencao) {
						strs.add("<MANUTENÇÃO>");
						strs.add(AppD.getInstance().manutencao.selectAllReturnString());
					}

					if (idModulo == 3) {
						strs.add("<FINANCIAMENTO>");
						strs.add(AppD.getInstance().financiamento.selectAllReturnString());
						strs.add(AppD.getInstance().financiamentoParcelas.selectAllReturnString());
						strs.add("<SEGUROS>");
						strs.add(AppD.getInstance().seguro.selectAllReturnString());
						strs.add(AppD.getInstance().seguroParcela.selectAllReturnString());
						strs.add("<IMPOSTOS>");
						strs.add(AppD.getInstance().imposto.selectAllReturnString());
						strs.add(AppD.getInstance().impostoParcela.selectAllReturnString());
						strs.add("<MULTAS>");
						strs.add(AppD.getInstance().multa.selectAllReturnString());
						strs.add("<OUTRAS DESPESAS>");
						strs.add(AppD.getInstance().despesas.selectAllReturnString());
					}

					if (idModulo == 5) {
						strs.add("<NOTIFICAÇÕES>");
						strs.add(AppD.getInstance().notificacoes.selectAllReturnString());
					}

					if (idModulo == 6) {
						strs.add("<TELEFONES UTEIS>");
						strs.add(AppD.getInstance().telefonesUteis.selectAllReturnString());
					}

					if (idModulo == 7) {
						strs.add("<CONDUTOR>");
						strs.add(AppD.getInstance().condutores.selectAllReturnString());
					}

					if (idModulo == 8) {
						strs.add("<MEU VEÍCULO>");
						strs.add(AppD.getInstance().veiculo.selectAllReturnString());
					}

					// Module 9 also adds the app's settings from AppD besides the table dumps.
					if (idModulo == 9) {
						strs.add("<USUÁRIOS>");
						strs.add(AppD.getInstance().usuario.selectAllReturnString());
						strs.add("<CONFIGURAÇÕES>");
						strs.add("Horario das Notificações: "
								+ fromMinutesToHoursMinutes(AppD.getInstance().getTimeNotifications()));
						strs.add("Som Ativo: " + AppD.getInstance().getStatusSom());
						strs.add("Range meses: " + AppD.getInstance().getIntervaloMesesAlertas());
						strs.add("Range km: " + AppD.getInstance().getIntervaloKmsAlertas());
						strs.add("<ALERTAS - INTERVALO>");
						strs.add(AppD.getInstance().configuracoes.selectAllReturnString());
					}

					strs.add("-------------------------------------------------------------------------------------");
					strs.add("");
					// EXCEÇÕES
					strs.add("EXCEÇÕES");
					strs.add("-------------------------------------------------------------------------------------");
					// Each exception file becomes one entry followed by a "===" separator; an
					// empty array adds nothing between the two rulers.
					String[] exceptions = readExceptionFile();
					for (String s : exceptions) {
						strs.add(s);
						strs.add("===");
					}
					strs.add("-------------------------------------------------------------------------------------");
					strs.add("");

					String[] linhas = new String[strs.size()];
					String[] linhasArray = strs.toArray(linhas);
					// The report lives in the cache dir so FileProvider can expose it; the URI
					// authority must match the provider declared for
					// CarroramaConfiguration.FileConfig.FILE_PROVIDER.
					File log = new File(getCacheDir(), LOCAL_LOG);
					writeToFile(linhasArray, log.getPath());

					Uri uri = FileProvider.getUriForFile(ConfiguracoesReportarBugsActivity.this,
							CarroramaConfiguration.FileConfig.FILE_PROVIDER, log);

					sendEmailBug(uri);
				}
			}

			// Formats minutes as HH:MM, e.g. 545 gives 545 / 60 = 9 and 545 % 60 = 5, so "09:05".
			// Hours are not wrapped at 24.
			private String fromMinutesToHoursMinutes(int timeNotifications) {
				int hours = timeNotifications / 60;
				int minutes = timeNotifications % 60;

				String h = ((hours < 10) ? "0" + hours : "" + hours) + ":";
				String m = (minutes < 10) ? "0" + minutes : "" + minutes;

				return h + m;
			}
		});

		// SELECIONAR MODULO
		rlModuloReport = (RelativeLayout) findViewById(R.id.rlModuloReport);
		// Sends the current label so the chooser can show it; the choice comes back through
		// onActivityResult with ACTIVITY_ESCOLHER_MODULO.
		rlModuloReport.setOnClickListener(new OnOneClickListener() {
			@Override
			public void onClickOne(View v) {
				Intent it = new Intent(ConfiguracoesReportarBugsActivity.this,
						EscolherModuloActivity.class);
				it.putExtra("modulo", tvModuloReport.getText().toString());
				startActivityForResult(it, ACTIVITY_ESCOLHER_MODULO);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

		tvModuloReport.setText("selecione");
		tvModuloReport.setTextColor(getResources().getColor(R.color.cinza_escuro_fontes));
	}

	/**
	 * The body repeats the module and description; the full report travels only as the
	 * EXTRA_STREAM attachment.
	 */
	private void sendEmailBug(Uri file) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "suporte@app-suporte.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Reportar problema [Android]");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Módulo: " + tvModuloReport.getText().toString() + "\n" + "Descrição: "
				+ etDescReport.getText().toString() + "\n\n Sistema Operacional: Android");
		emailIntent.putExtra(Intent.EXTRA_STREAM, file);
		emailIntent.setType("plain/text");
		// Lets the receiving email app read the content URI without needing file permissions.
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// If no activity can handle the intent, the exception is only printed and the report file
		// stays in the cache.
		try {
			startActivityForResult(emailIntent, ACTIVITY_SEND_EMAIL);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads every file in the exceptions folder on external storage into one string each; lines
	 * are joined with no separator. A missing folder gives an empty array. An error stops the loop
	 * but keeps the files already read.
	 */
	private String[] readExceptionFile() {
		List<String> strsExp = new ArrayList<String>();

		BufferedReader reader;
		try {
			File f = new File(Environment.getExternalStorageDirectory().getPath() + "/carrorama/"
					+ "exceptions/");
			File[] listFiles = f.listFiles();

			if (listFiles != null)
				for (File fTmp : listFiles) {

					// The reader is closed in the finally block even when a read fails partway
					// through a file.
					reader = new BufferedReader(new FileReader(fTmp.getPath()));
					try {
						StringBuilder sb = new StringBuilder();
						String line = reader.readLine();
						while (line != null) {
							sb.append(line);
							line = reader.readLine();
						}
						String everything = sb.toString();
						strsExp.add(everything);
					} finally {
						reader.close();
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// TRANSFORMAR EM STRING MESMO

		String[] strs = new String[strsExp.size()];
		return strsExp.toArray(strs);
	}

	/**
	 * The model is returned alone when it already begins with the manufacturer name, which avoids
	 * repeating it; the check is case-sensitive.
	 */
	private String getDeviceName() {

		String manufacturer = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return model;
		} else {
			return manufacturer + " " + model;
		}
	}

	/**
	 * The email branch runs for any result code, since email apps do not reliably return
	 * RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == ACTIVITY_ESCOLHER_MODULO && resultCode == Activity.RESULT_OK) {
			String modulo = data.getStringExtra("modulo");
			tvModuloReport.setText(modulo);
			// Falls back to 1 if the chooser sends no id.
			idModulo = data.getIntExtra("idModulo", 1);
			tvModuloReport.setTextColor(getResources().getColor(R.color.branco));
		}

		else if (requestCode == ACTIVITY_SEND_EMAIL) {

			// Clears the exception files after the report has been handed off so the next report
			// does not include them again. Files that cannot be deleted now are queued for
			// deletion when the VM exits.
			File f = new File(Environment.getExternalStorageDirectory().getPath() + "/carrorama/"
					+ "exceptions/");
			File[] listFiles = f.listFiles();
			if (listFiles == null) {
				// DO NOTHING
			} else {
				for (File file : f.listFiles()) {
					if (!file.delete()) {
						file.deleteOnExit();
					}
				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes the a set of lines to the file.
	 */
	private void writeToFile(String[] lines, String localPath) {

		// Any old report is removed first; FileWriter without append would truncate it anyway.
		File file = new File(localPath);
		if (file.exists()) {
			File file2 = new File(localPath);
			file2.delete();
		}
		try {
			// Each line ends with "\n". An I/O error is only printed and can leave a partial file,
			// which is still attached.
			BufferedWriter bos = new BufferedWriter(new FileWriter(localPath));

			for (String string : lines)
				bos.write(string + "\n");

			bos.flush();
			bos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Analytics start and stop are paired with the activity's visible lifetime in onStart and
	 * onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
