package br.com.telnetia.carrorama.database.scripts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;

import java.util.List;

/**
 * 
 * Atualização do banco de dados para o App 2.2.3
 *
 */
public class Atualizacao_2_2_3 {
	
	private static final String TAG = Atualizacao_2_2_3.class.getSimpleName();
	
	/**
	 * Runs the insurance relinking first and the plate cleanup second; the two steps touch
	 * different tables and neither reads the other's result.
	 */
	public static void executarScript(SQLiteDatabase db) {
		
		// Atualiza informações de seguro
		atualizarSeguro(db);
		
		// Atualizar caracteres da placa
		atualizarVeiculo(db);
	}
	
	/**
	 * Corrige seguros que não possuem parcelas relacionadas
	 *
	 * @param db
	 */
	private static void atualizarSeguro(SQLiteDatabase db) {
		
		// Validar se existe seguros sem parcelas
		
		// 1 - Obter a quantidade de seguro e parcelas
		Cursor seguroCursor = db.rawQuery("SELECT * FROM tb_seguros ORDER BY id_seguro", null);
		// Insurances are read in id order and parcels in old foreign-key order; the relinking
		// below pairs the n-th parcel group with the n-th insurance, so both orderings are
		// required.
		List<Seguro> seguros = CarroramaDatabase.getInstance().Seguro().fromCursorToCollection(seguroCursor);
		
		Cursor parcelaCursor = db.rawQuery("SELECT * FROM tb_seguro_parcelas ORDER BY id_seguro_fk", null);
		List<SeguroParcela> parcelas = CarroramaDatabase.getInstance().SeguroParcela().fromCursorToCollection(parcelaCursor);
		
		boolean reorganizarSeguros = false;
		
		// 2 - Verificar se há algum seguro cadastrado mas sem parcelas registradas
		for (Seguro s : seguros) {
			
			boolean parcelaOrfao = true;
			
			for (SeguroParcela sp : parcelas) {
				// A single insurance with no matching parcel is enough to trigger relinking of all
				// parcels.
				if (sp.getId_seguro_fk() == s.getId_seguro()) {
					parcelaOrfao = false;
					break;
				}
			}
			
			if (parcelaOrfao) {
				reorganizarSeguros = true;
				break;
			}
		}
		
		// Conclusão: Há seguros sem id relacionados em parcelas
		if (reorganizarSeguros) {
			
			// Remover notificações de seguro
			db.execSQL("DELETE FROM tb_notificacoes WHERE id_alerta_fk = 3 OR id_alerta_fk = 4");
			
			// Sem parcelas não há ligação a reorganizar
			if (parcelas.isEmpty()) {
				return;
			}
			
			// Organiza a ligação entre os seguros e a respectivas parcelas
			int i = 0;
			// seguros is non-empty here, because the flag is only set while iterating it. Example:
			// parcels with fk 7, 7, 9 and insurances 1, 2 end up with fk 1, 1, 2.
			int idSeguro = seguros.get(i).getId_seguro();
			int idSeguroFk = parcelas.get(0).getId_seguro_fk();
			
			for (SeguroParcela sp : parcelas) {
				
				if (idSeguroFk != sp.getId_seguro_fk()) {
					
					i++;
					
					// When parcel groups outnumber insurances, the remaining parcels keep their
					// old foreign key.
					if (i >= seguros.size()) {
						break;
					}
					
					idSeguro = seguros.get(i).getId_seguro();
					idSeguroFk =  sp.getId_seguro_fk();
				}
				
				// Only the objects in memory change here; the next loop writes them to the
				// database.
				sp.setId_seguro_fk(idSeguro);
			}
			
			// Atualiza banco de dados, com a ligações necessárias
			for (SeguroParcela sp : parcelas) {
				
				// Adicionar dados no registro
				ContentValues cv = CarroramaDatabase.getInstance().SeguroParcela().fromObjectToTable(sp);
				
				// Atualizando banco de dados
				db.update("tb_seguro_parcelas", cv, "id_parcela = ?", new String[]{String.valueOf(sp.getId_parcela())});
			}
		}
	}
	
	/**
	 * Limpa a placa dos veiculos que não possuem 7 caracteres
	 *
	 * @param db
	 */
	private static void atualizarVeiculo(SQLiteDatabase db) {
		
		// Lista resultados
		Cursor cursor = db.rawQuery("SELECT id_veiculo, placa FROM tb_veiculos", null);
		cursor.moveToFirst();
		
		// An empty table makes moveToFirst fail, and the loop is skipped.
		if (cursor.getCount() > 0) {
			
			do {
				int idVeiculo = Integer.parseInt(cursor.getString(0));
				String placa = cursor.getString(1);
				
				if (placa != null) {
					
					try {
						
						// A plate of any length other than 7 is blanked, not trimmed; null plates
						// stay null.
						if (placa.length() != 7) {
							db.execSQL("UPDATE tb_veiculos SET placa = \'\' WHERE id_veiculo = ?", new String[]{String.valueOf(idVeiculo)});
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(TAG, "Erro ao atualiza tabelatb_veiculos ID: " + idVeiculo);
					}
				}
				
			} while (cursor.moveToNext());
		}
		
		cursor.close();
	}
}
