/*
 * Stores the instalments of a tax record in tb_imposto_parcelas, each linked to its tax by
 * id_imposto_fk and marked paid through the integer flag paga (1 or 0). Almost every method calls
 * open() from BasicoDAO, runs one query, insert, update or delete on mDb, then calls close().
 * Query results go through fromCursorToCollection, which turns each row into an ImpostoParcela and
 * closes the cursor. Date filters compare the stored text against the argument strings, so
 * ordering follows string order of whatever date format callers and DateTools use.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

public class ImpostoParcelasDAO extends BasicoDAO implements MetodosConversaoDAO<ImpostoParcela> {
	
	// ///////////////////////////
	// Constantes BD - Tabela //
	// ///////////////////////////
	public static final String TABELA_NOME = "tb_imposto_parcelas";

	// ///////////////////////////
	// Constantes BD - Campos //
	// ///////////////////////////
	public static final String COLUNA_ID = "id_parcela";
	public static final String COLUNA_NUMERO_PARCELA = "num_parcela";
	public static final String COLUNA_VALOR_PAGO = "vl_pago";	
	public static final String COLUNA_PAGA = "paga";
	public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
	public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento";
	/**
	 * Declared with default 1 in the schema, and fromCursorToCollection also falls back to 1 when
	 * this column cannot be read.
	 */
	private static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";
	public static final String COLUNA_IMPOSTO_ID = "id_imposto_fk";	

	/**
	 * paga is declared boolean, which SQLite stores as an integer, which is why the queries below
	 * compare it with 1 and 0.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("
			+ COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_NUMERO_PARCELA + " integer, "
			+ COLUNA_VALOR_PAGO + " DOUBLE PRECISION, "
			+ COLUNA_PAGA + " boolean, "
			+ COLUNA_DATA_PAGAMENTO + " text, "
			+ COLUNA_DATA_VENCIMENTO + " text,"
			+ COLUNA_FORMA_PAGAMENTO + " integer default 1, "
			+ COLUNA_IMPOSTO_ID + " integer );";

	public ImpostoParcelasDAO(Context ctx) {
		super(ctx);
	}

	public static void createPadraoData(SQLiteDatabase db){
		//Sem dados padroes para esta tabela
	}


	@Override
	public ContentValues fromObjectToTable(ImpostoParcela fpr) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_ID, fpr.getId_parcela());
		values.put(COLUNA_DATA_PAGAMENTO, fpr.getDt_pagamento());
		values.put(COLUNA_VALOR_PAGO, fpr.getVl_pago());
		values.put(COLUNA_NUMERO_PARCELA, fpr.getNum_parcela());
		values.put(COLUNA_IMPOSTO_ID, fpr.getId_imposto_fk());
		values.put(COLUNA_DATA_VENCIMENTO, fpr.getDt_vencimento());
		values.put(COLUNA_PAGA, fpr.getPaga());
		values.put(COLUNA_FORMA_PAGAMENTO , fpr.getForma_pagamento() );
		return values;
	}

	/**
	 * Sums vl_pago of paid instalments, across every tax in tb_impostos that belongs to the
	 * vehicle, whose payment date lies between the two bounds, both inclusive, by text comparison.
	 * Example: two taxes with paid instalments of 100.0 and 50.5 in range give 150.5. A vehicle
	 * with no taxes, or with no matching instalments, gives 0.0.
	 */
	public double buscaDespesasSemana(int idVeiculo, String dataInicio ,String dataTermino){
		double valor = 0.0;
		open();
		Cursor cursor = mDb.query(true, "tb_impostos", new String[]{"id_imposto"}, "id_veiculo_fk=?", new String[]{String.valueOf(idVeiculo)}, null, null, null, null);
		if (cursor.moveToFirst() && cursor != null) {

			do{
				int idImposto = cursor.getInt(0);
				Cursor c = mDb.query(false, TABELA_NOME, new String[]{COLUNA_VALOR_PAGO},
						COLUNA_IMPOSTO_ID + "=? AND "
						+ COLUNA_PAGA +"=? AND "
						+ COLUNA_DATA_PAGAMENTO+">=?"
						+ " AND "
						+COLUNA_DATA_PAGAMENTO+"<=?"
						,
						new String[]{
								""+idImposto,
								"1",
								dataInicio,
								dataTermino}
						, null, null, null, null);

				if (c.moveToFirst() && c !=null) {
					do {
						valor += c.getDouble(0);
					} while (c.moveToNext());
				}
				c.close();
			}while(cursor.moveToNext());
		}
		close();
		return valor;
	}

	/**
	 * Metodo para inserir um registro
	 * 
	 * @param fpr
	 *            Objeto para pegar as informacoes
	 */
	public long inserirImpostoParcelas(ImpostoParcela fpr) {
		// Pega os dados para gravacao
		ContentValues values = fromObjectToTable(fpr);
		// The id is dropped so SQLite's AUTOINCREMENT assigns it; the returned value is the new
		// row id, and a failed insert throws SQLException from insertOrThrow.
		values.remove(COLUNA_ID);
		// abre a conexao
		open();
		// Insere no bd e verifica o id inserido
		long id = mDb.insertOrThrow(TABELA_NOME, null, values);
		close();
		return id;

	}

	/**
	 * Returns true when at least one instalment of that tax was deleted;
	 * deletaParcelasPorIdimposto runs the same delete but discards the count.
	 */
	public boolean removerImpostoParcelasByImposto(long id) {
		open();
		boolean result = mDb.delete(TABELA_NOME, COLUNA_IMPOSTO_ID + "=?",
				new String[] { String.valueOf(id) }) > 0;
		close();
		return result;
	}

	// Consultar todos os registros
	public List<ImpostoParcela> consultarTodosImpostoParcelas() {
		open();
		Cursor mCursor = mDb.query(TABELA_NOME, null, null, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	// Consultar um registro
	public ImpostoParcela consultarImpostoParcelasById(long id) throws SQLException {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?", new String[] { String.valueOf(id) }, null, null,
				null, null);
		mCursor.moveToFirst();
		close();
		// Because the id is the primary key, the count here is 0 or 1, so null means no instalment
		// has that id.
		if (mCursor.getCount() == 1) {
			List<ImpostoParcela> result = fromCursorToCollection(mCursor);
			return result.get(0);
		} else {
			return null;
		}
	}
	
	public void deletaParcelasPorIdimposto(long idImposto){
		open();
		mDb.delete(TABELA_NOME, COLUNA_IMPOSTO_ID + "= ?", new String[]{""+idImposto});
		close();		
	}

	// Consultar todos os registros vinculados a um registros de imposto
	public List<ImpostoParcela> consultarImpostoParcelasByIdImposto(long idImposto) {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_IMPOSTO_ID + "=?", new String[]{String.valueOf(idImposto)}, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	// Consultar todos os registros vinculados que estão pagos a um registro de
	// imposto
	public List<ImpostoParcela> consultarImpostoParcelasByIdImpostoPagas(long idImposto) {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_IMPOSTO_ID + "=? AND "+COLUNA_PAGA+"=1", new String[]{String.valueOf(idImposto)}, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	// Consultar todos os registros vinculados que não estão pagos
	public List<ImpostoParcela> consultarImpostoParcelasByIdImpostoNaoPagas(long idImposto) {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_IMPOSTO_ID + "=? AND "+COLUNA_PAGA+"=0", new String[]{String.valueOf(idImposto)}, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	/**
	 * Unpaid instalments due today or later; consultarImpostoByIdImpostoVencidas uses the
	 * complementary test "< today", so the two split a tax's unpaid instalments at today's date,
	 * with today counting as not yet due.
	 */
	public List<ImpostoParcela> consultarImpostoByIdImpostoAvencer(long idImposto) {
		String dateToday = DateTools.getTodayString(false);
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_IMPOSTO_ID + "=? AND "+COLUNA_PAGA+" = 0 AND "+COLUNA_DATA_VENCIMENTO+" >= ?", new String[]{String.valueOf(idImposto),dateToday}, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	public List<ImpostoParcela> consultarImpostoByIdImpostoVencidas(long idImposto) {
		String dateToday =  DateTools.getTodayString(false);
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_IMPOSTO_ID + "=? AND "+COLUNA_PAGA+" = 0 AND "+COLUNA_DATA_VENCIMENTO+" < ?", new String[]{String.valueOf(idImposto),dateToday}, null, null, null,
				null);
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}

	// Consultar todos os registros não pagos com vencimento anterior a data passada
	public List<ImpostoParcela> consultarTodosImpostoParcelasNaoPagas(String data) {
		open();
		Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_PAGA+"=0 AND "+COLUNA_DATA_VENCIMENTO+"<?", new String[]{data}, null, null, COLUNA_NUMERO_PARCELA,
				null);
		mCursor.moveToFirst();
		close();


		return fromCursorToCollection(mCursor);
	}
	
	/**
	 * The caller builds the ContentValues, so its keys must be the column constants above; returns
	 * how many rows with that id were updated.
	 */
	public int atualizarImposto(ContentValues values, int key){
		open();
		int res = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[] { String.valueOf(key) });
		close();
		return res;	
	}
	
	public List<ImpostoParcela> consultaRodape(long id_imposto){
		open();
		// One row per instalment of the tax, due to the inner join, with columns qt_parcelas from
		// tb_impostos and c, the sum of paga for that tax, which equals its paid-instalment count
		// since paga is 1 or 0.
		Cursor mCursor = mDb.rawQuery("select i.qt_parcelas, (select sum(paga) from tb_imposto_parcelas where id_imposto_fk = ?) as c from tb_impostos i inner join tb_imposto_parcelas p on (i.id_imposto = p.id_imposto_fk) where id_imposto_fk = ?", new String[]{String.valueOf(id_imposto), String.valueOf(id_imposto)});
		mCursor.moveToFirst();
		close();
		return fromCursorToCollection(mCursor);
	}
	
	//Atualizar um registro
	public boolean atualizarImposto(ImpostoParcela fpr) {
		// Seta as alteracoes
		ContentValues values = fromObjectToTable(fpr);
		// Abre a base
		open();
		// Atualiza o registro
		int retorno = mDb.update(TABELA_NOME, values, COLUNA_ID + "=?",
				new String[] { String.valueOf(fpr.getId_parcela()) });
		// Fecha a base
		close();		
		return (retorno > 0);

	}
	
	/**
	 * Every row is added to the list, unlike in GenerosDAO. getColumnIndex returns -1 for a column
	 * the cursor lacks, and any read that throws falls back to a default for that field: 0, an
	 * empty string, false, or 1 for the payment method.
	 */
	@Override
	public List<ImpostoParcela> fromCursorToCollection(Cursor argCursor) {
		
		List<ImpostoParcela> coll = new ArrayList<>();

		// Se o cursos for diferente de nulo
		if (argCursor != null) {
			// Se a contagem de elementos retornados pela query for maior do que 0
			if (argCursor.getCount() > 0) {
				// Move ate o 1 elemento
				argCursor.moveToFirst();
				// Intera sobre todos os elementos retornados
				do {
					// Configura o objeto ImpostoParcela para receber os valores da
					// consulta
					ImpostoParcela fprTmp = new ImpostoParcela();
					// Seta todos os valores por vez
					try {
						fprTmp.setId_parcela(argCursor.getInt(argCursor
								.getColumnIndex(COLUNA_ID)));
					} catch (Exception e) {
						fprTmp.setId_parcela(0);
					}
					try {
						fprTmp.setDt_pagamento(argCursor.getString(argCursor
								.getColumnIndex(COLUNA_DATA_PAGAMENTO)));
					} catch (Exception e) {
						fprTmp.setDt_pagamento("");
					}
					try {
						fprTmp.setVl_pago(argCursor.getDouble(argCursor
								.getColumnIndex(COLUNA_VALOR_PAGO)));
					} catch (Exception e) {
						fprTmp.setVl_pago(0);
					}
					try {
						fprTmp.setNum_parcela(argCursor.getInt(argCursor
								.getColumnIndex(COLUNA_NUMERO_PARCELA)));
					} catch (Exception e) {
						fprTmp.setNum_parcela(0);
					}
					try {
						fprTmp.setId_imposto_fk(argCursor.getInt(argCursor
								.getColumnIndex(COLUNA_IMPOSTO_ID)));
					} catch (Exception e) {
						fprTmp.setId_imposto_fk(0);
					}
					try {
						fprTmp.setDt_vencimento(argCursor.getString(argCursor
							.getColumnIndex(COLUNA_DATA_VENCIMENTO)));
					} catch (Exception e){
						fprTmp.setDt_vencimento("");
					}
					
					// Any positive stored value counts as paid, so 1 becomes true and 0 becomes
					// false.
					try {
						fprTmp.setPaga(argCursor.getInt(argCursor
								.getColumnIndex(COLUNA_PAGA))>0);
					} catch (Exception e) {
						fprTmp.setPaga(false);
					}
					try {
						fprTmp.setForma_pagamento(argCursor.getInt(argCursor
							.getColumnIndex(COLUNA_FORMA_PAGAMENTO)));
					} catch (Exception e){
						fprTmp.setForma_pagamento(1);
					}

					coll.add(fprTmp);

					// Faca isso enquanto houver proximo elementos
				} while (argCursor.moveToNext());
				//// Encerra o cursos
				argCursor.close();

			} else {
				// Encerra o cursos
				argCursor.close();
			}
		}

		return coll;
	}
	
	/**
	 * Returns every row of the table rendered as one string by ArrayTools.cursorToString, for
	 * instance for inspection or logging.
	 */
	public String selectAllReturnString() {
		open();
		Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
		c.moveToFirst();
		close();
		return ArrayTools.cursorToString(c);
	}
}
