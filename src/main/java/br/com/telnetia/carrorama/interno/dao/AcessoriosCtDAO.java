/*
 * Manages which catalogue accessories a vehicle has, using a catalogue table of named items and a
 * link table that pairs a vehicle id with an item id. Reading builds one Acessorio per catalogue
 * item, sorted by name, and marks it active when a link row exists for that vehicle. Saving
 * replaces a vehicle's links wholesale: all of them are deleted, then one row is inserted for each
 * item flagged active. The private helpers use mDb directly and need the caller to have called
 * open() first.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import br.com.telnetia.carrorama.interno.model.Acessorio;

import java.util.ArrayList;
import java.util.List;

public class AcessoriosCtDAO extends BasicoDAO implements MetodosConversaoDAO<Acessorio>{

    public static final String TABLE_ACESSORIO_ITEM = "tb_acessorios_item";
    public static final String TABLE_ACESSORIOS = "tb_acessorios";
    public static final String COLUNA_ID_ACESSORIO = "id_acessorio";
    public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";
    public static final String COLUNA_NM_ACESSORIO = "nm_acessorio";
    public static final String COLUNA_ACESSORIO_ITEM_FK = "id_acessorio_item_fk";
    public static final String COLUNA_ID_ACESSORIO_ITEM = "id_acessorio_item";

    /**
     * Link table: each row ties one catalogue item to one vehicle, and its own id is only a row
     * key.
     */
    public static final String CREATE_TABLE_ACESSORIOS = "CREATE TABLE IF NOT EXISTS " + TABLE_ACESSORIOS + " (" +
            COLUNA_ID_ACESSORIO + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ACESSORIO_ITEM_FK + " INTEGER DEFAULT 0, " +
            COLUNA_ID_VEICULO_FK + " INTEGER DEFAULT 0 " +
            ");";

    /**
     * Catalogue of accessory names. Link rows reference these ids.
     */
    public static final String CREATE_TABLE_ACESSORIO_ITEM = "CREATE TABLE IF NOT EXISTS " + TABLE_ACESSORIO_ITEM + " (" +
            COLUNA_ID_ACESSORIO_ITEM + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_NM_ACESSORIO + " TEXT DEFAULT '' " +
            ");";


    /**
     * Writes only the two foreign keys. The name lives in the catalogue table, and the active flag
     * is expressed by whether the row exists.
     */
    @Override
    public ContentValues fromObjectToTable(Acessorio acessorio) {
        ContentValues content = new ContentValues();
        content.put(COLUNA_ACESSORIO_ITEM_FK, acessorio.getId_acessorio_item());
        content.put(COLUNA_ID_VEICULO_FK, acessorio.getId_veiculo_fk());

        return content;
    }

    public AcessoriosCtDAO(Context ctx) {
        super(ctx);
    }

    /**
     * Inserts one link row and returns its id cast to int. SQLiteDatabase.insert reports failure
     * as -1.
     */
    public int adicionaNovoAcessorio(Acessorio acessorio){
        ContentValues args = fromObjectToTable(acessorio);
        open();
        int resp = (int) mDb.insert(AcessoriosCtDAO.TABLE_ACESSORIOS, null, args);
        close();
        return resp;
    }

    /**
     * Opens the database once for both helper queries, which do not open it themselves. Example:
     * catalogue items 1, 2 and 3 with a single link to item 2 give three objects, and only item 2
     * is active. The cursor is also closed here, because the mapper leaves an empty cursor open.
     */
    public List<Acessorio> retornaListaAcessorios(int id_veiculo){
        Cursor cursor;
        List<Acessorio> listaAcessorios;
        open();
        cursor = consultarTodosAcessorios();
        listaAcessorios = fromCursorToCollection(cursor, id_veiculo, getAcessoriosAtivosParaVeiculo(id_veiculo));
        cursor.close();
        close();
        return listaAcessorios;
    }

    /**
     * The delete runs under its own open and close, and each adicionaNovoAcessorio call opens and
     * closes again. An empty or all-inactive list therefore leaves the vehicle with no links.
     */
    public void salvaListaAcessorios(List<Acessorio> listaAcessorios, int id_veiculo){
        open();
        //Apaga todos os acessorios do veículo
        mDb.delete(AcessoriosCtDAO.TABLE_ACESSORIOS, COLUNA_ID_VEICULO_FK + "= ?", new String[]{ id_veiculo+""});
        close();

        //Cadastra somente os acessórios marcados
        for(Acessorio ac : listaAcessorios){
            if(ac.isAcessorio_ativo()){
                adicionaNovoAcessorio(ac);
            }
        }
    }

    /**
     * Must run while the database is open. Returns the whole catalogue ordered by name, already on
     * its first row. The mapper relies on that position because it never moves to the first row
     * itself.
     */
    private Cursor consultarTodosAcessorios(){
        Cursor cursor;
        cursor = mDb.query(TABLE_ACESSORIO_ITEM, null, null, null, null, null,   COLUNA_NM_ACESSORIO);
        cursor.moveToFirst();
        return cursor;
    }

    public boolean removerAcessoriosByVeiculo(int idVeiculo) {
        boolean retorno = false;
        open();
        retorno = mDb.delete(AcessoriosCtDAO.TABLE_ACESSORIOS, AcessoriosCtDAO.COLUNA_ID_VEICULO_FK + "=?",
                new String[]{String.valueOf(idVeiculo)}) > 0;
        close();
        return retorno;
    }

    /**
     * Returns the item ids linked to the vehicle, in table order, or an empty list when there are
     * none. Needs an open database.
     */
    private List<Integer> getAcessoriosAtivosParaVeiculo(int id_veiculo){
        Cursor c = mDb.query(AcessoriosCtDAO.TABLE_ACESSORIOS, null, COLUNA_ID_VEICULO_FK + "= ?", new String[]{id_veiculo+""}, null, null, null);
        List<Integer> ids = new ArrayList<Integer>();

        c.moveToFirst();
        if(c.getCount() > 0){
            do {
                ids.add(c.getInt(c.getColumnIndex(COLUNA_ACESSORIO_ITEM_FK)));
            }while(c.moveToNext());
        }
        c.close();
        return ids;
    }

    /**
     * Always returns null. The reading path uses the three-argument overload instead, which needs
     * the vehicle id and its linked item ids.
     */
    @Override
    @Deprecated
    public List<Acessorio> fromCursorToCollection(Cursor argCursor) {
        return null;
    }

    /**
     * count tallies the failed reads for a row, and the row is dropped only when that tally equals
     * the cursor's column count. With the two-column catalogue cursor, a row is dropped when two
     * of its three reads fail, for example when both the id and name columns are missing.
     */
    private List<Acessorio> fromCursorToCollection(Cursor argCursor, int id_veiculo, List<Integer> ids) {
        Acessorio tmp;
        List<Acessorio> coll = new ArrayList<>();
        int count = 0;
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                do {
                    tmp = new Acessorio();
                    try {
                        tmp.setId_acessorio_item(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(AcessoriosCtDAO.COLUNA_ID_ACESSORIO_ITEM)));
                    } catch (Exception e) {
                        tmp.setId_acessorio_item(0);
                        count++;
                    }
                    try {
                        tmp.setNm_acessorio(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(AcessoriosCtDAO.COLUNA_NM_ACESSORIO)));
                    } catch (Exception e) {
                        tmp.setNm_acessorio("");
                        count++;
                    }
                    // Taken from the argument rather than the cursor, because catalogue rows carry
                    // no vehicle.
                    tmp.setId_veiculo_fk(id_veiculo);
                    try{
                        tmp.setAcessorio_ativo(false);
                        // A catalogue item counts as active as soon as any linked id matches it.
                        for(Integer id_Ac : ids){ // Identifica qual acessorio está habilitado ou desabilitado
                            if(id_Ac == tmp.getId_acessorio_item()){
                                tmp.setAcessorio_ativo(true);
                            }
                        }
                    }catch (Exception e){
                        tmp.setAcessorio_ativo(false);
                        count++;
                    }

                    if(argCursor.getColumnCount() != count) {
                        coll.add(tmp);
                    }

                    // Reset before the next row so failures from one row do not add up across
                    // rows.
                    count = 0;
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
