package br.com.telnetia.carrorama.delegate;

/**
 * Interface que captura o retorno da tela de
 * configuracao de carrorama
 */
public interface ConfiguracaoDelegate {

    /**
     * Fired when the skip option of the configuration screen is clicked.
     */
    void OnClickPularDelegate();

}
