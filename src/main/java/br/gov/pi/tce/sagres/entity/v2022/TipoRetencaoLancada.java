/*
 * JPA entity for table TIPO_RETENCAOLANCADA in schema TCE holding an identity-generated integer
 * key plus two transient raw lists, all settable but not readable through the class.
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
 * Tipo de retenção lançada
 */
@Entity
@Table(name = "TIPO_RETENCAOLANCADA", schema = "TCE")
public class TipoRetencaoLancada implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoRetencaoLancada;
    /**
     * Excluded from mapping, as is listRetencaoResto, so neither list survives a save and reload;
     * after a query both are null until their setters run.
     */
    @Transient
    private List listRetencao;
    @Transient
    private List listRetencaoResto;

    public void setIdTipoRetencaoLancada(Integer idTipoRetencaoLancada) {
        this.idTipoRetencaoLancada = idTipoRetencaoLancada;
    }

    public void setListRetencao(List listRetencao) {
        this.listRetencao = listRetencao;
    }

    public void setListRetencaoResto(List listRetencaoResto) {
        this.listRetencaoResto = listRetencaoResto;
    }
}
