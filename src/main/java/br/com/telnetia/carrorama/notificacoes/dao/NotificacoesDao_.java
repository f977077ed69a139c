/*
 * Data access for the notifications table: the table's schema, the mapping between a Notificacao
 * and a row, and the inserts, deletes, flag updates and filtered queries over it. Every operation
 * goes through the inherited content resolver against CarroramaContract.Notificacao.CONTENT_URI,
 * with selections built from the column constants and values bound through "?" arguments. Queries
 * move the cursor to its first row and then hand it to fromCursorToCollection, which reads from
 * the current row onward and closes a non-empty cursor. The boolean flags are written as Java
 * booleans and read back as integers, where any value greater than zero counts as true.
 */
package br.com.telnetia.carrorama.notificacoes.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class NotificacoesDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Notificacao>{

	
	/**
	 * Column names shared by CREATE_TABLE, the ContentValues keys in fromObjectToTable and the
	 * selection strings, so renaming a column here changes all three at once.
	 */
	public static final String COLUNA_ID = "id_notificacao";
	public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
	public static final String COLUNA_ID_OBJETO_FK = "id_objeto_fk";
	public static final String COLUNA_NOTIFICACAO_MENSAGEM_ID = "id_notificacao_mensagem_fk";
	public static final String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";
	public static final String COLUNA_VENCIMENTO = "vencimento";
	public static final String COLUNA_ANTECIPADO = "antecipado";

	public static final String COLUNA_DISPARADO = "disparado";
	public static final String COLUNA_HABILITADO = "habilitado";

	public static final String TABELA_NOME = "tb_notificacoes";
	/**
	 * Every non-key column defaults to 0, so a row inserted without a field holds 0, which the
	 * reader turns into 0, 0L or false; the BOOLEAN columns hold 0/1 integers, which is why
	 * selections compare them with "= 0" and "= 1".
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
															COLUNA_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
															COLUNA_VEICULO_ID +" INTEGER DEFAULT 0, " +
															COLUNA_ID_OBJETO_FK +" INTEGER DEFAULT 0, " +
															COLUNA_NOTIFICACAO_MENSAGEM_ID +" INTEGER DEFAULT 0, " +
															COLUNA_USUARIO_EXTERNO_ID +" INTEGER DEFAULT 0, " +
															COLUNA_VENCIMENTO + " INTEGER DEFAULT 0, "+
															COLUNA_ANTECIPADO + " BOOLEAN DEFAULT 0, "+
															COLUNA_HABILITADO + " BOOLEAN DEFAULT 0, "+
															COLUNA_DISPARADO + " BOOLEAN DEFAULT 0"+
															" );";

	
	public NotificacoesDao_(Context ctx) {
		super(ctx);		
	}
	
	@Override
	public ContentValues fromObjectToTable(Notificacao des) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_VEICULO_ID, des.getId_veiculo_fk());
		values.put(COLUNA_ID_OBJETO_FK, des.getId_objeto_fk());
		values.put(COLUNA_NOTIFICACAO_MENSAGEM_ID, des.getId_notificacao_mensagem_fk());
		values.put(COLUNA_USUARIO_EXTERNO_ID, des.getId_usuario_externo_fk());
		values.put(COLUNA_VENCIMENTO, des.getVencimento());
		values.put(COLUNA_ANTECIPADO, des.getAntecipado());
		values.put(COLUNA_HABILITADO, des.getHabilitado());
		values.put(COLUNA_DISPARADO, des.getDisparado());
		return values;
	}
	/**
	 * Inserir uma notificacao 
	 *
	 * @param seg
	 *            notificacao a ser inserida
	 * @return id da notificacao inserida
	 */
	public int inserirNotificacoes(Notificacao seg) {
		
		// preparando o conteudo para inserir a notificacao
		ContentValues values = fromObjectToTable(seg);

		// inserir no banco
		Uri uri = mContentResolver.insert(CarroramaContract.Notificacao.CONTENT_URI, values);

		// retornar o id da notificacao inserida
		return Integer.parseInt(uri.getLastPathSegment());

	}

	/**
	 * remover uma notificacao a partir de seu id
	 *
	 * @param id
	 *            identificador do registro a ser removido
	 * @return boolean
	 */
	public boolean removerNotificacoesById(int id) {
		
		//removendo do banco 
		int removido = mContentResolver.delete(CarroramaContract.Notificacao.CONTENT_URI, COLUNA_ID+" = ?", new String[]{String.valueOf(id)});
		
		// verificando o retorno
		return (removido > 0);
	}
	
	/**
	 * remover as notificacoes de uma mensagem e de um objeto
	 *
	 * @param id_notificacao_mensagem_fk
	 *            identificador da mensagem da notificacao
	 * @param id_object_fk
	 *            identificador do objeto
	 * @return boolean
	 */
	public boolean deleteByTipoAndObjeto(int id_notificacao_mensagem_fk, int id_object_fk) {
		
		//removendo do banco 
		int removido = mContentResolver.delete(CarroramaContract.Notificacao.CONTENT_URI, COLUNA_NOTIFICACAO_MENSAGEM_ID+" = ? AND " + COLUNA_ID_OBJETO_FK + " = ?", new String[]{String.valueOf(id_notificacao_mensagem_fk), String.valueOf(id_object_fk)});
		
		// verificando o retorno
		return (removido > 0);
	}
	
	/**
	 * Marcar como disparadas as notificacoes desabilitadas vencidas ate a data informada
	 * @return true se algum registro foi atualizado
	 */
	public boolean desativarNotificacoesDesabilitadosByVencimento(long vencimento){
		// The match is on vencimento less than or equal to the given value, with habilitado = 0;
		// for example, with vencimento 1000 a disabled row due at 900 or 1000 gets disparado = 1,
		// while an enabled row at 900 or a disabled row at 1001 is left as it is.
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_DISPARADO, true);
		int updated = mContentResolver.update(CarroramaContract.Notificacao.CONTENT_URI, cv, COLUNA_VENCIMENTO+"<=? AND " + COLUNA_HABILITADO + "= 0", new String[]{String.valueOf(vencimento)});		
		return (updated>0);
	}
	
	public  boolean removerNotificacoesDeAntecipacao(){
		// The null selection arguments are allowed because the condition has no "?" placeholders;
		// every row with antecipado = 1 is deleted, whichever user it belongs to.
		int removido = mContentResolver.delete(CarroramaContract.Notificacao.CONTENT_URI, COLUNA_ANTECIPADO+"= 1", null);
		return (removido>0);
	}
	public  boolean removerNotificacoesDeAntecipacaoByIdUsuario(int id_usario_externo_fk){
		// This is the same delete as above, narrowed to a single user by the external user id.
		int removido = mContentResolver.delete(CarroramaContract.Notificacao.CONTENT_URI, COLUNA_ANTECIPADO+"= 1 AND "+COLUNA_USUARIO_EXTERNO_ID+" = ?", new String[]{String.valueOf(id_usario_externo_fk)});
		return (removido>0);
	}
	
	/**
	 * Only habilitado is put in the ContentValues, so all other columns of the matching rows,
	 * disparado included, keep their values; ativarNotificacoesByTipo below is its exact
	 * counterpart with true.
	 */
	public boolean desativarNotificacoesByTipo(int id_notificacao_mensagem_fk, int id_usuario_externo_fk){
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, false);
		int updated = mContentResolver.update(CarroramaContract.Notificacao.CONTENT_URI, cv, COLUNA_NOTIFICACAO_MENSAGEM_ID+"=? AND "+COLUNA_USUARIO_EXTERNO_ID+"=?", new String[]{String.valueOf(id_notificacao_mensagem_fk), String.valueOf(id_usuario_externo_fk)});		
		return (updated>0);
	}
	public boolean ativarNotificacoesByTipo(int id_notificacao_mensagem_fk, int id_usuario_externo_fk){
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, true);
		int updated = mContentResolver.update(CarroramaContract.Notificacao.CONTENT_URI, cv, COLUNA_NOTIFICACAO_MENSAGEM_ID+"=? AND "+COLUNA_USUARIO_EXTERNO_ID+"=?", new String[]{String.valueOf(id_notificacao_mensagem_fk), String.valueOf(id_usuario_externo_fk)});		
		return (updated>0);
	}	
	/**
	 * This marks one notification as fired by its primary key and leaves habilitado unchanged.
	 */
	public boolean desativarNotificacoesDisparadas(int id){
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_DISPARADO, true);
		int updated = mContentResolver.update(CarroramaContract.Notificacao.CONTENT_URI, cv, COLUNA_ID+"=?", new String[]{String.valueOf(id)});		
		return (updated>0);
	}
	/**
	 * The rows are deleted by vehicle id; the ContentValues built just above are never passed to
	 * the resolver.
	 */
	public boolean removerNotificacoesByVeiculo(int idVeiculo) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, false);
		int removido = mContentResolver.delete(CarroramaContract.Notificacao.CONTENT_URI, COLUNA_VEICULO_ID+"=?", new String[]{String.valueOf(idVeiculo)});
		return (removido>0);
	}
	/**
	 * Buscar todos as notificacoes
	 * @return notificacoes
	 */
	public List<Notificacao> consultarTodasNotificacoes(){
		// With a null projection, selection and sort order, this returns every column of every row
		// in provider order.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, null, null, null);
		// The cursor must sit on its first row before fromCursorToCollection, because that
		// method's do-while reads the current row before it advances.
		mCursor.moveToFirst();
		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * Buscar todos as notificacoes pertencentes a um usuario
	 * @return notificacoes
	 */
	public List<Notificacao> consultarTodasNotificacoesByIdUsuario(int id_usuario_externo_fk){
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_USUARIO_EXTERNO_ID +" = ?", new String[]{String.valueOf(id_usuario_externo_fk)}, null);
		mCursor.moveToFirst();
		return fromCursorToCollection(mCursor);
	}
	
	
	public List<Notificacao> consultarTodasNotificacoesMaisRecentesPorTipoEUsuario(int id_usuario_externo_fk){
		// Only non-advance (antecipado = 0) rows of the user are returned, sorted by message id
		// and then by vencimento, so each message's notifications come out grouped and in
		// ascending due order.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_ANTECIPADO+" = 0 AND " + COLUNA_USUARIO_EXTERNO_ID +" = ?", new String[]{String.valueOf(id_usuario_externo_fk)}, COLUNA_NOTIFICACAO_MENSAGEM_ID+", "+COLUNA_VENCIMENTO);
		mCursor.moveToFirst();
		return fromCursorToCollection(mCursor);
	}
	public List<Notificacao> consultarTodasNotificacoesNaoRepetivel(){
		// "Não repetível" here means antecipado = 0; the ByIdUsuario variant below adds the user
		// filter.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_ANTECIPADO+"= 0" , null, null);
		mCursor.moveToFirst();
		return fromCursorToCollection(mCursor);
	}
	public List<Notificacao> consultarTodasNotificacoesNaoRepetivelByIdUsuario(int id_usuario_externo_fk){
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_ANTECIPADO+"= 0 AND "+COLUNA_USUARIO_EXTERNO_ID +" = ?" , new String[]{String.valueOf(id_usuario_externo_fk)}, null);
		mCursor.moveToFirst();
		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * The result is a list even though the id is the primary key, so it holds at most one element
	 * and is empty when the id does not exist.
	 */
	public List<Notificacao> consultarNotificacoesById(int id) throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_ID+"=?", new String[]{String.valueOf(id)}, null);
		if(mCursor != null){
			mCursor.moveToFirst();
		}
		return fromCursorToCollection(mCursor);
	}
	public List<Notificacao> consultarNotificacoesDisparadas() throws SQLException {
		// disparado = 1 selects the notifications already marked as fired, whether enabled or not.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_DISPARADO+"= 1", null, null);
		if(mCursor != null){
			mCursor.moveToFirst();
		}
		return fromCursorToCollection(mCursor);
		
	}
	
	public List<Notificacao> consultarNotificacoesOrderByVencimento() throws SQLException {
		// Only enabled notifications that have not fired are kept, ordered by ascending
		// vencimento, so the earliest pending due date comes first.
		Cursor mCursor = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, COLUNA_HABILITADO+"= 1 AND " + COLUNA_DISPARADO + "= 0", null, COLUNA_VENCIMENTO);
		if(mCursor != null){
			mCursor.moveToFirst();
		}
		return fromCursorToCollection(mCursor);
		
	}
	
	/**
	 * atualizar uma determinada notificacao a partir do seu ID.
	 * 
	 * @param dep parametros a ser atualizado e o ID para identificar o
	 *        registro a ser alterado
	 *        
	 * @return true|false
	 */
	public boolean atualizarNotificacoes(Notificacao dep) {

		// criar content value com os campos a serem atualizados
		ContentValues values = fromObjectToTable(dep);

		// atualizar o banco
		int updated = mContentResolver.update(CarroramaContract.Notificacao.CONTENT_URI, values, COLUNA_ID+"=?", new String[]{String.valueOf(dep.getId_notificacao())});

		// verificar o numero de linhas atualizadas
		return (updated > 0);
	}

	
	@Override
	public List<Notificacao> fromCursorToCollection(Cursor argCursor) {

		List<Notificacao> coll = new ArrayList<Notificacao>();

		if (argCursor != null && argCursor.getCount() > 0) {
			do {
				Notificacao tmp = new Notificacao();					
					
					try{
						tmp.setId_notificacao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					}catch(Exception e){
						tmp.setId_notificacao(0);
					}
					try{
						tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
					}catch(Exception e){
						tmp.setId_veiculo_fk(0);
					}
					try{
						tmp.setId_objeto_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_OBJETO_FK)));
					}catch(Exception e){
						tmp.setId_objeto_fk(0);
					}
					try{
						tmp.setId_notificacao_mensagem_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_NOTIFICACAO_MENSAGEM_ID)));
					}catch(Exception e){
						tmp.setId_notificacao_mensagem_fk(0);
					}
					try{
						tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_USUARIO_EXTERNO_ID)));
					}catch(Exception e){
						tmp.setId_usuario_externo_fk(0);
					}
					try{
						tmp.setVencimento(argCursor.getLong(argCursor.getColumnIndexOrThrow(COLUNA_VENCIMENTO)));
					}catch(Exception e){
						tmp.setVencimento(0L);
					}
					try{
						// Boolean columns are read as int, so 0 maps to false and any positive
						// value maps to true.
						tmp.setAntecipado(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ANTECIPADO))>0);
					}catch(Exception e){
						tmp.setAntecipado(false);
					}
					try{
						tmp.setHabilitado(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_HABILITADO))>0);
					}catch(Exception e){
						tmp.setHabilitado(false);
					}
					try{
						tmp.setDisparado(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_DISPARADO))>0);
					}catch(Exception e){
						tmp.setDisparado(false);
					}
					
					
				coll.add(tmp);
			} while (argCursor.moveToNext());

			// The cursor is closed only after the last row is read; callers must not use it after
			// this method returns.
			argCursor.close();
		}

		return coll;
	}
	
	/**
	 * This dumps the full table as text through ArrayTools.cursorToString, after moving the cursor
	 * to its first row.
	 */
	public String selectAllReturnString() {
		Cursor c = mContentResolver.query(CarroramaContract.Notificacao.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		return ArrayTools.cursorToString(c);
	}
}
