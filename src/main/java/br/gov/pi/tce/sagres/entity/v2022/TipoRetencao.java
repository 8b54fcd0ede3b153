/*
 * JPA entity for table TIPO_RETENCAO in schema TCE with an identity-generated key and two
 * in-memory lists excluded from persistence.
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
 * Tipo de retenção
 */
@Entity
@Table(name = "TIPO_RETENCAO", schema = "TCE")
public class TipoRetencao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoRetencao;
    /**
     * Transient, like retencaoRestoList below; the provider skips both, so they are null on loaded
     * instances and changes to them are never written to TIPO_RETENCAO.
     */
    @Transient
    private List retencaoList;
    @Transient
    private List retencaoRestoList;

    public void setIdTipoRetencao(Integer idTipoRetencao) {
        this.idTipoRetencao = idTipoRetencao;
    }

    public void setRetencaoList(List retencaoList) {
        this.retencaoList = retencaoList;
    }

    public void setRetencaoRestoList(List retencaoRestoList) {
        this.retencaoRestoList = retencaoRestoList;
    }
}
