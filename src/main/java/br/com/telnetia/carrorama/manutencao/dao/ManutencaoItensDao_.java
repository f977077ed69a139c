/*
 * Keeps the catalogue of maintenance item names: the table DDL, a static routine that seeds 22
 * default names by writing straight into a SQLiteDatabase, and read methods that go through the
 * inherited mContentResolver at CarroramaContract.ManutencaoItem.CONTENT_URI. Both readers pass
 * their cursor to fromCursorToCollection, which builds the ManutencaoItem objects and closes the
 * cursor, so a cursor handed to it must not be used afterwards.
 */
package br.com.telnetia.carrorama.manutencao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider Manutenção
 *
 */
public class ManutencaoItensDao_ extends BasicoDao_ implements MetodosConversaoDelegate<ManutencaoItem> {


    public static final String TABELA_NOME              = "tb_manutencao_itens";

    public static final String COLUNA_ID                = "id_manutencao_item";

	public static final String COLUNA_NOME_MANUTENCAO	= "nm_manutencao";

    /** SQL para Criacao da Tabela de Itens de Manutencao */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " " +
                    " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", " + COLUNA_NOME_MANUTENCAO + " text" +
                    " );";

	public ManutencaoItensDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Cria itens padrão de manutenção
	 */
	public static void createPadraoData(SQLiteDatabase db){
		// Writes through the given database directly, not through mContentResolver; one
		// ContentValues is reused and cleared after each insert, so each row carries only its own
		// name.
		ContentValues values = new ContentValues();

        // On a new, never-used table AUTOINCREMENT numbers these rows from 1 in insertion order.
        // This first name gets id 1 and "Pneus - Rodízio", the sixth, gets id 6, the value
        // ManutencoesDao_.selectRodiziosByIdVeiculo filters on. Reordering these inserts, or
        // adding one before it, shifts those ids.
        values.put(COLUNA_NOME_MANUTENCAO, "Troca de Óleo");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Filtro de Óleo");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Filtro de Ar");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Filtro de Combustível");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Pneus - Novo");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Pneus - Rodízio");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Alinhamento");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Balanceamento");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Bateria");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Freios");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Extintor");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Troca de Peças");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Suspensão");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Radiador");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Farol / Lanterna");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Escapamento");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Correia Dentada");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Injeção / Carburador");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Embreagem");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Velas");
		db.insert(TABELA_NOME, null, values);
		values.clear();

        values.put(COLUNA_NOME_MANUTENCAO, "Transmissão");
		db.insert(TABELA_NOME, null, values);
		values.clear();

		values.put(COLUNA_NOME_MANUTENCAO, "Outros Serviços");
		db.insert(TABELA_NOME, null, values);
		values.clear();
	}

    /**
     * Obtem todos os itens de manutencao
     */
    public List<ManutencaoItem> consultarTodosManutencaoItens() {
        // No selection or sort order, so rows come back in whatever order the provider yields;
        // fromCursorToCollection repositions the cursor itself, so this moveToFirst has no effect
        // on the result.
        Cursor c = mContentResolver.query(CarroramaContract.ManutencaoItem.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

	public ManutencaoItem consultarManutencaoItensById(long id) throws SQLException {

        // Matches on the primary key, so at most one row comes back.
        Cursor mCursor =
                mContentResolver.query(CarroramaContract.ManutencaoItem.CONTENT_URI, null,
                        COLUNA_ID + "=?",
                        new String[]{
                                String.valueOf(id)
                        }, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
		// When no row matches, or the cursor is null, the list is empty and get(0) throws
		// IndexOutOfBoundsException, unlike ManutencoesDao_.consultarManutencoesById, which
		// returns null in that case.
		return fromCursorToCollection(mCursor).get(0);
	}    

    /**
     * Mapeia o objeto
     */
	@Override
	public List<ManutencaoItem> fromCursorToCollection(Cursor argCursor) {
        List<ManutencaoItem> coll = new ArrayList<ManutencaoItem>();
        if (argCursor!=null){
            // An empty cursor is closed and yields an empty list, so the do-while below always
            // starts on a real row.
            if (argCursor.getCount() <= 0) { 
                argCursor.close(); 
            } else {
                argCursor.moveToFirst();
                do{
                    ManutencaoItem mntTmp = new ManutencaoItem();
                    try{
                        // getColumnIndexOrThrow throws when the column is absent from the cursor,
                        // for example with a narrower projection; the catch then stores id 0
                        // instead of failing the whole mapping.
                        mntTmp.setId_manutencao_item(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e){
                        mntTmp.setId_manutencao_item(0);
                    }
                    try{
                        mntTmp.setNm_manutencao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_MANUTENCAO)));
                    } catch (Exception e){
                        // The empty-string fallback runs only when reading the column throws, not
                        // when the stored name is NULL.
                        mntTmp.setNm_manutencao("");
                    }
                    coll.add(mntTmp);
                } while(argCursor.moveToNext());
                // Closed after the last row, so callers receive only the list.
                argCursor.close();
            }
        }
        return coll;
    }

	@Override
	public ContentValues fromObjectToTable(ManutencaoItem obj) {
		return null;
	}

}
