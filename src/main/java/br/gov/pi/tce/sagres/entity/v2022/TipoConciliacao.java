/*
 * JPA entity for TCE.TIPO_CONCILIACAO holding a generated identifier and a list that is not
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
 * Tipo de conciliação bancária
 */
@Entity
@Table(name = "TIPO_CONCILIACAO", schema = "TCE")
public class TipoConciliacao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoConciliacao;
    @Transient
    private List conciliacaoBancariaList;

    public void setIdTipoConciliacao(Integer idTipoConciliacao) {
        this.idTipoConciliacao = idTipoConciliacao;
    }

    public void setConciliacaoBancariaList(List conciliacaoBancariaList) {
        this.conciliacaoBancariaList = conciliacaoBancariaList;
    }
}
