/*
 * Maps tire records between Pneu objects and the tb_pneus SQLite table. Writes go through
 * fromObjectToTable, which fills ContentValues for every column except id_pneu, so inserts get an
 * AUTOINCREMENT id and updates never change it. Reads run a query on mDb and pass the cursor to
 * fromCursorToCollection, which builds one Pneu per row and closes the cursor. Most methods wrap
 * their database work in open() and close() from BasicoDAO, which also provides the shared mDb
 * handle.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.Pneu;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MetodosConversaoDAO through fromObjectToTable and fromCursorToCollection, the two
 * conversion points every read and write here goes through.
 */
public class PneusDAO extends BasicoDAO implements MetodosConversaoDAO<Pneu> {

    // ###### SQL PADRAO
    public static final String TABELA_NOME = "tb_pneus";

    // Nome das colunas
    public static final String COLUNA_ID = "id_pneu";
    public static final String COLUNA_MARCA = "marca";
    public static final String COLUNA_ESTADO = "estado";
    public static final String COLUNA_IDENTIFICADOR = "identificador";
    public static final String COLUNA_VIDA_UTIL = "vida_util";
    public static final String COLUNA_VIDA_UTILIZADA = "vida_utilizada";
    public static final String COLUNA_HODOMETRO_INICIO = "hodometro_inicio";
    public static final String COLUNA_HODOMETRO_FIM = "hodometro_fim";
    public static final String COLUNA_POSICAO = "posicao";
    public static final String COLUNA_DATA_COMPRA = "dt_compra";
    public static final String COLUNA_MANUTENCAO_ID = "id_manutencao_fk";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    /**
     * Declared boolean in the schema, but read back with getInt > 0 and filtered with ativo=1
     * below, so an active tire must be stored as 1.
     */
    public static final String COLUNA_ATIVO = "ativo";

    /**
     * IF NOT EXISTS lets this statement run on a database that already has the table without
     * failing; SQLite accepts loose type names such as boolean through type affinity.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " "+
            " (" +
                COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUNA_MARCA + " text, " +
                COLUNA_ESTADO + " text, " +
                COLUNA_IDENTIFICADOR + " integer, " +
                COLUNA_VIDA_UTIL + " integer, " +
                COLUNA_VIDA_UTILIZADA + " integer, " +
                COLUNA_HODOMETRO_INICIO + " integer, " +
                COLUNA_HODOMETRO_FIM + " integer, " +
                COLUNA_POSICAO + " text, " +
                COLUNA_DATA_COMPRA + " text, " +
                COLUNA_MANUTENCAO_ID + " integer, " +
                COLUNA_VEICULO_ID + " integer, "+
                COLUNA_ATIVO + " boolean " +
             ");";

    /**
     * Seeds nothing, so tb_pneus starts empty.
     */
    public static void createPadraoData(SQLiteDatabase db){}

    public PneusDAO(Context ctx) {
        super(ctx);
    }

    /**
     *
     * @param pns
     * @return ContentValues
     */
    public ContentValues fromObjectToTable(Pneu pns){

        ContentValues values = new ContentValues();
        values.put(COLUNA_MARCA, pns.getMarca());
        values.put(COLUNA_ESTADO, pns.getEstado());
        values.put(COLUNA_IDENTIFICADOR, pns.getIdentificador());
        values.put(COLUNA_VIDA_UTIL, pns.getVida_util());
        values.put(COLUNA_VIDA_UTILIZADA, pns.getVida_utilizada());
        values.put(COLUNA_HODOMETRO_INICIO, pns.getHodometro_inicio());
        values.put(COLUNA_HODOMETRO_FIM, pns.getHodometro_fim());
        values.put(COLUNA_POSICAO, pns.getPosicao());
        values.put(COLUNA_DATA_COMPRA, pns.getDt_compra());
        values.put(COLUNA_MANUTENCAO_ID, pns.getId_manutencao_fk());
        values.put(COLUNA_VEICULO_ID, pns.getId_veiculo_fk());
        values.put(COLUNA_ATIVO, pns.getAtivo());

        return values;

    }

    /**
     * Insere um novo Pneu no banco de dados
     * @param fnc - Pneu
     * @return long - Novo ID ou -1 em caso de erro
     */
    public long inserirPneus(Pneu fnc) {

        ContentValues values = fromObjectToTable(fnc);

        open();
        // insert returns -1 rather than throwing when the row cannot be written, so callers must
        // check for -1.
        long id = mDb.insert(TABELA_NOME, null, values);
        close();


        return id;

    }

