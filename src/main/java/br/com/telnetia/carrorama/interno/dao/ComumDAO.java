/*
 * Answers questions about one vehicle's records in the SQLite database: whether an odometer
 * reading fits the timeline of refuels and maintenance, the allowed odometer range around a date,
 * the highest and lowest readings, the earliest and latest dated record, a tyre's last change
 * date, and total cost over a period. Every query filters on the vehicle id in id_veiculo_fk, and
 * most methods run one query per table and then pick or combine the results in Java. Dates are
 * passed in and compared as strings, both in SQL and through String.compareTo, so every ordering
 * follows the text order of the stored dates. Most methods wrap their queries in open() and
 * close() on the inherited mDb handle, while retornaMenorData and retornaMaiorData expect mDb to
 * be usable already; retornaDataUltimaTroca reaches other DAOs through AppD.getInstance() instead.
 */
package br.com.telnetia.carrorama.interno.dao;

import android.content.Context;
import android.database.Cursor;

import br.com.telnetia.carrorama.appdelegate.AppD;
import br.com.telnetia.carrorama.interno.model.Manutencao;
import br.com.telnetia.carrorama.interno.model.Pneu;
import br.com.telnetia.carrorama.interno.model.RodizioPneus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps no instance state of its own; its constants name the two tables and the columns that the
 * refuel and maintenance queries share.
 */
public class ComumDAO extends BasicoDAO {



	public static final String TABELA_MANUTENCOES = "tb_manutencoes";
	
	/**
	 * id_veiculo_fk and hodometro exist in both tb_abastecimentos and tb_manutencoes, so these
	 * same constants serve queries on either table.
	 */
	public static final String COLUNA_ID_VEICULO = "id_veiculo_fk";
	public static final String COLUNA_DT_ABASTECIMENTO = "dt_abastecimento";
	public static final String COLUNA_DT_MANUTENCAO = "dt_manutencao";
	public static final String COLUNA_HODOMETRO = "hodometro";
	public static final String COLUNA_ID_ABASTECIMENTO = "id_abastecimento";
	public static final String COLUNA_ID_MANUTENCAO = "id_manutencao";

	public static final String TABLE_ABASTECIMENTO = "tb_abastecimentos";
	
	
    /**
     * mDb, open() and close(), used throughout, are inherited rather than declared here.
     */
    public ComumDAO(Context ctx) {

        super(ctx);

    }


	/**
	 * Returns true when the reading is consistent with every refuel and maintenance of the
	 * vehicle, false as soon as either table holds a conflicting row.
	 */
	public boolean verificaValidadeHodometro(int idVeiculo, int hodometro, String data){
        open();
        // A row conflicts if it shows more kilometres at an earlier date or fewer kilometres at a
        // later date; e.g. a new reading of 50000 conflicts with an earlier refuel at 52000 or a
        // later one at 48000. Rows on the same date never conflict, because both date tests are
        // strict.
        String whereAbastecimento = "id_veiculo_fk = ? AND (( hodometro > ? AND dt_abastecimento < ?) OR ( hodometro < ? AND dt_abastecimento > ?))";
        Cursor abastecimento = mDb.query(true,
                TABLE_ABASTECIMENTO,
                new String[] { COLUNA_HODOMETRO },
                whereAbastecimento,
                new String[] { ""+idVeiculo, ""+hodometro, data, ""+hodometro, data },
                null,
                null,
                null, null);

        String whereManutencao = "id_veiculo_fk = ? AND (( hodometro > ? AND dt_manutencao < ?) OR ( hodometro < ? AND dt_manutencao > ?))";
        Cursor manutencao = mDb.query(true,
                TABELA_MANUTENCOES,
                new String[] { COLUNA_HODOMETRO },
                whereManutencao,
                new String[] { ""+idVeiculo, ""+hodometro, data, ""+hodometro, data },
                null,
                null,
                null, null);
        boolean resposta = true; // valido
        // Only the row counts matter, so the selected hodometro values themselves are never read.
        if(abastecimento.getCount() != 0 || manutencao.getCount() != 0) {
			resposta = false; // invalido
		}
        close();
        abastecimento.close();
        manutencao.close();
        return resposta;
    }
    
