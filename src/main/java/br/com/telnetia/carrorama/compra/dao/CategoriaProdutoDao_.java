/*
 * Defines the product-category table and reads its rows back as CategoriaProduto objects. The
 * static schema string and createPadraoData work directly on a SQLiteDatabase, while the instance
 * queries go through the inherited mContentResolver and the category content URI. Each query
 * passes its cursor to fromCursorToCollection, which builds the list and closes the cursor.
 */
package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.compra.model.CategoriaProduto;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class CategoriaProdutoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<CategoriaProduto>{
    /**
     * tb_categoria_produto
     */

    public static final String TABELA_NOME = "tb_categoria_produto";

    public static final String COLUNA_ID = "id_categoria_produto"; //PK - AI - INTEGER - Identificador
    public static final String COLUNA_NOME_CATEGORIA = "nm_categoria"; //TEXT - Nome
    public static final String COLUNA_DESCRICAO_CATEGORIA = "ds_categoria"; //TEXT - Descrição Categoria

    /**
     * Both text columns default to an empty string, so a row inserted with only a name still reads
     * back a non-null description.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", " + COLUNA_NOME_CATEGORIA + " TEXT DEFAULT ''" +
                    ", " + COLUNA_DESCRICAO_CATEGORIA + " TEXT DEFAULT ''" +
                    " );";

    /**
     * Seeds three default categories in this order; with AUTOINCREMENT on a new table they receive
     * ids 1, 2 and 3. Nothing checks for existing rows and the table has no unique constraint, so
     * a second call adds three duplicates.
     */
    public static void createPadraoData(SQLiteDatabase mDatabase){
        ContentValues cvTmp = new ContentValues();

        cvTmp.put(COLUNA_NOME_CATEGORIA, "Geral");
        cvTmp.put(COLUNA_DESCRICAO_CATEGORIA, "Categoria genérica de produtos.");
        mDatabase.insert(TABELA_NOME, null, cvTmp);
        // The same ContentValues is reused for every row, so it is emptied before the next row's
        // values are put.
        cvTmp.clear();

        cvTmp.put(COLUNA_NOME_CATEGORIA, "Assinatura");
        cvTmp.put(COLUNA_DESCRICAO_CATEGORIA, "Categoria que abrange assinaturas auto-renováveis, não renováveis e grátis.");
        mDatabase.insert(TABELA_NOME, null, cvTmp);
        cvTmp.clear();

        cvTmp.put(COLUNA_NOME_CATEGORIA, "Consumível");
        cvTmp.put(COLUNA_DESCRICAO_CATEGORIA, "Categoria de produtos para utilização instantânea.");
        mDatabase.insert(TABELA_NOME, null, cvTmp);
        cvTmp.clear();
    }


    public CategoriaProdutoDao_(Context context){
        super(context);
    }

    /**
     * With no selection, projection or sort order, every category row is returned in the
     * provider's default order; an empty table gives an empty list.
     */
    public List<CategoriaProduto> consultarTodasCategoriaProduto(){
        Cursor c = mContentResolver.query(
                CarroramaContract.CategoriaProduto.CONTENT_URI,
                null,
                null,
                null,
                null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    /**
     * Filters by primary key with a bound argument and returns only the first converted row. The
     * caller must pass an existing id: when no row matches, the list is empty and get(0) throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public CategoriaProduto consultarCategoriaProdutoById(long id) throws SQLException {
        Cursor mCursor = mContentResolver.query(
                CarroramaContract.CategoriaProduto.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)},
                null);

        mCursor.moveToFirst();

        return (fromCursorToCollection(mCursor)).get(0);
    }

    @Override
    public ContentValues fromObjectToTable(CategoriaProduto obj) {
        return null;
    }

    @Override
    public List<CategoriaProduto> fromCursorToCollection(Cursor argCursor) {
        CategoriaProduto mntTmp = null;
        List<CategoriaProduto> coll = new ArrayList<CategoriaProduto>();

        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();
                do {
                    mntTmp = new CategoriaProduto();

                    try{
                        mntTmp.setId_categoria_produto(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        mntTmp.setId_categoria_produto(0);
                    }

                    try{
                        mntTmp.setNm_categoria(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(COLUNA_NOME_CATEGORIA)));
                    } catch (Exception e) {
                        mntTmp.setNm_categoria("");
                    }

                    try{
                        mntTmp.setDs_categoria(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(COLUNA_DESCRICAO_CATEGORIA)));
                    } catch (Exception e) {
                        mntTmp.setDs_categoria("");
                    }

                    coll.add(mntTmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
