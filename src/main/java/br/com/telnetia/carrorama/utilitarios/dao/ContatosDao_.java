/*
 * Stores per-user emergency and service contacts, each copied from a template row of
 * TelefonesUteisDao_ and possibly overridden by the user. Rows are seeded by SQL INSERT…SELECT
 * straight against the database, once for external user 0 at creation and once per user on demand.
 * Later reads and writes go through the ContentResolver at CarroramaContract URIs. Each Contato is
 * mapped to ContentValues by fromObjectToTable, and cursors are mapped back by
 * fromCursorToCollection. The joined read fills in the template service name and the editable
 * flag, which the plain contacts table lacks.
 */
package br.com.telnetia.carrorama.utilitarios.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.model.Contato;

import java.util.ArrayList;
import java.util.List;

public class ContatosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Contato> {

	public static final String TABELA_CONTATOS = "tb_contatos";

	public static final String COLUNA_ID = "id_contato";
	/**
	 * Holds the id_telefone_util of the template row this contact was copied from;
	 * FROM_WITH_INNER_JOIN joins on it, and updateByIdExterno and selectByIdUsuarioExterno match
	 * on it.
	 */
	public static final String COLUNA_ID_TELEFONE_UTIL_FK = "id_telefone_util_fk";
	public static final String COLUNA_NOME_SERVICO = "nm_servico";
	public static final String COLUNA_NOME_CONTATO = "nm_contato";
	public static final String COLUNA_NUM_TELEFONE = "num_telefone";
	/**
	 * Owner of the row; createPadraoData writes 0 here, insertDefaultValuesForUser writes the
	 * given user id.
	 */
	public static final String COLUNA_ID_USUARIO_EXTERNO_FK = "id_usuario_externo_fk";

	public ContatosDao_(Context ctx){
		super(ctx);
	}

	/**
	 * Text columns default to '' rather than NULL; an empty nm_servico is what PROJECTION treats
	 * as "use the template's service name".
	 */
	public static final String CREATE_TABLE_CONTATOS =
			"CREATE TABLE IF NOT EXISTS " + TABELA_CONTATOS + "(" +
					COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
					COLUNA_ID_TELEFONE_UTIL_FK + " INTEGER DEFAULT 0, " +
					COLUNA_NOME_SERVICO + " TEXT DEFAULT '',"+
					COLUNA_NOME_CONTATO + " TEXT DEFAULT '',"+
					COLUNA_NUM_TELEFONE + " TEXT DEFAULT '',"+
					COLUNA_ID_USUARIO_EXTERNO_FK + " INTEGER DEFAULT 0" +
					");";

	/**
	 * Copies every row of tb_telefones_uteis into tb_contatos with empty names, the template's
	 * default number and user 0. It must run after TelefonesUteisDao_.createPadraoData, because a
	 * SELECT over an empty template table inserts nothing.
	 */
	public static void createPadraoData(SQLiteDatabase db){
		// INSERT…SELECT pairs columns by position, so the SELECT list must keep the order of the
		// insert column list; the "as" aliases have no effect on where values land.
		String sql = "INSERT INTO "+ TABELA_CONTATOS +" ("
				+ COLUNA_ID_TELEFONE_UTIL_FK + " ,"
				+ COLUNA_NOME_SERVICO + " ,"
				+ COLUNA_NOME_CONTATO + " ,"
				+ COLUNA_NUM_TELEFONE + " ,"
				+ COLUNA_ID_USUARIO_EXTERNO_FK + " ) SELECT "
				+ "tu."+TelefonesUteisDao_.COLUNA_ID + " as " + TelefonesUteisDao_.COLUNA_ID + ","
				+ "'' as " + COLUNA_NOME_SERVICO + ","
				+ "'' as " + COLUNA_NOME_CONTATO + ","
				+ "tu."+TelefonesUteisDao_.COLUNA_TELEFONE_CONTATO + " as " + TelefonesUteisDao_.COLUNA_TELEFONE_CONTATO + ","
				+ "0 as id_usuario_externo FROM " + TelefonesUteisDao_.TABELA_NOME + " tu ";
		db.execSQL(sql);
	}

