/*
 * Checks that choosing a vehicle's profile in the main drawer's account header makes that vehicle
 * the active one in the database. Two vehicles are created, the drawer screen is launched, and the
 * header must list them in creation order followed by one extra entry. Choosing the second profile
 * must move ativo_sistema from the car to the motorcycle, and the DAO's getVeiculoAtivo must
 * agree.
 */
package br.com.telnetia.carrorama.veiculo;

import android.content.Intent;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import org.junit.Test;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.NavigationDrawerActivity;
import br.com.telnetia.carrorama.inicial.activity.MainDrawerActivity;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import static org.junit.Assert.assertEquals;

public class TrocaVeiculoTest extends VeiculoTestBase {

    @Test
    public void perfilEscolhidoNoDrawerViraOVeiculoAtivo() throws Exception {
        Veiculo carro = criaVeiculo(usuario, "Meu carro", 1, 2, 8);
        Veiculo moto = criaVeiculo(usuario, "Minha moto", 2, 102, 79);
        NavigationDrawerActivity a = (NavigationDrawerActivity) launch(new Intent(CarroramaDelegate.getInstance(), MainDrawerActivity.class));
        // The header is read only after espera(1000), by which time it must hold one profile per
        // vehicle plus the extra entry.
        espera(1000);
        AccountHeader header = a.materialDrawerHelper.getAccountHeader();
        // one profile a vehicle, named after it, then "add vehicle"
        assertEquals(3, header.getProfiles().size());
        assertEquals("Meu carro", header.getActiveProfile().getName().getText());
        // Index 1 is the motorcycle: profiles follow the order the vehicles were created in.
        IProfile perfilMoto = header.getProfiles().get(1);
        assertEquals("Minha moto", perfilMoto.getName().getText());

        // the header calls the drawer's listener when the user taps a profile
        header.setActiveProfile(perfilMoto, true);
        espera(1000);
        assertEquals(1, conta("SELECT ativo_sistema FROM tb_veiculos WHERE id_veiculo = ?", moto.getId_veiculo()));
        assertEquals(0, conta("SELECT ativo_sistema FROM tb_veiculos WHERE id_veiculo = ?", carro.getId_veiculo()));
        assertEquals(moto.getId_veiculo(), CarroramaDatabase.getInstance().Veiculo().getVeiculoAtivo().getId_veiculo());
    }
}
