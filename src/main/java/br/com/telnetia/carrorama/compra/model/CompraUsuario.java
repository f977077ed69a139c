/*
 * Holds one user purchase, converts it to and from SOAP objects for the server, and decides
 * whether it still grants access. setObjectFromData fills the flat fields from a server row and
 * copies the product fields into produtoCompra, which is where createHashForPurchase reads them.
 * The validator hash is a SHA-512 of a fixed-width concatenation of product, price, user,
 * validity, purchase time, device, transaction, status and platform data, reversed character by
 * character; validatePurchase recomputes it and compares it with hashValidador.
 * validaCompraPeloIdProdutoParaUsuario loads a user's purchases from CarroramaDatabase and accepts
 * the first that passes validaCompra's date, block and hash checks.
 */
package br.com.telnetia.carrorama.compra.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.compra.model.OperationResult.CTOperationStatus;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;

public class CompraUsuario implements Serializable, Sincronizavel {
	/**
	 * Fixed so that bytes written by InAppPurchase.serialize stay readable after compatible
	 * changes to this class.
	 */
	private static final long serialVersionUID = 1L;
	private int idCompra = 0;
	private int idProduto = 0;
	private String nomeProduto = "";
	private int idStatusVenda = 0;
	private int idUsuarioExterno = 0;
	private String versaoApp = "";
	private String identificadorDispositivo = "";
	private int idPlataforma = 0;
	/**
	 * Dates are kept as strings; dataCompra must match the pattern parsed in
	 * createHashForPurchase, and the other three are compared as text in validaCompra.
	 */
	private String dataCompra = "";
	private String dataAtivacao = "";
	private String dataExpiracao = "";
	private String dataCancelamento = "";
	private double valorPago = 0;
	private String codigoMonetario = "";
	private int quantidade = 0;
	private String chaveTransacao = "";
	private int idCompraExterno = 0;
	/**
	 * Reversed digest produced by createHashForPurchase; validatePurchase treats null or empty as
	 * an invalid purchase.
	 */
	private String hashValidador = "";
	private int validadeHoras = 0;
	private boolean compraBloqueada = false;

	/**
	 * Product data that feeds the hash and getSoapObjectForSync; it is independent of the flat
	 * idProduto, valorPago and similar fields until setObjectFromData copies them across.
	 */
	private ProdutoCompra produtoCompra = new ProdutoCompra();

	private int idUsuario = 0;

	public int getIdCompra() {
		return idCompra;
	}

	public void setIdCompra(int idCompra) {
		this.idCompra = idCompra;
	}

	public int getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(int idProduto) {
		this.idProduto = idProduto;
	}

	public int getIdUsuarioExterno() {
		return idUsuarioExterno;
	}

	public void setIdUsuarioExterno(int idUsuarioExterno) {
		this.idUsuarioExterno = idUsuarioExterno;
	}

	public String getVersaoApp() {
		return versaoApp;
	}

	public void setVersaoApp(String versaoApp) {
		this.versaoApp = versaoApp;
	}

	public String getIdentificadorDispositivo() {
		return identificadorDispositivo;
	}

	public void setIdentificadorDispositivo(String identificadorDispositivo) {
		this.identificadorDispositivo = identificadorDispositivo;
	}

	public int getIdPlataforma() {
		return idPlataforma;
	}

	public void setIdPlataforma(int idPlataforma) {
		this.idPlataforma = idPlataforma;
	}

	public String getDataCompra() {
		return dataCompra;
	}

	public void setDataCompra(String dataCompra) {
		this.dataCompra = dataCompra;
	}

	public String getDataExpiracao() {
		return dataExpiracao;
	}

