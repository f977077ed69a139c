/*
 * Migrates an existing SQLite schema to a new layout through one static entry point,
 * executarScript, which the caller gives an open database. It first creates and seeds four lookup
 * tables. It then migrates drivers, users, vehicles and fuel stations in that order. Each
 * migration reads the old rows into a cursor, creates the new table, drops the old one and inserts
 * converted rows. Every statement sits in its own try block that catches SQLException, logs it and
 * reports it to EasyTracker, so one failed step does not stop the later ones. A separate static
 * helper copies one file to another through file channels.
 */
package br.com.telnetia.carrorama.interno.dao.core.scripts;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import br.com.telnetia.carrorama.interno.dao.GenerosDAO;
import br.com.telnetia.carrorama.interno.dao.MensagensDAO;
import br.com.telnetia.carrorama.interno.dao.PreferenciasSistemaDAO;
import br.com.telnetia.carrorama.interno.dao.TiposMensagensDAO;
import br.com.telnetia.g2framework.Criptografia;
import br.com.telnetia.g2framework.DateTools;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Holds only static members; the TAG constant is the only state.
 */
public class Atualizacao_iOS_2_0 {
	
	/**
	 * Tag for every Log.i call below; it resolves to the class's simple name, Atualizacao_iOS_2_0.
	 */
	private static final String TAG = Atualizacao_iOS_2_0.class.getSimpleName();
	
