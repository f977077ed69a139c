/*
 * Reads and maintains a vehicle's records in the local SQLite store. The odometer methods merge
 * fuel-up and maintenance rows: they find the bounds around a given date, and the latest or
 * earliest reading overall or in a date span. Other methods pick a tire's last change date and add
 * up every kind of cost over a period. Two bulk methods each run in one transaction: one hands all
 * local records to a newly signed-in user and queues a sync row for each, and the other wipes user
 * data and recreates the default rows. Dates are compared as strings, so every date rule here
 * assumes a format that sorts the same way as time does.
 */
package br.com.telnetia.carrorama.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.CarroramaDelegate;
import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;
import br.com.telnetia.carrorama.abastecimento.posto.dao.PostoDao_;
import br.com.telnetia.carrorama.abastecimento.posto.model.Posto;
import br.com.telnetia.carrorama.condutor.model.Condutor;
import br.com.telnetia.carrorama.database.DatabaseControl;
import br.com.telnetia.carrorama.database.provider.CarroramaContract;
import br.com.telnetia.carrorama.despesas.financiamento.model.Financiamento;
import br.com.telnetia.carrorama.despesas.financiamento.model.FinanciamentoParcela;
import br.com.telnetia.carrorama.despesas.imposto.model.Imposto;
import br.com.telnetia.carrorama.despesas.imposto.model.ImpostoParcela;
import br.com.telnetia.carrorama.despesas.multa.model.Multa;
import br.com.telnetia.carrorama.despesas.outras.model.Despesa;
import br.com.telnetia.carrorama.despesas.seguro.model.Seguro;
import br.com.telnetia.carrorama.despesas.seguro.model.SeguroParcela;
import br.com.telnetia.carrorama.manutencao.model.Manutencao;
import br.com.telnetia.carrorama.manutencao.pneu.model.Pneu;
import br.com.telnetia.carrorama.manutencao.pneu.model.RodizioPneu;
import br.com.telnetia.carrorama.notificacoes.dao.ConfiguracoesNotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.dao.NotificacoesDao_;
import br.com.telnetia.carrorama.notificacoes.model.ConfiguracaoNotificacao;
import br.com.telnetia.carrorama.notificacoes.model.Notificacao;
import br.com.telnetia.carrorama.preferencias.dao.ChavesPreferenciasDao_;
import br.com.telnetia.carrorama.preferencias.dao.PreferenciasUsuarioDao_;
import br.com.telnetia.carrorama.preferencias.model.ChavePreferencia;
import br.com.telnetia.carrorama.preferencias.model.PreferenciaUsuario;
import br.com.telnetia.carrorama.sincronizacao.dao.SincronizacaoDao_;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.carrorama.sincronizacao.helper.SyncTools;
import br.com.telnetia.carrorama.sincronizacao.manager.SyncManager;
import br.com.telnetia.carrorama.sincronizacao.model.Sincronizacao;
import br.com.telnetia.carrorama.usuario.model.Usuario;
import br.com.telnetia.carrorama.utilitarios.dao.ContatosDao_;
import br.com.telnetia.carrorama.utilitarios.model.Contato;
import br.com.telnetia.carrorama.veiculo.model.Acessorio;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

public class ComumDao_ extends BasicoDao_ {

    /**
     * Codes stored in tipo by retornaRangeHodometroByData. They say which table held the nearest
     * date: fuel-ups only, maintenance only, or both on the same date. -1 matches the value tipo
     * starts with.
     */
    public static final int E_ABASTECIMENTO = 0;
    public static final int E_MANUTENCAO = 1;
    public static final int E_AMBOS = 2;
    public static final int E_NENHUM = -1;

    /**
     * Each odometer query sends COLUNA_ID_VEICULO and COLUNA_HODOMETRO to both the fuel-up and the
     * maintenance URIs, so both tables must use these exact column names.
     */
    public static final String COLUNA_ID_VEICULO = "id_veiculo_fk";
    public static final String COLUNA_DT_ABASTECIMENTO = "dt_abastecimento";
    public static final String COLUNA_DT_MANUTENCAO = "dt_manutencao";
    public static final String COLUNA_HODOMETRO = "hodometro";
    public static final String COLUNA_ID_ABASTECIMENTO = "id_abastecimento";
    public static final String COLUNA_ID_MANUTENCAO = "id_manutencao";
    public static final String TABLE_ABASTECIMENTO = "tb_abastecimentos";
    public static final String TABELA_MANUTENCOES = "tb_manutencoes";

    public ComumDao_(Context context) {
        super(context);
    }

