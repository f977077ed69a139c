/*
 * Exposes the app's SQLite tables to content resolvers under one authority and turns each request
 * URI into a table operation. A static UriMatcher maps path text to integer route codes. getType,
 * query, insert, delete and update each match the URI first, switch on the code, and throw
 * UnsupportedOperationException for any code they have no case for. Query, delete and update build
 * their SQL through a new SelectionBuilder on each call, while insert writes through
 * SQLiteDatabase directly. Every write that completes calls notifyChange on the request URI, which
 * reaches cursors that query registered on that same URI.
 */
package br.com.telnetia.carrorama.database.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.database.SelectionBuilder;
import br.com.telnetia.carrorama.despesas.seguro.dao.SegurosDao_;
import br.com.telnetia.carrorama.utilitarios.dao.ContatosDao_;

/**
 * SameReturnValue refers to onCreate, which returns true on every call; unused covers members such
 * as the public route codes.
 */
@SuppressWarnings({"unused", "SameReturnValue"})
public class CarroramaProvider extends ContentProvider {

    private static final String AUTHORITY = "br.com.telnetia.carrorama";

    // Route codes are the values sUriMatcher returns and the case labels of every switch in this
    // class, so they must stay distinct: two constants with the same value used in one switch
    // would not compile. From 1 to 106, each odd code names a whole table and the even code right
    // after it names a single row picked by the last path segment.
    public static final int ROUTE_ABASTECIMENTO = 1;
    public static final int ROUTE_ABASTECIMENTO_ID = 2;

    // This pair and the CONDUTOR pair (7, 8) are the only routes whose id column is read from a
    // CarroramaContract constant, COLUNA_ID, rather than written as a literal, so renaming that
    // constant changes the filter in query, delete and update together.
    public static final int ROUTE_FAMILIA_COMBUSTIVEL = 3;
    public static final int ROUTE_FAMILIA_COMBUSTIVEL_ID = 4;

    // Codes 5 and 6 serve path combustivel_tipo and table tb_combustiveis_tipos, whose item filter
    // uses id_combustivel_tipo.
    public static final int ROUTE_TIPO_COMBUSTIVEL = 5;
    public static final int ROUTE_TIPO_COMBUSTIVEL_ID = 6;

    public static final int ROUTE_CONDUTOR = 7;
    public static final int ROUTE_CONDUTOR_ID = 8;

    // Codes 9 and 10 serve path condutor_categoria and table tb_categorias_cnh; the table name
    // differs from both the path and the constant.
    public static final int ROUTE_CONDUTOR_CATEGORIA = 9;
    public static final int ROUTE_CONDUTOR_CATEGORIA_ID = 10;

    public static final int ROUTE_CATEGORIA_PRODUTO = 11;
    public static final int ROUTE_CATEGORIA_PRODUTO_ID = 12;

    public static final int ROUTE_COMPRA_USUARIO = 13;
    public static final int ROUTE_COMPRA_USUARIO_ID = 14;

    public static final int ROUTE_PLATAFORMA = 15;
    public static final int ROUTE_PLATAFORMA_ID = 16;

    public static final int ROUTE_PRODUTO_COMPRA = 17;
    public static final int ROUTE_PRODUTO_COMPRA_ID = 18;

    // Codes 19 and 20 serve path calendario_licenciamento and table tb_calendario_licenciamento;
    // the VEICULO prefix appears only in the constant names, not in the URI.
    public static final int ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO = 19;
    public static final int ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID = 20;

    // The ACESSORIO pair serves path acessorio and table tb_acessorios, while the ACESSORIO_ITEM
    // pair (23, 24) serves a separate path and table, acessorio_item and tb_acessorios_itens.
    public static final int ROUTE_VEICULO_ACESSORIO = 21;
    public static final int ROUTE_VEICULO_ACESSORIO_ID = 22;

    public static final int ROUTE_VEICULO_ACESSORIO_ITEM = 23;
    public static final int ROUTE_VEICULO_ACESSORIO_ITEM_ID = 24;

    // Codes 25 and 26 serve path compra_tipo_aquisicao and table tb_tipos_aquisicao_produto, keyed
    // by id_tipo_aquisicao.
    public static final int ROUTE_COMPRA_TIPO_AQUISICAO = 25;
    public static final int ROUTE_COMPRA_TIPO_AQUISICAO_ID = 26;

    public static final int ROUTE_MANUTENCAO_ITEM = 27;
    public static final int ROUTE_MANUTENCAO_ITEM_ID = 28;

    public static final int ROUTE_MANUTENCAO = 29;
    public static final int ROUTE_MANUTENCAO_ID = 30;

    public static final int ROUTE_PNEU = 31;
    public static final int ROUTE_PNEU_ID = 32;

    public static final int ROUTE_RODIZIO_PNEU = 33;
    public static final int ROUTE_RODIZIO_PNEU_ID = 34;

    public static final int ROUTE_STATUS_PNEU = 35;
    public static final int ROUTE_STATUS_PNEU_ID = 36;

    public static final int ROUTE_MENSAGEM = 37;
    public static final int ROUTE_MENSAGEM_ID = 38;

    // MENSAGEM (37, 38) and TIPO_MENSAGEM (39, 40) address separate tables; the path for the
    // second pair is mensagem_tipo, with the words in reverse order from the constant name.
    public static final int ROUTE_TIPO_MENSAGEM = 39;
    public static final int ROUTE_TIPO_MENSAGEM_ID = 40;

    public static final int ROUTE_CATEGORIA_EMPRESA = 41;
    public static final int ROUTE_CATEGORIA_EMPRESA_ID = 42;

    public static final int ROUTE_EMPRESA = 43;
    public static final int ROUTE_EMPRESA_ID = 44;

    public static final int ROUTE_VEICULO = 45;
    public static final int ROUTE_VEICULO_ID = 46;
    
    public static final int ROUTE_MARCA = 47;
    public static final int ROUTE_MARCA_ID = 48;
    
    public static final int ROUTE_MODELO = 49;
    public static final int ROUTE_MODELO_ID = 50;

    public static final int ROUTE_ESPECIE = 51;
    public static final int ROUTE_ESPECIE_ID = 52;

    // Codes 53 and 54 form the only pair whose item route filters on a column named plain id
    // rather than an id_ prefixed name.
    public static final int ROUTE_FOTO = 53;
    public static final int ROUTE_FOTO_ID = 54;

    public static final int ROUTE_CONTATO = 55;
    public static final int ROUTE_CONTATO_ID = 56;

    public static final int ROUTE_TELEFONE_UTIL = 57;
    public static final int ROUTE_TELEFONE_UTIL_ID = 58;

    public static final int ROUTE_USUARIO = 59;
    public static final int ROUTE_USUARIO_ID = 60;

    public static final int ROUTE_GENERO = 61;
    public static final int ROUTE_GENERO_ID = 62;

    public static final int ROUTE_SINCRONIZACAO = 63;
    public static final int ROUTE_SINCRONIZACAO_ID = 64;

    public static final int ROUTE_TIPO_VALOR = 65;
    public static final int ROUTE_TIPO_VALOR_ID = 66;

    public static final int ROUTE_PREFERENCIA_USUARIO = 67;
    public static final int ROUTE_PREFERENCIA_USUARIO_ID = 68;

    public static final int ROUTE_CHAVE_PREFERENCIA = 69;
    public static final int ROUTE_CHAVE_PREFERENCIA_ID = 70;

    public static final int ROUTE_ESTADO_FEDERACAO = 71;
    public static final int ROUTE_ESTADO_FEDERACAO_ID = 72;

    public static final int ROUTE_MUNICIPIO = 73;
    public static final int ROUTE_MUNICIPIO_ID = 74;

    public static final int ROUTE_FINANCIAMENTO = 75;
    public static final int ROUTE_FINANCIAMENTO_ID = 76;

    // The item codes of FINANCIAMENTO_PARCELA, IMPOSTO_PARCELA and SEGURO_PARCELA all filter on a
    // column named id_parcela, each in its own table, so the same id text names different rows
    // depending on the path.
    public static final int ROUTE_FINANCIAMENTO_PARCELA = 77;
    public static final int ROUTE_FINANCIAMENTO_PARCELA_ID = 78;

    public static final int ROUTE_IMPOSTO = 79;
    public static final int ROUTE_IMPOSTO_ID = 80;

    public static final int ROUTE_IMPOSTO_PARCELA = 81;
    public static final int ROUTE_IMPOSTO_PARCELA_ID = 82;

    public static final int ROUTE_IMPOSTO_TIPO = 83;
    public static final int ROUTE_IMPOSTO_TIPO_ID = 84;

    public static final int ROUTE_SEGURO = 85;
    public static final int ROUTE_SEGURO_ID = 86;

    public static final int ROUTE_SEGURO_PARCELA = 87;
    public static final int ROUTE_SEGURO_PARCELA_ID = 88;

    public static final int ROUTE_DESPESA = 89;
    public static final int ROUTE_DESPESA_ID = 90;

    public static final int ROUTE_DESPESA_ITEM = 91;
    public static final int ROUTE_DESPESA_ITEM_ID = 92;

    public static final int ROUTE_NOTIFICACAO = 93;
    public static final int ROUTE_NOTIFICACAO_ID = 94;

    public static final int ROUTE_CONFIGURACAO_NOTIFICACAO = 95;
    public static final int ROUTE_CONFIGURACAO_NOTIFICACAO_ID = 96;

    public static final int ROUTE_NOTIFICACAO_TIPO = 97;
    public static final int ROUTE_NOTIFICACAO_TIPO_ID = 98;

    public static final int ROUTE_NOTIFICACAO_MENSAGEM = 99;
    public static final int ROUTE_NOTIFICACAO_MENSAGEM_ID = 100;

    public static final int ROUTE_MULTA = 101;
    public static final int ROUTE_MULTA_ID = 102;

    // Codes 103 and 104 serve path opcao_dia_antecedencia and table tb_opcoes_dias_antecedencia,
    // whose item column is id_dias_antecedencia.
    public static final int ROUTE_OPCAO_DIA_ANTECEDENCIA = 103;
    public static final int ROUTE_OPCAO_DIA_ANTECEDENCIA_ID = 104;

    public static final int ROUTE_FORMA_PAGAMENTO = 105;
    public static final int ROUTE_FORMA_PAGAMENTO_ID = 106;

    public static final int ROUTE_CONTATO_TELEFONE_UTIL = 107;

    // From here a pair's list code is even (108, 110) and its item code odd (109, 111), so parity
    // alone does not tell a list route from an item route; the switches name each code explicitly.
    public static final int ROUTE_PESO_OBJETO = 108;
    public static final int ROUTE_PESO_OBJETO_ID = 109;

    public static final int ROUTE_LOG_SINCRONIZACAO = 110;
    public static final int ROUTE_LOG_SINCRONIZACAO_ID = 111;

    public static final int ROUTE_SEGURO_EMPRESA = 112;

    // Code 113 is served only by query, which joins tb_produtos_compra with tb_categoria_produto
    // under a fixed filter and order.
    public static final int ROUTE_PRODUTO_COMPRA_CATEGORIA_PRODUTO = 113;

    public static final int ROUTE_IN_APP_PURCHASE = 114;

    // Of the standalone codes, this is the only one with a case in all four data methods, reading
    // and writing tb_versao_tabela_modelo as a plain table.
    public static final int ROUTE_VERSAO_TABELA_MODELO = 115;

    public static final int ROUTE_PAINEL_COMUNICACAO = 116;

    // Static and filled once in the static block, so every instance of the provider shares it. The
    // constructor argument NO_MATCH (-1) is the code returned for the bare authority and for any
    // path not registered below, and -1 has no case in any switch, so such URIs reach the default
    // branch and throw.
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // A "*" matches any single text segment, so gasto/12 and gasto/abc both yield
        // ROUTE_ABASTECIMENTO_ID; only a "#" would limit the segment to digits. A URI with two
        // segments after the path, such as gasto/1/2, matches neither pattern.
        sUriMatcher.addURI(AUTHORITY, "gasto", ROUTE_ABASTECIMENTO);
        sUriMatcher.addURI(AUTHORITY, "gasto/*", ROUTE_ABASTECIMENTO_ID);

        // Each entity gets a list pattern and an item pattern with the same prefix; condutor/3
        // yields ROUTE_CONDUTOR_ID and hands the text "3" to query, delete and update as the id
        // value.
        sUriMatcher.addURI(AUTHORITY, "condutor", ROUTE_CONDUTOR);
        sUriMatcher.addURI(AUTHORITY, "condutor/*", ROUTE_CONDUTOR_ID);

        sUriMatcher.addURI(AUTHORITY, "condutor_categoria", ROUTE_CONDUTOR_CATEGORIA);
        sUriMatcher.addURI(AUTHORITY, "condutor_categoria/*", ROUTE_CONDUTOR_CATEGORIA_ID);

        // Path words run in the opposite order to the constant name (combustivel_familia for
        // ROUTE_FAMILIA_COMBUSTIVEL), so callers must build URIs from the path text, not the
        // constant name.
        sUriMatcher.addURI(AUTHORITY, "combustivel_familia", ROUTE_FAMILIA_COMBUSTIVEL);
        sUriMatcher.addURI(AUTHORITY, "combustivel_familia/*", ROUTE_FAMILIA_COMBUSTIVEL_ID);

        sUriMatcher.addURI(AUTHORITY, "combustivel_tipo", ROUTE_TIPO_COMBUSTIVEL);
        sUriMatcher.addURI(AUTHORITY, "combustivel_tipo/*", ROUTE_TIPO_COMBUSTIVEL_ID);

        // acessorio/4 yields ROUTE_VEICULO_ACESSORIO_ID while acessorio_item/4 yields
        // ROUTE_VEICULO_ACESSORIO_ITEM_ID, because the two first segments are different words.
        sUriMatcher.addURI(AUTHORITY, "acessorio", ROUTE_VEICULO_ACESSORIO);
        sUriMatcher.addURI(AUTHORITY, "acessorio/*", ROUTE_VEICULO_ACESSORIO_ID);

        sUriMatcher.addURI(AUTHORITY, "acessorio_item", ROUTE_VEICULO_ACESSORIO_ITEM);
        sUriMatcher.addURI(AUTHORITY, "acessorio_item/*", ROUTE_VEICULO_ACESSORIO_ITEM_ID);

        sUriMatcher.addURI(AUTHORITY, "calendario_licenciamento", ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO);
        sUriMatcher.addURI(AUTHORITY, "calendario_licenciamento/*", ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID);

        sUriMatcher.addURI(AUTHORITY, "categoria_produto", ROUTE_CATEGORIA_PRODUTO);
        sUriMatcher.addURI(AUTHORITY, "categoria_produto/*", ROUTE_CATEGORIA_PRODUTO_ID);

        // compra_usuario/8 yields code 14, which query, delete and update resolve against the
        // id_compra column of tb_compra_usuario.
        sUriMatcher.addURI(AUTHORITY, "compra_usuario", ROUTE_COMPRA_USUARIO);
        sUriMatcher.addURI(AUTHORITY, "compra_usuario/*", ROUTE_COMPRA_USUARIO_ID);

