package br.gov.pi.tce.sagres.utils;

/**
 * Observador que recebe o dado gravado em uma tela de cadastro
 */
public interface ObserverListener {

    void getDado(Object object);
}
