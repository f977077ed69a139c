package br.com.telnetia.carrorama.compra.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.database.dao.BasicoDao_;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.delegate.MetodosConversaoDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for tb_produtos_compra. All reads and writes go through the ProdutoCompra content URIs.
 */
public class ProdutosCompraDao_ extends BasicoDao_ implements MetodosConversaoDelegate<ProdutoCompra> {

	// Nome da tabela.
	public static final String TABELA_NOME = "tb_produtos_compra";

	// Tabela 'FROM' utilizada nas consultas que necessitam de relacionamento
	// com a tabela de categoria de produtos.
	public static final String FROM_WITH_INNER_JOIN_PRODUTO_CATEGORIA = "tb_produtos_compra PC INNER JOIN tb_categoria_produto CP on PC.id_categoria_produto_fk = CP.id_categoria_produto";

	// Campo para ordenar o relatorio apresentado ao usuario do produto x
	// categoria.
	public static final String ORDER_BY_PRODUTO_CATEGORIA = "PC.id_produto";

	// Campo onde sera filtrada a busca adicionalmente, ex: produtos habilitados
	// para plataformas.
	public static final String WHERE_SELECT_PRODUTO_CATEGORIA = "PC.disponivel = 1 AND (PC.id_plataforma_fk = 1 OR PC.id_plataforma_fk = 10)";

	// Colunas retornadas na busca de produtos e as categorias as quais eles
	// pertencem.
	public static final String[] PROJECTION_PRODUTO_CATEGORIA = { "PC.id_produto, PC.nm_produto, PC.ds_produto, PC.chave_produto, PC.comentario, PC.id_status_venda_fk, PC.preco_loja, PC.codigo_monetario_loja, \n" + "    PC.validade_horas, PC.id_plataforma_fk, PC.id_categoria_produto_fk, CP.nm_categoria,PC.unidade, PC.disponivel, PC.url_imagem" };

	/*
	 * Colunas da tabela.
	 */

	// Identificador do produto.
	public static final String COLUNA_ID = "id_produto";

	// Nome do produto.
	public static final String COLUNA_NOME_PRODUTO = "nm_produto";

	// Descricao do produto.
	public static final String COLUNA_DESCRICAO_PRODUTO = "ds_produto";

	// Chave para identificar o produto em outros meios, por exemplo, a Play
	// Store do Google.
	public static final String COLUNA_CHAVE_PRODUTO = "chave_produto";

	// Comentario breve do produto.
	public static final String COLUNA_COMENTARIO = "comentario";
	// coluna do id do status de venda do produto.
	public static final String COLUNA_ID_STATUS_VENDA = "id_status_venda_fk";
	// coluna do preco do produto na loja.
	public static final String COLUNA_PRECO_LOJA = "preco_loja";
	// coluna de codigo para representacao monetaria do produto, por exemplo,
	// BRL-R$, USD-$.
	public static final String COLUNA_CODIGO_MONETARIO_LOJA = "codigo_monetario_loja";
	// Validade de adicionar horas para calcular a expiracao do produto de
	// acordo com a aquisicao pelo usuario.
	public static final String COLUNA_VALIDADE_HORAS = "validade_horas";
	// Plataforma de disponibilidade do produto, ex: Android (somente no App
	// Android), iOS (No App para iOS), Qualquer (Tanto faz a plataforma).
	public static final String COLUNA_ID_PLATAFORMA = "id_plataforma_fk";
	// id da categoria de categoria de produtos a qual o produto pertence.
	public static final String COLUNA_ID_CATEGORIA_PRODUTO = "id_categoria_produto_fk";
	// Define as unidades disponiveis para venda no destino. Exemplo, Unidade.
	public static final String COLUNA_UNIDADE = "unidade";
	// Flag para definir se o produto esta a venda ou nao.
	public static final String COLUNA_DISPONIVEL = "disponivel";
	// Link para imagem representativa do produto.
	public static final String COLUNA_URL_IMAGEM = "url_imagem";

