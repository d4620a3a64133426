package oracle.dbtools.crest.exports.ddl;

import java.sql.Connection;

import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.util.logging.Logger;

/**
 * Class that will setup the Chain of Responsibility for SQLStatementBuilders
 * to generate DDLs
 */
public class DDLGenerator
{

	public static final String TYPE_DROP_GEN = "DropGen";

    /**
     * Records generation failures together with their exception.
     */
    private static final Logger LOGGER = new Logger(DDLGenerator.class);

    
    private String label = "Default";
    
    private SQLStatementBuilder first;
	private Connection databaseConnection = null;
	private boolean dbaUser = false;
	
	private DDLGenerationStatus status = null;
	
    public void setLabel (String label){
    	this.label = label;
    }
    
    public String getLabel (){
    	return label;
    }
    
    
    /**
     * Sets up the chain of SQLStatementBuilders; subclasses override this
     */
	protected void initChainOfResponsibility()
	{
		
	}
	
	
    /**
     * Gets the first SQLStatementBuilder for the Chain of Responsibility
	 * @return 
     */
	public  SQLStatementBuilder getFirst()
    {
        // The chain is built lazily on first use. If initChainOfResponsibility adds no builder,
        // first stays null and init runs again on every call.
        if (first==null)
        {
            initChainOfResponsibility();
        }
        return first;
    }

    
    
    
    /**
     * Called to generate DDLFor an Object
     * @param object
     */
	public String getDDLFor (Object object) 
	{
		StringBuffer buffer = new StringBuffer();
		appendDDLFor (buffer, object);
		return buffer.toString();
	}

	
    /**
     * Called to Generate DDL for an Object
	 * @param buffer 
     * @param object
     */
	public StringBuffer appendDDLFor (StringBuffer buffer, Object object) 
	{
		SQLStatementBuilder ssb = getFirst();
        // With no builders, a text message goes into the output instead of an exception being
        // thrown.
        if (ssb == null) {
            buffer.append("DDL Generator not initialized");
        } else {
            // Exceptions are caught so one failing object does not stop the whole export. The
            // output gets a "--" SQL comment line, plus whatever the builder appended before
            // failing.
            try {
				ssb.appendTo (buffer, object,true);
            } catch (Exception e) {
            	e.printStackTrace();
                String errorMessage = "Error while generating DDL for ";
                // Only ModelObject instances add a name to the message; other objects get the bare
                // prefix.
                if (object instanceof ModelObject) {
                    errorMessage = errorMessage + ((ModelObject)object).getName ();
                }
                buffer.append (SQLStatementBuilder.NEWLINE);
                buffer.append ("-- ").append(errorMessage).append(". See log file for details.").append(SQLStatementBuilder.NEWLINE);
                
                //Increment the Errors if status != null
                if(status!=null)
                {
                	// Status is optional. When it is present, the increment still depends on
                	// normalIncrement.
                	status.incrementErrors();
                }
                
                LOGGER.error(errorMessage,e);
            }
        }
        return buffer;
    }
    
    
    /**
     * Appends a SQLStatementBuilder
     * @param ssb
     */
    public void append (SQLStatementBuilder ssb)
    {
        if (first==null)
        {
            // The first builder becomes the head. Later builders are handed to the head's append,
            // not stored here.
            first = ssb;
        }
        else
        {
            first.append(ssb);
        }
        // Every appended builder gets a reference back to this generator, whether it is the head
        // or not.
        ssb.setDDLGenerator(this);
    }
    
    /**
     * This will clear all the Temporary Objects in each builder
     */
    public void clearTemporaryObjects ()
    {
       // Walks the whole chain through getSuccessor. getFirst may trigger
       // initChainOfResponsibility.
       for (SQLStatementBuilder sb = getFirst (); sb!= null; sb=sb.getSuccessor())
       {
           sb.clearTemporaryObjects();
       }
    }
    
    /**
     * Called when the DDLGeneration is finished
     */
    public void doOnFinish(StringBuffer buffer)
    {
        // Every builder in chain order receives the same buffer, so later builders see text
        // written by earlier ones.
        for (SQLStatementBuilder sb = getFirst (); sb!= null; sb=sb.getSuccessor())
        {
           sb.doOnFinish(buffer);
        }
        
    }

	/**
	 * Get the Database Connection
	 */
	public Connection getDatabaseConnection() {
		return databaseConnection;
	}

	/**
	 * Sets the database connection
	 * @param databaseConnection
	 */
	public void setDatabaseConnection(Connection databaseConnection) {
		this.databaseConnection = databaseConnection;
	}



	/**
	 * Used to check whether we are running with a DBA user
	 * @return
	 */
	public boolean isDbaUser() {
		return dbaUser;
	}



	/**
	 * Sets whether the connected user is a DBA user
	 * @param dbaUser
	 */
	public void setDbaUser(boolean dbaUser) {
		this.dbaUser = dbaUser;
	}


	/**
	 * Returns an object of the report status
	 * @return
	 */
	public DDLGenerationStatus getStatus() {
		return status;
	}


	/**
	 * Sets the status object to a specific status
	 * @param status
	 */
	public void setStatus(DDLGenerationStatus status) {
		this.status = status;
	}
    
}
