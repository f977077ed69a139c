/*
 * Supplies a random tip message from the database and maps a tip's type id to the Intent that
 * opens the screen acting on that tip.
 */
package br.com.telnetia.carrorama.inicial.helper;

import android.app.Activity;
import android.content.Intent;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Constaint;
import br.com.telnetia.carrorama.condutor.activity.CondutorActivity;
import br.com.telnetia.carrorama.despesas.seguro.activity.DadosSeguroActivity;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.manutencao.activity.DadosManutencaoActivity;
import br.com.telnetia.carrorama.manutencao.model.ManutencaoItem;
import br.com.telnetia.carrorama.manutencao.pneu.activity.RodizioPneusActivity;
import br.com.telnetia.carrorama.outros.activity.WebViewActivity;

import java.util.List;
import java.util.Random;

public class DicaHelper {

	public Mensagem getNovaDica() {

		List<Mensagem> list = CarroramaDatabase.getInstance().Mensagens().selectAll();

		int pos;

		// With a single message the index is 0; otherwise any index is drawn, and an empty list
		// makes Random.nextInt throw IllegalArgumentException.
		if (list.size() == 1) {
			pos = 0;
		} else {
			pos = new Random().nextInt(list.size());
		}

		// Index 2 is folded into 1, so the third message is never returned and the second is drawn
		// twice as often; with five messages it has a 2-in-5 chance.
		if (pos == 2) {
			pos = 1;
		}

		return list.get(pos);
	}

	/**
	 * Type 1 yields a null Intent, so callers must check for null before starting it. Types 2 and
	 * 6 preload a maintenance item by fixed id and open its screen with isCadastro set. Any id
	 * outside 1 to 6 throws UnsupportedOperationException.
	 */
	public Intent getActivityForAction(Activity activity, int id_tipo_fk) {

		Intent intent;

		switch (id_tipo_fk) {
			case 1:
				intent = null;
				break;
			case 2:
				ManutencaoItem mi = CarroramaDatabase.getInstance().ManutencaoItens().consultarManutencaoItensById(6L);
				intent = new Intent(activity, RodizioPneusActivity.class);
				intent.putExtra("manutencaoItem", mi);
				intent.putExtra("isCadastro", true);
				break;
			case 3:
				final String cotacao = "Carrorama";
				final String link = "http://site.example/";
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra(Constaint.titulo, cotacao);
				intent.putExtra(Constaint.link, link);
				break;
			case 4:
				intent = new Intent(activity, DadosSeguroActivity.class);
				break;
			case 5:
				intent = new Intent(activity, CondutorActivity.class);
				intent.putExtra("goCNH", true);
				break;
			case 6:
				ManutencaoItem manutencaoItem = CarroramaDatabase.getInstance().ManutencaoItens().consultarManutencaoItensById(1l);
				intent = new Intent(activity, DadosManutencaoActivity.class);
				intent.putExtra("manutencaoItem", manutencaoItem);
				intent.putExtra("isCadastro", true);
				break;
			default:
				throw new UnsupportedOperationException("ID Tipo não suportado.");
		}
		return intent;
	}
}
