package br.com.telnetia.carrorama.delegate;

import android.content.Intent;

import br.com.telnetia.carrorama.usuario.model.Usuario;

/**
 * Interface criada para que uma classe possa
 * implementar o metodo
 */
public interface RegistroDelegate {
    /**
     * Metodo chamado para retornar o intent de
     * acordo com o a pessoa clicar tendo ou nao
     * a conta do google
     *
     * @param it
     */
    void OnTomadaPosse(Intent it);

    /**
     * Metodo acionado para retornar a instancia de Usuario que
     * foi salva do banco de dados
     *
     * @param usuario
     */
    void OnGetPreferencia(Usuario usuario);
}