    /**
     * Returns {minimum, maximum} for an odometer reading dated data: the reading of the nearest
     * earlier record and of the nearest later record, each found across both tables. Passing a
     * record's own id as idAbastecimento or idManutencao keeps that record from bounding itself.
     */
    public int [] retornaRangeHodometroByData(int idVeiculo, String data, int idAbastecimento, int idManutencao){
    	
    	int [] hodometros = new int[2];
    	
    	String dataHodometro = "";
    	boolean isAbastecimento = true;
    	
    	open();
        // Retorno dos hodometros mínimos

        boolean existeMinimo = true; // se não existe, hodometro minimo vai ser 0
        // The two flags decide whether the second, odometer-fetching query runs for each bound;
        // without it the fixed defaults stay in the array.
        boolean existeMaximo = true; // se não existe, hodometro maximo vai ser 999999

        // Latest refuel date strictly before data (DESC, LIMIT 1); the maintenance query below
        // does the same for its table.
        Cursor dataAbastecimento = mDb.query(true,
                TABLE_ABASTECIMENTO,
                new String[] { COLUNA_DT_ABASTECIMENTO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " < ? AND " + COLUNA_ID_ABASTECIMENTO + " <> ?",
                new String[] { ""+idVeiculo, data, ""+idAbastecimento },
                null,
                null,
                COLUNA_DT_ABASTECIMENTO + " DESC", "1");
        
        Cursor dataManutencao = mDb.query(true,
                TABELA_MANUTENCOES,
                new String[] { COLUNA_DT_MANUTENCAO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " < ? AND " + COLUNA_ID_MANUTENCAO + " <> ?",
                new String[] { ""+idVeiculo, data, ""+idManutencao },
                null,
                null,
                COLUNA_DT_MANUTENCAO + " DESC", "1");
        
        // Positions each cursor on its single row so getString(0) can read it; on an empty cursor
        // the getCount() checks below keep the read from happening.
        dataAbastecimento.moveToFirst();
        dataManutencao.moveToFirst();
    	
        if(dataAbastecimento.getCount() > 0) {
        	if(dataManutencao.getCount() > 0) {
        		// Keeps the later of the two earlier dates. On a tie compareTo is 0, so the
        		// maintenance date and table win.
        		if(dataAbastecimento.getString(0).compareTo(dataManutencao.getString(0)) > 0) {
        			dataHodometro = dataAbastecimento.getString(0);
        			isAbastecimento = true;
        		}
        		else {
        			dataHodometro = dataManutencao.getString(0);
        			isAbastecimento = false;
        		}
        			
        	}
        	else {
        		dataHodometro = dataAbastecimento.getString(0);
        		isAbastecimento = true;
        	}
        }
        else {
        	if(dataManutencao.getCount() > 0) {
        		dataHodometro = dataManutencao.getString(0);
        		isAbastecimento = false;
        	}
        	else {
        		// No earlier record in either table, so the lower bound is 0.
        		hodometros[0] = 0;
        		existeMinimo = false;
        	}
        }

        dataAbastecimento.close();
        dataManutencao.close();
        
        // The winning date only says which table and day to look at; this query then takes the
        // highest reading on that exact date, because several rows can share a date. The id
        // exclusions are not applied here.
        if(existeMinimo) {
	        Cursor hodometroCursor;
	        
	        if(isAbastecimento) {
	        	hodometroCursor = mDb.query(true,
	        			TABLE_ABASTECIMENTO,
	        			new String[] { COLUNA_HODOMETRO },
	        			COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
	        			new String[] { ""+idVeiculo, dataHodometro },
	        			null,
	        			null,
	        			COLUNA_HODOMETRO + " DESC", "1");
	        }        	
	        else {
	        	hodometroCursor = mDb.query(true,
	        			TABELA_MANUTENCOES,
	        			new String[] { COLUNA_HODOMETRO },
	        			COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
	        			new String[] { ""+idVeiculo, dataHodometro },
	        			null,
	        			null,
	        			COLUNA_HODOMETRO + " DESC", "1");
	        }
	        
	        hodometroCursor.moveToFirst();
	        hodometros[0] = hodometroCursor.getInt(0);
        		
        	}
        
        
        // Retorno dos hodometros máximos
        
        dataHodometro = "";
    	isAbastecimento = true;
    	
        // Earliest refuel date strictly after data (ASC, LIMIT 1); the maintenance query mirrors
        // it.
        dataAbastecimento = mDb.query(true,
                TABLE_ABASTECIMENTO,
                new String[] { COLUNA_DT_ABASTECIMENTO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " > ? AND " + COLUNA_ID_ABASTECIMENTO + " <> ?",
                new String[] { ""+idVeiculo, data, ""+idAbastecimento },
                null,
                null,
                COLUNA_DT_ABASTECIMENTO + " ASC", "1");
        
        dataManutencao = mDb.query(true,
                TABELA_MANUTENCOES,
                new String[] { COLUNA_DT_MANUTENCAO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " > ? AND " + COLUNA_ID_MANUTENCAO + " <> ?",
                new String[] { ""+idVeiculo, data, ""+idManutencao },
                null,
                null,
                COLUNA_DT_MANUTENCAO + " ASC", "1");
        
        dataAbastecimento.moveToFirst();
        dataManutencao.moveToFirst();
    	
        if(dataAbastecimento.getCount() > 0) {
        	if(dataManutencao.getCount() > 0) {
        		// Keeps the earlier of the two later dates; a tie again picks maintenance.
        		if(dataAbastecimento.getString(0).compareTo(dataManutencao.getString(0)) < 0) {
        			dataHodometro = dataAbastecimento.getString(0);
        			isAbastecimento = true;
        		}
        		else {
        			dataHodometro = dataManutencao.getString(0);
        			isAbastecimento = false;
        		}
        			
        	}
        	else {
        		dataHodometro = dataAbastecimento.getString(0);
        		isAbastecimento = true;
        	}
        }
        else {
        	if(dataManutencao.getCount() > 0) {
        		dataHodometro = dataManutencao.getString(0);
        		isAbastecimento = false;
        	}
        	else {
        		// No later record exists, so the upper bound falls back to 999999.
        		hodometros[1] = 999999;
        		existeMaximo = false;
        	}
        }

        if(existeMaximo) {
	        Cursor hodometroCursor;
	        
	        if(isAbastecimento) {
	        	// Also ordered DESC, so when several rows share the later date the highest of
	        	// their readings becomes the upper bound.
	        	hodometroCursor = mDb.query(true,
	        			TABLE_ABASTECIMENTO,
	        			new String[] { COLUNA_HODOMETRO },
	        			COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
	        			new String[] { ""+idVeiculo, dataHodometro },
	        			null,
	        			null,
	        			COLUNA_HODOMETRO + " DESC", "1");
	        }        	
	        else {
	        	hodometroCursor = mDb.query(true,
	        			TABELA_MANUTENCOES,
	        			new String[] { COLUNA_HODOMETRO },
	        			COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
	        			new String[] { ""+idVeiculo, dataHodometro },
	        			null,
	        			null,
	        			COLUNA_HODOMETRO + " DESC", "1");
	        }
	        
	        
	        hodometroCursor.moveToFirst();
	        hodometros[1] = hodometroCursor.getInt(0);
        		
        	}
        
        
        
        
        // These close the second pair of date cursors; the first pair was closed before the
        // lower-bound lookup.
        dataAbastecimento.close();
        dataManutencao.close();
        close();
        // Example: nearest earlier refuel at 40000 and nearest later maintenance at 45000 give
        // {40000, 45000}; with no records at all the result is {0, 999999}.
        return hodometros;
    	
    }

    /**
     * Highest odometer ever recorded for the vehicle across refuels and maintenance, or 0 when
     * neither table has a row.
     */
    public int retornaUltimoHodometro(int idVeiculo) {
    	
    	open();
        Cursor abastecimento = mDb.query(true,
                TABLE_ABASTECIMENTO,
                new String[] { COLUNA_HODOMETRO },
                COLUNA_ID_VEICULO + " = ?",
                new String[] { ""+idVeiculo },
                null,
                null,
                COLUNA_HODOMETRO + " DESC", "1");
        Cursor manutencao = mDb.query(true,
                TABELA_MANUTENCOES,
                new String[] { COLUNA_HODOMETRO },
                COLUNA_ID_VEICULO + " = ?",
                new String[] { ""+idVeiculo },
                null,
                null,
                COLUNA_HODOMETRO + " DESC", "1");
        abastecimento.moveToFirst();
        manutencao.moveToFirst();
        close();
        int hodometroAbastecimento = 0, hodometroManutencao = 0;
        // Each table contributes 0 when it is empty, so the comparison below still picks the other
        // table's value.
        if(abastecimento.getCount() > 0)
            hodometroAbastecimento = abastecimento.getInt(abastecimento.getColumnIndex(COLUNA_HODOMETRO));
        
        if(manutencao.getCount() > 0)
            hodometroManutencao = manutencao.getInt(manutencao.getColumnIndex(COLUNA_HODOMETRO));
        
        // Example: refuel maximum 30000 and maintenance maximum 31000 return 31000; equal values
        // return the maintenance one, which is the same number.
        if(hodometroAbastecimento > hodometroManutencao)
            return hodometroAbastecimento;
        else
            return hodometroManutencao;
    }
    
    
    
    
    /**
     * Same as the single-argument version, restricted to records dated from dataDe to dataPara,
     * both ends inclusive.
     */
    public int retornaUltimoHodometro(int idVeiculo, String dataDe, String dataPara) {
    	
    	open();
        Cursor abastecimento = mDb.query(true,
                TABLE_ABASTECIMENTO,
                new String[] { COLUNA_HODOMETRO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? AND " + COLUNA_DT_ABASTECIMENTO + " <= ?",
                new String[] { String.valueOf( idVeiculo ), dataDe, dataPara },
                null,
                null,
                COLUNA_HODOMETRO + " DESC", "1");
        Cursor manutencao = mDb.query(true,
                TABELA_MANUTENCOES,
                new String[] { COLUNA_HODOMETRO },
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " >= ? AND " + COLUNA_DT_MANUTENCAO + " <= ?",
                new String[] { String.valueOf( idVeiculo ), dataDe, dataPara },
                null,
                null,
                COLUNA_HODOMETRO + " DESC", "1");
        abastecimento.moveToFirst();
        manutencao.moveToFirst();
        close();
        int hodometroAbastecimento = 0, hodometroManutencao = 0;
        if(abastecimento.getCount() > 0)
            hodometroAbastecimento = abastecimento.getInt(abastecimento.getColumnIndex(COLUNA_HODOMETRO));
        
        if(manutencao.getCount() > 0)
            hodometroManutencao = manutencao.getInt(manutencao.getColumnIndex(COLUNA_HODOMETRO));
        
        if(hodometroAbastecimento > hodometroManutencao)
            return hodometroAbastecimento;
        else
            return hodometroManutencao;
    }
    
    /**
     * Lowest odometer for the vehicle among records dated from dataDe to dataPara, both ends
     * inclusive, or 0 when neither table has a row in that range.
     */
    public int retornaPrimeiroHodometro(int idVeiculo, String dataDe, String dataPara) {
        open();

        // ORDER BY hodometro ASC LIMIT 1 yields each table's smallest reading in the range.
        String whereAbastecimento = "SELECT hodometro FROM tb_abastecimentos WHERE id_veiculo_fk = ? AND dt_abastecimento >= ? and dt_abastecimento <= ? ORDER BY hodometro ASC LIMIT 1";
        Cursor abastecimento = mDb.rawQuery(whereAbastecimento, new String[]{ "" + idVeiculo, dataDe, dataPara });

        String whereManutencao = "SELECT hodometro FROM tb_manutencoes WHERE id_veiculo_fk = ? AND dt_manutencao >= ? and dt_manutencao <= ? ORDER BY hodometro ASC LIMIT 1";
        Cursor manutencao = mDb.rawQuery(whereManutencao, new String[]{ "" + idVeiculo, dataDe, dataPara });

        abastecimento.moveToFirst();
        manutencao.moveToFirst();
        close();
        // -1 marks a table with no row in range; 0 cannot serve here, because 0 could be a real
        // lowest reading.
        long hodometroAbastecimento = -1, hodometroManutencao = -1;
        if(abastecimento.getCount() > 0) {
            // The value is read as text and parsed, so a stored value that is not a plain integer
            // throws NumberFormatException; the long is narrowed to int on return.
            hodometroAbastecimento = Long.parseLong(abastecimento.getString(abastecimento.getColumnIndex(COLUNA_HODOMETRO)));
        }

        if(manutencao.getCount() > 0) {
            hodometroManutencao = Long.parseLong(manutencao.getString(manutencao.getColumnIndex(COLUNA_HODOMETRO)));
        }

        // Example: refuel minimum 12000 and no maintenance give 12000; refuel 12000 and
        // maintenance 11500 give 11500.
        if(hodometroAbastecimento == -1) {
            if (hodometroManutencao == -1)
                return 0;
            else
                return (int) hodometroManutencao;
        }
        else {
            if (hodometroManutencao == -1)
                return (int) hodometroAbastecimento;
            else {
                if (hodometroAbastecimento < hodometroManutencao)
                    return (int) hodometroAbastecimento;
                else
                    return (int) hodometroManutencao;
            }
        }
    }

    /**
     * Date from which a tyre's current use is counted: the later of the maintenance it is linked
     * to and its latest rotation, falling back to its purchase date.
     */
    public String retornaDataUltimaTroca(int idVeiculo, int identificadorPneu, Context context) {

        // The tyre is looked up by its position identifier within the vehicle, not by its primary
        // key.
        Pneu p = AppD.getInstance().pneus.consultarPneuByIdentificador(identificadorPneu, idVeiculo);

        String data = "";

        // A foreign key of 0 or less means no maintenance is linked, so data stays empty at this
        // point.
        if(p.getId_manutencao_fk() > 0) {
            Manutencao m = AppD.getInstance().manutencao.consultarManutencoesById(p.getId_manutencao_fk());
            data = m.getDt_manutencao();
        }

        RodizioPneus rp = AppD.getInstance().rodizioPneus.consultarUltimoRodizioPneusByPneuId(p.getId_pneu());

        if(rp != null) {
            // Text comparison keeps whichever of the two dates sorts later.
            if (data.compareTo(rp.getDt_troca()) < 0) {
                data = rp.getDt_troca();
            }
        }

        // Reached only when no maintenance date was taken and no rotation replaced it.
        if(data.equals(""))
            data = p.getDt_compra();

        return data;
    }

    /**
     * Earliest date found in any of seven sources for the vehicle: refuels, maintenance,
     * financing, insurance and tax installments, fines, and other expenses.
     */
    public String retornaMenorData(int idVeiculo) {
        String abas = "SELECT dt_abastecimento FROM tb_abastecimentos WHERE id_veiculo_fk = ? ORDER BY dt_abastecimento ASC LIMIT 1";
        String manu = "SELECT dt_manutencao FROM tb_manutencoes WHERE id_veiculo_fk = ? ORDER BY dt_manutencao ASC LIMIT 1";
        // The installment queries join each installment table to its parent table, because only
        // the parent carries id_veiculo_fk. Installments count here whether paid or not.
        String fpar = "SELECT tb_financiamento_parcelas.dt_pagamento FROM tb_financiamento_parcelas, tb_financiamento WHERE tb_financiamento.id_veiculo_fk = ? AND tb_financiamento.id_financiamento = tb_financiamento_parcelas.id_financiamento_fk ORDER BY tb_financiamento_parcelas.dt_pagamento ASC LIMIT 1";
        String fseg = "SELECT tb_seguro_parcelas.dt_pagamento FROM tb_seguro_parcelas, tb_seguros WHERE tb_seguros.id_veiculo_fk = ? AND tb_seguros.id_seguro = tb_seguro_parcelas.id_seguro_fk ORDER BY tb_seguro_parcelas.dt_pagamento ASC LIMIT 1";
        String fimp = "SELECT tb_imposto_parcelas.dt_pagamento FROM tb_imposto_parcelas, tb_impostos WHERE tb_impostos.id_veiculo_fk = ? AND tb_impostos.id_imposto = tb_imposto_parcelas.id_imposto_fk ORDER BY tb_imposto_parcelas.dt_pagamento ASC LIMIT 1";
        String mult = "SELECT dt_pagamento FROM tb_multas WHERE id_veiculo_fk = ? ORDER BY dt_pagamento ASC LIMIT 1";
        String desp = "SELECT dt_despesa FROM tb_despesas WHERE id_veiculo_fk = ? ORDER BY dt_despesa ASC LIMIT 1";

        Cursor c1 = mDb.rawQuery(abas,new String[]{""+idVeiculo});
        Cursor c2 = mDb.rawQuery(manu,new String[]{""+idVeiculo});
        Cursor c3 = mDb.rawQuery(fpar,new String[]{""+idVeiculo});
        Cursor c4 = mDb.rawQuery(fseg,new String[]{""+idVeiculo});
        Cursor c5 = mDb.rawQuery(fimp,new String[]{""+idVeiculo});
        Cursor c6 = mDb.rawQuery(mult,new String[]{""+idVeiculo});
        Cursor c7 = mDb.rawQuery(desp,new String[]{""+idVeiculo});

        c1.moveToFirst();
        c2.moveToFirst();
        c3.moveToFirst();
        c4.moveToFirst();
        c5.moveToFirst();
        c6.moveToFirst();
        c7.moveToFirst();

        // Each cursor adds at most one date, so the list holds between zero and seven entries.
        List<String> datas = new ArrayList<String>();

        if(c1.getCount() > 0) {
            datas.add(c1.getString(0));
        }

        if(c2.getCount() > 0) {
            datas.add(c2.getString(0));
        }

        if(c3.getCount() > 0) {
            datas.add(c3.getString(0));
        }

        if(c4.getCount() > 0) {
            datas.add(c4.getString(0));
        }

        if(c5.getCount() > 0) {
            datas.add(c5.getString(0));
        }

        if(c6.getCount() > 0) {
            datas.add(c6.getString(0));
        }

        if(c7.getCount() > 0) {
            datas.add(c7.getString(0));
        }

        // Plain ascending text sort, which puts the earliest date first as long as stored dates
        // sort chronologically as text.
        Collections.sort(datas, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });

        // With no dated record in any of the seven sources the list is empty and get(0) throws
        // IndexOutOfBoundsException, so callers need at least one record.
        return datas.get(0);
    }

    /**
     * Mirror of retornaMenorData: each query takes its latest date, and the list is sorted
     * descending so the latest overall comes first.
     */
    public String retornaMaiorData(int idVeiculo) {

        String abas = "SELECT dt_abastecimento FROM tb_abastecimentos WHERE id_veiculo_fk = ? ORDER BY dt_abastecimento DESC LIMIT 1";
        String manu = "SELECT dt_manutencao FROM tb_manutencoes WHERE id_veiculo_fk = ? ORDER BY dt_manutencao DESC LIMIT 1";

        String fpar = "SELECT tb_financiamento_parcelas.dt_pagamento FROM tb_financiamento_parcelas, tb_financiamento WHERE tb_financiamento.id_veiculo_fk = ? AND tb_financiamento.id_financiamento = tb_financiamento_parcelas.id_financiamento_fk ORDER BY tb_financiamento_parcelas.dt_pagamento DESC LIMIT 1";
        String fseg = "SELECT tb_seguro_parcelas.dt_pagamento FROM tb_seguro_parcelas, tb_seguros WHERE tb_seguros.id_veiculo_fk = ? AND tb_seguros.id_seguro = tb_seguro_parcelas.id_seguro_fk ORDER BY tb_seguro_parcelas.dt_pagamento DESC LIMIT 1";
        String fimp = "SELECT tb_imposto_parcelas.dt_pagamento FROM tb_imposto_parcelas, tb_impostos WHERE tb_impostos.id_veiculo_fk = ? AND tb_impostos.id_imposto = tb_imposto_parcelas.id_imposto_fk ORDER BY tb_imposto_parcelas.dt_pagamento DESC LIMIT 1";
        String mult = "SELECT dt_pagamento FROM tb_multas WHERE id_veiculo_fk = ? ORDER BY dt_pagamento DESC LIMIT 1";
        String desp = "SELECT dt_despesa FROM tb_despesas WHERE id_veiculo_fk = ? ORDER BY dt_despesa DESC LIMIT 1";

        Cursor c1 = mDb.rawQuery(abas,new String[]{""+idVeiculo});
        Cursor c2 = mDb.rawQuery(manu,new String[]{""+idVeiculo});
        Cursor c3 = mDb.rawQuery(fpar,new String[]{""+idVeiculo});
        Cursor c4 = mDb.rawQuery(fseg,new String[]{""+idVeiculo});
        Cursor c5 = mDb.rawQuery(fimp,new String[]{""+idVeiculo});
        Cursor c6 = mDb.rawQuery(mult,new String[]{""+idVeiculo});
        Cursor c7 = mDb.rawQuery(desp,new String[]{""+idVeiculo});

        c1.moveToFirst();
        c2.moveToFirst();
        c3.moveToFirst();
        c4.moveToFirst();
        c5.moveToFirst();
        c6.moveToFirst();
        c7.moveToFirst();

        List<String> datas = new ArrayList<String>();

        if(c1.getCount() > 0) {
            datas.add(c1.getString(0));
        }

        if(c2.getCount() > 0) {
            datas.add(c2.getString(0));
        }

        if(c3.getCount() > 0) {
            datas.add(c3.getString(0));
        }

        if(c4.getCount() > 0) {
            datas.add(c4.getString(0));
        }

        if(c5.getCount() > 0) {
            datas.add(c5.getString(0));
        }

        if(c6.getCount() > 0) {
            datas.add(c6.getString(0));
        }

        if(c7.getCount() > 0) {
            datas.add(c7.getString(0));
        }

        Collections.sort(datas, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Arguments are reversed relative to retornaMenorData, which turns the text sort
                // descending.
                return rhs.compareTo(lhs);
            }
        });

        return datas.get(0);
    }

    /**
     * Total spent on the vehicle between dataDe and dataPara inclusive, summed over the same seven
     * sources used by retornaMenorData.
     */
    public double retornaCustoTotal(int idVeiculo, String dataDe, String dataPara) {
        open();

        String abas = "SELECT SUM(vl_total) FROM tb_abastecimentos WHERE id_veiculo_fk = ? AND dt_abastecimento >= ? and dt_abastecimento <= ?";
        String manu = "SELECT SUM(vl_total) FROM tb_manutencoes WHERE id_veiculo_fk = ? AND dt_manutencao >= ? and dt_manutencao <= ?";

        // Installments and fines are counted only when paga = 1 and are filtered by payment date;
        // refuels, maintenance and expenses count in full by their own dates.
        String fpar = "SELECT SUM(tb_financiamento_parcelas.vl_pago) FROM tb_financiamento_parcelas, tb_financiamento WHERE tb_financiamento.id_veiculo_fk = ? AND tb_financiamento.id_financiamento = tb_financiamento_parcelas.id_financiamento_fk AND tb_financiamento_parcelas.paga = 1 AND tb_financiamento_parcelas.dt_pagamento >= ? and tb_financiamento_parcelas.dt_pagamento <= ?";
        String fseg = "SELECT SUM(tb_seguro_parcelas.vl_pago) FROM tb_seguro_parcelas, tb_seguros WHERE tb_seguros.id_veiculo_fk = ? AND tb_seguros.id_seguro = tb_seguro_parcelas.id_seguro_fk AND tb_seguro_parcelas.paga = 1 AND tb_seguro_parcelas.dt_pagamento >= ? and tb_seguro_parcelas.dt_pagamento <= ?";
        String fimp = "SELECT SUM(tb_imposto_parcelas.vl_pago) FROM tb_imposto_parcelas, tb_impostos WHERE tb_impostos.id_veiculo_fk = ? AND tb_impostos.id_imposto = tb_imposto_parcelas.id_imposto_fk AND tb_imposto_parcelas.paga = 1 AND tb_imposto_parcelas.dt_pagamento >= ? and tb_imposto_parcelas.dt_pagamento <= ?";
        String mult = "SELECT SUM(vl_pago) FROM tb_multas WHERE tb_multas.id_veiculo_fk = ? AND tb_multas.paga = 1 AND tb_multas.dt_pagamento >= ? and tb_multas.dt_pagamento <= ?";
        String desp = "SELECT SUM(vl_despesa) FROM tb_despesas WHERE id_veiculo_fk = ? AND tb_despesas.dt_despesa >= ? and tb_despesas.dt_despesa <= ?";

        Cursor c1 = mDb.rawQuery(abas,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c2 = mDb.rawQuery(manu,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c3 = mDb.rawQuery(fpar,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c4 = mDb.rawQuery(fseg,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c5 = mDb.rawQuery(fimp,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c6 = mDb.rawQuery(mult,new String[]{""+idVeiculo,dataDe,dataPara});
        Cursor c7 = mDb.rawQuery(desp,new String[]{""+idVeiculo,dataDe,dataPara});

        c1.moveToFirst();
        c2.moveToFirst();
        c3.moveToFirst();
        c4.moveToFirst();
        c5.moveToFirst();
        c6.moveToFirst();
        c7.moveToFirst();

        // All seven cursors are already positioned on their rows before the running total starts.
        double custoTotal = 0;

        close();

        // An aggregate SUM without GROUP BY always returns exactly one row, so these checks pass
        // even when nothing matched; that row then holds SQL NULL.
        if(c1.getCount() > 0) {
            custoTotal += c1.getDouble(0);
        }

        if(c2.getCount() > 0) {
            custoTotal += c2.getDouble(0);
        }

        if(c3.getCount() > 0) {
            custoTotal += c3.getDouble(0);
        }

        if(c4.getCount() > 0) {
            custoTotal += c4.getDouble(0);
        }

        if(c5.getCount() > 0) {
            custoTotal += c5.getDouble(0);
        }

        if(c6.getCount() > 0) {
            custoTotal += c6.getDouble(0);
        }

        if(c7.getCount() > 0) {
            custoTotal += c7.getDouble(0);
        }

        // Example: refuels 300.0, maintenance 150.0 and one paid financing installment of 500.0 in
        // range give 950.0.
        return custoTotal;
    }

}
