package br.com.telnetia.carrorama.despesas.multa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Operações de banco de dados referente a tabela de multas
 */
public class MultasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Multa> {

    /**
     * These column names are also used as SOAP property names in Multa, so renaming one changes
     * the sync payload as well.
     */
    public static final String COLUNA_ID = "id_multa";
    public static final String COLUNA_MULTA_DESCRICAO = "ds_multa";
    public static final String COLUNA_LOCAL_MULTA = "local_multa";
    public static final String COLUNA_DATA_MULTA = "dt_multa";
    public static final String COLUNA_DATA_PAGAMENTO = "dt_pagamento";
    public static final String COLUNA_DATA_VENCIMENTO = "dt_vencimento_pagamento";
    public static final String COLUNA_VALOR_MULTA = "vl_multa";
    public static final String COLUNA_VALOR_PAGO = "vl_pago";
    public static final String COLUNA_PAGA = "paga";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_FORMA_PAGAMENTO = "id_forma_pagamento_fk";
    public static final String COLUNA_MULTA_EXTERNO_ID = "id_multa_externo_fk";
    public static final String TABELA_NOME = "tb_multas";

    /**
     * The defaults here match the fallbacks in fromCursorToCollection: empty text, unpaid, payment
     * method 1, and vehicle and external id 0.
     */
    public static final String CREATE_TABLE =

            "CREATE TABLE IF NOT EXISTS "+TABELA_NOME+"  ("+
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    COLUNA_MULTA_DESCRICAO + " TEXT DEFAULT '', "+
                    COLUNA_LOCAL_MULTA + " TEXT DEFAULT '', "+
                    COLUNA_DATA_MULTA + " TEXT DEFAULT '', "+
                    COLUNA_DATA_PAGAMENTO + " TEXT DEFAULT '', "+
                    COLUNA_DATA_VENCIMENTO + " TEXT DEFAULT '', "+
                    COLUNA_VALOR_MULTA + " DOUBLE PRECISION, "+
                    COLUNA_VALOR_PAGO + " DOUBLE PRECISION, "+
                    COLUNA_PAGA + " BOOLEAN DEFAULT 0, "+
                    COLUNA_FORMA_PAGAMENTO + " INTEGER DEFAULT 1, "+
                    COLUNA_VEICULO_ID + " INTEGER DEFAULT 0, "+
                    COLUNA_MULTA_EXTERNO_ID + " INTEGER DEFAULT 0 "+
                    ");";


    public MultasDao_(Context ctx){
        super(ctx);
    }

    /**
     * Builds the row values for insert and update. id_multa is never included, so the database
     * assigns the key on insert and an update leaves it unchanged.
     */
    @Override
    public ContentValues fromObjectToTable(Multa mlt){

        ContentValues values = new ContentValues();

        values.put(COLUNA_MULTA_DESCRICAO, mlt.getDs_multa());
        values.put(COLUNA_LOCAL_MULTA, mlt.getLocal_multa());
        values.put(COLUNA_DATA_MULTA, mlt.getDt_multa());
        values.put(COLUNA_DATA_PAGAMENTO, mlt.getDt_pagamento());
        values.put(COLUNA_DATA_VENCIMENTO, mlt.getDt_vencimento_pagamento());
        values.put(COLUNA_VALOR_MULTA, mlt.getVl_multa());
        values.put(COLUNA_VALOR_PAGO, mlt.getVl_pago());
        values.put(COLUNA_PAGA, mlt.getPaga());
        values.put(COLUNA_VEICULO_ID, mlt.getId_veiculo_fk());
        values.put(COLUNA_FORMA_PAGAMENTO, mlt.getId_forma_pagamento());

        // An external id of 0 means the fine has not been synced yet. In that case the column is
        // left out, so an insert gets the table default of 0 and an update keeps whatever external
        // id the row already holds.
        if(mlt.getId_multa_externo() != 0){
            values.put(COLUNA_MULTA_EXTERNO_ID, mlt.getId_multa_externo());
        }

        return values;
    }


    /**
     * Método de inserção de multas
     * @param mlt
     * @return o id do registro inserido
     */
    public long inserirMultas(final Multa mlt){

        ContentValues values = fromObjectToTable(mlt);
        Uri uriNotify = mContentResolver.insert(CarroramaContract.Multa.CONTENT_URI, values);
        // The provider returns the URI of the new row, and its last path segment is the generated
        // id_multa.
        long retorno = Integer.parseInt(uriNotify.getLastPathSegment());

        return retorno;
    }


