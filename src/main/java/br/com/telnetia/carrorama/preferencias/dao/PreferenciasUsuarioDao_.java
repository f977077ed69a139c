/*
 * Stores each user's preference values as rows of key id, text value and external user id, and
 * converts them to and from PreferenciaUsuario objects. Writes turn an object into ContentValues
 * with fromObjectToTable and send them through the content resolver. Reads query the same content
 * URI and hand the cursor to fromCursorToCollection, which builds the objects and closes the
 * cursor. createPadraoData works on the raw SQLiteDatabase instead and fills the table from
 * tb_usuarios and tb_chaves_preferencias, so it adds nothing when either table has no matching
 * rows.
 */
package br.com.telnetia.carrorama.preferencias.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @see BasicoDao_
 */
public class PreferenciasUsuarioDao_ extends BasicoDao_ implements MetodosConversaoDelegate<PreferenciaUsuario> {

    //Constantes de controle da tabela

    public static final String TABELA_PREFERENCIAS_USUARIO = "tb_preferencias_usuario";

    //Constantes de criacao das colunas da tabela
    public static final String COLUNA_ID = "id_preferencia";
    public static final String COLUNA_CHAVE_ID = "id_chave_fk";
    public static final String COLUNA_VALOR = "valor";
    public static final String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";

    /**
     * Values are kept as TEXT whatever the key's type, so callers must parse them back; both
     * foreign-key columns default to 0 when omitted.
     */
    public static final String CREATE_TABELA_PREFERENCIAS_USUARIO = "CREATE TABLE IF NOT EXISTS " + TABELA_PREFERENCIAS_USUARIO + " ("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_CHAVE_ID + " INTEGER DEFAULT 0, "
            + COLUNA_VALOR + " TEXT DEFAULT '', "
            + COLUNA_USUARIO_EXTERNO_ID + " INTEGER DEFAULT 0 "
            + ");";

    public PreferenciasUsuarioDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Retorna o id do registro inserido
     *
     * @param mObject preferencia a ser inserida
     * @return id do registro inserido
     */
    public long insert(PreferenciaUsuario mObject) {
        // The -1 is always overwritten. The new id is parsed from the last path segment of the
        // returned Uri, so a Uri ending in "17" gives 17.
        long result = -1;

        // The id column is not in the values, so AUTOINCREMENT assigns it.
        ContentValues mValues = fromObjectToTable(mObject);
        Uri mResult;
        mResult = mContentResolver.insert(CarroramaContract.PreferenciaUsuario.CONTENT_URI, mValues);

        result = Integer.parseInt(mResult.getLastPathSegment());
        return result;
    }

    public boolean update(PreferenciaUsuario mObject) {
        boolean result = false;

        ContentValues mValues = fromObjectToTable(mObject);

        // Only valor and the two foreign keys are written; the row is chosen by id_preferencia, so
        // the object must carry the id of an existing row. Returns true when the provider reports
        // at least one changed row.
        result = mContentResolver.update(CarroramaContract.PreferenciaUsuario.CONTENT_URI, mValues, COLUNA_ID + "=?", new String[]{String.valueOf(mObject.getId_preferencia())}) > 0;

        return result;
    }

    public boolean delete(long id) {

        boolean result = false;

        // Deletes by primary key; false when no row had that id.
        result = mContentResolver.delete(CarroramaContract.PreferenciaUsuario.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(id)}) > 0;

