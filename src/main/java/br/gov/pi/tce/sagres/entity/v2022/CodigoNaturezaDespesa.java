/*
 * JPA entity for TCE.CODIGO_NATUREZADESPESA holding a generated identifier and a list that is not
 * persisted.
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
 * Código de natureza de despesa
 */
@Entity
@Table(name = "CODIGO_NATUREZADESPESA", schema = "TCE")
public class CodigoNaturezaDespesa implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodNatDespesa;
    @Transient
    private List dotacaoList;

    public void setIdCodNatDespesa(Integer idCodNatDespesa) {
        this.idCodNatDespesa = idCodNatDespesa;
    }

    public void setDotacaoList(List dotacaoList) {
        this.dotacaoList = dotacaoList;
    }
}
