/*
 * Serializable record of one tire on a vehicle: brand, life figures, start and end odometer
 * readings, a position code, purchase date and state. Two static helpers translate wheel
 * positions. One maps a wheel number to a position code, and the other maps a code to its display
 * name. Both use the same codes, so the output of the first can be passed to the second.
 */
package br.com.telnetia.carrorama.interno.model;

import java.io.Serializable;

public class Pneu implements Serializable{

	private static final long serialVersionUID = -4162842529954627635L;
	private int id_pneu;
	private String marca;
	private int vida_util;
	private int vida_utilizada;
	private int hodometro_inicio;
	private int hodometro_fim;
	private String posicao;
	private String dt_compra;
	private int id_manutencao_fk;
	private int id_veiculo_fk;
	private int identificador;
	public int getIdentificador() {
		return identificador;
	}
	public void setIdentificador(int identificador) {
		this.identificador = identificador;
	}
	/**
	 * Boxed, so it stays null until set.
	 */
	private Boolean ativo;
	private String estado;


	public int getId_pneu() {
		return id_pneu;
	}
	public void setId_pneu(int id_pneu) {
		this.id_pneu = id_pneu;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getEstado() {
		return estado;
	}
	
	public void setEstado(String estado) {
		this.estado = estado;
	}
	public int getVida_util() {
		return vida_util;
	}
	public void setVida_util(int vida_util) {
		this.vida_util = vida_util;
	}
	public int getVida_utilizada() {
		return vida_utilizada;
	}
	public void setVida_utilizada(int vida_utilizada) {
		this.vida_utilizada = vida_utilizada;
	}
	public int getHodometro_inicio() {
		return hodometro_inicio;
	}
	public void setHodometro_inicio(int hodometro_inicio) {
		this.hodometro_inicio = hodometro_inicio;
	}
	public int getHodometro_fim() {
		return hodometro_fim;
	}
	public void setHodometro_fim(int hodometro_fim) {
		this.hodometro_fim = hodometro_fim;
	}
	public String getPosicao() {
		return posicao;
	}
	public void setPosicao(String posicao) {
		this.posicao = posicao;
	}
	public String getDt_compra() {
		return dt_compra;
	}
	public void setDt_compra(String dt_compra) {
		this.dt_compra = dt_compra;
	}
	public int getId_manutencao_fk() {
		return id_manutencao_fk;
	}
	public void setId_manutencao_fk(int id_manutencao_fk) {
		this.id_manutencao_fk = id_manutencao_fk;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public Boolean getAtivo() {
		return ativo;
	}
	public void setAtivo(Boolean ativo) {
		this.ativo = ativo;
	}	
	
	/**
	 * Converte o codigo da posicao (DD, DE, TD, TE, ES, DI, TR) no nome da posicao.
	 */
	public static String getWheelPosition(String wheelPosition){
		
		// Matches the code exactly and case-sensitively against each code in turn. Any other code
		// yields "ERRO!!!", and a null argument throws NullPointerException from equals.
		return (wheelPosition.equals("DD"))?"Dianteira Direita":
			(wheelPosition.equals("DE"))?"Dianteira Esquerda":
				(wheelPosition.equals("TD"))?"Traseira Direita":
					(wheelPosition.equals("TE"))?"Traseira Esquerda":
						(wheelPosition.equals("ES"))?"Estepe":
							(wheelPosition.equals("DI"))?"Dianteira":
							(wheelPosition.equals("TR"))?"Traseira":
												"ERRO!!!";
		
	}
	
	/**
	 * Converte o numero da roda no codigo da posicao, para carro (1-5) ou moto (1-2).
	 */
	public static String getWheelPosition(boolean isCar,int idWheel){
		
		// Returned for any wheel number outside the matched cases, such as 6 for a car or 3 when
		// isCar is false.
		String ret = "ERR";
		
		// A car uses five wheel numbers: 1 front left DE, 2 front right DD, 3 rear left TE, 4 rear
		// right TD, 5 spare ES.
		if (isCar){
			switch (idWheel) {
			case 1:
				ret = "DE";
				break;
			case 2:
				ret = "DD";
				break;
			case 3:
				ret = "TE";
				break;
			case 4:
				ret = "TD";
				break;			
			case 5:
				ret = "ES";
				break;					
			}

		} else {

			// Chained example: getWheelPosition(false, 2) gives "TR", which getWheelPosition("TR")
			// turns into "Traseira". An unmatched number gives "ERR", which the name lookup turns
			// into "ERRO!!!".
			switch (idWheel) {
			case 1:
				ret = "DI";
				break;
			case 2:
				ret = "TR";
				break;
				
			}
		}
		
		return ret;
		
	}
}
