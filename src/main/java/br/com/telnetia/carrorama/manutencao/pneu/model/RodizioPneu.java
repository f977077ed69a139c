/*
 * Tyre rotation record linking one tyre to a maintenance, with the exchange date and the origin
 * and final positions. Through compareTo it orders itself newest first, which the history screen
 * uses for sorting. It converts to and from the SOAP format like Pneu, translating local tyre and
 * maintenance keys to server ids and back through the local database. Here every key translation
 * uses its lookup result directly, so the referenced tyre and maintenance must be stored locally
 * in both directions.
 */
package br.com.telnetia.carrorama.manutencao.pneu.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;
import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;
import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.ksoap2.serialization.SoapObject;

public class RodizioPneu implements Serializable, Sincronizavel {

    private static final long serialVersionUID = 6089661808631673654L;
    private int id_rodizio_pneu = 0;
    /**
     * Starts from DateTools' default date; compareTo parses dates in the yyyy-MM-dd form.
     */
    private String dt_troca = DateTools.returnDefaultNormalDate();
    private String posicao_origem = "";
    private String posicao_final = "";
    private int id_pneu_fk = 0;
    private int id_manutencao_fk = 0;
    private int id_rodizio_externo = 0;

    public int getId_rodizio_pneu() {
        return id_rodizio_pneu;
    }

    public void setId_rodizio_pneu(int i) {
        this.id_rodizio_pneu = i;
    }

    public String getDt_troca() {
        return dt_troca;
    }

    public void setDt_troca(String dt_troca) {
        this.dt_troca = dt_troca;
    }

    public String getPosicao_origem() {
        return posicao_origem;
    }

    public void setPosicao_origem(String posicao_origem) {
        this.posicao_origem = posicao_origem;
    }

    public String getPosicao_final() {
        return posicao_final;
    }

    public void setPosicao_final(String posicao_final) {
        this.posicao_final = posicao_final;
    }

    public int getId_pneu_fk() {
        return id_pneu_fk;
    }

    public void setId_pneu_fk(int id_pneu_fk) {
        this.id_pneu_fk = id_pneu_fk;
    }

    public int getId_manutencao_fk() {
        return id_manutencao_fk;
    }

    public void setId_manutencao_fk(int id_manutencao_fk) {
        this.id_manutencao_fk = id_manutencao_fk;
    }

    /**
     * Orders by exchange date descending, then by maintenance id descending, then by tyre id
     * ascending. Example: for two rotations on the same date, both with maintenance 7 and with
     * tyres 3 and 5, the rotation with tyre 3 compared against the other returns -1 and sorts
     * first.
     */
    public int compareTo(RodizioPneu rp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"));
        long timeThis = 0;
        long timeOut = 0;
        // If the first parse throws, neither time is set and both stay 0, so the order falls
        // through to the ids. If only the second throws, the other side counts as time 0 and this
        // rotation sorts first.
        try {
            timeThis = sdf.parse(this.getDt_troca()).getTime();
            timeOut = sdf.parse(rp.getDt_troca()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (timeThis >= timeOut) {
            if (timeThis > timeOut) {
                return -1;
            } else {
                if (this.getId_manutencao_fk() >= rp.getId_manutencao_fk()) {
                    if (this.getId_manutencao_fk() > rp.getId_manutencao_fk()) {
                        return -1;
                    } else {
                        if (this.getId_pneu_fk() <= rp.getId_pneu_fk()) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                } else {
                    return 1;
                }
            }
        } else {
            return 1;
        }
    }

    @Override
    public SoapObject getSoapObject() {
        SoapObject so = new SoapObject("", "tb_rodizio_pneus");
        so.addProperty("id_rodizio_pneu", this.id_rodizio_pneu);
        so.addProperty("dt_troca", this.dt_troca);
        so.addProperty("posicao_origem", this.posicao_origem);
        so.addProperty("posicao_final", this.posicao_final);
        so.addProperty("id_pneu_fk", this.id_pneu_fk);
        // Both lookups are used directly, so exporting throws when the stored tyre or maintenance
        // is missing.
        so.addProperty("id_pneu_externo_fk", CarroramaDatabase.getInstance().Pneus().consultarPneusById(this.id_pneu_fk).getId_pneu_externo());
        so.addProperty("id_manutencao_externo_fk", CarroramaDatabase.getInstance().Manutencao().consultarManutencoesById(this.id_manutencao_fk).getIdManutencaoExterno());
        so.addProperty("id_manutencao_fk", this.id_manutencao_fk);
        so.addProperty("id_rodizio_pneu_externo_fk", this.id_rodizio_externo);
        return so;
    }

    @Override
    public SoapObject getSoapObject(EnumSync acaoSync) {
        // The sync action makes no difference for rotations; every action sends the same object.
        return getSoapObject();
    }

    @Override
    public void setObjectFromData(SoapObject soapObject) {
        this.setId_rodizio_pneu(Integer.parseInt(soapObject.getProperty("id_rodizio_pneu").toString()));
        this.setId_rodizio_externo(Integer.parseInt(soapObject.getProperty("id_rodizio_pneu_externo_fk").toString()));
        this.setDt_troca(soapObject.getProperty("dt_troca").toString());
        this.setPosicao_origem(soapObject.getProperty("posicao_origem").toString());
        this.setPosicao_final(soapObject.getProperty("posicao_final").toString());
        // Server tyre and maintenance ids are turned back into local keys, so those rows must be
        // synced before their rotations.
        this.setId_pneu_fk(CarroramaDatabase.getInstance().Pneus().consultarPneusByIdExterno(Integer.parseInt(soapObject.getProperty("id_pneu_externo_fk").toString())).getId_pneu());
        this.setId_manutencao_fk(CarroramaDatabase.getInstance().Manutencao().consultarManutencoesByIdExterno(Integer.parseInt(soapObject.getProperty("id_manutencao_externo_fk").toString())).getIdManutencao());
    }

    public int getId_rodizio_externo() {
        return id_rodizio_externo;
    }

    public void setId_rodizio_externo(int id_rodizio_externo) {
        this.id_rodizio_externo = id_rodizio_externo;
    }

    @Override
    public String toString(){
        return "Pacote Rodizio";
    }
}
