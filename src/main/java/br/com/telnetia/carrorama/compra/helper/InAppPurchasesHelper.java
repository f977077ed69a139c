/*
 * Connects to the Google Play in-app billing service and wraps its version 3 calls for the "inapp"
 * item type: product details, the buy flow, listing owned purchases and consuming them. init
 * starts an asynchronous bind through CarroramaDelegate, and the connection callbacks store the
 * binder in mService, which every other method reads. Calls made before onServiceConnected runs,
 * or after a disconnect, see a null mService; methods that check for this return null, "", false
 * or throw. Purchases are matched by scanning the JSON strings in INAPP_PURCHASE_DATA_LIST and
 * comparing developerPayload and productId.
 */
package br.com.telnetia.carrorama.compra.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.OperationApplicationException;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.compra.model.ItemCompra;
import br.com.telnetia.g2framework.JsonUtil;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InAppPurchasesHelper
{
	/**
	 * Binder proxy shared by all methods; null until onServiceConnected and set back to null by
	 * onServiceDisconnected.
	 */
	IInAppBillingService mService;

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	public void init()
	{
		// bindService only requests the connection, so mService is still null when init returns
		// and becomes usable once the callback fires.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		CarroramaDelegate.getInstance().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void deinit()
	{
		// Unbinds only while a binder is held; after a disconnect or before the connection arrives
		// nothing is unbound.
		if (mService != null) {
			CarroramaDelegate.getInstance().unbindService(mServiceConn);
		}
	}

	/**
	 * Sends a one-element ITEM_ID_LIST and, when RESPONSE_CODE is 0, maps the first DETAILS_LIST
	 * JSON entry to ItemCompra; returns null when not bound, on a nonzero code or on
	 * RemoteException.
	 */
	public ItemCompra returnShopInformations(String skuItem)
	{
		ArrayList<String> skuList = new ArrayList<String>();
		skuList.add(skuItem);

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		if (mService != null) {
			Bundle skuDetails;
			try {
				skuDetails = mService.getSkuDetails(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", querySkus);
				int response = skuDetails.getInt("RESPONSE_CODE");
				if (response == 0) {
					return (ItemCompra) JsonUtil.json2object(skuDetails.getStringArrayList("DETAILS_LIST").get(0), ItemCompra.class);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		return null;

	}
	/**
	 * Request code for the buy flow; onActivityResult accepts only results carrying this value.
	 */
	private static final int ACTIVITY_PURCHASE = 1001;

	public void purchaseProcess(Activity currentActivity,
			String productId, String developerPayload) throws RemoteException, IntentSender.SendIntentException, OperationApplicationException
	{
		// Fails fast with a checked exception rather than returning, so callers must handle the
		// unbound case.
		if (mService == null) {
			throw new OperationApplicationException("O serviço de compra não esta inicializado.");
		}
		Bundle buyIntentBundle = mService.getBuyIntent(3, CarroramaDelegate.getInstance().getPackageName(),
				productId, "inapp", developerPayload);
		int error_code = buyIntentBundle.getInt("RESPONSE_CODE");
		// On RESPONSE_CODE 0 the BUY_INTENT is launched from the caller's activity with request
		// code 1001; the result arrives in that activity's onActivityResult, which should forward
		// the codes here.
		if (error_code == 0) {
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			currentActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
					ACTIVITY_PURCHASE, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
					Integer.valueOf(0));
		} else {
			throw new OperationApplicationException("O processo de compra não respondeu conforme o esperado. RESPONSE_CODE = " + error_code);
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode)
	{
		// True only for request 1001 with RESULT_OK; the purchase data itself is not checked, so
		// hasPurchased or getPurchaseToken are needed to find the record.
		return (requestCode == ACTIVITY_PURCHASE && resultCode == Activity.RESULT_OK);
	}

	public boolean hasPurchased(String developerPayload, String productId)
	{
		Bundle skuDetails;
		try {
			// A null continuation token asks for the first page of owned purchases only.
			skuDetails = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);
			if (skuDetails.getInt("RESPONSE_CODE") == 0) {
				List<String> strs = skuDetails.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String purchaseJson : strs) {
					JSONObject jObj = new JSONObject(purchaseJson);
					// A match needs both developerPayload and productId; any exception, including
					// malformed JSON or a missing key, ends the scan with false.
					if (jObj.getString("developerPayload").equals(developerPayload) && jObj.getString("productId").equals(productId)) { return true; }
				}
			}
		} catch (Exception e) {
		}
		return false;

	}

	public String getPurchaseToken(String developerPayload, String productId)
	{
		// Returns "" when not bound, when no record matches both keys, or on any error.
		if (mService == null) { return ""; }
		Bundle skuDetails;
		try {
			skuDetails = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);
			if (skuDetails.getInt("RESPONSE_CODE") == 0) {
				List<String> strs = skuDetails.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String purchaseJson : strs) {
					JSONObject jObj = new JSONObject(purchaseJson);
					if (jObj.getString("developerPayload").equals(developerPayload) && jObj.getString("productId").equals(productId)) { return jObj
							.getString("purchaseToken"); }
				}
			}
		} catch (Exception e) {
		}

		return "";
	}

	public String getProductIdToken(String developerPayload)
	{
		Bundle skuDetails;
		try {
			skuDetails = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);
			if (skuDetails.getInt("RESPONSE_CODE") == 0) {
				List<String> strs = skuDetails.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String purchaseJson : strs) {
					JSONObject jObj = new JSONObject(purchaseJson);
					// Matches on developerPayload alone and returns the productId of the first
					// such record.
					if (jObj.getString("developerPayload").equals(developerPayload)) { return jObj.getString("productId"); }
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	public String getPurchaseToken(String productId)
	{
		Bundle skuDetails;
		try {
			skuDetails = mService.getPurchases(3, CarroramaDelegate.getInstance().getPackageName(), "inapp", null);
			if (skuDetails.getInt("RESPONSE_CODE") == 0) {
				List<String> strs = skuDetails.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (String purchaseJson : strs) {
					JSONObject jObj = new JSONObject(purchaseJson);
					// Returns the whole matching purchase JSON serialized as a string, not only
					// its token field.
					if (jObj.getString("productId").equals(productId)) { return jObj.toString(); }
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	public boolean consumePurchase(String purchaseToken)
	{
		int response = 0;
		if (mService != null) {
			try {
				// A returned code of 0 counts as consumed; when not bound the method returns false
				// without calling the service.
				response = mService.consumePurchase(3, CarroramaDelegate.getInstance().getPackageName(), purchaseToken);
			} catch (RemoteException e) {

			}
			if (response == 0) { return true; }
		}
		return false;
	}
}
