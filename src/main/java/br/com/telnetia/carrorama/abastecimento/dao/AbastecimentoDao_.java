/*
 * Maps fuel-up records between the Abastecimento model and rows of tb_abastecimentos, reading and
 * writing them through the content resolver at the CarroramaContract.Abastecimento URI instead of
 * opening the database directly. Writes go through fromObjectToTable, which turns a model into
 * ContentValues. Reads run a query with a selection and sort order, then pass the cursor to
 * fromCursorToCollection, which builds one model per row and closes the cursor. Single-record
 * lookups take element 0 of that list, so the sort order given to the query decides which row is
 * returned.
 */
package br.com.telnetia.carrorama.abastecimento.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class AbastecimentoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Abastecimento> {
    public static final String TABLE_ABASTECIMENTO = "tb_abastecimentos";
    public static final String COLUNA_ID = "id_abastecimento";
    public static final String COLUNA_ID_COMBUSTIVEL = "id_combustivel_fk";
    public static final String COLUNA_ID_POSTO = "id_posto_fk";
    public static final String COLUNA_ID_VEICULO = "id_veiculo_fk";
    public static final String COLUNA_VLTOTAL = "vl_total";
    public static final String COLUNA_VLLITRO = "vl_litro";
    public static final String COLUNA_HODOMETRO = "hodometro";
    public static final String COLUNA_DT_ABASTECIMENTO = "dt_abastecimento";
    public static final String COLUNA_QT_LITROS = "qt_litros";
    public static final String COLUNA_ULTIMO_REGISTRADO = "ultimo_registrado";
    public static final String COLUNA_LATITUDE = "latitude";
    public static final String COLUNA_LONGITUDE = "longitude";
    public static final String COLUNA_OBSERVACAO = "observacao";
    public static final String COLUNA_TANQUE_CHEIO = "tanque_cheio";
    public static final String COLUNA_ID_FORMA_PAGAMENTO = "id_forma_pagamento_fk";
    /**
     * fromObjectToTable writes this column only when the external id is nonzero, so 0 acts as "no
     * external record" and matches the column default.
     */
    public static final String COLUNA_ID_ABASTECIMENTO_EXTERNO = "id_abastecimento_externo_fk";

    /**
     * Every column except the key has a default, so an insert that omits a column still yields a
     * full row; the payment form defaults to 1 while the other ids default to 0. Dates are TEXT,
     * so the range filters and DESC sorts below compare strings and follow the calendar only when
     * the stored format sorts lexically, such as year-month-day.
     */
    public static final String CREATE_TABLE_ABASTECIMENTO = "CREATE TABLE IF NOT EXISTS " + TABLE_ABASTECIMENTO + " ("
            + "" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + ", " + COLUNA_ID_COMBUSTIVEL + " INTEGER DEFAULT 0"
            + ", " + COLUNA_ID_POSTO + " INTEGER DEFAULT 0"
            + ", " + COLUNA_ID_VEICULO + " INTEGER DEFAULT 0"
            + ", " + COLUNA_VLTOTAL + " DOUBLE PRECISION DEFAULT 0"
            + ", " + COLUNA_VLLITRO + " DOUBLE PRECISION DEFAULT 0"
            + ", " + COLUNA_HODOMETRO + " INTEGER DEFAULT 0"
            + ", " + COLUNA_DT_ABASTECIMENTO + " TEXT DEFAULT ''"
            + ", " + COLUNA_QT_LITROS + " DOUBLE PRECISION DEFAULT 0"
            + ", " + COLUNA_ULTIMO_REGISTRADO + " BOOLEAN DEFAULT 0"
            + ", " + COLUNA_LATITUDE + " DOUBLE PRECISION DEFAULT 0"
            + ", " + COLUNA_LONGITUDE + " DOUBLE PRECISION DEFAULT 0"
            + ", " + COLUNA_OBSERVACAO + " TEXT DEFAULT ''"
            + ", " + COLUNA_TANQUE_CHEIO + " BOOLEAN DEFAULT 0"
            + ", " + COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1"
            + ", " + COLUNA_ID_ABASTECIMENTO_EXTERNO + " INTEGER DEFAULT 0);";

    /**
     * mContentResolver, used by every query here, is not declared in this class and comes from
     * BasicoDao_.
     */
    public AbastecimentoDao_(Context context) {
        super(context);
    }

    /**
     * The primary key is never put, so an insert lets AUTOINCREMENT assign it and an update leaves
     * the row's key unchanged. Skipping a zero external id means an insert takes the default 0,
     * while an update keeps whatever external id the row already has.
     */
    @Override
    public ContentValues fromObjectToTable(Abastecimento obj) {
        ContentValues valores = new ContentValues();
        valores.put(COLUNA_VLTOTAL, obj.getVl_total());
        valores.put(COLUNA_VLLITRO, obj.getVl_litro());
        valores.put(COLUNA_HODOMETRO, obj.getHodometro());
        valores.put(COLUNA_DT_ABASTECIMENTO, obj.getDt_abastecimento());
        valores.put(COLUNA_QT_LITROS, obj.getQt_litros());
        valores.put(COLUNA_ULTIMO_REGISTRADO, obj.getUltimo_registrado());
        valores.put(COLUNA_LATITUDE, obj.getLatitude());
        valores.put(COLUNA_LONGITUDE, obj.getLongitude());
        valores.put(COLUNA_OBSERVACAO, obj.getObservacao());
        valores.put(COLUNA_TANQUE_CHEIO, obj.getTanque_cheio());
        valores.put(COLUNA_ID_COMBUSTIVEL, obj.getId_combustivel());
        valores.put(COLUNA_ID_POSTO, obj.getId_posto());
        valores.put(COLUNA_ID_VEICULO, obj.getId_veiculo());
        valores.put(COLUNA_ID_FORMA_PAGAMENTO, obj.getId_forma_pagamento());
        if (obj.getId_abastecimento_externo() != 0) {
            valores.put(COLUNA_ID_ABASTECIMENTO_EXTERNO, obj.getId_abastecimento_externo());
        }
        return valores;
    }

    /**
     * The provider's insert returns a URI for the new row, and its last segment is read as the new
     * id; for example a URI ending in "/12" yields 12.
     */
    public int criaAbastecimento(Abastecimento abastecimento) {
        ContentValues contentValues = fromObjectToTable(abastecimento);
        Uri uri = mContentResolver.insert(CarroramaContract.Abastecimento.CONTENT_URI, contentValues);
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Returns true when at least one row had this id, false when none matched.
     */
    public boolean removeAbastecimento(long id) {
        String where = COLUNA_ID + "=?";
        String params[] = {String.valueOf(id)};
        int deletados = mContentResolver.delete(CarroramaContract.Abastecimento.CONTENT_URI, where, params);
        return deletados > 0;
    }

    /**
     * Selects all rows and columns and hands the cursor, placed on its first row, to
     * ArrayTools.cursorToString, which decides the text format.
     */
    public String selectAllReturnString() {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                null,
                null,
                null);

        cursor.moveToFirst();
        return ArrayTools.cursorToString(cursor);
    }

    /**
     * Selects one vehicle's records whose date text lies between the two bounds, both inclusive.
     * The sort order is null, so rows come in the provider's default order.
     */
    public List<Abastecimento> buscaRelatorioGastos(int idVeiculo, String dataInicio,
                                                    String dataFim) {


        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? AND " + COLUNA_DT_ABASTECIMENTO + " <= ?" ,
                new String[]{ idVeiculo + "", dataInicio , dataFim },
                null);

        cursor.moveToFirst();

        return fromCursorToCollection(cursor);

    }

    /**
     * Same filter as buscaRelatorioGastos but newest first; records on the same date are ordered
     * by higher odometer, then by higher local id.
     */
    public List<Abastecimento> buscaTodosAbastecimentoByIdveiculoPeriodo(int idVeiculo, String dataInicio,
                                                                         String dataFim) {


        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? AND " + COLUNA_DT_ABASTECIMENTO + " <= ?" ,
                new String[]{ idVeiculo + "", dataInicio , dataFim },
                COLUNA_DT_ABASTECIMENTO + " DESC" + ", " + COLUNA_HODOMETRO + " DESC" + ", " + COLUNA_ID + " DESC");

        cursor.moveToFirst();

        return fromCursorToCollection(cursor);

    }

    /**
     * Appends the id as a path segment (id 7 gives CONTENT_URI/7) so the provider selects that
     * single row; returns null when no row has the id.
     */
    public Abastecimento consultarAbastecimentoById(int idAbastecimento) {
        Uri uri = CarroramaContract.Abastecimento.CONTENT_URI.buildUpon()
                .appendPath(String.valueOf(idAbastecimento))
                .build();
        Cursor cursor = mContentResolver.query(uri,
                null,
                null,
                null,
                null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            List<Abastecimento> listAbastecimento = fromCursorToCollection(cursor);
            return listAbastecimento.get(0);
        }
        cursor.close();
        return null;
    }

    /**
     * No sort order is given, so if several rows share the external id the first one the provider
     * returns wins; null when none match.
     */
    public Abastecimento consultarAbastecimentoByIdExterno(long idExterno) {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_ABASTECIMENTO_EXTERNO + "=?",
                new String[]{String.valueOf(idExterno)},
                null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            List<Abastecimento> listAbastecimento = fromCursorToCollection(cursor);
            return listAbastecimento.get(0);
        }
        cursor.close();
        return null;
    }

    /**
     * Sorting by id DESC lists the most recently inserted records first, whatever their dates.
     */
    public List<Abastecimento> consultarAbastecimentoByIdVeiculo(int idVeiculo) {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ?",
                new String[]{ idVeiculo + "" },
                COLUNA_ID + " DESC");

        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * No selection or sort order: every vehicle's records in the provider's default order.
     */
    public List<Abastecimento> consultarTodosAbastecimentos() {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                null,
                null,
                null);

        cursor.moveToFirst();
        return fromCursorToCollection(cursor);

    }

    /**
     * Keeps only rows whose full-tank flag is stored as 1, newest insert first.
     */
    public List<Abastecimento> consultarAbastecimentoByIdVeiculoFiltroTanqueCheio(int idVeiculo) {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ? AND " + COLUNA_TANQUE_CHEIO + " = 1",
                new String[]{ idVeiculo + "" }, COLUNA_ID + " DESC");

        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Orders by date, then odometer, then external id, then local id, all descending, so same-day
     * records with equal odometers still come out in a fixed order.
     */
    public List<Abastecimento> consultarAbastecimentoHistorico(int idVeiculo) {
        String ordenacao = COLUNA_DT_ABASTECIMENTO + " DESC"
                + ", " + COLUNA_HODOMETRO + " DESC"
                + ", " + COLUNA_ID_ABASTECIMENTO_EXTERNO + " DESC"
                + ", " + COLUNA_ID + " DESC"
                ;

        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ?",
                new String[]{ idVeiculo + "" }, ordenacao);

        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Excludes the given record and sorts by date ascending, so the result is the vehicle's
     * earliest other record; null when the vehicle has no other record. Passing 0 excludes
     * nothing, since AUTOINCREMENT ids start at 1.
     */
    public Abastecimento consultarPrimeiroAbastecimento(int idVeiculo, int idAbastecimento) {

        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ? AND " + COLUNA_ID + " <> ?",
                new String[]{ idVeiculo + "", idAbastecimento + "" }, COLUNA_DT_ABASTECIMENTO);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            List<Abastecimento> listAbastecimento = fromCursorToCollection(cursor);
            return listAbastecimento.get(0);
        }
        cursor.close();
        return null;
    }

    /**
     * Uses the newest-first order of buscaTodosAbastecimentoByIdveiculoPeriodo and returns its
     * first row; for two records on the same date with odometers 1200 and 1500, the 1500 one is
     * returned. Null when the vehicle has no records.
     */
    public Abastecimento consultaUltimoAbastecimento(int idVeiculo) {
        Cursor cursor = mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                null,
                COLUNA_ID_VEICULO + "= ?",
                new String[]{ String.valueOf(idVeiculo) },
                COLUNA_DT_ABASTECIMENTO + " DESC" + ", " + COLUNA_HODOMETRO + " DESC" + ", " + COLUNA_ID + " DESC");
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            List<Abastecimento> listAbastecimento = fromCursorToCollection(cursor);
            return listAbastecimento.get(0);
        }
        cursor.close();
        return null;
    }

    /**
     * Matches on the local id and returns the number of rows changed, so 0 means no row had that
     * id.
     */
    public int atualizarAbastecimento(Abastecimento abastecimento) {
        ContentValues contentValues = fromObjectToTable(abastecimento);
        String[] selectionArgs = { String.valueOf(abastecimento.getId_abastecimento()) };
        return mContentResolver.update(CarroramaContract.Abastecimento.CONTENT_URI, contentValues, COLUNA_ID + "=?", selectionArgs);
    }

    /**
     * Matches on the external id instead; with an external id of 0 the values omit that column and
     * the selection matches every row still at the default 0.
     */
    public int atualizarAbastecimentoByIdExterno(Abastecimento abastecimento) {
        ContentValues contentValues = fromObjectToTable(abastecimento);
        String[] selectionArgs = { String.valueOf(abastecimento.getId_abastecimento_externo()) };
        return mContentResolver.update(CarroramaContract.Abastecimento.CONTENT_URI, contentValues, COLUNA_ID_ABASTECIMENTO_EXTERNO + "=?", selectionArgs);
    }

    /**
     * Removes every record of the vehicle; true when at least one row was deleted.
     */
    public boolean deletarAbastecimentosByVeiculo(int idVeiculo) {
        String where = COLUNA_ID_VEICULO + "=?";
        String params[] = {String.valueOf(idVeiculo)};
        int deletados = mContentResolver.delete(CarroramaContract.Abastecimento.CONTENT_URI, where, params);
        return deletados > 0;
    }

    /**
     * A null cursor gives an empty list; an empty cursor is closed and also gives an empty list.
     * Otherwise the cursor is rewound to its first row, whatever the caller left it on, and each
     * row becomes one model. Each column read sits in its own try, so a column missing from the
     * projection (getColumnIndexOrThrow throws) or a failed read sets that field to 0, 0.0, "" or
     * false and the rest of the row is still read. The payment-form fallback is 0, though the
     * table default is 1.
     */
    @Override
    public List<Abastecimento> fromCursorToCollection(Cursor cursor) {
        List<Abastecimento> coll = new ArrayList<Abastecimento>();
        if (cursor != null) {
            if (cursor.getCount() <= 0) {
                cursor.close();
            } else {

                cursor.moveToFirst();
                do {
                    Abastecimento tmp = new Abastecimento();
                    try {
                        tmp.setId_abastecimento(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_abastecimento(0);
                    }
                    try {
                        tmp.setId_veiculo(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_VEICULO)));
                    } catch (Exception e) {
                        tmp.setId_veiculo(0);
                    }
                    try {
                        tmp.setDt_abastecimento(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_ABASTECIMENTO)));
                    } catch (Exception e) {
                        tmp.setDt_abastecimento("");
                    }
                    try {
                        tmp.setHodometro(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_HODOMETRO)));
                    } catch (Exception e) {
                        tmp.setHodometro(0);
                    }
                    try {
                        tmp.setId_combustivel(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setId_combustivel(0);
                    }
                    try {
                        tmp.setId_posto(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_POSTO)));
                    } catch (Exception e) {
                        tmp.setId_posto(0);
                    }
                    try {
                        tmp.setQt_litros(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_QT_LITROS)));
                    } catch (Exception e) {
                        tmp.setQt_litros(0.0d);
                    }
                    try {
                        // Flags are stored as integers, so any value above 0 reads as true and 0
                        // as false.
                        tmp.setTanque_cheio(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_TANQUE_CHEIO)) > 0);
                    } catch (Exception e) {
                        tmp.setTanque_cheio(false);
                    }
                    try {
                        tmp.setUltimo_registrado(cursor.getLong(cursor.getColumnIndexOrThrow(COLUNA_ULTIMO_REGISTRADO)) > 0);
                    } catch (Exception e) {
                        tmp.setUltimo_registrado(false);
                    }
                    try {
                        tmp.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_LATITUDE)));
                    } catch (Exception e) {
                        tmp.setLatitude(0.0d);
                    }
                    try {
                        tmp.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_LONGITUDE)));
                    } catch (Exception e) {
                        tmp.setLongitude(0.0d);
                    }
                    try {
                        tmp.setObservacao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_OBSERVACAO)));
                    } catch (Exception e) {
                        tmp.setObservacao("");
                    }
                    try {
                        tmp.setVl_litro(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_VLLITRO)));
                    } catch (Exception e) {
                        tmp.setVl_litro(0.0d);
                    }
                    try {
                        tmp.setVl_total(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_VLTOTAL)));
                    } catch (Exception e) {
                        tmp.setVl_total(0.0d);
                    }
                    try {
                        tmp.setId_forma_pagamento(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_FORMA_PAGAMENTO)));
                    } catch (Exception e) {
                        tmp.setId_forma_pagamento(0);
                    }
                    try {
                        tmp.setId_abastecimento_externo(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_ABASTECIMENTO_EXTERNO)));
                    } catch (Exception e) {
                        tmp.setId_abastecimento_externo(0);
                    }
                    coll.add(tmp);
                } while (cursor.moveToNext());
                cursor.close();
            }
        }
        return coll;
    }
}
