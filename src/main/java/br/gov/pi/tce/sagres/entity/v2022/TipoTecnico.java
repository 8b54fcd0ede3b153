/*
 * JPA entity for table TIPO_TECNICO in schema TCE with an identity-generated integer key and a
 * transient list kept only in memory.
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
 * Tipo de técnico responsável
 */
@Entity
@Table(name = "TIPO_TECNICO", schema = "TCE")
public class TipoTecnico implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoTecnico;
    /**
     * Transient, so it is not mapped to any relationship. Entities read from the database have it
     * null, and anything assigned through setTecnicoResponsavelList is lost when the entity is
     * reloaded.
     */
    @Transient
    private List tecnicoResponsavelList;

    public void setIdTipoTecnico(Integer idTipoTecnico) {
        this.idTipoTecnico = idTipoTecnico;
    }

    public void setTecnicoResponsavelList(List tecnicoResponsavelList) {
        this.tecnicoResponsavelList = tecnicoResponsavelList;
    }
}
