/*
 * Handles a broadcast (a device restart, judging by its log text) by having the shared
 * notifications manager reorganise its notifications, logging before and after; the intent itself
 * is not read.
 */
package br.com.telnetia.carrorama.notificacoes.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;

public class BroadcastReloadNotifications extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i( getClass().getSimpleName(), "DETECTADO REINICIO DO CELULAR. Re-organizando notificações..." );

		CarroramaDelegate.getInstance().notificationsManager.reOrganizarNotiicacoes();

		Log.i( getClass().getSimpleName(), "Notificações do Carrorama re-organizados!");
	}
}
