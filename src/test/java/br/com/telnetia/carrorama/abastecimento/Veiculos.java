package br.com.telnetia.carrorama.abastecimento;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;

/** Test setup: an active user with an active vehicle that takes petrol and ethanol, through the app's own DAO calls. */
public final class Veiculos {

    private Veiculos() {
    }

    /**
     * Disables all existing users before saving the new active one, so repeated calls within a
     * test leave exactly one active user. External id 7 links the user, its default non-synced
     * preferences and the vehicle. The fuels enabled here are petrol and ethanol. The vehicle id
     * from criaVeiculos is returned so tests can match it against stored rows.
     */
    public static int ativo() {
        Usuario u = new Usuario();
        u.setNm_usuario("Ana");
        u.setEmail_usuario("ana@example.com");
        u.setId_usuario_externo_fk(7);
        u.setAtivo_sistema(true);
        CarroramaDatabase.getInstance().Usuario().updateDisableAllUsers();
        CarroramaDatabase.getInstance().Usuario().salvaUsuario(u);
        // Default preferences for user 7 must exist before any screen reads settings such as the
        // share option.
        CarroramaDelegate.getInstance().sharedPrefManager.insertDefaultValuesNaoSincronizaveis(7);

        CadastroVeiculo cv = new CadastroVeiculo();
        cv.setApelido("Fusca");
        cv.setGasolina(true);
        cv.setEtanol(true);
        cv.setEspecie(1);
        cv.setMarca(161);
        cv.setModelo(1140);
        cv.setId_usuario_externo_fk(7);
        return CarroramaDatabase.getInstance().Veiculo().criaVeiculos(cv);
    }
}
