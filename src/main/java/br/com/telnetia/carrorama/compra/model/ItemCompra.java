/*
 * There is no setter, so price stays null until something outside this class fills the field.
 */
package br.com.telnetia.carrorama.compra.model;

/**
 * Store details of one SKU, read from the store's JSON answer (its "price" key is the formatted
 * price).
 */
public class ItemCompra {

    private String price;

    public String getPrice() {
        return price;
    }
}
