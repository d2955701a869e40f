package org.welvinia.database;

import android.provider.BaseColumns;

/**
 * Table and column names shared by the queries and the adapters. Each string must match the schema
 * inside the bundled farma.db.
 */
public final class FarmaContract {

	// Previene l'instanziazione della classe
	private FarmaContract () {}
	
	// Inner classe che definisce i contenuti della tabella t_farma
	// (tabella contenente la banca dati dei farmaci)
	public static final class FarmaEntry implements BaseColumns {
		
		// Nome tabella
		public final static String TABLE_NAME = "t_farma";
		
		// Nome colonne
		public static final String COLUMN_ID = BaseColumns._ID;
		public static final String COLUMN_AIC = "aic";
	    public static final String COLUMN_PRINCIPIO = "principio_att";
	    public static final String COLUMN_DITTA = "ditta";
	    public static final String COLUMN_NOME_FARMACO = "nome_farmaco";
	    public static final String COLUMN_CONFEZIONE = "confezione";
	    public static final String COLUMN_COD_GRUPPO_EQUIV = "codice_gruppo_equiv"; 
	    public static final String COLUMN_PREZZO_RIFERM_SSN = "prezzo_riferim"; 
	    public static final String COLUMN_PREZZO_PUBBLICO = "prezzo_pubblico"; 
	    public static final String COLUMN_CONF_RIFERIM = "conf_riferim"; 
	    public static final String COLUMN_NOTA = "nota"; 
	    /**
	     * getAllFarmaciByATC matches this column with LIKE '%code%', so a short code also hits
	     * every longer code that contains it.
	     */
	    public static final String COLUMN_ATC = "atc";
	}
	
	// Inner classe che definisce i contenuti della tabella t_categorie
	// (tabella contenente la codifica ATC ed ATH)
	public static final class FarmaCategoryEntry implements BaseColumns {
		
		// Nome tabella
		public final static String TABLE_NAME = "t_categorie";
		
		// Nome colonne
		public static final String COLUMN_ID = BaseColumns._ID;
		public static final String COLUMN_CODICE = "codice" ;
		/**
		 * Holds the _id of the parent row in the same table. A row whose _id appears in no padre
		 * is a leaf.
		 */
		public static final String COLUMN_PADRE  = "padre" ;
		public static final String COLUMN_NOME = "nome";
	}
}
