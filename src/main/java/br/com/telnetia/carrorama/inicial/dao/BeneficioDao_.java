/*
 * Reads communication-panel entries of type BENEFICIOS_PROMOCOES from the shared CarroramaDatabase
 * instance. It copies each entry's title, message and destination URL into a new Beneficio,
 * keeping the order the query returns them in.
 */
package br.com.telnetia.carrorama.inicial.dao;

import android.content.Context;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.inicial.constant.PainelComunicacaoConstant;
import br.com.telnetia.carrorama.inicial.model.Beneficio;
import br.com.telnetia.carrorama.inicial.model.PainelComunicacao;

import java.util.ArrayList;
import java.util.List;

public class BeneficioDao_ {

    private static String tag = BeneficioDao_.class.getSimpleName();

    private Context ctx;

    public BeneficioDao_(Context ctx) {
        this.ctx = ctx;
    }

    public List<Beneficio> selectAll() {
        List<Beneficio> beneficioList = new ArrayList<>();

        // When no entries match, the loop does nothing and an empty list is returned.
        List<PainelComunicacao> painelList = CarroramaDatabase.getInstance().PainelComunicacao().selectByType(PainelComunicacaoConstant.BENEFICIOS_PROMOCOES);

        for (PainelComunicacao pComunicacao : painelList) {
            Beneficio beneficio = new Beneficio();
            beneficio.setTitulo(pComunicacao.getTitulo());
            beneficio.setMensagem(pComunicacao.getMensagem());
            beneficio.setUrlDestino(pComunicacao.getUrlDestino());
            beneficioList.add(beneficio);
        }

        return beneficioList;
    }
}