    /**
     * Returns {lower, upper} odometer limits for a record dated data. lower is the highest reading
     * on the nearest strictly earlier date found in either table, or 0 if there is none. upper is
     * the lowest reading on the nearest strictly later date, or 999999 if there is none. Example:
     * fuel-ups before data top out at 15000 on their latest date, and the next maintenance after
     * data reads 15800, so the result is {15000, 15800}.
     */
    public int[] retornaRangeHodometroByData(int idVeiculo, String data, int idAbastecimento, int idManutencao) {
        int tipo = -1;
        int hodometros[] = new int[2];
        boolean existe = true;

        // The earlier-side queries sort dates descending, so row 0 is the latest date strictly
        // before data. Because the test is a strict <, records on the same date as data never set
        // the lower limit. These queries do not exclude idAbastecimento or idManutencao.
        this.open();

        // BUSCA A DATA IMEDIATAMENTE ANTERIOR A DO PARAMETRO
        Cursor a = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                new String[]{COLUNA_DT_ABASTECIMENTO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " < ? ",
                new String[]{idVeiculo + "", data},
                COLUNA_DT_ABASTECIMENTO + " DESC");

        Cursor m = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                new String[]{COLUNA_DT_MANUTENCAO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " < ?",
                new String[]{idVeiculo + "", data},
                COLUNA_DT_MANUTENCAO + " DESC");

        // The cursors are positioned before their counts are checked. getString is read only
        // inside the branches where getCount shows a row exists.
        a.moveToFirst();
        m.moveToFirst();

        String dataT = "";
        if (a.getCount() > 0) {
            if (m.getCount() > 0) {
                // A string comparison keeps the later of the two candidate dates. When the dates
                // are equal, E_AMBOS is chosen so that both tables are searched on that date.
                // Together the three branches cover every outcome of compareTo, so tipo is always
                // set here.
                if (a.getString(0).compareTo(m.getString(0)) > 0) {
                    dataT = a.getString(0);
                    tipo = E_ABASTECIMENTO;
                } else if (a.getString(0).compareTo(m.getString(0)) < 0) {
                    dataT = m.getString(0);
                    tipo = E_MANUTENCAO;
                } else if (a.getString(0).compareTo(m.getString(0)) == 0) {
                    dataT = m.getString(0);
                    tipo = E_AMBOS;
                }
            } else {
                dataT = a.getString(0);
                tipo = E_ABASTECIMENTO;
            }
        } else if (m.getCount() > 0) {
            dataT = m.getString(0);
            tipo = E_MANUTENCAO;
        } else {
            // Neither table has an earlier record. The lower limit stays 0, and existe=false skips
            // the odometer lookup below.
            hodometros[0] = 0;
            existe = false;
        }
        // dataT already holds the chosen date as a String, so these cursors can be closed before
        // the second round of queries.
        a.close();
        m.close();

        if (existe) {

            // BUSCA O MAIOR HODOMETRO DA DATA IMEDIATAMENTE ANTERIOR A DO PARAMETRO
            Cursor t = null;
            // A day can hold several records. Sorting by odometer descending makes row 0 the
            // largest reading on dataT, which gives the tightest lower limit.
            if (tipo == E_ABASTECIMENTO) {
                t = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " DESC");
            } else if (tipo == E_MANUTENCAO) {
                t = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " DESC");
            } else if (tipo == E_AMBOS) {
                Cursor h1 = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " DESC");
                h1.moveToFirst();
                Cursor h2 = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " DESC");
                h2.moveToFirst();

                // Each cursor's top row is its table's maximum on that date, and the larger one is
                // kept. Example: 15200 for fuel-ups against 15100 for maintenance keeps h1, so the
                // result is 15200. On a tie the else branch keeps h2, which is the same value. The
                // other cursor is closed so that only t stays open.
                if (h1.getInt(0) > h2.getInt(0)) {
                    t = h1;
                    h2.close();
                } else {
                    t = h2;
                    h1.close();
                }
            }

            // t is non-null here because existe is true only when one of the three codes was
            // assigned above.
            t.moveToFirst();
            hodometros[0] = t.getInt(0);
            t.close();
        }

        // existe is reset for the later side. tipo is overwritten by whichever branch below
        // matches.
        existe = true;
        // BUSCA A DATA IMEDIATAMENTE POSTERIOR A DO PARAMETRO
        a = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                new String[]{COLUNA_DT_ABASTECIMENTO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " > ? AND " + COLUNA_ID_ABASTECIMENTO + " <> ?",
                new String[]{idVeiculo + "", data, idAbastecimento + ""},
                COLUNA_DT_ABASTECIMENTO + " ASC");

        // The later-side queries leave out the ids passed in, so a record being edited does not
        // become its own upper limit. An id that matches no row leaves out nothing. Sorting
        // ascending makes row 0 the earliest date after data.
        m = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                new String[]{COLUNA_DT_MANUTENCAO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " > ? AND " + COLUNA_ID_MANUTENCAO + " <> ?",
                new String[]{idVeiculo + "", data, idManutencao + ""},
                COLUNA_DT_MANUTENCAO + " ASC");

        a.moveToFirst();
        m.moveToFirst();
        dataT = "";

        if (a.getCount() > 0) {
            if (m.getCount() > 0) {
                // The comparisons are the reverse of the earlier side: here the earlier of the two
                // later dates wins, and equal dates again give E_AMBOS.
                if (a.getString(0).compareTo(m.getString(0)) < 0) {
                    dataT = a.getString(0);
                    tipo = E_ABASTECIMENTO;
                } else if (a.getString(0).compareTo(m.getString(0)) > 0) {
                    dataT = m.getString(0);
                    tipo = E_MANUTENCAO;
                } else if (a.getString(0).compareTo(m.getString(0)) == 0) {
                    dataT = m.getString(0);
                    tipo = E_AMBOS;
                }
            } else {
                dataT = a.getString(0);
                tipo = E_ABASTECIMENTO;
            }
        } else if (m.getCount() > 0) {
            dataT = m.getString(0);
            tipo = E_MANUTENCAO;
        } else {
            // No later record exists in either table, so 999999 is the upper limit and the lookup
            // is skipped.
            hodometros[1] = 999999;
            existe = false;
        }

        if (existe) {

            // BUSCA O MENOR HODOMETRO DA DATA IMEDIATAMENTE POSTERIOR A DO PARAMETRO
            Cursor t = null;
            // An ascending sort puts the smallest reading on dataT first, so the upper limit is
            // the lowest odometer recorded on that next date.
            if (tipo == E_ABASTECIMENTO) {
                t = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " ASC");
            } else if (tipo == E_MANUTENCAO) {
                t = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " ASC");
            } else if (tipo == E_AMBOS) {
                Cursor h1 = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " ASC");
                h1.moveToFirst();
                Cursor h2 = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                        new String[]{COLUNA_HODOMETRO},
                        COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " = ?",
                        new String[]{idVeiculo + "", dataT},
                        COLUNA_HODOMETRO + " ASC");
                h2.moveToFirst();

                // The smaller of the two tables' minima is kept. On a tie the else branch keeps
                // the maintenance cursor.
                if (h1.getInt(0) < h2.getInt(0)) {
                    t = h1;
                    h2.close();
                } else {
                    t = h2;
                    h1.close();
                }
            }

            t.moveToFirst();
            hodometros[1] = t.getInt(0);
            t.close();
        }
        // The later-side date cursors are closed only after their date has been used, and the
        // DAO's close() comes last.
        a.close();
        m.close();
        this.close();

        return hodometros;
    }

    /**
     * Highest odometer for the vehicle across both tables, whatever the date. Each query sorts
     * descending, so row 0 holds that table's maximum, and an empty table counts as 0. Example:
     * fuel-ups top out at 20000 and maintenance at 19500, so the result is 20000. With no records
     * at all the result is 0.
     */
    public int retornaUltimoHodometro(int idVeiculo) {
        int a_hod, m_hod;

        this.open();
        Cursor a = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ?",
                new String[]{idVeiculo + ""},
                COLUNA_HODOMETRO + " DESC");

        Cursor m = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ?",
                new String[]{idVeiculo + ""},
                COLUNA_HODOMETRO + " DESC");

        a.moveToFirst();
        m.moveToFirst();

        this.close();

        int result = 0;

        // The projection has the single column hodometro, so getColumnIndex resolves it to index
        // 0. The count check keeps an empty cursor from being read.
        a_hod = (a.getCount() > 0) ? a.getInt(a.getColumnIndex(COLUNA_HODOMETRO)) : 0;
        m_hod = (m.getCount() > 0) ? m.getInt(m.getColumnIndex(COLUNA_HODOMETRO)) : 0;

        a.close();
        m.close();

        // When the two values are equal, the else branch returns m_hod, which is the same number.
        if (a_hod > m_hod) {
            result = a_hod;
        } else {
            result = m_hod;
        }

        return result;
    }

    /**
     * Same merge as the overload above, but limited to dates from dataDe to dataPara. Both ends
     * are included (>= and <=), and the test is a string comparison. If neither table has rows in
     * the range, the result is 0.
     */
    public int retornaUltimoHodometro(int idVeiculo, String dataDe, String dataPara) {
        int a_hod, m_hod;

        this.open();
        Cursor a = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? AND " + COLUNA_DT_ABASTECIMENTO + " <= ?",
                new String[]{String.valueOf(idVeiculo), dataDe, dataPara},
                COLUNA_HODOMETRO + " DESC");

        Cursor m = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " >= ? AND " + COLUNA_DT_MANUTENCAO + " <= ?",
                new String[]{String.valueOf(idVeiculo), dataDe, dataPara},
                COLUNA_HODOMETRO + " DESC");

        a.moveToFirst();
        m.moveToFirst();

        this.close();

        int result;

        a_hod = (a.getCount() > 0) ? a.getInt(a.getColumnIndex(COLUNA_HODOMETRO)) : 0;
        m_hod = (m.getCount() > 0) ? m.getInt(m.getColumnIndex(COLUNA_HODOMETRO)) : 0;

        m.close();
        a.close();

        result = (a_hod > m_hod) ? a_hod : m_hod;

        return result;
    }

    /**
     * Lowest odometer for the vehicle within the inclusive date range, across both tables. An
     * empty table is marked with -1 rather than 0, so that a real reading of 0 still takes part
     * while an empty side never wins the minimum. Example: fuel-ups with 500 and maintenance with
     * 700 give 500. No fuel-ups and maintenance with 800 give 800.
     */
    public int retornaPrimeiroHodometro(int idVeiculo, String dataDe, String dataPara) {
        int a_hod, m_hod;

        Cursor a = this.mContentResolver.query(CarroramaContract.Abastecimento.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? AND " + COLUNA_DT_ABASTECIMENTO + " <= ?",
                new String[]{String.valueOf(idVeiculo), dataDe, dataPara},
                COLUNA_HODOMETRO + " ASC");

        Cursor m = this.mContentResolver.query(CarroramaContract.Manutencao.CONTENT_URI,
                new String[]{COLUNA_HODOMETRO},
                COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " >= ? AND " + COLUNA_DT_MANUTENCAO + " <= ?",
                new String[]{String.valueOf(idVeiculo), dataDe, dataPara},
                COLUNA_HODOMETRO + " ASC");

        a.moveToFirst();
        m.moveToFirst();

        int result;

        a_hod = (a.getCount() > 0) ? a.getInt(a.getColumnIndex(COLUNA_HODOMETRO)) : -1;
        m_hod = (m.getCount() > 0) ? m.getInt(m.getColumnIndex(COLUNA_HODOMETRO)) : -1;

        a.close();
        m.close();

        // Both tables are empty in the range, so the result is 0. When only one side has a
        // reading, that reading is returned as is.
        if (a_hod == -1) {
            if (m_hod == -1) result = 0;
            else result = m_hod;
        } else {
            if (m_hod == -1) result = a_hod;
            else {
                result = a_hod < m_hod ? a_hod : m_hod;
            }
        }

        return result;
    }

    /**
     * Date of the tire's last change. It starts from the date of the maintenance the tire points
     * to. A later rotation date replaces it. If there is still no date, the tire's purchase date
     * is used.
     */
    public String retornaDataUltimaTroca(Pneu pneu) {
        String data = "";

        // The lookup goes through the shared CarroramaDatabase instance. A null result leaves data
        // as the empty string.
        Manutencao manu = CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(pneu.getId_manutencao_fk());

        if (manu != null) {
            data = manu.getDataManutencao();
        }

        RodizioPneu rodPneu = CarroramaDatabase.getInstance().RodizioPneus().consultarUltimoRodizioPneusByPneuId(pneu.getId_pneu());

        // An empty string sorts before any non-empty one. So if no maintenance was found, the
        // latest rotation's date is taken as soon as it is non-empty. Otherwise it replaces the
        // maintenance date only if it sorts later.
        if ((rodPneu != null) && (data.compareTo(rodPneu.getDt_troca()) < 0)) {
            data = rodPneu.getDt_troca();
        }

        // Reached only when neither the maintenance nor a rotation supplied a date.
        if (data.equals("")) {
            data = pneu.getDt_compra();
        }

        return data;
    }

    /**
     * Total spending for one vehicle between dataDe and dataPara, both ends included. It adds
     * seven SUM queries: fuel-ups, maintenance, paid financing, insurance and tax installments,
     * paid fines, and other expenses. Example: 300 in fuel plus 120 in maintenance plus 450 in
     * paid installments, with nothing else, gives 870.
     */
    public double retornaCustoTotal(int id_veiculo, String dataDe, String dataPara) {
        double custo_total = 0;
        // This method queries the raw database from DatabaseControl directly instead of going
        // through the content resolver the odometer methods use.
        SQLiteDatabase db = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());

        // ABASTECIMENTOS
        Cursor costAbas = db.rawQuery("SELECT SUM(vl_total) FROM " + TABLE_ABASTECIMENTO + " WHERE " + COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_ABASTECIMENTO + " >= ? and " + COLUNA_DT_ABASTECIMENTO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // MANUTENCAO
        Cursor costManu = db.rawQuery("SELECT SUM(vl_total) FROM " + TABELA_MANUTENCOES + " WHERE " + COLUNA_ID_VEICULO + " = ? AND " + COLUNA_DT_MANUTENCAO + " >= ? and " + COLUNA_DT_MANUTENCAO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // FINANCIAMENTO PARCELAS
        final String TABLE_FINANCIAMENTO = "tb_financiamento";
        final String TABLE_FINANCIAMENTO_PARCELAS = "tb_financiamento_parcelas";
        final String FP_COLUNA_DT_PAGAMENTO = "dt_pagamento";
        final String FP_COLUNA_VL_PAGO = "vl_pago";
        final String F_COLUNA_ID_FINANCIAMENTO = "id_financiamento";
        final String FP_COLUNA_ID_FINANCIAMENTO = "id_financiamento_fk";
        final String FP_COLUNA_PAGA = "paga";

        // Installments carry no vehicle column, so each one is joined to its financing row to
        // filter by vehicle. Only installments with paga = 1 and a payment date inside the range
        // count, and the amount summed is vl_pago.
        Cursor costFParc = db.rawQuery("SELECT SUM(" + TABLE_FINANCIAMENTO_PARCELAS + "." + FP_COLUNA_VL_PAGO + ") FROM " + TABLE_FINANCIAMENTO_PARCELAS + ", " + TABLE_FINANCIAMENTO + " WHERE " + TABLE_FINANCIAMENTO + "." + COLUNA_ID_VEICULO + " = ? " +
                "AND " + TABLE_FINANCIAMENTO + "." + F_COLUNA_ID_FINANCIAMENTO + " = " + TABLE_FINANCIAMENTO_PARCELAS + "." + FP_COLUNA_ID_FINANCIAMENTO + " AND " +
                TABLE_FINANCIAMENTO_PARCELAS + "." + FP_COLUNA_PAGA + " = 1 AND " + TABLE_FINANCIAMENTO_PARCELAS + "." + FP_COLUNA_DT_PAGAMENTO + " >= ? and " + TABLE_FINANCIAMENTO_PARCELAS + "." + FP_COLUNA_DT_PAGAMENTO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // SEGUROS PARCELAS
        final String TABLE_SEGUROS = "tb_seguros";
        final String TABLE_SEGUROS_PARCELAS = "tb_seguro_parcelas";
        final String SP_COLUNA_DT_PAGAMENTO = "dt_pagamento";
        final String SP_COLUNA_VL_PAGO = "vl_pago";
        final String S_COLUNA_ID_SEGURO = "id_seguro";
        final String SP_COLUNA_ID_SEGURO = "id_seguro_fk";
        final String SP_COLUNA_PAGA = "paga";

        // Same join and filters as the financing installments, applied to insurance installments
        // and their parent insurance rows.
        Cursor costSParc = db.rawQuery("SELECT SUM(" + TABLE_SEGUROS_PARCELAS + "." + SP_COLUNA_VL_PAGO + ") FROM " + TABLE_SEGUROS_PARCELAS + ", " + TABLE_SEGUROS + " WHERE " + TABLE_SEGUROS + "." + COLUNA_ID_VEICULO + " = ? " +
                "AND " + TABLE_SEGUROS + "." + S_COLUNA_ID_SEGURO + " = " + TABLE_SEGUROS_PARCELAS + "." + SP_COLUNA_ID_SEGURO + " AND " +
                TABLE_SEGUROS_PARCELAS + "." + SP_COLUNA_PAGA + " = 1 AND " + TABLE_SEGUROS_PARCELAS + "." + SP_COLUNA_DT_PAGAMENTO + " >= ? and " + TABLE_SEGUROS_PARCELAS + "." + SP_COLUNA_DT_PAGAMENTO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // IMPOSTOS PARCELAS

        final String TABLE_IMPOSTOS = "tb_impostos";
        final String TABLE_IMPOSTOS_PARCELAS = "tb_imposto_parcelas";
        final String IP_COLUNA_DT_PAGAMENTO = "dt_pagamento";
        final String IP_COLUNA_VL_PAGO = "vl_pago";
        final String I_COLUNA_ID_IMPOSTO = "id_imposto";
        final String IP_COLUNA_ID_IMPOSTO = "id_imposto_fk";
        final String IP_COLUNA_PAGA = "paga";

        // Same join and filters for tax installments against their parent tax rows.
        Cursor costIParc = db.rawQuery("SELECT SUM(" + TABLE_IMPOSTOS_PARCELAS + "." + IP_COLUNA_VL_PAGO + ") FROM " + TABLE_IMPOSTOS_PARCELAS + ", " + TABLE_IMPOSTOS + " WHERE " + TABLE_IMPOSTOS + "." + COLUNA_ID_VEICULO + " = ? " +
                "AND " + TABLE_IMPOSTOS + "." + I_COLUNA_ID_IMPOSTO + " = " + TABLE_IMPOSTOS_PARCELAS + "." + IP_COLUNA_ID_IMPOSTO + " AND " +
                TABLE_IMPOSTOS_PARCELAS + "." + IP_COLUNA_PAGA + " = 1 AND " + TABLE_IMPOSTOS_PARCELAS + "." + IP_COLUNA_DT_PAGAMENTO + " >= ? and " + TABLE_IMPOSTOS_PARCELAS + "." + IP_COLUNA_DT_PAGAMENTO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // MULTAS

        final String TABLE_MULTAS = "tb_multas";
        final String M_COLUNA_PAGA = "paga";
        final String M_COLUNA_DT_PAGAMENTO = "dt_pagamento";
        final String M_COLUNA_VL_PAGO = "vl_pago";

        // Fines count only when paid, and they are filtered by payment date rather than by the
        // date of the fine.
        Cursor costMulta = db.rawQuery("SELECT SUM(" + M_COLUNA_VL_PAGO + ") FROM " + TABLE_MULTAS + " WHERE " +
                TABLE_MULTAS + "." + COLUNA_ID_VEICULO + " = ? " +
                "AND " + TABLE_MULTAS + "." + M_COLUNA_PAGA + " = 1 AND " + TABLE_MULTAS + "." + M_COLUNA_DT_PAGAMENTO + " >= ? and " + TABLE_MULTAS + "." + M_COLUNA_DT_PAGAMENTO + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        // DESPESAS

        final String TABLE_DESPESAS = "tb_despesas";
        final String D_COLUNA_DT_DESPESA = "dt_despesa";
        final String D_COLUNA_VL_DESPESA = "vl_despesa";

        // Other expenses have no paid flag, so every expense dated inside the range is summed by
        // vl_despesa.
        Cursor costDespesa = db.rawQuery("SELECT SUM(" + D_COLUNA_VL_DESPESA + ") FROM " + TABLE_DESPESAS + " WHERE " + COLUNA_ID_VEICULO + " = ? AND " + TABLE_DESPESAS + "." + D_COLUNA_DT_DESPESA + " >= ? and " + TABLE_DESPESAS + "." + D_COLUNA_DT_DESPESA + " <= ?", new String[]{"" + id_veiculo, dataDe, dataPara});

        costAbas.moveToFirst();
        costManu.moveToFirst();
        costFParc.moveToFirst();
        costSParc.moveToFirst();
        costIParc.moveToFirst();
        costMulta.moveToFirst();
        costDespesa.moveToFirst();

        // An aggregate query without GROUP BY returns exactly one row, so each count check passes
        // once moveToFirst has positioned the cursor.
        if (costAbas.getCount() > 0) {
            custo_total += costAbas.getDouble(0);
        }
        if (costManu.getCount() > 0) {
            custo_total += costManu.getDouble(0);
        }
        if (costFParc.getCount() > 0) {
            custo_total += costFParc.getDouble(0);
        }
        if (costSParc.getCount() > 0) {
            custo_total += costSParc.getDouble(0);
        }
        if (costIParc.getCount() > 0) {
            custo_total += costIParc.getDouble(0);
        }
        if (costMulta.getCount() > 0) {
            custo_total += costMulta.getDouble(0);
        }
        if (costDespesa.getCount() > 0) {
            custo_total += costDespesa.getDouble(0);
        }

        costAbas.close();
        costManu.close();
        costFParc.close();
        costSParc.close();
        costIParc.close();
        costMulta.close();
        costDespesa.close();

        return custo_total;
    }

    /**
     * Hands every local record to user inside one transaction. It stamps the user's external id on
     * user-level rows, and queues a tb_sincronizacao row for contacts, notification settings,
     * sync-enabled preferences, stations, drivers, vehicles, accessories, fuel-ups, maintenance,
     * tires, rotations, fines, expenses, financing, insurance, taxes and their paid installments.
     * Then it makes user the only active user. It returns true after a commit, or false after a
     * rollback.
     */
    public boolean processoDeTomadaDePosse(Usuario user) {

        Cursor tmp;
        boolean processoCompleto = false;
        int peso_objeto;
        SQLiteDatabase db = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());

        try {
            // Every update and every queued sync row below runs through this same db handle. That
            // way a failure at any step rolls all of them back together.
            db.beginTransaction();

            // sDao is only used to turn each Sincronizacao into ContentValues. The insert itself
            // goes through db so that it joins the transaction.
            SincronizacaoDao_ sDao = new SincronizacaoDao_(CarroramaDelegate.getInstance());
            ContentValues cv = new ContentValues();

            // CONTATOS
            Cursor cCursor = db.rawQuery("SELECT * FROM tb_contatos", null);
            cCursor.moveToFirst();

            ContatosDao_ cDao = new ContatosDao_(CarroramaDelegate.getInstance());

            // Each contact gets the new user's external id and is rewritten by its primary key. It
            // then gets an UPDATE sync entry, because the row already exists.
            for (Contato contato : cDao.fromCursorToCollection(cCursor)) {
                contato.setId_usuario_externo_fk(user.getId_usuario_externo_fk());
                cv.clear();
                cv = cDao.fromObjectToTable(contato);
                db.update("tb_contatos", cv, "id_contato = ?", new String[]{String.valueOf(contato.getId_contato())});

                // The weight comes from tb_pesos_objetos, keyed by the name that SyncTools derives
                // from the object's class. A missing entry makes retornaPesoDoObjeto throw, which
                // aborts the whole takeover.
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(contato.getClass().getSimpleName()));
                // For user-level records like this one, the int after the operation is 0. For
                // vehicle-bound records further down, the record's vehicle id is passed in that
                // position.
                Sincronizacao s = SyncManager.getInstance().returnSync(contato, contato.getId_contato(), EnumSync.UPDATE, 0, peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // CONFIGURACOES NOTIFICACOES
            Cursor cnCursor = db.rawQuery("SELECT * FROM tb_configuracoes_notificacoes", null);
            cnCursor.moveToFirst();

            ConfiguracoesNotificacoesDao_ cnDao = new ConfiguracoesNotificacoesDao_(CarroramaDelegate.getInstance());
            for (ConfiguracaoNotificacao cn : cnDao.fromCursorToCollection(cnCursor)) {
                cn.setId_usuario_externo_fk(user.getId_usuario_externo_fk());

                cv.clear();
                cv = cnDao.fromObjectToTable(cn);
                // Notification settings follow the same steps as contacts: new user id, a
                // write-back by primary key, and an UPDATE sync row.
                db.update("tb_configuracoes_notificacoes", cv, "id_configuracao_notificacao = ?", new String[]{String.valueOf(cn.getId_configuracao_notificacao())});

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(cn.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(cn, cn.getId_configuracao_notificacao(), EnumSync.UPDATE, 0, peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // PREFERENCIAS USUARIO
            Cursor puCursor = db.rawQuery("SELECT * FROM tb_preferencias_usuario", null);
            puCursor.moveToFirst();

            PreferenciasUsuarioDao_ puDao = new PreferenciasUsuarioDao_(CarroramaDelegate.getInstance());
            ChavesPreferenciasDao_ cpDao = new ChavesPreferenciasDao_(CarroramaDelegate.getInstance());
            for (PreferenciaUsuario pu : puDao.fromCursorToCollection(puCursor)) {
                pu.setId_usuario_externo_fk(user.getId_usuario_externo_fk());

                cv.clear();
                cv = puDao.fromObjectToTable(pu);
                db.update("tb_preferencias_usuario", cv, "id_preferencia = ?", new String[]{String.valueOf(pu.getId_preferencia())});

                // SO SINCRONIZAR SE A CHAVE DA PREFERENCIA FOR SINCRONIZÁVEL.
                Cursor localCursor = db.rawQuery("SELECT * FROM tb_chaves_preferencias WHERE id_chave = ?", new String[]{String.valueOf(pu.getId_chave_fk())});
                localCursor.moveToFirst();

                if (((ChavePreferencia) cpDao.fromCursorToCollection(localCursor).get(0)).isSincronizavel()) {
                    peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(pu.getClass().getSimpleName()));
                    Sincronizacao s = SyncManager.getInstance().returnSync(pu, pu.getId_preferencia(), EnumSync.UPDATE, 0, peso_objeto, user, "");

                    cv.clear();
                    cv = sDao.fromObjectToTable(s);
                    db.insert("tb_sincronizacao", null, cv);
                }
            }

            // POSTOS
            Cursor pCursor = db.rawQuery("SELECT * FROM tb_postos WHERE id_posto <> 1", null);
            pCursor.moveToFirst();

            PostoDao_ pDao = new PostoDao_(CarroramaDelegate.getInstance());
            for (Posto p : pDao.fromCursorToCollection(pCursor)) {
                p.setId_usuario_externo_fk(user.getId_usuario_externo_fk());

                cv.clear();
                cv = pDao.fromObjectToTable(p);
                db.update("tb_postos", cv, "id_posto = ?", new String[]{String.valueOf(p.getId())});

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(p.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(p, p.getId(), EnumSync.INSERT, 0, peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // CONDUTOR
            Cursor coCursor = db.rawQuery("SELECT * FROM tb_condutores", null);
            coCursor.moveToFirst();

            // Drivers are mapped through the shared CarroramaDatabase DAO. The setter for the user
            // id is named setId_usuario_externo on this model.
            for (Condutor c : CarroramaDatabase.getInstance().Condutores().fromCursorToCollection(coCursor)) {
                c.setId_usuario_externo(user.getId_usuario_externo_fk());

                cv.clear();
                cv = CarroramaDatabase.getInstance().Condutores().fromObjectToTable(c);
                db.update("tb_condutores", cv, "id_condutor = ?", new String[]{String.valueOf(c.getId_condutor())});

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(c.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(c, c.getId_condutor(), EnumSync.INSERT, 0, peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // VEICULO E ACESSORIOS
            Cursor vCursor = db.rawQuery("SELECT * FROM tb_veiculos", null);
            vCursor.moveToFirst();

            for (Veiculo v : CarroramaDatabase.getInstance().Veiculo().fromCursorToCollection(vCursor)) {
                v.setId_usuario_externo_fk(user.getId_usuario_externo_fk());

                cv.clear();
                cv = CarroramaDatabase.getInstance().Veiculo().fromObjectToTable(v);
                db.update("tb_veiculos", cv, "id_veiculo= ?", new String[]{String.valueOf(v.getId_veiculo())});

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(v.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(v, v.getId_veiculo(), EnumSync.INSERT, 0, peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // Accessories are not loaded through a DAO. Each row is built by hand from its id,
            // item and vehicle columns and marked as active.
            Cursor aCursor = db.rawQuery("SELECT * FROM tb_acessorios", null);
            aCursor.moveToFirst();

            List<Acessorio> _tmp_accessorios = new ArrayList<>();

            // When the table has rows, one placeholder accessory goes in first: id 0, item 0,
            // inactive, empty name, carrying the vehicle id of the first row. Only one placeholder
            // is added, however many vehicles the accessories belong to.
            if(aCursor.getCount() > 0) {
                Acessorio _tmpAcessorio = new Acessorio();
                _tmpAcessorio.setAcessorio_ativo(false);
                _tmpAcessorio.setId_acessorio(0);
                _tmpAcessorio.setId_acessorio_item(0);
                _tmpAcessorio.setId_veiculo_fk(aCursor.getInt(aCursor.getColumnIndexOrThrow("id_veiculo_fk")));
                _tmpAcessorio.setNm_acessorio("");

                _tmp_accessorios.add(_tmpAcessorio);

                // moveToFirst has already placed the cursor on row 0, so a do-while reads that row
                // before moveToNext advances.
                do {
                    Acessorio a = new Acessorio();
                    a.setId_acessorio(aCursor.getInt(aCursor.getColumnIndexOrThrow("id_acessorio")));
                    a.setId_acessorio_item(aCursor.getInt(aCursor.getColumnIndexOrThrow("id_acessorio_item_fk")));
                    a.setId_veiculo_fk(aCursor.getInt(aCursor.getColumnIndexOrThrow("id_veiculo_fk")));
                    a.setAcessorio_ativo(true);

                    _tmp_accessorios.add(a);
                }
                while (aCursor.moveToNext());
            }

            aCursor.close();

            // Every accessory, placeholder included, is queued as INSERT with its vehicle id.
            for(Acessorio a: _tmp_accessorios) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(a.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(a, a.getId_acessorio(), EnumSync.INSERT, a.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // ABASTECIMENTOS
            Cursor abCursor = db.rawQuery("SELECT * FROM tb_abastecimentos", null);
            // From fuel-ups onward, records are not given the user id. They only get an INSERT
            // sync row carrying their vehicle id.
            abCursor.moveToFirst();

            for (Abastecimento a: CarroramaDatabase.getInstance().Abastecimento().fromCursorToCollection(abCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(a.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(a, a.getId_abastecimento(), EnumSync.INSERT, a.getId_veiculo(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // MANUTENCAO
            Cursor mCursor = db.rawQuery("SELECT * FROM tb_manutencoes", null);
            mCursor.moveToFirst();

            for (Manutencao m: CarroramaDatabase.getInstance().Manutencao().fromCursorToCollection(mCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(m.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(m, m.getIdManutencao(), EnumSync.INSERT, m.getIdVeiculo(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // PNEUS
            Cursor pnCursor = db.rawQuery("SELECT * FROM tb_pneus", null);
            pnCursor.moveToFirst();

            for (Pneu p: CarroramaDatabase.getInstance().Pneus().fromCursorToCollection(pnCursor)) {
                // The tire weight is fixed at 2 instead of being read from tb_pesos_objetos.
                peso_objeto = 2;
                Sincronizacao s = SyncManager.getInstance().returnSync(p, p.getId_pneu(), EnumSync.INSERT, p.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // RODIZIO PNEUS
            Cursor rpCursor = db.rawQuery("SELECT * FROM tb_rodizio_pneus", null);
            rpCursor.moveToFirst();

            for (RodizioPneu rp: CarroramaDatabase.getInstance().RodizioPneus().fromCursorToCollection(rpCursor)) {
                // A rotation stores no vehicle id. It is read from the maintenance row that the
                // rotation points to, and it is the only selected column, so getInt(0) returns it.
                tmp = db.rawQuery("SELECT " + COLUNA_ID_VEICULO + " FROM " + TABELA_MANUTENCOES + " WHERE " + COLUNA_ID_MANUTENCAO + " = ?", new String[]{String.valueOf(rp.getId_manutencao_fk())});
                tmp.moveToFirst();

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(rp.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(rp, rp.getId_rodizio_pneu(), EnumSync.INSERT, tmp.getInt(0), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
                tmp.close();
            }

            // MULTAS
            Cursor muCursor = db.rawQuery("SELECT * FROM tb_multas", null);
            muCursor.moveToFirst();

            for (Multa m: CarroramaDatabase.getInstance().Multa().fromCursorToCollection(muCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(m.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(m, m.getId_multa(), EnumSync.INSERT, m.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // DESPESAS
            Cursor odCursor = db.rawQuery("SELECT * FROM tb_despesas", null);
            odCursor.moveToFirst();

            for (Despesa d: CarroramaDatabase.getInstance().Despesas().fromCursorToCollection(odCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(d.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(d, d.getIdDespesa(), EnumSync.INSERT, d.getIdVeiculo(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // FINANCIAMENTO
            Cursor fCursor = db.rawQuery("SELECT * FROM tb_financiamento", null);
            fCursor.moveToFirst();

            for (Financiamento f: CarroramaDatabase.getInstance().Financiamento().fromCursorToCollection(fCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(f.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(f, f.getId_financiamento(), EnumSync.INSERT, f.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // FINANCIAMENTO PARCELAS
            Cursor fpCursor = db.rawQuery("SELECT * FROM tb_financiamento_parcelas WHERE paga = 1", null);
            fpCursor.moveToFirst();

            for (FinanciamentoParcela fp: CarroramaDatabase.getInstance().FinanciamentoParcelas().fromCursorToCollection(fpCursor)) {
                tmp = db.rawQuery("SELECT * FROM tb_financiamento WHERE id_financiamento = ?", new String[]{String.valueOf(fp.getId_financiamento_fk())});
                tmp.moveToFirst();

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(fp.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(fp, fp.getId_parcela(), EnumSync.UPDATE, tmp.getInt(0), peso_objeto, user, String.valueOf(fp.getId_financiamento_fk()));

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);

                tmp.close();
            }

            // SEGURO
            Cursor sCursor = db.rawQuery("SELECT * FROM tb_seguros", null);
            sCursor.moveToFirst();

            for (Seguro se: CarroramaDatabase.getInstance().Seguro().fromCursorToCollection(sCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(se.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(se, se.getId_seguro(), EnumSync.INSERT, se.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // SEGURO PARCELAS
            Cursor spCursor = db.rawQuery("SELECT * FROM tb_seguro_parcelas WHERE paga = 1", null);
            spCursor.moveToFirst();

            for (SeguroParcela sp: CarroramaDatabase.getInstance().SeguroParcela().fromCursorToCollection(spCursor)) {
                // Paid insurance installments follow the financing pattern, except that the last
                // argument is an empty string.
                tmp = db.rawQuery("SELECT * FROM tb_seguros WHERE id_seguro = ?", new String[]{String.valueOf(sp.getId_seguro_fk())});
                tmp.moveToFirst();

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(sp.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(sp, sp.getId_parcela(), EnumSync.UPDATE, tmp.getInt(0), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);

                tmp.close();
            }

            // IMPOSTO
            Cursor iCursor = db.rawQuery("SELECT * FROM tb_impostos", null);
            iCursor.moveToFirst();

            for (Imposto i: CarroramaDatabase.getInstance().Imposto().fromCursorToCollection(iCursor)) {
                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(i.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(i, i.getId_imposto(), EnumSync.INSERT, i.getId_veiculo_fk(), peso_objeto, user, "");

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);
            }

            // IMPOSTO PARCELAS
            Cursor ipCursor = db.rawQuery("SELECT * FROM tb_imposto_parcelas WHERE paga = 1", null);
            ipCursor.moveToFirst();

            for (ImpostoParcela ip: CarroramaDatabase.getInstance().ImpostoParcela().fromCursorToCollection(ipCursor)) {
                // Paid tax installments pass column 0 of their parent tax row, and also pass the
                // parent id as the last string argument.
                tmp = db.rawQuery("SELECT * FROM tb_impostos WHERE id_imposto = ?", new String[]{String.valueOf(ip.getId_imposto_fk())});
                tmp.moveToFirst();

                peso_objeto = this.retornaPesoDoObjeto(db, SyncTools.retornaTabelaClassName(ip.getClass().getSimpleName()));
                Sincronizacao s = SyncManager.getInstance().returnSync(ip, ip.getId_parcela(), EnumSync.UPDATE, tmp.getInt(0), peso_objeto, user, String.valueOf(ip.getId_imposto_fk()));

                cv.clear();
                cv = sDao.fromObjectToTable(s);
                db.insert("tb_sincronizacao", null, cv);

                tmp.close();
            }

            // NOTIFICACOES --> É PARA ATULIZAR ESSE CARA PARA O USUARIO NOVO
            Cursor nCursor = db.rawQuery("SELECT * FROM tb_notificacoes", null);
            nCursor.moveToFirst();

            NotificacoesDao_ nDao = new NotificacoesDao_(CarroramaDelegate.getInstance());
            // Notifications are rewritten with the new user id, but no sync row is queued for
            // them.
            for (Notificacao n: nDao.fromCursorToCollection(nCursor)) {
                n.setId_usuario_externo_fk(user.getId_usuario_externo_fk());

                cv.clear();
                cv = nDao.fromObjectToTable(n);
                db.update("tb_notificacoes", cv, "id_notificacao = ?", new String[]{String.valueOf(n.getId_notificacao())});
            }

            // USUARIO
            db.execSQL("UPDATE tb_usuarios SET ativo_sistema = 0"); // DESATIVO TODOS OS USUARIOS POIS O ATUAL É OUTRO
            user.setAtivo_sistema(true); // ATIVO O USUARIO QUE ASSUMIU A POSSE

            // All existing users were just set to ativo_sistema 0, and user is inserted as a new
            // row with the flag set to true. After this, it is the only row flagged active.
            cv = CarroramaDatabase.getInstance().Usuario().fromObjectToTable(user);
            db.insert("tb_usuarios", null, cv);

            // This is reached only if every step above completed. Without this call,
            // endTransaction rolls everything back.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and sent to analytics as a non-fatal exception hit. The return
            // false still runs the finally block, so the transaction ends without being marked
            // successful and is rolled back.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder().setDescription("ERRO DE TOMADA DE POSSE: " + e.toString()).setFatal(false).build());
            return processoCompleto;
        } finally {
            // This runs on both the success and the failure path. It commits only when
            // setTransactionSuccessful was reached.
            db.endTransaction();
        }

        // true means the transaction committed.
        processoCompleto = true;
        return processoCompleto;
    }

    /**
     * Sync weight for a table reference, read from row 0 of tb_pesos_objetos. With no matching
     * row, getInt on the empty cursor throws. The finally block still closes the cursor before
     * that exception reaches the caller.
     */
    private int retornaPesoDoObjeto(SQLiteDatabase db, String obj) {
        Cursor peso = db.rawQuery("SELECT peso FROM tb_pesos_objetos WHERE referencia = ?", new String[]{obj});
        try {
            peso.moveToFirst();
            return peso.getInt(0);
        } finally {
            peso.close();
        }
    }

    /**
     * Empties the user's vehicle data and preference tables in one transaction, then recreates the
     * default contacts, notification settings and preferences. It returns true after a commit and
     * false after a rollback. tb_usuarios, tb_sincronizacao and tb_pesos_objetos are not touched.
     */
    public boolean processoDeDescarteDeDados() {
        boolean processoCompleto = false;
        SQLiteDatabase db = DatabaseControl.openDatabase(CarroramaDelegate.getInstance());

        try {
            db.beginTransaction();

            db.delete("tb_condutores", null, null);
            db.delete("tb_veiculos", null, null);
            db.delete("tb_acessorios", null, null);
            db.delete(TABLE_ABASTECIMENTO, null, null);
            db.delete(TABELA_MANUTENCOES, null, null);
            db.delete("tb_pneus", null, null);
            db.delete("tb_rodizio_pneus", null, null);
            db.delete("tb_multas", null, null);
            db.delete("tb_despesas", null, null);
            db.delete("tb_financiamento", null, null);
            db.delete("tb_financiamento_parcelas", null, null);
            db.delete("tb_seguros", null, null);
            db.delete("tb_seguro_parcelas", null, null);
            db.delete("tb_impostos", null, null);
            db.delete("tb_imposto_parcelas", null, null);
            db.delete("tb_notificacoes", null, null);
            // Station id 1 survives, which matches its exclusion in processoDeTomadaDePosse.
            db.delete("tb_postos", "id_posto <> 1", null);
            db.delete("tb_contatos", null, null);
            db.delete("tb_configuracoes_notificacoes", null, null);
            db.delete("tb_preferencias_usuario", null, null);

            // The defaults are written through the same db inside the transaction. A failure here
            // also undoes the deletes above.
            ContatosDao_.createPadraoData(db);
            ConfiguracoesNotificacoesDao_.createPadraoData(db);
            PreferenciasUsuarioDao_.createPadraoData(db);

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            // Same failure handling as the takeover: printed, reported as non-fatal under the same
            // description text, and rolled back in the finally block.
            CarroramaDelegate.getInstance().analytics.send(new HitBuilders.ExceptionBuilder().setDescription("ERRO DE TOMADA DE POSSE: " + e.toString()).setFatal(false).build());
            return processoCompleto;
        } finally {
            db.endTransaction();
        }

        processoCompleto = true;
        return processoCompleto;
    }
}
