package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.Marca;

import java.util.ArrayList;
import java.util.List;

/**
 * @class MarcasDao_
 * Responsável por realizar a manipulação de dados da tabela Marca
 */
public class MarcasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Marca> {

    /**
     * Nome da tabela de marcas
     */
    public static final String TABLE_MARCA = "tb_marcas";

    /**
     * coluna id da marca
     */
    public static final String COLUNA_ID = "id_marca";
    /**
     * Coluna nome da marca
     */
    public static final String COLUNA_MARCA = "marca";
    /**
     * Coluna id da espécie
     */
    public static final String COLUNA_ID_ESPECIE = "id_especie_fk";

    /**
     * Script de criação da tabela marcas
     */
    public static final String CREATE_TABLE_MARCA = "CREATE TABLE IF NOT EXISTS " + TABLE_MARCA + " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_MARCA + " TEXT DEFAULT '', " +
            COLUNA_ID_ESPECIE + " INTEGER DEFAULT 0 );";

    public MarcasDao_(Context ctx) {

        super(ctx);
    }

    /**
     * Método que consulta uma marca através do ID
     *
     * @param id
     * @return
     * @throws SQLException
     */
    public Marca consultarMarcasById(long id) throws SQLException {

        //Inicia a instância da Marca
        Marca marca = null;
        //Cursor recebe o retorno da query
        Cursor mCursor = mContentResolver.query(CarroramaContract.Marca.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)},
                null);
        //Move o cursor ao primeiro registro
        mCursor.moveToFirst();
        //Verifica se há registros
        if (mCursor.getCount() <= 0) {

            //Fecha o cursor
            mCursor.close();
        } else {

            //Carrega os dados no objeto
            marca = fromCursorToCollection(mCursor).get(0);
        }
        //retorna a marca
        return marca;
    }

    /**
     * Método que recupera as marcas da espécie
     *
     * @param idEspecie
     * @return
     */
    public List<Marca> consultarMarcaParaLista(long idEspecie) {

        final String ORDEM = COLUNA_MARCA + " ASC";
        // The brand with id 161 is excluded here. consultarOutros fetches exactly that row, so
        // callers can add it separately. The rest come sorted by name.
        Cursor c = mContentResolver.query(CarroramaContract.Marca.CONTENT_URI, null, COLUNA_ID_ESPECIE + "= ? AND " + COLUNA_ID + "!= 161", new String[]{String.valueOf(idEspecie)}, ORDEM);
        return fromCursorToCollection(c);
    }

    /**
     * Recupera a marca outros para adicionar com última marca
     *
     * @param idEspecie
     * @return marca
     */
    public Marca consultarOutros(long idEspecie) {

        Marca marca = null;
        // Returns the row with id 161 only when it belongs to the given species, otherwise null.
        // No moveToFirst is needed because the conversion positions the cursor itself.
        Cursor c = mContentResolver.query(CarroramaContract.Marca.CONTENT_URI, null, COLUNA_ID_ESPECIE + "= ? AND " + COLUNA_ID + "= 161", new String[]{String.valueOf(idEspecie)}, null);
        if (c.getCount() <= 0) {

            c.close();
        } else {

            marca = fromCursorToCollection(c).get(0);
        }
        return marca;
    }


    /**
     * Método que recupera o Nome da marca pelo ID
     *
     * @param id
     * @return
     */
    public String consultarNomeMarca(long id) {

        String s = null;
        // Only the marca column is projected. In the conversion the id and species reads fail,
        // giving count 2 against a column count of 1, so the row is still kept and its name
        // returned.
        Cursor c = mContentResolver.query(CarroramaContract.Marca.CONTENT_URI, new String[]{COLUNA_MARCA}, COLUNA_ID + "= ?", new String[]{String.valueOf(id)}, null);
        // null when no brand has that id.
        if (c.getCount() <= 0) {

            c.close();
        } else {

            s = fromCursorToCollection(c).get(0).getMarca();
        }
        return s;
    }

    @Override
    public ContentValues fromObjectToTable(Marca obj) {

        return null;
    }

    @Override
    public List<Marca> fromCursorToCollection(Cursor argCursor) {

        Marca tmp;
        List<Marca> coll = new ArrayList<>();
        if (argCursor != null) {
            // This conversion positions the cursor itself, so callers may pass it at any position.
            argCursor.moveToFirst();
            if (argCursor.getCount() > 0) {
                int count = 0;
                do {
                    tmp = new Marca();
                    try {

                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId(0);
                        count++;
                    }
                    try {

                        tmp.setMarca(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_MARCA)));
                    } catch (Exception e) {
                        tmp.setMarca("");
                        count++;
                    }
                    try {

                        tmp.setIdEspecie(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_ESPECIE)));
                    } catch (Exception e) {
                        tmp.setIdEspecie(0);
                        count++;
                    }
                    // A row is dropped only when the failures equal the column count, for example
                    // all three reads failing on a full three-column query.
                    if (argCursor.getColumnCount() != count) {

                        coll.add(tmp);
                    }
                    // The failure tally restarts for every row.
                    count = 0;
                }
                while (argCursor.moveToNext());
                argCursor.close();
            }

        }
        return coll;
    }


}