        sUriMatcher.addURI(AUTHORITY, "plataforma", ROUTE_PLATAFORMA);
        sUriMatcher.addURI(AUTHORITY, "plataforma/*", ROUTE_PLATAFORMA_ID);

        sUriMatcher.addURI(AUTHORITY, "produtos_compra", ROUTE_PRODUTO_COMPRA);
        sUriMatcher.addURI(AUTHORITY, "produtos_compra/*", ROUTE_PRODUTO_COMPRA_ID);

        sUriMatcher.addURI(AUTHORITY, "compra_tipo_aquisicao", ROUTE_COMPRA_TIPO_AQUISICAO);
        sUriMatcher.addURI(AUTHORITY, "compra_tipo_aquisicao/*", ROUTE_COMPRA_TIPO_AQUISICAO_ID);

        sUriMatcher.addURI(AUTHORITY, "manutencao_item", ROUTE_MANUTENCAO_ITEM);
        sUriMatcher.addURI(AUTHORITY, "manutencao_item/*", ROUTE_MANUTENCAO_ITEM_ID);

        sUriMatcher.addURI(AUTHORITY, "manutencao", ROUTE_MANUTENCAO);
        sUriMatcher.addURI(AUTHORITY, "manutencao/*", ROUTE_MANUTENCAO_ID);

        sUriMatcher.addURI(AUTHORITY, "pneu", ROUTE_PNEU);
        sUriMatcher.addURI(AUTHORITY, "pneu/*", ROUTE_PNEU_ID);

        sUriMatcher.addURI(AUTHORITY, "rodizio_pneu", ROUTE_RODIZIO_PNEU);
        sUriMatcher.addURI(AUTHORITY, "rodizio_pneu/*", ROUTE_RODIZIO_PNEU_ID);

        sUriMatcher.addURI(AUTHORITY, "status_pneu", ROUTE_STATUS_PNEU);
        sUriMatcher.addURI(AUTHORITY, "status_pneu/*", ROUTE_STATUS_PNEU_ID);

        // mensagem_tipo and mensagem are separate first segments; mensagem_tipo/2 yields code 40
        // and mensagem/2 yields code 38.
        sUriMatcher.addURI(AUTHORITY, "mensagem_tipo", ROUTE_TIPO_MENSAGEM);
        sUriMatcher.addURI(AUTHORITY, "mensagem_tipo/*", ROUTE_TIPO_MENSAGEM_ID);

        sUriMatcher.addURI(AUTHORITY, "mensagem", ROUTE_MENSAGEM);
        sUriMatcher.addURI(AUTHORITY, "mensagem/*", ROUTE_MENSAGEM_ID);

        sUriMatcher.addURI(AUTHORITY, "empresa_categoria", ROUTE_CATEGORIA_EMPRESA);
        sUriMatcher.addURI(AUTHORITY, "empresa_categoria/*", ROUTE_CATEGORIA_EMPRESA_ID);

        sUriMatcher.addURI(AUTHORITY, "empresa", ROUTE_EMPRESA);
        sUriMatcher.addURI(AUTHORITY, "empresa/*", ROUTE_EMPRESA_ID);

        // veiculo/7 yields ROUTE_VEICULO_ID, and the text "7" later filters id_veiculo in
        // tb_veiculos.
        sUriMatcher.addURI(AUTHORITY, "veiculo", ROUTE_VEICULO);
        sUriMatcher.addURI(AUTHORITY, "veiculo/*", ROUTE_VEICULO_ID);

        sUriMatcher.addURI(AUTHORITY, "marca", ROUTE_MARCA);
        sUriMatcher.addURI(AUTHORITY, "marca/*", ROUTE_MARCA_ID);

        sUriMatcher.addURI(AUTHORITY, "modelo", ROUTE_MODELO);
        sUriMatcher.addURI(AUTHORITY, "modelo/*", ROUTE_MODELO_ID);

        sUriMatcher.addURI(AUTHORITY, "especie", ROUTE_ESPECIE);
        sUriMatcher.addURI(AUTHORITY, "especie/*", ROUTE_ESPECIE_ID);

        // foto/9 yields ROUTE_FOTO_ID, whose handlers filter a column named plain id rather than
        // an id_ prefixed name.
        sUriMatcher.addURI(AUTHORITY, "foto", ROUTE_FOTO);
        sUriMatcher.addURI(AUTHORITY, "foto/*", ROUTE_FOTO_ID);

        sUriMatcher.addURI(AUTHORITY, "contato", ROUTE_CONTATO);
        sUriMatcher.addURI(AUTHORITY, "contato/*", ROUTE_CONTATO_ID);

        sUriMatcher.addURI(AUTHORITY, "telefone_util", ROUTE_TELEFONE_UTIL);
        sUriMatcher.addURI(AUTHORITY, "telefone_util/*", ROUTE_TELEFONE_UTIL_ID);

        sUriMatcher.addURI(AUTHORITY, "genero", ROUTE_GENERO);
        sUriMatcher.addURI(AUTHORITY, "genero/*", ROUTE_GENERO_ID);

        sUriMatcher.addURI(AUTHORITY, "usuario", ROUTE_USUARIO);
        sUriMatcher.addURI(AUTHORITY, "usuario/*", ROUTE_USUARIO_ID);

        // sincronizacao/7 yields ROUTE_SINCRONIZACAO_ID while log_sincronizacao/7 yields
        // ROUTE_LOG_SINCRONIZACAO_ID; the first segments differ, so neither pattern shadows the
        // other.
        sUriMatcher.addURI(AUTHORITY, "sincronizacao", ROUTE_SINCRONIZACAO);
        sUriMatcher.addURI(AUTHORITY, "sincronizacao/*", ROUTE_SINCRONIZACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "sincronizacao", ROUTE_SINCRONIZACAO);
        sUriMatcher.addURI(AUTHORITY, "sincronizacao/*", ROUTE_SINCRONIZACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "tipo_valor", ROUTE_TIPO_VALOR);
        sUriMatcher.addURI(AUTHORITY, "tipo_valor/*", ROUTE_TIPO_VALOR_ID);

        // Registers codes 108 and 109, the first pair in which the list code is even.
        sUriMatcher.addURI(AUTHORITY, "peso_objeto", ROUTE_PESO_OBJETO);
        sUriMatcher.addURI(AUTHORITY, "peso_objeto/*", ROUTE_PESO_OBJETO_ID);

        sUriMatcher.addURI(AUTHORITY, "log_sincronizacao", ROUTE_LOG_SINCRONIZACAO);
        sUriMatcher.addURI(AUTHORITY, "log_sincronizacao/*", ROUTE_LOG_SINCRONIZACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "preferencia_usuario", ROUTE_PREFERENCIA_USUARIO);
        sUriMatcher.addURI(AUTHORITY, "preferencia_usuario/*", ROUTE_PREFERENCIA_USUARIO_ID);

        sUriMatcher.addURI(AUTHORITY, "chave_preferencia", ROUTE_CHAVE_PREFERENCIA);
        sUriMatcher.addURI(AUTHORITY, "chave_preferencia/*", ROUTE_CHAVE_PREFERENCIA_ID);

        sUriMatcher.addURI(AUTHORITY, "estado_federacao", ROUTE_ESTADO_FEDERACAO);
        sUriMatcher.addURI(AUTHORITY, "estado_federacao/*", ROUTE_ESTADO_FEDERACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "municipio", ROUTE_MUNICIPIO);
        sUriMatcher.addURI(AUTHORITY, "municipio/*", ROUTE_MUNICIPIO_ID);

        sUriMatcher.addURI(AUTHORITY, "forma_pagamento", ROUTE_FORMA_PAGAMENTO);
        sUriMatcher.addURI(AUTHORITY, "forma_pagamento/*", ROUTE_FORMA_PAGAMENTO_ID);

        // financiamento/3 and financiamento_parcela/3 reach different tables even though both end
        // in the same id text.
        sUriMatcher.addURI(AUTHORITY, "financiamento", ROUTE_FINANCIAMENTO);
        sUriMatcher.addURI(AUTHORITY, "financiamento/*", ROUTE_FINANCIAMENTO_ID);

        sUriMatcher.addURI(AUTHORITY, "financiamento_parcela", ROUTE_FINANCIAMENTO_PARCELA);
        sUriMatcher.addURI(AUTHORITY, "financiamento_parcela/*", ROUTE_FINANCIAMENTO_PARCELA_ID);

        // The three installment paths (imposto_parcela, financiamento_parcela, seguro_parcela) all
        // filter on id_parcela, so only the first segment decides which table an id refers to.
        sUriMatcher.addURI(AUTHORITY, "imposto_parcela", ROUTE_IMPOSTO_PARCELA);
        sUriMatcher.addURI(AUTHORITY, "imposto_parcela/*", ROUTE_IMPOSTO_PARCELA_ID);

        sUriMatcher.addURI(AUTHORITY, "imposto", ROUTE_IMPOSTO);
        sUriMatcher.addURI(AUTHORITY, "imposto/*", ROUTE_IMPOSTO_ID);

        sUriMatcher.addURI(AUTHORITY, "imposto_tipo", ROUTE_IMPOSTO_TIPO);
        sUriMatcher.addURI(AUTHORITY, "imposto_tipo/*", ROUTE_IMPOSTO_TIPO_ID);

        // multa/5 yields code 102, which filters id_multa in tb_multas.
        sUriMatcher.addURI(AUTHORITY, "multa", ROUTE_MULTA);
        sUriMatcher.addURI(AUTHORITY, "multa/*", ROUTE_MULTA_ID);

        sUriMatcher.addURI(AUTHORITY, "despesa_item", ROUTE_DESPESA_ITEM);
        sUriMatcher.addURI(AUTHORITY, "despesa_item/*", ROUTE_DESPESA_ITEM_ID);

        sUriMatcher.addURI(AUTHORITY, "despesa", ROUTE_DESPESA);
        sUriMatcher.addURI(AUTHORITY, "despesa/*", ROUTE_DESPESA_ID);

        sUriMatcher.addURI(AUTHORITY, "seguro_parcela", ROUTE_SEGURO_PARCELA);
        sUriMatcher.addURI(AUTHORITY, "seguro_parcela/*", ROUTE_SEGURO_PARCELA_ID);

        sUriMatcher.addURI(AUTHORITY, "seguro", ROUTE_SEGURO);
        sUriMatcher.addURI(AUTHORITY, "seguro/*", ROUTE_SEGURO_ID);

        sUriMatcher.addURI(AUTHORITY, "configuracao_notificacao", ROUTE_CONFIGURACAO_NOTIFICACAO);
        sUriMatcher.addURI(AUTHORITY, "configuracao_notificacao/*", ROUTE_CONFIGURACAO_NOTIFICACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "notificacao", ROUTE_NOTIFICACAO);
        sUriMatcher.addURI(AUTHORITY, "notificacao/*", ROUTE_NOTIFICACAO_ID);

        sUriMatcher.addURI(AUTHORITY, "notificacao_mensagem", ROUTE_NOTIFICACAO_MENSAGEM);
        sUriMatcher.addURI(AUTHORITY, "notificacao_mensagem/*", ROUTE_NOTIFICACAO_MENSAGEM_ID);

        sUriMatcher.addURI(AUTHORITY, "notificacao_tipo", ROUTE_NOTIFICACAO_TIPO);
        sUriMatcher.addURI(AUTHORITY, "notificacao_tipo/*", ROUTE_NOTIFICACAO_TIPO_ID);

        sUriMatcher.addURI(AUTHORITY, "opcao_dia_antecedencia", ROUTE_OPCAO_DIA_ANTECEDENCIA);
        sUriMatcher.addURI(AUTHORITY, "opcao_dia_antecedencia/*", ROUTE_OPCAO_DIA_ANTECEDENCIA_ID);

        sUriMatcher.addURI(AUTHORITY, "contato_telefone_util", ROUTE_CONTATO_TELEFONE_UTIL);

        // seguro_empresa likewise has no item form; query reads the vehicle id for its join from
        // selectionArgs.
        sUriMatcher.addURI(AUTHORITY, "seguro_empresa", ROUTE_SEGURO_EMPRESA);

        // Only query has a case for this path; the other data methods send it to their default
        // branch.
        sUriMatcher.addURI(AUTHORITY, "produtos_compra_categoria_produto", ROUTE_PRODUTO_COMPRA_CATEGORIA_PRODUTO);

        // The path inapppurchase is a single word with no underscores, so callers must spell it
        // exactly so.
        sUriMatcher.addURI(AUTHORITY, "inapppurchase", ROUTE_IN_APP_PURCHASE);

        // Registered as a plain table path; the four data methods each have a case for it.
        sUriMatcher.addURI(AUTHORITY, "versao_tabela_modelo", ROUTE_VERSAO_TABELA_MODELO);

