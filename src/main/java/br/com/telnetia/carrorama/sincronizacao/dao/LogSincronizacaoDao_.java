/*
 * Stores and reads log rows holding a sync id, an error code, a message, an occurrence date and
 * JSON content, all through the content resolver at
 * CarroramaContract.LogSincronizacao.CONTENT_URI. fromObjectToTable turns a LogSincronizacao into
 * the values that salvaSincronizacao inserts. Each list query passes its cursor to
 * fromCursorToCollection, which builds the objects and closes the cursor. selectAllReturnString
 * instead hands its cursor to ArrayTools.cursorToString. Rows are grouped by id_sincronizacao_fk,
 * which both selectByIdSincronizacao and deletarLogSincronizacaoByIdSync filter on.
 */
package br.com.telnetia.carrorama.sincronizacao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.carrorama.sincronizacao.model.LogSincronizacao;
import br.com.telnetia.g2framework.ArrayTools;

import java.util.ArrayList;
import java.util.List;

public class LogSincronizacaoDao_ extends BasicoDao_ implements MetodosConversaoDelegate<LogSincronizacao> {
    public static final String TABELA_LOG_SINCRONIZACAO = "tb_log_sincronizacao";
    public static final String COLUNA_ID_LOG = "id_log";
    public static final String COLUNA_ID_SINCRONIZACAO = "id_sincronizacao_fk";
    public static final String COLUNA_CODIGO_ERRO = "codigo_erro";
    public static final String COLUNA_MENSAGEM_ERRO = "mensagem_erro";
    public static final String COLUNA_DATA_OCORRENCIA = "dt_ocorrencia";
    public static final String COLUNA_JSON_CONTEUDO = "json_conteudo";


    public LogSincronizacaoDao_(Context ctx) {
        super(ctx);
    }
    
    /**
     * Every column but the key has a default of 0 or an empty string, which applies when an insert
     * omits that column.
     */
    public static final String CREATE_TABLE_LOG_SINCRONIZACAO = "CREATE TABLE IF NOT EXISTS "+
            TABELA_LOG_SINCRONIZACAO+" (" +
            COLUNA_ID_LOG + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            COLUNA_ID_SINCRONIZACAO + " INTEGER DEFAULT 0, "+
            COLUNA_CODIGO_ERRO + " INTEGER DEFAULT 0,"+
            COLUNA_MENSAGEM_ERRO + " TEXT DEFAULT '', " +
            COLUNA_DATA_OCORRENCIA + " TEXT DEFAULT '', " +
            COLUNA_JSON_CONTEUDO + " TEXT DEFAULT ''" +
             ");";

    @Override
    public ContentValues fromObjectToTable(LogSincronizacao obj) {
        // id_log is left out, so SQLite's AUTOINCREMENT assigns the key on insert.
        ContentValues values = new ContentValues();

        values.put(COLUNA_ID_SINCRONIZACAO,obj.getId_sincronizacao_fk());
        values.put(COLUNA_CODIGO_ERRO,obj.getCodigo_erro());
        values.put(COLUNA_MENSAGEM_ERRO,obj.getMensagem_erro());
        values.put(COLUNA_DATA_OCORRENCIA,obj.getDt_ocorrencia());
        values.put(COLUNA_JSON_CONTEUDO,obj.getJson_conteudo());

        return values;
    }

    public List<LogSincronizacao> selectAll() {

        Cursor c = mContentResolver.query(CarroramaContract.LogSincronizacao.CONTENT_URI, null, null, null, null);
        c.moveToFirst();

        return fromCursorToCollection(c);
    }

    public List<LogSincronizacao> selectByIdSincronizacao(int id_sincronizacao_fk) {

        // The id is bound as text, but the column's INTEGER affinity makes SQLite compare it as a
        // number, so "7" matches 7.
        Cursor c = mContentResolver.query(CarroramaContract.LogSincronizacao.CONTENT_URI, null, COLUNA_ID_SINCRONIZACAO+ " = ?", new String[]{String.valueOf(id_sincronizacao_fk)}, null);
        c.moveToFirst();

        return fromCursorToCollection(c);
    }

    public long salvaSincronizacao(LogSincronizacao logSincronizacao) {
        ContentValues values = fromObjectToTable(logSincronizacao);
        Uri uri = mContentResolver.insert(CarroramaContract.LogSincronizacao.CONTENT_URI, values);
        // The last path segment of the URI returned by insert is parsed as an int and widened to
        // long. A segment that is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public int deletarLogSincronizacaoByIdSync(int id_sincronizacao) {
        // Returns how many rows were removed, which is 0 when no log row carries that sync id.
        return mContentResolver.delete(CarroramaContract.LogSincronizacao.CONTENT_URI, COLUNA_ID_SINCRONIZACAO + " = ?"
                , new String[]{String.valueOf(id_sincronizacao)});
    }

    @Override
    public List<LogSincronizacao> fromCursorToCollection(Cursor argCursor) {
        List<LogSincronizacao> coll = new ArrayList<LogSincronizacao>();
        // A null cursor yields an empty list. Any non-null cursor, empty or not, is closed here,
        // so callers must not read it afterwards.
        if (argCursor != null) {

            if (argCursor.getCount() <= 0)
                //onEmpty träffas
                argCursor.close();
            else {
                // Rewinds the cursor regardless of where the caller left it, so the earlier
                // moveToFirst in the callers does not change the result.
                argCursor.moveToFirst();
                do {
                    //temp item
                    LogSincronizacao tmp = new LogSincronizacao();

                    // hämta kolumner
                    try {
                        // Each column is read in its own try block. A missing column, where
                        // getColumnIndexOrThrow throws, or a failed read resets only that field to
                        // 0 or "" and leaves the rest of the row intact.
                        tmp.setId_log(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_LOG)));
                    }catch(Exception e) {
                        tmp.setId_log(0);
                    }
                    try {
                        tmp.setId_sincronizacao_fk(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_SINCRONIZACAO)));
                    }catch(Exception e) {
                        tmp.setId_sincronizacao_fk(0);
                    }
                    try {
                        tmp.setCodigo_erro(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_CODIGO_ERRO)));
                    }catch(Exception e) {
                        tmp.setCodigo_erro(0);
                    }
                    try {
                        tmp.setMensagem_erro(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_MENSAGEM_ERRO)));
                    }catch(Exception e) {
                        tmp.setMensagem_erro("");
                    }
                    try {
                        tmp.setDt_ocorrencia(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DATA_OCORRENCIA)));
                    }catch(Exception e) {
                        tmp.setDt_ocorrencia("");
                    }

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }

    public String selectAllReturnString() {

        Cursor c = mContentResolver.query(CarroramaContract.LogSincronizacao.CONTENT_URI, null, null, null, null);
        c.moveToFirst();

        // The cursor, already on its first row, goes to ArrayTools.cursorToString as is instead of
        // being mapped to objects.
        return ArrayTools.cursorToString(c);
    }

}
