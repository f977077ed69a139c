/*
 * Holds a maintenance item type, made of an id and a name, and renders it as a list row with a
 * title and an icon. compareTo orders items by name, and objectToView reuses a recycled row
 * through a ViewHolder kept in the view's tag.
 */
package br.com.telnetia.carrorama.manutencao.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

import java.io.Serializable;

public class ManutencaoItem implements Adaptavel, Serializable{

	private static final long serialVersionUID = -9020201707550727337L;
	
	private int id_manutencao_item;
	private String nm_manutencao;
	
	/**
	 * Starts with id 0 and an empty name, so compareTo and the row title never receive a null name
	 * from the defaults.
	 */
	public ManutencaoItem(){
		
		id_manutencao_item = 0;
		nm_manutencao = "";
		
	}
	
	private class ViewHolder{
		
		private TextView lblTitulo;
		private ImageView imgIcone;
		
	}
	
	// Getters and Setters	
	public int getId_manutencao_item() {
		return id_manutencao_item;
	}

	public void setId_manutencao_item(int id_manutencao_item) {
		this.id_manutencao_item = id_manutencao_item;
	}

	public String getNm_manutencao() {
		return nm_manutencao;
	}

	public void setNm_manutencao(String nm_manutencao) {
		this.nm_manutencao = nm_manutencao;
	}

    /**
     * Uses String.compareTo, so the order is case-sensitive by character code and uppercase names
     * sort before lowercase.
     */
    public int compareTo(ManutencaoItem sr){
        return getNm_manutencao().compareTo(sr.getNm_manutencao());
    }

    /**
     * Same pattern as the maintenance row: inflate and tag a holder when itemLayout is null,
     * otherwise read the holder from the tag. Any exception is printed and the row is returned as
     * filled so far.
     */
    public View objectToView(LayoutInflater inflater, View itemLayout, ViewGroup parent) {

    View retorno = itemLayout;
        ViewHolder viewHolder;

        try {

            if(retorno == null){

                retorno = inflater.inflate(R.layout.linha_um_texto_imagem, parent, false);

                viewHolder = new ViewHolder();

                viewHolder.lblTitulo = (TextView) retorno.findViewById(R.id.lblTitulo);
                viewHolder.imgIcone = (ImageView) retorno.findViewById(R.id.imgIcone);
                TypefacesManager.setFont(inflater.getContext(), viewHolder.lblTitulo, "Roboto-Regular.ttf");

                retorno.setTag(viewHolder);

            }else{

                viewHolder = (ViewHolder) retorno.getTag();

            }

            viewHolder.lblTitulo.setText(nm_manutencao);

            // The icon is looked up by name from the item id, for example id 4 gives manut_4.
            int id = inflater.getContext().getResources().getIdentifier("manut_" + id_manutencao_item, "drawable",  inflater.getContext().getPackageName());
            viewHolder.imgIcone.setImageResource(id);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return retorno;

}
	
}
