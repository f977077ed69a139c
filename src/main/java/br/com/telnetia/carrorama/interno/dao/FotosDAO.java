/*
 * Keeps vehicle photos as BLOB rows linked to a vehicle id, with a flag marking the vehicle's
 * avatar photo. Writes go through fromObjectToTable, which leaves out the id so inserts get an
 * AUTOINCREMENT key and updates keep the existing one; reads go through fromCursorToCollection.
 * The avatar lookups select only the photo column.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.interno.model.Fotos;

import java.util.ArrayList;
import java.util.List;

public class FotosDAO extends BasicoDAO implements MetodosConversaoDAO<Fotos> {
    public static final String TABELA_NOME = "tb_fotos";
    public static final String COLUNA_ID = "id";
    public static final String COLUNA_FOTO_VEICULO = "foto_veiculo";
    public static final String COLUNA_AVATAR = "avatar";
    public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";

    public static final String CREATE_TEBLE_FOTOS = "CREATE TABLE IF NOT EXISTS "
            + TABELA_NOME + " " +
            " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_FOTO_VEICULO + " BLOB, " +
            COLUNA_AVATAR + " BOOLEAN, " +
            COLUNA_ID_VEICULO_FK + " integer " +
            ");";

    public FotosDAO(Context ctx) {
        super(ctx);
    }


    @Override
    public ContentValues fromObjectToTable(Fotos fotos) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_FOTO_VEICULO, fotos.getFoto_veiculo());
        values.put(COLUNA_AVATAR, fotos.isAvatar());
        values.put(COLUNA_ID_VEICULO_FK, fotos.getId_veiculo_fk());

        return values;
    }

    /**
     * Returns the new row id, or -1 when insert fails.
     */
    public long inserirFotos(Fotos seg) {
        ContentValues values = fromObjectToTable(seg);
        long ret = 0;
        open();

        ret = mDb.insert(TABELA_NOME, null, values);
        close();
        return ret;
    }

    public boolean removerFotoById(long id) {
        boolean ret = false;
        open();

        ret = (mDb.delete(TABELA_NOME, COLUNA_ID + "=?", new String[]{String.valueOf(id)}) > 0);
        close();
        return ret;
    }
    /**
     * Deletes all photos of a vehicle; returns false when the vehicle had none.
     */
    public boolean removerTodasFotos(int idVeiculo) {
        boolean ret = false;
        open();

        ret = (mDb.delete(TABELA_NOME, COLUNA_ID_VEICULO_FK+ "= ?", new String[]{""+idVeiculo}) > 0);
        close();
        return ret;
    }
    /**
     * Requires exactly one avatar row; none or more than one returns null. The returned Fotos
     * holds only the photo bytes. Its id and vehicle id fall back to 0, and avatar falls back to
     * false, because those columns are not in the projection.
     */
    public Fotos consultaFotoAvatarByVeiculo(int idVeiculo) {
        open();
        Cursor c = mDb.query(true, TABELA_NOME, new String[]{COLUNA_FOTO_VEICULO},  COLUNA_AVATAR + "=? AND "+ COLUNA_ID_VEICULO_FK +"=?", new String[]{"1",""+idVeiculo}, null, null, null, null);
        c.moveToFirst();
        close();
        if(c.getCount() == 1)
        return fromCursorToCollection(c).get(0);
        else
        return null;
    }
    /**
     * Runs the same query but returns the cursor itself, already on its first row if there is one.
     * Column 0 holds the bytes, and the caller must close the cursor.
     */
    public Cursor consultaFotoAvatarByIdVeiculo(int idVeiculo) {
        open();
        Cursor c = mDb.query(true, TABELA_NOME, new String[]{COLUNA_FOTO_VEICULO},  COLUNA_AVATAR + "=? AND "+ COLUNA_ID_VEICULO_FK +"=?", new String[]{"1",""+idVeiculo}, null, null, null, null);
        c.moveToFirst();
        close();
        return c;
    }

    public List<Fotos> consultarTodasFotos() {
        open();

        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }
    public List<Fotos> consultarTodasAsFotosByIdVeiculo(int idVeiculo) {
        open();

        Cursor c = mDb.query(true, TABELA_NOME, null,  COLUNA_ID_VEICULO_FK +"=?", new String[]{""+idVeiculo}, null, null, null, null);
        c.moveToFirst();
        List<Fotos> listaFotos = fromCursorToCollection(c);
        close();
        return listaFotos;
    }

    /**
     * Clears the avatar flag of one photo by id; the update result is not returned.
     */
    public void updateSetaAvatarFalse(int idFoto) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_AVATAR, false);
        open();
        mDb.update(TABELA_NOME, values, COLUNA_ID+" "+ "= ?", new String[]{""+idFoto});
        close();
    }


    public List<Fotos> consultarFotoById(long id) throws SQLException {

        Cursor mCursor = null;
        open();

        mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        close();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Rewrites the photo, avatar flag and vehicle id of the row with dep's id; returns false when
     * no row has that id.
     */
    public boolean atualizarFotos(Fotos dep) {

        boolean ret = false;
        ContentValues values = fromObjectToTable(dep);
        open();

        ret = (mDb.update(TABELA_NOME, values, COLUNA_ID + "=?", new String[]{String.valueOf(dep.getId())}) > 0);
        close();
        return ret;
    }


    /**
     * Reads from the cursor's current position, so callers move to the first row first. Unlike the
     * other DAOs, this adds every row whatever columns are missing: a missing photo becomes a
     * one-byte array, a missing flag becomes false and missing ids become 0. Any stored avatar int
     * above 0 reads as true. The cursor is closed after the last row, and a null or empty cursor
     * gives an empty list.
     */
    @Override
    public List<Fotos> fromCursorToCollection(Cursor argCursor) {

        List<Fotos> coll = new ArrayList<>();
        Fotos tmp;

        if (argCursor != null && argCursor.getCount() > 0) {


            do {
                tmp = new Fotos();
                try {
                    tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId(0);

                }
                try {
                    tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_VEICULO_FK)));
                } catch (Exception e) {
                    tmp.setId_veiculo_fk(0);

                }
                try {
                    tmp.setFoto_veiculo(argCursor.getBlob(argCursor.getColumnIndexOrThrow(COLUNA_FOTO_VEICULO)));
                } catch (Exception e) {
                    tmp.setFoto_veiculo(new byte[1]);

                }
                try {
                    tmp.setAvatar(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_AVATAR)) > 0);
                } catch (Exception e) {
                    tmp.setAvatar(false);

                }

                coll.add(tmp);

            } while (argCursor.moveToNext());
            argCursor.close();
        }
        return coll;
    }
}
