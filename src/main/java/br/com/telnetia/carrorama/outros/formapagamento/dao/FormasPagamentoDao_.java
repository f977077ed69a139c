/*
 * Stores payment methods in an SQLite table of id, description and weight. The table is created
 * and seeded from static code on a raw SQLiteDatabase. The instance methods read and write through
 * mContentResolver, inherited from the base DAO, using ContentValues and id selection arguments.
 * The two select methods hand their cursor to fromCursorToCollection, which fills one object per
 * row and closes it.
 */
package br.com.telnetia.carrorama.outros.formapagamento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.outros.formapagamento.model.FormaPagamento;

import java.util.ArrayList;
import java.util.List;

public class FormasPagamentoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<FormaPagamento>{

	public static final String TABELA_FORMA_PAGAMENTO = "tb_formas_pagamento";
	public static final String COLUNA_ID = "id_forma_pagamento";
	public static final String COLUNA_DESCRICAO = "descricao";
	public static final String COLUNA_PESO = "peso";

	/**
	 * peso is stored as a real number and is the only sort key this DAO uses.
	 */
	public static final String CREATE_TABELA_FORMA_PAGAMENTO = "CREATE TABLE IF NOT EXISTS "
			+ TABELA_FORMA_PAGAMENTO + " ("
			+ COLUNA_ID 			+ " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUNA_DESCRICAO 		+ " TEXT, "
			+ COLUNA_PESO 			+ " DOUBLE PRECISION );";

	public FormasPagamentoDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Inserts ten rows with explicit ids 1 to 10, so running it on a table that already holds
	 * those ids breaks the primary key. Sorting by descending peso gives Indeterminado 0.9,
	 * Dinheiro 0.8, Cartão de Crédito 0.7, Cartão de Débito 0.6, Boleto Bancário 0.5,
	 * Transferência Eletrônica 0.4, Débito Automático 0.3, Depósito em Conta 0.2, Cheque 0.1 and
	 * Outros 0.
	 */
	public static void createStartData(SQLiteDatabase db) {
		String[] sql = new String[]{
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (1,'Indeterminado',0.9);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (2,'Dinheiro',0.8);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (3,'Cartão de Crédito',0.7);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (4,'Cartão de Débito',0.6);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (5,'Transferência Eletrônica',0.4);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (6,'Depósito em Conta',0.2);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (7,'Boleto Bancário',0.5);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (8,'Cheque',0.1);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (9,'Débito Automático',0.3);").toString(),
				new StringBuilder("INSERT INTO ").append(TABELA_FORMA_PAGAMENTO).append(" (").append(COLUNA_ID).append(",").append(COLUNA_DESCRICAO).append(",").append(COLUNA_PESO).append(") VALUES (10,'Outros',0);").toString()


		};

		for (String string : sql){
			db.execSQL(string);
		}
	}
	
	public long insert(FormaPagamento mObject){
		ContentValues values = fromObjectToTable(mObject);
		Uri uri = mContentResolver.insert(CarroramaContract.FormaPagamento.CONTENT_URI, values);
		// The new id is read from the last segment of the returned URI; a non-numeric segment
		// throws NumberFormatException.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Matches the row by id and returns true when at least one row changed; the id column is also
	 * written back, unchanged.
	 */
	public boolean update(FormaPagamento mObject){
		ContentValues values = fromObjectToTable(mObject);
		int update = mContentResolver.update(CarroramaContract.FormaPagamento.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(mObject.getId())});
		return update > 0;
	}

	public boolean delete(long id){
		int delete = mContentResolver.delete(CarroramaContract.FormaPagamento.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(id)});
		return delete > 0;
	}

	public List<FormaPagamento> selectAllOrderByPeso(){
		// Highest weight first; the cursor is closed inside fromCursorToCollection.
		Cursor c = mContentResolver.query(CarroramaContract.FormaPagamento.CONTENT_URI, null, null, null, "peso DESC");
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	public FormaPagamento selectById(long id){
		Cursor c = mContentResolver.query(CarroramaContract.FormaPagamento.CONTENT_URI, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);
		c.moveToFirst();
		// Gives null unless exactly one row matches, so an unknown id returns null.
		return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
	}

	public String consultarNomeFormaPagamento(int id) throws SQLException
	{
		Cursor mCursor = mContentResolver.query(CarroramaContract.FormaPagamento.CONTENT_URI, new String[] {COLUNA_DESCRICAO},
				COLUNA_ID + " = "+"?", new String[]{String.valueOf(id)}, null);

		mCursor.moveToFirst();

		// An unknown id gives an empty string rather than null.
		if (mCursor.getCount() < 1){
			mCursor.close();
			return "";
		}
		// Column 0 is the description, the only column in the projection.
		String nome = mCursor.getString(0);
		mCursor.close();
		return nome;
	}
	
	@Override
	public ContentValues fromObjectToTable(FormaPagamento mObject) {
		ContentValues values = new ContentValues();

		// The id is included, so insert and update both write it explicitly.
		values.put(COLUNA_ID, mObject.getId());
		values.put(COLUNA_DESCRICAO, mObject.getDescricao());
		values.put(COLUNA_PESO, mObject.getPeso());

		return values;
	}

	/**
	 * A null cursor gives an empty list, and an empty cursor is closed and also gives an empty
	 * list. Each column is read on its own: a failing read sets a default of 0, "" or 0.0 and adds
	 * one to count.
	 */
	@Override
	public List<FormaPagamento> fromCursorToCollection(Cursor argCursor) {
		FormaPagamento tmp;
		List<FormaPagamento> coll = new ArrayList<>();
		if (argCursor == null) return coll;
		if (argCursor.getCount() <= 0) {
			argCursor.close();
			return coll;
		}
		int count = 0;
		argCursor.moveToFirst();

		do {
			tmp = new FormaPagamento();
			// For example, a cursor with only id and descricao has 2 columns: the peso read fails,
			// count is 1, not 2, so the row is kept with peso 0.0. The test uses the cursor's own
			// column count, so in a 4-column cursor three failures still keep the row.
			try { tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID))); } catch (Exception ex) { tmp.setId(0); count++;}
			try { tmp.setDescricao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO))); } catch (Exception ex) { tmp.setDescricao(""); count++;}
			try { tmp.setPeso(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_PESO))); } catch (Exception ex) { tmp.setPeso(0.0); count++;}

			// A row is kept unless every column failed to read
			if (argCursor.getColumnCount() != count) coll.add(tmp);
			// Reset for each row, so failures in one row do not count against the next.
			count = 0;
		} while (argCursor.moveToNext());
		// Closed here, so a caller must not read this cursor afterwards.
		argCursor.close();
		return coll;
	}
	
}
