/*
 * Local store for the purchase catalogue and the user's purchase records, built on the generated
 * DAO classes, each opened with the CarroramaDelegate instance. It creates CompraUsuario records
 * with device and app details filled in, persists and updates them, and decides whether an
 * unexpired purchase of category 1 exists for a user. It also holds the ad display state in memory
 * for the lifetime of this instance.
 */
package br.com.telnetia.carrorama.compra.manager;

import android.content.pm.PackageManager;
import android.provider.Settings;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.dao.CategoriaProdutoDao_;
import br.com.telnetia.carrorama.compra.dao.CompraUsuarioDao_;
import br.com.telnetia.carrorama.compra.dao.PlataformasDao_;
import br.com.telnetia.carrorama.compra.dao.ProdutosCompraDao_;
import br.com.telnetia.carrorama.compra.dao.TiposAquisicaoProdutoDao_;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchasesManager {

	/**
	 * Each constant carries a fixed numeric id (0, 1, 2) exposed through getValue.
	 */
	public enum TransactionType {
		GENERIC(0), PURCHASE(1), RESTORE(2);

		private final int id;

		TransactionType(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	};
	
	public enum AdMobStatus {
		NAO_CARREGADO(0), EXIBIR(1), NAO_EXIBIR(2);

		private final int id;

		AdMobStatus(int id) {
			this.id = id;
		}

		private int getValue() {
			return id;
		}
	}

	/**
	 * Initialised at construction, so CarroramaDelegate.getInstance() must already return a usable
	 * context when PurchasesManager is created.
	 */
	private ProdutosCompraDao_ produtosCompra = new ProdutosCompraDao_(CarroramaDelegate.getInstance());
	private CompraUsuarioDao_ compraUsuario;
	private AdMobStatus adMobStatus;

	public PurchasesManager() {
		// These three DAOs are created for their construction side effects only; no reference to
		// them is kept.
		new CategoriaProdutoDao_(CarroramaDelegate.getInstance());
		new TiposAquisicaoProdutoDao_(CarroramaDelegate.getInstance());
		new PlataformasDao_(CarroramaDelegate.getInstance());
		compraUsuario = new CompraUsuarioDao_(CarroramaDelegate.getInstance());
	}

	public List<ProdutoCompra> listarProdutos() {
		List<ProdutoCompra> produto = produtosCompra.selectAll();
		return produto;
	}

	public ProdutoCompra retornaProdutoById(int id_produto) {
		ProdutoCompra produto = produtosCompra.selectById(id_produto);
		return produto;
	}

	public ProdutoCompra retornaProdutoByChaveProduto(String chave_produto) {
		ProdutoCompra produto = produtosCompra.selectByChaveProduto(chave_produto);
		return produto;
	}

	public List<ProdutoCompra> listarProdutosByIdCategoria(int id_produto) {
		List<ProdutoCompra> produtos = produtosCompra.selectByIdCategoria(id_produto);
		return produtos;
	}

	public void registrarCompra(CompraUsuario userPurchase) {
		compraUsuario.insert(userPurchase);
	}

	/**
	 * Builds an unsaved record: platform is always 1 and external user id 0; call registrarCompra
	 * to persist it.
	 */
	public CompraUsuario criaCompraUsuario(int id_produto_fk, String chave_transacao, double valor_pago, int quantidade) {
		CompraUsuario up = new CompraUsuario();
		up.setIdProduto(id_produto_fk);
		up.setIdPlataforma(1);
		up.setQuantidade(quantidade);
		up.setChaveTransacao(chave_transacao);
		// registrar data da compra
		up.setDataCompra(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(new Date()));
		try {
			up.setVersaoApp(CarroramaDelegate.getInstance().getPackageManager()
					.getPackageInfo(CarroramaDelegate.getInstance().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty version when the package lookup fails, so creation never
			// throws for this.
			up.setVersaoApp("");
		}
		up.setValorPago(valor_pago);
		up.setIdUsuarioExterno(0);

		// android ID para diferenciar aparelhos

		up.setIdentificadorDispositivo(Settings.Secure.getString(CarroramaDelegate.getInstance()
				.getContentResolver(), Settings.Secure.ANDROID_ID));
		return up;
	}

	public List<CompraUsuario> listarComprasDoUsuario(int id_usuario_externo_fk) {
		List<CompraUsuario> compraUsuarios = compraUsuario.selectByIdUsuario(id_usuario_externo_fk);
		return compraUsuarios;
	}

	// válido se houver compra de categoria 1 ainda não expirada
	public boolean validarCompraSincronizacao(int id_usuario_externo_fk) {
		boolean valid = true;
		List<CompraUsuario> compraUsuarios = compraUsuario.selectByIdUsuario(id_usuario_externo_fk);
		for (CompraUsuario up : compraUsuarios) {
			ProdutoCompra produtoCompra = produtosCompra.selectById(up.getIdProduto());
			if (produtoCompra.getIdCategoriaProduto() == 1) {
				String currentDATE = DateTools.getTodayString(false);
				// Comparison is by string order, which is chronological only if
				// DateTools.getTodayString(false) and getDataExpiracao use the same zero-padded
				// year-first format.
				if (currentDATE.compareTo(up.getDataExpiracao()) < 0) { return valid; }
			}
		}
		valid = false;
		return valid;
	}

	public boolean validaChaveTransacaoExistente(String chave_transacao) {
		// True when any stored record already has this transaction key.
		return compraUsuario.selectByChaveTransacao(chave_transacao) != null;
	}

	public CompraUsuario retornaCompraUsuarioByIdExterno(int id_compra_externo_fk) {
		return compraUsuario.selectByIdExterno(id_compra_externo_fk);
	}

	public void atualizaCompra(CompraUsuario userPurchase) {
		compraUsuario.update(userPurchase);
	}

	public AdMobStatus getAdMobStatus(){
		// Lazily defaults to NAO_CARREGADO; the value lives only in this instance and is not
		// persisted.
		if(adMobStatus == null) {
			adMobStatus = AdMobStatus.NAO_CARREGADO;
		}
		return adMobStatus;
	}

	public void setAdMobStatus(AdMobStatus adMobStatus) {
		this.adMobStatus = adMobStatus;
	}
}
