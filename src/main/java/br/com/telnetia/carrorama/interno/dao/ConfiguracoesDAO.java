/*
 * Keeps the alert settings in tb_configuracoes, where each row holds an alert name, a day count
 * and an on/off flag. createPadraoData seeds six named rows through a database handle it is given,
 * while the instance methods open and close mDb themselves. salvaDados and atualizarConfiguracoes
 * change rows located by id. The query methods turn rows back into Configuracao objects through
 * fromCursorToCollection.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Configuracao;
import br.com.telnetia.carrorama.interno.model.StatusAlerta;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracoesDAO extends BasicoDAO implements MetodosConversaoDAO<Configuracao> {


    public static final String TABELA_NOME = "tb_configuracoes";

    public static final String COLUNA_ID = "id_configuracao";
    public static final String COLUNA_DIAS_ANTECEDENCIA = "dias_antecedencia";
    public static final String COLUNA_STATUS_ALERTA = "status_alerta";
    public static final String COLUNA_NOME_ALERTA = "nm_alerta";


    /**
     * Unlike tb_condutores, no column declares a default, so any column omitted from an insert is
     * stored as NULL.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  " +
            "(" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NOME_ALERTA + " text, " +
            COLUNA_DIAS_ANTECEDENCIA + " integer, " +
            COLUNA_STATUS_ALERTA + " boolean " +
            ");";

    public ConfiguracoesDAO(Context ctx) {
        super(ctx);
    }


    @Override
    public ContentValues fromObjectToTable(Configuracao des) {
        ContentValues values = new ContentValues();
        // The id is included here, so an update through atualizarConfiguracoes rewrites the id
        // with the same value it was matched on. An insert with these values would store the
        // object's id instead of one from AUTOINCREMENT.
        values.put(COLUNA_ID, des.getId_configuracao());
        values.put(COLUNA_DIAS_ANTECEDENCIA, des.getDias_antecedencia());
        values.put(COLUNA_STATUS_ALERTA, des.getStatus_alerta());
        values.put(COLUNA_NOME_ALERTA, des.getNm_alerta());
        return values;
    }

    /**
     * For each StatusAlerta, overwrites only the day count and flag of the row whose id matches
     * alerta.getId(). The alert name is left untouched, and an id with no matching row changes
     * nothing. All the updates share one open()/close() pair.
     */
    public void salvaDados(ArrayList<StatusAlerta> array) {
        this.open();

        for(StatusAlerta alerta : array){
            ContentValues values = new ContentValues();
            values.put(COLUNA_DIAS_ANTECEDENCIA, alerta.getDias());
            values.put(COLUNA_STATUS_ALERTA, alerta.isStatus());
            // Concatenating with "" turns the numeric id into the String that selectionArgs
            // requires.
            mDb.update(TABELA_NOME, values, COLUNA_ID + "= ?", new String[]{""+alerta.getId()});
        }

        this.close();

    }


    public List<Configuracao> consultarTodasConfiguracoes() {
        this.open();
        // This is a distinct query, but the id primary key makes every row different, so all rows
        // are returned.
        Cursor cursor = mDb.query(true, TABELA_NOME, null, null, null, null, null, null, null);
        cursor.moveToFirst();
        this.close();
        List<Configuracao> c = fromCursorToCollection(cursor);
        return c;
    }

    public String selectAllReturnString(){
      this.open();
      Cursor cursor = mDb.query(true, TABELA_NOME, null, null, null, null, null, null, null);
      cursor.moveToFirst();
      this.close();
      return ArrayTools.cursorToString(cursor);
    }

    /**
     * Callers must pass an existing id. With no match, fromCursorToCollection returns an empty
     * list and get(0) throws IndexOutOfBoundsException.
     */
    public Configuracao consultarConfiguracoesById(long id) throws SQLException {
        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        this.close();
        return fromCursorToCollection(mCursor).get(0);
    }

    public boolean atualizarConfiguracoes(Configuracao dep) {
        ContentValues values = fromObjectToTable(dep);
        this.open();
        // True when at least one row changed; since the id is the primary key, that means the row
        // existed.
        boolean atualizado = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(dep.getId_configuracao())}) > 0;
        this.close();
        return atualizado;
    }

    @Override
    public List<Configuracao> fromCursorToCollection(Cursor argCursor) {
        List<Configuracao> coll = new ArrayList<Configuracao>();
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                int count = 0;
                do {
                    Configuracao tmp = new Configuracao();
                    try {
                        tmp.setId_configuracao(argCursor.getLong(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_configuracao(0L);
                        count++;
                    }
                    try {
                        tmp.setDias_antecedencia(argCursor.getLong(argCursor.getColumnIndexOrThrow(COLUNA_DIAS_ANTECEDENCIA)));
                    } catch (Exception e) {
                        tmp.setDias_antecedencia(0L);
                        count++;
                    }
                    try {
                        tmp.setStatus_alerta(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_STATUS_ALERTA))  > 0);
                    } catch (Exception e) {
                        tmp.setStatus_alerta(false);
                        count++;
                    }
                    try {
                        tmp.setNm_alerta(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_ALERTA)));
                    } catch (Exception e) {
                        tmp.setNm_alerta("");
                        count++;
                    }

                    //se o numero de colunas e maior que o contador caso não seja o erro e criado o obj.
                    if (argCursor.getColumnCount() != count) {
                        coll.add(tmp);
                    }
                    count = 0;

                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }

    /**
     * Inserts six default alerts, all switched on: Financiamento, Seguro and Impostos at 5 days,
     * Manutenções at 15, CNH Condutor at 30 and Multas at 5. It writes through the handle passed
     * in rather than through open() and close(). On a freshly created empty table, AUTOINCREMENT
     * gives these rows ids 1 to 6 in this order, and the by-id methods can then target those ids.
     */
    public static void createPadraoData(SQLiteDatabase mDb) {

        ContentValues values = new ContentValues();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 5);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "Financiamento");
        mDb.insert(TABELA_NOME, null, values);

        values.clear();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 5);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "Seguro");
        mDb.insert(TABELA_NOME, null, values);

        values.clear();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 5);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "Impostos");
        mDb.insert(TABELA_NOME, null, values);

        values.clear();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 15);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "Manutenções");
        mDb.insert(TABELA_NOME, null, values);

        values.clear();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 30);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "CNH Condutor");
        mDb.insert(TABELA_NOME, null, values);

        values.clear();
        values.put(COLUNA_DIAS_ANTECEDENCIA, 5);
        values.put(COLUNA_STATUS_ALERTA, true);
        values.put(COLUNA_NOME_ALERTA, "Multas");
        mDb.insert(TABELA_NOME, null, values);
        values.clear();

    }
}
