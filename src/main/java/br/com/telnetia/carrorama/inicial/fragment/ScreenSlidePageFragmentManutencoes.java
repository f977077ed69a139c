/*
 * Builds the last-maintenance footer page for the active user's active vehicle. It fetches the
 * most recent maintenance and shows its date, total value and place, formatted through DateTools
 * and OperacoesMonetarias, inside a Rodape view. A missing vehicle or a missing maintenance each
 * yields a fixed message instead. With no active user the method returns a null view.
 */
package br.com.telnetia.carrorama.inicial.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.helper.OperacoesMonetarias;
import br.com.telnetia.carrorama.inicial.model.Rodape;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

@SuppressLint("ValidFragment")
public class ScreenSlidePageFragmentManutencoes extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

		View view = null;

		if (usuario != null) {

			Veiculo mVeiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

			Rodape lr = new Rodape();
			lr.setTitulo("ÚLTIMA MANUTENÇÃO");

			if (null == mVeiculoAtivo) {
				lr.setMensagem("Insira um veículo antes de registrar manutenções.");
			} else {

				Manutencao m = CarroramaDatabase.getInstance().Manutencao().consultaUltimaManutencao(mVeiculoAtivo.getId_veiculo());

				// A null result means the vehicle has no maintenance on record.
				if (m == null) {
					lr.setMensagem("Nenhuma manutenção registrada para o veículo ativo.");
				} else {

					String nomeLocal = m.getLocal();

					// The stored placeholder place name is matched regardless of case and shown as
					// "(não informado)" instead.
					if (nomeLocal.toUpperCase().equals("DESCONHECIDO")) {
						nomeLocal = "(não informado)";
					}

					lr.setMensagem("Data: " + DateTools.fromStringUsToStringBr(m.getDataManutencao()) + "   |   Valor: R$ " + OperacoesMonetarias.doubleToStringMonetario(m.getValorTotal()) + "\nLocal: " + nomeLocal);
				}
			}

			view = lr.retornaViewByObjeto(inflater);
		}

		return view;
	}
}
