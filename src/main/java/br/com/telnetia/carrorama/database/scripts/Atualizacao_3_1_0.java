/*
 * Upgrades the database in three steps called in sequence by executarScript. The first shortens
 * many text columns to fixed maximum lengths and resets two counts that are out of range. The
 * second rewrites the reference day and month of tb_calendario_licenciamento rows for state key
 * 18. The third deletes tb_notificacoes rows with no linked object and then sets an app preference
 * flag. The first and third steps catch any exception and send a warning event through the
 * analytics Tracker held by CarroramaDelegate instead of rethrowing; the calendar step has no
 * guard, so its failures reach the caller.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * 
 * Atualização do banco de dados para o App 3.1.0
 *
 */
public class Atualizacao_3_1_0 {
	
	/**
	 * Log tag, equal to the class's simple name.
	 */
	private static final String TAG = Atualizacao_3_1_0.class.getSimpleName();
	
	/**
	 * Because the calendar step can throw, a failure there skips the notification step that
	 * follows.
	 */
	public static void executarScript(SQLiteDatabase db) {
		
		//atualizarLimites
		atualizarLimitesCampos(db);
		
		//atualiza calendario de licenciamento do estado 18
		atualizarCalendariolicenciamento(db);
		
		// Regerar notificações de validade da CNH
		atualizarNotificacoes(db);
	}
	
	
	
