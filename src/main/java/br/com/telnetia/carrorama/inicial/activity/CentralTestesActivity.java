/*
 * Provides a test menu of two text entries inside one activity that swaps its layout instead of
 * opening new screens. loadView sets the menu layout and a click listener that dispatches on the
 * tapped string; consultarNotificacao replaces the layout with a list of every notification from
 * the shared notificationsManager, and its btVoltar button calls loadView again to rebuild the
 * menu from scratch.
 */
package br.com.telnetia.carrorama.inicial.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import br.com.telnetia.carrorama.CarroramaActivity;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Tela que exibe uma listagem de alertas para testes.
 */
public class CentralTestesActivity extends CarroramaActivity {
    /**
     * The labels double as dispatch keys: the click listener compares the tapped item to these
     * strings, so changing one changes both the text shown and the match.
     */
    private static String CONSULTAR_NOTIFICACAO = "Consultar Alertas";
    private static String EXCEPTION = "Gerar uma Exceção";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadView();
    }

    private void loadView() {
        setContentView(R.layout.activity_central_testes);

        ListView lvCentralDeTestes = (ListView) findViewById(R.id.lvCentralDeTestes);
        List<String> menus = new ArrayList<String>();
        menus.add(CONSULTAR_NOTIFICACAO);
        menus.add(EXCEPTION);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menus);
        lvCentralDeTestes.setAdapter(adapter);
        lvCentralDeTestes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = (String) parent.getAdapter().getItem(position);
                if (item.equals(CONSULTAR_NOTIFICACAO)) {
                    consultarNotificacao();
                } else if (item.equals(EXCEPTION)) {
                    // The error is not caught here, so it propagates out of the click handler on
                    // the main thread.
                    throw new OutOfMemoryError(EXCEPTION);
                }
            }
        });
    }

    private void consultarNotificacao() {
        setContentView(R.layout.activity_central_testes_dev);

        ListView lv = (ListView) findViewById(R.id.lvNotificacoes);
        List<Notificacao> listAp = CarroramaDelegate.getInstance().notificationsManager.retornarTodasNotificacoes();
        // ArrayAdapter with simple_list_item_1 shows each Notificacao through its toString.
        ArrayAdapter<Notificacao> adapter = new ArrayAdapter<Notificacao>(this, android.R.layout.simple_list_item_1, listAp);
        lv.setAdapter(adapter);

        View view = findViewById(R.id.btVoltar);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after super so this slide animation replaces the default one for the transition that
        // Back starts.
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_top);
    }
}
