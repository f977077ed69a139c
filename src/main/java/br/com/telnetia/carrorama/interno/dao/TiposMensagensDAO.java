package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.inicial.model.TipoMensagem;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps rows of tb_telefones_uteis's sibling table tb_tipos_mensagens to TipoMensagem and back.
 */
public class TiposMensagensDAO extends BasicoDAO implements MetodosConversaoDAO<TipoMensagem> {

	// Database table 
	public static final String TABELA_TIPOS_MENSAGENS = "tb_tipos_mensagens"; 

	// Table Columns  
	public static final String COLUNA_ID = "id_tipo_mensagem";
	public static final String COLUNA_DESCRICAO = "descricao"; 
	
	// Database creation sql statement
	public static final String CREATE_TABELA_TIPOS_MENSAGENS = 
		"CREATE TABLE IF NOT EXISTS " + TABELA_TIPOS_MENSAGENS + " (" +
		COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+ 
		COLUNA_DESCRICAO + " TEXT DEFAULT '' " +
		");"; 
	
	
	public TiposMensagensDAO(Context ctx) { 
		super(ctx);
	}

	
	/**
	 * The ids are fixed at 1 to 6. Running this again on a table that already holds them breaks
	 * the primary key, and execSQL then throws SQLException.
	 */
	public static void createStartData(SQLiteDatabase mDb) {
		// Lista de Insert para tipos de mensagens
		String[] listaSQLTipoGrupos = new String[] {
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (1, 'Geral');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (2, 'Trânsito');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (3, 'Veículo');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (4, 'Condutor / Passageiros');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (5, 'Abastecimento');",
				"INSERT INTO " + TABELA_TIPOS_MENSAGENS + " (id_tipo_mensagem, descricao) VALUES (6, 'Manutenção / Revisão');",
		};
		
		// Executa a lista
		for (String string : listaSQLTipoGrupos) { 
			mDb.execSQL(string); 
		}
	}
	
	/**
	 * Insere o tipo de mensagem
	 *
	 * @param mObject
	 * @return id da linha inserida
	 */
	public long insert(TipoMensagem mObject) {
		this.open();
		// Cria uma insta da classe ContentValuer 
		ContentValues initialValues = this.fromObjectToTable(mObject);

		// Unlike insert(), insertOrThrow throws SQLException when the row is rejected, instead of
		// returning -1.
		long id =  mDb.insertOrThrow(TABELA_TIPOS_MENSAGENS, null, initialValues);

		this.close();
		return id;
	}

	/**
	 * Atualiza o tipo de mensagem
	 *
	 * @param mObject
	 * @return boolean
	 */
	public boolean update(TipoMensagem mObject) { 
		// Cria uma insta da classe ContentValuer
		ContentValues initialValues = this.fromObjectToTable(mObject);
		this.open();
		boolean result = mDb.update(TABELA_TIPOS_MENSAGENS, initialValues, COLUNA_ID 
				+ "=?", 
				new String[] { 
				String.valueOf(mObject.getId())
				}
		) > 0;
		this.close();
		return result;
	}

	public boolean delete(long id) {
		this.open();
		boolean result = mDb.delete(TABELA_TIPOS_MENSAGENS, COLUNA_ID + "=?", 
				new String[] { 
				String.valueOf(id)
				}
		) > 0;
		this.close();
		return result;
	}

	/**
	 * Retorna todos os tipos de mensagem salvos no banco de dados SQLite
	 *
	 * @return List<TipoMensagem>
	 */
	public List<TipoMensagem> selectAll(){
		this.open();
		Cursor cursor = mDb.query(TABELA_TIPOS_MENSAGENS, null, null, null, null, null, null);  
		List<TipoMensagem> lista = this.fromCursorToCollection(cursor);
		this.close();
		return lista;
	} 

	public TipoMensagem selectById(long id) {
		this.open();
		Cursor c = mDb.query(TABELA_TIPOS_MENSAGENS, null, COLUNA_ID + "=?", 
			new String[] {
				String.valueOf(id)
			}, null, null, null);
		List<TipoMensagem> lista = this.fromCursorToCollection(c);
		this.close();
		// When no row matches the id, the list is empty and get(0) throws
		// IndexOutOfBoundsException.
		return lista.get(0); 
	} 
	
	@Override
	public ContentValues fromObjectToTable(TipoMensagem mObject) {
		ContentValues values = new ContentValues();
		// A zero id is left out, so insert lets the table assign one; any other id is written,
		// so insert stores the object's own id and update rewrites it to the same value.
		if (mObject.getId() != 0) {
			values.put(TiposMensagensDAO.COLUNA_ID, mObject.getId());	
		}
		values.put(TiposMensagensDAO.COLUNA_DESCRICAO, mObject.getDescricao());	
		return values;
	}

	@Override
	public List<TipoMensagem> fromCursorToCollection(Cursor argCursor) {
		List<TipoMensagem> coll = new ArrayList<TipoMensagem>();  
		// A null cursor gives an empty list. Every non-null cursor is closed here, whether or not
		// it has rows, so callers must not read it afterwards.
		if(argCursor != null ) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else { 
				int countColumnFail = 0;
				// This method positions the cursor itself, unlike TelefonesUteisDAO, so callers
				// need not call moveToFirst.
				argCursor.moveToFirst();
				do {
					TipoMensagem tmp = new TipoMensagem();

					try {
						tmp.setId(argCursor.getInt(argCursor.
								getColumnIndexOrThrow(TiposMensagensDAO.COLUNA_ID)));
					} catch (Exception e) {
						tmp.setId(0); 
						countColumnFail++;
					}
					
					try {
						tmp.setDescricao(argCursor.getString(argCursor.
								getColumnIndexOrThrow(TiposMensagensDAO.COLUNA_DESCRICAO)));
					} catch (Exception e) {
						tmp.setDescricao("");
						countColumnFail++;
					} 

					// With this table's 2 columns, a row is dropped only when both reads fail.
					if(argCursor.getColumnCount() != countColumnFail) { 
						coll.add(tmp);  
					} 
					countColumnFail = 0;
				} while (argCursor.moveToNext());
				argCursor.close();
			}
		}
		return coll;
	} 

}
