/*
 * Rebuilds and updates the brand (tb_marcas) and model (tb_modelos) tables of an SQLite database
 * from CSV files bundled in the app assets, which it reaches through the CarroramaDelegate
 * singleton. updateMarcasModelosVersion1 drops the old and current tables, recreates them and then
 * calls insertMarcasModelos, which loads marcas.csv before modelos.csv.
 * updateMarcasModelosVersionSync instead patches the existing tb_modelos: it uses the private
 * column check to add id_modelo_externo_fk when absent, then runs each line of an asset file as an
 * SQL statement. Every method works on the SQLiteDatabase the caller passes in and opens no
 * transaction of its own.
 */
package br.com.telnetia.carrorama.database.scripts;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDelegate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MarcasModelosManager {
	
	private static final String TAG = MarcasModelosManager.class.getSimpleName();
	
	/**
	 * Schema for tb_modelos with four columns; it has no id_modelo_externo_fk, which the model
	 * insert below writes, so a table built from it needs the ALTER in
	 * updateMarcasModelosVersionSync before that insert can succeed.
	 */
	public static final String CREATE_TABLE_MODELO = "CREATE TABLE IF NOT EXISTS tb_modelos " +
            "(id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "modelo TEXT DEFAULT '', " +
            "id_marca_fk INTEGER DEFAULT 0, " +
            "id_especie_fk INTEGER DEFAULT 0 );";
	
	// Inserir! ------------------------------------------------------------------------------------
	public static void insertMarcasModelos(SQLiteDatabase sqLIteDatabase){
		
		// Recuperando o manager de assets
		AssetManager carroramaManager = CarroramaDelegate.getInstance().getAssets();
						
		// Tentando inserir de Marcas
		try {
			 
		    // Abrindo o CSV Exportado EXT Banco (Marcas)
		    InputStream csvStreamExport = carroramaManager.open("marcas.csv");
		    InputStreamReader csvStreamReaderExport = new InputStreamReader(csvStreamExport);
		    BufferedReader bufferReaderExport = new BufferedReader(csvStreamReaderExport);
		    String line;
		    
		 // Tentando popular o CSV na tabela Marcas
        	while ((line = bufferReaderExport.readLine()) != null) {
            
        		// A plain split on commas with no quoting, so a field that contains a comma shifts
        		// the later values; String.split also drops trailing empty fields, so a line like
        		// "12,ABC," yields two values and marcasValues[2] throws, which the catch turns
        		// into the RuntimeException.
        		String[] marcasValues = line.split(","); 
        		
        		// Ids come from the CSV rather than from AUTOINCREMENT, so model rows can refer to
        		// them through id_marca_fk; a repeated id breaks the primary key and aborts the
        		// load.
        		sqLIteDatabase.execSQL("INSERT INTO tb_marcas (id_marca, marca, id_especie_fk) values (?, ?, ?);", new String[]{marcasValues[0],marcasValues[1],marcasValues[2]});
        		        		
        	}
        	
        	Log.i(TAG, "OK, UPDATE na tabela Marcas");
        		
		}catch (Exception ex) {
			ex.printStackTrace();
        	Log.i(TAG, "Erro ao fazer update na tabela Marcas");
        	// Any failure, from a missing asset to a short line or an SQL error, is rethrown
        	// unchecked so the caller's upgrade stops; rows already inserted stay unless the
        	// caller rolls back its own transaction.
        	throw new RuntimeException("FATAL ERROR: NÃO FOI POSSÍVEL ATUALIZAR A TABELA DE MARCAS!!! Erro: " + (ex.getMessage() != null ? ex.getMessage() : "No Message"));
		}
		
		
		// Tentando inserir de Modelos
		try {
			 
		    // Abrindo o CSV Exportado EXT Banco (Modelos)
		    InputStream csvStreamExport = carroramaManager.open("modelos.csv");
		    InputStreamReader csvStreamReaderExport = new InputStreamReader(csvStreamExport);
		    BufferedReader bufferReaderExport = new BufferedReader(csvStreamReaderExport);
		    String line;
		    
		 // Tentando popular o CSV na tabela Modelos
        	while ((line = bufferReaderExport.readLine()) != null) {
            
        		// Each line needs five comma-separated fields in the order of the column list
        		// below; fewer values throw and end the load the same way as for brands, and the
        		// brands are already in place by then.
        		String[] modelosValues = line.split(","); 
        		
        		// A nova tabela não possui (id_modelo_fk)!
        		sqLIteDatabase.execSQL("INSERT INTO tb_modelos (id_modelo, modelo, id_marca_fk, id_especie_fk," +
									   " id_modelo_externo_fk) values (?,?,?,?,?);",
									   new String[]{modelosValues[0],modelosValues[1],modelosValues[2],
									    			modelosValues[3],modelosValues[4]});
        		        		
        	}
        	
        	Log.i(TAG, "OK, UPDATE na tabela Modelos");
        	        	
		}catch (Exception ex) {
			ex.printStackTrace();
        	Log.i(TAG, "Erro ao fazer update na tabela Modelos");
        	throw new RuntimeException("FATAL ERROR: NÃO FOI POSSÍVEL ATUALIZAR A TABELA DE MODELOS!!! Erro: " + (ex.getMessage() != null ? ex.getMessage() : "No Message"));
		}
		
	}
	// ---------------------------------------------------------------------------------------------
	
	public static void updateMarcasModelosVersion1(SQLiteDatabase sqLIteDatabase){
		
		// The legacy singular-named tables are dropped first; IF EXISTS makes this a no-op when
		// they never existed.
		try {
			
		    sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_marca");
			sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_modelo");
		
		} catch (Exception e) {
			Log.i(TAG, "Ótimo! Base na versão Carrorama 2.0!");
		}
		
		try {
		    sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_marcas");
			sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_modelos");
			
			// Resets the AUTOINCREMENT counters; SQLITE_SEQUENCE exists only once some
			// AUTOINCREMENT table has been created, so on a database without one this throws and
			// the catch just logs and moves on.
			sqLIteDatabase.execSQL("UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_marcas'");
			sqLIteDatabase.execSQL("UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_modelos'");

		}catch (Exception e) {
			Log.i(TAG, "Ótimo! Base na versão Carrorama 1.0!");
		}
		
		// The same drop and reset run again whichever earlier block failed, so the CREATE
		// statements below run on absent tables.
		try {
		    // Forçando a Criação das Tabelas
			sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_marcas");
			sqLIteDatabase.execSQL("DROP TABLE IF EXISTS tb_modelos");
			
			sqLIteDatabase.execSQL("UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_marcas'");
			sqLIteDatabase.execSQL("UPDATE SQLITE_SEQUENCE set seq=0 where name = 'tb_modelos'");

		}catch (Exception ex) {
			ex.printStackTrace();
        	Log.i(TAG, "Erro ao fazer update");
		}
		
		// Criar tabela marcas
		sqLIteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_marcas " +
	            "(id_marca INTEGER PRIMARY KEY AUTOINCREMENT, " +
	            "marca TEXT DEFAULT '', " +
	            "id_especie_fk INTEGER DEFAULT 0 );");
		// Criar modelos
		sqLIteDatabase.execSQL("CREATE TABLE IF NOT EXISTS tb_modelos " +
	            "(id_modelo INTEGER PRIMARY KEY AUTOINCREMENT, " +
	            "modelo TEXT DEFAULT '', " +
	            "id_marca_fk INTEGER DEFAULT 0, " +
	            "id_especie_fk INTEGER DEFAULT 0, " +
	            "id_modelo_externo_fk INTEGER DEFAULT 0 );");
		
		// Após deletar as Tabelas e recriá-las
		// Inserir as Marcas e Modelos
		
        insertMarcasModelos(sqLIteDatabase);
        
	}
	
	public static void updateMarcasModelosVersionSync(SQLiteDatabase sqLIteDatabase){
		
		// The column check makes this method repeatable: a second call skips the ALTER TABLE,
		// which SQLite would reject as a duplicate column.
		if(!verifyIfSomeCollumnsExists(sqLIteDatabase, "tb_modelos", "id_modelo_externo_fk")){
			String addCollumn = "ALTER TABLE tb_modelos ADD COLUMN 'id_modelo_externo_fk' INTEGER DEFAULT 0;";
			sqLIteDatabase.execSQL(addCollumn);
		}
		
		// Recuperando o manager de assets
		AssetManager carroramaManager = CarroramaDelegate.getInstance().getAssets();
						
		// Tentando atualizar Modelos
		try {
			 
		    // Abrindo o arquivo de atualização (Modelos)
		    InputStream csvStreamExport = carroramaManager.open("modelos_sync_update.csv");
		    InputStreamReader csvStreamReaderExport = new InputStreamReader(csvStreamExport);
		    BufferedReader bufferReaderExport = new BufferedReader(csvStreamReaderExport);
		    String line;
		    
		 // Cada linha é um comando SQL executado na tabela Modelos
        	while ((line = bufferReaderExport.readLine()) != null) {
        		// Each line is sent as one complete SQL statement, so the asset must hold exactly
        		// one statement per line, since execSQL runs a single statement; a failing line
        		// aborts the rest, and the lines before it stay applied.
        		sqLIteDatabase.execSQL(line);
        	}
        	
        	Log.i(TAG, "OK, UPDATE na tabela Modelos");
        	        	
		}catch (Exception ex) {
			ex.printStackTrace();
        	Log.i(TAG, "Erro ao fazer update na tabela Modelos");
        	throw new RuntimeException("FATAL ERROR: NÃO FOI POSSÍVEL ATUALIZAR A TABELA DE MODELOS!!! Erro: " + (ex.getMessage() != null ? ex.getMessage() : "No Message"));
		}
		
	}
	
	private static boolean verifyIfSomeCollumnsExists(SQLiteDatabase sqLIteDatabase, String table, String field) {
	    Cursor imposto = sqLIteDatabase.rawQuery("PRAGMA table_info(" + table +");", null);
	    if (imposto.moveToFirst()) {
	      	  do {
	      	      String nomeColuna = imposto.getString(imposto.getColumnIndex("name"));
	      	      // Both sides are trimmed, so "id_modelo_externo_fk " still matches; the cursor
	      	      // is closed before returning on either path.
	      	      if (nomeColuna.trim().equals(field.trim())) {
	      	    	  imposto.close();
	      	    	  return true;
	      	      }
	      	    } while (imposto.moveToNext());
	    	}
	    imposto.close();
	    return false;
	    }
}
