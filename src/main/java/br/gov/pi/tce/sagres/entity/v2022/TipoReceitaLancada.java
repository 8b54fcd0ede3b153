/*
 * JPA entity for table TIPO_RECEITALANCADA in schema TCE with an identity-generated key and two
 * transient raw lists that the provider never loads or saves.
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
 * Tipo de receita lançada
 */
@Entity
@Table(name = "TIPO_RECEITALANCADA", schema = "TCE")
public class TipoReceitaLancada implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoReceitaLancada;
    /**
     * Both this list and receitaOrcamentariaList are transient. They are null on any entity read
     * from the database and only hold what setReceitaExtraList or setReceitaOrcamentariaList
     * store; no element type is enforced, because the List is raw.
     */
    @Transient
    private List receitaExtraList;
    @Transient
    private List receitaOrcamentariaList;

    public void setIdTipoReceitaLancada(Integer idTipoReceitaLancada) {
        this.idTipoReceitaLancada = idTipoReceitaLancada;
    }

    public void setReceitaExtraList(List receitaExtraList) {
        this.receitaExtraList = receitaExtraList;
    }

    public void setReceitaOrcamentariaList(List receitaOrcamentariaList) {
        this.receitaOrcamentariaList = receitaOrcamentariaList;
    }
}
