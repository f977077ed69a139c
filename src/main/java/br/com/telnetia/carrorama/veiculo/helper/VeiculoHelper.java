package br.com.telnetia.carrorama.veiculo.helper;

import android.widget.EditText;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.abastecimento.model.FamiliaCombustivel;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.veiculo.activity.CadastroVeiculoActivity;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the vehicle registration form, seeding default tyres, and deleting every record of a
 * vehicle.
 */
public class VeiculoHelper {

	/**
	 * Returns the activity's own automovel or motocicleta object after changing it. It is not a
	 * copy.
	 */
	public CadastroVeiculo getDataScreen(CadastroVeiculoActivity activity) {

		CadastroVeiculo cv;
		
		// Especie 1 uses automovel. Any other value uses motocicleta.
		if(activity.especie == 1)
			cv = activity.automovel;
		else
			cv = activity.motocicleta;
		
		EditText etApelidoCadastroVeiculo = (EditText) activity.findViewById(R.id.etApelidoCadastroVeiculo);

		// Setar combustível
		cv.setGasolina(false);
		cv.setEtanol(false);
		cv.setDiesel(false);
		cv.setGnv(false);
		if (activity.arrayCombustiveis != null) {

		// Fuel flags are cleared above and then set to true for each selected fuel,
		// and ids outside 1 to 4 are ignored.
		for (int i = 0; i < activity.arrayCombustiveis.length; i++) {

			if (((FamiliaCombustivel) activity.arrayCombustiveis[i]).getId_combustivel() == 1) {
				cv.setGasolina(true);

			} else if (((FamiliaCombustivel) activity.arrayCombustiveis[i])
					.getId_combustivel() == 2) {
				cv.setEtanol(true);

			} else if (((FamiliaCombustivel) activity.arrayCombustiveis[i])
					.getId_combustivel() == 3) {
				cv.setDiesel(true);
	
			} else if (((FamiliaCombustivel) activity.arrayCombustiveis[i]).getId_combustivel() == 4) {
				cv.setGnv(true);
			}

		}
		}

		cv.setApelido(etApelidoCadastroVeiculo.getText().toString());
		cv.setEspecie(activity.especie);

		// Requires an active user. The returned user is used without a null check.
		int id_usuario_externo_fk = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo().getId_usuario_externo_fk();

		cv.setId_usuario_externo_fk(id_usuario_externo_fk);

		return cv;
	}

	// Inserir Pneus no Cadastro sem o Usuário precisar nem perceber :)
	public void registraNovosPneus(int id, int especie) {

		// Especie 1 gets five tyres with identifiers 1 to 5. Any other value gets two tyres, 1 and
		// 2. All start at odometer 0 with vida_util 50000.
		List<Pneu> listPneus = new ArrayList<>();

		if(especie == 1){

			for(int i = 1; i <= 5; i++){

				Pneu p = new Pneu();

				p.setAtivo(true);
				p.setDt_compra(DateTools.getTodayString(false));
				p.setId_status_pneu(1);
				// Only tyre 5 gets hodometro_fim 0. The others get -1.
				p.setHodometro_fim(i == 5 ? 0 : -1);
				p.setHodometro_inicio(0);
				p.setId_manutencao_fk(0);
				p.setId_veiculo_fk(id);
				p.setIdentificador(i);
				p.setMarca("Desconhecida");
				p.setPosicao(Pneu.getWheelPosition(true, i));
				p.setVida_util(50000);
				p.setVida_utilizada(0);

				listPneus.add(p);
			}

		} else {

			Pneu p = new Pneu();

			p.setAtivo(true);
			p.setDt_compra(DateTools.getTodayString(false));
			p.setId_status_pneu(1);
			p.setHodometro_fim(-1);
			p.setHodometro_inicio(0);
			p.setId_manutencao_fk(0);
			p.setId_veiculo_fk(id);
			p.setIdentificador(1);
			p.setMarca("");
			p.setPosicao(Pneu.getWheelPosition(false, 1));
			p.setVida_util(50000);
			p.setVida_utilizada(0);

			listPneus.add(p);

			Pneu p1 = new Pneu();

			p1.setAtivo(true);
			p1.setDt_compra(DateTools.getTodayString(false));
			p1.setId_status_pneu(1);
			p1.setHodometro_fim(-1);
			p1.setHodometro_inicio(0);
			p1.setId_manutencao_fk(0);
			p1.setId_veiculo_fk(id);
			p1.setIdentificador(2);
			p1.setMarca("");
			p1.setPosicao(Pneu.getWheelPosition(false, 2));
			p1.setVida_util(50000);
			p1.setVida_utilizada(0);

			listPneus.add(p1);

		}

		// Sync is registered from the list returned by the insert, so the ids assigned there are
		// used.
		List<Pneu> register = CarroramaDatabase.getInstance().Pneus().inserts(listPneus);

		for(Pneu p : register){

			SyncManager.getInstance().registerSync(p,
					p.getId_pneu(),
					EnumSync.INSERT,
					p.getId_veiculo_fk(), 2);

		}

	}

