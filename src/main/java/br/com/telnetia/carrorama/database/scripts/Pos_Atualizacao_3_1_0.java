/*
 * Re-creates the CNH expiry notification for every stored driver by passing each one's expiry date
 * and id to the notificationsManager.
 */
package br.com.telnetia.carrorama.database.scripts;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.condutor.model.Condutor;

import java.util.List;

public class Pos_Atualizacao_3_1_0 {
	
	public void inserirNotificacoesCNH (){
		
		List<Condutor> condutors = CarroramaDatabase.getInstance().Condutores().consultarTodosCondutores();
		
		// Unlike Pos_Atualizacao_3_0_0, drivers with an empty expiry date are passed on too.
		for(Condutor c : condutors){
			
			CarroramaDelegate.getInstance().notificationsManager
								.novaNotificacaoCnh(c.getVencimento_cnh(), c.getId_condutor());
		}
	}

}
