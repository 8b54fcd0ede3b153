/*
 * JPA entity for table TIPO_TRANSFERENCIA in schema TCE whose only state is an integer key the
 * database generates through an identity column.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de transferência
 */
@Entity
@Table(name = "TIPO_TRANSFERENCIA", schema = "TCE")
public class TipoTransferencia implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null on a new instance until the insert assigns it; setIdTipoTransferencia writes the field
     * without any check.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoTransferencia;

    public void setIdTipoTransferencia(Integer idTipoTransferencia) {
        this.idTipoTransferencia = idTipoTransferencia;
    }
}
