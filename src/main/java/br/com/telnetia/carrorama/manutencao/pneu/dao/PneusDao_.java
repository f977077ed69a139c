/*
 * Stores and reads tyre records in the tb_pneus table, most of them through the content resolver
 * at the Pneu content URI. The batch insert and the missing-position query go straight to SQLite
 * through a database handle. fromObjectToTable checks a Pneu and turns it into column values for
 * every insert and update, and fromCursorToCollection turns cursor rows back into Pneu objects for
 * every query that returns tyres. Both insert paths keep one rule: a vehicle should have at most
 * one active tyre per identificador. To keep it, any active tyre with the same identificador on
 * that vehicle is set inactive before an active one is added. mContentResolver and mDb are
 * inherited fields shared by all methods.
 */
package br.com.telnetia.carrorama.manutencao.pneu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.sincronizacao.exception.InvalidException;
import br.com.telnetia.g2framework.ArrayTools;
import br.com.telnetia.g2framework.DataTools;
import br.com.telnetia.g2framework.JsonUtil;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Acess Object.
 * <p>
 * Classe que realiza operações ao Banco de Dados Sqlite da tabela {@link #TABELA_NOME}.
 * Irá conter os metodos de consulta dessa tabela.
 */
public class PneusDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Pneu> {

    // DATABASE
    public static final String TABELA_NOME = "tb_pneus";

    /**
     * These column names are shared by CREATE_TABLE, every selection string, fromObjectToTable and
     * fromCursorToCollection, so a rename here reaches all of them at once.
     */
    public static final String COLUNA_ID = "id_pneu";
    public static final String COLUNA_MARCA = "marca";
    /**
     * Rows built by fromObjectToTable always carry a nonzero status, so the DEFAULT 0 only fills
     * rows inserted without this column.
     */
    public static final String COLUNA_ID_STATUS = "id_status_pneu_fk";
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
     * Declared boolean, but SQLite keeps it as a number: a Boolean put into ContentValues is
     * stored as 1 or 0, which is why the selections compare ativo with 1 and the reader treats any
     * value above 0 as true.
     */
    public static final String COLUNA_ATIVO = "ativo";
    /**
     * Defaults to 0, which marks a tyre with no external id; fromObjectToTable leaves the column
     * out when the id is 0, so inserts get this default.
     */
    public static final String COLUNA_ID_PNEU_EXTERNO = "id_pneu_externo_fk";

    // CREATE TABLE
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("
                    + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUNA_MARCA + " text, "
                    + COLUNA_ID_STATUS + " INTEGER DEFAULT 0, "
                    + COLUNA_IDENTIFICADOR + " integer, "
                    + COLUNA_VIDA_UTIL + " integer, "
                    + COLUNA_VIDA_UTILIZADA + " integer, "
                    + COLUNA_HODOMETRO_INICIO + " integer, "
                    + COLUNA_HODOMETRO_FIM + " integer, "
                    + COLUNA_POSICAO + " text, "
                    + COLUNA_DATA_COMPRA + " text, "
                    + COLUNA_MANUTENCAO_ID + " integer, "
                    + COLUNA_VEICULO_ID + " integer, "
                    + COLUNA_ATIVO + " boolean, "
                    + COLUNA_ID_PNEU_EXTERNO + " INTEGER DEFAULT 0"
                    + ");";


    /**
     * The context goes to BasicoDao_, and the mContentResolver and mDb used below come from that
     * base class.
     */
    public PneusDao_(Context mctx) {
        super(mctx);
    }

    /**
     * Rejects a tyre with an InvalidException before building anything when a required field is
     * missing: null marca, status 0, identificador 0, null or empty posicao, or vehicle 0. Both
     * insert paths and both update paths call it, so a tyre that fails these checks never reaches
     * the table through them.
     */
    @Override
    public ContentValues fromObjectToTable(Pneu pneus){

        ContentValues values = new ContentValues();


        if(pneus.getMarca() == null) {
            throw new InvalidException("PNEU - Marca - " + "NULL");
        }
        if(pneus.getId_status_pneu() == 0) {
            throw new InvalidException("PNEU - Id Status Pneu - " + "0");
        }
        if(pneus.getIdentificador() == 0) {
            throw new InvalidException("PNEU - Identificador - " + "0");
        }
        // The null check must come before the equals call on the next test, or a null posicao
        // would raise NullPointerException instead of InvalidException.
        if(pneus.getPosicao() == null) {
            throw new InvalidException("PNEU - Posição - " + "NULL");
        }
        if(pneus.getPosicao().equals("")) {
            throw new InvalidException("PNEU - Posição - " + "String Empty");
        }
        if(pneus.getId_veiculo_fk() == 0) {
            throw new InvalidException("PNEU - Id Veículo - " + "0");
        }



        // INSERT DA TABELA PNEU

        values.put(COLUNA_MARCA, pneus.getMarca());
        // Every column except the id is written, including null values, so an update through these
        // values replaces the whole stored row with the object's current state.
        values.put(COLUNA_ID_STATUS, pneus.getId_status_pneu());
        values.put(COLUNA_IDENTIFICADOR, pneus.getIdentificador());
        values.put(COLUNA_VIDA_UTIL, pneus.getVida_util());
        values.put(COLUNA_VIDA_UTILIZADA, pneus.getVida_utilizada());
        values.put(COLUNA_HODOMETRO_INICIO, pneus.getHodometro_inicio());
        values.put(COLUNA_HODOMETRO_FIM, pneus.getHodometro_fim());
        values.put(COLUNA_POSICAO, pneus.getPosicao());
        values.put(COLUNA_DATA_COMPRA, pneus.getDt_compra());
        values.put(COLUNA_MANUTENCAO_ID, pneus.getId_manutencao_fk());
        values.put(COLUNA_VEICULO_ID, pneus.getId_veiculo_fk());
        values.put(COLUNA_ATIVO, pneus.getAtivo());


        // The external id is added only when nonzero. For example, a tyre with external id 0 is
        // inserted with the column default 0, and an update with external id 0 leaves the stored
        // external id untouched.
        if(pneus.getId_pneu_externo() != 0) {
            values.put(COLUNA_ID_PNEU_EXTERNO, pneus.getId_pneu_externo());
        }

        return values;
    }

    /**
     * Ao inserir um Pneu, será setado como Inativo os pneus antigos, ou seja, os pneus que já contém
     * no veículo. Isso só acontece em pneus que estão sendo inseridos na posição ativa.
     */
    public int inserirPneus(Pneu pneus) {

        // Validation runs first, so an invalid tyre throws before any existing tyre is
        // deactivated.
        ContentValues valoresPneu = fromObjectToTable(pneus);

        // Only an incoming active tyre replaces others. For identificador 3 on vehicle 7, every
        // row with identificador 3, ativo 1 and vehicle 7 is set to ativo 0, and the new row is
        // then inserted as the only active one.
        if (pneus.getAtivo()) {
            ContentValues values = new ContentValues();
            values.put(COLUNA_ATIVO, false);

            mContentResolver.update(
                    CarroramaContract.Pneu.CONTENT_URI,
                    values,
                    COLUNA_IDENTIFICADOR + " = ? AND " + COLUNA_ATIVO + " = ? AND " + COLUNA_VEICULO_ID + " = ?",
                    new String[]{
                            String.valueOf(pneus.getIdentificador()),
                            String.valueOf(1),
                            String.valueOf(pneus.getId_veiculo_fk())});
            values.clear();
        }

        // The insert returns the URI of the new row, and its last path segment is the generated
        // id_pneu, parsed into the int that is returned.
        Uri resultado = mContentResolver.insert(CarroramaContract.Pneu.CONTENT_URI, valoresPneu);

        return Integer.parseInt(resultado.getLastPathSegment());
    }

    /**
     * Insere uma lista de pneus numa única transação, inativando antes os pneus ativos
     * com o mesmo identificador no veículo.
     *
     * @param listPneus
     */
    public List<Pneu> inserts(List<Pneu> listPneus) {

        // Uses the database directly instead of the content resolver so that the deactivations and
        // inserts of the whole list share one transaction.
        SQLiteDatabase mDb = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());


        ContentValues values;

        try {
            mDb.beginTransaction();

            // Each tyre is deactivated against the table as it stands at that point. If two active
            // tyres in the same list share identificador and vehicle, the later one therefore
            // deactivates the earlier one inserted in this same batch.
            for (Pneu p : listPneus) {

                if (p.getAtivo()) {
                    values = new ContentValues();
                    values.put(COLUNA_ATIVO, false);

                    mDb.update(TABELA_NOME,
                            values,
                            COLUNA_IDENTIFICADOR + " = ? AND " + COLUNA_ATIVO + " = ? AND " + COLUNA_VEICULO_ID + " = ?",
                            new String[]{
                                    String.valueOf(p.getIdentificador()),
                                    String.valueOf(1),
                                    String.valueOf(p.getId_veiculo_fk())});
                    values.clear();
                }

                // An InvalidException thrown here for any tyre in the list jumps to the catch
                // block, so the rows already inserted and deactivated in this batch are rolled
                // back with it.
                values = fromObjectToTable(p);

                // SQLiteDatabase.insert returns -1 when the row cannot be inserted, and that value
                // is what would be stored as the tyre's id.
                int id = (int) mDb.insert(TABELA_NOME, null, values);

                // The generated ids are written back into the same objects, so the returned list
                // is the caller's own list, now with ids filled in.
                p.setId_pneu(id);
            }


            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            // The transaction is ended without being marked successful, which rolls back every
            // change of the batch. The error is then reported to analytics as non-fatal and
            // rethrown to the caller.
            mDb.endTransaction();
            e.printStackTrace();
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder().setDescription("ERRO DE INSERÇÃO DE PNEUS: \n" + DataTools.stackTraceString(e)).setFatal(false).build());
            throw e;
        }

        // Reached only after setTransactionSuccessful, so this end commits the batch.
        mDb.endTransaction();


        return listPneus;
    }

    /**
     * Deletes every tyre of the vehicle, active or inactive, and returns true when at least one
     * row was removed.
     */
    public boolean removerPneusByVeiculo(int idVeiculo) {
        open();
        boolean removido =  mContentResolver.delete(CarroramaContract.Pneu.CONTENT_URI, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(idVeiculo)}) > 0;
        close();
        return removido;
    }

    /**
     * Returns only active tyres; a vehicle with none yields an empty list, and the cursor is
     * closed by fromCursorToCollection.
     */
    public List<Pneu> consultarTodosPneusAtivosByVeiculoId(int idVeiculo) {
        Cursor c = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                null,
                COLUNA_VEICULO_ID + "=? AND " + COLUNA_ATIVO + "=1",
                new String[]{String.valueOf(idVeiculo)},
                null);
        c.moveToFirst();

        return fromCursorToCollection(c);
    }

    /**
     * Returns an empty Pneu rather than null when no row has this id, so callers such as
     * atualizarPneus can call getters on the result directly.
     */
    public Pneu consultarPneusById(int id) throws SQLException {
        Pneu pneu;

        Cursor mCursor = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                null,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(id)},
                null);
        mCursor.moveToFirst();

        if (mCursor.getCount() <= 0) {
            mCursor.close();
            pneu = new Pneu();
        } else {
            pneu = fromCursorToCollection(mCursor).get(0);
        }

        return pneu;
    }

    /**
     * Follows the same empty-Pneu rule as consultarPneusById; if several rows share the external
     * id, only the first cursor row is returned.
     */
    public Pneu consultarPneusByIdExterno(int id_pneu_externo_fk) throws SQLException {
        Pneu pneu;

        Cursor mCursor = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                null,
                COLUNA_ID_PNEU_EXTERNO + "=?",
                new String[]{String.valueOf(id_pneu_externo_fk)},
                null);
        mCursor.moveToFirst();

        if (mCursor.getCount() <= 0) {
            mCursor.close();
            pneu = new Pneu();
        } else {
            pneu = fromCursorToCollection(mCursor).get(0);
        }

        return pneu;
    }

    /**
     * Consulta Pneu por Identificador. Só consulta pneus com status Ativo. Ou seja, não é
     * possivel consultar pneus inativos por esse metodo.
     *
     * @param identificador
     * @param veiculoId
     * @return
     * @throws SQLException
     */
    public List<Pneu> consultarPneuByIdentificador(int identificador, int veiculoId) throws SQLException {
        // Usually a single row, because both insert paths deactivate the earlier active tyre with
        // the same identificador and vehicle. A list is returned anyway, and it is empty when
        // nothing matches.
        Cursor mCursor = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                null,
                COLUNA_IDENTIFICADOR + " =? AND " + COLUNA_ATIVO + " = ? AND " + COLUNA_VEICULO_ID + " = ?",
                new String[]{String.valueOf(identificador), String.valueOf(1), String.valueOf(veiculoId)},
                null);

        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Consulta Pneu por Identificador e posicao. Só consulta pneus com status Ativo. Ou seja, não é
     * possivel consultar pneus inativos por esse metodo.
     *
     * @param identificador
     * @param posicao
     * @param veiculoId
     * @return
     * @throws SQLException
     */
    public Pneu consultarPneuByIdentificadorPosicao(int identificador, int veiculoId, String posicao) throws SQLException {

        // Adds posicao to the active-identificador filter and returns the first match, or an empty
        // Pneu when none exists.
        Pneu pneu;
        Cursor mCursor = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                null,
                COLUNA_IDENTIFICADOR + " = ? AND " + COLUNA_ATIVO + " = ? AND " + COLUNA_POSICAO + " = ? AND " + COLUNA_VEICULO_ID + " = ?",
                new String[]{String.valueOf(identificador), String.valueOf(1), posicao, String.valueOf(veiculoId)},
                null);


        mCursor.moveToFirst();

        if (mCursor.getCount() <= 0) {
            mCursor.close();
            pneu = new Pneu();
        } else {
            pneu = fromCursorToCollection(mCursor).get(0);
        }

        return pneu;
    }

    /**
     * Executa uma query que compara as posições fixas ("DE", "DD", "TE", "TD", "ES") com as posições
     * dos pneus ativos do veículo, para descobrir qual posição ainda não está preenchida.
     *
     * @param id_veiculo_fk o id do véiculo que terá os pneus para sofrerem a consulta.
     * @return a primeira posição faltante encontrada, no padrão "DE", "DD", "TE", "TD" ou "ES"
     * (motocicleta: "DI" ou "TR").
     */
    public String consultaPosicaoFaltante(int id_veiculo_fk) {
        // Species 1 (car) has the five car positions; any other species the motorcycle's two.
        boolean carro = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(id_veiculo_fk).getId_especie_fk() == 1;
        // The inner UNION builds the candidate positions as rows, and the NOT IN subquery removes
        // those already held by an active tyre of this vehicle. For a car with active tyres at DE,
        // DD, TE and TD, only ES remains. A NULL posicao among those rows would make NOT IN match
        // nothing, but fromObjectToTable never writes one.
        Cursor mCursor = mDb.rawQuery("SELECT posicao_pneus.* \n" +
                        "FROM (" + (carro ? "SELECT 'DE' as pos UNION \n" +
                        "    SELECT 'DD' as pos UNION \n" +
                        "    SELECT 'TE' as pos UNION \n" +
                        "    SELECT 'TD' as pos UNION \n" +
                        "    SELECT 'ES' as pos" : "SELECT 'DI' as pos UNION SELECT 'TR' as pos") + ") posicao_pneus \n" +
                        "WHERE posicao_pneus.pos NOT IN (SELECT " + COLUNA_POSICAO + " " +
                        "FROM " + TABELA_NOME + " " +
                        "WHERE " + COLUNA_VEICULO_ID + " = ? AND " + COLUNA_ATIVO + " = 1)",
                new String[]{String.valueOf(id_veiculo_fk)});

        // null means every candidate position is taken by an active tyre, for example all five on
        // a car.
        String posicao = mCursor.moveToFirst() ? mCursor.getString(0) : null;

        mCursor.close();

        return posicao;
    }


    /**
     * Updates by local id and overwrites every column from the object. When an active tyre is sent
     * for a row stored as inactive, a warning event is sent to analytics, and the update goes
     * ahead anyway.
     */
    public boolean atualizarPneus(Pneu pneus) {

        boolean atualizado = true;

        if (pneus.getAtivo()) {
            Pneu p = consultarPneusById(pneus.getId_pneu());
            if (!p.getAtivo()) {
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Warning Point").setAction("UPDATE Pneu - USO INCORRETO DO METÓDO atualizarPneus").setLabel(JsonUtil.object2Json(pneus)).setValue(0).build());
            }
        }

        // May throw InvalidException before anything is written, just as on insert.
        ContentValues values = fromObjectToTable(pneus); // forçando o update com os dados contidos objeto para a tabela atual

        int resultado = mContentResolver.update(
                CarroramaContract.Pneu.CONTENT_URI,
                values,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(pneus.getId_pneu())});

        // true when at least one row matched the id.
        atualizado = resultado <= 0 ? false : true;

        return atualizado;
    }

    /**
     * ATENÇÃO ESSE MÉTODO PODE FAZER UM ATUALIZAR VARIOS PNEUS CASO ESTEJA FAZENDO MAU USO.
     * <p/>
     * Atualiza o Pneu somente pelo seu id externo. Atualiza mesmo pneus comm status inativo.
     * Se o Pneu vier como ativo e o registro gravado estiver inativo, apenas registra um aviso
     * no analytics e atualiza mesmo assim.
     *
     * @param pneus
     * @return
     */
    public boolean atualizarPneusByIdExterno(Pneu pneus) {

        boolean atualizado = true;

        // An external id of 0 would match every tyre not yet synced, so nothing is updated.
        if (pneus.getId_pneu_externo() == 0) {
            return false;
        }

        if (pneus.getAtivo()) {
            Pneu p = consultarPneusByIdExterno(pneus.getId_pneu_externo());
            if (!p.getAtivo()) {
                CarroramaDelegate.getInstance().analytics.send(new HitBuilders.EventBuilder().setCategory("Warning Point").setAction("UPDATE Pneu - USO INCORRETO DO METÓDO atualizarPneusByIdExterno").setLabel(JsonUtil.object2Json(pneus)).setValue(0).build());
            }
        }

        ContentValues values = fromObjectToTable(pneus); // forçando o update com os dados contidos objeto para a tabela atual

        // Every row sharing this external id receives the same values, and the result is true if
        // any row changed.
        int resultado = mContentResolver.update(
                CarroramaContract.Pneu.CONTENT_URI,
                values,
                COLUNA_ID_PNEU_EXTERNO + " = ?",
                new String[]{String.valueOf(pneus.getId_pneu_externo())});

        atualizado = resultado <= 0 ? false : true;

        return atualizado;
    }


    /**
     * Reads only the identificador column of one row; -1 is returned only when the resolver gives
     * back a null cursor.
     */
    public int getIdentificadorPneuById(int idPneu) {
        int identificador;

        Cursor mCursor = mContentResolver.query(CarroramaContract.Pneu.CONTENT_URI,
                new String[]{COLUNA_IDENTIFICADOR},
                COLUNA_ID + "=?",
                new String[]{String.valueOf(idPneu)}, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
            identificador = mCursor.getInt(mCursor.getColumnIndex(COLUNA_IDENTIFICADOR));
            mCursor.close();
        } else {
            identificador = -1;
        }
        return identificador;
    }

    /**
     * A tyre counts as active when its stored ativo value is above 0.
     */
    public boolean isPneuAtivoById(int idPneu) {
        boolean ativo;

        Cursor mCursor = mContentResolver.query(
                CarroramaContract.Pneu.CONTENT_URI,
                new String[]{COLUNA_ATIVO},
                COLUNA_ID + "=?",
                new String[]{String.valueOf(idPneu)},
                null);

        mCursor.moveToFirst();

        ativo = mCursor.getInt(mCursor.getColumnIndex(COLUNA_ATIVO)) > 0;
        mCursor.close();

        return ativo;
    }


    /**
     * Reads every row into a new Pneu. An empty or null cursor yields an empty list, and any
     * non-null cursor is closed here, so callers must not use it afterwards.
     */
    @Override
    public List<Pneu> fromCursorToCollection(Cursor argCursor) {
        List<Pneu> coll = new ArrayList<>();

        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Repositions to the first row, so moves made by the caller before this call do
                // not matter.
                argCursor.moveToFirst();
                do {
                    Pneu tmp = new Pneu();

                    // Each column is read in its own try. A column missing from the projection
                    // falls back to 0, an empty string or false instead of failing the whole row,
                    // and the narrow projections above rely on this.
                    try {
                        tmp.setId_pneu(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setId_pneu(0);
                    }

                    try {
                        tmp.setMarca(argCursor.getString(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_MARCA)));
                    } catch (Exception e) {
                        tmp.setMarca("");
                    }

                    try {
                        tmp.setId_status_pneu(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_ID_STATUS)));
                    } catch (Exception e) {
                        tmp.setId_status_pneu(0);
                    }

                    try {
                        tmp.setIdentificador(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_IDENTIFICADOR)));
                    } catch (Exception e) {
                        tmp.setIdentificador(0);
                    }

                    try {
                        tmp.setVida_util(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_VIDA_UTIL)));
                    } catch (Exception e) {
                        tmp.setVida_util(0);
                    }

                    try {
                        tmp.setVida_utilizada(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_VIDA_UTILIZADA)));
                    } catch (Exception e) {
                        tmp.setVida_utilizada(0);
                    }

                    try {
                        tmp.setHodometro_inicio(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_HODOMETRO_INICIO)));
                    } catch (Exception e) {
                        tmp.setHodometro_inicio(0);
                    }

                    try {
                        tmp.setHodometro_fim(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_HODOMETRO_FIM)));
                    } catch (Exception e) {
                        tmp.setHodometro_fim(0);
                    }

                    try {
                        tmp.setPosicao(argCursor.getString(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_POSICAO)));
                    } catch (Exception e) {
                        tmp.setPosicao("");
                    }

                    try {
                        tmp.setDt_compra(argCursor.getString(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_DATA_COMPRA)));
                    } catch (Exception e) {
                        tmp.setDt_compra("");
                    }

                    try {
                        tmp.setId_manutencao_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_MANUTENCAO_ID)));
                    } catch (Exception e) {
                        tmp.setId_manutencao_fk(0);
                    }

                    try {
                        tmp.setId_veiculo_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_VEICULO_ID)));
                    } catch (Exception e) {
                        tmp.setId_veiculo_fk(0);
                    }

                    try {
                        // Converts the stored 1 or 0 back to a boolean.
                        tmp.setAtivo(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_ATIVO)) > 0);
                    } catch (Exception e) {
                        tmp.setAtivo(false);
                    }

                    try {
                        tmp.setId_pneu_externo(argCursor.getInt(argCursor.getColumnIndexOrThrow(PneusDao_.COLUNA_ID_PNEU_EXTERNO)));
                    } catch (Exception e) {
                        tmp.setId_pneu_externo(0);
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());

                argCursor.close();
            }
        }

        return coll;
    }


    /**
     * Returns every row of the table, active or not, formatted as one string by
     * ArrayTools.cursorToString.
     */
    public String selectAllReturnString( ) {
        Cursor c = mContentResolver.query(CarroramaContract.Pneu.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return ArrayTools.cursorToString(c);
    }

}
