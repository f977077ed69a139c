/*
 * Wraps a list of reminders that starts empty. The field is public, and the setter replaces the
 * list reference itself.
 */
package br.com.telnetia.carrorama.notificacoes.model;

import java.util.ArrayList;
import java.util.List;

public class LembreteDto 
{
	public List<Lembrete> listLembrete;
	
	public LembreteDto()
	{
		listLembrete = new ArrayList<Lembrete>();
	}

	public List<Lembrete> getListLembrete() {
		return listLembrete;
	}

	public void setListLembrete(List<Lembrete> listLembrete) {
		this.listLembrete = listLembrete;
	}
	
	
}
