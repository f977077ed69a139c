/*
 * Stores fuel stations in the tb_postos SQLite table and converts them to and from Posto objects.
 * Writes build their values through fromObjectToTable. Every query hands its Cursor to
 * fromCursorToCollection, which turns each row into a Posto and closes the cursor. Methods that
 * use the inherited mDb handle wrap that work between open() and close(), except createPadraoData,
 * which takes a database handle directly. CREATE_TABLE_POSTOS defines the column names that all
 * the other methods rely on.
 */
package br.com.telnetia.carrorama.abastecimento.posto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

public class PostoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Posto> {

    public static final String TABELA_POSTO = "tb_postos";
    public static final String COLUNA_ID = "id_posto";
    public static final String COLUNA_ID_EMPRESA = "id_empresa_fk";
    public static final String COLUNA_NOME = "nm_posto";
    public static final String COLUNA_OBSERVACOES = "observacoes";
    public static final String COLUNA_LATITUDE = "latitude";
    public static final String COLUNA_LONGITUDE = "longitude";
    public static final String COLUNA_STATUS = "status"; //desativado 0 ativo 1
    public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
    public static final String COLUNA_ID_POSTO_EXTERNO = "id_posto_externo_fk";

    /**
     * Every column except the key has a default, so an insert without id_posto_externo_fk stores
     * 0. status is declared BOOLEAN, but SQLite stores it as an integer, which
     * fromCursorToCollection reads back with > 0.
     */
    public static final String CREATE_TABLE_POSTOS =
            "CREATE TABLE IF NOT EXISTS " +
                    TABELA_POSTO +
                    " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_ID_EMPRESA + " INTEGER DEFAULT 0, " +
                    COLUNA_NOME + " TEXT DEFAULT ''," +
                    COLUNA_OBSERVACOES + " TEXT DEFAULT '', " +
                    COLUNA_LATITUDE + " DOUBLE PRECISION DEFAULT 0, " +
                    COLUNA_LONGITUDE + " DOUBLE PRECISION DEFAULT 0, " +
                    COLUNA_STATUS + " BOOLEAN DEFAULT 0, " +
                    COLUNA_ID_USUARIO_EXTERNO + " INTEGER DEFAULT 0, " +
                    COLUNA_ID_POSTO_EXTERNO + " INTEGER DEFAULT 0" +
                    ");";


    /**
     * Inserts one placeholder station named Desconhecido: inactive, tied to company 1 and to no
     * user or external station. It writes through the handle it is given rather than calling
     * open(). On a table that has never held rows, this row gets id 1, the station id that
     * PostoPrecosDao_.createStartData attaches its seven starting prices to.
     */
    public static void createPadraoData(SQLiteDatabase DATABASE){
        ContentValues values = new ContentValues();
        values.put(COLUNA_NOME, "Desconhecido");
        values.put(COLUNA_OBSERVACOES, "Padrão.");
        values.put(COLUNA_LATITUDE, 0);
        values.put(COLUNA_LONGITUDE, 0);
        values.put(COLUNA_STATUS, false);
        values.put(COLUNA_ID_EMPRESA, 1);
        values.put(COLUNA_ID_USUARIO_EXTERNO, 0);
        values.put(COLUNA_ID_POSTO_EXTERNO, 0);
        DATABASE.insert(TABELA_POSTO, null, values);
    }


    /**
     * Inserts the same placeholder as createPadraoData, but owned by the given external user. It
     * then reads the row back through consultaPostoById so the caller gets the generated id. If
     * insert fails it returns -1, no row has that id, and null is returned.
     */
    public Posto insertDefaultValuesForUser(int id_usuario_externo){
        ContentValues values = new ContentValues();
        values.put(COLUNA_NOME, "Desconhecido");
        values.put(COLUNA_OBSERVACOES, "Padrão.");
        values.put(COLUNA_LATITUDE, 0);
        values.put(COLUNA_LONGITUDE, 0);
        values.put(COLUNA_STATUS, false);
        values.put(COLUNA_ID_EMPRESA, 1);
        values.put(COLUNA_ID_USUARIO_EXTERNO, id_usuario_externo);
        values.put(COLUNA_ID_POSTO_EXTERNO, 0);

        open();
        int id = (int) mDb.insert(TABELA_POSTO, null, values);
        Posto p = consultaPostoById(id);
        close();
        return p;
    }


