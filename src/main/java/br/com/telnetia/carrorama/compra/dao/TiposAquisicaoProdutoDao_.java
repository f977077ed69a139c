/*
 * Stores and reads product acquisition types in a SQLite table whose schema this class defines.
 * createPadraoData seeds the table through a raw SQLiteDatabase. The two query methods read
 * through the ContentResolver inherited from BasicoDao_, using CarroramaContract's content URI.
 * Both hand their cursor to fromCursorToCollection, which maps each row to a TipoAquisicaoProduto
 * and closes the cursor, so callers must not use it afterwards.
 */
package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.compra.model.TipoAquisicaoProduto;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class TiposAquisicaoProdutoDao_ extends BasicoDao_ implements
		MetodosConversaoDelegate<TipoAquisicaoProduto> {

	public static final String TABELA_NOME = "tb_tipos_aquisicao_produto";

	/*
	 *  COLUNAS 
	 */
	public static final String COLUNA_ID = "id_tipo_aquisicao";
	public static final String COLUNA_DESCRICAO_TIPO_AQUISICAO = "ds_tipo_aquisicao";


	/**
	 * A row inserted without a description gets an empty string rather than NULL, and SQLite
	 * assigns the id.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("

		+ COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 

		+ COLUNA_DESCRICAO_TIPO_AQUISICAO + " TEXT DEFAULT '' " + ");";

	
	//----------------------------------------------------------------------------------------------------------------------
	
	public TiposAquisicaoProdutoDao_(Context argContext) {
		super(argContext);
	}

	/**
	 * Inserts four fixed descriptions in the order shown, so on an empty, newly created table they
	 * get ids 1 to 4 in that order. Calling it again on a populated table adds four more rows,
	 * because nothing checks for existing ones. db.insert returns -1 on failure, and that value is
	 * ignored here.
	 */
	public static void createPadraoData(SQLiteDatabase db){

		/* SETA UM OBJETO CONTENTVALUES COM OS VALORES A SEREM INSERIDOS */        	  
		ContentValues initialValues = new ContentValues();

		initialValues.put(COLUNA_DESCRICAO_TIPO_AQUISICAO, "Administrador");
		db.insert(TABELA_NOME, null, initialValues);
		// Clearing keeps each insert to one description column, so the reused ContentValues never
		// carries the previous row's value.
		initialValues.clear();

		initialValues.put(COLUNA_DESCRICAO_TIPO_AQUISICAO, "Normal");
		db.insert(TABELA_NOME, null, initialValues);
		initialValues.clear();

		initialValues.put(COLUNA_DESCRICAO_TIPO_AQUISICAO, "Desconto");
		db.insert(TABELA_NOME, null, initialValues);
		initialValues.clear();

		initialValues.put(COLUNA_DESCRICAO_TIPO_AQUISICAO, "Presente");
		db.insert(TABELA_NOME, null, initialValues);
		initialValues.clear();

	}

	//FUNCOES DE METODOS OBRIGATORIOS PELA IMPLEMENTACAO DO METODOSCONVERSAODELEGATE
	//----------------------------------------------------------------------------------------------------------------------

	/**
	 * metodo converte um cursor para uma lista de objetos do tipo tipoAquisicaoProduto 
	 * @param argCursor
	 * @return List<TipoAquisicaoProduto>
	 */
	@Override
	public List<TipoAquisicaoProduto> fromCursorToCollection(Cursor argCursor) {
		// Always returns a list, never null; it is empty when the cursor is null or has no rows.
		List<TipoAquisicaoProduto> coll = new ArrayList<TipoAquisicaoProduto>();

		TipoAquisicaoProduto mntTmp = null;

		if (argCursor!= null) {
			if(argCursor.getCount() <= 0){
				// Empty cursors are closed here too, so every non-null cursor passed in is closed
				// on return.
				argCursor.close();
			}else{

				// Moves to the first row itself, so callers need not position the cursor
				// beforehand.
				argCursor.moveToFirst();
				do {
					mntTmp = new TipoAquisicaoProduto();

					// Each column is read in its own try, so a missing column falls back to 0 or
					// an empty string without dropping the row.
					try{
						mntTmp.setId_tipo_aquisicao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					}catch (Exception e){mntTmp.setId_tipo_aquisicao(0);}
					try{
						mntTmp.setDs_tipo_aquisicao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO_TIPO_AQUISICAO)));
					}catch (Exception e){mntTmp.setDs_tipo_aquisicao(""); }

					coll.add(mntTmp);
				} while (argCursor.moveToNext());

				argCursor.close();

			}
		}

		return coll;
	}

	
	@Override
	public ContentValues fromObjectToTable(TipoAquisicaoProduto obj) {
		return null;
	}

	//FUNCOES ESPECIFICAS DE CADA DAO
	//----------------------------------------------------------------------------------------------------------------------
	
	/**
	 * metodo que retorna a lista de tipos de aquisicao de produto
	 * @return Lista contendo todos os tipos de aquisicao encontrados.
	 */
	public List<TipoAquisicaoProduto> consultarTodasTiposAquisicaoProduto(){

		// Null projection, selection and sort order request all columns of every row, in the
		// provider's order.
		Cursor c =  mContentResolver.query(CarroramaContract.TipoAquisicaoProduto.CONTENT_URI, null, null, null, null);
		c.moveToFirst();

		return fromCursorToCollection(c);
	}
	
	
	
	/**
	 * metodo que retorna o TipoAquisicaoProduto que possui o id argumentado
	 * @param argId
	 * @return TipoAquisicaoProduto ou null se nao encontrado
	 * @throws SQLException
	 */
	public TipoAquisicaoProduto consultarTiposAquisicaoProdutoById(long argId) throws SQLException {
		TipoAquisicaoProduto mntTmp = null;
		String palavraChave = COLUNA_ID + "=?";

		// The id is bound as a selection argument: argId 3 gives selection id_tipo_aquisicao=?
		// with argument "3".
		Cursor mCursor = mContentResolver.query(CarroramaContract.TipoAquisicaoProduto.CONTENT_URI, null, palavraChave, new String[]{String.valueOf(argId)}, null);
		mCursor.moveToFirst();

		// With no match it returns null after closing the cursor. Otherwise it returns only the
		// first mapped row, and fromCursorToCollection closes the cursor.
		if(mCursor.getCount() <= 0){
			mCursor.close();
		}else{
			mntTmp = fromCursorToCollection(mCursor).get(0);
		}
		
		return mntTmp;
	}

	
	
}
