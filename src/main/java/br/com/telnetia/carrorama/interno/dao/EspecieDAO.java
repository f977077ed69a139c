/*
 * Manages the table of vehicle species, each an id plus a type name: it defines the schema, seeds
 * two default rows and converts between cursor rows, Especie objects and ContentValues through the
 * MetodosConversaoDAO methods. The query calls open() on the base class, reads through mDb and
 * calls close(). It then converts the cursor with fromCursorToCollection, which also closes it.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Especie;

import java.util.ArrayList;
import java.util.List;

public class EspecieDAO extends BasicoDAO implements MetodosConversaoDAO<Especie> {

    // =================================================================
    // ========================================= TABELAS
    // =================================================================

    // TABELA ESPECIE
    public static final String TABLE_ESPECIE = "tb_especie";
    public static final String COLUNA_ID = "id_especie";
    public static final String COLUNA_TP_ESPECIE = "tp_especie";

    public static final String CREATE_TABLE_ESPECIE = "CREATE TABLE IF NOT EXISTS " + TABLE_ESPECIE +
            " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_TP_ESPECIE + " TEXT" +
            ");";

    // =================================================================
    // ========================================= CONSTRUTOR
    // =================================================================
    public EspecieDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Cria o padrão de tipos de veículos A, M
     */
    public static void criaPadraoData( SQLiteDatabase db ) {

        // One ContentValues is reused, and clear() between the inserts keeps each insert to the
        // single type column; in an empty table AUTOINCREMENT numbers the two rows 1 and 2.
        ContentValues values = new ContentValues();

        values.put(COLUNA_TP_ESPECIE, "Automóvel");
        db.insert( TABLE_ESPECIE, null, values );
        values.clear();
        values.put(COLUNA_TP_ESPECIE, "Motocicleta");
        db.insert( TABLE_ESPECIE, null, values );
    }

    // =================================================================
    // ========================================= SELECTS
    // =================================================================


    /**
     * Consulta direta de tipo de veículo pelo id informado por parâmetro
     */
    public List<Especie> consultarEspecieById(long id) throws SQLException {
        open();
        // The id is the primary key, so the returned list holds one Especie, or is empty when
        // nothing matches.
        Cursor mCursor = mDb.query(true, TABLE_ESPECIE, null,
                COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null)
            mCursor.moveToFirst();

        close();
        return fromCursorToCollection(mCursor);
    }

    // =================================================================
    // ========================================= IMPLEMENTADO DA INTERFACE
    // =================================================================
    /**
     * Método padronizado de coleção para análise das linhas dos resultados.
     * @param argCursor Cursor com os resultados para obtenção de coleção.
     * @return Lista com o resultado.
     */
    @Override
    public List<Especie> fromCursorToCollection(Cursor argCursor) {
        List<Especie> coll = new ArrayList<Especie>();
        if (argCursor != null && argCursor.getCount() > 0) {
            Especie tmp;
            // i counts the failed column lookups of the current row and is reset after each row.
            int i = 0;
            do {
                tmp = new Especie();

                try {
                    tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId(0L);
                    i++;
                }
                try {
                    tmp.setTp_especie(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TP_ESPECIE)));
                } catch (Exception e) {
                    tmp.setTp_especie("");
                    i++;
                }
                // The row is dropped only when the failure count equals the column count; a full
                // tb_especie cursor has 2 columns and both lookups succeed, so i is 0 and the row
                // is kept.
                if (argCursor.getColumnCount() != i)
                    coll.add(tmp);
                i = 0;
            } while (argCursor.moveToNext());

            // The cursor is closed here, so the caller gets only the list.
            argCursor.close();
        }

        return coll;
    }

    /**
     * Método para conversão de objeto para uma estrutura chave-valor.
     * @param esp Obejto da classe.
     * @return Estrutura do tipo nome/conteudo para inserção das informações.
     */
    @Override
    public ContentValues fromObjectToTable(Especie esp) {
        ContentValues values = new ContentValues();
        // The id is left out so that an insert lets AUTOINCREMENT assign it.
        values.put( COLUNA_TP_ESPECIE, esp.getTp_especie() );
        return values;
    }
}