	/** Remove notificações de CNH sem objeto associado e ativa a preferência para regerá-las
	 * @param db
	 */
	private static void atualizarNotificacoes(SQLiteDatabase db) {
		
		// The delete and the preference update share one try, so a failed delete also skips
		// setting the preference.
		try {
			
			// Remover as notificações da CNH sem objeto associado
			String sql = "DELETE FROM tb_notificacoes WHERE id_notificacao_mensagem_fk = 5 AND id_objeto_fk = -1";
			// Only rows with id_objeto_fk of -1 are removed; rows of the same message type that
			// point to a real object are kept.
			db.execSQL(sql);
			
			// Ao atualizar regerar as notificações
			CarroramaDelegate.getInstance().sharedPrefManager.updateAppPreference("AP_PosUpdate310", true);
			
			// Reached only when both the delete and the preference update succeeded.
			Log.i(TAG,  "Regerar lembrete CNH com sucesso!");
			
		} catch (Exception e) {
			
			// Failures are reported rather than rethrown: the event label carries the exception
			// message and the value is 0.
			Tracker mTracker = CarroramaDelegate.getInstance().analytics;
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Warning Point")
					.setAction("Regerar validade CNH.")
					.setLabel("Error: " + e.getMessage())
					.setValue(0)
					.build());
		}
	}
	
	/**
	 * Each substr(col,1,n) keeps at most the first n characters, since SQLite substr starts at 1;
	 * for example a 300-character nm_usuario becomes 255 characters, and shorter values are
	 * unchanged. The WHERE clauses skip nulls.
	 */
	private static void atualizarLimitesCampos(SQLiteDatabase db) {
		
		// All statements share one try, so if one fails, the ones before it stay applied and the
		// rest are skipped.
		try {
			
			db.execSQL("UPDATE tb_usuarios SET nm_usuario = substr(nm_usuario,1,255) WHERE nm_usuario is not null;");
			db.execSQL("UPDATE tb_usuarios SET email_usuario = substr(email_usuario,1,255) WHERE email_usuario is not null;");
			db.execSQL("UPDATE tb_usuarios SET cpf = substr(cpf,1,30) WHERE cpf is not null;");
			db.execSQL("UPDATE tb_condutores SET nm_condutor = substr(nm_condutor,1,255) WHERE nm_condutor is not null;");
			db.execSQL("UPDATE tb_condutores SET rg = substr(rg,1,30) WHERE rg is not null;");
			db.execSQL("UPDATE tb_condutores SET cpf = substr(cpf,1,30) WHERE cpf is not null;");
			db.execSQL("UPDATE tb_condutores SET anotacoes = substr(anotacoes,1,500) WHERE anotacoes is not null;");
			db.execSQL("UPDATE tb_condutores SET num_cnh = substr(num_cnh,1,50) WHERE num_cnh is not null;");
			db.execSQL("UPDATE tb_veiculos SET apelido = substr(apelido,1,50) WHERE apelido is not null;");
			db.execSQL("UPDATE tb_veiculos SET nm_proprietario = substr(nm_proprietario,1,255) WHERE nm_proprietario is not null;");
			db.execSQL("UPDATE tb_veiculos SET chassi = substr(chassi,1,50) WHERE chassi is not null;");
			db.execSQL("UPDATE tb_veiculos SET codigo_renavam = substr(codigo_renavam,1,50) WHERE codigo_renavam is not null;");
			db.execSQL("UPDATE tb_veiculos SET categoria = substr(categoria,1,50) WHERE categoria is not null;");
			db.execSQL("UPDATE tb_veiculos SET cor_predominante = substr(cor_predominante,1,50) WHERE cor_predominante is not null;");
			// placa is allowed up to 30 characters, a looser limit than the 50 used for the other
			// short vehicle fields.
			db.execSQL("UPDATE tb_veiculos SET placa = substr(placa,1,30) WHERE placa is not null;");
			db.execSQL("UPDATE tb_veiculos SET potencia = substr(potencia,1,50) WHERE potencia is not null;");
			db.execSQL("UPDATE tb_veiculos SET comentario = substr(comentario,1,500) WHERE comentario is not null;");
			// Out-of-range counts are reset to 0, not clamped: passageiros 120 becomes 0, while 99
			// is kept.
			db.execSQL("UPDATE tb_veiculos SET passageiros = 0 WHERE passageiros > 99;");
			// Same rule for portas: 10 becomes 0, while 9 is kept.
			db.execSQL("UPDATE tb_veiculos SET portas = 0 WHERE portas > 9;");
			db.execSQL("UPDATE tb_postos SET nm_posto = substr(nm_posto,1,255) WHERE nm_posto is not null;");
			db.execSQL("UPDATE tb_postos SET observacoes = substr(observacoes,1,500) WHERE observacoes is not null;");
			db.execSQL("UPDATE tb_seguros SET num_apolice = substr(num_apolice,1,50) WHERE num_apolice is not null;");
			db.execSQL("UPDATE tb_financiamento SET nm_financeira = substr(nm_financeira,1,255) WHERE nm_financeira is not null;");
			db.execSQL("UPDATE tb_multas SET local_multa = substr(local_multa,1,255) WHERE local_multa is not null;");
			db.execSQL("UPDATE tb_multas SET ds_multa = substr(ds_multa,1,500) WHERE ds_multa is not null;");
			db.execSQL("UPDATE tb_despesas SET nm_despesa = substr(nm_despesa,1,255) WHERE nm_despesa is not null;");
			db.execSQL("UPDATE tb_despesas SET local_despesa = substr(local_despesa,1,255) WHERE local_despesa is not null;");
			db.execSQL("UPDATE tb_manutencoes SET nm_manutencao = substr(nm_manutencao,1,255) WHERE nm_manutencao is not null;");
			db.execSQL("UPDATE tb_manutencoes SET local = substr(local,1,255) WHERE local is not null;");
			db.execSQL("UPDATE tb_pneus SET marca = substr(marca,1,255) WHERE marca is not null;");
			db.execSQL("UPDATE tb_pneus SET posicao = substr(posicao,1,50) WHERE posicao is not null;");
			db.execSQL("UPDATE tb_contatos SET nm_servico = substr(nm_servico,1,255) WHERE nm_servico is not null;");
			db.execSQL("UPDATE tb_contatos SET nm_contato = substr(nm_contato,1,255) WHERE nm_contato is not null;");
			db.execSQL("UPDATE tb_contatos SET num_telefone = substr(num_telefone,1,50) WHERE num_telefone is not null;");
			// User preference values are cut to 255 characters as well.
			db.execSQL("UPDATE tb_preferencias_usuario SET valor = substr(valor,1,255) WHERE valor is not null;");
			
			// Logged only when every statement above ran without an exception.
			Log.i(TAG,  "Campos limites atualizados com sucesso!");
			
		} catch (Exception e) {
			
			Tracker mTracker = CarroramaDelegate.getInstance().analytics;
			// A different action text from the notification step keeps the two failure events
			// apart in analytics.
			mTracker.send(new HitBuilders.EventBuilder()
					.setCategory("Warning Point")
					.setAction("Aumentar limite de campos [adequação].")
					.setLabel("Error: " + e.getMessage())
					.setValue(0)
					.build());
		}
	}
	
	/**
	 * Sets day and month for each final plate digit of state key 18. Digits 1 and 2 get day 30 of
	 * month 6, 3 and 4 day 31 of month 7, 5 and 6 day 31 of month 8, 7 and 8 day 30 of month 9,
	 * and 0 and 9 day 30 of month 10. A digit with no row is not created, because the update
	 * simply matches nothing.
	 */
	private static void atualizarCalendariolicenciamento(SQLiteDatabase db) {
		
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 10 where id_estado_fk = 18 and final_placa = 0;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 6 where id_estado_fk = 18 and final_placa = 1;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 6 where id_estado_fk = 18 and final_placa = 2;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 31, mes_referencia = 7 where id_estado_fk = 18 and final_placa = 3;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 31, mes_referencia = 7 where id_estado_fk = 18 and final_placa = 4;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 31, mes_referencia = 8 where id_estado_fk = 18 and final_placa = 5;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 31, mes_referencia = 8 where id_estado_fk = 18 and final_placa = 6;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 9 where id_estado_fk = 18 and final_placa = 7;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 9 where id_estado_fk = 18 and final_placa = 8;");
		db.execSQL("update tb_calendario_licenciamento set dia_referencia = 30, mes_referencia = 10 where id_estado_fk = 18 and final_placa = 9;");
		
		// Logged after all ten updates, whatever number of rows they matched.
		Log.i(TAG,  "tb_calendario_licenciamento atualizado com sucesso!");
	}
}
