/*
 * Holds the list of tyre status names in tb_status_pneu. createPadraoData writes four default
 * names straight into a given SQLiteDatabase. The lookups go through the content resolver at
 * CarroramaContract.StatusPneu.CONTENT_URI instead. Each lookup passes its cursor to
 * fromCursorToCollection, which builds StatusPneu objects and closes it.
 */
package br.com.telnetia.carrorama.manutencao.pneu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.manutencao.pneu.model.StatusPneu;

import java.util.ArrayList;
import java.util.List;

public class StatusPneuDao_ extends BasicoDao_ implements MetodosConversaoDelegate<StatusPneu> {
	public final static String TABELA_NOME = "tb_status_pneu";
	
	public final static String COLUNA_ID_STATUS_PNEU = "id_status_pneu";
	public final static String COLUNA_DS_STATUS = "ds_status";

	/**
	 * ds_status defaults to an empty string, so a row inserted without a description reads back as
	 * "" rather than null.
	 */
	public final static String CREATE_TABLE_STATUS_PNEU = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "(" +
			COLUNA_ID_STATUS_PNEU + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COLUNA_DS_STATUS + " TEXT DEFAULT '' " +
			");";



    public StatusPneuDao_(Context ctx) {
        super(ctx);
    }

    /**
	 * Insere os status padroes do sistema
	 * @param db banco onde os status sao inseridos
	 */
	public static void createPadraoData(SQLiteDatabase db){
		
		// One ContentValues is reused and cleared after each insert so every row carries only its
		// own description; AUTOINCREMENT numbers them in insert order, so on an empty new table
		// Novo, Usado, Recauchutado and Remoldado get ids 1 to 4.
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_DS_STATUS, "Novo");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_DS_STATUS, "Usado");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_DS_STATUS, "Recauchutado");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
		values.put(COLUNA_DS_STATUS, "Remoldado");
		db.insert(TABELA_NOME, null, values);
		values.clear();
		
	}
	
	@Override
	public ContentValues fromObjectToTable(StatusPneu stp) {
		// Copies both columns, the id included, with no validation.
		ContentValues values = new ContentValues();
		
		values.put(COLUNA_ID_STATUS_PNEU, stp.getId_status_pneu());
		values.put(COLUNA_DS_STATUS, stp.getDs_status());

		return values;
	}
	
	/**
	 * The id is the primary key, so at most one row matches; null when none does.
	 */
	public StatusPneu consultarStatusPneuById(long id) throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.StatusPneu.CONTENT_URI, null, COLUNA_ID_STATUS_PNEU + "=?", new String[]{String.valueOf(id)}, null);
		mCursor.moveToFirst();
		return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;

	}
	
	/**
	 * SQLite's = compares text with binary collation by default, so the match is exact and
	 * case-sensitive: "novo" does not find "Novo". If several rows share a name, the first one
	 * returned is used.
	 */
	public StatusPneu consultarStatusPneuByName(String name) throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.StatusPneu.CONTENT_URI, null, COLUNA_DS_STATUS + "=?",
				new String[]{name}, null);
		mCursor.moveToFirst();
		return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;
	}


	/**
	 * Returns every status in the order the provider gives, or an empty list.
	 */
	public List<StatusPneu> retornaTodosStatusPneu() {

		Cursor c =  mContentResolver.query(CarroramaContract.StatusPneu.CONTENT_URI, null, null, null, null);

        c.moveToFirst();

        return fromCursorToCollection(c);
	}

    @Override
    public List<StatusPneu> fromCursorToCollection(Cursor cursor) {
        List<StatusPneu> coll = new ArrayList<StatusPneu>();
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
            } else {
                cursor.moveToFirst();
                do {
                    StatusPneu stpTmp = new StatusPneu();
                    try {
                        stpTmp.setId_status_pneu(cursor.getInt(cursor.getColumnIndex(COLUNA_ID_STATUS_PNEU)));
                    } catch (Exception e) {
                        stpTmp.setId_status_pneu(0);
                    }
                    try {
                        stpTmp.setDs_status(cursor.getString(cursor.getColumnIndex(COLUNA_DS_STATUS)));
                    } catch (Exception e) {
                        stpTmp.setDs_status("");
                    }
                    coll.add(stpTmp);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        return coll;
    }


}
