package br.com.telnetia.carrorama.veiculo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;

import java.util.ArrayList;
import java.util.List;

/**
 * @class AcessoriosCtDao_
 * Classe de contentManager para acessórios
 */
public class AcessoriosCtDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Acessorio> {


    /**
     * Nome da tabela de acessórios
     */
    public static final String TABLE_ACESSORIOS = "tb_acessorios";
    /**
     * Coluna id do acessório
     */
    public static final String COLUNA_ID_ACESSORIO = "id_acessorio";
    /**
     * Coluna id_acessorio_item
     */
    public static final String COLUNA_ACESSORIO_ITEM_FK = "id_acessorio_item_fk";
    /**
     * Coluna id veículo
     */
    public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";
    /**
     * Nome da tabela dos itens de acessórios
     */
    public static final String TABLE_ACESSORIO_ITEM = "tb_acessorios_itens";
    /**
     * Coluna id do acessório item
     */
    private static final String COLUNA_ID_ACESSORIO_ITEM = "id_acessorio_item";
    /**
     * Coluna nome do acessório
     */
    private static final String COLUNA_NM_ACESSORIO = "nm_acessorio";

    /**
     * Script de criação da tabela tb_acessorios
     */
    public static final String CREATE_TABLE_ACESSORIOS = "CREATE TABLE IF NOT EXISTS " + TABLE_ACESSORIOS + " (" +
            COLUNA_ID_ACESSORIO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ACESSORIO_ITEM_FK + " INTEGER DEFAULT 0, " +
            COLUNA_ID_VEICULO_FK + " INTEGER DEFAULT 0 );";
    /**
     * Script de criação da tabela tb_acessorios_itens
     */
    public static final String CREATE_TABLE_ACESSORIO_ITEM = "CREATE TABLE IF NOT EXISTS " + TABLE_ACESSORIO_ITEM + " (" +
            COLUNA_ID_ACESSORIO_ITEM + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NM_ACESSORIO + " TEXT DEFAULT '' );";


    /**
     * Constructor da classe
     *
     * @param ctx
     */
    public AcessoriosCtDao_(Context ctx) {

        super(ctx);
    }

    @Override
    @Deprecated
    public List<Acessorio> fromCursorToCollection(Cursor argCursor) {

        return null;
    }

    @Override
    public ContentValues fromObjectToTable(Acessorio acessorio) {

        ContentValues values = new ContentValues();
        // Only the item and vehicle foreign keys are written; id_acessorio is left for the table's
        // AUTOINCREMENT to assign.
        values.put(COLUNA_ACESSORIO_ITEM_FK, acessorio.getId_acessorio_item());
        values.put(COLUNA_ID_VEICULO_FK, acessorio.getId_veiculo_fk());
        return values;
    }

    /**
     * Adiciona à tabela um acessório de um veículo e retorna o id inserido
     *
     * @param acessorio
     * @return
     */
    public int adicionaNovoAcessorio(Acessorio acessorio) {

        ContentValues cv = fromObjectToTable(acessorio);
        Uri uri = mContentResolver.insert(CarroramaContract.Acessorio.CONTENT_URI, cv);
        // The provider returns the URI of the new row, and its last path segment is the generated
        // id. A segment that is not numeric makes parseInt throw NumberFormatException.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    /**
     * Retorna uma lista de acessórios
     * Realiza um merge quando o veículo possui um acessório ativo
     *
     * @param id_veiculo
     * @return
     */
    public List<Acessorio> retornaListaAcessorios(int id_veiculo) {

        open();
        // The result holds every item of tb_acessorios_itens, with the ones already linked to this
        // vehicle marked active.
        List<Acessorio> list = fromCursorToCollection(consultarTodosAcessorios(), id_veiculo, getAcessoriosAtivosParaVeiculo(id_veiculo));
        close();
        return list;
    }

    /**
     * Remove os acessórios do veículo e adiciona à tabela os que estão ativos
     *
     * @param acessorios
     * @param id_veiculo
     */
    public void salvaListaAcessorios(List<Acessorio> acessorios, int id_veiculo) {

        // Saving replaces rather than merges. All rows of the vehicle are deleted first, and then
        // only the active items are inserted again, so an item switched off is gone. An empty list
        // leaves the vehicle with no accessories.
        mContentResolver.delete(CarroramaContract.Acessorio.CONTENT_URI, COLUNA_ID_VEICULO_FK + "= ?", new String[]{id_veiculo + ""});

        for (Acessorio acessorio : acessorios) {
            if (acessorio.isAcessorio_ativo()) {

                acessorio.setId_acessorio(adicionaNovoAcessorio(acessorio));
            }
        }
    }


    /**
     * Consulta todos os acessórios da tabela tb_acessorios_itens
     *
     * @return cursor
     */
    private Cursor consultarTodosAcessorios() {

        // Items come sorted by name. The cursor is placed on the first row here because
        // fromCursorToCollection starts reading at the current position without moving it.
        Cursor c = mContentResolver.query(CarroramaContract.AcessorioItem.CONTENT_URI, null, null, null, COLUNA_NM_ACESSORIO);
        c.moveToFirst();
        return c;
    }

    /**
     * Consulta todos os acessorios do veículo
     *
     * @param id_veiculo
     * @return inteiros dos acessorios
     */
    private List<Integer> getAcessoriosAtivosParaVeiculo(int id_veiculo) {

        Cursor c = mContentResolver.query(CarroramaContract.Acessorio.CONTENT_URI, null, COLUNA_ID_VEICULO_FK + "= ?", new String[]{id_veiculo + ""}, null);
        List<Integer> ids = new ArrayList<>();
        c.moveToFirst();
        // A vehicle with no linked rows gives an empty list, so every item ends up inactive.
        if (c.getCount() > 0) {

            do {

                ids.add(c.getInt(c.getColumnIndex(COLUNA_ACESSORIO_ITEM_FK)));
            } while (c.moveToNext());
        }
        c.close();
        return ids;
    }

    /**
     * Transforma um cursor em objetos Acessorio
     *
     * @param argCursor
     * @return
     */
    private List<Acessorio> fromCursorToCollection(Cursor argCursor, int id_veiculo, List<Integer> ids) {

        Acessorio tmp;
        List<Acessorio> coll = new ArrayList<>();
        if (argCursor != null) {

            // This do-while reads the current row before advancing, so the cursor must already be
            // on the first row.
            if (argCursor.getCount() > 0) {
                do {
                    tmp = new Acessorio();
                    try {

                        tmp.setId_acessorio_item(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_ACESSORIO_ITEM)));
                    } catch (Exception e) {
                        // A column that cannot be read falls back to a default instead of aborting
                        // the whole list.
                        tmp.setId_acessorio_item(0);
                    }
                    try {

                        tmp.setNm_acessorio(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NM_ACESSORIO)));
                    } catch (Exception e) {
                        tmp.setNm_acessorio("");
                    }
                    // Every item carries the given vehicle id, whether active or not, so
                    // salvaListaAcessorios can insert it without setting the id again.
                    tmp.setId_veiculo_fk(id_veiculo);
                    try {

                        // The item is inactive unless its id appears among the vehicle's ids.
                        tmp.setAcessorio_ativo(false);
                        for (Integer i : ids) {

                            if (i.equals(tmp.getId_acessorio_item())) {

                                tmp.setAcessorio_ativo(true);
                            }
                        }
                    } catch (Exception e) {
                        tmp.setAcessorio_ativo(false);
                    }
                    coll.add(tmp);
                }
                while (argCursor.moveToNext());
                // The cursor is closed only after the last row has been read.
                argCursor.close();
            }

        }
        return coll;
    }
}
