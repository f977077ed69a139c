/*
 * Stores alert templates in tb_alertas, one row per alert kind with a title, a description and the
 * id of the configuration row it belongs to. createPadraoData seeds the templates through a
 * database handle passed in to it. The instance methods instead use the static handle inherited
 * from BasicoDAO, wrapping each statement in open() and close(). Lookups turn their cursor into
 * Alerta objects with fromCursorToCollection, and inserts and updates turn Alerta objects into
 * column values with fromObjectToTable. deCursorParaArrayAlertas is a second, static converter
 * that reads every column as text and parses the ids.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.model.Alerta;

import java.util.ArrayList;
import java.util.List;

public class AlertasDAO extends BasicoDAO implements
         MetodosConversaoDAO<Alerta> {
    
    /**
     * CREATE_TABLE and every query below are built from these constants, so renaming one changes
     * the schema and all lookups together.
     */
    public static final String TABELA_NOME = "tb_alertas";
    public static final String COLUNA_ID = "id_alerta";
    public static final String COLUNA_DESCRICAO = "ds_alerta";
    public static final String COLUNA_CONFIGURACAO_ID = "id_configuracao_fk";
    public static final String COLUNA_TITULO_ALERTA = "titulo_alerta";
    
    /**
     * IF NOT EXISTS lets the statement run on a database that already has the table without
     * failing; the configuration id is a plain integer with no declared foreign-key constraint.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABELA_NOME + "  (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_TITULO_ALERTA + " text, " +
            COLUNA_DESCRICAO + " text, " +
            COLUNA_CONFIGURACAO_ID + " integer );";
    
    public AlertasDAO(Context ctx) {
        super(ctx);
    }
    
    /**
     * Efetua as primeiras inserções no Banco de dados.
     * 
     * @param db {@link SQLiteDatabase} Banco de dados.
     */
    public static void createPadraoData(SQLiteDatabase db){
        // Writes through the given db directly, without open() or close(), so the shared mDb
        // reference count is untouched. Titles carry format specifiers such as %d and %s and
        // descriptions carry ##name## tokens, and neither is filled in here. The id column is left
        // out, so on an empty table AUTOINCREMENT numbers the thirteen rows 1 to 13 in the order
        // written.
        ContentValues values = new ContentValues();
        
        // Alertas - Financiamento
        values.put(COLUNA_TITULO_ALERTA, "Parcela Financiamento (%d/%d) - %s");
        values.put(COLUNA_DESCRICAO, 
                "A parcela ##numero## do financiamento do veiculo ##carro## vence");
        // The configuration id goes in as text, and the column's integer affinity makes SQLite
        // store "1" as the integer 1. Several templates share one id: 1 for both financing alerts,
        // 3 for IPVA, DPVAT and licensing.
        values.put(COLUNA_CONFIGURACAO_ID, "1"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        values.put(COLUNA_TITULO_ALERTA, "Término Financiamento");
        values.put(COLUNA_DESCRICAO, 
                "O pagamento do financiamento do veiculo ##carro## termina");
        values.put(COLUNA_CONFIGURACAO_ID, "1");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Alertas - Parcela Seguro
        values.put(COLUNA_TITULO_ALERTA, "Parcela Seguro (%d/%d) - %s");
        values.put(COLUNA_DESCRICAO, 
                "A parcela ##numero## do seguro ##seguro## do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "2");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Término Seguro
        values.put(COLUNA_TITULO_ALERTA, "Término Seguro - %s");
        values.put(COLUNA_DESCRICAO, 
                "O término da vigência do seguro ##seguro## do veiculo ##carro## ocorre");
        values.put(COLUNA_CONFIGURACAO_ID, "2");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Validade CNH
        values.put(COLUNA_TITULO_ALERTA, "Validade CNH");
        values.put(COLUNA_DESCRICAO, 
                "A data de validade da CNH do condutor ##condutor## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "5");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Manutenção
        values.put(COLUNA_TITULO_ALERTA, "Manutenção - %s");
        values.put(COLUNA_DESCRICAO, 
                "A data de validade da manutenção ##manutencao## do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "4");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // IPVA
        values.put(COLUNA_TITULO_ALERTA, "Prazo IPVA");
        values.put(COLUNA_DESCRICAO, 
                "O prazo de pagamento do IPVA do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Three %d specifiers, unlike the IPVA deadline title, so formatting needs three integers:
        // 7, 2 and 3 give "Parcela IPVA 7 (2/3)".
        values.put(COLUNA_TITULO_ALERTA, "Parcela IPVA %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, 
                "A parcela ##numero## do IPVA do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3");// ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // DPVAT
        values.put(COLUNA_TITULO_ALERTA, "Prazo DPVAT");
        values.put(COLUNA_DESCRICAO, 
                "O prazo de pagamento do DPVAT do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        values.put(COLUNA_TITULO_ALERTA, "Parcela DPVAT %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, 
                "A parcela ##numero## do DPVAT do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Licenciamento
        values.put(COLUNA_TITULO_ALERTA, "Prazo Licenciamento %d");
        values.put(COLUNA_DESCRICAO, 
                "O prazo de pagamento do licenciamento do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        values.put(COLUNA_TITULO_ALERTA, "Parcela Licenciamento %d (%d/%d)");
        values.put(COLUNA_DESCRICAO, 
                "A parcela ##numero## do licenciamento do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "3"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
        
        // Multa
        values.put(COLUNA_TITULO_ALERTA, "Multa - %s");
        values.put(COLUNA_DESCRICAO, 
                "O prazo de pagamento da multa ##multa## do veiculo ##carro## vence");
        values.put(COLUNA_CONFIGURACAO_ID, "6"); // ID da tabela CONFIGURACOES
        db.insert(TABELA_NOME, null, values);
        values.clear();
    }
    
    /**
     * 
     * Converte um objeto Alerta para o objeto Tabela
     * 
     * @param des {@link Alerta} - Objeto a ser convertido
     * 
     * @return {@link ContentValues} - Objeto convertido
     */
    @Override
    public ContentValues fromObjectToTable(Alerta des) {
        // The id is copied along with the other fields, so an insert writes the object's id as the
        // key instead of leaving it to AUTOINCREMENT, and an update writes back the same id it
        // matches on.
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID, des.getId_alerta());
        values.put(COLUNA_DESCRICAO, des.getDs_alerta());
        values.put(COLUNA_CONFIGURACAO_ID, des.getId_configuracao_fk());
        values.put(COLUNA_TITULO_ALERTA, des.getTitulo_alerta());
        return values;
    }
    
    // *** INÍCIO _ INSERIR _ Início *** //
    /**
     * insere dados na tabela de alertas.
     * 
     * @return id
     */
    public long inserirAlertas(Alerta seg) {
        // Returns the row id from SQLiteDatabase.insert, or -1 when the insert fails, for example
        // on an id that already exists.
        ContentValues values;
        long id;
        values = fromObjectToTable(seg);
        open();
        id = mDb.insert(TABELA_NOME, null, values);
        close();
        return id;
    }
    
    // *** REMOVER _ Inicio *** //
    /**
     * Remove o dados armazenados na tabela de alertas pelo seu id.
     * 
     * @param id
     */
    public boolean removerAlertasById(long id) {
        boolean retorno;
        open();
        // id_alerta is the primary key, so at most one row matches; true means that row existed
        // and was deleted.
        retorno = mDb.delete(TABELA_NOME, COLUNA_ID + "=?", new String[] { String.valueOf(id) }) > 0;
        close();
        return retorno;
    }
    
    // *** CONSULTAR _ INÍCIO *** //
    /**
     * Retorna um objeto lista com todos os registros de Alertas.
     * 
     * @return lista
     */
    public List<Alerta> consultarTodasAlertas() {
        open();
        // Every column of every row, with no ORDER BY, so the list follows SQLite's scan order;
        // the converter closes the cursor after walking it.
        Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        List<Alerta> lista = fromCursorToCollection(mCursor);
        close();
        return lista;
    }
    
    /**
     * Retorna um objeto Alerta através de seu id.
     * 
     * @param id
     * @return {@link Alerta}
     */
    public Alerta consultarAlertasById(long id) throws SQLException {
        open();
        // A distinct query on the primary key yields zero or one row. moveToFirst is needed
        // because fromCursorToCollection reads from the cursor's current position and never
        // repositions it.
        Cursor mCursor = mDb.query(true, TABELA_NOME, null,
                COLUNA_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        mCursor.moveToFirst();
        close();
        // Any count other than one, including zero for an unknown id, returns null instead of an
        // Alerta.
        if (mCursor.getCount() == 1) {
            List<Alerta> lista = fromCursorToCollection(mCursor);
            return lista.get(0);
        }
        return null;
    }
    
    // *** ATUALIZAR _ INÍCIO *** //
    /**
     * Atualiza um objeto Alerta.
     * 
     * @param dep {@link Alerta}
     * @return true/false
     */
    public boolean atualizarAlertas(Alerta dep) {
        ContentValues values;
        boolean retorno;
        values = fromObjectToTable(dep);
        open();
        // The row is found by the object's own id, so an Alerta that was never inserted matches
        // nothing and the method returns false.
        retorno = mDb.update(TABELA_NOME, values,
                COLUNA_ID + "=?", new String[] { String.valueOf(dep.getId_alerta())})>0;
        close();
        return retorno;
    }
    
    // *** UTILITÁRIOS _ INÍCIO *** //
    /**
     * Converte um cursor para um array de Alertas.
     * 
     * @return {@link List} Array de {@link Alerta}
     */
    public static List<Alerta> deCursorParaArrayAlertas(Cursor depCursor) {
        // Unlike fromCursorToCollection, this method moves to the first row itself and reads every
        // value as a string, parsing the two ids with Long.parseLong.
        Alerta depTmp;
        final List<Alerta> aDep = new ArrayList<Alerta>();
        if(depCursor!=null && depCursor.getCount()>0){
            depCursor.moveToFirst();
            do {
                depTmp = new Alerta();
                // One try covers all four fields. The first failure, such as a missing column or a
                // non-numeric id, logs and skips the remaining fields, yet the partly filled
                // Alerta is still added to the list.
                try {
                    depTmp.setId_alerta(Long.parseLong(depCursor.getString(depCursor.getColumnIndex(COLUNA_ID))));
                    depTmp.setDs_alerta(depCursor.getString(depCursor.getColumnIndex(COLUNA_DESCRICAO)));
                    depTmp.setId_configuracao_fk(Long.parseLong(depCursor.getString(depCursor.getColumnIndex(COLUNA_CONFIGURACAO_ID))));
                    depTmp.setTitulo_alerta(depCursor.getString(depCursor.getColumnIndex(COLUNA_TITULO_ALERTA)));
                } catch (Exception e) {
                    Log.e( AlertasDAO.class.getSimpleName(), "O Cursor enviado, provavelmente, n\ufffdo \ufffd da tabela "
                            + "Alertas. Erro: "+e.getMessage());
                }
                aDep.add(depTmp);
            } while (depCursor.moveToNext());
        }
        // The cursor is closed even when it had no rows, so the caller must not reuse it
        // afterwards.
        if (depCursor != null) {
            depCursor.close();
        }
        return aDep;
    }
    
    @Override
    public List<Alerta> fromCursorToCollection(Cursor argCursor) {
        // Each column has its own try, so a missing or unreadable column falls back to 0 or an
        // empty string, and qtde counts those fallbacks for the current row.
        Alerta tmp;
        final List<Alerta> coll = new ArrayList<Alerta>();
        if (argCursor != null && argCursor.getCount() > 0) {
            int qtde = 0;
            do {
                tmp = new Alerta();
                try {
                    tmp.setId_alerta(argCursor.getLong(argCursor
                            .getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId_alerta(0L);
                    qtde++;
                }
                try {
                    tmp.setDs_alerta(argCursor.getString(argCursor
                            .getColumnIndexOrThrow(COLUNA_DESCRICAO)));
                } catch (Exception e) {
                    tmp.setDs_alerta("");
                    qtde++;
                }
                try {
                    tmp.setId_configuracao_fk(argCursor.getLong(argCursor
                            .getColumnIndexOrThrow(COLUNA_CONFIGURACAO_ID)));
                } catch (Exception e) {
                    tmp.setId_configuracao_fk(0L);
                    qtde++;
                }
                try {
                    tmp.setTitulo_alerta(argCursor.getString(argCursor
                            .getColumnIndexOrThrow(COLUNA_TITULO_ALERTA)));
                } catch (Exception e) {
                    tmp.setTitulo_alerta("");
                    qtde++;
                }
                // A row is kept unless its fallbacks equal the cursor's column count. For a
                // four-column tb_alertas cursor, four failed reads give qtde 4 and the row is
                // dropped, while three failures keep it with defaults. A cursor with five columns
                // never drops a row, because qtde tops out at four.
                if(argCursor.getColumnCount() != qtde){
                    coll.add(tmp);
                }
                qtde=0;
            } while (argCursor.moveToNext());
            // The cursor is closed only when it had rows; an empty cursor is left for the caller.
            argCursor.close();
        }
        return coll;
    }

}
