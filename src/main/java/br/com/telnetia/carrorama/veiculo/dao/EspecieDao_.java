package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.Especie;

import java.util.ArrayList;
import java.util.List;

/**
 * @class EspecieDao_
 * Responsável por realizar a manipulação de dados da tabela tb_especies
 */
public class EspecieDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Especie> {

    /**
     * Nome da tabela de espécies
     */
    public static final String TABLE_ESPECIE = "tb_especies";

    /**
     * Coluna id da especie
     */
    public static final String COLUNA_ID = "id_especie";
    /**
     * Coluna do tipo da espécie
     */
    public static final String COLUNA_TP_ESPECIE = "tp_especie";

    /**
     * Script para criação da tabela tb_especies
     */
    public static final String CREATE_TABLE_ESPECIE = "CREATE TABLE IF NOT EXISTS " + TABLE_ESPECIE + " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_TP_ESPECIE + " TEXT);";


    /**
     * Construtor da classe
     *
     * @param ctx
     */
    public EspecieDao_(Context ctx) {

        super(ctx);
    }

    /**
     * Método estático que insere as espécies padrão da aplicação
     *
     * @param db
     */
    public static void criaPadraoData(SQLiteDatabase db) {
        //Cria um content para inserir
        ContentValues values = new ContentValues();
        //Seta a espécie
        values.put(COLUNA_TP_ESPECIE, "Automóvel");
        //Especie id 1
        db.insert(TABLE_ESPECIE, null, values);
        //Limpa os dados
        values.clear();
        //Cria outra espécie
        values.put(COLUNA_TP_ESPECIE, "Motocicleta");
        //Especie 2
        db.insert(TABLE_ESPECIE, null, values);
    }


    /**
     * Reading starts at the cursor's current position, so callers must move it to the first row
     * beforehand.
     */
    @Override
    public List<Especie> fromCursorToCollection(Cursor argCursor) {

        Especie tmp;
        List<Especie> coll = new ArrayList<>();
        if (argCursor != null) {
            // count tallies the columns that failed to read for the current row. It is reset after
            // each row.
            int count = 0;
            if (argCursor.getCount() > 0) {
                do {
                    tmp = new Especie();
                    try {

                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        // A missing id becomes 0L, and the row may still be kept.
                        tmp.setId(0L);
                        count++;
                    }
                    try {

                        tmp.setTp_especie(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TP_ESPECIE)));
                    } catch (Exception e) {
                        tmp.setTp_especie("");
                        count++;
                    }
                    // A row is dropped only when the failures equal the cursor's column count.
                    // With the two-column table, both reads failing gives 2 == 2 and the row is
                    // skipped, while a single failure keeps it with a default. A projection wider
                    // than two columns can never reach that count, so it never drops a row.
                    if (argCursor.getColumnCount() != count) {

                        coll.add(tmp);
                    }
                    count = 0;
                }
                while (argCursor.moveToNext());
                argCursor.close();
            }

        }
        return coll;
    }

    @Override
    public ContentValues fromObjectToTable(Especie esp) {
        //Instancia um novo Content
        ContentValues values = new ContentValues();
        //Seta o tipo da espécie
        values.put(COLUNA_TP_ESPECIE, esp.getTp_especie());
        //devolve o content
        return values;
    }
}