	/**
	 * disponivel is declared BOOLEAN, which SQLite stores as an integer 0 or 1. The converter
	 * reads any value above 0 as true.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABELA_NOME + " (" + COLUNA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUNA_NOME_PRODUTO + " TEXT DEFAULT '', " + COLUNA_DESCRICAO_PRODUTO + " TEXT DEFAULT '', " + COLUNA_CHAVE_PRODUTO + " TEXT DEFAULT '', " + COLUNA_COMENTARIO + " TEXT DEFAULT '', " + COLUNA_ID_STATUS_VENDA + " INTEGER DEFAULT 0, " + COLUNA_PRECO_LOJA + " REAL DEFAULT 0, " + COLUNA_CODIGO_MONETARIO_LOJA + " TEXT DEFAULT '', " + COLUNA_VALIDADE_HORAS + " INTEGER DEFAULT 0, " + COLUNA_ID_PLATAFORMA + " INTEGER DEFAULT 0, " + COLUNA_ID_CATEGORIA_PRODUTO + " INTEGER DEFAULT 0, " + COLUNA_UNIDADE + " INTEGER DEFAULT 0, " + COLUNA_DISPONIVEL + " BOOLEAN DEFAULT 0, " + COLUNA_URL_IMAGEM + " TEXT DEFAULT '' " + ");";

	public ProdutosCompraDao_(Context ctx) {
		super(ctx);
	}

	/**
	 * Cria uma lista de produtos que podem ser comprados no aplicativo.
	 * 
	 * @param db
	 */
	public static void createStartData(SQLiteDatabase db) {

		// Ids are explicit, and execSQL throws on a primary key conflict, so this must run only on
		// an empty table. validade_horas 8760 is 365 × 24, one year. Platform 10 means any
		// platform, and status 1 is the first seeded status. Product 1 has disponivel 0, so it is
		// excluded by WHERE_SELECT_PRODUTO_CATEGORIA. Product 2 has disponivel 1.
		db.execSQL("INSERT INTO " + TABELA_NOME + " (" + COLUNA_ID + "," + COLUNA_NOME_PRODUTO + "," + COLUNA_DESCRICAO_PRODUTO + "," + COLUNA_CHAVE_PRODUTO + "," + COLUNA_COMENTARIO + "," + COLUNA_ID_STATUS_VENDA + "," + COLUNA_PRECO_LOJA + "," + COLUNA_CODIGO_MONETARIO_LOJA + "," + COLUNA_VALIDADE_HORAS + "," + COLUNA_ID_PLATAFORMA + "," + COLUNA_ID_CATEGORIA_PRODUTO + "," + COLUNA_UNIDADE + "," + COLUNA_DISPONIVEL + "," + COLUNA_URL_IMAGEM + ") VALUES (1,'Assinatura Sincronização - 1 Ano','A assinatura de Sincronização permite acessar seus dados de múltiplos dispositivos.','br.com.telnetia.carrorama.sync.oneyear','Produto descontinuado.',1,0,'',8760,10,2,1,0,'');");
		db.execSQL("INSERT INTO " + TABELA_NOME + " (" + COLUNA_ID + "," + COLUNA_NOME_PRODUTO + "," + COLUNA_DESCRICAO_PRODUTO + "," + COLUNA_CHAVE_PRODUTO + "," + COLUNA_COMENTARIO + "," + COLUNA_ID_STATUS_VENDA + "," + COLUNA_PRECO_LOJA + "," + COLUNA_CODIGO_MONETARIO_LOJA + "," + COLUNA_VALIDADE_HORAS + "," + COLUNA_ID_PLATAFORMA + "," + COLUNA_ID_CATEGORIA_PRODUTO + "," + COLUNA_UNIDADE + "," + COLUNA_DISPONIVEL + "," + COLUNA_URL_IMAGEM + ") VALUES (2,'Remoção de Anúncios - 1 ano','Remova os anúncios do aplicativo por um período de 1 ano (todas plataformas). Este produto não desabilita as mensagens de serviços parceiros do Carrorama.','br.com.telnetia.carrorama.subscribe.removeadds.oneyear','Oculta as publicidades do Google Adds do aplicativo.',1,0,'',8760,10,3,1,1,'');");
	}

