/*
 * Stores and reads a vehicle's maintenance records through the inherited mContentResolver at
 * CarroramaContract.Manutencao.CONTENT_URI. Writes go through fromObjectToTable, which turns a
 * Manutencao into ContentValues for inserirManutencoes and both update methods. Most reads build a
 * selection from the column constants, let the provider run it and hand the cursor to
 * fromCursorToCollection, which maps each row and closes the cursor. Records point at a vehicle
 * through id_veiculo_fk and at a ManutencaoItensDao_ catalogue entry through
 * id_manutencao_item_fk. They may also carry an external id, where 0 means none, which the insert
 * and update paths handle specially.
 */
package br.com.telnetia.carrorama.manutencao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider Manutenção
 * 
 */
public class ManutencoesDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Manutencao> {

    public static final String TABELA_NOME                  = "tb_manutencoes";

    public static final String COLUNA_ID                    = "id_manutencao";

    public static final String COLUNA_VEICULO_ID            = "id_veiculo_fk";

    public static final String COLUNA_NOME_MANUTENCAO       = "nm_manutencao";

    public static final String COLUNA_OBSERVACAO            = "observacao";

    /**
     * Dates are stored as text, so the <, >=, <= and DESC ordering used below compare strings
     * character by character. They follow calendar order only when every value uses one
     * fixed-width, year-first layout.
     */
    public static final String COLUNA_DATA_MANUTENCAO       = "dt_manutencao";

    public static final String COLUNA_DATA_VALIDADE         = "dt_validade";

    public static final String COLUNA_HODOMETRO             = "hodometro";

    public static final String COLUNA_HODOMETRO_TROCA       = "hodometro_troca";

    /**
     * Declared boolean, but SQLite keeps it as an integer: the Boolean put in fromObjectToTable is
     * bound as 1 or 0, and fromCursorToCollection reads it back with getInt > 0.
     */
    public static final String COLUNA_RESOLVIDA             = "resolvida";

    public static final String COLUNA_LOCAL                 = "local";

    public static final String COLUNA_NOTIFICADO            = "notificado";    

    public static final String COLUNA_VALOR_TOTAL           = "vl_total";

    public static final String COLUNA_REVISAO               = "revisao";

    public static final String COLUNA_MANUTENCAO_ITEM_ID    = "id_manutencao_item_fk";

    /**
     * fromObjectToTable always supplies this value, so the DDL default of 1 is not what inserts
     * made by this class receive.
     */
    public static final String COLUNA_ID_FORMA_PAGAMENTO    = "id_forma_pagamento_fk";

    /**
     * Default 0 means no external id: fromObjectToTable omits the column when the model holds 0,
     * and atualizarManutencoesByIdExterno refuses 0.
     */
    public static final String COLUNA_ID_MANUTENCAO_EXTERNO = "id_manutencao_externo_fk";

    /** SQL para Criacao da Tabela de Manutencao do Veiculo */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " +
                    " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", " + COLUNA_VEICULO_ID + " integer" +
                    ", " + COLUNA_NOME_MANUTENCAO + " text" +
                    ", " + COLUNA_DATA_MANUTENCAO + " text" +
                    ", " + COLUNA_DATA_VALIDADE + " text" +
                    ", " + COLUNA_HODOMETRO + " integer" +
                    ", " + COLUNA_HODOMETRO_TROCA + " integer" +
                    ", " + COLUNA_LOCAL + " text" +
                    ", " + COLUNA_OBSERVACAO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_RESOLVIDA +" boolean DEFAULT 0"+
                    ", " + COLUNA_VALOR_TOTAL + " DOUBLE PRECISION" +
                    ", "+ COLUNA_REVISAO +" boolean"+
                    ", " + COLUNA_NOTIFICADO + " boolean" +
                    ", " + COLUNA_MANUTENCAO_ITEM_ID + " integer" +
                    ", " + COLUNA_ID_FORMA_PAGAMENTO + " INTEGER DEFAULT 1"+
                    ", " + COLUNA_ID_MANUTENCAO_EXTERNO + " INTEGER DEFAULT 0" +
                    " );";

