/*
 * Display row for the rotation history: a copy of a RodizioPneu that also carries the rotated
 * tyre's identificador and whether that tyre is still active. Both values are read from the tyre
 * table when the row is built. It inherits the sort order and sync methods of RodizioPneu.
 */
package br.com.telnetia.carrorama.manutencao.pneu.model;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.Sincronizavel;

import java.io.Serializable;

public class RodizioPneuView extends RodizioPneu implements Serializable, Sincronizavel {

    private static final long serialVersionUID = 6089661808631673654L;
    private int identificador_pneu;
    private boolean ativo_pneu;

    /**
     * Copies all seven RodizioPneu fields before adding the two tyre values, so the view sorts and
     * exports exactly like the source record.
     */
    public RodizioPneuView(RodizioPneu rp){

        this.setDt_troca(rp.getDt_troca());
        this.setId_manutencao_fk(rp.getId_manutencao_fk());
        this.setId_pneu_fk(rp.getId_pneu_fk());
        this.setId_rodizio_externo(rp.getId_rodizio_externo());
        this.setId_rodizio_pneu(rp.getId_rodizio_pneu());
        this.setPosicao_final(rp.getPosicao_final());
        this.setPosicao_origem(rp.getPosicao_origem());
        this.setAtivo_pneu(CarroramaDatabase.getInstance().Pneus().isPneuAtivoById(rp.getId_pneu_fk()));
        this.setIdentificador_pneu(CarroramaDatabase.getInstance().Pneus().getIdentificadorPneuById(rp.getId_pneu_fk()));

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
}
