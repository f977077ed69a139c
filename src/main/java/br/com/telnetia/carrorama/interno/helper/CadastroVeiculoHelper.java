/*
 * Builds a CadastroVeiculo from the vehicle registration screen and inserts starting tires for a
 * vehicle. getDataScreen picks the automovel or motocicleta object held by the activity, clears
 * the four fuel flags, sets those whose Combustivel ids appear in the activity's array, and copies
 * the nickname field. It returns null for any other activity type. registraNovosPneus inserts five
 * tires when especie is 1 and two otherwise.
 */
package br.com.telnetia.carrorama.interno.helper;

import android.app.Activity;
import android.widget.EditText;

import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.veiculo.model.CadastroVeiculo;
import br.com.telnetia.carrorama.interno.model.Combustivel;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.veiculo.CadastroVeiculoActivity;
import br.com.telnetia.g2framework.DateTools;

public class CadastroVeiculoHelper implements HelperInterface<CadastroVeiculo> {
	
	private final Activity mActivity;
	
	public CadastroVeiculoHelper(Activity activity) {
		this.mActivity = activity;
	}
	
	@Override
	public CadastroVeiculo getDataScreen() {
		
		if(mActivity instanceof CadastroVeiculoActivity)
		{
			CadastroVeiculoActivity cva = (CadastroVeiculoActivity)mActivity;
			
			CadastroVeiculo automovel;
			// especie 1 picks automovel and any other value picks motocicleta. The activity's own
			// object is changed and returned, not a copy.
			if(cva.especie == 1)
			{
				automovel = cva.automovel;
			}
			else
			{
				automovel = cva.motocicleta;
			}
			
			EditText etApelidoCadastroVeiculo = (EditText) mActivity.findViewById(R.id.etApelidoCadastroVeiculo);
			
			// With no array every fuel is cleared. Otherwise every fuel is cleared and then only the
			// fuels present in the array are marked.
			if(cva.arrayCombustiveis == null)
			{
				automovel.setGasolina( false );
				automovel.setEtanol( false );
				automovel.setDiesel( false );
				automovel.setGnv( false );
			}
			else
			{
				automovel.setGasolina( false );
				automovel.setEtanol( false );
				automovel.setDiesel( false );
				automovel.setGnv( false );
				// Ids outside 1 to 4 set nothing. For example, an array with ids 1 and 4 leaves
				// gasolina and gnv true and etanol and diesel false, because all four were cleared
				// first.
				for (int i = 0; i < cva.arrayCombustiveis.length; i++) {
		        	if(((Combustivel)cva.arrayCombustiveis[i]).getId_combustivel() == 1)// Gasolina
		        	{
		        		automovel.setGasolina( true );
		        	}
		        	else if(((Combustivel)cva.arrayCombustiveis[i]).getId_combustivel() == 2)// Etanol
		        	{
		        		automovel.setEtanol( true );
					}
		        	else if(((Combustivel)cva.arrayCombustiveis[i]).getId_combustivel() == 3)// Diesel
		        	{
		        		automovel.setDiesel( true );
		        	}
		        	else if(((Combustivel)cva.arrayCombustiveis[i]).getId_combustivel() == 4)// GNV
		        	{
		        		automovel.setGnv( true );
		        	}			
				}
			}
			automovel.setApelido( etApelidoCadastroVeiculo.getText().toString() );
			// especie is copied from the activity, so the returned model matches the object chosen
			// above.
			automovel.setEspecie( cva.especie );
			
			return automovel;
		}
		else
		{
			return null;
		}
	}
	
	@Override
	public void setDataScreen() {
		
	}
	
	/**
	 * id is stored as each tire's vehicle key. Each tire gets its loop or literal number as
	 * identificador, and Pneu.getWheelPosition turns that number into a position, with true for
	 * the five-tire case.
	 */
	public void registraNovosPneus(int id, int especie)
	{
		if(especie == 1)
		{
			for (int i = 1; i <= 5; i++) {
				Pneu p = new Pneu();
				p.setAtivo(true);
				p.setDt_compra( DateTools.getTodayString(false) );
				p.setEstado("Pneu Novo");
				// Each new tire here starts with odometer range 0 to -1, 25000 useful life and
				// nothing used. The two-tire branch below repeats these values but leaves marca
				// empty.
				p.setHodometro_fim(-1);
				p.setHodometro_inicio(0);
				p.setId_manutencao_fk(0);
				p.setId_veiculo_fk(id);
				p.setIdentificador(i);
				p.setMarca("Desconhecida");
				p.setPosicao( Pneu.getWheelPosition(true, i) );
				p.setVida_util(25000);
				p.setVida_utilizada(0);
				AppD.getInstance().pneus.inserirPneus(p);
			}
		}
		else
		{
			Pneu p = new Pneu();
			p.setAtivo(true);
			p.setDt_compra( DateTools.getTodayString(false) );
			p.setEstado("Pneu Novo");
			p.setHodometro_fim(-1);
			p.setHodometro_inicio(0);
			p.setId_manutencao_fk(0);
			p.setId_veiculo_fk(id);
			p.setIdentificador(1);
			p.setMarca("");
			p.setPosicao( Pneu.getWheelPosition(false, 1) );
			p.setVida_util(25000);
			p.setVida_utilizada(0);
			AppD.getInstance().pneus.inserirPneus(p);
			
			Pneu p1 = new Pneu();
			p1.setAtivo(true);
			p1.setDt_compra( DateTools.getTodayString(false) );
			p1.setEstado("Pneu Novo");
			p1.setHodometro_fim(-1);
			p1.setHodometro_inicio(0);
			p1.setId_manutencao_fk(0);
			p1.setId_veiculo_fk(id);
			p1.setIdentificador(2);
			p1.setMarca("");
			p1.setPosicao( Pneu.getWheelPosition(false, 2) );
			p1.setVida_util(25000);
			p1.setVida_utilizada(0);
			AppD.getInstance().pneus.inserirPneus(p1);
		}
	}

}
