package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Posto objects to tb_postos. status marks which postos are active, and the posto with id 1
 * acts as the default that desativaPosto falls back to.
 */
public class PostoDAO extends BasicoDAO implements MetodosConversaoDAO<Posto> {
    // ###### SQL PADRAO
    public static final String TABELA_POSTO = "tb_postos";

    public static final String COLUNA_ID_POSTO = "id_posto";
    public static final String COLUNA_NOME = "nm_posto";
    public static final String COLUNA_OBSERVACOES = "observacoes";
    public static final String COLUNA_LATITUDE = "latitude";
    public static final String COLUNA_LONGITUDE = "longitude";
    public static final String COLUNA_STATUS = "status";

    /**
     * status defaults to 0, so a row inserted without it starts inactive.
     */
    public static final String CREATE_TABLE_POSTOS =
            "CREATE TABLE IF NOT EXISTS " + TABELA_POSTO +
             " (" +
                COLUNA_ID_POSTO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COLUNA_NOME + " TEXT DEFAULT ''," +
                COLUNA_OBSERVACOES + " TEXT DEFAULT ''," +
                COLUNA_LATITUDE + " DOUBLE PRECISION DEFAULT 0, " +
                COLUNA_LONGITUDE + " DOUBLE PRECISION DEFAULT 0, " +
                COLUNA_STATUS + " BOOLEAN DEFAULT 0 " +
            ");";

