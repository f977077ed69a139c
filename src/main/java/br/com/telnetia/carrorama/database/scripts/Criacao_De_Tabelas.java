/*
 * Builds the app's whole SQLite schema in one pass. executarScript runs a fixed sequence of CREATE
 * TABLE IF NOT EXISTS statements on the given SQLiteDatabase, and after many of them passes the
 * same handle to a static helper on a DAO class for that table. It also reads the bundled
 * acessorios.csv asset through the Context to fill tb_acessorios_itens, then calls
 * MarcasModelosManager once tb_especies, tb_marcas and tb_modelos exist. Cross-table id columns
 * are plain INTEGER columns with no FOREIGN KEY clause, so creation order matters only for helpers
 * that touch other tables. The two app preferences at the end are set only when no earlier
 * statement, helper or asset read has thrown.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.dao.FamiliaCombustivelDao_;
import br.com.telnetia.carrorama.abastecimento.dao.TipoCombustivelDao_;
import br.com.telnetia.carrorama.abastecimento.posto.dao.PostoDao_;
import br.com.telnetia.carrorama.compra.dao.CategoriaProdutoDao_;
import br.com.telnetia.carrorama.compra.dao.PlataformasDao_;
import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.compra.dao.StatusVendaProdutoDao_;
import br.com.telnetia.carrorama.compra.dao.TiposAquisicaoProdutoDao_;
import br.com.telnetia.carrorama.condutor.dao.CondutoresCategoriaDao_;
import br.com.telnetia.carrorama.database.dao.VersaoTabelaModeloDao_;
import br.com.telnetia.carrorama.despesas.imposto.dao.ImpostosTiposDao_;
import br.com.telnetia.carrorama.despesas.outras.dao.DespesaItemDao_;
import br.com.telnetia.carrorama.inicial.dao.MensagensDao_;
import br.com.telnetia.carrorama.inicial.dao.PainelComunicacaoDao_;
import br.com.telnetia.carrorama.inicial.dao.TipoComunicacaoDao_;
import br.com.telnetia.carrorama.inicial.dao.TiposMensagensDao_;
import br.com.telnetia.carrorama.manutencao.dao.ManutencaoItensDao_;
import br.com.telnetia.carrorama.manutencao.pneu.dao.StatusPneuDao_;
import br.com.telnetia.carrorama.notificacoes.dao.ConfiguracoesNotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesMensagensDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesTiposDao_;
import br.com.telnetia.carrorama.notificacoes.dao.OpcoesDiasAntecedenciaDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.CategoriaEmpresaDao_;
import br.com.telnetia.carrorama.outros.empresa.dao.EmpresasDao_;
import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.EstadosFederacaoDao_;
import br.com.telnetia.carrorama.outros.estadosMunicipios.dao.MunicipiosDao_;
import br.com.telnetia.carrorama.outros.formapagamento.dao.FormasPagamentoDao_;
import br.com.telnetia.carrorama.preferencias.dao.ChavesPreferenciasDao_;
import br.com.telnetia.carrorama.preferencias.dao.PreferenciasUsuarioDao_;
import br.com.telnetia.carrorama.preferencias.dao.TiposValorDao_;
import br.com.telnetia.carrorama.sincronizacao.dao.PesosObjetosDao_;
import br.com.telnetia.carrorama.usuario.dao.GenerosDao_;
import br.com.telnetia.carrorama.usuario.dao.UsuariosDao_;
import br.com.telnetia.carrorama.utilitarios.dao.ContatosDao_;
import br.com.telnetia.carrorama.utilitarios.dao.TelefonesUteisDao_;
import br.com.telnetia.carrorama.veiculo.dao.CalendarioLicenciamentoDao_;
import br.com.telnetia.carrorama.veiculo.dao.EspecieDao_;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Cria as tabelas do banco de dados e insere os dados padrão.
 */
public class Criacao_De_Tabelas {

    /**
     * Log tag used by every Log.i call in executarScript; getSimpleName yields
     * "Criacao_De_Tabelas". The field is public, static and not final, so any code can reassign it
     * and change the tag of every later log line.
     */
    public static String TAG = Criacao_De_Tabelas.class.getSimpleName();

    /**
     * Runs every step on bd in source order with no try/catch. The first SQLException from
     * execSQL, or IOException from opening the asset, stops the run and propagates to the caller.
     * Tables and rows written before that point remain unless the caller wraps this call in a
     * transaction and rolls it back. mCtx is used only to open acessorios.csv from the assets.
     * Because each CREATE uses IF NOT EXISTS, a second call leaves existing table definitions as
     * they are, so an existing table with older columns is not altered.
     */
    public static void executarScript(SQLiteDatabase bd, Context mCtx) throws IOException {

            // When an insert leaves out a column that has a DEFAULT, the column takes that
            // default. Text columns become '' and numeric or BOOLEAN columns become 0, so readers
            // see empty strings and zeros instead of NULL. foto is a BLOB with no default, so it
            // stays NULL until set. SQLite gives BOOLEAN columns numeric affinity, so flags such
            // as ativo_sistema hold the integers 0 or 1.
            bd.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_usuarios " +
                            "(" +
                            "id_usuario INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "ativo_sistema BOOLEAN DEFAULT 0," +
                            "nm_usuario TEXT DEFAULT '', " +
                            "apelido_usuario TEXT DEFAULT '',"+
                            "id_genero_fk INTEGER DEFAULT 0,"+
                            "cpf TEXT DEFAULT '',"+
                            "id_municipio_fk INTEGER DEFAULT 0,"+
                            "status_receber_novidades BOOLEAN DEFAULT 0,"+
                            "dt_nascimento TEXT DEFAULT '',"+
                            "email_usuario TEXT DEFAULT '', " +
                            "senha_usuario TEXT DEFAULT '', " +
                            "protegido BOOLEAN DEFAULT 0, " +
                            "foto BLOB, " +
                            "dica_senha TEXT DEFAULT '', " +
                            "id_usuario_externo_fk INTEGER DEFAULT 0"+
                            ");");
            // Called right after the CREATE, so the helper finds tb_usuarios in place. It receives
            // the same bd handle and runs inside whatever transaction the caller holds.
            UsuariosDao_.criaPadraoData(bd);
            // Each table's OK line in this first group comes after its helper, so a log that stops
            // before "OK, tb_usuarios" points at this table or its helper.
            Log.i(TAG, "OK, tb_usuarios");


