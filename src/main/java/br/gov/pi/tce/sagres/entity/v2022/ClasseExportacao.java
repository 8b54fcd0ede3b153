/*
 * JPA entity for TCE.CLASSE_EXPORTACAO that holds only a database-generated identifier.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Classe de exportação
 */
@Entity
@Table(name = "CLASSE_EXPORTACAO", schema = "TCE")
public class ClasseExportacao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}