    public PostoDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Seeds the "Desconhecido" posto. On a fresh table AUTOINCREMENT gives this row id 1.
     * desativaPosto, atualizaPostoPadraoParaInativo and the seven price rows in
     * PostoPrecosDAO.createStartData all refer to that id. The posto is seeded as inactive.
     */
    public static void createPadraoData(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_NOME, "Desconhecido");
        values.put(COLUNA_OBSERVACOES, "Padrão.");
        values.put(COLUNA_LATITUDE, 0);
        values.put(COLUNA_LONGITUDE, 0);
        values.put(COLUNA_STATUS, false);
        db.insert(TABELA_POSTO, null, values);
    }

    /**
     *
     * @param postoModel
     * @return ContentValues
     */
    public ContentValues fromObjectToTable(Posto postoModel){

        // id_posto is left out, so updates never change the key and inserts get a new
        // AUTOINCREMENT id.
        ContentValues postoValues = new ContentValues();
        postoValues.put(COLUNA_NOME, postoModel.getNome() );
        postoValues.put(COLUNA_OBSERVACOES, postoModel.getObservacoes() );
        postoValues.put(COLUNA_LATITUDE, postoModel.getLatitude() );
        postoValues.put(COLUNA_LONGITUDE, postoModel.getLongitude() );
        postoValues.put(COLUNA_STATUS, postoModel.getStatus() );

        return postoValues;
    }

    /**
     * Insere um novo Posto no banco de dados.
     * @param postoModel - Posto a ser inserido.
     * @return long - Id do novo registro, ou, -1 em caso de erro.
     */
    public long criaPosto(Posto postoModel) {

        open();

        ContentValues postoValues = fromObjectToTable(postoModel);

        long id = mDb.insert(TABELA_POSTO, null, postoValues);
        close();

        return id;
    }

    /**
     * Atualiza um Posto no banco de dados.
     * @param postoModel - Posto a ser alterado.
     * @return long - quantidades de linhas alteradas.
     */
    public long atualizaPosto(Posto postoModel) {
        open();
        // Obtem os parâmetros que serão atualizados
        ContentValues postoValues = fromObjectToTable(postoModel);

        // Executa a atualização e obtem o resultado
        int retorno = mDb.update(TABELA_POSTO, postoValues, COLUNA_ID_POSTO + " = ?", new String[]{postoModel.getId() + ""});
        // retorno is the number of rows changed. 0 means no posto has that id.
        close();

        return retorno;
    }

    /**
     * Deleta um Posto do banco de dados.
     * @param idPosto - ID do Posto a ser deletado.
     * @return boolean - Verdadeiro se o Posto for removido ou Falso em caso de erro.
     */
    public boolean deletaPosto(long idPosto) {
        open();
        boolean result = mDb.delete(
                TABELA_POSTO,
                COLUNA_ID_POSTO +"=?",
                new String[]{String.valueOf(idPosto)}) > 0;
        close();
        return result;
    }

    /**
     *  Atualiza o campo ATIVO (status) de todos os postos para 0 (desativa).
     *  Atualiza o campo ATIVO (status) do posto informado para 1 (ativa).
     */
    public void atualizaPostoAtivo(int idPosto) {

        // The order matters: clear every status first, then set one. Done the other way round, the
        // second update would undo the first and leave nothing active. The same ContentValues is
        // reused, and put replaces the status value. An idPosto that does not exist leaves every
        // posto inactive. This method never calls open() or close().
        ContentValues contentValues = new ContentValues();

        // desativa todos os postos
        contentValues.put(COLUNA_STATUS, 0);
        this.mDb.update(TABELA_POSTO, contentValues, null, null);

        // atualiza o posto informado para ativo
        contentValues.put(COLUNA_STATUS, 1);
        this.mDb.update(TABELA_POSTO, contentValues, COLUNA_ID_POSTO+"=?", new String[]{String.valueOf(idPosto)});
    }

    /**
     * Desativa o posto caso esteja ativo
     */
    public void desativaPosto(int idPosto){
        // After the given posto is switched off, id 1 is switched back on if no posto is left
        // active. Deactivating id 1 while it is the only active posto therefore re-activates it
        // straight away.
        ContentValues contentValues = new ContentValues();

        // desativa o posto informado
        contentValues.put(COLUNA_STATUS, 0);
        this.mDb.update(TABELA_POSTO, contentValues, COLUNA_ID_POSTO+"=?", new String[]{String.valueOf(idPosto)});

        // Verifica quantos postos estao ativos
        Cursor cursor = this.mDb.query(
                TABELA_POSTO,
                new String[]{COLUNA_ID_POSTO},
                COLUNA_STATUS+" = ?",
                new String[]{"1"},
                null,
                null,
                null);

        cursor.moveToFirst();

        if(cursor.getCount() == 0){
            // Nenhum posto ativo, atualiza o posto padrao para ativo
            contentValues.put(COLUNA_STATUS, 1);
            this.mDb.update(TABELA_POSTO, contentValues, COLUNA_ID_POSTO+"=?", new String[]{String.valueOf(1)});
        }

        cursor.close();

    }

    /**
     * Atualiza o campo ATIVO (status) do posto de ID = 1 para 0.
     */
    public void atualizaPostoPadraoParaInativo() {

        // Atualiza o(s) Posto(s) (para inativo) que contem o id_posto = 1
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUNA_STATUS, 0);

        String where = COLUNA_ID_POSTO + " = ?";
        String[] whereArgs = new String[]{"1"};

        this.mDb.update(TABELA_POSTO, contentValues, where, whereArgs);
    }

    /**
     * Consulta todos os Postos cadastrados no banco de dados ordenado pelo status.
     * @return List - Retorna uma lista com todos os Postos.
     */
    public List<Posto> consultaTodosPosto() {
        // Sorting by status DESC puts active rows (1) before inactive rows (0). No order is set
        // within each group.
        open();
        // Retorna o cursor com todos os postos, ordenados pelo status
        Cursor mCursor = mDb.query(
                TABELA_POSTO,
                null,
                null,
                null,
                null,
                null,
                COLUNA_STATUS+ " DESC"
        );

        mCursor.moveToFirst();

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Retorna todos os ,postos ativos.
     */
    public List<Posto> consultaTodosPostoAtivos() {
        open();
        // Retorna o cursor com todos os postos ativos, ordenados pelo status
        Cursor mCursor = mDb.query(
                PostoDAO.TABELA_POSTO,
                null,
                PostoDAO.COLUNA_STATUS+ "=?",
                new String[]{"1"},
                null,
                null,
                PostoDAO.COLUNA_STATUS+ " DESC"
        );

        mCursor.moveToFirst();

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Consulta qual o posto ativo para ser apresentador na tela inicial do app
     * @return lista com os postos ativos
     */
    public List<Posto> consultaPostoAtivo() {
        open();
        // Returns a list because nothing in the schema limits status = 1 to one row. With no
        // active posto the list is empty.
        Cursor mCursor = this.mDb.query(
                TABELA_POSTO,
                null,
                COLUNA_STATUS+" = ?",
                new String[]{"1"},
                null,
                null,
                null);

        mCursor.moveToFirst();

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Retorna o nome do posto pelo id passado como parâmetro.
     * @param idPosto id do posto
     * @return nome do posto
     */
    public String consultaNomePostoById(long idPosto){
        open();
        // "Desconhecido" is also the name of the seeded default posto, so the returned name alone
        // cannot tell a missing id apart from posto 1.
        Cursor mCursor =
                mDb.query(TABELA_POSTO,
                        new String[]{COLUNA_NOME},
                        COLUNA_ID_POSTO+" = ?",
                        new String[]{idPosto+""},
                        null,
                        null,
                        null);

        mCursor.moveToFirst();
        close();

        // Checar se o cursor ao menos tem um count
        if(mCursor.getCount() != 1 ) {
            return "Desconhecido";
        }


        Posto posto = fromCursorToCollection(mCursor).get(0);

        return  posto.getNome();
    }

    /**
     * Retorna todos os registros da tabela Posto, porem so sao retornados o ID e o NOME
     * @return List
     */
    public List<Posto> consultaPostoParaLista(){
        open();

        // Only id_posto and nm_posto are read. Every returned Posto therefore has observacoes "",
        // latitude and longitude 0.0 and status false, even though only active rows were selected.
        Cursor mCursor = mDb.query(
                TABELA_POSTO,                                                               // tabela
                new String[]{COLUNA_ID_POSTO,COLUNA_NOME},      // colunas
                COLUNA_STATUS+" = ?",                                                   // selecao
                new String[]{"1"},                                                          // argumentos de selecao
                null,                                                                 // agrupar por
                null,                                                              // filtro por linha de agrupamento
                null);                                                             // ordenar por

        mCursor.moveToFirst();

        close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Same two-step switch as atualizaPostoAtivo, taking a long id. Clearing must come first.
     */
    public void atualizaAtivo(long id) {
        ContentValues contentValues = new ContentValues();
        // desativa todos os postos
        contentValues.put(COLUNA_STATUS, 0);
        this.mDb.update(TABELA_POSTO, contentValues, null, null);

        // atualiza o posto informado para ativo
        contentValues.put(COLUNA_STATUS, 1);
        this.mDb.update(TABELA_POSTO, contentValues, COLUNA_ID_POSTO+"=?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns null unless exactly one row matches.
     */
    public Posto consultaPostoById(long idPosto) throws SQLException {
        open();

        Cursor mCursor =
                mDb.query(true, TABELA_POSTO,
                        null,
                        COLUNA_ID_POSTO+"=?",
                        new String[]{String.valueOf(idPosto)},
                        null, null, null, null);

        mCursor.moveToFirst();
        close();

        if(mCursor.getCount() == 1){
            return fromCursorToCollection(mCursor).get(0);
        }

        return null;
    }

    /**
     * Converte um Cursor em um array de Posto.
     * @params argCursor - Cursor com os dados.
     */
    public List<Posto> fromCursorToCollection(Cursor argCursor) {

        // A null cursor gives an empty list, and a non-null cursor is always closed. Columns
        // missing from the projection fall back to 0, "", 0.0 or false. Any status above 0 counts
        // as active.
        Posto tmp;
        List<Posto> coll = new ArrayList<Posto>();

        if (argCursor != null) {

            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();
                do {
                    tmp = new Posto();

                    try {
                        tmp.setId(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_POSTO)));
                    } catch (Exception e) {
                        tmp.setId(0);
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
                        tmp.setLatitude(0.00);
                    }
                    try {
                        tmp.setLongitude(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_LONGITUDE)));
                    } catch (Exception e) {
                        tmp.setLongitude(0.00);
                    }
                    try{
                        boolean status = (argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_STATUS)) > 0) ? true : false;
                        tmp.setStatus(status);
                    } catch(Exception e) {
                        tmp.setStatus(false);
                    }
                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
