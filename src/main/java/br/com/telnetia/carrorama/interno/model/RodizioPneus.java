/*
 * Holds one serializable record: a change date kept as text, origin and final position strings,
 * two int foreign keys, an int identifier and an active flag, all read and set through plain
 * accessors. compareTo gives a descending order by date, then by maintenance key, with the
 * identifier as the last tie-breaker. The class does not implement Comparable, so sorting code
 * must call compareTo itself, for example from a Comparator.
 */
package br.com.telnetia.carrorama.interno.model;

import br.com.telnetia.g2framework.DateTools;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class RodizioPneus implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 6089661808631673654L;
    private int id_rodizio_pneu;
    /**
     * Expected in yyyy-MM-dd form, because compareTo parses it with that pattern.
     */
    private String dt_troca;
    private String posicao_origem;
    private String posicao_final;
    private int    id_pneu_fk;
    private int    id_manutencao_fk;
    private int    identificador_pneu;
    private boolean ativo_pneu;

    public int getId_rodizio_pneu() {
        return id_rodizio_pneu;
    }

    public void setId_rodizio_pneu(int id_rodizio_pneu) {
        this.id_rodizio_pneu = id_rodizio_pneu;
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

    public int getIdentificador_pneu() {
        return identificador_pneu;
    }

    public void setIdentificador_pneu(int identificador_pneu) {
        this.identificador_pneu = identificador_pneu;
    }

    public boolean isAtivo_pneu() {
        return ativo_pneu;
    }

    public void setAtivo_pneu(boolean ativo_pneu) {
        this.ativo_pneu = ativo_pneu;
    }

    /**
     * Returns -1 when this record should come first and 1 otherwise, and never returns 0. A later
     * date wins; on equal dates the higher maintenance key wins; on equal keys the smaller or
     * equal identifier wins. Example with equal dates and maintenance keys 7 and 5: the record
     * with 7 gets -1 and is placed first.
     */
    public int compareTo(RodizioPneus rp) {

        int ordem = 1;

        { //data da troca

            long tempoEnviado = 0;
            long tempoRecebido = 0;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", DateTools.searchLocaleByString("pt_BR"));

            // If this date fails to parse, both times stay 0. If only the other date fails, its
            // time stays 0, so this record counts as later whenever its own date is after the
            // epoch.
            try {
                tempoEnviado = sdf.parse(this.getDt_troca()).getTime();
                tempoRecebido = sdf.parse(rp.getDt_troca()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //ordem decrescente
            if (tempoEnviado >= tempoRecebido) {

                if (tempoEnviado > tempoRecebido) {
                    ordem = -1;
                } else {

                    //se chegou aqui, então as datas são iguais, compara pelo id
                    if (this.getId_manutencao_fk() >= rp.getId_manutencao_fk()) {

                        if (this.getId_manutencao_fk() > rp.getId_manutencao_fk()) {
                            ordem = -1;
                        } else {

                            //se chegou aqui, então os ids de manutenção são iguais, compara pelo identificador do pneu
                            if (this.getIdentificador_pneu() <= rp.getIdentificador_pneu()) {
                                ordem = -1;
                            }

                        }
                    }
                }
            }
        }

        return ordem;
    }
}
