/*
 * JPA entity for TCE.TIPO_DOCUMENTOFISCAL holding a generated identifier and a list kept only in
 * memory.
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
 * Tipo de documento fiscal
 */
@Entity
@Table(name = "TIPO_DOCUMENTOFISCAL", schema = "TCE")
public class TipoDocumentoFiscal implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idTipoDocumento;
    @Transient
    private List liquidacaoList;

    public void setIdTipoDocumento(Integer idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public void setLiquidacaoList(List liquidacaoList) {
        this.liquidacaoList = liquidacaoList;
    }
}