    /**
     * Runs the whole migration on db; nothing here begins or ends a transaction, so that is left
     * to the caller. Steps run strictly in the written order. Only SQLException is caught, so any
     * other runtime exception from a DAO or cursor call ends the method early and leaves later
     * steps undone.
     */
    public static void executarScript(SQLiteDatabase db) {
        
    	/*
    	 * Criando a tabela de Generos
    	 */
    	try{            
        	// IF NOT EXISTS lets this step run without throwing on a database that already has
        	// tb_generos; createStartData is still called in that case, so seeding runs again.
        	db.execSQL("CREATE TABLE IF NOT EXISTS tb_generos ("
                +"id_genero INTEGER PRIMARY KEY AUTOINCREMENT, "
                +"nm_genero TEXT, "
                +"abreviacao TEXT "
                +");");
        	
        	// Seeding sits in the same try as the CREATE, so a failed CREATE skips it.
        	GenerosDAO.createStartData(db);
            
            Log.i(TAG, "OK, tb_generos");
        }catch(SQLException ex){
        	ex.printStackTrace();
            Log.i(TAG, "Erro ao criar tabela tb_generos");
            
            // The false argument sends the report as non-fatal; the same reporting pattern repeats
            // in every catch below.
            EasyTracker.getTracker().sendException("Erro ao criar tabela"+ "tb_generos", ex, false);
        }
        /*
         * FIM da criacao da tabela TB_GENEROS. E dados iniciais 
         */
    	
    	
    	
		/*
		 * Criando a tabela de Preferencias do Sistema
		 */
    	try{            
    		db.execSQL("CREATE TABLE IF NOT EXISTS tb_preferencias_sistema ("
					+"id_preferencia INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"nm_key TEXT, "
					+"valor TEXT "
					+");");
    		
    		// Seeded only after its table exists, as with each lookup table here.
    		PreferenciasSistemaDAO.createStartData(db);
    		
    		Log.i(TAG, "OK, tb_preferencias_sistema");
    	}catch(SQLException ex){
    		ex.printStackTrace();
    		Log.i(TAG, "Erro ao criar tabela tb_preferencias_sistema");
    		
            EasyTracker.getTracker().sendException("Erro ao criar tabela"+ "tb_preferencias_sistema", ex, false);
    	}
    	/*
    	 * FIM da criacao da tabela TB_PREFERENCIAS_SISTEMA. E dados iniciais
    	 */
	
    	 /*
    	 * Criar a tabela de Mensagens
    	 */
    	try{            
    		// tb_mensagens is created before tb_tipos_mensagens, but id_tipo_fk is a plain INTEGER
    		// with no declared foreign key, so SQLite does not care about this order.
    		db.execSQL("CREATE TABLE IF NOT EXISTS tb_mensagens ("
					+"id_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"id_tipo_fk INTEGER DEFAULT 0, "
					+"mensagem TEXT DEFAULT '' "
					+");");
    		MensagensDAO.createStartData(db);
    		Log.i(TAG, "OK, tb_mensagens");
    	}catch(SQLException ex){
    		ex.printStackTrace();
    		Log.i(TAG, "Erro ao criar tabela tb_mensagens");
    		EasyTracker.getTracker().sendException("Erro ao criar tabela"+ "tb_mensagens", ex, false);
    	}
    	/*
    	 * FIM da criacao da tabela TB_MENSAGENS. E dados iniciais
    	 */
    	try{            
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_tipos_mensagens ("
				+"id_tipo_mensagem INTEGER PRIMARY KEY AUTOINCREMENT, "
				+"descricao TEXT DEFAULT '' "
				+");");
			TiposMensagensDAO.createStartData(db);
			Log.i(TAG, "OK, tb_tipos_mensagens");
			}catch(SQLException ex){
				ex.printStackTrace();
				Log.i(TAG, "Erro ao criar tabela tb_tipos_mensagens");
				EasyTracker.getTracker().sendException("Erro ao criar tabela"+ "tb_tipos_mensagens", ex, false);
		}
    	/*
    	 * FIM da Criacao da tabela TB_TIPO_MENSAGENS
    	 */
    	
    	atualizarTabelaDeCondutores(db);
    	
    	// The four migrations run as drivers (the call just above), users, vehicles, stations.
    	// None of them reads a table another one writes. A rawQuery failing outside a try would
    	// throw out of executarScript and skip the migrations after it.
    	atualizarTabelaDeUsuarios(db);
    	
    	atualizarTabelaDeVeiculos(db);
    	
    	atualizarTabelaDePostos(db);

        // These fixed corrections run after the migrations. Each UPDATE runs on its own, and an
        // id_contato missing from tb_telefones_uteis simply updates nothing.
        String[] sql = {
                "UPDATE tb_telefones_uteis SET tp_servico = 'Policia Rodoviária Estadual' WHERE id_contato = 15;",
                "UPDATE tb_telefones_uteis SET tp_servico = 'Policia Rodoviária Federal' WHERE id_contato = 16;"
        };

        for(String string : sql){
            try{
                // A failure is reported with the full SQL text, so the two statements can be told
                // apart.
                db.execSQL(string);
            }catch (SQLException ex){
                ex.printStackTrace();
                Log.i(TAG, "Erro ao fazer a atualização do Banco de Dados. SQL: " + string );
                EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " + string, ex, false);
            }
        }
    }
    
