/*
 * Defines the names a content provider and its callers must agree on: one authority, a base
 * content URI, and one nested class per entity. Each nested class holds a content URI, two MIME
 * types (one for a set of rows, one for a single row) and, in most classes, a table name and
 * column names. Each CONTENT_URI is built once, when its nested class is first initialized, by
 * appending a private path segment to BASE_CONTENT_URI. Nothing here runs queries. Code that must
 * agree on a URI, table or column stays in step by referring to the same constant rather than
 * repeating the literal.
 */
package br.com.telnetia.carrorama.database.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Every member is static, so callers write forms such as CarroramaContract.Veiculo.CONTENT_URI and
 * never need an instance. The string constants are compile-time constants, and Java copies their
 * values into each class that uses them, so changing a value here takes effect in a caller only
 * after that caller is recompiled.
 */
public class CarroramaContract {

    public static final String CONTENT_AUTHORITY = "br.com.telnetia.carrorama";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /**
     * A private constructor means no code outside this class can create an instance or subclass
     * it, so the class only groups constants.
     */
    private CarroramaContract() {
    }

    /**
     * Every path segment is private, so outside code sees it only as the last segment of some
     * CONTENT_URI. Each one is a final String literal, which makes it a constant that the nested
     * classes can read without depending on declaration order. This segment is "gasto", and
     * Abastecimento uses it, so Abastecimento.CONTENT_URI ends in /gasto and not in the class
     * name.
     */
    private static final String PATH_ABASTECIMENTO = "gasto";
    private static final String PATH_CONDUTOR = "condutor";
    private static final String PATH_CONDUTOR_CATEGORIA = "condutor_categoria";
    private static final String PATH_DESPESA = "despesa";
    private static final String PATH_DESPESA_ITEM = "despesa_item";
    private static final String PATH_ESTADO_FEDERACAO = "estado_federacao";
    private static final String PATH_FAMILIA_COMBUSTIVEL = "combustivel_familia";
    private static final String PATH_FINANCIAMENTO = "financiamento";
    private static final String PATH_FINANCIAMENTO_PARCELA = "financiamento_parcela";
    private static final String PATH_FORMA_PAGAMENTO = "forma_pagamento";
    private static final String PATH_GENERO = "genero";
    private static final String PATH_IMPOSTO = "imposto";
    private static final String PATH_IMPOSTO_PARCELA = "imposto_parcela";
    private static final String PATH_IMPOSTO_TIPO= "imposto_tipo";
    private static final String PATH_MULTA = "multa";
    private static final String PATH_MUNICIPIO = "municipio";
    private static final String PATH_SEGURO = "seguro";
    private static final String PATH_SEGURO_EMPRESA = "seguro_empresa";
    private static final String PATH_SEGURO_PARCELA = "seguro_parcela";
    private static final String PATH_VEICULO = "veiculo";
    private static final String PATH_ESPECIE = "especie";
    private static final String PATH_MARCA = "marca";
    private static final String PATH_MODELO = "modelo";
    private static final String PATH_TIPO_VALOR = "tipo_valor";
    private static final String PATH_CHAVE_PREFERENCIA = "chave_preferencia";
    private static final String PATH_USUARIO = "usuario";
    private static final String PATH_CONTATO = "contato";
    private static final String PATH_TELEFONE_UTIL = "telefone_util";
    private static final String PATH_CONTATO_TELEFONE_UTIL = "contato_telefone_util";
    private static final String PATH_SINCRONIZACAO = "sincronizacao";
    private static final String PATH_LOG_SINCRONIZACAO = "log_sincronizacao";
    private static final String PATH_PESO_OBJETO = "peso_objeto";
    private static final String PATH_PREFERENCIA_USUARIO = "preferencia_usuario";
    private static final String PATH_EMPRESA = "empresa";
    private static final String PATH_CATEGORIA_EMPRESA = "empresa_categoria";
    private static final String PATH_OPCAO_DIA_ANTECEDENCIA = "opcao_dia_antecedencia";
    private static final String PATH_NOTIFICACAO_TIPO = "notificacao_tipo";
    private static final String PATH_NOTIFICACAO_MENSAGEM= "notificacao_mensagem";
    private static final String PATH_NOTIFICACAO= "notificacao";
    private static final String PATH_CONFIGURACAO_NOTIFICACAO = "configuracao_notificacao";
    private static final String PATH_STATUS_PNEU = "status_pneu";
    private static final String PATH_RODIZIO_PNEU = "rodizio_pneu";
    private static final String PATH_PNEU = "pneu";
    private static final String PATH_MANUTENCAO = "manutencao";
    private static final String PATH_MANUTENCAO_ITEM = "manutencao_item";
    private static final String PATH_TIPO_MENSAGEM = "mensagem_tipo";
    private static final String PATH_MENSAGEM = "mensagem";
    private static final String PATH_FOTO = "foto";
    private static final String PATH_CALENDARIO_LICENCIAMENTO = "calendario_licenciamento";
    private static final String PATH_ACESSORIO = "acessorio";
    private static final String PATH_ACESSORIO_ITEM = "acessorio_item";
    private static final String PATH_VERSAO_TABELA_MODELO = "versao_tabela_modelo";
    /**
     * Unlike most segments here, this one has no underscore between its words.
     * Abastecimento.CONTENT_URI and InAppPurchase.CONTENT_URI each end with their segment exactly
     * as written in this list.
     */
    private static final String PATH_IN_APP_PURCHASE = "inapppurchase";
    private static final String PATH_COMPRA_USUARIO = "compra_usuario";
    private static final String PATH_PLATAFORMA = "plataforma";
    private static final String PATH_CATEGORIA_PRODUTO = "categoria_produto";
    /**
     * ProdutoCompra appends this segment, and ProdutoCompraCategoriaProduto appends the longer one
     * two lines below. Their URIs therefore differ even though their table constants hold the same
     * string.
     */
    private static final String PATH_PRODUTO_COMPRA = "produtos_compra";
    /**
     * Used by TipoAquisicaoProduto. The segment starts with compra_, while that class's MIME
     * subtypes start with tipo_aquisicao.
     */
    private static final String PATH_TIPO_AQUISICAO_PRODUTO = "compra_tipo_aquisicao";
    private static final String PATH_PRODUTO_COMPRA_CATEGORIA_PRODUTO = "produtos_compra_categoria_produto";
    private static final String PATH_TIPO_COMBUSTIVEL = "combustivel_tipo";
    private static final String PATH_PAINEL_COMUNICACAO = "painel_comunicacao";


