package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Notificacao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists Notificacao rows in tb_notificacoes. Each public method calls open() before its
 * statement and close() after it.
 */
public class NotificacoesDAO extends BasicoDAO implements MetodosConversaoDAO<Notificacao> {

	public static final String COLUNA_ID = "id";
	public static final String COLUNA_DESCRICAO = "descricao";
	public static final String COLUNA_MSG_ALERTA = "mensagem_alerta";
	public static final String COLUNA_VENCIMENTO = "vencimento";
	public static final String COLUNA_ANTECIPADO = "antecipado";
	public static final String COLUNA_HABILITADO = "habilitado";
	public static final String COLUNA_DISPARADO = "disparado";
	public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
	public static final String COLUNA_SUBMUTIPLO_ID = "id_submultiplo";
	public static final String COLUNA_MUTIPLO_ID = "id_multiplo";
	public static final String COLUNA_ALERTA_ID = "id_alerta_fk";
	 
	/**
	 * TABELA_NOME is a compile-time constant, so it is inlined here even though it is declared
	 * below. The boolean columns are tested as 0 or 1 by the filters in this class.
	 */
	public static final String CREATE_TABLE = new StringBuffer("")
	.append("CREATE TABLE IF NOT EXISTS " + NotificacoesDAO.TABELA_NOME + "  (")
	.append(COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
	.append(NotificacoesDAO.COLUNA_VEICULO_ID + " integer, ")
	.append(NotificacoesDAO.COLUNA_MUTIPLO_ID + " integer, ")
	.append(NotificacoesDAO.COLUNA_SUBMUTIPLO_ID + " integer, ")
	.append(NotificacoesDAO.COLUNA_DESCRICAO + " text, ")
	.append(NotificacoesDAO.COLUNA_MSG_ALERTA + " text, ")
	.append(NotificacoesDAO.COLUNA_VENCIMENTO + " integer, ")
	.append(NotificacoesDAO.COLUNA_ANTECIPADO + " boolean, ")
	.append(NotificacoesDAO.COLUNA_HABILITADO + " boolean, ")
	.append(NotificacoesDAO.COLUNA_DISPARADO + " boolean, ")
	.append(NotificacoesDAO.COLUNA_ALERTA_ID + " integer ")
	.append(");")
	.toString();
		
	
	

public static final String TABELA_NOME = "tb_notificacoes";

	/**
	 * Adds no default rows.
	 */
	@Deprecated public static void createPadraoData (SQLiteDatabase db){
		
	}
	
	public NotificacoesDAO(Context ctx) {
		super(ctx);
	}

	/**
	 * The id is left out, so inserts get a fresh AUTOINCREMENT key and updates keep the existing
	 * one.
	 */
	@Override
	public ContentValues fromObjectToTable(Notificacao des) {
		ContentValues values = new ContentValues();

		values.put(NotificacoesDAO.COLUNA_DESCRICAO, des.getDescricao());
		values.put(NotificacoesDAO.COLUNA_MSG_ALERTA, des.getMensagem_alerta());
		values.put(NotificacoesDAO.COLUNA_VENCIMENTO, des.getVencimento());
		values.put(NotificacoesDAO.COLUNA_ANTECIPADO, des.getAntecipado());
		values.put(NotificacoesDAO.COLUNA_HABILITADO, des.getHabilitado());
		values.put(NotificacoesDAO.COLUNA_DISPARADO, des.getAlertaDisparado());
		values.put(NotificacoesDAO.COLUNA_VEICULO_ID, des.getId_veiculo_fk());
		values.put(NotificacoesDAO.COLUNA_MUTIPLO_ID, des.getId_multiplo());
		values.put(NotificacoesDAO.COLUNA_SUBMUTIPLO_ID, des.getId_submultiplo());
		values.put(NotificacoesDAO.COLUNA_ALERTA_ID, des.getId_alertas_fk());
		
		return values;
	}

	// ********************************************************* INSERT METHODS
	// *********************************************************
	/**
	 * Insere uma nova notificação na base
	 * 
	 * @param seg
	 *            Notificação a ser inserida
	 * @return Id
	 */
	
	public long inserirNotificacoes(Notificacao seg) {
		ContentValues values = fromObjectToTable(seg);
		open();
		// SQLiteDatabase.insert returns -1 on failure rather than throwing, unlike inserirMultas.
		long res = mDb.insert(TABELA_NOME, null, values);
		close();
		return res;
	}

	// ********************************************************* DELETE METHODS
	// *********************************************************

	/**
	 * Apaga uma notificação do bd
	 * 
	 * @param id
	 *            Id da notificação a ser apagada
	 * @return isSuccessful
	 */
	
	public boolean removerNotificacoesById(long id) {
		open();
		boolean foiBem = mDb.delete(TABELA_NOME, COLUNA_ID + "=?",
				new String[] { String.valueOf(id) }) > 0;
		close();
		return foiBem ;
	}
	
	/**
	 * Apaga as notificações do bd pelo ID do alerta e do múltiplo
	 * 
	 * @param idAlerta
	 *            Id do alerta das notificações a serem apagadas
	 * @param idMultiplo 
	 * @return isSuccessful
	 */
	
	public boolean removerNotificacoesByTipoEMultiploId(long idAlerta, long idMultiplo) {
		open();
		// Both ids must match. Rows of the same alert with a different multiple are kept.
		boolean foiBem = mDb.delete(TABELA_NOME,
				COLUNA_ALERTA_ID + " = ? AND " + COLUNA_MUTIPLO_ID
						+ " = ?",
				new String[] { String.valueOf(idAlerta), String.valueOf(idMultiplo) }) > 0;
		close();
		return foiBem ;
	}
	
	
	/**
	 * Marca como disparadas as notificações desabilitadas cujo vencimento já passou
	 * @return
	 */
	public boolean desativarNotificacoesDesabilitadosByVencimento(long vencimento) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_DISPARADO, true);
		open();
		// The bound is inclusive, so a notification due exactly at vencimento is marked. Only rows
		// with habilitado = 0 are touched.
		boolean foiBem = mDb.update(TABELA_NOME, cv, COLUNA_VENCIMENTO
				+ "<=? AND " + NotificacoesDAO.COLUNA_HABILITADO + "= 0",
				new String[] { String.valueOf(vencimento) }) > 0;
		close();
		return foiBem;
	}
	
	/**
	 * Apaga as notificações de antecipação do bd
	 * 
	 * @return isSuccessful
	 */
	
	public boolean removerNotificacoesDeAntecipacao() {
		open();
		// Deletes across all vehicles, with antecipado = 1 as the only condition.
		boolean foiBem = mDb.delete(TABELA_NOME,
				NotificacoesDAO.COLUNA_ANTECIPADO + "= 1", null) > 0;
		close();
		return foiBem ;
	}

	/**
	 * Desativa as notificações de um tipo de alerta
	 * @param idAlerta
	 *            Id do alerta a ser desabilitado
	 * @return
	 */
	public boolean desativarNotificacoesByTipo(long idAlerta) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, false);

		open();
		// Rows stay in the table and only habilitado changes, so ativarNotificacoesByTipo can
		// switch them back.
		boolean foiBem = mDb.update(TABELA_NOME, cv, COLUNA_ALERTA_ID
				+ "=?", new String[] { String.valueOf(idAlerta) }) > 0;
		close();
		return foiBem;
	}
	
	/**
	 * Marca uma notificação como disparada
	 * @param id
	 *            Id da notificação
	 * @return
	 */
	public boolean desativarAlertaDisparado(long id) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_DISPARADO, true);

		open();
		boolean foiBem = mDb.update(TABELA_NOME, cv, COLUNA_ID
				+ "=?", new String[] { String.valueOf(id) }) > 0;
		close();
		return foiBem;
	}

	/**
	 * Ativa as notificações de um tipo de alerta
	 * @param idAlerta
	 *            Id do alerta a ser habilitado
	 * @return
	 */
	public boolean ativarNotificacoesByTipo(long idAlerta) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, true);
		open();
		boolean foiBem = mDb.update(TABELA_NOME, cv, COLUNA_ALERTA_ID
				+ "=?", new String[] { String.valueOf(idAlerta) }) > 0;
		close();
		return foiBem;
	}

	public boolean removerNotificacoesByMultiploESubMultiplo(long idAlerta, long idMultiplo, long idSubMultiplo) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, false);

		open();
		// A row is deleted only when all three ids match.
		boolean foiBem = mDb.delete(TABELA_NOME, "" 
				+ COLUNA_ALERTA_ID + "=? AND "
				+ COLUNA_MUTIPLO_ID + "=? AND "
				+ COLUNA_SUBMUTIPLO_ID + "=?", 
				new String[] { 
				String.valueOf(idAlerta), 
				String.valueOf(idMultiplo),
				String.valueOf(idSubMultiplo)}) > 0;
		close();
		return foiBem;
	}

	public boolean removerNotificacoesByVeiculo(int id_veiculo_fk) {
		ContentValues cv = new ContentValues();
		cv.put(COLUNA_HABILITADO, false);
		
		open();
		boolean foiBem = mDb.delete(TABELA_NOME,
				COLUNA_VEICULO_ID + "=?",
				new String[] { String.valueOf(id_veiculo_fk) 
				}) > 0;
		close();
		return foiBem;
	}
	// *********************************************************
	// RETRIEVE METHODS *********************************************************

	/**
	 * Lista todas as notificações
	 * 
	 * @return Collection de notificações
	 */

	public List<Notificacao> consultarTodasNotificacoes() {
		open();
		Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
		
	}
	
	/**
	 * Lista as notificações não antecipadas que não são de manutenção,
	 * ordenadas por tipo de alerta e vencimento
	 * 
	 * @return Collection de notificações
	 */

	public List<Notificacao> consultarTodasAlertasMaisRecentesPorTipo() {
		open();
		// Alert id 6 is excluded here and is the only one selected by
		// consultarTodasAlertasMaisRecentesDeManutencao, so change both together. Rows are ordered
		// by alert id, then by ascending vencimento.
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, NotificacoesDAO.COLUNA_ANTECIPADO + " = 0 AND "+NotificacoesDAO.COLUNA_ALERTA_ID+" != 6", null, null, null,
								NotificacoesDAO.COLUNA_ALERTA_ID + ", "+COLUNA_VENCIMENTO, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
		
	}
	
	/**	
	 * Lista todas as próximas manutenções
	 * 
	 * @return Collection de manutenções
	 */
	public List<Notificacao> consultarTodasAlertasMaisRecentesDeManutencao() {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, NotificacoesDAO.COLUNA_ANTECIPADO + " = 0 AND "+NotificacoesDAO.COLUNA_ALERTA_ID+" = 6", null, null, null, null, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}
	
	
	
	
	/**
	 * Lista todas as notificações não antecipadas
	 * 
	 * @return Collection de notificações
	 */

	public List<Notificacao> consultarTodasNotificacoesNaoRepetivel() {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null,  NotificacoesDAO.COLUNA_ANTECIPADO + "= 0", null, null, null, null, null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}


	/**
	 * Devolve as notificações com o id procurado, ou lista vazia caso não exista
	 * 
	 * @param id
	 *            Id a ser procurado
	 * @return Notificacoes
	 * @throws SQLException
	 */
	public List<Notificacao> consultarNotificacoesById(long id) throws SQLException {

		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID+"=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		close();
		return fromCursorToCollection(mCursor);	}
	
	
	/**
	 * Devolve as notificações já disparadas
	 * 
	 * @return Notificacoes
	 * @throws SQLException
	 */
	public List<Notificacao> consultarAlertasDisparados() throws SQLException {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, NotificacoesDAO.COLUNA_DISPARADO + "= 1",
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		close();
		return fromCursorToCollection(mCursor);	
	}

	/**
	 * Devolve a próxima notificação habilitada e ainda não disparada,
	 * pelo vencimento
	 * 
	 * @return Notificacoes
	 * @throws SQLException
	 */
	public List<Notificacao> consultarNotificacoesOrderByVencimento() throws SQLException {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, NotificacoesDAO.COLUNA_HABILITADO + "= 1 AND "
				+ NotificacoesDAO.COLUNA_DISPARADO + "= 0", null, null, null, COLUNA_VENCIMENTO, "1");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		close();
		return fromCursorToCollection(mCursor);	}
	 

	/**
	 * Atualiza a notificação passada por parâmetro. A notificação deve estar
	 * com o valor do campo COLUNA_ID
	 * 
	 * @param dep
	 *            notificação a ser atualizada
	 * @return isSuccessful
	 */
	
	public boolean atualizarNotificacoes(Notificacao dep) {
		ContentValues values = fromObjectToTable(dep);
		open();
		boolean res = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(dep.getId()) }) > 0;
		close();
		return res;
	}

	// ********************************************************* CLListE CONVERSION METHODS *********************************************************
	/**
	 * Method adapted to Notificacoes Collections
	 */

	@Override
	public List<Notificacao> fromCursorToCollection(Cursor argCursor) {
		// The cursor must already be on its first row, because this method never calls
		// moveToFirst. Every caller in this class does that before close(). The cursor is
		// closed here, empty or not.
		Notificacao tmp;

		List<Notificacao> coll = new ArrayList<Notificacao>();

		if (argCursor != null) {
			if (argCursor.getCount() > 0) {
				int count = 0;

				do {
					tmp = new Notificacao();

					try {
						// getColumnIndexOrThrow sends a missing column into the catch, which sets
						// the default and increments count.
						tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						tmp.setId(0);
						count++;
					}
					try {
						tmp.setDescricao(argCursor.getString(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_DESCRICAO)));
					} catch (Exception e) {
						tmp.setDescricao("");
						count++;
					}
					try {
						tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_VEICULO_ID)));
					} catch (Exception e) {
						tmp.setId_veiculo_fk(0);
						count++;
					}
					try {
						tmp.setMensagem_alerta(argCursor.getString(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_MSG_ALERTA)));
					} catch (Exception e) {
						tmp.setMensagem_alerta("");
						count++;
					}
					try {
						tmp.setVencimento(argCursor.getLong(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_VENCIMENTO)));
					} catch (Exception e) {
						tmp.setVencimento(0);
						count++;
					}
					try {
						tmp.setAntecipado((argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_ANTECIPADO))>0));
					} catch (Exception e) {
						tmp.setAntecipado(false);
						count++;
					}
					try {
						tmp.setHabilitado((argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_HABILITADO))>0));
					} catch (Exception e) {
						tmp.setHabilitado(false);
						count++;
					}
					try {
						tmp.setAlertaDisparado((argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_DISPARADO))>0));
					} catch (Exception e) {
						tmp.setAlertaDisparado(false);
						count++;
					}
					try {
						// The vehicle id is read a second time, so a missing id_veiculo_fk column
						// adds 2 to count.
						tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_VEICULO_ID)));
					} catch (Exception e) {
						tmp.setId_veiculo_fk(0);
						count++;
					}
					try {
						tmp.setId_alertas_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_ALERTA_ID)));
					} catch (Exception e) {
						tmp.setId_alertas_fk(0);
						count++;
					}
					try {
						tmp.setId_multiplo(argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_MUTIPLO_ID)));
					} catch (Exception e) {
						tmp.setId_multiplo(0);
						count++;
					}
					
					try {
						tmp.setId_submultiplo(argCursor.getInt(argCursor.getColumnIndexOrThrow(NotificacoesDAO.COLUNA_SUBMUTIPLO_ID)));
					} catch (Exception e) {
						tmp.setId_submultiplo(0);
						count++;
					}
					//check fields count correspondence
					if (argCursor.getColumnCount() != count) {
						// A row is skipped only when the number of failed reads equals the
						// cursor's column count. This table has 11 columns and 12 reads are tried.
						// A row where every read fails gives a count of 12 and is still added,
						// while one with exactly 11 failures is dropped.
						coll.add(tmp);
					}
					// The count is reset for each row so failures do not carry over to the next.
					count = 0;

				} while (argCursor.moveToNext());
			}
			argCursor.close();
		}
		return coll;
	}


	/**
	 * Este metodo devolve o resultado de "SELECT * FROM tb_notificacoes" como uma
	 * String de apresentação. Pode ser usado para fins de debug.
	 * 
	 * @return Resultado
	 */
	public String selectAllReturnString() {
		open();
		Cursor c = mDb
				.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	}

}
