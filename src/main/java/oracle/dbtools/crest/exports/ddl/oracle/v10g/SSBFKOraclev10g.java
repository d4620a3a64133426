/*
 * Builds Oracle DDL that adds foreign key constraints, either from design model objects (a foreign
 * key association or its storage proxy) or from imported dictionary records
 * (MOHTableOracle.FKTemp). The instance path runs through doAppend, which resolves the storage
 * design into the storageDesign field; every instance helper then reads that field, so doAppend
 * has to run first. For each key the output is an ALTER TABLE or ALTER VIEW ... ADD FOREIGN KEY
 * statement. It can be followed by a MODIFY CONSTRAINT statement that sets RELY or NORELY, and on
 * the model path also by one that enables an exceptions table. The static appendFK_DDL and
 * getFK_DDL methods follow the same clause order for imported records, taking the storage design
 * and status counters as arguments.
 */
package oracle.dbtools.crest.exports.ddl.oracle.v10g;

import java.util.List;

import oracle.dbtools.crest.exports.ddl.DDLGenerationStatus;
import oracle.dbtools.crest.exports.ddl.oracle.AbstractSSBOracle;
import oracle.dbtools.crest.imports.metadata.oracle.MOHTableOracle;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.ContainedObject;
import oracle.dbtools.crest.model.design.ContainerObject;
import oracle.dbtools.crest.model.design.KeyObject;
import oracle.dbtools.crest.model.design.relational.Column;
import oracle.dbtools.crest.model.design.relational.FKContainer;
import oracle.dbtools.crest.model.design.relational.FKElement;
import oracle.dbtools.crest.model.design.relational.FKIndexAssociation;
import oracle.dbtools.crest.model.design.relational.Index;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.ColumnProxy;
import oracle.dbtools.crest.model.design.storage.oracle.PartitionListOracle;
import oracle.dbtools.crest.model.design.storage.oracle.StorageDesignOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;
import oracle.dbtools.crest.model.design.storage.oracle.v10g.FKProxyOraclev10g;
import oracle.dbtools.crest.model.design.storage.oracle.v11g.PartitionListOraclev11g;
import oracle.dbtools.crest.model.design.storage.oracle.v12cr2.StorageDesignOraclev12cR2;

/**
 * Generator for foreign key constraints, plugged into the AbstractSSBOracle framework through the
 * doAppend and canHandle overrides; the static methods can be called without an instance.
 */
public class SSBFKOraclev10g extends AbstractSSBOracle {

    /**
     * Storage design of the foreign key being generated. It is reassigned at the start of each
     * doAppend call and read by all instance helpers, including the public getFKColumns and
     * getFKReferenceColumns, which therefore format names with the design used last.
     */
    StorageDesignOracle storageDesign;