    public ManutencoesDao_(Context ctx) {
		super(ctx);
	}

    /**
     * Metodos de Conversao
     * Mapeia o objeto
     *
     * @param mnt  Manutenção a ser persistido na tabela ou alteração
     */
    @Override
    public ContentValues fromObjectToTable(Manutencao mnt){
        // COLUNA_ID is never put, so inserts let AUTOINCREMENT assign it and updates keep the
        // stored key; for an update the key travels separately in the selection.
        ContentValues values = new ContentValues();
        values.put(COLUNA_VEICULO_ID, mnt.getIdVeiculo());
        values.put(COLUNA_NOME_MANUTENCAO, mnt.getNomeManutencao());
        values.put(COLUNA_DATA_MANUTENCAO,mnt.getDataManutencao());
        values.put(COLUNA_DATA_VALIDADE,mnt.getDataValidade());
        values.put(COLUNA_HODOMETRO, mnt.getHodometro());
        values.put(COLUNA_HODOMETRO_TROCA, mnt.getHodometroTroca());
        values.put(COLUNA_LOCAL, mnt.getLocal());
        values.put(COLUNA_OBSERVACAO, mnt.getObservacao());
        values.put(COLUNA_RESOLVIDA, mnt.isResolvida());
        values.put(COLUNA_VALOR_TOTAL, mnt.getValorTotal());
        values.put(COLUNA_REVISAO, mnt.getRevisao());
        values.put(COLUNA_MANUTENCAO_ITEM_ID, mnt.getIdManutencaoItem());
        values.put(COLUNA_ID_FORMA_PAGAMENTO, mnt.getIdFormaPagamento());
        // With 0 the column is left out, so an insert falls back to the DEFAULT 0 and an update
        // keeps whatever external id the row already has.
        if(mnt.getIdManutencaoExterno()!=0){ // grava o id externo somente quando informado
            values.put(COLUNA_ID_MANUTENCAO_EXTERNO, mnt.getIdManutencaoExterno());
        }
        return values;
    }

