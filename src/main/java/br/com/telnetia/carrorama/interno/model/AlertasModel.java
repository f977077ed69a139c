/*
 * Holds an alert prepared for display, due either on a date or at an odometer reading, together
 * with the vehicle's nickname, and orders such alerts through compareTo.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class AlertasModel implements Serializable {
	
	private static final long serialVersionUID = 4653709838798144065L;
	
    private String  
		titulo,
		vencimento,
		apelidoVeiculo;
    
    private int km;
    
    private boolean futuro;
    
    /**
     * Chooses which due value compareTo uses: vencimento as a yyyy-MM-dd date when true, km when
     * false.
     */
    private boolean isDate;
    
    public String getTitulo() {
        return titulo;
    }
    public String getVencimento() {
		return vencimento;
	}
	public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
	public void setVencimento(String vencimento) {
        this.vencimento = vencimento;
    }

	public boolean isFuturo() {
		return futuro;
	}

	public void setFuturo(boolean futuro) {
		this.futuro = futuro;
	}

	public String getApelidoVeiculo() {
		return apelidoVeiculo;
	}

	public void setApelidoVeiculo(String apelidoVeiculo) {
		this.apelidoVeiculo = apelidoVeiculo;
	}
	

	/**
	 * Puts future alerts before the others, then date-based before km-based, then earlier dates or
	 * lower km first. It never returns 0 and gives -1 on ties. Example: both future and by km,
	 * 8000 against 10000 gives -1. Parse errors and other exceptions are only printed, leaving any
	 * unread time at 0.
	 */
	public int compareTo(AlertasModel am) { 
		
		int ordem = 1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		
		long timeThis;
		long timeOut;
		timeThis = 0L;
		timeOut = 0L;
		
		 try {
	    	timeThis = sdf.parse(this.getVencimento()).getTime(); 
	    	timeOut = sdf.parse(am.getVencimento()).getTime();
	    	
		} 
		catch (ParseException e) {
			 e.printStackTrace();
		}
		 catch (Exception e1){
			 e1.printStackTrace();
	     } 
		
		// Falls through to 1 at once only when this alert is not future and the other one is.
		if (this.isFuturo() == am.isFuturo() || this.isFuturo() == true) {
			if (this.isFuturo() != am.isFuturo() && this.isFuturo() == true) {
				ordem = -1;
			} else {
				if (this.isDate() != am.isDate() && this.isDate() == true) {
					ordem = -1;
				} else {
					if (this.isDate() == am.isDate() || this.isDate() == true) {
						if (this.isDate() == true) {
							if (timeThis <= timeOut) {
								ordem = -1;
							}
						} else {
							if (this.getKm() <= am.getKm()) {
								ordem = -1;
							} 
						} 
					}
				}
			}
		} 
		
		return ordem; 
	}
	
	public boolean isDate() {
		return isDate;
	}
	
	public void setDate(boolean isDate) {
		this.isDate = isDate;
	}
	
	public int getKm() {
		return km;
	}
	
	public void setKm(int km) {
		this.km = km;
	}
}