	/**
	 * Insere um produto de compra na tabela de produtos.
	 * 
	 * @param mObject
	 *            {@link ProdutoCompra}
	 * @return long - identificador do registro inserido
	 */
	public long insert(ProdutoCompra mObject) {

		// The id column comes from the object, so the row id is not generated here when the object
		// already carries one.
		ContentValues values = fromObjectToTable(mObject);
		Uri uri = mContentResolver.insert(CarroramaContract.ProdutoCompra.CONTENT_URI, values);
		// The provider's returned URI must end in the numeric row id, and the id is parsed as an
		// int before it is widened to long.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Atualiza os valores do produto na tabela.
	 * 
	 * @param mObject
	 *            {@link ProdutoCompra}
	 * @return boolean
	 */
	public boolean update(ProdutoCompra mObject) {
		// Every column is rewritten, including the id. Returns true when at least one row changed.
		ContentValues values = fromObjectToTable(mObject);

		return mContentResolver.update(CarroramaContract.ProdutoCompra.CONTENT_URI, values, COLUNA_ID + "=?", new String[] { String.valueOf(mObject.getIdProduto()) }) > 0;
	}

	/**
	 * Atualiza os valores do produto na tabela, utilizando o campo
	 * chave_produto que é o ID do produto no destino (por exemplo, play store
	 * do Google ou itunes store).
	 * 
	 * @param mObject
	 *            {@link ProdutoCompra}
	 * @return boolean
	 */
	public boolean updateBySKU(ProdutoCompra mObject) {
		// Every row whose chave_produto equals the object's key receives all of the object's
		// values, the id included.
		ContentValues values = fromObjectToTable(mObject);

		return mContentResolver.update(CarroramaContract.ProdutoCompra.CONTENT_URI, values, COLUNA_CHAVE_PRODUTO + "=?", new String[] { String.valueOf(mObject.getChaveProduto()) }) > 0;
	}

	/**
	 * Exclui um produto de compra na tabela de produtos.
	 * 
	 * @param argId
	 *            {@link Integer}
	 * @return boolean
	 */
	public boolean delete(int argId) {

		// Returns true when at least one row was removed.
		return mContentResolver.delete(CarroramaContract.ProdutoCompra.CONTENT_URI, COLUNA_ID + "=?", new String[] { String.valueOf(argId) }) > 0;

	}

	/**
	 * Consulta o produto de compra na tabela de produtos e o retorna.
	 * 
	 * @param argId
	 *            {@link Integer}
	 * @return {@link ProdutoCompra}
	 */
	public ProdutoCompra selectById(int argId) {
		// Returns null when no row matches. Only the first matching row is returned.
		Cursor c = mContentResolver.query(CarroramaContract.ProdutoCompra.CONTENT_URI, null, COLUNA_ID + "=?", new String[] { String.valueOf(argId) }, null);
		c.moveToFirst();
		return (c.getCount() > 0) ? fromCursorToCollection(c).get(0) : null;
	}

	/**
	 * Retorna uma lista com todos os produtos habilitados juntamente com as
	 * descricoes de suas respectivas categorias.
	 */
	public List<ProdutoCompra> retornaListaProdutosHabilitados() {
		// No selection is passed. The rows returned are exactly those this joined URI yields.
		Cursor c = mContentResolver.query(CarroramaContract.ProdutoCompraCategoriaProduto.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	/**
	 * Retorna o produto solicitado em formato {@link ProdutoCompra}.
	 * 
	 * @param argChaveProduto
	 *            chave de acesso para o produto junto ao fornecedor externo, por exemplo, na play store do Google.
	 * @return ProdutoCompra
	 */
	public ProdutoCompra selectByChaveProduto(String argChaveProduto) {
		// The key is bound as a selection argument, so it is matched literally.
		Cursor c = mContentResolver.query(CarroramaContract.ProdutoCompra.CONTENT_URI, null, COLUNA_CHAVE_PRODUTO + "=?", new String[] { argChaveProduto }, null);
		c.moveToFirst();
		return (c.getCount() > 0) ? fromCursorToCollection(c).get(0) : null;
	}

	/**
	 * Retorna uma lista com todos os produtos registrados.
	 * 
	 * @return {@link List<ProdutoCompra>}
	 */
	public List<ProdutoCompra> selectAll() {

		Cursor c = mContentResolver.query(CarroramaContract.ProdutoCompra.CONTENT_URI, null, null, null, null);
		c.moveToFirst();
		return fromCursorToCollection(c);

	}

	/**
	 * Retorna a lista de produtos atrelada ao identificador da categoria
	 * passado por parametro.
	 * 
	 * @param argIdCategoria
	 *            {@link Integer}
	 * @return {@link List<ProdutoCompra>}
	 */
	public List<ProdutoCompra> selectByIdCategoria(int argIdCategoria) {
		Cursor c = mContentResolver.query(CarroramaContract.ProdutoCompra.CONTENT_URI, null, COLUNA_ID_CATEGORIA_PRODUTO + "=?", new String[] { String.valueOf(argIdCategoria) }, null);
		c.moveToFirst();
		return fromCursorToCollection(c);
	}

	/**
	 * The id is included, so both insert and update write whatever id the object holds.
	 */
	@Override
	public ContentValues fromObjectToTable(ProdutoCompra mObject) {
		ContentValues values = new ContentValues();
		values.put(COLUNA_ID, mObject.getIdProduto());
		values.put(COLUNA_NOME_PRODUTO, mObject.getNomeProduto());
		values.put(COLUNA_DESCRICAO_PRODUTO, mObject.getDescricaoProduto());
		values.put(COLUNA_CHAVE_PRODUTO, mObject.getChaveProduto());
		values.put(COLUNA_COMENTARIO, mObject.getComentario());
		values.put(COLUNA_ID_STATUS_VENDA, mObject.getIdStatusVenda());
		values.put(COLUNA_PRECO_LOJA, mObject.getPrecoLoja());
		values.put(COLUNA_CODIGO_MONETARIO_LOJA, mObject.getCodigoMonetarioLoja());
		values.put(COLUNA_VALIDADE_HORAS, mObject.getValidadeHoras());
		values.put(COLUNA_ID_PLATAFORMA, mObject.getIdPlataforma());
		values.put(COLUNA_ID_CATEGORIA_PRODUTO, mObject.getIdCategoriaProduto());
		values.put(COLUNA_UNIDADE, mObject.getUnidade());
		// The boolean is stored as 1 or 0.
		values.put(COLUNA_DISPONIVEL, mObject.isDisponivel());
		values.put(COLUNA_URL_IMAGEM, mObject.getUrlImagem());
		return values;
	}

	@Override
	public List<ProdutoCompra> fromCursorToCollection(Cursor argCursor) {
		// Returns an empty list for a null or empty cursor, and closes any non-null cursor. A
		// column that is missing or unreadable falls back to 0, '' or false for that field only,
		// and the row is still added.
		List<ProdutoCompra> coll = new ArrayList<ProdutoCompra>();
		if (argCursor != null) {
			if (argCursor.getCount() <= 0) {
				argCursor.close();
			} else {
				argCursor.moveToFirst();
				do {
					ProdutoCompra tmp = new ProdutoCompra();

					try {
						tmp.setIdProduto(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID)));
					} catch (Exception e) {
						tmp.setIdProduto(0);
					}
					try {
						tmp.setNomeProduto(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_NOME_PRODUTO)));
					} catch (Exception e) {
						tmp.setNomeProduto("");
					}
					try {
						tmp.setChaveProduto(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CHAVE_PRODUTO)));
					} catch (Exception e) {
						tmp.setChaveProduto("");
					}
					try {
						tmp.setDescricaoProduto(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_DESCRICAO_PRODUTO)));
					} catch (Exception e) {
						tmp.setDescricaoProduto("");
					}
					try {
						tmp.setComentario(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_COMENTARIO)));
					} catch (Exception e) {
						tmp.setComentario("");
					}
					try {
						tmp.setIdStatusVenda(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_STATUS_VENDA)));
					} catch (Exception e) {
						tmp.setIdStatusVenda(0);
					}
					try {
						tmp.setPrecoLoja(argCursor.getDouble(argCursor.getColumnIndexOrThrow(COLUNA_PRECO_LOJA)));
					} catch (Exception e) {
						tmp.setPrecoLoja(0);
					}
					try {
						tmp.setCodigoMonetarioLoja(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_CODIGO_MONETARIO_LOJA)));
					} catch (Exception e) {
						tmp.setCodigoMonetarioLoja("");
					}
					try {
						tmp.setValidadeHoras(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_VALIDADE_HORAS)));
					} catch (Exception e) {
						tmp.setValidadeHoras(0);
					}
					try {
						tmp.setIdPlataforma(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_PLATAFORMA)));
					} catch (Exception e) {
						tmp.setIdPlataforma(0);
					}
					try {
						tmp.setIdCategoriaProduto(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_ID_CATEGORIA_PRODUTO)));
					} catch (Exception e) {
						tmp.setIdCategoriaProduto(0);
					}
					try {
						tmp.setUnidade(argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_UNIDADE)));
					} catch (Exception e) {
						tmp.setUnidade(0);
					}

					try {
						// Any value above 0 counts as available. A NULL read by getInt gives 0,
						// which means false.
						tmp.setDisponivel((argCursor.getInt(argCursor.getColumnIndexOrThrow(COLUNA_DISPONIVEL)) > 0) ? true : false);
					} catch (Exception e) {
						tmp.setDisponivel(false);
					}

					try {
						tmp.setUrlImagem(argCursor.getString(argCursor.getColumnIndexOrThrow(COLUNA_URL_IMAGEM)));
					} catch (Exception e) {
						tmp.setUrlImagem("");
					}

					coll.add(tmp);
				} while (argCursor.moveToNext());
				argCursor.close();
			}
		}
		return coll;
	}
}
