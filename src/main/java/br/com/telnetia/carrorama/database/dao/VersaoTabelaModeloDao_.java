/*
 * Stores one version number per table name in tb_versao_tabela_modelo and reaches it through the
 * ContentResolver at CarroramaContract.VersaoTabelaModelo.CONTENT_URI, not through mDb.
 * CREATE_TABLE and defaultData set the table up and seed row 1 for tb_painel_comunicacao at
 * version 1. Reads pass a cursor to fromCursorToCollection, which also closes it. Writes go
 * through fromObjectToTable or ad hoc ContentValues. update compares an incoming version with the
 * stored one and, for tb_painel_comunicacao only, replaces that table's rows through
 * CarroramaDatabase.
 */
package br.com.telnetia.carrorama.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.database.model.VersaoTabelaModelo;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.inicial.model.PainelComunicacao;

import java.util.ArrayList;
import java.util.List;

public class VersaoTabelaModeloDao_ extends BasicoDao_ implements MetodosConversaoDelegate<VersaoTabelaModelo> {

    public static final String COLUNA_ID = "id_versao_tabela_modelo";
    public static final String COLUNA_NOME = "nm_tabela";
    public static final String COLUNA_VERSAO = "versao";

    // Nome da tabela
    public static final String TABLE_NAME = "tb_versao_tabela_modelo";
    public static final String TB_PAINEL_COMUNICACAO = "tb_painel_comunicacao";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUNA_NOME + " TEXT DEFAULT '', "
            + COLUNA_VERSAO + " INTEGER DEFAULT 0);";

    public VersaoTabelaModeloDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Writes to the given database directly rather than through the resolver. The id 1 is fixed,
     * so running this on a table that already has row 1 makes execSQL throw on the primary key.
     */
    public static void defaultData(SQLiteDatabase pDatabase) {
        String sqlDefault = "INSERT INTO " + TABLE_NAME
                + " (" + COLUNA_ID + "," + COLUNA_NOME + "," + COLUNA_VERSAO + ")"
                + " VALUES (1,'" + TB_PAINEL_COMUNICACAO + "',1);";
        pDatabase.execSQL(sqlDefault);
    }

    /**
     * Insere um novo versaoTabela à tabela.
     *
     * @param versaoTabela objeto inserido.
     * @return inteiro indicando a operação.
     */
    public int insert(VersaoTabelaModelo versaoTabela) {
        // The id field is included, so the stored row takes the object's idVersao.
        ContentValues values = fromObjectToTable(versaoTabela);
        Uri rowUri;
        rowUri = mContentResolver.insert(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, values);

        // The provider must return a URI whose last segment is the numeric row id, or parseInt
        // throws NumberFormatException.
        return Integer.parseInt(rowUri.getLastPathSegment());
    }

    /**
     * Atualiza versaoTabela na tabela.
     *
     * @param versaoTabela objeto atualizado
     * @return indicador de sucesso da operação
     */
    public boolean update(VersaoTabelaModelo versaoTabela) {
        boolean atualizou = false;
        // A result of 0 means there is no row for this name, or one stored at version 0, and then
        // nothing is written. For example, stored 1 with incoming 2 updates the row, while
        // incoming 1 or 2 against stored 2 returns false.
        int ultimaVersao = selectVersao(versaoTabela.getNomeTabela());
        if (ultimaVersao != 0) {
            if (versaoTabela.getVersao() > ultimaVersao) {
                ContentValues values = new ContentValues();
                values.put(COLUNA_VERSAO, versaoTabela.getVersao());
                values.put(COLUNA_NOME, versaoTabela.getNomeTabela());

                // Rows are matched by table name, not by id, so every row with that name gets the
                // new version.
                int n = mContentResolver.update(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, values, COLUNA_NOME + "=?", new String[]{String.valueOf(versaoTabela.getNomeTabela())});

                // Only tb_painel_comunicacao has its content replaced: all its rows are deleted
                // and each element of getObjetosList is inserted, so each element must be a
                // PainelComunicacao or the cast throws. A raised version for any other table still
                // updates the row but returns false.
                if (n > 0 && versaoTabela.getNomeTabela().equals(TB_PAINEL_COMUNICACAO)) {
                    CarroramaDatabase.getInstance().PainelComunicacao().delete();
                    for (Object pComunicacao : versaoTabela.getObjetosList()) {
                        CarroramaDatabase.getInstance().PainelComunicacao().insert((PainelComunicacao) pComunicacao);
                    }
                    atualizou = true;
                }
            }
        }
        return atualizou;
    }

