/*
 * Builds one DDL script for a storage design. It runs a fixed series of generators that the design
 * supplies, each over one of the design's object iterators, and collects their non-blank output in
 * a shared text buffer. The order is: drops, users, incomplete types, types sorted by dependency,
 * main objects with their constraints and supplemental logging, scopes, redaction and TSDP
 * policies, triggers, auto-increment columns, end scripts and ORDS calls. Generators report counts
 * through one shared DDLGenerationStatus, whose counters this class increments and reads, and the
 * normalIncrement flag can pause that counting. Objects are ordered by a depth-first walk of their
 * parsed dependency lists, so each one follows what it depends on. The design's selected RDBMS
 * site is switched for the run and put back at the end.
 */
package oracle.dbtools.crest.exports.ddl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.dbtools.crest.exports.Messages;
import oracle.dbtools.crest.exports.ddl.oracle.SSBAutoIncrementColumnOracle;
import oracle.dbtools.crest.model.MDConfiguration;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelObject;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.model.design.storage.RDBMSSite;
import oracle.dbtools.crest.model.design.storage.RDBMSType;
import oracle.dbtools.crest.model.design.storage.StorageDesign;
import oracle.dbtools.crest.model.design.storage.StructuredTypeProxy;
import oracle.dbtools.crest.model.design.storage.TableProxy;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.FunctionOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StoredProcedureOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.StorageDesignOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.StorageDesignOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12c.StorageDesignOraclev12c;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;
import oracle.dbtools.crest.model.design.storage.oracle.v9i.StorageDesignOraclev9i;
import oracle.dbtools.crest.util.TimeLog;
import oracle.dbtools.crest.util.string.StringUtilities;

/**
 * This class is responsible for generate all DDL content.<br>
 *
 */
public class DDLFileMaker extends ModelObject {
	
	/**
	 * Storage design whose generators and object iterators drive a run; when it is null,
	 * generateDDLContent writes only a "no storage design" message.
	 */
	private StorageDesign storageDesign;
	/**
	 * Created lazily by buffer() and shared by every phase; it holds the whole script of the
	 * current run.
	 */
	private StringBuffer contentBuffer;
	/**
	 * Cached string form of the buffer, filled by getContent and set back to null by clearContent,
	 * so text appended after a getContent call is not seen until the cache is cleared.
	 */
	private String content;	
	/**
	 * Set back to null at the end of every generateDDLContent run.
	 */
	private String ddlFilesFolder = null;	
	/**
	 * Gate checked by every increment method; while false, counters stay unchanged. addToSorted
	 * sets it false (together with status.normalIncrement) while it generates throwaway table DDL,
	 * and sets both back to true in a finally block.
	 */
	public boolean normalIncrement = true; 

	/**
	 * Padding character that appendFormattedString uses to right-align the counts in the summary
	 * report.
	 */
	private static final char INTERVAL = ' ';
	
	/**
	 * Constructor
	 * @param design
	 */
	public DDLFileMaker(Design design) {
		// The design is used later to resolve a site to its storage design, and to read and swap
		// the selected RDBMS site during generation.
		setDesign(design);
		// The status field's null initializer, declared further down, runs before this constructor
		// body, so this assignment is not overwritten.
		status = new DDLGenerationStatus();	
		status.resetCounters();
	}
	/**
	 * DDL parameter setter
	 */
	public void setStorageDesign(Object storageDesignOrSite) {
		// Accepts either a storage design or a site; an argument of any other type, or null,
		// leaves the current storage design unchanged.
		if (storageDesignOrSite instanceof StorageDesign) {
			setStorageDesign((StorageDesign)storageDesignOrSite);
		}
		else 
		if (storageDesignOrSite instanceof RDBMSSite) {
			// A site is resolved to its storage design through the owning design before it is
			// stored.
			StorageDesign storageDesign = getDesign().getStorageDesign((RDBMSSite)storageDesignOrSite);
			setStorageDesign(storageDesign);
		}
	}
	
	/**
	 * DDL parameter setter
	 */
	public void setStorageDesign(StorageDesign storageDesign) {
		this.storageDesign = storageDesign;
	}
	/**
	 * DDL parameter getter
	 * @return
	 */
	public StorageDesign getStorageDesign() {
		return storageDesign;
	}
	
	/**
	 * Lazy creation means every caller shares one instance; clearContent empties this instance
	 * with setLength(0) and never replaces it.
	 */
	public StringBuffer buffer() {
		if (contentBuffer == null)
			contentBuffer = new StringBuffer();
		return contentBuffer;
	}

	/**
	 * Hook for saving content to a file; does nothing in this implementation
	 * @param content, content to save
	 * @param folderName, subfolder inside DDL base folder
	 * @param fileName, file name leading part
	 * @param isDataObject, boolean
	 */
	private void saveDDLToFile(String content, String folderName, String fileName, boolean isDataObject) {
		// Delegates with deleteExistingFile set to true; only the end-script phase calls the
		// five-argument form with false.
		saveDDLToFile(content, folderName, fileName, isDataObject, true);
	}
	/**
	 * Hook for saving content to a file; does nothing in this implementation
	 * @param content, content to save
	 * @param folderName, subfolder inside DDL base folder
	 * @param fileName, file name leading part
	 * @param isDataObject, boolean
	 * @param deleteExistingFile, boolean
	 */
	private void saveDDLToFile(String content, String folderName, String fileName, boolean isDataObject, boolean deleteExistingFile) {
		
	}
	
    /**
     * Created on first use by the constraint and supplemental-log helpers, then reused across
     * runs.
     */
    private SSBConstraints ssbConstraints = null;