	/**
	 * Gives a user their own copy of every template row. With the 21 rows seeded by
	 * TelefonesUteisDao_, a call for user 7 adds 21 rows with id_usuario_externo_fk 7. The table
	 * has no uniqueness rule on this pair, so a second call for the same user adds a second set.
	 */
	public void insertDefaultValuesForUser(int id_usuario_externo_fk){

        String sql = "INSERT INTO "+ TABELA_CONTATOS +" ("
                + COLUNA_ID_TELEFONE_UTIL_FK + " ,"
                + COLUNA_NOME_SERVICO + " ,"
                + COLUNA_NOME_CONTATO + " ,"
                + COLUNA_NUM_TELEFONE + " ,"
                + COLUNA_ID_USUARIO_EXTERNO_FK + " ) SELECT "
                + "tu."+TelefonesUteisDao_.COLUNA_ID + " as " + TelefonesUteisDao_.COLUNA_ID + ","
                + "'' as " + COLUNA_NOME_SERVICO + ","
                + "'' as " + COLUNA_NOME_CONTATO + ","
                + "tu."+TelefonesUteisDao_.COLUNA_TELEFONE_CONTATO + " as " + TelefonesUteisDao_.COLUNA_TELEFONE_CONTATO + ","
                + id_usuario_externo_fk + " as id_usuario_externo FROM " + TelefonesUteisDao_.TABELA_NOME + " tu ";
        mDb.execSQL(sql);
    }

	/**
	 * Returns the new row id by parsing the last path segment of the URI the provider hands back,
	 * e.g. ".../12" gives 12. The id_contato itself is never put into the values, so AUTOINCREMENT
	 * assigns it.
	 */
	public int insert(Contato contato){
		ContentValues values = fromObjectToTable(contato);
        Uri uri = mContentResolver.insert(CarroramaContract.Contato.CONTENT_URI, values);
        return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Matches on id_contato and rewrites every mapped column. The result is true when at least one
	 * row changed, and false when no row has that id.
	 */
	public boolean update(Contato contato){
		ContentValues values = fromObjectToTable(contato);
        int rows = mContentResolver.update(
				CarroramaContract.Contato.CONTENT_URI,
				values,
                COLUNA_ID + "=?",
				new String[]{ String.valueOf( contato.getId_contato() )} );
        return rows > 0;
	}

	/**
	 * Matches on the (template id, user id) pair instead of id_contato, so a caller can update a
	 * user's copy of a template entry without knowing its row id.
	 */
	public boolean updateByIdExterno(Contato contato){
		ContentValues values = fromObjectToTable(contato);
        int rows = mContentResolver.update(
				CarroramaContract.Contato.CONTENT_URI,
				values,
                COLUNA_ID_TELEFONE_UTIL_FK + " = ? AND "+ COLUNA_ID_USUARIO_EXTERNO_FK + " = ?",
				new String[]{
						String.valueOf(contato.getId_telefone_util_fk()),
						String.valueOf(contato.getId_usuario_externo_fk())
				} );
        return rows > 0;
	}

	/**
	 * Deletes by id_contato and returns true only if a row was removed.
	 */
	public boolean delete(long id) {
        int rows = mContentResolver.delete(CarroramaContract.Contato.CONTENT_URI,
				COLUNA_ID + "=?" ,
				new String[]{ String.valueOf( id ) });
        return rows > 0;
	}

	/**
	 * When no row has the id, the list is empty and get(0) throws IndexOutOfBoundsException;
	 * selectByIdUsuarioExterno returns null in that case instead.
	 */
	public Contato selectById(long id){
        Cursor c = mContentResolver.query(
				CarroramaContract.Contato.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
				new String[]{String.valueOf(id)},
                null);

        c.moveToFirst();
        List<Contato> itens = fromCursorToCollection(c);
    	return itens.get(0);
	}

	public Contato selectByIdUsuarioExterno(int id_usuario_externo, int id_telefone_fk){
		Contato retorno = null;
		Cursor c = mContentResolver.query(
				CarroramaContract.Contato.CONTENT_URI,
				null,
				COLUNA_ID_USUARIO_EXTERNO_FK + "=? AND " + COLUNA_ID_TELEFONE_UTIL_FK + "=?",
				new String[]{String.valueOf(id_usuario_externo), String.valueOf(id_telefone_fk)},
				null);

		c.moveToFirst();

		// Only non-empty cursors are mapped; with zero rows the method returns null.
		if(c.getCount() > 0) {
			List<Contato> itens = fromCursorToCollection(c);
			retorno = itens.get(0);
		}
		return retorno;
	}

	/**
	 * For the joined query of contacts C and templates T, the CASE falls back to the template's
	 * service name when the contact's own is empty. For example, C.nm_servico '' with
	 * T.nm_servico_padrao "Polícia Militar" yields "Polícia Militar". T.editavel is added so
	 * fromCursorToCollection can fill the editable flag.
	 */
	public static final String PROJECTION[] = {
			"C." + COLUNA_ID,
			"case C." + COLUNA_NOME_SERVICO + " when '' then T." + TelefonesUteisDao_.COLUNA_NOME_SERVICO + " " +
			"else C." + COLUNA_NOME_SERVICO + " end as " + COLUNA_NOME_SERVICO,
			"C." + COLUNA_NOME_CONTATO,
			"C." + COLUNA_NUM_TELEFONE,
			"C." + COLUNA_ID_TELEFONE_UTIL_FK,
			"C." + COLUNA_ID_USUARIO_EXTERNO_FK,
			"T." + TelefonesUteisDao_.COLUNA_EDITAVEL
	};

	/**
	 * An inner join drops any contact whose id_telefone_util_fk has no matching template row.
	 */
	public static final String FROM_WITH_INNER_JOIN = TABELA_CONTATOS + " C" +
			" INNER JOIN "+ TelefonesUteisDao_.TABELA_NOME + " T" +
			" ON C." + COLUNA_ID_TELEFONE_UTIL_FK + " = T." + TelefonesUteisDao_.COLUNA_ID;

	/**
	 * Has a single placeholder, which takes an external user id.
	 */
	public static final String WHERE_SELECT = "C." + COLUNA_ID_USUARIO_EXTERNO_FK + " = ?";

	// Orders by the last projected column (editavel), then by the contact name
	public static final String ORDER_BY = PROJECTION.length + ", 3";

	/**
	 * Leaves the selection null and passes the user's external id as the only selection argument.
	 * That value fits the single placeholder of WHERE_SELECT; any filtering is left to the
	 * provider behind ContatoTelefoneUtil.CONTENT_URI.
	 */
	public List<Contato> selectAllWithJoin(Usuario usuario){
        Cursor c = mContentResolver.query(
                CarroramaContract.ContatoTelefoneUtil.CONTENT_URI,
                null,
                null,
		        new String[]{String.valueOf(usuario.getId_usuario_externo_fk())},
                null);
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	/**
	 * Reads the plain contacts table, so the result has no editavel column and nm_servico is not
	 * replaced by the template name. fromCursorToCollection then sets editavel to false for each
	 * row and keeps nm_servico as stored.
	 */
	public List<Contato> selectAllWithoutJoin(){
		open();
        Cursor c = mContentResolver.query(
                CarroramaContract.Contato.CONTENT_URI,
                null,
                null,
                null,
                null);
        c.moveToFirst();
		close();
		return fromCursorToCollection(c);
	}

	/**
	 * Leaves id_contato out, so the same values serve insert, which lets the database assign it,
	 * and update, which keeps the existing one.
	 */
	@Override
	public ContentValues fromObjectToTable(Contato contato) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_ID_TELEFONE_UTIL_FK, contato.getId_telefone_util_fk());
		values.put(COLUNA_NOME_SERVICO, contato.getNm_servico());
		values.put(COLUNA_NOME_CONTATO, contato.getNm_contato());
		values.put(COLUNA_NUM_TELEFONE, contato.getNum_telefone());
		values.put(COLUNA_ID_USUARIO_EXTERNO_FK, contato.getId_usuario_externo_fk());
		return values;
	}

