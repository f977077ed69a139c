/*
 * Models a reminder that falls due either on a date (vencimento as yyyy-MM-dd text) or at a
 * mileage (km), as chosen by isDate, and that is flagged as future or not. compareTo and
 * inverseCompareTo give two different orderings of reminders. Both create a fresh SimpleDateFormat
 * on each call to parse vencimento.
 */
package br.com.telnetia.carrorama.notificacoes.model;

import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Lembrete  implements Serializable
{
	
	private static final long serialVersionUID = 4653709838798144065L;
	private String titulo;
	private String informacao;
	private String vencimento;
	private int imgLembrete;
	private String apelidoVeiculo;
	private boolean futuro;
	private boolean isDate;
	private int id_notificacao_mensagem_fk;
	private int id_objeto_fk;
	private int km;
	private int id_veiculo_fk;
	
	/**
	 * Strings start empty, except informacao, which stays null. vencimento takes DateTools'
	 * default date, and imgLembrete stays 0.
	 */
	public Lembrete()
	{
		super();
		this.titulo = "";
		this.vencimento = DateTools.returnDefaultNormalDate();
		this.apelidoVeiculo = "";
		this.futuro = false;
		this.isDate = false;
		this.id_notificacao_mensagem_fk = 0;
		this.id_objeto_fk = 0;
		this.km = 0;
		this.id_veiculo_fk = 0;
	}
	
	public String getTitulo()
	{
		return this.titulo;
	}
		
	public void setTitulo(String titulo)
	{
		this.titulo = titulo;
	}
	
	public String getVencimento()
	{
		return this.vencimento;
	}
		
	public void setVencimento(String vencimento)
	{
		this.vencimento = vencimento;
	}
	
	public boolean isFuturo()
	{
		return this.futuro;
	}
		
	public void setFuturo(boolean futuro)
	{
		this.futuro = futuro;
	}
	
	public String getApelidoVeiculo()
	{
		return this.apelidoVeiculo;
	}
		
	public void setApelidoVeiculo(String apelidoVeiculo)
	{
		this.apelidoVeiculo = apelidoVeiculo;
	}
	
	public int getId_objeto_fk() {
		return id_objeto_fk;
	}

	public void setId_objeto_fk(int id_objeto_fk) {
		this.id_objeto_fk = id_objeto_fk;
	}

	public int getId_notificacao_mensagem_fk() {
		return id_notificacao_mensagem_fk;
	}

	public void setId_notificacao_mensagem_fk(int id_notificacao_mensagem_fk) {
		this.id_notificacao_mensagem_fk = id_notificacao_mensagem_fk;
	}

	/**
	 * Orders future reminders first, then later due dates first, then by ascending message id, km
	 * and vehicle id. It returns 0 only when all of these tie. Example: two non-future reminders
	 * with the same date and message ids 3 and 5 give -1 for the one with id 3. If a date fails to
	 * parse, the stack trace is printed and any time not yet parsed stays 0L, and the comparison
	 * uses that value.
	 */
	public int compareTo(Lembrete am)
	{
		int i = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		long timeThis = 0L, timeOut = 0L;
		
		try
		{
			timeThis = sdf.parse(this.getVencimento()).getTime();
			timeOut = sdf.parse(am.getVencimento()).getTime();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		int isFuturoValueThis = this.isFuturo() ? 1 : 0;
		int isFuturoValueArg = am.isFuturo() ? 1 : 0;
		
		if(isFuturoValueThis < isFuturoValueArg)
		{
			i = 1;
		}
		else if(isFuturoValueThis > isFuturoValueArg)
		{
			i = -1;
		}
		else if(timeThis < timeOut)
		{
	          i = 1;
		}
		else if(timeThis > timeOut)
		{
	          i = -1;
		}
		else if(this.getId_notificacao_mensagem_fk() < am.getId_notificacao_mensagem_fk())
		{
	          i = -1;
		}
		else if(this.getId_notificacao_mensagem_fk() > am.getId_notificacao_mensagem_fk())
		{
	          i = 1;
		}
		else if(this.getKm() < am.getKm())
		{
	          i = -1;
		}
		else if(this.getKm() > am.getKm())
		{
	          i = 1;
		}
		else if(this.getId_veiculo_fk() < am.getId_veiculo_fk())
		{
	          i = -1;
		}
		else if(this.getId_veiculo_fk() > am.getId_veiculo_fk())
		{
	          i = 1;
		}
		else
		{
	          i = 0;
		}
		
		return i; 				
	}

	/**
	 * Orders future reminders before non-future ones. Within the same group, date reminders come
	 * before mileage ones. Between two reminders of the same kind, the one with the earlier or
	 * equal date, or the lower or equal km, gets -1. It never returns 0, so two identical
	 * reminders each compare as -1 against the other. Example: two future mileage reminders at
	 * 5000 and 8000 km give -1 for the one at 5000.
	 */
	public int inverseCompareTo(Lembrete am)
	{
		int i = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		long timeThis = 0L, timeOut = 0L;
		
		try
		{
			timeThis = sdf.parse(this.getVencimento()).getTime();
			timeOut = sdf.parse(am.getVencimento()).getTime();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// The flags are inverted here (future becomes 0), so a smaller value means this reminder
		// is the future one.
		int isFuturoValueThis = this.isFuturo() ? 0 : 1;
		int isFuturoValueArg = am.isFuturo() ? 0 : 1;
		
		if(isFuturoValueThis < isFuturoValueArg)
		{
			i = -1;
		}
		else if(isFuturoValueThis == isFuturoValueArg)
		{
			// This branch fires only when this is a date reminder and the other is a mileage one.
			// The opposite mix falls through and keeps the initial 1.
			if((this.isDate() != am.isDate()) && (this.isDate()))
		    {
				i = -1;
		    }
		    else if((this.isDate() == am.isDate()) || (this.isDate()))
		    {
		    	if(this.isDate())
				{
			          if(timeThis <= timeOut)
			          {
			        	  i = -1;
			          }
				}
				else
				{
					if(this.getKm() <= am.getKm())
					{
						i = -1;
					}
				}
		    }
		}
		
		return i; 				
	}

	public boolean isDate()
	{
		return isDate;
	}

	public void setDate(boolean isDate)
	{
		this.isDate = isDate;
	}

	public int getKm() 
	{
		return km;
	}

	public void setKm(int km) 
	{
		this.km = km;
	}

	public int getId_veiculo_fk() 
	{
		return id_veiculo_fk;
	}

	public void setId_veiculo_fk(int id_veiculo_fk) 
	{
		this.id_veiculo_fk = id_veiculo_fk;
	}

	public String getInformacao()
	{
		return informacao;
	}

	public void setInformacao(String informacao)
	{
		this.informacao = informacao;
	}

	public int getImgLembrete()
	{
		return imgLembrete;
	}

	public void setImgLembrete(int imgLembrete)
	{
		this.imgLembrete = imgLembrete;
	}	
}
