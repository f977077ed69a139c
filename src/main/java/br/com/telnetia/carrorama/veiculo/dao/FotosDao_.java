/*
 * Stores and reads vehicle photos through the content resolver at
 * CarroramaContract.Foto.CONTENT_URI, filtering rows by vehicle id and, for the avatar, by the
 * avatar flag. Writes go through fromObjectToTable, which feeds inserirFotos. Every read builds a
 * cursor, positions it on the first row and hands it to fromCursorToCollection, which turns each
 * row into a Foto. Any column missing from the cursor is given a default value.
 */
package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.Foto;

import java.util.ArrayList;
import java.util.List;

/**
 * @class FotosDao_
 * Gerencia as fotos do veículo
 */
public class FotosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Foto> {

    /**
     * Nome da tabela das fotos
     */
    public static final String TABELA_NOME = "tb_fotos";
    /**
     * Coluna do id
     */
    public static final String COLUNA_ID = "id";
    /**
     * Coluna da foto
     */
    public static final String COLUNA_FOTO_VEICULO = "foto_veiculo";
    /**
     * Coluna do avatar
     */
    public static final String COLUNA_AVATAR = "avatar";
    /**
     * Coluna do id do veículo
     */
    public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";
    /**
     * Coluna id do veículo externo
     */
    public static final String COLUNA_ID_VEICULO_EXTERNO_FK = "id_veiculo_externo_fk";

    /**
     * Criação da tabela tb_fotos
     */
    public static final String CREATE_TEBLE_FOTOS = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_FOTO_VEICULO + " BLOB, " +
            COLUNA_AVATAR + " INTEGER DEFAULT 0, " +
            COLUNA_ID_VEICULO_FK + " INTEGER DEFAULT 0, " +
            COLUNA_ID_VEICULO_EXTERNO_FK + " INTEGER DEFAULT 0 );";

    /**
     * Construtor da classe
     *
     * @param ctx
     */
    public FotosDao_(Context ctx) {

        super(ctx);
    }


    @Override
    public ContentValues fromObjectToTable(Foto fotos) {

        // Only the blob, the avatar flag and the vehicle id are written, so on insert the id comes
        // from AUTOINCREMENT and id_veiculo_externo_fk keeps its DEFAULT 0.
        ContentValues values = new ContentValues();
        values.put(COLUNA_FOTO_VEICULO, fotos.getFoto_veiculo());
        // The flag is stored as a Boolean, which the avatar query below matches against 1 and
        // which fromCursorToCollection reads back as true when greater than 0.
        values.put(COLUNA_AVATAR, fotos.isAvatar());
        values.put(COLUNA_ID_VEICULO_FK, fotos.getId_veiculo_fk());
        return values;
    }

    /**
     * Método de inserção de uma foto na tabela de fotos
     *
     * @param seg
     * @return
     */
    public int inserirFotos(Foto seg) {

        ContentValues values = fromObjectToTable(seg);
        Uri uri = mContentResolver.insert(CarroramaContract.Foto.CONTENT_URI, values);
        // The new row id is taken from the last segment of the returned URI, so a URI ending in 7
        // gives 7. A non-numeric segment makes parseInt throw.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Método de exclusão de todas as fotos do veículo
     *
     * @param idVeiculo
     * @return
     */
    public boolean removerTodasFotos(int idVeiculo) {

        // Returns true only if at least one row was deleted, so a vehicle with no photos yields
        // false.
        return mContentResolver.delete(CarroramaContract.Foto.CONTENT_URI, COLUNA_ID_VEICULO_FK + "= ?",
                new String[]{idVeiculo + ""}) > 0;
    }

    /**
     * Método de consulta da foto do avatar
     *
     * @param idVeiculo
     * @return
     */
    public Foto consultaFotoAvatarByVeiculo(int idVeiculo) {

        Foto foto = null;
        // Only foto_veiculo is projected, so the returned Foto gets id 0, id_veiculo_fk 0 and
        // avatar false from the converter's fallbacks, even though the row is an avatar.
        Cursor c = mContentResolver.query(CarroramaContract.Foto.CONTENT_URI, new String[]{COLUNA_FOTO_VEICULO},
                COLUNA_AVATAR + "=? AND " + COLUNA_ID_VEICULO_FK + "=?", new String[]{1 + "", idVeiculo + ""}, null);
        c.moveToFirst();
        if (c.getCount() <= 0) {

            c.close();
        } else {

            // If several avatar rows match, only the first is returned. The converter closes the
            // cursor, so both branches release it.
            foto = fromCursorToCollection(c).get(0);
        }
        return foto;
    }

    /**
     * Método de consulta de todas as fotos do veículo
     *
     * @param idVeiculo
     * @return
     */
    public List<Foto> consultarTodasAsFotosByIdVeiculo(int idVeiculo) {

        Cursor c = mContentResolver.query(CarroramaContract.Foto.CONTENT_URI, null,
                COLUNA_ID_VEICULO_FK + "=?", new String[]{idVeiculo + ""}, null);
        // The converter loops with do-while and reads the current row before advancing, so the
        // cursor must already be on the first row.
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    @Override
    public List<Foto> fromCursorToCollection(Cursor argCursor) {

        Foto tmp;
        List<Foto> coll = new ArrayList<>();
        if (argCursor != null) {

            if (argCursor.getCount() > 0) {
                // The cursor is expected to be on its first row already, because nothing here
                // moves it before the first read.
                do {
                    tmp = new Foto();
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
                        // A missing blob becomes a one-byte array rather than null.
                        tmp.setFoto_veiculo(new byte[]{0});
                    }
                    try {

                        tmp.setAvatar(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_AVATAR)) > 0);
                    } catch (Exception e) {

                        tmp.setAvatar(false);
                    }
                    coll.add(tmp);
                }
                while (argCursor.moveToNext());
                argCursor.close();
            }

        }
        return coll;
    }
}
