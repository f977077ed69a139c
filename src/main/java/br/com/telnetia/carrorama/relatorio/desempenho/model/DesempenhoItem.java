/*
 * Turns an Abastecimento into a report child row by copying its values through the inherited
 * setters, and adds a percorrido distance that starts at zero for later code to set.
 */
package br.com.telnetia.carrorama.relatorio.desempenho.model;

import br.com.telnetia.carrorama.abastecimento.model.Abastecimento;

public class DesempenhoItem extends Abastecimento{

    private static final long serialVersionUID = -1239460749817793103L;
    private int percorrido;

    /**
     * Calls getters on a right away, so a null argument throws NullPointerException at the first
     * call.
     */
    public DesempenhoItem (Abastecimento a) {
        setDt_abastecimento(a.getDt_abastecimento());
        setHodometro(a.getHodometro());
        setId_abastecimento(a.getId_abastecimento());
        setId_combustivel(a.getId_combustivel());
        setId_forma_pagamento(a.getId_forma_pagamento());
        setId_posto(a.getId_posto());
        setId_veiculo(a.getId_veiculo());
        setQt_litros(a.getQt_litros());
        setTanque_cheio(a.getTanque_cheio());
        setUltimo_registrado(a.getUltimo_registrado());
        setVl_litro(a.getVl_litro());
        setVl_total(a.getVl_total());

        percorrido = 0;
    }

    public int getPercorrido() {
        return percorrido;
    }

    public void setPercorrido(int percorrido) {
        this.percorrido = percorrido;
    }
}