    /**
     * Remove um Pneu do banco de dados pelo seu ID
     * @param id - ID do pneu
     * @return boolean - Verdadeiro se o pneu for removido ou Falso em caso de erro.
     */
    public boolean removerPneusById(long id) {

        // Returns true when a row with this id was deleted; id_pneu is the primary key, so at most
        // one row goes.
        return mDb.delete(
                 TABELA_NOME,
                COLUNA_ID+ "=?",
                new String[]{String.valueOf(id)}) > 0;

    }

    /**
     * Remove os Pneus de um veiculo do banco de dados
     * @return boolean - Verdadeiro se algum pneu for removido ou Falso caso contrario.
     * @param idVeiculo
     */
    public boolean removerPneusByVeiculo(long idVeiculo) {
        open();
        // Deletes every tire of the vehicle, active or not; false means the vehicle had no rows.
        boolean retorno = mDb.delete(
                TABELA_NOME,
                COLUNA_VEICULO_ID +"=?",
                new String[]{String.valueOf(idVeiculo)}) > 0;
        close();
        return retorno;

    }

    /**
     * Consulta todos as Pneus cadastrados no banco de dados.
     * @return cursor - Retorna um cursor com todos os Pneus.
     */
    public Cursor consultarTodosPneus() {

        // Returns the cursor unread and open; the caller owns it and must close it.
        return mDb.query(TABELA_NOME, null, null, null, null, null, null);

    }

