/*
 * JPA entity for table TIPO_NORMAATUALIZACAO in schema TCE that holds just an identity-generated
 * integer key, exposed through a setter only.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Tipo de norma de atualização
 */
@Entity
@Table(name = "TIPO_NORMAATUALIZACAO", schema = "TCE")
public class TipoNormaAtualizacao implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until the database generates the value on insert, since the field is a boxed Integer
     * with IDENTITY generation.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoNormaAtualizacao;

    public void setIdTipoNormaAtualizacao(Integer idTipoNormaAtualizacao) {
        this.idTipoNormaAtualizacao = idTipoNormaAtualizacao;
    }
}