    /**
     * Método de remoção de multas
     * @param id_multa
     * @return true se algum registro foi apagado
     */
    public boolean removerMultasById(final long id_multa){

        // Returns true when a row with this id existed and was deleted.
        int linhas = mContentResolver.delete(CarroramaContract.Multa.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(id_multa)});
        return linhas > 0;
    }

    public boolean removerMultasByVeiculo(final long idVeiculo){

        // Deletes every fine of the vehicle and returns false when it had none.
        int linhas = mContentResolver.delete(CarroramaContract.Multa.CONTENT_URI, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(idVeiculo)});
        return linhas > 0;
    }

    /**
     * Método que consulta todas as multas de um determinado veículo
     *
     * @param idVeiculo
     * @return  as multas cadastradas até agora em uma Collection
     */
    public List<Multa> consultarTodasMultas( int idVeiculo ) {

        // Newest fine date comes first. Description, external id and local id break ties, so rows
        // with equal dates come back in a fixed order.
        String orderBy = COLUNA_DATA_MULTA + " DESC, "
                + COLUNA_MULTA_DESCRICAO + " ASC, "
                + COLUNA_MULTA_EXTERNO_ID + " DESC, "
                + COLUNA_ID + " DESC";

        open();

        Cursor mCursor = mDb.query(true, TABELA_NOME, null,
                COLUNA_VEICULO_ID + "=?", new String[] { String.valueOf( idVeiculo ) },null,null, orderBy, null);

        mCursor.moveToFirst();

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Método que consulta todas as multas de todos os veículos
     *
     * @return  as multas cadastradas até agora em uma Collection
     */
    public List<Multa> selectAll( ) {

        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI,
                null, null,null, null);

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Método que consulta todas as multas pagas de um determinado veículo
     *
     * @param idVeiculo
     * @return  as multas pagas cadastradas até agora em uma Collection
     */
    public List<Multa> consultarTodasMultasPagas(int idVeiculo) {

        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI,
                null, COLUNA_VEICULO_ID + "=? AND " + COLUNA_PAGA + "=1",
                new String[]{String.valueOf(idVeiculo)}, COLUNA_DATA_VENCIMENTO+" desc");

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Método que consulta todas as multas para vencer de um determinado veículo
     *
     * @param idVeiculo
     * @return  as multas para vencer cadastradas até agora em uma Collection
     */
    public List<Multa> consultarMultasAVencer(int idVeiculo) {

        String dateToday = DateTools.getTodayString(false);

        // Due dates are compared as text against today's string, so this relies on both using the
        // same date format. Today counts as not yet due here and is excluded in
        // consultarMultasVencidas, so no unpaid fine appears in both lists.
        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI,
                null, COLUNA_VEICULO_ID + " = ? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " >= ?",
                new String[] { String.valueOf(idVeiculo), dateToday }, COLUNA_DATA_VENCIMENTO);

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);

    }

    /**
     * Método que consulta todas as multas vencidas de um determinado veículo
     *
     * @param idVeiculo
     * @return as multas vencidas de um determinado veículo
     */
    public List<Multa> consultarMultasVencidas(int idVeiculo) {

        String dateToday = DateTools.getTodayString(false);

        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI, null,
                COLUNA_VEICULO_ID + " = ? AND " + COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ?",
                new String[] { String.valueOf(idVeiculo), dateToday }, COLUNA_DATA_VENCIMENTO+" desc");

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Método que consulta todas as multas não pagas de um determinado veículo vencidas antes da data informada
     * @param data
     * @param id_veiculo_fk
     * @return as multas vencidas de um determinado veículo
     */
    public List<Multa> consultarTodasMultasNaoPagas(String data, int id_veiculo_fk) {

        // The cutoff date is exclusive, so a fine due exactly on data is not returned.
        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI,
                null, COLUNA_PAGA + " = 0 AND " + COLUNA_DATA_VENCIMENTO + " < ? AND "+COLUNA_VEICULO_ID+" = ?",
                new String[]{data, String.valueOf(id_veiculo_fk)}, COLUNA_DATA_VENCIMENTO);

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Método que consulta uma determinada multa com base no idMulta
     *
     * @param id_multa
     * @return o objeto multa com base no id do registro do banco de dados
     */
    public Multa consultarMultasById(long id_multa) throws SQLException {

        Multa multaTmp = null;

        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI, null,
                COLUNA_ID + "=?", new String[] { String.valueOf(id_multa) }, null);

        mCursor.moveToFirst();

        // Returns null unless exactly one row matches, so both no match and duplicate ids give
        // null.
        if( mCursor.getCount() == 1 )
            multaTmp = fromCursorToCollection(mCursor).get(0);

        return multaTmp;
    }

    /**
     * Método que consulta uma determinada multa com base no id externo
     *
     * @param id
     * @return o objeto multa com base no id externo do registro
     */
    public Multa consultarMultasByIdExterno(long id) throws SQLException {

        Multa multaTmp = null;

        Cursor mCursor = mContentResolver.query(CarroramaContract.Multa.CONTENT_URI, null,
                COLUNA_MULTA_EXTERNO_ID + "=?", new String[] { String.valueOf(id) }, null);

        mCursor.moveToFirst();

        // Same rule as the lookup by local id: only a single match is returned, so two rows
        // sharing an external id give null.
        if( mCursor.getCount() == 1 )
            multaTmp = fromCursorToCollection(mCursor).get(0);

        return multaTmp;
    }

    /**
     * Método de atualização de multas
     *
     * @param attMulta
     * @return as linhas afetadas
     */
    public int atualizarMultas(final Multa attMulta) {

        ContentValues values = fromObjectToTable(attMulta);

        // The row is matched on the local id only. The external id in values is written only when
        // it is non-zero (see fromObjectToTable).
        return mContentResolver.update(CarroramaContract.Multa.CONTENT_URI, values,
                COLUNA_ID + "=?", new String[]{"" + attMulta.getId_multa()});

    }

    /**
     * Método de atualização de multas pelo id externo
     *
     * @param attMulta
     * @return as linhas afetadas
     */
    public int atualizarMultasByIdExterno(final Multa attMulta) {

        ContentValues values = fromObjectToTable(attMulta);

        // The row is matched on the external id, so the local id in attMulta plays no part in
        // choosing it.
        return mContentResolver.update(CarroramaContract.Multa.CONTENT_URI, values,
                COLUNA_MULTA_EXTERNO_ID + " = ?", new String[]{ String.valueOf(attMulta.getId_multa_externo()) });

    }

    @Override
    public List<Multa> fromCursorToCollection(final Cursor fncCursor){

        List<Multa> coll = new ArrayList<Multa>();
        Multa fncTmp;

        // A null cursor yields an empty list. Otherwise the cursor is always closed here, so
        // callers must not read from it afterwards.
        if( fncCursor != null ){
            if ( fncCursor.getCount() > 0 ) {
                fncCursor.moveToFirst();

                do{
                    fncTmp = new Multa();

                    // Each column is read in its own try block. A missing column (getColumnIndex
                    // gives -1) or an unreadable value then falls back to a default for that field
                    // only, and the row is still kept.
                    try {
                        fncTmp.setId_multa(fncCursor.getInt(fncCursor.getColumnIndex(COLUNA_ID)));
                    }catch(Exception e){
                        fncTmp.setId_multa(0);
                    }

                    try {
                        fncTmp.setDs_multa(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_MULTA_DESCRICAO)));
                    }catch(Exception e){
                        fncTmp.setDs_multa("");
                    }

                    try {
                        fncTmp.setLocal_multa(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_LOCAL_MULTA)));
                    }catch(Exception e){
                        fncTmp.setLocal_multa("");
                    }

                    try {
                        fncTmp.setDt_multa(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_DATA_MULTA)));
                    }catch(Exception e){
                        fncTmp.setDt_multa("");
                    }

                    try {
                        fncTmp.setDt_pagamento(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_DATA_PAGAMENTO)));
                    }catch(Exception e){
                        fncTmp.setDt_pagamento("");
                    }

                    try {
                        fncTmp.setDt_vencimento_pagamento(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_DATA_VENCIMENTO)));
                    }catch(Exception e){
                        fncTmp.setDt_vencimento_pagamento("");
                    }

                    try {
                        fncTmp.setVl_multa(fncCursor.getDouble(fncCursor.getColumnIndex(COLUNA_VALOR_MULTA)));
                    }catch(Exception e){
                        fncTmp.setVl_multa(0.0);
                    }

                    try {
                        fncTmp.setVl_pago(fncCursor.getDouble(fncCursor.getColumnIndex(COLUNA_VALOR_PAGO)));
                    }catch(Exception e){
                        fncTmp.setVl_pago(0.0);
                    }

                    try {
                        // paga is stored as 0 or 1, so "1" reads as true. Anything that fails to
                        // parse falls back to false, including a null value.
                        fncTmp.setPaga(Long.parseLong(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_PAGA))) > 0);
                    }catch(Exception e){
                        fncTmp.setPaga(false);
                    }

                    try {
                        fncTmp.setId_veiculo_fk(Integer.parseInt(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_VEICULO_ID))));
                    }catch(Exception e){
                        fncTmp.setId_veiculo_fk(0);
                    }

                    try {
                        fncTmp.setId_forma_pagamento(Integer.parseInt(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_FORMA_PAGAMENTO))));
                    }catch(Exception e){
                        // 1 matches the column DEFAULT in CREATE_TABLE.
                        fncTmp.setId_forma_pagamento(1);
                    }

                    try {
                        fncTmp.setId_multa_externo(Integer.parseInt(fncCursor.getString(fncCursor.getColumnIndex(COLUNA_MULTA_EXTERNO_ID))));
                    }catch(Exception e){
                        fncTmp.setId_multa_externo(0);
                    }

                    coll.add(fncTmp);
                } while (fncCursor.moveToNext());
                fncCursor.close();
            }else{
                fncCursor.close();
            }
        }

        return coll;
    }

    /**
     * Método que seleciona todos os dados da tabela de multas e retorna uma string formatada para o usuário
     *
     * @return string formatada com os dados contidos na tabela tb_multas
     */
    public String selectAllReturnString(){
        open();

        Cursor c = mDb.query(TABELA_NOME, null, null,
                null, null, null, null);

        c.moveToFirst();

        close();

        return ArrayTools.cursorToString(c);
    }

}
