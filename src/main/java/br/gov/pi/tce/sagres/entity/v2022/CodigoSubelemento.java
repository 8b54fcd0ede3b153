/*
 * JPA entity for TCE.CODIGO_SUBELEMENTO: a subelement that belongs to one CodigoElementoDespesa,
 * plus a list held only in memory.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import java.util.List;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Código de subelemento de despesa
 */
@Entity
@Table(name = "CODIGO_SUBELEMENTO", schema = "TCE")
public class CodigoSubelemento implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID_CODSUBELEMENTO")
    private Integer idCodSubelemento;
    @ManyToOne
    @JoinColumn(name = "ID_CODELEMENTODESPESA")
    private CodigoElementoDespesa codigoElementoDespesa;
    @Transient
    private List empenhoList;

    public void setIdCodSubelemento(Integer idCodSubelemento) {
        this.idCodSubelemento = idCodSubelemento;
    }

    public void setEmpenhoList(List empenhoList) {
        this.empenhoList = empenhoList;
    }
}
