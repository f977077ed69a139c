/*
 * Stores Brazilian federative units in the tb_estados_federacao table and maps rows to and from
 * EstadoFederacao objects. The static CREATE_TABLE_ESTADO_FEDERACAO statement and createStartData
 * work on a raw SQLiteDatabase and must run in that order: first the table, then the 27 seed rows.
 * The instance methods go through the mContentResolver inherited from BasicoDao_, using
 * CarroramaContract.EstadoFederacao.CONTENT_URI. Writes turn an object into ContentValues with
 * fromObjectToTable. Reads hand the returned Cursor to fromCursorToCollection, which builds the
 * list and closes the cursor. The single-row lookups return null unless exactly one row matches.
 */
package br.com.telnetia.carrorama.outros.estadosMunicipios.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.outros.estadosMunicipios.model.EstadoFederacao;

import java.util.ArrayList;
import java.util.List;

/**
 * Estados/unidades da federacao
 */
public class EstadosFederacaoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<EstadoFederacao> {

    public static final String TABELA_ESTADOS_FEDERACAO = "tb_estados_federacao";

    /**
     * These column names are shared by the CREATE statement, the seed inserts, the selection
     * strings and the cursor reads, so changing one here changes every use at once.
     */
    public static final String COLUNA_ID = "id_estado";
    public static final String COLUNA_SIGLA = "sigla";
    public static final String COLUNA_NOME = "nome";
    public static final String COLUNA_REGIAO = "regiao";
    public static final String COLUNA_CAPITAL = "capital";
    public static final String COLUNA_DIGITOS_PLACA = "digitos_placa";


    public EstadosFederacaoDao_(Context cont) {
        super(cont);
    }

    /**
     * AUTOINCREMENT lets SQLite choose id_estado only when an insert supplies no id, and
     * digitos_placa becomes 0 when an insert leaves it out. IF NOT EXISTS makes running this on an
     * existing table a no-op, so it creates the table but never changes an existing one.
     */
    public static final String CREATE_TABLE_ESTADO_FEDERACAO =
            "CREATE TABLE IF NOT EXISTS " + TABELA_ESTADOS_FEDERACAO + " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    COLUNA_SIGLA + " TEXT, " +
                    COLUNA_NOME + " TEXT, " +
                    COLUNA_REGIAO + " TEXT, " +
                    COLUNA_CAPITAL + " TEXT, " +
                    COLUNA_DIGITOS_PLACA + " INTEGER DEFAULT 0" +
                    " );";


