/*
 * Lists the user's saved useful phone contacts and opens the dialer for a contact that the adapter
 * reports. onCreate builds the toolbar, help link and banner ad. onStart fills the ListView once,
 * while no adapter is set. loadList reads the active user's contacts from the database, sorts them
 * and binds a TelefonesUteisAdp. The adapter calls onMethodCallback, which stores the contact in a
 * field that call then reads. Returning from the dialer with RESULT_OK reloads the list.
 */
package br.com.telnetia.carrorama.utilitarios.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.admob.constants.AdmobConstants;
import br.com.telnetia.carrorama.admob.fragment.AdmobFragment;
import br.com.telnetia.carrorama.helper.DialogHelper;
import br.com.telnetia.carrorama.inicial.model.CustomToolbar;
import br.com.telnetia.carrorama.outros.ajuda.activity.AjudaActivity;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.adapter.TelefonesUteisAdp;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.g2framework.OnOneClickListener;
import br.com.telnetia.g2framework.ViewTools;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TelefonesUteisActivity extends NavigationDrawerActivity implements TelefonesUteisAdp.AdapterCallback {

    /**
     * This request code is also used when the dialer is started in call, so a dialer result with
     * RESULT_OK triggers a reload.
     */
    public static final int ACTIVITY_EDITAR_TELEFONES_UTEIS = 10000;
    /**
     * This field is set by onMethodCallback and must be set before call runs, because call reads
     * the number and id from it.
     */
    Contato contato;
    /**
     * The position of the last tapped row. loadList scrolls back to it when the list is rebuilt.
     */
    private int activeIndexList = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_utilitarios_telefones_uteis);
        // The layout is set before super.onCreate, as in the other utility screens.
        super.onCreate(savedInstanceState);

        CustomToolbar cToolbar = new CustomToolbar();
        cToolbar.setTitle(getResources().getString(R.string.title_telefones_uteis));
        cToolbar.setModule(false);
        cToolbar.setHelpRightIcon(true);
        configureToolbar(cToolbar);

        menuConstant = 7;

        imgAjuda.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onClickOne(View v) {
                Intent i = new Intent(TelefonesUteisActivity.this, AjudaActivity.class);
                i.putExtra("analytics_builder", "Utilitários - Telefones Úteis");
                startActivityForResult(i, 0);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.shadow_prelollipop).setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View v = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
            ViewTools.preventsDoubleClick(v);
        }

        // Puts a smart banner ad for this screen into frameBanner.
        replaceFragment(R.id.frameBanner, AdmobConstants.id_utilitarios_telefonesUteis, AdmobFragment.TypeBanner.smartBanner);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ListView list = (ListView) findViewById(R.id.lvTelefones);
        // Skips the rebuild when an adapter is already set, so returning to the activity keeps the
        // current list and scroll position. onActivityResult forces a reload instead.
        if (list.getAdapter() == null)
            loadList();


    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_EDITAR_TELEFONES_UTEIS && resultCode == RESULT_OK) {
            loadList();
        }
    }

    private void loadList() {
        Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
        // Contacts for the active user, loaded through a join query.
        List<Contato> listContato = CarroramaDatabase.getInstance().Contatos().selectAllWithJoin(usuario);
        // Sorts the list in place with Contato's own compareTo before the adapter sees it.
        Collections.sort(listContato, new Comparator<Contato>() {
            @Override
            public int compare(Contato lhs, Contato rhs) {
                return lhs.compareTo(rhs);
            }
        });

        TelefonesUteisAdp adapter = new TelefonesUteisAdp(this, listContato);

        ListView list = (ListView) findViewById(R.id.lvTelefones);
        list.setAdapter(adapter);

        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        // Marks the last row as checked. With an empty list this passes -1.
        list.setItemChecked(adapter.getCount() - 1, true);

        // Turns off the fading edges at the top and bottom of the list.
        list.setVerticalFadingEdgeEnabled(false);
        list.setFadingEdgeLength(0);

        registerForContextMenu(list);
        list.setSelection(activeIndexList);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the row before the adapter restyles the tapped view, so a later reload
                // can scroll back to it.
                activeIndexList = position;
                TelefonesUteisAdp tua = (TelefonesUteisAdp) parent.getAdapter();
                tua.adjustItemView(view, parent, position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in from a tel: URI. The hit sent
     * afterwards records the contact id. A SecurityException skips the analytics call and shows an
     * alert asking the user to check the call permission.
     */
    private void call() {
        try {
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contato.getNum_telefone()));
            startActivityForResult(it, ACTIVITY_EDITAR_TELEFONES_UTEIS);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder()
                    .setCategory("Funcionalidades")
                    .setAction("Ligação Telefone Útil")
                    .setLabel("id_contato: " + contato.getId_contato())
                    .setValue(0)
                    .build());
        } catch (SecurityException se) {
            se.printStackTrace();
            DialogHelper.gerarAlerta(TelefonesUteisActivity.this, "Erro", "Verifique se a permissão necessária para a utilização de chamadas foi concedida.");
        }
    }

    @Override
    public void onMethodCallback(Contato contatoParameter) {
        // The contact is stored first because call reads it from the field rather than taking a
        // parameter.
        this.contato = contatoParameter;
        call();
    }
}
