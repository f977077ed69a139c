/*
 * Lists tyre positions, each holding a two-letter code that toString returns and equalsName
 * compares with a given string, giving false for null.
 */
package br.com.telnetia.carrorama.manutencao.pneu.enumerator;

public enum PosicaoPneu {

    DianteiraDireita("DD"),
    DianteiraEsquerda("DE"),
    TraseiraDireita("TD"),
    TraseiraEsquerda("TE"),
    Estepe("ES"),
    Dianteira("DI"),
    Traseira("TR");

    private final String name;

    PosicaoPneu(String sigla) {
        name = sigla;
    }

    public boolean equalsName(String otherName) {
        return otherName != null && name.equals(otherName);
    }

    public String toString() {
        return this.name;
    }


}