    /**********************************************************************
     *                                                                    *
     * Metodos para atualização da tabela de Postos                       *
     *                                                                    *
     **********************************************************************/
    private static void atualizarTabelaDePostos(SQLiteDatabase db){
    	// Columns are read by index below: 0 id, 1 nome, 2 observacoes, 3 to 5 the three prices, 6
    	// and 7 the coordinates, 8 status.
    	String sql = "SELECT id, nome, observacoes, vlgasolina, vlentanol, vldiesel, latitude, longitude, status, ativo "+
                     "FROM tb_posto";

    	// This query is outside any try, so a missing tb_posto throws out of this method and out
    	// of executarScript.
    	Cursor c = db.rawQuery(sql, null);
    	
    	// The cursor is positioned here, while tb_posto still exists, before the DROP further
    	// down.
    	c.moveToFirst();
    	
    	// There is no IF NOT EXISTS here. If tb_postos already exists, the CREATE throws and is
    	// caught, and the method still drops tb_posto and inserts into the existing tb_postos.
    	String sqlPostos = "CREATE TABLE tb_postos ("+ 
    					   "    id_posto INTEGER PRIMARY KEY AUTOINCREMENT,"+ 
    					   "    nm_posto TEXT DEFAULT '',"+ 
    					   "    observacoes TEXT DEFAULT '',"+ 
    					   "    latitude DOUBLE PRECISION DEFAULT 0,"+ 
    					   "    longitude DOUBLE PRECISION DEFAULT 0,"+ 
    					   "    status BOOLEAN DEFAULT 0"+ 
    					   ");";
    	try{    	
    		db.execSQL(sqlPostos);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar a nova tabela de Postos.");
			EasyTracker.getTracker().sendException("Erro ao criar a nova tabela de Postos.", ex, false);
    	}
    	
    	// The old table is dropped whatever the CREATE above did, and before any row is copied.
    	sqlPostos = "DROP TABLE tb_posto;";
    	try{
    		db.execSQL(sqlPostos);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Postos.");
			EasyTracker.getTracker().sendException("Erro ao criar ao deletar a antiga tabela de Postos.", ex, false);
    	}
    	
    	// An empty old table skips copying. moveToFirst returned false then, and the do-while
    	// would otherwise read from an invalid position.
    	if(c.getCount()>0){
    		do{
    			try{
    	    		// All values are bound as strings. SQLite type affinity still stores numeric
    	    		// text as numbers, so a latitude read as the text -23.5 lands as a REAL in the
    	    		// DOUBLE PRECISION column.
    	    		db.execSQL("INSERT INTO tb_postos (id_posto, nm_posto, observacoes, latitude, longitude, status) " +
    	    				   "VALUES (?,?,?,?,?,?);",
    	    				   new String[]{
    	    						String.valueOf(c.getInt(0)),
    	    						c.getString(1),
    	    						c.getString(2),
    	    						c.getString(6),
    	    						c.getString(7),
    	    						String.valueOf(c.getInt(8))
						  });    	    		
			    } catch (SQLException e) {
			    	e.printStackTrace();
					// A failed station row is only logged, not sent to EasyTracker, and its prices
					// are still tried below.
					Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Postos.");
			    }
    			
    			// Colunas 3 a 5: precos de gasolina, etanol e diesel
    			for(int i = 0;i<3;i++){
    				// i picks both the fuel id and the source column: i = 0 writes
    				// id_combustivel_fk 1 from column 3, and i = 2 writes fuel 3 from column 5.
    				// Each of the three inserts fails independently of the others.
    				try{
    		    		db.execSQL("INSERT INTO tb_posto_precos (id_posto_fk, id_combustivel_fk, valor) " +
    		    				   "VALUES (?,?,?);",
    		    				   new String[]{
    		    						String.valueOf(c.getInt(0)),
    		    						String.valueOf(i+1),
    		    						c.getString(i+3)
    						  });
    		    			
				    } catch (SQLException e) {
				    	e.printStackTrace();
				    	Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Preços de Postos.");
				    	EasyTracker.getTracker().sendException("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Preços de Postos.", e, false);
				    }
    			}
    		}while(c.moveToNext());
    	}
    }
    
