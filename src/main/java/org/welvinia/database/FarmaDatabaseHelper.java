package org.welvinia.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import org.welvinia.database.FarmaContract.FarmaCategoryEntry;
import org.welvinia.database.FarmaContract.FarmaEntry;

/**
 * Opens farma.db, which SQLiteAssetHelper copies from the app assets. Every query uses the field
 * db, which only open() sets, so querying before open() throws NullPointerException. Returned
 * cursors belong to the caller.
 */
public class FarmaDatabaseHelper  extends SQLiteAssetHelper {
	private final String TAG = "[FarmaDatabaseHelper]";//usato da log per identificare la classe
	private SQLiteDatabase db;// oggetto che rappresenta lo stato del DB
    private Context dbContext;
   
	// Variabili di Stato (private static final)
	private static final String DATABASE_NAME = "farma.db";
    /**
     * Raising this number makes the installed database be replaced by the asset copy on the next
     * open (see setForcedUpgrade below).
     */
    private static final int DATABASE_VERSION = 106;
    /**
     * COSTRUTTORE della Classe
     *
     * @param context Activity alla quale è associata la classe
     */
    public FarmaDatabaseHelper(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
        // With a forced upgrade, a higher version deletes the old file and recopies the asset. Any
        // data written locally is lost, and no upgrade scripts are needed.
        setForcedUpgrade();//Elimina e ricrea il database
    }

    
    /*
     * Metodi della classe
     * 
     */
    // metodo che leggere tutta la lista dei farmaci
    public Cursor getAllFarmaci() {
		String [] myResultCol  = 
	        	{ FarmaEntry.COLUMN_ID,
	        	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
	      String selection = null;  
	      String[] selectionArgs = null;	 
	      String groupBy = null ;
	      String having = null ;
	      // Returns the whole table, one row per drug, in _id order.
	      String orderBy = FarmaEntry.COLUMN_ID +" asc ";
	      Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                 myResultCol, 
	                                 selection, 
	                                 selectionArgs, 
	                                 groupBy, 
	                                 having, 
	                                 orderBy );
        return myCursor;
	}
    // metodo che dato in ingresso l'ID, restituisce con un cursor un singolo farmaco
    public Cursor getAllFarmaciByID(String Id) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByID] --- START ---");
		String [] myResultCol  = 
	        	{ FarmaEntry.COLUMN_ID,
	        	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
		 String selection = FarmaEntry.COLUMN_ID +"=?"; 
	      // String.valueOf on a null Id yields the text "null", which matches no row, so the
	      // cursor is empty.
	      String[] selectionArgs = { String.valueOf(Id) };	 
	      String groupBy = null ;
	      String having = null ;
	      String orderBy = FarmaEntry.COLUMN_ID +" asc ";
	      Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                 myResultCol, 
	                                 selection, 
	                                 selectionArgs, 
	                                 groupBy, 
	                                 having, 
	                                 orderBy );
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByID] --- END ---");
        return myCursor;
	}
    //  Metodo che memorizza in un cursore il risultato della query 
    //  che permette di trovare i farmaci con la ricerca sulla colonna principio att   
    //  Il parametro Integer TipoRicerca indica il  Tipo di ricerca da effettuare
	// LIKE X%: UNO  oppure LIKE %X%: DUE, altrimenti effettua una ricerca esatta 
    public Cursor getAllFarmaciByPrinc(String principioAttivo,Integer TipoRicerca) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByPrinc(String,Int)] --- START ---");
		//PULITE DA EVENTUALI CODICI SQL MALIZIOSI
		String pulite = principioAttivo.replaceAll("\"", "");
			pulite = pulite.replaceAll(";","");
			pulite = pulite.replaceAll("'","");
		String [] myResultCol  = 
	        	{ FarmaEntry.COLUMN_ID,
	        	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
	   String selection = null;
	   // TipoRicerca is unboxed for the comparison, so null throws NullPointerException. 1 means
	   // prefix, 2 means contains, anything else means exact. For example, "para" with 1 gives
	   // principio_att like 'para%'.
	   if (TipoRicerca == 1) {
		// Definiamo un filtro per selezionare il principio attivo che inizano per utente%
	      selection = FarmaEntry.COLUMN_PRINCIPIO +" like '"+pulite+"%'";
	   } else if (TipoRicerca == 2) {
		// Definiamo un filtro per selezionare il principio attivo che contengono %utente%
	      selection = FarmaEntry.COLUMN_PRINCIPIO +" like '%"+pulite+"%'";
	   } else { 
		// Definiamo un filtro per selezionare il principio attivo uguale al testo cercato
	      selection = FarmaEntry.COLUMN_PRINCIPIO +"='"+pulite+"'";
	   }
	      String[] selectionArgs = null;	 
	      String groupBy = null ;
	      String having = null ;
	      // Sorted by name, then package, then company, so several packages of one drug sit
	      // together.
	      String orderBy = FarmaEntry.COLUMN_NOME_FARMACO +
	    		           " asc, "+FarmaEntry.COLUMN_CONFEZIONE+
	    		           " asc, "+FarmaEntry.COLUMN_DITTA+
	    		           " asc ";
	      Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                 myResultCol, 
	                                 selection, 
	                                 selectionArgs, 
	                                 groupBy, 
	                                 having, 
	                                 orderBy );
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByPrinc(String,Int)] --- END ---");
        return myCursor;
	}
    //  Metodo che memorizza in un cursore il risultato della query 
    //  che permette di trovare i farmaci con la ricerca sulla colonna nome farmaco   
    //  Il parametro Integer TipoRicerca indica il  Tipo di ricerca da effettuare
	// LIKE X%: UNO  altrimenti LIKE %X% 
    public Cursor getAllFarmaciByDenom(String denominazione,Integer TipoRicerca) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByDenom(String,Int)] --- START ---");
		//PULITE DA EVENTUALI CODICI SQL MALIZIOSI
		String pulite = denominazione.replaceAll("\"", "");
			   // Same character stripping as getAllFarmaciByPrinc, with the same effect on
			   // apostrophes and wildcards.
			   pulite = pulite.replaceAll(";","");
			   pulite = pulite.replaceAll("'","");
		String [] myResultCol  = 
	        	{ FarmaEntry.COLUMN_ID,
	        	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
		String selection;
	    // Here any value other than 1 means "contains", whereas getAllFarmaciByPrinc searches
	    // exactly unless it gets 2. A null TipoRicerca throws.
	    if (TipoRicerca == 1) {
		// Definiamo un filtro per selezionare i farmaci il cui nome inizia per utente%
	      selection = FarmaEntry.COLUMN_NOME_FARMACO +" like '"+pulite+"%'";
	    } else       {
		// Definiamo un filtro per selezionare i farmaci il cui nome contiene %utente%
	      selection = FarmaEntry.COLUMN_NOME_FARMACO +" like '%"+pulite+"%'";
	    } 
		String[] selectionArgs = null;	 
	      String groupBy = null ;
	      String having = null ;
	      String orderBy = FarmaEntry.COLUMN_NOME_FARMACO +
   		           " asc ";
	      Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                 myResultCol, 
	                                 selection, 
	                                 selectionArgs, 
	                                 groupBy, 
	                                 having, 
	                                 orderBy );
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByDenom(String,Int)] --- END ---");
        return myCursor;
	}
    // metodo che restituisce i farmaci in cui l'input è contenuto nelle colonne Denominazione e Principio Attivo
    public Cursor getAllFarmaciByGenericEDenom(String stringa_ricerca,Integer TipoRicerca) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByGenericEDenom(String,Int)] --- START ---");
		//PULITE DA EVENTUALI CODICI SQL MALIZIOSI
		String pulite = stringa_ricerca.replaceAll("\"", "");
		   // Same character stripping as getAllFarmaciByPrinc.
		   pulite = pulite.replaceAll(";","");
		   pulite = pulite.replaceAll("'","");
		String [] myResultCol  = 
	        	{ FarmaEntry.COLUMN_ID,
	        	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
		String selection;
	    // The OR means a row is returned once even when both the name and the ingredient match.
	    // The TipoRicerca rules are the same as in getAllFarmaciByDenom.
	    if (TipoRicerca == 1) {
		// Definiamo un filtro per selezionare le posizioni che inizano per utente%
	      selection = FarmaEntry.COLUMN_NOME_FARMACO +" like '"+pulite+"%'" +
	    		        " OR " + FarmaEntry.COLUMN_PRINCIPIO +" like '"+pulite+"%'" ;
	    } else {
		// Definiamo un filtro per selezionare le posizioni che contengono %utente%
		  selection = FarmaEntry.COLUMN_NOME_FARMACO +" like '%"+pulite+"%'" +
	    		                   " OR " + FarmaEntry.COLUMN_PRINCIPIO +" like '%"+pulite+"%'" ;
		} 
	    String[] selectionArgs = null;	 
	    String groupBy = null ;
	    String having = null ;
	    String orderBy = FarmaEntry.COLUMN_NOME_FARMACO +
	    		           " asc ";
	    Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                 myResultCol, 
	                                 selection, 
	                                 selectionArgs, 
	                                 groupBy, 
	                                 having, 
	                                 orderBy );
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByGenericEDenom(String,Int)] --- STOP ---");
        return myCursor;
	}
    //   Metodo di ricerca per LISTA SELEZIONE DELLE DITTE PRODUTTRICI
    public Cursor getAllFarmaciByDitta(String dittaCercata) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByDitta(String)] --- START ---");
		String [] myResultCol  = 
	           	{ FarmaEntry.COLUMN_ID,
	           	  FarmaEntry.COLUMN_AIC,
	        	  FarmaEntry.COLUMN_NOME_FARMACO,
	        	  FarmaEntry.COLUMN_CONFEZIONE,
	        	  FarmaEntry.COLUMN_DITTA,
	        	  FarmaEntry.COLUMN_PRINCIPIO,
	        	  FarmaEntry.COLUMN_ATC,
	        	  FarmaEntry.COLUMN_CONF_RIFERIM,
	        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
	        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
	        	  FarmaEntry.COLUMN_NOTA,
	        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
	        	};  
		// Definiamo un filtro per selezionare i farmaci di una certa ditta
		String selection = FarmaEntry.COLUMN_DITTA +" = ?";
	    // Exact match on the whole company name. Being a bound argument, the text needs no
	    // stripping. A null becomes "null" and matches nothing.
	    String[] selectionArgs = { String.valueOf(dittaCercata) };	 
	    String groupBy = null ;
	    String having = null ;
	    String orderBy = FarmaEntry.COLUMN_NOME_FARMACO +" asc ";
	    Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
	                                myResultCol, 
	                                selection, 
	                                selectionArgs, 
	                                groupBy, 
	                                having, 
	                                orderBy );
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByDitta(String)] --- END ---");
        return myCursor;
 }
    //   Metodo di ricerca per LISTA SELEZIONE DEI PRINCIPI ATTIVI
    public Cursor getAllPrincipiAttiviGroupByPrinci(String principio) {
		
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllPrincipiAttiviGroupByPrinci(String)] --- START ---");
		// _id is selected because CursorAdapter needs a column named _id. In a GROUP BY, SQLite
		// takes the bare _id from one row of each group. count() skips rows whose nome_farmaco is
		// NULL.
		String myQuery = "SELECT "+FarmaEntry.COLUMN_ID+","+
		                 FarmaEntry.COLUMN_PRINCIPIO+", count("+FarmaEntry.COLUMN_NOME_FARMACO+") AS NUM_FARMACI "+ 
		                 " FROM "+FarmaEntry.TABLE_NAME+
		                 " WHERE "+FarmaEntry.COLUMN_PRINCIPIO +" like ?"+
		                 " GROUP BY "+FarmaEntry.COLUMN_PRINCIPIO+
		                 " ORDER BY "+FarmaEntry.COLUMN_PRINCIPIO;
		// The text is wrapped in % so it matches anywhere in the name. An empty string matches
		// every non-null ingredient.
		Cursor myCursor = db.rawQuery(myQuery, new String[] { "%"+principio+"%" });
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllPrincipiAttiviGroupByPrinci(String)] --- END ---");
        return myCursor;
    }
    /* 
     * Cursore per Selezione dell'elenco delle ditte farmaceutiche
     */
    public Cursor getAllDitte() {
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllDitte] --- START ---");
	    Boolean distinct = true;
	    String [] myResultCol   = {FarmaEntry.COLUMN_ID,
	           			           FarmaEntry.COLUMN_DITTA
	        			               };
	        String selection = null;
		    String[] selectionArgs = null;	 
		    // The GROUP BY already yields one row per company, with _id taken from one of its
		    // rows.
		    String groupBy = FarmaEntry.COLUMN_DITTA ;
		    String having = null ;
		    String limit = null;
		    String orderBy = FarmaEntry.COLUMN_DITTA +" asc ";
		    Cursor myCursor = db.query(distinct,FarmaEntry.TABLE_NAME, 
                    myResultCol, 
                    selection, 
                    selectionArgs,
                    groupBy,
                    having,
                    orderBy,
                    limit);
		Log.d("DEBUG","[FarmaDatabaseHelper][getAllDitte] --- STOP ---");
		return myCursor;
	}
	 
	  /* 
	   * Cursore che restituisce le ditte il cui nome contiene il testo richiesto,
	   * con il numero di farmaci di ciascuna ditta
	   */
	    public Cursor getAllDitteGroupByDitta(String dittaRichiesta) {
	    	Log.d("DEBUG","[FarmaDatabaseHelper][getAllDitteGroupByDitta(String)] --- START ---");
	    	// Same shape as getAllPrincipiAttiviGroupByPrinci, and ListaDitteAdapter reads these
	    	// three columns by position.
	    	String myQuery = "SELECT "+FarmaEntry.COLUMN_ID+","+
	    			
	    	                 FarmaEntry.COLUMN_DITTA+", count("+FarmaEntry.COLUMN_NOME_FARMACO+") AS NUM_FARMACI "+ 
	    	                 " FROM "+FarmaEntry.TABLE_NAME+
	    	                 " WHERE "+FarmaEntry.COLUMN_DITTA +" like ?"+
	    	                 " GROUP BY "+FarmaEntry.COLUMN_DITTA +
	    	                 " ORDER BY "+FarmaEntry.COLUMN_DITTA;
	    	Cursor myCursor = db.rawQuery(myQuery, new String[] { "%"+dittaRichiesta+"%" });
	    	Log.d("DEBUG","[FarmaDatabaseHelper][getAllDitteGroupByDitta("+myQuery+" ) ] ");
	    	// getCount makes the query run now instead of on first access by the list.
	    	Log.d("DEBUG","[FarmaDatabaseHelper][getAllDitteGroupByDitta("+dittaRichiesta+") "+myCursor.getCount()+" ] --- END ---");
	        return myCursor;
	    }
	    
	  /* 
	   * Cursore per Valorizzare Lista categorie usata per costruire sia l'ATC che l'ATH
	   */
	    public Cursor getAllCategorieByPadre(String padre) {
	    	Log.d("DEBUG","[FarmaDatabaseHelper][getAllCategorieByPadre(String)] --- START ---");
	    	// ListaATCAdapter reads this column order by position: 0 = _id, 1 = nome, 2 = codice.
	    	// Children are sorted by codice.
	    	String myQuery = "SELECT "+FarmaCategoryEntry.COLUMN_ID+","+
	                 FarmaCategoryEntry.COLUMN_NOME+","+
	                 FarmaCategoryEntry.COLUMN_CODICE+
	                 " FROM "+FarmaCategoryEntry.TABLE_NAME+
	                 " WHERE "+FarmaCategoryEntry.COLUMN_PADRE+" =?"+
	                 " ORDER BY "+FarmaCategoryEntry.COLUMN_CODICE;
	    	
	    	Log.d("DEBUG","[FarmaDatabaseHelper][getAllCategorieByPadre(String)] "+myQuery);
	    	Cursor myCursor = db.rawQuery(myQuery, new String[] { String.valueOf(padre) });
	 
	        Log.d("DEBUG","[FarmaDatabaseHelper][getAllCategorieByPadre(String)] --- END ---");
	        return myCursor;
	    }
	// METODO per il RECUPERO DEI FARMACI IN BASE AL VALORE del codice ATC 
	    public Cursor getAllFarmaciByATC(String atcCercato) {
			
			Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByATC(String)] --- START ---");
				String [] myResultCol  = 
		           	{ FarmaEntry.COLUMN_ID,
		           	  FarmaEntry.COLUMN_AIC,
		        	  FarmaEntry.COLUMN_NOME_FARMACO,
		        	  FarmaEntry.COLUMN_CONFEZIONE,
		        	  FarmaEntry.COLUMN_DITTA,
		        	  FarmaEntry.COLUMN_PRINCIPIO,
		        	  FarmaEntry.COLUMN_ATC,
		        	  FarmaEntry.COLUMN_CONF_RIFERIM,
		        	  FarmaEntry.COLUMN_PREZZO_PUBBLICO,
		        	  FarmaEntry.COLUMN_PREZZO_RIFERM_SSN,
		        	  FarmaEntry.COLUMN_NOTA,
		        	  FarmaEntry.COLUMN_COD_GRUPPO_EQUIV 
		          };  
			// Definiamo un filtro per selezionare i farmaci con un certo codice ATC
			String selection = FarmaEntry.COLUMN_ATC +" like ?";
		    // The code is wrapped in %, so "X1" also matches "X1Y" and "ZX1".
		    String[] selectionArgs = { "%"+atcCercato+"%" };	 
		    String groupBy = null ;
		    String having = null ;
		    String orderBy = FarmaEntry.COLUMN_NOME_FARMACO +" asc ";
		    Cursor myCursor = db.query(FarmaEntry.TABLE_NAME, 
		                                myResultCol, 
		                                selection, 
		                                selectionArgs, 
		                                groupBy, 
		                                having, 
		                                orderBy );
			Log.d("DEBUG","[FarmaDatabaseHelper][getAllFarmaciByATC(String)] --- END ---");
	        return myCursor;
	 }
	 /*
	  * Metodo che tiene sotto controllo il valore della colonna padre della tabella t_categorie per capire se è una
	  * foglia oppure no
	  */
	    public boolean isFoglia(String id){
			Log.d("DEBUG","[FarmaDatabaseHelper][isFoglia(String)] --- START ---");
	 		// Counts the children of the row. count(*) always returns exactly one row, so
	 		// moveToFirst below always finds data. Zero children means the row is a leaf.
	 		String myQuery = "SELECT count(*)  FROM "+FarmaCategoryEntry.TABLE_NAME+
	                " WHERE "+FarmaCategoryEntry.COLUMN_PADRE+"=?";
	    	Cursor myCursor = db.rawQuery(myQuery, new String[] { String.valueOf(id) });
	    	myCursor.moveToFirst();
	    	String NRecord = myCursor.getString(0);
	    	myCursor.close();
			Log.d("DEBUG","[FarmaDatabaseHelper][isFoglia(String)] --- END ---");
	        return NRecord.equalsIgnoreCase("0");
	 }
	    /**
	     * Must be called before any query method, because it is the only place db is set.
	     */
	    public void open() {
	    	Log.d("DEBUG","[FarmaDatabaseHelper][OpenDB] ");
	    	db=this.getWritableDatabase();
	    }
	    
	    @Override
	    public void close() {
	    	 Log.d("DEBUG","[FarmaDatabaseHelper][CloseDB] ");
	    	 db.close();
	    }
	    
	    public Boolean checkIfOpen() {
	    	Log.d("DEBUG","[FarmaDatabaseHelper][checkIfOpen] ");
	    	// Also throws if open() was never called.
	    	return db.isOpen();
	    }
}
