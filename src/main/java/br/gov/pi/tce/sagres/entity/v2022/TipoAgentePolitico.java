/*
 * JPA entity for TCE.TIPO_AGENTEPOLITICO holding a generated identifier and a list kept only in
 * memory.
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
 * Tipo de agente político
 */
@Entity
@Table(name = "TIPO_AGENTEPOLITICO", schema = "TCE")
public class TipoAgentePolitico implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoAgentePolitico;
    @Transient
    private List agentePoliticoList;

    public void setIdTipoAgentePolitico(Integer idTipoAgentePolitico) {
        this.idTipoAgentePolitico = idTipoAgentePolitico;
    }

    public void setAgentePoliticoList(List agentePoliticoList) {
        this.agentePoliticoList = agentePoliticoList;
    }
}