	public void setDataExpiracao(String dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public String getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(String dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public double getValorPago() {
		return valorPago;
	}

	public void setValorPago(double valorPago) {
		this.valorPago = valorPago;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}

	public int getIdCompraExterno() {
		return idCompraExterno;
	}

	public void setIdCompraExterno(int idCompraExterno) {
		this.idCompraExterno = idCompraExterno;
	}

	public String getChaveTransacao() {
		return chaveTransacao;
	}

	public void setChaveTransacao(String chaveTransacao) {
		this.chaveTransacao = chaveTransacao;
	}

	public String getHashValidador() {
		return hashValidador;
	}

	public void setHashValidador(String hashValidador) {
		this.hashValidador = hashValidador;
	}

	public String getDataAtivacao() {
		return dataAtivacao;
	}

	public void setDataAtivacao(String dataAtivacao) {
		this.dataAtivacao = dataAtivacao;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public int getIdStatusVenda() {
		return idStatusVenda;
	}

	public void setIdStatusVenda(int idStatusVenda) {
		this.idStatusVenda = idStatusVenda;
	}

	public String getCodigoMonetario() {
		return codigoMonetario;
	}

	public void setCodigoMonetario(String codigoMonetario) {
		this.codigoMonetario = codigoMonetario;
	}

	public int getValidadeHoras() {
		return this.validadeHoras;
	}

	public void setValidadeHoras(int validade) {
		this.validadeHoras = validade;
	}

	public boolean isCompraBloqueada() {
		return compraBloqueada;
	}

	public void setCompraBloqueada(boolean compraBloqueada) {
		this.compraBloqueada = compraBloqueada;
	}

	public ProdutoCompra getProdutoCompra() {
		return produtoCompra;
	}

	public void setProdutoCompra(ProdutoCompra produtoCompra) {
		this.produtoCompra = produtoCompra;
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(int idUsuario) {
		this.idUsuario = idUsuario;
	}

	/**
	 * Sends the flat fields; null dates and a null hash become empty strings so no null property
	 * reaches the envelope.
	 */
	@Override
	public SoapObject getSoapObject() {
		SoapObject so = new SoapObject("", "tb_compra_usuario");
		so.addProperty("id_compra", idCompra);
		so.addProperty("id_produto_fk", idProduto);
		so.addProperty("id_usuario_externo_fk", idUsuarioExterno);
		so.addProperty("versao_app", versaoApp);
		so.addProperty("identificador_dispositivo", identificadorDispositivo);
		so.addProperty("id_plataforma_fk", idPlataforma);
		so.addProperty("dt_compra", dataCompra != null ? dataCompra : "");
		so.addProperty("dt_ativacao", dataAtivacao != null ? dataAtivacao : "");
		so.addProperty("dt_expiracao", dataExpiracao != null ? dataExpiracao : "");
		so.addProperty("dt_cancelamento", dataCancelamento != null ? dataCancelamento : "");
		so.addProperty("valor_pago", valorPago);
		so.addProperty("quantidade", quantidade);
		so.addProperty("chave_transacao", chaveTransacao);
		so.addProperty("id_compra_externo_fk", idCompraExterno);
		so.addProperty("hash_validador", hashValidador != null ? hashValidador : "");
		so.addProperty("validade_horas", validadeHoras);
		so.addProperty("compra_bloqueada", compraBloqueada);
		return so;
	}

	/**
	 * Unlike getSoapObject, product id, name, status, price, currency, quantity and validity come
	 * from produtoCompra, and the local idUsuario is added as id_usuario_fk.
	 */
	public SoapObject getSoapObjectForSync() {
		SoapObject so = new SoapObject("", "tb_compra_usuario");
		so.addProperty("id_compra", idCompra);
		so.addProperty("id_compra_externo_fk", idCompraExterno);
		so.addProperty("id_produto_fk", produtoCompra.getIdProduto());
		so.addProperty("nome_produto", produtoCompra.getNomeProduto());
		so.addProperty("id_status_venda_fk", produtoCompra.getIdStatusVenda());
		so.addProperty("valor_pago", produtoCompra.getPrecoLoja());
		so.addProperty("codigo_monetario", produtoCompra.getCodigoMonetarioLoja());
		so.addProperty("quantidade", produtoCompra.getUnidade());
		so.addProperty("validade_horas", produtoCompra.getValidadeHoras());
		so.addProperty("dt_compra", dataCompra != null ? dataCompra : "");
		so.addProperty("dt_ativacao", dataAtivacao != null ? dataAtivacao : "");
		so.addProperty("dt_expiracao", dataExpiracao != null ? dataExpiracao : "");
		so.addProperty("dt_cancelamento", dataCancelamento != null ? dataCancelamento : "");
		so.addProperty("compra_bloqueada", compraBloqueada);
		so.addProperty("chave_transacao", chaveTransacao);
		so.addProperty("hash_validador", hashValidador != null ? hashValidador : "");
		so.addProperty("id_usuario_fk", idUsuario);
		so.addProperty("id_usuario_externo_fk", idUsuarioExterno);
		so.addProperty("versao_app", versaoApp);
		so.addProperty("identificador_dispositivo", identificadorDispositivo);
		so.addProperty("id_plataforma_fk", idPlataforma);
		return so;
	}

	/**
	 * The sync action is ignored; every action sends the same properties as getSoapObject().
	 */
	@Override
	public SoapObject getSoapObject(EnumSync acaoSync) {
		return getSoapObject();
	}

	/**
	 * Every numeric property goes through Integer.parseInt or Double.parseDouble, so a missing or
	 * non-numeric value throws NumberFormatException, which is not caught here and leaves the
	 * fields assigned so far changed.
	 */
	@Override
	public void setObjectFromData(SoapObject soapObject) {
		idCompra = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_compra").toString());
		idProduto = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_produto_fk").toString());
		idStatusVenda = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_status_venda_fk").toString());
		idUsuarioExterno = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_usuario_externo_fk").toString());
		versaoApp = soapObject.getPrimitivePropertySafely("versao_app").toString();
		identificadorDispositivo = soapObject.getPrimitivePropertySafely("identificador_dispositivo").toString();
		idPlataforma = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_plataforma_fk").toString());
		dataCompra = soapObject.getPrimitivePropertySafely("dt_compra").toString();
		dataAtivacao = soapObject.getPrimitivePropertySafely("dt_ativacao").toString();
		dataExpiracao = soapObject.getPrimitivePropertySafely("dt_expiracao").toString();
		dataCancelamento = soapObject.getPrimitivePropertySafely("dt_cancelamento").toString();
		valorPago = Double.parseDouble(soapObject.getPrimitivePropertySafely("valor_pago").toString());
		quantidade = Integer.parseInt(soapObject.getPrimitivePropertySafely("quantidade").toString());
		chaveTransacao = soapObject.getPrimitivePropertySafely("chave_transacao").toString();
		idCompraExterno = Integer.parseInt(soapObject.getPrimitivePropertySafely("id_compra_externo_fk").toString());
		hashValidador = soapObject.getPrimitivePropertySafely("hash_validador").toString();
		validadeHoras = Integer.parseInt(soapObject.getPrimitivePropertySafely("validade_horas").toString());
		compraBloqueada = Boolean.parseBoolean(soapObject.getPrimitivePropertySafely("compra_bloqueada").toString());
		nomeProduto = soapObject.getPrimitivePropertySafely("nome_produto").toString();
		codigoMonetario = soapObject.getPrimitivePropertySafely("codigo_monetario").toString();

		// Mirrors the loaded values into produtoCompra; without this, a hash computed after
		// loading would use stale or default product data and fail to match hashValidador.
		produtoCompra.setIdProduto(idProduto);
		produtoCompra.setNomeProduto(nomeProduto);
		produtoCompra.setIdStatusVenda(idStatusVenda);
		produtoCompra.setPrecoLoja(valorPago);
		produtoCompra.setCodigoMonetarioLoja(codigoMonetario);
		produtoCompra.setUnidade(quantidade);
		produtoCompra.setValidadeHoras(validadeHoras);
	}

	//cria o hash inicial desta compra
	public static OperationResult createHashForPurchase(CompraUsuario cUser) {
		// Never throws: every failure, including parse errors, ends up as a status in the returned
		// result.
		OperationResult or = new OperationResult();

		try {
			if (cUser == null) {
				or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_ERROR);
				or.setDetail("A compra possui parâmetros inválidos.");
			} else {
				// dataCompra only needs to be non-null here; an empty or malformed value passes
				// this check and fails later in parse, giving CRITICAL_ERROR instead of ERROR.
				boolean valid =
						   cUser.dataCompra != null
						&& cUser.identificadorDispositivo != null && !cUser.identificadorDispositivo.equals("")
						&& cUser.chaveTransacao != null && !cUser.chaveTransacao.equals("");

				if (valid) {
					// String.format pads to a minimum width but never truncates, so product 7
					// gives "0007" while 12345 gives all five digits.
					String item1 = String.format("%04d",cUser.produtoCompra.getIdProduto());

					// Price is rendered with Brazilian separators and exactly two decimals, then
					// both separators are stripped, turning the amount into whole cents: 1234.5
					// becomes "1.234,50", then "123450"; 9.9 becomes "9,90", then "990", padded to
					// "000990".
					DecimalFormat formatter = new DecimalFormat();
					Locale locale = new Locale("pt", "BR");
					formatter.setDecimalFormatSymbols(new DecimalFormatSymbols(locale));
					formatter.setRoundingMode(RoundingMode.HALF_DOWN);
					formatter.setMaximumFractionDigits(2);
					formatter.setMinimumFractionDigits(2);
					formatter.setMinimumIntegerDigits(1);
					String preco = formatter.format(cUser.produtoCompra.getPrecoLoja());
					preco = preco.replace(",", "");
					preco = preco.replace(".", "");
					// A price whose cent count exceeds the int range makes parseInt throw, which
					// the catch turns into CRITICAL_ERROR.
					String item2 = String.format("%06d",Integer.parseInt(preco));

					String item3 = String.format("%04d",cUser.produtoCompra.getUnidade());
					// Unlike the product fields, the user id and platform come from the purchase
					// itself, not from produtoCompra.
					String item4 = String.format("%08d",cUser.idUsuarioExterno);
					String item5 = String.format("%06d",cUser.produtoCompra.getValidadeHoras());

					// The stored purchase time must carry a numeric zone offset; it is reparsed
					// and rewritten in UTC as yyyyMMddHHmmss, so a time with offset -0300 appears
					// three hours later in the hash input.
					Locale locale1 = new Locale("en", "US", "Posix");
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", locale1);
					Date dataCompra = simpleDateFormat.parse(cUser.dataCompra);
					Calendar calendar = new GregorianCalendar();
					SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmmss");
					simpleDateFormat1.setCalendar(calendar);
					simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
					String dataFinal = simpleDateFormat1.format(dataCompra);
					String item6 = dataFinal;
					String item7 = cUser.identificadorDispositivo;
					String item8 = cUser.chaveTransacao;

					String item9 = String.format("%04d",cUser.produtoCompra.getIdStatusVenda());
					// Platform ids 1 to 4 each select a fixed label; any other value, including 0,
					// shares the last label, so those platforms yield identical hash input.
					String s = "";
					if (cUser.idPlataforma == 1) {
						s = "G2M_ANDROID";
					} else if (cUser.idPlataforma == 2) {
						s = "G2M_IOS";
					} else if (cUser.idPlataforma == 3) {
						s = "G2M_WEB";
					} else if (cUser.idPlataforma == 4) {
						s = "G2M_WINDOWS";
					} else {
						s = "G2M_OTHER";
					}
					String item10 = s;

					// The parts are joined with no separators, so the fixed widths above are what
					// keep one field from running into the next.
					String sha512 = Criptografia.sha512(item1 + item2 + item3 + item4 + item5 + item6 + item7 + item8 + item9 + item10);

					or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_SUCCESS);
					//o hash é devolvido invertido
					String finalValue = new StringBuilder(sha512).reverse().toString();
					or.setData(finalValue);
					or.setDetail("Hash sucessfully create!");
				} else {
					or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_ERROR);
					or.setDetail("A compra possui parâmetros inválidos.");
				}
			}
		} catch (Exception ex) {
			// Any exception, such as a date that does not match the pattern, is reported with its
			// message instead of being thrown to the caller.
			or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_CRITICAL_ERROR);
			or.setDetail("Erro ao processar compra: " + ex.getMessage());
		}

		return or;
	}

