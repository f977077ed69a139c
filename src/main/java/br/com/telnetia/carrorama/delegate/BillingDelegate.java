/*
 * Callbacks for a finished purchase, with its buyer, and for product list availability.
 */
package br.com.telnetia.carrorama.delegate;

import br.com.telnetia.carrorama.compra.model.CompraUsuario;
import br.com.telnetia.carrorama.usuario.model.Usuario;

public interface BillingDelegate {
    void onPurchaseSucess(CompraUsuario compraUsuario, Usuario usuario);
    void onListProductAvailable();
}
