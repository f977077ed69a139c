/*
 * Shows the utilities screen, a two-item list that opens either the best-fuel or the useful-phones
 * screen, plus a hidden image that asks for a password after a long press or five quick taps. The
 * typed text is hashed with Criptografia.md5 and compared against fixed digests. Each digest
 * unlocks one maintenance action: e-mailing a copy of the database, restoring it from a picked
 * file, encoding or decoding it through FileTools, or opening the sync, notification or odometer
 * screens. File work runs on plain background threads that post messages back through
 * runOnUiThread. A restore goes from the file picker to onActivityResult, then importDb, then
 * restaurarBase, whose integer result picks the message shown.
 */
package br.com.telnetia.carrorama.utilitarios.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.ComumAdapter;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.notificacoes.activity.ListarNotificacaoActivity;
import br.com.telnetia.carrorama.outros.validaHodometro.ValidaHodometroActivity;
import br.com.telnetia.carrorama.sincronizacao.activity.CentralSincronizacaoActivity;
import br.com.telnetia.carrorama.utilitarios.model.Utilitario;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.DateTools;
import br.com.telnetia.g2framework.FileTools;
import br.com.telnetia.g2framework.ImagesTools;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ua.com.vassiliev.androidfilebrowser.FileBrowserActivity;

public class ListarUtilitarioActivity extends NavigationDrawerActivity {

    /**
     * Key passed to FileTools for both encoding and decoding, so a file written by encryptDB can
     * only be read back by decryptDB while this value stays unchanged.
     */
    private static final String KEY_FILE_ENCRYPT = "CRYPT_KEY_PLACEHOLDER";
    /**
     * Output file name written by encryptDB inside ROOT_FOLDER.
     */
    private static final String ENCODE_BD_NAME = "data.compra";
    /**
     * Output file name written by decryptDB inside ROOT_FOLDER.
     */
    private static final String DECODE_BD_NAME = "data_compra.bd";
    /**
     * Request code for the file browser, checked in onActivityResult so that only that browser's
     * result starts a restore.
     */
    private static final int REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL = 12345;
    private static final String ROOT_FOLDER = "carrorama";

