/*
 * Contract for records that convert to and from ksoap2 SoapObjects for syncing, optionally per
 * EnumSync operation.
 */
package br.com.telnetia.carrorama;

import br.com.telnetia.carrorama.sincronizacao.enumerator.EnumSync;

import org.ksoap2.serialization.SoapObject;

public interface Sincronizavel {

    SoapObject getSoapObject();

    SoapObject getSoapObject(EnumSync enumSync);

    void setObjectFromData(SoapObject soRequest);

}
