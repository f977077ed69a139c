/*
 * Defines the SQLite table of advance-day options, seeds eight of them, and converts between its
 * rows and OpcaoDiaAntecedencia objects. Each option pairs a number of days with its display
 * label. Reads go through the content provider URI. selectById and selectAll position the cursor
 * on its first row, then fromCursorToCollection maps each row. fromObjectToTable builds the values
 * for a write.
 */
package br.com.telnetia.carrorama.notificacoes.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.notificacoes.model.OpcaoDiaAntecedencia;

import java.util.ArrayList;
import java.util.List;

public class OpcoesDiasAntecedenciaDao_ extends BasicoDao_ implements MetodosConversaoDelegate<OpcaoDiaAntecedencia> {

    // Tabela
    public static final String TABELA_NOME = "tb_opcoes_dias_antecedencia";

    // Colunas
    public static final String COLUNA_ID = "id_dias_antecedencia";
    /**
     * These names are used by CREATE_TABLE, the seed inserts and the cursor mapping alike.
     */
    public static final String COLUNA_QTDE_DIAS = "qtd_dias";
    public static final String COLUNA_OPCAO = "opcao";

    // SQL CREATE TABLE
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_QTDE_DIAS + " INTEGER DEFAULT 0, " +
            COLUNA_OPCAO + " TEXT DEFAULT ''" +
            " );";

    // Padrao de dados para populacao da tabela de dias de antecedencia nas notificacoes
    public static void createPadraoData(SQLiteDatabase database) {
        // Each option stores the day count and its label separately, e.g. 15 with "15 dias". The
        // id is left to AUTOINCREMENT, giving 1 through 8 on a fresh table. Repeated calls insert
        // duplicates.
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_QTDE_DIAS, 0);
        cv.put(COLUNA_OPCAO, "no dia");
        database.insert(TABELA_NOME, null, cv);
        // Clearing the reused ContentValues makes each insert start empty.
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 1);
        cv.put(COLUNA_OPCAO, "1 dia");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 5);
        cv.put(COLUNA_OPCAO, "5 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 7);
        cv.put(COLUNA_OPCAO, "7 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 15);
        cv.put(COLUNA_OPCAO, "15 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 30);
        cv.put(COLUNA_OPCAO, "30 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 60);
        cv.put(COLUNA_OPCAO, "60 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_QTDE_DIAS, 90);
        cv.put(COLUNA_OPCAO, "90 dias");
        database.insert(TABELA_NOME, null, cv);
        cv.clear();
    }

    public OpcoesDiasAntecedenciaDao_ (Context context) {
        super(context);
    }


    @Override
    public ContentValues fromObjectToTable(OpcaoDiaAntecedencia des) {
        // Both non-id columns are written and the id is left out.
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_QTDE_DIAS, des.getQtd_dias());
        cv.put(COLUNA_OPCAO, des.getOpcao());
        return cv;
    }


    public OpcaoDiaAntecedencia selectById(long argValue) throws SQLException {
        // The id is passed as a bound argument for the id_dias_antecedencia=? selection.
        Cursor mCursor = mContentResolver.query(CarroramaContract.OpcaoDiaAntecedencia.CONTENT_URI, null,
                COLUNA_ID + "=?", new String[]{String.valueOf(argValue)}, null);
        mCursor.moveToFirst();
        // Any non-zero row count is accepted here, and the first mapped object is returned. The
        // notification-type lookup, by contrast, requires exactly one row.
        if (mCursor.getCount() > 0) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else {
            return null;
        }
    }

    public List<OpcaoDiaAntecedencia> selectAll() {
        Cursor mCursor = mContentResolver.query(CarroramaContract.OpcaoDiaAntecedencia.CONTENT_URI, null,
                null, null, null);
        // fromCursorToCollection reads the current row before advancing, so the cursor has to be
        // placed on the first row first.
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    @Override
    public List<OpcaoDiaAntecedencia> fromCursorToCollection(Cursor argCursor) {

        List<OpcaoDiaAntecedencia> coll = new ArrayList<>();
        int countCampos = 0;

        // A null or empty cursor returns an empty list, and only a non-empty cursor is closed
        // here.
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {

                OpcaoDiaAntecedencia tmp;

                do {
                    tmp = new OpcaoDiaAntecedencia();
                    // Each column has its own try, so one unreadable column falls back to 0 or an
                    // empty string and is counted, rather than losing the whole row.
                    try {
                        tmp.setId_dias_antecedencia(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }
                    catch (Exception e) {
                        tmp.setId_dias_antecedencia(0);
                        countCampos++;
                    }
                    try {
                        tmp.setQtd_dias(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_QTDE_DIAS)));
                    }
                    catch (Exception e) {
                        tmp.setQtd_dias(0);
                        countCampos++;
                    }
                    try {
                        tmp.setOpcao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_OPCAO)));
                    }
                    catch (Exception e) {
                        tmp.setOpcao("");
                        countCampos++;
                    }

                    // Descarta o registro quando o numero de campos com falha iguala o numero de colunas do Cursor
                    if (argCursor.getColumnCount() != countCampos) {
                        coll.add(tmp);
                    }
                    // The failure count restarts for every row.
                    countCampos = 0;
                } while (argCursor.moveToNext());

                argCursor.close();
            }
        }
        return coll;
    }

}
