package br.com.telnetia.carrorama.delegate;

/**
 * Delegate que eh passada para os framents
 * que acabam usando esses eventos
 */
public interface MainDelegate {

    /**
     * Metodo disparado quando a pessoa tentar adicionar
     * um lembrete, porem nao possui veiculo
     * ou abastecimentos cadastrados
     */
    void OnClickCadastrarVeiculoDelegate();

    /**
     * Fired when a reminder option is clicked.
     */
    void OnLembreteClickDelegate();

    /**
     * Notifies the host that a vehicle was added.
     */
    void OnVeiculoAdicionado();


}
