/*
 * Stores and queries refuelling records in one SQLite table and exposes the CREATE TABLE string
 * for it. Most public methods call the inherited open(), run one insert, update, delete or query
 * on mDb, then call close(). Query results become Abastecimento lists through
 * fromCursorToCollection, and objects become column values through fromObjectToTable. Dates sit in
 * a TEXT column, so date range filters and date ordering compare them as strings. Queries that
 * select only some columns still go through the same mapper, which fills the fields it cannot read
 * with defaults.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Abastecimento;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class AbastecimentosDAO extends BasicoDAO implements MetodosConversaoDAO<Abastecimento>{

    public static final String TABLE_ABASTECIMENTO = "tb_abastecimentos";
    public static final String COLUNA_ID = "id_abastecimento";
    public static final String COLUNA_ID_VEICULO = "id_veiculo_fk";
    public static final String COLUNA_DT_ABASTECIMENTO = "dt_abastecimento";
    public static final String COLUNA_HODOMETRO = "hodometro";
    public static final String COLUNA_ID_COMBUSTIVEL = "id_combustivel_fk";
    public static final String COLUNA_ID_POSTO = "id_posto_fk";
    public static final String COLUNA_QT_LITROS = "qt_litros";
    public static final String COLUNA_TANQUE_CHEIO = "tanque_cheio";
    public static final String COLUNA_ULTIMO_REGISTRADO = "ultimo_registrado";
    public static final String COLUNA_VLLITRO = "vl_litro";
    public static final String COLUNA_VLTOTAL = "vl_total";
    public static final String COLUNA_ID_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

    /**
     * The id autoincrements. Both flag columns are BOOLEAN, which SQLite stores as 0 or 1. The
     * payment method defaults to 1, while every other foreign key defaults to 0.
     */
    public static final String CREATE_TABLE_ABASTECIMENTO = "CREATE TABLE IF NOT EXISTS " + TABLE_ABASTECIMENTO + " (" +
            COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ID_COMBUSTIVEL + " INTEGER DEFAULT 0, " +
            COLUNA_ID_POSTO + " INTEGER DEFAULT 0, " +
            COLUNA_ID_VEICULO + " INTEGER DEFAULT 0, " +
            COLUNA_VLTOTAL + " DOUBLE PRECISION DEFAULT 0, " +
            COLUNA_VLLITRO + " DOUBLE PRECISION DEFAULT 0, " +
            COLUNA_HODOMETRO + " INTEGER DEFAULT 0, " +
            COLUNA_DT_ABASTECIMENTO + " TEXT DEFAULT '', " +
            COLUNA_QT_LITROS + " DOUBLE PRECISION DEFAULT 0, " +
            COLUNA_ULTIMO_REGISTRADO + " BOOLEAN DEFAULT 0, " +
            COLUNA_TANQUE_CHEIO + " BOOLEAN DEFAULT 0, " +
            COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1 " +
            ");";

    /**
     * Maps every column except the id. An insert therefore gets a fresh autoincrement id, and an
     * update built from this map never changes the row's id.
     */
    @Override
    public ContentValues fromObjectToTable(Abastecimento abastecimeto) {
        ContentValues content = new ContentValues();
        content.put(AbastecimentosDAO.COLUNA_VLTOTAL, abastecimeto.getVlTotal());
        content.put(AbastecimentosDAO.COLUNA_VLLITRO, abastecimeto.getVlLitro());
        content.put(AbastecimentosDAO.COLUNA_HODOMETRO, abastecimeto.getHodometro());
        content.put(AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO, abastecimeto.getDt_abastecimento());
        content.put(AbastecimentosDAO.COLUNA_QT_LITROS, abastecimeto.getQt_litros());
        content.put(AbastecimentosDAO.COLUNA_ULTIMO_REGISTRADO, abastecimeto.getUltimo_registrado());
        content.put(AbastecimentosDAO.COLUNA_TANQUE_CHEIO, abastecimeto.getTanque_cheio());
        content.put(AbastecimentosDAO.COLUNA_ID_COMBUSTIVEL, abastecimeto.getId_combustivel());
        content.put(AbastecimentosDAO.COLUNA_ID_POSTO, abastecimeto.getId_posto());
        content.put(AbastecimentosDAO.COLUNA_ID_VEICULO, abastecimeto.getId_veiculo());
        content.put(AbastecimentosDAO.COLUNA_ID_FORMA_PAGAMENTO, abastecimeto.getId_forma_pagamento());

        return content;
    }

    public AbastecimentosDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the new row id. insertOrThrow raises SQLException when the insert fails instead of
     * returning -1.
     */
    public long criaAbastecimento(Abastecimento abastecimento) {
        long id;
        open();
        ContentValues args = fromObjectToTable(abastecimento);
        id = mDb.insertOrThrow(AbastecimentosDAO.TABLE_ABASTECIMENTO, null, args);
        close();
        return id;
    }

    /**
     * True when a row with that id existed and was deleted, false when no row had that id.
     */
    public boolean removeAbastecimento(long idAbastecimento) {
        boolean retorno = false;
        open();
        retorno = mDb.delete(AbastecimentosDAO.TABLE_ABASTECIMENTO, AbastecimentosDAO.COLUNA_ID + "=?",
                new String[]{String.valueOf(idAbastecimento)}) > 0;
        close();
        return retorno;
    }

    /**
     * Reads every row of the table, for all vehicles, with no ordering clause.
     */
    public List<Abastecimento> buscaTodosAbastecimento(){
        Cursor cursor;
        open();
        cursor = mDb.query(AbastecimentosDAO.TABLE_ABASTECIMENTO , null, null, null, null, null, null );
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Runs the same full-table read as buscaTodosAbastecimento, but hands the cursor to
     * ArrayTools.cursorToString instead of mapping it to objects.
     */
    public String selectAllReturnString(){
        Cursor cursor;
        open();
        cursor = mDb.query(AbastecimentosDAO.TABLE_ABASTECIMENTO , null, null, null, null, null, null );
        cursor.moveToFirst();
        close();
        return ArrayTools.cursorToString(cursor);
    }

    /**
     * Returns one vehicle's refuels whose date lies between data_inicio and data_fim, both ends
     * included, compared as text. A row dated exactly data_fim is kept because the test is <=.
     */
    public List<Abastecimento> buscaRelatorioGastos(int id_veiculo, String data_inicio, String data_fim){
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO , null,  AbastecimentosDAO.COLUNA_ID_VEICULO + "= ? AND " + AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " >= ?" + " AND " + AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " <= ?", new String[] {""+ id_veiculo, data_inicio, data_fim} , null, null,  null, null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Sums vl_total over the same inclusive text date range as buscaRelatorioGastos and reads only
     * that column. For rows worth 50.0 and 30.5 the result is 80.5, and it is 0 when nothing
     * matches.
     */
    public double buscaAbastecimentoSemana(int id_veiculo, String data_inicio, String data_fim){
        Cursor cursor;
        double valor = 0;
        open();
        cursor = mDb.query(false, AbastecimentosDAO.TABLE_ABASTECIMENTO , new String[] {AbastecimentosDAO.COLUNA_VLTOTAL},  AbastecimentosDAO.COLUNA_ID_VEICULO + "= ? AND " + AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " >= ?" + " AND " + AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " <= ?", new String[] {""+ id_veiculo, data_inicio, data_fim} , null, null,  null, null);

        // moveToFirst is false for an empty result, so the loop body never runs and valor stays 0.
        if (cursor.moveToFirst() && cursor != null) {
            do {
                valor+= cursor.getDouble(0);
            } while (cursor.moveToNext());
        }
        close();
        return valor;
    }

    /**
     * Returns one vehicle's refuels in chronological order. Ties on date fall back to odometer and
     * then to id, so two refuels on the same date come out by rising odometer.
     */
    public List<Abastecimento> buscaTodosAbastecimentoByidVeiculo(int id_veiculo){
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null , AbastecimentosDAO.COLUNA_ID_VEICULO + " = ?",new String[] { "" + id_veiculo}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " ASC, " + AbastecimentosDAO.COLUNA_HODOMETRO + " ASC, " + AbastecimentosDAO.COLUNA_ID + " ASC" , null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Not filtered by vehicle: returns rows from any vehicle whose two flags are both 1.
     */
    public List<Abastecimento> buscaTodosAbastecimentoComUltimoRegistradoETanqueCheio(){
        Cursor cursor;
        open();
        cursor = mDb.query(AbastecimentosDAO.TABLE_ABASTECIMENTO , null, AbastecimentosDAO.COLUNA_ULTIMO_REGISTRADO + "= 1 AND " + AbastecimentosDAO.COLUNA_TANQUE_CHEIO + "= 1", null, null, null, null );
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    //CONSULTA
    public List<Abastecimento> consultarAbastecimentoById(long id)	{
        // Looks up by primary key, so the list holds one element, or none when the id does not
        // exist.
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null, AbastecimentosDAO.COLUNA_ID + "=?", new String[] { String.valueOf(id) }, null,	null, null, null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Returns one vehicle's refuels with the highest id first, ordered by id alone rather than by
     * date.
     */
    public List<Abastecimento> consultarAbastecimentoVeiculoById(int idVeiculo) {
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null, AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?", new String[]{"" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_ID + " DESC", null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Reverses the order of buscaTodosAbastecimentoByidVeiculo: latest date first, then higher
     * odometer, then higher id.
     */
    public List<Abastecimento> consultarAbastecimentoHistorico(int idVeiculo) {
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null, AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?", new String[]{"" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " DESC, " + AbastecimentosDAO.COLUNA_HODOMETRO + " DESC, " + AbastecimentosDAO.COLUNA_ID + " DESC", null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Returns the earliest-dated refuel of the vehicle other than the row with the given id, or
     * null when the vehicle has no other row. The limit of 1 caps the count at 1. Example: a
     * vehicle with rows 4 and 7, called with id 4, gets row 7 whatever the dates are.
     */
    public Abastecimento consultarPrimeiroAbastecimento(int idVeiculo, int id) {
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null, AbastecimentosDAO.COLUNA_ID_VEICULO + "= ? AND " + AbastecimentosDAO.COLUNA_ID + " <> ?", new String[]{"" + idVeiculo, "" + id}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO, "1");
        cursor.moveToFirst();
        close();
        if (cursor.getCount() == 1) {
            return fromCursorToCollection(cursor).get(0);
        } else return null;
    }

    /**
     * Selects only date, odometer and id, ordered ascending by those three. The mapper leaves
     * every other field at its default of 0, empty string or false.
     */
    public List<Abastecimento> consultarPrimeiroAbastecimentoEdicao(int idVeiculo) throws SQLException {
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, new String[]{AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO, AbastecimentosDAO.COLUNA_HODOMETRO, AbastecimentosDAO.COLUNA_ID}, AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?", new String[]{"" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + ", " + AbastecimentosDAO.COLUNA_HODOMETRO + ", " + AbastecimentosDAO.COLUNA_ID, null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Selects only the date column with DISTINCT. Two refuels on the same date therefore yield a
     * single element holding just that date, and elements come in ascending date order.
     */
    public List<Abastecimento> consultarDataAbastecimento(int idVeiculo) throws SQLException {
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, new String[]{AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO}, AbastecimentosDAO.COLUNA_ID_VEICULO + " = ?", new String[]{"" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO, null);
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    /**
     * Returns the refuel with the latest date, or null when the vehicle has none. Ordering is by
     * date alone, so among rows sharing that date the query does not fix which one is returned.
     */
    public Abastecimento consultaUltimoAbastecimento(int idVeiculo){
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, null , AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?",new String[] { "" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " DESC", "1");
        cursor.moveToFirst();
        close();
        if (cursor.getCount() == 1) {
            return fromCursorToCollection(cursor).get(0);
        }else return null;
    }

    /**
     * Returns the odometer of the vehicle's highest-id refuel in a list of at most one element,
     * with every other field left at its default. Highest id means the last row inserted, which is
     * not necessarily the latest date.
     */
    public List<Abastecimento> consultaHodometroAbastecimento(int idVeiculo){
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, new String[]{ AbastecimentosDAO.COLUNA_HODOMETRO } , AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?",new String[] { "" + idVeiculo}, null, null, AbastecimentosDAO.COLUNA_ID + " DESC", "1");
        cursor.moveToFirst();
        close();
        return fromCursorToCollection(cursor);
    }

    public void atualizaCombustivelPosto(Abastecimento abastecimento){
        ContentValues valores = new ContentValues();
        open();
        mDb.update("tb_postos", valores, AbastecimentosDAO.COLUNA_ID  + "= ?", new String[] { ""+abastecimento.getId_posto()});
        close();
    }

    /**
     * Runs the same primary key lookup as consultarAbastecimentoById, but without DISTINCT.
     */
    public List<Abastecimento> buscaAbastecimento(long idAbastecimento){
        Cursor mCursor;
        open();
        mCursor = mDb.query(AbastecimentosDAO.TABLE_ABASTECIMENTO, null, AbastecimentosDAO.COLUNA_ID + "=?", new String[]{ String.valueOf(idAbastecimento) }, null, null, null);
        mCursor.moveToFirst();
        close();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Overwrites every mapped column of the row whose id equals abastecimento.getId(). Returns the
     * number of rows changed, which is 0 when no such id exists.
     */
    public int atualizarAbastecimento(Abastecimento abastecimento){
        int resultado;
        ContentValues args = fromObjectToTable(abastecimento);
        open();
        resultado = mDb.update(AbastecimentosDAO.TABLE_ABASTECIMENTO, args, AbastecimentosDAO.COLUNA_ID + "=?", new String[]{ String.valueOf(abastecimento.getId()) });
        close();
        return resultado;
    }

    /**
     * Returns the text of the vehicle's earliest refuel date, or the literal "???" when the
     * vehicle has no refuels.
     */
    public String retornaDataPrimeiroAbastecimento(int idVeiculo){
        String date = "";
        Cursor cursor;
        open();
        cursor = mDb.query(true, AbastecimentosDAO.TABLE_ABASTECIMENTO, new String[]{ AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO }, AbastecimentosDAO.COLUNA_ID_VEICULO + "= ?", new String[]{"" + idVeiculo} , null, null, AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO + " ASC", "1");
        cursor.moveToFirst();
        close();
        if(cursor.getCount() > 0){
            date = cursor.getString(cursor.getColumnIndex(AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO));
        }else{
            date = "???";
        }
        return date;
    }

    /**
     * Removes every refuel of the vehicle. True when at least one row was deleted.
     */
    public boolean deletarAbastecimentosByVeiculo(int idVeiculo) {
        boolean retorno = false;
        open();
        retorno = mDb.delete(AbastecimentosDAO.TABLE_ABASTECIMENTO, AbastecimentosDAO.COLUNA_ID_VEICULO + "=?", new String[]{String.valueOf(idVeiculo)}) > 0;
        close();
        return retorno;
    }

    /**
     * Opens the database and returns the raw handle without closing it. The caller must call
     * fechaPonteiro when done, because other methods here open and close around their own work.
     */
    public SQLiteDatabase retornaPonteiro(){
        open();
        return this.mDb;
    }

    public void fechaPonteiro(){
        close();
    }

    /**
     * Turns a cursor into a list. A null or empty cursor gives an empty list, and any non-null
     * cursor is closed. Each column is read in its own try block because getColumnIndexOrThrow
     * throws when a query selected fewer columns. That field then gets 0, an empty string or
     * false, so a cursor holding only dates still yields one object per row.
     */
    @Override
    public List<Abastecimento> fromCursorToCollection(Cursor argCursor) {
        Abastecimento tmp;
        List<Abastecimento> coll = new ArrayList<Abastecimento>();
        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Rewinds to the first row, so the result does not depend on where the caller left
                // the cursor.
                argCursor.moveToFirst();
                do {
                    tmp = new Abastecimento();
                    try {
                        tmp.setId(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId(0);
                    }
                    try {
                        tmp.setId_veiculo(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ID_VEICULO)));
                    } catch (Exception e) {
                        tmp.setId_veiculo(0);
                    }
                    try {
                        tmp.setDt_abastecimento(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_DT_ABASTECIMENTO)));
                    } catch (Exception e) {
                        tmp.setDt_abastecimento("");
                    }
                    try {
                        tmp.setHodometro(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_HODOMETRO)));
                    } catch (Exception e) {
                        tmp.setHodometro(0);
                    }
                    try {
                        tmp.setId_combustivel(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ID_COMBUSTIVEL)));
                    } catch (Exception e) {
                        tmp.setId_combustivel(0);
                    }
                    try {
                        tmp.setId_posto(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ID_POSTO)));
                    } catch (Exception e) {
                        tmp.setId_posto(0);
                    }
                    try {
                        tmp.setQt_litros(argCursor.getDouble(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_QT_LITROS)));
                    } catch (Exception e) {
                        tmp.setQt_litros(0);
                    }
                    try {
                        // Flags are stored as integers: any positive value reads as true and 0
                        // reads as false.
                        tmp.setTanque_cheio(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_TANQUE_CHEIO)) > 0);
                    } catch (Exception e) {
                        tmp.setTanque_cheio(false);
                    }
                    try {
                        tmp.setUltimo_registrado(argCursor.getLong(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ULTIMO_REGISTRADO)) > 0);
                    } catch (Exception e) {
                        tmp.setUltimo_registrado(false);
                    }
                    try {
                        tmp.setVlLitro(argCursor.getDouble(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_VLLITRO)));
                    } catch (Exception e) {
                        tmp.setVlTotal(0);
                    }
                    try {
                        tmp.setVlTotal(argCursor.getDouble(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_VLTOTAL)));
                    } catch (Exception e) {
                        tmp.setVlTotal(0);
                    }
                    try {
                        tmp.setId_forma_pagamento(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AbastecimentosDAO.COLUNA_ID_FORMA_PAGAMENTO)));
                    } catch (Exception e) {
                        tmp.setId_forma_pagamento(0);
                    }
                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
