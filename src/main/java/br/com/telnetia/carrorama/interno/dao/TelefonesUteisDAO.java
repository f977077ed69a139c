/*
 * Keeps a table of phone entries in SQLite, each row holding a service type, a contact name, a
 * number and a flag telling whether the entry may be edited. Objects become rows through
 * fromObjectToTable or its static twin, and rows become objects through fromCursorToCollection,
 * which must get a cursor already moved to its first row. The read methods and the update open and
 * close the inherited connection mDb around their query. Insert and delete use mDb as it stands,
 * so the caller must open it first. createPadraoData fills a freshly created table with default
 * entries using only a SQLiteDatabase.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.TelefoneUtil;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class TelefonesUteisDAO extends BasicoDAO implements MetodosConversaoDAO<TelefoneUtil> {
	public static final String TABELA_NOME = "tb_telefones_uteis";
	
	// Table columns
	public static final String COLUNA_ID = "id_contato";
	public static final String COLUNA_TIPO_SERVICO = "tp_servico";
	public static final String COLUNA_NOME_CONTATO = "nm_contato";
	public static final String COLUNA_TELEFONE_CONTATO = "tel_contato";
	/**
	 * Declared boolean in CREATE_TABLE; written from a Java boolean and read back with getInt(...)
	 * > 0, so 0 means fixed and any positive value means editable.
	 */
	public static final String COLUNA_EDITAVEL = "bl_editavel";
	
	// Database creation sql statement
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" + 
	COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
	COLUNA_TIPO_SERVICO + " text, "+
	COLUNA_NOME_CONTATO + " text, "+
	COLUNA_TELEFONE_CONTATO + " text, "+ 
	COLUNA_EDITAVEL + " boolean );"; 

	public TelefonesUteisDAO(Context ctx) { 
		super(ctx);
	}

	@Override
	public ContentValues fromObjectToTable(TelefoneUtil tlu) {
		ContentValues values = new ContentValues();
		
		// The id is written only when it is not 0; with id 0 the database assigns it by autoincrement.
		// atualizarTelefonesUteis matches on the id, so the row keeps its id either way.
		if(tlu.getId_contato() != 0) {
			values.put(COLUNA_ID, tlu.getId_contato());
		}
		values.put(COLUNA_EDITAVEL, tlu.getBl_editavel());
		values.put(COLUNA_NOME_CONTATO, tlu.getNm_contato());
		values.put(COLUNA_TIPO_SERVICO, tlu.getTp_servico());
		values.put(COLUNA_TELEFONE_CONTATO, tlu.getTel_contato());  
		
		return values;
	}
	
	/**
	 * Same mapping as fromObjectToTable, but static, so createPadraoData can build rows with no
	 * DAO instance; a new column must be added to both methods or seeded rows and normal rows will
	 * differ.
	 */
	public static ContentValues fromObjectToTableStatic(TelefoneUtil tlu) {
		ContentValues values = new ContentValues();
		
		// somente insere o id se for diferente de zero; com id 0 o banco gera o valor pelo autoincrement
		if(tlu.getId_contato() != 0) { 
			values.put(COLUNA_ID, tlu.getId_contato());
		}		
		values.put(COLUNA_EDITAVEL, tlu.getBl_editavel());
		values.put(COLUNA_NOME_CONTATO, tlu.getNm_contato());
		values.put(COLUNA_TIPO_SERVICO, tlu.getTp_servico());
		values.put(COLUNA_TELEFONE_CONTATO, tlu.getTel_contato());   
		
		return values;
	}
	
	/**
	 * Uses mDb without calling open(), so the connection must already be open; returns the new row
	 * id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long inserirTelefonesUteis(TelefoneUtil tlu) {
		ContentValues values = this.fromObjectToTable(tlu);
		return mDb.insert(TABELA_NOME, null, values);
	}
	
	/**
	 * Also relies on mDb already being open; true only when at least one row had this id.
	 */
	public boolean removerTelefonesUteisById(long id) {
		return mDb.delete(TABELA_NOME, COLUNA_ID + "=?",  new String[]{String.valueOf(id)}) > 0;
	}
	
	public List<TelefoneUtil> consultarTodosTelefonesUteis() {
		open();
		// Sorts by the editable flag first (ascending, so fixed entries stored as 0 come before
		// editable ones stored as 1), then by service type; with the seeded data, "ANP" comes
		// first and "Personalizado 1" to "Personalizado 3" come last.
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, COLUNA_EDITAVEL+","+COLUNA_TIPO_SERVICO +" ASC");
		// fromCursorToCollection reads the current row before calling moveToNext, so the cursor
		// has to be on its first row here or that row would be missed.
		c.moveToFirst();
		close();
		return fromCursorToCollection(c);
	}

	public TelefoneUtil consultarTelefonesUteisById(long id)
	throws SQLException {

		TelefoneUtil telefoneUtil = null; 
		open();
		// Filters on the primary key, so at most one row can match.
		Cursor mCursor =
			mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)},
					null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
			// Any count other than 1, which here means no row for the id, leaves the result null,
			// so callers must check for null.
			if(mCursor.getCount() == 1) {
				close();
				telefoneUtil = this.fromCursorToCollection(mCursor).get(0);
			}
		} 
		return telefoneUtil;
	}

	public boolean atualizarTelefonesUteis(TelefoneUtil tlu) {
		

		// The id goes both into the values and into the WHERE argument; an object whose id is 0
		// matches no row, so update changes nothing and returns false.
		ContentValues values = this.fromObjectToTable(tlu);
		open();
		boolean result = mDb.update(TABELA_NOME, values,
				COLUNA_ID + "=?",  new String[]{String.valueOf(tlu.getId_contato())}) > 0;
		close();

		return result;
	}
	
	@Override
	public List<TelefoneUtil> fromCursorToCollection(Cursor argCursor)  {
		
		// Counts the columns of the current row that could not be read; it is reset after each row
		// so one bad row does not count against the next.
		int countColumnFail = 0;
		
		List<TelefoneUtil> coll = new ArrayList<TelefoneUtil>();
		
		// A null or empty cursor yields an empty list; otherwise reading starts at whatever row
		// the cursor is on.
		if (argCursor != null && argCursor.getCount() > 0) {
			do {
				TelefoneUtil tmp = new TelefoneUtil();
				
				try {
				tmp.setId_contato(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
				} catch (Exception e) {
					// A missing column gives a default value instead of dropping the row; here the
					// id becomes 0, so a later update of that object matches nothing.
					tmp.setId_contato(0);
					countColumnFail++;
				}

				try {  
				tmp.setBl_editavel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_EDITAVEL)) > 0 ? true : false);
				} catch (Exception e) {
					tmp.setBl_editavel(false);
					countColumnFail++;
				}

				try {
				tmp.setNm_contato(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_CONTATO)));
				} catch (Exception e) {
					tmp.setNm_contato("");
					countColumnFail++;
				}

				try {
				tmp.setTp_servico(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TIPO_SERVICO)));
				} catch (Exception e) {
					tmp.setTp_servico("");
					countColumnFail++;
				}
				
				try {
				tmp.setTel_contato(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TELEFONE_CONTATO)));
				} catch (Exception e) {
					tmp.setTel_contato("");
					countColumnFail++;
				}
				
				// A row is dropped only when the failure count equals the cursor's column count;
				// with this class's five-column queries all five lookups must fail, while a row
				// lacking only tel_contato is kept with "" in that field.
				if(argCursor.getColumnCount() != countColumnFail) {
					coll.add(tmp);
				}
				
				countColumnFail = 0;
				
			} while (argCursor.moveToNext());
		}
		
		return coll;
	} 
	
	/**
	 * Fills the table with default entries on the given database: each has a single-space name, a
	 * service type, a number that may be empty and editable set to false. No id is set, so the
	 * static converter leaves the id out and the table assigns one per insert.
	 */
	public static void createPadraoData(SQLiteDatabase mDb) {
		new TelefoneUtil();
		TelefoneUtil tlu = new TelefoneUtil();
		tlu.setTp_servico("ANP");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("08009700267");
		tlu.setBl_editavel(false);
		ContentValues values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Ambulância");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("192");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Borracheiro");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Concessionária");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		// Reuses the object of the previous entry without creating a new one; that row was already
		// inserted, so overwriting all four fields here only shapes the next row.
		tlu.setTp_servico("Corpo de Bombeiros");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("193");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Defesa Civil");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("199");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Despachante");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("DETRAN");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Disque Denúncia");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("181");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Guincho");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Mecânico");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Polícia Civil");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("197");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Polícia Federal");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("194");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Polícia Militar");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("190");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Policia Rodoviária Estadual");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("198");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Policia Rodoviária Federal");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("191");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Pátio (Recolhimento)");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Seguradora");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(false);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		// The last three entries are the only seeded ones with editable true, so the sort in
		// consultarTodosTelefonesUteis places them after every fixed entry.
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Personalizado 1");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(true);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Personalizado 2");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(true);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
		tlu = new TelefoneUtil();
		tlu.setTp_servico("Personalizado 3");
		tlu.setNm_contato(" ");
		tlu.setTel_contato("");
		tlu.setBl_editavel(true);
		values = TelefonesUteisDAO.fromObjectToTableStatic(tlu);
		mDb.insert(TelefonesUteisDAO.TABELA_NOME, null, values);
		
	}

	/**
	 * Returns every row in table order, unsorted, with the cursor moved to its first row before it
	 * is handed to ArrayTools.cursorToString.
	 */
	public String selectAllReturnString() {
		open();
		Cursor c = mDb.query(TelefonesUteisDAO.TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	} 


}