    /**********************************************************************
     *                                                                    *
     * Metodos para atualização da tabela de Veiculos                       *
     *                                                                    *
     **********************************************************************/
    private static void atualizarTabelaDeVeiculos(SQLiteDatabase db){    	
		// Index map for c: 0 id, 1 apelido, 2 to 4 fuel flags, 5 ativo, 6 status, 7 imagem_avatar,
		// 9 to 11 the especie, marca and modelo ids.
		String sql = "SELECT a.id, a.apelido, a.gasolina, a.etanol, a.diesel, a.ativo, a.status, a.imagem_avatar, a.avatr, "+
					 "a.id_especie, a.id_marcas, a.id_modelos FROM tb_veiculo a";

		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		
		// Unlike the station and user migrations, this CREATE uses IF NOT EXISTS, so an existing
		// tb_veiculos is reused and rows are added to it.
		String sqlVeiculos = "CREATE TABLE IF NOT EXISTS tb_veiculos("+
				"id_veiculo INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"ativo_sistema BOOLEAN DEFAULT 0, "+
				"desativado_usuario BOOLEAN DEFAULT 0, "+
				"apelido TEXT DEFAULT '', "+
                "id_especie_fk INTEGER DEFAULT 0, "+
                "placa TEXT DEFAULT '', "+
                "avatar BOOLEAN DEFAULT 0, "+
                "imagem_avatar BLOB, "+
                "nm_proprietario TEXT DEFAULT '', "+
                "potencia TEXT DEFAULT '', "+
                "portas INTEGER DEFAULT 0, "+
                "passageiros INTEGER DEFAULT 0, "+
                "cor_predominante TEXT DEFAULT '', "+
                "dt_compra TEXT DEFAULT '', "+
                "ano_fabricacao INTEGER DEFAULT 0, "+
                "ano_modelo INTEGER DEFAULT 0, "+
                "capacidade_tanque DOUBLE PRECISION DEFAULT 0, "+
                "vl_estimado DOUBLE PRECISION DEFAULT 0, "+
                "comentario TEXT DEFAULT '', "+
                "chassi TEXT DEFAULT '', "+
                "unico_dono BOOLEAN DEFAULT 0, "+
                "possui_card BOOLEAN DEFAULT 0, "+
                "categoria TEXT DEFAULT '', "+
                "municipio_registro TEXT DEFAULT '', "+
                "id_uf_fk TEXT DEFAULT '', "+
                "dt_entrada_sistema TEXT DEFAULT '', "+
                "dt_saida_sistema TEXT DEFAULT '', "+
                "id_usuario_fk INTEGER DEFAULT 0, "+
                "possui_data_licenciamento BOOLEAN DEFAULT 0, "+
                "codigo_renavam TEXT DEFAULT '', "+
                "id_marca_fk INTEGER DEFAULT 0, "+
                "id_modelo_fk INTEGER DEFAULT 0, "+
                "cb_gasolina BOOLEAN DEFAULT 0, "+
                "cb_etanol BOOLEAN DEFAULT 0, "+
                "cb_diesel BOOLEAN DEFAULT 0, "+
                "cb_gnv BOOLEAN DEFAULT 0 "+
                ");";
		
    	try{
    		db.execSQL(sqlVeiculos);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar a nova tabela de Veiculos.");
			EasyTracker.getTracker().sendException("Erro ao criar a nova tabela de Veiculos.", ex, false);
    	}
		
    	// With no old vehicles the method ends here, and neither tb_veiculo nor tb_detalhamento is
    	// dropped.
    	if (c.getCount()>0){
    		Cursor cDetalhe;
    		ContentValues cv;
    		// erroInsercao records whether any vehicle insert failed; it is read only after the
    		// loop, to decide whether the old tables may be dropped.
    		boolean erroInsercao = false;
    		c.moveToFirst();
    		do{
    			
    			sql = "SELECT b.nm_proprietario, b.placa, b.chassi, b.potencia, b.portas, b.passageiros, b.cor_predominante, " +
					  "b.dt_compra, b.ano_fabricação, b.ano_modelo, b.capacidade_tanque, b.vl_estimado, b.observacao, " +
					  "b.unico_dono, b.codigo_renavam, b.categoria, b.municipio, b.uf, b.id_veiculo_fk " +
					  "FROM tb_detalhamento b " +
					  "WHERE b.id_veiculo_fk = ?";
    			
				// Runs one detail lookup per vehicle, keyed by the vehicle id as a string; the
				// cursor variable is replaced on each pass.
				cDetalhe = db.rawQuery(sql, new String[]{c.getString(0)});
				cDetalhe.moveToFirst();
				
				cv = new ContentValues();
				
				try{
					// The old id is written explicitly, so the new row keeps the same key instead
					// of getting a fresh AUTOINCREMENT value.
					cv.put("id_veiculo", c.getString(0));
	    			// dt_entrada_sistema is set to the day the migration runs, in yyyy-MM-dd form,
	    			// using the device's default time zone.
	    			cv.put("dt_entrada_sistema", (new SimpleDateFormat("yyyy-MM-dd")).format(Calendar.getInstance().getTime()));
	    			cv.put("apelido", c.getString(1));
	    			cv.put("cb_gasolina", c.getString(2));
	    			cv.put("cb_etanol", c.getString(3));
	    			cv.put("cb_diesel", c.getString(4));
	    			cv.put("ativo_sistema", c.getString(5));
	    			// Inverts the old status: status 1 gives desativado_usuario false, and any
	    			// other value, such as 0, gives true.
	    			cv.put("desativado_usuario", c.getInt(6) != 1);
	    			cv.put("imagem_avatar", c.getBlob(7));
	    			// avatar is always written as false, whatever the old row holds.
	    			cv.put("avatar", false);
	    			cv.put("id_especie_fk", c.getString(9));
	    			cv.put("id_marca_fk", c.getString(10));
	    			cv.put("id_modelo_fk", c.getString(11));
	    			
	    			// Detail columns are copied only when exactly one detail row matches. With
	    			// none or with several, those columns keep their table defaults.
	    			if(cDetalhe.getCount() == 1){
	    				cv.put("nm_proprietario", cDetalhe.getString(0));
		    			cv.put("placa", cDetalhe.getString(1));
		    			cv.put("chassi", cDetalhe.getString(2));
		    			cv.put("potencia", cDetalhe.getString(3));
		    			cv.put("portas", cDetalhe.getString(4));
		    			cv.put("passageiros", cDetalhe.getString(5));
		    			cv.put("cor_predominante", cDetalhe.getString(6));
		    			try{
		    				// Turns day/month/year text into year-month-day text. A null or
		    				// unparseable value throws before the put, and the catch leaves the
		    				// key absent, so the column default '' is stored.
		    				cv.put("dt_compra", (new SimpleDateFormat("yyyy-MM-dd")).format((new SimpleDateFormat("dd/MM/yyyy")).parse(cDetalhe.getString(7))));
		    			}catch (Exception e) {
		    				cv.remove("dt_compra");
						}
		    			
		    			// Integer and DOUBLE PRECISION columns receive strings here and rely on
		    			// SQLite type affinity to store numbers.
		    			cv.put("ano_fabricacao", cDetalhe.getString(8));
		    			cv.put("ano_modelo", cDetalhe.getString(9));
		    			cv.put("capacidade_tanque", cDetalhe.getString(10));
		    			cv.put("vl_estimado", cDetalhe.getString(11));
		    			cv.put("comentario", cDetalhe.getString(12));
		    			cv.put("unico_dono", cDetalhe.getString(13));
		    			cv.put("codigo_renavam", cDetalhe.getString(14));
		    			cv.put("categoria", cDetalhe.getString(15));
		    			cv.put("municipio_registro", cDetalhe.getString(16));
		    			// The state abbreviation becomes id_estado only when it is non-null and
		    			// matches exactly one row; otherwise id_uf_fk keeps its default ''.
		    			if(cDetalhe.getString(17) != null){
		    				sql = "SELECT id_estado FROM tb_estados_federacao WHERE sigla = ?";
		    				Cursor cUf = db.rawQuery(sql, new String[]{cDetalhe.getString(17)});
		    				cUf.moveToFirst();
		    				if(cUf.getCount() == 1){
		    					cv.put("id_uf_fk", cUf.getString(0));
		    				}
		    			}
	    			}
	    			// insertOrThrow turns a failed insert into an SQLException, so the failure
	    			// reaches the catch below instead of coming back as a -1 return value.
	    			db.insertOrThrow("tb_veiculos", null, cv);
				}catch(SQLException ex){
					// A failure sets the flag and moves on to the next vehicle; the report
					// includes the ContentValues that failed.
					erroInsercao = true;
					ex.printStackTrace();
					EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. " +
							"Mensagem: "+((ex.getMessage() != null) ? ex.getMessage() : "")+
							" Insert: "+cv.toString(), ex, false);
				}
    			    			
    		}while(c.moveToNext());
    		
    		
    		sqlVeiculos = "DROP TABLE tb_veiculo;";	    	
			// If any vehicle failed to insert, both old tables are kept. Rows already inserted
			// stay in tb_veiculos.
			if(erroInsercao) return;
			try{
				db.execSQL(sqlVeiculos);
			}catch(SQLException ex){
				ex.printStackTrace();
				Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Veiculos.");
				EasyTracker.getTracker().sendException("Erro ao criar ao deletar a antiga tabela de Veiculos.", ex, false);
			}
			
			// tb_detalhamento is dropped only after the loop, because every pass queries it.
			sqlVeiculos = "DROP TABLE tb_detalhamento;";	    	
			try{
				db.execSQL(sqlVeiculos);
			}catch(SQLException ex){
				ex.printStackTrace();
				Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Detalhamento.");
				EasyTracker.getTracker().sendException("Erro ao criar ao deletar a antiga tabela de Detalhamento.", ex, false);
			}
    	}
    }
    
    /**********************************************************************
     *                                                                    *
     * Metodos para atualização da tabela de Usuarios                     *
     *                                                                    *
     **********************************************************************/
    private static void atualizarTabelaDeUsuarios(SQLiteDatabase db){
		// Only the user with id_usuario 1 is read, so the copy loop below runs at most once.
		String sql = "SELECT id_usuario, nome, email, senha, data_ativacao, protegido "+
                     "FROM tb_usuario WHERE id_usuario = 1 LIMIT 1";
    	
		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		
		// There is no IF NOT EXISTS here. An existing tb_usuarios makes this CREATE fail and be
		// reported, and the old table is still dropped next.
		String sqlUsuarios = "CREATE TABLE tb_usuarios ("+
				"    id_usuario INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"    ativo_sistema BOOLEAN DEFAULT 0, "+
				"    nm_usuario TEXT DEFAULT '', "+
				"    apelido_usuario TEXT DEFAULT '', "+
				"    id_genero_fk INTEGER DEFAULT 0, "+
				"    dt_nascimento TEXT DEFAULT '', "+
				"    email_usuario TEXT DEFAULT '', "+
				"    dica_senha TEXT DEFAULT '', "+
				"    senha_usuario TEXT DEFAULT '', "+
				"    protegido BOOLEAN DEFAULT 0, "+
				"    "+
				"    dt_entrada_sistema TEXT DEFAULT '', "+
				"    "+
				"    dt_saida_sistema TEXT DEFAULT '', "+
				"    "+
				"    foto BLOB "+
				");";
		
		try{
    		db.execSQL(sqlUsuarios);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar a nova tabela de Usuarios.");
			EasyTracker.getTracker().sendException("Erro ao criar a nova tabela de Usuarios.", ex, false);
    	}
		
		sqlUsuarios = "DROP TABLE tb_usuario;";	    	
		try{
			db.execSQL(sqlUsuarios);
		}catch(SQLException ex){
			ex.printStackTrace();
			Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Usuarios.");
			EasyTracker.getTracker().sendException("Erro ao criar ao deletar a antiga tabela de Usuarios.", ex, false);
		}
    	
    	// With no user 1, nothing is copied, yet tb_usuario has already been dropped above.
    	if (c.getCount()>0){
    		do{    			
    			String senhaCriptografada = "";
    			// The stored password depends on protegido. A positive value stores
    			// Criptografia.md5 of the old password, and zero stores an empty string, so an
    			// unprotected user's old password is not carried over.
    			if (c.getInt(5) > 0)
					senhaCriptografada = Criptografia.md5(c.getString(3));
    			
    			try{
					// data_ativacao is carried into dt_entrada_sistema; every other new column
					// takes its default.
					db.execSQL("INSERT INTO tb_usuarios (id_usuario, nm_usuario, email_usuario, senha_usuario, dt_entrada_sistema, protegido) " +
				    		   "VALUES (?,?,?,?,?,?);", 
				    		   new String[]{
						    		String.valueOf(c.getInt(0)),
						    		c.getString(1),
						    		c.getString(2),
						    		senhaCriptografada,
						    		c.getString(4),
						    		String.valueOf(c.getInt(5))
					  });			    			
			    } catch (SQLException e) {
			    	e.printStackTrace();
					Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Usuarios.");
					EasyTracker.getTracker().sendException("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Usuarios.", e, false);
			    }
    		}while(c.moveToNext());
    	}    	
    }
    
    /**********************************************************************
     *                                                                    *
     * Metodos para atualização da tabela de Condutores                   *
     *                                                                    *
     **********************************************************************/
    private static void atualizarTabelaDeCondutores(SQLiteDatabase db){
		// Same single-row rule as for users: only driver 1 is read. tipo_cnh at index 3 feeds the
		// new categoria_cnh column.
		String sql = "SELECT id_condutor, nm_condutor, num_cnh, tipo_cnh, vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao "+
                     "FROM tb_condutores WHERE id_condutor = 1 LIMIT 1";

		Cursor c = db.rawQuery(sql, null);
		
		c.moveToFirst();
		
		// The new table is built under a temporary name because tb_condutores still exists. The
		// drop and then the rename move it to the old name, and that order is needed because the
		// rename fails while a table named tb_condutores is present.
		String sqlCondutores = "CREATE TABLE tb_condutores2 ("+
				"    id_condutor INTEGER PRIMARY KEY AUTOINCREMENT, "+
				" "+
				"    nm_condutor TEXT DEFAULT '', "+
				"    num_cnh TEXT DEFAULT '', "+
				"    categoria_cnh TEXT DEFAULT '', "+
				"    vencimento_cnh TEXT DEFAULT '', "+
				"    dt_nascimento TEXT DEFAULT '', "+
				"    cpf TEXT DEFAULT '', "+
				"    rg TEXT DEFAULT '', "+
				"    anotacoes TEXT DEFAULT '', "+
				"    dt_primeira_habilitacao TEXT DEFAULT '', "+
				" "+
				"    ativo_sistema BOOLEAN DEFAULT 0, "+
				"    desativado_usuario BOOLEAN DEFAULT 0, "+
				" "+
				"    dt_entrada_sistema TEXT DEFAULT '', "+
				" "+
				"    dt_saida_sistema TEXT DEFAULT '', "+
				" "+
				"    id_usuario_fk INTEGER DEFAULT 0 "+
				");";
		
		try{
    		db.execSQL(sqlCondutores);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar a nova tabela de Condutores.");
			EasyTracker.getTracker().sendException("Erro ao criar a nova tabela de Condutores.", ex, false);
    	}
		
		sqlCondutores = "DROP TABLE tb_condutores;";	    	
		try{
			db.execSQL(sqlCondutores);
		}catch(SQLException ex){
			ex.printStackTrace();
			Log.i(TAG, "Erro ao criar ao deletar a antiga tabela de Condutores.");
			EasyTracker.getTracker().sendException("Erro ao criar ao deletar a antiga tabela de Condutores.", ex, false);
		}
		
		// After this rename, the INSERT below writes into the new table even though it names
		// tb_condutores.
		sqlCondutores = "ALTER TABLE tb_condutores2 RENAME TO tb_condutores;"; 
		try{ 
			db.execSQL(sqlCondutores); 
		}catch(SQLException ex){ 
			ex.printStackTrace(); 
			Log.i(TAG, "Erro ao criar ao renomear a tabela de condutores."); 
			EasyTracker.getTracker().sendException("Erro ao criar ao renomear a tabela de condutores.", ex, false); 
		} 
		
    	if (c.getCount()>0){
    		do{
		    	
		    	try{
		    		// Both dates pass through DateTools.fromStringBrToStringUs; the other values
		    		// are copied as read.
		    		String dataNasc = DateTools.fromStringBrToStringUs(c.getString(5));
		    		String dataFirst = DateTools.fromStringBrToStringUs(c.getString(9));
		    		
		    		// ativo_sistema, desativado_usuario and id_usuario_fk are not listed, so they
		    		// keep their default 0.
		    		db.execSQL("INSERT INTO tb_condutores (id_condutor, nm_condutor, num_cnh, categoria_cnh, vencimento_cnh, dt_nascimento, cpf, rg, anotacoes, dt_primeira_habilitacao) VALUES (?,?,?,?,?,?,?,?,?,?);",
		    				   new String[]{
				    				String.valueOf(c.getInt(0)),
				    				c.getString(1),
				    				c.getString(2),
				    				c.getString(3),
				    				c.getString(4),
				    				dataNasc,
				    				c.getString(6),
				    				c.getString(7),
				    				c.getString(8),
				    				dataFirst
					  });    		
				    } catch (SQLException e) {
				    	e.printStackTrace();
				    	Log.i(TAG, "Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Condutores.");
				    	EasyTracker.getTracker().sendException("Linha de ID "+c.getInt(0)+" não adicionada a Tabela de Condutores." +
				    			" Mensagem: "+((e.getMessage() != null) ? e.getMessage() : ""), e, false);
				    }
    		}while(c.moveToNext());
    	}
    }
    
    /**********************************************************************
     *                                                                    *
     * Metodos para atualização da tabela de Configuracoes                *
     *                                                                    *
     **********************************************************************/
    private static void atualizarTabelaDeConfiguracoes(SQLiteDatabase db){   	
    	
		// Uses the same build, drop and rename sequence as the driver migration, but nothing is
		// read from tb_configuracoes: its rows are replaced by the six fixed rows below.
		String sqlConfiguracoes = "CREATE TABLE tb_configuracoes2 ("+
				"   id_configuracao INTEGER PRIMARY KEY AUTOINCREMENT, "+
				"   nm_alerta TEXT DEFAULT '', "+
				"   dias_antecedencia INTEGER DEFAULT 0, "+
				"   status_alerta BOOL DEFAULT 0"+
				");";
		
		try{
    		db.execSQL(sqlConfiguracoes);
    	}catch(SQLException ex){
    		ex.printStackTrace();
			Log.i(TAG, "Erro ao criar a nova Tabela de Configurações.");
			EasyTracker.getTracker().sendException("Erro ao criar a nova Tabela de Configurações.", ex, false);
    	}
    	
		// The rows use explicit ids 1 to 6. dias_antecedencia is the number in each row, such as
		// 30 for CNH Condutor, and every alert starts with status_alerta 1.
		String[] sql = {
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (1,'Financiamento',5,1);",
			
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (2,'Seguros',5,1);",
			
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (3,'Impostos',5,1);",
			
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (4,'Manutenções',15,1);",
			
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (5,'CNH Condutor',30,1);",
			
    		"INSERT INTO tb_configuracoes2 (id_configuracao,nm_alerta,dias_antecedencia,status_alerta) "+
    		"VALUES (6,'Multas',5,1);"
		};
		
		// Each insert runs on its own, so one failure does not stop the rest.
		for(String string : sql){
			try{
				db.execSQL(string);
	    	}catch(SQLException ex){
	    		ex.printStackTrace();
	    		Log.i(TAG, "Erro ao inserir dados na nova tabela de Configurações.");
	    		EasyTracker.getTracker().sendException("Erro ao fazer a atualização do Banco de Dados. SQL: " + string, ex, false);
	    	}
		}
    	 
		// The drop and rename run even if some inserts failed, which leaves fewer than six rows in
		// that case.
		sqlConfiguracoes = "DROP TABLE tb_configuracoes;";  	
		try{ 
			db.execSQL(sqlConfiguracoes); 
		}catch(SQLException ex){ 
			ex.printStackTrace(); 
			Log.i(TAG, "Erro ao deletar a antiga tabela de configurações."); 
			EasyTracker.getTracker().sendException("Erro ao deletar a antiga tabela de configurações.", ex, false); 
		}
		
		sqlConfiguracoes = "ALTER TABLE tb_configuracoes2 RENAME TO tb_configuracoes;";
		try{
			db.execSQL(sqlConfiguracoes);
		}catch(SQLException ex){
			ex.printStackTrace();
			Log.i(TAG, "Erro ao renomear a tabela nova de configurações.");
			EasyTracker.getTracker().sendException("Erro ao renomear a tabela nova de configurações.", ex, false);
		}   
    }
    
        
    /**
     * Copies src into dst, creating or truncating dst. The size of src is read once and requested
     * from a single transferTo call starting at position 0.
     */
    public static void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }
}
