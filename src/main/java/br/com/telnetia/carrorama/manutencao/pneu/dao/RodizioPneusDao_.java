/*
 * Maps tyre-rotation records between RodizioPneu objects and rows of tb_rodizio_pneus, reaching
 * the data through the content resolver inherited from BasicoDao_ at
 * CarroramaContract.RodizioPneu.CONTENT_URI. Writes go through fromObjectToTable, which validates
 * before building ContentValues, so inserts and both updates reject the same incomplete records.
 * Read methods get a Cursor and pass it to fromCursorToCollection, which turns it into a list and
 * closes it. The per-tyre and per-maintenance lookups leave out rows whose origin and final
 * positions are equal.
 */
package br.com.telnetia.carrorama.manutencao.pneu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.sincronizacao.exception.InvalidException;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class RodizioPneusDao_ extends BasicoDao_ implements MetodosConversaoDelegate<RodizioPneu> {
	public static final String TABELA_NOME = "tb_rodizio_pneus";
	
	public final static String COLUNA_ID = "id_rodizio_pneu";
	public final static String COLUNA_DATA_TROCA = "dt_troca";
	public final static String COLUNA_POSICAO_ORIGEM = "posicao_origem";
	public final static String COLUNA_POSICAO_FINAL = "posicao_final";
	public final static String COLUNA_PNEU_ID = "id_pneu_fk";
	public final static String COLUNA_MANUTENCAO_ID = "id_manutencao_fk";
    public final static String COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK = "id_rodizio_pneu_externo_fk";

	/**
	 * COLUNA_ID is assigned by SQLite's AUTOINCREMENT, so fromObjectToTable never writes it, and
	 * the external rotation id reads as 0 when no value was given.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
			COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COLUNA_DATA_TROCA + " text, " +
			COLUNA_POSICAO_ORIGEM + " text, " +
			COLUNA_POSICAO_FINAL + " text, " +
			COLUNA_PNEU_ID + " integer, " +
			COLUNA_MANUTENCAO_ID + " integer, "+
			COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK + " INTEGER DEFAULT 0" +
			");";


    public RodizioPneusDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(RodizioPneu rpn) {
		// Checks run in order and the first failure throws, so a record with a null change date
		// and a zero tyre id reports the date. Empty strings and zero foreign keys are rejected as
		// well as nulls.
		ContentValues values = new ContentValues();
		
		if(rpn.getDt_troca() == null){
			throw new InvalidException("RODIZIO PNEU - Data Troca - NULL");
		}
		if(rpn.getDt_troca().equals("")){
			throw new InvalidException("RODIZIO PNEU - Data Troca - String Empty");
		}
		
		if(rpn.getPosicao_origem() == null){
			throw new InvalidException("RODIZIO PNEU - Posição Origem - NULL");
		}
		if(rpn.getPosicao_origem().equals("")){
			throw new InvalidException("RODIZIO PNEU - Posição Origem - String Empty");
		}
		
		if(rpn.getPosicao_final() == null){
			throw new InvalidException("RODIZIO PNEU - Posição Final - NULL");
		}
		if(rpn.getPosicao_final().equals("")){
			throw new InvalidException("RODIZIO PNEU - Posição Final - String Empty");
		}
		
		if(rpn.getId_pneu_fk() == 0){
			throw new InvalidException("RODIZIO PNEU - Id Pneu - 0");
		}
		
		if(rpn.getId_manutencao_fk() == 0){
			throw new InvalidException("RODIZIO PNEU - Id Manutenção - 0");
		}
		
		// The row id is not put, so an update keeps the existing primary key and an insert lets
		// SQLite assign one.
		values.put(COLUNA_DATA_TROCA, rpn.getDt_troca());
		values.put(COLUNA_POSICAO_ORIGEM, rpn.getPosicao_origem());
		values.put(COLUNA_POSICAO_FINAL, rpn.getPosicao_final());
		values.put(COLUNA_PNEU_ID, rpn.getId_pneu_fk());
		values.put(COLUNA_MANUTENCAO_ID, rpn.getId_manutencao_fk());
        values.put(COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK, rpn.getId_rodizio_externo());

		return values;
	}
	
	
	/**
	 * Returns the new row's id, parsed from the last path segment of the URI the provider returns;
	 * a non-numeric segment makes Integer.parseInt throw NumberFormatException. Validation errors
	 * surface as InvalidException before anything is inserted.
	 */
	public long inserirRodizioPneus(RodizioPneu rpn) {
        ContentValues values = fromObjectToTable(rpn);
        Uri uri = mContentResolver.insert(CarroramaContract.RodizioPneu.CONTENT_URI, values);

        return Integer.parseInt(uri.getLastPathSegment());
    }
	
	/**
	 * Deletes every rotation of that maintenance; true when at least one row was removed, false
	 * when none matched.
	 */
	public boolean removerRodizioPneusByManutencaoId(long manutencao_id) {
	    	return mContentResolver.delete(CarroramaContract.RodizioPneu.CONTENT_URI, COLUNA_MANUTENCAO_ID + "=?", new String[]{String.valueOf(manutencao_id)}) > 0;
	    }

	/**
	 * Picks the latest rotation that actually moved the tyre: rows with equal origin and final
	 * positions are excluded, the rest are sorted by change date descending with the higher
	 * maintenance id first on ties, and the first row is returned, or null if none match. The date
	 * column is text, so the order is text order.
	 */
	public RodizioPneu consultarUltimoRodizioPneusByPneuId(long pneu_id) throws SQLException{
    	Cursor mCursor = mContentResolver.query(CarroramaContract.RodizioPneu.CONTENT_URI, 
    			null, 
    			COLUNA_PNEU_ID + " = ? AND " + COLUNA_POSICAO_ORIGEM + " <> " + COLUNA_POSICAO_FINAL,
    			new String[]{""+pneu_id}, 
    			COLUNA_DATA_TROCA + " DESC, " + COLUNA_MANUTENCAO_ID + " DESC");
		
    	mCursor.moveToFirst();
		return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;
	}

    /**
     * Filters on the external rotation id column with no ORDER BY, so if several rows share that
     * value the first one the provider returns is used; null when none match.
     */
    public RodizioPneu consultarUltimoRodizioPneusByPneuIdExterno(long pneu_id_externo) throws SQLException{

        Cursor mCursor = mContentResolver.query(CarroramaContract.RodizioPneu.CONTENT_URI,
                null,
                COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK + " = ?",
                new String[]{""+pneu_id_externo},
                null);

        mCursor.moveToFirst();

        return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;
    }


	/**
	 * Lists a maintenance's rotations, excluding rows whose origin equals their final position; an
	 * empty list when nothing matches.
	 */
	public List<RodizioPneu> selectByIdManutencao(int idManutencao){
		Cursor c = mContentResolver.query(CarroramaContract.RodizioPneu.CONTENT_URI,
                null,
                COLUNA_MANUTENCAO_ID + " = ? AND " + COLUNA_POSICAO_ORIGEM + " <> " + COLUNA_POSICAO_FINAL,
                new String[]{""+idManutencao},
                null);
		c.moveToFirst();
		return fromCursorToCollection(c);
	}


	
	/**
	 * Validates, then rewrites the row whose primary key equals the object's id; true only if a
	 * row changed.
	 */
	public boolean update(RodizioPneu fpr) {
		ContentValues values = fromObjectToTable(fpr);
		return mContentResolver.update(CarroramaContract.RodizioPneu.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(fpr.getId_rodizio_pneu())}) > 0;
	}

    /**
     * Like update but matches on the external rotation id, so every row holding that value gets
     * the new values, including rows still at the default 0 when the object's external id is 0.
     */
    public boolean updateByIdExterno(RodizioPneu fpr) {
        ContentValues values = fromObjectToTable(fpr);
        return mContentResolver.update(CarroramaContract.RodizioPneu.CONTENT_URI, values, COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK + "=?", new String[]{String.valueOf(fpr.getId_rodizio_externo())}) > 0;
    }

    @Override
    public List<RodizioPneu> fromCursorToCollection(Cursor cursor) {
        List<RodizioPneu> coll = new ArrayList<>();
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
            } else {
                cursor.moveToFirst();
                do {
                    RodizioPneu fprTmp = new RodizioPneu();
                    try {
                        fprTmp.setId_rodizio_pneu(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_rodizio_pneu(0);
                    }
                    try {
                        fprTmp.setDt_troca(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_TROCA)));
                    } catch (Exception e) {
                        fprTmp.setDt_troca("");
                    }
                    try {
                        fprTmp.setPosicao_origem(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_POSICAO_ORIGEM)));
                    } catch (Exception e) {
                        fprTmp.setPosicao_origem("");
                    }
                    try {
                        fprTmp.setPosicao_final(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_POSICAO_FINAL)));
                    } catch (Exception e) {
                        fprTmp.setPosicao_final("");
                    }
                    try {
                        fprTmp.setId_pneu_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PNEU_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_pneu_fk(0);
                    }
                    try {
                        fprTmp.setId_manutencao_fk(cursor.getInt(cursor.getColumnIndex(COLUNA_MANUTENCAO_ID)));
                    } catch (Exception e) {
                        fprTmp.setId_manutencao_fk(0);
                    }
                    //id_rodizio_externo
                    try {
                        fprTmp.setId_rodizio_externo(cursor.getInt(cursor.getColumnIndex(COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK)));
                    } catch (Exception e) {
                        fprTmp.setId_rodizio_externo(0);
                    }

                    coll.add(fprTmp);

                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        return coll;
    }

    /**
     * Queries all rows with no filter or order and leaves the text format to
     * ArrayTools.cursorToString.
     */
    public String selectAllReturnString(){
        Cursor c = mContentResolver.query(CarroramaContract.RodizioPneu.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
		return ArrayTools.cursorToString(c);
	}
}
