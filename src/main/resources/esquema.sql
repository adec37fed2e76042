-- Esquema de las tablas que leen y escriben los DAO y los procedimientos de BDPKGCFD y FACTURACION.
-- Fechas DATE, importes y textos VARCHAR2, como los tratan los DAO.

CREATE TABLE IF NOT EXISTS parametro (
	nombre	VARCHAR2(100)	NOT NULL,
	grupo	VARCHAR2(100)	NOT NULL,
	valor	VARCHAR2(4000),
	PRIMARY KEY (nombre, grupo)
);

CREATE TABLE IF NOT EXISTS clientes_datosFiscales (
	cliente	NUMBER(10)	PRIMARY KEY,
	correo	VARCHAR2(200)
);

CREATE TABLE IF NOT EXISTS comprobantes (
	comprobante		NUMBER(10)	PRIMARY KEY,
	cliente			NUMBER(10),
	tipoDoc			VARCHAR2(5),
	subtipoDoc		VARCHAR2(10),
	version			VARCHAR2(5),
	serie			VARCHAR2(25),
	folio			VARCHAR2(40),
	folioDoc		VARCHAR2(40),
	fecha			DATE,
	rfcEmisor		VARCHAR2(13),
	nombreEmisor		VARCHAR2(300),
	rfcReceptor		VARCHAR2(13),
	nombreReceptor		VARCHAR2(300),
	subtotal		VARCHAR2(30),
	totalImpuestosTrasladados VARCHAR2(30),
	total			VARCHAR2(30),
	usoCFDI			VARCHAR2(5),
	uuid			VARCHAR2(36),
	fechaTimbrado		VARCHAR2(30),
	rutaCfd			VARCHAR2(500),
	rutaPDF			VARCHAR2(500)
);

CREATE TABLE IF NOT EXISTS SAT_COMPLEMENTOPAGO (
	comprobante	NUMBER(10),
	pagoNum		NUMBER(5),
	versionNum	VARCHAR2(5),
	fechaPago	VARCHAR2(30),
	formaDePagoP	VARCHAR2(5),
	monedaP		VARCHAR2(5),
	tipoCambioP	VARCHAR2(30),
	monto		VARCHAR2(30),
	numOperacion	VARCHAR2(100),
	rfcEmisorCtaOrd	VARCHAR2(13),
	nomBancoOrdExt	VARCHAR2(300),
	ctaOrdenante	VARCHAR2(50),
	rfcEmisorCtaBen	VARCHAR2(13),
	ctaBeneficiario	VARCHAR2(50),
	emis_recep	VARCHAR2(5),
	bancoreceptor	VARCHAR2(100),
	PRIMARY KEY (comprobante, pagoNum)
);

