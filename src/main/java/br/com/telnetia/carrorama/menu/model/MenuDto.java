/*
 * Plain holder for a side-menu entry: the no-argument constructor makes an item to be filled by
 * setters, while the boolean one sets only the divider flag, leaving identifier 0, nome empty and
 * imagem -1.
 */
package br.com.telnetia.carrorama.menu.model;

/**
 * One entry of the side menu: an item (identifier from MenuConstant, name, drawable, -1 for none:
 * the drawer library shows no icon for -1)
 * or, when built with divisor true, a divider line.
 */
public class MenuDto {

    private int identifier;
    private String nome = "";
    private int imagem = -1;
    private boolean divisor = false;

    public MenuDto() {
    }

    /**
     * divisor can be set only here, as there is no setter for it.
     */
    public MenuDto(boolean divisor) {
        this.divisor = divisor;
    }

    public int getIdentifier() {
        return identifier;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getImagem() {
        return imagem;
    }

    public void setImagem(int imagem) {
        this.imagem = imagem;
    }

    public boolean getDivisor() {
        return divisor;
    }
}
