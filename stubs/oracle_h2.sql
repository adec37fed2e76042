-- Sustituto (stubs/) de Oracle sobre H2: registra las funciones y los procedimientos de
-- sustituto.oracle.OracleH2. Lo corre la URL JDBC del README después de esquema.sql.
CREATE ALIAS IF NOT EXISTS TO_CHAR FOR "sustituto.oracle.OracleH2.toChar";
CREATE ALIAS IF NOT EXISTS INSTR FOR "sustituto.oracle.OracleH2.instr";
CREATE ALIAS IF NOT EXISTS TO_NUMBER FOR "sustituto.oracle.OracleH2.toNumber";

CREATE SCHEMA IF NOT EXISTS BDPKGCFD;
CREATE ALIAS IF NOT EXISTS BDPKGCFD.INSERTAR_CFD_EMISION FOR "sustituto.oracle.OracleH2.insertarCfdEmision";
CREATE ALIAS IF NOT EXISTS BDPKGCFD.INSERTAR_CFDI_EMISION_NOMINA FOR "sustituto.oracle.OracleH2.insertarCfdiEmisionNomina";
CREATE ALIAS IF NOT EXISTS BDPKGCFD.INSERTARCFD_CUSTOM_DATA FOR "sustituto.oracle.OracleH2.insertarCfdCustomData";
CREATE ALIAS IF NOT EXISTS BDPKGCFD.INSERTARCFDI_CUSTOM_DATA_NOM FOR "sustituto.oracle.OracleH2.insertarCfdiCustomDataNom";

CREATE SCHEMA IF NOT EXISTS FACTURACION;
CREATE ALIAS IF NOT EXISTS FACTURACION.INSERTADOCTORELACIONADO FOR "sustituto.oracle.OracleH2.insertaDoctoRelacionado";