    /**
     * Leaves out the primary key, so inserts get a generated id and updates keep the existing one.
     */
    @Override
    public ContentValues fromObjectToTable(Posto postoModel) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID_EMPRESA, postoModel.getId_empresa_fk());
        values.put(COLUNA_NOME, postoModel.getNome());
        values.put(COLUNA_OBSERVACOES, postoModel.getObservacoes());
        values.put(COLUNA_LATITUDE, postoModel.getLatitude());
        values.put(COLUNA_LONGITUDE, postoModel.getLongitude());
        values.put(COLUNA_STATUS, postoModel.getStatus());
        values.put(COLUNA_ID_USUARIO_EXTERNO, postoModel.getId_usuario_externo_fk());
        // An external id of 0 is not written. An insert then takes the column default 0, and an
        // update keeps whatever external id was already stored.
        if(postoModel.getId_posto_externo_fk() != 0)
            values.put(COLUNA_ID_POSTO_EXTERNO, postoModel.getId_posto_externo_fk());
        return values;
    }

    /**
     * Returns the new row id narrowed to int, or -1 when the insert fails.
     */
    public int criaPosto(Posto postoModel) {
        open();
        ContentValues values = fromObjectToTable(postoModel);
        int id = (int) mDb.insert(TABELA_POSTO, null, values);
        close();
        return id;
    }

    /**
     * Overwrites the row whose local id equals postoModel.getId() and returns how many rows
     * changed, which is 0 when no row has that id.
     */
    public long atualizaPosto(Posto postoModel) {
        open();
        ContentValues values = fromObjectToTable(postoModel);
        long retorno = mDb.update(TABELA_POSTO, values, COLUNA_ID + " = ?", new String[]{ "" + postoModel.getId()});
        close();
        return retorno;
    }

    /**
     * Matches on the external station id, so it changes every row that shares it. For example,
     * when the model's external id is 0, the column is left out of the values and the WHERE clause
     * matches all rows whose external id is still the default 0.
     */
    public long atualizaPostoByIdExterno(Posto postoModel){
        open();
        ContentValues values = fromObjectToTable(postoModel);
        long retorno = mDb.update(TABELA_POSTO, values,
                COLUNA_ID_POSTO_EXTERNO + " = ?", new String[]{ "" + postoModel.getId_posto_externo_fk()});
        close();
        return retorno;
    }

    /**
     * Sorting status descending puts active stations (1) before inactive ones (0).
     */
    public List<Posto> consultaTodosPosto() {
        open();
        Cursor c = mDb.query(TABELA_POSTO, null, null, null,
                null, null, COLUNA_STATUS + " DESC");
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * Returns only rows with status 1; an empty result becomes an empty list in
     * fromCursorToCollection.
     */
    public List<Posto> consultaTodosPostoAtivos() {
        open();
        Cursor c = mDb.query(TABELA_POSTO, null, COLUNA_STATUS + "=?", new String[] {"1" },
                null, null, COLUNA_STATUS + " DESC");
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

    /**
     * Joins each station to its company in tb_empresas and keeps only active stations of the given
     * external user, sorted by company name and then station name. The inner join drops stations
     * whose id_empresa_fk matches no company.
     */
    public List<Posto> consultaPostosByIdUsuario(int id_usuario_externo) {
        open();

        String orderBy = "E.nm_empresa ASC, P." + COLUNA_NOME + " ASC";

        String table = TABELA_POSTO + " P INNER JOIN tb_empresas E "
                + "ON P." + COLUNA_ID_EMPRESA + " = E.id_empresa";

        // The station columns keep their COLUNA_ names, so fromCursorToCollection fills Posto by
        // name. id_empresa_externo_fk and nm_empresa have no matching lookup there and are not
        // copied into the result.
        String query = "SELECT P." + PostoDao_.COLUNA_ID + ", P." + PostoDao_.COLUNA_ID_EMPRESA + ", E."
                + "id_empresa_externo_fk, E.nm_empresa, P."
                + PostoDao_.COLUNA_NOME + ", P." + PostoDao_.COLUNA_OBSERVACOES + ", P."
                + PostoDao_.COLUNA_LATITUDE + ", P." + PostoDao_.COLUNA_LONGITUDE + ", P."
                + PostoDao_.COLUNA_STATUS + ", P." + PostoDao_.COLUNA_ID_POSTO_EXTERNO + ", P."
                + PostoDao_.COLUNA_ID_USUARIO_EXTERNO +
                " FROM " + table +
                " WHERE " + PostoDao_.COLUNA_STATUS + " = ? AND "
                + PostoDao_.COLUNA_ID_USUARIO_EXTERNO + " = ?"
                + " ORDER BY " + orderBy;

        Cursor c = mDb.rawQuery(query, new String[]{"1", String.valueOf(id_usuario_externo)});

        c.moveToFirst();
        close();

        return fromCursorToCollection(c);
    }

    /**
     * Only nm_posto is selected, so fromCursorToCollection's lookups for the other columns throw
     * and fall back to defaults, leaving just the name. Any row count other than exactly one
     * returns Desconhecido.
     */
    public String consultaNomePostoById(long idPosto) {
        open();
        String colunas[] = {COLUNA_NOME};
        Cursor c = mDb.query(TABELA_POSTO, colunas,COLUNA_ID + " = ?",
                new String[]{"" + idPosto}, null, null, null);
        c.moveToFirst();
        close();

        if (c.getCount() == 1) {
            return fromCursorToCollection(c).get(0).getNome();
        } else
            return "Desconhecido";
    }

    /**
     * Returns the row with this local id, or null when there is none. The key is unique, so the
     * distinct flag never merges rows.
     */
    public Posto consultaPostoById(int idPosto) throws SQLException {
        open();
        String where = COLUNA_ID + "=?";
        String[] whereArgs = {String.valueOf(idPosto)};
        Cursor c = mDb.query(true, TABELA_POSTO, null, where, whereArgs, null, null, null, null);
        c.moveToFirst();
        close();
        Posto model = null;
        if (c.getCount() == 1) {
            model = fromCursorToCollection(c).get(0);
            return model;
        } else
            return null;
    }

    /**
     * Unlike consultaPostoById, this accepts several matches and returns the first, in whatever
     * order SQLite yields since no ORDER BY is given. Passing 0 matches every row whose external
     * id was never set.
     */
    public Posto consultaPostoByIdExterno(int id_posto_externo) throws SQLException {
        open();
        Cursor c = mDb.query(true, TABELA_POSTO, null, COLUNA_ID_POSTO_EXTERNO + "=?",
                new String[]{String.valueOf(id_posto_externo)}, null, null, null, null);
        c.moveToFirst();
        close();
        Posto model = null;
        if (c.getCount() > 0) {
            model = fromCursorToCollection(c).get(0);
            return model;
        } else
            return null;
    }

    /**
     * Starts at the first row and reads each row into a new Posto. Any non-null cursor is closed,
     * empty or not. Each column is read in its own try block, so a column missing from the cursor
     * makes getColumnIndexOrThrow throw and resets only that field to 0, an empty string or false
     * instead of losing the row.
     */
    @Override
    public List<Posto> fromCursorToCollection(Cursor argCursor) {

        ArrayList<Posto> coll = new ArrayList<Posto>();
        if (argCursor == null)
            return coll;

        if (argCursor.getCount() <= 0)
            argCursor.close();
        else {
            argCursor.moveToFirst();
            do {
                Posto tmp = new Posto();
                try {
                    tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                } catch (Exception e) {
                    tmp.setId(0);
                }
                try {
                    tmp.setId_empresa_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_EMPRESA)));
                } catch (Exception e) {
                    tmp.setId_empresa_fk(0);
                }
                try {
                    tmp.setNome(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME)));
                } catch (Exception e) {
                    tmp.setNome("");
                }

                try {
                    tmp.setObservacoes(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_OBSERVACOES)));
                } catch (Exception e) {
                    tmp.setObservacoes("");
                }
                try {
                    tmp.setLatitude(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_LATITUDE)));
                } catch (Exception e) {
                    tmp.setLatitude(0.);
                }
                try {
                    tmp.setLongitude(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_LONGITUDE)));
                } catch (Exception e) {
                    tmp.setLongitude(0.);
                }

                try {
                    // Any stored value above 0 counts as active; 0 or a negative value gives
                    // false.
                    tmp.setStatus((argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_STATUS)) > 0));
                } catch (Exception e) {
                    tmp.setStatus(false);
                }

                try {
                    tmp.setId_usuario_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO_EXTERNO)));
                } catch (Exception e) {
                    tmp.setId_usuario_externo_fk(0);
                }

                try {
                    tmp.setId_posto_externo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_POSTO_EXTERNO)));
                } catch (Exception e) {
                    tmp.setId_posto_externo_fk(0);
                }

                coll.add(tmp);
            } while (argCursor.moveToNext());
            argCursor.close();
        }
        return coll;
    }

    public PostoDao_(Context ctx) {
        super(ctx);
    }

}