    /**
     *
     * @param idVeiculo
     * @return all pneus ativos de um determinado veiculo
     */
    public List<Pneu> consultarTodosPneusAtivosByVeiculoId(int idVeiculo){
        open();

        // Only rows whose ativo holds 1 match, so inactive tires are left out; with no match the
        // result is an empty list, never null. distinct removes nothing here because id_pneu makes
        // each full row unique.
        Cursor mCursor = mDb.query(true, TABELA_NOME,
                null,
                COLUNA_VEICULO_ID+"=? AND " + COLUNA_ATIVO + "=1",
                new String[]{String.valueOf(idVeiculo)},
                null, null, null, null);



        mCursor.moveToFirst();
        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Obtem os dados de uma Pneu pelo seu ID
     * @param id - ID da Pneu
     * @return Pneu - O Pneu encontrado ou null
     * @throws SQLException Ocorre em erro ao buscar a conexao no banco de dados
     */
    public Pneu consultarPneusById(long id) throws SQLException {

        open();

        Cursor mCursor =
                mDb.query(true, TABELA_NOME,
                        null,
                        COLUNA_ID+"=?",
                        new String[]{String.valueOf(id)},
                        null, null, null, null);

        mCursor.moveToFirst();
        close();

        // id_pneu is the primary key, so the count is 0 or 1, and 0 gives null.
        if(mCursor.getCount() == 1){
            return  fromCursorToCollection(mCursor).get(0);
        }else{
            return  null;
        }

    }

    /**
     *
     * @param identificador
     * @return instancia de pneu (ATIVO)
     * @throws SQLException
     */
    public Pneu consultarPneuByIdentificador(long identificador, long veiculoId) throws SQLException {

        open();

        // The tire must be active and on that vehicle; an inactive tire with the same
        // identificador is not found.
        Cursor mCursor =
                mDb.query(true, TABELA_NOME,
                        null,
                        COLUNA_IDENTIFICADOR+"=? AND "+COLUNA_ATIVO+"=? AND "+COLUNA_VEICULO_ID+"=?",
                        new String[]{String.valueOf(identificador), String.valueOf(1),String.valueOf(veiculoId)},
                        null, null, null, null);

        mCursor.moveToFirst();
        close();

        // If two active tires on one vehicle share an identificador, the count is 2 and null comes
        // back, the same as no match.
        if(mCursor.getCount() == 1){
            return  fromCursorToCollection(mCursor).get(0);
        }else{
            return  null;
        }

    }

    /**
     * Atualiza um a Pneu no banco de dados
     * @param p - Pneu a ser atualizado.
     * @return boolean - Verdadeiro se a Pneu for atualizado com sucesso ou Falso em caso de erro.
     */
    public boolean atualizarPneus(Pneu p) {

        ContentValues values = fromObjectToTable(p);

        open();

        // Every column except id_pneu is overwritten with what p holds; false means no row has p's
        // id.
        boolean result = mDb.update(
                TABELA_NOME,
                values,
                COLUNA_ID +"=?",
                new String[]{String.valueOf(p.getId_pneu())}) > 0;

        close();

        return result;

    }

    /**
     *
     * @param id
     * @return identificador do pneu para determinado ID
     */
    public int getIdentificadorPneuById(int id) {
        open();
        Cursor mCursor;
        int identificador;

        mCursor = mDb.query(
                true,
                TABELA_NOME,
                new String[]{COLUNA_IDENTIFICADOR},
                COLUNA_ID+"=?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null,
                null);

        // -1 is returned when no cursor comes back or no row matches the id.
        if (mCursor != null && mCursor.moveToFirst()) {

            mCursor.moveToFirst();
            close();

            // The projection above names this column, so getColumnIndex finds it.
            int index = mCursor.getColumnIndex(COLUNA_IDENTIFICADOR);

            identificador =  mCursor.getInt(index);

        } else {
            close();
            identificador =  -1;
        }

        return identificador;

    }

    /**
     *
     * @param idPneu
     * @return status (ATIVO = TRUE ; INATIVO = FALSE)
     */
    public boolean isPneuAtivoById(int idPneu){
        open();

        Cursor mCursor = mDb.query(true, TABELA_NOME,
                new String[]{COLUNA_ATIVO},
                COLUNA_ID+"=?",
                new String[]{String.valueOf(idPneu)},
                null, null, null, null);

        // moveToFirst returns false on an empty cursor, which is how a missing id is detected.
        boolean encontrado = mCursor.moveToFirst();
        close();

        int index = mCursor.getColumnIndex(COLUNA_ATIVO);

        // With no row, encontrado is false and && stops before getInt, so a missing tire reads as
        // inactive. Example: ativo stored as 1 gives true; 0 or no row gives false.
        return encontrado && mCursor.getInt(index) > 0;
    }

    /**
     * Converte um Cursor em um array de Pneu.
     * @params argCursor - Cursor com os dados.
     */
    public List<Pneu> fromCursorToCollection(Cursor argCursor) {

        Pneu tmp;
        List<Pneu> coll = new ArrayList<Pneu>();

        // A null cursor or one with no rows gives an empty list; a non-null cursor is closed in
        // both branches, so callers must not read it afterwards.
        if (argCursor != null) {

            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Rewinds to the first row because the caller may already have moved the cursor.
                argCursor.moveToFirst();
                do {

                    tmp = new Pneu();
                    // Each column is read in its own try, so a column missing from the cursor
                    // (getColumnIndexOrThrow throws) sets only that field to its default of 0,
                    // empty string or false, and the row is still kept. Example: a cursor holding
                    // only identificador yields a Pneu with that identificador, id 0 and an empty
                    // marca.
                    try {
                        tmp.setId_pneu(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_pneu(0);
                    }
                    try {
                        tmp.setMarca(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_MARCA)));
                    } catch (Exception e) {
                        tmp.setMarca("");
                    }
                    try {
                        tmp.setEstado(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_ESTADO)));
                    } catch (Exception e) {
                        tmp.setEstado("");
                    }
                    try {
                        tmp.setIdentificador(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_IDENTIFICADOR)));
                    } catch (Exception e) {
                        tmp.setIdentificador(0);
                    }
                    try {
                        tmp.setVida_util(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VIDA_UTIL)));
                    } catch (Exception e) {
                        tmp.setVida_util(0);
                    }
                    try {
                        tmp.setVida_utilizada(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VIDA_UTILIZADA)));
                    } catch (Exception e) {
                        tmp.setVida_utilizada(0);
                    }
                    try {
                        tmp.setHodometro_inicio(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_HODOMETRO_INICIO)));
                    } catch (Exception e) {
                        tmp.setHodometro_inicio(0);
                    }
                    try {
                        tmp.setHodometro_fim(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_HODOMETRO_FIM)));
                    } catch (Exception e) {
                        tmp.setHodometro_fim(0);
                    }
                    try {
                        tmp.setPosicao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_POSICAO)));
                    } catch (Exception e) {
                        tmp.setPosicao("");
                    }
                    try {
                        tmp.setDt_compra(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_COMPRA)));
                    } catch (Exception e) {
                        tmp.setDt_compra("");
                    }
                    try {
                        tmp.setId_manutencao_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_MANUTENCAO_ID)));
                    } catch (Exception e) {
                        tmp.setId_manutencao_fk(0);
                    }

                    try {
                        tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VEICULO_ID)));
                    } catch (Exception e) {
                        tmp.setId_veiculo_fk(0);
                    }

                    try {
                        // Any value above 0 counts as active; 0, and SQL NULL, which getInt reads
                        // as 0, give false.
                        boolean status = argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ATIVO)) > 0;
                        tmp.setAtivo(status);
                    } catch(Exception e) {
                        tmp.setAtivo(false);
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }

}
