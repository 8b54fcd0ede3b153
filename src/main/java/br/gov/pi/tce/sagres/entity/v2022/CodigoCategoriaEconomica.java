/*
 * JPA entity for TCE.CODIGO_CATEGORIAECONOMICA holding a generated identifier and a list kept only
 * in memory.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Código de categoria econômica
 */
@Entity
@Table(name = "CODIGO_CATEGORIAECONOMICA", schema = "TCE")
public class CodigoCategoriaEconomica implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodCatEconomica;
    @Transient
    private List dotacaoList;

    public void setIdCodCatEconomica(Integer idCodCatEconomica) {
        this.idCodCatEconomica = idCodCatEconomica;
    }

    public void setDotacaoList(List dotacaoList) {
        this.dotacaoList = dotacaoList;
    }
}
