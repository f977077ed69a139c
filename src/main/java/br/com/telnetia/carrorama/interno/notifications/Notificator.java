/*
 * Turns a fired alarm into a status-bar notification for the next pending alert held by the app's
 * notifications manager. onReceive fetches that alert and takes the due time from the intent's
 * "vencimento" extra or from the alert itself. When the two match, it deactivates the alert and
 * posts a notification whose text replaceTags builds from the alert's template and the record it
 * points to. Whenever an alert was found, reOrganizarAlarmes runs last; with no pending alert the
 * receiver returns at once.
 */
package br.com.telnetia.carrorama.interno.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import br.com.telnetia.carrorama.LauncherActivity;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Alerta;
import br.com.telnetia.carrorama.interno.model.Condutor;
import br.com.telnetia.carrorama.interno.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.interno.model.ImpostoParcela;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Multa;
import br.com.telnetia.carrorama.interno.model.Notificacao;
import br.com.telnetia.carrorama.interno.model.Seguro;
import br.com.telnetia.carrorama.interno.model.SeguroParcela;
import br.com.telnetia.carrorama.interno.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class Notificator extends BroadcastReceiver
{
  @Override
  public void onReceive( Context context, Intent it )
  {
    // Fetched before the extras are read; a null result ends the receiver in either branch below
    // without calling reOrganizarAlarmes.
    Notificacao ap = AppD.getInstance().notificationsManager.recuperarProximoAlerta();
    long vencimento;

    Bundle b = it.getExtras();

    if ( b != null )
    {
      if ( ap == null )
      {
        return;
      }
      // Bundle.getLong yields 0 when the key is absent, so a missing or non-positive extra falls
      // back to the alert's own due time and the comparison below then succeeds.
      vencimento = b.getLong( "vencimento" );
      if ( vencimento <= 0 )
      {
        vencimento = ap.getVencimento();
      }
    }
    else
    {
      if ( ap == null )
      {
        return;
      }
      vencimento = ap.getVencimento();
    }

    // An alarm whose time differs from the next pending alert posts nothing but still falls
    // through to the rescheduling call.
    if ( vencimento == ap.getVencimento() )
    {
      AppD.getInstance().notificationsManager.desativarAlerta( ap.getId() );

      Uri alarmSound = Uri.parse( "android.resource://" + context.getPackageName() + "/2131034114" );

      // Ticker and body both come from replaceTags, which is called twice and repeats its lookups
      // each time. The vibration pattern alternates waiting and vibrating, one second each,
      // starting with a wait.
      NotificationCompat.Builder builder = new NotificationCompat.Builder( context )
      .setSmallIcon( R.drawable.ic_launcher )
      .setAutoCancel( true )
      .setDefaults( Notification.DEFAULT_LIGHTS )
      .setTicker( replaceTags( ap, context ) )
      .setContentTitle( "Carrorama" )
      .setContentText( replaceTags( ap, context ) )
      .setSound( alarmSound, AudioManager.STREAM_NOTIFICATION )
      .setVibrate( new long[] { 1000, 1000, 1000, 1000, 1000 } );

      Intent notificationIntent = new Intent( context, LauncherActivity.class );
      notificationIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
      // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
      // to LauncherActivity. The flags reuse an existing instance and clear the activities above
      // it.
      PendingIntent contentIntent = PendingIntent.getActivity( context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
      builder.setContentIntent( contentIntent );

      NotificationManager manager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
      // A fresh random id keeps each notification from replacing an earlier one, since notify with
      // an id already shown updates that notification.
      manager.notify( new Random().nextInt(), builder.build() );
    }

    AppD.getInstance().notificationsManager.reOrganizarAlarmes();
  }

  /**
   * Formats epoch milliseconds in the default locale and time zone. true gives day/month/year with
   * a 12-hour hh clock and milliseconds; false gives year-month-day followed only by milliseconds.
   */
  public static String getDateStringFromLong( boolean inBrFormat, long vencimento )
  {
    String s;

    if ( inBrFormat )
    {
      SimpleDateFormat sdf = new SimpleDateFormat( "dd/MM/yyyy hh:mm:ss.SSS", Locale.getDefault() );
      s = sdf.format( new Date( vencimento ) );
    }
    else
    {
      SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd.SSS", Locale.getDefault() );
      s = sdf.format( new Date( vencimento ) );
    }

    return s;
  }

  /**
   * A per-type branch picks the installment number, related record id and due date, placeholders
   * are replaced, and a suffix is appended. For example, template "Parcela ##numero## do ##carro##
   * vence" with installment 3, vehicle nickname "Azul" and a non-advance alert gives "Parcela 3 do
   * Azul vence hoje."
   */
  private String replaceTags( Notificacao ap, Context context )
  {
    Alerta a = AppD.getInstance().alerta.consultarAlertasById( ap.getId_alertas_fk() );
    String messageAlert = a.getDs_alerta();
    Veiculo v = AppD.getInstance().veiculo.consultaVeiculoById( ap.getId_veiculo_fk() );
    int numParcelas = 0;
    int id = 0;
    String data = "";

    // Types 1 and 2 read a financing installment through id_submultiplo and leave id at 0. Types
    // matched by no branch keep number 0, id 0 and an empty date.
    if ( ( ap.getId_alertas_fk() == 1 ) || ( ap.getId_alertas_fk() == 2 ) )
    {
      FinanciamentoParcela fp = AppD.getInstance().financiamentoParcelas.consultarFinanciamentoParcelasById( ap.getId_submultiplo() );
      numParcelas = fp.getNum_parcela();
      data = fp.getDt_vencimento();
    }
    else if ( ap.getId_alertas_fk() == 4 )
    {
      Seguro s = AppD.getInstance().seguro.consultarSegurosById( ap.getId_multiplo() );
      id = ap.getId_multiplo();
      data = s.getDt_validade();
    }
    else if ( ap.getId_alertas_fk() == 3 )
    {
      SeguroParcela sp = AppD.getInstance().seguroParcela.consultarSeguroParcelasById( ap.getId_submultiplo() );
      numParcelas = sp.getNum_parcela();
      id = ap.getId_multiplo();
      data = sp.getDt_vencimento();
    }
    else if ( ( ap.getId_alertas_fk() == 7 ) ||
              ( ap.getId_alertas_fk() == 8 ) ||
              ( ap.getId_alertas_fk() == 9 ) ||
              ( ap.getId_alertas_fk() == 10 ) ||
              ( ap.getId_alertas_fk() == 11 ) ||
              ( ap.getId_alertas_fk() == 12 ) )
    {
      // Types 7 to 12 all read a tax installment; only the number and date are set.
      ImpostoParcela ip = AppD.getInstance().impostoParcela.consultarImpostoParcelasById( ap.getId_submultiplo() );
      numParcelas = ip.getNum_parcela();
      data = ip.getDt_vencimento();
    }
    else if ( ap.getId_alertas_fk() == 6 )
    {
      Manutencao m = AppD.getInstance().manutencao.consultarManutencoesById( ap.getId_multiplo() );
      id = ap.getId_multiplo();
      data = m.getDt_validade();
    }
    else if ( ap.getId_alertas_fk() == 13 )
    {
      Multa m = AppD.getInstance().multa.consultarMultasById( ap.getId_multiplo() );
      id = ap.getId_multiplo();
      data = m.getDt_vencimento_pagamento();
    }

    if ( messageAlert.contains( "##numero##" ) )
    {
      messageAlert = messageAlert.replace( "##numero##", numParcelas + "" );
    }

    if ( messageAlert.contains( "##carro##" ) )
    {
      messageAlert = messageAlert.replace( "##carro##", v.getApelido() );
    }

    if ( messageAlert.contains( "##condutor##" ) )
    {
      // The driver is always looked up with id 1. If none exists, the tag stays in the text, as
      // with the insurance, maintenance and fine tags below.
      Condutor cond = AppD.getInstance().condutores.consultarCondutoresById( 1 );

      if ( cond != null )
      {
        messageAlert = messageAlert.replace( "##condutor##", cond.getNm_condutor() );
      }
    }

    if ( messageAlert.contains( "##seguro##" ) )
    {
      // Uses the id set by the type branch, so types that leave it at 0 look up id 0.
      Seguro seg = AppD.getInstance().seguro.consultarSegurosById( id );

      if ( seg != null )
      {
        messageAlert = messageAlert.replace( "##seguro##", seg.getNm_seguradora() );
      }
    }

    if ( messageAlert.contains( "##manutencao##" ) )
    {
      Manutencao manu = AppD.getInstance().manutencao.consultarManutencoesById( id );

      if ( manu != null )
      {
        messageAlert = messageAlert.replace( "##manutencao##", manu.getNm_manutencao() );
      }
    }

    if ( messageAlert.contains( "##multa##" ) )
    {
      Multa mult = AppD.getInstance().multa.consultarMultasById( id );

      if ( mult != null )
      {
        messageAlert = messageAlert.replace( "##multa##", mult.getDs_multa() );
      }
    }

    // Advance alerts append the due date converted from US to BR string form plus a period; the
    // others end with " hoje."
    if ( ap.getAntecipado() )
    {
      messageAlert = messageAlert + " " + DateTools.fromStringUsToStringBr( data ) + ".";
    }
    else
    {
      messageAlert = messageAlert + " hoje.";
    }

    return messageAlert;
  }
}
