/*
 * Stores driver records in the tb_condutores SQLite table and maps them to and from Condutor
 * objects. Writes go through fromObjectToTable, whose ContentValues serve both the insert and the
 * update. Reads run a query, move the cursor to its first row and pass it to
 * fromCursorToCollection, which builds one Condutor per row. Every instance operation brackets its
 * use of mDb with open() and close() from BasicoDAO.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Condutor;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class CondutoresDAO extends BasicoDAO implements MetodosConversaoDAO<Condutor> {


    public static final String TABELA_NOME = "tb_condutores";

    public static final String COLUNA_ID = "id_condutor";
    public static final String COLUNA_NOME_CONDUTOR = "nm_condutor";
    public static final String COLUNA_NUMERO_CNH = "num_cnh";
    public static final String COLUNA_TIPO_CNH = "categoria_cnh";
    public static final String COLUNA_VENCIMENTO_CNH = "vencimento_cnh";
    public static final String COLUNA_DATA_NASCIMENTO = "dt_nascimento";
    public static final String COLUNA_CPF = "cpf";
    public static final String COLUNA_RG = "rg";
    public static final String COLUNA_ANOTACOES = "anotacoes";
    public static final String COLUNA_DATA_PRIMEIRA_HABILITACAO = "dt_primeira_habilitacao";
    public static final String COLUNA_STATUS = "ativo_sistema";
    public static final String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
    public static final String COLUNA_ID_USUARIO = "id_usuario_fk";

    public static final String COLUNA_DT_ENTRADA_SISTEMA = "dt_entrada_sistema";
    public static final String COLUNA_DT_SAIDA_SISTEMA = "dt_saida_sistema";


    /**
     * Text columns default to an empty string, and the two flag columns and the user key default
     * to 0, so a row inserted through salvaCondutor still holds values in the columns that
     * fromObjectToTable leaves out. IF NOT EXISTS makes running this against an existing table a
     * no-op.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  " +
            "(" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NOME_CONDUTOR + " TEXT DEFAULT '', " +
            COLUNA_NUMERO_CNH + " TEXT DEFAULT '', " +
            COLUNA_TIPO_CNH + " TEXT DEFAULT '', " +
            COLUNA_VENCIMENTO_CNH + " TEXT DEFAULT '', " +
            COLUNA_DATA_NASCIMENTO + " TEXT DEFAULT '', " +
            COLUNA_CPF + " TEXT DEFAULT '', " +
            COLUNA_RG + " TEXT DEFAULT '', " +
            COLUNA_ANOTACOES + " TEXT DEFAULT '', " +
            COLUNA_DATA_PRIMEIRA_HABILITACAO + " TEXT DEFAULT '', " +
            COLUNA_STATUS + " BOOLEAN DEFAULT 0, " +
            COLUNA_DESATIVADO_USUARIO + " BOOLEAN DEFAULT 0, " +
            COLUNA_DT_ENTRADA_SISTEMA + " TEXT DEFAULT '', " +
            COLUNA_DT_SAIDA_SISTEMA + " TEXT DEFAULT '', " +
            COLUNA_ID_USUARIO + " INTEGER DEFAULT 0 " +
            ");";

    public CondutoresDAO(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(Condutor condutor) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_NOME_CONDUTOR,condutor.getNm_condutor());
        values.put(COLUNA_NUMERO_CNH,condutor.getNum_cnh());
        values.put(COLUNA_TIPO_CNH,condutor.getTipo_cnh());
        values.put(COLUNA_VENCIMENTO_CNH,condutor.getVencimento_cnh());
        values.put(COLUNA_DATA_NASCIMENTO,condutor.getDt_nascimento());
        values.put(COLUNA_CPF,condutor.getCpf());
        values.put(COLUNA_RG,condutor.getRg());
        values.put(COLUNA_ANOTACOES,condutor.getAnotacoes());
        values.put(COLUNA_DATA_PRIMEIRA_HABILITACAO,condutor.getDt_primeira_habilitacao());
        // The status goes into a BOOLEAN column, and fromCursorToCollection reads it back as true
        // when the stored integer is above 0.
        values.put(COLUNA_STATUS,condutor.getStatus());
        return values;
    }

    /**
     * Returns the row id that AUTOINCREMENT assigns, or -1 when SQLiteDatabase.insert fails. Any
     * id already set on the Condutor is ignored, because fromObjectToTable does not write it.
     */
    public Long salvaCondutor(Condutor condutor) {
        ContentValues values = fromObjectToTable(condutor);
        this.open();
        long id = 0;
        id = mDb.insert(TABELA_NOME, null, values);
        this.close();
        return id;
    }

    public List<Condutor> consultarTodosCondutores(){
        this.open();
        // Null arguments select every column of every row, with no filter and no ordering.
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        // fromCursorToCollection reads the current row before advancing, so the cursor must sit on
        // the first row before that call.
        c.moveToFirst();
        this.close();
        return fromCursorToCollection(c);
    }


    /**
     * Returns null unless exactly one row has the given id. Because the id is the primary key, the
     * match count is either 0 or 1.
     */
    public Condutor consultarCondutoresById(long id) throws SQLException {
        Condutor condutor = null;
        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        this.close();

        if (mCursor.getCount() == 1)
            condutor = fromCursorToCollection(mCursor).get(0);

        return condutor;
    }


    public int atualizarCondutores(Condutor condutor) {
        ContentValues values = fromObjectToTable(condutor);
        this.open();
        // The WHERE argument is the Condutor's own id, so the object must carry the id of an
        // existing row. The returned value is the number of rows changed, not an id, and it is 0
        // when no row has that id.
        int id = 0;    id =   mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(condutor.getId_condutor())});
        this.close();
        return id;
    }

    @Override
    public List<Condutor> fromCursorToCollection(Cursor argCursor) {
        List<Condutor> coll = new ArrayList<Condutor>();
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                // Number of failed field reads for the current row, reset to 0 after each row.
                int count = 0;
                do {
                    Condutor tmp = new Condutor();
                    try {
                        tmp.setId_condutor(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_condutor(0);
                        count++;
                    }
                    try {
                        tmp.setNm_condutor(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_CONDUTOR)));
                    } catch (Exception e) {
                        tmp.setNm_condutor("");
                        count++;
                    }
                    try {
                        tmp.setNum_cnh(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NUMERO_CNH)));
                    } catch (Exception e) {
                        tmp.setNum_cnh("");
                        count++;
                    }
                    try {
                        tmp.setTipo_cnh(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TIPO_CNH)));
                    } catch (Exception e) {
                        tmp.setTipo_cnh("");
                        count++;
                    }
                    try {
                        tmp.setVencimento_cnh(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_VENCIMENTO_CNH)));
                    } catch (Exception e) {
                        tmp.setVencimento_cnh("");
                        count++;
                    }
                    try {
                        tmp.setDt_nascimento(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_NASCIMENTO)));
                    } catch (Exception e) {
                        tmp.setDt_nascimento("");
                        count++;
                    }
                    try {
                        tmp.setCpf(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CPF)));
                    } catch (Exception e) {
                        tmp.setCpf("");
                        count++;
                    }
                    try {
                        tmp.setRg(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_RG)));
                    } catch (Exception e) {
                        tmp.setRg("");
                        count++;
                    }
                    try {
                        tmp.setAnotacoes(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_ANOTACOES)));
                    } catch (Exception e) {
                        tmp.setAnotacoes("");
                        count++;
                    }
                    try {
                        tmp.setDt_primeira_habilitacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_PRIMEIRA_HABILITACAO)));
                    } catch (Exception e) {
                        tmp.setDt_primeira_habilitacao("");
                        count++;
                    }
                    try {
                        tmp.setStatus(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_STATUS))  > 0);
                    } catch (Exception e) {
                        tmp.setStatus(false);
                        count++;
                    }

                    //se o numero de colunas e maior que o contador caso não seja o erro e criado o obj.
                    if (argCursor.getColumnCount() != count) {
                        coll.add(tmp);
                    }
                    count = 0;
                } while (argCursor.moveToNext());
                // Closes the cursor once every row is read; callers receive only the list.
                argCursor.close();
            }
        }
        return coll;
    }

    /**
     * Runs the same full-table query as consultarTodosCondutores, but hands the positioned cursor
     * to ArrayTools.cursorToString instead of converting it to Condutor objects.
     */
    public String selectAllReturnString(){
        this.open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        this.close();
        return ArrayTools.cursorToString(c);
    }


    @Deprecated
    public static void createPadraoData(SQLiteDatabase mDb) {

    }
}
