package br.com.telnetia.carrorama.delegate;

/**
 * Interface criada para retornar a opcao do menu click
 * do ImagTextAdapter
 */
public interface PopUpClickDelegate {

    /**
     * Metodo acionado quando uma opcao do PopUp for clicada
     * @param opcao
     * @param objeto
     */
    void OnPopUpClickDelegate(int opcao, Object objeto);

}
