/*
 * JPA entity for TCE.CODIGO_SUBFUNCAO holding a generated identifier and a list that is not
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
 * Código de subfunção
 */
@Entity
@Table(name = "CODIGO_SUBFUNCAO", schema = "TCE")
public class CodigoSubFuncao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodSubfuncao;
    @Transient
    private List dotacaoList;

    public void setIdCodSubfuncao(Integer idCodSubfuncao) {
        this.idCodSubfuncao = idCodSubfuncao;
    }

    public void setDotacaoList(List dotacaoList) {
        this.dotacaoList = dotacaoList;
    }
}