    /**
     * Deleta um versaoTabela da tabela.
     *
     * @param id identificador do versaoTabela para deletar.
     * @return indicador de sucesso da operação.
     */
    public boolean delete(int id) {
        int n = mContentResolver.delete(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, COLUNA_ID + "=?", new String[]{String.valueOf(id)});
        return n > 0;
    }

    /**
     * Returns all the existing versaoTabela in the table.
     *
     * @return List of versaoTabela.
     */
    public List<VersaoTabelaModelo> selectAll() {
        List<VersaoTabelaModelo> versaoTabelaLista;

        Cursor c = mContentResolver.query(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, null, null, null, COLUNA_ID + " ASC");
        // fromCursorToCollection moves to the first row itself and closes the cursor, so c must
        // not be used afterwards.
        c.moveToFirst();
        versaoTabelaLista = fromCursorToCollection(c);

        return versaoTabelaLista;
    }

    /**
     * Retorna um versaoTabela do banco de dados pelo seu ID.
     *
     * @param id O id do versaoTabela.
     * @return versaoTabela.
     */
    public VersaoTabelaModelo selectId(int id) {
        VersaoTabelaModelo versaoTabela = null;

        Cursor c = mContentResolver.query(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, null, COLUNA_ID + "=?", new String[]{String.valueOf(id)}, null);
        c.moveToFirst();
        // With a match, fromCursorToCollection closes the cursor. With none, it is closed here and
        // null is returned.
        if (c.getCount() > 0) {
            versaoTabela = fromCursorToCollection(c).get(0);
        } else {
            c.close();
        }

        return versaoTabela;
    }

    private int selectVersao(String nomeTabela) {
        int versao = 0;

        // Only the version column is projected. String.valueOf turns a null name into the text
        // "null", which is then searched for.
        Cursor c = mContentResolver.query(CarroramaContract.VersaoTabelaModelo.CONTENT_URI, new String[]{COLUNA_VERSAO}, COLUNA_NOME + "=?", new String[]{String.valueOf(nomeTabela)}, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            versao = c.getInt(c.getColumnIndexOrThrow(COLUNA_VERSAO));
            c.close();
        } else {
            c.close();
        }

        return versao;
    }

    @Override
    public ContentValues fromObjectToTable(VersaoTabelaModelo pVersaoTabelaModelo) {
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_ID, pVersaoTabelaModelo.getIdVersao());
        cv.put(COLUNA_NOME, pVersaoTabelaModelo.getNomeTabela());
        cv.put(COLUNA_VERSAO, pVersaoTabelaModelo.getVersao());
        return cv;
    }

    @Override
    public List<VersaoTabelaModelo> fromCursorToCollection(Cursor argCursor) {
        List<VersaoTabelaModelo> coll = new ArrayList<>();

        // Each column is read in its own try, so a cursor that lacks a column still yields an
        // object with that field at 0 or empty text, because getColumnIndexOrThrow throws. A null
        // cursor gives an empty list.
        if (argCursor != null) {
            if (argCursor.getCount() > 0) {
                argCursor.moveToFirst();
                do {
                    VersaoTabelaModelo tmp = new VersaoTabelaModelo();
                    try {
                        tmp.setIdVersao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setIdVersao(0);
                    }

                    try {
                        tmp.setNomeTabela(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME)));
                    } catch (Exception e) {
                        tmp.setNomeTabela("");
                    }

                    try {
                        tmp.setVersao(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VERSAO)));
                    } catch (Exception e) {
                        tmp.setVersao(0);
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            } else {
                argCursor.close();
            }
        }

        return coll;
    }

}
