/*
 * Collects what a user fills in while registering a vehicle: a nickname, brand and model as
 * id-plus-name pairs, a species and one flag per fuel. An id of 0 means nothing has been chosen
 * yet, and both the name getters and isBlank rely on that rule.
 */
package br.com.telnetia.carrorama.veiculo.model;

public class CadastroVeiculo {

    private String apelido = "";
    private int marca = 0;
    private String nmMarca = "";
    private int modelo = 0;
    private String nmModelo = "";
    private int especie = 0;
    private boolean gasolina = false;
    private boolean etanol = false;
    private boolean diesel = false;
    private boolean gnv = false;
    private int id_usuario_externo_fk = 0;

    public String getApelido() {
        return apelido;
    }

    public void setApelido(String apelido) {
        this.apelido = apelido;
    }

    public boolean isGasolina() {
        return gasolina;
    }

    public void setGasolina(boolean gasolina) {
        this.gasolina = gasolina;
    }

    public boolean isEtanol() {
        return etanol;
    }

    public void setEtanol(boolean etanol) {
        this.etanol = etanol;
    }

    public boolean isDiesel() {
        return diesel;
    }

    public void setDiesel(boolean diesel) {
        this.diesel = diesel;
    }

    public boolean isGnv() {
        return gnv;
    }

    public void setGnv(boolean gnv) {
        this.gnv = gnv;
    }

    public int getMarca() {
        return marca;
    }

    public void setMarca(int marca) {
        this.marca = marca;
    }

    public int getModelo() {
        return modelo;
    }

    public void setModelo(int modelo) {
        this.modelo = modelo;
    }

    public String getNmMarca() {
        // With no brand chosen (marca 0) this returns the placeholder "selecione" even if a name
        // was stored. For example, setNmMarca("X") with marca 0 still returns "selecione".
        return marca != 0 ? this.nmMarca : "selecione";
    }

    public void setNmMarca(String nmMarca) {
        this.nmMarca = nmMarca;
    }

    public String getNmModelo() {
        // Same rule for the model: the stored name is shown only once modelo is non-zero.
        return modelo != 0 ? this.nmModelo : "selecione";
    }

    public void setNmModelo(String nmModelo) {
        this.nmModelo = nmModelo;
    }

    public int getEspecie() {
        return especie;
    }

    public void setEspecie(int especie) {
        this.especie = especie;
    }

    /**
     * Returns true only when nothing was filled in: apelido is null or whitespace, marca and
     * modelo are 0, and every fuel flag is false. It does not check especie, the stored names or
     * id_usuario_externo_fk. For example, apelido "  " with everything else left at default gives
     * true, while setting only etanol gives false.
     */
    public boolean isBlank() {

        return (apelido != null && apelido.trim().length() != 0) ||
                marca != 0 ||
                modelo != 0 ||
                gasolina ||
                etanol ||
                diesel ||
                gnv ? false : true;
    }

    public int getId_usuario_externo_fk() {
        return id_usuario_externo_fk;
    }

    public void setId_usuario_externo_fk(int id_usuario_externo_fk) {
        this.id_usuario_externo_fk = id_usuario_externo_fk;
    }

}
