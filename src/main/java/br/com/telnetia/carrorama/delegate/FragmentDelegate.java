package br.com.telnetia.carrorama.delegate;

/**
 * Cria esse delegate pois assim que o Fragment eh finalizado
 * ele chama o metodo para ser usado pela classe principal
 */
public interface FragmentDelegate {

    /**
     * Metodo que captura o retorno do Fragment FragmentHelper
     * onde ele quando finalizado retorna esse metodo para
     * manipular a activity que o chamou
     */
    void onFragmentHelperReplaceDelegate();

}
