/*
 * JPA entity for TCE.CODIGO_FUNCAO holding a generated identifier and a list that is not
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
 * Código de função
 */
@Entity
@Table(name = "CODIGO_FUNCAO", schema = "TCE")
public class CodigoFuncao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCodFuncao;
    @Transient
    private List dotacaoList;

    public void setIdCodFuncao(Integer idCodFuncao) {
        this.idCodFuncao = idCodFuncao;
    }

    public void setDotacaoList(List dotacaoList) {
        this.dotacaoList = dotacaoList;
    }
}
