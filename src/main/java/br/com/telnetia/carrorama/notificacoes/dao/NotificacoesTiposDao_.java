/*
 * Defines the SQLite table of notification types, seeds six default rows into it, and maps between
 * its rows and NotificacaoTipo objects. Reads go through the content provider URI, not the
 * SQLiteDatabase. selectById and selectAll query it, move the cursor to its first row and hand it
 * to fromCursorToCollection. That method walks the rows and builds one object per row.
 * fromObjectToTable goes the other way but carries only the title. The column constants are shared
 * by the table definition, the seed data and the cursor mapping.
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
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoTipo;

import java.util.ArrayList;
import java.util.List;

public class NotificacoesTiposDao_ extends BasicoDao_ implements MetodosConversaoDelegate<NotificacaoTipo> {

    // Tabela
    public static final String TABELA_NOME = "tb_notificacoes_tipos";

    // Colunas
    public static final String COLUNA_ID = "id_notificacao_tipo";
    /**
     * Each name here is used by CREATE_TABLE, by the seed inserts and by the cursor lookups, so
     * renaming one changes all three at once.
     */
    public static final String COLUNA_TITULO_ALERTA = "nm_notificacao";
    public static final String COLUNA_ID_DIAS_ANTECEDENCIA_FK = "id_dias_antecedencia_fk";
    public static final String COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK = "id_notificacao_dias_externo_fk";
    public static final String COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK = "id_notificacao_status_externo_fk";

    // SQL CREATE TABLE
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ID_DIAS_ANTECEDENCIA_FK + " INTEGER DEFAULT 0, " +
            COLUNA_TITULO_ALERTA + " TEXT DEFAULT '', " +
            COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK + " INTEGER DEFAULT 0, " +
            COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK + " INTEGER DEFAULT 0" +
            " );";

    // Padrao de dados para populacao da tabela de notificacoes
    public static void createPadraoData(SQLiteDatabase database) {
        // The id column is never put, so AUTOINCREMENT assigns it; on a fresh table the six
        // inserts get ids 1 through 6 in this order. Nothing checks for existing rows, so a second
        // call adds six more.
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_TITULO_ALERTA, "Financiamento");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 3);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 1);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 7);
        database.insert(TABELA_NOME, null, cv);
        // One ContentValues is reused for every row, so clearing here makes each insert start from
        // an empty set of values.
        cv.clear();

        cv.put(COLUNA_TITULO_ALERTA, "Seguros");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 3);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 2);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 8);
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_TITULO_ALERTA, "Impostos");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 3);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 3);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 9);
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_TITULO_ALERTA, "Manutenções");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 5);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 4);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 10);
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_TITULO_ALERTA, "Condutor");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 6);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 5);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 11);
        database.insert(TABELA_NOME, null, cv);
        cv.clear();

        cv.put(COLUNA_TITULO_ALERTA, "Multas");
        cv.put(COLUNA_ID_DIAS_ANTECEDENCIA_FK, 3);
        cv.put(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK, 6);
        cv.put(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK, 12);
        database.insert(TABELA_NOME, null, cv);
        cv.clear();
    }

    public NotificacoesTiposDao_(Context context) {
        // The queries below use mContentResolver, which this class does not declare and so takes
        // from BasicoDao_.
        super(context);
    }


    @Override
    public ContentValues fromObjectToTable(NotificacaoTipo des) {
        // Only the title is written. The id and the three foreign-key columns are not part of the
        // returned values.
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_TITULO_ALERTA, des.getNm_notificacao());
        return cv;
    }

    public NotificacaoTipo selectById(long argValue) throws SQLException {
        // The id is bound as a selection argument rather than concatenated. For example, argValue
        // 4 becomes selection id_notificacao_tipo=? with argument "4".
        Cursor mCursor = mContentResolver.query(CarroramaContract.NotificacaoTipo.CONTENT_URI, null,
                COLUNA_ID + "=?", new String[]{String.valueOf(argValue)}, null);
        mCursor.moveToFirst();
        // Exactly one matching row is required. Zero rows and more than one row both produce null.
        if (mCursor.getCount() == 1) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else {
            return null;
        }
    }

    public List<NotificacaoTipo> selectAll() throws SQLException {
        // No selection and no sort order are passed, so every row is returned in whatever order
        // the provider gives.
        Cursor mCursor = mContentResolver.query(CarroramaContract.NotificacaoTipo.CONTENT_URI, null,
                                                null, null, null);
        // The mapper reads the current row before its first moveToNext, so the cursor must already
        // sit on row one.
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    @Override
    public List<NotificacaoTipo> fromCursorToCollection(Cursor argCursor) {

        List<NotificacaoTipo> coll = new ArrayList<>();
        int countCampos = 0;

        // A null or empty cursor yields an empty list. The cursor is closed only in the non-empty
        // branch.
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {

                NotificacaoTipo tmp;

                do {
                    tmp = new NotificacaoTipo();
                    // Each column is read in its own try. A missing column then falls back to 0 or
                    // an empty string and bumps countCampos instead of aborting the row.
                    try {
                        tmp.setId_notificacao_tipo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }
                    catch (Exception e) {
                        tmp.setId_notificacao_tipo(0);
                        countCampos++;
                    }
                    try {
                        tmp.setNm_notificacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_TITULO_ALERTA)));
                    }
                    catch (Exception e) {
                        tmp.setNm_notificacao("");
                        countCampos++;
                    }
                    try {
                        tmp.setId_dias_antecedencia_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_DIAS_ANTECEDENCIA_FK)));
                    }
                    catch (Exception e) {
                        tmp.setId_dias_antecedencia_fk(0);
                        countCampos++;
                    }
                    try {
                        tmp.setId_notificacao_dias_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK)));
                    }
                    catch (Exception e) {
                        tmp.setId_notificacao_dias_externo_fk(0);
                        countCampos++;
                    }
                    try {
                        tmp.setId_notificacao_status_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK)));
                    }
                    catch (Exception e) {
                        tmp.setId_notificacao_status_externo_fk(0);
                        countCampos++;
                    }

                    // Descarta o registro quando o numero de campos com falha iguala o numero de colunas do Cursor
                    if (argCursor.getColumnCount() != countCampos) {
                        coll.add(tmp);
                    }
                    // Reset for each row so failures from one row do not count against the next.
                    countCampos = 0;
                } while (argCursor.moveToNext());

                argCursor.close();
            }
        }
        return coll;
    }

}
