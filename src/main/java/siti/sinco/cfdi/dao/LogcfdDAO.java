package siti.sinco.cfdi.dao;

/**
 * DAO de la bitácora de CFDI; CfdiCliente lo crea pero aún no registra nada en él.
 */
public class LogcfdDAO {
}
