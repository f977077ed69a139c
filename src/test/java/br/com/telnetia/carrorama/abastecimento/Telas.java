/*
 * Static helpers that tests chain to move between real screens and read the database. clica opens
 * the activity a click starts for a result, and devolve hands that child's result back to the
 * caller. escolheNaLista and novoPosto build on those two, so every picker round trip ends with
 * the caller's result handling. linhas runs raw SQL on the app's database so tests can check what
 * was stored.
 */
package br.com.telnetia.carrorama.abastecimento;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import br.com.telnetia.carrorama.AppTestBase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.database.DatabaseControl;

import static org.robolectric.Shadows.shadowOf;

/** Test driving helpers: opening the screen a click starts, handing a picker's result back, reading rows. */
public final class Telas {

    private Telas() {
    }

    /** Clicks the view; the activity it starts for a result is launched as the caller's child and returned. */
    public static Activity clica(Activity caller, int viewId) throws Exception {
        caller.findViewById(viewId).performClick();
        return AppTestBase.abre(caller, shadowOf(caller).getNextStartedActivityForResult().intent);
    }

    /** Hands the result of the finished child back to the caller as the system would. */
    public static void devolve(Activity caller, Activity child) {
        ShadowActivity s = shadowOf(child);
        // The child's own launch Intent is passed as the request, so the caller matches the result
        // to the request it started.
        shadowOf(caller).receiveResult(child.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /**
     * Opens the picker behind viewId, taps the entry at position pos of the list listId, and
     * returns the picker's result to the caller; positions start at 0.
     */
    public static void escolheNaLista(Activity caller, int viewId, int listId, int pos) throws Exception {
        Activity picker = clica(caller, viewId);
        shadowOf((ListView) picker.findViewById(listId)).performItemClick(pos);
        devolve(caller, picker);
    }

    /** Adds a station through the station list and the station form, picks it and returns to the fill-up. */
    public static void novoPosto(Activity abastecimento, String nome, int bandeira) throws Exception {
        Activity postos = clica(abastecimento, R.id.rlLocalAbastecimento);
        Activity posto = clica(postos, R.id.floatingActionButton);
        ((EditText) posto.findViewById(R.id.etNomePostoCadastro)).setText(nome);
        AppTestBase.espera(800); // the form ignores clicks within 750 ms of each other
        escolheNaLista(posto, R.id.rlSelecionarBandeira, R.id.lvEmpresa, bandeira);
        AppTestBase.espera(800);
        posto.findViewById(R.id.btCadastrarEditarPosto).performClick();
        // The save then runs in the background and finishes the form; the wait lets that complete
        // before its result is taken.
        AppTestBase.espera(5000);
        devolve(postos, posto);
        // Leaving the station list by back is what makes it return the new station as its result
        // to the fill-up screen.
        postos.onBackPressed();
        devolve(abastecimento, postos);
    }

    /**
     * Returns every row as strings in column order; BLOB columns are read as "" because getString
     * cannot convert them, NULL comes back as null, and an empty result gives an empty list.
     */
    public static List<String[]> linhas(String sql, String... args) {
        Cursor c = DatabaseControl.openDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, args);
        List<String[]> l = new ArrayList<>();
        while (c.moveToNext()) {
            String[] r = new String[c.getColumnCount()];
            for (int i = 0; i < r.length; i++) r[i] = c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "" : c.getString(i);
            l.add(r);
        }
        c.close();
        return l;
    }
}
