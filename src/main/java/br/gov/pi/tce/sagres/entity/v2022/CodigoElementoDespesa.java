/*
 * JPA entity for TCE.CODIGO_ELEMENTODESPESA, the parent of the CodigoSubelemento rows that
 * reference it through ID_CODELEMENTODESPESA.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Código de elemento de despesa
 */
@Entity
@Table(name = "CODIGO_ELEMENTODESPESA", schema = "TCE")
public class CodigoElementoDespesa implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID_CODELEMENTODESPESA")
    private Integer idCodElementoDespesa;
    @OneToMany(mappedBy = "codigoElementoDespesa")
    private List<CodigoSubelemento> codigoSubelementoList;
    @Transient
    private List dotacaoList;

    public void setIdCodElementoDespesa(Integer idCodElementoDespesa) {
        this.idCodElementoDespesa = idCodElementoDespesa;
    }

    public void setCodigoSubelementoList(List<CodigoSubelemento> codigoSubelementoList) {
        this.codigoSubelementoList = codigoSubelementoList;
    }

    public void setDotacaoList(List dotacaoList) {
        this.dotacaoList = dotacaoList;
    }
}
