/*
 * Builds and shows the app's modal alert dialogs, whose texts are in Portuguese. Each static
 * method creates a new AlertDialog from the caller's Context, sets a title, a message and one or
 * two buttons, and shows it at once. The caller supplies the listener for each button, so the
 * outcome (save, discard, delete, retry) is decided outside this class. No state is kept between
 * calls. Only gerarAlertaDeCompartilhamento does more than display: it notifies the app delegate
 * and reports failures to Google Analytics.
 */
package br.com.telnetia.carrorama.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.g2framework.DataTools;

import com.google.android.gms.analytics.HitBuilders;

/**
 * Stateless holder of static factory methods; every call builds and shows its own dialog instance.
 */
public class DialogHelper {

	/**
	 * Unsaved-changes prompt. Positive saves and negative discards, as wired by the caller. This
	 * is the only dialog here that is cancelable, so the back key can close it without either
	 * listener running.
	 */
	public static void gerarAvisoDeModificacao(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative){
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(true);
		alertDialog.setTitle("Salvar alterações");
		alertDialog.setMessage("Alguns dados foram alterados mas não foram salvos.\n\nDeseja salvá-los agora?");
		// Labels are upper-cased at runtime, so "Salvar" shows as "SALVAR". AlertDialog buttons
		// close the dialog after their listener runs, so a null listener still closes it.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Salvar".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Descartar".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}

	/**
	 * Non-cancelable logout confirmation; the user must choose "SAIR" or "CANCELAR".
	 */
	public static void gerarAvisoDeLogOut(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Encerrar sessão");
		alertDialog.setMessage("Tem certeza que deseja sair?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sair".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}

	/**
	 * Account-deletion confirmation. The message warns that it cannot be undone, and the positive
	 * listener carries out the deletion.
	 */
	public static void gerarAvisoDeExcluirConta(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("ATENÇÃO");
		alertDialog.setMessage("Tem certeza que deseja excluir sua conta? Esta operação não poderá ser desfeita.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Excluir Conta".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}

	/**
	 * Two texts share one pair of listeners. With yesOrNo true, the positive button agrees to
	 * transfer existing records to the account. With it false, the positive button agrees to erase
	 * them. The caller must therefore know which variant it showed when its listener fires.
	 */
	public static void gerarAvisoDeMigracao(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative, boolean yesOrNo) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("DADOS EXISTENTES");
		// The title and the negative "CANCELAR" button are the same in both branches; only the
		// message and the positive label differ.
		if (yesOrNo){
			alertDialog.setMessage("Os cadastros existentes serão transferidos para sua conta Carrorama. Deseja prosseguir?");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK, pode transferir".toUpperCase(), actionIfPositive);
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		} else {
			alertDialog.setMessage("Esta operação não poderá ser desfeita. Caso você opte por não transferir os cadastros para sua conta, todas as informações serão perdidas e não poderão ser recuperadas. Deseja continuar?");
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK, pode apagar tudo".toUpperCase(), actionIfPositive);
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		}
		alertDialog.show();
	}

	/**
	 * Shown when a purchase finished but could not be activated on the server. The positive
	 * "TENTAR NOVAMENTE" listener is expected to retry the activation.
	 */
	public static void gerarAvisoDeAtivacaoSemSucesso(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Ativar compra");
		alertDialog.setMessage("Sua compra foi finalizada, porém não conseguimos ativá-la em nossos servidores. Verifique sua conexão com a Internet e tente novamente!");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tentar novamente".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}

	/**
	 * Simplest overload: the button says "OK" and only dismisses. Delegates to the five-argument
	 * version.
	 */
	public static void gerarAlerta(Context context, String title, String message){
		OnClickListener action = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		// All four gerarAlerta overloads end in the five-argument method, so title, message and
		// non-cancelable behaviour stay identical across them.
		gerarAlerta(context, title, message, "OK", action);
	}

	/**
	 * Same as above, but with caller-chosen button text. The text is used as given, not
	 * upper-cased.
	 */
	public static void gerarAlerta(Context context, String title, String message, String textOkButton){
		OnClickListener action = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		gerarAlerta(context, title, message, textOkButton, action);
	}

	/**
	 * Keeps the "OK" label but runs the caller's action on click.
	 */
	public static void gerarAlerta(Context context, String title, String message, OnClickListener action){
		DialogHelper.gerarAlerta(context, title, message, "OK", action);
	}

	/**
	 * Common single-button alert. Not cancelable, so the user must press the button, and only the
	 * positive button is set.
	 */
	public static void gerarAlerta(Context context, String title, String message, String textOkButton, OnClickListener action){
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, textOkButton, action);
		alertDialog.show();		
	}

	/**
	 * Generic yes/no dialog with caller-supplied title and message; the buttons read "SIM" and
	 * "NÃO".
	 */
	public static void gerarAlertaParcelas(Context context, String title, String message, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sim".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}


	/**
	 * Asked when the odometer value was left unchanged. "CONTINUAR" lets the caller proceed
	 * anyway, "CANCELAR" returns to editing.
	 */
	public static void gerarAvisoDeHodometroNaoModificado(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Abastecimento");
		alertDialog.setMessage("O valor do hodômetro não foi modificado. Normalmente ele deve ser maior que no último gasto registrado.\n Deseja continuar assim mesmo?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Continuar".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.show();		
	}

	/**
	 * Invalid-odometer dialog whose content depends on connectivity. When online, a second button
	 * offers online help. When offline, the message points to the '?' help menu instead, and
	 * actionIfNegative is never attached.
	 */
	public static void gerarAvisoDeHodometroComAjudaOnlineOrOffline(Context context, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative, boolean online) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Hodômetro inválido");
		String message;
		// The two messages differ only in the closing hint about the help menu.
		if (online){
			message = "Hodômetro informado não confere com os hodômetros anteriores registrados. A relação entre data e hodômetro leva em consideração os registros de abastecimentos e manutenções. \nPor favor, corrija o valor para prosseguir.";
		} else {
			message = "Hodômetro informado não confere com os hodômetros anteriores registrados. A relação entre data e hodômetro leva em consideração os registros de abastecimentos e manutenções.\nPor favor, corrija o valor para prosseguir.\nVerifique o menu de ajuda (botão '?') para mais informações.";
		}
		alertDialog.setMessage(message);
		// When online, "ENTENDI" is the positive button and "AJUDA ON-LINE" the negative one, so
		// the caller's negative listener is what opens the help.
		if (online){
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ENTENDI".toUpperCase(), actionIfPositive);
			alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "AJUDA ON-LINE".toUpperCase(), actionIfNegative);
		} else {
			// Offline case: a single "OK" button.
			alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK".toUpperCase(), actionIfPositive);
		}
		alertDialog.show();
	}

	/**
	 * Vehicle deletion confirmation. setCancelable(false) is applied twice, which changes nothing.
	 */
	public static void gerarAvisoDeExclusaoVeiculo(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Excluir Veículo");
		alertDialog.setMessage("Tem certeza que deseja excluir o veículo? \nEsta operação não poderá ser desfeita e excluirá todas as informações do seu veículo.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Excluir".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.setCancelable(false);                        
		alertDialog.show();               	
	}

	/**
	 * Clears the selected vehicle's records while keeping its basic data, per the message.
	 * "LIMPAR" runs the caller's reset action.
	 */
	public static void gerarAvisoDeResetVeiculo(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Limpar Dados");
		alertDialog.setMessage("Deseja limpar os cadastros do veículo selecionado? \nEsta operação não poderá ser desfeita e resetará todas as informações de Abastecimentos, Despesas, Manutenções, Detalhes do Veículo, Fotos, etc.\n Dados básicos (espécie, apelido, marca, modelo e combustíveis) serão mantidos intactos.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Limpar".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancelar".toUpperCase(), actionIfNegative);
		alertDialog.setCancelable(false);                        
		alertDialog.show();               	
	}

	/**
	 * Unsaved-changes prompt used in the reset flow. Unlike gerarAvisoDeModificacao, it is not
	 * cancelable, so one of the two listeners always runs.
	 */
	public static void gerarAvisoDeModificacaoNoReset(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Salvar Alterações");
		alertDialog.setMessage("Alguns cadastro foram alterados mas não foram salvos.\nDeseja salvar agora?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Salvar".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Descartar".toUpperCase(), actionIfNegative);
		alertDialog.setCancelable(false);                        
		alertDialog.show();               	
	}

	/**
	 * Wrong-password alert that appends the password hint. dica is concatenated directly, so a
	 * null value would display as the text "null".
	 */
	public static void gerarAlertaSenhaComDica(Context context, String dica) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Erro Autenticação");
		// The OK listener only dismisses, so no caller code runs after this alert.
		alertDialog.setMessage("Senha incorreta. Por favor, tente novamente.\n\nDica de senha: " + dica);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK".toUpperCase(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();                           
			}
		});
		alertDialog.show();                  	
	}

	/**
	 * Same alert without a hint, for users who set none.
	 */
	public static void gerarAlertaSenhaSemDica(Context context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Erro Autenticação");
		alertDialog.setMessage("Senha incorreta. Por favor, tente novamente.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK".toUpperCase(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();        		                    
			}
		});
		alertDialog.show();                         	
	}        

