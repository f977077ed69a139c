/*
 * Stores system preferences as key/value text rows in one SQLite table and maps them to and from
 * PreferenciaSistema objects. The static table SQL and createStartData act on a database passed
 * in, to build and seed the table. Each instance method opens the DAO connection, runs one insert,
 * update, delete or query through mDb, and closes it before returning. Every query result goes
 * through fromCursorToCollection, and every write builds its columns with fromObjectToTable, so
 * both must change together when a column is added.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.PreferenciaSistema;

import java.util.ArrayList;
import java.util.List;

public class PreferenciasSistemaDAO extends BasicoDAO implements MetodosConversaoDAO<PreferenciaSistema>  {

	//NOME DA TABELA
	public static final String TABELA_PREFERENCIAS_SISTEMA =  "tb_preferencias_sistema";
	
	//NOME DAS COLUNAS
	public static final String COLUNA_ID		        = "id_preferencia";
	public static final String COLUNA_KEY   			= "nm_key";
	public static final String COLUNA_VALOR	            = "valor";
	

    /**
     * The nm_key column has no UNIQUE constraint, so nothing here stops two rows from sharing a
     * key. Lookups in this class go by id_preferencia, not by key.
     */
    public static final String CREATE_TABELA_PREFERENCIAS_SISTEMA = "CREATE TABLE IF NOT EXISTS tb_preferencias_sistema (" +
    		"id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, "+
    		"nm_key TEXT, "+
    		"valor TEXT "+
    		");";
	
	/**
	 * Seeds the 22 default preferences with fixed ids 1 to 22. It must run after
	 * CREATE_TABELA_PREFERENCIAS_SISTEMA on the same database. Running it on a table that is
	 * already seeded makes execSQL throw on the duplicate primary keys. Empty strings mark
	 * preferences that have no value yet.
	 */
	public static void createStartData(SQLiteDatabase db){
	    
		ArrayList<String> sql = new ArrayList<String>();
		
		sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (1,'anoAtual','2014');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (2,'dataAtualizacaoLoja','');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (3,'modeloIPhone','');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (4,'sincronizacaoMarcasModelos','');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (5,'som','1');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (6,'dica','1');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (7,'ultimaAtualizacaoMarcasModelos','');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (8,'versaoCarrorama','2.0');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (9,'alertaHorario','10:00:00');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (10,'alertaKM','250');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (11,'alertaMeses','3');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (12,'versaoBancoDados','carrorama.db');");
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (13,'posicaoRodape','0');");
	    // The btn keys take the distinct values 0 through 8, one per button.
	    sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (14,'btnAbastecimento','0');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (15,'btnDespesas','1');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (16,'btnManutencao','2');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (17,'btnRelatorios','3');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (18,'btnAlertas','4');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (19,'btnUtilitarios','5');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (20,'btnDetalhes','6');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (21,'btnCondutor','7');");
        sql.add("INSERT INTO "+TABELA_PREFERENCIAS_SISTEMA+" (id_preferencia, nm_key, valor) VALUES (22,'btnConfig','8');");

        for (String s : sql) {
            db.execSQL(s);
        }
        
        
	}

    public PreferenciasSistemaDAO(Context ctx) {
        super(ctx);
    }

    /**
     * The id from the object is written along with the key and value. An id already in the table
     * therefore makes insertOrThrow throw SQLException instead of returning -1. On success the
     * returned value is the new row id.
     */
    public long insert(PreferenciaSistema mObject) {
        this.open();

        ContentValues values = fromObjectToTable(mObject);
        long id = mDb.insertOrThrow(TABELA_PREFERENCIAS_SISTEMA, null, values);

        this.close();
        return id;
    }

    public boolean update(PreferenciaSistema mObject) {

		ContentValues args = fromObjectToTable(mObject);

        this.open();
        // Matches on the object's id and returns true only when at least one row changed, so an id
        // not in the table gives false. The id column is rewritten with the same value it is
        // matched on.
        boolean status = mDb.update(TABELA_PREFERENCIAS_SISTEMA, args, COLUNA_ID+"=?", new String[] {String.valueOf(mObject.getId())}) > 0;
        this.close();

        return status;
    }

    public boolean delete(long id) {
        this.open();
        // True only when a row with that id existed and was removed.
        boolean status = mDb.delete(TABELA_PREFERENCIAS_SISTEMA, COLUNA_ID+"=?", new String[] {String.valueOf(id)}) > 0;
        this.close();
        return status;
    }

    public List<PreferenciaSistema> selectAll() {
        this.open();

		Cursor c = mDb.query(TABELA_PREFERENCIAS_SISTEMA, null, null, null, null, null, null);
        List<PreferenciaSistema> lista = fromCursorToCollection(c);

        this.close();
        return lista;
	}

    public PreferenciaSistema selectById(long id) {
        this.open();

        // When no row has this id the list is empty, and get(0) below throws
        // IndexOutOfBoundsException rather than returning null.
        Cursor mCursor = mDb.query(TABELA_PREFERENCIAS_SISTEMA, null, COLUNA_ID+"=?", new String[]{String.valueOf(id)}, null , null, null);
        List<PreferenciaSistema> lista = fromCursorToCollection(mCursor);

        this.close();
        return lista.get(0);
    }

    public ContentValues fromObjectToTable(PreferenciaSistema mObject) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID, mObject.getId());
        values.put(COLUNA_KEY, mObject.getKey());
        values.put(COLUNA_VALOR, mObject.getValor());
        return values;
    }

    /**
     * Reads each column by name and falls back to 0 or an empty string when a read throws,
     * counting the fallbacks in erro. A null cursor yields an empty list. A non-null cursor is
     * closed whether it was empty or not.
     */
    public List<PreferenciaSistema> fromCursorToCollection(Cursor argCursor) {

		List<PreferenciaSistema> coll = new ArrayList<PreferenciaSistema>();
		
		if(argCursor != null){
			
			if(argCursor.getCount() <= 0){
				argCursor.close();
			}else{
		        int erro = 0;	
		        
		        argCursor.moveToFirst();
		        do {
		        	PreferenciaSistema tmp = new PreferenciaSistema();

		        	try{tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
		        	}catch(Exception e){
		        		erro++;
		        		tmp.setId(0);
		        	}
		            
		        	try{tmp.setKey(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_KEY)));
		        	}catch(Exception e){
		        		erro++;
		        		tmp.setKey("");
		        	}

		        	try{tmp.setValor(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_VALOR)));
		        	}catch(Exception e){
		        		erro++;
		        		tmp.setValor("");
		        	}
		            
		            // A row is dropped only when the number of failed reads equals the cursor's
		            // column count. For the full three-column table query every read succeeds,
		            // erro stays 0 and every row is kept.
		            if(argCursor.getColumnCount() != erro){
		            	coll.add(tmp);
		            }
		            // Reset here so the failures of one row never count against the next.
		            erro = 0;
		        } while (argCursor.moveToNext());
		        
				argCursor.close();		
			}
			
		}
		
		return coll;		
	}

}
