/*
 * Maps expense items (an id and a name) between the tb_despesas_itens table and DespesaItem
 * objects. The table script and createPadraoData work on a raw SQLiteDatabase. The two queries go
 * through the content resolver inherited from BasicoDao_. They hand their cursor to
 * fromCursorToCollection, which turns its rows into objects and then closes it.
 */
package br.com.telnetia.carrorama.despesas.outras.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.outras.model.DespesaItem;

import java.util.ArrayList;
import java.util.List;

public class DespesaItemDao_ extends BasicoDao_ implements MetodosConversaoDelegate<DespesaItem> {
	
	// >> Atributos Objeto
	public static final String COLUNA_ID_ITEM_DESPESA = "id_item_despesa";
	public static final String COLUNA_ITEM_DESPESA = "nm_item_despesa";
		
	// >> Tabelas Objeto
	public static final String TABELA_DESPESAS_ITENS = "tb_despesas_itens";
		
	// >> Script Criacao Tabelas
	public static final String CREATE_TABLE_DESPESAS_ITENS = "CREATE TABLE IF NOT EXISTS " 
		+ TABELA_DESPESAS_ITENS + " " 
		+ " (" 
		+ COLUNA_ID_ITEM_DESPESA + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
		+ COLUNA_ITEM_DESPESA + " TEXT DEFAULT '' " 
		+ ");";
	
	public DespesaItemDao_(Context ctx) {
		super(ctx);
	}
	
	/**
	 * Seeds the four default items. Inserted into an empty table, they receive ids 1 to 4 in this
	 * order, and both model classes pick icons od_1 to od_4 from these ids.
	 */
	public static void createPadraoData(SQLiteDatabase db) {
		// Insercao TB Despesas Itens
		ContentValues dbDespesasItens = new ContentValues();
		dbDespesasItens.put(COLUNA_ITEM_DESPESA, "Pedágio");
		db.insert(TABELA_DESPESAS_ITENS, null, dbDespesasItens);
		
		dbDespesasItens = new ContentValues();
		dbDespesasItens.put(COLUNA_ITEM_DESPESA, "Estacionamento");
		db.insert(TABELA_DESPESAS_ITENS, null, dbDespesasItens);
		
		dbDespesasItens = new ContentValues();
		dbDespesasItens.put(COLUNA_ITEM_DESPESA, "Lavagem");
		db.insert(TABELA_DESPESAS_ITENS, null, dbDespesasItens);
		
		dbDespesasItens = new ContentValues();
		dbDespesasItens.put(COLUNA_ITEM_DESPESA, "Diversos");
		db.insert(TABELA_DESPESAS_ITENS, null, dbDespesasItens);
		
	}
	
	// >> Metodos Conversao Cursor-Collection
	@Override
	public ContentValues fromObjectToTable(DespesaItem fpr) {
		// Only the name is written, so an insert from these values lets the table assign the id.
		ContentValues values = new ContentValues();
		values.put(COLUNA_ITEM_DESPESA, fpr.getNm_item_despesa());
		return values;
	}
		
	@Override
	public List<DespesaItem> fromCursorToCollection(Cursor argCursor) {
		List<DespesaItem> coll = new ArrayList<DespesaItem>();
		// The do-while reads the current row before moving on, so the caller must already have
		// placed the cursor on the first row, as both queries do with moveToFirst.
		if ((argCursor != null) && (argCursor.getCount() > 0)){
			int count = 0;
			do{
				DespesaItem tmp = new DespesaItem();
				
				try{
					tmp.setId_item_despesa(argCursor.getInt(argCursor.getColumnIndexOrThrow(DespesaItemDao_.COLUNA_ID_ITEM_DESPESA)));
				} catch(Exception e){
					tmp.setId_item_despesa(0);
					count++;
				}
							
				try{
					tmp.setNm_item_despesa(argCursor.getString(argCursor.getColumnIndexOrThrow(DespesaItemDao_.COLUNA_ITEM_DESPESA)));
				} catch(Exception e){
					tmp.setNm_item_despesa("");
					count++;
				}
				
				// count tallies the columns that could not be read. A row is dropped only when
				// that tally equals the cursor's column count, e.g. a two-column cursor where both
				// reads fail.
				if (argCursor.getColumnCount() != count){
					coll.add(tmp);
				}
				count = 0;	
			} while(argCursor.moveToNext());
		}
		// The cursor is closed here whenever it is not null, so callers must not use it after this
		// call.
		if (argCursor != null)
			argCursor.close();
		return coll;
	}
	
	// >> Metodos Pesquisa
	public DespesaItem consultarDespesasItensById(long id) throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.DespesaItem.CONTENT_URI, null, DespesaItemDao_.COLUNA_ID_ITEM_DESPESA + "=?", new String[]{String.valueOf(id)}, null);
		mCursor.moveToFirst(); 
		// Returns the first converted item when any row matches the id; with no matching row it
		// returns null.
		if (mCursor.getCount() > 0) return (this.fromCursorToCollection(mCursor).get(0));
		else return null;		
	}

	public List<DespesaItem> consultarTodasDespesasItens() throws SQLException {
		Cursor mCursor = mContentResolver.query(CarroramaContract.DespesaItem.CONTENT_URI, null, null, null, null);
		mCursor.moveToFirst();
		return this.fromCursorToCollection(mCursor);
	}

}