	/**
	 * Warns that changing instalment data deletes their history and regenerates them. This one is
	 * not cancelable.
	 */
	public static void gerarAvisoDeModificacaoParcelas(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Parcelas Alteradas");
		alertDialog.setMessage("Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sim".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não".toUpperCase(), actionIfNegative);
		alertDialog.show();                         	
	}

	/**
	 * Future-date warning. message is spliced into the middle of the fixed sentence, between "data
	 * de" and "no futuro", so it must be a fragment that fits there, not a full sentence.
	 */
	public static void gerarAlertaHelpInput(Context context, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Data Futura");
		// The result reads "Você escolheu a data de " + message + " no futuro. ...".
		alertDialog.setMessage("Você escolheu a data de "+message+" no futuro. Isto pode gerar conflitos caso a data e hodômetro dos próximos registros não estejam de acordo.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK".toUpperCase(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

	/**
	 * Offered after saving a fill-up (isAbastecimento true) or a maintenance record (false). The
	 * flag picks the title and message, while both variants use the same "COMPARTILHAR" and "NÃO,
	 * OBRIGADO" listeners.
	 */
	public static void gerarAlertaDeCompartilhamento(Context context, OnClickListener actionIfPositive, OnClickListener actionIfNegative, boolean isAbastecimento) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		if (isAbastecimento){
			alertDialog.setTitle("Abastecimento");
			alertDialog.setMessage("Abastecimento salvo com sucesso! \n \nDeseja compartilhar este gasto no Facebook com seus amigos?");
		} else {
			alertDialog.setTitle("Manutenção");
			alertDialog.setMessage("Manutenção salva com sucesso! \n \nDeseja compartilhar esta Manutenção no Facebook com seus amigos?");
		}
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Compartilhar".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Não, obrigado".toUpperCase(), actionIfNegative);
		alertDialog.setCancelable(false);

		// The delegate's sucess() runs before show(), so it runs even if showing then fails. If
		// sucess() throws, the dialog is never shown.
		try {
			CarroramaDelegate.getInstance().sucess();
			alertDialog.show();
		}catch (Exception e){
			// Any exception from either call is sent to Analytics as a fatal exception hit, with
			// the stack trace from DataTools as its description.
			CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder()
					.setDescription(DataTools.stackTraceString(e))
					.setFatal(true)
					.build());
			// The exception is rethrown wrapped in RuntimeException after reporting, so the caller
			// still receives the failure.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Follow-up shown after sharing. Its single "OK" button runs the caller's action.
	 */
	public static void gerarAlertaAposCompartilhar(Context context, OnClickListener action) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Compartilhamento");
		alertDialog.setMessage("Continue ajudando seus amigos a economizar compartilhando o Carrorama!");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", action);
		alertDialog.show();
	}

	/**
	 * Shown when the connection to Facebook fails during sharing. The "OK" action is supplied by
	 * the caller so the flow can continue from there.
	 */
	public static void gerarAlertaSemInternetCompartilhamento(Context context, OnClickListener action) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Compartilhamento");
		alertDialog.setMessage("Não é possível estabelecer uma conexão com o Facebook no momento.\nPor favor, verifique sua conexão ou tente mais tarde.");
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", action);
		alertDialog.show();
	}

	/**
	 * Permission-denied dialog with caller-supplied text. The positive "CONFIGURAÇÕES" and
	 * negative "CANCELAR" actions both come from the caller, and the labels are already upper case
	 * before toUpperCase().
	 */
	public static void gerarAvisoDePermissaoComPossibilidadeDeIrParaConfiguracoes(Context context, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setTitle("Permissão negada");
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "CONFIGURAÇÕES".toUpperCase(), actionIfPositive);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCELAR".toUpperCase(), actionIfNegative);
		alertDialog.show();
	}
}
