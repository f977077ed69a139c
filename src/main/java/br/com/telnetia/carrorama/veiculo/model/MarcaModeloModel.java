/*
 * Holds one brand/model entry for a selection list: its id, the text shown and whether it is
 * currently chosen, each of which can be changed through a setter.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class MarcaModeloModel {
    
    private int id;
    private String marcaModelo;
    /**
     * Decides whether MarcaModeloAdapter shows the check image for this entry's row.
     */
    private boolean selecionado;
     
    public MarcaModeloModel(int id, String marcaModelo, boolean selecionado){
        
    	this.id = id;
        this.marcaModelo = marcaModelo;
        this.selecionado = selecionado;
    }
    
    public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

    public int getId(){
        return this.id;
    }
    
    public String getMarcaModelo() {
		return marcaModelo;
	}

	//setting id
    public void setId(int id){
    	this.id = id;
    }
    
    public void setMarcaModelo(String smarcaModelo){
        this.marcaModelo = smarcaModelo;
    }
}