    public static class PainelComunicacao implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_PAINEL_COMUNICACAO).build();
        /**
         * A MIME type starting with vnd.android.cursor.dir/ is the Android form for a cursor of
         * any number of rows. Every nested class pairs its dir type with a type that starts with
         * vnd.android.cursor.item/, the form for one row.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.painelcomunicacao";
        /**
         * The item subtype here is vnd.carrorama.comunicacao, not painelcomunicacao as in the dir
         * type. Code that checks the single-row type must therefore compare against this constant
         * rather than build the string from CONTENT_TYPE.
         */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.comunicacao";

        //region definição de campos
        public static final String TABLE_NAME = "tb_painel_comunicacao";
        /**
         * Key column of tb_painel_comunicacao. It is spelled out in full, not taken from
         * BaseColumns._ID.
         */
        public static final String COLUNA_ID = "id_painel_comunicacao";
        public static final String COLUNA_TITULO = "titulo";
        public static final String COLUNA_MENSAGEM = "mensagem";
        public static final String COLUNA_OBSERVACAO = "observacao";
        public static final String COLUNA_URL_IMAGEM = "url_imagem";
        public static final String COLUNA_URL_DESTINO = "url_destino";
        /**
         * The column name "peso" also appears in PesoObjeto and FormaPagamento. A query that joins
         * any two of these tables has to qualify it with the table name.
         */
        public static final String COLUNA_PESO = "peso";
        public static final String COLUNA_ID_TIPO_COMUNICACAO = "id_tipo_comunicacao_fk";
        public static final String COLUNA_LINK_APP = "link_app_externo" ;
        public static final String COLUNA_NOTA = "nota";

        //endregion
    }

    /**
     * The table constant in this class is named TABELA_NOME, where the other classes use
     * TABLE_NAME. Its value, tb_produtos_compra, is the same string held by
     * ProdutoCompra.TABLE_NAME and TipoAquisicaoProduto.TABLE_NAME. All three classes therefore
     * name one table, while their URIs end in /produtos_compra_categoria_produto, /produtos_compra
     * and /compra_tipo_aquisicao.
     */
    public static class ProdutoCompraCategoriaProduto implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_PRODUTO_COMPRA_CATEGORIA_PRODUTO).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.produtos_compra_categoria_produto";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.produtos_compra_categoria_produto";

        //region definição de campos
        public static final String TABELA_NOME = "tb_produtos_compra";
        /**
         * The fourteen column constants from here down hold the same strings, in the same order,
         * as ProdutoCompra's fourteen columns. A change to one list has to be made in the other to
         * keep them equal.
         */
        public static final String COLUNA_ID = "id_produto";
        public static final String COLUNA_NOME_PRODUTO = "nm_produto";
        public static final String COLUNA_DESCRICAO_PRODUTO = "ds_produto";
        public static final String COLUNA_VALIDADE_HORAS = "validade_horas";
        /**
         * This value is CategoriaProduto.COLUNA_ID with _fk appended. That is the naming pattern
         * most classes here use for a column that refers to another table's key.
         */
        public static final String COLUNA_ID_CATEGORIA_PRODUTO = "id_categoria_produto_fk";
        public static final String COLUNA_CHAVE_PRODUTO = "chave_produto";
        public static final String COLUNA_ID_STATUS_VENDA = "id_status_venda_fk";
        public static final String COLUNA_ID_PLATAFORMA = "id_plataforma_fk";
        public static final String COLUNA_CODIGO_MONETARIO_LOJA= "codigo_monetario_loja";
        public static final String COLUNA_PRECO_LOJA = "preco_loja";
        public static final String COLUNA_DISPONIVEL = "disponivel";
        public static final String COLUNA_COMENTARIO = "comentario";
        public static final String COLUNA_URL_IMAGEM = "url_imagem";
        public static final String COLUNA_UNIDADE = "unidade";

        //endregion
    }

    /**
     * This class declares no key column of its own. Its only id-like names are the inherited _ID
     * and id_usuario_externo_fk, which is the same string as Usuario.COLUNA_USUARIO_EXTERNO_ID.
     * The URI ends in /inapppurchase.
     */
    public static class InAppPurchase implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_IN_APP_PURCHASE).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.inapppurchases";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.inapppurchase";

        //region definição de campos
        public static final String TABLE_NAME = "tb_inapppurchase";
        public static final String COLUNA_PURCHASE = "purchase";
        public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
        public static final String COLUNA_HASH_PURCHASE = "hash_purchase";
        public static final String COLUNA_TIPO = "tipo";
        /**
         * The constant is named COLUNA_T_REGISTRO, but the column it names is data_registro.
         * Search for the string value, not the constant name, when tracing how this column is
         * stored.
         */
        public static final String COLUNA_T_REGISTRO = "data_registro";
        //endregion
    }

    /**
     * The key column here is the bare name "id". Every other table in this class with a named key
     * column adds the entity name to it.
     */
    public static class Foto implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_FOTO).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.fotos";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.foto";

        //region definição de campos
        public static final String TABLE_NAME = "tb_fotos";
        public static final String COLUNA_ID = "id";
        public static final String COLUNA_AVATAR = "avatar";
        public static final String COLUNA_FOTO_VEICULO = "foto_veiculo";
        /**
         * id_veiculo_fk is Veiculo.COLUNA_ID plus _fk. The next column, id_veiculo_externo_fk, is
         * the same string as Veiculo.COLUNA_ID_VEICULO_EXTERNO. A row can carry both kinds of
         * vehicle reference side by side.
         */
        public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";
        public static final String COLUNA_ID_VEICULO_EXTERNO_FK = "id_veiculo_externo_fk";


        //endregion
    }

    /**
     * Modelo, Marca and Especie are linked by column names. Modelo has id_marca_fk and
     * id_especie_fk, Marca has id_especie_fk, and each one equals the referenced class's COLUNA_ID
     * plus _fk. Veiculo carries all three of these names.
     */
    public static class Modelo implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_MODELO).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.modelos";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.modelo";

        //region definição de campos
        public static final String TABLE_NAME = "tb_modelos";
        public static final String COLUNA_ID = "id_modelo";
        public static final String COLUNA_ID_MARCA = "id_marca_fk";
        public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
        public static final String COLUNA_MODELO = "modelo";
        /**
         * Of the three linked classes, only Modelo declares a second, externo id column alongside
         * its local key.
         */
        public static final String COLUNA_ID_MODELO_EXTERNO_FK = "id_modelo_externo_fk";

        //endregion
    }

    /**
     * The key id_marca is the name that Modelo.COLUNA_ID_MARCA and Veiculo.COLUNA_ID_MARCAS hold
     * with _fk appended. The constant names differ between those two classes, but the string is
     * the same.
     */
    public static class Marca implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_MARCA).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.marcas";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.marca";

        //region definição de campos
        public static final String TABLE_NAME = "tb_marcas";
        public static final String COLUNA_ID = "id_marca";
        public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
        public static final String COLUNA_MARCA = "marca";

        //endregion
    }

    /**
     * This table holds only a key and tp_especie. Marca, Modelo and Veiculo each point to it
     * through id_especie_fk.
     */
    public static class Especie implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
                .buildUpon().appendPath(PATH_ESPECIE).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.especies";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.especie";

        //region definição de campos
        public static final String TABLE_NAME = "tb_especies";
        public static final String COLUNA_ID = "id_especie";
        public static final String COLUNA_TP_ESPECIE = "tp_especie";

        //endregion
    }

    /**
     * This class declares the most columns of any class in the contract. Its key id_veiculo, plus
     * _fk, is the column name used in Foto, Acessorio, Notificacao, Pneu, Manutencao, Seguro,
     * Despesa, Multa, Imposto, Financiamento and Abastecimento. Sincronizacao instead uses
     * id_veiculo_referencia.
     */
    public static class Veiculo implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_VEICULO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.veiculos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.veiculo";

        //region definição de campos
        public static final String TABLE_NAME = "tb_veiculos";
		public static final String COLUNA_ID = "id_veiculo";

		/**
		 * The constant is COLUNA_ID_USUARIO, but its value is id_usuario_externo_fk. That matches
		 * Usuario.COLUNA_USUARIO_EXTERNO_ID, not Usuario.COLUNA_ID (id_usuario).
		 */
		public static final String COLUNA_ID_USUARIO = "id_usuario_externo_fk";
		public static final String COLUNA_APELIDO = "apelido";
		public static final String COLUNA_PASSAGEIROS = "passageiros";
		public static final String COLUNA_PORTAS = "portas";
		public static final String COLUNA_COMENTARIO = "comentario";
		public static final String COLUNA_ID_ESPECIE = "id_especie_fk";
		/**
		 * The constant names here end in a plural (MARCAS, MODELOS), but the values are the
		 * singular id_marca_fk and id_modelo_fk. These match the Marca and Modelo keys plus _fk.
		 */
		public static final String COLUNA_ID_MARCAS = "id_marca_fk";
		public static final String COLUNA_ID_MODELOS = "id_modelo_fk";
		public static final String COLUNA_NOME_PROPRIETARIO = "nm_proprietario";
		/**
		 * The same string, id_uf_fk, is Municipio.COLUNA_ID_UF_FK. EstadoFederacao names its key
		 * id_estado, so this column doesn't follow the key-plus-_fk pattern used by the
		 * neighbouring columns.
		 */
		public static final String COLUNA_ID_UF = "id_uf_fk";
		/**
		 * This value is Municipio.COLUNA_ID plus _fk. Usuario.COLUNA_ID_MUNICIPIO_FK holds the
		 * same string.
		 */
		public static final String COLUNA_ID_MUNICIPIO = "id_municipio_fk";
		public static final String COLUNA_CODIGO_RENAVAM = "codigo_renavam";
		public static final String COLUNA_CHASSI = "chassi";
		public static final String COLUNA_PLACA = "placa";
		public static final String COLUNA_COR_PREDOMINANTE = "cor_predominante";
		/**
		 * The four cb_ columns are separate columns, one per named fuel. This class declares no
		 * key from TipoCombustivel or FamiliaCombustivel; those keys appear only in Abastecimento.
		 */
		public static final String COLUNA_GASOLINA = "cb_gasolina";
		public static final String COLUNA_ETANOL = "cb_etanol";
		public static final String COLUNA_DIESEL = "cb_diesel";
        public static final String COLUNA_GNV = "cb_gnv";
        public static final String COLUNA_ANO_FABRICACAO = "ano_fabricacao";
		public static final String COLUNA_ANO_MODELO = "ano_modelo";
		public static final String COLUNA_DT_COMPRA = "dt_compra";
		public static final String COLUNA_UNICO_DONO = "unico_dono";
		public static final String COLUNA_CATEGORIA = "categoria";
		public static final String COLUNA_CAPACIDADE_TANQUE = "capacidade_tanque";
		/**
		 * This class stores both imagem_avatar and avatar. Foto also has a column named avatar, so
		 * a query joining Veiculo and Foto must qualify that name.
		 */
		public static final String COLUNA_IMAGEM_AVATAR = "imagem_avatar";
		public static final String COLUNA_AVATAR = "avatar";
		public static final String COLUNA_POTENCIA = "potencia";

        public static final String COLUNA_VL_ESTIMADO = "vl_estimado";
        public static final String COLUNA_ID_VEICULO_EXTERNO = "id_veiculo_externo_fk";
        /**
         * ativo_sistema and desativado_usuario are paired here and in Condutor, where the
         * constants are ATIVO_SISTEMA and COLUNA_DESATIVADO_USUARIO. Usuario has ativo_sistema
         * alone.
         */
        public static final String COLUNA_ATIVO_SISTEMA = "ativo_sistema";
        public static final String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
        public static final String COLUNA_HODOMETRO_INICIAL = "hodometro_inicial";


        //endregion
    }

	/**
	 * A reference date is kept as three separate columns: ano_referencia, mes_referencia and
	 * dia_referencia. final_placa and id_estado_fk sit beside them. id_estado_fk is
	 * EstadoFederacao.COLUNA_ID plus _fk, so each row is tied to one EstadoFederacao row.
	 */
	public static class CalendarioLicenciamento implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CALENDARIO_LICENCIAMENTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.calendario_licenciamentos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.calendario_licenciamento";

        //region definição de campos
        public static final String TABLE_NAME = "tb_calendario_licenciamento";
		public static final String COLUNA_ID = "id_calendario_licenciamento";
        public static final String COLUNA_ANO_REFERENCIA = "ano_referencia";
		public static final String COLUNA_MES_REFERENCIA = "mes_referencia";
		public static final String COLUNA_DIA_REFERENCIA = "dia_referencia";
		public static final String COLUNA_FINAL_PLACA = "final_placa";
		public static final String COLUNA_ESTADO_ID_FK = "id_estado_fk";

        //endregion
    }
	/**
	 * The two columns are id_acessorio_item and the same name plus _fk, so a row can name another
	 * row of tb_acessorios_itens. Acessorio's key, id_acessorio, does not appear among these
	 * columns.
	 */
	public static class AcessorioItem implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_ACESSORIO_ITEM).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.acessorio_item";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.acessorio_item";

        //region definição de campos
        public static final String TABLE_NAME = "tb_acessorios_itens";
		public static final String COLUNA_ID_ACESSORIO_ITEM = "id_acessorio_item";
        public static final String COLUNA_ACESSORIO_ITEM_FK = "id_acessorio_item_fk";

        //endregion
    }

	/**
	 * Each row carries a name and id_veiculo_fk (Veiculo.COLUNA_ID plus _fk), so accessories are
	 * stored per vehicle.
	 */
	public static class Acessorio implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_ACESSORIO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.acessorios";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.acessorio";

        //region definição de campos
        public static final String TABLE_NAME = "tb_acessorios";
		public static final String COLUNA_ID_ACESSORIO = "id_acessorio";
        public static final String COLUNA_NM_ACESSORIO = "nm_acessorio";
        public static final String COLUNA_ID_VEICULO_FK = "id_veiculo_fk";

        //endregion
    }

	public static class ContatoTelefoneUtil implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CONTATO_TELEFONE_UTIL).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.contato_telefone_uteis";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.contato_telefone_util";
    }

	/**
	 * nm_servico_padrao and num_telefone_padrao differ from Contato's nm_servico and num_telefone
	 * only by the _padrao suffix. The two tables can therefore be joined without those column
	 * names clashing.
	 */
	public static class TelefoneUtil implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_TELEFONE_UTIL).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.telefone_uteis";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.telefone_util";

		//region definição de campos
		public static final String TABLE_NAME = "tb_telefones_uteis";
		public static final String COLUNA_ID = "id_telefone_util";
		public static final String COLUNA_NOME_SERVICO = "nm_servico_padrao";
		public static final String COLUNA_TELEFONE_CONTATO = "num_telefone_padrao";
		public static final String COLUNA_EDITAVEL = "editavel";
		//endregion
	}

	/**
	 * id_telefone_util_fk is TelefoneUtil.COLUNA_ID plus _fk. id_usuario_externo_fk is the same
	 * string as Usuario.COLUNA_USUARIO_EXTERNO_ID.
	 */
	public static class Contato implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CONTATO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.contatos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.contato";

		//region definição de campos
		public static final String TABLE_NAME = "tb_contatos";

		public static final String COLUNA_ID = "id_contato";
		public static final String COLUNA_NOME_CONTATO = "nm_contato";
		public static final String COLUNA_NUM_TELEFONE = "num_telefone";
		public static final String COLUNA_NOME_SERVICO = "nm_servico";
		public static final String COLUNA_ID_TELEFONE_UTIL_FK = "id_telefone_util_fk";
		public static final String COLUNA_ID_USUARIO_EXTERNO_FK = "id_usuario_externo_fk";
		//endregion
	}

	/**
	 * This table has both a local key, id_usuario, and id_usuario_externo_fk. Nine classes use the
	 * second string: InAppPurchase, Veiculo, Contato, Sincronizacao, PreferenciaUsuario,
	 * Notificacao, ConfiguracaoNotificacao, Condutor and CompraUsuario. CompraUsuario is the only
	 * class that also uses id_usuario_fk.
	 */
	public static class Usuario implements BaseColumns {

		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_USUARIO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.usuarios";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.usuario";

		//region definição de campos
		public static final String TABLE_NAME = "tb_usuarios";
		public static final String COLUNA_ID = "id_usuario";
		public static final String COLUNA_NOME = "nm_usuario";
		public static final String COLUNA_APELIDO_USUARIO = "apelido_usuario";
		public static final String COLUNA_EMAIL = "email_usuario";
		public static final String COLUNA_CPF = "cpf";
		public static final String COLUNA_SENHA = "senha_usuario";
		public static final String COLUNA_DICA = "dica_senha";
		/**
		 * This value is Genero.COLUNA_ID plus _fk.
		 */
		public static final String COLUNA_GENERO_ID = "id_genero_fk";
		public static final String COLUNA_DATA_NASCIMENTO = "dt_nascimento";
		public static final String COLUNA_FOTO = "foto";
		public static final String COLUNA_RECEBER_NEWS_LETTER = "status_receber_novidades";
		public static final String COLUNA_ATIVO_SISTEMA = "ativo_sistema";
		/**
		 * This value is Municipio.COLUNA_ID plus _fk, the same string Veiculo.COLUNA_ID_MUNICIPIO
		 * holds.
		 */
		public static final String COLUNA_ID_MUNICIPIO_FK = "id_municipio_fk";
		public static final String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";
		public static final String COLUNA_PROTEGIDO = "protegido";
		//endregion
	}

	/**
	 * A small lookup table with a key, abreviacao and nm_genero. Usuario refers to it through
	 * id_genero_fk.
	 */
	public static class Genero implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_GENERO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.generos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.genero";

		//region definição de campos
		public static final String TABLE_NAME = "tb_generos";
		public static final String COLUNA_ID = "id_genero";
		public static final String COLUNA_ABREVIACAO = "abreviacao";
		public static final String COLUNA_GENERO = "nm_genero";
		//endregion
	}

	/**
	 * The key is id_log rather than the table name. id_sincronizacao_fk is
	 * Sincronizacao.COLUNA_ID_SINCRONIZACAO plus _fk, so every log row points back to one
	 * Sincronizacao row. The dir subtype pluralizes only its first word: logs_sincronizacao.
	 */
	public static class LogSincronizacao implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_LOG_SINCRONIZACAO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.logs_sincronizacao";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.log_sincronizacao";

		//region definição de campos
		public static final String TABLE_NAME = "tb_log_sincronizacao";

		public static final String COLUNA_ID_LOG = "id_log";
		public static final String COLUNA_MENSAGEM_ERRO = "mensagem_erro";
		public static final String COLUNA_CODIGO_ERRO = "codigo_erro";
		public static final String COLUNA_DATA_OCORRENCIA = "dt_ocorrencia";
		public static final String COLUNA_ID_SINCRONIZACAO = "id_sincronizacao_fk";
		//endregion
	}

	/**
	 * The key constant is COLUNA_ID_PESO_OBJETO, not COLUNA_ID. Code that reads keys generically
	 * through a COLUNA_ID field won't find one here, nor in LogSincronizacao, Sincronizacao,
	 * Empresa, CategoriaEmpresa, StatusPneu, Acessorio, AcessorioItem, Despesa or DespesaItem.
	 */
	public static class PesoObjeto implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_PESO_OBJETO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.pesoobjetos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.pesoobjeto";

		//region definição de campos
		public static final String TABLE_NAME = "tb_pesos_objetos";
		public static final String COLUNA_ID_PESO_OBJETO = "id_peso_objeto";
		public static final String COLUNA_NOME_OBJETO = "nm_objeto";
		public static final String COLUNA_PESO = "peso";
		public static final String COLUNA_REFERENCIA = "referencia";
		//endregion
	}

	/**
	 * Several references here name no particular table. id_objeto_fk, which
	 * Notificacao.COLUNA_ID_OBJETO_FK shares, sits next to classe_objeto, and
	 * id_veiculo_referencia is used instead of the id_veiculo_fk used elsewhere. Of these columns,
	 * only the key id_sincronizacao is referred to by another class, LogSincronizacao.
	 */
	public static class Sincronizacao implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_SINCRONIZACAO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.sincronizacoes";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.sincronizacao";

		//region definição de campos
		public static final String TABLE_NAME = "tb_sincronizacao";

		public static final String COLUNA_ID_SINCRONIZACAO = "id_sincronizacao";
		public static final String COLUNA_ID_OBJETO_FK = "id_objeto_fk";
		public static final String COLUNA_DT_REGISTRO = "dt_registro";
		public static final String COLUNA_ID_ACAO = "id_acao";
		public static final String COLUNA_CLASSE_OBJETO = "classe_objeto";
		public static final String COLUNA_PARAMETROS_ACAO = "parametros_acao";
		public static final String COLUNA_DIC_CONTEUDO = "dic_conteudo";
		public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
		public static final String COLUNA_ID_VEICULO_REFERENCIA = "id_veiculo_referencia";
		public static final String COLUNA_CONTROLE_OBJETO = "controle_objeto";
		public static final String COLUNA_RESOLVIDO= "resolvido";
		//endregion
	}

	/**
	 * A key and a name. ChavePreferencia refers to it through id_tipo_valor_fk, which is this key
	 * plus _fk.
	 */
	public static class TipoValor implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_TIPO_VALOR).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.tipo_valores";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.tipo_valor";

		//region definição de campos
		public static final String TABLE_NAME = "tb_tipos_valor";

		public static final String COLUNA_ID = "id_tipo_valor";
		public static final String COLUNA_NOME_TIPO_VALOR = "nm_tipo_valor";
		//endregion
	}

	/**
	 * Each row joins a key from ChavePreferencia (id_chave_fk, that class's COLUNA_ID plus _fk), a
	 * user through id_usuario_externo_fk, and a valor. ChavePreferencia keeps a separate
	 * valor_padrao for the same key.
	 */
	public static class PreferenciaUsuario implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_PREFERENCIA_USUARIO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.preferencia_usuarios";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.preferencia_usuario";

		//region definição de campos
		public static final String TABLE_NAME = "tb_preferencias_usuario";
		public static final String COLUNA_ID = "id_preferencia";
		public static final String COLUNA_CHAVE_ID = "id_chave_fk";
		public static final String COLUNA_USUARIO_EXTERNO_ID = "id_usuario_externo_fk";
		public static final String COLUNA_VALOR = "valor";
		//endregion
	}

	/**
	 * id_tipo_valor_fk is TipoValor.COLUNA_ID plus _fk. sincronizavel and id_chave_externo_fk sit
	 * beside the default value valor_padrao.
	 */
	public static class ChavePreferencia implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CHAVE_PREFERENCIA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.chave_preferencias";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.chave_preferencia";

		//region definição de campos
		public static final String TABLE_NAME = "tb_chaves_preferencias";
		public static final String COLUNA_ID = "id_chave";
		public static final String COLUNA_NOME_CHAVE = "nm_chave";
		public static final String COLUNA_TIPO_VALOR_ID = "id_tipo_valor_fk";
		public static final String COLUNA_VALOR_PADRAO = "valor_padrao";
		public static final String COLUNA_SINCRONIZAVEL= "sincronizavel";
		public static final String COLUNA_ID_CHAVE_EXTERNO_FK= "id_chave_externo_fk";
		//endregion
	}

	/**
	 * The key id_forma_pagamento, plus _fk, is the column name used in Manutencao, SeguroParcela,
	 * Despesa, Multa, ImpostoParcela, FinanciamentoParcela and Abastecimento. Seguro itself has no
	 * such column.
	 */
	public static class FormaPagamento implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_FORMA_PAGAMENTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.formas_pagamento";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.forma_pagamento";

		//region definição de campos
		public static final String TABLE_NAME = "tb_formas_pagamento";
		public static final String COLUNA_ID = "id_forma_pagamento";
		public static final String COLUNA_DESCRICAO = "descricao";
		public static final String COLUNA_PESO= "peso";
		//endregion
	}

	/**
	 * Each row holds id_uf_fk and nm_municipio. Veiculo and Usuario refer to this table through
	 * id_municipio_fk.
	 */
	public static class Municipio implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_MUNICIPIO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.municipios";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.municipio";

		//region definição de campos
		public static final String TABLE_NAME = "tb_municipios";
		public static final String COLUNA_ID = "id_municipio";
		public static final String COLUNA_ID_UF_FK = "id_uf_fk";
		public static final String COLUNA_NOME_MUNICIPIO = "nm_municipio";
		//endregion
	}

	/**
	 * The key id_estado, plus _fk, is CalendarioLicenciamento.COLUNA_ESTADO_ID_FK. The URI
	 * builder's argument has a stray space before the closing parenthesis, which does not affect
	 * the value.
	 */
	public static class EstadoFederacao implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_ESTADO_FEDERACAO ).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.estados_federacao";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.estado_federacao";

		//region definição de campos
		public static final String TABLE_NAME = "tb_estados_federacao";
		public static final String COLUNA_ID = "id_estado";
		public static final String COLUNA_SIGLA = "sigla";
		public static final String COLUNA_NOME = "nome";
		public static final String COLUNA_CAPITAL = "capital";
		public static final String COLUNA_REGIAO = "regiao";
        public static final String COLUNA_DIGITOS_PLACA = "digitos_placa";
        //endregion
    }

	/**
	 * Seguro.COLUNA_ID_EMPRESA_FK equals this key plus _fk. This table's own category reference is
	 * id_categoria_empresa_fk, and CategoriaEmpresa names its key id_categoria. The two strings
	 * differ by the word empresa.
	 */
	public static class Empresa implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_EMPRESA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.empresas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.empresa";

		//region definição de campos
		public static final String TABLE_NAME = "tb_empresas";
		public static final String COLUNA_ID_EMPRESA = "id_empresa";
		public static final String COLUNA_ID_CATEGORIA_FK = "id_categoria_empresa_fk";
		public static final String COLUNA_NOME = "nm_empresa";
		public static final String COLUNA_OBSERVACOES= "observacoes";
		public static final String COLUNA_DT_CRIACAO= "dt_criacao";
		public static final String COLUNA_DT_ATUALIZACAO= "dt_atualizacao";
		public static final String COLUNA_EMPRESA_EXTERNO_ID = "id_empresa_externo_fk";
		//endregion
	}

	/**
	 * The path segment here is empresa_categoria, while the MIME subtypes and the table name put
	 * categoria first. The URI therefore ends in /empresa_categoria.
	 */
	public static class CategoriaEmpresa implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CATEGORIA_EMPRESA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.categoria_empresas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.categoria_empresa";

		//region definição de campos
		public static final String TABLE_NAME = "tb_categoria_empresa";
		public static final String COLUNA_ID_CATEGORIA = "id_categoria";
		public static final String COLUNA_NOME = "nm_categoria";
		public static final String COLUNA_DT_CRIACAO= "dt_criacao";
		public static final String COLUNA_DT_ATUALIZACAO= "dt_atualizacao";
		//endregion
	}

	/**
	 * The key is id_dias_antecedencia, not a name built from the table name. NotificacaoTipo and
	 * ConfiguracaoNotificacao both hold it plus _fk, so both can point to one of these options.
	 */
	public static class OpcaoDiaAntecedencia implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_OPCAO_DIA_ANTECEDENCIA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.opcao_dias_antecedencia";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.opcao_dia_antecedencia";

		//region definição de campos
		public static final String TABLE_NAME = "tb_opcoes_dias_antecedencia";
		public static final String COLUNA_ID = "id_dias_antecedencia";
		public static final String COLUNA_OPCAO = "opcao";
		public static final String COLUNA_QTDE_DIAS= "qtd_dias";
		//endregion
	}

	/**
	 * COLUNA_TITULO_ALERTA here holds nm_notificacao, while
	 * NotificacaoMensagem.COLUNA_TITULO_ALERTA holds titulo_alerta. The constant names match but
	 * the column names do not.
	 */
	public static class NotificacaoTipo implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_NOTIFICACAO_TIPO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.notificacao_tipos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.notificacao_tipo";

		//region definição de campos
		public static final String TABLE_NAME = "tb_notificacoes_tipos";
		public static final String COLUNA_ID= "id_notificacao_tipo";
		public static final String COLUNA_TITULO_ALERTA= "nm_notificacao";
		public static final String COLUNA_ID_DIAS_ANTECEDENCIA_FK= "id_dias_antecedencia_fk";
        public static final String COLUNA_ID_NOTIFICACAO_STATUS_EXTERNO_FK= "id_notificacao_status_externo_fk";
        public static final String COLUNA_ID_NOTIFICACAO_DIAS_EXTERNO_FK= "id_notificacao_dias_externo_fk";



        //endregion
    }

	/**
	 * Following the _fk names, Notificacao points to this table through
	 * id_notificacao_mensagem_fk. This table points to NotificacaoTipo through
	 * id_notificacao_tipo_fk, and NotificacaoTipo points to OpcaoDiaAntecedencia through
	 * id_dias_antecedencia_fk.
	 */
	public static class NotificacaoMensagem implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_NOTIFICACAO_MENSAGEM).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.notificacao_mensagens";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.notificacao_mensagem";

		//region definição de campos
		public static final String TABLE_NAME = "tb_notificacoes_mensagens";
		public static final String COLUNA_ID= "id_notificacao_mensagem";
		public static final String COLUNA_DESCRICAO= "ds_mensagem";
		public static final String COLUNA_TITULO_ALERTA= "titulo_alerta";
		public static final String COLUNA_TITULO_MENSAGEM= "titulo_mensagem";
		public static final String COLUNA_NOTIFICACAO_TIPO= "id_notificacao_tipo_fk";
		//endregion
	}

	/**
	 * Each row links a vehicle (id_veiculo_fk), a user (id_usuario_externo_fk), a message
	 * (id_notificacao_mensagem_fk) and a generic id_objeto_fk. Next to these sit a vencimento and
	 * three state columns: antecipado, disparado and habilitado.
	 */
	public static class  Notificacao implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_NOTIFICACAO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.notificacoes";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.notificacao";

		//region definição de campos
		public static final String TABLE_NAME = "tb_notificacoes";

		public static final String COLUNA_ID= "id_notificacao";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_ID_OBJETO_FK= "id_objeto_fk";
		public static final String COLUNA_USUARIO_EXTERNO_ID= "id_usuario_externo_fk";
		public static final String COLUNA_VENCIMENTO= "vencimento";
		public static final String COLUNA_NOTIFICACAO_MENSAGEM_ID= "id_notificacao_mensagem_fk";
		public static final String COLUNA_ANTECIPADO= "antecipado";
		public static final String COLUNA_DISPARADO= "disparado";
		public static final String COLUNA_HABILITADO= "habilitado";
	//endregion
}

	/**
	 * Each row pairs a user (id_usuario_externo_fk) with a NotificacaoTipo and an
	 * OpcaoDiaAntecedencia, through their keys plus _fk, and a status_notificacao.
	 */
	public static class   ConfiguracaoNotificacao  implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_CONFIGURACAO_NOTIFICACAO).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.configuracoes_notificacao";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.configuracao_notificacao";

		//region definição de campos
		public static final String TABLE_NAME = "tb_configuracoes_notificacoes";

		public static final String COLUNA_ID= "id_configuracao_notificacao";
		public static final String COLUNA_NOTIFICACAO_TIPO_ID= "id_notificacao_tipo_fk";
		public static final String COLUNA_USUARIO_EXTERNO_ID= "id_usuario_externo_fk";
		public static final String COLUNA_DIAS_ANTECEDENCIA_ID= "id_dias_antecedencia_fk";
		public static final String COLUNA_STATUS_NOTIFICACAO= "status_notificacao";
		//endregion
	}

	/**
	 * The dir subtype begins vnd.carrorama.manutencao. and the item subtype begins
	 * vnd.carrorama.compra. The same split appears in RodizioPneu, Pneu, Manutencao and
	 * ManutencaoItem, so code matching these MIME types must use the exact constants.
	 */
	public static class StatusPneu implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_STATUS_PNEU).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.manutencao.status_pneus";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra.status_pneu";

		//region definição de campos
		public static final String TABLE_NAME= "tb_status_pneu";

		public static final String COLUNA_ID_STATUS_PNEU = "id_status_pneu";
		public static final String COLUNA_DS_STATUS = "ds_status";
		//endregion
	}

	/**
	 * Each row ties one Pneu (id_pneu_fk) and one Manutencao (id_manutencao_fk) to a
	 * posicao_origem, a posicao_final and a dt_troca. Pneu itself keeps a single current posicao.
	 */
	public static class RodizioPneu implements BaseColumns {

		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_RODIZIO_PNEU).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.manutencao.rodizio_pneus";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra.rodizio_pneu";

		//region definição de campos
		public static final String TABLE_NAME= "tb_rodizio_pneus";

		public static final String COLUNA_ID= "id_rodizio_pneu";
		public static final String COLUNA_POSICAO_ORIGEM= "posicao_origem";
		public static final String COLUNA_POSICAO_FINAL= "posicao_final";
		public static final String COLUNA_PNEU_ID= "id_pneu_fk";
		public static final String COLUNA_MANUTENCAO_ID= "id_manutencao_fk";
		public static final String COLUNA_DATA_TROCA= "dt_troca";
		public static final String COLUNA_ID_RODIZIO_PNEU_EXTERNO_FK= "id_rodizio_pneu_externo_fk";
		//endregion
	}

	/**
	 * Holds both id_status_pneu_fk (StatusPneu's key plus _fk) and id_manutencao_fk.
	 * hodometro_inicio and hodometro_fim sit next to vida_utilizada and vida_util; this class
	 * doesn't show how they relate.
	 */
	public static class Pneu implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_PNEU).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.manutencao.pneus";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra.pneu";

		//region definição de campos
		public static final String TABLE_NAME= "tb_pneus";

		public static final String COLUNA_ID = "id_pneu";
		public static final String COLUNA_IDENTIFICADOR = "identificador";
		public static final String COLUNA_MARCA= "marca";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_POSICAO= "posicao";
		public static final String COLUNA_ID_STATUS= "id_status_pneu_fk";
		public static final String COLUNA_ID_PNEU_EXTERNO= "id_pneu_externo_fk";
		public static final String COLUNA_MANUTENCAO_ID = "id_manutencao_fk";
		public static final String COLUNA_HODOMETRO_INICIO = "hodometro_inicio";
		public static final String COLUNA_HODOMETRO_FIM = "hodometro_fim";
		public static final String COLUNA_DATA_COMPRA = "dt_compra";
		public static final String COLUNA_VIDA_UTILIZADA = "vida_utilizada";
		public static final String COLUNA_VIDA_UTIL = "vida_util";
		public static final String COLUNA_ATIVO = "ativo";
		//endregion
	}


	/**
	 * nm_manutencao is stored here and in ManutencaoItem, so a join between the two tables must
	 * qualify it. id_manutencao_item_fk is ManutencaoItem.COLUNA_ID plus _fk.
	 */
	public static class Manutencao implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_MANUTENCAO).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.manutencao.manutencoes";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra.manutencao";

		//region definição de campos
		public static final String TABLE_NAME= "tb_manutencoes";

		public static final String COLUNA_ID = "id_manutencao";
		public static final String COLUNA_MANUTENCAO_ITEM_ID = "id_manutencao_item_fk";
		public static final String COLUNA_OBSERVACAO = "observacao";
		public static final String COLUNA_VALOR_TOTAL= "vl_total";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_DATA_MANUTENCAO = "dt_manutencao";
		public static final String COLUNA_LOCAL = "local";
		public static final String COLUNA_HODOMETRO = "hodometro";
		public static final String COLUNA_RESOLVIDA = "resolvida";
		public static final String COLUNA_ID_MANUTENCAO_EXTERNO = "id_manutencao_externo_fk";
		public static final String COLUNA_REVISAO = "revisao";
		public static final String COLUNA_HODOMETRO_TROCA = "hodometro_troca";
		public static final String COLUNA_DATA_VALIDADE = "dt_validade";
        public static final String COLUNA_ID_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
        public static final String COLUNA_NOTIFICADO= "notificado";
        public static final String COLUNA_NOME_MANUTENCAO="nm_manutencao";

	//endregion
	}
	/**
	 * A key and nm_manutencao. Manutencao refers to it through id_manutencao_item_fk.
	 */
	public static class ManutencaoItem implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_MANUTENCAO_ITEM).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.manutencao.manutencao_itens";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra.manutencao_item";

		//region definição de campos
		public static final String TABLE_NAME= "tb_manutencao_itens";

		public static final String COLUNA_ID = "id_manutencao_item";
		public static final String COLUNA_NOME_MANUTENCAO = "nm_manutencao";

		//endregion
	}
	/**
	 * A key and descricao. FormaPagamento also has a column named descricao.
	 */
	public static class TipoMensagem implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_TIPO_MENSAGEM).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.tipo_mensagens";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.tipo_mensagem";

		//region definição de campos
		public static final String TABLE_NAME= "tb_tipos_mensagens";

		public static final String COLUNA_ID = "id_tipo_mensagem";
		public static final String COLUNA_DESCRICAO= "descricao";

		//endregion
	}

	/**
	 * Each row holds a key, the mensagem text and id_tipo_fk. The column name mensagem also
	 * appears in PainelComunicacao.
	 */
	public static class Mensagem implements BaseColumns {
		public static final Uri CONTENT_URI= BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_MENSAGEM).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.mensagens";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.mensagem";

		//region definição de campos
		public static final String TABLE_NAME= "tb_mensagens";

		public static final String COLUNA_ID = "id_mensagem";
		public static final String COLUNA_MENSAGEM= "mensagem";
		public static final String COLUNA_TIPO_FK= "id_tipo_fk";

		//endregion
	}

	/**
	 * Like ContatoTelefoneUtil, this class declares only a URI ending in /seguro_empresa and its
	 * two MIME types. It has no table or column constants.
	 */
	public static class SeguroEmpresa implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_SEGURO_EMPRESA ).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.seguros_empresas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.seguro_empresa";
	}

	/**
	 * Besides id_veiculo_fk and id_empresa_fk (Empresa's key plus _fk), each row keeps
	 * qt_parcelas, qt_parcelas_pagas, vl_total, vl_parcela and vl_pago_total. These counts and
	 * totals sit beside the per-parcela rows in SeguroParcela; this class doesn't show how they
	 * are kept in step.
	 */
	public static class Seguro implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_SEGURO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.seguros";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.seguro";

		//region definição de campos
		public static final String TABLE_NAME = "tb_seguros";
		public static final String COLUNA_ID= "id_seguro";
        public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
        public static final String COLUNA_ID_EMPRESA_FK= "id_empresa_fk";
		public static final String COLUNA_APOLICE_NUM= "num_apolice";
		public static final String COLUNA_DATA_VALIDADE= "dt_validade";
		public static final String COLUNA_PARCELAS_QTDE= "qt_parcelas";
		public static final String COLUNA_PARCELAS_PAGAS_QTDE= "qt_parcelas_pagas";
		public static final String COLUNA_TOTAL_VALOR= "vl_total";
		public static final String COLUNA_PARCELA_VALOR= "vl_parcela";
		public static final String COLUNA_TOTAL_PAGO_VALOR= "vl_pago_total";
		public static final String COLUNA_DATA_INICIO= "dt_inicio";
		public static final String COLUNA_SEGURO_EXTERNO_ID= "id_seguro_externo_fk";
		public static final String COLUNA_ATIVO= "ativo";
		//endregion
	}

	/**
	 * The key id_parcela is the same string in ImpostoParcela and FinanciamentoParcela, and those
	 * three classes share the same seven other column names apart from their parent reference
	 * (id_seguro_fk here). A query joining any two of these tables must qualify every shared
	 * column.
	 */
	public static class SeguroParcela implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_SEGURO_PARCELA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.seguro_parcelas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.seguro_parcela";

		//region definição de campos
		public static final String TABLE_NAME = "tb_seguro_parcelas";
		public static final String COLUNA_ID= "id_parcela";
		public static final String COLUNA_SEGURO_ID= "id_seguro_fk";
		public static final String COLUNA_NUMERO_PARCELA= "num_parcela";
		public static final String COLUNA_DATA_VENCIMENTO= "dt_vencimento";
		public static final String COLUNA_DATA_PAGAMENTO= "dt_pagamento";
		public static final String COLUNA_PAGA= "paga";
		public static final String COLUNA_VALOR_PAGO= "vl_pago";
		public static final String COLUNA_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
		//endregion
	}

	/**
	 * The item reference is id_item_fk. DespesaItem names its key id_item_despesa, so this column
	 * doesn't follow the key-plus-_fk pattern. The key constant is COLUNA_ID_DESPESA.
	 */
	public static class Despesa implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_DESPESA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.despesas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.despesa";

		//region definição de campos
		public static final String TABLE_NAME = "tb_despesas";
		public static final String COLUNA_ID_DESPESA= "id_despesa";
		public static final String COLUNA_ITEM_ID= "id_item_fk";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_NOME_DESPESA= "nm_despesa";
		public static final String COLUNA_LOCAL_DESPESA= "local_despesa";
		public static final String COLUNA_DESPESA_VALOR= "vl_despesa";
		public static final String COLUNA_DESPESA_DATA= "dt_despesa";
		public static final String COLUNA_ID_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
		public static final String COLUNA_OBSERVACAO= "observacao";
		public static final String COLUNA_ID_DESPESA_EXTERNO= "id_despesa_externo_fk";
		//endregion
	}

	/**
	 * COLUNA_ITEM_DESPESA here holds nm_item_despesa. ImpostoTipo has a constant with the same
	 * name holding nm_imposto.
	 */
	public static class DespesaItem implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_DESPESA_ITEM ).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.despesa_itens";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.despesa_item";

		//region definição de campos
		public static final String TABLE_NAME = "tb_despesas_itens";
		public static final String COLUNA_ID_ITEM_DESPESA= "id_item_despesa";
		public static final String COLUNA_ITEM_DESPESA= "nm_item_despesa";
		//endregion
	}

	/**
	 * The payment-due date is stored as dt_vencimento_pagamento, not dt_vencimento as in the
	 * parcela tables. paga, vl_pago, dt_pagamento and id_forma_pagamento_fk match the column names
	 * in SeguroParcela.
	 */
	public static class Multa implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_MULTA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.multas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.multa";

		//region definição de campos
		public static final String TABLE_NAME = "tb_multas";
		public static final String COLUNA_ID= "id_multa";
		public static final String COLUNA_MULTA_EXTERNO_ID= "id_multa_externo_fk";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_DATA_MULTA= "dt_multa";
		public static final String COLUNA_VALOR_MULTA= "vl_multa";
		public static final String COLUNA_PAGA= "paga";
		public static final String COLUNA_VALOR_PAGO= "vl_pago";
		public static final String COLUNA_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
		public static final String COLUNA_MULTA_DESCRICAO= "ds_multa";
		public static final String COLUNA_LOCAL_MULTA= "local_multa";
		public static final String COLUNA_DATA_VENCIMENTO= "dt_vencimento_pagamento";
		public static final String COLUNA_DATA_PAGAMENTO= "dt_pagamento";

		//endregion
	}

	/**
	 * The key id_tipo_imposto, plus _fk, is Imposto.COLUNA_TIPO_IMPOSTO_ID. The name constant is
	 * COLUNA_ITEM_DESPESA even though its column is nm_imposto.
	 */
	public static class ImpostoTipo implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_IMPOSTO_TIPO ).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.imposto_tipos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.imposto_tipo";

		//region definição de campos
		public static final String TABLE_NAME = "tb_impostos_tipos";
		public static final String COLUNA_ID= "id_tipo_imposto";
		public static final String COLUNA_ITEM_DESPESA= "nm_imposto";
		//endregion
	}

	/**
	 * Keeps totals (vl_imposto, qt_parcelas, vl_parcela, qt_parcelas_pagas, vl_total_pago) next to
	 * ano_referencia and ativo. ImpostoParcela refers back to it through id_imposto_fk.
	 */
	public static class Imposto implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_IMPOSTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.impostos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.imposto";

		//region definição de campos
		public static final String TABLE_NAME = "tb_impostos";
		public static final String COLUNA_ID= "id_imposto";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_TIPO_IMPOSTO_ID= "id_tipo_imposto_fk";
		public static final String COLUNA_VALOR_IMPOSTO= "vl_imposto";
		public static final String COLUNA_QTDE_PARCELAS= "qt_parcelas";
		public static final String COLUNA_VALOR_PARCELA= "vl_parcela";
		public static final String COLUNA_DATA_INICIO= "dt_inicio";
		public static final String COLUNA_QTDE_PARCELAS_PAGAS = "qt_parcelas_pagas";
		public static final String COLUNA_VALOR_TOTAL_PAGO = "vl_total_pago";
		public static final String COLUNA_ANO_REFERENCIA = "ano_referencia";
		/**
		 * Financiamento, Despesa and Manutencao use the same constant-name pattern for their
		 * externo columns, but each value names its own entity.
		 */
		public static final String COLUNA_ID_IMPOSTO_EXTERNO = "id_imposto_externo_fk";
		public static final String COLUNA_ATIVO = "ativo";
		//endregion
	}

	/**
	 * Each row points to its Imposto through id_imposto_fk, Imposto's key plus _fk. The remaining
	 * columns have the same names as in SeguroParcela and FinanciamentoParcela.
	 */
	public static class ImpostoParcela implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_IMPOSTO_PARCELA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.imposto_parcelas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.imposto_parcela";

		//region definição de campos
		public static final String TABLE_NAME = "tb_imposto_parcelas";
		public static final String COLUNA_ID= "id_parcela";
		public static final String COLUNA_IMPOSTO_ID= "id_imposto_fk";
		public static final String COLUNA_NUMERO_PARCELA= "num_parcela";
		public static final String COLUNA_DATA_VENCIMENTO= "dt_vencimento";
		public static final String COLUNA_DATA_PAGAMENTO= "dt_pagamento";
		public static final String COLUNA_PAGA= "paga";
		public static final String COLUNA_VALOR_PAGO= "vl_pago";
		public static final String COLUNA_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
		//endregion
	}

	/**
	 * Each row points to Financiamento through id_financiamento_fk, Financiamento's key plus _fk.
	 * Its column names match the other two parcela tables.
	 */
	public static class FinanciamentoParcela implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_FINANCIAMENTO_PARCELA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.financiamento_parcelas";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.financiamento_parcela";

		//region definição de campos
		public static final String TABLE_NAME = "tb_financiamento_parcelas";
		public static final String COLUNA_ID= "id_parcela";
		public static final String COLUNA_FINANCIAMENTO_ID= "id_financiamento_fk";
		public static final String COLUNA_NUMERO_PARCELA= "num_parcela";
		public static final String COLUNA_DATA_VENCIMENTO= "dt_vencimento";
		public static final String COLUNA_DATA_PAGAMENTO= "dt_pagamento";
		public static final String COLUNA_PAGA= "paga";
		public static final String COLUNA_VALOR_PAGO= "vl_pago";
		public static final String COLUNA_FORMA_PAGAMENTO= "id_forma_pagamento_fk";
		//endregion
	}

	/**
	 * The table name tb_financiamento is singular, unlike tb_seguros and tb_impostos. Besides the
	 * totals and counts shared in style with Seguro, it adds nm_financeira and tx_juros.
	 */
	public static class Financiamento implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI
				.buildUpon().appendPath(PATH_FINANCIAMENTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.financiamentos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.financiamento";

		//region definição de campos
		public static final String TABLE_NAME = "tb_financiamento";
		public static final String COLUNA_ID= "id_financiamento";
		public static final String COLUNA_VEICULO_ID= "id_veiculo_fk";
		public static final String COLUNA_FINANCEIRA_NOME= "nm_financeira";
		public static final String COLUNA_PARCELAS_QTDE= "qt_parcelas";
		public static final String COLUNA_TOTAL_VISTA= "vl_total_vista";
		public static final String COLUNA_PARCELAS_VALOR= "vl_parcela";
		public static final String COLUNA_PARCELAS_PAGAS_QTDE= "qt_parcelas_pagas";
		public static final String COLUNA_TOTAL_PAGO_VALOR= "vl_pago_total";
		public static final String COLUNA_DATA_INICIO= "dt_inicio";
		public static final String COLUNA_ID_FINANCIAMENTO_EXTERNO= "id_financiamento_externo_fk";
		public static final String COLUNA_ATIVO= "ativo";
		public static final String COLUNA_TAXA_JUROS= "tx_juros";
		//endregion
	}

	/**
	 * The table is named tb_categorias_cnh, and the key is id_categoria_cnh.
	 * Condutor.COLUNA_TIPO_CNH holds that key plus _fk.
	 */
	public static class CondutorCategoria implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONDUTOR_CATEGORIA).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.condutor_categorias";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.condutor_categoria";

		//region definição de campos
		public static final String TABLE_NAME = "tb_categorias_cnh";

		public static final String COLUNA_ID = "id_categoria_cnh";
		public static final String COLUNA_NOME_CATEGORIA = "nm_categoria";
		//endregion
	}

	/**
	 * id_categoria_cnh_fk ties each row to CondutorCategoria. Each row also carries both
	 * id_usuario_externo_fk and its own id_condutor_externo_fk.
	 */
	public static class Condutor implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CONDUTOR).build();

		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.condutores";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.condutor";


		//region definição de campos
		public static final String TABLE_NAME = "tb_condutores";

		public static String COLUNA_ID = "id_condutor";
		public static String COLUNA_NOME_CONDUTOR = "nm_condutor";
		public static String COLUNA_NUMERO_CNH = "num_cnh";
		public static String COLUNA_TIPO_CNH = "id_categoria_cnh_fk";
		public static String COLUNA_DATA_VENCIMENTO_CNH = "dt_vencimento_cnh";
		public static String COLUNA_DATA_NASCIMENTO = "dt_nascimento";
		public static String COLUNA_CPF = "cpf";
		public static String COLUNA_RG = "rg";
		public static String COLUNA_ANOTACOES = "anotacoes";
		public static String COLUNA_DATA_PRIMEIRA_HABILITACAO = "dt_primeira_habilitacao";
		public static String ATIVO_SISTEMA = "ativo_sistema";

		public static String COLUNA_DESATIVADO_USUARIO = "desativado_usuario";
		public static String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
		public static String COLUNA_ID_CONDUTOR_EXTERNO = "id_condutor_externo_fk";

		//endregion
	}

	/**
	 * TABLE_NAME is tb_produtos_compra, the same string as in ProdutoCompra, but the URI ends in
	 * /compra_tipo_aquisicao. Its seven columns are drawn from ProdutoCompra's list, plus
	 * dt_disponibilidade, which ProdutoCompra does not declare.
	 */
	public static class TipoAquisicaoProduto implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TIPO_AQUISICAO_PRODUTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.tipo_aquisicao_produto";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.tipo_aquisicao_produto";


		//region definição de campos
		public static final String TABLE_NAME = "tb_produtos_compra";
		public static final String COLUNA_ID = "id_produto";
		public static final String COLUNA_NOME_PRODUTO = "nm_produto";
		public static final String COLUNA_DESCRICAO_PRODUTO = "ds_produto";
		public static final String COLUNA_DATA_DISPONIBILIDADE= "dt_disponibilidade" ;
		public static final String COLUNA_VALIDADE_HORAS = "validade_horas";
		public static final String COLUNA_ID_CATEGORIA_PRODUTO = "id_categoria_produto_fk";
		public static final String COLUNA_CHAVE_PRODUTO = "chave_produto";
		//endregion
	}

	/**
	 * ProdutoCompraCategoriaProduto declares the same column set. id_plataforma_fk and
	 * id_categoria_produto_fk equal the Plataforma and CategoriaProduto keys plus _fk.
	 */
	public static class ProdutoCompra implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PRODUTO_COMPRA).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.produtos_compras";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.produtos_compra";


		//region definição de campos
		public static final String TABLE_NAME = "tb_produtos_compra";
		public static final String COLUNA_ID = "id_produto";
		public static final String COLUNA_NOME_PRODUTO = "nm_produto";
		public static final String COLUNA_DESCRICAO_PRODUTO = "ds_produto";
		public static final String COLUNA_VALIDADE_HORAS = "validade_horas";
		public static final String COLUNA_ID_CATEGORIA_PRODUTO = "id_categoria_produto_fk";
        public static final String COLUNA_CHAVE_PRODUTO = "chave_produto";
        public static final String COLUNA_ID_STATUS_VENDA = "id_status_venda_fk";
        public static final String COLUNA_ID_PLATAFORMA= "id_plataforma_fk";
        public static final String COLUNA_CODIGO_MONETARIO_LOJA= "codigo_monetario_loja";
        public static final String COLUNA_PRECO_LOJA= "preco_loja";
        public static final String COLUNA_DISPONIVEL= "disponivel";
        public static final String COLUNA_COMENTARIO= "comentario";
        public static final String COLUNA_URL_IMAGEM= "url_imagem";
        public static final String COLUNA_UNIDADE= "unidade";


        //endregion
    }

	/**
	 * Each row holds a table name (nm_tabela) and a versao. No other class here refers to this
	 * key.
	 */
	public static class VersaoTabelaModelo implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_VERSAO_TABELA_MODELO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.versoes_tabela_modelo";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.versao_tabela_modelo";


		//region definição de campos
		public static final String TABLE_NAME = "tb_versao_tabela_modelo";
		public static final String COLUNA_ID = "id_versao_tabela_modelo";
		public static final String COLUNA_NOME = "nm_tabela";
		public static final String COLUNA_VERSAO = "versao";
		//endregion
	}


    /**
     * The key id_plataforma, plus _fk, appears in ProdutoCompra, ProdutoCompraCategoriaProduto and
     * CompraUsuario.
     */
    public static class Plataforma implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PLATAFORMA).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.plataformas";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.plataforma";


        //region definição de campos
        public static final String TABLE_NAME = "tb_plataformas";
        public static final String COLUNA_ID = "id_plataforma";
        public static final String COLUNA_NOME_PLATAFORMA = "nm_plataforma";
        public static final String COLUNA_DESCRICAO_PLATAFORMA = "ds_plataforma";
        //endregion
    }

    /**
     * Each row names a product twice: by id_produto_fk (ProdutoCompra's key plus _fk) and by a
     * copied nome_produto. Each row also keeps validade_horas, which ProdutoCompra holds too.
     * id_usuario_fk matches Usuario.COLUNA_ID plus _fk.
     */
    public static class CompraUsuario implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMPRA_USUARIO).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.compras_usuario";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.compra_usuario";


        //region definição de campos
        public static final String TABLE_NAME = "tb_compra_usuario";
        public static final String COLUNA_ID = "id_compra";
        public static final String COLUNA_CODIGO_MONETARIO = "codigo_monetario";
        public static final String COLUNA_DT_COMPRA = "dt_compra";
        public static final String COLUNA_ID_USUARIO = "id_usuario_fk";
        public static final String COLUNA_ID_COMPRA_EXTERNO = "id_compra_externo_fk";
        public static final String COLUNA_ID_USUARIO_EXTERNO = "id_usuario_externo_fk";
        public static final String COLUNA_ID_PRODUTO = "id_produto_fk";
        public static final String COLUNA_IDENTIFICADOR_DISPOSITIVO = "identificador_dispositivo";
        public static final String COLUNA_DT_EXPIRACAO = "dt_expiracao";
        public static final String COLUNA_VALIDADE_HORAS = "validade_horas";
        public static final String COLUNA_NOME_PRODUTO = "nome_produto";
        public static final String COLUNA_CHAVE_TRANSACAO = "chave_transacao";
        /**
         * The constant is COLUNA_VERSAO, but the column is versao_app.
         * VersaoTabelaModelo.COLUNA_VERSAO names a plain versao.
         */
        public static final String COLUNA_VERSAO = "versao_app";
        public static final String COLUNA_DT_CANCELAMENTO = "dt_cancelamento";
        public static final String COLUNA_DT_ATIVACAO = "dt_ativacao";
        public static final String COLUNA_VALOR_PAGO = "valor_pago";
        public static final String COLUNA_ID_STATUS_VENDA = "id_status_venda_fk";
        public static final String COLUNA_ID_PLATAFORMA = "id_plataforma_fk";
        public static final String COLUNA_HASH = "hash_validador";
        public static final String COLUNA_QUANTIDADE = "quantidade";
        public static final String COLUNA_COMPRA_BLOQUEADA = "compra_bloqueada";


        //endregion
    }

    /**
     * The key id_categoria_produto, plus _fk, is the column used by ProdutoCompra and
     * ProdutoCompraCategoriaProduto.
     */
    public static class CategoriaProduto implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                            .appendPath(PATH_CATEGORIA_PRODUTO).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.categoria_produtos";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.categoria_produto";


        //region definição de campos
        public static final String TABLE_NAME = "tb_categoria_produto";
        public static final String COLUNA_ID = "id_categoria_produto";
        public static final String COLUNA_NOME_CATEGORIA = "nm_categoria";
        public static final String COLUNA_DESCRICAO_CATEGORIA = "ds_categoria";
        //endregion
    }

    /**
     * id_familia_fk does not equal FamiliaCombustivel's key (id_combustivel) plus _fk. The key
     * here is id_combustivel_tipo, and the path segment is combustivel_tipo.
     */
    public static class TipoCombustivel implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                                                            .appendPath(PATH_TIPO_COMBUSTIVEL).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.combustivel_tipos";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.combustivel_tipo";


        //region definição de campos
        public static final String TABLE_NAME = "tb_combustiveis_tipos";
        public static final String COLUNA_ID = "id_combustivel_tipo";
        public static final String COLUNA_ID_FAMILIA = "id_familia_fk";
        public static final String COLUNA_NOME = "nm_combustivel";
        public static final String COLUNA_SIGLA = "sigla_combustivel";
        public static final String COLUNA_OBSERVACOES = "obs_combustivel";

        //endregion
    }

    /**
     * The table is tb_combustiveis, and the key is id_combustivel.
     * Abastecimento.COLUNA_ID_COMBUSTIVEL holds that key plus _fk.
     */
    public static class FamiliaCombustivel implements BaseColumns {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_FAMILIA_COMBUSTIVEL).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.combustivel_familias";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.combustivel_familia";


        //region definição de campos
        public static final String TABLE_NAME = "tb_combustiveis";
        public static String COLUNA_ID = "id_combustivel";
        public static String COLUNA_TIPO_COMBUSTIVEL = "tp_combustivel";

        //endregion
    }

    /**
     * The URI ends in /gasto, and the item subtype is vnd.carrorama.gasto, while the dir subtype
     * is abastecimentos and the table is tb_abastecimentos. Requests for these rows must use
     * CONTENT_URI as declared rather than a path built from the class name.
     */
    public static class Abastecimento implements BaseColumns {
		public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ABASTECIMENTO).build();
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.carrorama.abastecimentos";
		public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.carrorama.gasto";


		//region definição de campos
		public static final String TABLE_NAME = "tb_abastecimentos";
		public static final String COLUNA_ID = "id_abastecimento";
		public static final String COLUNA_ID_VEICULO = "id_veiculo_fk";
		public static final String COLUNA_ID_POSTO = "id_posto_fk";
		public static final String COLUNA_LATITUDE = "latitude";
		public static final String COLUNA_LONGITUDE = "longitude";
		/**
		 * This value equals FamiliaCombustivel.COLUNA_ID plus _fk, not TipoCombustivel's key
		 * id_combustivel_tipo.
		 */
		public static final String COLUNA_ID_COMBUSTIVEL = "id_combustivel_fk";
		public static final String COLUNA_DT_ABASTECIMENTO = "dt_abastecimento";
		/**
		 * qt_litros, vl_litro and vl_total are stored as three separate columns, so any relation
		 * between them is left to the code that writes the row.
		 */
		public static final String COLUNA_QT_LITROS = "qt_litros";
		public static final String COLUNA_VLLITRO = "vl_litro";
		public static final String COLUNA_VLTOTAL = "vl_total";
		public static final String COLUNA_ID_FORMA_PAGAMENTO = "id_forma_pagamento_fk";
		public static final String COLUNA_HODOMETRO = "hodometro";
		public static final String COLUNA_TANQUE_CHEIO = "tanque_cheio";
		public static final String COLUNA_OBSERVACAO = "observacao";
		/**
		 * Next to hodometro and tanque_cheio, each row carries ultimo_registrado and its own
		 * id_abastecimento_externo_fk.
		 */
		public static final String COLUNA_ULTIMO_REGISTRADO = "ultimo_registrado";
		public static final String COLUNA_ID_ABASTECIMENTO_EXTERNO = "id_abastecimento_externo_fk";
		//endregion
	}
}
