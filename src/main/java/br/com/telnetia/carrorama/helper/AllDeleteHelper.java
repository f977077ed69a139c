/*
 * Removes the data stored locally for one user: the linked driver and its notifications, each
 * vehicle with its dependent data, contacts, preferences, notification settings, the user row and
 * sync records. Dependents are removed before the user row, and nothing here catches exceptions,
 * so a failure propagates to the caller.
 */
package br.com.telnetia.carrorama.helper;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.carrorama.veiculo.helper.VeiculoHelper;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import java.util.List;

public class AllDeleteHelper {

    public void deleteAllObjectsFromUser(Usuario usuario) {

        // The driver's notifications are cleared before the driver row is deleted, while its id is
        // still available.
        Condutor condutor = CarroramaDatabase.getInstance().Condutores()
                  .consultarCondutorByIdUsuarioExterno(usuario.getId_usuario_externo_fk());
        if (condutor != null) {
            CarroramaDelegate.getInstance().notificationsManager.deletarNotificacoes(5, condutor.getId_condutor());
            CarroramaDatabase.getInstance().Condutores()
                      .deleteByIdExterno(condutor);
        }

        List<Veiculo> veiculoList =  CarroramaDatabase.getInstance().Veiculo()
                  .consultarTodosVeiculosByIdUsuario(usuario.getId_usuario_externo_fk());

        // VeiculoHelper clears the vehicle's related data first; only then is the vehicle row
        // removed.
        for (Veiculo v : veiculoList) {
            VeiculoHelper cvh = new VeiculoHelper();
            cvh.exclusaoDeDadosDoVeiculo(v);

            CarroramaDatabase.getInstance().Veiculo()
                      .deletaVeiculo(v.getId_veiculo(), v.getId_usuario_externo_fk());

        }

        // Contacts are fetched without any user filter, so every contact row returned is deleted.
        List<Contato> contatoList = CarroramaDatabase.getInstance().Contatos().selectAllWithoutJoin();

        for(Contato c: contatoList){
            CarroramaDatabase.getInstance().Contatos().delete(c.getId_contato());
        }


        CarroramaDelegate.getInstance().sharedPrefManager.deleteByUserId(usuario.getId_usuario_externo_fk());
        CarroramaDelegate.getInstance().notificationsManager.deleteConfiguracaoNotificacao(usuario.getId_usuario_externo_fk());

        CarroramaDatabase.getInstance().Usuario().deleteByIdExterno(usuario);

        SyncManager.getInstance().deletarSincronizacoesByIdUsuario(usuario);
    }

}
