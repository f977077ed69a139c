/*
 * Records which kind of card to show as a plain int, matching one of the TypeCard codes.
 */
package br.com.telnetia.carrorama.inicial.model;

public class CardDto {
    public CardDto(int tipoCard){
        this.tipoCard = tipoCard;
    }

    /**
     * Holds the codes 0 to 4; nothing checks that tipoCard is one of them.
     */
    public static class TypeCard{
        public final static int BENEFICIO = 0;
        public final static int DICA = 1;
        public final static int GASTO = 2;
        public final static int LEMBRETE = 3;
        public final static int DESEMPENHO = 4;
    }

    public int getTipoCard() {
        return tipoCard;
    }

    public void setTipoCard(int tipoCard) {
        this.tipoCard = tipoCard;
    }

    /**
     * Public, so code can read or write it directly as well as through the accessors.
     */
    public int tipoCard;
}
