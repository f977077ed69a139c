/*
 * Builds and shows modal AlertDialogs with fixed Portuguese titles, messages and button labels for
 * the app's confirmations: unsaved changes, odometer checks, vehicle deletion or reset,
 * installment changes and wrong-password notices. Each method creates a dialog from the given
 * Context, makes it non-cancelable so only a button can close it, attaches the caller's listeners
 * to the positive and negative buttons, and shows it at once. Nothing is returned and nothing is
 * kept between calls, so the caller reacts only through the listeners it passes. Single-button
 * alerts attach their own listener that only dismisses the dialog.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogGenerator {

    /**
     * Asks whether to save unsaved changes: "Salvar" runs actionIfPositive and "Descartar" runs
     * actionIfNegative. The dialog is shown before the method returns, so c must be able to host a
     * window, as an Activity does.
     */
    public static void gerarAvisoDeModificacao(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog salvar = new AlertDialog.Builder(c).create();
        // Without this, back or an outside touch could close the dialog with neither listener
        // running, and the caller would never learn the choice.
        salvar.setCancelable(false);
        salvar.setTitle("Salvar alterações");
        salvar.setMessage("Alguns dados foram alterados mas não foram salvos.\n\nDeseja salvá-los agora?");
        salvar.setButton(DialogInterface.BUTTON_POSITIVE, "Salvar", actionIfPositive);
        salvar.setButton(DialogInterface.BUTTON_NEGATIVE, "Descartar", actionIfNegative);
        salvar.show();
    }
    /**
     * Warns that changes are lost unless saved in the next step; "Continuar" maps to
     * actionIfPositive and "Descartar" to actionIfNegative.
     */
    public static void gerarAvisoDeAlteracao(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Alteração de Dados");
        alertDialog.setMessage("Os dados alterados serão descartados caso você não salve na etapa seguinte.\n" +
                "Deseja realmente sair?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continuar", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Descartar", actionIfNegative);
        alertDialog.show();
    }

    /**
     * Shows caller-given text with one "OK" button. The caller gets no callback, so nothing can
     * run after the user acknowledges it.
     */
    public static void gerarAlerta(Context c, String titulo, String mensagem){

        AlertDialog alerta =  new AlertDialog.Builder(c).create();
        alerta.setCancelable(false);
        alerta.setTitle(titulo);
        alerta.setMessage(mensagem);
        alerta.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alerta.show();
    }

    /**
     * Yes/no question with caller-given title and message: "Sim" runs actionIfPositive and "Não"
     * runs actionIfNegative.
     */
    public static void gerarAlertaParcelas(Context c, String titulo, String mensagem,  DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alerta =  new AlertDialog.Builder(c).create();
        alerta.setCancelable(false);
        alerta.setTitle(titulo);
        alerta.setMessage(mensagem);
        alerta.setButton(DialogInterface.BUTTON_POSITIVE,"Sim",actionIfPositive);
        alerta.setButton(DialogInterface.BUTTON_NEGATIVE,"Não",actionIfNegative);
        alerta.show();
    }

    /**
     * Warns that the odometer value did not change since the last refuelling. "Continuar"
     * (actionIfPositive) lets the caller keep the entry anyway, and "Cancelar" (actionIfNegative)
     * lets it stop.
     */
    public static void gerarAvisoDeHodometroNaoModificado(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Abastecimento");
        alertDialog.setMessage("O valor do hodômetro não foi modificado. Normalmente ele deve ser maior que no último abastecimento registrado.\n Deseja continuar assim mesmo?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Continuar", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", actionIfNegative);
        alertDialog.show();
    }

    /**
     * Same choice as gerarAvisoDeModificacao, but the message says the save happens before going
     * back to the main menu.
     */
    public static void gerarAvisoDeModificacaoMeuVeiculo(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Salvar alterações");
        alertDialog.setMessage("Alguns dados foram alterados, mas não foram salvos.\n\nDeseja salvá-los antes de retornar ao menu principal?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Salvar", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Descartar", actionIfNegative);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Confirms deleting a vehicle and all its data. Only the "Excluir" button runs
     * actionIfPositive, so the caller should delete only there.
     */
    public static void gerarAvisoDeExclusaoVeiculo(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Excluir Veículo");
        alertDialog.setMessage("Tem certeza que deseja excluir o veículo? \n" +
                "Esta operação não poderá ser desfeita e excluirá todas as informações do seu veículo.");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Excluir", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", actionIfNegative);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
    /**
     * Deletion confirmation with caller-given title and message, using the same "Excluir" and
     * "Cancelar" mapping as gerarAvisoDeExclusaoVeiculo.
     */
    public static void gerarAvisoDeExclusao(Context c, String titulo, String mensagem,  DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle(titulo);
        alertDialog.setMessage(mensagem);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Excluir", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", actionIfNegative);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Confirms clearing a vehicle's records while keeping its basic data. "Limpar" runs
     * actionIfPositive and "Cancelar" runs actionIfNegative.
     */
    public static void gerarAvisoDeResetVeiculo(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Limpar Dados");
        alertDialog.setMessage("Deseja limpar os dados do veículo selecionado? \n" +
                "Esta operação não poderá ser desfeita e resetará todas as informações de Abastecimentos, Despesas, Manutenções, Detalhes do Veículo, Fotos, etc.\n Dados básicos (espécie, apelido, marca, modelo e combustíveis) serão mantidos intactos.");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Limpar", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancelar", actionIfNegative);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Unsaved-changes prompt for the reset flow; "Salvar" maps to actionIfPositive and "Descartar"
     * to actionIfNegative.
     */
    public static void gerarAvisoDeModificacaoNoReset(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Salvar Alterações");
        alertDialog.setMessage("Alguns dados foram alterados mas não foram salvos.\n" +
                "Deseja salvar agora?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Salvar", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Descartar", actionIfNegative);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public static void gerarAlertDeUmBotao(Context c, int strTitle, int strMess, DialogInterface.OnClickListener actionClick){

    }

    public static void gerarAlertDeDoisBotoes(Context c, int strTitle, int strMess, int strButtonOkMess, DialogInterface.OnClickListener actionIfPositive, int strButtonCancelMess, DialogInterface.OnClickListener actionIfNegative){

    }

    /**
     * Wrong-password notice that adds dica to the message by string concatenation; for example
     * dica "cor favorita" ends the text with "Dica de senha: cor favorita". A null dica is shown
     * as the text null.
     */
    public static void gerarAlertaSenhaComDica(Context c, String dica){
        AlertDialog salvar = new AlertDialog.Builder(c).create();
        salvar.setCancelable(false);
        salvar.setTitle("Senha Incorreta");
        salvar.setMessage("Por favor, tente novamente.\n\nDica de senha: " + dica);
        salvar.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        salvar.show();
    }

    /**
     * Same wrong-password notice as gerarAlertaSenhaComDica, without the hint line.
     */
    public static void gerarAlertaSenhaSemDica(Context c){
        AlertDialog salvar = new AlertDialog.Builder(c).create();
        salvar.setCancelable(false);
        salvar.setTitle("Senha Incorreta");
        salvar.setMessage("Por favor, tente novamente.");
        salvar.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        salvar.show();
    }

    /**
     * Warns that going on deletes the installment history and creates new installments. "Sim" runs
     * actionIfPositive and "Não" runs actionIfNegative.
     */
    public static void gerarAvisoDeModificacaoParcelas(Context c, DialogInterface.OnClickListener actionIfPositive, DialogInterface.OnClickListener actionIfNegative){

        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Parcelas Alteradas");
        alertDialog.setMessage("Dados das parcelas foram alteradas. Caso prossiga, todo o histórico será excluído e novas parcelas serão geradas. Deseja continuar?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Sim", actionIfPositive);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Não", actionIfNegative);
        alertDialog.show();
    }

}
