/*
 * JPA entity for table UNIDADE_GESTORAADM in schema TCE recording an administered unit with a
 * description, a number, an integer status and a link to its UnidadeGestora; all fields are
 * write-only through setters.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Unidade gestora administrada, na base da UG
 */
@Entity
@Table(name = "UNIDADE_GESTORAADM", schema = "TCE")
public class UnidadeGestoraAdm implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idUnidadeGestoraAdm;
    private String descricao;
    private String numeroUGAdm;
    private Integer status;
    /**
     * Many rows of this table may point at one UnidadeGestora through the ID_UNIDADEGESTORA
     * foreign key; as a ManyToOne, the referenced unit is fetched eagerly by default under JPA.
     */
    @ManyToOne
    @JoinColumn(name = "ID_UNIDADEGESTORA")
    private UnidadeGestora unidadeGestora;

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNumeroUGAdm(String numeroUGAdm) {
        this.numeroUGAdm = numeroUGAdm;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        this.unidadeGestora = unidadeGestora;
    }
}
