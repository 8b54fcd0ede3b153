/*
 * JPA entity for TCE.TIPO_ACAO holding a generated identifier and a list that is not persisted.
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
 * Tipo de ação
 */
@Entity
@Table(name = "TIPO_ACAO", schema = "TCE")
public class TipoAcao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoAcao;
    @Transient
    private List acaoList;

    public void setIdTipoAcao(Integer idTipoAcao) {
        this.idTipoAcao = idTipoAcao;
    }

    public void setAcaoList(List acaoList) {
        this.acaoList = acaoList;
    }
}