    /**
     * Returns the constraint DDL for a table, which the main pass appends after the table's own
     * statement.
     */
    private String getConstraintsDefinitionFor(TableProxy tableProxy) {
		if(ssbConstraints == null) {
			ssbConstraints = new SSBConstraints();
		}
		return ssbConstraints.getConstraintsDefinitionFor(tableProxy);
    }

    /**
     * Returns the constraint DDL for a view, appended after the view's statement in the main pass.
     */
    private String getConstraintsDefinitionFor(TableViewProxy viewProxy) {
		if(ssbConstraints == null) {
			ssbConstraints = new SSBConstraints();
		}
		return ssbConstraints.getConstraintsDefinitionFor(viewProxy);
	}

    /**
     * Return the size in chars, of the current content
     * @return
     */
    public int getTextSize() {
		// Measures the live buffer rather than the cached content, so it includes text appended
		// since the last getContent call.
		return buffer().length();
	}
	/**
     * Create DDL statement for a database object
     * @param object
     * @param generator
     * @return
     */
    private String appendStatementFor(Object object, DDLGenerator generator) {    	
		// Each statement is built in a private buffer first, so blank output can be dropped and
		// the edges trimmed before anything reaches the shared buffer.
		StringBuffer buffer = new StringBuffer();
		generator.appendDDLFor(buffer, object);
    	String result = buffer.toString();
    	// Only non-blank output is trimmed at both ends and followed by two newlines, which leaves
    	// one blank line between statements in the script.
    	if (!"".equalsIgnoreCase(result.trim()) ) {
			result = StringUtilities.rtrim(StringUtilities.ltrim(result));
			buffer().append(result);
			buffer().append(newline());
			buffer().append(newline());
    	}
		// The returned text is what callers pass to the file hook, or gather into combined drop or
		// redaction text, when file output is on.
		return result;
    }
    /**
     * Generate the main content
     */
	public void generateDDLContent() {
		// Generates with no title header, no timestamp and no summary report.
		generateDDLContent(false, false, false);
	}
	/**
	 * Direct access to create content
	 * @param includeTitle
	 * @param includeSummary
	 * @param includeTime 
	 */
	public void generateDDLContent(boolean includeTitle, boolean includeSummary, boolean includeTime) {
		// Read before any phase runs; the main object pass iterates this list, and it is only used
		// inside the branch where the storage design is non-null.
		List listOfDDLObjects = getStorageDesign() != null ? getStorageDesign().getListOfDDLObjects() : null;
		TimeLog.log("DDL generation start");
    	// The design's current selection is kept so it can be restored at the end; during the run,
    	// code that reads the selected site sees this storage design's site.
    	RDBMSSite defaultSite = getDesign().getSelectedRDBMSSite();
    	getDesign().setSelectedRDBMSSite(getStorageDesign() != null ? getStorageDesign().getRDBMSSite() : defaultSite);
    	
    	DDLGenerator gen;

    	// Drops the previous run's output and cached content so the script starts empty.
    	clearContent();
    	
        if (includeTitle) {
    		buffer().append(Messages.getString("DDLFileMaker.GeneratedBy")).append("DM Web 0.001").append(newline()); //$NON-NLS-1$        	
        }
        // The timestamp line is written when either the title or the time is requested.
        if (includeTitle || includeTime) {
    		buffer().append(Messages.getString("DDLFileMaker.At")).append(MDConfiguration.timeToString(System.currentTimeMillis())).append(newline()); //$NON-NLS-1$        	
        }
    	// Every phase below needs the storage design; without one only the message in the else
    	// branch is written.
    	if (getStorageDesign() != null) {
            if (includeTitle) {
        		buffer().append(Messages.getString("DDLFileMaker.Site")).append(getStorageDesign().getName()).append(newline()); //$NON-NLS-1$        	
        		buffer().append(Messages.getString("DDLFileMaker.Type")).append(getStorageDesign().getRDBMSType()).append(newline()); //$NON-NLS-1$        	        	
        		buffer().append(newline());
        		buffer().append(newline());
        		buffer().append(newline());
            }
			int p = 0;
			// Counters are reset, and advancedStep is set to 10, before any generator runs, so the
			// summary reports this run only.
			resetCounters();
    		// Clears any advanced generator left in the status by an earlier run, so none is
    		// active when the DDL type is 0 or the design supplies none.
    		setddlAdvancedGenenerator(null);
    		DDLAdvancedGenerator ddlAdvancedGenenerator = null;
    		// An advanced generator exists only for a DDL type above 0; its header goes in before
    		// any statement and its finisher after the end-script phase.
    		if (DDLGenerationOptions.getDDLType() > 0) {    			
    			ddlAdvancedGenenerator = getStorageDesign().createDDLAdvancedGenerator();
    			if (ddlAdvancedGenenerator != null) {
    	    		setddlAdvancedGenenerator(ddlAdvancedGenenerator);
        			ddlAdvancedGenenerator.addAdvanceHeader(buffer());
    			}
    		}
    		// The drop phase runs first, so the script removes objects before any create
    		// statements.
    		gen = getStorageDesign().getDDLDropGenerator();
			gen.setStatus(status);
            // Temporary objects are cleared first, so the drop generator starts this run with none
            // held.
            gen.clearTemporaryObjects();
            Iterator<?> it = getStorageDesign().ddlDropObjects();
            // In file mode, drop statements are also joined into one text, each followed by an
            // extra newline, and handed to the hook once as "DropStatements"; the shared buffer
            // still gets every statement, because appendStatementFor always appends.
            if (DDLGenerationOptions.generateDDLInFiles()) {
            	TimeLog.log("DDL save to file start");
            	StringBuffer content = new StringBuffer();
            	while (it.hasNext()) {
					ModelObject object = (ModelObject) it.next();
            		String result = appendStatementFor(object, gen);
            		if (result != null && !result.isEmpty()) {
                		content.append(result);
                		content.append(newline());
            		}
				}
                saveDDLToFile(content.toString(), null, "DropStatements", true);
            }
            else {
	            while (it.hasNext()) {
	            	// we don't need to save the result in memory we are going to discard it
					ModelObject object = (ModelObject) it.next();
					appendStatementFor(object, gen); 
				}
            }
            
            // User phase; in file mode each non-empty statement is handed to the hook separately,
            // named after the object.
            gen = getStorageDesign().getDDLUserGenerator();
            gen.setStatus(status);
            it = getStorageDesign().ddlUserObjects();
            if (DDLGenerationOptions.generateDDLInFiles()) {             	
                while (it.hasNext()) {
    				ModelObject object = (ModelObject) it.next();
            		String result = appendStatementFor(object, gen);
            		if (result != null && !result.isEmpty()) {
                    	// pick old type names for the folder
                        saveDDLToFile(result, ((ModelIDObject)object).getOldObjectTypeName(), object.getName(), true);
            		}
    			}            	
            }
            else {
	            while (it.hasNext()) {
					ModelObject object = (ModelObject) it.next();
					appendStatementFor(object, gen); 
				}
            }
            
            // list gathers the types marked for generation; refList is passed as
            // processDependencies' third argument, and on Oracle designs the incomplete-type pass
            // iterates it.
            List<ModelIDObject> list = new ArrayList<ModelIDObject>(); 
            List<StructuredTypeProxy> refList = new ArrayList<StructuredTypeProxy>();
			TimeLog.log("DDL process dependencies start");
            it = getStorageDesign().ddlTypeObjects();
	        while (it.hasNext()) {
				ModelIDObject obj = (ModelIDObject) it.next();
				if(obj.isMarkedGenerate()) {
					list.add(obj);
					// An empty list is passed in the slot where addToSorted passes table and
					// function names taken from generated SQL.
					getStorageDesign().processDependencies(obj, Collections.EMPTY_LIST, refList); //needed for incomplete processing
				}
			}
			TimeLog.log("DDL process dependencies end");

            gen = getStorageDesign().getDDLIncompleteTypeGenerator();
            gen.setStatus(status);            
			// Oracle designs generate incomplete types only for what processDependencies put in
			// refList; other designs use their own incomplete-type iterator.
			if (getStorageDesign() instanceof StorageDesignOracle) {
				it = refList.iterator();
			}
			else {
				it = getStorageDesign().ddlIncompleteTypeObjects();
			}
            while (it.hasNext()) {
				ModelObject object = (ModelObject) it.next();
				appendStatementFor(object, gen); 
			}
	    	
            // sort types according to dependency
            gen = getStorageDesign().getDDLTypeGenerator();
            gen.setStatus(status);
            // sort types before generating (any dependencies should already be present in the list)
        	sortObjects(list);
            it = sorted.iterator();
	        if (DDLGenerationOptions.generateDDLInFiles()) {             	
	            while (it.hasNext()) {
					ModelObject object = (ModelObject) it.next();
	            	String result = appendStatementFor(object, gen);
	            	if (result != null && !result.isEmpty()) {
	                    saveDDLToFile(result, ((ModelIDObject)object).getOldObjectTypeName(), object.getLongName(), true);
	            	}
				}
	        } 
	        else {
	            while (it.hasNext()) {
					ModelObject object = (ModelObject) it.next();
					appendStatementFor(object, gen);
				}
	        }
			// Main pass: tables, views and the other objects of the DDL object list.
			gen = getStorageDesign().getDDLGenerator();
			gen.setStatus(status);
			// The type list is cleared and reused for the main objects.
			list.clear(); //reusing, list of types
			List<ModelIDObject> tableProxies = new ArrayList<ModelIDObject>();
			Iterator itl = listOfDDLObjects.iterator();
			// Marked objects always join list; unmarked ones join only if they are tables or
			// views. Only marked tables go into tableProxies, which drives the later
			// auto-increment pass, so an unmarked table is sorted with the rest but gets no
			// auto-increment DDL.
			while (itl.hasNext()) {
				ModelIDObject obj = (ModelIDObject) itl.next();
				//parse step
				if(obj.isMarkedGenerate()) { 
					list.add(obj);
					if(obj instanceof TableProxy) {
						tableProxies.add(obj); 
					}
				} else if(obj instanceof TableProxy || obj instanceof TableViewProxy) {
					list.add(obj);
				}
			}
    		TimeLog.log("DDL parse objects start");
	        // An Oracle design gets a reference to this maker before parsing, so the parse step
	        // can reach it.
	        if (getStorageDesign() instanceof StorageDesignOracle) {
	        	((StorageDesignOracle) getStorageDesign()).setDDLFileMaker(this);
	        }
	    	// Parsing runs before sorting because addToSorted reads each object's parsed
	    	// dependency list.
	    	getStorageDesign().parse(list);
    		TimeLog.log("DDL sort objects start");
        	sortObjects(list);
    		TimeLog.log("DDL sort objects end");
            
            TimeLog.log("DDL tables start");
            List processedTables = new ArrayList();
            it = sorted.iterator();
            // Objects are visited in dependency order, so each statement follows those it depends
            // on.
            while (it.hasNext()) {
            	p++;
				ModelObject object = (ModelObject) it.next();
            	String result = "";
            	String constraints = null;
            	// A table emits its statement, then its constraints, then its supplemental-log
            	// ALTER text. A view emits its statement and then its constraints; any other
            	// object emits only its statement. Each extra text is trimmed and followed by a
            	// blank line.
            	if (object instanceof TableProxy) {
            		TableProxy tableProxy = (TableProxy)object;
	            		result = appendStatementFor(object, gen);
		            	constraints = getConstraintsDefinitionFor(tableProxy);
		            	if (constraints != null && !constraints.isEmpty()) {
		            		constraints = formatSQL(constraints, getStorageDesign());
		            		//make sure there aren't any extra blanks
		        			constraints = StringUtilities.rtrim(StringUtilities.ltrim(constraints));
		            		buffer().append(constraints);
		            		buffer().append(newline());
		            		buffer().append(newline());
		            	}
		            	// Supplemental-log ALTER text comes from the same shared SSBConstraints
		            	// instance as the constraints.
		            	String sl = getSupplementalLogIDSAlterFor(tableProxy);
		            	if (sl != null && !sl.isEmpty()) {
		            		sl = formatSQL(sl, getStorageDesign());
		            		//make sure there aren't any extra blanks
		            		sl = StringUtilities.rtrim(StringUtilities.ltrim(sl));
		            		buffer().append(sl);
		            		buffer().append(newline());
		            		buffer().append(newline());
		            	}
            	}
            	else 
            	{
            		result = appendStatementFor(object, gen);
                	if (object instanceof TableViewProxy) {
        				TableViewProxy viewProxy = (TableViewProxy)object;
        				constraints = getConstraintsDefinitionFor(viewProxy);
                    	if (constraints != null && !constraints.isEmpty()) {
                    		constraints = formatSQL(constraints, getStorageDesign());
                    		//make sure there aren't any extra blanks
                			constraints = StringUtilities.rtrim(StringUtilities.ltrim(constraints));
                    		buffer().append(constraints);
                    		buffer().append(newline());
                    		buffer().append(newline());
                    	}
                	}
            	}
            	// In file mode the statement is saved with the object's isDataObject flag and the
            	// constraints as a second file with an "_Constraints" suffix; the supplemental-log
            	// text gets no file of its own, and an object with an empty statement gets no
            	// files even when it has constraints.
            	if (result != null && !result.isEmpty()) {
                	if (DDLGenerationOptions.generateDDLInFiles()) {
                    	// use old type names for the folder
                        saveDDLToFile(result, ((ModelIDObject)object).getOldObjectTypeName(), object.getLongName(), ((ModelIDObject)object).isDataObject());
                    	if (constraints != null && !constraints.isEmpty()) {
                        	saveDDLToFile(constraints, ((ModelIDObject)object).getOldObjectTypeName(), object.getLongName()+"_Constraints", ((ModelIDObject)object).isDataObject());                		
                    	}
                	}
            	}
			}
            // The sorted result is cleared once the main pass has used it.
            sorted.clear();
            TimeLog.log("DDL tables end");

            gen = getStorageDesign().getDDLScopeGenerator();
            gen.setStatus(status);            
            it = getStorageDesign().ddlScopeObjects();
            while (it.hasNext()) {
            	p++;
                ModelObject object = (ModelObject) it.next();
                appendStatementFor(object, gen); 
			}
            // Redaction policies follow the same pattern as drops: in file mode they are joined
            // into one "RedactionPolicies" text and handed to the hook once.
            gen = getStorageDesign().getRedactionPolicyGenerator();
            gen.setStatus(status);
            it = getStorageDesign().ddlRedactionPolicyObjects();
            if (DDLGenerationOptions.generateDDLInFiles()) {
            	StringBuffer content = new StringBuffer();
				while (it.hasNext()) {
					ModelObject object = (ModelObject) it.next();
            		String result = appendStatementFor(object, gen);
            		if (result != null && !result.isEmpty()) {
                		content.append(result);
                		content.append(newline());
            		}
				}
            	saveDDLToFile(content.toString(), null, "RedactionPolicies", true);
			} else {
				while (it.hasNext()) {
					Object object = it.next();
					appendStatementFor(object, gen);                            
				}
			}
            gen = getStorageDesign().getTSDPGenerator();
            gen.setStatus(status);
            // Each TSDP policy statement goes through appendStatementFor, and doOnFinish then
            // writes the generator's closing output. In file mode that output goes to a separate
            // buffer, which is handed to the hook and then appended to the main buffer, so the
            // script holds it in both modes.
            gen.clearTemporaryObjects();
            {
				it = getStorageDesign().ddlTSDPPolicyObjects();
					
	    		while (it.hasNext()) {
					Object object = it.next();
					appendStatementFor(object, gen);                        	
	            }
				if (DDLGenerationOptions.generateDDLInFiles()) {				
					StringBuffer content = new StringBuffer();
					gen.doOnFinish(content);
					saveDDLToFile(content.toString(), null, "TSDPPolicies", true);
					buffer().append(content.toString());
				} else {
					gen.doOnFinish(buffer());
				}
			}
			TimeLog.log("DDL triggers start");
			// Trigger statements come from the design's trigger-causing objects, after all tables,
			// scopes and policies.
			gen = getStorageDesign().getDDLTriggerGenerator();
            gen.setStatus(status);
            it = getStorageDesign().ddlTriggersCausingObjects();
            while (it.hasNext()) {
				Object object = it.next();
				appendStatementFor(object, gen); 
			}    
            // Auto-increment DDL is generated only for marked tables collected in the main pass;
            // on Oracle designs the shared static sequence set is cleared after the loop.
            if(!tableProxies.isEmpty()) {
            	gen = getStorageDesign().getDDLAutoIncrementColumnGenerator();
            	gen.setStatus(status);
            	it =  tableProxies.iterator();
            	while (it.hasNext()) {
    				Object tableProxy = it.next();
    				appendStatementFor(tableProxy, gen); 
    			}    
            	if (storageDesign instanceof StorageDesignOracle) {
            		SSBAutoIncrementColumnOracle.clearGenSequenceSet();
            	}
            }
            // Every end-script generator walks a fresh end-script iterator; file mode passes false
            // for deleteExistingFile, the only call that does.
            Iterator itgen = getStorageDesign().getDDLEndScriptGenerators().iterator();
            while (itgen.hasNext()) {
	            gen = (DDLGenerator) itgen .next();
	            gen.setStatus(status);
	            it = getStorageDesign().ddlEndScriptObjects();
	            if (DDLGenerationOptions.generateDDLInFiles()) {
	                while (it.hasNext()) {
	    				ModelObject object = (ModelObject) it.next();
	            		String result = appendStatementFor(object, gen);
	            		if (result != null && !result.isEmpty()) {
	                        saveDDLToFile(result, ((ModelIDObject)object).getOldObjectTypeName(), object.getLongName(), true, false);
	            		}
	    			}
	            }
	            else {
		            while (it.hasNext()) {
		            	p++;
						ModelObject object = (ModelObject) it.next();
		        		appendStatementFor(object, gen); 
					}
	            }
            }
    		// The advanced finisher is written after the end scripts and before any ORDS output.
    		if (DDLGenerationOptions.getDDLType() > 0 && ddlAdvancedGenenerator != null) { 
    			ddlAdvancedGenenerator.addStatementFinisher(buffer());
    		}    		
            // The instanceof check also holds for any subclass of StorageDesignOraclev10g. ORDS
            // statements are appended straight to the buffer, without the trimming and blank-line
            // separation of appendStatementFor.
            if (DDLGenerationOptions.generateRESTServices() && getStorageDesign() instanceof StorageDesignOraclev10g ) { //ORDS
            	gen = getStorageDesign().getORDSGenerator();
                gen.setStatus(status);
                it = getStorageDesign().ddlORDSObjects();
                while (it.hasNext()) {
	                ModelObject object = (ModelObject) it.next();
	                gen.appendDDLFor(buffer(), object); 
                }
            }

            buffer().append(newline());
            buffer().append(newline());
            processedTables.clear();
            // The summary picks its rows from the storage design's RDBMS type.
            if (includeSummary) {
            	appendCounters (buffer(), getStorageDesign().getRDBMSType());
            }
    	} 
    	else {
			// Without a storage design the script holds only this message, after any title or time
			// lines.
			buffer().append(Messages.getString("DDLFileMaker.NoStorageDesignAvailable")); //$NON-NLS-1$        					
    	}
    	// Restores the site selection saved at the start of the run.
    	getDesign().setSelectedRDBMSSite(defaultSite);
    	this.ddlFilesFolder = null;
	}

