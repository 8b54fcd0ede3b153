/*
 * JPA entity for a row of TCE.CADASTRO_CONTA: a bank account with reference year and month,
 * description, branch and account numbers, and links to its account type and bank. Callers fill it
 * through setters only. The provider reads and writes the fields directly, because the identifier
 * annotation sits on a field.
 */
package br.gov.pi.tce.sagres.entity.v2022;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Conta bancária da unidade gestora
 */
@Entity
@Table(name = "CADASTRO_CONTA", schema = "TCE")
public class CadastroConta implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer idCadastroConta;
    private Integer anoReferencia;
    private Integer mesReferencia;
    private String descricao;
    private String numeroAgencia;
    private String numeroConta;
    @ManyToOne
    @JoinColumn(name = "ID_TIPOCONTABANCARIA")
    private TipoContaBancaria tipoContaBancaria;
    @ManyToOne
    @JoinColumn(name = "ID_BANCO")
    private CodigoBanco codigoBanco;

    public void setAnoReferencia(Integer anoReferencia) {
        this.anoReferencia = anoReferencia;
    }

    public void setMesReferencia(Integer mesReferencia) {
        this.mesReferencia = mesReferencia;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public void setNumeroAgencia(String numeroAgencia) {
        this.numeroAgencia = numeroAgencia;
    }

    public void setNumeroConta(String numeroConta) {
        this.numeroConta = numeroConta;
    }

    public void setTipoContaBancaria(TipoContaBancaria tipoContaBancaria) {
        this.tipoContaBancaria = tipoContaBancaria;
    }

    public void setCodigoBanco(CodigoBanco codigoBanco) {
        this.codigoBanco = codigoBanco;
    }
}