        return result;
    }

    public List<PreferenciaUsuario> selectAll() {

        List<PreferenciaUsuario> result;

        Cursor mCursor = mContentResolver.query(CarroramaContract.PreferenciaUsuario.CONTENT_URI, null, null, null, null);
        // fromCursorToCollection moves to the first row again itself, so this call is not what
        // positions the cursor.
        mCursor.moveToFirst();

        result = fromCursorToCollection(mCursor);

        return result;
    }

    public PreferenciaUsuario selectByChaveIdAndUsuarioId(int id_chave_fk, int id_usuario_externo_fk) {

        PreferenciaUsuario result = null;

        Cursor mCursor = mContentResolver.query(CarroramaContract.PreferenciaUsuario.CONTENT_URI, null,
                COLUNA_CHAVE_ID + " = ? AND "
                        + COLUNA_USUARIO_EXTERNO_ID + " = ?",
                new String[]{String.valueOf(id_chave_fk), String.valueOf(id_usuario_externo_fk)},
                null);
        mCursor.moveToFirst();

        // A result is returned only when exactly one row matches; no match and duplicate key/user
        // pairs both give null.
        if (mCursor.getCount() == 1)
            result = fromCursorToCollection(mCursor).get(0);

        return result;
    }

    public List<PreferenciaUsuario> selectByUsuarioId(int id_usuario_externo_fk) {

        List<PreferenciaUsuario> result;

        Cursor mCursor = mContentResolver.query(CarroramaContract.PreferenciaUsuario.CONTENT_URI, null,
                COLUNA_USUARIO_EXTERNO_ID + " = ?",
                new String[]{String.valueOf(id_usuario_externo_fk)},
                null);
        mCursor.moveToFirst();

        result = fromCursorToCollection(mCursor);

        return result;
    }

    public PreferenciaUsuario selectById(long id) {

        PreferenciaUsuario result = null;

        Cursor mCursor = mContentResolver.query(CarroramaContract.PreferenciaUsuario.CONTENT_URI, null,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)},
                null);
        mCursor.moveToFirst();

        // Same rule as the lookup by key and user: anything other than exactly one row gives null.
        if (mCursor.getCount() == 1)
            result = fromCursorToCollection(mCursor).get(0);

        return result;
    }

    @Override
    public ContentValues fromObjectToTable(PreferenciaUsuario mObject) {
        // Only the three data columns are mapped, which lets update reuse these values without
        // touching the primary key.
        ContentValues values = null;
        values = new ContentValues();
        values.put(COLUNA_CHAVE_ID, mObject.getId_chave_fk());
        values.put(COLUNA_VALOR, mObject.getValor());
        values.put(COLUNA_USUARIO_EXTERNO_ID, mObject.getId_usuario_externo_fk());

        return values;
    }

    @Override
    public List<PreferenciaUsuario> fromCursorToCollection(Cursor argCursor) {
        List<PreferenciaUsuario> coll = new ArrayList<>();

        // A null cursor gives an empty list. An empty cursor is closed and also gives an empty
        // list.
        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // algumas vezes ja inicia com moveToFirst!!!
                argCursor.moveToFirst();

                // A do-while fits here because the count is known to be positive and the cursor is
                // on the first row.
                do {
                    PreferenciaUsuario tmp = new PreferenciaUsuario();

                    try {
                        // Each column is read in its own try, so a column missing from the
                        // projection falls back to 0 or "" instead of dropping the whole row.
                        tmp.setId_preferencia(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_preferencia(0);
                    }

                    try {
                        tmp.setId_chave_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_CHAVE_ID)));
                    } catch (Exception e) {
                        tmp.setId_chave_fk(0);
                    }

                    try {
                        tmp.setValor(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_VALOR)));
                    } catch (Exception e) {
                        tmp.setValor("");
                    }

                    try {
                        tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_USUARIO_EXTERNO_ID)));
                    } catch (Exception e) {
                        tmp.setId_usuario_externo_fk(0);
                    }

                    coll.add(tmp);

                } while (argCursor.moveToNext());

                // The cursor is closed here, so callers must not read from it after conversion.
                argCursor.close();
            }
        }
        return coll;
    }

    public static void createPadraoData(SQLiteDatabase db) {
        //Buscando usuarios ativos do sistema
        Cursor mCursorUsuarios = db.rawQuery("SELECT id_usuario_externo_fk FROM tb_usuarios WHERE ativo_sistema = 1"
                , null);
        mCursorUsuarios.moveToFirst();

        //Buscando as chaves preferencias
        Cursor mCursorChavesPreferencias = db.rawQuery("SELECT id_chave, valor_padrao FROM tb_chaves_preferencias"
                , null);
        mCursorChavesPreferencias.moveToFirst();

        // Every active user gets one row per preference key.
        while (!mCursorUsuarios.isAfterLast()) {
            // The key cursor is rewound for each user; without this it would stay after the last
            // key once the first user was done, and only that user would get rows. For example, 2
            // active users and 5 keys give 10 inserted rows.
            mCursorChavesPreferencias.moveToFirst();
            while (!mCursorChavesPreferencias.isAfterLast()) {

                // The bound values are, in order, the key id, that key's valor_padrao as the
                // starting value, and the user's external id, read by column position from the two
                // SELECTs.
                db.execSQL("INSERT INTO " + TABELA_PREFERENCIAS_USUARIO + " (" + COLUNA_CHAVE_ID + ", " + COLUNA_VALOR
                                + ", " + COLUNA_USUARIO_EXTERNO_ID + ") "
                                + "VALUES (?,?,?)"
                        , new String[]{mCursorChavesPreferencias.getString(0), mCursorChavesPreferencias.getString(1), mCursorUsuarios.getString(0)}
                );

                mCursorChavesPreferencias.moveToNext();
            }
            mCursorUsuarios.moveToNext();
        }

        mCursorUsuarios.close();
        mCursorChavesPreferencias.close();
    }

    public String selectAllReturnString() {

        String result;

        open();

        Cursor mCursor = mContentResolver.query(CarroramaContract.PreferenciaUsuario.CONTENT_URI, null,
                null,
                null,
                null);
        mCursor.moveToFirst();

        close();

        // ArrayTools.cursorToString turns all the queried rows into a single String.
        result = ArrayTools.cursorToString(mCursor);

        return result;
    }
}
