/*
 * Manages two lookup tables: tb_combustiveis holds fuel families and tb_combustiveis_tipos holds
 * specific fuel types, each pointing to its family through id_familia_fk. Static seeders fill both
 * tables through a handle passed in to them. The query methods use the shared handle from
 * BasicoDAO, with open() before and close() after. Every query hands its cursor to
 * fromCursorToCollection, which tells the two row shapes apart by their columns and, for a type
 * row, runs a second lookup to attach its family's id and name. adicionarNovosCombustiveis and
 * removerNovosCombustiveis add or drop two extra diesel types with fixed ids.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Combustivel;

import java.util.ArrayList;
import java.util.List;

public class CombustiveisCtDAO extends BasicoDAO implements MetodosConversaoDAO<Combustivel> {

    /**
     * Family table: one row per fuel family, with its name in tp_combustivel.
     */
    public static String TABELA_COMBUSTIVEL = "tb_combustiveis";
    public static String COLUNA_ID_COMBUSTIVEL = "id_combustivel";
    public static String COLUNA_TIPO_COMBUSTIVEL = "tp_combustivel";

    /**
     * Type table: id_familia_fk holds an id_combustivel from the family table, which
     * fromCursorToCollection follows to fill the family fields of each type.
     */
    public static final String TABELA_COMBUSTIVEIS_TIPOS = "tb_combustiveis_tipos";
    public static final String COLUNA_ID_COMBUSTIVEL_TIPO = "id_combustivel_tipo";
    public static final String COLUNA_SIGLA = "sigla_combustivel";
    public static final String COLUNA_NOME = "nm_combustivel";
    public static final String COLUNA_FAMILIA_ID_FK = "id_familia_fk";
    public static final String COLUNA_OBSERVACOES = "obs_combustivel";

    public static final String CREATE_TABELA_COMBUSTIVEIS_TIPOS = "CREATE TABLE IF NOT EXISTS " + TABELA_COMBUSTIVEIS_TIPOS + " (" +
            COLUNA_ID_COMBUSTIVEL_TIPO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_SIGLA + " TEXT, " +
            COLUNA_NOME + " TEXT, " +
            COLUNA_FAMILIA_ID_FK + " INTEGER, " +
            COLUNA_OBSERVACOES + " TEXT );";

    public static final String CREATE_TABLE_COMBUSTIVEIS = "CREATE TABLE IF NOT EXISTS " +
            TABELA_COMBUSTIVEL + "  (" +
            COLUNA_ID_COMBUSTIVEL + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_TIPO_COMBUSTIVEL + " TEXT );";

    public CombustiveisCtDAO(Context context) {
        super(context);
    }
    
    /**
     * Insere os combustíveis iniciais.
     * 
     * @param db SQLiteDatabase
     */
    public static void createStartDataCombustivel(SQLiteDatabase db) {
        // Inserts four families without ids, so on an empty table AUTOINCREMENT gives Gasolina 1,
        // Etanol 2, Diesel 3 and GNV 4. These are the numbers the type seeds use as family ids.
        ContentValues values = new ContentValues();
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Gasolina");
        db.insert(TABELA_COMBUSTIVEL, null, values);
        values.clear();
        
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Etanol");
        db.insert(TABELA_COMBUSTIVEL, null, values);
        values.clear();
        
        values.put(COLUNA_TIPO_COMBUSTIVEL, "Diesel");
        db.insert(TABELA_COMBUSTIVEL, null, values);
        values.clear();
        
        values.put(COLUNA_TIPO_COMBUSTIVEL, "GNV");
        db.insert(TABELA_COMBUSTIVEL, null, values);
    }
    
    /**
     * Insere os tipos de combustíveis disponíveis.
     * 
     * @param db SQLiteDatabase
     */
    public static void createStartDataCombustivelTipo(SQLiteDatabase db) {
        // Types get explicit ids 1 to 7 and family ids that follow the family seed order. For
        // example, type 4, Gasolina Aditivada, has family 1, Gasolina.
        String[] sql = new String[] { 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (1,'Gasolina Comum','GC',1,'Tipo primário');", 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (2,'Etanol Comum','EC',2,'Tipo primário');",
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (3,'Diesel Comum','DC',3,'Tipo primário');", 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (4,'Gasolina Aditivada','GA',1,'Tipo secundário');", 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (5,'Gasolina Premium','GP',1,'Tipo secundário');", 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (6,'Etanol Aditivado','EA',2,'Tipo secundário');", 
                "INSERT INTO tb_combustiveis_tipos (id_combustivel_tipo,nm_combustivel,sigla_combustivel,id_familia_fk,obs_combustivel) VALUES (7,'GNV','GNV',4,'Tipo primário');" };
        for (String string : sql) {
            db.execSQL(string);
        }
    }

    // #####################################################
    // #################### OPERAÇÕES #####################
    // ### ---------------- CONSULTAR ----------------- ###
    // #####################################################
    public List<Combustivel> consultarCombustivel() throws SQLException {
        Cursor mCursor;
        open();
        // moveToFirst positions the cursor because the converter reads from the current row; these
        // are family rows, so the converter takes its first branch.
        mCursor = mDb.rawQuery("SELECT * FROM " + TABELA_COMBUSTIVEL + " ORDER BY " + COLUNA_ID_COMBUSTIVEL, (String[]) null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return fromCursorToCollection(mCursor);
    }

    public List<Combustivel> consultarTipoCombustivel() throws SQLException {
        Cursor mCursor;
        open();
        // Type rows sorted only by family, so the order among types of one family is left to
        // SQLite; each row triggers one more family lookup in the converter.
        mCursor = mDb.rawQuery("SELECT * FROM " + TABELA_COMBUSTIVEIS_TIPOS + " ORDER BY " + COLUNA_FAMILIA_ID_FK, (String[]) null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return fromCursorToCollection(mCursor);
    }

    public String consultarNomeTipoCombustivel(int id) throws SQLException {
        Cursor mCursor;
        open();
        mCursor =
                mDb.query(true, TABELA_COMBUSTIVEIS_TIPOS, new String[] {
                        COLUNA_NOME }, COLUNA_ID_COMBUSTIVEL_TIPO + " = ?",
                        new String[] { String.valueOf(id) }, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        // Only the name column is projected, so column 0 of the first matching row is the type's
        // name.
        return mCursor.getString(0);
    }

    public List<Combustivel> consultarTipoCombustivelByFamilha() throws SQLException {
        Cursor mCursor;
        open();
        // Same SQL as consultarTipoCombustivel, so both methods return the same list.
        mCursor = mDb.rawQuery("SELECT * FROM " + TABELA_COMBUSTIVEIS_TIPOS + " ORDER BY " + COLUNA_FAMILIA_ID_FK, (String[]) null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return fromCursorToCollection(mCursor);
    }

    public Combustivel consultarTipoCombustivelById(int id) throws SQLException {
        Cursor mCursor;
        open();
        mCursor = mDb.query(true, TABELA_COMBUSTIVEIS_TIPOS, null, COLUNA_ID_COMBUSTIVEL_TIPO + " = ?", new String[] { String.valueOf(id) }, null, null, null, null);
        mCursor.moveToFirst();
        close();
        // The type is returned only when exactly one row has this id; an unknown id gives null.
        if (mCursor.getCount() == 1) {
            return fromCursorToCollection(mCursor).get(0);
        }
        return null;
    }

    public List<Combustivel> consultarTipoCombustivelByIdCombustivel(int id_combustivel) throws SQLException {
        Cursor mCursor;
        open();
        // The argument is a family id matched against id_familia_fk, with types ordered by their
        // own id. After the seeds and adicionarNovosCombustiveis, family 3 yields ids 3, 8 and 9:
        // Diesel Comum, Diesel S50 and Diesel S10.
        mCursor = mDb.query(true, TABELA_COMBUSTIVEIS_TIPOS, null, COLUNA_FAMILIA_ID_FK + " = ?", new String[] { String.valueOf(id_combustivel) }, null, null, COLUNA_ID_COMBUSTIVEL_TIPO, null);
        mCursor.moveToFirst();
        close();
        return fromCursorToCollection(mCursor);
    }

    public Combustivel consultarCombustivelById(int id) throws SQLException {
        Cursor mCursor;
        List<Combustivel> lst;
        open();
        mCursor = mDb.query(true, TABELA_COMBUSTIVEL, null, COLUNA_ID_COMBUSTIVEL + "=?", new String[] { String.valueOf(id) }, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        lst = fromCursorToCollection(mCursor);
        // null unless the conversion produced exactly one family.
        return lst.size() == 1 ? lst.get(0) : null;
    }
    
    public void removerNovosCombustiveis(){
        open();
        // Types are removed by their fixed ids and the delete counts are not checked, so running
        // this when they are absent changes nothing and reports nothing.
        mDb.delete(TABELA_COMBUSTIVEIS_TIPOS, COLUNA_ID_COMBUSTIVEL_TIPO+" = ?", 
                new String[] { String.valueOf(8) });
        mDb.delete(TABELA_COMBUSTIVEIS_TIPOS, COLUNA_ID_COMBUSTIVEL_TIPO+" = ?", 
                new String[] { String.valueOf(9) });
        // Only the refuellings that use type 8 or 9 go with them.
        mDb.delete("tb_abastecimentos", "id_combustivel_fk IN (?, ?)",
                new String[] { String.valueOf(8), String.valueOf(9) });
        close();
    }
    
    public void adicionarNovosCombustiveis(){
        open();
        // Fixed ids 8 and 9 in family 3 pair this with removerNovosCombustiveis. Because they are
        // primary keys, calling it again before removing them makes execSQL throw an SQLException
        // on the constraint.
        String[] sql = new String[] { "INSERT INTO " +TABELA_COMBUSTIVEIS_TIPOS+
                " ("+COLUNA_ID_COMBUSTIVEL_TIPO+","+COLUNA_NOME+","+COLUNA_SIGLA+","+
                COLUNA_FAMILIA_ID_FK+","+COLUNA_OBSERVACOES+") VALUES "+
                "(8,'Diesel S50','S50',3,'Tipo secundário');", 
                "INSERT INTO "+TABELA_COMBUSTIVEIS_TIPOS+
                " ("+COLUNA_ID_COMBUSTIVEL_TIPO+","+COLUNA_NOME+","+COLUNA_SIGLA+","+
                COLUNA_FAMILIA_ID_FK+","+COLUNA_OBSERVACOES+") VALUES "+
                "(9,'Diesel S10','S10',3,'Tipo secundário');"};
        for (String string : sql) {
            mDb.execSQL(string);
        }
        close();
    }
    
    /**
     * Returns the family row for a type's id_familia_fk, already moved to its first row;
     * fromCursorToCollection reads and closes it. Each call runs open() and close() on the shared
     * handle once more.
     */
    private Cursor consultarCombustivelByIdReturnCursor(long id) throws SQLException {
        Cursor mCursor;
        open();
        mCursor = mDb.query(true, TABELA_COMBUSTIVEL, null, COLUNA_ID_COMBUSTIVEL + "=?", new String[] { String.valueOf(id) }, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return mCursor;
    }

    // #####################################################
    // #################### OPERAÇÕES #####################
    // ############## UTILITARIOS INICIO ##################
    // #####################################################

    @Override
    @Deprecated
    public ContentValues fromObjectToTable(Combustivel obj) {
        return null;
    }

    @Override
    public List<Combustivel> fromCursorToCollection(Cursor argCursor) {
        Combustivel tmp;
        Cursor c;
        List<Combustivel> coll = new ArrayList<Combustivel>();
        // Reads from the cursor's current row, so callers position it first; a null or empty
        // cursor yields an empty list.
        if (argCursor != null && argCursor.getCount() > 0) {
            do {
                tmp = new Combustivel();
                // A cursor with both family columns is read as a family row; any other cursor is
                // read as a type row.
                if (argCursor.getColumnIndex(CombustiveisCtDAO.COLUNA_ID_COMBUSTIVEL) != -1 &&
                        argCursor.getColumnIndex(CombustiveisCtDAO.COLUNA_TIPO_COMBUSTIVEL) != -1) {
                    // Each field has its own try, so a missing or unreadable column falls back to
                    // 0 or an empty string without losing the rest of the row.
                    try {
                        tmp.setId_combustivel(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_ID_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setId_combustivel(0);
                    }
                    try {
                        tmp.setTp_combustivel(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_TIPO_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setTp_combustivel("");
                    }
                } else {
                    try {
                        tmp.setId_tipo_combustivel(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_ID_COMBUSTIVEL_TIPO)));
                    } catch (Exception e) {
                        tmp.setId_tipo_combustivel(0);
                    }
                    try {
                        tmp.setNome_combustivel(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_NOME)));
                    } catch (Exception e) {
                        tmp.setNome_combustivel("");
                    }
                    try {
                        tmp.setSigla_combustivel(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_SIGLA)));
                    } catch (Exception e) {
                        tmp.setSigla_combustivel("");
                    }
                    try {
                        tmp.setObservacoes(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_OBSERVACOES)));
                    } catch (Exception e) {
                        tmp.setObservacoes("");
                    }
                    // id_familia_fk is the only column read outside a try, so every type cursor
                    // must include it. For type 5, Gasolina Premium, this fetches family 1 and
                    // sets id 1 and name Gasolina.
                    c = consultarCombustivelByIdReturnCursor(
                            argCursor.getInt(argCursor.getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_FAMILIA_ID_FK)));
                    c.moveToFirst();
                    // An unknown family id gives an empty cursor, so these reads fail and fall
                    // back to 0 and an empty string.
                    try {
                        tmp.setId_combustivel(c.getInt(c
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_ID_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setId_combustivel(0);
                    }
                    try {

                        tmp.setTp_combustivel(c.getString(c
                                .getColumnIndexOrThrow(CombustiveisCtDAO.COLUNA_TIPO_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setTp_combustivel("");
                    }
                    c.close();
                }
                coll.add(tmp);
            } while (argCursor.moveToNext());
            // The input cursor is closed only when it had rows.
            argCursor.close();
        }
        return coll;
    }
}
