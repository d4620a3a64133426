/*
 * Compares a source and a target view for model merging and builds property rows for name, schema,
 * comments, structured type, query text, column aliases, read-only and check option. Each row's
 * left value comes from the source, the right value from the target, and it is marked modified and
 * selected when both sides differ. copySelectedProperties writes the selected rows back into the
 * target view. hasToBeRename treats any selected view-level change as requiring the view to be
 * recreated, and hasToBeDrop treats a view that exists only in the target as one to drop. An
 * Oracle physical comparator is added only when requested and the proxies are Oracle proxies.
 */
package oracle.dbtools.crest.model.design.compare;

import java.util.Iterator;
import java.util.List;

import oracle.dbtools.crest.imports.Token;
import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.design.compare.storage.StoragePropertiesComparator;
import oracle.dbtools.crest.model.design.compare.storage.oracle.TableViewComparatorOracle;
import oracle.dbtools.crest.model.design.engineering.EngPropertyHolder;
import oracle.dbtools.crest.model.design.relational.RelationalDesign;
import oracle.dbtools.crest.model.design.relational.SchemaObject;
import oracle.dbtools.crest.model.design.relational.TableView;
import oracle.dbtools.crest.model.design.storage.TableViewProxy;
import oracle.dbtools.crest.model.design.storage.oracle.TableViewProxyOracle;

public class TableViewComparator extends PropertiesComparator {

    private TableView sourceTableView;

    private TableView targetTableView;

    private TableViewProxy sourceTableViewProxy;

    private TableViewProxy targetTableViewProxy;

    /**
     * The property list is built first and extended with dynamic properties before the filter list
     * is set up. The physical comparator is created only when includePhysicalProps is true;
     * otherwise none is set.
     */
    public TableViewComparator(TableView sourceView, TableView targetView,
            TableViewProxy sourceViewProxy, TableViewProxy targetViewProxy,
            boolean includePhysicalProps) {
        super(sourceView, targetView);
        this.sourceTableView = sourceView;
        this.targetTableView = targetView;
        this.sourceTableViewProxy = sourceViewProxy;
        this.targetTableViewProxy = targetViewProxy;

        initPropertiesList();
        initDynamicProperties();
        initPropertiesFilterList();
        if (includePhysicalProps) {
            initPhysicalPropertiesComparator();
        }

    }

    private void initPhysicalPropertiesComparator() {
        StoragePropertiesComparator physicalComparator = null;
        // The proxy that is present decides the storage type, so a one-sided comparison still gets
        // an Oracle comparator. The other side is then passed as null.
        TableViewProxy viewProxy = 
        		this.sourceTableViewProxy != null ? this.sourceTableViewProxy : this.targetTableViewProxy;
        
		if (viewProxy instanceof TableViewProxyOracle) {
			physicalComparator = new TableViewComparatorOracle(
					(TableViewProxyOracle) this.sourceTableViewProxy,
					(TableViewProxyOracle) this.targetTableViewProxy);
			
		}
        // A null comparator is set when the proxy is not an Oracle proxy.
        setPhysicalPropertiesComparator(physicalComparator);
    }

    @Override
    public void copySelectedProperties() {
        copyPropertiesFromLeftToRight();
        copyPropertiesFromTableViewToTableView();
    }

