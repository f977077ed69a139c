package br.com.telnetia.carrorama.delegate;

/**
 * Interface utilizada para retonar os menu do overflow
 * e para exlcuir o item da lista
 */
public interface MenuOverflowDelegate {

    /**
     * Metodo disparado quando o botao de excluir for
     * disparado
     * @param objeto
     */
    void OnExcluirMenuOverFlowDelegate(Object objeto);

    /**
     * Metodo disparado quando o botao de pagar ou
     * de estornar o pagamento for clicado
     * @param o
     */
    void OnPagarMenuOverFlowDelegate(Object o);
}
