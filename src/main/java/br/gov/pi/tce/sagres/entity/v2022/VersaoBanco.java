/*
 * JPA entity for table VERSAOBANCO in schema TCE whose columns are named explicitly. It holds a
 * version number, a description and two UUID strings under an identity-generated key.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Versão do banco de dados e identificação (UUID) da base
 */
@Entity
@Table(name = "VERSAOBANCO", schema = "TCE")
public class VersaoBanco implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID_VERSAO")
    private Integer idVersao;
    @Column(name = "NU_VERSAO")
    private String numero;
    @Column(name = "DE_VERSAO")
    private String descricao;
    /**
     * Both uuid and uuidMain are mapped to columns but have no accessors here, so they are filled
     * only when the provider loads a row and are not set by this class's methods.
     */
    @Column(name = "UUID")
    private String uuid;
    @Column(name = "UUID_MAIN")
    private String uuidMain;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }
}
