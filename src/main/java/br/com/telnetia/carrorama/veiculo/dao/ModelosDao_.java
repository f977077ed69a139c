package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.Modelo;

import java.util.ArrayList;
import java.util.List;

/**
 * @class ModelosDao_
 * Responsável por realizar a manipulação de dados da tabela Modelo
 */
public class ModelosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Modelo> {

    /**
     * Nome da tabela de modelos
     */
    public static final String TABLE_MODELO = "tb_modelos";

    //Coluna id do modelo
    public static final String COLUNA_ID = "id_modelo";
    /**
     * Coluna nome do modelo
     */
    public static final String COLUNA_MODELO = "modelo";
    /**
     * Colna id da marca
     */
    public static final String COLUNA_ID_MARCA = "id_marca_fk";
    /**
     * Coluna id da espécie
     */
    public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
    /**
     * Coluna id do modelo externo
     */
    public static final String COLUNA_ID_MODELO_EXTERNO_FK = "id_modelo_externo_fk";

    /**
     * Script de criação da tabela tb_modelos
     */
    public static final String CREATE_TABLE_MODELO = "CREATE TABLE IF NOT EXISTS " + TABLE_MODELO + " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_MODELO + " TEXT DEFAULT '', " +
            COLUNA_ID_MARCA + " INTEGER DEFAULT 0, " +
            COLUNA_ID_ESPECIE + " INTEGER DEFAULT 0, " +
            COLUNA_ID_MODELO_EXTERNO_FK + " INTEGER DEFAULT 0 );";

    /**
     * Construtor da classe
     *
     * @param ctx
     */
    public ModelosDao_(Context ctx) {

        super(ctx);
    }

    /**
     * Método que consulta um modelo pelo ID
     *
     * @param id
     * @return
     */
    public Modelo consultarModeloById(int id) throws SQLException {
        //Inicia o objeto
        Modelo modelo = null;
        //Retorna os dados
        Cursor mCursor = mContentResolver.query(CarroramaContract.Modelo.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)},
                null);
        //Move ao primeiro registro
        mCursor.moveToFirst();
        //Se não houver registros fecha o cursor, senão carrega o objeto
        if (mCursor.getCount() <= 0) {

            //fecha cursor
            mCursor.close();
        } else {

            //carrega o objeto
            modelo = fromCursorToCollection(mCursor).get(0);
        }
        // null when no model has that id.
        return modelo;
    }

    /**
     * Método que consulta um modelo por id do modelo externo e id da espécie
     *
     * @param id_modelo_externo
     * @param id_especie_fk
     * @return
     */
    public Modelo consultarModeloByIdExternoAndEspecie(int id_modelo_externo, int id_especie_fk) throws SQLException {
        //Inicia o objeto
        Modelo modelo = null;
        //Retorna os dados
        Cursor mCursor = mContentResolver.query(CarroramaContract.Modelo.CONTENT_URI,
                null,
                COLUNA_ID_MODELO_EXTERNO_FK + " = ? AND " + COLUNA_ID_ESPECIE + " = ?",
                new String[]{String.valueOf(id_modelo_externo), String.valueOf(id_especie_fk)},
                null);
        //Move ao primeiro registro
        mCursor.moveToFirst();
        //Se não houver registros fecha o cursor, senão carrega o objeto
        if (mCursor.getCount() <= 0) {

            //fecha cursor
            mCursor.close();
        } else {

            //carrega o objeto
            modelo = fromCursorToCollection(mCursor).get(0);
        }
        // null when no model matches both the external id and the species. When several match, the
        // first row is used.
        return modelo;
    }

    /**
     * Método que consulta os modelos da marca
     *
     * @param idEspecie
     * @param idMarca
     * @return
     */
    public List<Modelo> consultarModeloParaLista(int idEspecie, int idMarca) {

        final String ORDEM = COLUNA_MODELO + " ASC";
        // Models are filtered by species and brand together and sorted by name in ascending order.
        Cursor c = mContentResolver.query(CarroramaContract.Modelo.CONTENT_URI,
                null, COLUNA_ID_ESPECIE + " = ? AND " +
                        COLUNA_ID_MARCA + " = ?",
                new String[]{String.valueOf(idEspecie), String.valueOf(idMarca)}, ORDEM);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    /**
     * Método que consulta o nome do modelo pelo ID
     *
     * @param id
     * @return
     */
    public String consultarNomeModelo(int id) {

        String s = null;
        // The full projection is requested, so all five fields of the Modelo are filled from the
        // row.
        Cursor c = mContentResolver.query(CarroramaContract.Modelo.CONTENT_URI, null, COLUNA_ID + " = ?",
                new String[]{String.valueOf(id)}, null);
        // null when the id is not found; the cursor is then closed here instead of by the
        // conversion.
        if (c.getCount() <= 0) {

            c.close();
        } else {

            // Only the first matching row is used for the name.
            Modelo mod = fromCursorToCollection(c).get(0);
            s = mod.getModelo();
        }
        return s;
    }

    @Override
    public ContentValues fromObjectToTable(Modelo obj) {

        return null;
    }

    @Override
    public List<Modelo> fromCursorToCollection(Cursor argCursor) {

        Modelo tmp;
        List<Modelo> coll = new ArrayList<>();
        if (argCursor != null) {
            // The cursor is moved to the first row here, so callers may pass it at any position.
            argCursor.moveToFirst();
            if (argCursor.getCount() > 0) {
                int count = 0;
                do {
                    tmp = new Modelo();
                    // Each field is read independently; a failure sets that field to 0 or "" and
                    // counts toward dropping the row.
                    try {

                        tmp.setId_modelo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_modelo(0);
                        count++;
                    }
                    try {

                        tmp.setModelo(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_MODELO)));
                    } catch (Exception e) {
                        tmp.setModelo("");
                        count++;
                    }
                    try {

                        tmp.setId_especie_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
                    } catch (Exception e) {
                        tmp.setId_especie_fk(0);
                        count++;
                    }
                    try {

                        tmp.setId_marca_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MARCA)));
                    } catch (Exception e) {
                        tmp.setId_marca_fk(0);
                        count++;
                    }
                    try {

                        // A missing external id becomes 0, the same as the column default.
                        tmp.setId_modelo_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MODELO_EXTERNO_FK)));
                    } catch (Exception e) {
                        tmp.setId_modelo_externo_fk(0);
                        count++;
                    }
                    // With the full five-column projection, a row is dropped only when all five
                    // reads fail (5 == 5). Any single successful read keeps it.
                    if (argCursor.getColumnCount() != count) {

                        coll.add(tmp);
                    }
                    count = 0;
                }
                while (argCursor.moveToNext());
                // The cursor is closed only when it had rows; the empty case leaves closing to the
                // caller.
                argCursor.close();
            }

        }
        return coll;
    }
}
