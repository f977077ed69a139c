/*
 * Holds the list of maintenance item names in tb_manutencao_itens, one id and one name per row.
 * createPadraoData fills the table with a fixed set of item names through a database handle
 * supplied by the caller. The instance methods open the inherited connection, query mDb, close it,
 * and convert the cursor into ManutencaoItens objects through fromCursorToCollection. Reads return
 * either every row or one row by id.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.interno.model.ManutencaoItens;

import java.util.ArrayList;
import java.util.List;

public class ManutencaoItensDAO extends BasicoDAO implements MetodosConversaoDAO<ManutencaoItens> {

    /* PADRÕES TABELA */
    public final static String TABELA_NOME = "tb_manutencao_itens";

    public final static String COLUNA_ID = "id_manutencao_item";
    public final static String COLUNA_NOME_MANUTENCAO = "nm_manutencao"; // Itens do que o mecânico
    // altera
    public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABELA_NOME + " " + " (" + COLUNA_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_NOME_MANUTENCAO
            + " text );";

    /**
     * Inserts twenty-two names in the order written, so on an empty table AUTOINCREMENT numbers
     * them 1 to 22, with Troca de Óleo as 1. A single ContentValues is reused, and clear() runs
     * before each put so every insert carries only the current name.
     */
    public static void createPadraoData(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        String trocaOleo = "Troca de Óleo";
        values.put(COLUNA_NOME_MANUTENCAO, trocaOleo);
        // insert returns -1 instead of throwing when a row fails. Its result is not checked, so
        // seeding carries on past a failed row.
        db.insert(TABELA_NOME, null, values);

        String filtroOleo = "Filtro de Óleo";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, filtroOleo);
        db.insert(TABELA_NOME, null, values);

        String filtroAr = "Filtro de Ar";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, filtroAr);
        db.insert(TABELA_NOME, null, values);

        String filtroCombustivel = "Filtro de Combustível";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, filtroCombustivel);
        db.insert(TABELA_NOME, null, values);

        String pneuNovo = "Pneu - Novo";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, pneuNovo);
        db.insert(TABELA_NOME, null, values);

        String pneuRodizio = "Pneus - Rodízio";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, pneuRodizio);
        db.insert(TABELA_NOME, null, values);

        String alinhamento = "Alinhamento";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, alinhamento);
        db.insert(TABELA_NOME, null, values);

        String balanceamento = "Balanceamento";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, balanceamento);
        db.insert(TABELA_NOME, null, values);

        String bateria = "Bateria";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, bateria);
        db.insert(TABELA_NOME, null, values);

        String freios = "Freios";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, freios);
        db.insert(TABELA_NOME, null, values);

        String extintor = "Extintor";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, extintor);
        db.insert(TABELA_NOME, null, values);

        String trocaPecas = "Troca de Peças";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, trocaPecas);
        db.insert(TABELA_NOME, null, values);

        String suspensao = "Suspensão";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, suspensao);
        db.insert(TABELA_NOME, null, values);

        String radiador = "Radiador";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, radiador);
        db.insert(TABELA_NOME, null, values);

        String farol = "Farol / Lanterna";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, farol);
        db.insert(TABELA_NOME, null, values);

        String escapamento = "Escapamento";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, escapamento);
        db.insert(TABELA_NOME, null, values);

        String cordeiaDentada = "Correia Dentada";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, cordeiaDentada);
        db.insert(TABELA_NOME, null, values);

        String injecaoCarburador = "Injeção / Carburador";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, injecaoCarburador);
        db.insert(TABELA_NOME, null, values);

        String embreagem = "Embreagem";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, embreagem);
        db.insert(TABELA_NOME, null, values);

        String velas = "Velas";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, velas);
        db.insert(TABELA_NOME, null, values);

        String transmissao = "Transmissão";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, transmissao);
        db.insert(TABELA_NOME, null, values);

        // This is the last insert, so on a fresh table Outros Serviços takes the highest seeded
        // id, 22.
        String outros = "Outros Serviços";
        values.clear();
        values.put(COLUNA_NOME_MANUTENCAO, outros);
        db.insert(TABELA_NOME, null, values);
        // The final clear() leaves the reused ContentValues empty once seeding ends.
        values.clear();
    }

    public ManutencaoItensDAO(Context ctx) {
        super(ctx);
    }

    @Override
    public ContentValues fromObjectToTable(ManutencaoItens obj) {
        return null;
    }

    /**
     * Retorna uma lista com todos os itens de manutenção.
     *
     * @return List<ManutencaoItens>
     */
    public List<ManutencaoItens> consultarTodosManutencaoItens() {
        List<ManutencaoItens> coll;

        this.open();
        // There is no ORDER BY, so items come back in whatever order SQLite returns them, which is
        // not promised to match the seeding order.
        Cursor c = mDb.query(TABELA_NOME, null, null, null, null, null, null);
        c.moveToFirst();
        this.close();
        coll = this.fromCursorToCollection(c);

        return coll;
    }

    public ManutencaoItens consultarManutencaoItensById(long ID) throws SQLException {
        List<ManutencaoItens> coll;

        this.open();
        // The distinct flag changes nothing here, because the unique id is among the selected
        // columns.
        Cursor mCursor = mDb.query(true, TABELA_NOME, null, COLUNA_ID + "=?",
                new String[]{String.valueOf(ID)}, null, null, null, null);
        // The guard skips moveToFirst on a null cursor. fromCursorToCollection then turns a null
        // cursor into an empty list.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        this.close();
        coll = this.fromCursorToCollection(mCursor);

        // If no row has that id the list is empty and get(0) throws IndexOutOfBoundsException.
        // Callers therefore get an exception rather than the null that the by-id lookups in the
        // tax DAOs return.
        return coll.get(0);
    }

    @Override
    public List<ManutencaoItens> fromCursorToCollection(Cursor argCursor) {
        ManutencaoItens mntTmp;
        List<ManutencaoItens> coll = new ArrayList<ManutencaoItens>();

        // A null cursor yields an empty list. An empty cursor is closed first and then yields an
        // empty list.
        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                // devolve coleção vazia
                argCursor.close();
            } else {
                // passa por todos os registros obtendo os dados
                argCursor.moveToFirst();
                do {
                    mntTmp = new ManutencaoItens();

                    try {
                        // getColumnIndexOrThrow raises IllegalArgumentException when the column is
                        // missing. The catch turns that into id 0, so the row is still added.
                        mntTmp.setId_manutencao_item(argCursor.getInt(argCursor
                                .getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        mntTmp.setId_manutencao_item(0);
                    }

                    try {
                        // A missing column or an unreadable value leaves the name as "" instead of
                        // dropping the item.
                        mntTmp.setNm_manutencao(argCursor.getString(argCursor
                                .getColumnIndexOrThrow(COLUNA_NOME_MANUTENCAO)));
                    } catch (Exception e) {
                        mntTmp.setNm_manutencao("");
                    }

                    coll.add(mntTmp);

                } while (argCursor.moveToNext());

                // The cursor is closed after the last row, so callers receive only the list and
                // must not reuse the cursor.
                argCursor.close();
            }
        }

        return (coll);
    }
}