            // id_uf_fk is a plain INTEGER with no FOREIGN KEY clause, so SQLite does not check it
            // against tb_estados_federacao, which is created much later. For the same reason
            // tb_usuarios can declare id_municipio_fk before this table exists.
            bd.execSQL("CREATE TABLE IF NOT EXISTS tb_municipios " +
                                "(" +
                                "id_municipio INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                "nm_municipio TEXT DEFAULT '', " +
                                "id_uf_fk INTEGER DEFAULT 0 " +
                                ");");
            MunicipiosDao_.criarPadraoData(bd);
            Log.i(TAG, "OK, tb_municipios");

            // Unlike most tables here, these columns carry no DEFAULT. An insert that omits
            // sigla_combustivel, id_familia_fk or the others leaves NULL in them.
            bd.execSQL("CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos (id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT, sigla_combustivel TEXT, nm_combustivel TEXT, id_familia_fk INTEGER, obs_combustivel TEXT );");
            TipoCombustivelDao_.createStartData(bd);
            Log.i(TAG, "OK: tb_combustiveis_tipos");

            // The DDL comes from a constant on FamiliaCombustivelDao_ rather than an inline
            // string, and the log line below reads the table name from the same class. Changing
            // this table therefore means editing that class, not this method.
            bd.execSQL(FamiliaCombustivelDao_.CREATE_TABLE_COMBUSTIVEIS);
            FamiliaCombustivelDao_.createStartData(bd);
            Log.i(TAG, "OK: "+FamiliaCombustivelDao_.TABELA_FAMILIA_COMBUSTIVEL);