    /**
     * Insere uma nova manutencao
     *
     * @param manutencao row map contendo string e os valores
     * @return row ID
     */
    public long inserirManutencoes(Manutencao manutencao) {
        ContentValues values = fromObjectToTable(manutencao);
        Uri uri = mContentResolver.insert(CarroramaContract.Manutencao.CONTENT_URI, values);
        // Expects the URI returned by the provider to end with the new numeric row id, so a last
        // segment of 42 gives 42. Integer.parseInt limits it to int range before it is widened to
        // the long result.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Remove a manutencao
     *
     * @param id id da manutencao
     * @return true if deleted, false otherwise
     */
    public boolean removerManutencoesById(long id) {
        // A primary-key match deletes at most one row; the result is true only when the provider
        // reports a positive count.
        return mContentResolver.delete(CarroramaContract.Manutencao.CONTENT_URI,
                COLUNA_ID + "=?",
                new String[]{
                        String.valueOf(id)
                }) > 0;
    }

    /**
     * Remove todas as manutencoes do veiculo
     *
     * @param idVeiculo id do veiculo
     * @return true if deleted, false otherwise
     */
    public boolean removerManutencoesByVeiculo(long idVeiculo){
        // Deletes every record of the vehicle; a vehicle with no records gives false.
        return mContentResolver.delete(CarroramaContract.Manutencao.CONTENT_URI,
                COLUNA_VEICULO_ID + "=?",
                new String[]{
                        String.valueOf(idVeiculo)
                }) > 0;
    }

    /**
     * Metodo para retorno de todos os itens
     */
    public String selectAllReturnString() {
        // Unfiltered and unsorted query over the whole table; the text layout comes from
        // ArrayTools.cursorToString.
        Cursor c = mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return ArrayTools.cursorToString(c);
    }

    /**
     * Metodo para retorno de todos os itens
     */
    public List<Manutencao> selectAll() {
        // Unfiltered, in the provider's default order.
        Cursor c = mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

	/**
	 * Obtem todas as manutencoes em ordem decrescente a partir da data
     */
	public List<Manutencao> consultarTodosManutencoesByVeiculo(int idVeiculo) {
        // Newest date first; ties break on higher odometer, then higher external id, then higher
        // local id. For example, two records on the same date at 15000 and 12000 list 15000 first,
        // and with an equal odometer and external id too, the one inserted later, with the larger
        // id, comes first.
        String orderBy = COLUNA_DATA_MANUTENCAO +" DESC, "+ COLUNA_HODOMETRO + " DESC, "+ COLUNA_ID_MANUTENCAO_EXTERNO +" DESC, "+COLUNA_ID +" DESC" ;
        Cursor c = mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                COLUNA_VEICULO_ID + "=?",
                new String[]{
                        String.valueOf(idVeiculo)
                }, orderBy);
        c.moveToFirst();
        return fromCursorToCollection(c);
	}

    /**
     * Obtem todas as manutencoes nao realizadas ate a data de hoje
     */
    public List<Manutencao> consultarTodasManutencoesNaoRealizadas(String dataHojeUs,int id_veiculo_fk){
        // Selects the vehicle's records whose validity date sorts strictly before dataHojeUs as
        // text. A NULL dt_validade never matches because the comparison yields NULL, and resolvida
        // is not part of the filter.
        Cursor c = mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                COLUNA_DATA_VALIDADE + " < ? AND "+COLUNA_VEICULO_ID+" = ?",
                        new String[]{
                                dataHojeUs,
                                String.valueOf(id_veiculo_fk)
                }, COLUNA_DATA_MANUTENCAO+" DESC");
        c.moveToFirst();

        return fromCursorToCollection(c);
    }

