package br.com.telnetia.carrorama.inicial.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.inicial.model.Mensagem;
import br.com.telnetia.carrorama.inicial.model.Rodape;

import java.util.List;
import java.util.Random;

@SuppressLint("ValidFragment")
public class ScreenSlidePageFragmentDicaCarrorama extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Rodape lr = new Rodape();
		lr.setTitulo("Dica Carrorama");

		List<Mensagem> list = CarroramaDatabase.getInstance().Mensagens().selectAll();

		// Picks an index from 1 to size - 2, so the first and last messages are never shown. With
		// fewer than three messages, no message is shown.
		if (list.size() > 2) {
			int pos = new Random().nextInt(list.size() - 2) + 1;
			lr.setMensagem("\"" + list.get(pos).getMensagem() + "\"");
		}

		return lr.retornaViewByObjeto(inflater);
	}

}
