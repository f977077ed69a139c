/*
 * Reads vehicle brands from tb_marcas, where each brand is tied to a species row in tb_especie.
 * There is no write path, since fromObjectToTable returns null. Queries open the database, map the
 * cursor through fromCursorToCollection and close. Brand lists for a species either exclude or
 * target the single row with id 161. Lookups return null when nothing matches.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.veiculo.model.Marca;

import java.util.ArrayList;
import java.util.List;

public class MarcasDAO extends BasicoDAO implements MetodosConversaoDAO<Marca> {

    public static final String TABLE_MARCA = "tb_marcas";

    public static final String COLUNA_ID = "id_marca";
    public static final String COLUNA_MARCA = "marca";
    public static final String COLUNA_ID_ESPECIE = "id_especie_fk";

    /**
     * The foreign key ties each brand to a species. ON DELETE RESTRICT refuses to delete a species
     * that still has brands, and ON UPDATE CASCADE carries a changed species id into this column.
     * Both apply only while SQLite foreign key enforcement is on.
     */
    public static final String CREATE_TABLE_MARCA = "CREATE TABLE IF NOT EXISTS " + TABLE_MARCA +
            " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_MARCA + " TEXT, " +
            COLUNA_ID_ESPECIE + " INTEGER, " +
            "FOREIGN KEY ( "+ COLUNA_ID_ESPECIE + " ) " + " REFERENCES " + "tb_especie" +
                    " ("+ "id_especie" +" ) ON DELETE RESTRICT ON UPDATE CASCADE " + ");";

    public MarcasDAO(Context ctx) {
        super(ctx);
    }

    //WRITE METHODES

    @Override
    public ContentValues fromObjectToTable(Marca obj) {
        return null;
    }


    //SELECT METHODES
    public List<Marca> consultarTodasMarcas(){

        open();
        Cursor c = mDb.query(TABLE_MARCA, null, null, null, null, null, null);
        List<Marca> marcas = fromCursorToCollection(c);
        close();

        return marcas;

    }

    public List<Marca> consultarMarcasById(long id) throws SQLException {

        open();
        Cursor mCursor = mDb.query( true,
                TABLE_MARCA, null,
                COLUNA_ID+"=?", new String[] {String.valueOf(id)},
                null, null, null, null);

        List<Marca> marcas = fromCursorToCollection(mCursor);
        close();

        return marcas;
    }

    //SELECT METHODES
    public List<Marca> consultarMarcaParaLista(long idEspecie) {
        open();
        // Brands of the species in table order, leaving out the row whose id is 161. DISTINCT
        // changes nothing here, since the id column keeps rows unique.
        Cursor c = mDb.query(true, //DISTINCT
                TABLE_MARCA, null,
                COLUNA_ID_ESPECIE +"= ? AND "+COLUNA_ID+"!= 161",
                new String[] {String.valueOf(idEspecie)},
                null,
                null,
                null,
                null);
        List<Marca> marcas = fromCursorToCollection(c);
        this.close();
        return marcas;

    }

    public Marca consultarOutros(long idEspecie){
        Marca out = null;
        open();
        // Fetches the row with id 161, and only when it belongs to the given species; returns null
        // otherwise.
        Cursor c = mDb.query(true, //DISTINCT
                TABLE_MARCA, null,
                COLUNA_ID_ESPECIE +"= ? AND "+COLUNA_ID+"= 161",
                new String[] {String.valueOf(idEspecie)},
                null,
                null,
                null,
                "1");

        if(c.getCount() > 0) {
            out = fromCursorToCollection(c).get(0);
            this.close();
        }

        return out;

    }

    public String consultarNomeMarca(long id) {
        String ret = null;
        open();
        // Only the brand column is selected, so in fromCursorToCollection the id and species reads
        // fail and default to 0. Two failures against one column still keep the row, and its
        // getMarca gives the name.
        Cursor c = mDb.query(true, //DISTINCT
                TABLE_MARCA, new String[]{COLUNA_MARCA},
                COLUNA_ID +"= ?",
                new String[] {String.valueOf(id)},
                null,
                null,
                null,
                "1");

        if(c.getCount() > 0) {
            ret = fromCursorToCollection(c).get(0).getMarca();
            this.close();
        }

        return ret;
    }

    @Override
    public List<Marca> fromCursorToCollection(Cursor cursor) {

        List<Marca> coll = new ArrayList<>();
        Marca tmp;
        int count;

        if ( cursor != null){
            // A row is kept unless every column read failed, which is when the failure count
            // equals the cursor's column count. For example, a full three-column row with no
            // failures gives 0 against 3 and is kept.
            cursor.moveToFirst();
            if (cursor.getCount() > 0){
                do{
                    tmp = new Marca();
                    count = 0;
                    try {
                        tmp.setId((int) cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }catch (Exception e){
                        tmp.setId(0);
                        count++;
                    }
                    try {
                        tmp.setMarca(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_MARCA)));
                    }catch (Exception e){
                        tmp.setMarca("");
                        count++;
                    }
                    try {
                        tmp.setIdEspecie(cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
                    }catch (Exception e){
                        tmp.setIdEspecie(0L);
                        count++;
                    }
                    if(cursor.getColumnCount() != count){
                        coll.add(tmp);
                    }

                } while (cursor.moveToNext());


                // The cursor is closed here only when it held rows.
                cursor.close();
            }
        }
        return coll;
    }
}
