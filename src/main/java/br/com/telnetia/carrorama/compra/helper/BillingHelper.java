/*
 * Wraps an IabHelper to load store details for a given list of ProdutoCompra and to run and record
 * in-app purchases. Control is asynchronous: init starts setup, the setup listener queries the
 * inventory for every product key, and the inventory listener refreshes the product list and then
 * calls BillingDelegate.onListProductAvailable. purchase launches the flow, and the hosting
 * Activity must pass its result to handlerActivity so the purchase listener can consume the item,
 * build and hash a CompraUsuario, store it as an InAppPurchase and notify the delegate. init must
 * run before purchase, handlerActivity or dispose; otherwise iabHelper is null and the call only
 * logs a warning.
 */
package br.com.telnetia.carrorama.compra.helper;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaConfiguration;
import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.analytics.utils.AnalyticsUtils;
import br.com.telnetia.carrorama.billing.IabHelper;
import br.com.telnetia.carrorama.billing.IabResult;
import br.com.telnetia.carrorama.billing.Inventory;
import br.com.telnetia.carrorama.billing.Purchase;
import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.compra.model.InAppPurchase;
import br.com.telnetia.carrorama.compra.model.OperationResult;
import br.com.telnetia.carrorama.compra.model.ProdutoCompra;
import br.com.telnetia.carrorama.delegate.BillingDelegate;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.g2framework.DateTools;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BillingHelper{

	/**
	 * Log tag shared by every listener and method; each caught exception is logged as a warning
	 * under it rather than rethrown.
	 */
	private String tag = BillingHelper.class.getSimpleName();

	//VARIAVEIS 
	private IabHelper iabHelper;
	private BillingDelegate billingDelegate;
	private final Activity ctx;
		
	//LISTAS DE INVENTARIO
	private List<ProdutoCompra> listaProdutoCompra;
		
	//VARIAVEIS DE NAVEGACAO
	private int requestCode;		
	
	/*
	 * Implementa do onIabSetupFinishedListener - Classe Interna
	 */
	private IabHelper.OnIabSetupFinishedListener onIabSetupFinishedListener = new IabHelper.OnIabSetupFinishedListener() {
		@Override
		public void onIabSetupFinished(IabResult result) {
			try{
				// On success the SKU list comes from getChaveProduto of every product in
				// listaProdutoCompra, so the constructor's list decides what is queried. On
				// failure nothing else happens and the delegate is never told.
				if(!result.isFailure()){
					Log.i(tag,"onIabSetupFinished() : SUCESSO - "+ result);

					ArrayList<String> additionalSkuList = new ArrayList<String>();
					
					for (ProdutoCompra produtoCompra : listaProdutoCompra) {
						additionalSkuList.add(produtoCompra.getChaveProduto());	
					}
					

					iabHelper.queryInventoryAsync(true,additionalSkuList,queryInventoryFinishedListener);
				}else{
					Log.i(tag,"onIabSetupFinished() : FALHOU - "+ result);

				}
			}catch(Exception ex){
				Log.w(tag, ex.getMessage());
			}
		}
	};
	
	/*
	 * Implementa do queryInventoryFinishedListener - Classe Interna
	 */
	private IabHelper.QueryInventoryFinishedListener queryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {

			try{
					Log.i(tag,"onQueryInventoryFinished()");
	
					// A null inventory is treated like a failure, so onListProductAvailable is
					// called only after the list has been refreshed.
					if(!result.isFailure() && inv != null){
						
						logInventory(inv);
						//ATUALIZA LISTA BASE DE ITENS
						setListaProdutos(createListProdutoFromInventory(inv));
						
						billingDelegate.onListProductAvailable();
						
					}else{
					
						Log.i(tag,"onQueryInventoryFinished() : FAIL"+ result);
					}
					
			}catch(Exception ex){
				Log.w(tag, ex.getMessage());
			}
		}
	};
	
	/*
	 * Implementa do onIabPurchaseFinishedListener - Classe Interna
	 */
	private IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {

			try {

				Log.i(tag,"onIabPurchaseFinished()");

				// The success path runs in this order: consume, look up the product by SKU, fill
				// the record from the active user, app and device, hash it, persist it, then
				// notify the delegate. An exception at any step is only logged, and by then the
				// consume request has already been sent.
				if(!result.isFailure()) {

					//CONSUME ITEM PARA PERMITIR COMPRAR NOVAMENTE
					iabHelper.consumeAsync(info,consumeFinishedListener );

					//CRIA UMA COMPRA PARA GERAR UM HASH
					CompraUsuario cUsuario = new CompraUsuario();

					//REALIZA A CONSULTA NA LISTA DE PRODUTO A FIM DE PREENCHER O OBJ COMPRA (CompraUsuario)
					ProdutoCompra produtoCompra = CarroramaDatabase.getInstance().ProdutoCompra().selectByChaveProduto(info.getSku());
					//SETA PRODUTO COMPRA
					cUsuario.setProdutoCompra(produtoCompra);
										
					//RETORNA USUARIO ATIVO
					Usuario usuarioAtivo = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
					
					//PREENCHE COMPRA USUARIO
					cUsuario.setIdUsuario(usuarioAtivo.getId_usuario());
					cUsuario.setIdUsuarioExterno(usuarioAtivo.getId_usuario_externo_fk());
					// Records the installed app's versionName and the device's ANDROID_ID on the
					// purchase record.
					cUsuario.setVersaoApp(CarroramaDelegate.getInstance().getPackageManager().getPackageInfo(CarroramaDelegate.getInstance().getPackageName(), 0 ).versionName);
					cUsuario.setIdentificadorDispositivo(Settings.Secure.getString(CarroramaDelegate.getInstance().getContentResolver(),Settings.Secure.ANDROID_ID));
					cUsuario.setIdPlataforma(1);
					
					//CONVERTE DATA PARA STRING
					Date dtCompra = new Date(info.getPurchaseTime());
					// All four dates on the record are the purchase time in the pattern
					// "yyyy-MM-dd HH:mm:ss Z", formatted with the device's default time zone and
					// locale.
					Format dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
					
					cUsuario.setDataCompra(dtFormat.format(dtCompra));
					
					cUsuario.setDataAtivacao(dtFormat.format(dtCompra));
					cUsuario.setDataExpiracao(dtFormat.format(dtCompra));
					cUsuario.setDataCancelamento(dtFormat.format(dtCompra));
					cUsuario.setChaveTransacao(info.getToken());
					
					//CRIA E ATRIBUI O HASH AO OBJETO COMPRA USUARIO
					OperationResult or = CompraUsuario.createHashForPurchase(cUsuario);
					cUsuario.setHashValidador(or.getData());
					
					//CRIA UM OBJETO DE INAPPPURCHASE PARA SALVAR NA TABELA
					InAppPurchase inAppPurchase = new InAppPurchase();
					
					inAppPurchase.setId_usuario_externo_fk(cUsuario.getIdUsuarioExterno());
					// The hash is set before this call, so the serialized CompraUsuario includes
					// it.
					inAppPurchase.setPurchase(InAppPurchase.serialize(cUsuario));
					inAppPurchase.setData_registro(DateTools.returnDefaultFullDate());
					inAppPurchase.setHash_purchase(cUsuario.getHashValidador());
										
					CarroramaDatabase.getInstance().InAppPurchase().insert(inAppPurchase);
					
					//NOTIFICA O DELEGATE DA COMPRA REALIZADA
					billingDelegate.onPurchaseSucess(cUsuario,usuarioAtivo);
					
					//LOG
					logPurchase(info);

				}else{
					
					//ENVIA ANALYTICS 
					AnalyticsUtils.sendEventWarning("Compra remoção anúncio", info.getSku());
					
					Log.i(tag,"onIabPurchaseFinished() : FAIL"+ result);

				}
			}catch(Exception ex){
				Log.w(tag, ex.getMessage());
			}
		}
	};
	
	/*
	 * Implementa do consumeFinishedListener - Classe Interna
	 */
	private IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			try{
				Log.i(tag,"onConsumeFinished()");

				// Consume results are only logged; neither outcome reaches the delegate.
				if(result.isFailure()){

					Log.i(tag,"onConsumeFinished() : FAIL"+ result);

				}else{
					Log.i(tag,"onConsumeFinished("+purchase.getSku()+") : SUCESSO"+ result);
				}
			}catch(Exception ex){
				Log.w(tag, ex.getMessage());
			}
		}
	};
	
	/**
	 * The list is kept by reference, and createListProdutoFromInventory later updates its
	 * ProdutoCompra objects in place. requestCode is used both to launch and to handle the
	 * purchase flow.
	 */
	public BillingHelper(Activity ctx, List<ProdutoCompra> listaProdutoCompra, BillingDelegate billingDelegate, int requestCode) { 
		this.ctx = ctx;
		this.listaProdutoCompra = listaProdutoCompra;
		this.billingDelegate = billingDelegate;
		this.requestCode = requestCode;
    }
	
	/**
	 * Metodo inicializa o service connection
	 */
	public void init() {
		try{

			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

			// Create the helper, passing it our context and the public key to verify signatures with
			iabHelper = new IabHelper(ctx, base64EncodedPublicKey);

			// enable debug logging (for a production application, you should set this to false).
			iabHelper.enableDebugLogging(CarroramaConfiguration.Billing.DEBUG);

			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			iabHelper.startSetup(onIabSetupFinishedListener);
			
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}

	/**
	 * The result arrives only after the Activity forwards it to handlerActivity. Errors while
	 * launching the flow are logged, not reported to the caller.
	 */
	public void purchase(String sku) {
		try{
			iabHelper.launchPurchaseFlow(ctx, sku, requestCode,onIabPurchaseFinishedListener);
		}catch(Exception ex){
			Log.w(tag, ex.getMessage());
		}
	}
	
	/**
	 * Metodo para desabilitar o service connection de inapppurchase, quando nao utilizado mais
	 */
	public void dispose(){
		// Call when billing is no longer needed. A failure, including a helper that was never
		// initialised, is only logged.
		try {
			iabHelper.dispose();			
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
		
	private void logPurchase(Purchase info){
		try {
			Log.i(tag, "Sku: "+ info.getSku().toUpperCase());
			Log.i(tag, "Order ID: "+ info.getOrderId());
			Log.i(tag, "TOKEN CRIADO: "+ info.getDeveloperPayload());
			
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
	
	private void logInventory(Inventory inv){
		try {
			// Only products whose key has details in the inventory are logged; the rest are
			// skipped silently.
			for(int i = 0; i < listaProdutoCompra.size(); i++){

				ProdutoCompra pc = listaProdutoCompra.get(i);
				String idSku = pc.getChaveProduto();

				if (inv.hasDetails(idSku)){
					Log.i(tag, "Sku "+ inv.getSkuDetails(idSku).getSku().toUpperCase());
					Log.i(tag, "TITLE "+ inv.getSkuDetails(idSku).getTitle());
					Log.i(tag, "TYPE "+ inv.getSkuDetails(idSku).getType());
					Log.i(tag, "PRICE "+ inv.getSkuDetails(idSku).getPrice());
					Log.i(tag, "DESCRIPTION "+ inv.getSkuDetails(idSku).getDescription());
					Log.i(tag, "STATUS PURCHASE "+ (inv.hasPurchase(idSku) ? "COMPRADO" : "NÃO COMPRADO"));
					Log.i(tag, "-------------------------------------");
				}
			}			
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}
	
	/**
	 * Always passes the requestCode given to the constructor, not one from the caller, so the
	 * Activity decides which results to forward. Returns false when the call throws, for example
	 * before init.
	 */
	public boolean handlerActivity(int resultCode, Intent data){
		boolean retorno;
		
		try {
			retorno = iabHelper.handleActivityResult(this.requestCode, resultCode, data);
		} catch (Exception e) {
			retorno = false;
			Log.w(tag, e.getMessage());
		}
			
		return retorno; 
	}

	/**
	 * Metodo cria uma lista de produtos vinculado ao inventario capturado inicialmente
	 * @param inventory
	 * @return
	 */
	public List<ProdutoCompra> createListProdutoFromInventory(Inventory inventory){

		// Updates the ProdutoCompra objects in place and returns the same list, so
		// setListaProdutos in the inventory listener assigns the field its own list again.
		for(int i = 0; i < listaProdutoCompra.size(); i++){

			ProdutoCompra pc = listaProdutoCompra.get(i);
			String idSku = pc.getChaveProduto();

			// Each product has its own try, so a failure stops only that product's remaining
			// updates. Fields set before the failure stay set.
			try {
				// Products without details keep their values and are not marked verified. An
				// already owned product is first consumed with no listener, so that outcome is not
				// logged.
				if (inventory.hasDetails(idSku)){

					//popula uma lista
					if(inventory.hasPurchase(idSku)) {
						//CONSUME ITEM PARA PERMITIR COMPRAR NOVAMENTE
						iabHelper.consumeAsync(inventory.getPurchase(idSku),null );
					}

					pc.setChaveProduto(idSku);
					pc.setNomeProduto(inventory.getSkuDetails(idSku).getTitle());
					pc.setDescricaoProduto(inventory.getSkuDetails(idSku).getDescription());

					//PRECO COM PONTO USA A CONVERSAO DE COMPRA
					if(inventory.getSkuDetails(idSku).getPrice().contains(".")){
						
						// A price containing a dot, such as "$1.99", uses the purchase-specific
						// conversion. One without a dot, such as "R$ 1,99", uses the general
						// conversion below.
						pc.setPrecoLoja(OperacoesMonetarias.stringMonetarioToDoublePurchase(inventory.getSkuDetails(idSku).getPrice()));
					}else{
						
						pc.setPrecoLoja(OperacoesMonetarias.stringMonetarioToDouble(inventory.getSkuDetails(idSku).getPrice()));
					}
					
					//O TOSTRING DO SKUDETAILS TRAZ O JSON APOS O PREFIXO "SkuDetails:"
					String jsonString = inventory.getSkuDetails(idSku).toString();
					jsonString = jsonString.replace("SkuDetails:", "");
					JSONObject jsonObject = new JSONObject(jsonString);
					
					// optString yields an empty string when price_currency_code is absent.
					pc.setCodigoMonetarioLoja(jsonObject.optString("price_currency_code"));
					
					// A product is marked verified only after every field above was set without an
					// exception.
					pc.setVerificado(true);
				}
			} catch (Exception e) {Log.w(tag, e.getMessage());}
		}

		return listaProdutoCompra;
	}

	//GETTERS E SETTERS  
	//----------------------------------------------------------------------------------------------------------------------

	public List<ProdutoCompra> getListaProdutos() {
		return listaProdutoCompra;
	}

	public void setListaProdutos(List<ProdutoCompra> listaProdutoCompra) {
		this.listaProdutoCompra = listaProdutoCompra;
	}

}
