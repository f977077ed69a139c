/*
 * Builds the "last refuel" footer page for the active user. It looks up that user's active vehicle
 * and then the vehicle's latest refuel. It fills a Rodape with a fixed title and a message that
 * either says what is missing or shows the date, total and station. The Rodape then inflates the
 * returned view.
 */
package br.com.telnetia.carrorama.inicial.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.Rodape;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

@SuppressLint("ValidFragment")
public class ScreenSlidePageFragmentAbastecimento extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = null;

		Usuario usuario = CarroramaDatabase.getInstance()
				.Usuario().retornaUsuarioAtivo();

		// Without an active user, no Rodape is built and onCreateView returns null, so the page
		// has no view.
		if (usuario != null) {

			Veiculo mVeiculoAtivo = CarroramaDatabase.getInstance()
					.Veiculo()
					.retornaVeiculoAtivoByIdUsuario(
							usuario.getId_usuario_externo_fk());

			Rodape rodape = new Rodape();

			rodape.setTitulo("Último Abastecimento");

			// Message choice: no vehicle gives a prompt to add one; a vehicle with no refuel says
			// no expense is recorded; otherwise the refuel details are shown.
			if (mVeiculoAtivo == null)
				rodape.setMensagem("Insira um veículo antes de registrar abastecimentos.");
			else {

				Abastecimento abastecimento = CarroramaDatabase.getInstance()
						.Abastecimento().consultaUltimoAbastecimento(
								mVeiculoAtivo.getId_veiculo());

				if (abastecimento == null)
					rodape.setMensagem("Nenhum gasto registrado para o veículo ativo.");
				else {

					String nomePosto = CarroramaDatabase.getInstance()
							.Posto().consultaNomePostoById(
									abastecimento.getId_posto());

					// The comparison ignores case, so a station stored as "desconhecido" also
					// shows as "(não informado)". A null name would throw here, and nothing in
					// this method catches it.
					if (nomePosto.toUpperCase().equals("DESCONHECIDO"))
						nomePosto = "(não informado)";

					// The stored date goes through DateTools.fromStringUsToStringBr, and the total
					// goes through the monetary formatter. Station is placed on a second line
					// after "\n".
					rodape.setMensagem("Data: "
							+ DateTools.fromStringUsToStringBr(abastecimento
									.getDt_abastecimento()) + "   |"
							+ "   Valor: R$ "
							+ OperacoesMonetarias
									.doubleToStringMonetario(abastecimento
											.getVl_total()) + "\nLocal: " + nomePosto);
				}
			}

			rootView = rodape.retornaViewByObjeto(inflater);
		}

		return rootView;
	}

}