	@Override
	public List<Contato> fromCursorToCollection(Cursor argCursor) {
		List<Contato> coll = new ArrayList<Contato>();
		
		// Every non-null cursor is closed here, whether it had rows or not, so callers must not
		// read it afterwards.
		if(argCursor != null){
			if(argCursor.getCount() <= 0){
				argCursor.close();
			}else {
				argCursor.moveToFirst();

				do {
					Contato tmp = new Contato();
					try{
						// Each column is read in its own try, so a cursor lacking a column, which
						// makes getColumnIndexOrThrow throw, still yields an object with 0, "" or
						// false in that field.
						tmp.setId_contato(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					}catch (Exception e){
						tmp.setId_contato(0);
					}
					try{
						tmp.setId_telefone_util_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_TELEFONE_UTIL_FK)));
					}catch (Exception e){
						tmp.setId_telefone_util_fk(0);
					}
					try{
						tmp.setNm_servico(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_SERVICO)));
					}catch (Exception e){
						tmp.setNm_servico("");
					}
					try{
						tmp.setNm_contato(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_CONTATO)));
					}catch (Exception e){
						tmp.setNm_contato("");
					}
					try{
						tmp.setNum_telefone(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NUM_TELEFONE)));
					}catch (Exception e){
						tmp.setNum_telefone("");
					}
					try{
						tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO_EXTERNO_FK)));
					}catch (Exception e){
						tmp.setId_usuario_externo_fk(0);
					}
					try{
						// The stored flag is 0 or 1, and any value above 0 becomes true.
						tmp.setEditavel(argCursor.getInt(argCursor.getColumnIndexOrThrow(TelefonesUteisDao_.COLUNA_EDITAVEL)) > 0);
					}catch (Exception e){
						tmp.setEditavel(false);
					}
					coll.add(tmp);

				} while (argCursor.moveToNext());

				argCursor.close();
			}
		}

	return coll;	
	}
}
