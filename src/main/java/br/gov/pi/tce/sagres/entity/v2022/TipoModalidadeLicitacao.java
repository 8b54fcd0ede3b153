/*
 * JPA entity for table TIPO_MODALIDADELICITACAO in schema TCE with an identity-generated key and
 * two transient lists that exist only in memory.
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
 * Tipo de modalidade de licitação
 */
@Entity
@Table(name = "TIPO_MODALIDADELICITACAO", schema = "TCE")
public class TipoModalidadeLicitacao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoModalidadeLicitacao;
    /**
     * Neither this list nor restoInscritoList below is mapped to a column or relationship. Loading
     * the entity leaves both null, and persisting it ignores their contents; they hold whatever
     * raw List the setters receive.
     */
    @Transient
    private List empenhoList;
    @Transient
    private List restoInscritoList;

    public void setIdTipoModalidadeLicitacao(Integer idTipoModalidadeLicitacao) {
        this.idTipoModalidadeLicitacao = idTipoModalidadeLicitacao;
    }

    public void setEmpenhoList(List empenhoList) {
        this.empenhoList = empenhoList;
    }

    public void setRestoInscritoList(List restoInscritoList) {
        this.restoInscritoList = restoInscritoList;
    }
}
