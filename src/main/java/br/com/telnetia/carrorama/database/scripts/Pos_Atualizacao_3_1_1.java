/*
 * Turns on the AP_posSync app preference when at least one stored user has a non-zero
 * id_usuario_externo_fk; nothing here ever sets it back to false.
 */
package br.com.telnetia.carrorama.database.scripts;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.usuario.model.Usuario;

import java.util.List;

public class Pos_Atualizacao_3_1_1 {

	public void setEstadoAppPosSync () {

		List<Usuario> usuarios = CarroramaDatabase.getInstance().Usuario().retornaTodosUsuarios();

		for(Usuario u : usuarios){

			// The same value is written again for each matching user, so a single match is enough.
			if(!(u.getId_usuario_externo_fk() == 0)){

				CarroramaDelegate.getInstance().sharedPrefManager
					.updateAppPreference("AP_posSync", true);

			}
		}
	}
}
