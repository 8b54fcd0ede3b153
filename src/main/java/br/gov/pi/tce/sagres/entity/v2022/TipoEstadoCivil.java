/*
 * JPA entity for table TIPO_ESTADOCIVIL in schema TCE whose only state is an integer key generated
 * by a database identity column.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de estado civil
 */
@Entity
@Table(name = "TIPO_ESTADOCIVIL", schema = "TCE")
public class TipoEstadoCivil implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Under IDENTITY generation the database assigns the value when the row is inserted; before
     * that a new instance holds null unless the setter is used.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoEstadoCivil;

    public void setIdTipoEstadoCivil(Integer idTipoEstadoCivil) {
        this.idTipoEstadoCivil = idTipoEstadoCivil;
    }
}
