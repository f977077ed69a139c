/*
 * Upgrades a SQLite schema in place: it creates the fuel-type, station-price and payment-method
 * tables, seeds two of them through DAO helpers, inserts one fuel row, and adds a payment-method
 * key column to six existing expense tables. Each step has its own try/catch, so a failing
 * statement is printed, logged and reported to analytics, and the rest of the script still runs.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.CombustiveisCtDAO;
import br.com.telnetia.carrorama.interno.dao.FormasPagamentoDAO;

import com.google.analytics.tracking.android.EasyTracker;

public class Atualizacao_iOS_1_5 {
	private static final String TAG = Atualizacao_iOS_1_5.class.getSimpleName();
	
	/**
	 * The caller supplies the open database. No SQLException escapes, so the caller cannot tell
	 * whether every step succeeded.
	 */
	public static void executarScript(SQLiteDatabase connection){
		//TB COMBUSTIVEIS_TIPOS
		try 
		{
			connection.execSQL("CREATE TABLE IF NOT EXISTS tb_combustiveis_tipos (" +
										"id_combustivel_tipo INTEGER PRIMARY KEY AUTOINCREMENT, " +
										"sigla_combustivel TEXT, " +
										"nm_combustivel TEXT, " +
										"id_familia_fk INTEGER, " +
										"obs_combustivel TEXT " +
										");"
							  );
			
			// Seeding runs only if the CREATE returned normally; an exception skips straight to
			// the catch.
			CombustiveisCtDAO.createStartDataCombustivelTipo(connection);
			
			Log.i(TAG,"OK, tb_combustiveis_tipos");
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.i(TAG,"Erro ao criar tabelatb_combustiveis_tipos");
			// The false argument reports the exception as non-fatal to the analytics tracker.
			EasyTracker.getTracker().sendException("Erro ao criar tabelatb_combustiveis_tipos", e, false);
		}
		
		
		//TB POSTO_PRECOS
		try
		{
			// Created without seed data; a price row inserted without a valor gets 0.
			connection.execSQL("CREATE TABLE IF NOT EXISTS tb_posto_precos (" +
										"id_preco INTEGER PRIMARY KEY AUTOINCREMENT, " +
										"id_posto_fk INTEGER, " +
										"id_combustivel_fk INTEGER, " +
										"valor DOUBLE PRECISION DEFAULT 0 " +
										");"
							  );
			
			Log.i(TAG,"OK, tb_posto_precos");
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			Log.i(TAG,"Erro ao criar tabelatb_posto_precos");
			EasyTracker.getTracker().sendException("Erro ao criar tabelatb_posto_precos", e, false);
		}
		
		
		//TB FORMAS PAGAMENTO
			try
			{
				connection.execSQL("CREATE TABLE IF NOT EXISTS tb_formas_pagamento (" +
											"id_forma_pagamento INTEGER PRIMARY KEY AUTOINCREMENT, " +
											"descricao TEXT, " +
											"peso DOUBLE PRECISION " +
											");"
								  );
				
				// Seeding comes after the CREATE so the rows have a table to go into.
				FormasPagamentoDAO.createStartData(connection);
				
				Log.i(TAG,"OK, tb_formas_pagamento");
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				Log.i(TAG,"Erro ao criar tabelatb_formas_pagamento");
				EasyTracker.getTracker().sendException("Erro ao criar tabelatb_formas_pagamento", e, false);
			}
		
			
		//INSERT NA TB_COMBUSTIVEIS E ALTER TABLE NAS TABELAS DE PAGAMENTO
			String inserir_tb_combustiveis = "INSERT INTO tb_combustiveis (id_combustivel,tp_combustivel) VALUES (4,'GNV');";
			
						
			// DEFAULT 1 gives every existing row payment method 1. If the column is already there,
			// SQLite rejects the ALTER and the loop's catch handles it.
			String alterTables_1_2 = "ALTER TABLE tb_despesas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			String alterTables_1_3 = "ALTER TABLE tb_financiamento_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			String alterTables_1_4 = "ALTER TABLE tb_imposto_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			String alterTables_1_5 = "ALTER TABLE tb_manutencoes ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			String alterTables_1_6 = "ALTER TABLE tb_multas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			String alterTables_1_7 = "ALTER TABLE tb_seguro_parcelas ADD COLUMN 'id_forma_pagamento_fk' INTEGER DEFAULT 1;";
			
			//inserir no tb_combustiveis
			try
			{
				// Runs in its own try, so if this insert fails the column additions below still
				// happen.
				connection.execSQL(inserir_tb_combustiveis);
			}
			catch(SQLException e)
			{
				e.printStackTrace();
				Log.i(TAG,"Erro ao fazer a atualização do Banco de Dados. SQL: " + inserir_tb_combustiveis);
				EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " +  inserir_tb_combustiveis, e, false);
			}
			
			//atualizando tabelas
			String[] sql = {alterTables_1_2,alterTables_1_3,alterTables_1_4,
							alterTables_1_5,alterTables_1_6,alterTables_1_7};
			
			// Each command is tried separately: if tb_multas were missing, only that command
			// fails, and tb_seguro_parcelas still gets its column.
			for(String comando : sql){
				try
				{
					connection.execSQL(comando);
				}
				catch(SQLException e)
				{
					e.printStackTrace();
					Log.i(TAG,"Erro ao fazer a atualização do Banco de Dados. SQL: " + comando);
					EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " +  comando, e, false);
				}
			}
			
			
	}
}