    TextView labelMelhorCombustivel,
            labelTelefones;
    ListView listUtilitario;
    TextView tvTitulo, tvSubTitulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // parent's onCreate runs.
        setContentView(R.layout.activity_listar_utilitario);
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_utilitarios));
        cToolbar.setModule(true);

        configureToolbar(cToolbar);
        menuConstant = 7;

        // From Lollipop on, the pre-Lollipop shadow view is hidden; older versions keep it
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        final TextView labelBackup = (TextView) findViewById(R.id.labelBackup);
        final ImageView imgSecretMenu = (ImageView) findViewById(R.id.imgSecretMenu);

        listUtilitario = (ListView) findViewById(R.id.listUtilitario);

        TypefacesManager.setFont(this, tvTitulo, "Roboto-Medium.ttf");
        TypefacesManager.setFont(this, tvSubTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, labelMelhorCombustivel, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, labelTelefones, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, labelBackup, "HelveticaNeueLt.ttf");

        // The adapter is filled from returnListOpcoes, so the list's order and ids come from that
        // method.
        ComumAdapter ca = new ComumAdapter(this, returnListOpcoes());
        listUtilitario.setAdapter(ca);

        listUtilitario.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only id 1 opens MelhorCombustivelActivity; every other id, including 2, falls
                // through to TelefonesUteisActivity.
                Utilitario o = (Utilitario) parent.getAdapter().getItem(position);
                Intent it;
                if (o.getId() == 1) {
                    it = new Intent(ListarUtilitarioActivity.this, MelhorCombustivelActivity.class);
                } else {
                    it = new Intent(ListarUtilitarioActivity.this, TelefonesUteisActivity.class);
                }
                startActivity(it);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // A long press opens the password dialog at once. Returning true consumes the event, so
        // the tap counter below is not also advanced.
        imgSecretMenu.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                acionarMenuSecreto();
                return true;
            }
        });

        // Five taps within 10 seconds open the restricted menu
        imgSecretMenu.setOnClickListener(new View.OnClickListener() {
            // The counter state lives in this anonymous listener, so it persists between taps but
            // starts again at zero whenever the activity is recreated.
            long timeStored = 0;
            int clicks = 0;

            @Override
            public void onClick(View v) {
                Date d = new Date();

                // Trace: the first tap at t=0 stores the time and sets clicks to 1. Taps two to
                // four before t=10000 ms raise it to 4, and a fifth tap before 10000 ms opens the
                // dialog and resets. Any tap at or after 10000 ms resets to zero without counting
                // itself, so the next tap starts a new window.
                if (clicks == 0) {
                    timeStored = d.getTime();
                    clicks++;
                } else if (clicks < 4 && d.getTime() < (timeStored + 10000)) {
                    clicks++;
                } else if (clicks == 4 && d.getTime() < (timeStored + 10000)) {
                    acionarMenuSecreto();
                    clicks = 0;
                    timeStored = 0;
                } else {
                    clicks = 0;
                    timeStored = 0;
                }
            }
        });

        replaceFragment(R.id.frameBanner, AdmobConstants.id_utilitarios_principal, AdmobFragment.TypeBanner.smartBanner);
    }

    private void acionarMenuSecreto() {
        AlertDialog.Builder alert = new AlertDialog.Builder(ListarUtilitarioActivity.this);

        alert.setTitle("Acesso Restrito");
        alert.setMessage("Digite a senha para continuar.");
        // Set an EditText view to get user input
        final EditText input = new EditText(ListarUtilitarioActivity.this);
        // The transformation method masks the typed characters in the dialog's field.
        input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        alert.setView(input);

        alert.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // Only the MD5 digest of the input is compared. Each digest below maps to exactly
                // one action, and text matching none of them closes the dialog with no effect.
                String md5 = Criptografia.md5(value);

                if (md5.equals("44f831531f34241e2685b29a55747957")) {
                    alertaEnvioDeBd();
                } else if (md5.equals("9578dfef10947dc072ea7300a23811a4")) { // restaurar banco e apagar banco
                    // BasicoDao_.release is called before the picker opens, and restaurarBase
                    // calls it again right before the database file is swapped.
                    BasicoDao_.release();
                    callFileExplorerImport();
                } else if (md5.equals("324dabe45b3598a6d978b3071b1199a1")) {
                    Intent i = new Intent(ListarUtilitarioActivity.this, CentralSincronizacaoActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (md5.equals("f89470326377f0303bd80c0054e9a902")) {
                    Intent i = new Intent(ListarUtilitarioActivity.this, ListarNotificacaoActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (md5.equals("1919678233c47212ac84d019cd2f5d83")) {
                    encryptDB();
                } else if (md5.equals("331d37b5bbcc0dc08d7422a56c5c5391")) {
                    decryptDB();
                } else if (md5.equals("260155e690caa7ee845e8fbcc4e37d2d")) {
                    Intent i = new Intent(ListarUtilitarioActivity.this, ValidaHodometroActivity.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        alert.setNegativeButton("CANCELAR",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                    }
                });

        // With cancelable off, the back key and outside taps do not close the dialog; only its two
        // buttons do.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Decodes the file data.carrorama from CARRORAMA_FOLDER with the shared key into
     * DECODE_BD_NAME under ROOT_FOLDER. The work runs on a new thread, and each toast is posted
     * with runOnUiThread because a Toast must be created on a thread with a Looper.
     */
    private void decryptDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is built by plain string concatenation, so CARRORAMA_FOLDER must end
                // with a separator for the name to land inside that folder.
                File dbFile = new File(CarroramaConfiguration.FileConfig.CARRORAMA_FOLDER + "data.carrorama");
                try {
                    FileTools.saveFileDecode(KEY_FILE_ENCRYPT, ROOT_FOLDER, DECODE_BD_NAME, dbFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ListarUtilitarioActivity.this, "Database Decode", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ListarUtilitarioActivity.this, "Database Decode Error", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Mirror of decryptDB: the app's own "CarroramaBD" database file is encoded with the same key
     * into ENCODE_BD_NAME under ROOT_FOLDER.
     */
    private void encryptDB() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File dbFile = getDatabasePath("CarroramaBD");
                try {
                    FileTools.saveFileEncode(KEY_FILE_ENCRYPT, ROOT_FOLDER, ENCODE_BD_NAME, dbFile);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ListarUtilitarioActivity.this, "Database Encode", Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ListarUtilitarioActivity.this, "Database Encode Error", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Consent dialog in front of the export. Only "Enviar" goes on to enviarDb, and "CANCELAR"
     * just closes it.
     */
    private void alertaEnvioDeBd() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Exportar BD");
        alertDialog.setMessage("O envio do banco de cadastro é de livre e espontânea vontade do utilizador. A aplicação NUNCA envia cadastro do usuário sem seu consentimento.\bApenas pessoas devidamente instruidas pelos desenvolvedores devem acessar esta funcionalidade.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Enviar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                enviarDb();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Copies the database to a timestamped file on external storage, attaches it with the sync
     * log, and opens an e-mail chooser. A full-screen progress dialog stays up until the chooser
     * launches or the failure message has been shown.
     */
    private void enviarDb() {
        final ProgressDialog pd = new ProgressDialog(ListarUtilitarioActivity.this, R.style.MyProgressBar);
        pd.show();
        // The custom layout is set after show(), so it replaces the one ProgressDialog installs
        // when it is first shown.
        pd.setContentView(R.layout.layout_progress_bar);
        RelativeLayout rl = (RelativeLayout) pd
                .findViewById(R.id.rlFundoProgress);

        try {
            // The blurred screen becomes the backdrop. OutOfMemoryError is an Error, not an
            // Exception, so it is caught by name, and either failure falls back to a translucent
            // black background.
            final Bitmap b = ImagesTools.Blur.blur(ListarUtilitarioActivity.this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));
        } catch (OutOfMemoryError | Exception e1) {
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }
        pd.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pd.setCancelable(false);

        Thread mThread = new Thread() {
            @Override
            public void run() {
                // The text update is posted to the UI thread because this code runs on the worker
                // thread.
                ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                .setText("Fazendo Backup...");
                    }
                });
                Calendar c = Calendar.getInstance();
                // The "hh" in the pattern is the 12-hour clock with no AM/PM marker. The same
                // timestamp string is used in the file name and the e-mail subject.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss", DateTools.searchLocaleByString("pt_BR"));
                final String date = df.format(c.getTime());
                File dbFile = getDatabasePath("CarroramaBD");
                // The copy goes to the root of external storage, named CarroramaBD_ plus the
                // timestamp plus ".db".
                File destFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarroramaBD_" + date + ".db");
                try {
                    // The boolean returned by createNewFile is ignored; FileTools.copy then writes
                    // the contents.
                    destFile.createNewFile();
                    FileTools.copy(dbFile, destFile);

                    final ArrayList<Uri> uris;
                    uris = new ArrayList<Uri>();
                    uris.add(Uri.fromFile(destFile));

                    // The sync log is attached by path as a second stream beside the database
                    // copy.
                    File destFile1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/carrorama/sync_log.txt");
                    uris.add(Uri.fromFile(destFile1));

                    // ACTION_SEND_MULTIPLE carries both files in the EXTRA_STREAM list. The
                    // chooser lets the user pick the mail app, with recipient and subject already
                    // filled in.
                    final Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    i.setType("plain/text");
                    i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{
                            "support@backup.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, "Carrorama Database - "
                            + date);

                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(Intent.createChooser(i, "Email:"));
                            overridePendingTransition(R.anim.slide_in_right,
                                    R.anim.slide_out_left);
                            // On success the delegate is told and the dialog closes right after
                            // the chooser starts, while the e-mail is still unsent.
                            CarroramaDelegate.getInstance().sucess();
                            pd.dismiss();
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                    .setText("Erro ao fazer Backup!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            ((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
                            CarroramaDelegate.getInstance().error();
                        }
                    });
                    // The sleep runs on the worker thread, so the failure message stays visible
                    // for two seconds without blocking the UI.
                    TempoMensagem.sleep(2000);
                    pd.dismiss();
                }
            }
        };
        mThread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving the screen uses the same fade transition as opening the list items.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds the fixed two-entry list. The ids set here must match the id check in onItemClick,
     * since id 1 is the only one tested there.
     */
    private List<Utilitario> returnListOpcoes() {
        List<Utilitario> opcoes = new ArrayList<Utilitario>();
        Utilitario u = new Utilitario();
        u.setId(1);
        u.setNome("Melhor combustivel");
        opcoes.add(u);

        Utilitario u1 = new Utilitario();
        u1.setId(2);
        u1.setNome("Telefones úteis");
        opcoes.add(u1);

        return opcoes;
    }

    /**
     * Opens FileBrowserActivity with its select-file action, starting at the root of external
     * storage. The chosen path comes back through onActivityResult under
     * REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL.
     */
    private void callFileExplorerImport() {

        Intent fileExploreIntent = new Intent(
                "ua.com.vassiliev.androidfilebrowser.SELECT_FILE_ACTION",
                null,
                this,
                FileBrowserActivity.class
        );

        fileExploreIntent.putExtra(
                "ua.com.vassiliev.androidfilebrowser.directoryPath",
                Environment.getExternalStorageDirectory().getAbsolutePath()
        );

        startActivityForResult(
                fileExploreIntent,
                REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL
        );

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only an OK result with this request code starts a restore; a cancelled pick does
        // nothing. super is called for every result either way.
        if (requestCode == REQUEST_CODE_PICK_FILE_TO_SAVE_INTERNAL
                && resultCode == Activity.RESULT_OK) {

            importDb(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the restore on a worker thread behind the same full-screen progress dialog used by
     * enviarDb, then maps the result code from restaurarBase to a message.
     */
    private void importDb(final Intent data) {
        final ProgressDialog pd = new ProgressDialog(ListarUtilitarioActivity.this, R.style.MyProgressBar);
        pd.show();
        pd.setContentView(R.layout.layout_progress_bar);
        RelativeLayout rl = (RelativeLayout) pd
                .findViewById(R.id.rlFundoProgress);

        try {
            final Bitmap b = ImagesTools.Blur.blur(ListarUtilitarioActivity.this);
            rl.setBackgroundDrawable(new BitmapDrawable(b));
        } catch (OutOfMemoryError | Exception e1) {
            rl.setBackgroundColor(Color.parseColor("#AA000000"));
        }
        pd.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pd.setCancelable(false);

        Thread mThread = new Thread() {
            @Override
            public void run() {
                ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                .setText("Restaurando...");
                    }
                });

                // The picked path is read from the browser's return extra and handed straight to
                // restaurarBase.
                String newDir = data.getStringExtra("ua.com.vassiliev.androidfilebrowser.filePathRet");
                final int result = restaurarBase(newDir);

                // Result 0 shows success for one second before dismissing. Result 1 (copy failed)
                // and result 2 (not a file) show the failure icon for two seconds. No other code
                // is returned, so one of these branches always runs.
                if (result == 0) {
                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                    .setText("Base restaurada com sucesso!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            CarroramaDelegate.getInstance().sucess();
                        }
                    });
                    TempoMensagem.sleep(1000);
                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    });
                } else if (result == 1) {
                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                    .setText("Erro ao restaurar a base!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            ((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
                            CarroramaDelegate.getInstance().error();
                        }
                    });
                    TempoMensagem.sleep(2000);
                    pd.dismiss();
                } else if (result == 2) {
                    ListarUtilitarioActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) pd.findViewById(R.id.layout_progress_bar_tvTexto))
                                    .setText("Arquivo não encontrado!");
                            pd.findViewById(R.id.layout_progress_bar_pbLoading).setVisibility(View.GONE);
                            pd.findViewById(R.id.layout_progress_bar_ivSucesso).setVisibility(View.VISIBLE);
                            ((ImageView) pd.findViewById(R.id.layout_progress_bar_ivSucesso)).setImageResource(R.drawable.icone_falhou);
                            CarroramaDelegate.getInstance().error();
                        }
                    });
                    TempoMensagem.sleep(2000);
                    pd.dismiss();
                }
            }
        };
        mThread.start();
    }

    /**
     * @return 0 - sucess, 1 - error, 2 - not found
     */
    private int restaurarBase(String input) {
        // The live database file that a restore overwrites.
        File dbFile = getDatabasePath("CarroramaBD");
        File fromFile = new File(input);
        int i;
        // isFile is false for a missing path or a directory, and both give result 2 without
        // touching the database.
        if (fromFile.isFile()) {
            BasicoDao_.release();
            // The current database is renamed to a .bak file first so it can be put back if the
            // copy fails. Any older .bak is deleted beforehand so the rename has a free target.
            File backupFile = new File(dbFile.getPath() + ".bak");
            backupFile.delete();
            dbFile.renameTo(backupFile);
            try {
                // On success the backup is no longer needed and is removed, giving result 0.
                FileTools.copy(fromFile, dbFile);
                backupFile.delete();
                i = 0;
            } catch (IOException e) {
                e.printStackTrace();
                // On failure the partly written file is deleted and the .bak is renamed back,
                // returning the database to its state before the restore; the result is 1.
                dbFile.delete();
                backupFile.renameTo(dbFile);
                i = 1;
            }
        } else {
            i = 2;
        }
        return i;
    }
}