        // The path is painel_comunicacao while getType reports a subtype built from different text
        // for the same code.
        sUriMatcher.addURI(AUTHORITY, "painel_comunicacao", ROUTE_PAINEL_COMUNICACAO);

    }

    /**
     * Construtor vazio
     */
    public CarroramaProvider() {
    }

    /**
     * Inicializa o provider
     * @return sempre true
     */
    @Override
    public boolean onCreate() {
        // A base de dados é aberta em cada operação
        return true;
    }

    /**
     * Indica o tipo MIME dos dados de uma rota
     *
     * @param uri as rotas de definição dos dados do content
     * @return a string repretentando o tipo
     */
    @Override
    public String getType(Uri uri) {

        // getType only matches the URI and never opens the database; an unregistered URI gets -1
        // and reaches the default throw.
        final int match = sUriMatcher.match(uri);

        // Types follow Android's convention: vnd.android.cursor.dir/ for a result that can hold
        // many rows and vnd.android.cursor.item/ for a single row, followed by a vnd.carrorama
        // subtype per entity.
        switch (match) {
            case ROUTE_ABASTECIMENTO:
                // The list subtype is abastecimentos while the item subtype below is gasto, so
                // callers comparing types must use these exact strings rather than derive one from
                // the other.
                return "vnd.android.cursor.dir/vnd.carrorama.abastecimentos";

            case ROUTE_ABASTECIMENTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.gasto";

            case ROUTE_FAMILIA_COMBUSTIVEL:
                return "vnd.android.cursor.dir/vnd.carrorama.combustivel_familias";

            case ROUTE_FAMILIA_COMBUSTIVEL_ID:
                return "vnd.android.cursor.item/vnd.carrorama.combustivel_familia";

            case ROUTE_TIPO_COMBUSTIVEL:
                return "vnd.android.cursor.dir/vnd.carrorama.combustivel_tipos";

            case ROUTE_TIPO_COMBUSTIVEL_ID:
                return "vnd.android.cursor.item/vnd.carrorama.combustivel_tipo";

            case ROUTE_CONDUTOR:
                return "vnd.android.cursor.dir/vnd.carrorama.condutores";

            case ROUTE_CONDUTOR_ID:
                return "vnd.android.cursor.item/vnd.carrorama.condutor";

            case ROUTE_CONDUTOR_CATEGORIA:
                return "vnd.android.cursor.dir/vnd.carrorama.condutor_categorias";

            case ROUTE_CONDUTOR_CATEGORIA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.condutor_categoria";

            case ROUTE_CATEGORIA_PRODUTO:
                return "vnd.android.cursor.dir/vnd.carrorama.categoria_produtos";

            case ROUTE_CATEGORIA_PRODUTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.categoria_produto";

            case ROUTE_COMPRA_USUARIO:
                return "vnd.android.cursor.dir/vnd.carrorama.compras_usuario";

            case ROUTE_COMPRA_USUARIO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra_usuario";

            case ROUTE_PLATAFORMA:
                return "vnd.android.cursor.dir/vnd.carrorama.plataformas";

            case ROUTE_PLATAFORMA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.plataforma";

            case ROUTE_PRODUTO_COMPRA:
                return "vnd.android.cursor.dir/vnd.carrorama.produtos_compras";

            case ROUTE_PRODUTO_COMPRA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.produtos_compra";

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO:
                return "vnd.android.cursor.dir/vnd.carrorama.calendario_licenciamentos";

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.calendario_licenciamento";

            case ROUTE_VEICULO_ACESSORIO:
                return "vnd.android.cursor.dir/vnd.carrorama.acessorios";

            case ROUTE_VEICULO_ACESSORIO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.acessorio";

            case ROUTE_VEICULO_ACESSORIO_ITEM:
                // List and item share the subtype acessorio_item here, so only the dir or item
                // prefix tells them apart.
                return "vnd.android.cursor.dir/vnd.carrorama.acessorio_item";

            case ROUTE_VEICULO_ACESSORIO_ITEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.acessorio_item";

            case ROUTE_COMPRA_TIPO_AQUISICAO:
                // As with acessorio_item, both forms use the subtype tipo_aquisicao_produto and
                // differ only in prefix.
                return "vnd.android.cursor.dir/vnd.carrorama.tipo_aquisicao_produto";

            case ROUTE_COMPRA_TIPO_AQUISICAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.tipo_aquisicao_produto";

            case ROUTE_MANUTENCAO_ITEM:
                return "vnd.android.cursor.dir/vnd.carrorama.manutencao.manutencao_itens";

            case ROUTE_MANUTENCAO_ITEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra.manutencao_item";

            case ROUTE_MANUTENCAO:
                return "vnd.android.cursor.dir/vnd.carrorama.manutencao.manutencoes";

            case ROUTE_MANUTENCAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra.manutencao";

            case ROUTE_PNEU:
                return "vnd.android.cursor.dir/vnd.carrorama.manutencao.pneus";

            case ROUTE_PNEU_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra.pneu";

            case ROUTE_RODIZIO_PNEU:
                return "vnd.android.cursor.dir/vnd.carrorama.manutencao.rodizio_pneus";

            case ROUTE_RODIZIO_PNEU_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra.rodizio_pneu";

            case ROUTE_STATUS_PNEU:
                return "vnd.android.cursor.dir/vnd.carrorama.manutencao.status_pneus";

            case ROUTE_STATUS_PNEU_ID:
                return "vnd.android.cursor.item/vnd.carrorama.compra.status_pneu";

            case ROUTE_MENSAGEM:
                return "vnd.android.cursor.dir/vnd.carrorama.mensagens";

            case ROUTE_MENSAGEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.mensagem";

            case ROUTE_TIPO_MENSAGEM:
                return "vnd.android.cursor.dir/vnd.carrorama.tipo_mensagens";

            case ROUTE_TIPO_MENSAGEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.tipo_mensagem";

            case ROUTE_CATEGORIA_EMPRESA:
                return "vnd.android.cursor.dir/vnd.carrorama.categoria_empresas";

            case ROUTE_CATEGORIA_EMPRESA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.categoria_empresa";

            case ROUTE_EMPRESA:
                return "vnd.android.cursor.dir/vnd.carrorama.empresas";

            case ROUTE_EMPRESA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.empresa";

            case ROUTE_VEICULO:
                return "vnd.android.cursor.dir/vnd.carrorama.veiculos";

            case ROUTE_VEICULO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.veiculo";

            case ROUTE_MARCA:
                return "vnd.android.cursor.dir/vnd.carrorama.marcas";

            case ROUTE_MARCA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.marca";

            case ROUTE_MODELO:
                return "vnd.android.cursor.dir/vnd.carrorama.modelos";

            case ROUTE_MODELO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.modelo";

            case ROUTE_ESPECIE:
                return "vnd.android.cursor.dir/vnd.carrorama.especies";

            case ROUTE_ESPECIE_ID:
                return "vnd.android.cursor.item/vnd.carrorama.especie";

            case ROUTE_FOTO:
                return "vnd.android.cursor.dir/vnd.carrorama.fotos";

            case ROUTE_FOTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.foto";

            case ROUTE_CONTATO:
                return "vnd.android.cursor.dir/vnd.carrorama.contatos";

            case ROUTE_CONTATO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.contato";

            case ROUTE_TELEFONE_UTIL:
                // Plural and singular subtypes differ as telefone_uteis and telefone_util, so a
                // caller cannot get one by adding or dropping an s.
                return "vnd.android.cursor.dir/vnd.carrorama.telefone_uteis";

            case ROUTE_TELEFONE_UTIL_ID:
                return "vnd.android.cursor.item/vnd.carrorama.telefone_util";

            case ROUTE_USUARIO:
                return "vnd.android.cursor.dir/vnd.carrorama.usuarios";

            case ROUTE_USUARIO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.usuario";

            case ROUTE_GENERO:
                return "vnd.android.cursor.dir/vnd.carrorama.generos";

            case ROUTE_GENERO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.genero";

            case ROUTE_SINCRONIZACAO:
                return "vnd.android.cursor.dir/vnd.carrorama.sincronizacoes";

            case ROUTE_SINCRONIZACAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.sincronizacao";

            case ROUTE_TIPO_VALOR:
                return "vnd.android.cursor.dir/vnd.carrorama.tipo_valores";

            case ROUTE_TIPO_VALOR_ID:
                return "vnd.android.cursor.item/vnd.carrorama.tipo_valor";

            case ROUTE_PREFERENCIA_USUARIO:
                return "vnd.android.cursor.dir/vnd.carrorama.preferencia_usuarios";

            case ROUTE_PREFERENCIA_USUARIO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.preferencia_usuario";

            case ROUTE_CHAVE_PREFERENCIA:
                return "vnd.android.cursor.dir/vnd.carrorama.chave_preferencias";

            case ROUTE_CHAVE_PREFERENCIA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.chave_preferencia";

            case ROUTE_ESTADO_FEDERACAO:
                return "vnd.android.cursor.dir/vnd.carrorama.estados_federacao";

            case ROUTE_ESTADO_FEDERACAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.estado_federacao";

            case ROUTE_MUNICIPIO:
                return "vnd.android.cursor.dir/vnd.carrorama.municipios";

            case ROUTE_MUNICIPIO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.municipio";

            case ROUTE_FINANCIAMENTO:
                return "vnd.android.cursor.dir/vnd.carrorama.financiamentos";

            case ROUTE_FINANCIAMENTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.financiamento";

            case ROUTE_FINANCIAMENTO_PARCELA:
                return "vnd.android.cursor.dir/vnd.carrorama.financiamento_parcelas";

            case ROUTE_FINANCIAMENTO_PARCELA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.financiamento_parcela";

            case ROUTE_IMPOSTO:
                return "vnd.android.cursor.dir/vnd.carrorama.impostos";

            case ROUTE_IMPOSTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.imposto";

            case ROUTE_IMPOSTO_PARCELA:
                return "vnd.android.cursor.dir/vnd.carrorama.imposto_parcelas";

            case ROUTE_IMPOSTO_PARCELA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.imposto_parcela";

            case ROUTE_IMPOSTO_TIPO:
                return "vnd.android.cursor.dir/vnd.carrorama.imposto_tipos";

            case ROUTE_IMPOSTO_TIPO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.imposto_tipo";

            case ROUTE_SEGURO:
                return "vnd.android.cursor.dir/vnd.carrorama.seguros";

            case ROUTE_SEGURO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.seguro";

            case ROUTE_SEGURO_PARCELA:
                return "vnd.android.cursor.dir/vnd.carrorama.seguro_parcelas";

            case ROUTE_SEGURO_PARCELA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.seguro_parcela";

            case ROUTE_DESPESA:
                return "vnd.android.cursor.dir/vnd.carrorama.despesas";

            case ROUTE_DESPESA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.despesa";

            case ROUTE_DESPESA_ITEM:
                return "vnd.android.cursor.dir/vnd.carrorama.despesa_itens";

            case ROUTE_DESPESA_ITEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.despesa_item";

            case ROUTE_NOTIFICACAO:
                return "vnd.android.cursor.dir/vnd.carrorama.notificacoes";

            case ROUTE_NOTIFICACAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.notificacao";

            case ROUTE_CONFIGURACAO_NOTIFICACAO:
                return "vnd.android.cursor.dir/vnd.carrorama.configuracoes_notificacao";

            case ROUTE_CONFIGURACAO_NOTIFICACAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.configuracao_notificacao";

            case ROUTE_NOTIFICACAO_TIPO:
                return "vnd.android.cursor.dir/vnd.carrorama.notificacao_tipos";

            case ROUTE_NOTIFICACAO_TIPO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.notificacao_tipo";

            case ROUTE_NOTIFICACAO_MENSAGEM:
                return "vnd.android.cursor.dir/vnd.carrorama.notificacao_mensagens";

            case ROUTE_NOTIFICACAO_MENSAGEM_ID:
                return "vnd.android.cursor.item/vnd.carrorama.notificacao_mensagem";

            case ROUTE_MULTA:
                return "vnd.android.cursor.dir/vnd.carrorama.multas";

            case ROUTE_MULTA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.multa";

            case ROUTE_OPCAO_DIA_ANTECEDENCIA:
                return "vnd.android.cursor.dir/vnd.carrorama.opcao_dias_antecedencia";

            case ROUTE_OPCAO_DIA_ANTECEDENCIA_ID:
                return "vnd.android.cursor.item/vnd.carrorama.opcao_dia_antecedencia";

            case ROUTE_FORMA_PAGAMENTO:
                return "vnd.android.cursor.dir/vnd.carrorama.formas_pagamento";

            case ROUTE_FORMA_PAGAMENTO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.forma_pagamento";

            case ROUTE_PESO_OBJETO:
                // Here the subtype drops the underscore (pesoobjetos), unlike the path peso_objeto
                // that selects the same route.
                return "vnd.android.cursor.dir/vnd.carrorama.pesoobjetos";

            case ROUTE_PESO_OBJETO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.pesoobjeto";

            case ROUTE_LOG_SINCRONIZACAO:
                return "vnd.android.cursor.dir/vnd.carrorama.logs_sincronizacao";

            case ROUTE_LOG_SINCRONIZACAO_ID:
                return "vnd.android.cursor.item/vnd.carrorama.log_sincronizacao";

            case ROUTE_PRODUTO_COMPRA_CATEGORIA_PRODUTO:
                return "vnd.android.cursor.item/vnd.carrorama.produtos_compra_categoria_produto";

            case ROUTE_IN_APP_PURCHASE:
                return "vnd.android.cursor.item/vnd.carrorama.inapppurchase";

            case ROUTE_VERSAO_TABELA_MODELO:
                return "vnd.android.cursor.item/vnd.carrorama.versao_tabela_modelo";

            case ROUTE_PAINEL_COMUNICACAO:
                return "vnd.android.cursor.item/vnd.carrorama.comunicacao";

            // Any code without a case, including -1 from an unmatched URI, throws
            // UnsupportedOperationException carrying the URI text instead of returning null.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * Efetua uma consulta no banco de dados
     * @param uri as rotas de definição dos dados do content
     * @param projection as colunas a usar, null para todas
     * @param selection clausula de seleção opcional
     * @param selectionArgs valores dos parametros de seleção
     * @param sortOrder como ordenar, null == padrão
     * @return o cursor resultante
     */
    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {

        // Opened before the URI is matched, so even a request that ends in the default throw first
        // asks DatabaseControl for the database.
        final SQLiteDatabase mDb = DatabaseControl.openDatabase(getContext());

        // A new builder per call keeps each request's table and conditions apart from other calls,
        // which may arrive on several threads at once for the same provider instance.
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        // Every case either assigns c and breaks or throws, so c is definitely assigned at the
        // return and the compiler accepts the uninitialised declaration.
        Cursor c;

        switch (match) {
            // List route: projection, selection, selectionArgs and sortOrder all pass through
            // unchanged; the provider adds no filter of its own to tb_abastecimentos.
            case ROUTE_ABASTECIMENTO:
                builder.table("tb_abastecimentos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                // Registering the request URI lets a later notifyChange on that URI from insert,
                // delete or update tell this cursor's observers to reload.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_ABASTECIMENTO_ID:
                // cId is declared in this case but its scope is the whole switch block, so every
                // later item case assigns it without redeclaring; each case assigns before
                // reading.
                String cId = uri.getLastPathSegment();
                // The id is bound as an argument rather than concatenated into the SQL text, and
                // the caller's selection is added to the same builder afterwards, so both the id
                // and the caller's filter shape the result.
                builder.where("id_abastecimento=?", cId);
                builder.table("tb_abastecimentos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;


            // Path combustivel_familia reads table tb_combustiveis, a name that differs from both
            // the path and the route constant.
            case ROUTE_FAMILIA_COMBUSTIVEL:
                builder.table("tb_combustiveis")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL_ID:
                cId = uri.getLastPathSegment();
                // The id column comes from CarroramaContract.FamiliaCombustivel.COLUNA_ID, the
                // same constant delete and update use for this route.
                builder.where(CarroramaContract.FamiliaCombustivel.COLUNA_ID + "=?", cId);
                builder.table("tb_combustiveis").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_COMBUSTIVEL:
                builder.table("tb_combustiveis_tipos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_COMBUSTIVEL_ID:
                cId = uri.getLastPathSegment();
                // combustivel_tipo/2 binds "2" to id_combustivel_tipo in tb_combustiveis_tipos.
                builder.where("id_combustivel_tipo=?", cId);
                builder.table("tb_combustiveis_tipos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONDUTOR:
                builder.table("tb_condutores")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONDUTOR_ID:
                cId = uri.getLastPathSegment();
                // As with the fuel family route, the id column is taken from
                // CarroramaContract.Condutor.COLUNA_ID instead of a literal.
                builder.where(CarroramaContract.Condutor.COLUNA_ID + "=?", cId);
                builder.table("tb_condutores").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            // Path condutor_categoria lists rows of tb_categorias_cnh.
            case ROUTE_CONDUTOR_CATEGORIA:
                builder.table("tb_categorias_cnh")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONDUTOR_CATEGORIA_ID:
                cId = uri.getLastPathSegment();
                // condutor_categoria/4 binds "4" to id_categoria_cnh.
                builder.where("id_categoria_cnh=?", cId);
                builder.table("tb_categorias_cnh").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CATEGORIA_PRODUTO:
                builder.table("tb_categoria_produto")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CATEGORIA_PRODUTO_ID:
                cId = uri.getLastPathSegment();
                // categoria_produto/6 binds "6" to id_categoria_produto in tb_categoria_produto.
                builder.where("id_categoria_produto=?", cId);
                builder.table("tb_categoria_produto").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_COMPRA_USUARIO:
                builder.table("tb_compra_usuario")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;
                
            case ROUTE_COMPRA_USUARIO_ID:
                cId = uri.getLastPathSegment();
                // compra_usuario/8 binds "8" to id_compra; the column name is shorter than the
                // table name tb_compra_usuario.
                builder.where("id_compra=?", cId);
                builder.table("tb_compra_usuario").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PLATAFORMA:
                builder.table("tb_plataformas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;
                
            case ROUTE_PLATAFORMA_ID:
                cId = uri.getLastPathSegment();
                // plataforma/2 binds "2" to id_plataforma in tb_plataformas.
                builder.where("id_plataforma=?", cId);
                builder.table("tb_plataformas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PRODUTO_COMPRA:
                builder.table("tb_produtos_compra")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;
                
            case ROUTE_PRODUTO_COMPRA_ID:
                cId = uri.getLastPathSegment();
                // produtos_compra/11 binds "11" to id_produto; the path is plural and the column
                // singular.
                builder.where("id_produto=?", cId);
                builder.table("tb_produtos_compra").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO:
                builder.table("tb_calendario_licenciamento")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID:
                cId = uri.getLastPathSegment();
                // calendario_licenciamento/5 binds "5" to id_calendario_licenciamento.
                builder.where("id_calendario_licenciamento=?", cId);
                builder.table("tb_calendario_licenciamento").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_ACESSORIO:
                builder.table("tb_acessorios")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_ACESSORIO_ID:
                cId = uri.getLastPathSegment();
                // acessorio/3 binds "3" to id_acessorio in tb_acessorios.
                builder.where("id_acessorio=?", cId);
                builder.table("tb_acessorios").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM:
                builder.table("tb_acessorios_itens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM_ID:
                cId = uri.getLastPathSegment();
                // acessorio_item/3 binds "3" to id_acessorio_item in tb_acessorios_itens, a
                // different table from acessorio/3.
                builder.where("id_acessorio_item=?", cId);
                builder.table("tb_acessorios_itens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO:
                builder.table("tb_tipos_aquisicao_produto")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO_ID:
                cId = uri.getLastPathSegment();
                // compra_tipo_aquisicao/1 binds "1" to id_tipo_aquisicao in
                // tb_tipos_aquisicao_produto.
                builder.where("id_tipo_aquisicao=?", cId);
                builder.table("tb_tipos_aquisicao_produto").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MANUTENCAO_ITEM:
                builder.table("tb_manutencao_itens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MANUTENCAO_ITEM_ID:
                cId = uri.getLastPathSegment();
                // manutencao_item/20 binds "20" to id_manutencao_item in tb_manutencao_itens.
                builder.where("id_manutencao_item=?", cId);
                builder.table("tb_manutencao_itens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MANUTENCAO:
                builder.table("tb_manutencoes")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MANUTENCAO_ID:
                cId = uri.getLastPathSegment();
                // manutencao/20 binds "20" to id_manutencao in tb_manutencoes, a different table
                // from the one manutencao_item/20 reads.
                builder.where("id_manutencao=?", cId);
                builder.table("tb_manutencoes").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PNEU:
                builder.table("tb_pneus")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PNEU_ID:
                cId = uri.getLastPathSegment();
                // pneu/4 binds "4" to id_pneu in tb_pneus.
                builder.where("id_pneu=?", cId);
                builder.table("tb_pneus").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_RODIZIO_PNEU:
                builder.table("tb_rodizio_pneus")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_RODIZIO_PNEU_ID:
                cId = uri.getLastPathSegment();
                // rodizio_pneu/4 binds "4" to id_rodizio_pneu in tb_rodizio_pneus.
                builder.where("id_rodizio_pneu=?", cId);
                builder.table("tb_rodizio_pneus").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_STATUS_PNEU:
                builder.table("tb_status_pneu")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_STATUS_PNEU_ID:
                cId = uri.getLastPathSegment();
                // status_pneu/1 binds "1" to id_status_pneu; the table tb_status_pneu keeps the
                // singular form.
                builder.where("id_status_pneu=?", cId);
                builder.table("tb_status_pneu").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MENSAGEM:
                builder.table("tb_mensagens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MENSAGEM_ID:
                cId = uri.getLastPathSegment();
                // mensagem/9 binds "9" to id_mensagem in tb_mensagens.
                builder.where("id_mensagem=?", cId);
                builder.table("tb_mensagens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_MENSAGEM:
                builder.table("tb_tipos_mensagens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_MENSAGEM_ID:
                cId = uri.getLastPathSegment();
                // mensagem_tipo/2 binds "2" to id_tipo_mensagem, with the words in the order of
                // the column, not the path.
                builder.where("id_tipo_mensagem=?", cId);
                builder.table("tb_tipos_mensagens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CATEGORIA_EMPRESA:
                builder.table("tb_categoria_empresa")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CATEGORIA_EMPRESA_ID:
                cId = uri.getLastPathSegment();
                // empresa_categoria/3 binds "3" to a column named id_categoria in
                // tb_categoria_empresa.
                builder.where("id_categoria=?", cId);
                builder.table("tb_categoria_empresa").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_EMPRESA:
                builder.table("tb_empresas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_EMPRESA_ID:
                cId = uri.getLastPathSegment();
                // empresa/12 binds "12" to id_empresa in tb_empresas.
                builder.where("id_empresa=?", cId);
                builder.table("tb_empresas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO:
                builder.table("tb_veiculos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VEICULO_ID:
                cId = uri.getLastPathSegment();
                // veiculo/7 binds "7" to id_veiculo in tb_veiculos.
                builder.where("id_veiculo=?", cId);
                builder.table("tb_veiculos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MARCA:
                builder.table("tb_marcas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MARCA_ID:
                cId = uri.getLastPathSegment();
                // marca/5 binds "5" to id_marca in tb_marcas.
                builder.where("id_marca=?", cId);
                builder.table("tb_marcas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MODELO:
                builder.table("tb_modelos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MODELO_ID:
                cId = uri.getLastPathSegment();
                // modelo/40 binds "40" to id_modelo in tb_modelos.
                builder.where("id_modelo=?", cId);
                builder.table("tb_modelos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_ESPECIE:
                builder.table("tb_especies")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_ESPECIE_ID:
                cId = uri.getLastPathSegment();
                // especie/2 binds "2" to id_especie in tb_especies.
                builder.where("id_especie=?", cId);
                builder.table("tb_especies").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FOTO:
                builder.table("tb_fotos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FOTO_ID:
                cId = uri.getLastPathSegment();
                // foto/9 binds "9" to a column named plain id in tb_fotos.
                builder.where("id=?", cId);
                builder.table("tb_fotos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONTATO:
                builder.table("tb_contatos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONTATO_ID:
                cId = uri.getLastPathSegment();
                // contato/6 binds "6" to id_contato in tb_contatos.
                builder.where("id_contato=?", cId);
                builder.table("tb_contatos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TELEFONE_UTIL:
                builder.table("tb_telefones_uteis")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TELEFONE_UTIL_ID:
                cId = uri.getLastPathSegment();
                // telefone_util/6 binds "6" to id_telefone_util in tb_telefones_uteis.
                builder.where("id_telefone_util=?", cId);
                builder.table("tb_telefones_uteis").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_USUARIO:
                builder.table("tb_usuarios")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_USUARIO_ID:
                cId = uri.getLastPathSegment();
                // usuario/1 binds "1" to id_usuario in tb_usuarios.
                builder.where("id_usuario=?", cId);
                builder.table("tb_usuarios").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_GENERO:
                builder.table("tb_generos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_GENERO_ID:
                cId = uri.getLastPathSegment();
                // genero/2 binds "2" to id_genero in tb_generos.
                builder.where("id_genero=?", cId);
                builder.table("tb_generos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SINCRONIZACAO:
                builder.table("tb_sincronizacao")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SINCRONIZACAO_ID:
                cId = uri.getLastPathSegment();
                // sincronizacao/7 binds "7" to id_sincronizacao in tb_sincronizacao.
                builder.where("id_sincronizacao=?", cId);
                builder.table("tb_sincronizacao").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_VALOR:
                builder.table("tb_tipos_valor")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_TIPO_VALOR_ID:
                cId = uri.getLastPathSegment();
                // tipo_valor/3 binds "3" to id_tipo_valor in tb_tipos_valor.
                builder.where("id_tipo_valor=?", cId);
                builder.table("tb_tipos_valor").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PREFERENCIA_USUARIO:
                builder.table("tb_preferencias_usuario")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PREFERENCIA_USUARIO_ID:
                cId = uri.getLastPathSegment();
                // preferencia_usuario/4 binds "4" to a column named id_preferencia in
                // tb_preferencias_usuario.
                builder.where("id_preferencia=?", cId);
                builder.table("tb_preferencias_usuario").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CHAVE_PREFERENCIA:
                builder.table("tb_chaves_preferencias")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CHAVE_PREFERENCIA_ID:
                cId = uri.getLastPathSegment();
                // chave_preferencia/4 binds "4" to a column named id_chave in
                // tb_chaves_preferencias.
                builder.where("id_chave=?", cId);
                builder.table("tb_chaves_preferencias").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_ESTADO_FEDERACAO:
                builder.table("tb_estados_federacao")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_ESTADO_FEDERACAO_ID:
                cId = uri.getLastPathSegment();
                // estado_federacao/25 binds "25" to a column named id_estado in
                // tb_estados_federacao.
                builder.where("id_estado=?", cId);
                builder.table("tb_estados_federacao").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MUNICIPIO:
                builder.table("tb_municipios")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MUNICIPIO_ID:
                cId = uri.getLastPathSegment();
                // municipio/100 binds "100" to id_municipio in tb_municipios.
                builder.where("id_municipio=?", cId);
                builder.table("tb_municipios").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FINANCIAMENTO:
                builder.table("tb_financiamento")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FINANCIAMENTO_ID:
                cId = uri.getLastPathSegment();
                // financiamento/3 binds "3" to id_financiamento in tb_financiamento.
                builder.where("id_financiamento=?", cId);
                builder.table("tb_financiamento").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA:
                builder.table("tb_financiamento_parcelas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA_ID:
                cId = uri.getLastPathSegment();
                // financiamento_parcela/3 binds "3" to id_parcela in tb_financiamento_parcelas.
                builder.where("id_parcela=?", cId);
                builder.table("tb_financiamento_parcelas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO:
                builder.table("tb_impostos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO_ID:
                cId = uri.getLastPathSegment();
                // imposto/10 binds "10" to id_imposto in tb_impostos.
                builder.where("id_imposto=?", cId);
                builder.table("tb_impostos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO_PARCELA:
                builder.table("tb_imposto_parcelas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO_PARCELA_ID:
                cId = uri.getLastPathSegment();
                // imposto_parcela/10 binds "10" to id_parcela, the same column name the financing
                // and insurance installment routes use in their own tables.
                builder.where("id_parcela=?", cId);
                builder.table("tb_imposto_parcelas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO_TIPO:
                builder.table("tb_impostos_tipos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_IMPOSTO_TIPO_ID:
                cId = uri.getLastPathSegment();
                // imposto_tipo/1 binds "1" to id_tipo_imposto, with the words in the column's
                // order rather than the path's.
                builder.where("id_tipo_imposto=?", cId);
                builder.table("tb_impostos_tipos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SEGURO:
                builder.table("tb_seguros")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SEGURO_ID:
                cId = uri.getLastPathSegment();
                // seguro/5 binds "5" to id_seguro in tb_seguros.
                builder.where("id_seguro=?", cId);
                builder.table("tb_seguros").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SEGURO_PARCELA:
                builder.table("tb_seguro_parcelas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_SEGURO_PARCELA_ID:
                cId = uri.getLastPathSegment();
                // seguro_parcela/5 binds "5" to id_parcela in tb_seguro_parcelas.
                builder.where("id_parcela=?", cId);
                builder.table("tb_seguro_parcelas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_DESPESA:
                builder.table("tb_despesas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_DESPESA_ID:
                cId = uri.getLastPathSegment();
                // despesa/8 binds "8" to id_despesa in tb_despesas.
                builder.where("id_despesa=?", cId);
                builder.table("tb_despesas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_DESPESA_ITEM:
                builder.table("tb_despesas_itens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_DESPESA_ITEM_ID:
                cId = uri.getLastPathSegment();
                // despesa_item/8 binds "8" to id_item_despesa, with the words in the opposite
                // order to the path.
                builder.where("id_item_despesa=?", cId);
                builder.table("tb_despesas_itens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO:
                builder.table("tb_notificacoes")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO_ID:
                cId = uri.getLastPathSegment();
                // notificacao/2 binds "2" to id_notificacao in tb_notificacoes.
                builder.where("id_notificacao=?", cId);
                builder.table("tb_notificacoes").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO:
                builder.table("tb_configuracoes_notificacoes")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO_ID:
                cId = uri.getLastPathSegment();
                // configuracao_notificacao/2 binds "2" to id_configuracao_notificacao in
                // tb_configuracoes_notificacoes.
                builder.where("id_configuracao_notificacao=?", cId);
                builder.table("tb_configuracoes_notificacoes").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO_TIPO:
                builder.table("tb_notificacoes_tipos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO_TIPO_ID:
                cId = uri.getLastPathSegment();
                // notificacao_tipo/2 binds "2" to id_notificacao_tipo in tb_notificacoes_tipos.
                builder.where("id_notificacao_tipo=?", cId);
                builder.table("tb_notificacoes_tipos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM:
                builder.table("tb_notificacoes_mensagens")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM_ID:
                cId = uri.getLastPathSegment();
                // notificacao_mensagem/2 binds "2" to id_notificacao_mensagem in
                // tb_notificacoes_mensagens.
                builder.where("id_notificacao_mensagem=?", cId);
                builder.table("tb_notificacoes_mensagens").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MULTA:
                builder.table("tb_multas")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_MULTA_ID:
                cId = uri.getLastPathSegment();
                // multa/5 binds "5" to id_multa in tb_multas.
                builder.where("id_multa=?", cId);
                builder.table("tb_multas").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA:
                builder.table("tb_opcoes_dias_antecedencia")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA_ID:
                cId = uri.getLastPathSegment();
                // opcao_dia_antecedencia/3 binds "3" to id_dias_antecedencia, whose wording
                // differs from both the path and the table.
                builder.where("id_dias_antecedencia=?", cId);
                builder.table("tb_opcoes_dias_antecedencia").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FORMA_PAGAMENTO:
                builder.table("tb_formas_pagamento")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_FORMA_PAGAMENTO_ID:
                cId = uri.getLastPathSegment();
                // forma_pagamento/2 binds "2" to id_forma_pagamento in tb_formas_pagamento.
                builder.where("id_forma_pagamento=?", cId);
                builder.table("tb_formas_pagamento").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PESO_OBJETO:
                builder.table("tb_pesos_objetos")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PESO_OBJETO_ID:
                cId = uri.getLastPathSegment();
                // peso_objeto/1 binds "1" to id_peso_objeto in tb_pesos_objetos.
                builder.where("id_peso_objeto=?", cId);
                builder.table("tb_pesos_objetos").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_LOG_SINCRONIZACAO:
                builder.table("tb_log_sincronizacao")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_LOG_SINCRONIZACAO_ID:
                cId = uri.getLastPathSegment();
                // log_sincronizacao/30 binds "30" to a column named id_log in
                // tb_log_sincronizacao.
                builder.where("id_log=?", cId);
                builder.table("tb_log_sincronizacao").where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;


            // Inner join of tb_contatos (alias C) with tb_telefones_uteis (alias T), pairing each
            // contact with the useful-phone row its id_telefone_util_fk points to. The WHERE is
            // fixed to C.id_usuario_externo_fk = ?, and selectionArgs supplies the value for that
            // one placeholder, so {"12"} lists the contacts of external user 12 with their phone
            // data. The caller's projection, selection and sortOrder are not used; the projection
            // comes from ContatosDao_.
            case ROUTE_CONTATO_TELEFONE_UTIL:
                builder.table("tb_contatos C "
                        + "INNER JOIN tb_telefones_uteis T "
                        + "ON C.id_telefone_util_fk"
                        + " = T.id_telefone_util")
                        .where("C.id_usuario_externo_fk = ?", selectionArgs);

                // ordena pelas colunas 7 e 3 da projeção
                c = builder.query(mDb, ContatosDao_.PROJECTION, "7, 3");
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            // Implicit join of tb_seguros (se) and tb_empresas (em) listed in FROM; the WHERE both
            // links each policy to its company and filters by vehicle.
            case ROUTE_SEGURO_EMPRESA:

                // The first placeholder is se.id_veiculo_fk, so selectionArgs must hold the
                // vehicle id, e.g. {"3"}; rows of tb_seguros without a matching company drop out
                // because the link is part of the same WHERE.
                builder.table("tb_seguros se, "
                        + "tb_empresas em")
                        .where("se.id_veiculo_fk"
                                        + " = ? AND " + "se.id_empresa_fk"
                                        + " = em.id_empresa",
                                selectionArgs);

                // Order: latest dt_validade first; equal dates fall back to company name A to Z,
                // then to higher id_seguro_externo_fk, and finally to higher id_seguro. Two
                // policies of the same date and company therefore list the one with larger ids
                // first. Caller projection and sortOrder are replaced by SegurosDao_.PROJECTION
                // and this fixed order.
                c = builder.query(mDb, SegurosDao_.PROJECTION, "se."
                        + "dt_validade DESC, em."
                        + "nm_empresa ASC, "
                        + "se.id_seguro_externo_fk DESC, "
                        + "se.id_seguro DESC"
                );
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PRODUTO_COMPRA_CATEGORIA_PRODUTO:

                // Inner join of products with their categories through id_categoria_produto_fk.
                // The WHERE is fixed: only rows with PC.disponivel = 1 whose id_plataforma_fk
                // equals 1 or 10 come back, and the caller's selection text plays no part.
                builder.table("tb_produtos_compra PC "
                   + "INNER JOIN tb_categoria_produto"
                        + " CP on PC.id_categoria_produto_fk"
                        + " = CP.id_categoria_produto")
                        .where("PC.disponivel = 1 AND " +
                                "(PC.id_plataforma_fk = 1 OR " +
                                "PC.id_plataforma_fk = 10)", selectionArgs);

                // Results come in ascending PC.id_produto order with the columns of
                // ProdutosCompraDao_.PROJECTION_PRODUTO_CATEGORIA, so caller projection and
                // sortOrder have no effect here.
                c = builder.query(mDb, ProdutosCompraDao_.PROJECTION_PRODUTO_CATEGORIA,
                        "PC.id_produto"
                );
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            // Standalone plain-table routes from here on have no item form, so selection alone
            // narrows the rows of tb_inapppurchase.
            case ROUTE_IN_APP_PURCHASE:
                builder.table("tb_inapppurchase")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_VERSAO_TABELA_MODELO:
                // Reads tb_versao_tabela_modelo with the caller's projection, filter and order
                // passed through unchanged.
                builder.table("tb_versao_tabela_modelo")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            case ROUTE_PAINEL_COMUNICACAO:
                // Reads tb_painel_comunicacao the same way, with no filter added by the provider.
                builder.table("tb_painel_comunicacao")
                        .where(selection, selectionArgs);
                c = builder.query(mDb, projection, sortOrder);
                assert getContext() != null;
                c.setNotificationUri(getContext().getContentResolver(), uri);
                break;

            // Unknown paths, and any code registered in the matcher without a case here, throw
            // rather than return a null cursor.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Reached only through a case that assigned c; the cursor is returned open, and by the
        // ContentResolver contract the caller closes it.
        return c;
    }

    /**
     * Insere os dados de acordo com a rota informada
     * @param uri as rotas de definição dos dados do content
     * @param values os valores a serem definidos para a inserção
     * @return a uri de retorno dos dados
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // Opened before the match, so a URI with no insert case still requests the database before
        // the default throw.
        final SQLiteDatabase mDb = DatabaseControl.openDatabase(getContext());

        final int match = sUriMatcher.match(uri);
        // result becomes the new row's URI; it stays unassigned on every path that throws, which
        // never reaches the return.
        Uri result;
        // id is the rowid returned by insertOrThrow; when a table's key is declared INTEGER
        // PRIMARY KEY in SQLite, the rowid and the key are the same value.
        long id;

        switch (match) {
            case ROUTE_ABASTECIMENTO:
                // insertOrThrow raises android.database.SQLException when the row cannot be
                // written, for example on a constraint violation, so a failed insert never reaches
                // notifyChange. With null as the nullColumnHack, an empty ContentValues cannot
                // produce a row and the call fails too.
                id = mDb.insertOrThrow("tb_abastecimentos", null, values);
                // A new row with id 42 gives the text of
                // CarroramaContract.Abastecimento.CONTENT_URI followed by "/42"; Uri.parse turns
                // that string back into the Uri returned to the caller.
                result = Uri.parse(CarroramaContract.Abastecimento.CONTENT_URI + "/" + id);
                break;

            case ROUTE_ABASTECIMENTO_ID:
                // Item URIs are refused for insert: the row id comes from the database, so a URI
                // that already names an id is not accepted as a target.
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_FAMILIA_COMBUSTIVEL:
                // A fuel family row goes into tb_combustiveis and its URI is built from the
                // FamiliaCombustivel contract entry.
                id = mDb.insertOrThrow("tb_combustiveis", null, values);
                result = Uri.parse(CarroramaContract.FamiliaCombustivel.CONTENT_URI + "/" + id);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_TIPO_COMBUSTIVEL:
                // Fuel type rows go into tb_combustiveis_tipos; a new rowid of 3 gives
                // TipoCombustivel.CONTENT_URI plus "/3".
                id = mDb.insertOrThrow("tb_combustiveis_tipos", null, values);
                result = Uri.parse(CarroramaContract.TipoCombustivel.CONTENT_URI + "/" + id);
                break;

            case ROUTE_TIPO_COMBUSTIVEL_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CONDUTOR:
                // Driver rows go into tb_condutores; the returned URI uses the Condutor contract
                // entry, the same class whose COLUNA_ID names the id column in query.
                id = mDb.insertOrThrow("tb_condutores", null, values);
                result = Uri.parse(CarroramaContract.Condutor.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CONDUTOR_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CONDUTOR_CATEGORIA:
                // Licence category rows go into tb_categorias_cnh with a URI built from
                // CondutorCategoria.CONTENT_URI.
                id = mDb.insertOrThrow("tb_categorias_cnh", null, values);
                result = Uri.parse(CarroramaContract.CondutorCategoria.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CONDUTOR_CATEGORIA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CATEGORIA_PRODUTO:
                // Product category rows go into tb_categoria_produto; rowid 6 gives
                // CategoriaProduto.CONTENT_URI plus "/6".
                id = mDb.insertOrThrow("tb_categoria_produto", null, values);
                result = Uri.parse(CarroramaContract.CategoriaProduto.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CATEGORIA_PRODUTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_COMPRA_USUARIO:
                // Purchase rows go into tb_compra_usuario with a URI from the CompraUsuario
                // contract entry.
                id = mDb.insertOrThrow("tb_compra_usuario", null, values);
                result = Uri.parse(CarroramaContract.CompraUsuario.CONTENT_URI + "/" + id);
                break;

            case ROUTE_COMPRA_USUARIO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_PLATAFORMA:
                id = mDb.insertOrThrow("tb_plataformas", null, values);
                result = Uri.parse(CarroramaContract.Plataforma.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PLATAFORMA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_PRODUTO_COMPRA:
                // Purchasable product rows go into tb_produtos_compra; rowid 11 yields
                // ProdutoCompra.CONTENT_URI plus "/11".
                id = mDb.insertOrThrow("tb_produtos_compra", null, values);
                result = Uri.parse(CarroramaContract.ProdutoCompra.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PRODUTO_COMPRA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO:
                // Licensing calendar rows go into tb_calendario_licenciamento with a URI from the
                // CalendarioLicenciamento contract entry.
                id = mDb.insertOrThrow("tb_calendario_licenciamento", null, values);
                result = Uri.parse(CarroramaContract.CalendarioLicenciamento.CONTENT_URI + "/" + id);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_VEICULO_ACESSORIO:
                // Accessory rows go into tb_acessorios, and accessory item rows below into the
                // separate tb_acessorios_itens.
                id = mDb.insertOrThrow("tb_acessorios", null, values);
                result = Uri.parse(CarroramaContract.Acessorio.CONTENT_URI + "/" + id);
                break;

            case ROUTE_VEICULO_ACESSORIO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_VEICULO_ACESSORIO_ITEM:
                id = mDb.insertOrThrow("tb_acessorios_itens", null, values);
                result = Uri.parse(CarroramaContract.AcessorioItem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_COMPRA_TIPO_AQUISICAO:
                // Acquisition type rows go into tb_tipos_aquisicao_produto with a URI from
                // TipoAquisicaoProduto.CONTENT_URI.
                id = mDb.insertOrThrow("tb_tipos_aquisicao_produto", null, values);
                result = Uri.parse(CarroramaContract.TipoAquisicaoProduto.CONTENT_URI + "/" + id);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MANUTENCAO_ITEM:
                // Maintenance item rows go into tb_manutencao_itens; rowid 20 gives
                // ManutencaoItem.CONTENT_URI plus "/20".
                id = mDb.insertOrThrow("tb_manutencao_itens", null, values);
                result = Uri.parse(CarroramaContract.ManutencaoItem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MANUTENCAO_ITEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MANUTENCAO:
                // Maintenance rows go into tb_manutencoes with a URI from the Manutencao contract
                // entry.
                id = mDb.insertOrThrow("tb_manutencoes", null, values);
                result = Uri.parse(CarroramaContract.Manutencao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MANUTENCAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_PNEU:
                // Tyre rows go into tb_pneus, rotation rows below into tb_rodizio_pneus and status
                // rows into tb_status_pneu, each with its own contract URI.
                id = mDb.insertOrThrow("tb_pneus", null, values);
                result = Uri.parse(CarroramaContract.Pneu.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PNEU_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_RODIZIO_PNEU:
                id = mDb.insertOrThrow("tb_rodizio_pneus", null, values);
                result = Uri.parse(CarroramaContract.RodizioPneu.CONTENT_URI + "/" + id);
                break;

            case ROUTE_RODIZIO_PNEU_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_STATUS_PNEU:
                id = mDb.insertOrThrow("tb_status_pneu", null, values);
                result = Uri.parse(CarroramaContract.StatusPneu.CONTENT_URI + "/" + id);
                break;

            case ROUTE_STATUS_PNEU_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MENSAGEM:
                // Message rows go into tb_mensagens and message type rows below into
                // tb_tipos_mensagens.
                id = mDb.insertOrThrow("tb_mensagens", null, values);
                result = Uri.parse(CarroramaContract.Mensagem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MENSAGEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_TIPO_MENSAGEM:
                id = mDb.insertOrThrow("tb_tipos_mensagens", null, values);
                result = Uri.parse(CarroramaContract.TipoMensagem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_TIPO_MENSAGEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CATEGORIA_EMPRESA:
                // Company category rows go into tb_categoria_empresa with a URI from
                // CategoriaEmpresa.CONTENT_URI.
                id = mDb.insertOrThrow("tb_categoria_empresa", null, values);
                result = Uri.parse(CarroramaContract.CategoriaEmpresa.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CATEGORIA_EMPRESA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_EMPRESA:
                // Company rows go into tb_empresas; rowid 12 gives Empresa.CONTENT_URI plus "/12".
                id = mDb.insertOrThrow("tb_empresas", null, values);
                result = Uri.parse(CarroramaContract.Empresa.CONTENT_URI + "/" + id);
                break;

            case ROUTE_EMPRESA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_VEICULO:
                // Vehicle rows go into tb_veiculos; rowid 7 gives Veiculo.CONTENT_URI plus "/7".
                id = mDb.insertOrThrow("tb_veiculos", null, values);
                result = Uri.parse(CarroramaContract.Veiculo.CONTENT_URI + "/" + id);
                break;

            case ROUTE_VEICULO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MARCA:
                // Brand, model and species rows go into tb_marcas, tb_modelos and tb_especies in
                // the next three cases, each returning its own contract URI.
                id = mDb.insertOrThrow("tb_marcas", null, values);
                result = Uri.parse(CarroramaContract.Marca.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MARCA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MODELO:
                id = mDb.insertOrThrow("tb_modelos", null, values);
                result = Uri.parse(CarroramaContract.Modelo.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MODELO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_ESPECIE:
                id = mDb.insertOrThrow("tb_especies", null, values);
                result = Uri.parse(CarroramaContract.Especie.CONTENT_URI + "/" + id);
                break;

            case ROUTE_ESPECIE_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_FOTO:
                // Photo rows go into tb_fotos with a URI from Foto.CONTENT_URI.
                id = mDb.insertOrThrow("tb_fotos", null, values);
                result = Uri.parse(CarroramaContract.Foto.CONTENT_URI + "/" + id);
                break;

            case ROUTE_FOTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CONTATO:
                // Contact rows go into tb_contatos and useful phone rows below into
                // tb_telefones_uteis, the two tables the contato_telefone_util query joins.
                id = mDb.insertOrThrow("tb_contatos", null, values);
                result = Uri.parse(CarroramaContract.Contato.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CONTATO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_TELEFONE_UTIL:
                id = mDb.insertOrThrow("tb_telefones_uteis", null, values);
                result = Uri.parse(CarroramaContract.TelefoneUtil.CONTENT_URI + "/" + id);
                break;

            case ROUTE_TELEFONE_UTIL_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_USUARIO:
                // User rows go into tb_usuarios; rowid 1 gives Usuario.CONTENT_URI plus "/1".
                id = mDb.insertOrThrow("tb_usuarios", null, values);
                result = Uri.parse(CarroramaContract.Usuario.CONTENT_URI + "/" + id);
                break;

            case ROUTE_USUARIO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_GENERO:
                id = mDb.insertOrThrow("tb_generos", null, values);
                result = Uri.parse(CarroramaContract.Genero.CONTENT_URI + "/" + id);
                break;

            case ROUTE_GENERO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_SINCRONIZACAO:
                // Sync rows go into tb_sincronizacao, separate from the log rows that the
                // log_sincronizacao route writes into tb_log_sincronizacao.
                id = mDb.insertOrThrow("tb_sincronizacao", null, values);
                result = Uri.parse(CarroramaContract.Sincronizacao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_SINCRONIZACAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_TIPO_VALOR:
                id = mDb.insertOrThrow("tb_tipos_valor", null, values);
                result = Uri.parse(CarroramaContract.TipoValor.CONTENT_URI + "/" + id);
                break;

            case ROUTE_TIPO_VALOR_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_PREFERENCIA_USUARIO:
                // Preference rows go into tb_preferencias_usuario and preference key rows below
                // into tb_chaves_preferencias.
                id = mDb.insertOrThrow("tb_preferencias_usuario", null, values);
                result = Uri.parse(CarroramaContract.PreferenciaUsuario.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PREFERENCIA_USUARIO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CHAVE_PREFERENCIA:
                id = mDb.insertOrThrow("tb_chaves_preferencias", null, values);
                result = Uri.parse(CarroramaContract.ChavePreferencia.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CHAVE_PREFERENCIA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_ESTADO_FEDERACAO:
                // State rows go into tb_estados_federacao and municipality rows below into
                // tb_municipios.
                id = mDb.insertOrThrow("tb_estados_federacao", null, values);
                result = Uri.parse(CarroramaContract.EstadoFederacao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_ESTADO_FEDERACAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MUNICIPIO:
                id = mDb.insertOrThrow("tb_municipios", null, values);
                result = Uri.parse(CarroramaContract.Municipio.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MUNICIPIO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_FINANCIAMENTO:
                // Financing rows go into tb_financiamento and their installments below into
                // tb_financiamento_parcelas.
                id = mDb.insertOrThrow("tb_financiamento", null, values);
                result = Uri.parse(CarroramaContract.Financiamento.CONTENT_URI + "/" + id);
                break;

            case ROUTE_FINANCIAMENTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_FINANCIAMENTO_PARCELA:
                id = mDb.insertOrThrow("tb_financiamento_parcelas", null, values);
                result = Uri.parse(CarroramaContract.FinanciamentoParcela.CONTENT_URI + "/" + id);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_IMPOSTO:
                // Tax rows go into tb_impostos, installments into tb_imposto_parcelas and tax
                // types into tb_impostos_tipos across the next cases.
                id = mDb.insertOrThrow("tb_impostos", null, values);
                result = Uri.parse(CarroramaContract.Imposto.CONTENT_URI + "/" + id);
                break;

            case ROUTE_IMPOSTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_IMPOSTO_PARCELA:
                id = mDb.insertOrThrow("tb_imposto_parcelas", null, values);
                result = Uri.parse(CarroramaContract.ImpostoParcela.CONTENT_URI + "/" + id);
                break;

            case ROUTE_IMPOSTO_PARCELA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_IMPOSTO_TIPO:
                id = mDb.insertOrThrow("tb_impostos_tipos", null, values);
                result = Uri.parse(CarroramaContract.ImpostoTipo.CONTENT_URI + "/" + id);
                break;

            case ROUTE_IMPOSTO_TIPO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_SEGURO:
                // Insurance rows go into tb_seguros and their installments below into
                // tb_seguro_parcelas.
                id = mDb.insertOrThrow("tb_seguros", null, values);
                result = Uri.parse(CarroramaContract.Seguro.CONTENT_URI + "/" + id);
                break;

            case ROUTE_SEGURO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_SEGURO_PARCELA:
                id = mDb.insertOrThrow("tb_seguro_parcelas", null, values);
                result = Uri.parse(CarroramaContract.SeguroParcela.CONTENT_URI + "/" + id);
                break;

            case ROUTE_SEGURO_PARCELA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_DESPESA:
                // Expense rows go into tb_despesas and their items below into tb_despesas_itens.
                id = mDb.insertOrThrow("tb_despesas", null, values);
                result = Uri.parse(CarroramaContract.Despesa.CONTENT_URI + "/" + id);
                break;

            case ROUTE_DESPESA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_DESPESA_ITEM:
                id = mDb.insertOrThrow("tb_despesas_itens", null, values);
                result = Uri.parse(CarroramaContract.DespesaItem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_DESPESA_ITEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_NOTIFICACAO:
                // Notification rows go into tb_notificacoes; settings, types and message links
                // follow in their own tables.
                id = mDb.insertOrThrow("tb_notificacoes", null, values);
                result = Uri.parse(CarroramaContract.Notificacao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_NOTIFICACAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_CONFIGURACAO_NOTIFICACAO:
                id = mDb.insertOrThrow("tb_configuracoes_notificacoes", null, values);
                result = Uri.parse(CarroramaContract.ConfiguracaoNotificacao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_NOTIFICACAO_TIPO:
                id = mDb.insertOrThrow("tb_notificacoes_tipos", null, values);
                result = Uri.parse(CarroramaContract.NotificacaoTipo.CONTENT_URI + "/" + id);
                break;

            case ROUTE_NOTIFICACAO_TIPO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_NOTIFICACAO_MENSAGEM:
                id = mDb.insertOrThrow("tb_notificacoes_mensagens", null, values);
                result = Uri.parse(CarroramaContract.NotificacaoMensagem.CONTENT_URI + "/" + id);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_MULTA:
                // Fine rows go into tb_multas; rowid 5 gives Multa.CONTENT_URI plus "/5".
                id = mDb.insertOrThrow("tb_multas", null, values);
                result = Uri.parse(CarroramaContract.Multa.CONTENT_URI + "/" + id);
                break;

            case ROUTE_MULTA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_OPCAO_DIA_ANTECEDENCIA:
                // Lead-day option rows go into tb_opcoes_dias_antecedencia with a URI from
                // OpcaoDiaAntecedencia.CONTENT_URI.
                id = mDb.insertOrThrow("tb_opcoes_dias_antecedencia", null, values);
                result = Uri.parse(CarroramaContract.OpcaoDiaAntecedencia.CONTENT_URI + "/" + id);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_FORMA_PAGAMENTO:
                // Payment method rows go into tb_formas_pagamento with a URI from
                // FormaPagamento.CONTENT_URI.
                id = mDb.insertOrThrow("tb_formas_pagamento", null, values);
                result = Uri.parse(CarroramaContract.FormaPagamento.CONTENT_URI + "/" + id);
                break;

            case ROUTE_FORMA_PAGAMENTO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_PESO_OBJETO:
                // Object weight rows go into tb_pesos_objetos; this pair has no item-route case in
                // insert, so peso_objeto/1 falls to default.
                id = mDb.insertOrThrow("tb_pesos_objetos", null, values);
                result = Uri.parse(CarroramaContract.PesoObjeto.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PESO_OBJETO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_LOG_SINCRONIZACAO:
                // Sync log rows go into tb_log_sincronizacao; as with peso_objeto, the item route
                // here has no case and reaches default.
                id = mDb.insertOrThrow("tb_log_sincronizacao", null, values);
                result = Uri.parse(CarroramaContract.LogSincronizacao.CONTENT_URI + "/" + id);
                break;

            case ROUTE_LOG_SINCRONIZACAO_ID:
                throw new UnsupportedOperationException("Insert not supported on URI: " + uri);

            case ROUTE_IN_APP_PURCHASE:
                id = mDb.insertOrThrow("tb_inapppurchase", null, values);
                result = Uri.parse(CarroramaContract.Multa.CONTENT_URI + "/" + id);
                break;

            case ROUTE_VERSAO_TABELA_MODELO:
                // Model table version rows go into tb_versao_tabela_modelo with a URI from
                // VersaoTabelaModelo.CONTENT_URI.
                id = mDb.insertOrThrow("tb_versao_tabela_modelo", null, values);
                result = Uri.parse(CarroramaContract.VersaoTabelaModelo.CONTENT_URI + "/" + id);
                break;

            case ROUTE_PAINEL_COMUNICACAO:
                // Communication panel rows go into tb_painel_comunicacao with a URI from
                // PainelComunicacao.CONTENT_URI.
                id = mDb.insertOrThrow("tb_painel_comunicacao", null, values);
                result = Uri.parse(CarroramaContract.PainelComunicacao.CONTENT_URI + "/" + id);
                break;

            default:
                // The join routes (contato_telefone_util, seguro_empresa,
                // produtos_compra_categoria_produto) have no insert case and land here with the
                // unknown paths.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        assert getContext() != null;
        // Observers are told about the request URI, such as the list URI veiculo, not the returned
        // item URI; false asks for no network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
        // The returned URI carries the new rowid, so a caller can feed it back to the item route
        // to read or change the row just written.
        return result;
    }

    /**
     * Exclui os dados com base no filtro informado
     * @param uri as rotas de definição dos dados do content
     * @param selection clausula de seleção opcional
     * @param selectionArgs valores dos parametros de seleção
     * @return o valor inteiro com o número de registros afetados
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // Opened before matching, like query and insert, so an unknown URI still requests the
        // database before the default throw.
        final SQLiteDatabase mDb = DatabaseControl.openDatabase(getContext());

        // A new builder per call keeps each delete's table and conditions separate from any other
        // request.
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        // count holds the number the builder's delete returns and is assigned in every case that
        // breaks.
        int count;
        // id holds the last path segment for item routes and is shared by all cases through the
        // switch scope, assigned before each use.
        String id;

        switch (match) {
            case ROUTE_ABASTECIMENTO:
                // List delete: the caller's selection alone decides which rows of
                // tb_abastecimentos go, since the provider adds no condition of its own.
                count = builder.table("tb_abastecimentos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_ABASTECIMENTO_ID:
                // For gasto/15 the text "15" is bound to id_abastecimento=?, and the caller's
                // selection is added to the same builder, so a row is removed only if it satisfies
                // both.
                id = uri.getLastPathSegment();
                count = builder.table("tb_abastecimentos")
                        .where("id_abastecimento=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL:
                count = builder.table("tb_combustiveis")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL_ID:
                id = uri.getLastPathSegment();
                // The id column is read from CarroramaContract.FamiliaCombustivel.COLUNA_ID,
                // matching query and update for this route.
                count = builder.table("tb_combustiveis")
                        .where(CarroramaContract.FamiliaCombustivel.COLUNA_ID + "=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_COMBUSTIVEL:
                count = builder.table("tb_combustiveis_tipos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_COMBUSTIVEL_ID:
                id = uri.getLastPathSegment();
                // combustivel_tipo/2 removes only the fuel type whose id_combustivel_tipo is "2"
                // and which also meets the caller's filter.
                count = builder.table("tb_combustiveis_tipos")
                        .where("id_combustivel_tipo=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);

                break;

            case ROUTE_CONDUTOR:
                count = builder.table("tb_condutores")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONDUTOR_ID:
                id = uri.getLastPathSegment();
                // Uses CarroramaContract.Condutor.COLUNA_ID for the driver id, as query and update
                // do.
                count = builder.table("tb_condutores")
                        .where(CarroramaContract.Condutor.COLUNA_ID + "=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONDUTOR_CATEGORIA:
                count = builder.table("tb_categorias_cnh")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONDUTOR_CATEGORIA_ID:
                id = uri.getLastPathSegment();
                // condutor_categoria/4 removes from tb_categorias_cnh the row whose
                // id_categoria_cnh is "4", further narrowed by the caller's selection.
                count = builder.table("tb_categorias_cnh")
                        .where("id_categoria_cnh=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CATEGORIA_PRODUTO:
                count = builder.table("tb_categoria_produto")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CATEGORIA_PRODUTO_ID:
                id = uri.getLastPathSegment();
                // categoria_produto/6 removes the product category with id_categoria_produto "6",
                // together with the caller's filter.
                count = builder.table("tb_categoria_produto")
                        .where("id_categoria_produto=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_COMPRA_USUARIO:
                count = builder.table("tb_compra_usuario")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_COMPRA_USUARIO_ID:
                id = uri.getLastPathSegment();
                count = builder.table("tb_compra_usuario")
                        .where("id_compra=?", id)
                        .delete(mDb);
                break;

            case ROUTE_PLATAFORMA:
                count = builder.table("tb_plataformas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PLATAFORMA_ID:
                id = uri.getLastPathSegment();
                count = builder.table("tb_plataformas")
                        .where("id_plataforma=?", id)
                        .delete(mDb);
                break;

            case ROUTE_PRODUTO_COMPRA:
                count = builder.table("tb_produtos_compra")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PRODUTO_COMPRA_ID:
                id = uri.getLastPathSegment();
                count = builder.table("tb_produtos_compra")
                        .where("id_produto=?", id)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO:
                count = builder.table("tb_calendario_licenciamento")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID:
                id = uri.getLastPathSegment();
                // calendario_licenciamento/5 removes the row with id_calendario_licenciamento "5",
                // combined with the caller's filter.
                count = builder.table("tb_calendario_licenciamento")
                        .where("id_calendario_licenciamento=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_ACESSORIO:
                count = builder.table("tb_acessorios")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_ACESSORIO_ID:
                id = uri.getLastPathSegment();
                // acessorio/3 removes from tb_acessorios only; rows in tb_acessorios_itens are
                // handled by the acessorio_item routes.
                count = builder.table("tb_acessorios")
                        .where("id_acessorio=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM:
                count = builder.table("tb_acessorios_itens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM_ID:
                id = uri.getLastPathSegment();
                // acessorio_item/3 targets id_acessorio_item in tb_acessorios_itens.
                count = builder.table("tb_acessorios_itens")
                        .where("id_acessorio_item=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO:
                count = builder.table("tb_tipos_aquisicao_produto")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO_ID:
                id = uri.getLastPathSegment();
                // compra_tipo_aquisicao/1 removes the acquisition type whose id_tipo_aquisicao is
                // "1".
                count = builder.table("tb_tipos_aquisicao_produto")
                        .where("id_tipo_aquisicao=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MANUTENCAO_ITEM:
                count = builder.table("tb_manutencao_itens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MANUTENCAO_ITEM_ID:
                id = uri.getLastPathSegment();
                // manutencao_item/20 removes the item whose id_manutencao_item is "20"; rows in
                // tb_manutencoes are not touched by this route.
                count = builder.table("tb_manutencao_itens")
                        .where("id_manutencao_item=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MANUTENCAO:
                count = builder.table("tb_manutencoes")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MANUTENCAO_ID:
                id = uri.getLastPathSegment();
                // manutencao/20 removes only from tb_manutencoes; item rows live in
                // tb_manutencao_itens under their own route.
                count = builder.table("tb_manutencoes")
                        .where("id_manutencao=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PNEU:
                count = builder.table("tb_pneus")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PNEU_ID:
                id = uri.getLastPathSegment();
                // pneu/4 removes the tyre whose id_pneu is "4", narrowed further by the caller's
                // selection.
                count = builder.table("tb_pneus")
                        .where("id_pneu=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_RODIZIO_PNEU:
                count = builder.table("tb_rodizio_pneus")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_RODIZIO_PNEU_ID:
                id = uri.getLastPathSegment();
                // rodizio_pneu/4 removes the rotation row whose id_rodizio_pneu is "4".
                count = builder.table("tb_rodizio_pneus")
                        .where("id_rodizio_pneu=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_STATUS_PNEU:
                count = builder.table("tb_status_pneu")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_STATUS_PNEU_ID:
                id = uri.getLastPathSegment();
                // status_pneu/1 removes the status row whose id_status_pneu is "1".
                count = builder.table("tb_status_pneu")
                        .where("id_status_pneu=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MENSAGEM:
                count = builder.table("tb_mensagens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // mensagem/9 removes the message whose id_mensagem is "9".
                count = builder.table("tb_mensagens")
                        .where("id_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_MENSAGEM:
                count = builder.table("tb_tipos_mensagens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // mensagem_tipo/2 removes the message type whose id_tipo_mensagem is "2".
                count = builder.table("tb_tipos_mensagens")
                        .where("id_tipo_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CATEGORIA_EMPRESA:
                count = builder.table("tb_categoria_empresa")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CATEGORIA_EMPRESA_ID:
                id = uri.getLastPathSegment();
                // empresa_categoria/3 filters a column named id_categoria in tb_categoria_empresa.
                count = builder.table("tb_categoria_empresa")
                        .where("id_categoria=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_EMPRESA:
                count = builder.table("tb_empresas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_EMPRESA_ID:
                id = uri.getLastPathSegment();
                // empresa/12 removes the company whose id_empresa is "12".
                count = builder.table("tb_empresas")
                        .where("id_empresa=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO:
                count = builder.table("tb_veiculos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VEICULO_ID:
                id = uri.getLastPathSegment();
                // veiculo/7 removes the vehicle whose id_veiculo is "7" and that meets the
                // caller's selection.
                count = builder.table("tb_veiculos")
                        .where("id_veiculo=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MARCA:
                count = builder.table("tb_marcas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MARCA_ID:
                id = uri.getLastPathSegment();
                // marca/5 removes the brand whose id_marca is "5".
                count = builder.table("tb_marcas")
                        .where("id_marca=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MODELO:
                count = builder.table("tb_modelos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MODELO_ID:
                id = uri.getLastPathSegment();
                // modelo/40 removes the model whose id_modelo is "40".
                count = builder.table("tb_modelos")
                        .where("id_modelo=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_ESPECIE:
                count = builder.table("tb_especies")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_ESPECIE_ID:
                id = uri.getLastPathSegment();
                // especie/2 removes the species whose id_especie is "2".
                count = builder.table("tb_especies")
                        .where("id_especie=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FOTO:
                count = builder.table("tb_fotos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FOTO_ID:
                id = uri.getLastPathSegment();
                // foto/9 filters the column named plain id in tb_fotos.
                count = builder.table("tb_fotos")
                        .where("id=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONTATO:
                count = builder.table("tb_contatos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONTATO_ID:
                id = uri.getLastPathSegment();
                // contato/6 removes the contact whose id_contato is "6".
                count = builder.table("tb_contatos")
                        .where("id_contato=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TELEFONE_UTIL:
                count = builder.table("tb_telefones_uteis")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TELEFONE_UTIL_ID:
                id = uri.getLastPathSegment();
                // telefone_util/6 removes the useful phone whose id_telefone_util is "6".
                count = builder.table("tb_telefones_uteis")
                        .where("id_telefone_util=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_USUARIO:
                count = builder.table("tb_usuarios")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_USUARIO_ID:
                id = uri.getLastPathSegment();
                // usuario/1 removes the user whose id_usuario is "1".
                count = builder.table("tb_usuarios")
                        .where("id_usuario=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_GENERO:
                count = builder.table("tb_generos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_GENERO_ID:
                id = uri.getLastPathSegment();
                // genero/2 removes the row whose id_genero is "2".
                count = builder.table("tb_generos")
                        .where("id_genero=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SINCRONIZACAO:
                count = builder.table("tb_sincronizacao")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SINCRONIZACAO_ID:
                id = uri.getLastPathSegment();
                // sincronizacao/7 removes the row whose id_sincronizacao is "7"; log rows are
                // removed through log_sincronizacao.
                count = builder.table("tb_sincronizacao")
                        .where("id_sincronizacao=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_VALOR:
                count = builder.table("tb_tipos_valor")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_TIPO_VALOR_ID:
                id = uri.getLastPathSegment();
                // tipo_valor/3 removes the row whose id_tipo_valor is "3".
                count = builder.table("tb_tipos_valor")
                        .where("id_tipo_valor=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PREFERENCIA_USUARIO:
                count = builder.table("tb_preferencias_usuario")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PREFERENCIA_USUARIO_ID:
                id = uri.getLastPathSegment();
                // preferencia_usuario/4 filters the column named id_preferencia.
                count = builder.table("tb_preferencias_usuario")
                        .where("id_preferencia=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CHAVE_PREFERENCIA:
                count = builder.table("tb_chaves_preferencias")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CHAVE_PREFERENCIA_ID:
                id = uri.getLastPathSegment();
                // chave_preferencia/4 filters the column named id_chave.
                count = builder.table("tb_chaves_preferencias")
                        .where("id_chave=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_ESTADO_FEDERACAO:
                count = builder.table("tb_estados_federacao")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_ESTADO_FEDERACAO_ID:
                id = uri.getLastPathSegment();
                // estado_federacao/25 filters the column named id_estado.
                count = builder.table("tb_estados_federacao")
                        .where("id_estado=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MUNICIPIO:
                count = builder.table("tb_municipios")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MUNICIPIO_ID:
                id = uri.getLastPathSegment();
                // municipio/100 removes the municipality whose id_municipio is "100".
                count = builder.table("tb_municipios")
                        .where("id_municipio=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FINANCIAMENTO:
                count = builder.table("tb_financiamento")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FINANCIAMENTO_ID:
                id = uri.getLastPathSegment();
                // financiamento/3 removes from tb_financiamento only; installments need their own
                // route.
                count = builder.table("tb_financiamento")
                        .where("id_financiamento=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA:
                count = builder.table("tb_financiamento_parcelas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // financiamento_parcela/3 filters id_parcela in tb_financiamento_parcelas.
                count = builder.table("tb_financiamento_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO:
                count = builder.table("tb_impostos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO_ID:
                id = uri.getLastPathSegment();
                // imposto/10 removes the tax whose id_imposto is "10".
                count = builder.table("tb_impostos")
                        .where("id_imposto=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO_PARCELA:
                count = builder.table("tb_imposto_parcelas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // imposto_parcela/10 filters id_parcela in tb_imposto_parcelas, the same column
                // name used by the other installment tables.
                count = builder.table("tb_imposto_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO_TIPO:
                count = builder.table("tb_impostos_tipos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IMPOSTO_TIPO_ID:
                id = uri.getLastPathSegment();
                // imposto_tipo/1 filters id_tipo_imposto in tb_impostos_tipos.
                count = builder.table("tb_impostos_tipos")
                        .where("id_tipo_imposto=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SEGURO:
                count = builder.table("tb_seguros")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SEGURO_ID:
                id = uri.getLastPathSegment();
                // seguro/5 removes the policy whose id_seguro is "5".
                count = builder.table("tb_seguros")
                        .where("id_seguro=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SEGURO_PARCELA:
                count = builder.table("tb_seguro_parcelas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_SEGURO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // seguro_parcela/5 filters id_parcela in tb_seguro_parcelas.
                count = builder.table("tb_seguro_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_DESPESA:
                count = builder.table("tb_despesas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_DESPESA_ID:
                id = uri.getLastPathSegment();
                // despesa/8 removes the expense whose id_despesa is "8".
                count = builder.table("tb_despesas")
                        .where("id_despesa=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_DESPESA_ITEM:
                count = builder.table("tb_despesas_itens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_DESPESA_ITEM_ID:
                id = uri.getLastPathSegment();
                // despesa_item/8 filters id_item_despesa, with the words in the opposite order to
                // the path.
                count = builder.table("tb_despesas_itens")
                        .where("id_item_despesa=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO:
                count = builder.table("tb_notificacoes")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO_ID:
                id = uri.getLastPathSegment();
                // notificacao/2 removes the notification whose id_notificacao is "2".
                count = builder.table("tb_notificacoes")
                        .where("id_notificacao=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO:
                count = builder.table("tb_configuracoes_notificacoes")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO_ID:
                id = uri.getLastPathSegment();
                // configuracao_notificacao/2 filters id_configuracao_notificacao.
                count = builder.table("tb_configuracoes_notificacoes")
                        .where("id_configuracao_notificacao=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO_TIPO:
                count = builder.table("tb_notificacoes_tipos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO_TIPO_ID:
                id = uri.getLastPathSegment();
                // notificacao_tipo/2 filters id_notificacao_tipo.
                count = builder.table("tb_notificacoes_tipos")
                        .where("id_notificacao_tipo=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM:
                count = builder.table("tb_notificacoes_mensagens")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // notificacao_mensagem/2 filters id_notificacao_mensagem.
                count = builder.table("tb_notificacoes_mensagens")
                        .where("id_notificacao_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MULTA:
                count = builder.table("tb_multas")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_MULTA_ID:
                id = uri.getLastPathSegment();
                // multa/5 removes the fine whose id_multa is "5".
                count = builder.table("tb_multas")
                        .where("id_multa=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA:
                count = builder.table("tb_opcoes_dias_antecedencia")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA_ID:
                id = uri.getLastPathSegment();
                // opcao_dia_antecedencia/3 filters the column named id_dias_antecedencia.
                count = builder.table("tb_opcoes_dias_antecedencia")
                        .where("id_dias_antecedencia=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FORMA_PAGAMENTO:
                count = builder.table("tb_formas_pagamento")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_FORMA_PAGAMENTO_ID:
                id = uri.getLastPathSegment();
                // forma_pagamento/2 filters id_forma_pagamento.
                count = builder.table("tb_formas_pagamento")
                        .where("id_forma_pagamento=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PESO_OBJETO:
                count = builder.table("tb_pesos_objetos")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PESO_OBJETO_ID:
                id = uri.getLastPathSegment();
                // peso_objeto/1 filters id_peso_objeto in tb_pesos_objetos.
                count = builder.table("tb_pesos_objetos")
                        .where("id_peso_objeto=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_LOG_SINCRONIZACAO:
                count = builder.table("tb_log_sincronizacao")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_LOG_SINCRONIZACAO_ID:
                id = uri.getLastPathSegment();
                // log_sincronizacao/30 filters the column named id_log.
                count = builder.table("tb_log_sincronizacao")
                        .where("id_log=?", id)
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_IN_APP_PURCHASE:
                // Standalone tables from here delete by the caller's selection only, since they
                // have no item route.
                count = builder.table("tb_inapppurchase")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_VERSAO_TABELA_MODELO:
                count = builder.table("tb_versao_tabela_modelo")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            case ROUTE_PAINEL_COMUNICACAO:
                count = builder.table("tb_painel_comunicacao")
                        .where(selection, selectionArgs)
                        .delete(mDb);
                break;

            default:
                // Unknown paths and codes with no delete case, such as the join routes, throw
                // here.
                throw new UnsupportedOperationException("Unknown uri: " + uri);

        }

        assert getContext() != null;
        // Observers are notified whenever the switch completes, whether or not any row was
        // removed; false asks for no network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
        // count is the value the builder's delete returned for the matched table.
        return count;
    }

    /**
     * Atualiza os dados com base no filtro informado e nos parametros de update
     * @param uri as rotas de definição dos dados do content
     * @param values os valores a serem definidos como update
     * @param selection clausula de seleção opcional
     * @param selectionArgs valores dos parametros de seleção
     * @return o valor inteiro s número de registros atualizados
     */
    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {

        // Opened before matching, so an unknown URI still requests the database before the default
        // throw.
        final SQLiteDatabase mDb = DatabaseControl.openDatabase(getContext());

        // One builder per call, so the table and conditions of one update never mix with another
        // request's.
        SelectionBuilder builder = new SelectionBuilder();
        final int match = sUriMatcher.match(uri);
        // count receives the value the builder's update returns, assigned in every case that
        // breaks.
        int count;
        // id holds the last path segment for item routes, assigned in each item case before use.
        String id;

        switch (match) {
            case ROUTE_ABASTECIMENTO:
                // List update: values are written to every row of tb_abastecimentos that the
                // caller's selection picks, with no filter added by the provider.
                count = builder.table("tb_abastecimentos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_ABASTECIMENTO_ID:
                // For gasto/15 the text "15" is bound to id_abastecimento=? and the caller's
                // selection is added to the same builder, so only rows meeting both get the new
                // values.
                id = uri.getLastPathSegment();
                count = builder.table("tb_abastecimentos")
                        .where("id_abastecimento=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL:
                count = builder.table("tb_combustiveis")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FAMILIA_COMBUSTIVEL_ID:
                id = uri.getLastPathSegment();
                // Uses CarroramaContract.FamiliaCombustivel.COLUNA_ID for the id column, as query
                // and delete do for this route.
                count = builder.table("tb_combustiveis")
                        .where(CarroramaContract.FamiliaCombustivel.COLUNA_ID + "=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_COMBUSTIVEL:
                count = builder.table("tb_combustiveis_tipos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_COMBUSTIVEL_ID:
                id = uri.getLastPathSegment();
                // combustivel_tipo/2 updates the fuel type whose id_combustivel_tipo is "2".
                count = builder.table("tb_combustiveis_tipos")
                        .where("id_combustivel_tipo=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONDUTOR:
                count = builder.table("tb_condutores")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONDUTOR_ID:
                id = uri.getLastPathSegment();
                // Uses CarroramaContract.Condutor.COLUNA_ID for the driver id, as query and delete
                // do.
                count = builder.table("tb_condutores")
                        .where(CarroramaContract.Condutor.COLUNA_ID + "=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONDUTOR_CATEGORIA:
                count = builder.table("tb_categorias_cnh")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONDUTOR_CATEGORIA_ID:
                id = uri.getLastPathSegment();
                // condutor_categoria/4 updates the row of tb_categorias_cnh whose id_categoria_cnh
                // is "4".
                count = builder.table("tb_categorias_cnh")
                        .where("id_categoria_cnh=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CATEGORIA_PRODUTO:
                count = builder.table("tb_categoria_produto")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CATEGORIA_PRODUTO_ID:
                id = uri.getLastPathSegment();
                // categoria_produto/6 updates the product category whose id_categoria_produto is
                // "6".
                count = builder.table("tb_categoria_produto")
                        .where("id_categoria_produto=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_COMPRA_USUARIO:
                count = builder.table("tb_compra_usuario")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_COMPRA_USUARIO_ID:
                id = uri.getLastPathSegment();
                // compra_usuario/8 updates the purchase whose id_compra is "8", together with the
                // caller's selection.
                count = builder.table("tb_compra_usuario")
                        .where("id_compra=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PLATAFORMA:
                count = builder.table("tb_plataformas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PLATAFORMA_ID:
                id = uri.getLastPathSegment();
                // plataforma/2 updates the row whose id_plataforma is "2", narrowed by the
                // caller's selection.
                count = builder.table("tb_plataformas")
                        .where("id_plataforma=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PRODUTO_COMPRA:
                count = builder.table("tb_produtos_compra")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PRODUTO_COMPRA_ID:
                id = uri.getLastPathSegment();
                // produtos_compra/11 updates the product whose id_produto is "11", narrowed by the
                // caller's selection.
                count = builder.table("tb_produtos_compra")
                        .where("id_produto=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO:
                count = builder.table("tb_calendario_licenciamento")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_CALENDARIO_LICENCIAMENTO_ID:
                id = uri.getLastPathSegment();
                // calendario_licenciamento/5 updates the row whose id_calendario_licenciamento is
                // "5".
                count = builder.table("tb_calendario_licenciamento")
                        .where("id_calendario_licenciamento=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_ACESSORIO:
                count = builder.table("tb_acessorios")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_ACESSORIO_ID:
                id = uri.getLastPathSegment();
                // acessorio/3 updates tb_acessorios only; accessory items change through the
                // acessorio_item routes.
                count = builder.table("tb_acessorios")
                        .where("id_acessorio=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM:
                count = builder.table("tb_acessorios_itens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_ACESSORIO_ITEM_ID:
                id = uri.getLastPathSegment();
                // acessorio_item/3 updates the item whose id_acessorio_item is "3".
                count = builder.table("tb_acessorios_itens")
                        .where("id_acessorio_item=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO:
                count = builder.table("tb_tipos_aquisicao_produto")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_COMPRA_TIPO_AQUISICAO_ID:
                id = uri.getLastPathSegment();
                // compra_tipo_aquisicao/1 updates the row whose id_tipo_aquisicao is "1".
                count = builder.table("tb_tipos_aquisicao_produto")
                        .where("id_tipo_aquisicao=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MANUTENCAO_ITEM:
                count = builder.table("tb_manutencao_itens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MANUTENCAO_ITEM_ID:
                id = uri.getLastPathSegment();
                // manutencao_item/20 updates the item whose id_manutencao_item is "20".
                count = builder.table("tb_manutencao_itens")
                        .where("id_manutencao_item=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MANUTENCAO:
                count = builder.table("tb_manutencoes")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MANUTENCAO_ID:
                id = uri.getLastPathSegment();
                // manutencao/20 updates tb_manutencoes only.
                count = builder.table("tb_manutencoes")
                        .where("id_manutencao=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PNEU:
                count = builder.table("tb_pneus")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PNEU_ID:
                id = uri.getLastPathSegment();
                // pneu/4 updates the tyre whose id_pneu is "4".
                count = builder.table("tb_pneus")
                        .where("id_pneu=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_RODIZIO_PNEU:
                count = builder.table("tb_rodizio_pneus")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_RODIZIO_PNEU_ID:
                id = uri.getLastPathSegment();
                // rodizio_pneu/4 updates the rotation row whose id_rodizio_pneu is "4".
                count = builder.table("tb_rodizio_pneus")
                        .where("id_rodizio_pneu=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_STATUS_PNEU:
                count = builder.table("tb_status_pneu")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_STATUS_PNEU_ID:
                id = uri.getLastPathSegment();
                // status_pneu/1 updates the status whose id_status_pneu is "1".
                count = builder.table("tb_status_pneu")
                        .where("id_status_pneu=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MENSAGEM:
                count = builder.table("tb_mensagens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // mensagem/9 updates the message whose id_mensagem is "9".
                count = builder.table("tb_mensagens")
                        .where("id_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_MENSAGEM:
                count = builder.table("tb_tipos_mensagens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // mensagem_tipo/2 updates the message type whose id_tipo_mensagem is "2".
                count = builder.table("tb_tipos_mensagens")
                        .where("id_tipo_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CATEGORIA_EMPRESA:
                count = builder.table("tb_categoria_empresa")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CATEGORIA_EMPRESA_ID:
                id = uri.getLastPathSegment();
                // empresa_categoria/3 filters the column named id_categoria.
                count = builder.table("tb_categoria_empresa")
                        .where("id_categoria=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_EMPRESA:
                count = builder.table("tb_empresas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_EMPRESA_ID:
                id = uri.getLastPathSegment();
                // empresa/12 updates the company whose id_empresa is "12".
                count = builder.table("tb_empresas")
                        .where("id_empresa=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO:
                count = builder.table("tb_veiculos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VEICULO_ID:
                id = uri.getLastPathSegment();
                // veiculo/7 updates the vehicle whose id_veiculo is "7" and that meets the
                // caller's selection.
                count = builder.table("tb_veiculos")
                        .where("id_veiculo=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MARCA:
                count = builder.table("tb_marcas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MARCA_ID:
                id = uri.getLastPathSegment();
                // marca/5 updates the brand whose id_marca is "5".
                count = builder.table("tb_marcas")
                        .where("id_marca=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MODELO:
                count = builder.table("tb_modelos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MODELO_ID:
                id = uri.getLastPathSegment();
                // modelo/40 updates the model whose id_modelo is "40".
                count = builder.table("tb_modelos")
                        .where("id_modelo=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_ESPECIE:
                count = builder.table("tb_especies")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_ESPECIE_ID:
                id = uri.getLastPathSegment();
                // especie/2 updates the species whose id_especie is "2".
                count = builder.table("tb_especies")
                        .where("id_especie=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FOTO:
                count = builder.table("tb_fotos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FOTO_ID:
                id = uri.getLastPathSegment();
                // foto/9 filters the column named plain id in tb_fotos.
                count = builder.table("tb_fotos")
                        .where("id=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONTATO:
                count = builder.table("tb_contatos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONTATO_ID:
                id = uri.getLastPathSegment();
                // contato/6 updates the contact whose id_contato is "6".
                count = builder.table("tb_contatos")
                        .where("id_contato=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TELEFONE_UTIL:
                count = builder.table("tb_telefones_uteis")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TELEFONE_UTIL_ID:
                id = uri.getLastPathSegment();
                // telefone_util/6 updates the phone whose id_telefone_util is "6".
                count = builder.table("tb_telefones_uteis")
                        .where("id_telefone_util=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_USUARIO:
                count = builder.table("tb_usuarios")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_USUARIO_ID:
                id = uri.getLastPathSegment();
                // usuario/1 updates the user whose id_usuario is "1".
                count = builder.table("tb_usuarios")
                        .where("id_usuario=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_GENERO:
                count = builder.table("tb_generos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_GENERO_ID:
                id = uri.getLastPathSegment();
                // genero/2 updates the row whose id_genero is "2".
                count = builder.table("tb_generos")
                        .where("id_genero=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SINCRONIZACAO:
                count = builder.table("tb_sincronizacao")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SINCRONIZACAO_ID:
                id = uri.getLastPathSegment();
                // sincronizacao/7 updates the row whose id_sincronizacao is "7".
                count = builder.table("tb_sincronizacao")
                        .where("id_sincronizacao=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_VALOR:
                count = builder.table("tb_tipos_valor")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_TIPO_VALOR_ID:
                id = uri.getLastPathSegment();
                // tipo_valor/3 updates the row whose id_tipo_valor is "3".
                count = builder.table("tb_tipos_valor")
                        .where("id_tipo_valor=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PREFERENCIA_USUARIO:
                count = builder.table("tb_preferencias_usuario")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PREFERENCIA_USUARIO_ID:
                id = uri.getLastPathSegment();
                // preferencia_usuario/4 filters the column named id_preferencia.
                count = builder.table("tb_preferencias_usuario")
                        .where("id_preferencia=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CHAVE_PREFERENCIA:
                count = builder.table("tb_chaves_preferencias")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CHAVE_PREFERENCIA_ID:
                id = uri.getLastPathSegment();
                // chave_preferencia/4 filters the column named id_chave.
                count = builder.table("tb_chaves_preferencias")
                        .where("id_chave=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_ESTADO_FEDERACAO:
                count = builder.table("tb_estados_federacao")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_ESTADO_FEDERACAO_ID:
                id = uri.getLastPathSegment();
                // estado_federacao/25 filters the column named id_estado.
                count = builder.table("tb_estados_federacao")
                        .where("id_estado=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MUNICIPIO:
                count = builder.table("tb_municipios")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MUNICIPIO_ID:
                id = uri.getLastPathSegment();
                // municipio/100 updates the municipality whose id_municipio is "100".
                count = builder.table("tb_municipios")
                        .where("id_municipio=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FINANCIAMENTO:
                count = builder.table("tb_financiamento")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FINANCIAMENTO_ID:
                id = uri.getLastPathSegment();
                // financiamento/3 updates tb_financiamento only.
                count = builder.table("tb_financiamento")
                        .where("id_financiamento=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA:
                count = builder.table("tb_financiamento_parcelas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FINANCIAMENTO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // financiamento_parcela/3 filters id_parcela in tb_financiamento_parcelas.
                count = builder.table("tb_financiamento_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO:
                count = builder.table("tb_impostos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO_ID:
                id = uri.getLastPathSegment();
                // imposto/10 updates the tax whose id_imposto is "10".
                count = builder.table("tb_impostos")
                        .where("id_imposto=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO_PARCELA:
                count = builder.table("tb_imposto_parcelas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // imposto_parcela/10 filters id_parcela in tb_imposto_parcelas.
                count = builder.table("tb_imposto_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO_TIPO:
                count = builder.table("tb_impostos_tipos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_IMPOSTO_TIPO_ID:
                id = uri.getLastPathSegment();
                // imposto_tipo/1 filters id_tipo_imposto.
                count = builder.table("tb_impostos_tipos")
                        .where("id_tipo_imposto=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SEGURO:
                count = builder.table("tb_seguros")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SEGURO_ID:
                id = uri.getLastPathSegment();
                // seguro/5 updates the policy whose id_seguro is "5".
                count = builder.table("tb_seguros")
                        .where("id_seguro=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SEGURO_PARCELA:
                count = builder.table("tb_seguro_parcelas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_SEGURO_PARCELA_ID:
                id = uri.getLastPathSegment();
                // seguro_parcela/5 filters id_parcela in tb_seguro_parcelas.
                count = builder.table("tb_seguro_parcelas")
                        .where("id_parcela=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_DESPESA:
                count = builder.table("tb_despesas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_DESPESA_ID:
                id = uri.getLastPathSegment();
                // despesa/8 updates the expense whose id_despesa is "8".
                count = builder.table("tb_despesas")
                        .where("id_despesa=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_DESPESA_ITEM:
                count = builder.table("tb_despesas_itens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_DESPESA_ITEM_ID:
                id = uri.getLastPathSegment();
                // despesa_item/8 filters id_item_despesa.
                count = builder.table("tb_despesas_itens")
                        .where("id_item_despesa=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO:
                count = builder.table("tb_notificacoes")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO_ID:
                id = uri.getLastPathSegment();
                // notificacao/2 updates the notification whose id_notificacao is "2".
                count = builder.table("tb_notificacoes")
                        .where("id_notificacao=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO:
                count = builder.table("tb_configuracoes_notificacoes")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_CONFIGURACAO_NOTIFICACAO_ID:
                id = uri.getLastPathSegment();
                // configuracao_notificacao/2 filters id_configuracao_notificacao.
                count = builder.table("tb_configuracoes_notificacoes")
                        .where("id_configuracao_notificacao=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO_TIPO:
                count = builder.table("tb_notificacoes_tipos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO_TIPO_ID:
                id = uri.getLastPathSegment();
                // notificacao_tipo/2 filters id_notificacao_tipo.
                count = builder.table("tb_notificacoes_tipos")
                        .where("id_notificacao_tipo=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM:
                count = builder.table("tb_notificacoes_mensagens")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_NOTIFICACAO_MENSAGEM_ID:
                id = uri.getLastPathSegment();
                // notificacao_mensagem/2 filters id_notificacao_mensagem.
                count = builder.table("tb_notificacoes_mensagens")
                        .where("id_notificacao_mensagem=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MULTA:
                count = builder.table("tb_multas")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_MULTA_ID:
                id = uri.getLastPathSegment();
                // multa/5 updates the fine whose id_multa is "5".
                count = builder.table("tb_multas")
                        .where("id_multa=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA:
                count = builder.table("tb_opcoes_dias_antecedencia")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_OPCAO_DIA_ANTECEDENCIA_ID:
                id = uri.getLastPathSegment();
                // opcao_dia_antecedencia/3 filters the column named id_dias_antecedencia.
                count = builder.table("tb_opcoes_dias_antecedencia")
                        .where("id_dias_antecedencia=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FORMA_PAGAMENTO:
                count = builder.table("tb_formas_pagamento")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_FORMA_PAGAMENTO_ID:
                id = uri.getLastPathSegment();
                // forma_pagamento/2 filters id_forma_pagamento.
                count = builder.table("tb_formas_pagamento")
                        .where("id_forma_pagamento=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PESO_OBJETO:
                count = builder.table("tb_pesos_objetos")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_PESO_OBJETO_ID:
                id = uri.getLastPathSegment();
                // peso_objeto/1 filters id_peso_objeto.
                count = builder.table("tb_pesos_objetos")
                        .where("id_peso_objeto=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_LOG_SINCRONIZACAO:
                count = builder.table("tb_log_sincronizacao")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_LOG_SINCRONIZACAO_ID:
                id = uri.getLastPathSegment();
                // log_sincronizacao/30 filters the column named id_log.
                count = builder.table("tb_log_sincronizacao")
                        .where("id_log=?", id)
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            case ROUTE_VERSAO_TABELA_MODELO:
                // The only standalone route with an update case; the caller's selection alone
                // picks the rows of tb_versao_tabela_modelo to change.
                count = builder.table("tb_versao_tabela_modelo")
                        .where(selection, selectionArgs)
                        .update(mDb, values);
                break;

            default:
                // Unknown paths and every code without an update case, including the join routes,
                // throw here.
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        assert getContext() != null;
        // Observers of the request URI are notified once the switch completes, even when no row
        // matched; false asks for no network sync.
        getContext().getContentResolver().notifyChange(uri, null, false);
        // count is the value the builder's update returned for the matched table.
        return count;
    }


}
