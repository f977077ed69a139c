package br.com.telnetia.carrorama.delegate;

/**
 * Interface criada para retornar os eventos dos botoes
 * e dos itens do AlertDialog
 */
public interface AlertDialogHelperDelegate {

    /**
     * Each callback carries the dialog id, so one listener can tell several dialogs apart.
     */
    void OnAlertDialogHelperPositiveButtonDelegate(int id_dialog, Object objeto, String opcao_text);

    void OnAlertDialogHelperNegativeButtoDelegate(int id_dialog, Object objeto, String opcao_text);

    void OnAlertDialogHelperItemsDelegate(int id_dialog, int selected, Object objeto, String opcao_text);

}
