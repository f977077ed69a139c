/*
 * Represents one scheduled notification: the vehicle, object, message kind and user it belongs to,
 * its due moment in epoch milliseconds, and whether it is early, enabled and already fired.
 * toString and objectToView both turn message ids 1 to 13 into a fixed Portuguese label. Both also
 * format the due moment as dd/MM/yyyy HH:mm:ss in the default time zone and locale. objectToView
 * fills a list row for the Adaptavel contract and colours it by the fired and early flags.
 * compareTo orders notifications by message id, then object id, then notification id.
 */
package br.com.telnetia.carrorama.notificacoes.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.telnetia.carrorama.Adaptavel;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.g2framework.TypefacesManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Notificacao implements Cloneable, Adaptavel {
	
	private int id_notificacao;
	private int id_veiculo_fk;	
	private int id_objeto_fk;
	private int id_notificacao_mensagem_fk;	
	private int id_usuario_externo_fk;
	
	
	/**
	 * Due moment in milliseconds since the epoch. The constructor default of 0 formats as the
	 * epoch in the device time zone.
	 */
	private long  vencimento;
	private boolean antecipado;
	private boolean habilitado;
	private boolean disparado;
	
	/**
	 * Every id starts at 0 and every flag at false, so a new notification reads as pending, on the
	 * day and not enabled until its setters are called.
	 */
	public Notificacao(){
		id_notificacao = 0;
		id_veiculo_fk = 0;
		id_objeto_fk = 0;
		id_notificacao_mensagem_fk = 0;
		id_usuario_externo_fk = 0;

		vencimento = 0L;
		antecipado = false;
		habilitado = false;
		disparado = false;		
	}
	
	public int getId_notificacao() {
		return id_notificacao;
	}
	public void setId_notificacao(int id_notificacao) {
		this.id_notificacao = id_notificacao;
	}
	public int getId_veiculo_fk() {
		return id_veiculo_fk;
	}
	public void setId_veiculo_fk(int id_veiculo_fk) {
		this.id_veiculo_fk = id_veiculo_fk;
	}
	public long getVencimento() {
		return vencimento;
	}
	public void setVencimento(long vencimento) {
		this.vencimento = vencimento;
	}
	public boolean getAntecipado() {
		return antecipado;
	}
	public void setAntecipado(boolean antecipado) {
		this.antecipado = antecipado;
	}
	public int getId_notificacao_mensagem_fk() {
		return id_notificacao_mensagem_fk;
	}
	public void setId_notificacao_mensagem_fk(int id_notificacao_mensagem_fk) {
		this.id_notificacao_mensagem_fk = id_notificacao_mensagem_fk;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	@Override
	public String toString() {
		Calendar c = Calendar.getInstance(); 
		c.setTimeInMillis(vencimento);
		
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
		
		String str = "";		
		
		// The checks are separate ifs, but the ids exclude one another, so at most one label is
		// appended. Any id outside 1 to 13 leaves the label empty; for example, 14 yields text
		// that starts with " - ID_OBJETO_FK".
		if(id_notificacao_mensagem_fk == 1){
			str += "Parcela Financiamento";
		}		
		if(id_notificacao_mensagem_fk == 2){
			str += "Término Financiamento";
		}		
		if(id_notificacao_mensagem_fk == 3){
			str += "Parcela Seguro";
		}
		if(id_notificacao_mensagem_fk == 4){
			str += "Término Seguro";
		}
		if(id_notificacao_mensagem_fk == 5){
			str += "Validade CNH";
		}
		if(id_notificacao_mensagem_fk == 6){
			str += "Manutenção";
		}
		if(id_notificacao_mensagem_fk == 7){
			str += "Prazo IPVA";
		}
		if(id_notificacao_mensagem_fk == 8){
			str += "Parcela IPVA";
		}
		if(id_notificacao_mensagem_fk == 9){
			str += "Prazo DPVAT";
		}
		if(id_notificacao_mensagem_fk == 10){
			str += "Parcela DPVAT";
		}
		if(id_notificacao_mensagem_fk == 11){
			str += "Prazo Licenciamento";
		}
		if(id_notificacao_mensagem_fk == 12){
			str += "Parcela Licenciamento";
		}
		if(id_notificacao_mensagem_fk == 13){
			str += "Multa";
		}		
		
		return str + " - ID_OBJETO_FK: " + id_objeto_fk + "\n" 
				+ sdf.format(c.getTime()) + " - " + (disparado ? "DISPARADO" : "PENDENTE") + "\n" + 
				(antecipado ? "ANTECIPADO" : "NO DIA") + " - " + (habilitado ? "HABILITADO" : "NÃO HABILITADO" )
				 + "\n" + "ID_VEICULO_FK: " +String.valueOf(id_veiculo_fk) + " - ID_USUARIO_FK: " + id_usuario_externo_fk;
	}
	
	/**
	 * Método Getter para recuperar o valor inteiro do atributo 'id_objeto_fk'.
	 * @return int Retorna o valor inteiro do atributo 'id_objeto_fk'.
	 */
	public int getId_objeto_fk(){
		return this.id_objeto_fk;
	}
	/**
	 * Método Setter para atribuir o valor inteiro do atributo 'id_objeto_fk'.
	 * @param id_objeto_fk Parâmetro do tipo int utilizado para atribuir o valor inteiro ao atributo 'id_objeto_fk'.
	 */
	public void setId_objeto_fk(int id_objeto_fk){
		this.id_objeto_fk = id_objeto_fk;
	}	
	/**
	 * Método Getter para recuperar o valor do atributo 'habilitado'.
	 * @return boolean habilitado.
	 */
	public boolean getHabilitado(){
		return this.habilitado;
	}
	
	/**
	 * Método Setter para atribuir um valor para o Objeto habilitado.
	 * @param habilitado Parâmetro do tipo boolean utilizado para atribuir o valor ao atributo habilitado
	 */
	public void setHabilitado(boolean habilitado){
		this.habilitado = habilitado;
	}
	
	/**
	 * Método Getter para recuperar o valor do atributo 'disparado'.
	 * @return boolean disparado.
	 */
	public boolean getDisparado(){
		return this.disparado;
	}
	
	/**
	 * Método Setter para atribuir um valor para o Objeto disparado.
	 * @param disparado Parâmetro do tipo boolean utilizado para atribuir o valor ao atributo disparado
	 */
	public void setDisparado(boolean disparado){
		this.disparado = disparado;
	}	
	/**
	 * Compara duas notificações pela mensagem, depois pelo objeto e por fim pelo id da notificação.
	 * @param ap Notificação a ser comparada.
	 * @return int -1 ou 1 conforme a ordem entre as notificações.
	 */
	public int compareTo(Notificacao ap)
	{
		int i = 1;
		if(id_notificacao_mensagem_fk < ap.id_notificacao_mensagem_fk)
		{
	          i = -1;
		}
		else if(id_notificacao_mensagem_fk > ap.id_notificacao_mensagem_fk)
		{
	          i = 1;
		}
		
		else if(id_objeto_fk < ap.id_objeto_fk)
		{
	          i = -1;
		}
		else if(id_objeto_fk > ap.id_objeto_fk)
		{
	          i = 1;
		}
		
		else if(id_notificacao < ap.id_notificacao)
		{
	          i = -1;
		}
		else if(id_notificacao > ap.id_notificacao)
		{
	          i = 1;
		}else
		{
	          // Full ties land here and still give -1, so a notification compared with itself
	          // returns -1, never 0. Example: with equal message ids, object ids 10 and 12 give -1
	          // for the one with 10.
	          i = -1;
		}
		return i; 				
	}
	
	public int getId_usuario_externo_fk() {
		return id_usuario_externo_fk;
	}

	public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
		this.id_usuario_externo_fk = id_usuario_externo_fk;
	}	
	
	@Override
	public View objectToView(LayoutInflater inflater, View convertView, ViewGroup parent) {
		
				
		
			convertView = inflater.inflate(R.layout.layout_linha_notificacao, parent, false);
			
			TextView lblId, tvId;
			lblId = (TextView) (convertView.findViewById(R.id.lblId));
			tvId = (TextView) (convertView.findViewById(R.id.tvId));
			
			TextView lblObject, tvObject;
			lblObject = (TextView) (convertView.findViewById(R.id.lblObject));
			tvObject = (TextView) (convertView.findViewById(R.id.tvObject));
			
			
			TextView lblAntecipado, tvAntecipado;
			lblAntecipado = (TextView) (convertView.findViewById(R.id.lblAntecipado));
			tvAntecipado = (TextView) (convertView.findViewById(R.id.tvAntecipado));
			
			
			TextView lblDisparado, tvDisparado;
			lblDisparado = (TextView) (convertView.findViewById(R.id.lblDisparado));
			tvDisparado = (TextView) (convertView.findViewById(R.id.tvDisparado));
			
			
			TextView lblVeiculo, tvVeiculo;
			lblVeiculo = (TextView) (convertView.findViewById(R.id.lblVeiculo));
			tvVeiculo = (TextView) (convertView.findViewById(R.id.tvVeiculo));
			
			
			TextView lblUsuario, tvUsuario;
			lblUsuario = (TextView) (convertView.findViewById(R.id.lblUsuario));
			tvUsuario = (TextView) (convertView.findViewById(R.id.tvUsuario));
			
			
			TextView lblType, tvType;
			lblType = (TextView) (convertView.findViewById(R.id.lblType));
			tvType = (TextView) (convertView.findViewById(R.id.tvType));
			
			TextView lblData,tvData;
			lblData = (TextView) (convertView.findViewById(R.id.lblData));
			tvData = (TextView) (convertView.findViewById(R.id.tvData));
											
			View v1,v2;
			v1 = (View) (convertView.findViewById(R.id.notificacao_layout_1));
			v2 = (View) (convertView.findViewById(R.id.notificacao_layout_2));
			
			// Labels get the helvetica-normal font and values get the HelveticaNeueLt font. Each
			// font is loaded through TypefacesManager using the inflater's context.
			TypefacesManager.setFont((inflater.getContext()), lblId, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblObject, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblAntecipado, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblDisparado, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblVeiculo, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblUsuario, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblType, "helvetica-normal.ttf");
			TypefacesManager.setFont((inflater.getContext()), lblData, "helvetica-normal.ttf");
			
			
			
			TypefacesManager.setFont((inflater.getContext()), tvId, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvObject, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvAntecipado, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvDisparado, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvVeiculo, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvUsuario, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvType, "HelveticaNeueLt.ttf");
			TypefacesManager.setFont((inflater.getContext()), tvData, "HelveticaNeueLt.ttf");
			
			
			//set values
			
			tvId.setText(String.valueOf(id_notificacao));
			tvObject.setText(String.valueOf(id_objeto_fk));
			
			// Both flags display as SIM or NÃO.
			tvAntecipado.setText((antecipado) ? "SIM" : "NÃO");
			tvDisparado.setText((disparado) ? "SIM" : "NÃO");
			
			
			tvVeiculo.setText(String.valueOf(id_veiculo_fk));
			tvUsuario.setText(String.valueOf(id_usuario_externo_fk));
			
			String str = "";		
			
			// Uses the same id-to-label table as toString but assigns instead of appending.
			// Unknown ids leave the type text empty.
			if(id_notificacao_mensagem_fk == 1){
				str = "Parcela Financiamento";
			}		
			if(id_notificacao_mensagem_fk == 2){
				str = "Término Financiamento";
			}		
			if(id_notificacao_mensagem_fk == 3){
				str = "Parcela Seguro";
			}
			if(id_notificacao_mensagem_fk == 4){
				str = "Término Seguro";
			}
			if(id_notificacao_mensagem_fk == 5){
				str = "Validade CNH";
			}
			if(id_notificacao_mensagem_fk == 6){
				str = "Manutenção";
			}
			if(id_notificacao_mensagem_fk == 7){
				str = "Prazo IPVA";
			}
			if(id_notificacao_mensagem_fk == 8){
				str = "Parcela IPVA";
			}
			if(id_notificacao_mensagem_fk == 9){
				str = "Prazo DPVAT";
			}
			if(id_notificacao_mensagem_fk == 10){
				str = "Parcela DPVAT";
			}
			if(id_notificacao_mensagem_fk == 11){
				str = "Prazo Licenciamento";
			}
			if(id_notificacao_mensagem_fk == 12){
				str = "Parcela Licenciamento";
			}
			if(id_notificacao_mensagem_fk == 13){
				str = "Multa";
			}
						
			tvType.setText(str);
			
			// Formats vencimento with the device locale and default time zone, the same way
			// toString does.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",Locale.getDefault());
			Calendar c = Calendar.getInstance(); 
			c.setTimeInMillis(vencimento);
			tvData.setText(sdf.format(c.getTime()));
			
			
			// The first bar is verde_desempenho once the notification has fired and
			// laranja_desempenho while it is pending.
			v1.setBackgroundResource(disparado ? R.color.verde_desempenho : R.color.laranja_desempenho);
			
			
			// The second bar is cinza for early notifications and azul_desempenho for on-the-day
			// ones.
			v2.setBackgroundResource(antecipado ? R.color.cinza : R.color.azul_desempenho);
			
						
		
		return convertView;
	}
	
}
