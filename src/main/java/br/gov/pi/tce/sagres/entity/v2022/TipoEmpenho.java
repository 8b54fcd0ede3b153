/*
 * JPA entity for table TIPO_EMPENHO in schema TCE. It holds a database-generated integer key and a
 * transient list, and both can only be written from outside, since the class declares setters but
 * no getters.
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
 * Tipo de empenho
 */
@Entity
@Table(name = "TIPO_EMPENHO", schema = "TCE")
public class TipoEmpenho implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoEmpenho;
    /**
     * Transient, so the provider neither reads nor writes this raw List; on a loaded entity it
     * stays null until setEmpenhoList is called.
     */
    @Transient
    private List empenhoList;

    public void setIdTipoEmpenho(Integer idTipoEmpenho) {
        this.idTipoEmpenho = idTipoEmpenho;
    }

    public void setEmpenhoList(List empenhoList) {
        this.empenhoList = empenhoList;
    }
}