	/**
	 * Obtem uma manutencao especifica
	 *
	 * @param id ID da manutencao
	 * @return objeto manutencao, ou null se nao encontrada
	 */
	public Manutencao consultarManutencoesById(long id) throws SQLException {

        Cursor mCursor =
                mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                        COLUNA_ID + "=?",
                        new String[]{
                                String.valueOf(id)
                        }, null);
        mCursor.moveToFirst();
        // The count check returns null for no match, so only a non-empty cursor reaches
        // fromCursorToCollection and get(0) always finds a row.
        return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;
	}

    /**
     * Obtem uma manutencao especifica a partir do id externo
     *
     * @param id ID externo da manutencao
     * @return objeto manutencao, ou null se nao encontrada
     */
    public Manutencao consultarManutencoesByIdExterno(long id) throws SQLException {
        // The DDL does not make the external id unique, so when several rows share it only the
        // first one the provider yields is returned; passing 0 matches every row still holding the
        // default.
        Cursor mCursor =
                mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                        COLUNA_ID_MANUTENCAO_EXTERNO + "=?",
                        new String[]{
                                String.valueOf(id)
                        }, null);
        mCursor.moveToFirst();
        return mCursor.getCount() > 0 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    /**
     * Obtem a lista de Manutencoes a partir id do item de manutencao
     *
     * @param id id da manutencao item
     * @return lista de manutencoes
     */
    public List<Manutencao> consultarManutencoesByIdItem(long id) throws SQLException {
        // Returns every record linked to one catalogue item across all vehicles, newest date
        // first.
        Cursor mCursor =
                mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                        COLUNA_MANUTENCAO_ITEM_ID + "=?",
                        new String[]{
                                String.valueOf(id)
                        }, COLUNA_DATA_MANUTENCAO+" DESC");
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Obtem todos os rodizios de pneus do veiculo
     *
     * @param idVeiculo id do veiculo do usuario
     * @return lista de manutencoes
     */
    public List<Manutencao> selectRodiziosByIdVeiculo(int idVeiculo) throws SQLException {
        // Relies on the numeric item id, not the item name, so it finds rotations only while the
        // seeded catalogue keeps that id.
        Cursor mCursor =
                mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                        COLUNA_VEICULO_ID+" = ? AND "+
                        COLUNA_MANUTENCAO_ITEM_ID + "=?",
                        new String[]{
                                String.valueOf(idVeiculo),
                                // 6 = item padrao "Pneus - Rodízio"
                                String.valueOf(6)
                        }, COLUNA_DATA_MANUTENCAO+" DESC");
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

	/**
	 * Atualiza a manutencao a partir do id
	 *
	 * @param mnt objeto para update
	 * @return true if updated, false otherwise
	 */
	public boolean atualizarManutencoes(Manutencao mnt) {
        // Every mapped column is rewritten from the object, so the stored values are replaced by
        // whatever mnt holds; the row is chosen by getIdManutencao().
        ContentValues values = fromObjectToTable(mnt);
        return mContentResolver.update(CarroramaContract.Manutencao.CONTENT_URI, values, COLUNA_ID+"=?", new String[]{
                String.valueOf(mnt.getIdManutencao())
        }) > 0;
	}

    /**
     * Atualiza a manutencao a partir do id externo
     *
     * @param mnt objeto para update
     * @return true if updated, false otherwise
     */
    public boolean atualizarManutencoesByIdExterno(Manutencao mnt) {
        ContentValues values = fromObjectToTable(mnt);
        // An external id of 0 would match every row still holding the column default 0, so in that
        // case nothing is updated and false is returned.
        if (mnt.getIdManutencaoExterno() == 0) {
            return false;
        }
        // Updates every row carrying that external id, not just one; returns true when at least
        // one row changed.
        return mContentResolver.update(CarroramaContract.Manutencao.CONTENT_URI, values, 
                COLUNA_ID_MANUTENCAO_EXTERNO + "=?", 
                new String[]{
                    String.valueOf(mnt.getIdManutencaoExterno())
                }) > 0;
    }

    /**
     * Metodos de Relatorio
     *
     * busca manutencoes por data (gasto por periodo)
     *
     * */
    public List<Manutencao> buscaRelatorioGastos(int idVeiculo, String dataInicio, String dataTermino){
        // Both bounds are inclusive and compared as text, so a stored value that begins with
        // dataTermino but is longer sorts after it and is left out. No sort order is given, so
        // results follow the provider's default order.
        Cursor mCursor =
                mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                        COLUNA_VEICULO_ID + " = ? AND " +
                        COLUNA_DATA_MANUTENCAO + " >= ? AND "+
                        COLUNA_DATA_MANUTENCAO + " <= ?",
                        new String[]{
                                String.valueOf(idVeiculo),
                                dataInicio,
                                dataTermino
                        }, null);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Obtem a ultima manutencao do veiculo
     *
     * @return objeto manutencao, ou null se nao houver
     */
    public Manutencao consultaUltimaManutencao(int idVeiculo) {
        Manutencao manutencao = null;
        // Sorted only by date, so among several records on the newest date the provider decides
        // which comes first; idVeiculo + "" is just the decimal text of the id.
        Cursor c = mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI, null,
                                                COLUNA_VEICULO_ID + "= ?", new String[]{idVeiculo + ""},
                                                COLUNA_DATA_MANUTENCAO + " DESC");
        c.moveToFirst();
        // With no rows the cursor is closed here and null is returned; otherwise
        // fromCursorToCollection closes it.
        if (c.getCount() <= 0) {
            c.close();
        } else {
            manutencao = fromCursorToCollection(c).get(0);
        }
        return manutencao;
    }


    /**
     * Converte o cursor em lista de manutencoes
     */
    @Override
    public List<Manutencao> fromCursorToCollection(Cursor argCursor) {
        List<Manutencao> coll = new ArrayList<Manutencao>();
        if ( argCursor!=null){
            // An empty cursor is closed and a null one is skipped; both yield an empty list.
            if (argCursor.getCount() <= 0) { 
                argCursor.close(); 
            } else {
                argCursor.moveToFirst();
                do{
                    Manutencao mntTmp = new Manutencao();
                        try {
                            // Each column is read in its own try, so one column that fails to read
                            // defaults only that field. For example, a projection without
                            // hodometro still fills the other fields and sets hodometro to 0.
                            mntTmp.setIdManutencao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                        }catch(Exception e){
                            mntTmp.setIdManutencao(0);    
                        }
                        try {
                            mntTmp.setIdVeiculo(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
                        }catch(Exception e){
                            mntTmp.setIdVeiculo(0);    
                        }
                        try {
                            mntTmp.setNomeManutencao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_MANUTENCAO)));
                        }catch(Exception e){
                            // The empty-string fallbacks run only when the read throws, not when
                            // the stored value is NULL.
                            mntTmp.setNomeManutencao("");    
                        }
                        try {
                            mntTmp.setDataManutencao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_MANUTENCAO)));
                        }catch(Exception e){
                            mntTmp.setDataManutencao("");    
                        }
                        try {
                            mntTmp.setDataValidade(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_VALIDADE)));
                        }catch(Exception e){
                            mntTmp.setDataValidade("");    
                        }
                        try {
                            mntTmp.setHodometro(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_HODOMETRO)));
                        }catch(Exception e){
                            mntTmp.setHodometro(0);    
                        }
                        try {
                            mntTmp.setHodometroTroca(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_HODOMETRO_TROCA)));
                        }catch(Exception e){
                            mntTmp.setHodometroTroca(0);    
                        }
                        try {
                        	mntTmp.setObservacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_OBSERVACAO)));
                        }catch(Exception e){
                        	mntTmp.setObservacao("");    
                        }
                        try {
                            // Any non-zero integer maps to true; any exception during the read,
                            // not only an absent column, yields false.
                            mntTmp.setResolvida(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_RESOLVIDA))>0);    
                        }catch(Exception e){
                            mntTmp.setResolvida(false);    
                        }
                        try {
                            mntTmp.setLocal(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_LOCAL)));
                        }catch(Exception e){
                            mntTmp.setLocal("");    
                        }
                        try {
                            mntTmp.setValorTotal(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_VALOR_TOTAL)));
                        }catch(Exception e){
                            mntTmp.setValorTotal(0.0);    
                        }
                        try {
                            mntTmp.setRevisao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_REVISAO))>0);    
                        }catch(Exception e){
                            mntTmp.setRevisao(false);    
                        }
                        try {
                            mntTmp.setIdManutencaoItem(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_MANUTENCAO_ITEM_ID)));
                        }catch(Exception e){
                            mntTmp.setIdManutencaoItem(0);    
                        }
                        try {
                            mntTmp.setIdFormaPagamento(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_FORMA_PAGAMENTO)));
                        }catch(Exception e){
                            // This fallback of 0 differs from the DDL default of 1 for the column.
                            mntTmp.setIdFormaPagamento(0);    
                        }
                        try {
                            mntTmp.setIdManutencaoExterno(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_MANUTENCAO_EXTERNO)));
                        }catch(Exception e){
                            // A fallback of 0 means no external id, so fromObjectToTable leaves
                            // the column out if this object is written back.
                            mntTmp.setIdManutencaoExterno(0);    
                        }

                    coll.add(mntTmp);
                } while(argCursor.moveToNext());
                // Closed after the last row; callers get only the list and must not reuse the
                // cursor.
                argCursor.close();
            }
        }
        return coll; 
    }
}
