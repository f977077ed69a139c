/*
 * Builds the weekly-expenses footer page for the active user. It takes the Sunday-to-Saturday span
 * of the current week, asks the database for the active vehicle's total cost in that span, and
 * renders the result through a Rodape. With no active user the returned view is null. With no
 * active vehicle, a prompt to add one is shown instead of a total.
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
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;
import br.com.telnetia.g2framework.DateTools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class ScreenSlidePageFragmentDespesa extends Fragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Usuario usuario = CarroramaDatabase.getInstance().Usuario().retornaUsuarioAtivo();

		View view = null;

		if (usuario != null) {

			Veiculo mVeiculoAtivo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk());

			Rodape lr = new Rodape();
			lr.setTitulo("Despesas Da Semana");

			String de, para, msg;

			Calendar c = Calendar.getInstance();

			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of days
			// since Sunday; on a Wednesday (4) it is 3.
			int diaDaSemana = c.get(Calendar.DAY_OF_WEEK) - 1;

			// Steps back to this week's Sunday; adding 6 afterwards reaches Saturday, so both ends
			// fall in the same week.
			c.add(Calendar.DAY_OF_YEAR, -diaDaSemana);

			// The yyyy-MM-dd strings are what retornaCustoTotal receives and what DateTools
			// converts for display.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

			de = sdf.format(c.getTime());

			c.add(Calendar.DAY_OF_YEAR, 6);

			para = sdf.format(c.getTime());

			if (null == mVeiculoAtivo) {
				msg = "Insira um veículo antes de registrar despesas.";
				lr.setMensagem(msg);
			} else {
				int id_veiculo = CarroramaDatabase.getInstance().Veiculo().retornaVeiculoAtivoByIdUsuario(usuario.getId_usuario_externo_fk()).getId_veiculo();
				double despesas = CarroramaDatabase.getInstance().Comum().retornaCustoTotal(id_veiculo, de, para);
				msg = "Período: " + DateTools.fromStringUsToStringBr(de) + " a " + DateTools.fromStringUsToStringBr(para) + "\nTotal gasto: R$ " + OperacoesMonetarias.doubleToStringMonetario(despesas);
				lr.setMensagem(msg);
			}

			view = lr.retornaViewByObjeto(inflater);
		}
		return view;
	}
}
