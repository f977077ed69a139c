/*
 * Manages the preference-key table. It holds the column names and DDL, seeds default rows through
 * a raw SQLiteDatabase, and reads rows back through the ContentResolver at
 * CarroramaContract.ChavePreferencia.CONTENT_URI. Every query hands its cursor to
 * fromCursorToCollection, which maps each row to a ChavePreferencia with a fallback value for each
 * column. That method closes the cursor when it maps rows or finds none. The single-row lookups
 * return an object only when exactly one row matches, and null for zero or several.
 */
package br.com.telnetia.carrorama.preferencias.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.preferencias.model.ChavePreferencia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChavesPreferenciasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<ChavePreferencia>  { 
	/** --------------------------------------------------------------------------------------------------------- **/
	/** DATA DEFINITION LANGUAGE                                                                                  **/
	public static final String TABELA_NOME = "tb_chaves_preferencias";
	/**
	 * The same constants are used in CREATE_TABLE, the selection clauses and the cursor mapping,
	 * so a rename must stay consistent across all three.
	 */
	public static final String COLUNA_ID = "id_chave";
	public static final String COLUNA_NOME_CHAVE = "nm_chave";
	public static final String COLUNA_TIPO_VALOR_ID = "id_tipo_valor_fk";
	public static final String COLUNA_VALOR_PADRAO = "valor_padrao";
	public static final String COLUNA_SINCRONIZAVEL = "sincronizavel";
	/**
	 * The seeded rows use external ids 13 through 26, one per key. selectByIdExterno looks these
	 * up.
	 */
	public static final String COLUNA_ID_CHAVE_EXTERNO_FK = "id_chave_externo_fk";
	/** --------------------------------------------------------------------------------------------------------- **/
	/** CREATE TABLE                                                                                              **/
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("		
				 + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
				 + COLUNA_NOME_CHAVE + " TEXT DEFAULT '', " 
				 + COLUNA_TIPO_VALOR_ID + " INTEGER DEFAULT 0, "
				 + COLUNA_VALOR_PADRAO + " TEXT DEFAULT '', "
				 + COLUNA_SINCRONIZAVEL + " BOOLEAN DEFAULT 0, "
				 + COLUNA_ID_CHAVE_EXTERNO_FK + " INTEGER DEFAULT 0 "
			 + ");";
	/** --------------------------------------------------------------------------------------------------------- **/
	/** DADOS PADRÃO                                                                                              **/
	public static void createPadraoData(SQLiteDatabase db) {
		
		// One ContentValues is reused, and clear() after each insert stops the next row from
		// inheriting leftover columns. Fourteen rows are inserted with no existence check. A
		// second call on the same table duplicates every key, after which each single-row lookup
		// sees two matches and returns null.
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_NOME_CHAVE, "UP_Sound");
		// In the seeded rows, type 1 pairs with "true"/"false" values, type 2 with numbers and
		// type 4 with text.
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "true");
		// The boolean is stored as 1 or 0 and read back through getInt(...) > 0.
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 13);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_NOME_CHAVE, "UP_ShareFacebook");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "true");
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 14);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();

		values.put(COLUNA_NOME_CHAVE, "UP_NotificationTime");
		values.put(COLUNA_TIPO_VALOR_ID, 4);
		values.put(COLUNA_VALOR_PADRAO, "10:00");
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 15);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_NOME_CHAVE, "UP_AlertRangeKM");
		values.put(COLUNA_TIPO_VALOR_ID, 2);
		// The integer goes into a TEXT column, so SQLite stores it as "300", and getString returns
		// that text.
		values.put(COLUNA_VALOR_PADRAO, 300);
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 16);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_NOME_CHAVE, "UP_AlertRangeMonths");
		values.put(COLUNA_TIPO_VALOR_ID, 2);
		values.put(COLUNA_VALOR_PADRAO, 3);
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 17);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- EMAIL 
		
		values.put(COLUNA_NOME_CHAVE, "UP_LastEmailSender");
		values.put(COLUNA_TIPO_VALOR_ID, 4);
		// An empty default; the mapper reads it back with getString like any other value.
		values.put(COLUNA_VALOR_PADRAO, "");
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 18);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_NOME_CHAVE, "UP_LastEmailRecipients");
		values.put(COLUNA_TIPO_VALOR_ID, 4);
		values.put(COLUNA_VALOR_PADRAO, "");
		values.put(COLUNA_SINCRONIZAVEL, true);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 19);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- RESET APP
		
		values.put(COLUNA_NOME_CHAVE, "UP_ResetApp");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "false");
		// The first seven keys are seeded as synchronizable. This key and every one after it are
		// not.
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 20);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- LAST SYNC DATE 
		
		values.put(COLUNA_NOME_CHAVE, "UP_LastSyncDate");
		values.put(COLUNA_TIPO_VALOR_ID, 4);
		
		Date mntDate = new Date();
		// setTime(0) sets the epoch. The formatted text depends on the default time zone; in UTC
		// it is "1970-01-01 00:00:00 +0000".
		mntDate.setTime(0);

		values.put(COLUNA_VALOR_PADRAO, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(mntDate));
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 21);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// -- SYNC WIFI
		
		values.put(COLUNA_NOME_CHAVE, "UP_SyncWiFi");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "false");
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 22);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();

		// -- SYNC MODO AUTOMATICO
		
		values.put(COLUNA_NOME_CHAVE, "UP_SyncModeAutomatic");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "true");
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 23);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- RESET VEHICLE
		
		values.put(COLUNA_NOME_CHAVE, "UP_ResetVehicle");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "false");
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 24);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- DELETE VEHICLE
		
		values.put(COLUNA_NOME_CHAVE, "UP_DeleteVehicle");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "false");
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 25);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		// -- FIRST SYNC COMPLETE
		
		values.put(COLUNA_NOME_CHAVE, "UP_FirstSetSyncComplete");
		values.put(COLUNA_TIPO_VALOR_ID, 1);
		values.put(COLUNA_VALOR_PADRAO, "false");
		values.put(COLUNA_SINCRONIZAVEL, false);
		values.put(COLUNA_ID_CHAVE_EXTERNO_FK, 26);
		
		db.insert(TABELA_NOME, null, values);
		values.clear();
	}

	/** --------------------------------------------------------------------------------------------------------- **/
	/** CONSTRUTOR                                                                                                **/
	public ChavesPreferenciasDao_(Context ctx) {
		// The queries below use mContentResolver, which comes from BasicoDao_.
		super(ctx);
	}

	/** --------------------------------------------------------------------------------------------------------- **/
	/** MÉTODOS OBRIGATÓRIOS                                                                                      **/

	public List<ChavePreferencia> selectAll() {
		
		// fromCursorToCollection moves to the first row itself and returns an empty list when no
		// rows match.
		Cursor c = mContentResolver.query(CarroramaContract.ChavePreferencia.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		
		return fromCursorToCollection(c);

	}

	public ChavePreferencia selectById(long id) throws SQLException {

		// The id is bound as a selection argument rather than concatenated into the clause.
		Cursor mCursor = mContentResolver.query(CarroramaContract.ChavePreferencia.CONTENT_URI, null, 
				  				  COLUNA_ID + "=?", new String[]{ String.valueOf(id) }, 
				  				  null);
				
		mCursor.moveToFirst();
        
        // Zero matches and duplicate matches both give null.
        if (mCursor.getCount() == 1) {
        	return (ChavePreferencia) fromCursorToCollection(mCursor).get(0);
        }
		else {
			return null;
		}		
	}
	
	/**
	 * Matches on the external id, for example 13 for UP_Sound with the seeded data.
	 */
	public ChavePreferencia selectByIdExterno(long id) throws SQLException {

		Cursor mCursor = mContentResolver.query(CarroramaContract.ChavePreferencia.CONTENT_URI, null,
													   COLUNA_ID_CHAVE_EXTERNO_FK + "=?", new String [] { String.valueOf(id) }, 
													   null);
				
		mCursor.moveToFirst();
        
        if (mCursor.getCount() == 1) {
        	return (ChavePreferencia) fromCursorToCollection(mCursor).get(0);
        }
		else {
			return null;
		}		
	}

	/**
	 * Looks up a key by its stored name, for example "UP_Sound".
	 */
	public ChavePreferencia selectByNmChave(String nm_chave) throws SQLException {

		Cursor mCursor = mContentResolver.query(CarroramaContract.ChavePreferencia.CONTENT_URI, null, COLUNA_NOME_CHAVE + " = ?", new String [] { nm_chave }, null);
		mCursor.moveToFirst();
        
        if (mCursor.getCount() == 1) {
        	return (ChavePreferencia) fromCursorToCollection(mCursor).get(0);
        }
		else {
			return null;
		}		
	}

	@Override
	public List<ChavePreferencia> fromCursorToCollection(Cursor argCursor) {
		// A null cursor gives an empty list. An empty cursor is closed and also gives an empty
		// list.
		List<ChavePreferencia> coll = new ArrayList<ChavePreferencia>();

		if (argCursor != null) {

			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {

				// Repositions to the first row, so it does not matter where the caller left the
				// cursor.
				argCursor.moveToFirst();

				do {

					ChavePreferencia mntTmp = new ChavePreferencia();

					// Each column is read in its own try. A missing column makes
					// getColumnIndexOrThrow throw, and the field gets its fallback instead of the
					// whole row failing.
					try {
						mntTmp.setId_chave(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						mntTmp.setId_chave(0);
					}
					
					try {
						mntTmp.setNm_chave(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_CHAVE)));
					} catch (Exception e) {
						mntTmp.setNm_chave("");
					}
					
					try {
						mntTmp.setId_tipo_valor_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_TIPO_VALOR_ID)));
					} catch (Exception e) {
						mntTmp.setId_tipo_valor_fk(0);
					}
					
					try {
						mntTmp.setValor_padrao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_VALOR_PADRAO)));
					} catch (Exception e) {
						mntTmp.setValor_padrao("");
					}
					
					try {
						mntTmp.setSincronizavel(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_SINCRONIZAVEL)) > 0 ? true : false);
					} catch (Exception e) {
						mntTmp.setSincronizavel(false);
					}
					
					try {
						mntTmp.setId_chave_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_CHAVE_EXTERNO_FK)));
					} catch (Exception e) {
						mntTmp.setId_chave_externo_fk(0);
					}
					
					coll.add(mntTmp);

				} while (argCursor.moveToNext());
				
				// The cursor is closed here, so callers must not use it after this call returns.
				argCursor.close();
			}
		}

		return coll;
	}

	@Override
	public ContentValues fromObjectToTable(ChavePreferencia obj) {
		return null;
	}
}
