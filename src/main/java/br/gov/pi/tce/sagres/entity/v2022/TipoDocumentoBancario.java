/*
 * JPA entity for TCE.TIPO_DOCUMENTOBANCARIO that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de documento bancário
 */
@Entity
@Table(name = "TIPO_DOCUMENTOBANCARIO", schema = "TCE")
public class TipoDocumentoBancario implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoDocumentoBancario;

    public void setIdTipoDocumentoBancario(Integer idTipoDocumentoBancario) {
        this.idTipoDocumentoBancario = idTipoDocumentoBancario;
    }
}