    /**
     * Seeds 27 rows with fixed ids 1 to 27, using plain INSERT statements executed one at a time
     * and bypassing the content resolver. On a table that already holds any of these ids, the
     * first duplicate fails on the primary key. Statements before it stay applied unless the
     * caller runs this inside a transaction.
     */
    public static void createStartData(SQLiteDatabase db) {
        String[] listValues = new String[]{
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (1,'AM','Amazonas','Norte','Manaus',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (2,'RR','Roraima','Norte','Boa Vista',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (3,'AP','Amapá','Norte','Macapá',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (4,'PA','Pará','Norte','Belém',2);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (5,'TO','Tocantins','Norte','Palmas',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (6,'RO','Rondônia','Norte','Porto Velho',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (7,'AC','Acre','Norte','Rio Branco',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (8,'MA','Maranhão','Nordeste','São Luiz',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (9,'PI','Piauí','Nordeste','Teresina',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (10,'CE','Ceará','Nordeste','Fortaleza',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (11,'RN','Rio Grande do Norte','Nordeste','Natal',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (12,'PE','Pernambuco','Nordeste','Recife',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (13,'PB','Paraíba','Nordeste','João Pessoa',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (14,'SE','Sergipe','Nordeste','Aracaju',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (15,'AL','Alagoas','Nordeste','Maceió',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (16,'BA','Bahia','Nordeste','Salvador',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (17,'MT','Mato Grosso','Centro-Oeste','Cuiabá',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (18,'MS','Mato Grosso do Sul','Centro-Oeste','Campo Grande',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (19,'GO','Goiás','Centro-Oeste','Goiânia',2);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (20,'SP','São Paulo','Sudeste','São Paulo',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (21,'RJ','Rio de Janeiro','Sudeste','Rio de Janeiro',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (22,'ES','Espírito Santo','Sudeste','Vitória',2);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (23,'MG','Minas Gerais','Sudeste','Belo Horizonte',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (24,'PR','Paraná','Sul','Curitiba',2);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (25,'RS','Rio Grande do Sul','Sul','Porto Alegre',2);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (26,'SC','Santa Catarina','Sul','Florianópolis',1);",
                "INSERT INTO " + TABELA_ESTADOS_FEDERACAO + " (" + COLUNA_ID + "," + COLUNA_SIGLA + "," + COLUNA_NOME + "," + COLUNA_REGIAO + "," + COLUNA_CAPITAL + "," + COLUNA_DIGITOS_PLACA + ") VALUES (27,'DF','Distrito Federal','Centro-Oeste','Brasília',1);"};

        for (String sqlM : listValues) db.execSQL(sqlM);
    }

    public long insert(EstadoFederacao mObject) {
        // The object's id is copied into the values, so the provider receives an explicit
        // id_estado. The return value is the last path segment of the URI the provider returns,
        // parsed as an int. A segment that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        ContentValues values = fromObjectToTable(mObject);
        Uri uri = mContentResolver.insert(CarroramaContract.EstadoFederacao.CONTENT_URI, values);
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public boolean update(EstadoFederacao mObject) {
        ContentValues values = fromObjectToTable(mObject);
        // Matches the row by id_estado and returns true when the provider reports at least one
        // changed row. An id with no row gives false. Every column, id included, is rewritten from
        // the object.
        return mContentResolver.update(CarroramaContract.EstadoFederacao.CONTENT_URI, values,
                COLUNA_ID + "=?", new String[]{String.valueOf(mObject.getId())}) > 0;
    }

    public boolean delete(long id) {
        // Returns true only when the provider reports at least one deleted row; deleting an id
        // that is absent returns false.
        return mContentResolver.delete(CarroramaContract.EstadoFederacao.CONTENT_URI,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}) > 0;
    }

    public List<EstadoFederacao> selectAll() {
        // A null projection asks for every column and a null sort order leaves ordering to the
        // provider. The moveToFirst below is repeated inside fromCursorToCollection, which also
        // closes the cursor.
        Cursor cursor = mContentResolver.query(CarroramaContract.EstadoFederacao.CONTENT_URI,
                null, null, null, null);
        cursor.moveToFirst();
        return fromCursorToCollection(cursor);
    }

    public EstadoFederacao consultaById(long id) {
        EstadoFederacao rEstado = null;
        Cursor cursor = mContentResolver.query(CarroramaContract.EstadoFederacao.CONTENT_URI,
                null, COLUNA_ID + "=?",
                new String[]{String.valueOf(id)}, null);
        cursor.moveToFirst();

        // Zero matches, or more than one (duplicates), give null after the cursor is closed here.
        // With exactly one row, the row is converted and fromCursorToCollection closes the cursor.
        if (cursor.getCount() != 1) {
            cursor.close();
        } else {
            rEstado = fromCursorToCollection(cursor).get(0);
        }
        return rEstado;
    }

    /**
     * Consulta pelo nome completo do Estado.
     * Ex.: Santa Catarina, Acre, Piaui
     */
    public EstadoFederacao consultaByNome(String name) {
        // Matches nome by exact equality, so the argument must equal the stored text. It follows
        // the same null-unless-exactly-one-row rule as consultaById.
        EstadoFederacao rEstado = null;
        Cursor cursor = mContentResolver.query(CarroramaContract.EstadoFederacao.CONTENT_URI,
                null,
                COLUNA_NOME + "=?",
                new String[]{name}, null);
        cursor.moveToFirst();

        if (cursor.getCount() != 1) {
            cursor.close();
        } else {
            rEstado = fromCursorToCollection(cursor).get(0);
        }
        return rEstado;
    }

    /**
     * Consulta pela sigla do Estado
     * Ex.: SC, AC, PI
     */
    public EstadoFederacao consultaBySigla(String sigla) {
        // Matches sigla by exact equality. The seed rows give each state a distinct two-letter
        // code, so against seeded data at most one row matches. A missing code gives null.
        EstadoFederacao rEstado = null;
        Cursor cursor = mContentResolver.query(CarroramaContract.EstadoFederacao.CONTENT_URI,
                null, COLUNA_SIGLA + "=?",
                new String[]{sigla}, null);
        cursor.moveToFirst();

        if (cursor.getCount() != 1) {
            cursor.close();
        } else {
            rEstado = fromCursorToCollection(cursor).get(0);
        }
        return rEstado;
    }

    @Override
    public ContentValues fromObjectToTable(EstadoFederacao mEstado) {
        // All six fields are copied, including the id. Because of this, update writes the same
        // primary key back and insert sends an explicit id instead of letting AUTOINCREMENT pick
        // one.
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID, mEstado.getId());
        values.put(COLUNA_SIGLA, mEstado.getSigla());
        values.put(COLUNA_NOME, mEstado.getNome());
        values.put(COLUNA_REGIAO, mEstado.getRegiao());
        values.put(COLUNA_CAPITAL, mEstado.getCapital());
        values.put(COLUNA_DIGITOS_PLACA, mEstado.getDigitosPlaca());

        return values;
    }

    @Override
    public List<EstadoFederacao> fromCursorToCollection(Cursor cursor) {
        // A null cursor gives an empty list. A non-null cursor is closed on both branches, whether
        // or not it has rows, so callers must not read it after this call.
        List<EstadoFederacao> coll = new ArrayList<>();
        EstadoFederacao mEst = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                int errorCount = 0;
                // Rewinds to the first row no matter where the caller left the cursor, so the
                // caller's own moveToFirst has no effect on the result.
                cursor.moveToFirst();
                do {
                    mEst = new EstadoFederacao();

                    // Each column is read in its own try, so a missing or unreadable column only
                    // resets that one field to 0 or an empty string and adds one to errorCount,
                    // instead of dropping the whole row.
                    try {
                        mEst.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception ignored) {
                        mEst.setId(0);
                        errorCount++;
                    }

                    try {
                        mEst.setSigla(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_SIGLA)));
                    } catch (Exception ignored) {
                        mEst.setSigla("");
                        errorCount++;
                    }

                    try {
                        mEst.setNome(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME)));
                    } catch (Exception ignored) {
                        mEst.setNome("");
                        errorCount++;
                    }

                    try {
                        mEst.setRegiao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_REGIAO)));
                    } catch (Exception ignored) {
                        mEst.setRegiao("");
                        errorCount++;
                    }

                    try {
                        mEst.setCapital(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_CAPITAL)));
                    } catch (Exception ignored) {
                        mEst.setCapital("");
                        errorCount++;
                    }

                    try {
                        mEst.setDigitosPlaca(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_DIGITOS_PLACA)));
                    } catch (Exception ignored) {
                        mEst.setDigitosPlaca(0);
                        errorCount++;
                    }

                    // A row is dropped only when the number of failed reads equals the cursor's
                    // column count. With the full six-column projection the queries here use, a
                    // row with one unreadable column (errorCount 1 of 6) is kept with its default,
                    // and only a row where all six reads fail is skipped.
                    if (cursor.getColumnCount() != errorCount) {
                        coll.add(mEst);
                    }
                    // Reset for each row so one row's failures do not count toward the next row's
                    // check.
                    errorCount = 0;
                } while (cursor.moveToNext());
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return coll;
    }

}
