/*
 * Maps tax-type rows, an id and a name in tb_impostos_tipos, to ImpostosTipos objects. Lookups
 * query mContentResolver at CarroramaContract.ImpostoTipo.CONTENT_URI and turn the cursor into a
 * list with fromCursorToCollection, which closes it. The static createPadraoData writes the
 * default type names straight into a given SQLiteDatabase, without needing a DAO instance.
 */
package br.com.telnetia.carrorama.despesas.imposto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos;

import java.util.ArrayList;
import java.util.List;

public class ImpostosTiposDao_ extends BasicoDao_ implements MetodosConversaoDelegate<br.com.telnetia.carrorama.despesas.imposto.model.ImpostosTipos> {
    public static final String TABELA_NOME = "tb_impostos_tipos";

    public static final String COLUNA_ID = "id_tipo_imposto";
    public static final String COLUNA_ITEM_DESPESA = "nm_imposto";

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_ITEM_DESPESA + " text );";

    public ImpostosTiposDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Inserts DPVAT, IPVA and Licenciamento in that order, so on a freshly created table
     * AUTOINCREMENT gives them ids 1, 2 and 3. Nothing checks for existing names, so a second call
     * adds duplicates.
     */
    public static void createPadraoData(SQLiteDatabase db){
        ContentValues values = new ContentValues();
        values.put(COLUNA_ITEM_DESPESA, "DPVAT");
        db.insert("tb_impostos_tipos", null, values);
        // One ContentValues object is reused, and clearing it keeps each insert to a single name.
        values.clear();

        values.put(COLUNA_ITEM_DESPESA, "IPVA");
        db.insert("tb_impostos_tipos", null, values);
        values.clear();

        values.put(COLUNA_ITEM_DESPESA, "Licenciamento");
        db.insert("tb_impostos_tipos", null, values);
    }

    @Override
    public ContentValues fromObjectToTable(ImpostosTipos fpr) {
        ContentValues values = new ContentValues();

        // Unlike the tax DAO, the primary key is written too, so these values carry the object's
        // id into the row.
        values.put(COLUNA_ID, fpr.getId_tipo_imposto());
        values.put(COLUNA_ITEM_DESPESA, fpr.getNm_imposto());

        return values;
    }

    //region Métodos DB
    public ImpostosTipos consultarImpostosTiposById(long id) throws SQLException {
        // Returns null unless exactly one row has this id; the else branch closes the cursor
        // because fromCursorToCollection is not called there.
        Cursor mCursor = mContentResolver.query(CarroramaContract.ImpostoTipo.CONTENT_URI, null, COLUNA_ID+"=?", new String[]{String.valueOf(id)}, null);

        mCursor.moveToFirst();
        ImpostosTipos dpTmp = null;
        if (mCursor.getCount() == 1) {
            dpTmp = fromCursorToCollection(mCursor).get(0);
        } else {
            mCursor.close();
        }

        return dpTmp;
    }


    /**
     * No sort order is given, so the list comes back in whatever order the provider returns rows.
     */
    public List<ImpostosTipos> selectAll() throws SQLException {
        Cursor mCursor = mContentResolver.query(CarroramaContract.ImpostoTipo.CONTENT_URI, null, null, null, null);

        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }
    //endregion

    @Override
    public List<ImpostosTipos> fromCursorToCollection(Cursor argCursor) {
        // A missing column or a null value resets only that field, the id to 0 or the name to "",
        // and the cursor is closed whether or not it had rows.
        List<ImpostosTipos> coll = new ArrayList<ImpostosTipos>();
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                argCursor.moveToFirst();
                do {
                    ImpostosTipos fprTmp = new ImpostosTipos();

                    try {
                        fprTmp.setId_tipo_imposto(argCursor.getInt(argCursor.getColumnIndex(COLUNA_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_tipo_imposto(0);
                    }

                    try {
                        fprTmp.setNm_imposto(argCursor.getString(argCursor.getColumnIndex(COLUNA_ITEM_DESPESA)));
                    } catch (Exception e) {
                        fprTmp.setNm_imposto("");
                    }

                    coll.add(fprTmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            } else {
                argCursor.close();
            }
        }

        return coll;
    }
}