            // latitude and longitude default to 0, so a station saved without coordinates reads
            // back as 0 and 0 rather than NULL. status and the two external id columns also start
            // at 0.
            bd.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_postos " +
                            "(" +
                            "id_posto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "id_empresa_fk INTEGER DEFAULT 0, " +
                            "nm_posto TEXT DEFAULT ''," +
                            "observacoes TEXT DEFAULT '', " +
                            "latitude DOUBLE PRECISION DEFAULT 0, " +
                            "longitude DOUBLE PRECISION DEFAULT 0, " +
                            "status BOOLEAN DEFAULT 0, " +
                            "id_usuario_externo_fk INTEGER DEFAULT 0, " +
                            "id_posto_externo_fk INTEGER DEFAULT 0" +
                            ");");
            // Runs after tb_postos exists. tb_empresas, whose ids id_empresa_fk holds, is not
            // created until much later in this method. If this helper queried that table, it would
            // throw and stop the whole run.
            PostoDao_.createPadraoData(bd);
            Log.i(TAG, "OK, tb_postos");

            // tb_especies is created before tb_marcas and tb_modelos, both of which carry
            // id_especie_fk.
            bd.execSQL("CREATE TABLE IF NOT EXISTS tb_especies (id_especie INTEGER PRIMARY KEY AUTOINCREMENT, tp_especie TEXT);");
            EspecieDao_.criaPadraoData(bd);
            Log.i(TAG, "OK, tb_especies");

            // No helper runs for tb_marcas here. The only later step that receives bd after this
            // CREATE and the tb_modelos CREATE is MarcasModelosManager.insertMarcasModelos,
            // further down.
            bd.execSQL(
                "CREATE TABLE IF NOT EXISTS tb_marcas " +
                    "(" +
                        "id_marca INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "marca TEXT DEFAULT '', " +
                        "id_especie_fk INTEGER DEFAULT 0 " +
                    ");");
            Log.i(TAG, "OK, tb_marcas");

            // id_modelo_externo_fk, like the other *_externo_fk columns across this schema,
            // defaults to 0. A row created without it reads 0 until another value is stored.
            bd.execSQL(
                    "CREATE TABLE IF NOT EXISTS tb_modelos " +
                            "(" +
                            "id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "modelo TEXT DEFAULT '', " +
                            "id_marca_fk INTEGER DEFAULT 0, " +
                            "id_especie_fk INTEGER DEFAULT 0, "+
                            "id_modelo_externo_fk INTEGER DEFAULT 0 "+
                            ");");
            Log.i(TAG, "OK, tb_modelos");

        // The widest table in the schema. Every column has a default except imagem_avatar, so a
        // vehicle inserted with only a plate reads back with '' texts, 0 counts and flags, and a
        // NULL image. The four cb_ flags are separate 0/1 columns, so any mix of them can be set
        // at once.
        bd.execSQL( "CREATE TABLE IF NOT EXISTS tb_veiculos " +
                    "(" +
                    "id_veiculo INTEGER PRIMARY KEY AUTOINCREMENT, "+
                    "ativo_sistema BOOLEAN DEFAULT 0, " +
                    "desativado_usuario BOOLEAN DEFAULT 0, " +
                    "apelido TEXT DEFAULT '', "+
                    "id_especie_fk INTEGER DEFAULT 0, "+
                    "placa TEXT DEFAULT '', "+
                    "avatar BOOLEAN DEFAULT 0, "+
                    "imagem_avatar BLOB, "+
                    "nm_proprietario TEXT DEFAULT '', " +
                    "potencia TEXT DEFAULT '', " +
                    "portas INTEGER DEFAULT 0, "+
                    "passageiros INTEGER DEFAULT 0, "+
                    "cor_predominante TEXT DEFAULT '', " +
                    "dt_compra TEXT DEFAULT '', "+
                    "ano_fabricacao INTEGER DEFAULT 0, "+
                    "ano_modelo INTEGER DEFAULT 0, "+
                    "capacidade_tanque DOUBLE PRECISION DEFAULT 0, " +
                    "vl_estimado DOUBLE PRECISION DEFAULT 0, " +
                    "comentario TEXT DEFAULT '', "+
                    "chassi TEXT DEFAULT '', " +
                    "unico_dono BOOLEAN DEFAULT 0, "+
                    "categoria TEXT DEFAULT '', "+
                    "id_municipio_fk INTEGER DEFAULT 0, "+
                    "id_uf_fk INTEGER DEFAULT 0, "+
                    "id_usuario_externo_fk INTEGER DEFAULT 0, "+
                    "codigo_renavam TEXT DEFAULT '', " +
                    "id_marca_fk INTEGER DEFAULT 0, " +
                    "id_modelo_fk INTEGER DEFAULT 0, " +
                    "cb_gasolina BOOLEAN DEFAULT 0, " +
                    "cb_etanol BOOLEAN DEFAULT 0, " +
                    "cb_diesel BOOLEAN DEFAULT 0, " +
                    "cb_gnv BOOLEAN DEFAULT 0, "+
                    "id_veiculo_externo_fk INTEGER DEFAULT 0 "+
                ");");

         Log.i(TAG, "Ok, tb_veiculos");

        // id_forma_pagamento_fk defaults to 1 rather than 0, so a refuelling saved without a
        // payment form carries id 1. With AUTOINCREMENT, 1 is the first id handed out in a freshly
        // created tb_formas_pagamento. The same default of 1 recurs in tb_multas, tb_despesas, the
        // three installment tables and tb_manutencoes.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_abastecimentos " +
                    "(" +
                    "id_abastecimento INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "id_combustivel_fk INTEGER DEFAULT 0, "+
                    "id_posto_fk INTEGER DEFAULT 0, " +
                    "id_veiculo_fk INTEGER DEFAULT 0, " +
                    "vl_total DOUBLE PRECISION DEFAULT 0, " +
                    "vl_litro DOUBLE PRECISION DEFAULT 0, " +
                    "hodometro INTEGER DEFAULT 0, " +
                    "dt_abastecimento TEXT DEFAULT '', " +
                    "qt_litros DOUBLE PRECISION DEFAULT 0, "  +
                    "ultimo_registrado BOOLEAN DEFAULT 0, " +
                    "latitude DOUBLE PRECISION DEFAULT 0, " +
                    "longitude DOUBLE PRECISION DEFAULT 0, " +
                    "observacao TEXT DEFAULT '', " +
                    "tanque_cheio BOOLEAN DEFAULT 0, "+
                    "id_forma_pagamento_fk INTEGER DEFAULT 1, "+
                    "id_abastecimento_externo_fk INTEGER DEFAULT 0" +
                    ");");

        Log.i(TAG, "OK, tb_abastecimentos");

        // This is the table the acessorios.csv loop fills. The loop comes after this CREATE, so
        // the table exists before the first insert.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_acessorios_itens " +
                "(" +
                "id_acessorio_item INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_acessorio TEXT DEFAULT '' " +
                ");");

        Log.i(TAG, "OK, tb_acessorios_itens");

        // Links a vehicle to a catalogue item by two ids. With no unique constraint, the same pair
        // can be inserted more than once.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_acessorios " +
                "(" +
                "id_acessorio INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_acessorio_item_fk INTEGER DEFAULT 0, "+
                "id_veiculo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "OK, tb_acessorios");

        // The primary key column is named plain id, unlike the id_<table> pattern used elsewhere,
        // so queries on this table must use that name. avatar here is INTEGER while
        // tb_veiculos.avatar is BOOLEAN; both default to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_fotos " +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "foto_veiculo BLOB, " +
                "avatar INTEGER DEFAULT 0, " +
                "id_veiculo_fk INTEGER DEFAULT 0, " +
                "id_veiculo_externo_fk INTEGER DEFAULT 0 " +
                ");"
        );

        Log.i(TAG, "OK, tb_fotos");

        // From here on, each log line comes before its CREATE. When a statement fails, the last
        // "Criando tabela" message names the table being built.
        Log.i(TAG, "Criando tabela tb_impostos_tipos");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_impostos_tipos " +
                " (" +
                "id_tipo_imposto INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_imposto text "+
                ");"
        );
        // Runs right after tb_impostos_tipos exists. No log line follows it, so the next "Criando
        // tabela" message is the only sign this step completed.
        ImpostosTiposDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_despesas_itens");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_despesas_itens " +
                " (" +
                "id_item_despesa INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_item_despesa TEXT DEFAULT '' "+
                ");"
        );
        DespesaItemDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_financiamento");
        // Mixes lowercase type names (text, integer, boolean) with uppercase ones. SQLite type
        // names are case-insensitive, so both map to the same affinities. Columns here without a
        // DEFAULT, such as qt_parcelas or ativo, read NULL when omitted, whereas in tb_seguros the
        // counters default to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_financiamento " +
                " (" +
                "id_financiamento INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_financeira text, "+
                "qt_parcelas integer, "+
                "qt_parcelas_pagas integer, "+
                "vl_parcela DOUBLE PRECISION, "+
                "vl_pago_total DOUBLE PRECISION, " +
                "tx_juros DOUBLE PRECISION, " +
                "vl_total_vista DOUBLE PRECISION, " +
                "id_veiculo_fk integer, "+
                "ativo boolean, "+
                "dt_inicio text, "+
                "id_financiamento_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_seguros");
        // vl_total, vl_pago_total and vl_parcela have no default and read NULL when omitted. The
        // installment counters and ativo default to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_seguros " +
                " (" +
                "id_seguro INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_empresa_fk INTEGER DEFAULT 0, " +
                "num_apolice TEXT DEFAULT '', "+
                "vl_total DOUBLE PRECISION, "+
                "qt_parcelas INTEGER DEFAULT 0, "+
                "qt_parcelas_pagas INTEGER DEFAULT 0, "+
                "vl_pago_total DOUBLE PRECISION, " +
                "dt_validade TEXT DEFAULT '', "+
                "ativo BOOLEAN DEFAULT 0, "+
                "id_veiculo_fk INTEGER DEFAULT 0, "+
                "dt_inicio TEXT DEFAULT '', "+
                "vl_parcela DOUBLE PRECISION, "+
                "id_seguro_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_impostos");
        // id_tipo_imposto_fk holds an id from tb_impostos_tipos, which is created just above. No
        // constraint ties the two tables together, and the columns without a DEFAULT read NULL
        // when omitted.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_impostos " +
                " (" +
                "id_imposto INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_tipo_imposto_fk integer, "+
                "qt_parcelas integer, "+
                "ano_referencia integer, "+
                "vl_imposto DOUBLE PRECISION, " +
                "dt_inicio text, "+
                "id_veiculo_fk integer, "+
                "qt_parcelas_pagas integer, "+
                "vl_total_pago DOUBLE PRECISION, "+
                "vl_parcela DOUBLE PRECISION, " +
                "ativo boolean, "+
                "id_imposto_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_multas");
        // paga defaults to 0, so a newly inserted fine counts as unpaid until a 1 is stored.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_multas " +
                " (" +
                "id_multa INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "ds_multa TEXT DEFAULT '', " +
                "local_multa TEXT DEFAULT '', "+
                "dt_multa TEXT DEFAULT '', "+
                "dt_pagamento TEXT DEFAULT '', " +
                "dt_vencimento_pagamento TEXT DEFAULT '', " +
                "vl_multa DOUBLE PRECISION, "+
                "vl_pago DOUBLE PRECISION, " +
                "paga BOOLEAN DEFAULT 0, " +
                "id_forma_pagamento_fk INTEGER DEFAULT 1, "+
                "id_veiculo_fk INTEGER DEFAULT 0, "+

                "id_multa_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_despesas");
        // id_item_fk points at tb_despesas_itens by convention only. vl_despesa defaults to 0, not
        // NULL.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_despesas " +
                " (" +
                "id_despesa INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "local_despesa TEXT DEFAULT '', " +
                "observacao TEXT DEFAULT '', "+
                "vl_despesa DOUBLE PRECISION DEFAULT 0, "+
                "dt_despesa TEXT DEFAULT '', "+
                "nm_despesa TEXT DEFAULT '', "+
                "id_veiculo_fk INTEGER DEFAULT 0, "+
                "id_item_fk INTEGER DEFAULT 0, "+
                "id_forma_pagamento_fk INTEGER DEFAULT 1, "+
                "id_despesa_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_financiamento_parcelas");
        // The three installment tables share one shape: num_parcela, dt_vencimento, dt_pagamento,
        // vl_pago, paga and id_forma_pagamento_fk. They differ in the parent id column:
        // id_financiamento_fk here, id_seguro_fk and id_imposto_fk below. Here and in
        // tb_imposto_parcelas, paga has no default and reads NULL when omitted; tb_seguro_parcelas
        // defaults it to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_financiamento_parcelas " +
                " (" +
                "id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "dt_pagamento text, "+
                "vl_pago DOUBLE PRECISION, " +
                "num_parcela integer, "+
                "id_financiamento_fk integer, "+
                "dt_vencimento text, "+
                "paga boolean, "+
                "id_forma_pagamento_fk integer default 1"+
                ");");

        Log.i(TAG, "Criando tabela tb_seguro_parcelas");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_seguro_parcelas " +
                " (" +
                "id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "dt_pagamento TEXT DEFAULT '', "+
                "vl_pago DOUBLE PRECISION, " +
                "num_parcela INTEGER DEFAULT 0, "+
                "id_seguro_fk INTEGER DEFAULT 0, "+
                "dt_vencimento TEXT DEFAULT '', "+
                "paga BOOLEAN DEFAULT 0, "+
                "id_forma_pagamento_fk INTEGER DEFAULT 1 "+
                ");");

        Log.i(TAG, "Criando tabela tb_imposto_parcelas");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_imposto_parcelas " +
                " (" +
                "id_parcela INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "num_parcela integer, "+
                "vl_pago DOUBLE PRECISION, " +
                "paga boolean, "+
                "dt_pagamento text, "+
                "dt_vencimento text,"+
                "id_forma_pagamento_fk integer default 1, "+
                "id_imposto_fk integer "+
                ");");

        Log.i(TAG, "Criando tabela tb_condutores");
        // The dates here are TEXT, like every date column in this schema. SQLite has no date type,
        // so sorting and comparing these columns follow whatever text format the writers store.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_condutores " +
                " (" +
                "id_condutor INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_condutor TEXT DEFAULT '', "+
                "num_cnh TEXT DEFAULT '', "+
                "id_categoria_cnh_fk INTEGER DEFAULT 0, "+
                "dt_vencimento_cnh TEXT DEFAULT '', "+
                "dt_nascimento TEXT DEFAULT '', "+
                "cpf TEXT DEFAULT '', "+
                "rg TEXT DEFAULT '', "+
                "anotacoes TEXT DEFAULT '', "+
                "dt_primeira_habilitacao TEXT DEFAULT '', "+
                "ativo_sistema BOOLEAN DEFAULT 0, "+
                "desativado_usuario BOOLEAN DEFAULT 0, "+
                "id_usuario_externo_fk INTEGER DEFAULT 0, "+
                "id_condutor_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_notificacoes");
        // vencimento is an INTEGER, unlike the TEXT dates elsewhere. The flags antecipado,
        // habilitado and disparado each default to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes " +
                " (" +
                "id_notificacao INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_veiculo_fk INTEGER DEFAULT 0, "+
                "id_objeto_fk INTEGER DEFAULT 0, "+
                "id_notificacao_mensagem_fk INTEGER DEFAULT 0, "+
                "id_usuario_externo_fk INTEGER DEFAULT 0, "+
                "vencimento INTEGER DEFAULT 0, "+
                "antecipado BOOLEAN DEFAULT 0, "+
                "habilitado BOOLEAN DEFAULT 0, "+
                "disparado BOOLEAN DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_notificacoes_mensagens");
        // id_notificacao_tipo_fk holds ids from tb_notificacoes_tipos, which is created much
        // later. With no FOREIGN KEY clause, SQLite accepts that column before the referenced
        // table exists.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes_mensagens " +
                " (" +
                "id_notificacao_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "titulo_mensagem TEXT DEFAULT '', "+
                "ds_mensagem TEXT DEFAULT '', "+
                "titulo_alerta TEXT DEFAULT '', "+
                "id_notificacao_tipo_fk INTEGER DEFAULT 0 "+
                ");");
        NotificacoesMensagensDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_configuracoes_notificacoes");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_configuracoes_notificacoes " +
                " (" +
                "id_configuracao_notificacao INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_dias_antecedencia_fk INTEGER DEFAULT 0, "+
                "id_notificacao_tipo_fk INTEGER DEFAULT 0, "+
                "status_notificacao BOOLEAN DEFAULT 0, "+
                "id_usuario_externo_fk INTEGER DEFAULT 0 "+
                ");");
        // Runs before tb_opcoes_dias_antecedencia and tb_notificacoes_tipos are created. If this
        // helper queried either table, it would throw an SQLException and stop the whole method.
        ConfiguracoesNotificacoesDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_pneus");
        // identificador, vida_util, vida_utilizada and the two odometer readings are integers with
        // no default, so they read NULL until written. id_status_pneu_fk defaults to 0 and refers
        // to tb_status_pneu, which is created near the end.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_pneus " +
                " (" +
                "id_pneu INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "marca text, "+
                "id_status_pneu_fk INTEGER DEFAULT 0, "+
                "identificador integer, "+
                "vida_util integer, "+
                "vida_utilizada integer, "+
                "hodometro_inicio integer, "+
                "hodometro_fim integer, "+
                "posicao text, "+
                "dt_compra text, "+
                "id_manutencao_fk integer, "+
                "id_veiculo_fk integer, "+
                "ativo boolean, "+
                "id_pneu_externo_fk INTEGER DEFAULT 0"+
                ");");

        Log.i(TAG, "Criando tabela tb_rodizio_pneus");
        // Each row records one move of a tire. posicao_origem and posicao_final are free text, and
        // id_pneu_fk names the tire in tb_pneus.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_rodizio_pneus " +
                " (" +
                "id_rodizio_pneu INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "dt_troca text, "+
                "posicao_origem text, "+
                "posicao_final text, "+
                "id_pneu_fk integer, "+
                "id_manutencao_fk integer, "+
                "id_rodizio_pneu_externo_fk INTEGER DEFAULT 0"+
                ");");

        Log.i(TAG, "Criando tabela tb_manutencao_itens");
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_manutencao_itens " +
                " (" +
                "id_manutencao_item INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_manutencao text "+
                ");");
        // Runs before tb_manutencoes is created; that table holds id_manutencao_item_fk referring
        // to this one.
        ManutencaoItensDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_manutencoes");
        // resolvida defaults to 0, while revisao and notificado have no default and read NULL when
        // omitted.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_manutencoes " +
                " (" +
                "id_manutencao INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "id_veiculo_fk integer, "+
                "nm_manutencao text, "+
                "dt_manutencao text, "+
                "dt_validade text, "+
                "hodometro integer, "+
                "hodometro_troca integer, "+
                "local text, "+
                "observacao TEXT DEFAULT '', "+
                "resolvida boolean DEFAULT 0, "+
                "vl_total DOUBLE PRECISION, " +
                "revisao boolean, "+
                "notificado boolean, "+
                "id_manutencao_item_fk integer, "+

                "id_forma_pagamento_fk INTEGER DEFAULT 1, "+
                "id_manutencao_externo_fk INTEGER DEFAULT 0 "+
                ");");

        Log.i(TAG, "Criando tabela tb_tipo_comunicacao");
        // Created and passed to its helper before tb_painel_comunicacao, whose
        // id_tipo_comunicacao_fk refers to it. The panel's helper therefore runs with this table
        // already in place.
        bd.execSQL(
                "CREATE TABLE IF NOT EXISTS tb_tipo_comunicacao " +
                        "(" +
                        "id_tipo_comunicacao INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "nm_tipo_comunicacao TEXT DEFAULT '', " +
                        "ds_tipo_comunicacao TEXT DEFAULT '' " +
                        ");");

        TipoComunicacaoDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_painel_comunicacao");
        // link_app_externo is the only column here with no default, so it reads NULL when omitted.
        // peso defaults to 0.
        bd.execSQL(
                "CREATE TABLE IF NOT EXISTS tb_painel_comunicacao " +
                        "(" +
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
                        ");");

        // Runs right after tb_painel_comunicacao exists, and after tb_tipo_comunicacao and its
        // helper have been handled.
        PainelComunicacaoDao_.defaultData(bd);

        Log.i(TAG, "Criando tabela tb_status_venda_produto");
        bd.execSQL(
                "CREATE TABLE IF NOT EXISTS tb_status_venda_produto " +
                        "(" +
                        "id_status_venda INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "nm_status_venda TEXT DEFAULT '', " +
                        "ds_status_venda TEXT DEFAULT '' " +
                        ");");

        // tb_status_venda_produto is ready here, ahead of tb_compra_usuario and
        // tb_produtos_compra, which both carry id_status_venda_fk.
        StatusVendaProdutoDao_.createPadraoData(bd);

        Log.i(TAG, "Criando tabela tb_inapppurchase");
        // Declares no PRIMARY KEY, so rows are keyed only by SQLite's hidden rowid, and two rows
        // may share a hash_purchase. No helper or completion log follows; the next log line
        // belongs to the accessory inserts.
        bd.execSQL(
                "CREATE TABLE IF NOT EXISTS tb_inapppurchase " +
                        "(" +
                        "id_usuario_externo_fk INTEGER DEFAULT 0, " +
                        "purchase BLOB, " +
                        "data_registro TEXT DEFAULT '', " +
                        "tipo INTEGER DEFAULT 0, " +
                        "hash_purchase TEXT DEFAULT '' "+
                        ");");

        // Insere os itens acessórios de veículos lidos do arquivo acessorios.csv, uma linha por item

        InputStream inputStream = mCtx.getAssets().open("acessorios.csv");
        // An InputStreamReader with no charset uses the platform default, which is UTF-8 on
        // Android. Accented item names in the asset must therefore be stored as UTF-8 to be read
        // back correctly.
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        // readLine strips the line terminator, whether \n, \r or \r\n. An asset saved with CRLF
        // endings does not leave a trailing \r in the names.
        BufferedReader reader = new BufferedReader(streamReader);
        String line = null;
        // One INSERT runs per line until readLine returns null at end of file. An empty asset
        // inserts nothing, and a blank line inserts a row with an empty name. Existing rows are
        // not checked, so a second run of this method appends every item to tb_acessorios_itens
        // again.
        while ((line = reader.readLine()) != null)
        {
            String strVals = line;
            // The line text is placed between single quotes. For a line reading Ar condicionado,
            // the statement becomes insert into tb_acessorios_itens (nm_acessorio) values ('Ar
            // condicionado'); and the new row gets the next AUTOINCREMENT id.
            String inserte = "insert into tb_acessorios_itens (nm_acessorio) values (" + "'" + strVals +  "'" + ");";
            bd.execSQL(inserte);
        }

        // Logged only after the loop reaches end of file. An IOException mid-read skips this line
        // and leaves the rows inserted so far.
        Log.i( TAG, "Ok, Insert AcessoriosItens" );
        // Placed after the tb_especies, tb_marcas and tb_modelos CREATE statements, so all three
        // tables exist when it receives bd. It is the only step here that calls a manager class
        // rather than a DAO helper.
        MarcasModelosManager.insertMarcasModelos(bd);

        // final_placa, mes_referencia, dia_referencia and ano_referencia are separate integer
        // columns. Each row pairs one plate ending and one state id with a day, a month and a year
        // rather than a stored date string.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_calendario_licenciamento " +
                            "(" +
                            "id_calendario_licenciamento INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "final_placa INTEGER DEFAULT 0, " +
                            "id_estado_fk INTEGER DEFAULT 0, " +
                            "mes_referencia INTEGER DEFAULT 0, " +
                            "dia_referencia INTEGER DEFAULT 0, " +
                            "ano_referencia INTEGER DEFAULT 0 "+
                            ");" );

        // Runs before tb_estados_federacao is created two steps down. If this helper read that
        // table, it would throw and stop the method.
        CalendarioLicenciamentoDao_.createPadraoData(bd);
        Log.i( TAG, "OK, tb_calendario_licenciamento" );

        // digitos_placa defaults to 0. The text columns have no default and read NULL when
        // omitted.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_estados_federacao " +
                        "(" +
                        "id_estado INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "sigla TEXT, " +
                        "nome TEXT, " +
                        "regiao TEXT, " +
                        "capital TEXT, " +
                        "digitos_placa INTEGER DEFAULT 0 " +
                        ");" );

        EstadosFederacaoDao_.createStartData(bd);
        Log.i( TAG, "OK, tb_estados_federacao" );

        // peso is DOUBLE PRECISION here, while the peso columns in tb_painel_comunicacao and
        // tb_pesos_objetos are INTEGER.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_formas_pagamento " +
                        "(" +
                        "id_forma_pagamento INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "descricao TEXT, " +
                        "peso DOUBLE PRECISION " +
                        ");" );

        // Runs on a tb_formas_pagamento whose ids the id_forma_pagamento_fk columns above refer
        // to. With AUTOINCREMENT, the first row ever inserted gets id 1, the value those columns
        // take when omitted.
        FormasPagamentoDao_.createStartData(bd);
        Log.i( TAG, "OK, tb_formas_pagamento" );

        // tb_usuarios.id_genero_fk, created first in this method, holds ids from this table; no
        // constraint links them.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_generos "+
                        "(" +
                        "id_genero INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "nm_genero TEXT, " +
                        "abreviacao TEXT " +
                        ");" );

        GenerosDao_.createStartData(bd);
        Log.i( TAG, "OK, tb_generos" );

        // id_tipo_fk holds an id from tb_tipos_mensagens, which is created right after this table
        // and its helper.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_mensagens "+
                        "(" +
                        "id_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "id_tipo_fk INTEGER DEFAULT 0, " +
                        "mensagem TEXT DEFAULT '', "+
                        "titulo TEXT DEFAULT '', " +
                        "texto_botao TEXT DEFAULT '' " +
                        ");" );

        MensagensDao_.createStartData(bd);
        Log.i( TAG, "OK, tb_mensagens" );

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_mensagens "+
                        "(" +
                        "id_tipo_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "descricao TEXT DEFAULT '' " +
                        ");" );

        TiposMensagensDao_.createStartData(bd);
        Log.i( TAG, "OK, tb_tipos_mensagens" );

        // id_categoria_empresa_fk refers to tb_categoria_empresa, which is created only after
        // EmpresasDao_'s helper below has run.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_empresas " +
                "(" +
                "id_empresa INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_categoria_empresa_fk INTEGER DEFAULT 0, " +
                "nm_empresa TEXT DEFAULT ''," +
                "observacoes TEXT DEFAULT '', " +
                "dt_criacao TEXT DEFAULT ''," +
                "dt_atualizacao TEXT DEFAULT '', " +
                "id_empresa_externo_fk INTEGER DEFAULT 0 " +
                ");");

        // Runs before tb_categoria_empresa exists, so if this helper read categories it would
        // throw and stop the method.
        EmpresasDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_empresas");

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_categoria_empresa " +
                "(" +
                "id_categoria INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_categoria TEXT DEFAULT ''," +
                "dt_criacao TEXT DEFAULT ''," +
                "dt_atualizacao TEXT DEFAULT '' " +
                ");");

        CategoriaEmpresaDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_categoria_empresa");

        // tb_condutores.id_categoria_cnh_fk, created much earlier, holds ids from this table.
        // nm_categoria has no default.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_categorias_cnh " +
                " (" +
                "id_categoria_cnh INTEGER PRIMARY KEY AUTOINCREMENT, "+
                "nm_categoria TEXT"+
                ");");

        CondutoresCategoriaDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_categorias_cnh");

        // No helper follows, so the table starts empty. dic_conteudo is its only BLOB column, and
        // resolvido and verificado start at 0 for each row inserted without them.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_sincronizacao " +
                "(" +
                "id_sincronizacao INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_acao INTEGER DEFAULT 0, " +
                "id_usuario_externo_fk INTEGER DEFAULT 0," +
                "id_objeto_fk INTEGER DEFAULT 0," +
                "classe_objeto TEXT DEFAULT '', " +
                "resolvido BOOLEAN DEFAULT 0, " +
                "verificado BOOLEAN DEFAULT 0, " +
                "dt_registro TEXT DEFAULT '', " +
                "dic_conteudo BLOB, " +
                "parametros_acao TEXT DEFAULT '', " +
                "controle_objeto TEXT DEFAULT '', " +
                "id_veiculo_referencia INTEGER DEFAULT 0, " +
                "peso_objeto INTEGER DEFAULT 0" +
                ");");
        Log.i(TAG, "OK, tb_sincronizacao");

        // id_dias_antecedencia_fk refers to tb_opcoes_dias_antecedencia, which is created only
        // after this table's helper has run.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_notificacoes_tipos " +
                " (" +
                "id_notificacao_tipo INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_dias_antecedencia_fk INTEGER DEFAULT 0, " +
                "nm_notificacao TEXT DEFAULT '', "+
                "id_notificacao_dias_externo_fk INTEGER DEFAULT 0, " +
                "id_notificacao_status_externo_fk INTEGER DEFAULT 0 " +
                ");" );
        NotificacoesTiposDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_notificacoes_tipos");

        // qtd_dias holds a day count as an INTEGER, and opcao holds a text label for it.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_opcoes_dias_antecedencia "+
                            " (" +
                            "id_dias_antecedencia INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "qtd_dias INTEGER DEFAULT 0, " +
                            "opcao TEXT DEFAULT '' " +
                            ");" );

        OpcoesDiasAntecedenciaDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_opcoes_dias_antecedencia");

        // No space separates the table name from the opening parenthesis. SQLite still parses
        // tb_telefones_uteis( as the name followed by the column list.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_telefones_uteis"+
                        "(" +
                        "id_telefone_util INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "nm_servico_padrao TEXT DEFAULT '', " +
                        "num_telefone_padrao TEXT DEFAULT '', " +
                        "editavel BOOLEAN DEFAULT 0 " +
                        ");" );

        TelefonesUteisDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_telefones_uteis");

        // id_telefone_util_fk refers to tb_telefones_uteis, created just above, so ContatosDao_'s
        // helper runs with that table already in place.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_contatos"+
                        "(" +
                        "id_contato INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "id_telefone_util_fk INTEGER DEFAULT 0, " +
                        "nm_servico TEXT DEFAULT ''," +
                        "nm_contato TEXT DEFAULT ''," +
                        "num_telefone TEXT DEFAULT ''," +
                        "id_usuario_externo_fk INTEGER DEFAULT 0" +
                        ");" );

        ContatosDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_contatos");

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_valor " +
                " (" +
                "id_tipo_valor INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_tipo_valor TEXT DEFAULT '' " +
                ");");
        TiposValorDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_tipos_valor");

        // id_tipo_valor_fk refers to tb_tipos_valor, created just above. valor_padrao is stored as
        // TEXT whatever the value's type.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_chaves_preferencias " +
                " (" +
                "id_chave INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_chave TEXT DEFAULT '', " +
                "id_tipo_valor_fk INTEGER DEFAULT 0, " +
                "valor_padrao TEXT DEFAULT '', " +
                "sincronizavel BOOLEAN DEFAULT 0, " +
                "id_chave_externo_fk INTEGER DEFAULT 0 " +
                ");" );
        ChavesPreferenciasDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_chaves_preferencias");

        // valor is TEXT for every preference, matching valor_padrao in tb_chaves_preferencias.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_preferencias_usuario " +
                "(" +
                "id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_chave_fk INTEGER DEFAULT 0, " +
                "valor TEXT DEFAULT '', " +
                "id_usuario_externo_fk INTEGER DEFAULT 0 " +
                ");" );
        // Unlike the steps around it, this OK line is logged before the table's helper runs, so
        // the message appears even if PreferenciasUsuarioDao_ then throws.
        Log.i(TAG, "OK, tb_preferencias_usuario");

        // Runs after tb_chaves_preferencias and its helper, so that table exists when this helper
        // runs.
        PreferenciasUsuarioDao_.createPadraoData(bd);

        // Uses the same missing-space form as tb_telefones_uteis, which SQLite accepts.
        // tb_pneus.id_status_pneu_fk refers to this table.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_status_pneu" +
                "(" +
                "id_status_pneu INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ds_status TEXT DEFAULT '' " +
                ");");
        StatusPneuDao_.createPadraoData(bd);
        Log.i(TAG, "OK, tb_status_pneu");

        // No helper follows, so the table starts empty. id_produto_fk, id_status_venda_fk and
        // id_plataforma_fk refer to tables created before or just after this one, and none of
        // these links is enforced. compra_bloqueada defaults to 0.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_compra_usuario " +
                "(" +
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
                "compra_bloqueada BOOLEAN DEFAULT 0 " +
                ");");
        Log.i(TAG, "Tabela tb_compra_usuario criada com sucesso!.");

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_plataformas " +
                " (" +
                "id_plataforma INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_plataforma TEXT DEFAULT '' ," +
                "ds_plataforma TEXT DEFAULT '' " +
                ");");
        PlataformasDao_.createPadraoData(bd);
        Log.i(TAG, "Tabela tb_plataformas criada com sucesso!.");

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_categoria_produto " +
                "(" +
                "id_categoria_produto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_categoria TEXT DEFAULT '', " +
                "ds_categoria TEXT DEFAULT '' " +
                ");");
        CategoriaProdutoDao_.createPadraoData(bd);
        Log.i(TAG, "Tabela tb_categoria_produto criada com sucesso!.");

        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_aquisicao_produto " +
                " (" +
                "id_tipo_aquisicao INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "ds_tipo_aquisicao TEXT DEFAULT '' " +
                ");");
        TiposAquisicaoProdutoDao_.createPadraoData(bd);
        Log.i(TAG, "Tabela tb_tipos_aquisicao_produto criada com sucesso!.");

        // preco_loja is REAL, which SQLite treats the same as the DOUBLE PRECISION columns
        // elsewhere. By this point tb_status_venda_produto, tb_plataformas and
        // tb_categoria_produto have all been created and passed to their helpers.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_produtos_compra " +
                "(" +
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
                "url_imagem TEXT DEFAULT '' " +
                ");");
        // Runs last among the purchase tables, once every table this one refers to has been
        // created.
        ProdutosCompraDao_.createStartData(bd);
        Log.i(TAG, "Tabela tb_produtos_compra criada com sucesso!.");

        bd.execSQL( "CREATE TABLE IF NOT EXISTS tb_pesos_objetos "+
                "(" +
                "id_peso_objeto INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_objeto TEXT DEFAULT '', " +
                "referencia TEXT DEFAULT '', " +
                "peso INTEGER DEFAULT 0" +
                ");" );
        // Runs after tb_sincronizacao exists; that table carries its own integer peso_objeto
        // column.
        PesosObjetosDao_.criarPadraoData(bd);
        Log.i(TAG, "OK, tb_pesos_objetos");

        // id_sincronizacao_fk refers to tb_sincronizacao. No helper runs, so the table starts
        // empty.
        bd.execSQL("CREATE TABLE IF NOT EXISTS tb_log_sincronizacao " +
                "(" +
                "id_log INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_sincronizacao_fk INTEGER DEFAULT 0, " +
                "codigo_erro INTEGER DEFAULT 0," +
                "mensagem_erro TEXT DEFAULT '', " +
                "dt_ocorrencia TEXT DEFAULT '', " +
                "json_conteudo TEXT DEFAULT ''" +
                ");" );
        Log.i(TAG, "OK, tb_log_sincronizacao");

        // The last table created, so its helper runs after every other table in this method
        // exists.
        bd.execSQL( "CREATE TABLE IF NOT EXISTS tb_versao_tabela_modelo "+
                "(" +
                "id_versao_tabela_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "nm_tabela TEXT DEFAULT '', " +
                "versao INTEGER DEFAULT 0" +
                ");" );
        VersaoTabelaModeloDao_.defaultData(bd);
        Log.i(TAG, "OK, tb_versao_tabela_modelo");

        // Reached only when every statement, helper and the asset read have completed without
        // throwing.
        Log.i(TAG,  "Banco criado com sucesso");
        // Set through the app-wide CarroramaDelegate instance only after the full schema is in
        // place. If any step above throws, neither flag is updated.
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_SyncFirstLogin", true);
        // Set right after AP_SyncFirstLogin; updateAppPreference receives the key and the value
        // true.
        CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_FirstInstall", true);
    }
}
