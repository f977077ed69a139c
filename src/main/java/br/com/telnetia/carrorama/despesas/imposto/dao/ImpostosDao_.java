/*
 * Maps tax records between Imposto objects and rows of tb_impostos, reading and writing through
 * mContentResolver at CarroramaContract.Imposto.CONTENT_URI. Writes take their values from
 * fromObjectToTable; every query hands its cursor to fromCursorToCollection, which builds the list
 * and closes the cursor. inserirImpostos first looks for rows with the same reference year, tax
 * type and vehicle, and reuses or trims them instead of inserting, so that triple ends up with one
 * row. Deleting through deletarImpostoById removes the tax's installments before the tax row
 * itself.
 */
package br.com.telnetia.carrorama.despesas.imposto.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class ImpostosDao_ extends BasicoDao_ implements MetodosConversaoDelegate<br.com.telnetia.carrorama.despesas.imposto.model.Imposto> {
    public static final String TABELA_NOME = "tb_impostos";

    public static final String COLUNA_ID = "id_imposto";
    public static final String COLUNA_TIPO_IMPOSTO_ID = "id_tipo_imposto_fk";
    public static final String COLUNA_QTDE_PARCELAS = "qt_parcelas";
    public static final String COLUNA_ANO_REFERENCIA = "ano_referencia";
    public static final String COLUNA_VALOR_IMPOSTO = "vl_imposto";
    public static final String COLUNA_DATA_INICIO = "dt_inicio";
    public static final String COLUNA_VEICULO_ID = "id_veiculo_fk";
    public static final String COLUNA_QTDE_PARCELAS_PAGAS = "qt_parcelas_pagas";
    public static final String COLUNA_VALOR_TOTAL_PAGO = "vl_total_pago";
    public static final String COLUNA_VALOR_PARCELA = "vl_parcela";
    public static final String COLUNA_ATIVO = "ativo";
    public static final String COLUNA_ID_IMPOSTO_EXTERNO = "id_imposto_externo_fk";

    /**
     * The external id column defaults to 0, which matches fromObjectToTable leaving a zero
     * external id out of the values.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + "  (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_TIPO_IMPOSTO_ID + " integer, " + COLUNA_QTDE_PARCELAS + " integer, " + COLUNA_ANO_REFERENCIA + " integer, " + COLUNA_VALOR_IMPOSTO + " DOUBLE PRECISION, " + COLUNA_DATA_INICIO + " text, " + COLUNA_VEICULO_ID + " integer, "+COLUNA_QTDE_PARCELAS_PAGAS+" integer, "+COLUNA_VALOR_TOTAL_PAGO+" DOUBLE PRECISION, "+COLUNA_VALOR_PARCELA+" DOUBLE PRECISION, "+COLUNA_ATIVO+" boolean, "+COLUNA_ID_IMPOSTO_EXTERNO+" INTEGER DEFAULT 0 );";

    public ImpostosDao_(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(Imposto imp) {
        ContentValues values = new ContentValues();

        values.put(COLUNA_TIPO_IMPOSTO_ID, imp.getId_tipo_imposto_fk());
        values.put(COLUNA_QTDE_PARCELAS, imp.getQt_parcelas());
        values.put(COLUNA_ANO_REFERENCIA, imp.getAno_referencia());
        values.put(COLUNA_VALOR_IMPOSTO, imp.getVl_imposto());
        values.put(COLUNA_DATA_INICIO, imp.getDt_inicio());
        values.put(COLUNA_VEICULO_ID, imp.getId_veiculo_fk());
        values.put(COLUNA_QTDE_PARCELAS_PAGAS, imp.getQt_parcelas_pagas());
        values.put(COLUNA_VALOR_TOTAL_PAGO, imp.getVl_total_pago());
        values.put(COLUNA_VALOR_PARCELA, imp.getVl_parcela());
        values.put(COLUNA_ATIVO, imp.isAtivo());
        // Leaving out a zero external id means an insert stores the column default 0, and an
        // update keeps whatever external id the row already has.
        if(imp.getId_imposto_externo_fk() !=0) {
            values.put(COLUNA_ID_IMPOSTO_EXTERNO, imp.getId_imposto_externo_fk());
        }

        return values;
    }


    //region Métodos de BD
    public long inserirImpostos(Imposto imp) {
        long l;
        // A non-null result here means exactly one row matched, so its id is returned and nothing
        // is written; zero or several matches fall through to the list query.
        Imposto i = consultarImpostoPorAnoETipo(imp.getAno_referencia(), imp.getId_tipo_imposto_fk(), imp.getId_veiculo_fk());

        if (i != null){
            l = i.getId_imposto();
        } else {
            List<Imposto> listImposto = consultarImpostoPorAnoETipoList(imp.getAno_referencia(), imp.getId_tipo_imposto_fk(), imp.getId_veiculo_fk());

            // No match at all, so a new row is inserted and its id is parsed from the last path
            // segment of the returned Uri, e.g. a Uri ending in "/42" yields 42.
            if (listImposto.size() < 1){
                ContentValues values = fromObjectToTable(imp);
                Uri uri = mContentResolver.insert(CarroramaContract.Imposto.CONTENT_URI, values);
                l = Integer.parseInt(uri.getLastPathSegment());
            } else {
                // keeps the oldest duplicate and deletes the others
                Imposto ipo = listImposto.get(0);
                // Removing index 0 from the in-memory list keeps the survivor out of the delete
                // loop; with matching ids 5, 9 and 12, rows 9 and 12 and their installments are
                // deleted and 5 is returned.
                listImposto.remove(0);
                for (Imposto ip:listImposto){
                    deletarImpostoById(ip.getId_imposto());
                }

                l = ipo.getId_imposto();
            }


        }

        return l;
    }

    /**
     * Deletes only the tax row and reports whether any row went away; unlike deletarImpostoById it
     * leaves the tax's installments in place.
     */
    public boolean removerImpostosById(long rowIdImposto) {
        return mContentResolver.delete(CarroramaContract.Imposto.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(rowIdImposto)}) > 0;
    }

    /**
     * The ascending id order puts the lowest id first, which is the row inserirImpostos keeps when
     * it removes duplicates.
     */
    private List<Imposto> consultarImpostoPorAnoETipoList(int ano_referencia, int id_tipo_imposto_fk, int id_veiculo) {
        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, COLUNA_ANO_REFERENCIA+"=? AND "+COLUNA_TIPO_IMPOSTO_ID+"=? AND "+COLUNA_VEICULO_ID+"=?",  new String[]{String.valueOf(ano_referencia), String.valueOf(id_tipo_imposto_fk), String.valueOf(id_veiculo)}, COLUNA_ID+" asc");
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }


    /**
     * Returns null both when nothing matches and when several rows match, so callers cannot tell
     * the two cases apart; inserirImpostos resolves that with the list query.
     */
    public Imposto consultarImpostoPorAnoETipo(int ano_referencia, int id_tipo_imposto_fk, int id_veiculo) {
        Imposto imposto = null;

        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, COLUNA_ANO_REFERENCIA+"=? AND "+COLUNA_TIPO_IMPOSTO_ID+"=? AND "+COLUNA_VEICULO_ID+"=?",  new String[]{String.valueOf(ano_referencia), String.valueOf(id_tipo_imposto_fk), String.valueOf(id_veiculo)}, null);

        mCursor.moveToFirst();
        // Only a single-row result is converted; fromCursorToCollection closes the cursor in that
        // branch, so the else branch has to close it here.
        if (mCursor.getCount() == 1) {
            imposto = fromCursorToCollection(mCursor).get(0);
        } else {
            mCursor.close();
        }

        return imposto;
    }

    public List<Imposto> consultarImpostosByIdVeiculo(int id_veiculo) {
        // The start date is a text column, so rows are sorted by the string form of the date.
        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, COLUNA_VEICULO_ID+"=?",  new String[]{String.valueOf(id_veiculo)}, COLUNA_DATA_INICIO+" asc");
        mCursor.moveToFirst();
        return fromCursorToCollection(mCursor);
    }

    /**
     * Returns null unless exactly one row has this id; the cursor is closed on both paths.
     */
    public Imposto consultarImpostosById(long idTpDespesa) throws SQLException {
        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, COLUNA_ID+"=?", new String[]{String.valueOf(idTpDespesa)}, null);

        mCursor.moveToFirst();
        Imposto dpTmp = null;
        if (mCursor.getCount() == 1) {
            dpTmp = fromCursorToCollection(mCursor).get(0);
        } else {
            mCursor.close();
        }

        return dpTmp;
    }

    /**
     * Stored rows without an external id hold the default 0, so a lookup with 0 usually matches
     * several rows and returns null.
     */
    public Imposto consultarImpostosByIdExterno(long idImpExterno) throws SQLException {
        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, COLUNA_ID_IMPOSTO_EXTERNO + " = ?", new String[]{String.valueOf(idImpExterno)}, null);

        mCursor.moveToFirst();
        Imposto dpTmp = null;
        if (mCursor.getCount() == 1) {
            dpTmp = fromCursorToCollection(mCursor).get(0);
        } else {
            mCursor.close();
        }

        return dpTmp;
    }

    public List<Imposto> selectAll() {
        Cursor mCursor = mContentResolver.query(CarroramaContract.Imposto.CONTENT_URI, null, null, null, null);
        mCursor.moveToFirst();

        return fromCursorToCollection(mCursor);
    }



    /**
     * Matches the row by local id; the id itself is not among the values written, so only the
     * other columns change. Returns true when at least one row was updated.
     */
    public boolean atualizarImpostos(Imposto imp) {
        ContentValues values = fromObjectToTable(imp);
        return mContentResolver.update(CarroramaContract.Imposto.CONTENT_URI, values, COLUNA_ID + "=?", new String[]{String.valueOf(imp.getId_imposto())}) > 0;
    }

    /**
     * Matches on the external id instead of the local id, updating every row that carries the same
     * external id as imp.
     */
    public boolean atualizarImpostosByIdExterno(Imposto imp) {
        ContentValues values = fromObjectToTable(imp);
        return mContentResolver.update(CarroramaContract.Imposto.CONTENT_URI, values, COLUNA_ID_IMPOSTO_EXTERNO + "=?", new String[]{String.valueOf(imp.getId_imposto_externo_fk())}) > 0;
    }


    public void deletarImpostoById(int idImposto) {
        // Installments are deleted first through the CarroramaDatabase singleton so none remain
        // tied to a tax id that no longer exists; neither delete's result is checked.
        CarroramaDatabase.getInstance().ImpostoParcela().deletaParcelasPorIdimposto(idImposto);

        mContentResolver.delete(CarroramaContract.Imposto.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(idImposto)});
    }
    //endregion

    @Override
    public List<Imposto> fromCursorToCollection(Cursor impCursor) {
        // Each column is read in its own try block, so a missing column or a null or unparsable
        // value resets only that field, to 0, "" or false, and the rest of the row still loads.
        List<Imposto> coll = new ArrayList<Imposto>();

        if (impCursor != null) {
            if (impCursor.getCount() > 0) {
                impCursor.moveToFirst();
                do {
                    Imposto impTmp = new Imposto();
                    try {
                        impTmp.setId_imposto(impCursor.getInt(impCursor.getColumnIndex(COLUNA_ID)));
                    } catch (Exception e) {
                        impTmp.setId_imposto(0);
                    }

                    try {
                        // Numeric columns are read as strings and parsed; a SQL NULL makes
                        // parseInt throw, so the field becomes 0.
                        impTmp.setId_tipo_imposto_fk(Integer.parseInt(impCursor.getString(impCursor.getColumnIndex(COLUNA_TIPO_IMPOSTO_ID))));
                    } catch (Exception e) {
                        impTmp.setId_tipo_imposto_fk(0);
                    }

                    try {
                        impTmp.setQt_parcelas(Integer.parseInt(impCursor.getString(impCursor.getColumnIndex(COLUNA_QTDE_PARCELAS))));
                    } catch (Exception e) {
                        impTmp.setQt_parcelas(0);
                    }

                    try {
                        impTmp.setAno_referencia(Integer.parseInt(impCursor.getString(impCursor.getColumnIndex(COLUNA_ANO_REFERENCIA))));
                    } catch (Exception e) {
                        impTmp.setAno_referencia(0);
                    }

                    try {
                        // A stored 350.5 comes back as the string "350.5" and parses to 350.5; a
                        // NULL gives 0.
                        impTmp.setVl_imposto(Double.parseDouble(impCursor.getString(impCursor.getColumnIndex(COLUNA_VALOR_IMPOSTO))));
                    } catch (Exception e) {
                        impTmp.setVl_imposto(0);
                    }

                    try {
                        impTmp.setDt_inicio(impCursor.getString(impCursor.getColumnIndex(COLUNA_DATA_INICIO)));
                    } catch (Exception e) {
                        impTmp.setDt_inicio("");
                    }

                    try {
                        impTmp.setId_veiculo_fk(Integer.parseInt(impCursor.getString(impCursor.getColumnIndex(COLUNA_VEICULO_ID))));
                    } catch (Exception e) {
                        impTmp.setId_veiculo_fk(0);
                    }

                    try {
                        impTmp.setQt_parcelas_pagas(Integer.parseInt(impCursor.getString(impCursor.getColumnIndex(COLUNA_QTDE_PARCELAS_PAGAS))));
                    } catch (Exception e) {
                        impTmp.setQt_parcelas_pagas(0);
                    }

                    try {
                        impTmp.setVl_total_pago(Double.parseDouble(impCursor.getString(impCursor.getColumnIndex(COLUNA_VALOR_TOTAL_PAGO))));
                    } catch (Exception e) {
                        impTmp.setVl_total_pago(0);
                    }

                    try {
                        impTmp.setVl_parcela(Double.parseDouble(impCursor.getString(impCursor.getColumnIndex(COLUNA_VALOR_PARCELA))));
                    } catch (Exception e) {
                        impTmp.setVl_parcela(0);
                    }

                    try {
                        // The stored flag is parsed as a long and compared with 0, so "1" gives
                        // true, "0" gives false, and anything that is not an integer string also
                        // gives false.
                        impTmp.setAtivo(Long.parseLong(impCursor.getString(impCursor.getColumnIndex(COLUNA_ATIVO))) > 0);
                    } catch (Exception e) {
                        impTmp.setAtivo(false);
                    }

                    try {
                        impTmp.setId_imposto_externo_fk(impCursor.getInt(impCursor.getColumnIndex(COLUNA_ID_IMPOSTO_EXTERNO)));
                    } catch (Exception e) {
                        impTmp.setId_imposto_externo_fk(0);
                    }



                    coll.add(impTmp);
                } while (impCursor.moveToNext());
                // The cursor is closed in both branches, so callers must not use it after this
                // method returns.
                impCursor.close();
            } else {
                impCursor.close();
            }
        }

        return coll;
    }

    /**
     * Reads the whole table through mDb with open() and close() instead of the content resolver,
     * and renders the cursor with ArrayTools.cursorToString after close() has run.
     */
    public String selectAllReturnString() {
        open();
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);

        c.moveToFirst();

        close();

        return ArrayTools.cursorToString(c);
    }
}
