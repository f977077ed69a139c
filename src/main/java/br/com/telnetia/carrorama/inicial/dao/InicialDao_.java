package br.com.telnetia.carrorama.inicial.dao;

import android.util.Log;

import br.com.telnetia.carrorama.inicial.model.CardDto;

import java.util.ArrayList;
import java.util.List;

public class InicialDao_ {

    private String tag;
    private List<CardDto> listCard;

    public InicialDao_() {
        this.tag = InicialDao_.class.getSimpleName();
        this.listCard = new ArrayList<>();
    }


    /**
     * Card order in this list is the order shown on screen. The numbers are tipoCard view types,
     * not positions, so desempenho (4) appears third, ahead of gasto (2) and lembrete (3).
     */
    public List<CardDto> listar() {
        try {

            // beneficios e promocoes
            listCard.add(new CardDto(0));

            // dicas
            listCard.add(new CardDto(1));

            // desempenho
            listCard.add(new CardDto(4));

            // gasto
            listCard.add(new CardDto(2));

            // lembrete
            listCard.add(new CardDto(3));

        } catch (Exception ex) {
            Log.w(tag, ex.getMessage());

        }
        return listCard;
    }
}
