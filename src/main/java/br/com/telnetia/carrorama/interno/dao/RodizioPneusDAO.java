/*
 * Keeps tire rotation records in one SQLite table and converts them to and from RodizioPneus
 * objects. Each record holds a change date, an origin and a final position, a tire id and a
 * maintenance id. Writes build their columns with fromObjectToTable. Every read passes its cursor
 * to fromCursorToCollection, which also asks PneusDAO for each row's tire identifier and active
 * flag. Lookups exist by record id, by maintenance id, for all records, and for the newest record
 * of one tire.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.RodizioPneus;

import java.util.ArrayList;
import java.util.List;

public class RodizioPneusDAO extends BasicoDAO implements MetodosConversaoDAO<RodizioPneus> {

	
	//NOME DA TABELA
	public static final String TABELA_NOME = "tb_rodizio_pneus";
	
	//NOME DAS COLUNAS
	public static final String COLUNA_ID			= "id_rodizio_pneu";
	public static final String COLUNA_DATA_TROCA	= "dt_troca";
	public static final String COLUNA_POSICAO_ORIGEM= "posicao_origem";
	public static final String COLUNA_POSICAO_FINAL	= "posicao_final";
	public static final String COLUNA_PNEU_ID		= "id_pneu_fk";
	public static final String COLUNA_MANUTENCAO_ID	= "id_manutencao_fk";

	//SQL DE CRIACAO DA TABELA
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABELA_NOME+"  (" +
												""+COLUNA_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
												""+COLUNA_DATA_TROCA+" text, " +
												""+COLUNA_POSICAO_ORIGEM+" text, " +
												""+COLUNA_POSICAO_FINAL+" text, " +
												""+COLUNA_PNEU_ID+" integer, " +
												""+COLUNA_MANUTENCAO_ID+" integer " +
											");";
	
	/**
	 * Creates no default rows, so the table starts empty.
	 */
	public static void createPadraoData(SQLiteDatabase db){}

    public RodizioPneusDAO(Context ctx) {
        super(ctx);
    }

    /**
     * The id column is left out, so insert lets AUTOINCREMENT assign it and update never changes
     * it.
     */
    public ContentValues fromObjectToTable(RodizioPneus rpn) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_DATA_TROCA, rpn.getDt_troca());
        values.put(COLUNA_POSICAO_ORIGEM, rpn.getPosicao_origem());
        values.put(COLUNA_POSICAO_FINAL, rpn.getPosicao_final());
        values.put(COLUNA_PNEU_ID, rpn.getId_pneu_fk());
        values.put(COLUNA_MANUTENCAO_ID, rpn.getId_manutencao_fk());
        return values;
    }

    public long inserirRodizioPneus(RodizioPneus rpn) {
        ContentValues initialValues = fromObjectToTable(rpn);
        this.open();
        // insert returns the new row id, or -1 when the row could not be stored.
        long id = mDb.insert(TABELA_NOME, null, initialValues);
        this.close();
        return id;
    }

    public boolean removerRodizioPneusById(long id) {
        return mDb.delete(TABELA_NOME, COLUNA_ID+"=?", new String[] {String.valueOf(id)}) > 0;
    }

    public boolean removerRodizioPneusByManutencaoId(long id_manutencao) {
        this.open();
        // Deletes every rotation tied to the maintenance and returns true when at least one row
        // was removed.
        boolean sucesso = mDb.delete(TABELA_NOME, COLUNA_MANUTENCAO_ID+"=?", new String[] {String.valueOf(id_manutencao)}) > 0;
        this.close();
        return sucesso;
    }

	public List<RodizioPneus> consultarTodosRodizioPneus() {
        this.open();
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
        this.close();
		return fromCursorToCollection(c);
	}

	public RodizioPneus consultarRodizioPneusById(long id) throws SQLException {
        this.open();
		// Runs a distinct query on the primary key. The record is returned only when exactly one
		// row comes back; otherwise the result is null.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID+"=?", new String[]{String.valueOf(id)}, null, null, null, null);
		mCursor.moveToFirst();
		this.close();
		if(mCursor.getCount() == 1){
			List<RodizioPneus> lPnm = fromCursorToCollection(mCursor);
			return lPnm.get(0);
		}else{
			return null;
		}
	}
	
	public RodizioPneus consultarUltimoRodizioPneusByPneuId(long id) throws SQLException{
        this.open();
        //SELECT * FROM tb_rodizio_pneus WHERE id_pneu_fk = X ORDER BY dt_troca DESC LIMIT 1
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_PNEU_ID+" = ?", new String[]{String.valueOf(id)}, null, null, COLUNA_DATA_TROCA+" DESC", "1");
		mCursor.moveToFirst();
		this.close();
		if(mCursor.getCount() == 1){
			List<RodizioPneus> lPnm = fromCursorToCollection(mCursor);
			return lPnm.get(0);
		}else{
			return null;
		}
	}
	
	/**
	 * Returns every rotation of one maintenance, or an empty list when there are none.
	 */
	public List<RodizioPneus> selectByIdManutencao(int idManutencao) {

		String where = COLUNA_MANUTENCAO_ID+" = ?";
		String[] args = new String[]{String.valueOf(idManutencao)};
		
        this.open();
		Cursor c = mDb.query(true, TABELA_NOME,null, where, args, null, null, null, null);
		c.moveToFirst();
        this.close();
		
		return fromCursorToCollection(c);
	}


	public boolean update(RodizioPneus fpr) {
		
		ContentValues args = fromObjectToTable(fpr);
		
		// Matches on getId_rodizio_pneu() and returns false when no row has that id.
		return mDb.update(TABELA_NOME, args, COLUNA_ID+"=?", new String[] {String.valueOf(fpr.getId_rodizio_pneu())}) > 0;
	}

	/**
	 * Maps each row to a RodizioPneus and defaults a column to 0 or an empty string when its read
	 * throws. Every row is kept, however many reads failed. A null cursor gives an empty list, and
	 * a non-null cursor is closed in both branches.
	 */
	public List<RodizioPneus> fromCursorToCollection(Cursor argCursor) {

		List<RodizioPneus> coll = new ArrayList<RodizioPneus>();

		if(argCursor != null){

			if(argCursor.getCount() <= 0){
				argCursor.close();
			}else{

				// One PneusDAO serves the lookups for all rows of this cursor.
				PneusDAO pDao = new PneusDAO(context);
                argCursor.moveToFirst();

		        do {											
		        	RodizioPneus fprTmp = new RodizioPneus();

		        	try{fprTmp.setId_rodizio_pneu(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
		        	}catch(Exception e){
		        		fprTmp.setId_rodizio_pneu(0);
		        	}

		        	try{fprTmp.setDt_troca(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_TROCA)));
		        	}catch(Exception e){
		        		fprTmp.setDt_troca("");
		        	}

		        	try{fprTmp.setPosicao_origem(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_POSICAO_ORIGEM)));
		        	}catch(Exception e){
		        		fprTmp.setPosicao_origem("");
		        	}

		        	try{fprTmp.setPosicao_final(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_POSICAO_FINAL)));
		        	}catch(Exception e){
		        		fprTmp.setPosicao_final("");
		        	}

		        	try{fprTmp.setId_pneu_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_PNEU_ID)));
		        	}catch(Exception e){
		        		fprTmp.setId_pneu_fk(0);
		        	}

		        	try{fprTmp.setId_manutencao_fk(argCursor.getInt(argCursor.getColumnIndex(COLUNA_MANUTENCAO_ID)));
		        	}catch(Exception e){
		        		fprTmp.setId_manutencao_fk(0);
		        	}

                    // Two lookups per row go to the tire by id_pneu_fk. A failing lookup leaves
                    // the identifier at 0 and the active flag false, so a missing tire shows up as
                    // 0 and inactive.
                    try{fprTmp.setIdentificador_pneu(pDao.getIdentificadorPneuById(fprTmp.getId_pneu_fk()));
                    }catch(Exception e){
                        fprTmp.setIdentificador_pneu(0);
                    }

                    try{fprTmp.setAtivo_pneu(pDao.isPneuAtivoById(fprTmp.getId_pneu_fk()));
                    }catch(Exception e){
                        fprTmp.setAtivo_pneu(false);
                    }

                    coll.add(fprTmp);

                }while (argCursor.moveToNext());

				argCursor.close();
            }
		}

		return coll;
	}

}
