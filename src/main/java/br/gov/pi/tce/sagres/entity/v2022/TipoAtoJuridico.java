/*
 * JPA entity for TCE.TIPO_ATOJURIDICO that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de ato jurídico
 */
@Entity
@Table(name = "TIPO_ATOJURIDICO", schema = "TCE")
public class TipoAtoJuridico implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoAtoJuridico;

    public void setIdTipoAtoJuridico(Integer idTipoAtoJuridico) {
        this.idTipoAtoJuridico = idTipoAtoJuridico;
    }
}
