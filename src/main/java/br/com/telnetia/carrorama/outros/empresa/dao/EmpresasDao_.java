/*
 * Maps company records between the Empresa model and the rows of a single SQLite table, and
 * defines that table's schema and seed rows. Runtime reads and writes go through the inherited
 * content resolver against CarroramaContract.Empresa.CONTENT_URI. Outgoing data passes through
 * fromObjectToTable, which builds ContentValues, and incoming data passes through
 * fromCursorToCollection, which builds Empresa objects and closes the cursor it was given. Apart
 * from the resolver and the static schema constants, no state is shared between calls. The static
 * CREATE_TABLE_EMPRESAS and createPadraoData work directly on a SQLiteDatabase and must run in
 * that order, because the inserts need the table to exist.
 */
package br.com.telnetia.carrorama.outros.empresa.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.outros.empresa.model.Empresa;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the inherited mContentResolver for every instance query, so an instance works only with
 * whatever provider is registered for the contract URI; the static members need no instance at
 * all.
 */
public class EmpresasDao_ extends BasicoDao_ implements MetodosConversaoDelegate<Empresa>{


    /**
     * Hands the context to the base class, which is where the resolver used by every instance
     * method is obtained.
     */
    public EmpresasDao_(Context context) {
        super(context);
    }

    /**
     * Copies five model fields into ContentValues keyed by the column constants; the primary key
     * and the external id are not among them, so inserir and atualizar never set either from the
     * model.
     */
    @Override
    public ContentValues fromObjectToTable(Empresa empresaModel) {
        ContentValues values = new ContentValues();
        values.put(COLUNA_ID_CATEGORIA_FK, empresaModel.getId_categoria_empresa_fk());
        values.put(COLUNA_NOME, empresaModel.getNome());
        values.put(COLUNA_OBSERVACOES, empresaModel.getObservacoes());
        values.put(COLUNA_DT_CRIACAO, empresaModel.getData_criacao());
        values.put(COLUNA_DT_ATUALIZACAO, empresaModel.getData_atualizacao());

        return values;
    }


    /********************************************************************************************************************
     * insere uma nova empresa
     * @param empresa - empresa a ser inserida
     * @return id da empresa
     *******************************************************************************************************************/
    public long inserir(Empresa empresa) {
        // Reuses the same conversion as atualizar, so both write the same five columns.
        ContentValues values = this.fromObjectToTable(empresa);
        Uri uri = mContentResolver.insert(CarroramaContract.Empresa.CONTENT_URI, values);
        // Takes the new row id from the URI the provider returns, for example a URI ending in
        // "/12" yields 12, parsed as int and widened to the long return type.
        return Integer.parseInt(uri.getLastPathSegment());
    }


    /********************************************************************************************************************
     * atualiza uma empresa
     * @param empresa - empresa modificada
     * @return quantas linhas atualizadas
     *******************************************************************************************************************/
    public long atualizar(Empresa empresa) {
        // Every converted column is written, so a model field left null or empty replaces the
        // stored value rather than being skipped.
        ContentValues values = this.fromObjectToTable(empresa);
        // The row is chosen by the model's id_empresa bound as a selection argument; the result is
        // the affected-row count, 0 when no row has that id.
        return mContentResolver.update(CarroramaContract.Empresa.CONTENT_URI, values, COLUNA_ID_EMPRESA + " = ?", new String[] { String.valueOf(empresa.getId_empresa()) });
    }


    /********************************************************************************************************************
     * deleta uma empresa
     * @param id - id da empresa
     * @return se a exclusão trouxe o afeito desejado
     *******************************************************************************************************************/
    public boolean deletar(long id) {
        // Converts the deleted-row count to a boolean: true when at least one row with that id was
        // removed, false when none matched.
        return mContentResolver.delete(CarroramaContract.Empresa.CONTENT_URI, COLUNA_ID_EMPRESA + "=?", new String[] { String.valueOf(id) }) > 0;
    }


