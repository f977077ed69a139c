/*
 * Stores the communication-panel entries in tb_painel_comunicacao. CREATE_TABLE and the static
 * defaultData run on a raw SQLiteDatabase when the table is set up. The instance methods instead
 * go through the inherited mContentResolver and the CarroramaContract.PainelComunicacao URI.
 * Writes are built by fromObjectToTable, which maps every model field to a column, and reads go
 * through fromCursorToCollection, which turns each cursor row back into a model and closes the
 * cursor. Rows are grouped by id_tipo_comunicacao_fk, whose values are ids from
 * tb_tipo_comunicacao, and selectByType returns one group ordered by peso.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.inicial.model.PainelComunicacao;

import java.util.ArrayList;
import java.util.List;

public class PainelComunicacaoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<PainelComunicacao> {
    public final static String TABLE_NAME = "tb_painel_comunicacao";
    /**
     * Primary key; fromObjectToTable always puts this column, so insert and update both send the
     * model's id value.
     */
    public final static String COLUNA_ID = "id_painel_comunicacao";
    public static final String COLUNA_TITULO = "titulo";
    public static final String COLUNA_MENSAGEM = "mensagem";
    public static final String COLUNA_NOTA = "nota";
    public static final String COLUNA_URL_DESTINO = "url_destino";
    /**
     * Stored in a BOOLEAN column; fromCursorToCollection reads it with getInt and treats any value
     * above 0 as true.
     */
    public static final String COLUNA_LINK_APP = "link_app_externo";
    public static final String COLUNA_URL_IMAGEM = "url_imagem";
    /**
     * Sort weight: selectByType orders by it descending, so a higher value comes first.
     */
    public static final String COLUNA_PESO = "peso";
    /**
     * Holds an id from tb_tipo_comunicacao; the schema declares no foreign key, so the link holds
     * only through the values written.
     */
    public static final String COLUNA_ID_TIPO_COMUNICACAO = "id_tipo_comunicacao_fk";
    public static final String COLUNA_OBSERVACAO = "observacao";

    /**
     * IF NOT EXISTS makes the statement do nothing when the table already exists. Text columns
     * default to '' and the two integers to 0, while link_app_externo has no default and is NULL
     * when not given.
     */
    public final static String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + PainelComunicacaoDao_.TABLE_NAME + " ("
            + PainelComunicacaoDao_.COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PainelComunicacaoDao_.COLUNA_TITULO + " TEXT DEFAULT '', "
            + PainelComunicacaoDao_.COLUNA_MENSAGEM + " TEXT DEFAULT '', "
            + PainelComunicacaoDao_.COLUNA_NOTA + " TEXT DEFAULT '', "
            + PainelComunicacaoDao_.COLUNA_URL_DESTINO + " TEXT DEFAULT '', "
            + PainelComunicacaoDao_.COLUNA_LINK_APP + " BOOLEAN, "
            + PainelComunicacaoDao_.COLUNA_URL_IMAGEM + " TEXT DEFAULT '', "
            + PainelComunicacaoDao_.COLUNA_PESO + " INTEGER DEFAULT 0, "
            + PainelComunicacaoDao_.COLUNA_ID_TIPO_COMUNICACAO + " INTEGER DEFAULT 0, "
            + PainelComunicacaoDao_.COLUNA_OBSERVACAO + " TEXT DEFAULT '' "
            + ");";

    public PainelComunicacaoDao_(Context ctx) {
        super(ctx);
    }

    /**
     * Seeds three rows with fixed ids 1 to 3, each with peso 1; rows 1 and 2 belong to type 8 and
     * row 3 to type 3. Because the ids are explicit, running this on a table that already has id 1
     * makes the first execSQL throw an SQLException on the primary key.
     */
    public static void defaultData(SQLiteDatabase db) {
        String query = "";

        query = "INSERT INTO " + PainelComunicacaoDao_.TABLE_NAME + " ("
                + PainelComunicacaoDao_.COLUNA_ID + ","
                + PainelComunicacaoDao_.COLUNA_TITULO + ","
                + PainelComunicacaoDao_.COLUNA_MENSAGEM + ","
                + PainelComunicacaoDao_.COLUNA_NOTA + ","
                + PainelComunicacaoDao_.COLUNA_URL_DESTINO + ","
                + PainelComunicacaoDao_.COLUNA_LINK_APP + ","
                + PainelComunicacaoDao_.COLUNA_URL_IMAGEM + ","
                + PainelComunicacaoDao_.COLUNA_PESO + ","
                + PainelComunicacaoDao_.COLUNA_ID_TIPO_COMUNICACAO + ","
                + PainelComunicacaoDao_.COLUNA_OBSERVACAO
                + ") VALUES (1,'Cotação de Seguro.','Cote o valor do seguro para seu veículo. Simples e rápido.','Parceria Alfa','http://parceiro-alfa.example/seguros/seguro-auto/veiculo/?utm_campaign=botao&utm_medium=beneficios&utm_source=carrorama',0,'',1,8,'');";
        db.execSQL(query);

        query = "INSERT INTO " + PainelComunicacaoDao_.TABLE_NAME + " ("
                + PainelComunicacaoDao_.COLUNA_ID + ","
                + PainelComunicacaoDao_.COLUNA_TITULO + ","
                + PainelComunicacaoDao_.COLUNA_MENSAGEM + ","
                + PainelComunicacaoDao_.COLUNA_NOTA + ","
                + PainelComunicacaoDao_.COLUNA_URL_DESTINO + ","
                + PainelComunicacaoDao_.COLUNA_LINK_APP + ","
                + PainelComunicacaoDao_.COLUNA_URL_IMAGEM + ","
                + PainelComunicacaoDao_.COLUNA_PESO + ","
                + PainelComunicacaoDao_.COLUNA_ID_TIPO_COMUNICACAO + ","
                + PainelComunicacaoDao_.COLUNA_OBSERVACAO
                + ") VALUES (2,'Despachante On-line','Parcele as dívidas do seu carro. IPVA, DPVAT e Licenciamento em 12x!','Parceria Beta','http://parceiro-beta.example/despachante/orcamento-de-financiamento-de-debitos-carrorama/',0,'',1,8,'');";
        db.execSQL(query);

        // Unlike the first two rows, this one sets link_app_externo to 1, and its title and
        // message keep @-delimited tokens as literal text in the table.
        query = "INSERT INTO " + PainelComunicacaoDao_.TABLE_NAME + " ("
                + PainelComunicacaoDao_.COLUNA_ID + ","
                + PainelComunicacaoDao_.COLUNA_TITULO + ","
                + PainelComunicacaoDao_.COLUNA_MENSAGEM + ","
                + PainelComunicacaoDao_.COLUNA_NOTA + ","
                + PainelComunicacaoDao_.COLUNA_URL_DESTINO + ","
                + PainelComunicacaoDao_.COLUNA_LINK_APP + ","
                + PainelComunicacaoDao_.COLUNA_URL_IMAGEM + ","
                + PainelComunicacaoDao_.COLUNA_PESO + ","
                + PainelComunicacaoDao_.COLUNA_ID_TIPO_COMUNICACAO + ","
                + PainelComunicacaoDao_.COLUNA_OBSERVACAO
                + ") VALUES (3,'Atualização @AppVersion@ disponível!','Uma nova versão do Carrorama está disponível na @StoreName@. Por favor, atualize o aplicativo.','Atualização Aplicativo!','https://play.google.com/store/apps/details?id=br.com.telnetia.carrorama&hl=pt_BR',1,'',1,3,'');";
        db.execSQL(query);

    }

    /**
     * Returns the new row id parsed from the last path segment of the URI the provider returns; a
     * URI ending in /5 yields 5, and a non-numeric segment makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int insert(PainelComunicacao pComunicacao) {

        ContentValues values = fromObjectToTable(pComunicacao);
        Uri uri = mContentResolver.insert(CarroramaContract.PainelComunicacao.CONTENT_URI,
                values);

        int id = Integer.parseInt(uri.getLastPathSegment());

        return id;
    }


    /**
     * Matches the row by the model's id and returns the provider's count of changed rows, which is
     * 0 when no row has that id. Since the values include the id column, that column is rewritten
     * with the same value.
     */
    public int update(PainelComunicacao pComunicacao) {
        ContentValues values = fromObjectToTable(pComunicacao);

        return mContentResolver.update(CarroramaContract.PainelComunicacao.CONTENT_URI,
                values,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(pComunicacao.getIdPainelComunicacao())});
    }


    /**
     * The selection id <> 0 matches every row whose id is not 0, so this empties the table apart
     * from any id-0 row; it reports true when at least one row was removed.
     */
    public boolean delete() {
        return (mContentResolver.delete(CarroramaContract.PainelComunicacao.CONTENT_URI,
                COLUNA_ID + "<> ?",
                new String[]{String.valueOf(0)}) > 0);
    }

    public List<PainelComunicacao> selectByType(int type) {
        String selection = "";
        String[] selectionArgs = null;
        // Highest peso first, with ties broken by ascending id; with the seed data,
        // selectByType(8) gives row 1 then row 2, both with peso 1.
        String ORDERBY = " peso DESC, " + COLUNA_ID + " ASC";

        selection = COLUNA_ID_TIPO_COMUNICACAO + "=?";
        selectionArgs = new String[]{String.valueOf(type)};

        Cursor c = mContentResolver.query(CarroramaContract.PainelComunicacao.CONTENT_URI, null, selection, selectionArgs, ORDERBY);
        // fromCursorToCollection moves to the first row itself and also closes the cursor, so the
        // cursor must not be used after this conversion.
        c.moveToFirst();
        List<PainelComunicacao> lista = fromCursorToCollection(c);

        return lista;
    }

    /**
     * Puts all ten columns, the id included, so the same values serve both insert and update;
     * isLinkAppExterno goes in as a Boolean.
     */
    @Override
    public ContentValues fromObjectToTable(PainelComunicacao pComunicacao) {
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID, pComunicacao.getIdPainelComunicacao());
        values.put(COLUNA_TITULO, pComunicacao.getTitulo());
        values.put(COLUNA_MENSAGEM, pComunicacao.getMensagem());
        values.put(COLUNA_NOTA, pComunicacao.getNota());
        values.put(COLUNA_URL_DESTINO, pComunicacao.getUrlDestino());
        values.put(COLUNA_LINK_APP, pComunicacao.isLinkAppExterno());
        values.put(COLUNA_URL_IMAGEM, pComunicacao.getUrlImagem());
        values.put(COLUNA_PESO, pComunicacao.getPeso());
        values.put(COLUNA_ID_TIPO_COMUNICACAO, pComunicacao.getIdTipoComunicacao());
        values.put(COLUNA_OBSERVACAO, pComunicacao.getObservacao());

        return values;
    }

    /**
     * Builds one model per cursor row and closes the cursor whether or not it had rows, while a
     * null cursor gives an empty list. Each column is read in its own try block. A missing column,
     * where getColumnIndexOrThrow throws IllegalArgumentException, or a failed read only sets that
     * field to its default of 0, '' or false, and the row is still added.
     */
    @Override
    public List<PainelComunicacao> fromCursorToCollection(Cursor argCursor) {
        List<PainelComunicacao> coll = new ArrayList<PainelComunicacao>();

        if (argCursor != null) {
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                // Rewinds to the first row so reading starts from the top even if the caller moved
                // the cursor.
                argCursor.moveToFirst();
                do {
                    PainelComunicacao tmp = new PainelComunicacao();

                    try {
                        tmp.setIdPainelComunicacao(argCursor
                                .getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setIdPainelComunicacao(0);
                    }

                    try {
                        tmp.setTitulo(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_TITULO)));
                    } catch (Exception e) {
                        tmp.setTitulo("");
                    }

                    try {
                        tmp.setMensagem(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_MENSAGEM)));
                    } catch (Exception e) {
                        tmp.setMensagem("");
                    }

                    try {
                        tmp.setNota(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_NOTA)));
                    } catch (Exception e) {
                        tmp.setNota("");
                    }

                    try {
                        tmp.setUrlDestino(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_URL_DESTINO)));
                    } catch (Exception e) {
                        tmp.setUrlDestino("");
                    }

                    try {
                        tmp.setLinkAppExterno(argCursor
                                .getInt(argCursor.getColumnIndexOrThrow(COLUNA_LINK_APP)) > 0);
                    } catch (Exception e) {
                        tmp.setLinkAppExterno(false);
                    }

                    try {
                        tmp.setUrlImagem(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_URL_IMAGEM)));
                    } catch (Exception e) {
                        tmp.setUrlImagem("");
                    }

                    try {
                        tmp.setPeso(argCursor
                                .getInt(argCursor.getColumnIndexOrThrow(COLUNA_PESO)));
                    } catch (Exception e) {
                        tmp.setPeso(0);
                    }

                    try {
                        tmp.setIdTipoComunicacao(argCursor
                                .getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_TIPO_COMUNICACAO)));
                    } catch (Exception e) {
                        tmp.setIdTipoComunicacao(0);
                    }

                    try {
                        tmp.setObservacao(argCursor
                                .getString(argCursor.getColumnIndexOrThrow(COLUNA_OBSERVACAO)));
                    } catch (Exception e) {
                        tmp.setObservacao("");
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());

                // Closed after the last row, matching the close in the empty branch.
                argCursor.close();
            }
        }
        return coll;
    }
}
