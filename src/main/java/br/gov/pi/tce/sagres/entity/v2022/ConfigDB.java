package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.Map;

/**
 * Configuração do banco de dados, lida do arquivo "configDB.dat": se o banco é embutido e os
 * parâmetros de conexão (JPA/Hibernate) da base principal e da base de cada UG
 */
public class ConfigDB implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean bancoEmbutido;
    private Map<String, String> parametrosBancoPrincipal;
    private Map<String, String> parametrosBancoUG;

    public boolean isBancoEmbutido() {
        return bancoEmbutido;
    }

    public Map<String, String> getParametrosBancoPrincipal() {
        return parametrosBancoPrincipal;
    }

    public Map<String, String> getParametrosBancoUG() {
        return parametrosBancoUG;
    }
}
