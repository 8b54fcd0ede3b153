/*
 * JPA entity for TCE.CODIGO_RECEITAORCAMENTARIA holding a key that the caller supplies and a list
 * kept only in memory.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Código de receita orçamentária
 */
@Entity
@Table(name = "CODIGO_RECEITAORCAMENTARIA", schema = "TCE")
public class CodigoReceitaOrcamentaria implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID_CODRECORCAMENTARIA")
    private Integer idCodReceitaOrcamentaria;
    @Transient
    private List relacionamentoReceitaOrcamentariaList;

    public void setIdCodReceitaOrcamentaria(Integer idCodReceitaOrcamentaria) {
        this.idCodReceitaOrcamentaria = idCodReceitaOrcamentaria;
    }

    public void setRelacionamentoReceitaOrcamentariaList(List relacionamentoReceitaOrcamentariaList) {
        this.relacionamentoReceitaOrcamentariaList = relacionamentoReceitaOrcamentariaList;
    }
}
