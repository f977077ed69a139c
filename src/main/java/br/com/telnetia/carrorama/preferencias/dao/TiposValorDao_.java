/*
 * Holds the lookup table of preference value types and its cursor-to-object conversion. Reads go
 * through the content provider, while the seed data is written straight to the SQLiteDatabase. On
 * a fresh table the seed's insertion order gives BOOLEAN id 1, INTEGER 2, REAL 3 and TEXT 4.
 * SharedPrefManager.sincronizarPreferencias relies on these ids when it picks how to store each
 * value.
 */
package br.com.telnetia.carrorama.preferencias.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.preferencias.model.TipoValor;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BasicoDao_
 */
public class TiposValorDao_ extends BasicoDao_ implements MetodosConversaoDelegate<TipoValor>
{

	//Constantes de controle da tabela
	public static final String TABELA_NOME = "tb_tipos_valor";

	//Constantes de criacao das colunas da tabela
	public static final String COLUNA_ID = "id_tipo_valor";
	public static final String COLUNA_NOME_TIPO_VALOR = "nm_tipo_valor";

	//Criacao
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  "
		+ "(" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_NOME_TIPO_VALOR + " TEXT DEFAULT ''" + " );";

	public TiposValorDao_(Context ctx)
	{
		super(ctx);
	}


	/**
	 * One ContentValues object is reused for the four inserts, and only the name is set, so each
	 * id comes from AUTOINCREMENT.
	 */
	public static void createPadraoData(SQLiteDatabase db)
	{

		ContentValues values = null;
		values = new ContentValues();
		values.put(TiposValorDao_.COLUNA_NOME_TIPO_VALOR, "BOOLEAN");
		db.insert(TiposValorDao_.TABELA_NOME, null, values);
		// Clearing before the next put keeps each insert to its own single name.
		values.clear();

		values.put(TiposValorDao_.COLUNA_NOME_TIPO_VALOR, "INTEGER");
		db.insert(TiposValorDao_.TABELA_NOME, null, values);
		values.clear();

		values.put(TiposValorDao_.COLUNA_NOME_TIPO_VALOR, "REAL");
		db.insert(TiposValorDao_.TABELA_NOME, null, values);
		values.clear();

		values.put(TiposValorDao_.COLUNA_NOME_TIPO_VALOR, "TEXT");
		db.insert(TiposValorDao_.TABELA_NOME, null, values);
		values.clear();
	}

	public List<TipoValor> consultarTodosTiposValor()
	{

		List<TipoValor> result;

		Cursor mCursor = mContentResolver.query(CarroramaContract.TipoValor.CONTENT_URI, null, null, null, null);
		mCursor.moveToFirst();

		result = fromCursorToCollection(mCursor);

		return result;
	}

	public TipoValor consultarTipoValorById(long id) throws SQLException
	{

		TipoValor result = null;

		// Filters on the primary key, so at most one row is expected.
		Cursor mCursor = mContentResolver.query(CarroramaContract.TipoValor.CONTENT_URI, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);
		if (mCursor != null)
			mCursor.moveToFirst();

		// When no row has this id the list is empty and get(0) throws IndexOutOfBoundsException
		// instead of returning null.
		result = fromCursorToCollection(mCursor).get(0);

		return result;
	}

	@Override
	public List<TipoValor> fromCursorToCollection(Cursor argCursor)
	{
		List<TipoValor> coll = new ArrayList<>();

		if (argCursor != null)
		{

			// An empty result is closed at once and gives an empty list.
			if (argCursor.getCount() <= 0)
			{
				argCursor.close();
			} else
			{

				// algumas vezes já inicia com moveToFirst!!!
				argCursor.moveToFirst();

				do
				{

					TipoValor mntTmp = new TipoValor();

					try
					{
						// Each column is read in its own try, so a missing column becomes 0 or ""
						// rather than aborting the row.
						mntTmp.setId_tipo_valor(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e)
					{
						mntTmp.setId_tipo_valor(0);
					}

					try
					{
						mntTmp.setNm_tipo_valor(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_TIPO_VALOR)));
					} catch (Exception e)
					{
						mntTmp.setNm_tipo_valor("");
					}

					coll.add(mntTmp);

				} while (argCursor.moveToNext());

				argCursor.close();
			}
		}
		return coll;
	}

	@Override
	public ContentValues fromObjectToTable(TipoValor obj)
	{
		return null;
	}
}
