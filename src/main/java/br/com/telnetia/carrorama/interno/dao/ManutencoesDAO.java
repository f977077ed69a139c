/*
 * Stores and reads vehicle maintenance records in the tb_manutencoes SQLite table through the mDb
 * handle inherited from BasicoDAO. Public methods open the database, run one statement and close
 * it again. Writes turn a Manutencao into ContentValues with fromObjectToTable. Reads pass the
 * query cursor to fromCursorToCollection, which builds the Manutencao list and closes the cursor.
 * Queries filter by vehicle, maintenance item, a date range or an odometer window. Dates are
 * stored as text, so every date filter and sort compares text values.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class ManutencoesDAO extends BasicoDAO implements MetodosConversaoDAO<Manutencao> {

    public static final String TABELA_NOME = "tb_manutencoes";

    public static final String COLUNA_ID = "id_manutencao";
    public static final String COLUNA_NOME_MANUTENCAO  = "nm_manutencao";
    public static final String COLUNA_DATA_MANUTENCAO = "dt_manutencao";
    public static final String COLUNA_DATA_VALIDADE = "dt_validade";
    public static final String COLUNA_HODOMETRO = "hodometro";
    public static final String COLUNA_HODOMETRO_TROCA = "hodometro_troca";
    public static final String COLUNA_LOCAL = "local";
    public static final String COLUNA_VALOR_TOTAL = "vl_total";
    public static final String COLUNA_REVISAO = "revisao";
    public static final String COLUNA_NOTIFICADO = "notificado";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_MANUTENCAO_ITEM_ID = "id_manutencao_item_fk";
    public static final String COLUNA_ID_FORMA_PAGAMENTO = "id_forma_pagamento_fk";

    /**
     * Booleans are declared with the boolean type and read back as integers, and DOUBLE PRECISION
     * holds the cost. id_forma_pagamento_fk gets 1 only when an insert leaves the column out.
     * Reads look every column up by name, so the column order here does not matter to
     * fromCursorToCollection.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+ TABELA_NOME + " " +
            " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_VEICULO_ID + " integer, " +
            COLUNA_NOME_MANUTENCAO + " text, " +
            COLUNA_DATA_MANUTENCAO + " text, " +
            COLUNA_DATA_VALIDADE + " text, " +
            COLUNA_HODOMETRO + " integer, " +
            COLUNA_HODOMETRO_TROCA+ " integer, " +
            COLUNA_LOCAL + " text, " +
            COLUNA_VALOR_TOTAL +" DOUBLE PRECISION, " +
            COLUNA_REVISAO+ " boolean, " +
            COLUNA_NOTIFICADO+ " boolean, " +
            COLUNA_MANUTENCAO_ITEM_ID + " integer, " +
            COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1 " +
            ");";

    public ManutencoesDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Takes the database handle but inserts nothing, so the table gets no default rows.
     */
    public static void createPadraoData(SQLiteDatabase db){

        //Logica para inserir objetos fixos na criação da base
    }

    @Override
    public ContentValues fromObjectToTable(Manutencao mnt) {

        ContentValues values = new ContentValues();
        // The id goes into the values as well. Inserts strip it so the key is generated, and
        // updates write it back onto the row they matched by that same id, leaving it unchanged.
        values.put(COLUNA_ID, mnt.getId_manutencao());
        values.put(COLUNA_VEICULO_ID, mnt.getId_veiculo_fk());
        values.put(COLUNA_NOME_MANUTENCAO, mnt.getNm_manutencao());
        values.put(COLUNA_DATA_MANUTENCAO, mnt.getDt_manutencao());
        values.put(COLUNA_DATA_VALIDADE, mnt.getDt_validade());
        values.put(COLUNA_HODOMETRO, mnt.getHodometro());
        values.put(COLUNA_HODOMETRO_TROCA, mnt.getHodometro_troca());
        values.put(COLUNA_LOCAL, mnt.getLocal());
        values.put(COLUNA_VALOR_TOTAL, mnt.getVl_total());
        values.put(COLUNA_REVISAO, mnt.getRevisao());
        values.put(COLUNA_NOTIFICADO, mnt.getNotificado());
        values.put(COLUNA_MANUTENCAO_ITEM_ID, mnt.getId_manutencao_item_fk());
        values.put(COLUNA_ID_FORMA_PAGAMENTO, mnt.getId_forma_pagamento());

        return values;
    }

    //WRITE METHODES
    public long inserirManutencoes(Manutencao fnc){

        ContentValues values = fromObjectToTable(fnc);
        // Without this removal the insert would carry the object's own id. A second insert with
        // the same id would then fail on the primary key and return -1 instead of a new
        // AUTOINCREMENT key.
        values.remove(COLUNA_ID);

        open();
        // Returns the generated row id, or -1 when SQLite rejects the insert.
        long id = mDb.insert(TABELA_NOME, null, values);
        close();

        return id;
    }

    public boolean removerManutencoesById(long id){

        open();
        // delete reports how many rows it removed. At most one row can match the primary key, so
        // true means that record existed.
        boolean b = mDb.delete(TABELA_NOME, ""+COLUNA_ID+"=?", new String[] {String.valueOf(id)}) > 0;
        close();

        return b;
    }

    public boolean removerManutencoesByVeiculo(long idVeiculo){

        open();
        // Removes every record of the vehicle at once; false only when the vehicle had none.
        boolean b = mDb.delete(TABELA_NOME, ""+COLUNA_VEICULO_ID+"=?", new String[] {String.valueOf(idVeiculo)}) > 0;
        close();

        return b;
    }

    //SELECT METHODES
    public List<Manutencao> consultarTodosManutencoes(){

        open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();

        // No ORDER BY is given, so records come back in whatever order SQLite scans the table.
        return fromCursorToCollection(c);
    }

    public String selectAllReturnString(){

        String stringTabela;
        open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();
        // The returned text is whatever ArrayTools.cursorToString builds from the full-table
        // cursor.
        stringTabela = ArrayTools.cursorToString(c);
        return stringTabela;

    }


    public List<Manutencao> consultarTodosManutencoesByVeiculo(int idVeiculo){

        open();
        // Newest maintenance date comes first. Among records sharing a date, the higher id, which
        // is the later insert, comes first. Dates are stored as text, so this is a text sort.
        Cursor c = mDb.query(TABELA_NOME, null,
                COLUNA_VEICULO_ID +"=?", new String[] {String.valueOf(idVeiculo)},
                null, null, COLUNA_DATA_MANUTENCAO+ " DESC, " + COLUNA_ID + " DESC");

        c.moveToFirst();
        close();

        return fromCursorToCollection(c);
    }

    /**
     * Sums vl_total over the vehicle's records whose date falls between the two bounds, both
     * inclusive and compared as text. For example, records costing 120.5 and 79.5 in range give
     * 200.0, and no matching records give 0.0.
     */
    public double buscaManutencoesSemana(int idVeiculo, String dataInicio, String dataTermino){

        double valor;
        valor = 0.00;
        open();
        Cursor c = mDb.query(
                false,
                TABELA_NOME,
                new String[] {COLUNA_VALOR_TOTAL},
                COLUNA_VEICULO_ID +"=? AND "+ COLUNA_DATA_MANUTENCAO + ">=? AND "+COLUNA_DATA_MANUTENCAO + "<=?",
                new String[] {String.valueOf(idVeiculo), dataInicio, dataTermino},
                null, null, null, null);

        // Only the selected cost column is read, at index 0. When no row matches, the loop is
        // skipped and the total stays 0.0.
        if ( c.moveToFirst() && c != null){
            do{
                valor = valor + c.getDouble(0);
            } while (c.moveToNext());
        }

        c.close();
        close();

        return valor;
    }

    /**
     * Looks a record up by primary key, so at most one row matches. Returns it converted through
     * fromCursorToCollection, or null when the id has no row.
     */
    public Manutencao consultarManutencoesById(long id) throws SQLException {

        Manutencao manutencao = null;
        open();
        Cursor mCursor = mDb.query( true,
                                    TABELA_NOME, null,
                                    ""+COLUNA_ID+"=?", new String[] {String.valueOf(id)},
                                    null, null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        close();

        if(mCursor.getCount() == 1) {
            manutencao = fromCursorToCollection(mCursor).get(0);
        }

        return manutencao;
    }

    /**
     * All records for one maintenance item, across every vehicle, newest date first; an empty list
     * when the item has none.
     */
    public List<Manutencao> consultarManutencoesByIdItem(long id) throws SQLException {

        open();
        Cursor mCursor = mDb.query( true,
                                    TABELA_NOME, null,
                                    ""+COLUNA_MANUTENCAO_ITEM_ID+"=?", new String[] {String.valueOf(id)},
                                    null, null, COLUNA_DATA_MANUTENCAO +" DESC", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Records of one item on one vehicle, newest date first. The selection arguments follow the
     * placeholder order, vehicle then item, which is the reverse of the parameter order.
     */
    public List<Manutencao> selectByIdItemAndIdVeiculo(int idItem, int idVeiculo) throws SQLException {

        open();
        Cursor mCursor = mDb.query( true,
                                    TABELA_NOME,
                                    null,
                                    COLUNA_VEICULO_ID + " = ? AND "+COLUNA_MANUTENCAO_ITEM_ID+"=?",
                                    new String[] {String.valueOf(idVeiculo), String.valueOf(idItem)},
                                    null,
                                    null,
                                    COLUNA_DATA_MANUTENCAO + " DESC",
                                    null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        close();
        return fromCursorToCollection(mCursor);

    }

    /**
     * Finds the vehicle's records whose due odometer, hodometro plus hodometro_troca, lies within
     * filtro of the given reading, bounds inclusive. Records with hodometro_troca 0 are left out.
     * For example, hodometro 50000 and filtro 1000 give bounds 51000 and 49000. A record made at
     * 45000 with hodometro_troca 5000 is due at 50000 and matches.
     */
    public List<Manutencao> selectByHodometroFiltroIdVeiculo(int hodometro, int filtro, int idVeiculo) throws SQLException {

        open();
        // The bound values arrive as text parameters, and CAST turns them into integers so SQLite
        // compares the sum numerically. Without it, an integer compared with a text value always
        // counts as smaller.
        Cursor mCursor = mDb.query( true,
                                    TABELA_NOME,
                                    null,
                                    COLUNA_VEICULO_ID +" = ? AND " +
                                    COLUNA_HODOMETRO_TROCA+" != 0 AND (" +
                                    COLUNA_HODOMETRO+" + "+ COLUNA_HODOMETRO_TROCA+") <= CAST(? AS INTEGER) AND (" +
                                    COLUNA_HODOMETRO+" + "+ COLUNA_HODOMETRO_TROCA+") >= CAST(? AS INTEGER)",
                                    new String[] {String.valueOf(idVeiculo),
                                    String.valueOf(hodometro+filtro),
                                    String.valueOf(hodometro-filtro)},
                                    null,
                                    null,
                                    null,
                                    null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        close();
        return fromCursorToCollection(mCursor);

    }

    /**
     * Rewrites every column of the row whose id matches the object's id, including the id itself
     * with its own value; true when a row was updated.
     */
    public boolean atualizarManutencoes(Manutencao mnt){

        ContentValues values = fromObjectToTable(mnt);
        open();
        return mDb.update(TABELA_NOME, values, ""+COLUNA_ID+"=?", new String[] {String.valueOf(mnt.getId_manutencao())}) > 0;
    }

    /**
     * Answers by loading the vehicle's full list and checking that it is not empty.
     */
    public boolean hasManutencoes(int veiculoId){
        boolean tem = false;
        int qtde;
        List<Manutencao> c = consultarTodosManutencoesByVeiculo(veiculoId);
        qtde =c.size();

        if ( qtde >0){
            tem = true;
        }

        return tem;
    }

    /**
     * Every record of the vehicle dated within the inclusive text bounds, with no ordering. Unlike
     * buscaManutencoesSemana, it returns the records rather than their summed cost.
     */
    public List<Manutencao> buscaRelatorioGastos(int idVeiculo, String dataInicio, String dataTermino){

        open();
        Cursor mCursor = mDb.query( TABELA_NOME,
                                    null,
                                    COLUNA_VEICULO_ID + " = ? AND "+COLUNA_DATA_MANUTENCAO+" >= ? AND "+COLUNA_DATA_MANUTENCAO+" <= ?",
                                    new String[] {String.valueOf(idVeiculo), dataInicio, dataTermino},
                                    null,
                                    null,
                                    null);
        mCursor.moveToFirst();
        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Newest record of the vehicle by dt_manutencao, limited to one row; null when the vehicle has
     * no records.
     */
    public Manutencao consultaUltimaManutencao(int idVeiculo){



        open();

        Cursor c = mDb.query(true,TABELA_NOME, null, COLUNA_VEICULO_ID + "= ?",
                new String[]{idVeiculo+""}, null, null,
                COLUNA_DATA_MANUTENCAO+" DESC", "1");


        c.moveToFirst();

        close();
        Manutencao mant = null;


        if(c.getCount() == 1){
            mant = fromCursorToCollection(c).get(0);
        }

        return mant;
    }

    /**
     * Builds one Manutencao per row, rewinding the cursor first. Each column is read in its own
     * try block, so a missing column or failed read sets that field to 0, an empty string, 0.0 or
     * false, and the row is still kept. A null cursor gives an empty list; otherwise the cursor is
     * closed before returning, so callers cannot reuse it.
     */
    @Override
    public List<Manutencao> fromCursorToCollection(Cursor cursor) {

        List<Manutencao> coll = new ArrayList<>();
        Manutencao mntTmp;

        if (cursor != null){
            if (cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    mntTmp = new Manutencao();
                    try {
                        mntTmp.setId_manutencao(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID)));
                    }catch (Exception e){
                        mntTmp.setId_manutencao(0);
                    }
                    try {
                        mntTmp.setId_veiculo_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
                    }catch (Exception e){
                        mntTmp.setId_veiculo_fk(0);
                    }
                    try {
                        mntTmp.setNm_manutencao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME_MANUTENCAO)));
                    }catch (Exception e){
                        mntTmp.setNm_manutencao("");
                    }
                    try {
                        mntTmp.setDt_manutencao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_MANUTENCAO)));
                    }catch (Exception e){
                        mntTmp.setDt_manutencao("");
                    }
                    try {
                        mntTmp.setDt_validade(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DATA_VALIDADE)));
                    }catch (Exception e){
                        mntTmp.setDt_validade("");
                    }
                    try {
                        mntTmp.setHodometro(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_HODOMETRO)));
                    }catch (Exception e){
                        mntTmp.setHodometro(0);
                    }
                    try {
                        mntTmp.setHodometro_troca(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_HODOMETRO_TROCA)));
                    }catch (Exception e){
                        mntTmp.setHodometro_troca(0);
                    }
                    try {
                        mntTmp.setLocal(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_LOCAL)));
                    }catch (Exception e){
                        mntTmp.setLocal("");
                    }
                    try {
                        mntTmp.setVl_total(cursor.getDouble(cursor.getColumnIndexOrThrow(COLUNA_VALOR_TOTAL)));
                    }catch (Exception e){
                        mntTmp.setVl_total(0.0);
                    }
                    try {
                        // revisao and notificado are stored as integers; any value above 0 becomes
                        // true, and 0 or a negative value becomes false.
                        mntTmp.setRevisao(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_REVISAO))>0);
                    }catch (Exception e){
                        mntTmp.setRevisao(false);
                    }
                    try {
                        mntTmp.setNotificado(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_NOTIFICADO))>0);
                    }catch (Exception e){
                        mntTmp.setNotificado(false);
                    }
                    try {
                        mntTmp.setId_manutencao_item_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_MANUTENCAO_ITEM_ID)));
                    }catch (Exception e){
                        mntTmp.setId_manutencao_item_fk(0);
                    }
                    try {
                        mntTmp.setId_forma_pagamento(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_FORMA_PAGAMENTO)));
                    }catch (Exception e){
                        // On a failed read the payment id falls back to 0, not to the schema
                        // default of 1.
                        mntTmp.setId_forma_pagamento(0);
                    }

                    coll.add(mntTmp);
                } while (cursor.moveToNext());


                cursor.close();
            } else {
                cursor.close();
            }
        }

        return coll;
    }

    /**
     * Records from all vehicles whose dt_validade sorts before the given date as text, newest
     * maintenance date first. A NULL dt_validade never satisfies the comparison, so those records
     * are left out.
     */
    public List<Manutencao> consultarTodasManutencoesNaoRealizadas(String dataHojeUs){
        open();
        Cursor c = mDb.query(TABELA_NOME, null,
                COLUNA_DATA_VALIDADE + "<?", new String[]{dataHojeUs},
                null, null, COLUNA_DATA_MANUTENCAO + " DESC");
        c.moveToFirst();
        close();
        return fromCursorToCollection(c);
    }

}
