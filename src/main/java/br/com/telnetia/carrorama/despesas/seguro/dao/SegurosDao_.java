/*
 * Stores and reads insurance policy rows of tb_seguros, converting between Seguro objects and
 * ContentValues or cursors in the same way SeguroParcelasDao_ does for installments. Inserts,
 * updates, deletes and most lookups go through CarroramaContract.Seguro.CONTENT_URI, while the
 * per-vehicle listing goes through CarroramaContract.SeguroEmpresa.CONTENT_URI. The join constants
 * describe a query that pairs each policy with its company in tb_empresas. Records are found by
 * local id or by id_seguro_externo_fk, and the external id is written only when it is non-zero.
 * selectAllReturnString alone queries the table directly through the database handle instead of
 * the resolver.
 */
package br.com.telnetia.carrorama.despesas.seguro.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class SegurosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Seguro> {


    public static final String TABELA_NOME = "tb_seguros";

    public static final String COLUNA_ID = "id_seguro";
    public static final String COLUNA_ID_EMPRESA_FK = "id_empresa_fk";
    public static final String COLUNA_APOLICE_NUM = "num_apolice";
    public static final String COLUNA_TOTAL_VALOR = "vl_total";
    public static final String COLUNA_PARCELAS_QTDE = "qt_parcelas";
    public static final String COLUNA_PARCELAS_PAGAS_QTDE = "qt_parcelas_pagas";
    public static final String COLUNA_TOTAL_PAGO_VALOR = "vl_pago_total";
    public static final String COLUNA_DATA_VALIDADE = "dt_validade";
    public static final String COLUNA_ATIVO = "ativo";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_DATA_INICIO = "dt_inicio";
    public static final String COLUNA_PARCELA_VALOR = "vl_parcela";
    public static final String COLUNA_SEGURO_EXTERNO_ID = "id_seguro_externo_fk";

    /**
     * The DOUBLE PRECISION columns have no DEFAULT clause, while the integer and text columns
     * default to 0 or ''. ativo defaults to 0, which fromCursorToCollection reads as false.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " +
            " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ID_EMPRESA_FK + " INTEGER DEFAULT 0, " +
            COLUNA_APOLICE_NUM + " TEXT DEFAULT '', " +
            COLUNA_TOTAL_VALOR + " DOUBLE PRECISION, " +
            COLUNA_PARCELAS_QTDE + " INTEGER DEFAULT 0, " +
            COLUNA_PARCELAS_PAGAS_QTDE + " INTEGER DEFAULT 0, " +
            COLUNA_TOTAL_PAGO_VALOR + " DOUBLE PRECISION, " +
            COLUNA_DATA_VALIDADE + " TEXT DEFAULT '', " +
            COLUNA_ATIVO + " BOOLEAN DEFAULT 0, " +
            COLUNA_VEICULO_ID + " INTEGER DEFAULT 0, " +
            COLUNA_DATA_INICIO + " TEXT DEFAULT '', " +
            COLUNA_PARCELA_VALOR + " DOUBLE PRECISION, " +
            COLUNA_SEGURO_EXTERNO_ID + " INTEGER DEFAULT 0 );";

    /**
     * A comma join of tb_seguros (alias se) and tb_empresas (alias em). The matching condition
     * se.id_empresa_fk = em.id_empresa lives in WHERE_SELECT, so the two must be used together, or
     * every policy pairs with every company.
     */
    public static final String FROM_WITH_INNER_JOIN =
            TABELA_NOME + " se, " + "tb_empresas" + " em";
    /**
     * A single element holding the whole column list as one comma-separated string; em.nm_empresa
     * is the only column taken from the company table.
     */
    public static final String[] PROJECTION = {
            "se." + COLUNA_ID + ", " +
            "se." + COLUNA_ID_EMPRESA_FK + ", " +
            "em." + "nm_empresa" + ", " +
            "se." + COLUNA_APOLICE_NUM + ", " +
            "se." + COLUNA_DATA_INICIO + ", " +
            "se." + COLUNA_PARCELAS_QTDE + "," +
            "se." + COLUNA_PARCELAS_PAGAS_QTDE + ", " +
            "se." + COLUNA_TOTAL_VALOR + ", " +
            "se." + COLUNA_TOTAL_PAGO_VALOR + ", " +
            "se." + COLUNA_DATA_VALIDADE + ", " +
            "se." + COLUNA_ATIVO + ", " +
            "se." + COLUNA_PARCELA_VALOR + ", " +
            "se." + COLUNA_SEGURO_EXTERNO_ID + ", " +
            "se." + COLUNA_VEICULO_ID};
    /**
     * Its one placeholder takes the vehicle id; the rest is the join condition.
     */
    public static final String WHERE_SELECT = "se." + COLUNA_VEICULO_ID + " = ? AND se." + COLUNA_ID_EMPRESA_FK + " = em." + "id_empresa";
    /**
     * Latest validity date first, in text order, then company name A to Z, then higher external id
     * and higher local id first as tie-breakers.
     */
    public static final String ORDER_BY =
            "se." + COLUNA_DATA_VALIDADE + " DESC" + ", " +
            "em." + "nm_empresa" + " ASC" + ", " +
            "se." + COLUNA_SEGURO_EXTERNO_ID + " DESC" + ", " +
            "se." + COLUNA_ID + " DESC";

    public SegurosDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(Seguro seg) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID_EMPRESA_FK, seg.getId_empresa_fk());
        values.put(COLUNA_APOLICE_NUM, seg.getNum_apolice());
        values.put(COLUNA_TOTAL_VALOR, seg.getVl_total());
        values.put(COLUNA_PARCELAS_QTDE, seg.getQt_parcelas());
        values.put(COLUNA_PARCELAS_PAGAS_QTDE, seg.getQt_parcelas_pagas());
        values.put(COLUNA_TOTAL_PAGO_VALOR, seg.getVl_pago_total());
        values.put(COLUNA_DATA_VALIDADE, seg.getDt_validade());
        values.put(COLUNA_ATIVO, seg.getAtivo());
        values.put(COLUNA_VEICULO_ID, seg.getId_veiculo_fk());
        values.put(COLUNA_DATA_INICIO, seg.getDt_inicio());
        values.put(COLUNA_PARCELA_VALOR, seg.getVl_parcela());
        if (seg.getId_seguro_externo_fk() != 0)
            values.put(COLUNA_SEGURO_EXTERNO_ID, seg.getId_seguro_externo_fk());

        return values;
    }

    /**
     * Parses the new local id from the last path segment of the URI returned by the provider,
     * relying on that segment being numeric.
     */
    public int inserirSeguros(Seguro seg) {
        ContentValues values = fromObjectToTable(seg);
        Uri uri_tratada = mContentResolver.insert(CarroramaContract.Seguro.CONTENT_URI, values);
        return Integer.parseInt(uri_tratada.getLastPathSegment());
    }

    /**
     * Updates the row with seg's local id; the count of changed rows is dropped, so a missing row
     * goes unnoticed.
     */
    public void atualizaSeguros(Seguro seg) {
        ContentValues values = fromObjectToTable(seg);
        mContentResolver.update(CarroramaContract.Seguro.CONTENT_URI, values, COLUNA_ID + "= ?", new String[]{"" + seg.getId_seguro()});
    }

    /**
     * Matches by external id, not by local id, so seg's local id plays no part. Every row holding
     * that external id receives the same values.
     */
    public void atualizaSegurosByIdExterno(Seguro seg) {
        ContentValues values = fromObjectToTable(seg);
        mContentResolver.update(CarroramaContract.Seguro.CONTENT_URI, values, COLUNA_SEGURO_EXTERNO_ID + " = ?", new String[]{"" + seg.getId_seguro_externo_fk()});

    }

    /**
     * Passes the vehicle id as the only selection argument, with a null projection and a null
     * selection. Any filter, columns and order therefore come from the provider behind the
     * SeguroEmpresa URI.
     */
    public List<Seguro> consultaSeguroByIdVeiculo(long idVeiculo) {
        Cursor c;
        c = mContentResolver.query(CarroramaContract.SeguroEmpresa.CONTENT_URI, null, null, new String[]{String.valueOf(idVeiculo)}, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    /**
     * This call targets only the Seguro URI; SeguroParcelasDao_.removerSeguroParcelasByIdSeguro is
     * what deletes a policy's installments.
     */
    public void removeSeguro(long idSeguro) {
        mContentResolver.delete(CarroramaContract.Seguro.CONTENT_URI, COLUNA_ID + "= ?", new String[]{"" + idSeguro});
    }

    /**
     * Every policy of every vehicle, in the provider's order.
     */
    public List<Seguro> consultaTodosSeguros() {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.Seguro.CONTENT_URI , null, null, null, null);
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns a policy only when exactly one row matches; otherwise it returns null.
     */
    public Seguro consultarSegurosById(long id) throws SQLException {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.Seguro.CONTENT_URI, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() == 1) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else
            return null;
    }

    /**
     * Needs exactly one row: if two local rows carry the same external id, the result is null
     * rather than either of them, and an id with no row also gives null.
     */
    public Seguro consultarSegurosByIdExterno(long id_externo) throws SQLException {
        Cursor mCursor;
        mCursor = mContentResolver.query(CarroramaContract.Seguro.CONTENT_URI, null, COLUNA_SEGURO_EXTERNO_ID + "=?", new String[]{String.valueOf(id_externo)}, null);
        mCursor.moveToFirst();
        if (mCursor.getCount() == 1) {
            return fromCursorToCollection(mCursor).get(0);
        }
        else
            return null;
    }

    @Override
    public List<Seguro> fromCursorToCollection(Cursor segCursor) {
        Seguro segTmp;
        List<Seguro> coll = new ArrayList<Seguro>();
        if (segCursor != null) {

            if (segCursor.getCount() <= 0) {
                segCursor.close();
            } else {
                segCursor.moveToFirst();
                do {
                    segTmp = new Seguro();

                    // Per-column try blocks keep the row when one read throws, for example for a
                    // column absent from the cursor's projection. That field then takes 0, "" or
                    // false.
                    try {
                        segTmp.setId_seguro(segCursor.getInt(segCursor.getColumnIndex(COLUNA_ID)));
                    } catch (Exception e) {
                        segTmp.setId_seguro(0);
                    }
                    try {
                        segTmp.setId_empresa_fk(segCursor.getInt(segCursor.getColumnIndex(COLUNA_ID_EMPRESA_FK)));
                    } catch (Exception e) {
                        segTmp.setId_empresa_fk(0);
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
                        segTmp.setVl_total(0);
                    }
                    try {
                        segTmp.setVl_pago_total(segCursor.getDouble(segCursor.getColumnIndex(COLUNA_TOTAL_PAGO_VALOR)));
                    } catch (Exception e) {
                        segTmp.setVl_pago_total(0);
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
                        // Any stored value above 0 counts as active.
                        segTmp.setAtivo((segCursor.getInt(segCursor.getColumnIndex(COLUNA_ATIVO)) > 0));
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
                        segTmp.setVl_parcela(0);
                    }
                    try {
                        // 0 is also the value fromObjectToTable treats as having no external id
                        // and does not write.
                        segTmp.setId_seguro_externo_fk(segCursor.getInt(segCursor.getColumnIndex(COLUNA_SEGURO_EXTERNO_ID)));
                    } catch (Exception e) {
                        segTmp.setId_seguro_externo_fk(0);
                    }
                    coll.add(segTmp);
                } while (segCursor.moveToNext());
                segCursor.close();
            }
        }
        return coll;
    }

    /**
     * Bypasses the content resolver: it opens the database, queries the whole table through mDb,
     * moves to the first row and calls close() before the cursor is turned into text.
     */
    public String selectAllReturnString() {

        Cursor c;
        open();
        c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        close();

        return ArrayTools.cursorToString(c);
    }
}
