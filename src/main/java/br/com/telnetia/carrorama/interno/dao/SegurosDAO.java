/*
 * Maps insurance policies between Seguro objects and the tb_seguros table, where each row belongs
 * to a vehicle through id_veiculo_fk. selecionaSeguro keeps at most one active row per vehicle.
 * fromObjectToTable and fromCursorToCollection convert in each direction. Each query and write
 * method opens the database from BasicoDAO, runs its statements on mDb and closes it.
 * deletarSeguroByIdVeiculo reaches the installment table through the app-wide AppD instance, so a
 * vehicle's installments are removed before its policies.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class SegurosDAO extends BasicoDAO implements MetodosConversaoDAO<Seguro> {

    public static final String TABELA_NOME = "tb_seguros";

    public static final String COLUNA_ID = "id_seguro";
    public static final String COLUNA_FINANCEIRA_NOME = "nm_seguradora";
    public static final String COLUNA_APOLICE_NUM = "num_apolice";
    public static final String COLUNA_PARCELAS_QTDE = "qt_parcelas";
    public static final String COLUNA_PARCELAS_PAGAS_QTDE = "qt_parcelas_pagas";
    public static final String COLUNA_TOTAL_VALOR = "vl_total";
    public static final String COLUNA_TOTAL_PAGO_VALOR = "vl_pago_total";
    public static final String COLUNA_DATA_VALIDADE = "dt_validade";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_ATIVO = "ativo";
    public static final String COLUNA_DATA_INICIO = "dt_inicio";
    public static final String COLUNA_PARCELA_VALOR = "vl_parcela";


    /**
     * No foreign key is declared here; policies link to vehicles only through the id_veiculo_fk
     * integer. Dates are text, so ordering and comparisons on them follow string order.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  ("
                    + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUNA_FINANCEIRA_NOME + " text, "
                    + COLUNA_APOLICE_NUM + " text, "
                    + COLUNA_TOTAL_VALOR + " DOUBLE PRECISION, "
                    + COLUNA_PARCELAS_QTDE + " integer, "
                    + COLUNA_PARCELAS_PAGAS_QTDE + " integer, "
                    + COLUNA_TOTAL_PAGO_VALOR + " DOUBLE PRECISION, "
                    + COLUNA_DATA_VALIDADE + " text, "
                    + COLUNA_ATIVO + " boolean, "
                    + COLUNA_VEICULO_ID + " integer, "
                    + COLUNA_DATA_INICIO + " text, "
                    + COLUNA_PARCELA_VALOR + " DOUBLE PRECISION"

                    + ");";

    public static void createPadraoData(SQLiteDatabase db) {
    }

    public SegurosDAO(Context ctx) {
        super(ctx);

    }

    @Override
    public ContentValues fromObjectToTable(Seguro seg) {

        // Includes id_seguro, unlike the installment mapping. Inserts strip it, while updates
        // write the same id back to the row they match.
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID, seg.getId_seguro());
        values.put(COLUNA_FINANCEIRA_NOME, seg.getNm_seguradora());
        values.put(COLUNA_APOLICE_NUM, seg.getNum_apolice());
        values.put(COLUNA_PARCELAS_QTDE, seg.getQt_parcelas());
        values.put(COLUNA_PARCELAS_PAGAS_QTDE, seg.getQt_parcelas_pagas());
        values.put(COLUNA_TOTAL_PAGO_VALOR, seg.getVl_pago_total());
        values.put(COLUNA_TOTAL_VALOR, seg.getVl_total());
        values.put(COLUNA_DATA_VALIDADE, seg.getDt_validade());
        values.put(COLUNA_ATIVO, seg.getAtivo());
        values.put(COLUNA_VEICULO_ID, seg.getId_veiculo_fk());
        values.put(COLUNA_DATA_INICIO, seg.getDt_inicio());
        values.put(COLUNA_PARCELA_VALOR, seg.getVl_parcela());

        return values;
    }

    /**
     * Removes id_seguro so AUTOINCREMENT assigns the key. Returns the new row id, or -1 if the
     * insert failed.
     */
    public long inserirSeguros(Seguro seg) {

        ContentValues values = fromObjectToTable(seg);

        values.remove(COLUNA_ID);
        this.open();
        long res = mDb.insert(TABELA_NOME, null, values);
        this.close();

        return res;
    }

    /**
     * Updates the row whose id equals seg's id with every mapped column. No row changes if the id
     * is absent, and no result is returned to signal that.
     */
    public void atualizaSeguros(Seguro seg) {

        ContentValues values = fromObjectToTable(seg);

        open();
        mDb.update(SegurosDAO.TABELA_NOME, values,
                SegurosDAO.COLUNA_ID + "= ?",
                new String[]{"" + seg.getId_seguro()});

        this.close();

    }

    /**
     * Returns all policies of a vehicle with the newest dt_validade first, in text order. The list
     * is empty when the vehicle has none.
     */
    public List<Seguro> consultaSeguroByIdVeiculo(long id_veiculo) {

        this.open();

        Cursor mCursor = mDb.query(true, TABELA_NOME, null,
                COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(id_veiculo)}, null, null, COLUNA_DATA_VALIDADE + " desc", null);
        mCursor.moveToFirst();

        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Deletes only the policy row; its installments stay in tb_seguro_parcelas, whereas
     * deletarSeguroByIdVeiculo removes them first.
     */
    public void removeSeguro(long id) {

        open();
        mDb.delete(SegurosDAO.TABELA_NOME,
                SegurosDAO.COLUNA_ID + "= ?",
                new String[]{"" + id});
        this.close();

    }

    /**
     * First clears ativo on every row of the chosen insurance's vehicle, then sets it on the
     * chosen one. Reversing the two updates would leave nothing active. Afterwards at most one
     * insurance of that vehicle is active.
     */
    public void selecionaSeguro(long id_seguro) {

        ContentValues values = new ContentValues();
        // The subquery finds the vehicle from the policy id, so callers don't need the vehicle id.
        // If id_seguro matches no row, the subquery yields NULL and no row is cleared; the second
        // update then sets nothing active either.
        values.put(SegurosDAO.COLUNA_ATIVO, 0);

        open();
        mDb.update(SegurosDAO.TABELA_NOME, values,
                SegurosDAO.COLUNA_VEICULO_ID + " = (SELECT " + SegurosDAO.COLUNA_VEICULO_ID
                        + " FROM " + SegurosDAO.TABELA_NOME + " WHERE " + SegurosDAO.COLUNA_ID + " = ?)",
                new String[]{String.valueOf(id_seguro)});

        // put replaces the 0 in the same map, so the second update writes ativo = 1 to the chosen
        // row only.
        values.put(SegurosDAO.COLUNA_ATIVO, 1);
        mDb.update(SegurosDAO.TABELA_NOME, values,
                SegurosDAO.COLUNA_ID + "= ?",
                new String[]{String.valueOf(id_seguro)});

        this.close();
    }

    /**
     * Selects only four columns. fromCursorToCollection falls back to its defaults for the rest,
     * so these Seguro objects carry 0 or "" in fields such as vl_total and num_apolice.
     */
    public List<Seguro> consultaSeguroListaPrincipalByIdVeiculo(long id_veiculo) {

        this.open();

        Cursor mCursor = mDb.query(true, TABELA_NOME, new String[]{
                        COLUNA_ID,
                        COLUNA_FINANCEIRA_NOME,
                        COLUNA_DATA_INICIO,
                        COLUNA_ATIVO

                },
                COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(id_veiculo)}, null, null, null, null);
        mCursor.moveToFirst();

        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns the first active policy of the vehicle. If none is active, get(0) on the empty list
     * throws IndexOutOfBoundsException instead of returning null.
     */
    public Seguro consultaSeguroAtivoByIdVeiculo(int id_veiculo) {

        this.open();

        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ATIVO + "=? AND " + COLUNA_VEICULO_ID + "=?", new String[]{"1", String.valueOf(id_veiculo)}, null, null, null, null);
        mCursor.moveToFirst();

        this.close();

        return fromCursorToCollection(mCursor).get(0);
    }

    public List<Seguro> consultaTodosSeguros() {

        this.open();
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, null, null, null, null, null, null);
        mCursor.moveToFirst();
        this.close();

        return fromCursorToCollection(mCursor);
    }

    /**
     * Performs a primary-key lookup, so the cursor has 0 or 1 rows and 0 rows yields null.
     */
    public Seguro consultarSegurosById(long id) throws SQLException {

        this.open();
        Cursor mCursor =
                mDb.query(true, TABELA_NOME, null,
                        COLUNA_ID + "=?",
                        new String[]{String.valueOf(id)},
                        null,
                        null,
                        null,
                        null);
        mCursor.moveToFirst();
        this.close();

        return mCursor.getCount() == 1 ? fromCursorToCollection(mCursor).get(0) : null;
    }

    /**
     * Deletes each policy's installments first, then the policies. The order matters: the policy
     * list supplies the ids, and after the second delete the lookup would find nothing.
     */
    public void deletarSeguroByIdVeiculo(int id_veiculo) {

        List<Seguro> lista = consultaSeguroByIdVeiculo(id_veiculo);
        for (Seguro s : lista) {
            int id_seguro = s.getId_seguro();
            // Each call goes through the installment DAO, which opens and closes its own database.
            // This DAO has already closed its own database after the lookup.
            AppD.getInstance().seguroParcela.removerSeguroParcelasByIdSeguro(id_seguro);
        }
        this.open();
        mDb.delete(TABELA_NOME, COLUNA_VEICULO_ID + "=?", new String[]{String.valueOf(id_veiculo)});
        this.close();
    }


    /**
     * Builds one Seguro per row, reading each field in its own try. A read that throws falls back
     * to 0, 0.0, "" or false, for example for a column left out of the projection. The cursor is
     * closed in both branches, and an empty cursor gives an empty list.
     */
    @Override
    public List<Seguro> fromCursorToCollection(Cursor segCursor) {
        List<Seguro> coll = new ArrayList<Seguro>();

        if (segCursor != null) {
            if (segCursor.getCount() <= 0) {
                segCursor.close();
            } else {
                segCursor.moveToFirst();

                do {

                    Seguro segTmp = new Seguro();

                    try {
                        segTmp.setId_seguro(segCursor.getInt(segCursor.getColumnIndex(COLUNA_ID)));
                    } catch (Exception e) {
                        segTmp.setId_seguro(0);
                    }
                    try {
                        segTmp.setNm_seguradora(segCursor.getString(segCursor.getColumnIndex(COLUNA_FINANCEIRA_NOME)));
                    } catch (Exception e) {
                        segTmp.setNm_seguradora("");
                    }
                    try {
                        segTmp.setNum_apolice(segCursor.getString(segCursor.getColumnIndex(COLUNA_APOLICE_NUM)));
                    } catch (Exception e) {
                        segTmp.setNum_apolice("");
                    }
                    try {
                        segTmp.setQt_parcelas(segCursor.getInt(segCursor.getColumnIndex(COLUNA_PARCELAS_QTDE)));
                    } catch (Exception e) {
                        segTmp.setQt_parcelas(0);
                    }
                    try {
                        segTmp.setQt_parcelas_pagas(segCursor.getInt(segCursor.getColumnIndex(COLUNA_PARCELAS_PAGAS_QTDE)));
                    } catch (Exception e) {
                        segTmp.setQt_parcelas_pagas(0);
                    }
                    try {
                        segTmp.setVl_total(segCursor.getDouble(segCursor.getColumnIndex(COLUNA_TOTAL_VALOR)));
                    } catch (Exception e) {
                        segTmp.setVl_total(0.0);
                    }
                    try {
                        segTmp.setVl_pago_total(segCursor.getDouble(segCursor.getColumnIndex(COLUNA_TOTAL_PAGO_VALOR)));
                    } catch (Exception e) {
                        segTmp.setVl_pago_total(0.0);
                    }
                    try {
                        segTmp.setDt_validade(segCursor.getString(segCursor.getColumnIndex(COLUNA_DATA_VALIDADE)));
                    } catch (Exception e) {
                        segTmp.setDt_validade("");
                    }
                    try {
                        segTmp.setId_veiculo_fk(segCursor.getInt(segCursor.getColumnIndex(COLUNA_VEICULO_ID)));
                    } catch (Exception e) {
                        segTmp.setId_veiculo_fk(0);
                    }
                    try {
                        // ativo is true for any positive integer; NULL reads as 0 and so counts as
                        // inactive.
                        segTmp.setAtivo(segCursor.getInt(segCursor.getColumnIndex(COLUNA_ATIVO)) > 0);
                    } catch (Exception e) {
                        segTmp.setAtivo(false);
                    }
                    try {
                        segTmp.setDt_inicio(segCursor.getString(segCursor.getColumnIndex(COLUNA_DATA_INICIO)));
                    } catch (Exception e) {
                        segTmp.setDt_inicio("");
                    }
                    try {
                        segTmp.setVl_parcela(segCursor.getDouble(segCursor.getColumnIndex(COLUNA_PARCELA_VALOR)));
                    } catch (Exception e) {
                        segTmp.setVl_parcela(0.0);
                    }
                    coll.add(segTmp);

                } while (segCursor.moveToNext());

                segCursor.close();

            }
        }

        return coll;
    }

    /**
     * Returns the whole table rendered as text by ArrayTools.cursorToString.
     */
    public String selectAllReturnString() {

        this.open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        this.close();

        return ArrayTools.cursorToString(c);
    }

}