    @Override
    protected void initPropertiesList() {
        initNameProperty();
        // The schema row is added only when at least one proxy exists, because the schema name is
        // read from the proxies.
        if (sourceTableViewProxy!=null || targetTableViewProxy!=null) {
            initSchemaProperty();
        }
        initCommentsAndNotes();
        EngPropertyHolder ph = new PropertyHolder(STRUCTURED_TYPE);
        String sname = null;
        if(sourceTableView !=null && sourceTableView.getBasedOnStructuredType() !=null){
            sname=sourceTableView.getBasedOnStructuredType().getName();
            ph.setLeftValue(sname);
        } else {
            // A missing view or structured type shows as an empty string, but sname or tname stays
            // null for the comparison below.
            ph.setLeftValue("");
        }
        String tname = null;
        if(targetTableView !=null && targetTableView.getBasedOnStructuredType() !=null){
            tname=targetTableView.getBasedOnStructuredType().getName();
            ph.setRightValue(tname);
        } else {
            ph.setRightValue("");
        }
        if (isExcludedFromComparison(STRUCTURED_TYPE)) {
            ph.setExcluded(true);
        } else {
            if (sname != null && tname != null){
                if(!sname.equalsIgnoreCase(tname)){
                    ph.setModified(true);
                    ph.setSelected(true);
                }
            } else {
                // Reached when at least one name is null: a type on only one side is a change, and
                // no type on either side is not.
                if(sname != tname){
                    ph.setModified(true);
                    ph.setSelected(true);
                }
            }
        }
        propertiesList.add(ph);

        ph = new PropertyHolder(USER_DEFINED_DQL);
        String leftDef=null;
        String rightDef=null;
        // A missing view compares as an empty definition. Otherwise the DDL text is used, with
        // runs of whitespace collapsed to single spaces before Token.getStringAfterToken is
        // applied with the token AS.
        leftDef = this.sourceTableView != null ? this.sourceTableView.getUserDefinedSQLAsDDL() : "";
        rightDef = this.targetTableView != null ? this.targetTableView.getUserDefinedSQLAsDDL() : "";

        if( !"".equals(leftDef) )
        {
        	leftDef = leftDef.replaceAll("[\\p{javaWhitespace}]+", " ").trim();
	    	leftDef = Token.getStringAfterToken(leftDef, "AS").trim();
        }
        if ( !"".equals(rightDef) )
        {
	    	rightDef = rightDef.replaceAll("[\\p{javaWhitespace}]+", " ").trim();
	    	rightDef = Token.getStringAfterToken(rightDef, "AS").trim();
        }
        ph.setLeftValue(leftDef);
        ph.setRightValue(rightDef);
        if (isExcludedFromComparison(USER_DEFINED_DQL)) {
            ph.setExcluded(true);
        } else {
            if (sourceTableView != null && targetTableView != null) {
            	// Quotes and parentheses are stripped only for the comparison; the displayed
            	// values keep them. For example "A" and (t) both compare as A and t, so quoting or
            	// bracketing alone does not mark the query modified.
            	leftDef = leftDef.replaceAll( "\"", "" ).trim();
            	rightDef = rightDef.replaceAll( "\"", "" ).trim();
                leftDef = leftDef.replaceAll( "\\(", "" ).trim();
                rightDef = rightDef.replaceAll( "\\(", "" ).trim();
                leftDef = leftDef.replaceAll( "\\)", "" ).trim();
                rightDef = rightDef.replaceAll( "\\)", "" ).trim();
            	if ( !leftDef.equalsIgnoreCase( rightDef ) )
                {
                    ph.setModified( true );
                    ph.setSelected( true );
                }
            }
        }
		propertiesList.add(ph);
		
		ph = new PropertyHolder(VIEW_ALIASES);
		String leftVA = "";
		String rightVA = "";
		// Aliases are rendered as one string. For example ["A", "B"] becomes "( A, B )": the first
		// item gets "( ", later ones ", ", and " )" closes the list. An empty list stays "".
		if (sourceTableView != null) 
		{
			List<String> leftAliases = sourceTableView.getHeaderAliases();
			if (!leftAliases.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < leftAliases.size(); i++) {
					buffer.append( ( i == 0 ? "(" : ",") ).append( " " )
							.append(leftAliases.get(i));
				}
				buffer.append( " " ).append(")");
				leftVA = buffer.toString();
			}
		}
		if (targetTableView != null) 
		{
			List<String> rightAliases = targetTableView.getHeaderAliases();
			if (!rightAliases.isEmpty()) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < rightAliases.size(); i++) {
					buffer.append( ( i == 0 ? "(" : ",") ).append( " " )
							.append(rightAliases.get(i));
				}
				buffer.append( " " ).append(")");
				rightVA = buffer.toString();
			}
		}
		ph.setLeftValue(leftVA);
		ph.setRightValue(rightVA);
		if (isExcludedFromComparison(VIEW_ALIASES)) {
			ph.setExcluded(true);
		} else {
			if (sourceTableView != null && targetTableView != null) {
				// Aliases are compared case-insensitively as whole rendered strings, so order
				// matters.
				if(  !leftVA.equalsIgnoreCase(rightVA ) ) {
					ph.setModified(true);
					ph.setSelected(true);					
				}
			}
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(READONLY_PROPERTY);
		// Booleans are shown as "true" or "false", and as "" for a missing view. The change test
		// compares the booleans themselves, not these strings.
		ph
				.setLeftValue(sourceTableView != null ? String
						.valueOf(sourceTableView.isReadOnlyView()) : "");
		ph
				.setRightValue(targetTableView != null ? String
						.valueOf(targetTableView.isReadOnlyView()) : "");
		if (isExcludedFromComparison(READONLY_PROPERTY)) {
			ph.setExcluded(true);
		} else {
			if (sourceTableView != null && targetTableView != null) {
				boolean isReadOnly = sourceTableView.isReadOnlyView();
				boolean targetReadOnly = targetTableView.isReadOnlyView();
				if(isReadOnly != targetReadOnly){
				ph.setModified(true);
				ph.setSelected(true);
				}
			}
		}
		propertiesList.add(ph);

		ph = new PropertyHolder(CHECK_OPTION_PROPERTY);
		ph
				.setLeftValue(sourceTableView != null ? String
						.valueOf(sourceTableView.isCheckOption()) : "");
		ph
				.setRightValue(targetTableView != null ? String
						.valueOf(targetTableView.isCheckOption()) : "");
		if (isExcludedFromComparison(CHECK_OPTION_PROPERTY)) {
			ph.setExcluded(true);
		} else {
			if (sourceTableView != null && targetTableView != null) {
				boolean isCheckOption = sourceTableView.isCheckOption();
				boolean targetCheckOption = targetTableView.isCheckOption();
				if (isCheckOption != targetCheckOption) {
					ph.setModified(true);
					ph.setSelected(true);
				}
			}
		}
		propertiesList.add(ph);
		
	}

	/**
	 * Applies selected rows only when both views exist. Selecting user-defined SQL copies the
	 * query text and then resynchronizes the target's columns. Selecting aliases only
	 * resynchronizes the columns, which is how the alias change reaches the target.
	 */
	private void copyPropertiesFromTableViewToTableView() {
		if ((sourceTableView != null && targetTableView != null)) {
			Iterator it = propertiesList.iterator();
			while (it.hasNext()) {
				EngPropertyHolder ph = (EngPropertyHolder) it.next();
				if (ph.isSelected()) {
					if (ph.getName().equals(STRUCTURED_TYPE)) {
						targetTableView.setBasedOnStructuredType(
								sourceTableView.getBasedOnStructuredType());
					} else if (ph.getName().equals(CHECK_OPTION_PROPERTY)) {
						targetTableView
								.setCheckOption(sourceTableView.isCheckOption());
					} else if (ph.getName().equals(READONLY_PROPERTY)) {
						targetTableView.setReadOnlyView(sourceTableView.isReadOnlyView());

					} else if (ph.getName().equals(USER_DEFINED_DQL)) {
						targetTableView
								.setUserDefinedSQL(sourceTableView.getUserDefinedSQL());
						MergingModels.synchronizeColumnsView(sourceTableView, targetTableView);
					} else if (ph.getName().equals(VIEW_ALIASES)) {
						MergingModels.synchronizeColumnsView(sourceTableView, targetTableView);
					} else if (ph.getName().equals(SCHEMA)) {
						// Pass to target schema the source schema
						if ( sourceTableViewProxy != null && targetTableViewProxy != null )
						{
							// The target proxy receives the source schema by name, and then the
							// target view's schema object is matched within the target design.
							if ( sourceTableViewProxy.getUserSchema() != null )
								targetTableViewProxy.setUserSchema( sourceTableViewProxy
									.getUserSchema().getName() );
							if ( sourceTableView != null && targetTableView != null )
								setSchemaObject( sourceTableView, targetTableView );
						}
					}
				}
			}
		}
	}
	
	/**
	 * Finds the target design's schema with the source schema's object ID, falling back to a
	 * lookup by name. If neither lookup finds one, the target keeps its current schema object.
	 */
	private void setSchemaObject( TableView source, TableView target )
	{
		SchemaObject s_sch = source.getSchemaObject();
		
		if ( s_sch != null )
		{
			SchemaObject t_sch = 
			( SchemaObject ) ( ( RelationalDesign ) target.getDesignPart() ).getSchemaObjectSet().getObjectByID( s_sch.getObjectID() );
			
			if ( t_sch == null )
				t_sch = ( SchemaObject ) ( ( RelationalDesign ) target.getDesignPart() ).getSchemaObjectSet().getByName( s_sch.getName() );
			if ( t_sch != null )
				target.setSchemaObject( t_sch );
		}
	}
	

    @Override
    protected boolean hasToBeDrop() {
        // A view present only in the target must be dropped; all other cases defer to the base
        // rule.
        if (sourceTableView == null && targetTableView != null) {
            return true;
        } else
            return super.hasToBeDrop();
    }
    @Override
    protected boolean hasToBeRename() {
        // Any selected name, structured type, query, alias, read-only or check-option row forces
        // recreation. A selected schema row counts only when no settings are present or the
        // settings include the schema in DDL.
        if (sourceTableView != null && targetTableView != null) {
            Iterator it = propertiesList.iterator();
            while (it.hasNext()) {
                EngPropertyHolder ph = (EngPropertyHolder) it.next();
                if (ph.isSelected() && ph.getName().equals(NAME)) {
                    return true;
                } else if (ph.isSelected()  && 
                        (ph.getName().equals(SCHEMA)  && (settings == null ||settings.isIncludeSchemaInDDL()) ||
                        ph.getName().equals(STRUCTURED_TYPE) ||
                        ph.getName().equals(USER_DEFINED_DQL) || 
                        ph.getName().equals(VIEW_ALIASES) ||
                        ph.getName().equals(CHECK_OPTION_PROPERTY) || 
                        ph.getName().equals(READONLY_PROPERTY) 
                        )) {
                    return true;
                }
            }
        }
        return super.hasToBeRename();
    }
    
   /**
    * The schema name is taken from the proxy's implementing schema object, or else from the
    * proxied object's own schema value, and stays "" when neither is present.
    */
   protected void initSchemaProperty() {
       EngPropertyHolder ph = new PropertyHolder(SCHEMA);
       String sSchema = "";
       String tSchema = "";
       if (this.sourceTableViewProxy != null) {
           ModelIDObject sch = this.sourceTableViewProxy
                   .getSchemaImplementingObject();
           if (sch != null) {
               sSchema = sch.getName();
           } else {
               if (sourceTableViewProxy.getObject()!=null){
                   sSchema = sourceTableViewProxy.getObject().getSchema();
               }
           }
       }
       if (this.targetTableViewProxy != null) {
           ModelIDObject sch = this.targetTableViewProxy
                   .getSchemaImplementingObject();
           if (sch != null) {
               tSchema = sch.getName();
           } else {
               if (targetTableViewProxy.getObject()!=null){
                   tSchema = targetTableViewProxy.getObject().getSchema();
               }
           }
       }
       ph.setLeftValue(sSchema);
       ph.setRightValue(tSchema);
       
       if (isExcludedFromComparison(SCHEMA)) {
           ph.setExcluded(true);
       } else if (caseSensitive) {
           if (!sSchema.equals(tSchema)) {
               ph.setModified(true);
               // When schemas are not in use, a schema difference is marked filtered instead of
               // selected, so it is shown but not applied by default.
               if (useSchema){
                   ph.setSelected(true);
               } else {
                   ph.setFiltered(true);
               }
           }
       } else if (!sSchema.equalsIgnoreCase(tSchema)) {
           ph.setModified(true);
           if (useSchema){
               ph.setSelected(true);
           } else {
               ph.setFiltered(true);
           }
       }
       propertiesList.add(ph);
    }
}