	/**
	 * Writes the summary rows: a common set first, then type-specific rows. Types are matched with
	 * == against the RDBMS_TYPE constants; the 9i set lacks disk groups, redaction, TSDP and ORDS.
	 * The 10g to 12cR2 set adds disk groups and ORDS counts, with redaction for all but 10g and
	 * TSDP only for 12c and 12cR2. Errors and warnings are always written, and any other type gets
	 * only the common rows plus these.
	 */
	private void appendCounters(StringBuffer buffer, RDBMSType rdbmsType) {
		
		buffer.append(Messages.getString("DDLFileMaker.SummaryReport")); //$NON-NLS-1$
        buffer.append(newline());
        buffer.append("-- "); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE TABLE", status.createTable); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE INDEX", status.createIndex); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- ALTER TABLE", status.alterTable); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE VIEW", status.createView); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- ALTER VIEW", status.alterView); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE PACKAGE", status.createPackage); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE PACKAGE BODY", status.createPackageBody); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE PROCEDURE", status.createProc); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE FUNCTION", status.createFunction); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- CREATE TRIGGER", status.createTrigger); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- ALTER TRIGGER", status.alterTrigger); //$NON-NLS-1$
                
		if (rdbmsType == StorageDesignOraclev9i.RDBMS_TYPE) {
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE COLLECTION TYPE", status.createCollectionType); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE STRUCTURED TYPE", status.createStructuredType); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE STRUCTURED TYPE BODY", status.createStructuredTypeBody); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE CLUSTER", status.createCluster); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE CONTEXT", status.createContext); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DATABASE", status.createDatabase); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DIMENSION", status.createDimension); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DIRECTORY", status.createDirectory); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE ROLE", status.createRole); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE ROLLBACK SEGMENT", status.createRollbackSegment); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE SEQUENCE", status.createSequence); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE MATERIALIZED VIEW", status.createSnapshot); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE SYNONYM", status.createSynomym); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE TABLESPACE", status.createTablespace); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE USER", status.createUser); //$NON-NLS-1$
            buffer.append(newline());
            buffer.append("-- "); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- DROP TABLESPACE", status.dropTablespace); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- DROP DATABASE", status.dropDatabase); //$NON-NLS-1$
            buffer.append(newline());
		}
		else
		if (rdbmsType == StorageDesignOraclev10g.RDBMS_TYPE || rdbmsType == StorageDesignOraclev11g.RDBMS_TYPE || 
			rdbmsType == StorageDesignOraclev12cR2.RDBMS_TYPE || rdbmsType == StorageDesignOraclev12c.RDBMS_TYPE) {
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE COLLECTION TYPE", status.createCollectionType); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE STRUCTURED TYPE", status.createStructuredType); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE STRUCTURED TYPE BODY", status.createStructuredTypeBody); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE CLUSTER", status.createCluster); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE CONTEXT", status.createContext); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DATABASE", status.createDatabase); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DIMENSION", status.createDimension); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DIRECTORY", status.createDirectory); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE DISK GROUP", status.createDiskgroup); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE ROLE", status.createRole); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE ROLLBACK SEGMENT", status.createRollbackSegment); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE SEQUENCE", status.createSequence); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE MATERIALIZED VIEW", status.createSnapshot); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE SYNONYM", status.createSynomym); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE TABLESPACE", status.createTablespace); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- CREATE USER", status.createUser); //$NON-NLS-1$
            buffer.append(newline());
            buffer.append("-- "); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- DROP TABLESPACE", status.dropTablespace); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- DROP DATABASE", status.dropDatabase); //$NON-NLS-1$
            buffer.append(newline());
         	if (rdbmsType != StorageDesignOraclev10g.RDBMS_TYPE) {
	            buffer.append("-- "); //$NON-NLS-1$
	            buffer.append(newline());
	            appendFormattedString(buffer, "-- REDACTION POLICY", status.redactionPolicies); //$NON-NLS-1$
	            buffer.append(newline());
	            if (rdbmsType == StorageDesignOraclev12c.RDBMS_TYPE || rdbmsType == StorageDesignOraclev12cR2.RDBMS_TYPE) {
		            appendFormattedString(buffer, "-- TSDP POLICY", status.tsdpPolicies); //$NON-NLS-1$
		            buffer.append(newline());
	            }
         	}
            buffer.append("-- "); //$NON-NLS-1$
            buffer.append(newline());
            
            appendFormattedString(buffer, "-- ORDS DROP SCHEMA", status.ordsDropSchema); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- ORDS ENABLE SCHEMA", status.ordsEnableSchema); //$NON-NLS-1$
            buffer.append(newline());
            appendFormattedString(buffer, "-- ORDS ENABLE OBJECT", status.ordsEnableObject); //$NON-NLS-1$
            buffer.append(newline());
		}

        buffer.append("-- "); //$NON-NLS-1$
		buffer.append(newline());
        appendFormattedString(buffer, "-- ERRORS", status.errors); //$NON-NLS-1$
        buffer.append(newline());
        appendFormattedString(buffer, "-- WARNINGS", status.warnings); //$NON-NLS-1$
        buffer.append(newline());
	}
	/**
	 * Appending formatted string for summary
	 * @param buffer
	 * @param string
	 * @param number
	 */
	private void appendFormattedString(StringBuffer buffer, String string, int number) {
		// Pads so label plus number fill 45 characters: "-- CREATE TABLE" has 15 characters and a
		// count of 7 has 1 digit, so 45-15-1 = 29 spaces. A minus sign counts as a digit, and no
		// padding is added once label and digits reach 45.
		int n = Integer.valueOf(number).toString().length();
		buffer.append(string);
		for (int i = 0; i < 45-string.length()-n; i++) {
			buffer.append(INTERVAL);
		}
		buffer.append(number);
	}
	
	/**
	 * Every increment method changes its counter only while normalIncrement is true; addToSorted
	 * turns it off for throwaway DDL.
	 */
	public void incrementCreateDatabase() {
		if(normalIncrement) {
			status.createDatabase++;
		}
	}
	public void incrementCreateTable() {
		if(normalIncrement) {
			status.createTable++;
		}
	}
	public int getCreateTable() {
		return status.createTable;
	}
	public void incrementCreateIndex() {
		if(normalIncrement) {
			status.createIndex++;
		}
	}
	public int getCreateIndex() {
		return status.createIndex;
	}
	public void incrementCreateTablespace() {
		if(normalIncrement) {
			status.createTablespace++;
		}
	}
	public void incrementCreateView() {
		if(normalIncrement) {
			status.createView++;
		}
	}
	public int getCreateView() {
		return status.createView;
	}
	public void incrementAlterTable() {
		if(normalIncrement) {
			status.alterTable++;
		}
	}
	public void incrementAlterView() {
		if(normalIncrement) {
			status.alterView++;
		}
	}
	public int getAlterTable() {
		return status.alterTable;
	}
	public int getAlterView() {
		return status.alterView;
	}
	public void incrementCreateTrigger() {
		if(normalIncrement) {
			status.createTrigger++;
		}
	}
	public int getCreateTrigger() {
		return status.createTrigger;
	}
	public int getRedactionPolicies() {
		return status.redactionPolicies;
	}
	public int getTSDPPolicies() {
		return status.tsdpPolicies;
	}
	public int getORDSDropSchema() {
		return status.ordsDropSchema;
	}
	public int getORDSEnableSchema(){
		return status.ordsEnableSchema;
	}
	public void incrementORDSDropSchema() {
		if(normalIncrement) {
			status.ordsDropSchema++;
		}
	}
	public void incrementORDSEnableSchema() {
		if(normalIncrement) {
			status.ordsEnableSchema++;
		}
	}
	public int getORDSEnableObject() {
		return status.ordsEnableObject;
	}
	public void incrementORDSEnableObject() {
		if(normalIncrement) {
			status.ordsEnableObject++;
		}
	}
	public void incrementAlterTrigger() {
		if(normalIncrement) {
			status.alterTrigger++;
		}
	}
	public int getAlterTrigger() {
		return status.alterTrigger;
	}		
	public void incrementCreatePackage() {
		if(normalIncrement) {
			status.createPackage++;
		}
	}	
	public void incrementCreateProc() {
		if(normalIncrement) {
			status.createProc++;
		}
	}
	public void incrementCreateFunction() {
		if(normalIncrement) {
			status.createFunction++;
		}
	}
	public void incrementCreatePackageBody() {
		if(normalIncrement) {
			status.createPackageBody++;
		}
	}
	public void incrementCreateAlias() {
		if(normalIncrement) {
			status.createAlias++;
		}
	}
	public void incrementCreateAuxTable() {
		if(normalIncrement) {
			status.createAuxTable++;
		}
	}
	public void incrementCreateDistinctType() {
		if(normalIncrement) {
			status.createDistinctType++;
		}
	}	
	public void incrementCreateStructuredType() {
		if(normalIncrement) {
			status.createStructuredType++;
		}
	}
	public int getCreateStructuredType() {
		return status.createStructuredType;
	}
	public void incrementCreateStructuredTypeBody() {
		if(normalIncrement) {
			status.createStructuredTypeBody++;
		}
	}
	public int getCreateStructuredTypeBody() {
		return status.createStructuredTypeBody;
	}
	public void incrementCreateCollectionType() {
		if(normalIncrement) {
			status.createCollectionType++;
		}
	}
	public int getCreateCollectionType() {
		return status.createCollectionType;
	}

	public void incrementCreateStoGroup() {
		if(normalIncrement) {
			status.createStoGroup++;
		}
	}
	public void incrementCreateSynomym() {
		if(normalIncrement) {
			status.createSynomym++;
		}
	}
	public int getCreateSynonym() {
		return status.createSynomym;
	}
	public void incrementCreateCluster() {
		if(normalIncrement) {
			status.createCluster++;
		}
	}
	public void incrementCreateContext() {
		if(normalIncrement) {
			status.createContext++;
		}
	}
	public int getCreateContext() {
		return status.createContext;
	}	
	public void incrementCreateDimension() {
		if(normalIncrement) {
			status.createDimension++;
		}
	}
	public int getCreateDimension() {
		return status.createDimension;
	}	
	public void incrementCreateDirectory() {
		if(normalIncrement) {
			status.createDirectory++;
		}
	}
	public int getCreateDirectory() {
		return status.createDirectory;
	}	
	public void incrementCreateRole() {
		if(normalIncrement) {
			status.createRole++;
		}
	}
	public void incrementCreateRollbackSegment() {
		if(normalIncrement) {
			status.createRollbackSegment++;
		}
	}
	public void incrementCreateSequence() {
		if(normalIncrement) {
			status.createSequence++;
		}
	}
	public int getCreateSequence() {
		return status.createSequence;
	}	
	public void incrementCreateSnapshot() {
		if(normalIncrement) {
			status.createSnapshot++;
		}
	}
	public int getCreateSnapshot() {
		return status.createSnapshot;
	}	
	public int getCreateMaterializedViewLog() {
		return status.createMaterializedViewLog;
	}	
	public void incrementCreateDiskgroup() {
		if(normalIncrement) {
			status.createDiskgroup++;
		}
	}
	public void incrementCreateUser() {
		if(normalIncrement) {
			status.createUser++;
		}
	}
	public void incrementCreateDefault() {
		if(normalIncrement) {
			status.createDefault++;
		}
	}
	public void incrementCreateRule() {
		if(normalIncrement) {
			status.createRule++;
		}
	}
	public void incrementCreateIndexOnView() {
		if(normalIncrement) {
			status.createIndexOnView++;
		}
	}
	public void incrementCreateInstance() {
		if(normalIncrement) {
			status.createInstance++;
		}
	}
	public void incrementCreateNodeGroup() {
		if(normalIncrement) {
			status.createNodeGroup++;
		}
	}
	public void incrementCreateDbPartitionGroup() {
		if(normalIncrement) {
			status.createDbPartitionGroup++;
		}
	}
	public void incrementCreateBufferPool() {
		if(normalIncrement) {
			status.createBufferPool++;
		}
	}
	public void incrementCreateSchema() {
		if(normalIncrement) {
			status.createSchema++;
		}
	}
	public void incrementRedactionPolicies() {
		if(normalIncrement) {
			status.redactionPolicies++;
		}
	}
	public void incrementTSDPPolicies() {
		if(normalIncrement) {
			status.tsdpPolicies++;
		}
	}

	public void incrementDropAlias() {
		if(normalIncrement) {
			status.dropAlias++;
		}
	}	
	public void incrementDropTriggers() {
		if(normalIncrement) {
			status.dropTrigger++;
		}
	}	
	public void incrementDropProcedures() {
		if(normalIncrement) {
			status.dropProcedures++;
		}
	}
	public void incrementDropSynonym() {
		if(normalIncrement) {
			status.dropSynonym++;
		}
	}
	public void incrementDropStogroup() {
		if(normalIncrement) {
			status.dropStogroup++;
		}
	}
	public void incrementDropDistinctType() {
		if(normalIncrement) {
			status.dropDistinctType++;
		}
	}	
	public void incrementDropSequence() {
		if(normalIncrement) {
			status.dropSequence++;
		}
	}
	public void incrementDropDatabase() {
		if(normalIncrement) {
			status.dropDatabase++;
		}
	}	
	public void incrementDropTablespace() {
		if(normalIncrement) {
			status.dropTablespace++;
		}
	}	
	public void incrementErrors() {
		if(normalIncrement) {
			status.errors++;
		}
	}
	public int getErrors() {
		return status.errors;
	}	
	public void incrementWarnings() {
		if(normalIncrement) {
			status.warnings++;
		}
	}	
	public int getWarnings() {
		return status.warnings;
	}
	public void incrementPartitionFunction() {
		if(normalIncrement) {
			status.createPartitionFunction++;
		}
	}	
	public void incrementPartitionSheme() {
		if(normalIncrement) {
			status.createPartitionScheme++;
		}
	}	
	/**
	 * Steps by 10 rather than 1; after resetCounters it starts at 10, so two calls give 30.
	 */
	public void incrementAdvancedStep() {
		if(normalIncrement) {
			status.advancedStep+=10;
		}
	}	
	/**
	 * advancedStep is set after status.resetCounters, so it is 10 whatever that reset assigns.
	 */
	public void resetCounters() {
		status.resetCounters();
		status.advancedStep = 10;
	}
	/**
	 * Line separator used throughout the script and summary.
	 */
	public String newline() {
		return SQLStatementBuilder.NEWLINE;
	}
	public void clearContent() {
		buffer().setLength(0);
		content = null;
	}
	/**
	 * Built once from the buffer and cached until clearContent runs.
	 */
	public String getContent() {
		if (content == null) {
			content = buffer().toString();
		}
		return content;
	}
	private String formatSQL(String toFormat, StorageDesign storageDesign) {
		// no formatting is applied; the statement is returned unchanged
		return toFormat;
	}

	public int getAdvancedStep() {
		return status.advancedStep;
	}
	/**
	 * The advanced generator lives in the status, so generators that hold the status can reach it.
	 */
	public DDLAdvancedGenerator getddlAdvancedGenenerator(){
		return status.getddlAdvancedGenenerator();
	}
	public void setddlAdvancedGenenerator(DDLAdvancedGenerator ddladvgen){
		status.setddlAdvancedGenenerator(ddladvgen);
	}

	/**
	 * sorted holds the output order of sortObjects; sortedMap marks objects already placed in
	 * sorted; tracedMap marks objects visited while walking from the current top-level object.
	 */
	private List sorted = new ArrayList();
	private Map sortedMap = new HashMap();
	private Map tracedMap = new HashMap(); //objects visited for the current top level object
	
	/**
	 * Depth-first post-order sort: each object is added after its dependencies that also appear in
	 * the input list. For [A, B] with A depending on B, visiting A places B first, giving [B, A];
	 * B is then skipped as already sorted.
	 */
	private void sortObjects(@SuppressWarnings("rawtypes") List objects) {
		sorted.clear();
		sortedMap.clear();
		tracedMap.clear();
        Iterator iterator = objects.iterator();
        while (iterator.hasNext()) {
        	ModelIDObject obj= (ModelIDObject) iterator.next();
        	// Each object starts its own walk as the top-level object.
        	addToSorted(obj, obj, objects);
        	// Cleared for each top-level object, so a node traced under one root can still be
        	// walked from another one that has not placed it yet.
        	tracedMap.clear();//cleanup for the next top level obj
        }
        sortedMap.clear();
	}

	@SuppressWarnings("unchecked")
	private void addToSorted(ModelIDObject obj, ModelIDObject topLevelObj, @SuppressWarnings("rawtypes") List initialList) {       
        // Objects already placed are skipped, so each object appears in sorted at most once.
        if (sortedMap.containsKey(obj)) return;
        tracedMap.put(obj, obj);
        List<ModelIDObject> list = obj.getParsedDependOnList();
		if (list != null) {
			for (ModelIDObject dep : list) {
				if ( !sortedMap.containsKey(dep) ) {
					// Dependencies outside the input list are neither walked nor added to the
					// result.
					if (initialList.contains(dep)) {//process only the nodes in the initial list
						//sortObjects top level tracking
						if (!tracedMap.containsKey(dep)) { 
							// When the walk started at an Oracle function or stored procedure and
							// reaches an Oracle table, the table's DDL is generated into a
							// throwaway buffer. The tables and functions named in that DDL are
							// passed to processDependencies for the table before the walk
							// continues into it.
							if((topLevelObj instanceof FunctionOracle || topLevelObj instanceof StoredProcedureOracle) &&
									dep instanceof TableProxyOracle) {
								// The advanced generator is removed and counting paused while the
								// throwaway DDL is generated, so it changes neither counters nor
								// advanced output; the finally block restores both even if
								// generation throws.
								DDLAdvancedGenerator savedDDLAdvancedGenerator = getddlAdvancedGenenerator();
								setddlAdvancedGenenerator(null);
								normalIncrement = status.normalIncrement = false;
								try {
									StringBuffer ddlStringBuffer = new StringBuffer();
									StorageDesign storageDesign = getStorageDesign();
									storageDesign.getDDLGenerator().appendDDLFor(ddlStringBuffer, dep);
									String sql = ddlStringBuffer.toString();
									storageDesign.processDependencies(dep, SQLAnalyzer.getTablesAndFunctions(sql), null);
							    } finally {
							    	setddlAdvancedGenenerator(savedDDLAdvancedGenerator);
									// Counting is set back to true, not to the value it had
									// before.
									normalIncrement = status.normalIncrement = true;
							    }
							
							}
							addToSorted(dep, topLevelObj, initialList);
						}
					}
				}
			}
		}
		// Added only after all its reachable dependencies, which is what gives dependency order.
		sorted.add(obj);
        sortedMap.put(obj, obj);
	}	
    /**
     * Lazily creates the shared SSBConstraints and returns the supplemental-log ALTER text for a
     * table.
     */
    private String getSupplementalLogIDSAlterFor(TableProxy tableProxy) {
		if(ssbConstraints == null) {
			ssbConstraints = new SSBConstraints();
		}
		return ssbConstraints.getSupplementalLogIDSAlterFor(tableProxy);
	}
	/**
	 * Assigned in the constructor; this null initializer runs before the constructor body, so it
	 * never overwrites that assignment.
	 */
	private DDLGenerationStatus status = null;
    /**
     * The same status instance is handed to every generator through setStatus, so counts and the
     * advanced generator are shared for the whole run.
     */
    public DDLGenerationStatus getStatus() {
    	return status;
    }

}
