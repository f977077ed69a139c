/*
 * Lists the active stations read through AppD's posto store, highlights the one whose id matches
 * the active id, and returns a chosen station to the caller as the activity result. onCreate wires
 * the views and handlers, and onStart empties and refills the adapter each time the screen becomes
 * visible. The active id, the adapter and the list view are static, so they are shared by every
 * instance of this class; LocalRegistroActivity writes the id through setIdPostoAtivo on an
 * instance it creates itself. A long press lets the user deactivate a station. The confirm button
 * and back navigation both fall back to station 1 when the active station has been deactivated.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.telnetia.carrorama.AjudaActivity;
import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.adapter.PostosAdapter;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.TypefacesManager;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

public class LocalListaActivity extends CarroramaActivity {

    private ImageView                     btBack, btHelper;
    private TextView                      titulo, subTitulo, labelBotaoAddNovoPosto;
    private RelativeLayout                layoutAddNovoPosto;
    /**
     * Static, so the single list view is shared by every instance of this activity.
     */
    public static ListView                lv;
    /**
     * Static; created empty in onCreate, filled only in buildList, and cleared by onStart and
     * opcoesPosto before each rebuild.
     */
    private static PostosAdapter          adapter;
    private Button                        btConfirmar;
    /**
     * Station picked by the last long press; the deactivate option in opcoesPosto acts on it.
     */
    private Posto                         posto;
    /**
     * Static, so setIdPostoAtivo on any instance, including the one LocalRegistroActivity creates
     * with new, changes the id the next buildList highlights. onCreate sets it from the postoAtivo
     * extra, or 0 when the extra is absent, in which case no row is highlighted unless a station
     * has id 0.
     */
    private static int                    idPostoAtivo;

    /*
     * ============================================ CICLO DE VIDA ==========================================================
     */

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abastecimento_local_lista);
        
        /* Recupera os componentes da tela */
        btHelper                = (ImageView) findViewById(R.id.btHelper);
        btBack                  = (ImageView) findViewById(R.id.btBack);
        titulo                  = (TextView)  findViewById(R.id.labelCabecalhoListaPosto);
        subTitulo               = (TextView)  findViewById(R.id.labelSubCabecalhoListaPosto);
        labelBotaoAddNovoPosto  = (TextView)  findViewById(R.id.labelAddNovoPosto);
        layoutAddNovoPosto      = (RelativeLayout) findViewById(R.id.layoutAddNovoLocal);
        lv                      = (ListView)  findViewById(R.id.lvListaPostos);
        btConfirmar             = (Button)    findViewById(R.id.btConfirmarListaPosto);
        
        /* FONTS */
        TypefacesManager.setFont(this, titulo, "HelveticaThn.ttf");
        TypefacesManager.setFont(this, subTitulo, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, labelBotaoAddNovoPosto, "HelveticaNeueLt.ttf");
        TypefacesManager.setFont(this, btConfirmar, "HelveticaThn.ttf");

        // recuperar valor vindo via intent
        idPostoAtivo = getIntent().getIntExtra("postoAtivo", 0);

        // Cria o adapter da lista de postos
        adapter = new PostosAdapter(LocalListaActivity.this);

        // action add novo posto
        layoutAddNovoPosto.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                Intent intent = new Intent(LocalListaActivity.this, LocalRegistroActivity.class);
                // Opens the registration screen in create mode.
                intent.putExtra("isCadastro", true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Stores the pressed row in the field so the dialog callback in opcoesPosto can
                // update it later.
                posto = (Posto) adapter.getItem(position);
                opcoesPosto();
                return true;
            }
        });

        btBack.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                onBackPressed();
            }
        });

        btHelper.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {
                Intent i = new Intent(LocalListaActivity.this, AjudaActivity.class);
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        
        
        btConfirmar.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(final View v) {

                // This intent is only handed to setResult as result data and is never started, so
                // its target class plays no part.
                Intent intent = new Intent(LocalListaActivity.this, PrincipalActivity.class);

                // Re-reads the active station from storage so a deactivation made through the
                // long-press dialog is seen.
                Posto p = AppD.getInstance().posto.consultaPostoById(idPostoAtivo);

                // A deactivated active station is replaced by station 1 in the result; otherwise
                // the adapter's copy of the active row is returned.
                if (!p.getStatus()) {
                    p = AppD.getInstance().posto.consultaPostoById(1L);
                    Intent it = new Intent();
                    it.putExtra("posto", p);
                    setResult(RESULT_OK, it);
                } else {
                    intent.putExtra("posto", adapter.getPosto(idPostoAtivo));
                    setResult(RESULT_OK, intent);
                }
                
                // onBackPressed checks the status again and, for an inactive station, sets the
                // same fallback result before finishing.
                onBackPressed();
            }
        });
    }

    /**
     * Rows come only from consultaTodosPostoAtivos, so deactivated stations are left out, and a
     * row is flagged active when its id equals postoAtivo. Example: stations 2 and 5 with
     * postoAtivo 5 give rows (2, not active) and (5, active). With no active stations the adapter
     * stays empty but is still attached to the list.
     */
    public void buildList(final int postoAtivo) {
        /* Constrói lista de postos cadastrados */
        List<Posto> listPosto = AppD.getInstance().posto.consultaTodosPostoAtivos();
        if (listPosto.size() > 0) {
            for (Posto posto : listPosto) {
                int id = posto.getId();
                String nome = posto.getNome();
                String observacoes = posto.getObservacoes();

                boolean ativo = postoAtivo == id;
                adapter.addPosto(id, nome, observacoes, ativo);
            }
        }
        lv.setAdapter(adapter);
    }

    /**
     * Item index 0 deactivates the long-pressed station; index 1, "Cancelar", reaches the empty
     * default and does nothing beyond the dialog closing.
     */
    private void opcoesPosto() {
        CharSequence[] opcoes = { "Desativar Posto", "Cancelar" };
        AlertDialog.Builder builder = new AlertDialog.Builder(LocalListaActivity.this);
        builder.setTitle("O que você deseja fazer ?");
        builder.setItems(opcoes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                switch (which) {
                    case 0:
                        // Persists status false, then clears and rebuilds the list, which drops
                        // the station because only active ones are queried.
                        posto.setStatus(false);
                        AppD.getInstance().posto.atualizaPosto(posto);
                        adapter.clearData();
                        buildList(idPostoAtivo);
                        break;
                    default:
                }
            }
        });
        builder.show();
    }
    
    public void setIdPostoAtivo(int idPosto){
        LocalListaActivity.idPostoAtivo = idPosto;
    }
    
    public int getIdPostoAtivo(){
        return idPostoAtivo;
    }

    /**
     * When the active station is still enabled no result is set here, so whatever the confirm
     * button set, or RESULT_CANCELED if nothing was set, is delivered.
     */
    @Override
    public void onBackPressed() {
        
        Posto p = AppD.getInstance().posto.consultaPostoById(idPostoAtivo);
        if (!p.getStatus()) {
            p = AppD.getInstance().posto.consultaPostoById(1L);
            Intent it = new Intent();
            it.putExtra("posto", p);
            setResult(RESULT_OK, it);
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onStart() {
        // Runs before super.onStart so the list is rebuilt with the current static active id each
        // time the screen returns, including after LocalRegistroActivity changed that id.
        adapter.clearData();
        buildList(idPostoAtivo);
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
        
    }
    
}
