/*
 * Turns a scheduled alarm broadcast into a system notification for the next pending Notificacao,
 * then has the notifications manager reorganise its queue. onReceive takes the due time from the
 * intent's "vencimento" extra or, failing that, from the next notification. It shows a
 * notification only when that time equals the next notification's own due time and the
 * notification belongs to the active user. The text comes from replaceTags, which loads the
 * message template by its id and fetches the record the notification points at according to that
 * id. It then fills the ##...## placeholders and appends either the due date or " hoje.".
 */
package br.com.telnetia.carrorama.notificacoes.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.inicial.activity.NewLauncherActivity;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.notificacoes.model.NotificacaoMensagem;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CalendarioLicenciamento;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.util.Random;

public class BroadcastNotifications extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read once and reused below; it may be null when nothing is pending, which the extras and
		// no-extras branches treat differently.
		Notificacao proxima = CarroramaDelegate.getInstance().notificationsManager.recuperarProximaNotificacao();

		long vencimento;
	
		Bundle extras = intent.getExtras();
		if (extras != null) {
		    // Bundle.getLong returns 0 when the key is absent, so a missing extra falls into the
		    // same fallback as a non-positive value.
		    vencimento = extras.getLong("vencimento");
		    if( vencimento <= 0 && proxima != null )
		    	vencimento = proxima.getVencimento();
		}
		else {
			// With no extras and no pending notification there is nothing to show, so this returns
			// before the reorganisation at the end.
			if( proxima == null ){
				return;
			}
			vencimento = proxima.getVencimento();
		} 


		// The match skips alarms whose due time no longer equals the head of the queue: an extra
		// of 1000 while the next notification is due at 2000 shows nothing but still reaches the
		// reorganisation below.
		if( proxima != null && vencimento == proxima.getVencimento() ){

			// This runs before the user check, so a notification belonging to another user is also
			// consumed without being shown.
			CarroramaDelegate.getInstance().notificationsManager.notificacoes.desativarNotificacoesDisparadas(proxima.getId_notificacao());
			Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();
			// Only the active user's notifications are displayed; a null active user suppresses
			// display.
			if( usuario != null && proxima.getId_usuario_externo_fk() == usuario.getId_usuario_externo_fk() ){
				
				Uri defaultRingtoneUri = Uri.parse("android.resource://" + context.getPackageName() + "/2131165193");


				// The same replaceTags text is used for the expanded body, the ticker and the
				// collapsed content text.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon( R.drawable.header_icon )
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
				.setAutoCancel(true)
				.setColor( 0xFFFFC725 )
				.setStyle(new NotificationCompat.BigTextStyle()
				.bigText( replaceTags(proxima) ))
				.setTicker(replaceTags(proxima))
						.setContentTitle("Carrorama")
						.setContentText(replaceTags(proxima))
						.setSound(defaultRingtoneUri, 3)
						.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});


				// Tapping opens NewLauncherActivity; CLEAR_TOP with SINGLE_TOP reuses an existing
				// instance at the top instead of stacking a new one.
				Intent notificationIntent = new Intent( context, NewLauncherActivity.class );
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);

				// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
				// PendingIntent, which is updated in place.
				PendingIntent contentIntent = PendingIntent.getActivity( context, 0, notificationIntent,
	          			PendingIntent.FLAG_UPDATE_CURRENT);


				builder.setContentIntent(contentIntent);


				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				Random rand = new Random();
				// A random id keeps a new notification from replacing earlier ones unless two
				// draws happen to collide.
				int notificationId = rand.nextInt();

				notificationManager.notify(notificationId, builder.build() );
			}
		}


		// Runs after every broadcast that got past the early return, whether or not anything was
		// shown.
		CarroramaDelegate.getInstance().notificationsManager.reOrganizarNotiicacoes();			
	}

	/**
	 * The message id decides which record id_objeto_fk refers to and which fields feed the
	 * placeholders: numParcelas for ##numero##, idObjeto for ##seguro##, ##manutencao## and
	 * ##multa##, and dataVencimento for the appended date. Ids not handled below leave these at 0
	 * and an empty string.
	 */
	private String replaceTags(Notificacao notificacao) {
		NotificacaoMensagem notificacaoMensagem = CarroramaDelegate.getInstance().notificationsManager.notificacoesMensagens.consultarNotiicacoesMensagensById(notificacao.getId_notificacao_mensagem_fk());
		String messageAlert = notificacaoMensagem.getDs_mensagem();


		Veiculo v = CarroramaDatabase.getInstance().Veiculo().consultaVeiculoById(notificacao.getId_veiculo_fk());

		int numParcelas = 0;
		int idObjeto = 0;
		String dataVencimento = "";


		if( notificacao.getId_notificacao_mensagem_fk() == 1 ||
				notificacao.getId_notificacao_mensagem_fk() == 2 ){
			FinanciamentoParcela financiamentoParcela = CarroramaDatabase.getInstance().FinanciamentoParcelas().consultarFinanciamentoParcelasById(
					notificacao.getId_objeto_fk());

			numParcelas = financiamentoParcela.getNum_parcela();
			dataVencimento = financiamentoParcela.getDt_vencimento();
		}
		else
			if( notificacao.getId_notificacao_mensagem_fk() == 4 ){
				Seguro s = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(notificacao.getId_objeto_fk());
				idObjeto = notificacao.getId_objeto_fk();
				dataVencimento = s.getDt_validade();
			}
			else
				if( notificacao.getId_notificacao_mensagem_fk() == 3 ){
					SeguroParcela sp = CarroramaDatabase.getInstance().SeguroParcela().consultarSeguroParcelasById(notificacao.getId_objeto_fk());
					numParcelas = sp.getNum_parcela();
					// Here idObjeto is the parent Seguro id rather than the installment id, so
					// ##seguro## resolves to the policy the installment belongs to.
					idObjeto = sp.getId_seguro_fk();
					dataVencimento = sp.getDt_vencimento();
				}
				else
					if( notificacao.getId_notificacao_mensagem_fk() == 7 ||
					notificacao.getId_notificacao_mensagem_fk() == 8 ||
					notificacao.getId_notificacao_mensagem_fk() == 9 ||
					notificacao.getId_notificacao_mensagem_fk() == 10 ||
					notificacao.getId_notificacao_mensagem_fk() == 12){
						ImpostoParcela ip = CarroramaDatabase.getInstance().ImpostoParcela().consultarImpostoParcelasById(notificacao.getId_objeto_fk());
						numParcelas = ip.getNum_parcela();
						dataVencimento = ip.getDt_vencimento();
					}
					else
					if( notificacao.getId_notificacao_mensagem_fk() == 6 ){
						Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(notificacao.getId_objeto_fk());
						idObjeto = notificacao.getId_objeto_fk();
						dataVencimento = m.getDataValidade();
					}else
					if( notificacao.getId_notificacao_mensagem_fk() == 13 ){
						Multa multa = CarroramaDatabase.getInstance().Multa().consultarMultasById(notificacao.getId_objeto_fk());
						idObjeto = notificacao.getId_objeto_fk();
						dataVencimento = multa.getDt_vencimento_pagamento();
					} else
					if (notificacao.getId_notificacao_mensagem_fk() == 11) {
						CalendarioLicenciamento calendarioLicenciamento = CarroramaDatabase.getInstance().CalendarioLicenciamento().selectById(notificacao.getId_objeto_fk());

						// Rebuilt as a year-month-day string with zero-padded month and day; for
						// example, month 3 and day 9 become "03" and "09".
						dataVencimento = calendarioLicenciamento.getAnoReferencia() + "-"
								+ ((calendarioLicenciamento.getMesReferencia() < 10) ? "0"+calendarioLicenciamento.getMesReferencia() : calendarioLicenciamento.getMesReferencia())
								+ "-"
								+ ((calendarioLicenciamento.getDiaReferencia() < 10) ? "0"+calendarioLicenciamento.getDiaReferencia() : calendarioLicenciamento.getDiaReferencia());
					}


		if( messageAlert.contains("##numero##") ){
			messageAlert = messageAlert.replace("##numero##", "" + numParcelas);
		}

		if( messageAlert.contains( "##carro##" ) ){
			messageAlert = messageAlert.replace("##carro##", v.getApelido() );
		}

		// When the template names a driver, the driver's licence due date replaces whatever date
		// the branches above chose, so that is the date appended at the end.
		if( messageAlert.contains( "##condutor##" ) ){
			Condutor condutor = CarroramaDatabase.getInstance().Condutores().consultarCondutorByIdUsuarioExterno(notificacao.getId_usuario_externo_fk());
			if( condutor != null ){
				messageAlert = messageAlert.replace("##condutor##", condutor.getNm_condutor() );
				dataVencimento = condutor.getVencimento_cnh();
			}
		}

		// Uses idObjeto as set by the branches above; when no Seguro is found, the tag stays in
		// the text.
		if( messageAlert.contains( "##seguro##" ) ){
			Seguro seg = CarroramaDatabase.getInstance().Seguro().consultarSegurosById(idObjeto);
			if( seg != null ){
				messageAlert = messageAlert.replace( "##seguro##",
						CarroramaDatabase.getInstance().Empresa().consultaNomeById( seg.getId_empresa_fk(), 2 ) );
			}
		}

		if( messageAlert.contains( "##manutencao##" ) ){
			Manutencao manu = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(idObjeto);
			if( manu != null ){
				messageAlert = messageAlert.replace( "##manutencao##", manu.getNomeManutencao() );
			}
		}

		if( messageAlert.contains( "##multa##" ) ){
			Multa mult = CarroramaDatabase.getInstance().Multa().consultarMultasById(idObjeto);
			if( mult != null ){
				messageAlert = messageAlert.replace( "##multa##", mult.getDs_multa() );
			}
		}
		

		// Advance notices end with the due date converted by DateTools.fromStringUsToStringBr.
		// Otherwise a template ending in "vence" becomes "... vence hoje.".
		if( notificacao.getAntecipado() ){
			messageAlert += " " +DateTools.fromStringUsToStringBr(dataVencimento) + ".";
		}
		else{
			messageAlert += " hoje.";
		}

		return messageAlert;
	}
}
