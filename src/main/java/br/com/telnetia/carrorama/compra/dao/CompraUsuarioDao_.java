/*
 * Maps a user purchase table to CompraUsuario objects and back through the content provider's
 * purchase URI. fromObjectToTable builds the ContentValues used by insert and update. Every select
 * passes its cursor to fromCursorToCollection, which fills each field and then derives a
 * ProdutoCompra and a validity in hours from the stored activation and expiry dates. Rows are
 * reached by three different keys: the local id for update, the external purchase id for delete
 * and lookup, and the transaction key.
 */
package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CompraUsuarioDao_ extends BasicoDao_ implements MetodosConversaoDelegate<CompraUsuario>{

    public CompraUsuarioDao_(Context context){
        super(context);
    }

    /**
     * tb_compra_usuario
     */
    public static final String TABLE_NAME = "tb_compra_usuario";

    /**
     * Local primary key. fromObjectToTable never writes it, so SQLite assigns it on insert, and it
     * is only read back into CompraUsuario.
     */
    public static final String COLUNA_ID = "id_compra"; //PK - AI - INTEGER

    /**
     * Besides filling CompraUsuario, this value is also copied into the derived ProdutoCompra when
     * a row is read.
     */
    public static final String COLUNA_ID_PRODUTO = "id_produto_fk"; //INTEGER - Chave estrangeira produto

    public static final String COLUNA_NOME_PRODUTO = "nome_produto"; //TEXT - Nome do produto

    public static final String COLUNA_ID_STATUS_VENDA = "id_status_venda_fk"; //INTEGER - Chave estrangeira status de venda

    public static final String COLUNA_ID_USUARIO = "id_usuario_fk"; //INTEGER - Chave estrangeira usuário

    public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk"; //INTEGER - Chave externa usuário

    public static final String COLUNA_VERSAO = "versao_app"; //TEXT - Versão do aplicativo onde foi gerado esse produto

    public static final String COLUNA_IDENTIFICADOR_DISPOSITIVO = "identificador_dispositivo"; //TEXT - Identificador do dispositivo

    public static final String COLUNA_ID_PLATAFORMA = "id_plataforma_fk"; //INTEGER - Plataforma

    /**
     * DATA/HORA
     */
    public static final String COLUNA_DT_COMPRA = "dt_compra"; //TEXT

    /**
     * DATA/HORA
     */
    public static final String COLUNA_DT_ATIVACAO = "dt_ativacao"; //TEXT

    /**
     * DATA/HORA
     */
    public static final String COLUNA_DT_EXPIRACAO = "dt_expiracao"; //TEXT

    /**
     * DATA/HORA
     */
    public static final String COLUNA_DT_CANCELAMENTO = "dt_cancelamento"; //TEXT

    /**
     * VALOR PAGO
     */
    public static final String COLUNA_VALOR_PAGO = "valor_pago"; //REAL

    /**
     * MOEDA
     */
    public static final String COLUNA_CODIGO_MONETARIO = "codigo_monetario"; //TEXT

    /**
     * QUANTIDADE
     */
    public static final String COLUNA_QUANTIDADE = "quantidade"; //INTEGER

    /**
     * CHAVE DA TRANSAÇÃO
     */
    public static final String COLUNA_CHAVE_TRANSACAO = "chave_transacao"; //TEXT

    /**
     * ID EXTERNO (API SERVER - DATABASE)
     */
    public static final String COLUNA_ID_COMPRA_EXTERNO = "id_compra_externo_fk"; //INTEGER

    /**
     * HASH VALIDADOR
     */
    public static final String COLUNA_HASH = "hash_validador"; //TEXT

    /**
     * BLOQUEIO DA COMPRA
     */
    public static final String COLUNA_COMPRA_BLOQUEADA = "compra_bloqueada"; //BOOLEAN

    /**
     * VALIDADE EM HORAS
     */
    public static final String COLUNA_VALIDADE_HORAS = "validade_horas";

    /**
     * Each column has a default of 0 or '', so a row inserted with partial values reads back
     * without nulls. The paid value is declared DOUBLE PRECISION, which SQLite stores with REAL
     * affinity. The blocked flag is declared BOOLEAN and is held as an integer.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" +
                    ", " + COLUNA_ID_PRODUTO + " INTEGER DEFAULT 0" +
                    ", " + COLUNA_NOME_PRODUTO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_ID_STATUS_VENDA + " INTEGER DEFAULT 0" +
                    ", " + COLUNA_ID_USUARIO_EXTERNO + " INTEGER DEFAULT 0" +
                    ", " + COLUNA_VERSAO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_IDENTIFICADOR_DISPOSITIVO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_ID_PLATAFORMA + " INTEGER DEFAULT 0" +

                    ", " + COLUNA_DT_COMPRA + " TEXT DEFAULT ''" +
                    ", " + COLUNA_DT_ATIVACAO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_DT_EXPIRACAO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_DT_CANCELAMENTO + " TEXT DEFAULT ''" +

                    ", " + COLUNA_VALOR_PAGO + " DOUBLE PRECISION DEFAULT 0" +
                    ", " + COLUNA_CODIGO_MONETARIO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_QUANTIDADE + " INTEGER DEFAULT 0" +
                    ", " + COLUNA_CHAVE_TRANSACAO + " TEXT DEFAULT ''" +
                    ", " + COLUNA_ID_COMPRA_EXTERNO + " INTEGER DEFAULT 0" +
                    ", " + COLUNA_HASH + " TEXT DEFAULT ''" +

                    ", " + COLUNA_COMPRA_BLOQUEADA + " BOOLEAN DEFAULT 0" +
                    " );";

    /**
     * Inserts through the provider and returns the new row id parsed from the last segment of the
     * returned URI. For example, a URI ending in "/42" gives 42. Integer.parseInt limits the id to
     * the int range.
     */
    public int insert(CompraUsuario mCompraUsuario){
        ContentValues cvTmp = fromObjectToTable(mCompraUsuario);
        Uri mUri;
        mUri = this.mContentResolver.insert(br.com.telnetia.carrorama.database.provider.CarroramaContract.CompraUsuario.CONTENT_URI, cvTmp);
        return Integer.parseInt(mUri.getLastPathSegment());
    }

    /**
     * Updates by local id, so getIdCompra must already hold the id that insert returned. Every
     * mapped column is rewritten from the object, not only the changed ones. Returns true when at
     * least one row changed.
     */
    public boolean update(CompraUsuario mCompraUsuario) {
        ContentValues cvTmp = fromObjectToTable(mCompraUsuario);
        return (0 < this.mContentResolver.update(
                br.com.telnetia.carrorama.database.provider.CarroramaContract.CompraUsuario.CONTENT_URI,
                cvTmp,
                COLUNA_ID + "=?",
                new String[]{String.valueOf(mCompraUsuario.getIdCompra())}));
    }

    /**
     * Deletes by external purchase id rather than the local key, so every local row sharing that
     * external id is removed. Returns true if one or more rows went.
     */
    public boolean delete(CompraUsuario compraUsuario) {
        return (0 < this.mContentResolver.delete(
                br.com.telnetia.carrorama.database.provider.CarroramaContract.CompraUsuario.CONTENT_URI,
                COLUNA_ID_COMPRA_EXTERNO + "=?",
                new String[]{String.valueOf(compraUsuario.getIdCompraExterno())}));
    }

    /**
     * Returns all purchases of one external user, or an empty list when none match.
     */
    public List<CompraUsuario> selectByIdUsuario(int id_usuario_externo_fk){
        Cursor c = this.mContentResolver.query(
                CarroramaContract.CompraUsuario.CONTENT_URI,
                null,
                COLUNA_ID_USUARIO_EXTERNO + "=?",
                new String[]{String.valueOf(id_usuario_externo_fk)},
                null);
        c.moveToFirst();
        return fromCursorToCollection(c);
    }

    /**
     * Only an exact single match yields an object; zero rows, or several rows sharing the external
     * id, both give null.
     */
    public CompraUsuario selectByIdExterno(int id_compra_externo_fk){
        Cursor c = this.mContentResolver.query(
                CarroramaContract.CompraUsuario.CONTENT_URI,
                null,
                COLUNA_ID_COMPRA_EXTERNO + "=?",
                new String[]{String.valueOf(id_compra_externo_fk)},
                null);
        c.moveToFirst();
        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    /**
     * Same single-match rule, keyed by the transaction key. The key is bound as a selection
     * argument, so its text needs no SQL escaping.
     */
    public CompraUsuario selectByChaveTransacao(String chave_transacao){
        Cursor c = this.mContentResolver.query(
                CarroramaContract.CompraUsuario.CONTENT_URI,
                null,
                CompraUsuarioDao_.COLUNA_CHAVE_TRANSACAO + "=?",
                new String[]{chave_transacao},
                null);
        c.moveToFirst();
        return c.getCount() == 1 ? fromCursorToCollection(c).get(0) : null;
    }

    @Override
    public ContentValues fromObjectToTable(CompraUsuario compraUsuario) {
        // Writes every column except the local id. SQLite assigns the id on insert, and update
        // uses it only in the WHERE clause.
        ContentValues cv = new ContentValues();
        cv.put(COLUNA_ID_PRODUTO, compraUsuario.getIdProduto());
        cv.put(COLUNA_NOME_PRODUTO, compraUsuario.getNomeProduto());
        cv.put(COLUNA_ID_STATUS_VENDA, compraUsuario.getIdStatusVenda());
        cv.put(COLUNA_ID_USUARIO_EXTERNO, compraUsuario.getIdUsuarioExterno());
        cv.put(COLUNA_VERSAO, compraUsuario.getVersaoApp());
        cv.put(COLUNA_IDENTIFICADOR_DISPOSITIVO, compraUsuario.getIdentificadorDispositivo());
        cv.put(COLUNA_ID_PLATAFORMA, compraUsuario.getIdPlataforma());
        cv.put(COLUNA_DT_COMPRA, compraUsuario.getDataCompra());
        cv.put(COLUNA_DT_ATIVACAO, compraUsuario.getDataAtivacao());
        cv.put(COLUNA_DT_EXPIRACAO, compraUsuario.getDataExpiracao());
        cv.put(COLUNA_DT_CANCELAMENTO, compraUsuario.getDataCancelamento());
        cv.put(COLUNA_VALOR_PAGO, compraUsuario.getValorPago());
        cv.put(COLUNA_CODIGO_MONETARIO, compraUsuario.getCodigoMonetario());
        cv.put(COLUNA_QUANTIDADE, compraUsuario.getQuantidade());
        cv.put(COLUNA_CHAVE_TRANSACAO, compraUsuario.getChaveTransacao());
        cv.put(COLUNA_ID_COMPRA_EXTERNO, compraUsuario.getIdCompraExterno());
        cv.put(COLUNA_HASH, compraUsuario.getHashValidador());
        // The boolean is stored as 1 or 0, which matches the "> 0" test used when the row is read.
        cv.put(COLUNA_COMPRA_BLOQUEADA, compraUsuario.isCompraBloqueada());
        return cv;
    }

    @Override
    public List<CompraUsuario> fromCursorToCollection(Cursor argCursor){
        CompraUsuario tmp = null;
        List<CompraUsuario> coll = new ArrayList<>();

        // A null cursor gives an empty list. An empty cursor is closed and also gives an empty
        // list.
        if (argCursor != null){
            if (argCursor.getCount() <= 0) {
                argCursor.close();
            } else {
                argCursor.moveToFirst();

                do {
                    tmp = new CompraUsuario();

                    try{
                        tmp.setIdCompra(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
                    } catch (Exception e) {
                        tmp.setIdCompra(0);
                    }
                    try{
                        tmp.setIdProduto(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_PRODUTO)));
                    } catch (Exception e) {
                        tmp.setIdProduto(0);
                    }
                    try{
                        tmp.setNomeProduto(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_PRODUTO)));
                    } catch (Exception e) {
                        tmp.setNomeProduto("");
                    }
                    try{
                        tmp.setIdStatusVenda(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_STATUS_VENDA)));
                    } catch (Exception e) {
                        tmp.setIdStatusVenda(0);
                    }
                    try{
                        tmp.setIdUsuarioExterno(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_USUARIO_EXTERNO)));
                    } catch (Exception e) {
                        tmp.setIdUsuarioExterno(0);
                    }
                    try{
                        tmp.setVersaoApp(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_VERSAO)));
                    } catch (Exception e) {
                        tmp.setVersaoApp("");
                    }
                    try{
                        tmp.setIdentificadorDispositivo(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_IDENTIFICADOR_DISPOSITIVO)));
                    } catch (Exception e) {
                        tmp.setIdentificadorDispositivo("");
                    }
                    try{
                        tmp.setIdPlataforma(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_PLATAFORMA)));
                    } catch (Exception e) {
                        tmp.setIdPlataforma(0);
                    }
                    try{
                        tmp.setDataCompra(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_COMPRA)));
                    } catch (Exception e) {
                        tmp.setDataCompra("");
                    }
                    try{
                        tmp.setDataAtivacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_ATIVACAO)));
                    } catch (Exception e) {
                        tmp.setDataAtivacao("");
                    }
                    try{
                        tmp.setDataExpiracao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_EXPIRACAO)));
                    } catch (Exception e) {
                        tmp.setDataExpiracao("");
                    }
                    try{
                        tmp.setDataCancelamento(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DT_CANCELAMENTO)));
                    } catch (Exception e) {
                        tmp.setDataCancelamento("");
                    }
                    try{
                        tmp.setValorPago(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_VALOR_PAGO)));
                    } catch (Exception e) {
                        tmp.setValorPago(0);
                    }
                    try{
                        tmp.setCodigoMonetario(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CODIGO_MONETARIO)));
                    } catch (Exception e) {
                        tmp.setCodigoMonetario("");
                    }
                    try{
                        tmp.setQuantidade(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_QUANTIDADE)));
                    } catch (Exception e) {
                        tmp.setQuantidade(0);
                    }
                    try{
                        tmp.setIdCompraExterno(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_COMPRA_EXTERNO)));
                    } catch (Exception e) {
                        tmp.setIdCompraExterno(0);
                    }
                    try{
                        tmp.setChaveTransacao(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CHAVE_TRANSACAO)));
                    } catch (Exception e) {
                        tmp.setChaveTransacao("");
                    }

                    try{
                        tmp.setHashValidador(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_HASH)));
                    } catch (Exception e) {
                        tmp.setHashValidador("");
                    }
                    try{
                        // SQLite has no native boolean, so the value is read as an integer and any
                        // positive number counts as blocked.
                        tmp.setCompraBloqueada(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_COMPRA_BLOQUEADA)) > 0);
                    } catch (Exception e) {
                        tmp.setCompraBloqueada(false);
                    }

                    // ProdutoCompra mirrors the same purchase: the transaction key becomes its
                    // product key, and its price and units come from the paid value and the
                    // quantity. It therefore has to be built after all fields above are set.
                    ProdutoCompra pc = new ProdutoCompra();
                    pc.setChaveProduto(tmp.getChaveTransacao());
                    pc.setIdProduto(tmp.getIdProduto());
                    pc.setIdStatusVenda(tmp.getIdStatusVenda());
                    pc.setPrecoLoja(tmp.getValorPago());
                    pc.setUnidade(tmp.getQuantidade());

                    // Validity is expiry minus activation, and the TimeUnit conversion treats the
                    // two values as milliseconds. For example, activation at 10:00 and expiry two
                    // days later at 10:00 give 172,800,000 ms, which is 48 hours. toHours
                    // truncates, so a 90-minute gap yields 1, and an expiry earlier than
                    // activation yields a negative count.
                    long duration = DateTools.getLongFromStringCompleted(tmp.getDataExpiracao()) - DateTools.getLongFromStringCompleted(tmp.getDataAtivacao());
                    long diffInHours = TimeUnit.MILLISECONDS.toHours(duration);

                    // The int cast holds any hour count below 2,147,483,647, which is roughly
                    // 245,000 years.
                    tmp.setValidadeHoras((int) diffInHours);
                    // Copies the derived hours into ProdutoCompra so both objects carry the same
                    // validity.
                    pc.setValidadeHoras(tmp.getValidadeHoras());

                    tmp.setProdutoCompra(pc);

                    coll.add(tmp);
                } while (argCursor.moveToNext());
                argCursor.close();
            }
        }
        return coll;
    }
}
