/*
 * Reads vehicle models from tb_modelos, where each model is linked to a brand in tb_marcas and a
 * species in tb_especie. fromObjectToTable returns null, so this DAO only reads. Queries open the
 * database, turn the cursor into Modelo objects through fromCursorToCollection, and close. The
 * list query filters by species and brand and sorts by model name. The name lookup returns null
 * when the id has no row.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.interno.model.Modelo;

import java.util.ArrayList;
import java.util.List;

public class ModelosDAO extends BasicoDAO implements MetodosConversaoDAO<Modelo> {

    public static final String TABLE_MODELO = "tb_modelos";

    public static final String COLUNA_ID = "id_modelo";
    public static final String COLUNA_MODELO = "modelo";
    public static final String COLUNA_ID_MARCA = "id_marca_fk";
    public static final String COLUNA_ID_ESPECIE = "id_especie_fk";

    /**
     * The brand foreign key is built from the MarcasDAO table and id constants, so renaming those
     * changes this schema too. Both keys use RESTRICT on delete and CASCADE on update, enforced
     * only while SQLite foreign keys are on.
     */
    public static final String CREATE_TABLE_MODELO = "CREATE TABLE IF NOT EXISTS " + TABLE_MODELO +
            " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_MODELO + " TEXT, " +
            COLUNA_ID_MARCA + " INTEGER, " +
            COLUNA_ID_ESPECIE + " INTEGER, "+
            " FOREIGN KEY ( "+ COLUNA_ID_MARCA + " ) " + " REFERENCES " + MarcasDAO.TABLE_MARCA +
                    " ("+ MarcasDAO.COLUNA_ID+" ) ON DELETE RESTRICT ON UPDATE CASCADE, " +
            " FOREIGN KEY ( "+ COLUNA_ID_ESPECIE + " ) " + " REFERENCES " + "tb_especie" +
                    " ("+ "id_especie" +" ) ON DELETE RESTRICT ON UPDATE CASCADE " + ");";

    public ModelosDAO(Context ctx) {
        super(ctx);
    }

    //WRITE METHODES

    @Override
    public ContentValues fromObjectToTable(Modelo obj) {
        return null;
    }


    //SELECT METHODES
    public List<Modelo> consultarTodosModelos(){

        open();
        Cursor c = mDb.query(TABLE_MODELO, null, null, null, null, null, null);
        List<Modelo> modelos = fromCursorToCollection(c);
        close();

        return modelos;

    }

    public List<Modelo> consultarModeloById(long id) throws SQLException {

        open();
        Cursor mCursor = mDb.query( true,
                TABLE_MODELO, null,
                COLUNA_ID+"=?", new String[] {String.valueOf(id)},
                null, null, null, null);


        List<Modelo> modelos = fromCursorToCollection(mCursor);
        close();

        return modelos;

    }

    public List<Modelo> consultarModeloParaLista(long idEspecie, long idMarca) {
        open();
        // Models of the given species and brand, sorted by model name as text. The id column keeps
        // rows unique, so DISTINCT removes nothing.
        Cursor c = mDb.query(true, //DISTINCT
                TABLE_MODELO, null,
                COLUNA_ID_ESPECIE +" = ? AND "+COLUNA_ID_MARCA +" = ?",
                new String[] {String.valueOf(idEspecie), String.valueOf(idMarca)},
                null,
                null,
                COLUNA_MODELO,
                null);

        List<Modelo> modelos = fromCursorToCollection(c);
        this.close();
        return modelos;
    }


    public String consultarNomeModelo(long id) {
        String ret = null;
        open();
        Cursor c = mDb.query(true, //DISTINCT
                TABLE_MODELO, null,
                COLUNA_ID +" = ?",
                new String[] {String.valueOf(id)},
                null,
                null,
                null,
                "1");

        // All columns are read with a limit of one, so a count of 1 means the id exists; otherwise
        // the method returns null.
        if(c.getCount() == 1) {
            this.close();
            ret = fromCursorToCollection(c).get(0).getModelo();
        }

        return ret;
    }


    @Override
    public List<Modelo> fromCursorToCollection(Cursor cursor) {

        List<Modelo> coll = new ArrayList<>();
        Modelo tmp;
        int count;

        // Uses the same keep-or-drop rule as the brand mapper. With four columns selected, a row
        // is dropped only when all four reads fail, and a partly failed row keeps defaults of 0 or
        // an empty string.
        if ( cursor != null){
            cursor.moveToFirst();
            if (cursor.getCount() > 0){
                do{
                    tmp = new Modelo();
                    count = 0;

                    // getColumnIndexOrThrow raises when the column was not selected. The catch
                    // turns that into the default value and counts one more failure.
                    try {
                        tmp.setId(cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }catch (Exception e){
                        tmp.setId(0L);
                        count++;
                    }
                    try {
                        tmp.setModelo(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_MODELO)));
                    }catch (Exception e){
                        tmp.setModelo("");
                        count++;
                    }
                    try {
                        tmp.setIdEspecie(cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
                    }catch (Exception e){
                        tmp.setIdEspecie(0L);
                        count++;
                    }
                    try {
                        tmp.setIdMarca(cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ID_MARCA)));
                    }catch (Exception e){
                        tmp.setIdMarca(0L);
                        count++;
                    }

                    if(cursor.getColumnCount() != count){
                        coll.add(tmp);
                    }

                } while (cursor.moveToNext());


                // Closed only when the cursor had rows.
                cursor.close();
            }
        }
        return coll;
    }
}
