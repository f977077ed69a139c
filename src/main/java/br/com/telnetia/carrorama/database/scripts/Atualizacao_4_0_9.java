/*
 * Applies a larger schema upgrade with no error handling of its own, so any failed statement
 * throws out of executarScript to its caller. It adds columns to tb_abastecimentos, tb_manutencoes
 * and tb_despesas, each behind a column check. It then creates and seeds tb_tipo_comunicacao,
 * tb_painel_comunicacao, tb_status_venda_produto, tb_produtos_compra and tb_versao_tabela_modelo,
 * and creates tb_inapppurchase. Finally it rebuilds and reseeds tb_plataformas, reseeds
 * tb_categoria_produto and rebuilds tb_compra_usuario.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.compra.dao.CategoriaProdutoDao_;
import br.com.telnetia.carrorama.compra.dao.PlataformasDao_;
import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.compra.dao.StatusVendaProdutoDao_;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.database.dao.VersaoTabelaModeloDao_;
import br.com.telnetia.carrorama.inicial.dao.PainelComunicacaoDao_;
import br.com.telnetia.carrorama.inicial.dao.TipoComunicacaoDao_;

public class Atualizacao_4_0_9 {

    private static final String TAG = Atualizacao_4_0_9.class.getSimpleName();

    /**
     * Nothing here is caught, so an exception from any step skips every later step.
     */
    public static void executarScript(SQLiteDatabase db) {
        //abastecimentos
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_abastecimentos", "latitude")) {
            db.execSQL("ALTER TABLE tb_abastecimentos ADD COLUMN 'latitude' REAL DEFAULT 0;");
        }
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_abastecimentos", "longitude")) {
            db.execSQL("ALTER TABLE tb_abastecimentos ADD COLUMN 'longitude' REAL DEFAULT 0;");
        }
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_abastecimentos", "observacao")) {
            db.execSQL("ALTER TABLE tb_abastecimentos ADD COLUMN 'observacao' TEXT DEFAULT '';");
        }

        //Manutenções
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_manutencoes", "observacao")) {
            db.execSQL("ALTER TABLE tb_manutencoes ADD COLUMN 'observacao' TEXT DEFAULT '';");
        }

        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_manutencoes", "resolvida")) {
            // resolvida is declared BOOLEAN DEFAULT 0, which SQLite stores as the integer 0 in
            // existing rows.
            db.execSQL("ALTER TABLE tb_manutencoes ADD COLUMN 'resolvida' BOOLEAN DEFAULT 0;");
        }

        //Despesas
        if (DatabaseControl.verifyIfSomeCollumnsNotExists(db, "tb_despesas", "observacao")) {
            db.execSQL("ALTER TABLE tb_despesas ADD COLUMN 'observacao' TEXT DEFAULT '';");
        }

        //TIPO COMUNICACAO PARA PAINEL DE COMUNICAÇÃO
        createTableAndInsertTipoComunicacao(db);

        //Painel comunicação
        createTableAndInsertPaineloComunicacao(db);
        createTableAndInsertStatusVenda(db);
        createTableProdutosCompraAndInsertData(db);
        createTableInAppPurchase(db);
        createTableVersaoModeloAndInsertData(db);
        updateTablePlataformas(db);
        updateTableCategoriaProduto(db);
        updateTableCompraUsuario(db);
    }

    /**
     * The table is created only if it is absent, but the seed call below runs on every execution.
     */
    private static void createTableAndInsertTipoComunicacao(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_tipo_comunicacao (" +
                "id_tipo_comunicacao INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_tipo_comunicacao TEXT DEFAULT '', " +
                "ds_tipo_comunicacao TEXT DEFAULT '' );";

        db.execSQL(sql);

        TipoComunicacaoDao_.createPadraoData(db);

        Log.i(TAG, "Tabela tb_tipo_comunicacao criada com sucesso!.");
    }


    /**
     * link_app_externo is the only column here without a DEFAULT, so rows inserted without it hold
     * NULL rather than 0.
     */
    private static void createTableAndInsertPaineloComunicacao(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_painel_comunicacao (" +
                "id_painel_comunicacao INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "titulo TEXT DEFAULT '', " +
                "mensagem TEXT DEFAULT '', " +
                "nota TEXT DEFAULT '', " +
                "url_destino TEXT DEFAULT '', " +
                "link_app_externo BOOLEAN, " +
                "url_imagem TEXT DEFAULT '', " +
                "peso INTEGER DEFAULT 0, " +
                "id_tipo_comunicacao_fk INTEGER DEFAULT 0, " +
                "observacao TEXT DEFAULT '' " +
                ");";

        db.execSQL(sql);

        PainelComunicacaoDao_.defaultData(db);

        Log.i(TAG, "Tabela tb_tipo_comunicacao criada com sucesso!.");
    }

    private static void createTableAndInsertStatusVenda(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_status_venda_produto (" +
                "id_status_venda INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_status_venda TEXT DEFAULT '', " +
                "ds_status_venda TEXT DEFAULT '' );";

        db.execSQL(sql);

        StatusVendaProdutoDao_.createPadraoData(db);

        Log.i(TAG, "Tabela tb_status_venda_produto criada com sucesso!.");
    }

    /**
     * The table is dropped before being recreated, so stored products are discarded and the table
     * gets exactly the columns below. A plain DROP TABLE needs the table to exist, otherwise
     * SQLite raises an error and the upgrade stops.
     */
    private static void createTableProdutosCompraAndInsertData(SQLiteDatabase db) {
        db.execSQL("DROP TABLE tb_produtos_compra;");
        String sql = "CREATE TABLE IF NOT EXISTS tb_produtos_compra (" +
                "id_produto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_produto TEXT DEFAULT '', " +
                "ds_produto TEXT DEFAULT '', " +
                "chave_produto TEXT DEFAULT '', " +
                "comentario TEXT DEFAULT '', " +
                "id_status_venda_fk INTEGER DEFAULT 0, " +
                "preco_loja REAL DEFAULT 0, " +
                "codigo_monetario_loja TEXT DEFAULT '', " +
                "validade_horas INTEGER DEFAULT 0, " +
                "id_plataforma_fk INTEGER DEFAULT 0, " +
                "id_categoria_produto_fk INTEGER DEFAULT 0, " +
                "unidade INTEGER DEFAULT 0, " +
                "disponivel BOOLEAN DEFAULT 0, " +
                "url_imagem TEXT DEFAULT '' );";

        db.execSQL(sql);

        ProdutosCompraDao_.createStartData(db);

        Log.i(TAG, "Tabela tb_produtos_compra criada com sucesso!.");
    }

    /**
     * No primary key is declared, so rows are told apart only by SQLite's implicit rowid, and no
     * seed data is written.
     */
    private static void createTableInAppPurchase(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_inapppurchase (" +
                "id_usuario_externo_fk INTEGER DEFAULT 0, " +
                "purchase BLOB, " +
                "data_registro TEXT DEFAULT '', " +
                "tipo INTEGER DEFAULT 0, " +
                "hash_purchase TEXT DEFAULT '' );";

        db.execSQL(sql);
        Log.i(TAG, "Tabela tb_inapppurchase criada com sucesso!.");
    }

    /**
     * As with the other created tables, the seed call runs even when tb_versao_tabela_modelo
     * already existed.
     */
    private static void createTableVersaoModeloAndInsertData(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS tb_versao_tabela_modelo (" +
                "id_versao_tabela_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_tabela TEXT DEFAULT '', " +
                "versao INTEGER DEFAULT 0);";

        db.execSQL(sql);

        VersaoTabelaModeloDao_.defaultData(db);

        Log.i(TAG, "Tabela tb_versao_tabela_modelo criada com sucesso!.");
    }

    /**
     * tb_plataformas is dropped with a plain DROP TABLE, so it must already exist. The IF NOT
     * EXISTS on the following CREATE therefore never skips it, and the platform rows are reseeded
     * afterwards.
     */
    private static void updateTablePlataformas(SQLiteDatabase db) {
        db.execSQL("DROP TABLE tb_plataformas;");
        Log.i(TAG, "Criando tabela tb_plataformas");
        String sqlCriarPlataformas = "CREATE TABLE IF NOT EXISTS tb_plataformas  (" +
                "id_plataforma INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_plataforma TEXT DEFAULT '' ," +
                "ds_plataforma TEXT DEFAULT '' );";

        db.execSQL(sqlCriarPlataformas);

        PlataformasDao_.createPadraoData(db);
    }

    /**
     * Dropping and recreating tb_compra_usuario discards every stored user purchase. Unlike the
     * other rebuilt tables, nothing is seeded afterwards, and the plain DROP again needs the table
     * to exist.
     */
    private static void updateTableCompraUsuario(SQLiteDatabase db) {
        db.execSQL("DROP TABLE tb_compra_usuario;");
        Log.i(TAG, "Criando tabela tb_compra_usuario");
        String sqlCriarComprausuario = "CREATE TABLE IF NOT EXISTS tb_compra_usuario (" +
                "id_compra INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_produto_fk INTEGER DEFAULT 0, " +
                "nome_produto TEXT DEFAULT '', " +
                "id_status_venda_fk INTEGER DEFAULT 0, " +
                "id_usuario_externo_fk INTEGER DEFAULT 0, " +
                "versao_app TEXT DEFAULT '', " +
                "identificador_dispositivo TEXT DEFAULT '', " +
                "id_plataforma_fk INTEGER DEFAULT 0, " +
                "dt_compra TEXT DEFAULT '', " +
                "dt_ativacao TEXT DEFAULT '', " +
                "dt_expiracao TEXT DEFAULT '', " +
                "dt_cancelamento TEXT DEFAULT '', " +
                "valor_pago DOUBLE PRECISION DEFAULT 0, " +
                "codigo_monetario TEXT DEFAULT '', " +
                "quantidade INTEGER DEFAULT 0, " +
                "chave_transacao TEXT DEFAULT '', " +
                "id_compra_externo_fk INTEGER DEFAULT 0, " +
                "hash_validador TEXT DEFAULT '', " +
                "compra_bloqueada BOOLEAN DEFAULT 0 );";

        db.execSQL(sqlCriarComprausuario);
    }

    /**
     * The table's structure is kept, but every category row is deleted before the seed runs, so
     * the seed starts from an empty table.
     */
    private static void updateTableCategoriaProduto(SQLiteDatabase db) {
        db.execSQL("DELETE FROM tb_categoria_produto;");
        CategoriaProdutoDao_.createPadraoData(db);
    }


}
