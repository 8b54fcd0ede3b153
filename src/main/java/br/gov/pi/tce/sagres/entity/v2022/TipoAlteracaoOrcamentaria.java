/*
 * JPA entity for TCE.TIPO_ALTERACAOORCAMENTARIA holding a generated identifier and a list kept
 * only in memory.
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
 * Tipo de alteração orçamentária
 */
@Entity
@Table(name = "TIPO_ALTERACAOORCAMENTARIA", schema = "TCE")
public class TipoAlteracaoOrcamentaria implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoAlteracao;
    @Transient
    private List atualizacaoOrcamentariaList;

    public void setIdTipoAlteracao(Integer idTipoAlteracao) {
        this.idTipoAlteracao = idTipoAlteracao;
    }

    public void setAtualizacaoOrcamentariaList(List atualizacaoOrcamentariaList) {
        this.atualizacaoOrcamentariaList = atualizacaoOrcamentariaList;
    }
}
