package br.com.telnetia.carrorama.delegate;

/**
 * Delegate que utilizado para passar uma instancia
 * de delegate direto na criacao do Objeto
 */
public interface ImagemDelegate {

    /**
     * Metodo chamado quando a imagem do veiculo for clicada
     * para ser alterada
     */
    public void onImageAlterar(int resourceId);

}
