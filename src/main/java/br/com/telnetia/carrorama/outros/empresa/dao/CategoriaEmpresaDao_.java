/*
 * Maps company categories (an id, a name and two date strings) to and from the
 * tb_categoria_empresa table. The class holds the CREATE TABLE statement and a seeding method that
 * writes straight to a SQLiteDatabase. Insert, update, delete and query go through the
 * ContentResolver on the CategoriaEmpresa content URI. fromObjectToTable turns an object into
 * ContentValues for writes, and fromCursorToCollection turns query rows back into objects and
 * closes the cursor.
 */
package br.com.telnetia.carrorama.outros.empresa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.outros.empresa.model.CategoriaEmpresa;

import java.util.ArrayList;
import java.util.List;

public class CategoriaEmpresaDao_ extends BasicoDao_ implements MetodosConversaoDelegate<CategoriaEmpresa> {
    /**
     * Table and column names are shared by the schema string, the ContentValues keys and the
     * selection clauses, so renaming one here changes all of them.
     */
    public final static String TABELA_CATEGORIA_EMPRESA = "tb_categoria_empresa";
    public final static String COLUNA_ID_CATEGORIA = "id_categoria";
    public final static String COLUNA_NOME = "nm_categoria";
    public final static String COLUNA_DT_CRIACAO = "dt_criacao";
    public final static String COLUNA_DT_ATUALIZACAO = "dt_atualizacao";

    //tabela de categorias de empresas
    public static final String CREATE_TABLE_CATEGORIA_EMPRESAS =
            "CREATE TABLE IF NOT EXISTS " + TABELA_CATEGORIA_EMPRESA + " (" +
                    COLUNA_ID_CATEGORIA + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_NOME + " TEXT DEFAULT '',"+
                    COLUNA_DT_CRIACAO + " TEXT DEFAULT '',"+
                    COLUNA_DT_ATUALIZACAO + " TEXT DEFAULT ''"+
                    " );";

    public CategoriaEmpresaDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Inserts "Bandeira" then "Seguradora" with "0" as both dates, writing directly to the
     * database rather than through the resolver. On an empty table AUTOINCREMENT gives them ids 1
     * and 2 in that order. The name has no unique constraint, so each further call adds another
     * pair.
     */
    public static void createPadraoData(SQLiteDatabase db){
        ContentValues cv1 = new ContentValues();
        cv1.put(COLUNA_NOME, "Bandeira");
        cv1.put(COLUNA_DT_CRIACAO, "0");
        cv1.put(COLUNA_DT_ATUALIZACAO, "0");
        db.insert(TABELA_CATEGORIA_EMPRESA, null, cv1);

        ContentValues cv2 = new ContentValues();
        cv2.put(COLUNA_NOME, "Seguradora");
        cv2.put(COLUNA_DT_CRIACAO, "0");
        cv2.put(COLUNA_DT_ATUALIZACAO, "0");
        db.insert(TABELA_CATEGORIA_EMPRESA, null, cv2);
    }

    @Override
    public ContentValues fromObjectToTable(CategoriaEmpresa categoriaEmpresa) {
        ContentValues values = new ContentValues();
        // The id is always written, so inserts and updates carry whatever id the object holds.
        values.put(COLUNA_ID_CATEGORIA, categoriaEmpresa.getId_categoria_empresa());
        values.put(COLUNA_NOME, categoriaEmpresa.getNome());
        values.put(COLUNA_DT_CRIACAO, categoriaEmpresa.getData_criacao());
        values.put(COLUNA_DT_ATUALIZACAO, categoriaEmpresa.getData_atualizacao());
        return values;
    }

    public long inserir(CategoriaEmpresa empresa) {

        ContentValues values = fromObjectToTable(empresa);

        Uri newUri = mContentResolver.insert(CarroramaContract.CategoriaEmpresa.CONTENT_URI,values);
        // The provider's returned URI ends with the new row id, which is parsed here and widened
        // to long.
        return  Integer.parseInt(newUri.getLastPathSegment());
    }

    public long atualizar(CategoriaEmpresa empresa) {
        ContentValues values = fromObjectToTable(empresa);

        // Rows are matched by id, and the returned value is the number of rows the provider
        // reports as changed.
        return mContentResolver.update(CarroramaContract.CategoriaEmpresa.CONTENT_URI, values, COLUNA_ID_CATEGORIA + " = ?",new String[]{"" + empresa.getId_categoria_empresa()});

    }

    public boolean deletar(long _id) {
        // Returns true when at least one row with that id was removed.
        return mContentResolver.delete(CarroramaContract.CategoriaEmpresa.CONTENT_URI, COLUNA_ID_CATEGORIA + "=?",new String[]{ String.valueOf(_id) }) > 0;
    }

    public List<CategoriaEmpresa> consultarCategorias() {
        // Names sort descending, so "Seguradora" comes before "Bandeira".
        Cursor c = mContentResolver.query(CarroramaContract.CategoriaEmpresa.CONTENT_URI, null, null, null, COLUNA_NOME + " DESC");

        c.moveToFirst();
        return  fromCursorToCollection(c);
    }

    public CategoriaEmpresa consultaCategoriaById(long id) throws SQLException {
        CategoriaEmpresa categoria = null;
        Cursor c = mContentResolver.query(CarroramaContract.CategoriaEmpresa.CONTENT_URI,null,COLUNA_ID_CATEGORIA + "=?",new String[]{String.valueOf(id)},null);

        // Returns null when no row has the id; otherwise the first mapped row.
        c.moveToFirst();
        if (c.getCount() > 0 ) {
            List<CategoriaEmpresa> lista = fromCursorToCollection(c);
            categoria = lista.get(0);
        }
        return categoria;
    }

    @Override
    public List<CategoriaEmpresa> fromCursorToCollection(Cursor cursor) {
        List<CategoriaEmpresa> lista = new ArrayList<>();
        // A null cursor gives an empty list; an empty cursor is closed and also gives an empty
        // list.
        if(cursor != null){
            if(cursor.getCount() <= 0)
                cursor.close();
            else{
                cursor.moveToFirst();
                do{
                    CategoriaEmpresa categoria = new CategoriaEmpresa();
                    // Each column is read in its own try, so a missing column falls back to 0 or
                    // an empty string instead of dropping the row.
                    try{ categoria.setId_categoria_empresa(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_CATEGORIA))); }
                    catch(Exception e){ categoria.setId_categoria_empresa(0); }
                    try{ categoria.setNome(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME))); }
                    catch(Exception e){ categoria.setNome(""); }
                    try{ categoria.setData_criacao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_CRIACAO))); }
                    catch(Exception e){ categoria.setData_criacao(""); }
                    try{ categoria.setData_atualizacao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_ATUALIZACAO))); }
                    catch(Exception e){ categoria.setData_atualizacao(""); }
                    lista.add(categoria);
                }while(cursor.moveToNext());
                // The cursor is closed here, so callers must not use it after this method returns.
                cursor.close();
            }
        }
        return lista;
    }
}
