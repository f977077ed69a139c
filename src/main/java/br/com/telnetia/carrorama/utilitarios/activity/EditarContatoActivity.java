/*
 * Screen for editing one saved phone contact, loaded by the id passed in the intent, with fields
 * for its service description, contact name and number. onCreate reads the record and asks the
 * useful-phones table whether the description may be edited. A shared TextWatcher sets isChanged
 * on any edit. Saving copies the fields into contato, sets jaFoiSalvo and starts CarroramaAsync,
 * which calls taskExecute. taskExecute updates the database, registers a sync update, shows a
 * success message, sets RESULT_OK and goes back. onBackPressed uses both flags to decide whether
 * to ask about unsaved edits first.
 */
package br.com.telnetia.carrorama.utilitarios.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.CarroramaAsync;
import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.CarroramaDialog;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.TempoMensagem;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncUtils;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;
import br.com.telnetia.g2framework.ViewTools;

public class EditarContatoActivity extends NavigationDrawerActivity implements
        CarroramaAsync.CarroramaTaskListerner {

    RelativeLayout lDescricao;
    EditText etNome;
    EditText etDescricao;
    EditText etTelefone;

    TextView labelNome;
    TextView labelDescicao;
    TextView labelTelefone;

    public static final String PERSONALIZADO_1 = "Personalizado 1";
    public static final String PERSONALIZADO_2 = "Personalizado 2";
    public static final String PERSONALIZADO_3 = "Personalizado 3";

    Contato contato;

    private boolean isChanged;
    private boolean jaFoiSalvo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout and disableNavigationDrawer are set before super.onCreate, so both are
        // already in place when the parent activity's onCreate runs.
        setContentView(R.layout.activity_utilitarios_editar_contato);
        disableNavigationDrawer = true;
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_telefones_uteis));
        cToolbar.setModule(false);
        configureToolbar(cToolbar);
        menuConstant = 7;

        isChanged = false;
        jaFoiSalvo = false;

        // From API 11 up, the first child of the content view, which is the inflated layout root,
        // is passed to ViewTools.preventsDoubleClick.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            ViewGroup vg = (ViewGroup) getWindow().getDecorView().findViewById(
                    android.R.id.content);
            View v = vg.getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // On API 21 and later the shadow view drawn for pre-Lollipop devices is hidden.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }

        Button btSalvar = (Button) findViewById(R.id.btSalvarEditarContato);

        lDescricao = (RelativeLayout) findViewById(R.id.layoutDescricaoEditarContato);

        etDescricao = (EditText) findViewById(R.id.etDescricaoEditarContato);
        etNome = (EditText) findViewById(R.id.etNomeEditarContato);
        etTelefone = (EditText) findViewById(R.id.etTelefoneEditarContato);

        labelDescicao = (TextView) findViewById(R.id.labelDescricaoEditarContato);
        labelNome = (TextView) findViewById(R.id.labelNomeEditarContao);
        labelTelefone = (TextView) findViewById(R.id.labelTelefoneEditarContato);

        TypefacesManager.setFont(this, btSalvar, "Roboto-Medium.ttf");

        TypefacesManager.setFont(this, etDescricao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etNome, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, etTelefone, "Roboto-Regular.ttf");

        TypefacesManager.setFont(this, labelDescicao, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelNome, "Roboto-Regular.ttf");
        TypefacesManager.setFont(this, labelTelefone, "Roboto-Regular.ttf");

        Intent it = getIntent();
        // Falls back to -1 when the intent carries no idContato extra.
        int id = it.getIntExtra("idContato", -1);

        CarroramaDatabase db = CarroramaDatabase.getInstance();
        contato = db.Contatos().selectById(id);
        // Editability depends on the linked useful-phone entry. For a non-editable contact the
        // description shown is that entry's name, not the stored one.
        contato.setEditavel(CarroramaDatabase.getInstance().TelefonesUteis().verificaEditavel(contato.getId_telefone_util_fk()));
        if (!contato.isEditavel()) {
            contato.setNm_servico(CarroramaDatabase.getInstance().TelefonesUteis()
                    .selectNomeById(contato.getId_telefone_util_fk()));
        }

        // One watcher instance is shared by all three fields, so an edit in any of them marks the
        // screen as changed.
        TextWatcher tw = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChanged = true;
            }
        };

        // Non-editable contacts keep their catalog description, so the field is disabled and later
        // drawn on a transparent background.
        etDescricao.setEnabled(contato.isEditavel());

        // The text is filled before the watcher is attached, so loading the record does not set
        // isChanged.
        etDescricao.setText(contato.getNm_servico().trim());
        etDescricao.addTextChangedListener(tw);

        etNome.setText(contato.getNm_contato().trim());
        etNome.addTextChangedListener(tw);
        etTelefone.setText(contato.getNum_telefone().trim());
        etTelefone.addTextChangedListener(tw);

        if (contato.isEditavel()) {
            lDescricao.setBackgroundResource(R.drawable.componente_borda_arredondada);
        } else {
            lDescricao.setBackgroundResource(R.drawable.componente_borda_arredondada_fundotransparente);
        }

        // Saving goes through OnOneClickListener.onClickOne rather than a plain click handler.
        btSalvar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {

                onbtSalvarClicked();

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // unsaved edits: ask whether to save before leaving
        if(!jaFoiSalvo)
        {
            // When the screen has already been saved, or nothing was typed, it closes at once with
            // a fade. Only unsaved edits bring up the prompt.
            if(isChanged)
            {
                // Choosing save runs the normal save path. taskExecute later calls onBackPressed
                // again, and jaFoiSalvo is then true, so the screen closes without asking twice.
                DialogInterface.OnClickListener dialogClickListenerCriptografadas = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        onbtSalvarClicked();
                    }
                };

                // Discarding calls the superclass method directly, skipping this override and its
                // prompt, and leaves the record as it was.
                DialogInterface.OnClickListener dialogClickListenerDescriptografadas = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EditarContatoActivity.super.onBackPressed();
                        EditarContatoActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                };

                DialogHelper.gerarAvisoDeModificacao(this, dialogClickListenerCriptografadas, dialogClickListenerDescriptografadas);
            }
            else
            {
                super.onBackPressed();
                this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
        else
        {
            super.onBackPressed();
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }


    /**
     * Only editable contacts take a description from the field. An empty field is replaced by a
     * default chosen from the contact id.
     */
    private void onbtSalvarClicked() {
        if (contato.isEditavel()) {
            contato.setNm_servico(etDescricao.getText().toString().equals("") ? retornaDescricaoPadraoParaId(contato.getId_contato()) : etDescricao.getText().toString());
        }
        contato.setNm_contato(etNome.getText().toString());
        contato.setNum_telefone(etTelefone.getText().toString());
        // The flag is set before the task starts, so the back call at the end of taskExecute
        // leaves without the unsaved-changes prompt.
        jaFoiSalvo = true;
        CarroramaAsync ca = new CarroramaAsync(this, this);
        ca.execute();
    }

    /**
     * Shows the success text and icon, runs the delegate's success callback on the UI thread, then
     * blocks the calling thread for 2000 ms so the message stays visible before the screen closes.
     */
    public void finalizaDialog(CarroramaDialog carroramaDialog) {
        carroramaDialog.setText("Telefone salvo com sucesso!");
        carroramaDialog.showIcon(true);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CarroramaDelegate.getInstance().sucess();
            }
        });
        TempoMensagem.sleep(2000);
    }

    /**
     * Lets taskExecute trigger the back navigation on the UI thread.
     */
    public void runOnUiThreadBackPressed()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * For example, id 19 gives "Personalizado 1" and 20 gives "Personalizado 2". Any other id,
     * including 21 or 0, gives "Personalizado 3".
     */
    private String retornaDescricaoPadraoParaId(int id) {
        return id == 19 ? PERSONALIZADO_1 : (id == 20 ? PERSONALIZADO_2 : PERSONALIZADO_3);
    }

    /**
     * Called by CarroramaAsync after onbtSalvarClicked has copied the field values into contato.
     * It saves, queues sync, reports success and closes, in that order.
     */
    @Override
    public void taskExecute(CarroramaDialog carroramaDialog)
    {
        carroramaDialog.setText(CarroramaConfiguration.MensagemDeCarregamento.padraoSalvando);

        CarroramaDatabase db = CarroramaDatabase.getInstance();
        // The local row is written first. The user's external id is assigned only afterwards, so
        // it reaches the sync registration but not this update call.
        db.Contatos().update(contato);

        Usuario u = db.Usuario().retornaUsuarioAtivo();

        contato.setId_usuario_externo_fk(u.getId_usuario_externo_fk());

        // Queues the contact as an UPDATE keyed by its contact id, then asks the sync helper to
        // refresh.
        SyncManager.getInstance().registerSync(contato, contato.getId_contato(), EnumSync.UPDATE);

        SyncUtils.TriggerRefresh();

        finalizaDialog(carroramaDialog);

        // RESULT_OK with an empty intent tells the caller the contact was changed, just before the
        // screen goes back.
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        this.runOnUiThreadBackPressed();
    }
}
