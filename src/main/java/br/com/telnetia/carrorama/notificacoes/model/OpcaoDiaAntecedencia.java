/*
 * Bean pairing an id and a day count with a text option. Each setter stores its value unchanged.
 * The defaults are 0, 0 and the empty string, so the no-argument constructor already leaves a
 * usable object.
 */
package br.com.telnetia.carrorama.notificacoes.model;

 public class OpcaoDiaAntecedencia {

    public OpcaoDiaAntecedencia() {
    }

    private int id_dias_antecedencia = 0;
    private int qtd_dias = 0;
    private String opcao= "";

    public int getId_dias_antecedencia() {
        return id_dias_antecedencia;
    }

    public void setId_dias_antecedencia(int id_dias_antecedencia) {
        this.id_dias_antecedencia = id_dias_antecedencia;
    }

    public int getQtd_dias() {
        return qtd_dias;
    }

    public void setQtd_dias(int qtd_dias) {
        this.qtd_dias = qtd_dias;
    }

    public String getOpcao() {
        return opcao;
    }

    public void setOpcao(String opcao) {
        this.opcao = opcao;
    }
}