	//valida a compra (retorna "CT_OPERATION_STATUS_SUCCESS" se estiver válida)
	public OperationResult validatePurchase(CompraUsuario compraUsuario) {
		// The hash is recomputed from the argument, not from this instance, and only the
		// argument's hashValidador is compared.
		OperationResult or = new OperationResult();

		//cria o hash com a compra atual
		OperationResult vr = CompraUsuario.createHashForPurchase(compraUsuario);

		//verifica se o hash está vazio (se a compra é inválida)
		String hashOriginal = compraUsuario.hashValidador;
		// A missing stored hash is rejected before the recomputed result is looked at, so even a
		// purchase whose hash could be built fails here.
		if (hashOriginal == null || hashOriginal.equals("")) {
			or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_ERROR);
			or.setDetail("A compra possui parâmetros inválidos.");
		} else {
			//se a criacao falhou
			if (vr.getStatus() != CTOperationStatus.CT_OPERATION_STATUS_SUCCESS) {
				// A failed hash build passes its own status through, so callers may see
				// CRITICAL_ERROR as well as ERROR.
				or.setStatus(vr.getStatus());
				or.setDetail(vr.getDetail());
			} else {
				//pega o hash criado na compra atual
				String hash = vr.getData();

				//verifica se o hash criado é diferente do que temos no atributo original
				if (!hash.equals(hashOriginal)) {
					// The comparison is exact and case-sensitive against the reversed digest
					// stored at purchase time.
					or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_ERROR);
					or.setDetail("Compra inválida!");
				} else {
					or.setStatus(CTOperationStatus.CT_OPERATION_STATUS_SUCCESS);
					or.setDetail("Compra válida!");
					// On success the recomputed hash is cleared from the result so the valid hash
					// is not handed back to the caller.
					or.setData(null);
				}
			}
		}

		return or;
	}

	//verifica se o usuário possui alguma compra na validade e não bloqueada
	public static boolean validaCompraPeloIdProdutoParaUsuario(int idProduto, int idUsuarioExterno) {
		// Defaults to denying access; it only becomes true when one purchase passes validaCompra.
		boolean pode = false;

		// A product id of 0 denies access without querying the database; beyond this check
		// idProduto takes no part, so any valid purchase of the user qualifies.
		if (idProduto != 0) {
			List<CompraUsuario> listaCompras = CarroramaDatabase.getInstance().CompraUsuario().selectByIdUsuario(idUsuarioExterno);

			if (listaCompras.size() == 0) {
				pode = false;
			} else {
				// Stops at the first purchase that passes; the rest are not examined.
				for (CompraUsuario compraUsuario : listaCompras) {
					if (validaCompra(compraUsuario)) {
						pode = true;
						break;
					}
				}
			}
		}

		return pode;
	}

	/**
	 * Checks run in order of cost: date windows, then the block flag, then the hash, returning
	 * false at the first failure.
	 */
	private static boolean validaCompra(CompraUsuario compraUsuario) {
		boolean pode = false;

		try {
			long diffData2 = 0;
			long diffData3 = 0;
			long diffHoras2 = 0;
			long diffHoras3 = 0;

			//ver se pode acessar
			diffData2 =
					DateTools.getLongFromStringCompleted(compraUsuario.getDataExpiracao())
							- DateTools.getLongFromStringCompleted(compraUsuario.getDataAtivacao());
			// toHours truncates, so a window shorter than one hour, or an expiration equal to or
			// before activation, counts as no limit and the expiry check is skipped.
			diffHoras2 = TimeUnit.MILLISECONDS.toHours(diffData2);
			if (diffHoras2 > 0) {
				// The comparison is on strings, so it follows time order only when today's string
				// and the stored expiration share the same fixed-width layout; today later than
				// expiration denies access.
				if (DateTools.getTodayString(false).compareTo(compraUsuario.getDataExpiracao()) > 0) {
					return pode;
				}
			}

			// Cancellation is handled like expiration: it only applies when it lies at least one
			// whole hour after activation.
			diffData3 =
					DateTools.getLongFromStringCompleted(compraUsuario.getDataCancelamento())
							- DateTools.getLongFromStringCompleted(compraUsuario.getDataAtivacao());
			diffHoras3 = TimeUnit.MILLISECONDS.toHours(diffData3);
			if (diffHoras3 > 0) {
				if (DateTools.getTodayString(false).compareTo(compraUsuario.getDataCancelamento()) > 0) {
					return pode;
				}
			}
		} catch (Exception ex) {
			// Any failure while reading the dates denies access rather than propagating.
			return pode;
		}

		// A blocked purchase is refused even when its dates and hash are valid.
		if (compraUsuario.isCompraBloqueada()) {
			return pode;
		}

		// The hash check is the last step, run only for purchases that are in date and not
		// blocked.
		OperationResult or = compraUsuario.validatePurchase(compraUsuario);

		if (or.getStatus() == OperationResult.CTOperationStatus.CT_OPERATION_STATUS_SUCCESS) {
			pode = true;
		} else {
			pode = false;
		}

		return pode;
	}
}
