/*
 * Calls the Google Play In-app Billing service interface directly, always with API version 3, the
 * app's package name and the "inapp" item type. returnShopInformations reads one SKU's details,
 * purchaseProcess opens the buy dialog and onActivityResult recognises its result. The lookup
 * methods scan the owned-purchase list by developer payload and product id, and consumePurchase
 * consumes by token. The caller owns the service binding, and most methods return null, false or
 * an empty string when the service is missing or a call fails.
 */
package br.com.telnetia.carrorama.compra.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.RemoteException;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.model.ItemCompra;
import br.com.telnetia.g2framework.JsonUtil;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InAppPurchases2Helper {

	/**
	 * Request code for the buy dialog; onActivityResult reports success only for results carrying
	 * this same code.
	 */
	private static final int ACTIVITY_PURCHASE = 1001;

	IInAppBillingService mService;

	public InAppPurchases2Helper(IInAppBillingService service) {

		mService = service;
	}

	public ItemCompra returnShopInformations(String skuItem){

		ItemCompra compra = null;

		Bundle skuDetails = null;

		ArrayList<String> skuList = new ArrayList<String> ();
		skuList.add(skuItem);
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		// The query bundle is built before this check, and a missing service simply returns null.
		if(mService == null){
			return compra;
		}

		try {

			skuDetails = mService.getSkuDetails(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", querySkus);

			int response = skuDetails.getInt("RESPONSE_CODE");
			// Only response 0 counts as success. The first DETAILS_LIST entry, the only SKU asked
			// for, is parsed into an ItemCompra; any other code returns null.
			if (response == 0) {

				ArrayList<String> responseList
				= skuDetails.getStringArrayList("DETAILS_LIST");

				String thisResponse = responseList.get(0);

				compra = (ItemCompra) JsonUtil.json2object(thisResponse, ItemCompra.class); 


			}


		} catch (RemoteException e) {
			e.printStackTrace();
		}





		return compra;
	}


	/**
	 * Unlike the other methods, this one throws. A missing service or a non-zero response code
	 * becomes an OperationApplicationException carrying the code, and remote or intent-sender
	 * errors propagate.
	 */
	public void purchaseProcess(Activity currentActivity, String productId, String developerPayload) throws RemoteException, IntentSender.SendIntentException, OperationApplicationException{

		//SEM O SERVICE INICIALIZADO NAO E POSSIVEL COMPRAR
		if(mService == null){
			throw new OperationApplicationException("O serviço de compra não esta inicializado.");
		}

		Bundle buyIntentBundle = mService.getBuyIntent(3, CarroramaDelegate.getInstance().getPackageName(), productId,
				"inapp", developerPayload);


		int response = buyIntentBundle.getInt("RESPONSE_CODE");		

		if (response != 0){
			throw new OperationApplicationException("O processo de compra não respondeu conforme o esperado. RESPONSE_CODE = " + response);

		} else {

			// The dialog's result returns to the Activity, which should pass the request and
			// result codes to onActivityResult below.
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			//abre o dialogo de compra
			currentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
					ACTIVITY_PURCHASE, 
					new Intent(),
					0, 0, 0);
		}


	}


	public boolean onActivityResult(int requestCode, int resultCode){

		//SE FOI O SUCESSO DA ACTIVIDADE 
		if (requestCode == ACTIVITY_PURCHASE) {

			if (resultCode == Activity.RESULT_OK) {

				return true;
			}

		}

		return false;
	}

	/**
	 * Returns true only when an owned purchase has both the given payload and the given product
	 * id. A null continuation token is passed and no later page is requested, so only the first
	 * page is checked. Any exception, including a null service or a missing JSON key, yields
	 * false.
	 */
	public boolean hasPurchased(String developerPayload, String productId){

		boolean retorno = false;
		String strToken = "";

		try{
			Bundle ownedItems = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {

				List<String> ownedNomeProduto = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (String str : ownedNomeProduto) {

					JSONObject jObj = new JSONObject(str);
					strToken = jObj.getString("developerPayload");
					String strItemProduto = jObj.getString("productId");
					if(strToken.equals(developerPayload) && strItemProduto.equals(productId)){
						retorno = true;
						break;
					}

				}
			}


		}catch(Exception e){

		}

		return retorno;
	}


	/**
	 * Returns the purchaseToken of the first owned purchase matching both payload and product id,
	 * or an empty string when none matches or anything fails.
	 */
	public String getPurchaseToken(String developerPayload, String productId){

		String strToken = "";

		if(mService == null){
			return strToken;			
		}

		try{
			Bundle ownedItems = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {

				List<String> ownedNomeProduto = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (String str : ownedNomeProduto) {

					JSONObject jObj = new JSONObject(str);

					String strPayload = jObj.getString("developerPayload");
					String strItemProduto = jObj.getString("productId");

					if(strPayload.equals(developerPayload) && strItemProduto.equals(productId)){
						strToken = jObj.getString("purchaseToken");
						break;
					}

				}
			}

		}catch(Exception e){

		}

		return strToken;
	}

	/**
	 * Finds the product id of the first owned purchase with that developer payload. With no
	 * service check here, a null service ends in the swallowed exception and an empty result.
	 */
	public String getProductIdToken(String developerPayload){

		String strItemProduto = "";

		try{
			Bundle ownedItems = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {

				List<String> ownedNomeProduto = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (String str : ownedNomeProduto) {

					JSONObject jObj = new JSONObject(str);

					String strPayload = jObj.getString("developerPayload");

					if(strPayload.equals(developerPayload)){

						strItemProduto = jObj.getString("productId");
						break;
					}

				}
			}

		}catch(Exception e){

		}

		return strItemProduto;
	}

	/**
	 * This single-argument overload returns the whole purchase JSON of the first owned item with
	 * that product id, not just its token. It returns an empty string when none is found.
	 */
	public String getPurchaseToken(String productId){

		String strToken = "";

		try{
			Bundle ownedItems = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);

			int response = ownedItems.getInt("RESPONSE_CODE");
			if (response == 0) {

				List<String> ownedNomeProduto = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

				for (String str : ownedNomeProduto) {

					JSONObject jObj = new JSONObject(str);

					String strItemProduto = jObj.getString("productId");

					if(strItemProduto.equals(productId)){
						strToken = jObj.toString();
						break;
					}

				}
			}


		}catch(Exception e){

		}

		return strToken;
	}


	/**
	 * Metodo consome items
	 * @return true ou false 
	 */
	public boolean consumePurchase(String purchaseToken){
		// Returns false when there is no service; otherwise the consume response code is compared
		// with 0.
		boolean consumeCheck = false;

		int result = 0;
		if(mService != null){
			try {
				result = mService.consumePurchase(3, CarroramaDelegate.getInstance().getPackageName(), purchaseToken);
			} catch (RemoteException e) { }

			if(result == 0){
				consumeCheck  = true;
			}
		}


		return consumeCheck;
	}


}