    /********************************************************************************************************************
     * retorna todas as empresas cadastradas
     * @return lista de empresas
     *******************************************************************************************************************/
    public List<Empresa> consultarEmpresas() {
        // Passes a null projection so every column comes back for fromCursorToCollection, sorted
        // by name in descending order, so a name starting with "B" is listed before one starting
        // with "A".
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, null, null, null, COLUNA_NOME + " DESC");
        // fromCursorToCollection moves to the first row itself, so this positioning does not
        // change the result.
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    /**
     * Both the id and the category must match, so an id that exists under another category returns
     * null.
     */
    public Empresa consultaEmpresaById(int idEmpresa, int id_categoria) throws SQLException {
        Empresa model = null;
        // A null projection returns all columns, and each id is bound as a string argument through
        // String.valueOf.
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, null, COLUNA_ID_EMPRESA + "=? AND " + COLUNA_ID_CATEGORIA_FK + "=?", new String[]{String.valueOf(idEmpresa), String.valueOf(id_categoria)}, null);
        c.moveToFirst();
        // Only the first converted row is returned, and null is returned when nothing matches.
        if (c.getCount() > 0) {
            model = fromCursorToCollection(c).get(0);
        }
        return model;
    }


    /**
     * Looks a company up by the external id column instead of the primary key; the seed data
     * reuses external ids across categories, so the category is what tells them apart.
     */
    public Empresa consultaEmpresaByIdExterno(int id_empresa_externo_fk, int id_categoria) throws SQLException {
        Empresa empresaModel = null;
        // For example, external id 1 with category 1 selects the "(Outra)" row seeded for category
        // 1, while external id 1 with category 2 selects the "(Outra)" row of category 2.
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, null, COLUNA_EMPRESA_EXTERNO_ID + " = ? AND " + COLUNA_ID_CATEGORIA_FK + " = ?", new String[]{ String.valueOf(id_empresa_externo_fk), String.valueOf(id_categoria)}, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            // When several rows match, only the first one in provider order is kept.
            empresaModel = fromCursorToCollection(c).get(0);
        }
        return empresaModel;
    }


    /**
     * Projects the name column alone, so the only value read is at index 0.
     */
    public String consultaNomeById(int id_empresa_fk, int id_categoria) {
        String nome = null;
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, new String[]{COLUNA_NOME}, COLUNA_ID_EMPRESA + "=? AND " + COLUNA_ID_CATEGORIA_FK + "=?", new String[]{String.valueOf(id_empresa_fk), String.valueOf(id_categoria)}, null);
        c.moveToFirst();
        // A name is returned only when exactly one row matches; zero or several matches give null,
        // and the cursor is closed in both branches.
        if (c.getCount() == 1) {
            nome = c.getString(0);
            c.close();
        } else {
            c.close();
        }

        return nome;
    }


    /**
     * Matches the name by exact SQL equality within one category, so a difference in case or
     * spacing finds nothing.
     */
    public int consultaIdByNome(String nomeEmpresa, int idCategoria) {
        int id = -1;
        // The name is bound as-is while the category goes through String.valueOf, keeping both out
        // of the SQL text.
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, new String[]{COLUNA_ID_EMPRESA}, COLUNA_NOME + "=? AND " + COLUNA_ID_CATEGORIA_FK + "=?", new String[]{nomeEmpresa, String.valueOf(idCategoria)}, null);
        c.moveToFirst();
        // Returns -1 unless exactly one row matches, so a name entered twice in the same category
        // also yields -1; "(Outra)" with category 1 finds its single seeded row.
        if (c.getCount() == 1) {
            id = c.getInt(0);
            c.close();
        } else {
            c.close();
        }
        return id;
    }


    /**
     * No sort order is given, so the list comes back in whatever order the provider yields.
     */
    public List<Empresa> consultarEmpresasPorCategoria(int idCategoria) {
        Cursor c = mContentResolver.query(CarroramaContract.Empresa.CONTENT_URI, null, COLUNA_ID_CATEGORIA_FK + "=?", new String[]{String.valueOf(idCategoria)}, null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }


    /**
     * Builds one Empresa per cursor row, starting from the first row whatever the cursor's current
     * position, and always returns a list: an empty one for a null or empty cursor.
     */
    @Override
    public List<Empresa> fromCursorToCollection(Cursor cursor) {
        Empresa model;
        List<Empresa> empresas = new ArrayList<Empresa>();
        // A null cursor skips all work, and an empty list is returned without trying to close
        // anything.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The callers have already positioned the cursor, but this repositioning is what
                // guarantees the do-while starts at row one rather than at the caller's current
                // position.
                cursor.moveToFirst();
                do {
                    model = new Empresa();
                    // Each column is read in its own try block, so a column absent from the
                    // projection gives 0 or "" for that field instead of aborting the whole row or
                    // list.
                    try {
                        // getColumnIndexOrThrow throws when the column is missing, and that case
                        // lands in the catch and sets 0.
                        model.setId_empresa(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_EMPRESA)));
                    } catch (Exception ex) {
                        model.setId_empresa(0);
                    }

                    try {
                        model.setId_categoria_empresa_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_ID_CATEGORIA_FK)));
                    } catch (Exception ex) {
                        model.setId_categoria_empresa_fk(0);
                    }

                    try {
                        model.setNome(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_NOME)));
                    } catch (Exception ex) {
                        model.setNome("");
                    }

                    try {
                        model.setObservacoes(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_OBSERVACOES)));
                    } catch (Exception ex) {
                        model.setObservacoes("");
                    }

                    try {
                        model.setData_criacao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_CRIACAO)));
                    } catch (Exception ex) {
                        model.setData_criacao("");
                    }

                    try {
                        model.setData_atualizacao(cursor.getString(cursor.getColumnIndexOrThrow(COLUNA_DT_ATUALIZACAO)));
                    } catch (Exception ex) {
                        model.setData_atualizacao("");
                    }

                    // The external id is read here even though fromObjectToTable never writes it,
                    // so it comes only from seed data or other writers of the table.
                    try {
                        model.setId_empresa_externo_fk(cursor.getInt(cursor.getColumnIndexOrThrow(COLUNA_EMPRESA_EXTERNO_ID)));
                    } catch (Exception ex) {
                        model.setId_empresa_externo_fk(0);
                    }

                    // A row is added even when every read failed, giving an object whose fields
                    // all hold 0 or "".
                    empresas.add(model);

                } while (cursor.moveToNext());

                // The cursor is closed on both branches, so callers must not use it after this
                // method returns.
                cursor.close();
            } else {
                cursor.close();
            }
        }

        return empresas;
    }


    /** ********************************************************************************************************************
     * Constantes SQL e Tabela de Empresas do Banco
     ******************************************************************************************************************* */
    public static final String TABELA_EMPRESA = "tb_empresas";
    /**
     * The primary key, which atualizar, deletar and the id lookups use in their selections.
     */
    public static final String COLUNA_ID_EMPRESA = "id_empresa";
    /**
     * The category discriminator; every lookup except consultarEmpresas filters on it together
     * with another column.
     */
    public static final String COLUNA_ID_CATEGORIA_FK = "id_categoria_empresa_fk";
    public static final String COLUNA_NOME = "nm_empresa";
    public static final String COLUNA_OBSERVACOES = "observacoes";
    public static final String COLUNA_DT_CRIACAO = "dt_criacao";
    public static final String COLUNA_DT_ATUALIZACAO = "dt_atualizacao";
    /**
     * An id from another numbering scheme, unique only within a category: the seed rows restart it
     * at 1 for category 2.
     */
    public static final String COLUNA_EMPRESA_EXTERNO_ID = "id_empresa_externo_fk";


    /**
     * IF NOT EXISTS makes running this statement again a no-op on an existing table, keeping its
     * data and its column list unchanged.
     */
    public static final String CREATE_TABLE_EMPRESAS = "CREATE TABLE IF NOT EXISTS "
            + TABELA_EMPRESA + " ("
            + COLUNA_ID_EMPRESA + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_ID_CATEGORIA_FK + " INTEGER DEFAULT 0, "
            + COLUNA_NOME + " TEXT DEFAULT '',"
            + COLUNA_OBSERVACOES + " TEXT DEFAULT '', "
            + COLUNA_DT_CRIACAO + " TEXT DEFAULT '',"
            + COLUNA_DT_ATUALIZACAO + " TEXT DEFAULT '', "
            + COLUNA_EMPRESA_EXTERNO_ID + " INTEGER DEFAULT 0 "
            + ");";


    /**
     * Inserts the default companies straight into the given database with one insert per row and
     * no transaction of its own, so it needs the table from CREATE_TABLE_EMPRESAS and an open
     * writable database.
     */
    public static void createPadraoData(SQLiteDatabase db) {
        // Every value, numeric ones included, is put as a string; SQLite's INTEGER column affinity
        // stores "1" as the integer 1, so the integer lookups still match.
        ContentValues values = new ContentValues();
        // The "(Outra)" entry is seeded once in each category, so consultaIdByNome finds exactly
        // one of them per category.
        values.put(COLUNA_NOME, "(Outra)");
        values.put(COLUNA_ID_CATEGORIA_FK, "1");
        values.put(COLUNA_OBSERVACOES, "");
        values.put(COLUNA_DT_CRIACAO, "0");
        values.put(COLUNA_DT_ATUALIZACAO, "0");
        // This repeats the put made a few lines above with the same key and value, so the stored
        // category is still 1.
        values.put(COLUNA_ID_CATEGORIA_FK, "1");
        // Category 1 gets external ids 1 to 6 across the first six rows, in insertion order.
        values.put(COLUNA_EMPRESA_EXTERNO_ID, "1");
        // On an empty table that has never held rows, AUTOINCREMENT gives these inserts ids 1 to
        // 40 in order, so this first row gets id 1.
        db.insert(TABELA_EMPRESA, null, values);

        // Each row uses a fresh ContentValues, so no column carries over from the previous insert.
        ContentValues values2 = new ContentValues();
        values2.put(COLUNA_NOME, "Branca");
        values2.put(COLUNA_ID_CATEGORIA_FK, "1");
        values2.put(COLUNA_OBSERVACOES, "");
        values2.put(COLUNA_DT_CRIACAO, "0");
        values2.put(COLUNA_DT_ATUALIZACAO, "0");
        values2.put(COLUNA_EMPRESA_EXTERNO_ID, "2");
        db.insert(TABELA_EMPRESA, null, values2);

        ContentValues values3 = new ContentValues();
        values3.put(COLUNA_NOME, "Shell");
        values3.put(COLUNA_ID_CATEGORIA_FK, "1");
        values3.put(COLUNA_OBSERVACOES, "");
        values3.put(COLUNA_DT_CRIACAO, "0");
        values3.put(COLUNA_DT_ATUALIZACAO, "0");
        values3.put(COLUNA_EMPRESA_EXTERNO_ID, "3");
        db.insert(TABELA_EMPRESA, null, values3);

        ContentValues values4 = new ContentValues();
        values4.put(COLUNA_NOME, "Ipiranga");
        values4.put(COLUNA_ID_CATEGORIA_FK, "1");
        values4.put(COLUNA_OBSERVACOES, "");
        values4.put(COLUNA_DT_CRIACAO, "0");
        values4.put(COLUNA_DT_ATUALIZACAO, "0");
        values4.put(COLUNA_EMPRESA_EXTERNO_ID, "4");
        db.insert(TABELA_EMPRESA, null, values4);

        ContentValues values5 = new ContentValues();
        values5.put(COLUNA_NOME, "Ale");
        values5.put(COLUNA_ID_CATEGORIA_FK, "1");
        values5.put(COLUNA_OBSERVACOES, "");
        values5.put(COLUNA_DT_CRIACAO, "0");
        values5.put(COLUNA_DT_ATUALIZACAO, "0");
        values5.put(COLUNA_EMPRESA_EXTERNO_ID, "5");
        db.insert(TABELA_EMPRESA, null, values5);

        ContentValues values6 = new ContentValues();
        values6.put(COLUNA_NOME, "Petrobrás");
        values6.put(COLUNA_ID_CATEGORIA_FK, "1");
        values6.put(COLUNA_OBSERVACOES, "");
        values6.put(COLUNA_DT_CRIACAO, "0");
        values6.put(COLUNA_DT_ATUALIZACAO, "0");
        values6.put(COLUNA_EMPRESA_EXTERNO_ID, "6");
        db.insert(TABELA_EMPRESA, null, values6);

        // From here on every row belongs to category 2 and its external ids restart at 1.
        ContentValues values7 = new ContentValues();
        values7.put(COLUNA_NOME, "(Outra)");
        values7.put(COLUNA_ID_CATEGORIA_FK, "2");
        values7.put(COLUNA_OBSERVACOES, "");
        values7.put(COLUNA_DT_CRIACAO, "0");
        values7.put(COLUNA_DT_ATUALIZACAO, "0");
        // This external id also appears in category 1, so lookups by external id must include the
        // category to land on this row.
        values7.put(COLUNA_EMPRESA_EXTERNO_ID, "1");
        db.insert(TABELA_EMPRESA, null, values7);

        ContentValues values8 = new ContentValues();
        values8.put(COLUNA_NOME, "Porto Seguro");
        values8.put(COLUNA_ID_CATEGORIA_FK, "2");
        values8.put(COLUNA_OBSERVACOES, "");
        values8.put(COLUNA_DT_CRIACAO, "0");
        values8.put(COLUNA_DT_ATUALIZACAO, "0");
        values8.put(COLUNA_EMPRESA_EXTERNO_ID, "2");
        db.insert(TABELA_EMPRESA, null, values8);

        ContentValues values9 = new ContentValues();
        values9.put(COLUNA_NOME, "Mapfre - Banco do Brasil");
        values9.put(COLUNA_ID_CATEGORIA_FK, "2");
        values9.put(COLUNA_OBSERVACOES, "");
        values9.put(COLUNA_DT_CRIACAO, "0");
        values9.put(COLUNA_DT_ATUALIZACAO, "0");
        values9.put(COLUNA_EMPRESA_EXTERNO_ID, "3");
        db.insert(TABELA_EMPRESA, null, values9);

        ContentValues values10 = new ContentValues();
        values10.put(COLUNA_NOME, "Bradesco");
        values10.put(COLUNA_ID_CATEGORIA_FK, "2");
        values10.put(COLUNA_OBSERVACOES, "");
        values10.put(COLUNA_DT_CRIACAO, "0");
        values10.put(COLUNA_DT_ATUALIZACAO, "0");
        values10.put(COLUNA_EMPRESA_EXTERNO_ID, "4");
        db.insert(TABELA_EMPRESA, null, values10);

        ContentValues values11 = new ContentValues();
        values11.put(COLUNA_NOME, "Sul América");
        values11.put(COLUNA_ID_CATEGORIA_FK, "2");
        values11.put(COLUNA_OBSERVACOES, "");
        values11.put(COLUNA_DT_CRIACAO, "0");
        values11.put(COLUNA_DT_ATUALIZACAO, "0");
        values11.put(COLUNA_EMPRESA_EXTERNO_ID, "5");
        db.insert(TABELA_EMPRESA, null, values11);

        ContentValues values12 = new ContentValues();
        values12.put(COLUNA_NOME, "Allianz");
        values12.put(COLUNA_ID_CATEGORIA_FK, "2");
        values12.put(COLUNA_OBSERVACOES, "");
        values12.put(COLUNA_DT_CRIACAO, "0");
        values12.put(COLUNA_DT_ATUALIZACAO, "0");
        values12.put(COLUNA_EMPRESA_EXTERNO_ID, "6");
        db.insert(TABELA_EMPRESA, null, values12);

        ContentValues values13 = new ContentValues();
        values13.put(COLUNA_NOME, "HDI");
        values13.put(COLUNA_ID_CATEGORIA_FK, "2");
        values13.put(COLUNA_OBSERVACOES, "");
        values13.put(COLUNA_DT_CRIACAO, "0");
        values13.put(COLUNA_DT_ATUALIZACAO, "0");
        values13.put(COLUNA_EMPRESA_EXTERNO_ID, "7");
        db.insert(TABELA_EMPRESA, null, values13);

        ContentValues values14 = new ContentValues();
        values14.put(COLUNA_NOME, "Liberty");
        values14.put(COLUNA_ID_CATEGORIA_FK, "2");
        values14.put(COLUNA_OBSERVACOES, "");
        values14.put(COLUNA_DT_CRIACAO, "0");
        values14.put(COLUNA_DT_ATUALIZACAO, "0");
        values14.put(COLUNA_EMPRESA_EXTERNO_ID, "8");
        db.insert(TABELA_EMPRESA, null, values14);

        ContentValues values15 = new ContentValues();
        values15.put(COLUNA_NOME, "Tokio Marine");
        values15.put(COLUNA_ID_CATEGORIA_FK, "2");
        values15.put(COLUNA_OBSERVACOES, "");
        values15.put(COLUNA_DT_CRIACAO, "0");
        values15.put(COLUNA_DT_ATUALIZACAO, "0");
        values15.put(COLUNA_EMPRESA_EXTERNO_ID, "9");
        db.insert(TABELA_EMPRESA, null, values15);

        ContentValues values16 = new ContentValues();
        values16.put(COLUNA_NOME, "Marítima-Yasuda");
        values16.put(COLUNA_ID_CATEGORIA_FK, "2");
        values16.put(COLUNA_OBSERVACOES, "");
        values16.put(COLUNA_DT_CRIACAO, "0");
        values16.put(COLUNA_DT_ATUALIZACAO, "0");
        values16.put(COLUNA_EMPRESA_EXTERNO_ID, "10");
        // External ids in category 2 run one per row, so this row is at 10 and the last seed row
        // at 34.
        db.insert(TABELA_EMPRESA, null, values16);

        ContentValues values17 = new ContentValues();
        values17.put(COLUNA_NOME, "Zurich");
        values17.put(COLUNA_ID_CATEGORIA_FK, "2");
        values17.put(COLUNA_OBSERVACOES, "");
        values17.put(COLUNA_DT_CRIACAO, "0");
        values17.put(COLUNA_DT_ATUALIZACAO, "0");
        values17.put(COLUNA_EMPRESA_EXTERNO_ID, "11");
        db.insert(TABELA_EMPRESA, null, values17);

        ContentValues values18 = new ContentValues();
        values18.put(COLUNA_NOME, "Generali");
        values18.put(COLUNA_ID_CATEGORIA_FK, "2");
        values18.put(COLUNA_OBSERVACOES, "");
        values18.put(COLUNA_DT_CRIACAO, "0");
        values18.put(COLUNA_DT_ATUALIZACAO, "0");
        values18.put(COLUNA_EMPRESA_EXTERNO_ID, "12");
        db.insert(TABELA_EMPRESA, null, values18);

        ContentValues values19 = new ContentValues();
        values19.put(COLUNA_NOME, "Chubb");
        values19.put(COLUNA_ID_CATEGORIA_FK, "2");
        values19.put(COLUNA_OBSERVACOES, "");
        values19.put(COLUNA_DT_CRIACAO, "0");
        values19.put(COLUNA_DT_ATUALIZACAO, "0");
        values19.put(COLUNA_EMPRESA_EXTERNO_ID, "13");
        db.insert(TABELA_EMPRESA, null, values19);

        ContentValues values20 = new ContentValues();
        values20.put(COLUNA_NOME, "Alfa");
        values20.put(COLUNA_ID_CATEGORIA_FK, "2");
        values20.put(COLUNA_OBSERVACOES, "");
        values20.put(COLUNA_DT_CRIACAO, "0");
        values20.put(COLUNA_DT_ATUALIZACAO, "0");
        values20.put(COLUNA_EMPRESA_EXTERNO_ID, "14");
        db.insert(TABELA_EMPRESA, null, values20);

        ContentValues values21 = new ContentValues();
        values21.put(COLUNA_NOME, "Caixa Seguros");
        values21.put(COLUNA_ID_CATEGORIA_FK, "2");
        values21.put(COLUNA_OBSERVACOES, "");
        values21.put(COLUNA_DT_CRIACAO, "0");
        values21.put(COLUNA_DT_ATUALIZACAO, "0");
        values21.put(COLUNA_EMPRESA_EXTERNO_ID, "15");
        db.insert(TABELA_EMPRESA, null, values21);

        ContentValues values22 = new ContentValues();
        values22.put(COLUNA_NOME, "Mitsui");
        values22.put(COLUNA_ID_CATEGORIA_FK, "2");
        values22.put(COLUNA_OBSERVACOES, "");
        values22.put(COLUNA_DT_CRIACAO, "0");
        values22.put(COLUNA_DT_ATUALIZACAO, "0");
        values22.put(COLUNA_EMPRESA_EXTERNO_ID, "16");
        db.insert(TABELA_EMPRESA, null, values22);

        ContentValues values23 = new ContentValues();
        values23.put(COLUNA_NOME, "Mutual");
        values23.put(COLUNA_ID_CATEGORIA_FK, "2");
        values23.put(COLUNA_OBSERVACOES, "");
        values23.put(COLUNA_DT_CRIACAO, "0");
        values23.put(COLUNA_DT_ATUALIZACAO, "0");
        values23.put(COLUNA_EMPRESA_EXTERNO_ID, "17");
        db.insert(TABELA_EMPRESA, null, values23);

        ContentValues values24 = new ContentValues();
        values24.put(COLUNA_NOME, "RSA Seguros");
        values24.put(COLUNA_ID_CATEGORIA_FK, "2");
        values24.put(COLUNA_OBSERVACOES, "");
        values24.put(COLUNA_DT_CRIACAO, "0");
        values24.put(COLUNA_DT_ATUALIZACAO, "0");
        values24.put(COLUNA_EMPRESA_EXTERNO_ID, "18");
        db.insert(TABELA_EMPRESA, null, values24);

        ContentValues values25 = new ContentValues();
        values25.put(COLUNA_NOME, "Confiança");
        values25.put(COLUNA_ID_CATEGORIA_FK, "2");
        values25.put(COLUNA_OBSERVACOES, "");
        values25.put(COLUNA_DT_CRIACAO, "0");
        values25.put(COLUNA_DT_ATUALIZACAO, "0");
        values25.put(COLUNA_EMPRESA_EXTERNO_ID, "19");
        db.insert(TABELA_EMPRESA, null, values25);

        ContentValues values26 = new ContentValues();
        values26.put(COLUNA_NOME, "Nobre");
        values26.put(COLUNA_ID_CATEGORIA_FK, "2");
        values26.put(COLUNA_OBSERVACOES, "");
        values26.put(COLUNA_DT_CRIACAO, "0");
        values26.put(COLUNA_DT_ATUALIZACAO, "0");
        values26.put(COLUNA_EMPRESA_EXTERNO_ID, "20");
        db.insert(TABELA_EMPRESA, null, values26);

        ContentValues values27 = new ContentValues();
        values27.put(COLUNA_NOME, "Banestes");
        values27.put(COLUNA_ID_CATEGORIA_FK, "2");
        values27.put(COLUNA_OBSERVACOES, "");
        values27.put(COLUNA_DT_CRIACAO, "0");
        values27.put(COLUNA_DT_ATUALIZACAO, "0");
        values27.put(COLUNA_EMPRESA_EXTERNO_ID, "21");
        db.insert(TABELA_EMPRESA, null, values27);

        ContentValues values28 = new ContentValues();
        values28.put(COLUNA_NOME, "Cardif-Luiza");
        values28.put(COLUNA_ID_CATEGORIA_FK, "2");
        values28.put(COLUNA_OBSERVACOES, "");
        values28.put(COLUNA_DT_CRIACAO, "0");
        values28.put(COLUNA_DT_ATUALIZACAO, "0");
        values28.put(COLUNA_EMPRESA_EXTERNO_ID, "22");
        db.insert(TABELA_EMPRESA, null, values28);

        ContentValues values29 = new ContentValues();
        values29.put(COLUNA_NOME, "Ace");
        values29.put(COLUNA_ID_CATEGORIA_FK, "2");
        values29.put(COLUNA_OBSERVACOES, "");
        values29.put(COLUNA_DT_CRIACAO, "0");
        values29.put(COLUNA_DT_ATUALIZACAO, "0");
        values29.put(COLUNA_EMPRESA_EXTERNO_ID, "23");
        db.insert(TABELA_EMPRESA, null, values29);

        ContentValues values30 = new ContentValues();
        values30.put(COLUNA_NOME, "Assurant");
        values30.put(COLUNA_ID_CATEGORIA_FK, "2");
        values30.put(COLUNA_OBSERVACOES, "");
        values30.put(COLUNA_DT_CRIACAO, "0");
        values30.put(COLUNA_DT_ATUALIZACAO, "0");
        values30.put(COLUNA_EMPRESA_EXTERNO_ID, "24");
        db.insert(TABELA_EMPRESA, null, values30);

        ContentValues values31 = new ContentValues();
        values31.put(COLUNA_NOME, "Virgínia");
        values31.put(COLUNA_ID_CATEGORIA_FK, "2");
        values31.put(COLUNA_OBSERVACOES, "");
        values31.put(COLUNA_DT_CRIACAO, "0");
        values31.put(COLUNA_DT_ATUALIZACAO, "0");
        values31.put(COLUNA_EMPRESA_EXTERNO_ID, "25");
        db.insert(TABELA_EMPRESA, null, values31);

        ContentValues values32 = new ContentValues();
        values32.put(COLUNA_NOME, "Gente");
        values32.put(COLUNA_ID_CATEGORIA_FK, "2");
        values32.put(COLUNA_OBSERVACOES, "");
        values32.put(COLUNA_DT_CRIACAO, "0");
        values32.put(COLUNA_DT_ATUALIZACAO, "0");
        values32.put(COLUNA_EMPRESA_EXTERNO_ID, "26");
        db.insert(TABELA_EMPRESA, null, values32);

        ContentValues values33 = new ContentValues();
        values33.put(COLUNA_NOME, "Usebens");
        values33.put(COLUNA_ID_CATEGORIA_FK, "2");
        values33.put(COLUNA_OBSERVACOES, "");
        values33.put(COLUNA_DT_CRIACAO, "0");
        values33.put(COLUNA_DT_ATUALIZACAO, "0");
        values33.put(COLUNA_EMPRESA_EXTERNO_ID, "27");
        db.insert(TABELA_EMPRESA, null, values33);

        ContentValues values34 = new ContentValues();
        values34.put(COLUNA_NOME, "AIG");
        values34.put(COLUNA_ID_CATEGORIA_FK, "2");
        values34.put(COLUNA_OBSERVACOES, "");
        values34.put(COLUNA_DT_CRIACAO, "0");
        values34.put(COLUNA_DT_ATUALIZACAO, "0");
        values34.put(COLUNA_EMPRESA_EXTERNO_ID, "28");
        db.insert(TABELA_EMPRESA, null, values34);

        ContentValues values35 = new ContentValues();
        values35.put(COLUNA_NOME, "Indiana");
        values35.put(COLUNA_ID_CATEGORIA_FK, "2");
        values35.put(COLUNA_OBSERVACOES, "");
        values35.put(COLUNA_DT_CRIACAO, "0");
        values35.put(COLUNA_DT_ATUALIZACAO, "0");
        values35.put(COLUNA_EMPRESA_EXTERNO_ID, "29");
        db.insert(TABELA_EMPRESA, null, values35);

        ContentValues values36 = new ContentValues();
        values36.put(COLUNA_NOME, "Santander Seguros");
        values36.put(COLUNA_ID_CATEGORIA_FK, "2");
        values36.put(COLUNA_OBSERVACOES, "");
        values36.put(COLUNA_DT_CRIACAO, "0");
        values36.put(COLUNA_DT_ATUALIZACAO, "0");
        values36.put(COLUNA_EMPRESA_EXTERNO_ID, "30");
        db.insert(TABELA_EMPRESA, null, values36);

        ContentValues values37 = new ContentValues();
        values37.put(COLUNA_NOME, "HSBC Seguros");
        values37.put(COLUNA_ID_CATEGORIA_FK, "2");
        values37.put(COLUNA_OBSERVACOES, "");
        values37.put(COLUNA_DT_CRIACAO, "0");
        values37.put(COLUNA_DT_ATUALIZACAO, "0");
        values37.put(COLUNA_EMPRESA_EXTERNO_ID, "31");
        db.insert(TABELA_EMPRESA, null, values37);

        ContentValues values38 = new ContentValues();
        values38.put(COLUNA_NOME, "Azul Seguros");
        values38.put(COLUNA_ID_CATEGORIA_FK, "2");
        values38.put(COLUNA_OBSERVACOES, "");
        // The last three rows store a date string in both date columns, where the rows above store
        // "0".
        values38.put(COLUNA_DT_CRIACAO, "2015-01-28");
        values38.put(COLUNA_DT_ATUALIZACAO, "2015-01-28");
        values38.put(COLUNA_EMPRESA_EXTERNO_ID, "32");
        db.insert(TABELA_EMPRESA, null, values38);

        ContentValues values39 = new ContentValues();
        values39.put(COLUNA_NOME, "Itaú Seguros");
        values39.put(COLUNA_ID_CATEGORIA_FK, "2");
        values39.put(COLUNA_OBSERVACOES, "");
        values39.put(COLUNA_DT_CRIACAO, "2015-02-10");
        values39.put(COLUNA_DT_ATUALIZACAO, "2015-02-10");
        values39.put(COLUNA_EMPRESA_EXTERNO_ID, "33");
        db.insert(TABELA_EMPRESA, null, values39);

        ContentValues values40 = new ContentValues();
        values40.put(COLUNA_NOME, "BB Seguros");
        values40.put(COLUNA_ID_CATEGORIA_FK, "2");
        values40.put(COLUNA_OBSERVACOES, "");
        values40.put(COLUNA_DT_CRIACAO, "2015-02-10");
        values40.put(COLUNA_DT_ATUALIZACAO, "2015-02-10");
        values40.put(COLUNA_EMPRESA_EXTERNO_ID, "34");
        // This last insert gives external id 34, making 34 rows in category 2 and 40 rows in
        // total.
        db.insert(TABELA_EMPRESA, null, values40);

    }
}
