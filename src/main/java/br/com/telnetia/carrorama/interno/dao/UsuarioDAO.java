/*
 * Maps a SQLite users table to Usuario objects. The schema string and the seeding routine are
 * static and work on a database handle passed in, while the instance methods open the inherited
 * connection, run one query or update on mDb, and close it again. All reads go through
 * fromCursorToCollection, which copies each column into a Usuario and uses a default for any
 * column the cursor lacks, so the single-column lookups can reuse it. Password protection lives on
 * the row with id 1: updateSenha sets it, tiraSenha clears it, and the consulta methods read it
 * back by id.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Usuario;
import br.com.telnetia.g2framework.ArrayTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UsuarioDAO extends BasicoDAO implements MetodosConversaoDAO<Usuario> {
    // Controle
	Context context;
	
	public static final String TABLE_USUARIO = "tb_usuarios";
	// Colunas
	public static final String COLUNA_ID = "id_usuario";
	public static final String COLUNA_ATIVO_SISTEMA = "ativo_sistema";
	public static final String COLUNA_NOME = "nm_usuario";
	public static final String COLUNA_APELIDO_USUARIO = "apelido_usuario";
	public static final String COLUNA_GENERO_ID = "id_genero_fk";
	public static final String COLUNA_DATA_NASCIMENTO = "dt_nascimento";
	public static final String COLUNA_EMAIL = "email_usuario";
	public static final String COLUNA_DICA = "dica_senha";
	public static final String COLUNA_SENHA = "senha_usuario";
	public static final String COLUNA_PROTEGIDO = "protegido";
	public static final String COLUNA_DATA_ATIVACAO = "dt_entrada_sistema";
	public static final String COLUNA_DATA_SAIDA_SISTEMA = "dt_saida_sistema";
	public static final String COLUNA_FOTO = "foto";
	
	/**
	 * Every column except the id and foto has a default, so a row inserted with only a few values
	 * reads back as empty strings, zeros and false. BOOLEAN columns hold integers, which is why
	 * the reader compares them with > 0.
	 */
	public static final String CREATE_TABLE_USUARIO =
			"CREATE TABLE IF NOT EXISTS "+TABLE_USUARIO+" ("+
			COLUNA_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+
			COLUNA_ATIVO_SISTEMA +" BOOLEAN DEFAULT 0,"+
			COLUNA_NOME +" TEXT DEFAULT '', "+
			COLUNA_APELIDO_USUARIO +" TEXT DEFAULT '',"+
			COLUNA_GENERO_ID +" INTEGER DEFAULT 0,"+
			COLUNA_DATA_NASCIMENTO +" TEXT DEFAULT '',"+
			COLUNA_EMAIL +" TEXT DEFAULT '', "+
			COLUNA_DICA +" TEXT DEFAULT '', "+
			COLUNA_SENHA +" TEXT DEFAULT '', "+
			COLUNA_PROTEGIDO +" BOOLEAN DEFAULT 0, "+
			COLUNA_DATA_ATIVACAO +" TEXT DEFAULT '', "+
			COLUNA_DATA_SAIDA_SISTEMA +" TEXT DEFAULT '', "+
			COLUNA_FOTO +" BLOB "+
			");";
	
	/**
	 * Inserts one row holding only today's date as yyyy-MM-dd and an unprotected flag. On a newly
	 * created table this row gets id 1, the row that updateSenha and tiraSenha write to.
	 */
	public static void criaPadraoData(SQLiteDatabase db) {
		ContentValues initialValues = new ContentValues();
		Calendar c = Calendar.getInstance();  
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		String formattedDate = df.format(c.getTime());
		initialValues.put(COLUNA_DATA_ATIVACAO, formattedDate);
		initialValues.put(COLUNA_PROTEGIDO, false);
		db.insert(TABLE_USUARIO, null, initialValues);
		initialValues.clear();
	}
	
	public UsuarioDAO(Context ctx){
		super(ctx);
		context = ctx;
	}

	@Override
	public ContentValues fromObjectToTable(Usuario obj) {
		ContentValues initialValues = new ContentValues();
		return initialValues;
	}

	@Override
	public List<Usuario> fromCursorToCollection(Cursor cursor) {
		List<Usuario> Collection = new ArrayList<Usuario>();

		// The do-while reads the current row before moving, so the cursor must already be on its
		// first row, which is why callers call moveToFirst first; a null or empty cursor gives an
		// empty list.
		if ((cursor != null) && (cursor.getCount() > 0)) {
		    int erros = 0;
			do {
			    Usuario tmp = new Usuario();
				// Each field has its own try, so a column missing from the cursor only defaults
				// that one field and adds one to erros.
				try{
			        tmp.setId_usuario(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
			    } catch(Exception e){ tmp.setId_usuario(0); erros++;}
				try{
			        tmp.setAtivo_sistema(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ATIVO_SISTEMA)) > 0);
			    } catch(Exception e){ tmp.setAtivo_sistema(false); erros++;}
				try{
			        tmp.setNm_usuario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME)));
			    } catch(Exception e){ tmp.setNm_usuario(""); erros++;}
				try{
			        tmp.setApelido_usuario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_APELIDO_USUARIO)));
			    } catch(Exception e){ tmp.setApelido_usuario(""); erros++;}
				try{
			        tmp.setId_genero_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_GENERO_ID)));
			    } catch(Exception e){ tmp.setId_genero_fk(0); erros++;}
				try{
			        tmp.setDt_nascimento(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_NASCIMENTO)));
			    } catch(Exception e){ tmp.setDt_nascimento(""); erros++;}
				try{
			        tmp.setEmail_usuario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_EMAIL)));
			    } catch(Exception e){ tmp.setEmail_usuario(""); erros++;}
				try{
			        tmp.setDica_senha(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DICA)));
			    } catch(Exception e){ tmp.setDica_senha(""); erros++;}
				try{
			        tmp.setSenha_usuario(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_SENHA)));
			    } catch(Exception e){ tmp.setSenha_usuario(""); erros++;}
				try{
			        tmp.setProtegido(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_PROTEGIDO)) > 0);
			    } catch(Exception e){ tmp.setProtegido(false); erros++;}
				try{
			        tmp.setDt_entrada_sistema(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_ATIVACAO)));
			    } catch(Exception e){ tmp.setDt_entrada_sistema(""); erros++;}
				try{
			        tmp.setDt_saida_sistema(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_SAIDA_SISTEMA)));
			    } catch(Exception e){ tmp.setDt_saida_sistema(""); erros++;}
				try{
			        tmp.setFoto(cursor.getBlob(cursor.getColumnIndexOrThrow(COLUNA_FOTO)));
			    } catch(Exception e){ tmp.setFoto(new byte[1]); erros++;}
				// A row is dropped only when the failures equal the cursor's column count. For a
				// one-column query, the other 12 lookups fail, 12 != 1, so the row is kept with
				// those 12 fields at their defaults.
				if (cursor.getColumnCount() != erros) {
					Collection.add(tmp);
				}
				// Reset the counter so each row's failures are counted on their own.
				erros = 0;
			} while (cursor.moveToNext());
		}

		return Collection;
	}

	// ***** FIM DOS MÉTODOS PADRAO DA ABSTRATA *****

	public void criaUsuario(Usuario user) {
		open();
		ContentValues initialValues = fromObjectToTable(user);
		mDb.insert(TABLE_USUARIO, null, initialValues);
		close();
	}

	public String selectAllReturnString() {
		String returnString = "";
		String[] fieldlist = null; // null para todos
		String deleteFilt = null; // where
		String[] deleteFiltArgs = null;
		String groupBy = null;
		String orderBy = null;
		String limit = null;
		open();
		// Null arguments select every column of every row, with no filter, grouping or ordering.
		Cursor c = mDb.query(TABLE_USUARIO, fieldlist, deleteFilt, deleteFiltArgs, groupBy, orderBy, limit);
		c.moveToFirst();
		close();
		returnString = ArrayTools.cursorToString(c);
		return returnString;
	}

	/**
	 * Only the row with id 1 changes, and protegido becomes true, so
	 * consultaProtecaoUsuariobyId(1) returns true afterwards.
	 */
	public void updateSenha(String senha, String dica) {
		open();
		ContentValues values = new ContentValues();
		values.put(COLUNA_SENHA, senha);
		values.put(COLUNA_DICA, dica);
		values.put(COLUNA_PROTEGIDO, true);
		String[] args = { "1" };
		mDb.update(TABLE_USUARIO, values, COLUNA_ID + "= ?", args);
		close();
	}

	/**
	 * Undoes updateSenha on row 1: the flag goes back to false and the password and hint are set
	 * to empty strings.
	 */
	public void tiraSenha() {
		open();
		ContentValues values = new ContentValues();
		String em_branco = "";
		values.put(COLUNA_PROTEGIDO, false);
		values.put(COLUNA_SENHA, em_branco);
		values.put(COLUNA_DICA, em_branco);
		String[] args = { "1" };
		mDb.update(TABLE_USUARIO, values, COLUNA_ID + "= ?", args);
		close();
	}

	public boolean consultaProtecaoUsuariobyId(int usuario_id) {
		open();
		// Only the protegido column is fetched, and fromCursorToCollection fills the other fields
		// with defaults. The result is the first matching row's flag, or false when no row has
		// that id.
		Cursor c = mDb.query(TABLE_USUARIO, new String[] { COLUNA_PROTEGIDO }, COLUNA_ID + " = ?", new String[] { "" + usuario_id }, null, null, null);
		c.moveToFirst();
		close();
		if (c.getCount() > 0) {
			return fromCursorToCollection(c).get(0).isProtegido();
		} else {
			return false;
		}
	}

	/**
	 * Returns null when no row has that id, but an empty string after tiraSenha, so callers can
	 * tell a missing user from an unprotected one.
	 */
	public String consultaSenhaUsuariobyId(int usuario_id) {
		open();
		Cursor c = mDb.query(TABLE_USUARIO, new String[] { COLUNA_SENHA }, COLUNA_ID + " = ?", new String[] { "" + usuario_id }, null, null, null);
		c.moveToFirst();
		close();
		if (c.getCount() > 0) {
			return fromCursorToCollection(c).get(0).getSenha_usuario();
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as the password, for the hint column: null for an unknown id, the stored text
	 * otherwise.
	 */
	public String consultaDicaSenhaUsuariobyId(int usuario_id) {
		open();
		Cursor c = mDb.query(TABLE_USUARIO, new String[] { COLUNA_DICA }, COLUNA_ID + " = ?", new String[] { "" + usuario_id }, null, null, null);
		c.moveToFirst();
		close();
		if (c.getCount() > 0) {
			return fromCursorToCollection(c).get(0).getDica_senha();
		} else {
			return null;
		}
	}
	
}