    /**
     * Accepts either an FKIndexAssociation or an FKProxyOraclev10g. For an association it looks up
     * the proxy by the key's ID and then by its local index ID; if neither exists, the key is
     * generated as a view constraint. Final text goes to oldbuffer, while buffer collects each
     * statement before it is handed over.
     */
    @Override
    protected void doAppend(StringBuffer oldbuffer, Object object, boolean prettyPrint) {
        StringBuffer buffer = new StringBuffer();
        // Holds the statement text up to "FOREIGN KEY" (or up to the constraint name for MODIFY).
        // It is passed to appendToBuffer along with the statement.
        String advancedComment = "";
        FKIndexAssociation fk = null;
        FKProxyOraclev10g fkproxy;
        if (object instanceof FKIndexAssociation) {
            fk = (FKIndexAssociation)object;
            RelationalDesign rd = (RelationalDesign)fk.getDesignPart();
            // Uses the storage design that belongs to the relational design's currently selected
            // RDBMS site.
            storageDesign = (StorageDesignOracle) rd.getStorageDesign(rd.getSelectedRDBMSSite());
            fkproxy = (FKProxyOraclev10g)storageDesign.getFKProxySet().getProxy(fk.getObjectID());
            if (fkproxy == null) {
                // try the index for the FK
                fkproxy = (FKProxyOraclev10g)storageDesign.getFKProxySet().getProxy(fk.getLocalFKIndex().getObjectID());
                if (fkproxy == null) {
                	// FK on View
                    appendViewFKs(oldbuffer, fk, prettyPrint);
                    return;
                }
            }
        } else {
            fkproxy = (FKProxyOraclev10g)object;
            storageDesign = (StorageDesignOracle)fkproxy.getStorageDesign();
        }
        // A table with no storage proxy produces no DDL at all, not even an error line.
        boolean ext_table = false;
        TableProxyOracle tableProxy = (TableProxyOracle)storageDesign.getTableProxySet().getProxy(fkproxy.getTable().getObjectID());
        if (tableProxy != null) {
            // Organization "EXTERNAL" is matched case-insensitively. A table with no storage proxy
            // produces no DDL here.
            ext_table = "EXTERNAL".equalsIgnoreCase(tableProxy.getOrganization());
        }
        // External tables get a foreign key only for a 12cR2 storage design. For example, an
        // EXTERNAL table under a plain 10g design fails the test below and is skipped without
        // output.
        boolean ora12_2 = storageDesign instanceof StorageDesignOraclev12cR2;
        if (tableProxy != null && (ora12_2 || !ext_table)) {
            // A key whose index has zero elements gets the "has no columns" error branch instead
            // of DDL.
            if (fkproxy.getIndex().getElements().length > 0) {
            	PartitionListOracle partitionList =  tableProxy.getPartitionList();
            	if (partitionList instanceof PartitionListOraclev11g) {
            		// The partition type is compared case-sensitively, and the proxy is matched by
            		// identity against the reference constraint of the partition list.
            		if ((partitionList.getPartitionType().equals("REFERENCE")) && (fkproxy == ((PartitionListOraclev11g)partitionList).getRefConstraint())) {
            			// the FK that defines reference partitioning is skipped here
            			return;
            		}
            	}
                appendComment(oldbuffer, fkproxy);
                appendNewLine(oldbuffer, prettyPrint, 0);
               
                // User scripts attached to the owning table are written before its ALTER
                // statements and, at the end, after them.
                appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());
                String fkName = fkproxy.getName();
                // An overlong name only adds an error comment and bumps the error count; the
                // statement is still generated. For example, a 31-character name with a limit of
                // 30 gives the ERROR line followed by the full ALTER TABLE.
                if (fkName.length() > tableProxy.getMaxConstraintNameLength()){
                    appendNewLine(oldbuffer, prettyPrint, 0);
                    appendStringWithSpace(oldbuffer, "--  ERROR: FK name length exceeds maximum allowed length(" + tableProxy.getMaxConstraintNameLength() + ")");
                    appendNewLine(oldbuffer, prettyPrint, 0);
                    incrementErrors();
                }
                appendPrompt(buffer, tableProxy, "FOREIGN KEY ON");
                appendStringWithSpace(buffer, "ALTER");
                appendStringWithSpace(buffer, "TABLE");
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "ADD");
                // Names starting with "SYS_" are left out unless the design settings ask to
                // include system names, so no CONSTRAINT clause is written and the database picks
                // the name.
                if (!fkName.startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
                    appendStringWithSpace(buffer, "CONSTRAINT");
                    appendStringWithSpace(buffer, storageDesign.getFormatedName(fkproxy));
                }
                appendStringWithSpace(buffer, "FOREIGN KEY");
                // The header is captured before the column list, so advancedComment ends with
                // "FOREIGN KEY".
                advancedComment = buffer.toString();
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, '(');
                appendNewLine(buffer, prettyPrint, 0);
                appendString(buffer, fkproxy.getColumns(storageDesign));
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, ')');

                // A key that references a view, or that sits on an external table, is written
                // DISABLE (external tables also get RELY) and gets neither ON DELETE nor
                // deferrable or validate clauses.
                appendReferences(buffer, fkproxy);
                boolean referencesView = fkproxy.getFKTable() instanceof TableView;
                if (referencesView || ext_table) {
                    if (ext_table) {
                        appendStringWithSpace(buffer, "RELY");
                    }
                    appendStringWithSpace(buffer, "DISABLE");
                } else {
                    appendOnDelete(buffer, fkproxy);
                    appendConstraintState(buffer, fkproxy);
                }
                appendToBuffer(oldbuffer, buffer, advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendNewLine(buffer, prettyPrint, 0);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                // Counts one ALTER TABLE for the ADD statement; the RELY statement below counts
                // another.
                incrementAlterTable();
                // Decides whether a second MODIFY CONSTRAINT statement is needed. For a view
                // reference, RELY comes from the proxy ("YES") or else from the model association.
                // Otherwise it applies only when the proxy's validate value is exactly "NO": RELY
                // if rely is "YES", NORELY only when default settings are included. For example,
                // validate "YES" yields no second statement.
                String relyValue = null;
                if(referencesView){
                	if (fkproxy.getRely().equals("YES")) {
                		relyValue = "RELY";
                	} else {
                 		// RELY state could be on the model FK
                		KeyObject fkIndex = (KeyObject)fkproxy.getObject();
                		// The model object is the key's index; its association overwrites the
                		// local fk, which is null when doAppend was given a proxy.
                		if (fkIndex != null) {
                	        fk = fkIndex.getFKAssociation();
                		}
                        if (fk != null && fk.isRely()) { 
                            relyValue = "RELY";
                        }
                	}
                } else {
                	if (fkproxy.getValidate().equals("NO")) {
                		if (fkproxy.getRely().equals("YES")) {
                    		relyValue = "RELY";
                    	} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()){
                    		relyValue = "NORELY";                  		
                    	}
                	}
                }
                // External tables are skipped here because their ADD statement already carries
                // RELY.
                if (relyValue != null && !ext_table){
                	
                    appendStringWithSpace(buffer, "ALTER");
                    appendStringWithSpace(buffer, "TABLE");
                    appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
                    appendNewLine(buffer, prettyPrint, 1);
                    appendStringWithSpace(buffer, "MODIFY");
                    appendStringWithSpace(buffer, "CONSTRAINT");
                    appendStringWithSpace(buffer, storageDesign.getFormatedName(fkproxy));
                    advancedComment = buffer.toString();
                    appendStringWithSpace(buffer,relyValue);	
                    appendToBuffer(oldbuffer, buffer, advancedComment);
                    appendNewLine(buffer, prettyPrint, 0);
                    appendLineFinisher(buffer, prettyPrint);
                    appendNewLine(buffer, prettyPrint, 0);
                    appendToBuffer(oldbuffer, buffer, advancedComment);
                    incrementAlterTable();
                }
                // Runs for every generated key; appendExceptionTable decides for itself whether
                // anything is written.
                appendExceptionTable(oldbuffer, fkproxy, prettyPrint);
                
                appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());
            } else {
                // Error path: writes a comment line, counts an error and emits no statement, and
                // neither alter script runs.
                appendNewLine(oldbuffer, prettyPrint, 0);
                oldbuffer.append("-- Error - Foreign Key ");
                oldbuffer.append(storageDesign.getFormatedName(fkproxy));
                oldbuffer.append(" has no columns");
                appendNewLine(oldbuffer, prettyPrint, 0);
                incrementErrors();
            }
        }
    }

    /**
     * Writes "ALTER TABLE ... MODIFY CONSTRAINT ... ENABLE EXCEPTIONS INTO ..." only when an
     * exceptions table is set and enable is "YES" in any case. The table name comes from the
     * proxy's own table proxy rather than from the one doAppend looked up. This is separate from
     * the EXCEPTIONS INTO clause that appendConstraintState places inside the ADD statement.
     */
    private void appendExceptionTable(StringBuffer oldbuffer, FKProxyOraclev10g fk, boolean prettyPrint) {
        StringBuffer buffer = new StringBuffer();
        String advancedComment = "";
        if (fk.getExceptionsTable() != null && "YES".equalsIgnoreCase(fk.getEnable())) {
            appendNewLine(buffer, prettyPrint, 0);
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "TABLE");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(fk.getTableProxy()));
            advancedComment = buffer.toString();
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "MODIFY");
            appendStringWithSpace(buffer, "CONSTRAINT");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(fk));
            appendStringWithSpace(buffer, "ENABLE EXCEPTIONS INTO");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(fk.getExceptionsTable()));
            appendToBuffer(oldbuffer, buffer, advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            incrementAlterTable();
        }
    }

    /**
     * For a proxy whose storage design is not open, the generate flag of the underlying model
     * object decides; otherwise the proxy's own flag decides. Associations use their own flag, and
     * every other type is rejected.
     */
    @Override
    public boolean canHandle(Object object) {
        if (object instanceof FKProxyOraclev10g) {
            if (!((FKProxyOraclev10g) object).getStorageDesign().isOpen()) {
                return ((FKProxyOraclev10g) object).getObject().isMarkedGenerate();
            }
            return ((FKProxyOraclev10g) object).isMarkedGenerate();
        } else if (object instanceof FKIndexAssociation) {
            return ((FKIndexAssociation) object).isMarkedGenerate();
        } else {
            return false;
        }
    }

    /**
     * Writes the REFERENCES clause for a proxy. The referenced object is resolved to its view or
     * table proxy by ID, falling back to the model object, so the long name comes from the proxy
     * when one exists. It always passes true as the pretty-print flag instead of the caller's
     * setting.
     */
    private void appendReferences(StringBuffer buffer, FKProxyOraclev10g fk) {
        appendNewLine(buffer, true, 1);
        FKContainer refTable = fk.getFKTable();
        if (refTable != null) {
            appendStringWithSpace(buffer, "REFERENCES");
            ModelIDObject refTableObject = null;
            if (refTable instanceof TableView) {
                refTableObject = storageDesign.getTableViewProxySet().getProxy(refTable.getObjectID());
            } else {
                refTableObject = storageDesign.getTableProxySet().getProxy(refTable.getObjectID());
            }
            if (refTableObject == null) {
                refTableObject = refTable;
            }

            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(refTableObject));
            boolean refStructType = false;
            // The parenthesised column list is left out when the referenced table is BST and at
            // least one key column is a reference with use value 3. The loop does not stop early,
            // and any matching column sets the flag.
            if (refTable.isBST()) {
                ColumnProxy[] columnProxies = fk.getColumnProxies();
                for (int i = 0; i < columnProxies.length; i++) {
                    Column column = columnProxies[i].getColumn();
                    if (column.isReference() && column.getUse() == 3) {
                        refStructType = true;
                    }
                }
            }

            if (!refStructType) {
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, '(');
                appendNewLine(buffer, true, 1);
                appendString(buffer, fk.getReferenceColumns(storageDesign));
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, ')');
            }
        } else {
        	// When there is no FK table, the association's stored referred table name is used
        	// instead. An empty name writes no REFERENCES clause, only the leading line break.
        	FKIndexAssociation fkIndexAssociation = fk.getIndex().getFKAssociation();
        	String formattedTableLongName = fkIndexAssociation.getFormattedReferredTableLongName();
			if (!formattedTableLongName.isEmpty()) {
    			appendStringWithSpace(buffer, "REFERENCES");
    			appendStringWithSpace(buffer, formattedTableLongName);
    			appendStringWithSpace(buffer, '(');
    			appendStringWithSpace(buffer, storageDesign.getFormattedNameList(fkIndexAssociation.getReferredColumnNames()));
    			appendStringWithSpace(buffer, ')');
        	}
        }
    }

    /**
     * Static REFERENCES clause for an imported record. It writes nothing after the line break when
     * pk.tname is null, and builds the name as owner "." table with each part formatted
     * separately.
     */
    private static void appendReferences(StringBuffer buffer, MOHTableOracle.PK_UK_helper pk, StorageDesignOracle storageDesign) {
        appendNewLine(buffer, true, 1);
        if (pk.tname!=null) {
            appendStringWithSpace(buffer, "REFERENCES");                
            appendStringWithSpace(buffer, storageDesign.getFormatedName(pk.owner) + "." + storageDesign.getFormatedName(pk.tname));
            
            // The flag is never set here, so the column list is always written.
            boolean refStructType = false;

            if (!refStructType) {
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, '(');
                appendNewLine(buffer, true, 0);
                appendString(buffer, storageDesign.getFormattedNameList(pk.columns));
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, ')');
            }
        }
    }

    /**
     * Maps the model delete rule to an ON DELETE clause. SET DEFAULT becomes RESTRICT for a
     * mandatory key and SET NULL otherwise, and RESTRICT or NO ACTION write nothing. For example,
     * SET DEFAULT on an optional key gives "ON DELETE SET NULL", and on a mandatory key no clause.
     */
    private void appendOnDelete(StringBuffer buffer, FKProxyOraclev10g fk) {
        FKIndexAssociation fkass = ((Index)fk.getObject()).getFKAssociation();
        String onDelete = fkass.getDeleteRule();
        if (onDelete.equalsIgnoreCase("SET DEFAULT")) {
            if (fkass.isMandatory()) {
                onDelete = "RESTRICT";
            } else {
                onDelete = "SET NULL";
            }
        }
        if (!(onDelete.equalsIgnoreCase("RESTRICT") || onDelete.equalsIgnoreCase("NO ACTION"))) {
            appendNewLine(buffer, true, 1);
            appendStringWithSpace(buffer, "ON");
            appendStringWithSpace(buffer, "DELETE");
            appendStringWithSpace(buffer, onDelete);
        }
    }
    

    /**
     * Imported version: the dictionary delete rule is copied as is, without SET DEFAULT mapping,
     * unless it is RESTRICT or NO ACTION.
     */
    private static void appendOnDelete(StringBuffer buffer, MOHTableOracle.FKTemp fkt) {
        String onDelete = fkt.delete_rule;
        if (!(onDelete.equalsIgnoreCase("RESTRICT") || onDelete.equalsIgnoreCase("NO ACTION"))) {
            appendNewLine(buffer, true, 1);
            appendStringWithSpace(buffer, "ON");
            appendStringWithSpace(buffer, "DELETE");
            appendStringWithSpace(buffer, onDelete);
        }
    }

    /**
     * Writes nothing when the storage design is not open. "NO" means NOT DEFERRABLE, and any other
     * value means DEFERRABLE. INITIALLY IMMEDIATE appears only when default settings are included.
     */
    private void appendConstraintState(StringBuffer buffer, FKProxyOraclev10g fk) {
        if (storageDesign.isOpen()) {
            appendNewLine(buffer, true, 1);
            if ("NO".equalsIgnoreCase(fk.getDeferrable())) {
                appendStringWithSpace(buffer, "NOT");
                appendStringWithSpace(buffer, "DEFERRABLE");
            } else {
                appendStringWithSpace(buffer, "DEFERRABLE");
                if ("DEFERRED".equalsIgnoreCase(fk.getInitially())) {
                    appendStringWithSpace(buffer, "INITIALLY");
                    appendStringWithSpace(buffer, "DEFERRED");
                } else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                    appendStringWithSpace(buffer, "INITIALLY");
                    appendStringWithSpace(buffer, "IMMEDIATE");
                }
            }
            // With default settings on, both ENABLE/DISABLE and VALIDATE/NOVALIDATE are always
            // written.
            if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                if ("YES".equalsIgnoreCase(fk.getEnable())) {
                    appendStringWithSpace(buffer, "ENABLE");
                } else {
                    appendStringWithSpace(buffer, "DISABLE");
                }
                if ("YES".equalsIgnoreCase(fk.getValidate())) {
                    appendStringWithSpace(buffer, "VALIDATE");
                } else {
                    appendStringWithSpace(buffer, "NOVALIDATE");
                }
            } else {
                // Without default settings, ENABLE and VALIDATE are left implicit. Traced: enable
                // YES and validate YES gives nothing; NO and YES gives "DISABLE VALIDATE"; NO and
                // NO gives "DISABLE NOVALIDATE"; YES and NO gives "NOVALIDATE".
                if (!"YES".equalsIgnoreCase(fk.getEnable())) {
                    appendStringWithSpace(buffer, "DISABLE");
                    if ("YES".equalsIgnoreCase(fk.getValidate())) {
                        appendStringWithSpace(buffer, "VALIDATE");
                    }
                }
                if (!"YES".equalsIgnoreCase(fk.getValidate())) {
                	// regardless if ENABLED or DISABLED
                    appendStringWithSpace(buffer, "NOVALIDATE");
                }
            }
            // Appended straight into the ADD statement whenever an exceptions table is set,
            // whatever the enable state.
            if (fk.getExceptionsTable() != null) {
                appendNewLine(buffer, true, 1);
                buffer.append("EXCEPTIONS INTO ").append(storageDesign.getFormatedLongNameDDL(fk.getExceptionsTable()));
            }
        }
    }

    /**
     * Same clause logic for imported records, but it compares dictionary values ("NOT DEFERRABLE",
     * "DEFERRED", "ENABLED", "VALIDATED") and never adds an exceptions clause.
     */
    private static void appendConstraintState(StringBuffer buffer, MOHTableOracle.FKTemp fkt, StorageDesignOracle storageDesign) {
        if (storageDesign.isOpen()) {
            appendNewLine(buffer, true, 1);
            if ("NOT DEFERRABLE".equalsIgnoreCase(fkt.deferrable)) {
                appendStringWithSpace(buffer, "NOT");
                appendStringWithSpace(buffer, "DEFERRABLE");
            } else {
                appendStringWithSpace(buffer, "DEFERRABLE");
                if ("DEFERRED".equalsIgnoreCase(fkt.deferred)) {
                    appendStringWithSpace(buffer, "INITIALLY");
                    appendStringWithSpace(buffer, "DEFERRED");
                } else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                    appendStringWithSpace(buffer, "INITIALLY");
                    appendStringWithSpace(buffer, "IMMEDIATE");
                }
            }
            if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {
                if ("ENABLED".equalsIgnoreCase(fkt.status)) {
                    appendStringWithSpace(buffer, "ENABLE");
                } else {
                    appendStringWithSpace(buffer, "DISABLE");
                }
                if ("VALIDATED".equalsIgnoreCase(fkt.validated)) {
                    appendStringWithSpace(buffer, "VALIDATE");
                } else {
                    appendStringWithSpace(buffer, "NOVALIDATE");
                }
            } else {
                if (!"ENABLED".equalsIgnoreCase(fkt.status)) {
                    appendStringWithSpace(buffer, "DISABLE");
                    if ("VALIDATED".equalsIgnoreCase(fkt.validated)) {
                        appendStringWithSpace(buffer, "VALIDATE");
                    }
                }
                if (!"VALIDATED".equalsIgnoreCase(fkt.validated)) {                	
                    appendStringWithSpace(buffer, "NOVALIDATE");
                }
            }
        }
    }

    /**
     * View path for a model association that has no proxy. It uses the storageDesign field, which
     * doAppend has just set, and looks up the view proxy by the key's table ID. The constraint is
     * always added DISABLE, and a RELY statement follows only when the association is marked rely.
     * Both statements count as ALTER VIEW.
     */
    protected void appendViewFKs(StringBuffer oldbuffer, FKIndexAssociation fk, boolean prettyPrint) {
        if (fk.getLocalFKIndex().getElements().length > 0) {
            StringBuffer buffer = new StringBuffer();
            String advancedComment = "";
            TableViewProxyOracle tableProxy = (TableViewProxyOracle)storageDesign.getTableViewProxySet().getProxy(fk.getTable().getObjectID());

            appendComment(oldbuffer, fk);
            appendNewLine(oldbuffer, prettyPrint, 0);
            
            appendBeforeAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());
            
            String fkName = fk.getName();
            // As for tables, an overlong name adds an error line and an error count but still
            // generates the statement.
            if (fkName.length() > tableProxy.getMaxConstraintNameLength()){
                appendNewLine(oldbuffer, prettyPrint, 0);
                appendStringWithSpace(oldbuffer, "--  ERROR: FK name length exceeds maximum allowed length(" + tableProxy.getMaxConstraintNameLength() + ")");
                appendNewLine(oldbuffer, prettyPrint, 0);
                incrementErrors();
            }
            appendPrompt(buffer, tableProxy, "FOREIGN KEY ON");
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "VIEW");
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "ADD");            
            if (!fkName.startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormatedName(fk));
            }
            appendStringWithSpace(buffer, "FOREIGN KEY");
            advancedComment = buffer.toString();
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, '(');
            appendNewLine(buffer, prettyPrint, 0);
            // Columns come from the association's local index, not from a proxy.
            appendString(buffer, getFKColumns(fk));
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, ')');
            appendFKReferences(buffer, fk);
            appendStringWithSpace(buffer, "DISABLE");
            appendToBuffer(oldbuffer, buffer, advancedComment);
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            appendToBuffer(oldbuffer, buffer, advancedComment);
            incrementAlterView();
            if (fk.isRely()) {
                appendStringWithSpace(buffer, "ALTER");
                appendStringWithSpace(buffer, "VIEW");
                appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(tableProxy));
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "MODIFY");
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormatedName(fk));
                advancedComment = buffer.toString();
                appendStringWithSpace(buffer,"RELY");
                appendToBuffer(oldbuffer, buffer, advancedComment);
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
                appendNewLine(buffer, prettyPrint, 0);
                appendToBuffer(oldbuffer, buffer, advancedComment);
                incrementAlterView();
            }
            appendAfterAlterScript(oldbuffer, prettyPrint, (ContainerObject)tableProxy.getObject());
        } else {
            appendNewLine(oldbuffer, prettyPrint, 0);
            oldbuffer.append("-- Error - Foreign Key ");
            oldbuffer.append(storageDesign.getFormatedName(fk)); 
            oldbuffer.append(" has no columns");
            appendNewLine(oldbuffer, prettyPrint, 0);
            incrementErrors();
        }
    }

    /**
     * Static view path for an imported record. It writes no comment header, no name length check
     * and no alter scripts, and collects both statements in a local buffer that is appended once
     * at the end. The status may be null, in which case nothing is counted.
     */
    protected static void appendViewFKs(StringBuffer oldbuffer, MOHTableOracle.FKTemp fkt, boolean prettyPrint, StorageDesignOracle storageDesign, DDLGenerationStatus status) {
        StringBuffer buffer = new StringBuffer();
        String advancedComment = "";
        appendNewLine(oldbuffer, prettyPrint, 0);
        String fkName = fkt.name;
        appendStringWithSpace(buffer, "ALTER");
        appendStringWithSpace(buffer, "VIEW");
        String longName = storageDesign.getFormatedName(fkt.owner) + "." + storageDesign.getFormatedName(fkt.tname);
        appendStringWithSpace(buffer, longName);
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, "ADD");            
        if (!fkName.startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
            appendStringWithSpace(buffer, "CONSTRAINT");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(fkName));
        }
        appendStringWithSpace(buffer, "FOREIGN KEY");
        advancedComment = buffer.toString();
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, '(');
        appendNewLine(buffer, prettyPrint, 0);
        appendString(buffer, storageDesign.getFormattedNameList(fkt.columns));
        appendNewLine(buffer, prettyPrint, 1);
        appendStringWithSpace(buffer, ')');
        appendFKReferences(buffer, fkt.hlp, storageDesign);
        appendStringWithSpace(buffer, "DISABLE");
        appendNewLine(buffer, prettyPrint, 0);
        appendLineFinisher(buffer, prettyPrint);
        appendNewLine(buffer, prettyPrint, 0);
        if (status != null) {
            status.incrementAlterView();
        }
        // The rely value is compared case-insensitively after a null check, so a missing value
        // writes no RELY statement.
        if (fkt.rely != null && "RELY".equalsIgnoreCase(fkt.rely)) {
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "VIEW");
            appendStringWithSpace(buffer, longName);
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "MODIFY");
            appendStringWithSpace(buffer, "CONSTRAINT");
            appendStringWithSpace(buffer, storageDesign.getFormatedName(fkName));
            appendStringWithSpace(buffer,"RELY");
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            if (status != null) {
                status.incrementAlterView();
            }
        }
        oldbuffer.append(buffer);
    }
        
    /**
     * Joins the local index elements, each prefixed by five spaces and separated by a comma and a
     * literal newline that ignores prettyPrint. For example, columns A and B give "     A,\n
     * B", and an empty index gives "".
     */
    public String getFKColumns(FKIndexAssociation fk) {
        StringBuffer result = new StringBuffer();
        ContainedObject[] columns = fk.getLocalFKIndex().getElements();
        for (int i = 0 ; i< columns.length ; i++) {
            if (i > 0) {
                result.append(",\n");
            }
            result.append("     ").append(storageDesign.getFormatedName(columns[i]));
        }
        return result.toString();
    }

    /**
     * REFERENCES clause built from the association's remote table, resolved through view or table
     * proxies the same way as appendReferences. For the BST check the local index elements are
     * cast to FKElement.
     */
    private void appendFKReferences(StringBuffer buffer, FKIndexAssociation fk) {
        appendNewLine(buffer, true, 1);
        FKContainer refTable = fk.getRemoteTable();
        if (refTable != null) {
            appendStringWithSpace(buffer, "REFERENCES");
            ModelIDObject refTableObject = null;
            if (refTable instanceof TableView) {
                refTableObject = storageDesign.getTableViewProxySet().getProxy(refTable.getObjectID());
            } else {
                refTableObject = storageDesign.getTableProxySet().getProxy(refTable.getObjectID());
            }
            if (refTableObject == null) {
                refTableObject = refTable;
            }
            appendStringWithSpace(buffer, storageDesign.getFormatedLongNameDDL(refTableObject));
            boolean refStructType = false;
            if (refTable.isBST()) {
                ContainedObject[] columns = fk.getLocalFKIndex().getElements();
                for (int i = 0 ; i< columns.length ; i++) {
                     FKElement column = (FKElement)columns[i];
                     if (column.isReference() && column.getUse() == 3) {
                         refStructType = true;
                     }
                }
            }

            if (!refStructType) {
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, '(');
                appendNewLine(buffer, true, 0);
                appendString(buffer, getFKReferenceColumns(fk));
                appendNewLine(buffer, true, 1);
                appendStringWithSpace(buffer, ')');
            }
        } else {
        	// With no remote table, it falls back to the stored referred table name and column
        	// names; an empty name writes nothing.
        	String formattedTableLongName = fk.getFormattedReferredTableLongName();
        	if (!formattedTableLongName.isEmpty()) {
        		appendStringWithSpace(buffer, "REFERENCES");
    			appendStringWithSpace(buffer, formattedTableLongName);
    			appendStringWithSpace(buffer, '(');
    			appendStringWithSpace(buffer, storageDesign.getFormattedNameList(fk.getReferredColumnNames()));
    			appendStringWithSpace(buffer, ')');
        	}
        }
    }

    /**
     * Unlike the static appendReferences, it does not check pk.tname and always writes REFERENCES
     * with the column list.
     */
    private static void appendFKReferences(StringBuffer buffer, MOHTableOracle.PK_UK_helper pk, StorageDesignOracle storageDesign) {
        appendNewLine(buffer, true, 1);
        appendStringWithSpace(buffer, "REFERENCES"); 
        appendStringWithSpace(buffer, storageDesign.getFormatedName(pk.owner) + "." + storageDesign.getFormatedName(pk.tname));
        
        boolean refStructType = false;
        if (!refStructType) {
            appendNewLine(buffer, true, 1);
            appendStringWithSpace(buffer, '(');
            appendNewLine(buffer, true, 0);
            appendString(buffer, storageDesign.getFormattedNameList(pk.columns));
            appendNewLine(buffer, true, 1);
            appendStringWithSpace(buffer, ')');
        }
    }

    /**
     * Lists the remote index columns in the same five-space, comma-newline layout. Each name comes
     * from the column's storage proxy when one exists, otherwise from the model column.
     */
    public String getFKReferenceColumns(FKIndexAssociation fk) {
        StringBuffer result = new StringBuffer();
        KeyObject remoteIndex = fk.getRemoteIndex();
        ContainedObject[] columns = remoteIndex.getElements();
        for (int i = 0 ; i< columns.length ; i++) {
            if (i > 0) {
                result.append(",\n");
            }
            ModelIDObject columnObject = storageDesign.getColumnProxySet().getProxy(columns[i].getObjectID());
            if (columnObject == null) {
                columnObject = columns[i];
            }
            String name = storageDesign.getFormatedName(columnObject);
            result.append("     ").append(name);
        }
        return result.toString();
    }
    
    /**
     * Collects DDL for every imported key into a new buffer, always pretty-printed; an empty list
     * returns an empty string.
     */
    public static String getFK_DDL(List<MOHTableOracle.FKTemp> list,StorageDesignOracle storageDesign, DDLGenerationStatus status) {
        StringBuffer oldbuffer = new StringBuffer();
		for (MOHTableOracle.FKTemp fkt: list ) {
			appendFK_DDL(oldbuffer, fkt, storageDesign, true, status);
		}
		return oldbuffer.toString();
	
    }
    
    /**
     * Same as getFK_DDL but appends into the caller's buffer.
     */
    public static void appendFK_DDL(StringBuffer oldbuffer, List<MOHTableOracle.FKTemp> list, StorageDesignOracle storageDesign, DDLGenerationStatus status) {
		for (MOHTableOracle.FKTemp fkt: list ) {
			appendFK_DDL(oldbuffer, fkt, storageDesign, true, status);
		}
	
    } 
    /**
     * Builds DDL for one imported key record, sending view keys to the static appendViewFKs.
     * ext_table and ora12_2 are fixed to false, so the guard always passes and the DISABLE/RELY
     * choice depends only on whether the referenced object is a view.
     */
    public static void appendFK_DDL(StringBuffer oldbuffer, MOHTableOracle.FKTemp fkt,StorageDesignOracle storageDesign, boolean prettyPrint, DDLGenerationStatus status) {
        StringBuffer buffer = new StringBuffer();
        if(fkt.onView){
        	SSBFKOraclev10g.appendViewFKs(oldbuffer,fkt, prettyPrint , storageDesign, status);
        	return;
        }
        boolean ext_table = false;
        boolean  ora12_2  = false;
        if (ora12_2 || !ext_table) {
            String fkName = fkt.name;
            appendStringWithSpace(buffer, "ALTER");
            appendStringWithSpace(buffer, "TABLE");
            String longName = storageDesign.getFormatedName(fkt.owner) + "." + storageDesign.getFormatedName(fkt.tname);
            appendStringWithSpace(buffer, longName);
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, "ADD");
            // The "SYS_" name rule matches the model path.
            if (!fkName.startsWith("SYS_") || storageDesign.getDesign().getSettings().isIncludeSystemNames()) {
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormattedNameList(fkName));
            }
            appendStringWithSpace(buffer, "FOREIGN KEY");
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, '(');
            appendNewLine(buffer, prettyPrint, 1);
            appendString(buffer, storageDesign.getFormattedNameList(fkt.columns));
            appendNewLine(buffer, prettyPrint, 1);
            appendStringWithSpace(buffer, ')');
            appendReferences(buffer,fkt.hlp, storageDesign);
            boolean referencesView = fkt.hlp.onView;
            if (referencesView || ext_table) {
                if (ext_table) {
                    appendStringWithSpace(buffer, "RELY");              
                }
                appendStringWithSpace(buffer, "DISABLE");
            } else {
                appendOnDelete(buffer, fkt);
                appendConstraintState(buffer, fkt,storageDesign);
            }
            appendNewLine(buffer, prettyPrint, 0);
            appendLineFinisher(buffer, prettyPrint);
            appendNewLine(buffer, prettyPrint, 0);
            
            String relyValue = null;
            // Same RELY decision as doAppend, using dictionary values. The "NOT VALIDATED" match
            // is case-sensitive, so NORELY is written only for that exact text with default
            // settings on.
            if(referencesView){
            	if (fkt.rely != null && "RELY".equalsIgnoreCase(fkt.rely)) {
            		relyValue = "RELY";
            	}	
            }else {
            	if ("NOT VALIDATED".equals(fkt.validated)) {
	            	if (fkt.rely != null && "RELY".equalsIgnoreCase(fkt.rely)) {
	            		relyValue = "RELY";
	            	} else if (storageDesign.getDesign().getSettings().isIncludeDefaultSettingsInDDL()) {                 		
	            		relyValue = "NORELY";                  		
	            	}
            	}
            }
            // Because ext_table is always false here, any relyValue produces the second statement.
            if (relyValue != null && !ext_table) {
                
                appendStringWithSpace(buffer, "ALTER");
                appendStringWithSpace(buffer, "TABLE");
                appendStringWithSpace(buffer, longName);
                appendNewLine(buffer, prettyPrint, 1);
                appendStringWithSpace(buffer, "MODIFY");
                appendStringWithSpace(buffer, "CONSTRAINT");
                appendStringWithSpace(buffer, storageDesign.getFormatedName(fkName));
                appendStringWithSpace(buffer,relyValue);	
                appendNewLine(buffer, prettyPrint, 0);
                appendLineFinisher(buffer, prettyPrint);
            }
        
            // Both statements are appended at once; ALTER TABLE statements on this path are not
            // counted in status.
            oldbuffer.append(buffer);
        } 
    }

}
