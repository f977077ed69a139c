/*
 * Maps the fuel-type table. It holds the table and column names and the create statement, seeds
 * eight fixed rows, and reads rows back through content-resolver queries on
 * CarroramaContract.TipoCombustivel.CONTENT_URI. Each query method moves its cursor to the first
 * row before handing it to fromCursorToCollection, which walks forward from there and builds one
 * TipoCombustivel per row. Columns are looked up by name, so a query that projects only some
 * columns still converts, with 0 or an empty string for the absent ones.
 */
package br.com.telnetia.carrorama.abastecimento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.abastecimento.model.TipoCombustivel;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * mContentResolver, open() and close() used below are inherited from BasicoDao_; only the
 * cursor-to-object direction of the conversion contract is filled in here.
 */
public class TipoCombustivelDao_ extends BasicoDao_ implements MetodosConversaoDelegate<TipoCombustivel> {
    public static final String TABELA_COMBUSTIVEIS_TIPOS = "tb_combustiveis_tipos";

    /**
     * The create statement repeats these column names as literals, so renaming a constant without
     * editing the SQL makes the by-name lookups in fromCursorToCollection fall back to defaults.
     */
    public static final String COLUNA_ID = "id_combustivel_tipo";
    public static final String COLUNA_SIGLA = "sigla_combustivel";
    public static final String COLUNA_NOME = "nm_combustivel";
    public static final String COLUNA_ID_FAMILIA = "id_familia_fk";
    public static final String COLUNA_OBSERVACOES = "obs_combustivel";

    /**
     * id_familia_fk is a plain INTEGER with no REFERENCES clause, so SQLite does not check the
     * family link. With AUTOINCREMENT and the seed ids 1 to 8, later inserts get ids above 8.
     */
    public static final String CREATE_TABELA_COMBUSTIVEIS_TIPOS = ""
            + "CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos ("
            + "id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "sigla_combustivel TEXT, "
            + "nm_combustivel TEXT, "
            + "id_familia_fk INTEGER, "
            + "obs_combustivel TEXT "
            + ");";

    public TipoCombustivelDao_(Context context) {
        super(context);
    }

    /**
     * Static and given the database directly, so it needs no DAO instance or Context. The rows
     * group types by id_familia_fk: 1 for the gasoline rows, 2 for ethanol, 3 for diesel, 4 for
     * GNV. The inserts are plain INSERTs with fixed ids, so running this on a table that already
     * holds them fails on the primary key.
     */
    public static void createStartData(SQLiteDatabase db) {
        String[] sql = {
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (1,'Gasolina Comum','GC',1,'Tipo primário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (2,'Etanol Comum','EC',2,'Tipo primário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (3,'Diesel Comum','DC',3,'Tipo primário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (4,'Gasolina Aditivada','GA',1,'Tipo secundário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (5,'Gasolina Premium','GP',1,'Tipo secundário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (6,'Etanol Aditivado','EA',2,'Tipo secundário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (7,'GNV','GNV',4,'Tipo primário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo, nm_combustivel, sigla_combustivel, id_familia_fk, obs_combustivel) VALUES (8, 'Diesel S10', 'DS10', 3, 'Tipo secundário');"
        };

        // Statements run one by one with no transaction here, so a failing insert throws and
        // leaves the earlier rows in place unless the caller wraps the call.
        for (String string : sql) {
            db.execSQL(string);
        }
    }

    public List<TipoCombustivel> consultarTipoCombustivel() throws SQLException {
        // Family first, then id. With the seed rows the list comes out as ids 1, 4, 5, then 2, 6,
        // then 3, 8, then 7.
        String orderBy = COLUNA_ID_FAMILIA + " ASC, " + COLUNA_ID + " ASC";

        Cursor mCursor = mContentResolver.query(CarroramaContract.TipoCombustivel.CONTENT_URI, null, null, null, orderBy);
        // Required because fromCursorToCollection reads the current row before its first
        // moveToNext.
        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    public String consultarNomeTipoCombustivel(int id) throws SQLException {
        open();

        // The projection holds only nm_combustivel, so column 0 read below is the name. For id 3
        // and the seed data the result is "Diesel Comum", and an id with no row gives null.
        Cursor mCursor = mContentResolver.query(CarroramaContract.TipoCombustivel.CONTENT_URI, new String[]{COLUNA_NOME}, COLUNA_ID + " = ?", new String[]{String.valueOf(id)}, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        close();

        assert mCursor != null;
        String res = (mCursor.getCount() > 0) ? mCursor.getString(0) : null;
        mCursor.close();
        return res;
    }

    @Override
    @Deprecated
    public ContentValues fromObjectToTable(TipoCombustivel mTipoCombustivel) {
        return null;
    }

    public TipoCombustivel consultarTipoCombustivelById(int id) throws SQLException {
        // The selection is on the primary key, so at most one row matches. For id 8 the seed data
        // yields Diesel S10, DS10, family 3. Any count other than 1 returns null.
        Cursor mCursor = mContentResolver.query(CarroramaContract.TipoCombustivel.CONTENT_URI, null, COLUNA_ID + " = ?", new String[]{String.valueOf(id)}, null);
        mCursor.moveToFirst();

        return (mCursor.getCount() == 1) ? fromCursorToCollection(mCursor).get(0) : null;
    }

    public List<TipoCombustivel> consultarTipoCombustivelByIdCombustivel(int id_combustivel) throws SQLException {
        // Despite the parameter name, this filters on id_familia_fk and returns every type in that
        // family, for example 1 gives ids 1, 4 and 5. No sort order is passed, so row order is
        // left to the provider.
        Cursor mCursor = mContentResolver.query(CarroramaContract.TipoCombustivel.CONTENT_URI, null, COLUNA_ID_FAMILIA + " = ?", new String[]{String.valueOf(id_combustivel)}, null);
        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    @Override
    public List<TipoCombustivel> fromCursorToCollection(Cursor argCursor) {
        List<TipoCombustivel> coll = new ArrayList<TipoCombustivel>();
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                do {
                    TipoCombustivel tmp = new TipoCombustivel();

                    // Each field has its own try, so a missing column only resets that one field:
                    // 0 for ints and an empty string for text.
                    try {
                        tmp.setId_tipo_combustivel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_tipo_combustivel(0);
                    }

                    try {
                        tmp.setNome_combustivel(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME)));
                    } catch (Exception e) {
                        tmp.setNome_combustivel("");
                    }

                    try {
                        tmp.setSigla_combustivel(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_SIGLA)));
                    } catch (Exception e) {
                        tmp.setSigla_combustivel("");
                    }

                    try {
                        tmp.setId_familia_combustivel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_FAMILIA)));
                    } catch (Exception e) {
                        tmp.setId_familia_combustivel(0);
                    }

                    try {
                        tmp.setObs_combustivel(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_OBSERVACOES)));
                    } catch (Exception e) {
                        tmp.setObs_combustivel("");
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                // The cursor is closed after the last row, so callers must not read it after this
                // returns.
                argCursor.close();
            }
        }
        return coll;
    }
}
