/*
 * Broadcast receiver whose only work is to call the notifications manager's reOrganizarAlarmes
 * between two log lines; the logs speak of a phone restart, though the intent's action is never
 * checked.
 */
package br.com.telnetia.carrorama.interno.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.telnetia.carrorama.appdelegate.AppD;

public class ReloadNotifications extends BroadcastReceiver
{
  @Override
  public void onReceive( Context context, Intent it )
  {
    Log.i( this.getClass().getSimpleName(), "DETECTADO REINICIO DO CELULAR. Re-organizando notificações..." );

    AppD.getInstance().notificationsManager.reOrganizarAlarmes();

    Log.i( this.getClass().getSimpleName(), "Notificações do Carrorama re-organizados!" );
  }
}
