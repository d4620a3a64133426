/*
 * Overrides chain setup to build no builders, so getFirst stays null.
 */
package oracle.dbtools.crest.exports.ddl;

public class DDLGeneratorSpecific extends DDLGenerator{

	@Override
	protected void initChainOfResponsibility()
	{
	}	
	
}
