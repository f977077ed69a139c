package br.com.telnetia.carrorama.delegate;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;

/**
 * Interface usada para as informacoes do Drawer
 * , e em caso de click no add que sempre fica no primeiro
 * item
 */
public interface DrawerDelegate {


    /**
     * metodo acionado quando o icone + for clicado
     */
    void OnAddClick();

    /**
     * Metodo acionado para enviar o perfil de usuário clicado
     *
     * @param profile
     * @param identifier
     */
    void OnProfileClick(IProfile profile, int identifier);
}
