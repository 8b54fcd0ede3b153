/*
 * JPA entity for table TIPO_REGISTRODESPEXTRA in schema TCE, holding one transient list and an
 * identity-generated integer key, here called idAtualizacaoDespExtra.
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
 * Tipo de registro de despesa extra-orçamentária
 */
@Entity
@Table(name = "TIPO_REGISTRODESPEXTRA", schema = "TCE")
public class TipoRegistroDespExtra implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idAtualizacaoDespExtra;
    /**
     * Transient and raw: never persisted or loaded, so it is null after a query and accepts
     * elements of any type through setDespesaExtraList.
     */
    @Transient
    private List despesaExtraList;

    public void setIdAtualizacaoDespExtra(Integer idAtualizacaoDespExtra) {
        this.idAtualizacaoDespExtra = idAtualizacaoDespExtra;
    }

    public void setDespesaExtraList(List despesaExtraList) {
        this.despesaExtraList = despesaExtraList;
    }
}
