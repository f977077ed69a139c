/*
 * Persists drivers (Condutor) in tb_condutores and converts between table rows and objects. Most
 * reads and writes go through the inherited content resolver on the driver content URI. removeAll
 * and selectAllReturnString instead open the inherited mDb directly and close it afterwards. Rows
 * are matched by three keys: the local AUTOINCREMENT id, the external user id that salvaCondutor
 * uses to choose between update and insert, and the external driver id used by the ByIdExterno
 * update and delete.
 */
package br.com.telnetia.carrorama.condutor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class CondutoresDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Condutor>{

	public static final String COLUNA_ID = "id_condutor";
	public static final String COLUNA_NOME_CONDUTOR = "nm_condutor";
	public static final String COLUNA_NUMERO_CNH = "num_cnh";
	/**
	 * Stored as INTEGER and mapped to the object's tipo_cnh property in both directions.
	 */
	public static final String COLUNA_TIPO_CNH = "id_categoria_cnh_fk";
	public static final String COLUNA_DATA_VENCIMENTO_CNH = "dt_vencimento_cnh";
	public static final String COLUNA_DATA_NASCIMENTO = "dt_nascimento";
	public static final String COLUNA_CPF = "cpf";
	public static final String COLUNA_RG = "rg";
	public static final String COLUNA_ANOTACOES = "anotacoes";
	public static final String COLUNA_DATA_PRIMEIRA_HABILITACAO = "dt_primeira_habilitacao";
	/**
	 * Written from getStatus and read back as true when the stored value is greater than 0.
	 */
	public static final String ATIVO_SISTEMA = "ativo_sistema";
	public static final String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
	public static final String COLUNA_ID_CONDUTOR_EXTERNO = "id_condutor_externo_fk";
	public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
	
	public static final String TABELA_NOME = "tb_condutores";
	
	/**
	 * Every column other than the key has a default, so an insert that omits a column, such as the
	 * external driver id when it is 0, still gets '' or 0.
	 */
	public static final String CREATE_TABLE = 	"CREATE TABLE IF NOT EXISTS tb_condutores " +
												" ("+ COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
												     COLUNA_NOME_CONDUTOR + " TEXT DEFAULT '', " +
												     COLUNA_NUMERO_CNH + " TEXT DEFAULT '', " +
												     COLUNA_TIPO_CNH + " INTEGER DEFAULT 0, " +
												     COLUNA_DATA_VENCIMENTO_CNH + " TEXT DEFAULT '', " +
												     COLUNA_DATA_NASCIMENTO + " TEXT DEFAULT '', " +
												     COLUNA_CPF + " TEXT DEFAULT '', " +
												     COLUNA_RG + " TEXT DEFAULT '', " +
												     COLUNA_ANOTACOES + " TEXT DEFAULT '', " +
												     COLUNA_DATA_PRIMEIRA_HABILITACAO + " TEXT DEFAULT '', " +
												     ATIVO_SISTEMA + " BOOLEAN DEFAULT 0, " +
												     COLUNA_DESATIVADO_USUARIO + " BOOLEAN DEFAULT 0, " +
												     COLUNA_ID_USUARIO_EXTERNO + " INTEGER DEFAULT 0, " +
												     COLUNA_ID_CONDUTOR_EXTERNO + " INTEGER DEFAULT 0 " +
												");";

	public CondutoresDao_(Context ctx) {
		super(ctx);
	}
	
	@Override
	public ContentValues fromObjectToTable(Condutor condutor){
		ContentValues values = new ContentValues();
		
		values.put(CondutoresDao_.COLUNA_NOME_CONDUTOR, condutor.getNm_condutor() );
		values.put(CondutoresDao_.COLUNA_NUMERO_CNH, condutor.getNum_cnh() );
		values.put(CondutoresDao_.COLUNA_TIPO_CNH, condutor.getTipo_cnh() );
		values.put(CondutoresDao_.COLUNA_DATA_VENCIMENTO_CNH, condutor.getVencimento_cnh());
		values.put(CondutoresDao_.COLUNA_DATA_NASCIMENTO, condutor.getDt_nascimento());
		values.put(CondutoresDao_.COLUNA_CPF, condutor.getCpf());
		values.put(CondutoresDao_.COLUNA_RG, condutor.getRg());
		values.put(CondutoresDao_.COLUNA_ANOTACOES, condutor.getAnotacoes());
		values.put(CondutoresDao_.COLUNA_DATA_PRIMEIRA_HABILITACAO, condutor.getDt_primeira_habilitacao());
		values.put(CondutoresDao_.ATIVO_SISTEMA, condutor.getStatus());
		values.put(CondutoresDao_.COLUNA_ID_USUARIO_EXTERNO, condutor.getId_usuario_externo());

		// A zero external driver id is left out instead of being written. An update then keeps the
		// external id already stored, and an insert gets the column default 0.
		if(condutor.getId_condutor_externo() != 0) {
			values.put(CondutoresDao_.COLUNA_ID_CONDUTOR_EXTERNO, condutor.getId_condutor_externo());
		}
		
		return values;
	}

	/**
	 * Upserts by external user id. If a row with that id exists, its local id is copied onto the
	 * argument and that row is updated; otherwise a new row is inserted. The returned int differs
	 * by branch: after an update it is the number of rows changed, and after an insert it is the
	 * new row id parsed from the returned URI, so a URI ending in /17 gives 17.
	 */
	public int salvaCondutor(Condutor condutor){
		
		Condutor c = consultarCondutorByIdUsuarioExterno(condutor.getId_usuario_externo());

		int id;

		if (c != null){
			condutor.setId_condutor(c.getId_condutor());
			id = atualizarCondutores(condutor);
		} else {
			ContentValues values = fromObjectToTable(condutor);
			Uri uri = mContentResolver.insert(CarroramaContract.Condutor.CONTENT_URI, values);
			id = Integer.parseInt(uri.getLastPathSegment());
		}

		return id;
	}

	public int updateByIdExterno(Condutor condutor){
		ContentValues values = fromObjectToTable(condutor);

		// Rewrites every row whose external driver id equals the argument's and returns how many
		// rows changed.
		return mContentResolver.update(CarroramaContract.Condutor.CONTENT_URI, values,
                COLUNA_ID_CONDUTOR_EXTERNO + "=?", new String[]{String.valueOf(condutor.getId_condutor_externo())});
	}

    public int deleteByIdExterno(Condutor condutor){

        // Deletes every row with that external driver id and returns the count deleted, which is 0
        // when none match.
        return mContentResolver.delete(CarroramaContract.Condutor.CONTENT_URI,
                COLUNA_ID_CONDUTOR_EXTERNO + "=?", new String[]{String.valueOf(condutor.getId_condutor_externo())});
    }
	
	public List<Condutor> consultarTodosCondutores(){

		Cursor c = mContentResolver.query(CarroramaContract.Condutor.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		
		return (List<Condutor>) fromCursorToCollection(c);
	}

	/**
	 * When several rows share the external user id, the first one read is returned; when none
	 * match, the result is null.
	 */
	public Condutor consultarCondutorByIdUsuarioExterno(long IdUsuarioExterno) throws SQLException {

		Cursor c = mContentResolver.query(
                CarroramaContract.Condutor.CONTENT_URI, null, COLUNA_ID_USUARIO_EXTERNO + "=?",
                new String[]{String.valueOf(IdUsuarioExterno)}, null);

        Condutor condutor = null;

        c.moveToFirst();

        // fromCursorToCollection closes a non-empty cursor itself, so only the empty case closes
        // it here.
        if (c.getCount() > 0) {
            condutor = fromCursorToCollection(c).get(0);
        } else {
            c.close();
        }

		return condutor;
	}

    /**
     * Appends the local id to the content URI, so id 5 queries CONTENT_URI/5. The row must exist,
     * because get(0) on the empty list returned for a missing row throws
     * IndexOutOfBoundsException.
     */
    public Condutor consultarCondutorById(long idCondutor) throws SQLException {

        Cursor c = mContentResolver.query(
                CarroramaContract.Condutor.CONTENT_URI.buildUpon().appendPath(String.valueOf(idCondutor)).build(), null, null, null, null);

        c.moveToFirst();

        return fromCursorToCollection(c).get(0);
    }

	/**
	 * Targets only the row with the argument's local id, so that id must already be set, as
	 * salvaCondutor does before calling this.
	 */
	public int atualizarCondutores(Condutor condutor){

		ContentValues values = fromObjectToTable(condutor);

		return mContentResolver.update(CarroramaContract.Condutor.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(condutor.getId_condutor())});
	}
	
	/**
	 * Deletes every row with raw SQL on the inherited database instead of going through the
	 * content resolver, opening the database before the statement and closing it after.
	 */
	public void removeAll() {
		open();
		mDb.execSQL("DELETE FROM " + TABELA_NOME);
		close();
	}

	@Override
	public List<Condutor> fromCursorToCollection(Cursor argCursor) {

		List<Condutor> coll = new ArrayList<Condutor>();
		Condutor tmp;

		// A null or empty cursor gives an empty list.
		if (argCursor != null && argCursor.getCount() > 0) {
			argCursor.moveToFirst();
			do {
				tmp = new Condutor();

				// getColumnIndexOrThrow throws for a missing column. Each field is read inside its
				// own try, so one missing or unreadable column only resets that field to 0, "" or
				// false, and the rest of the row is still read.
				try {
					tmp.setId_condutor(argCursor.getInt(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_ID)));
				} catch (Exception e) {
					tmp.setId_condutor(0);
				}

				try {
					tmp.setNm_condutor(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_NOME_CONDUTOR)));
				} catch (Exception e) {
					tmp.setNm_condutor("");
				}

				try {
					tmp.setNum_cnh(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_NUMERO_CNH)));
				} catch (Exception e) {
					tmp.setNum_cnh("");
				}

				try {
					tmp.setTipo_cnh(argCursor.getInt(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_TIPO_CNH)));
				} catch (Exception e) {
					tmp.setTipo_cnh(0);
				}

				try {
					tmp.setVencimento_cnh(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_DATA_VENCIMENTO_CNH)));
				} catch (Exception e) {
					tmp.setVencimento_cnh("");
				}

				try {
					tmp.setDt_nascimento(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_DATA_NASCIMENTO)));
				} catch (Exception e) {
					tmp.setDt_nascimento("");
				}

				try {
					tmp.setCpf(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_CPF)));
				} catch (Exception e) {
					tmp.setCpf("");
				}

				try {
					tmp.setRg(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_RG)));
				} catch (Exception e) {
					tmp.setRg("");
				}

				try {
					tmp.setAnotacoes(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_ANOTACOES)));
				} catch (Exception e) {
					tmp.setAnotacoes("");
				}

				try {
					tmp.setDt_primeira_habilitacao(argCursor.getString(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_DATA_PRIMEIRA_HABILITACAO)));
				} catch (Exception e) {
					tmp.setDt_primeira_habilitacao("");
				}

				try {
					// SQLite stores BOOLEAN columns as integers, so the flag is read as an int and
					// any positive value counts as true.
					tmp.setStatus(argCursor.getInt(argCursor.getColumnIndexOrThrow(CondutoresDao_.ATIVO_SISTEMA)) > 0);
				} catch (Exception e) {
					tmp.setStatus(false);
				}

				try {
					tmp.setId_condutor_externo(argCursor.getInt(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_ID_CONDUTOR_EXTERNO)));
				} catch (Exception e){
					tmp.setId_condutor_externo(0);
				}

				try {
					tmp.setId_usuario_externo(argCursor.getInt(argCursor.getColumnIndexOrThrow(CondutoresDao_.COLUNA_ID_USUARIO_EXTERNO)));
				} catch (Exception e){
					tmp.setId_usuario_externo(0);
				}


				coll.add(tmp);
			} while (argCursor.moveToNext());

            //Fecha o cursor pois já foi carregando a coleção
            argCursor.close();
		}

		return coll;
	}

	/**
	 * Consulta todos os condutores, retorna todos os registros no formato String
	 * 
	 * @return - Retorna uma String contendo todos os registros
	 */
	public String selectAllReturnString() {
		// Queries the table directly with no selection or ordering, so all columns of all rows
		// reach ArrayTools.cursorToString.
		open();
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	}
}