	/**
	 * Apaga todos os dados deste veiculo
	 *
	 * @param veiculo
	 */
	public void exclusaoDeDadosDoVeiculo(Veiculo veiculo){

        // Todos os abastecimentos relativos a este carro
        CarroramaDatabase.getInstance().Abastecimento().deletarAbastecimentosByVeiculo(veiculo.getId_veiculo());

        // Todos os rodizios de pneus estarao aqui
        // Apenas é capaz de se encontrar manutencoes tipo Rodizio de Pneus por este caminho
        List<Manutencao> manutecoesRodizio = CarroramaDatabase.getInstance().Manutencao().selectRodiziosByIdVeiculo(veiculo.getId_veiculo());

        // Removemos dados de rodizio de pneus atrelado aqueles pneus que serao deletados
        for(Manutencao m : manutecoesRodizio)
            CarroramaDatabase.getInstance().RodizioPneus().removerRodizioPneusByManutencaoId(m.getIdManutencao());

        // Todos os dados dos pneus, nao mais necessitam de dados auxiliares...
        CarroramaDatabase.getInstance().Pneus().removerPneusByVeiculo(veiculo.getId_veiculo());

        // Todas as manutencoes
		CarroramaDatabase.getInstance().Manutencao().removerManutencoesByVeiculo(veiculo.getId_veiculo());

        // Todas parcelas finaceiras do Veiculo serao apagadas...
        Financiamento f = CarroramaDatabase.getInstance().Financiamento().consultarFinanciamentoByIdVeiculo(veiculo.getId_veiculo());
        // Installments are found by financing id, so they are removed before the financing row
        // that holds that id.
        if(f != null) {
            // Por precaucao as parcelas serao apagadas
            CarroramaDatabase.getInstance().FinanciamentoParcelas().removerFinanciamentoParcelasByIdFinanciamento(f.getId_financiamento());
            CarroramaDatabase.getInstance().Financiamento().deletarFinanciamentoByIdVeiculo(veiculo.getId_veiculo());
        }

        // Todos os seguros por item removidos e seus dados administrativos
		List<Seguro> seguroList = CarroramaDatabase.getInstance().Seguro().consultaSeguroByIdVeiculo(veiculo.getId_veiculo());
        // Each insurance loses its installments before the insurance itself, for the same reason.
        for(Seguro seguro : seguroList) {
            CarroramaDatabase.getInstance().SeguroParcela().removerSeguroParcelasByIdSeguro(seguro.getId_seguro());
            CarroramaDatabase.getInstance().Seguro().removeSeguro(seguro.getId_seguro());
        }

        // Todos os impostos por item, removidos e seus dados administrativos
        List<Imposto> impostoList = CarroramaDatabase.getInstance().Imposto().consultarImpostosByIdVeiculo(veiculo.getId_veiculo());
        // Each tax loses its installments before the tax row is removed.
        for(Imposto imposto : impostoList) {
            CarroramaDatabase.getInstance().ImpostoParcela().removerImpostoParcelasByImposto(imposto.getId_imposto());
            CarroramaDatabase.getInstance().Imposto().removerImpostosById(imposto.getId_imposto());
        }

        // Removemos todas as multas
        CarroramaDatabase.getInstance().Multa().removerMultasByVeiculo(veiculo.getId_veiculo());

        // Todos os despesas referentes ao veiculo serao removidas
		CarroramaDatabase.getInstance().Despesas().removerDespesasByVeiculo(veiculo.getId_veiculo());

        // Todas as fotos removidas
        CarroramaDatabase.getInstance().Fotos().removerTodasFotos(veiculo.getId_veiculo());

		// Notificacoes
		CarroramaDelegate.getInstance().notificationsManager.deletarTodasNotificacoesByVeiculoId(veiculo.getId_veiculo());

		// Sincronizações relacionadas
		SyncManager.getInstance().deletarSincronizacoesByIdVeiculoRef(veiculo.getId_veiculo());

	}
	
}
