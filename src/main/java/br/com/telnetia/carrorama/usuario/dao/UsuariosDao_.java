/*
 * Stores Usuario records in tb_usuarios through the inherited content resolver and the Usuario
 * content URI. All writes build their values with fromObjectToTable, and all reads run a query,
 * position the cursor with moveToFirst and pass it to fromCursorToCollection, which reads from the
 * current row onward and closes a non-empty cursor. Lookups by internal id, external id, email or
 * the active flag return the first converted row or null. The static schema and criaPadraoData use
 * a SQLiteDatabase directly, and the seed relies on the column defaults declared in the schema.
 */
package br.com.telnetia.carrorama.usuario.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UsuariosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Usuario> {	
	
	
	public final static String TABLE_USUARIO = "tb_usuarios";

	public final static String COLUNA_ID = "id_usuario";

	public final static String COLUNA_ATIVO_SISTEMA = "ativo_sistema";

	public final static String COLUNA_NOME = "nm_usuario";

	public final static String COLUNA_APELIDO_USUARIO = "apelido_usuario";

	public final static String COLUNA_GENERO_ID = "id_genero_fk";

	public final static String COLUNA_CPF = "cpf";

	public final static String COLUNA_ID_MUNICIPIO_FK = "id_municipio_fk";

	public final static String COLUNA_RECEBER_NEWS_LETTER = "status_receber_novidades";

	public final static String COLUNA_DATA_NASCIMENTO = "dt_nascimento";

	public final static String COLUNA_EMAIL = "email_usuario";

	public final static String COLUNA_SENHA = "senha_usuario";

	public final static String COLUNA_PROTEGIDO = "protegido";

	public final static String COLUNA_FOTO = "foto";

	public final static String COLUNA_DICA = "dica_senha";

	public final static String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";

	/**
	 * Every column except the id and the photo has a default, so a row inserted with only a few
	 * columns, as criaPadraoData does, gets empty strings and zeros elsewhere; booleans are stored
	 * as 0 or 1.
	 */
	public final static String CREATE_TABLE_USUARIO = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_USUARIO 	+" ("
			+ COLUNA_ID 					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " 
			+ COLUNA_ATIVO_SISTEMA 			+ " BOOLEAN DEFAULT 0," 
			+ COLUNA_NOME 					+ " TEXT DEFAULT '', " 
			+ COLUNA_APELIDO_USUARIO 		+ " TEXT DEFAULT '',"
			+ COLUNA_GENERO_ID				+ " INTEGER DEFAULT 0,"
			+ COLUNA_CPF 					+ " TEXT DEFAULT '',"
			+ COLUNA_ID_MUNICIPIO_FK		+ " INTEGER DEFAULT 0,"
			+ COLUNA_RECEBER_NEWS_LETTER	+ " BOOLEAN DEFAULT 0,"
			+ COLUNA_DATA_NASCIMENTO 		+ " TEXT DEFAULT '',"
			+ COLUNA_EMAIL 					+ " TEXT DEFAULT '', "
			+ COLUNA_SENHA 					+ " TEXT DEFAULT '', "
			+ COLUNA_PROTEGIDO 				+ " BOOLEAN DEFAULT 0, " 
			+ COLUNA_FOTO 					+ " BLOB, "
			+ COLUNA_DICA 					+ " TEXT DEFAULT '', "
			+ COLUNA_USUARIO_EXTERNO_ID 	+ " INTEGER DEFAULT 0);";

	Context context;
	
	public UsuariosDao_(Context ctx) {
		super(ctx);
		context = ctx;
	}
	


	/**
	 * Inserts one row marked active and unprotected; all other columns come from the schema
	 * defaults, so its external id is 0. On a freshly created table AUTOINCREMENT gives it id 1,
	 * the row updateSenha targets.
	 */
	public static void criaPadraoData(SQLiteDatabase db) {

		// Usuario Padrão
		ContentValues values = new ContentValues();
		values.put(COLUNA_PROTEGIDO, false);
		values.put(COLUNA_ATIVO_SISTEMA, true);
		db.insert(TABLE_USUARIO, null, values);
		values.clear();
		
	}


	@Override
	public ContentValues fromObjectToTable(Usuario usuario) {

		ContentValues values = new ContentValues();

		values.put(UsuariosDao_.COLUNA_PROTEGIDO, usuario.isProtegido());
		values.put(UsuariosDao_.COLUNA_ATIVO_SISTEMA, usuario.isAtivo_sistema());
		values.put(UsuariosDao_.COLUNA_NOME, usuario.getNm_usuario());
		values.put(UsuariosDao_.COLUNA_APELIDO_USUARIO, usuario.getApelido_usuario());
		values.put(UsuariosDao_.COLUNA_GENERO_ID, usuario.getId_genero_fk());
		values.put(UsuariosDao_.COLUNA_CPF, usuario.getCpf());
		values.put(UsuariosDao_.COLUNA_ID_MUNICIPIO_FK, usuario.getId_municipio_fk());
		values.put(UsuariosDao_.COLUNA_DATA_NASCIMENTO, usuario.getDt_nascimento());
		values.put(UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID, usuario.getId_usuario_externo_fk());
		values.put(UsuariosDao_.COLUNA_EMAIL, usuario.getEmail_usuario());
		values.put(UsuariosDao_.COLUNA_SENHA, usuario.getSenha_usuario());
		values.put(UsuariosDao_.COLUNA_RECEBER_NEWS_LETTER, usuario.isStatus_receber_novidades());
		values.put(UsuariosDao_.COLUNA_DICA, usuario.getDica_senha());
		// The photo is written only when present and non-empty; an update with a null or empty
		// photo leaves the stored one as it was, and an insert leaves it NULL.
		if (usuario.getFoto() != null && usuario.getFoto().length > 0) {
			values.put(UsuariosDao_.COLUNA_FOTO, usuario.getFoto());
		}


		return values;

	}



	public int criaUsuario(Usuario usuario) {

		ContentValues values = fromObjectToTable(usuario);

		// The new row id is parsed from the last segment of the URI the provider returns.
		Uri uri = mContentResolver.insert(CarroramaContract.Usuario.CONTENT_URI, values);

		return Integer.parseInt(uri.getLastPathSegment());	

	}

	/**
	 * Seleciona todos os usuários.
	 */
	public String selectAllReturnString() {

		Cursor c = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null, 
				null, 
				null, null);

		c.moveToFirst();

		String listagemUsers = ArrayTools.cursorToString(c);
		return listagemUsers;
	}
	
	/**
	 * Atualiza a senha no usuário principal < ID = 1 >
	 */
	@Deprecated
	public void updateSenha(String senha, String dica) {

		// Always writes to the row with id 1, whatever user is active, and marks it protected
		// along with the new password and hint.
		ContentValues values = new ContentValues();
		values.put(UsuariosDao_.COLUNA_SENHA, senha);
		values.put(UsuariosDao_.COLUNA_DICA, dica);
		values.put(UsuariosDao_.COLUNA_PROTEGIDO, true);

		mContentResolver.update(CarroramaContract.Usuario.CONTENT_URI, values, 
				"id_usuario= ?", 
				new String[] {"1"});
	}
	
	
	public void updateDisableAllUsers() {

		ContentValues values = new ContentValues();
		values.put(UsuariosDao_.COLUNA_ATIVO_SISTEMA, false);

		// A null selection clears the active flag on every row; retornaUsuarioAtivo returns a
		// single row, so marking one user active after this call keeps that lookup unambiguous.
		mContentResolver.update(CarroramaContract.Usuario.CONTENT_URI, values, 
				null, 
				null);
		
	}





	/**
	 * Takes the same path as criaUsuario and returns the new id the same way.
	 */
	public int salvaUsuario(Usuario usuario) {

		ContentValues values = fromObjectToTable(usuario);
		Uri uri = mContentResolver.insert(CarroramaContract.Usuario.CONTENT_URI, values);

		return Integer.parseInt(uri.getLastPathSegment());	
		
		
		
	}




	public List<Usuario> retornaTodosUsuarios() {

		final Cursor mCursor = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null,
				null, null, null);

		mCursor.moveToFirst();

		return fromCursorToCollection(mCursor);

	}
	
	public Usuario retornaUsuarioAtivo() {
		Usuario ret = null;
		
		// Only rows with ativo_sistema = 1 match; with several active rows and no sort order,
		// whichever converted row comes first is returned.
		final Cursor mCursor = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null,
				UsuariosDao_.COLUNA_ATIVO_SISTEMA +" = 1",			
				null, null);

		mCursor.moveToFirst();
		if( mCursor.getCount() > 0) {
			ret =  fromCursorToCollection(mCursor).get(0);
		}

		return ret;
	}

	
	public Usuario retornaUsuarioById(int id) {
		
		Usuario usuario = null;

		final Cursor mCursor = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null, UsuariosDao_.COLUNA_ID + " = ?",
				new String[] { String.valueOf(id) }, null);

		mCursor.moveToFirst();
		
		// The count check runs before conversion, so an empty result yields null instead of an
		// exception from get(0).
		if( mCursor.getCount() > 0) {
			usuario = fromCursorToCollection(mCursor).get(0);
		}
		return usuario;
	}
	

	
	public Usuario retornaUsuarioByIdExterno(int id_usuario_externo) {
		Usuario usuario = null;

		final Cursor mCursor = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null, UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID + " = ?",
				new String[] { String.valueOf(id_usuario_externo) }, null);

		mCursor.moveToFirst();
		
		if( mCursor.getCount() > 0) {
			usuario = fromCursorToCollection(mCursor).get(0);
		}
		return usuario;
	}

	public Usuario retornaUsuarioByEmail(String email) {

		Usuario usuario = null;
		
		// COLLATE NOCASE makes SQLite ignore ASCII letter case in the comparison, on top of
		// lowercasing the argument with the default locale; a null email throws
		// NullPointerException before the query runs.
		final Cursor mCursor = mContentResolver.query(CarroramaContract.Usuario.CONTENT_URI, null, UsuariosDao_.COLUNA_EMAIL + " = ? COLLATE NOCASE",
				new String[] { email.toLowerCase() }, null);

		mCursor.moveToFirst();
		
		if( mCursor.getCount() > 0) {
			usuario = fromCursorToCollection(mCursor).get(0);
		}
		return usuario;
	}


	public boolean updateByIdExterno(Usuario usuario) {

		final ContentValues cv = fromObjectToTable(usuario);
		
		// Matches on the external id, so an object whose external id is 0 updates every row still
		// holding the default 0, such as the seeded row.
		int i = mContentResolver.update(CarroramaContract.Usuario.CONTENT_URI, cv, 
				UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID+" = ?", 
				new String[] { String.valueOf(usuario.getId_usuario_externo_fk()) });
		
		return i > 0;

	}




	public boolean updateUser(Usuario usuario) {

		final ContentValues cv = fromObjectToTable(usuario);

		// Matches on the internal id read from getId_usuario, the counterpart of the external-id
		// updates.
		int i = mContentResolver.update(CarroramaContract.Usuario.CONTENT_URI, cv, 
				UsuariosDao_.COLUNA_ID+" = ?", 
				new String[] { String.valueOf(usuario.getId_usuario()) });

		return i > 0;

	}




	public boolean updateUserByIdExterno(Usuario usuario) {

		final ContentValues cv = fromObjectToTable(usuario);

		int i = mContentResolver.update(CarroramaContract.Usuario.CONTENT_URI, cv, 
				UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID+" = ?", 
				new String[] { String.valueOf(usuario.getId_usuario_externo_fk()) });

		return i > 0;

	}




	public boolean deleteByIdExterno(Usuario usuario) {


		// As with the external-id updates, an external id of 0 deletes every row that kept the
		// default.
		int i = mContentResolver.delete(CarroramaContract.Usuario.CONTENT_URI, 
				UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID+" = ?", 
				new String[] { String.valueOf(usuario.getId_usuario_externo_fk()) });

		return i > 0;

	}



	@Override
	public List<Usuario> fromCursorToCollection(Cursor argCursor) {
		
		List<Usuario> coll = new ArrayList<Usuario>();
		
		// Unlike the Genero converter, this never calls moveToFirst: conversion starts at the
		// cursor's current position, so every caller moves to the first row beforehand.
		if (null != argCursor && argCursor.getCount() > 0) {
			int count = 0;
			
			do {

				final Usuario tmp = new Usuario();
				
				try { tmp.setId_usuario(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_ID))); } catch (Exception e) { tmp.setId_usuario(0); count = count + 1; }
				// Boolean columns are read as integers, any value above 0 being true.
				try { tmp.setAtivo_sistema(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_ATIVO_SISTEMA)) > 0); } catch (Exception e) { tmp.setAtivo_sistema(false); count = count + 1; }
				try { tmp.setNm_usuario(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_NOME)));	} catch (Exception e) { tmp.setNm_usuario(""); count = count + 1; }
				try { tmp.setApelido_usuario(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_APELIDO_USUARIO))); } catch (Exception e) { tmp.setApelido_usuario(""); count = count + 1; }
				try { tmp.setId_genero_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_GENERO_ID)));} catch (Exception e) { tmp.setId_genero_fk(0); count = count + 1; }
				try { tmp.setDt_nascimento(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_DATA_NASCIMENTO))); } catch (Exception e) { tmp.setDt_nascimento(""); count = count + 1; }
				// Stored emails come back lowercased with the default locale; a NULL email makes
				// toLowerCase throw, which is caught and becomes an empty string counted as a
				// failure.
				try { tmp.setEmail_usuario(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_EMAIL)).toLowerCase(Locale.getDefault())); } catch (Exception e) { tmp.setEmail_usuario(""); count = count + 1; }
				try { tmp.setSenha_usuario(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_SENHA)));	} catch (Exception e) { tmp.setSenha_usuario(""); count = count + 1; }
				try { tmp.setProtegido(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_PROTEGIDO)) > 0); } catch (Exception e) { tmp.setProtegido(false); count = count + 1; }
				try { tmp.setId_municipio_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_ID_MUNICIPIO_FK))); } catch (Exception e) { tmp.setId_municipio_fk(0); count = count + 1; }
				try { tmp.setCpf(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_CPF))); } catch (Exception e) { tmp.setCpf(""); count = count + 1; }
				try { tmp.setStatus_receber_novidades(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_RECEBER_NEWS_LETTER)) > 0);	} catch (Exception e) { tmp.setStatus_receber_novidades(false); count = count + 1; }
				// A failed photo read gives the one-byte array {0}, not null, so saving that
				// object back passes the length check in fromObjectToTable and writes that byte.
				try { tmp.setFoto(argCursor.getBlob(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_FOTO))); } catch (Exception e) { tmp.setFoto(new byte[] { 0 }); count = count + 1; }
				try { tmp.setDica_senha(argCursor.getString(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_DICA))); } catch (Exception e) { tmp.setDica_senha(""); count = count + 1; }
				try { tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(UsuariosDao_.COLUNA_USUARIO_EXTERNO_ID))); } catch (Exception e) { tmp.setId_usuario_externo_fk(0); count = count + 1; }

				// Fifteen reads are attempted per row, so when the cursor holds exactly the
				// fifteen table columns a row is dropped only if all fifteen fail; count is then
				// reset for the next row.
				if(argCursor.getColumnCount() != count) {
					coll.add(tmp);
				}
				count  = 0;

			} while (argCursor.moveToNext());

			argCursor.close();

		}

		
		return coll;
	}

}