CREATE TABLE IF NOT EXISTS sat_complementoPagoTotales (
	comprobante			NUMBER(10)	PRIMARY KEY,
	totalRetencionesIVA		VARCHAR2(30),
	totalRetencionesISR		VARCHAR2(30),
	totalRetencionesIEPS		VARCHAR2(30),
	totalTrasladosBaseIVA16		VARCHAR2(30),
	totalTrasladosImpuestoIVA16	VARCHAR2(30),
	totalTrasladosBaseIVA8		VARCHAR2(30),
	totalTrasladosImpuestoIVA8	VARCHAR2(30),
	totalTrasladosBaseIVA0		VARCHAR2(30),
	totalTrasladosImpuestoIVA0	VARCHAR2(30),
	totalTrasladosBaseIVAExento	VARCHAR2(30),
	montoTotalPagos			VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS SAT_doctosRelacionadosPagos (
	comprobante	NUMBER(10),
	pagoNum		NUMBER(5),
	doctoNum	NUMBER(5),
	idDocumento	VARCHAR2(36),
	serie		VARCHAR2(25),
	folio		VARCHAR2(40),
	monedaDR	VARCHAR2(5),
	tipoCambioDR	VARCHAR2(30),
	metodoDePagoDR	VARCHAR2(5),
	numParcialidad	VARCHAR2(5),
	impSaldoAnt	VARCHAR2(30),
	impPagado	VARCHAR2(30),
	impSaldoInsoluto VARCHAR2(30),
	emis_recep	VARCHAR2(5),
	empnum		NUMBER(10),
	succlave	VARCHAR2(10),
	pagonumprov	NUMBER(10),
	detpagnum	NUMBER(10),
	PRIMARY KEY (comprobante, pagoNum, doctoNum)
);

-- tipoImpuesto: T traslado, R retención
CREATE TABLE IF NOT EXISTS sat_cfdimpuestosAgrupados (
	comprobante	NUMBER(10),
	tipoImpuesto	VARCHAR2(1),
	base		VARCHAR2(30),
	impuesto	VARCHAR2(5),
	tipoFactor	VARCHAR2(10),
	tasaCuota	VARCHAR2(10),
	importe		VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS cfd_emision (
	idfactura		VARCHAR2(80),
	cliente			NUMBER(10),
	serie			VARCHAR2(25),
	folio			VARCHAR2(40),
	rfcemisor		VARCHAR2(13),
	nombreemisor		VARCHAR2(300),
	rfcreceptor		VARCHAR2(13),
	nombrereceptor		VARCHAR2(300),
	anoaprob		VARCHAR2(4),
	numaprob		VARCHAR2(20),
	total			VARCHAR2(30),
	iva			VARCHAR2(30),
	subtotal		VARCHAR2(30),
	fecha_emision		DATE,
	cancelado		VARCHAR2(1)	DEFAULT 'N',
	rutacfd			VARCHAR2(500),
	cfd			CLOB,
	rutainterpretado	VARCHAR2(500),
	interpretado		CLOB,
	rutaoriginal		VARCHAR2(500),
	archivofuente		CLOB,
	fecha_cancelacion	DATE,
	tipodocumento		VARCHAR2(5),
	estado_personalizado	VARCHAR2(20),
	estado_envio		VARCHAR2(20),
	fecha_creacion		DATE	DEFAULT SYSDATE,
	fecha_timbrado		VARCHAR2(30),
	version			VARCHAR2(5),
	uuid			VARCHAR2(36),
	uuid_relacionado	VARCHAR2(36),
	tipo_relacion		VARCHAR2(5),
	uso_cfdi		VARCHAR2(5),
	confirmacion_pac	VARCHAR2(20),
	rutapdf			VARCHAR2(500)
);

CREATE TABLE IF NOT EXISTS cfdi_emision_nomina (
	comprobante	NUMBER(10),
	idfactura	VARCHAR2(80),
	serie		VARCHAR2(25),
	folio		VARCHAR2(40),
	rfcemisor	VARCHAR2(13),
	nombreemisor	VARCHAR2(300),
	rfcreceptor	VARCHAR2(13),
	nombrereceptor	VARCHAR2(300),
	total		VARCHAR2(30),
	fecha_emision	DATE,
	fecha_timbrado	VARCHAR2(30),
	uuid		VARCHAR2(36),
	rutacfd		VARCHAR2(500),
	rutapdf		VARCHAR2(500)
);

CREATE TABLE IF NOT EXISTS cfd_custom_data (
	idfactura	VARCHAR2(80),
	folio		VARCHAR2(40),
	tipo_documento	VARCHAR2(10),
	fecha_timbrado	VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS cfdi_custom_data_nomina (
	comprobante	NUMBER(10),
	idfactura	VARCHAR2(80),
	folio		VARCHAR2(40),
	tipo_documento	VARCHAR2(10),
	fecha_timbrado	VARCHAR2(30)
);

-- Documentos relacionados de un cobro (FACTURACION.insertaDoctoRelacionado)
CREATE TABLE IF NOT EXISTS doctos_relacionados (
	cobro	NUMBER(10),
	partida	NUMBER(5)
);
